/*
 * Hosts the bottom-tab screen: three lazily created fragments share one container, and a radio
 * group picks which one is visible. changeFragment hides every fragment created so far, then adds
 * or shows the chosen one in a single transaction, so only the selected tab stays visible. On
 * first launch a non-cancelable agreement dialog runs before startAD. Once either dialog button
 * stores the is_start flag, later launches go straight to startAD.
 */
package com.selvirel.fabian.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvirel.agreement.UserAgreementDialog;
import com.selvirel.fabian.ui.fragment.CarFragment;
import com.selvirel.fabian.ui.fragment.MapFragment;
import com.selvirel.fabian.ui.fragment.UserFragment;
import com.selvirel.fabian.ui.utils.SharedUtils;
import com.selvirel.fabian.ui.view.TopBar;

public class MainActivity extends UnifiedInterstitialADActivity implements RadioGroup.OnCheckedChangeListener {
    RadioGroup group;
    RadioButton main_home, main_my;
    TextView no_data_text;
    TopBar topbar;
    private FragmentManager fragmentManager;
    /**
     * Each fragment stays null until its tab is first selected; null means it has not yet been
     * added to the container.
     */
    CarFragment carFragment;
    MapFragment mapFragment;
    UserFragment userFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // The flag reads false until an agreement button stores true, so the dialog appears on
        // every launch until then.
        if (!SharedUtils.getBooleanVal(this,"is_start")){
            userAgreement();
        }else{
            startAD();
        }
    }

    private void initView() {
        topbar =  findViewById(R.id.topbar);
        topbar.setLeftButtonVisibility(false);
        no_data_text =  findViewById(R.id.no_data_text);
        group =  findViewById(R.id.main_bottom_tabs);
        main_home =  findViewById(R.id.main_home);
        main_my =  findViewById(R.id.main_my);
        fragmentManager=getSupportFragmentManager();
        // The listener is registered before the home button is checked. If that check changes the
        // group's selection, it already triggers changeFragment(0), and the explicit call after it
        // finds carFragment non-null and only hides and reshows it in one transaction.
        group.setOnCheckedChangeListener(this);
        main_home.setChecked(true);
        changeFragment(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tabs map to indexes 0, 2 and 3; index 1 is not produced by this switch.
        switch (checkedId) {
            case R.id.main_home:
                changeFragment(0);
                break;
            case R.id.map_home:
                changeFragment(2);
                break;
            case R.id.main_my:
                changeFragment(3);
                break;
        }

    }
    /**
     * An index other than 0, 2 or 3 still hides every created fragment and commits, which leaves
     * the container empty.
     */
    public void changeFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding runs first so that the add or show below is the last change to the chosen
        // fragment in this transaction.
        hideFragments(transaction);
        switch (index) {
            case 0:
                topbar.setTitleTextView("新驾考一点通");
                if (carFragment == null) {
                    carFragment = new CarFragment();
                    transaction.add(R.id.main_content, carFragment);
                } else {
                    // 如果Fragment已经存在，则将其显示出来
                    transaction.show(carFragment);
                }
                break;
            case 2:
                topbar.setTitleTextView("地图");
                if (mapFragment == null) {
                    mapFragment = new MapFragment();
                    transaction.add(R.id.main_content, mapFragment);
                } else {
                    // 如果Fragment已经存在，则将其显示出来
                    transaction.show(mapFragment);
                }
                break;
            case 3:
                topbar.setTitleTextView("我");
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.main_content, userFragment);
                } else {
                    // 如果Fragment已经存在，则将其显示出来
                    transaction.show(userFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (carFragment != null) {
            transaction.hide(carFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
    }
    private void userAgreement() {

        // Any exception while building or showing the dialog is printed and swallowed; in that
        // case is_start stays false and startAD is not called on this launch.
        try {
            final MainActivity activity=this;
            final UserAgreementDialog instance = UserAgreementDialog.getInstance(this);
            instance.withTitle("服务协议与隐私政策")
                    .isCancelableOnTouchOutside(false)
                    .isCancelable(false)
                    .withButton1Text("仅预览")
                    .setButton1Click(view -> {
                        // Both buttons run the same steps: close the dialog, persist is_start so
                        // the dialog is skipped on later launches, then start the ad.
                        instance.dismiss();
                        SharedUtils.putBooleanVal(activity,true,"is_start");
                        activity.startAD();
                    }).withButton2Text("我同意")
                    .setButton2Click(view -> {
                        instance.dismiss();
                        SharedUtils.putBooleanVal(activity,true,"is_start");
                        activity.startAD();
                    });
            instance.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
