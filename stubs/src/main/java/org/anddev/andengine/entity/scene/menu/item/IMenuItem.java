// Stand-in for the AndEngine (GLES1) interface IMenuItem: an item of a MenuScene.
package org.anddev.andengine.entity.scene.menu.item;

public interface IMenuItem {
}
