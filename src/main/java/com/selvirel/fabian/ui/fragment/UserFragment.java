package com.selvirel.fabian.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvirel.fabian.ui.CollectionActivity;
import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.SettingActivity;

/**
 * The "我" tab: the two collections (km 1 and 4) and the settings screen.
 */
public class UserFragment extends Fragment implements View.OnClickListener {
    LinearLayout collection1_layout, collection4_layout, setting_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        collection1_layout = view.findViewById(R.id.collection1_layout);
        collection4_layout = view.findViewById(R.id.collection4_layout);
        setting_layout = view.findViewById(R.id.setting_layout);
        collection1_layout.setOnClickListener(this);
        collection4_layout.setOnClickListener(this);
        setting_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.collection1_layout:
                intent = new Intent(getContext(), CollectionActivity.class);
                intent.putExtra("km", 1);
                startActivity(intent);
                break;
            case R.id.collection4_layout:
                intent = new Intent(getContext(), CollectionActivity.class);
                intent.putExtra("km", 4);
                startActivity(intent);
                break;
            case R.id.setting_layout:
                intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
