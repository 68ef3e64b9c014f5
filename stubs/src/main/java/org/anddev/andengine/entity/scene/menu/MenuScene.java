// Stand-in for the AndEngine (GLES1) class MenuScene: only its click listener is used.
package org.anddev.andengine.entity.scene.menu;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

public class MenuScene {
	public interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY);
	}
}
