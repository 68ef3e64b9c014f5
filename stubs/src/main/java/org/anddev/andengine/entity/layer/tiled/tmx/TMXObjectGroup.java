// Stand-in for the AndEngine (GLES1) class TMXObjectGroup: a Tiled object group.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final TMXProperties mTMXObjectGroupProperties = new TMXProperties();
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

	public TMXProperties getTMXObjectGroupProperties() {
		return this.mTMXObjectGroupProperties;
	}

	public ArrayList<TMXObject> getTMXObjects() {
		return this.mTMXObjects;
	}
}
