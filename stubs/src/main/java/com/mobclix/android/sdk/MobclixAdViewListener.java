// Stand-in for the Mobclix ad SDK interface MobclixAdViewListener: the callbacks of a MobclixAdView.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void onAdClick(MobclixAdView pAdView);

	void onCustomAdTouchThrough(MobclixAdView pAdView, String pText);

	void onFailedLoad(MobclixAdView pAdView, int pErrorCode);

	boolean onOpenAllocationLoad(MobclixAdView pAdView, int pAllocation);

	void onSuccessfulLoad(MobclixAdView pAdView);

	String keywords();

	String query();
}
