/*
 * Shows a three-tab screen of LightFragment pages under a MagicIndicator tab strip and opens at
 * the tab chosen by the launching Intent. onCreate binds the views through ButterKnife and wires
 * the back button. It then builds the pages, their titles and the navigator. Tab taps move the
 * pager, and ViewPagerHelper keeps the strip in step with swipes.
 */
package com.selvirel.fabian.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvirel.fabian.ui.adapter.FragmentAdapter;
import com.selvirel.fabian.ui.fragment.LightFragment;
import com.selvirel.fabian.ui.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class LightActivity extends UnifiedInterstitialADActivity {

    @Bind(R.id.topbar)
    TopBar topBar;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.tab_layout)
    MagicIndicator magicIndicator;

    /**
     * Pager index to open, read from the Intent's type extra with 1 as the default.
     */
    int type = 1;

    List<Fragment> fragments;
    List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);
        // Must follow setContentView, because binding looks views up in that layout, and must
        // precede initView, which uses topBar.
        ButterKnife.bind(this);
        initView();
        initData();
        startAD();


    }

    private void initView() {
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
        type = getIntent().getIntExtra("type", 1);

        titles = new ArrayList<>();
        titles.add("新规灯光");
        titles.add("灯光操作");
        titles.add("语音模拟");


        fragments = new ArrayList<>();

        // Pages are added in the same order as titles, so the first tab holds the fragment given
        // type 2, the second type 1 and the third type 3.
        LightFragment lightFragment2 = new LightFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        lightFragment2.setArguments(bundle2);
        fragments.add(lightFragment2);

        LightFragment lightFragment1 = new LightFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        lightFragment1.setArguments(bundle1);
        fragments.add(lightFragment1);

        LightFragment lightFragment3 = new LightFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 3);
        lightFragment3.setArguments(bundle3);
        fragments.add(lightFragment3);


        // titles and fragments must keep the same length and order, because the navigator reads
        // titles by the same index the pager uses for pages.
        FragmentAdapter adapter = new FragmentAdapter(titles, getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);


        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode fits all titles across the strip's width instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.15F);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                // The selected title is orange-red and the others gray;
                // ColorTransitionPagerTitleView blends between the two during a swipe.
                titleView.setSelectedColor(Color.rgb(0xFF, 0x40, 0x00));
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn beneath the titles, so only the title colors mark the
                // current tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the strip so that it follows swipes.
        ViewPagerHelper.bind(magicIndicator, view_pager);
        // type is used as a 0-based index, so the default 1 opens the second tab, whose fragment
        // has type 1.
        view_pager.setCurrentItem(type);


    }


}
