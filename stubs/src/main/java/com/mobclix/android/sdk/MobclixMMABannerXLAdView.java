// Stand-in for the Mobclix ad SDK class MobclixMMABannerXLAdView: the banner-sized MobclixAdView that
// layouts declare.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class MobclixMMABannerXLAdView extends MobclixAdView {
	public MobclixMMABannerXLAdView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}
}
