// Stand-in for the AndEngine (GLES1) class AnimatedSprite: steps its tiled region's current tile
// through a frame sequence over time.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopsLeft;
	private IAnimationListener mAnimationListener;
	private int mFrame;
	private float mFrameMillis;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	/** Loops over every tile, each shown for pFrameDurationEach ms. */
	public void animate(final long pFrameDurationEach) {
		final int tileCount = this.getTextureRegion().getTileCount();
		final long[] durations = new long[tileCount];
		final int[] frames = new int[tileCount];
		for (int i = 0; i < tileCount; i++) {
			durations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		this.animate(durations, frames, -1);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/** pLoopCount -1 loops for ever; 0 plays once, then tells the listener. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		// The frame and duration arrays are not checked to have the same length, unlike AndEngine,
		// which throws IllegalArgumentException when they differ; here a shorter duration array
		// fails only when an update reaches a frame it lacks.
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopsLeft = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mFrame = 0;
		this.mFrameMillis = 0;
		this.getTextureRegion().setCurrentTileIndex(pFrames[0]);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mFrames == null) {
			return;
		}
		this.mFrameMillis += pSecondsElapsed * 1000;
		while (this.mFrames != null && this.mFrameMillis >= this.mFrameDurations[this.mFrame]) {
			this.mFrameMillis -= this.mFrameDurations[this.mFrame];
			this.mFrame++;
			if (this.mFrame == this.mFrames.length) {
				if (this.mLoopsLeft == 0) {
					final IAnimationListener listener = this.mAnimationListener;
					this.mFrames = null;
					if (listener != null) {
						listener.onAnimationEnd(this);
					}
					return;
				}
				if (this.mLoopsLeft > 0) {
					this.mLoopsLeft--;
				}
				this.mFrame = 0;
			}
			this.getTextureRegion().setCurrentTileIndex(this.mFrames[this.mFrame]);
		}
	}

	public interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}
}
