/*
 * Shows the outcome of a finished exam from intent extras and lets the user either close it or
 * jump to the answer review. initData reads the score, time text, subject number and record id
 * once. onClick reuses km, id and fen to build the same extras that TestListActivity sends to
 * TestDetailActivity.
 */
package com.selvirel.fabian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.fabian.ui.view.TopBar;

public class TestResultActivity extends BaseActivity implements View.OnClickListener {

    TopBar topBar;
    TextView fen_text;
    TextView time_text;
    TextView km_text;
    LinearLayout finish_layout;
    LinearLayout show_layout;

    int fen;
    int km;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        initView();
        initData();
    }

    private void initView() {
        topBar = (TopBar)findViewById(R.id.topbar);
        fen_text = (TextView)findViewById(R.id.fen_text);
        time_text = (TextView)findViewById(R.id.time_text);
        km_text = (TextView)findViewById(R.id.km_text);
        finish_layout = (LinearLayout)findViewById(R.id.finish_layout);
        show_layout = (LinearLayout)findViewById(R.id.show_layout);

        finish_layout.setOnClickListener(this);
        show_layout.setOnClickListener(this);

        topBar.setTitleTextView("考试结果");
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

        // Absent extras fall back to score 0 and subject 1; time and id stay null if they were not
        // sent.
        fen = getIntent().getIntExtra("fen", 0);

        String time = getIntent().getStringExtra("time");

        km = getIntent().getIntExtra("km", 1);

        id = getIntent().getStringExtra("id");

        // Concatenating with "" turns the int into text, so setText(CharSequence) is used rather
        // than the resource-id overload setText(int).
        fen_text.setText(""+fen);

        time_text.setText(time);

        // Only 1 shows the first-subject label; any other km value shows the fourth-subject label.
        km_text.setText(km == 1 ? "科目一" : "科目四");

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.finish_layout:

                finish();

                break;

            case R.id.show_layout:

                Intent intent =new Intent(getApplication(), TestDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("f", ""+fen);
                intent.putExtra("km", km);
                startActivity(intent);

                // Finishing after starting the detail screen means Back from that screen skips
                // this result page.
                finish();

                break;

        }
    }
}
