/*
 * Shows counts read through SubjectService for the key "kms" and opens the practice, exam, record
 * and browsing screens from a grid of clickable layouts. onCreateView inflates the layout and
 * wires the clickable views to this fragment's onClick. setData runs on every onStart, so the
 * figures are reloaded whenever the fragment comes back into view, for example after a launched
 * screen closes. Each launch passes the subject number km, and launches of ContentActivity also
 * pass a type code that selects the mode.
 */
package com.selvirel.fabian.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.fabian.ui.ContentActivity;
import com.selvirel.fabian.ui.PointActivity;
import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.TestDetailActivity;
import com.selvirel.fabian.ui.TestListActivity;
import com.selvirel.fabian.ui.TypeActivity;
import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.utils.BBigDecimal;

import java.util.Map;

public class Car4Fragment extends Fragment implements View.OnClickListener{
    /**
     * Clickable rows registered in initView and routed by view id in onClick; a registered row
     * with no matching case does nothing when clicked.
     */
    LinearLayout order_layout, wzt_layout, ct_layout, yzt_layout,
            zhcj_layout, kscs_layout, hgl_layout, avg_layout, test_layout,
            random_layout, error_layout, point_layout, type_layout;

    /**
     * Value labels filled by setData; zhcj_text's current text is also forwarded when zhcj_layout
     * is clicked.
     */
    TextView wzt_text, ct_text, yzt_text, zhcj_text,
            kscs_text, hgl_text, avg_text;

    /**
     * Results of the last setData call, keyed "c1" to "c5"; testMap stays null until onStart has
     * run once, and onClick reads its "c5" entry.
     */
    Map<String, String> countMap = null;
    Map<String, String> testMap = null;

    SubjectService subjectService;

    /**
     * String subject key for the SubjectService queries and the PointActivity extra, while km is
     * the numeric subject sent to the other screens.
     */
    String kmStr = "kms";

    static final int km = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.activity_car4, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading here rather than in onCreateView keeps the labels current after the user
        // returns from a launched screen.
        setData();
    }

    /**
     * Must run before setData, which writes into the TextViews found here; onCreateView always
     * precedes onStart, which guarantees that order.
     */
    private void initView(View view) {
        order_layout = (LinearLayout) view.findViewById(R.id.order_layout);
        wzt_layout = (LinearLayout) view.findViewById(R.id.wzt_layout);
        ct_layout = (LinearLayout) view.findViewById(R.id.ct_layout);
        yzt_layout = (LinearLayout) view.findViewById(R.id.yzt_layout);
        type_layout = (LinearLayout) view.findViewById(R.id.type_layout);

        wzt_text = (TextView) view.findViewById(R.id.wzt_text);
        ct_text = (TextView) view.findViewById(R.id.ct_text);
        yzt_text = (TextView) view.findViewById(R.id.yzt_text);

        avg_text = (TextView) view.findViewById(R.id.avg_text);

        zhcj_layout = (LinearLayout) view.findViewById(R.id.zhcj_layout);
        kscs_layout = (LinearLayout) view.findViewById(R.id.kscs_layout);
        hgl_layout = (LinearLayout) view.findViewById(R.id.hgl_layout);

        zhcj_text = (TextView) view.findViewById(R.id.zhcj_text);
        kscs_text = (TextView) view.findViewById(R.id.kscs_text);
        hgl_text = (TextView) view.findViewById(R.id.hgl_text);

        test_layout = (LinearLayout) view.findViewById(R.id.test_layout);
        random_layout = (LinearLayout) view.findViewById(R.id.random_layout);
        error_layout = (LinearLayout) view.findViewById(R.id.error_layout);
        point_layout = (LinearLayout) view.findViewById(R.id.point_layout);

        order_layout.setOnClickListener(this);
        wzt_layout.setOnClickListener(this);
        ct_layout.setOnClickListener(this);
        yzt_layout.setOnClickListener(this);
        test_layout.setOnClickListener(this);
        random_layout.setOnClickListener(this);
        error_layout.setOnClickListener(this);
        point_layout.setOnClickListener(this);
        zhcj_layout.setOnClickListener(this);
        kscs_layout.setOnClickListener(this);
        hgl_layout.setOnClickListener(this);
        type_layout.setOnClickListener(this);
    }

    /**
     * Runs two queries, each on a fresh SubjectService that is closed right after its call; values
     * are shown as returned, and a missing key shows as empty text because TextView accepts a null
     * CharSequence.
     */
    public void setData() {
        subjectService = new SubjectService();
        countMap = subjectService.getCount(kmStr);
        subjectService.closeDB();

        wzt_text.setText(countMap.get("c1"));
        ct_text.setText(countMap.get("c2"));
        yzt_text.setText(countMap.get("c3"));

        subjectService = new SubjectService();
        testMap = subjectService.getTestCount(kmStr);
        subjectService.closeDB();

        zhcj_text.setText(testMap.get("c1"));
        kscs_text.setText(testMap.get("c2"));
        avg_text.setText(testMap.get("c3"));
        try {
            // Ratio of c4 to c2 passed to BBigDecimal.divide with 2 as the last argument; for
            // example "9" and "12" become 9.0 and 12.0 first. A missing count makes Double.valueOf
            // throw, and the catch then leaves hgl_text showing its earlier text.
            double hgl = BBigDecimal.divide(Double.valueOf(testMap.get("c4")), Double.valueOf(testMap.get("c2")), 2);
            // Concatenating with "" turns the double into its Java string form.
            hgl_text.setText(hgl + "");
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // ContentActivity launches share km and differ only in the type extra, 1 to 7 below, while
        // TypeActivity gets 10.
        switch (v.getId()) {
            case R.id.order_layout:
                intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 1);
                // Request code 99 is shared by every launch here that asks for a result.
                startActivityForResult(intent, 99);
                break;
            case R.id.wzt_layout:
                intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 99);
                break;
            case R.id.ct_layout:
                intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 99);
                break;
            case R.id.yzt_layout:
                intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 99);
                break;

            case R.id.type_layout:
                intent = new Intent(getContext(), TypeActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type",  10);
                startActivityForResult(intent, 99);
                break;

            case R.id.test_layout:
                intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 5);
                startActivityForResult(intent, 99);
                break;
            case R.id.random_layout:
                intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 6);
                startActivityForResult(intent, 99);
                break;
            case R.id.error_layout:
                intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 7);
                // This launch uses startActivity, so no result under request code 99 comes back
                // for it.
                startActivity(intent);
                break;
            case R.id.point_layout:
                intent = new Intent(getContext(), PointActivity.class);
                // PointActivity receives the string key "kms" rather than the integer km.
                intent.putExtra("km", "kms");
                startActivityForResult(intent, 99);
                break;
            case R.id.zhcj_layout:
                intent = new Intent(getContext(), TestDetailActivity.class);
                intent.putExtra("km", km);
                // Passes the label's current CharSequence and the "c5" value of the last loaded
                // testMap, so both reflect the most recent onStart.
                intent.putExtra("f", zhcj_text.getText());
                intent.putExtra("id", testMap.get("c5"));
                startActivity(intent);
                break;
            case R.id.kscs_layout:
                intent = new Intent(getContext(), TestListActivity.class);
                intent.putExtra("km", km);
                startActivity(intent);
                break;
        }
    }
}
