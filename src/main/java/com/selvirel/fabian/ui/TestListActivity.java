/*
 * Lists stored mock-exam records for one subject and opens the detail screen for a tapped record.
 * onCreate binds the views first; initData then reads the km extra, picks a table key from it,
 * loads the Ks records through SubjectService and hands them to TestAdapter. The same list field
 * later resolves clicks by position. The inherited startAD call runs only after the list is
 * filled.
 */
package com.selvirel.fabian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvirel.fabian.ui.adapter.TestAdapter;
import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.entity.Ks;
import com.selvirel.fabian.ui.view.TopBar;

import java.util.List;

public class TestListActivity extends UnifiedInterstitialADActivity implements AdapterView.OnItemClickListener{

    TopBar topBar;
    ListView data_list;

    List<Ks> list;

    int km;
    String kmStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        initView();
        initData();
        startAD();
    }

    private void initView() {
        topBar = (TopBar)findViewById(R.id.topbar);
        data_list = (ListView)findViewById(R.id.data_list);

        data_list.setOnItemClickListener(this);

        topBar.setTitleTextView("模拟考试记录");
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

        // A missing extra defaults to 1; only 1 maps to "kmy", and every other value, including 4,
        // maps to "kms".
        km = getIntent().getIntExtra("km", 1);

        if(km == 1){

            kmStr = "kmy";

        }else {

            kmStr = "kms";

        }

        list = new SubjectService().getKsByTiku(kmStr);

        TestAdapter adapter = new TestAdapter(getApplication(), list);

        data_list.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes list directly, since the adapter was built from this same list.
        Ks ks = list.get(position);

        Intent intent = new Intent(getApplication(), TestDetailActivity.class);
        intent.putExtra("id", ks.getId());
        intent.putExtra("km", km);
        // The score is sent as a String, so fs 90 becomes "90", matching how TestResultActivity
        // passes "f".
        intent.putExtra("f", ""+ks.getFs());
        startActivity(intent);
    }
}
