// Stand-in for the AndEngine (GLES1) class SoundManager: keeps the sounds' master volume.
package org.anddev.andengine.audio.sound;

public class SoundManager {
	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
