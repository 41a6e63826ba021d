// Stand-in for the Facebook Audience Network interstitial: no ad service can be had here, so a
// load succeeds at once and a show only tells the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** The last ad made, so that a test can reach the listener that the app registered. */
    public static InterstitialAd last;
    private InterstitialAdListener listener;
    private boolean loaded;
    /** Whether the ad was shown, as a phone would show it on screen. */
    public boolean shown;

    public InterstitialAd(Context context, String placementId) {
        last = this;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getAdListener() {
        return listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown = true;
            listener.onInterstitialDisplayed(this);
        }
    }

    public void destroy() {
        loaded = false;
    }
}
