/*
 * Builds a screen fragment that uses ButterKnife to bind its layout and then loads a video list
 * and a news list on background threads. Each onStart starts both loads again; a successful load
 * posts message 1 or 2 to the handler, and setVideo or setNews then rebuilds its container with at
 * most four videos or three shuffled news items. onClick opens LightActivity with a type value,
 * the full video list in VideoActivity, or fixed WebActivity pages. list and newsList are shared
 * between the worker threads, the handler and the click methods.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selvirel.fabian.ui.LightActivity;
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

public class Car3Fragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{
    /**
     * The fields are not private because the ViewBinder in this package assigns them directly.
     */
    @Bind(R.id.b_1_layout) LinearLayout b_1_layout;
    @Bind(R.id.b_2_layout) LinearLayout b_2_layout;
    @Bind(R.id.b_3_layout) LinearLayout b_3_layout;
    @Bind(R.id.items_layout) LinearLayout items_layout;
    @Bind(R.id.news_layout) LinearLayout news_layout;
    @Bind(R.id.kms_item1_layout) LinearLayout kms_item1_layout;
    @Bind(R.id.kms_item2_layout) LinearLayout kms_item2_layout;
    @Bind(R.id.more_layout) LinearLayout more_layout;
    /**
     * Null until the first video load succeeds; the more_layout click and onItemClick read
     * whatever value it holds.
     */
    ArrayList<Video> list;
    String path="https://assets.example/config/kms.xml";
    List<News> newsList;

    /**
     * Created with the constructing thread's looper, so the worker threads' messages are handled
     * there, where the views may be changed.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A list that arrives after the fragment has left its activity has nowhere to show.
            if (getActivity() == null) return;
            switch (msg.what){
                case 1://视屏
                    setVideo();
                    break;

                case 2://最新资讯
                    setNews();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_car3,container,false);
        // Binding has to come before init, which calls methods on the bound fields.
        ButterKnife.bind(this,view);
        init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches both lists again on each start; the set methods clear their containers first, so
        // rows are replaced rather than added.
        initData();
    }

    private void init() {
        kms_item1_layout.setOnClickListener(this);
        kms_item2_layout.setOnClickListener(this);
        b_1_layout.setOnClickListener(this);
        b_2_layout.setOnClickListener(this);
        b_3_layout.setOnClickListener(this);
        more_layout.setOnClickListener(this);
    }

    //数据初始化
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception here skips the message, so the shown rows and the earlier list
                    // stay unchanged.
                    list= Util.getListVideo(path);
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
        LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items_layout.removeAllViews();
        // Shows up to four videos: with 6 videos count is 4, with 3 it is 3, and with an empty
        // list no rows are built.
        int count=4;
        if(list.size()<=4){
            count=list.size();
        }
        for(int i=0;i<count;i++){
            final Video video=list.get(i);
            View itemLayout=inflater.inflate(R.layout.activity_video_item,null);
            ImageView icon_img=(ImageView)itemLayout.findViewById(R.id.icon_img);
            TextView title_txt=(TextView)itemLayout.findViewById(R.id.title_txt);
            TextView content_txt=(TextView)itemLayout.findViewById(R.id.content_txt);
            LinearLayout item_layout=(LinearLayout)itemLayout.findViewById(R.id.item_layout);
            Glide.with(getContext()).load(video.getImg()).into(icon_img);
            title_txt.setText(video.getTitle());
            content_txt.setText(video.getTsp());
            items_layout.addView(itemLayout);
            // Each listener captures its own final video, so a tap opens that row's entry without
            // the network check that onItemClick makes.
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

    //更新最新的资讯
    private void setNews(){
        LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        news_layout.removeAllViews();
        int count=3;
        if(newsList.size()<=3){
            count=newsList.size();
        }
        // Shuffles newsList in place before taking the first count items, so each rebuild shows a
        // random three, or all of them when there are three or fewer.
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
                    intent.putExtra("fileName",news.getUrl());
                    intent.putExtra("in",true);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Declared once before the switch, so each case assigns it anew.
        Intent intent;
        switch (v.getId()){
            case R.id.kms_item1_layout:
                intent=new Intent(getContext(),LightActivity.class);
                // The type extra is 0 for this entry and 2 for the next, the only thing that tells
                // the two launches apart.
                intent.putExtra("type",0);
                startActivity(intent);
                break;

            case R.id.kms_item2_layout:
                intent=new Intent(getContext(),LightActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;


            case R.id.more_layout:
                intent=new Intent(getContext(),VideoActivity.class);
                Bundle bundle=new Bundle();
                // The whole list is passed, and it is null if no video load has finished yet.
                bundle.putSerializable("list",list);
                bundle.putString("title","\u79d1\u76ee\u4e09\u89c6\u9891\u6559\u5b66");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.b_1_layout:
                // This case and the next two open WebActivity with a fixed title and an HTML file
                // name under fileName.
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u79d1\u4e09\u8003\u89c4");
                intent.putExtra("fileName","kms_kg.html");
                startActivity(intent);
                break;

            case R.id.b_2_layout:
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u79d1\u76ee\u4e09\u8003\u8bd5\u6280\u5de7");
                intent.putExtra("fileName","kms_ksjq.html");
                startActivity(intent);
                break;

            case R.id.b_3_layout:
                intent=new Intent(getContext(),WebActivity.class);
                intent.putExtra("title","\u79d1\u76ee\u4e09\u6ce8\u610f\u4e8b\u9879");
                intent.putExtra("fileName","kms_zysx.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only this path checks the network before opening the player.
        if(!Util.isNetworkAvailable(getContext())){
            Toast.makeText(getContext(),"\u65e0\u53ef\u7528\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5",Toast.LENGTH_LONG).show();
            return;
        }
        // position indexes list directly, so the adapter has to show list in the same order.
        Video video=list.get(position);
        Intent intent=new Intent(getContext(),PlayerActivity.class);
        intent.putExtra("title",video.getTitle());
        intent.putExtra("url",video.getViedo());
        intent.putExtra("img",video.getImg());
        startActivity(intent);
    }
}
