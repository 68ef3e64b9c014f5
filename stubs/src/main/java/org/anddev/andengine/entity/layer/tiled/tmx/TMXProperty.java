// Stand-in for the AndEngine (GLES1) class TMXProperty: a name and value from a Tiled map.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXProperty {
	private final String mName;
	private final String mValue;

	public TMXProperty(final String pName, final String pValue) {
		this.mName = pName;
		this.mValue = pValue;
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}
