/*
 * Runs a question-paging screen: initData reads the mode from the launching Intent, loads a list
 * of Subject objects through SubjectService, wraps each in an ItemFragment and pages them in a
 * ViewPager. The bottom bar can toggle answers, open a jump-to grid or flip a question's collected
 * state. The 1-based page field ties these together: pager callbacks, bottom buttons, nextPage and
 * the restore step all read or move it. In mode 5 a background thread counts end down and posts to
 * timeHandler, and submit() scores the answers, stores them and opens TestResultActivity. In mode
 * 1 the page reached is saved, so the next visit resumes there.
 */
package com.selvirel.fabian.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.selvirel.fabian.ui.adapter.GridItemAdapter;
import com.selvirel.fabian.ui.adapter.ItemAdapter;
import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.entity.Collection;
import com.selvirel.fabian.ui.entity.Ks;
import com.selvirel.fabian.ui.entity.KsItem;
import com.selvirel.fabian.ui.entity.Subject;
import com.selvirel.fabian.ui.fragment.ItemFragment;
import com.selvirel.fabian.ui.utils.CallBack;
import com.selvirel.fabian.ui.utils.SharedUtils;
import com.selvirel.fabian.ui.utils.Util;
import com.selvirel.fabian.ui.view.TopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ContentActivity extends UnifiedInterstitialADActivity implements View.OnClickListener, CallBack {

    TopBar topBar;
    ViewPager view_pager;
    ImageView bottom_answer_image;
    TextView bottom_answer_text;
    ImageView bottom_num_image;
    TextView bottom_num_text;
    ImageView bottom_collection_image;
    TextView bottom_collection_text;
    LinearLayout bottom_answer_layout;
    LinearLayout bottom_num_layout;
    LinearLayout bottom_collection_layout;
    /**
     * Questions in pager order; index i belongs to fragments[i] and is shown as page i + 1.
     */
    List<Subject> subjectList;
    /**
     * Whether answers are shown. It is one flag for every page, flipped by the answer button and
     * applied to each fragment when it becomes selected.
     */
    boolean show = false;
    List<Fragment> fragments;
    /**
     * Current page, 1-based, so list and pager lookups use page - 1. It stays 1 until initData
     * restores a page or the pager selection changes.
     */
    int page = 1;
    /**
     * type selects the title, the loader and the bottom-bar layout; km picks kmStr and the points
     * per correct answer.
     */
    int type, km;
    String sortId, speId, sharedKey, exam_id;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages are handled on the main looper. The worker threads post here instead of touching
     * views: what 1 is a countdown tick, what 2 moves the pager to page.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    bottom_time_text.setText(Util.secToTime(end));

                    // This fires on the tick where end reaches 0, unless the exam has been left.
                    // The dialog is shown without a cancel button and cannot be dismissed by an
                    // outside touch.
                    if (end <= 0 && !isFinishing()) {
                        submit("提示", "已到考试时间，请交卷", "交卷", "", false);
                    }

                    break;
                case 2:
                    // Worked: a saved page of 7 selects pager item 6.
                    view_pager.setCurrentItem(page - 1);
                    break;
            }
        }
    };
    NiftyDialogBuilder dialogBuilder;
    /**
     * Seconds left in the exam, decremented by the countdown thread. submit() records 2700 - end
     * as the time used, so handing over with end at 2100 records 600.
     */
    private int end = 2700;
    TextView bottom_time_text;
    LinearLayout bottom_time_layout;
    LinearLayout bottom_hand_over_layout;
    String kmStr;
    ViewStub guide_root_slide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        initView();
        initData();
        showGuideSlide();
        startAD();
    }

    /**
     * Looks up every view by id, makes the top-bar left button close the screen and routes the
     * four bottom buttons to this activity's onClick.
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        bottom_hand_over_layout = (LinearLayout) findViewById(R.id.bottom_hand_over_layout);
        bottom_answer_layout = (LinearLayout) findViewById(R.id.bottom_answer_layout);
        bottom_answer_image = (ImageView) findViewById(R.id.bottom_answer_image);
        bottom_answer_text = (TextView) findViewById(R.id.bottom_answer_text);
        bottom_num_layout = (LinearLayout) findViewById(R.id.bottom_num_layout);
        bottom_num_image = (ImageView) findViewById(R.id.bottom_num_image);
        bottom_num_text = (TextView) findViewById(R.id.bottom_num_text);
        bottom_collection_layout = (LinearLayout) findViewById(R.id.bottom_collection_layout);
        bottom_collection_image = (ImageView) findViewById(R.id.bottom_collection_image);
        bottom_collection_text = (TextView) findViewById(R.id.bottom_collection_text);
        bottom_time_layout = (LinearLayout) findViewById(R.id.bottom_time_layout);
        bottom_time_text = (TextView) findViewById(R.id.bottom_time_text);
        guide_root_slide=(ViewStub)findViewById(R.id.guide_root_slide);

        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
            }
        });
        bottom_hand_over_layout.setOnClickListener(this);
        bottom_answer_layout.setOnClickListener(this);
        bottom_num_layout.setOnClickListener(this);
        bottom_collection_layout.setOnClickListener(this);


        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Converts the 0-based position to page; position 4 of 20 shows 5/20.
                page = arg0 + 1;
                bottom_num_text.setText(page + "/" + subjectList.size());
                // Exam mode skips this because its answer and collection buttons are hidden.
                if (type != 5) {
                    ((ItemFragment) fragments.get(arg0)).showFx(show);
                    setCollection();

                }
                // Only sequential practice (type 1) saves progress, under sharedKey, which
                // initData reads back on the next visit.
                if(type==1){
                    SharedUtils.putIntVal(getApplication(), sharedKey, page);
                }
                ((ItemFragment) fragments.get(arg0)).doRefreshBanner();

            }
        });
    }

    private void initData() {
        // Any km other than 1 maps to kms.
        km = getIntent().getIntExtra("km", 1);
        type = getIntent().getIntExtra("type", 1);
        speId = getIntent().getStringExtra("speId");
        sortId = getIntent().getStringExtra("sortId");
        exam_id = getIntent().getStringExtra("exam_id");

        if (km == 1) {
            kmStr = "kmy";
        } else {
            kmStr = "kms";
        }
        // Types without a case here, such as 13 and 14, leave the top-bar title as it is.
        switch (type) {
            case 1:
                topBar.setTitleTextView("顺序练习");
                break;
            case 2:
                topBar.setTitleTextView("未做题");
                break;
            case 3:
                topBar.setTitleTextView("错题");
                break;
            case 4:
                topBar.setTitleTextView("已做题");
                break;
            case 5:
                topBar.setTitleTextView("模拟考试");
                break;
            case 6:
                topBar.setTitleTextView("随机练习");
                break;
            case 7:
                topBar.setTitleTextView("易错题");
                break;
            case 8:
                topBar.setTitleTextView("我的收藏");
                break;
            case 9:
                topBar.setTitleTextView("考题回顾");
                break;
            case 12:
                topBar.setTitleTextView(getIntent().getStringExtra("typeTitle"));
                break;
        }

        // One key per km and type pair; km 1 and type 1 give index_11.
        sharedKey = "index_" + km + type;
        SubjectService subjectService = new SubjectService();
        // Types 8, 12, 13, 5, 9 and 14 use dedicated queries; every other type goes through
        // getSubject with the sort id and the type.
        switch (type) {
            case 8:
                subjectList = subjectService.getSubjectByCollection(kmStr);
                break;
            case 12:
                subjectList = subjectService.getSubjectBySpecial(kmStr, speId);
                break;
            case 13:
                subjectList = subjectService.getSubject(kmStr, sortId, type, true);
                break;
            case 5:
                subjectList = subjectService.exam(kmStr);
                break;
            case 9:
                subjectList = subjectService.getSubjectByExamId(kmStr, exam_id, false);
                break;
            case 14:
                subjectList = subjectService.getSubjectByExamId(kmStr, exam_id, true);
                break;
            default:
                subjectList = subjectService.getSubject(kmStr, sortId, type);
                break;

        }
        // Exam mode swaps the answer and collection buttons for the timer and hand-over button,
        // and shows the full starting time before the first tick.
        if (type == 5) {
            bottom_time_layout.setVisibility(View.VISIBLE);
            bottom_hand_over_layout.setVisibility(View.VISIBLE);
            bottom_answer_layout.setVisibility(View.GONE);
            bottom_collection_layout.setVisibility(View.GONE);
            bottom_time_text.setText(Util.secToTime(end));

            // Exam countdown: ticks once a second until the time is up or the exam is left
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The loop stops once end reaches 0 or the activity is finishing, so
                        // leaving the screen ends the thread within one tick.
                        while (end > 0 && !isFinishing()) {
                            Thread.sleep(1000);
                            end--;
                            Message message = new Message();
                            message.what = 1;
                            timeHandler.sendMessage(message);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).

                    start();

        } else {
            bottom_time_layout.setVisibility(View.GONE);
            bottom_hand_over_layout.setVisibility(View.GONE);
            bottom_answer_layout.setVisibility(View.VISIBLE);
            bottom_collection_layout.setVisibility(View.VISIBLE);

        }
        bottom_num_text.setText(page + "/" + subjectList.size());

        // With no questions, no fragments or adapter are created and no page is restored.
        if (subjectList != null && subjectList.size() > 0)

        {

            fragments = new ArrayList<Fragment>();
            for (int i = 0; i < subjectList.size(); i++) {
                ItemFragment itemFragment = new ItemFragment();
                Bundle bundle = new Bundle();
                // Each fragment receives its own question and the current mode through its
                // arguments.
                bundle.putSerializable("question", subjectList.get(i));
                bundle.putInt("type", type);
                itemFragment.setArguments(bundle);
                fragments.add(itemFragment);
            }
            ItemAdapter adapter = new ItemAdapter(getApplication(), getSupportFragmentManager(), fragments);
            view_pager.setAdapter(adapter);
            // Runs while page is still 1, so the button matches the first question even when no
            // page change follows.
            setCollection();
            if (type == 1) {
                // A stored 0 means nothing has been saved yet, so the screen falls back to the
                // first page.
                page = SharedUtils.getIntVal(getApplication(), sharedKey);
                if (page == 0) {
                    page = 1;
                }
            } else if(type==8||type==9){
                // Favourites and exam review open at the page passed in the Intent, 1 by default.
                page=getIntent().getIntExtra("page",1);
            }
            // Jump to the restored page once the pager has been laid out
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After 200 ms the handler calls setCurrentItem(page - 1). A resulting
                        // page change runs onPageSelected, which refreshes the counter and the
                        // collection button and, for type 1, saves the page again.
                        Thread.sleep(200);
                        Message message = new Message();
                        message.what = 2;
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {

                    }
                }
            }).

                start();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The hand-over button is visible only in exam mode. Its dialog can be cancelled with
            // the second button or by a touch outside it.
            case R.id.bottom_hand_over_layout:
                submit("提示", "确定要交卷完成考试吗？", "交卷", "取消", true);

                break;
            case R.id.bottom_answer_layout:
                // Skips the page - 1 lookup when the list is empty.
                if (subjectList.isEmpty()) break;
                // Only the current fragment is updated now; other pages pick up show when
                // onPageSelected runs for them.
                show = !show;
                ((ItemFragment) fragments.get(page - 1)).showFx(show);
                // The label names what the next tap does: while answers are shown, it offers a
                // return to answering.
                if (show) {
                    bottom_answer_image.setImageResource(R.mipmap.pratice_answer);
                    bottom_answer_text.setText("答题");
                } else {
                    bottom_answer_image.setImageResource(R.mipmap.pratice_answer2);
                    bottom_answer_text.setText("答案");
                }

                break;
            case R.id.bottom_num_layout:

                showPopMenu();
                break;
            case R.id.bottom_collection_layout:
                if (subjectList.isEmpty()) break;
                Subject subject = subjectList.get(page - 1);

                // The in-memory flag flips first, then storage is made to match. Either a
                // Collection row stamped with the current time is saved, or the row with this base
                // id is deleted.
                subject.setCollection(!subject.isCollection());
                if (subject.isCollection()) {
                    SubjectService subjectService = new SubjectService();
                    Collection collection = new Collection();
                    collection.setBaseID(subject.getBaseID());
                    collection.setDriveType(subject.getDriveType());
                    collection.setTikuID(subject.getTikuID());
                    collection.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    subjectService.saveCollection(collection);
                } else {
                    SubjectService subjectService = new SubjectService();
                    subjectService.deleteCollection(subject.getBaseID());
                    subjectService.closeDB();
                }
                // Refreshes the button from the new flag.
                setCollection();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the collected or uncollected icon and label for the question at page; page must be
     * within subjectList.
     */
    private void setCollection() {
        if (subjectList.get(page - 1).isCollection()) {
            bottom_collection_image.setImageResource(R.mipmap.tab_icon0_p);
            bottom_collection_text.setText("抛弃");
        } else {
            bottom_collection_image.setImageResource(R.mipmap.tab_icon0);
            bottom_collection_text.setText("收藏");
        }
    }

    @Override
    public void nextPage() {
        if (page < subjectList.size()) {
            view_pager.setCurrentItem(page);
        }
    }

    /**
     * Created on first use and reused afterwards; its content view is replaced on every call.
     */
    private PopupWindow mpopupWindow;

    private void showPopMenu() {

        // A fresh grid over all questions is built on each call, so it reflects the current state
        // of subjectList.
        View contentView = View.inflate(getApplicationContext(), R.layout.share_popup_menu, null);
        GridView grid_gv = (GridView) contentView.findViewById(R.id.grdview);
        grid_gv.setAdapter(new GridItemAdapter(getApplication(), subjectList));
        // A tap on the full-screen content outside the grid items dismisses the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });
        grid_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Grid positions are 0-based like pager items, so position passes straight to
                // setCurrentItem.
                mpopupWindow.dismiss();
                view_pager.setCurrentItem(position);
            }
        });

        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(getApplication());
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A 1x1 bitmap background, together with the focusable and outside-touchable settings,
            // lets a touch outside the popup or the back key dismiss it.
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable(
                    getApplicationContext().getResources(), Bitmap.createBitmap(1, 1,
                    Bitmap.Config.ARGB_8888)));
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setContentView(contentView);
        mpopupWindow.showAtLocation(bottom_num_layout, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }

    /**
     * Shows the hand-over dialog. isTouch both allows dismissal by an outside touch and adds the
     * second button, so the time-up call with false leaves only the hand-over button. The first
     * button always closes the dialog and runs submit().
     */
    private void submit(String title, String content, String yes, String no, boolean isTouch) {

        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        Effectstype effect = Effectstype.RotateBottom;
        dialogBuilder
                .withTitle(title)
                .withTitleColor("#000000")
                .withDividerColor("#11000000")
                .withMessage(content)
                .withMessageColor("#000000")
                .withDialogColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(isTouch)
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text(yes)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        submit();
                    }
                });
        if (isTouch) {
            dialogBuilder
                    .withButton2Text(no)
                    .setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                        }
                    });

        }
        dialogBuilder.show();


    }

    /**
     * Scores and stores the exam, then replaces this screen with the result screen. With a null or
     * empty list it does nothing, so the dialog simply closes.
     */
    private void submit() {
        if (subjectList != null && subjectList.size() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Ks ks = new Ks();
            // A random id with the dashes removed, 32 hex characters. Each KsItem stores it as
            // sortID, which links it back to this record.
            ks.setId(UUID.randomUUID().toString().replace("-", ""));
            ks.setCreateTime(sdf.format(new Date()));
            ks.setTikuID(kmStr);
            int fen = 0;
            for (int i = 0; i < subjectList.size(); i++) {
                Subject subject = subjectList.get(i);
                // A match between getDa and getXz earns 1 point when km is 1 and 2 otherwise, so
                // 80 matches give 80 or 160.
                if (subject.getDa().equals(subject.getXz())) {
                    if (km == 1) {
                        fen += 1;
                    } else {
                        fen += 2;
                    }
                }


                KsItem ksItem = new KsItem();
                ksItem.setDriveType(subject.getDriveType());
                ksItem.setExamDa(subject.getDa());
                ksItem.setExamID(subject.getBaseID());
                // An unanswered question is stored with an empty string instead of null.
                ksItem.setUserDa(subject.getXz() == null ? "" : subject.getXz());
                ksItem.setSortID(ks.getId());
                ksItem.setTikuID(subject.getTikuID());
                SubjectService subjectService = new SubjectService();
                subjectService.saveKsItem(ksItem);
                subjectService.closeDB();
            }
            ks.setUseTime(2700 - end);
            ks.setFs(fen);
            SubjectService subjectService = new SubjectService();
            subjectService.saveKs(ks);
            subjectService.closeDB();

            // The result screen receives the record id, score, creation time and km. finish()
            // keeps Back from returning to the finished exam.
            Intent intent = new Intent(getApplication(), TestResultActivity.class);
            intent.putExtra("id",ks.getId());
            intent.putExtra("fen",ks.getFs());
            intent.putExtra("time",ks.getCreateTime());
            intent.putExtra("km",km);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the guide overlay only the first time this screen opens, using the ROOT_FRAGMENT_SLIDE
     * flag in the car preferences. The flag is written after the try block, so it is set even if
     * inflating fails.
     */
    private void showGuideSlide() {
        try {
            SharedPreferences pref = getSharedPreferences("car", MODE_PRIVATE);
            boolean hadShow = pref.getBoolean("ROOT_FRAGMENT_SLIDE", false); //获取显示状态

            if (hadShow) {
                guide_root_slide.setVisibility(View.GONE);
                return;
            }
            // Inflating replaces the stub with the overlay layout; a tap on its root hides it
            // again.
            final View view = guide_root_slide.inflate();
            RelativeLayout guide_root = (RelativeLayout) view.findViewById(R.id.guide_root);
            if (guide_root != null) {
                guide_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.setVisibility(View.GONE);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //保存显示状态
        getSharedPreferences("car", MODE_PRIVATE).edit().putBoolean("ROOT_FRAGMENT_SLIDE", true).commit();
    }
}
