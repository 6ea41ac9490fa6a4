/*
 * Tencent ad SDK stand-in: interstitial ad. No ad service is rebuilt here: loadAD() answers
 * through the listener's onNoAD, so show() never has anything to show.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

/** An interstitial that always reports "no ad". */
public class UnifiedInterstitialAD {

    /** Error code reported when no ad can be served. */
    public static final int NO_AD_ERROR_CODE = 5004;

    private UnifiedInterstitialADListener listener;
    private boolean destroyed;

    /**
     * Ignores activity and posId, which the real SDK loads ads with.
     */
    public UnifiedInterstitialAD(Activity activity, String posId,
            UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Answers at once with onNoAD; never onADReceive. Does nothing after destroy(). */
    public void loadAD() {
        if (destroyed || listener == null) {
            return;
        }
        listener.onNoAD(new AdError(NO_AD_ERROR_CODE, "no ad"));
    }

    /** Does nothing: no ad is ever received. */
    public void show() {
    }

    /** Does nothing: no ad is ever shown. */
    public void close() {
    }

    /** Drops the listener; later calls do nothing. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

}
