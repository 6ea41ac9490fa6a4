/*
 * Fragment that shows counts and test statistics for the kmy question set and launches the
 * practice, test and detail screens. onCreateView inflates the layout and binds views and click
 * listeners in initView. onStart then calls setData, which reads both stat maps through fresh
 * SubjectService instances and fills the text views. onClick reads the shared testMap, so it
 * depends on setData having run, and it passes km plus a type code to the launched activity.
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
import com.selvirel.fabian.ui.GestureActivity;
import com.selvirel.fabian.ui.PointActivity;
import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.TestDetailActivity;
import com.selvirel.fabian.ui.TestListActivity;
import com.selvirel.fabian.ui.TypeActivity;
import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.utils.BBigDecimal;

import java.util.Map;

public class Car1Fragment extends Fragment implements View.OnClickListener {

    LinearLayout order_layout, wzt_layout, ct_layout, yzt_layout, type_layout, gesture_layout;
    TextView wzt_text, ct_text, yzt_text, avg_text;
    LinearLayout zhcj_layout, kscs_layout, hgl_layout;
    TextView zhcj_text, kscs_text, hgl_text;
    LinearLayout test_layout, random_layout, point_layout, error_layout, avg_layout;
    /**
     * Every launch except point_layout sends km as an int extra named km; point_layout sends the
     * string kmy under the same key, and kmStr holds that string for the database queries.
     */
    static final int km = 1;
    SubjectService subjectService;
    /**
     * Both maps are null until setData first runs in onStart, and each later onStart replaces
     * them.
     */
    Map<String, String> countMap = null;
    Map<String, String> testMap = null;
    String kmStr = "kmy";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.activity_car1, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, including after a launched
        // screen finishes, so the counts refresh without handling activity results.
        setData();
    }

    /**
     * Every id looked up here must exist in activity_car1, or the setOnClickListener calls below
     * throw NullPointerException on the null view.
     */
    private void initView(View view) {
        order_layout = view.findViewById(R.id.order_layout);
        wzt_layout = view.findViewById(R.id.wzt_layout);
        ct_layout = view.findViewById(R.id.ct_layout);
        yzt_layout = view.findViewById(R.id.yzt_layout);
        type_layout = view.findViewById(R.id.type_layout);
        gesture_layout = view.findViewById(R.id.gesture_layout);

        wzt_text = view.findViewById(R.id.wzt_text);
        ct_text = view.findViewById(R.id.ct_text);
        yzt_text = view.findViewById(R.id.yzt_text);
        avg_text = view.findViewById(R.id.avg_text);

        zhcj_layout = view.findViewById(R.id.zhcj_layout);
        kscs_layout = view.findViewById(R.id.kscs_layout);
        hgl_layout = view.findViewById(R.id.hgl_layout);

        zhcj_text = view.findViewById(R.id.zhcj_text);
        kscs_text = view.findViewById(R.id.kscs_text);
        hgl_text = view.findViewById(R.id.hgl_text);

        test_layout = view.findViewById(R.id.test_layout);
        random_layout = view.findViewById(R.id.random_layout);
        point_layout = view.findViewById(R.id.point_layout);
        error_layout = view.findViewById(R.id.error_layout);

        order_layout.setOnClickListener(this);
        wzt_layout.setOnClickListener(this);
        ct_layout.setOnClickListener(this);
        yzt_layout.setOnClickListener(this);
        test_layout.setOnClickListener(this);
        random_layout.setOnClickListener(this);
        point_layout.setOnClickListener(this);
        error_layout.setOnClickListener(this);
        zhcj_layout.setOnClickListener(this);
        kscs_layout.setOnClickListener(this);
        hgl_layout.setOnClickListener(this);
        type_layout.setOnClickListener(this);
        gesture_layout.setOnClickListener(this);
    }

    /**
     * Each query gets a new SubjectService that is closed right after the call, so only the
     * returned map is used once the database is closed.
     */
    public void setData() {
        subjectService = new SubjectService();
        countMap = subjectService.getCount(kmStr);
        subjectService.closeDB();
        // countMap keys c1, c2 and c3 fill the wzt, ct and yzt counts in that order.
        wzt_text.setText(countMap.get("c1"));
        ct_text.setText(countMap.get("c2"));
        yzt_text.setText(countMap.get("c3"));

        subjectService = new SubjectService();
        testMap = subjectService.getTestCount(kmStr);
        subjectService.closeDB();

        // From testMap, c1 fills zhcj, c2 fills kscs and c3 fills avg; c4 and c2 feed the pass
        // rate below, and c5 is kept for onClick.
        zhcj_text.setText(testMap.get("c1"));
        kscs_text.setText(testMap.get("c2"));
        avg_text.setText(testMap.get("c3"));

        try {
            double c4 = Double.valueOf(testMap.get("c4"));
            double c2 = Double.valueOf(testMap.get("c2"));
            // The pass rate is c4 divided by c2, with 2 passed as the third argument; with c4 "7"
            // and c2 "10", a result of 0.7 is shown as 0.7, because concatenating a double with ""
            // drops trailing zeros.
            double hgl = BBigDecimal.divide(c4, c2, 2);
            hgl_text.setText(hgl + "");
        } catch (Exception e) {
            // missing or invalid counts leave the pass rate unchanged
        }
    }

    @Override
    public void onClick(View view) {
        // By layout, ContentActivity gets type 1 for order, 2 for wzt, 3 for ct, 4 for yzt, 5 for
        // test, 6 for random and 7 for error; type_layout sends 10 to TypeActivity. Every launch
        // for a result uses request code 99.
        Intent intent = null;
        // Switching on R.id values needs them to be compile-time constants, which holds in an
        // application module but not in a library module.
        switch (view.getId()) {
            case R.id.order_layout:
                intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 1);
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
            case R.id.point_layout:
                intent = new Intent(getContext(), PointActivity.class);
                intent.putExtra("km", "kmy");
                startActivityForResult(intent, 99);
                break;
            case R.id.error_layout:
                intent = new Intent(getContext(), ContentActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 7);
                startActivityForResult(intent, 99);
                break;
            case R.id.zhcj_layout:
                intent = new Intent(getContext(), TestDetailActivity.class);
                intent.putExtra("km", km);
                // f carries the CharSequence currently shown in zhcj_text, and id is testMap's c5,
                // which is available only after setData has filled testMap.
                intent.putExtra("f", zhcj_text.getText());
                intent.putExtra("id", testMap.get("c5"));
                startActivity(intent);
                break;
            case R.id.kscs_layout:
                intent = new Intent(getContext(), TestListActivity.class);
                intent.putExtra("km", km);
                startActivity(intent);
                break;
            // hgl_layout has a listener, but clicking it does nothing.
            case R.id.hgl_layout:
                break;
            case R.id.type_layout:
                intent = new Intent(getContext(), TypeActivity.class);
                intent.putExtra("km", km);
                intent.putExtra("type", 10);
                startActivityForResult(intent, 99);
                break;
            case R.id.gesture_layout:
                intent = new Intent(getContext(), GestureActivity.class);
                startActivity(intent);
                break;
        }
    }
}
