/*
 * Shows a list of videos passed in by the caller and opens the player for a tapped one when a
 * network is available. init sets up the title bar and a vertical RecyclerView with dividers.
 * initData takes the Video list from the intent and binds each item's title, summary text and
 * image through an anonymous BaseRecyclerAdapter. The same list field is used both to bind rows
 * and to resolve clicks, so both see identical positions.
 */
package com.selvirel.fabian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvirel.fabian.ui.adapter.BaseRecyclerAdapter;
import com.selvirel.fabian.ui.adapter.SmartViewHolder;
import com.selvirel.fabian.ui.entity.Video;
import com.selvirel.fabian.ui.utils.Util;
import com.selvirel.fabian.ui.view.TopBar;

import java.util.List;

public class VideoActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    TopBar topBar;
    RecyclerView recyclerView;

    BaseRecyclerAdapter<Video> adapter;

    List<Video> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        init();
        initData();
    }

    private void init(){

        topBar = (TopBar)findViewById(R.id.topbar);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        // The caller sets the screen title through the "title" extra.
        String title = getIntent().getStringExtra("title");

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(VideoActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                VideoActivity.this, DividerItemDecoration.VERTICAL));

        topBar.setTitleTextView(title);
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

        // the extra is stored as an untyped ArrayList, so it is read back through the raw list type
        list = (List<Video>) (List) getIntent().getStringArrayListExtra("list");

        adapter = new BaseRecyclerAdapter<Video>(list, R.layout.activity_video_item, VideoActivity.this) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, Video model, int position) {

                holder.text(R.id.title_txt, model.getTitle());
                holder.text(R.id.content_txt, model.getTsp());

                // Glide loads the image from getImg asynchronously into the row's icon; the
                // application context ties the request to the app rather than to this screen.
                Glide.with(getApplication()).load(model.getImg()).into(
                        (ImageView) holder.findViewById(R.id.icon_img));
            }
        };

        recyclerView.setAdapter(adapter);

        // Row clicks are reported back to onItemClick below along with the row position.
        adapter.setOnItemClickListener(VideoActivity.this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Without a network the player is never opened; only a long toast is shown.
        if (!Util.isNetworkAvailable(VideoActivity.this)) {

            Toast.makeText(VideoActivity.this, "无可用网络，请检查网络连接", Toast.LENGTH_LONG).show();

        } else {

            Video model = list.get(position);

            Intent intent = new Intent(VideoActivity.this, PlayerActivity.class);
            intent.putExtra("title", model.getTitle());
            // The player receives the video address under "url", read from getViedo.
            intent.putExtra("url", model.getViedo());
            intent.putExtra("img", model.getImg());
            startActivity(intent);

        }

    }

}
