/*
 * Builds a screen fragment that fills a video list and a news list from background loads and sends
 * taps on its rows and fixed entries to other activities. onCreateView inflates the layout, stores
 * its LinearLayouts through initView and registers the fragment as their click listener in init.
 * Each onStart runs initData, which starts two threads: one loads videos from path and one loads
 * news. When a load succeeds, its thread posts message 1 or 2 to the handler, and setVideo or
 * setNews then rebuilds its container on the handler's thread. The fields list and newsList are
 * shared by those threads, the handler and the click methods, so clicks see whatever the last
 * finished load stored.
 */
package com.selvirel.fabian.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvirel.fabian.ui.PlayerActivity;
import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.VideoActivity;
import com.selvirel.fabian.ui.WebActivity;
import com.selvirel.fabian.ui.entity.News;
import com.selvirel.fabian.ui.entity.Video;
import com.selvirel.fabian.ui.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Car2Fragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{
    /**
     * Fixed-content entries; each one opens a WebActivity page with a constant title and HTML file
     * name in onClick.
     */
    LinearLayout b_1_layout,b_2_layout,b_3_layout;
    LinearLayout item_a_layout,item_b_layout,item_c_layout,item_d_layout,item_e_layout;
    LinearLayout items_layout;
    LinearLayout news_layout;
    /**
     * more_layout opens the full video list; the two kme entries open further fixed WebActivity
     * pages.
     */
    LinearLayout more_layout,kme_item1_layout,kme_item2_layout;
    /**
     * Written by the video thread in initData and read by setVideo, the more_layout click and
     * onItemClick; null until the first video load succeeds.
     */
    ArrayList<Video> list;
    /**
     * Location handed to Util.getListVideo on every load.
     */
    String path="https://assets.example/config/kme.xml";
    /**
     * Written by the news thread; setNews shuffles this same list in place before picking rows
     * from it.
     */
    List<News> newsList;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages sent from the worker threads are handled there, where the views may be changed.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A list that arrives after the fragment has left its activity has nowhere to show.
            if (getActivity() == null) return;
            // The codes 1 and 2 match the ones the two threads in initData send; any other code is
            // ignored.
            switch (msg.what){
                case 1://视屏
                    setVideo();
                    break;

                case 2://新闻
                    setNews();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.activity_car2,container,false);
        // initView must run before init, because init calls setOnClickListener on the fields that
        // initView fills; a field still null would throw there.
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        b_1_layout=(LinearLayout)view.findViewById(R.id.b_1_layout);
        b_2_layout=(LinearLayout)view.findViewById(R.id.b_2_layout);
        b_3_layout=(LinearLayout)view.findViewById(R.id.b_3_layout);
        kme_item2_layout=(LinearLayout)view.findViewById(R.id.kme_item2_layout);
        kme_item1_layout=(LinearLayout)view.findViewById(R.id.kme_item1_layout);
        item_a_layout=(LinearLayout)view.findViewById(R.id.item_a_layout);
        item_b_layout=(LinearLayout)view.findViewById(R.id.item_b_layout);
        item_c_layout=(LinearLayout)view.findViewById(R.id.item_c_layout);
        item_d_layout=(LinearLayout)view.findViewById(R.id.item_d_layout);
        item_e_layout=(LinearLayout)view.findViewById(R.id.item_e_layout);
        items_layout=(LinearLayout)view.findViewById(R.id.items_layout);
        news_layout=(LinearLayout)view.findViewById(R.id.news_layout);
        more_layout=(LinearLayout)view.findViewById(R.id.more_layout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart means every return to the started state fetches both lists again;
        // setVideo and setNews clear their containers first, so rows do not pile up.
        initData();
    }

    private void init() {
        kme_item2_layout.setOnClickListener(this);
        kme_item1_layout.setOnClickListener(this);
        b_1_layout.setOnClickListener(this);
        b_2_layout.setOnClickListener(this);
        b_3_layout.setOnClickListener(this);
        item_a_layout.setOnClickListener(this);
        item_b_layout.setOnClickListener(this);
        item_c_layout.setOnClickListener(this);
        item_d_layout.setOnClickListener(this);
        item_e_layout.setOnClickListener(this);
        more_layout.setOnClickListener(this);
    }

    private void initData() {
        // Network work stays off the handler's thread, and the two loads run on separate threads,
        // so either list can appear without the other and their order of arrival is not fixed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If getListVideo throws, no message is sent, so the shown rows stay as they
                    // were and list keeps its earlier value.
                    list=Util.getListVideo(path);
                    // The message is sent only after list has been assigned, so setVideo always
                    // reads the new list.
                    Message msg=new Message();
                    msg.what=1;
                    handler.sendMessage(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    newsList=Util.getLastNews();
                    Message msg=new Message();
                    msg.what=2;
                    handler.sendMessage(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //显示视频
    private void setVideo() {
        // getActivity is non-null here because handleMessage returns early when the fragment has
        // no activity.
        LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items_layout.removeAllViews();
        // count becomes the smaller of list.size() and 3: with 5 videos 3 rows are built, with 2
        // videos 2 rows, and with an empty list none.
        int count=3;
        if(list.size()<=3){
            count=list.size();
        }
        for(int i=0;i<count;i++){
            final Video video=list.get(i);
            // The row is inflated without a parent and is attached by the addView call below.
            View itemLayout=inflater.inflate(R.layout.activity_video_item,null);
            ImageView icon_img=(ImageView)itemLayout.findViewById(R.id.icon_img);
            TextView title_txt=(TextView)itemLayout.findViewById(R.id.title_txt);
            TextView content_txt=(TextView)itemLayout.findViewById(R.id.content_txt);
            LinearLayout item_layout=(LinearLayout)itemLayout.findViewById(R.id.item_layout);
            // Glide loads the image asynchronously, so the row shows before its picture arrives.
            Glide.with(getContext()).load(video.getImg()).into(icon_img);
            title_txt.setText(video.getTitle());
            content_txt.setText(video.getTsp());
            items_layout.addView(itemLayout);
            // The listener captures this row's final video, so each row opens its own entry; only
            // the title and url are passed, while onItemClick also passes img.
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getContext(),PlayerActivity.class);
                    intent.putExtra("title",video.getTitle());
                    intent.putExtra("url",video.getViedo());
                    startActivity(intent);
                }
            });
        }
    }

    //显示最新资讯
    private void setNews(){
        LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        news_layout.removeAllViews();
        int count=3;
        if(newsList.size()<=3){
            count=newsList.size();
        }
        // Shuffling before taking the first count items makes the shown rows a random pick from
        // the whole list, for example any 3 of 10; the shuffle reorders newsList itself.
        Collections.shuffle(newsList);
        for(int i=0;i<count;i++){
            final News news=newsList.get(i);
            View itemLayout=inflater.inflate(R.layout.activity_news_item,null);
            LinearLayout item_layout=(LinearLayout)itemLayout.findViewById(R.id.item_layout);
            TextView title_txt=(TextView)itemLayout.findViewById(R.id.title_txt);
            TextView content_txt=(TextView)itemLayout.findViewById(R.id.content_txt);
            title_txt.setText(news.getTitle());
            content_txt.setText(news.getTsp());
            news_layout.addView(itemLayout);
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getContext(),WebActivity.class);
                    intent.putExtra("title",news.getTitle());
                    // The news URL travels under the same fileName key that the fixed pages in
                    // onClick use, together with in=true, which those pages never set.
                    intent.putExtra("fileName",news.getUrl());
                    intent.putExtra("in",true);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; an id not listed here does nothing.
        switch (v.getId()){
            case R.id.more_layout:
                // intent is declared in this first case and reused by the later ones, because all
                // cases of a switch share one scope.
                Intent intent=new Intent(getContext(),VideoActivity.class);
                Bundle bundle=new Bundle();
                // The whole loaded list is passed, not just the rows shown; it is null if no video
                // load has finished yet.
                bundle.putSerializable("list",list);
                bundle.putString("title","\u79d1\u76ee\u4e8c\u89c6\u9891\u6559\u5b66");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.b_1_layout:
                // The remaining cases all follow one pattern: open WebActivity with a fixed title
                // and the name of an HTML file under fileName.
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u79d1\u4e8c\u8003\u89c4");
                intent.putExtra("fileName","kme_kg.html");
                startActivity(intent);
                break;

            case R.id.b_2_layout:
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u79d1\u76ee\u4e8c\u8003\u8bd5\u6280\u5de7");
                intent.putExtra("fileName","kme_ksjq.html");
                startActivity(intent);
                break;

            case R.id.b_3_layout:
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u79d1\u76ee\u4e8c\u6ce8\u610f\u4e8b\u9879");
                intent.putExtra("fileName","kme_zysx.html");
                startActivity(intent);
                break;

            case R.id.kme_item1_layout://考试秘笈
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u79d1\u76ee\u4e8c\u8003\u8bd5\u79d8\u7b08");
                intent.putExtra("fileName","kme_ksmj.html");
                startActivity(intent);
                break;

            case R.id.kme_item2_layout://合格标准
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u79d1\u76ee\u4e8c\u5408\u683c\u6807\u51c6");
                intent.putExtra("fileName","kme_hgbz.html");
                startActivity(intent);
                break;

            case R.id.item_a_layout://安全带
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u5b89\u5168\u5e26");
                intent.putExtra("fileName","kme_aqd.html");
                startActivity(intent);
                break;

            case R.id.item_b_layout://点火开关
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u70b9\u706b\u5f00\u5173");
                intent.putExtra("fileName","kme_dhkg.html");
                startActivity(intent);
                break;

            case R.id.item_c_layout://方向盘
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u65b9\u5411\u76d8");
                intent.putExtra("fileName","kme_fxp.html");
                startActivity(intent);
                break;

            case R.id.item_d_layout://驻车制动
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u9a7b\u8f66\u5236\u52a8");
                intent.putExtra("fileName","kme_zczd.html");
                startActivity(intent);
                break;

            case R.id.item_e_layout://座椅调整
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u5ea7\u6905\u8c03\u6574");
                intent.putExtra("fileName","kme_zytz.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This network check covers only this path; the row listeners built in setVideo open the
        // player without it.
        if(!Util.isNetworkAvailable(getContext())){
            Toast.makeText(getContext(),"\u65e0\u53ef\u7528\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5",Toast.LENGTH_LONG).show();
            return;
        }

        // position indexes list directly, so the caller's adapter has to show list in the same
        // order.
        Video video=list.get(position);
        Intent intent=new Intent(getContext(),PlayerActivity.class);
        intent.putExtra("title",video.getTitle());
        intent.putExtra("url",video.getViedo());
        intent.putExtra("img",video.getImg());
        startActivity(intent);
    }
}
