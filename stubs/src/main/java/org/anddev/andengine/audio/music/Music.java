// Stand-in for the AndEngine (GLES1) class Music: a music track; nothing is decoded or heard.
package org.anddev.andengine.audio.music;

public class Music {
	Music() {
	}

	public void play() {
	}

	public void stop() {
	}

	public void setLooping(final boolean pLooping) {
	}
}
