/*
 * Unity-facing activity that drives ad display for the game. It preloads a rewarded video on
 * start, shows a banner ten seconds later, and answers Unity's requests for interstitial, rewarded
 * and full-screen video ads. Each request is gated by Rate checks on settings held by the base
 * activity (insertRate, rewardRate, customizeTexts), and ad units are picked from Config arrays
 * indexed by getDays(). The isRewardLoad flag, set and cleared by the two reward listeners,
 * decides whether a request plays a preloaded video or loads one to play on arrival. Earned
 * rewards go back to Unity as "success" through androidCallUnity.
 */
package com.yy.yy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.unity3d.player.UnityPlayer;
import com.yy.util.DebugUtil;

import java.util.TimerTask;

public class UnityActivity_YYSC extends BaseActivity {
    private String TAG = "UnityActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate so the value is already set while the base class's
        // onCreate runs.
        customizeText = "80,1000,100,100,120,8,50,100";
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Preloads with the first listener, which only marks isRewardLoad on arrival and never
        // shows, so a later showRewardVideo can play it at once.
        loadRewardVideoAd(Config.REWARD_VIDEO[getDays()],rewardVideoListener);
        java.util.Timer timer = new java.util.Timer();
        // One-shot task that fires after 10000 ms (10 s) on the timer's own background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run(){
                // The timer thread has no Looper, so one is prepared here for anything in
                // showBannerAD that needs a Looper on the current thread.
                Looper.prepare();
                showBannerAD();
                // Cancelling from inside the task ends the timer thread once this run returns,
                // since nothing else is scheduled on it.
                timer.cancel();
                // Calling quitSafely before loop makes loop dispatch only the messages already
                // due, such as those posted by showBannerAD, and then return, so the thread
                // finishes instead of blocking forever.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }, 10000);
    }

    public void exitGame() {
        Log.i("UnityActivity", "logout");
        // Dialogs must be built and shown on the UI thread, and this method may be called from
        // Unity's thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
                builder.setTitle("退出");
                builder.setMessage("确定退出游戏？");
                // The dialog is not cancelable, so back or an outside tap cannot dismiss it; only
                // the two buttons close it.
                builder.setCancelable(false);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UnityActivity_YYSC.this.finish();
                        // Calling finish alone would leave the process running, so System.exit
                        // ends it right after.
                        System.exit(0);
                    }
                });
                // The no button has an empty handler; the builder's default click dismisses the
                // dialog and the game goes on.
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Listener for preloaded videos: on load it never shows the ad and only records readiness in
     * isRewardLoad.
     */
    ATRewardVideoListener rewardVideoListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            Log.i(TAG, "onRewardedVideoAdLoaded");
            isRewardLoad = true;
        }

        @Override
        public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {

            Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.printStackTrace());
            isRewardLoad = false;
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

        @Override
        public void onRewardedVideoAdClosed(com.anythink.core.api.ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
            // The flag is cleared first because the shown ad is used up, then a fresh preload
            // starts so the next request can play without waiting.
            isRewardLoad = false;
            loadRewardVideoAd(Config.REWARD_VIDEO[getDays()],rewardVideoListener);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(com.anythink.core.api.ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onReward(com.anythink.core.api.ATAdInfo entity) {
            Log.e(TAG, "onReward:\n" + entity.toString());
            // Only this callback reports success to Unity; closing a video without earning the
            // reward sends nothing.
            androidCallUnity("success");
        }
    };

    /**
     * frequency selects both the delay, through interstitialDelyTime.get(frequency - 1), and the
     * extra gate: 1 uses customizeTexts entry 2, 2 uses entry 3, and any other value loads after
     * insertRate alone. With frequency 0 the get call throws before anything is scheduled, and the
     * catch only logs it.
     */
    @Override
    public void showInteractionAD(int frequency,final String data) {

        try {
            DebugUtil.i("UnityActivity", "showInteractionAD " + frequency + "  " + data);
            java.util.Timer insertDelytimer = new java.util.Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run(){
                    // Same Looper setup and teardown as the banner task in onCreate, so
                    // loadInsertAd runs on a thread that has a Looper.
                    Looper.prepare();

                // For example, frequency 2 needs both Rate(insertRate) and
                // Rate(customizeTexts.get(3)) to pass before an ad loads.
                if(Rate(insertRate)){
                    if (frequency == 1) {
                        if (Rate(customizeTexts.get(2))) {
                            loadInsertAd(Config.INTERSTITIAL[getDays()]);
                        }
                    } else if (frequency == 2) {
                        if (Rate(customizeTexts.get(3))) {
                            loadInsertAd(Config.INTERSTITIAL[getDays()]);
                        }
                    } else {
                        loadInsertAd(Config.INTERSTITIAL[getDays()]);
                    }
                }
                else{
                    DebugUtil.i("UnityActivity", "insert 概率" + insertRate);
                }

                    insertDelytimer.cancel();
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            };
            // Exceptions thrown inside the task happen later on the timer thread and are not
            // caught by the surrounding catch.
            insertDelytimer.schedule(task, interstitialDelyTime.get(frequency-1));
        } catch (Exception e) {
            DebugUtil.i(TAG, e.getMessage());
        }
    }

    /**
     * When the rewardRate check fails, nothing is shown and Unity gets no callback, so the game
     * must not wait for one.
     */
    @Override
    public void showRewardVideo(int buttonId, String data) {
        try {
            DebugUtil.i(TAG, "showRewardVideo");
            if(Rate(rewardRate)) {
                if (!isRewardLoad) {
                    // Not preloaded yet: load now and show as soon as it arrives
                    loadRewardVideoAd(Config.REWARD_VIDEO[getDays()],rewardVideoListener2);
                } else {
                    // Plays the video preloaded by rewardVideoListener; isRewardLoad is true only
                    // after that listener's load callback.
                    mRewardVideoAd.show();
                }
            }
            else{
                DebugUtil.i(TAG, "reward 概率" + rewardRate);
            }
        } catch (Exception e) {
            DebugUtil.i(TAG, e.getMessage());
        }
    }

    /**
     * Listener for on-demand loads: it differs from the first listener by showing the ad as soon
     * as it loads.
     */
    ATRewardVideoListener rewardVideoListener2 = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            Log.i(TAG, "onRewardedVideoAdLoaded");
            isRewardLoad = true;
            mRewardVideoAd.show();
        }

        @Override
        public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {

            Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.printStackTrace());
            isRewardLoad = false;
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

        @Override
        public void onRewardedVideoAdClosed(com.anythink.core.api.ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
            isRewardLoad = false;
            // Reloads with the first listener, not this one, so the next video is preloaded
            // without being shown automatically.
            loadRewardVideoAd(Config.REWARD_VIDEO[getDays()],rewardVideoListener);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(com.anythink.core.api.ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onReward(com.anythink.core.api.ATAdInfo entity) {
            Log.e(TAG, "onReward:\n" + entity.toString());
            androidCallUnity("success");
        }
    };


    /**
     * Button 2 is gated by customizeTexts entry 6 and button 3 by entry 7, while other ids skip
     * that gate. Entry 8 then picks a native video ad when its check passes, or a full-screen ad
     * otherwise. For example, buttonid 3 with entry 7 passing and entry 8 failing loads
     * Config.FULL_VIDEO[0].
     */
    @Override
    public void showFullRewardVideo(int buttonid, String buttonData) {
        try {
            DebugUtil.i("UnityActivity", "showFullRewardVideo");
            if(buttonid ==2){
                if(Rate(customizeTexts.get(6))) {
                    if(Rate(customizeTexts.get(8))) {
                        loadNativeVideoAd(Config.Native_VIDEO[getDays()]);
                    }
                    else{
                        // Full-screen ads always use index 0 rather than getDays().
                        loadTopInsertAd(Config.FULL_VIDEO[0]);
                    }
                }
            }
            else if(buttonid ==3){
                if(Rate(customizeTexts.get(7))) {
                    if(Rate(customizeTexts.get(8))) {
                        loadNativeVideoAd(Config.Native_VIDEO[getDays()]);
                    }
                    else{
                        loadTopInsertAd(Config.FULL_VIDEO[0]);
                    }
                }
            }
            else{
                if(Rate(customizeTexts.get(8))) {
                    loadNativeVideoAd(Config.Native_VIDEO[getDays()]);
                }
                else{
                    loadTopInsertAd(Config.FULL_VIDEO[0]);
                }
            }

        } catch (Exception e) {
            DebugUtil.i(TAG, e.getMessage());
        }
    }

    @Override
    public void androidCallUnity(String data){
        // Delivers data to the Unity method AndroidSdkResult on the GameObject named
        // AndroidCallUnity; both names must match the Unity scene.
        UnityPlayer.UnitySendMessage("AndroidCallUnity", "AndroidSdkResult", data);
    }

}
