// Stand-in for the AndEngine (GLES1) class TMXLayer: a Tiled map layer; its tiles are not drawn.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.entity.Entity;

public class TMXLayer extends Entity {
	private final TMXProperties mTMXLayerProperties = new TMXProperties();

	public TMXLayer() {
		super(0, 0);
	}

	public TMXProperties getTMXLayerProperties() {
		return this.mTMXLayerProperties;
	}
}
