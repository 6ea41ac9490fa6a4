/*
 * Builds a two-level tree of special-practice categories for one subject and opens the question
 * screen for a tapped category. init picks the subject from the km extra, sets the title and fills
 * root through buildTree before wrapping it in a TreeView, so the tree is complete before its view
 * exists. Leaf counts come from SubjectService queries chosen by category id. clickCallBack
 * forwards a tapped id to ContentActivity.
 */
package com.selvirel.fabian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.entity.SubjectZx;
import com.selvirel.fabian.ui.utils.TreeViewCallBack;
import com.selvirel.fabian.ui.view.MyNodeViewFactory;
import com.selvirel.fabian.ui.view.TopBar;
import com.selvirel.fabian.ui.view.treeview.TreeNode;
import com.selvirel.fabian.ui.view.treeview.TreeView;

import java.util.List;
import java.util.Map;

public class SpecialActivity extends UnifiedInterstitialADActivity implements TreeViewCallBack {
    TopBar topBar;
    ViewGroup viewGroup;
    TreeNode root;
    TreeView treeView;
    /**
     * km is 1 for the first subject and any other value means the fourth; kmStr holds the matching
     * key passed to every count query.
     */
    int km;
    String kmStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        initView();
        init();
        startAD();
    }

    private void initView() {
        topBar = findViewById(R.id.topbar);
        viewGroup = findViewById(R.id.container);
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

    private void init() {
        // A missing km extra defaults to 1, so the screen then shows the first subject.
        km = getIntent().getIntExtra("km", 1);
        String string;
        if (km == 1) {
            string = "科目一";
            kmStr = "kmy";
        } else {
            string = "科目四";
            kmStr = "kms";
        }
        string = string + " 专项练习";
        topBar.setTitleTextView(string);
        root = TreeNode.root();
        buildTree();
        // MyNodeViewFactory supplies the row views, and this activity is passed in to receive
        // clicks through clickCallBack.
        treeView = new TreeView(root, this, new MyNodeViewFactory(this));
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        viewGroup.addView(view);
    }

    private void buildTree() {
        SubjectService subjectService = new SubjectService();
        // Top-level categories are rows whose parent id is "0"; each service instance is closed
        // right after its query.
        List<SubjectZx> inChargeList = subjectService.getZxByParentID("0");
        subjectService.closeDB();
        if (inChargeList != null && inChargeList.size() > 0) {
            // A synthetic category with id "-1" is appended last, so the done/not-done group
            // appears after the database categories. It is only added when at least one real
            // category exists.
            SubjectZx ss = new SubjectZx();
            ss.setSpeID("-1");
            ss.setSpeName("按已做未做");
            inChargeList.add(ss);
            // Each entry, including the synthetic one, becomes a level 0 node carrying its
            // category id.
            for (int j = 0; j < inChargeList.size(); j++) {
                SubjectZx subjectZx = inChargeList.get(j);
                TreeNode school = new TreeNode(subjectZx.getSpeName());
                school.setLevel(0);
                school.setSpecialId(subjectZx.getSpeID());
                // The synthetic category gets two fixed children, ids "-100" and "-101", whose
                // counts come from the c1 and c2 entries of getNumByLx.
                if (subjectZx.getSpeID().equals("-1")) {
                    SubjectService subjectService2 = new SubjectService();
                    Map<String, Integer> map = subjectService2.getNumByLx(kmStr);
                    TreeNode node = new TreeNode("已做题");
                    node.setLevel(1);
                    node.setSpecialId("-100");
                    node.setNum(map.get("c1"));
                    school.addChild(node);
                    TreeNode node2 = new TreeNode("未做题");
                    node2.setLevel(1);
                    node2.setSpecialId("-101");
                    node2.setNum(map.get("c2"));
                    school.addChild(node2);
                } else {
                    SubjectService subjectService1 = new SubjectService();
                    List<SubjectZx> list = subjectService1.getZxByParentID(subjectZx.getSpeID());
                    subjectService1.closeDB();
                    // Each child's count comes from a query picked by its id: 101 to 105 call
                    // getNumByEasy with two numeric arguments, 301 to 303 call getNumByType, 401
                    // and 402 call getNumByTp, 501 to 506 call getNumByDa with an answer value,
                    // and any other id calls getNumByZx. For example, child 103 on the fourth
                    // subject calls getNumByEasy("kms", 3, 3).
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            SubjectZx subjectZx2 = list.get(i);
                            SubjectService subjectService3 = new SubjectService();
                            int count = 0;
                            if (subjectZx2.getSpeID().equals("101")) {
                                count = subjectService3.getNumByEasy(kmStr, 0, 2);
                            } else if (subjectZx2.getSpeID().equals("102")) {
                                count = subjectService3.getNumByEasy(kmStr, 2, 2);

                            } else if (subjectZx2.getSpeID().equals("103")) {
                                count = subjectService3.getNumByEasy(kmStr, 3, 3);
                            } else if (subjectZx2.getSpeID().equals("104")) {
                                count = subjectService3.getNumByEasy(kmStr, 4, 4);
                            } else if (subjectZx2.getSpeID().equals("105")) {
                                count = subjectService3.getNumByEasy(kmStr, 5, 5);
                            } else if (subjectZx2.getSpeID().equals("301")) {
                                count = subjectService3.getNumByType(kmStr, "1");
                            } else if (subjectZx2.getSpeID().equals("302")) {
                                count = subjectService3.getNumByType(kmStr, "2");
                            } else if (subjectZx2.getSpeID().equals("303")) {
                                count = subjectService3.getNumByType(kmStr, "3");
                            } else if (subjectZx2.getSpeID().equals("401")) {
                                count = subjectService3.getNumByTp(kmStr, null);
                            } else if (subjectZx2.getSpeID().equals("402")) {
                                count = subjectService3.getNumByTp(kmStr, "1");
                            } else if (subjectZx2.getSpeID().equals("501")) {
                                count = subjectService3.getNumByDa(kmStr, "A");
                            } else if (subjectZx2.getSpeID().equals("502")) {
                                count = subjectService3.getNumByDa(kmStr, "B");
                            } else if (subjectZx2.getSpeID().equals("503")) {
                                count = subjectService3.getNumByDa(kmStr, "C");
                            } else if (subjectZx2.getSpeID().equals("504")) {
                                count = subjectService3.getNumByDa(kmStr, "D");
                            } else if (subjectZx2.getSpeID().equals("505")) {
                                count = subjectService3.getNumByDa(kmStr, "正确");
                            } else if (subjectZx2.getSpeID().equals("506")) {
                                count = subjectService3.getNumByDa(kmStr, "错误");
                            } else {
                                count = subjectService3.getNumByZx(kmStr, subjectZx2.getSpeID());
                            }
                            subjectService3.closeDB();
                            // The count is stored on the entity first and then copied onto the
                            // tree node.
                            subjectZx2.setNum(count);
                            // Children with a zero count are left out, but their parent is still
                            // added to root even when it ends up with no children.
                            if (count > 0) {
                                TreeNode city = new TreeNode(subjectZx2.getSpeName());
                                city.setLevel(1);
                                city.setSpecialId(subjectZx2.getSpeID());
                                city.setNum(subjectZx2.getNum());
                                school.addChild(city);
                            }
                        }
                    }
                }
                root.addChild(school);
            }
        }

    }

    /**
     * str is passed on as speId, together with km, type 12 and the heading text, to open
     * ContentActivity.
     */
    @Override
    public void clickCallBack(String str) {
        Intent intent = new Intent(this, ContentActivity.class);
        intent.putExtra("km", km);
        intent.putExtra("type", 12);
        intent.putExtra("speId", str);
        intent.putExtra("typeTitle", "专项练习");
        startActivity(intent);
    }
}
