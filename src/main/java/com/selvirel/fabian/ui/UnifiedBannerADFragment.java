/*
 * Hosts a banner ad inside a layout supplied by a subclass and keeps at most one banner view
 * alive. doRefreshBanner builds a fresh view through getBanner, which first removes and destroys
 * the previous one, and then loads it. The view is resized on configuration change and destroyed
 * with the fragment. main_layout must be assigned before the first refresh.
 */
package com.selvirel.fabian.ui;

import android.content.res.Configuration;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerADFragment extends Fragment implements UnifiedBannerADListener {

  protected RelativeLayout main_layout;
  UnifiedBannerView bv;

  private UnifiedBannerView getBanner() {   // 注意：每个UnifiedBannerView实例都只能调用一次loadAD()方法。如果需要再次拉取广告，请重新获取UnifiedBannerView实例后，再调用loadAD()
    if (bv != null) {
        main_layout.removeView(bv);

        bv.destroy();
    }

    String posID = getPosID();
      // This fragment is the listener, so every ad event arrives in the empty callbacks below.
      bv = new UnifiedBannerView(getActivity(), posID, this);

      // 30 is passed to the view as its automatic refresh interval.
      bv.setRefresh(30);


      this.main_layout.addView(bv, getUnifiedBannerLayoutParams());
    return bv;
  }

  private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
    Point screenSize = new Point();
    getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
    // The width fills the screen and the height keeps a 6.4:1 ratio; a 1080-pixel-wide screen
    // gives 1080 / 6.4 = 168.75, which rounds to 169.
    return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
  }


  public void doRefreshBanner() {
      getBanner().loadAD();
  }

  private void doCloseBanner() {
    if (bv != null) {
        bv.destroy();
        bv = null;
    }
  }

  private String getPosID() {
    return "YOUR_BANNER_POS_ID";
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (bv != null) {
        // Rotation changes the screen width, so the size is recalculated with the same ratio.
        bv.setLayoutParams(getUnifiedBannerLayoutParams());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (bv != null) {
        bv.destroy();
    }
  }

  @Override
  public void onADClicked() {

  }

  @Override
  public void onADCloseOverlay() {

  }

  @Override
  public void onADClosed() {

  }

  @Override
  public void onADExposure() {

  }

  @Override
  public void onADLeftApplication() {

  }

  @Override
  public void onADOpenOverlay() {

  }

  @Override
  public void onADReceive() {

  }

  @Override
  public void onNoAD(AdError adError) {

  }
}
