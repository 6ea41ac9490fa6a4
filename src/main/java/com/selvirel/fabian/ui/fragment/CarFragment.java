/*
 * Hosts five tabbed pages and makes sure the SQLite file db3.db exists under Util.DB_PATH before
 * showing them. onCreateView shows a loading dialog and starts a worker thread that creates the
 * directory and copies the file from assets when it is absent. The worker then posts message 1 if
 * the file exists or 2 if it does not. handler dismisses the dialog and either builds the
 * ViewPager with its MagicIndicator tab strip or reveals no_data_text. The banner is refreshed
 * through the inherited doRefreshBanner on every onStart.
 */
package com.selvirel.fabian.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.UnifiedBannerADFragment;
import com.selvirel.fabian.ui.adapter.FragmentAdapter;
import com.selvirel.fabian.ui.utils.Util;
import com.selvirel.fabian.ui.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CarFragment extends UnifiedBannerADFragment {

    /**
     * Parallel lists filled in initData: the title at index i labels the fragment at index i, so
     * both must keep the same length and order.
     */
    List<Fragment> fragments;
    List<String> titles;

    MagicIndicator magicIndicator;
    ViewPager view_pager;
    TextView no_data_text;

    /**
     * Holds the most recent dialog that initProgressDialog created.
     */
    LoadingDialog loadingDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_car, container, false);
        initView(view);

        initProgressDialog("正在加载...");

        // File checks and copying run off the main thread; their outcome comes back through
        // handler.
        new Thread(() -> {
            checkFile();
        }).start();
        return view;
    }

    private void checkFile() {
        File f1 = new File(Util.DB_PATH);
        // mkdirs also creates missing parent folders; the copy below needs the directory to exist.
        if(!f1.isDirectory()) {
            f1.mkdirs();
        }

        File file = new File(Util.DB_PATH + "db3.db");
        if(!file.exists()) {
            // The copy happens only while the file is absent, so later starts that find the file
            // skip it.
            copyFile();
        }

        // Existence is checked again after the copy, so a failed copy, whose partial file is
        // deleted, yields message 2.
        File file1 = new File(Util.DB_PATH + "db3.db");
        if (file1.exists()) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }


    /*
     * 从assets拷贝sqlite数据库文件到Util.DB_PATH目录下
     */
    private void copyFile() {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getActivity().getBaseContext().getAssets().open("db3.db");
            out = new FileOutputStream(Util.DB_PATH + "db3.db");
            // Copies in 1024-byte chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partial copy is removed, so checkFile reports the failure and the next start
            // copies again.
            new File(Util.DB_PATH + "db3.db").delete();
        } finally {
            // out is flushed before closing, and any error while closing is ignored.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both outcomes dismiss the loading dialog before acting.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgressDialog();
            switch (msg.what) {
                case 1:
                    initData();
                    break;
                case 2:
                    no_data_text.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * When no dialog is showing and the activity is not finishing, a new dialog replaces the field
     * and is shown, so the first call builds one dialog and then a second; while the activity is
     * finishing nothing is shown. Touching outside cancels whichever dialog the field then holds.
     */
    public void initProgressDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog (getContext(), R.style.loading_dialog);
            loadingDialog.setText(text);
        }
        if (!getActivity().isFinishing()) {
            if(!loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog (getContext(), R.style.loading_dialog);
                loadingDialog.setText(text);
                loadingDialog.show();
            }
        }
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 隐藏加载中提示框
     */
    public void dismissProgressDialog() {
        // The null check covers calls made before any dialog was created.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        doRefreshBanner();
    }

    private void initView(View v) {
        // main_layout is not declared in this class, so it is a field inherited from
        // UnifiedBannerADFragment.
        main_layout = (RelativeLayout) v.findViewById(R.id.main_layout);

        magicIndicator = (MagicIndicator)v. findViewById(R.id.tab_layout);
        view_pager = (ViewPager)v. findViewById(R.id.view_pager);
        no_data_text = (TextView) v.findViewById(R.id.no_data_text);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData () {
        titles = new ArrayList<String>();
        titles.add("科一");
        titles.add("科二");
        titles.add("科三");
        titles.add("科四");
        titles.add("领证");

        fragments = new ArrayList<>();
        fragments.add(new Car1Fragment());
        fragments.add(new Car2Fragment());
        fragments.add(new Car3Fragment());
        fragments.add(new Car4Fragment());
        fragments.add(new Car5Fragment());

        // getChildFragmentManager is used because these pages are nested inside this fragment.
        FragmentAdapter adapter = new FragmentAdapter(titles, getChildFragmentManager(), fragments);
        view_pager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the five titles across the full strip width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                // Titles shift between gray and the selected colour (255, 64, 0) as the pager
                // moves.
                colorTransitionPagerTitleView.setSelectedColor(Color.rgb(255,64,0));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab's position, matching the page at that position in
                        // fragments.
                        view_pager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // Returning null means no indicator is drawn under the titles.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator so the title colours
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, view_pager);

        view_pager.setCurrentItem(0);
    }
}
