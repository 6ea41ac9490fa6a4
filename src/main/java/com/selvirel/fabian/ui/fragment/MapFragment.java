package com.selvirel.fabian.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvirel.fabian.ui.R;

/**
 * The map tab: shows the bundled page html/map.html.
 */
public class MapFragment extends Fragment {
    WebView web_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        web_view = view.findViewById(R.id.web_view);
        // Same settings as WebActivity, so the page fits the screen width.
        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.loadUrl("file:///android_asset/html/map.html");
        return view;
    }
}
