/*
 * Lists the subjects that SubjectService.getSubjectByCollection returns for a key chosen from the
 * "km" argument, and on a tap opens ContentActivity at that row and finishes the host activity.
 * onCreate must set km and kmStr before onCreateView runs, because initData reads kmStr.
 */
package com.selvirel.fabian.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvirel.fabian.ui.ContentActivity;
import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.adapter.CollectionAdapter;
import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.entity.Subject;

import java.util.List;

public class CollectionFragment extends Fragment implements AdapterView.OnItemClickListener {
    ListView collection_list;
    //1:科目一;其他:科目四
    int km;
    //科目一:kmy;科目四:kms
    String kmStr;
    List<Subject> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "km" key defaults to 1; with no arguments bundle at all, km stays 0 and
            // kmStr stays null, and that null is what reaches getSubjectByCollection.
            km = getArguments().getInt("km", 1);
            if (km == 1) {
                kmStr = "kmy";
            } else {
                kmStr = "kms";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_collection_frament, container, false);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        collection_list = (ListView) v.findViewById(R.id.collection_list);
        collection_list.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        list = new SubjectService().getSubjectByCollection(kmStr);
        CollectionAdapter adapter = new CollectionAdapter(getContext(), list);
        collection_list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("km", km);
        // The page number is 1-based: tapping the first row (position 0) sends page 1.
        intent.putExtra("page", position + 1);
        intent.putExtra("type", 8);
        startActivity(intent);
        // Finishing the host removes it from the back stack, so pressing Back in ContentActivity
        // does not return to this list.
        getActivity().finish();
    }
}
