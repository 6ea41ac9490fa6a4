/*
 * Plays one video in a JzvdStd player, taking its address and title from the "url" and "title"
 * intent extras, under a top bar whose left button closes the screen. The status bar is recolored
 * white before the views are bound. JzvdStd's static helpers pause and resume playback in step
 * with the activity lifecycle.
 */
package com.selvirel.fabian.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jzvd.JzvdStd;

import com.selvirel.fabian.ui.view.TopBar;

public class PlayerActivity extends AppCompatActivity {
    String title;
    TopBar topBar;
    JzvdStd videoplayer;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setStatusBar(Color.WHITE);
        initView();
        initData();
    }
    private void initView(){
        topBar= findViewById(R.id.topbar);
        videoplayer= findViewById(R.id.videoplayer);
        title=getIntent().getStringExtra("title");
        topBar.setTitleTextView(title);
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
    }
    private void initData(){
        String path=getIntent().getStringExtra("url");
        // A null or empty url leaves the player without a source, while the title is read without
        // a check and may still be null.
        if (path!=null&&!"".equals(path)){
            videoplayer.setUp(path,title, 1);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void finish() {
        super.finish();
    }
    /**
     * On API 23 and above the window draws its own status-bar background in the given color; below
     * that, nothing changes.
     */
    protected void setStatusBar(@ColorInt final int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusColor);
            // White has luminance 1.0, which passes the 0.5 threshold, so the call from onCreate
            // requests dark status-bar icons that stay readable on white.
            if (isLightColor(statusColor)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
    private boolean isLightColor(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    @ColorInt
    protected int getStatusBarColor() {
        return Color.WHITE;
    }
}
