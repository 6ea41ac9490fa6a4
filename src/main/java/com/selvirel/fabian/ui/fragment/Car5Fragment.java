/*
 * Fills a screen with six fixed links and a list of news rows fetched in the background.
 * onCreateView binds the layouts through ButterKnife and hooks the fixed links to onClick. Each
 * onStart starts a thread that loads news through Util.getLastNews and then signals handler, which
 * rebuilds the rows on the thread that owns handler. Fixed links and news rows all open
 * WebActivity with a title and a fileName extra; news rows pass the item's URL as fileName and
 * also set "in" to true.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.WebActivity;
import com.selvirel.fabian.ui.entity.News;
import com.selvirel.fabian.ui.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Car5Fragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.items_layout)
    LinearLayout items_layout;
    @Bind(R.id.item_a_layout)
    LinearLayout item_a_layout;
    @Bind(R.id.item_b_layout)
    LinearLayout item_b_layout;
    @Bind(R.id.item_c_layout)
    LinearLayout item_c_layout;
    @Bind(R.id.item_d_layout)
    LinearLayout item_d_layout;
    @Bind(R.id.item_e_layout)
    LinearLayout item_e_layout;
    @Bind(R.id.item_f_layout)
    LinearLayout item_f_layout;

    /**
     * Current news items; starts empty, is replaced by the worker thread on a successful fetch,
     * and is read by setData.
     */
    List<News> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_car5, container, false);
        // Must come before init(), which calls methods on the item layouts that this bind assigns.
        ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetching in onStart reloads the news each time the fragment becomes visible again.
        initData();
    }

    private void init() {
        item_a_layout.setOnClickListener(this);
        item_b_layout.setOnClickListener(this);
        item_c_layout.setOnClickListener(this);
        item_d_layout.setOnClickListener(this);
        item_e_layout.setOnClickListener(this);
        item_f_layout.setOnClickListener(this);
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On failure the exception is printed and list keeps what it held before,
                    // either the initial empty list or the previous fetch.
                    list = Util.getLastNews();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sent in finally so the rows are redrawn even after a failed fetch.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Created during field initialisation, so the no-argument Handler attaches to the Looper of
     * the thread constructing the fragment and runs handleMessage there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The null check skips the redraw when the fragment has left its activity before the
            // fetch finished, since setData calls getActivity().
            if(msg.what == 1 && getActivity() != null) {
                setData();
            }
        }
    };

    private void setData() {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Old rows are removed first so repeated onStart calls do not stack duplicate rows.
        items_layout.removeAllViews();
        for(int i=0;i<list.size();i++) {
            // Sorting uses News's natural ordering, and the item at index i is read after the
            // sort, so rows appear in sorted order.
            Collections.sort(list);
            News news = list.get(i);
            // No parent is passed, so the row joins the screen only through the addView call
            // below.
            View item = mInflater.inflate(R.layout.activity_news_item, null);
            LinearLayout item_layout = (LinearLayout) item.findViewById(R.id.item_layout);
            TextView title_txt = (TextView) item.findViewById(R.id.title_txt);
            TextView content_txt = (TextView) item.findViewById(R.id.content_txt);
            title_txt.setText(news.getTitle());
            content_txt.setText(news.getTsp());
            items_layout.addView(item);
            // news is a new local in each iteration, so each listener opens its own item.
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("title", news.getTitle());
                    intent.putExtra("fileName", news.getUrl());
                    intent.putExtra("in", true);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Each fixed link passes its own title and fileName; unlike the news rows, these links do
        // not set the "in" extra.
        switch (v.getId()) {
            case R.id.item_a_layout:
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "哪里领证");
                intent.putExtra("fileName", "lz_lz.html");
                startActivity(intent);
                break;
            case R.id.item_b_layout:
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "年审时间");
                intent.putExtra("fileName", "lz_nssj.html");
                startActivity(intent);
                break;
            case R.id.item_c_layout:
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "驾照挂失");
                intent.putExtra("fileName", "lz_jzgs.html");
                startActivity(intent);
                break;
            case R.id.item_d_layout:
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "驾照换领");
                intent.putExtra("fileName", "lz_jzhz.html");
                startActivity(intent);
                break;
            case R.id.item_e_layout:
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "新手上路");
                intent.putExtra("fileName", "lz_xssl.html");
                startActivity(intent);
                break;
            case R.id.item_f_layout:
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "驾驶技巧");
                intent.putExtra("fileName", "lz_jsjq.html");
                startActivity(intent);
                break;
        }
    }
}
