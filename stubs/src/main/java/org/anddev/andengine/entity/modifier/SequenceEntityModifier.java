// Stand-in for the AndEngine (GLES1) class SequenceEntityModifier: runs its modifiers one after
// another, handing the time one leaves over to the next.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mEntityModifiers = pEntityModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (this.mCurrent < this.mEntityModifiers.length) {
			final IEntityModifier current = this.mEntityModifiers[this.mCurrent];
			used += current.onUpdate(pSecondsElapsed - used, pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrent++;
		}
		return used;
	}

	public boolean isFinished() {
		return this.mCurrent == this.mEntityModifiers.length;
	}

	public void reset() {
		this.mCurrent = 0;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
	}
}
