/*
 * Builds the category grid for practising questions by type. initData reads the subject number and
 * creates one map per tile with keys img, text, type, km and speId. It passes that list to
 * TypeAdapter, which renders the GridView, so these keys are the contract with the adapter.
 * Subject 1 gets four tiles and subject 4 gets six; any other km leaves the grid empty. The
 * inherited startAD call runs once the grid is set.
 */
package com.selvirel.fabian.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.selvirel.fabian.ui.adapter.TypeAdapter;
import com.selvirel.fabian.ui.view.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//分类考试
public class TypeActivity extends UnifiedInterstitialADActivity {

    TopBar topBar;
    GridView data_list;

    /**
     * Subject number from the intent; it selects which tile set is built.
     */
    int km;
    /**
     * Read from the "type" extra with a default of 10; each tile stores its own fixed type value
     * of 12 instead.
     */
    int type;

    TypeAdapter adapter;
    /**
     * One map per tile, in display order; the grid shows entries in list order.
     */
    List<Map<String, Object>> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        initView();
        initData();
        startAD();
    }

    private void initView() {
        topBar = (TopBar)findViewById(R.id.topbar);
        data_list = (GridView)findViewById(R.id.data_list);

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
        type = getIntent().getIntExtra("type", 10);

        list = new ArrayList<>();

        // Every tile carries type 12 and the current km; tiles differ only in icon, label and
        // speId.
        if(km == 1){

            Map<String, Object> pic_map = new HashMap<>();
            pic_map.put("img", R.mipmap.ic_pic);
            pic_map.put("text", "图片题");
            pic_map.put("type", 12);
            pic_map.put("km", km);
            pic_map.put("speId", "402");
            list.add(pic_map);

            Map<String, Object> pd_map = new HashMap<>();
            pd_map.put("img", R.mipmap.ic_pd);
            pd_map.put("text", "判断题");
            pd_map.put("type", 12);
            pd_map.put("km", km);
            pd_map.put("speId", "301");
            list.add(pd_map);

            Map<String, Object> xz_map = new HashMap<>();
            xz_map.put("img", R.mipmap.ic_xz);
            xz_map.put("text", "选择题");
            xz_map.put("type", 12);
            xz_map.put("km", km);
            xz_map.put("speId", "302");
            list.add(xz_map);

            Map<String, Object> more_map = new HashMap<>();
            more_map.put("img", R.mipmap.ic_more);
            more_map.put("text", "更多分类");
            more_map.put("type", 12);
            more_map.put("km", km);
            // speId "-1" sets this last tile apart from the numbered categories above it.
            more_map.put("speId", "-1");
            list.add(more_map);

        }else if(km == 4){

            Map<String, Object> pic_map = new HashMap<>();
            pic_map.put("img", R.mipmap.ic_pic);
            pic_map.put("text", "图片题");
            pic_map.put("type", 12);
            pic_map.put("km", km);
            pic_map.put("speId", "402");
            list.add(pic_map);

            Map<String, Object> pd_map = new HashMap<>();
            pd_map.put("img", R.mipmap.ic_pd);
            pd_map.put("text", "判断题");
            pd_map.put("type", 12);
            pd_map.put("km", km);
            pd_map.put("speId", "301");
            list.add(pd_map);

            // The single-choice tile reuses speId "302" and the ic_xz icon of subject 1's choice
            // tile, while the multiple-choice tile below gets "303".
            Map<String, Object> dx_map = new HashMap<>();
            dx_map.put("img", R.mipmap.ic_xz);
            dx_map.put("text", "单选题");
            dx_map.put("type", 12);
            dx_map.put("km", km);
            dx_map.put("speId", "302");
            list.add(dx_map);

            Map<String, Object> xz_map = new HashMap<>();
            xz_map.put("img", R.mipmap.ic_dx);
            xz_map.put("text", "多选题");
            xz_map.put("type", 12);
            xz_map.put("km", km);
            xz_map.put("speId", "303");
            list.add(xz_map);

            Map<String, Object> dh_map = new HashMap<>();
            dh_map.put("img", R.mipmap.ic_dh);
            dh_map.put("text", "动画题");
            dh_map.put("type", 12);
            dh_map.put("km", km);
            dh_map.put("speId", "215");
            list.add(dh_map);

            Map<String, Object> more_map = new HashMap<>();
            more_map.put("img", R.mipmap.ic_more);
            more_map.put("text", "更多分类");
            more_map.put("type", 12);
            more_map.put("km", km);
            more_map.put("speId", "-1");
            list.add(more_map);

        }

        // When km is neither 1 nor 4, list is still empty here and the adapter shows no tiles.
        adapter = new TypeAdapter(TypeActivity.this, list);
        data_list.setAdapter(adapter);

    }


}
