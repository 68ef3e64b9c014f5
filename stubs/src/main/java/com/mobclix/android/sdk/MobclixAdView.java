// Stand-in for the Mobclix ad SDK class MobclixAdView: a plain, blank banner view. getAd() makes no
// network request; it reports a loaded banner to each listener at once.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MobclixAdView extends View {
	private final List<MobclixAdViewListener> mListeners = new ArrayList<MobclixAdViewListener>();

	public MobclixAdView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener pListener) {
		mListeners.add(pListener);
	}

	public void getAd() {
		for (MobclixAdViewListener listener : new ArrayList<MobclixAdViewListener>(mListeners)) {
			listener.onSuccessfulLoad(this);
		}
	}
}
