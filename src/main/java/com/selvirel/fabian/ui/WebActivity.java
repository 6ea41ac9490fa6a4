/*
 * Shows a page in a WebView, taken either from a file read in the background or from the app's
 * bundled html assets. The "in" extra picks the route. When it is true, a worker thread reads the
 * file, stores the text in notice1 and posts message 1, and the handler loads that text on the
 * main thread. When it is false, the asset is loaded directly.
 */
package com.selvirel.fabian.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvirel.fabian.ui.utils.Util;
import com.selvirel.fabian.ui.view.TopBar;

public class WebActivity extends UnifiedInterstitialADActivity {

    TopBar topBar;
    WebView web_view;
    /**
     * Written by the worker thread before it sends message 1, and read by the handler after that
     * message arrives.
     */
    String notice1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
        initData();
        startAD();
    }

    private void initView() {

        String title = getIntent().getStringExtra("title");
        topBar = (TopBar)findViewById(R.id.topbar);
        web_view = (WebView)findViewById(R.id.web_view);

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

    private void initData() {

        String fileName = getIntent().getStringExtra("fileName");
        boolean in = getIntent().getBooleanExtra("in", false);

        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_view.getSettings().setLoadWithOverviewMode(true);

        if (in) {

            // read the file off the main thread, then hand the content to the handler
            new Thread(new Runnable() {
                @Override
                public void run() {

                    notice1 = Util.getFileContent(fileName);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);

                }
            }).start();

        } else {

            web_view.loadUrl("file:///android_asset/html/" + fileName);

        }

    }

    /**
     * Created with the no-argument constructor during activity setup, so it runs on the main
     * thread's looper, where WebView calls must happen.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // With about:blank as the base URL, relative links in the loaded text have no real
                // location to resolve against.
                web_view.loadDataWithBaseURL("about:blank", notice1, "text/html", "utf-8", null);
            }
        }
    };

}
