package com.selvirel.fabian.ui;

import android.os.Bundle;

import com.selvirel.fabian.ui.fragment.CollectionFragment;
import com.selvirel.fabian.ui.view.TopBar;

/**
 * Hosts one CollectionFragment for the subject in the "km" extra (1 or 4).
 */
public class CollectionActivity extends BaseActivity {
    TopBar topBar;
    int km;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            initData();
        }
    }

    private void initView() {
        topBar = findViewById(R.id.topbar);
        topBar.setTitleTextView("我的收藏");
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
        km = getIntent().getIntExtra("km", 1);
        CollectionFragment fragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("km", km);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.collection_content, fragment)
                .commit();
    }
}
