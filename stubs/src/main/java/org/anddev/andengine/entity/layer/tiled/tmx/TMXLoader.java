// Stand-in for the AndEngine (GLES1) class TMXLoader: reads a Tiled map's XML, its layers and
// object groups with their properties, and the groups' objects in file order. Tile images are
// not loaded, as nothing is drawn.
package org.anddev.andengine.entity.layer.tiled.tmx;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TMXLoader {
	/** The tile textures and the tile property listener are not needed, as no tile is drawn. */
	public TMXLoader(final Context pContext, final TextureManager pTextureManager, final TextureOptions pTextureOptions, final Object pTMXTilePropertyListener) {
	}

	public TMXTiledMap loadFromAsset(final Context pContext, final String pAssetPath) throws TMXLoadException {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			final TMXTiledMap map = new TMXTiledMap();
			TMXObjectGroup group = null;
			TMXProperties properties = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				switch (parser.getName()) {
				case "layer":
					final TMXLayer layer = new TMXLayer();
					map.getTMXLayers().add(layer);
					properties = layer.getTMXLayerProperties();
					break;
				case "objectgroup":
					group = new TMXObjectGroup();
					map.getTMXObjectGroups().add(group);
					properties = group.getTMXObjectGroupProperties();
					break;
				case "object":
					final TMXObject object = new TMXObject(attribute(parser, "x"), attribute(parser, "y"), attribute(parser, "width"), attribute(parser, "height"));
					group.getTMXObjects().add(object);
					properties = object.getTMXObjectProperties();
					break;
				case "map":
				case "tileset":
					properties = null;
					break;
				case "property":
					if (properties != null) {
						properties.add(new TMXProperty(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value")));
					}
					break;
				}
			}
			return map;
		} catch (final IOException | XmlPullParserException | RuntimeException e) {
			throw new TMXLoadException(e);
		}
	}

	private static float attribute(final XmlPullParser pParser, final String pName) {
		final String value = pParser.getAttributeValue(null, pName);
		return value == null ? 0 : Float.parseFloat(value);
	}
}
