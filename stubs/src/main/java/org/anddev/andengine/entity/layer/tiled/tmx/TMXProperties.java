// Stand-in for the AndEngine (GLES1) class TMXProperties: a Tiled map element's properties, in
// file order.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXProperties extends ArrayList<TMXProperty> {
	public boolean containsTMXProperty(final String pName, final String pValue) {
		for (final TMXProperty property : this) {
			if (property.getName().equals(pName) && property.getValue().equals(pValue)) {
				return true;
			}
		}
		return false;
	}
}
