// Stand-in for the AndEngine (GLES1) class Sound: a sound clip; nothing is decoded or heard.
package org.anddev.andengine.audio.sound;

public class Sound {
	Sound() {
	}

	public void play() {
	}

	public void setLoopCount(final int pLoopCount) {
	}
}
