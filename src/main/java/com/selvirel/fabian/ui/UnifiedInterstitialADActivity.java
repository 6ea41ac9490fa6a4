package com.selvirel.fabian.ui;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Base of the screens that open with an interstitial ad: startAD() requests one and shows it when
 * it arrives; without an ad the screen simply carries on.
 */
public class UnifiedInterstitialADActivity extends BaseActivity implements UnifiedInterstitialADListener {

    UnifiedInterstitialAD iad;

    /**
     * Each call drops the previous ad first, since one instance loads only once.
     */
    public void startAD() {
        if (iad != null) {
            iad.close();
            iad.destroy();
        }
        iad = new UnifiedInterstitialAD(this, getPosID(), this);
        iad.loadAD();
    }

    private String getPosID() {
        return "YOUR_INTERSTITIAL_POS_ID";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iad != null) {
            iad.destroy();
            iad = null;
        }
    }

    @Override
    public void onADReceive() {
        // 广告加载成功后再展示，页面已关闭则不展示
        if (iad != null && !isFinishing()) {
            iad.show();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // 没有广告，页面照常使用
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {

    }
}
