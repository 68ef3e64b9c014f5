// Stand-in for the AndEngine (GLES1) class FixedStepPhysicsWorld: steps the world in fixed steps
// for the time that has passed.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mStepSeconds;
	private float mSecondsAccumulated;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mStepSeconds = 1f / pStepsPerSecond;
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsAccumulated += pSecondsElapsed;
		while (this.mSecondsAccumulated >= this.mStepSeconds) {
			this.step(this.mStepSeconds);
			this.mSecondsAccumulated -= this.mStepSeconds;
		}
		this.updatePhysicsConnectors();
	}

	public void reset() {
		this.mSecondsAccumulated = 0;
	}
}
