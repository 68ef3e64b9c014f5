// Stand-in for the AndEngine (GLES1) class LoopEntityModifier: repeats its modifier for ever.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mEntityModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifier = pEntityModifier;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (used < pSecondsElapsed) {
			final float step = this.mEntityModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (this.mEntityModifier.isFinished()) {
				this.mEntityModifier.reset();
			}
			if (step <= 0) {
				break;
			}
			used += step;
		}
		return used;
	}

	public boolean isFinished() {
		return false;
	}

	public void reset() {
		this.mEntityModifier.reset();
	}
}
