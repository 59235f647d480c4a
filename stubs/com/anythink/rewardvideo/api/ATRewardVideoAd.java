// Stand-in for the AnyThink ad SDK's reward video: every load fills, and show() plays the whole
// video (play start, play end, reward, close).
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {
    private final ATAdInfo adInfo;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        adInfo = new ATAdInfo(placementId);
    }

    public void setUserData(String userId, String customData) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Fills at once and never fails, unlike the SDK's load, which loads over the network.
        listener.onRewardedVideoAdLoaded();
    }

    public void show() {
        listener.onRewardedVideoAdPlayStart(adInfo);
        listener.onRewardedVideoAdPlayEnd(adInfo);
        listener.onReward(adInfo);
        listener.onRewardedVideoAdClosed(adInfo);
    }

    public void show(Activity activity) {
        show();
    }
}
