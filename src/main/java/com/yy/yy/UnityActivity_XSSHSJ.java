/*
 * Drives ad display for a Unity-hosted activity built on BaseActivity. On creation it starts
 * loading a rewarded video, and ten seconds later it shows a banner from a timer thread.
 * Interstitial and full-screen video requests arrive with a type and must pass a Rate check
 * against insertRate or a per-type customizeTexts entry; each then loads the Config placement
 * picked by getDays(). Rewarded playback is gated by rewardRate. The request text is kept so
 * onReward can return it through androidCallUnity, and closing the video starts the next load with
 * the same listener.
 */
package com.yy.yy;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.yy.util.DebugUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UnityActivity_XSSHSJ extends BaseActivity {
    private String TAG = "UnityActivity";
    /**
     * Set by showRewardVideo and read later in onReward, so it holds the text of the most recent
     * request; it stays empty until the first call.
     */
    private String rewardVideoText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        customizeText = "10,120,50,50,80,20,20,8,50,100";

        super.onCreate(savedInstanceState);
        Log.i("UnityActivity", "onCreate");
        // Loading starts at creation so a video can be ready before showRewardVideo is first
        // called; rewardVideoListener reloads after each close.
        loadRewardVideoAd(Config.REWARD_VIDEO[getDays()], rewardVideoListener);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // A Timer runs its task on its own thread, which has no Looper, and prepare gives
                // it one so calls made here that need a Looper can work. Because each use creates
                // a new Timer, prepare never meets a thread that already has a Looper, which would
                // make it throw.
                Looper.prepare();
                showBannerAD();
                // Cancelling from inside run lets the Timer thread end after this one-shot task
                // instead of waiting for more work.
                timer.cancel();
                // With quitSafely called before loop, loop dispatches only messages that are
                // already due and then returns, so the thread finishes instead of blocking.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }, 10 * 1000);
    }

    @Override
    public void showInteractionAD(final int type, String text) {
        try {
            DebugUtil.i(TAG, "showInteractionAD " + type + "  " + text);
            // The delay comes from interstitialDelyTime.get(type - 1), so type 2 uses index 1.
            // That read happens here inside the try, but anything thrown later inside run happens
            // on the timer thread and is not caught by this block.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    Looper.prepare();
                    // Two checks must pass: first the overall insertRate, then the per-type
                    // customizeTexts entry. A type with no branch here, such as 1, loads nothing
                    // but still waits out its delay.
                    if (Rate(insertRate)) {
                        if (type == 2) {
                            if (Rate(customizeTexts.get(2))) {
                                loadInsertAd(Config.INTERSTITIAL[getDays()]);
                            }
                        }
                        if (type == 3) {
                            if (Rate(customizeTexts.get(3))) {
                                loadInsertAd(Config.INTERSTITIAL[getDays()]);
                            }
                        }
                        if (type == 4) {
                            if (Rate(customizeTexts.get(4))) {
                                loadInsertAd(Config.INTERSTITIAL[getDays()]);
                            }
                        }
                        if (type == 5) {
                            if (Rate(customizeTexts.get(5))) {
                                loadInsertAd(Config.INTERSTITIAL[getDays()]);
                            }

                            // Type 5 can load both an interstitial and a full-screen video, each
                            // behind its own separate check; type 6 below does the same with
                            // indices 6 and 9.
                            if (Rate(customizeTexts.get(8))) {
                                loadTopInsertAd(Config.FULL_VIDEO[0]);
                            }
                        }
                        if (type == 6) {
                            if (Rate(customizeTexts.get(6))) {
                                loadInsertAd(Config.INTERSTITIAL[getDays()]);
                            }

                            if (Rate(customizeTexts.get(9))) {
                                loadTopInsertAd(Config.FULL_VIDEO[0]);
                            }
                        }
                    } else {
                        Log.i(TAG, "insert 概率" + insertRate);
                    }
                    timer.cancel();
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }, interstitialDelyTime.get(type - 1));
        } catch (Exception ex) {
            DebugUtil.i(TAG, ex.getMessage());
        }
    }

    @Override
    public void showRewardVideo(int type, String text) {
        try {
            DebugUtil.i(TAG, "showRewardVideo");
            this.rewardVideoText = text;
            if (Rate(rewardRate)) {
                // The video is shown only when the rewardRate check passes; the stored text is
                // used once the SDK calls onReward.
                mRewardVideoAd.show(this);
            } else {
                DebugUtil.i(TAG, "reward 概率" + rewardRate);
            }
        } catch (Exception ex) {
            DebugUtil.i(TAG, ex.getMessage());
        }
    }

    ATRewardVideoListener rewardVideoListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            Log.i(TAG, "onRewardedVideoAdLoaded");
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.printStackTrace());
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
            // Reloading on close keeps one video queued for the next showRewardVideo call.
            loadRewardVideoAd(Config.REWARD_VIDEO[getDays()], rewardVideoListener);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onReward(ATAdInfo entity) {
            Log.e(TAG, "onReward:\n" + entity.toString());
            // Sends back the text saved by the latest showRewardVideo call.
            androidCallUnity(rewardVideoText);
        }
    };

    @Override
    public void showFullRewardVideo(int type, String text) {
        try {
            DebugUtil.i(TAG, "showFullRewardVideo");
            // Types 1 and 2 each need their own customizeTexts check, at indices 8 and 9, the same
            // ones used by interaction types 5 and 6; any other type loads unconditionally.
            if (type == 1) {
                if (Rate(customizeTexts.get(8))) {
                    loadTopInsertAd(Config.FULL_VIDEO[0]);
                }
            } else if (type == 2) {
                if (Rate(customizeTexts.get(9))) {
                    loadTopInsertAd(Config.FULL_VIDEO[0]);
                }
            } else {
                loadTopInsertAd(Config.FULL_VIDEO[0]);
            }
        } catch (Exception ex) {
            DebugUtil.i(TAG, ex.getMessage());
        }
    }
}
