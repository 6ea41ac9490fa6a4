/*
 * Shows one subject's knowledge points as tappable chips in a flow layout, and opens a full-screen
 * popup that renders the tapped point's HTML introduction. initData asks QuestionService for the
 * top-level points (parent "0") and then for each one's children, and only the children become
 * chips. The popup window is created once and reused, with fresh content inflated on each tap.
 */
package com.selvirel.fabian.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.fabian.ui.db.QuestionService;
import com.selvirel.fabian.ui.model.KnowledgePoint;
import com.selvirel.fabian.ui.view.FlowViewGroup;
import com.selvirel.fabian.ui.view.TopBar;

import java.util.List;
import java.util.Map;

public class PointActivity extends UnifiedInterstitialADActivity {
    TopBar topBar;
    String km;
    private FlowViewGroup flow_layout;
    private PopupWindow mpopupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        initView();
        initData();
        startAD();
    }

    private void initView(){
        topBar= findViewById(R.id.topbar);
        flow_layout= findViewById(R.id.flow_layout);
        topBar.setTitleTextView("知识点");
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
        km=getIntent().getStringExtra("km");
        // km comes straight from the intent, is null when the extra is absent, and is passed
        // unchanged to every query.
        List<KnowledgePoint> list= new QuestionService().getPoint(km,"0");
        if (list!=null&&list.size()>0){
            // Children are grouped by parent name, so two parents with the same name keep only the
            // later list. ArrayMap does not keep insertion order, so chip groups may not appear in
            // query order.
            Map<String,List<KnowledgePoint>> p=new ArrayMap<>();
            for (int i=0;i<list.size();i++){
                List<KnowledgePoint> mlist= new QuestionService().getPoint(km,list.get(i).getId());
                p.put(list.get(i).getName(),mlist);
            }
            for (Map.Entry entry : p.entrySet()) {
                List<KnowledgePoint> k= (List<KnowledgePoint>) entry.getValue();
                for (int i=0;i<k.size();i++){
                    // Inflating with attachToRoot false returns the TextView itself, so its text
                    // and listener can be set before addView.
                    TextView item= (TextView) LayoutInflater.from(this).inflate(R.layout.item_flow,flow_layout, false);
                    item.setText(k.get(i).getName());
                    // The intro is copied into a final local so that each chip's listener keeps
                    // its own point's text.
                    final String intro= k.get(i).getIntro();
                    item.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View mView) {
                            showPopMenu(intro);
                        }
                    });
                    flow_layout.addView(item);
                }
            }
        }
    }
    private void showPopMenu( String intro) {
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(getApplicationContext(),
                R.layout.popup_window, null);
        WebView  web_view =  contentView.findViewById(R.id.web_view);
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });
        // A null base URL loads the intro as standalone HTML decoded as UTF-8.
        web_view.loadDataWithBaseURL(null,intro,"text/html","utf-8",null);
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(this.getApplication());
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup gets a background drawable because older platform versions need one before
            // outside touches and the back key dismiss a focusable popup.
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setContentView(contentView);
        // 设置好参数之后再show
        mpopupWindow.showAtLocation(flow_layout, Gravity.BOTTOM,0,0);
        mpopupWindow.update();
    }
}
