/*
 * Shows the questions of one finished exam as a grid and opens a chosen question in
 * ContentActivity. initView puts the score from the f extra in the title. initData loads the
 * exam's questions by subject key and exam id and binds them through GridItemAdapter.
 */
package com.selvirel.fabian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selvirel.fabian.ui.adapter.GridItemAdapter;
import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.entity.Subject;
import com.selvirel.fabian.ui.view.TopBar;

import java.util.List;

public class TestDetailActivity extends UnifiedInterstitialADActivity implements AdapterView.OnItemClickListener {
    TopBar topBar;
    GridView grdview;
    int km;
    List<Subject> list;
    String kmStr, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_detail);
        initView();
        initData();
        startAD();
    }

    private void initView() {
        String f = getIntent().getStringExtra("f");
        topBar = (TopBar) findViewById(R.id.topbar);
        grdview = (GridView) findViewById(R.id.grdview);
        topBar.setTitleTextView(f + "分");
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
        id = getIntent().getStringExtra("id");
        // km 1 maps to "kmy" and every other value to "kms", the subject key the question query
        // expects.
        if (km == 1) {
            kmStr = "kmy";
        } else {
            kmStr = "kms";
        }
        SubjectService subjectService = new SubjectService();
        list = subjectService.getSubjectByExamId(kmStr, id, false);
        GridItemAdapter adapter = new GridItemAdapter(getApplication(), list);
        grdview.setAdapter(adapter);
        grdview.setOnItemClickListener(this);
    }

    /**
     * The id parameter shadows the field, so this.id is used to pass the exam id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getApplication(), ContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("exam_id", this.id);
        bundle.putInt("km", km);
        bundle.putInt("type", 9);
        // Grid positions start at 0 while page is 1-based, so the first cell opens page 1; type 9
        // and request code 99 go along unchanged.
        bundle.putInt("page", position + 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 99);
    }
}
