/*
 * Tencent ad SDK stand-in: banner callbacks. The real SDK cannot be had here; this keeps the
 * eight callbacks the app implements.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Receives the outcome of a banner load and the banner's later events. */
public interface UnifiedBannerADListener {

    /** No ad could be served. The stand-in always answers with this. */
    void onNoAD(AdError adError);

    /** An ad was received (never called by the stand-in). */
    void onADReceive();

    /** The ad was shown on screen. */
    void onADExposure();

    /** The ad was closed by the user. */
    void onADClosed();

    /** The ad was clicked. */
    void onADClicked();

    /** A click took the user out of the app. */
    void onADLeftApplication();

    /** The ad opened a full-screen overlay. */
    void onADOpenOverlay();

    /** The overlay was closed. */
    void onADCloseOverlay();
}
