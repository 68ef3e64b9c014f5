// Stand-in for the AndEngine (GLES1) interface IEntity: what modifiers and listeners change on an
// entity.
package org.anddev.andengine.entity;

public interface IEntity {
	public void setVisible(final boolean pVisible);

	public void setAlpha(final float pAlpha);

	public void setPosition(final float pX, final float pY);

	public void setRotation(final float pRotation);

	public void setScale(final float pScale);
}
