package com.selvirel.fabian.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.selvirel.fabian.ui.view.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the eight traffic-police hand signals, each with what it tells a driver.
 */
public class GestureActivity extends UnifiedInterstitialADActivity {
    TopBar topBar;
    ListView gesture_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        initView();
        initData();
        startAD();
    }

    private void initView() {
        topBar = findViewById(R.id.topbar);
        gesture_list = findViewById(R.id.gesture_list);
        topBar.setTitleTextView("交警手势");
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
        // gesture_names and gesture_descs are parallel arrays of the same length.
        String[] names = getResources().getStringArray(R.array.gesture_names);
        String[] descs = getResources().getStringArray(R.array.gesture_descs);
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", names[i]);
            map.put("desc", i < descs.length ? descs[i] : "");
            list.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item_gesture,
                new String[]{"name", "desc"}, new int[]{R.id.gesture_name, R.id.gesture_desc});
        gesture_list.setAdapter(adapter);
    }
}
