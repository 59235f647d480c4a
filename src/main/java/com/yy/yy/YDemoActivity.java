/*
 * Test screen for trying each ad type by hand, using the first ad unit of every Config array. On
 * create it preloads a rewarded video and loads a top banner, then wires four buttons. The button
 * with id button_banner plays the preloaded reward video, and the other three load a native video,
 * an interstitial and a full-screen ad. Its reward listener only logs, so nothing is reloaded
 * after a video closes and no result is sent anywhere.
 */
package com.yy.yy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.ccoolgame.yymn.toutiao.R;

public class YDemoActivity extends BaseActivity {
    private String TAG = "YDemoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_ydemo);
        loadRewardVideoAd(Config.REWARD_VIDEO[0],rewardVideoListener);
        loadBannerExpressAd(Config.BANNER_POS_ID[0],"TOP");
        findViewById(R.id.button_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the video preloaded in onCreate; this screen keeps no loaded flag to check
                // first.
                mRewardVideoAd.show(YDemoActivity.this);
            }
        });
        findViewById(R.id.button_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNativeVideoAd(Config.Native_VIDEO[0]);
            }
        });
        findViewById(R.id.button_insert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInsertAd(Config.INTERSTITIAL[0]);
            }
        });

        findViewById(R.id.button_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "full");
                loadTopInsertAd(Config.FULL_VIDEO[0]);
            }
        });
    }

    ATRewardVideoListener rewardVideoListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            Log.i(TAG, "onRewardedVideoAdLoaded");

        }

        @Override
        public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {

            Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.printStackTrace());
        }

        @Override
        public void onRewardedVideoAdPlayStart(com.anythink.core.api.ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayEnd(com.anythink.core.api.ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayFailed(com.anythink.core.api.AdError adError, com.anythink.core.api.ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());

        }

        // Unlike the game activity, closing a video here does not start a new preload.
        @Override
        public void onRewardedVideoAdClosed(com.anythink.core.api.ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayClicked(com.anythink.core.api.ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onReward(com.anythink.core.api.ATAdInfo entity) {
            Log.e(TAG, "onReward:\n" + entity.toString());
        }
    };
}
