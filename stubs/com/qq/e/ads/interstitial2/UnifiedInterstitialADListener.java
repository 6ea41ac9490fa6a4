/*
 * Tencent ad SDK stand-in: interstitial callbacks. The real SDK cannot be had here; this
 * keeps the callbacks the app implements.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Receives the outcome of an interstitial load and the ad's later events. */
public interface UnifiedInterstitialADListener {

    /** An ad was received (never called by the stand-in). */
    void onADReceive();

    /** No ad could be served. The stand-in always answers with this. */
    void onNoAD(AdError adError);

    /** The ad was opened. */
    void onADOpened();

    /** The ad was shown on screen. */
    void onADExposure();

    /** The ad was clicked. */
    void onADClicked();

    /** A click took the user out of the app. */
    void onADLeftApplication();

    /** The ad was closed. */
    void onADClosed();
}
