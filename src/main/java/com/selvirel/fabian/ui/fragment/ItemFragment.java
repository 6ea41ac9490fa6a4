/*
 * Shows one Subject, passed in the "question" argument. It splits the question text into a stem
 * and options, loads an optional asset picture or GIF, fills the explanation from
 * SubjectService.getFx, and builds one CheckBox row per option. The "type" argument picks the
 * mode; type 5 is marked in the code as exam mode and suppresses right/wrong marks. An answer
 * comes in through onCheckOnListener for single-answer questions or through the confirm button for
 * multi-select. It then goes to subject.setXz, to savePractice for types 1 to 4, to forbid to lock
 * the rows, and to nextPage, which after 500 ms calls the host's CallBack.nextPage.
 */
package com.selvirel.fabian.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.UnifiedBannerADFragment;
import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.entity.Lx;
import com.selvirel.fabian.ui.entity.Subject;
import com.selvirel.fabian.ui.entity.SubjectFx;
import com.selvirel.fabian.ui.utils.CallBack;
import com.selvirel.fabian.ui.utils.URLImageParser;
import com.selvirel.fabian.ui.utils.Util;
import com.selvirel.fabian.ui.view.ZoomImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ItemFragment extends UnifiedBannerADFragment implements View.OnClickListener {
    TextView question_text, xj_text, tx_text, pic_text, da_text;
    ImageView pic_image;
    LinearLayout answer_layout, jx_layout;
    //多选题确定按钮
    Button confirm_button;
    //当前问题
    Subject subject;
    //动态创建选项列表
    List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    /**
     * Parallel to checkBoxes: entry i is the clickable row that wraps checkbox i. getItem and
     * getAnswerItem always add to both lists together, and forbid relies on that matching order.
     */
    List<LinearLayout> layoutList = new ArrayList<>();
    //考试类型
    int type;
    //底部回调接口
    CallBack callBack;
    //gif解析
    GifImageView gifImageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData dereferences subject, so the fragment must be created with a "question"
        // argument; a missing "type" key reads as 0.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            subject = (Subject) bundle.getSerializable("question");
            type = bundle.getInt("type");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement CallBack, or this cast throws ClassCastException at
        // attach time; nextPage later calls through it.
        callBack = (CallBack) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_content_item, container, false);
        // initView must run first, because setData writes to the views it looks up, including
        // confirm_button.
        initView(view);
        setData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts again, not just once after creation.
        doRefreshBanner();
    }

    private void initView(View view) {
        // main_layout is inherited and not declared in this class.
        main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
        question_text = (TextView) view.findViewById(R.id.question_text);
        pic_image = (ImageView) view.findViewById(R.id.pic_image);
        answer_layout = (LinearLayout) view.findViewById(R.id.answer_layout);
        jx_layout = (LinearLayout) view.findViewById(R.id.jx_layout);
        xj_text = (TextView) view.findViewById(R.id.xj_text);
        tx_text = (TextView) view.findViewById(R.id.tx_text);
        pic_text = (TextView) view.findViewById(R.id.pic_text);
        da_text = (TextView) view.findViewById(R.id.da_text);
        confirm_button = (Button) view.findViewById(R.id.confirm_button);
        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        confirm_button.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void setData() {
        //对题目进行转换
        String[] timu = subject.getTm().split("<br/>");
        // The question text is split on "<br/>": element 0 is the stem and the rest are options.
        // For example "Stem<br/>opt1<br/>opt2" gives the stem "Stem" and the options opt1 and opt2
        // for codes "2" and "3".
        List<String> anser = new ArrayList<>();
        //对题型进行转换
        String tx = subject.getTx();
        // Code "1" ignores any options in the text and uses two fixed choices. A code other than
        // "1", "2" or "3" leaves anser empty, so no option rows are built and the raw code is
        // shown as the type label.
        if (tx.equals("2")) {
            tx = "选择题";
            for (int i = 1; i < timu.length; i++) {
                anser.add(timu[i]);
            }
        } else if (tx.equals("1")) {
            tx = "判断题";
            anser.add("正确");
            anser.add("错误");
        } else if (tx.equals("3")) {
            tx = "多选题";
            //初始化“确定”按钮
            if (subject.getXz() == null || "".equals(subject.getXz())) {
                // The confirm button appears only for a multi-select question with no stored
                // selection yet, and it starts disabled until multiSelection counts two or more
                // ticks.
                confirm_button.setVisibility(View.VISIBLE);
                confirm_button.setEnabled(false);
            }
            for (int i = 1; i < timu.length; i++) {
                anser.add(timu[i]);
            }
        }
        //题目图片
        String tp = subject.getTp();
        if (tp != null && !"".equals(tp)) {
            tp = tp.trim();
            //是否为gif图片
            if (tp.indexOf(".gif") > -1) {
                GifDrawable gifDrawable = null;
                try {
                    //gif图片加载
                    gifDrawable = new GifDrawable(getActivity().getAssets(), "img/" + tp);
                } catch (Exception e) {
                    // A failed GIF load shows the exception message and leaves the picture views'
                    // visibility unchanged.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (gifDrawable != null) {
                    //将gif图片设置到gifImageView
                    gifImageView.setImageDrawable(gifDrawable);
                    //设置动态图片可见
                    gifImageView.setVisibility(View.VISIBLE);
                    // pic_image carries the zoom listener, so hiding it here means a GIF cannot be
                    // opened in the zoom dialog.
                    pic_image.setVisibility(View.GONE);
                    pic_text.setVisibility(View.GONE);
                }
            } else {
                // When Util returns null, both picture views are hidden instead.
                Bitmap bitmap = Util.getImageFromAssetsFile(getContext(), "img/" + tp);
                if (bitmap != null) {
                    pic_image.setImageBitmap(bitmap);
                    pic_image.setVisibility(View.VISIBLE);
                    pic_text.setVisibility(View.VISIBLE);
                } else {
                    pic_image.setVisibility(View.GONE);
                    pic_text.setVisibility(View.GONE);
                }
            }
        } else {
            pic_image.setVisibility(View.GONE);
            pic_text.setVisibility(View.GONE);
        }
        tx_text.setText(tx);
        question_text.setText(timu[0]);
        //设置解析数据
        SubjectService service = new SubjectService();
        // Only the first returned record is shown; with none, a fixed placeholder text is used.
        List<SubjectFx> fxes = service.getFx(subject.getBaseID());
        service.closeDB();
        if (fxes != null && fxes.size() > 0) {
            String str = fxes.get(0).getContent();
            // The three rendering paths are tried in order: inline base64 images go through
            // URLImageParser, asset image references go through the local ImageGetter, and
            // anything else is parsed as HTML with no image getter.
            if (str.matches(".*data:image.*base64.*")) {//如果是base64的格式进行编译解析
                xj_text.setText(Html.fromHtml(str, new URLImageParser(xj_text, getContext()), null));
            } else if (str.indexOf("<img src=km") > -1) {//解析asset中的图片
                // Both prefixes are rewritten to the assets "img/" folder, so for example <img
                // src=kmy/a.png> loads the asset img/a.png.
                str = str.replace("<img src=kmy/", "<img src=img/").replace("<img src=kms/", "<img src=img/");
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        try {
                            // source is the src attribute as rewritten above, opened relative to
                            // the assets root.
                            InputStream is = getResources().getAssets().open(source);
                            // Bounds are set to the image's intrinsic size below, because a new
                            // Drawable starts with empty bounds and would draw at zero size inside
                            // the text.
                            drawable = Drawable.createFromStream(is, "src");
                            // 设置显示的图片大小
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            is.close();
                        } catch (Exception e) {
                            // Returning null for an unreadable image lets Html.fromHtml carry on
                            // with the rest of the text.
                            return null;
                        }
                        return drawable;
                    }
                };
                Spanned span = Html.fromHtml(str, imgGetter, null);
                xj_text.setText(span);
            } else {
                Spanned span = Html.fromHtml(str);
                xj_text.setText(span);
            }
        } else {
            xj_text.setText("暂无解析");
        }
        da_text.setText("答案：" + subject.getDa());
        // This listener is set on every setData call, whether or not a picture exists; it can only
        // fire while pic_image is visible.
        pic_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.activity_image_dialog, null);
                final AlertDialog d = new AlertDialog.Builder(getActivity()).create();
                ZoomImageView zoomImageView = new ZoomImageView(getContext(), null);
                // The zoom view fills the dialog's width at a fixed height of 500 pixels.
                zoomImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 500));
                try {
                    // The asset is decoded again at full size for the zoom view; a failure is only
                    // printed, and the dialog still opens without an image.
                    InputStream is = getActivity().getAssets().open("img/" + subject.getTp());
                    zoomImageView.setImage(BitmapFactory.decodeStream(is));
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((LinearLayout) view.findViewById(R.id.main_layout)).addView(zoomImageView);
                d.setView(view);
                d.show();
                // Tapping anywhere on the dialog content closes it.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.cancel();
                    }
                });
            }
        });
        // Emptying the container and both lists first keeps the indexes aligned if setData runs
        // again on the same view.
        answer_layout.removeAllViews();
        checkBoxes.clear();
        layoutList.clear();
        for (int i = 0; i < anser.size(); i++) {
            String str = anser.get(i);
            // Each option gets a letter tag: A to F for choice questions, while for true/false the
            // option text itself is the tag. The tag is matched against getDa() with indexOf, so
            // for example Da "AC" marks options A and C as right.
            String abcdef = "";
            if (subject.getTx().equals("1")) {
                abcdef = str;
            } else {
                switch (i) {
                    case 0:
                        abcdef = "A";
                        break;
                    case 1:
                        abcdef = "B";
                        break;
                    case 2:
                        abcdef = "C";
                        break;
                    case 3:
                        abcdef = "D";
                        break;
                    case 4:
                        abcdef = "E";
                        break;
                    case 5:
                        abcdef = "F";
                        break;
                }
            }
            //菜单渲染
            if (subject.getXz() == null || "".equals(subject.getXz())) {
                // With no stored selection the rows are interactive (getItem). Otherwise they
                // replay the stored answer read-only (getAnswerItem), and an option counts as
                // checked if the stored selection contains its letter.
                answer_layout.addView(getItem(str, subject.getDa().indexOf(abcdef) > -1, i, abcdef));
            } else {
                answer_layout.addView(getAnswerItem(str, subject.getDa().indexOf(abcdef) > -1, subject.getXz().indexOf(abcdef) > -1, i));
            }
            //如果考试类型是已做试卷 或者练习模式，需要展示分析
            if (subject.getXz() != null && !"".equals(subject.getXz()) && !subject.getXz().equals(subject.getDa()) && type != 5) {
                //正常模式下，答错的题目可以看到解析
                jx_layout.setVisibility(View.VISIBLE);
            }
            // Both visibility checks sit inside the option loop and only ever set VISIBLE, so
            // repeating them once per option has the same effect as running them once. Types 14
            // and 15 show the explanation whatever was answered.
            if (type == 14 || type == 15) {
                //能够看到解析
                jx_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param anser   答案内容
     * @param isRight 选项是否正确
     * @param isCheck 用户是否选中
     * @param index   选项序号
     */
    public View getAnswerItem(String anser, boolean isRight, boolean isCheck, int index) {
        // Read-only row: the image shows whether the option was selected and, outside type 5,
        // whether it was right or wrong, and the checkbox is made non-clickable. Only indexes 0 to
        // 3 get an image here; later options keep the layout's default.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_answer_item, null);
        LinearLayout itemLayout = (LinearLayout) v.findViewById(R.id.anser_layout);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);
        // Type 5 shows selection only. Outside type 5, a checked option gets the right or wrong
        // mark, and an unchecked option keeps its letter icon whether or not it is correct.
        if (type == 5) {//考试模式
            switch (index) {
                case 0:
                    if (isCheck) {
                        checkBox.setButtonDrawable(R.mipmap.btn_radio_select_a);
                    } else {
                        checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_a);
                    }
                    break;
                case 1:
                    if (isCheck) {
                        checkBox.setButtonDrawable(R.mipmap.btn_radio_select_b);
                    } else {
                        checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_b);
                    }
                    break;
                case 2:
                    if (isCheck) {
                        checkBox.setButtonDrawable(R.mipmap.btn_radio_select_c);
                    } else {
                        checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_c);
                    }
                    break;
                case 3:
                    if (isCheck) {
                        checkBox.setButtonDrawable(R.mipmap.btn_radio_select_d);
                    } else {
                        checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_d);
                    }
                    break;
            }
        } else {
            if (isRight) {//如果答案正确
                switch (index) {
                    case 0:
                        if (isCheck) {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_y);
                        } else {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_a);
                        }
                        break;
                    case 1:
                        if (isCheck) {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_y);
                        } else {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_b);
                        }
                        break;
                    case 2:
                        if (isCheck) {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_y);
                        } else {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_c);
                        }
                        break;
                    case 3:
                        if (isCheck) {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_y);
                        } else {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_d);
                        }
                        break;
                }
            } else {//如果答案错误
                switch (index) {
                    case 0:
                        if (isCheck) {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_n);
                        } else {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_a);
                        }
                        break;
                    case 1:
                        if (isCheck) {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_n);
                        } else {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_b);
                        }
                        break;
                    case 2:
                        if (isCheck) {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_n);
                        } else {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_c);
                        }
                        break;
                    case 3:
                        if (isCheck) {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_n);
                        } else {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_nomal_d);
                        }
                        break;
                }

            }
        }
        checkBox.setText(anser);
        checkBox.setClickable(false);
        // The row is added to the shared lists so that forbid and multiSelection cover it too.
        checkBoxes.add(checkBox);
        layoutList.add(itemLayout);
        return v;
    }

    /**
     * 展示答案分析
     *
     * @param isRight 答案是否正确
     */
    public void showFx(boolean isRight) {
        // When a stored selection exists, visibility changes only if that selection equals
        // getDa(); a wrong stored answer leaves jx_layout as it is. With no stored selection,
        // isRight alone decides.
        if (subject.getXz() != null && !"".equals(subject.getXz())) {
            if (subject.getDa().equals(subject.getXz())) {
                if (isRight) {
                    jx_layout.setVisibility(View.VISIBLE);
                } else {
                    jx_layout.setVisibility(View.GONE);
                }
            }
        } else {
            if (isRight) {
                jx_layout.setVisibility(View.VISIBLE);
            } else {
                jx_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Interactive row: the checkbox tag holds the letter (or the true/false text) that becomes the
     * stored answer, and a tap anywhere on the row checks the box. Outside type 5, single-answer
     * options get an image that already encodes right or wrong, while multi-select options use
     * neutral letter images until confirm re-marks them.
     */
    public View getItem(String anser, boolean isRight, int index, String daTi) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.activity_answer_item, null);
        LinearLayout itemLayout = (LinearLayout) v.findViewById(R.id.anser_layout);
        final CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);
        if (type == 5) {//考试模式
            switch (index) {
                case 0:
                    checkBox.setButtonDrawable(R.drawable.select_exam_a);
                    break;
                case 1:
                    checkBox.setButtonDrawable(R.drawable.select_exam_b);
                    break;
                case 2:
                    checkBox.setButtonDrawable(R.drawable.select_exam_c);
                    break;
                case 3:
                    checkBox.setButtonDrawable(R.drawable.select_exam_d);
                    break;
            }
        } else {
            if (subject.getTx().equals("3")) {//多选题
                switch (index) {
                    case 0:
                        checkBox.setButtonDrawable(R.drawable.select_exam_a);
                        break;
                    case 1:
                        checkBox.setButtonDrawable(R.drawable.select_exam_b);
                        break;
                    case 2:
                        checkBox.setButtonDrawable(R.drawable.select_exam_c);
                        break;
                    case 3:
                        checkBox.setButtonDrawable(R.drawable.select_exam_d);
                        break;
                }
            } else {
                if (isRight) {//如果答案正确
                    switch (index) {
                        case 0:
                            checkBox.setButtonDrawable(R.drawable.select_a_true);
                            break;
                        case 1:
                            checkBox.setButtonDrawable(R.drawable.select_b_true);
                            break;
                        case 2:
                            checkBox.setButtonDrawable(R.drawable.select_c_true);
                            break;
                        case 3:
                            checkBox.setButtonDrawable(R.drawable.select_d_true);
                            break;
                    }
                } else {//如果答案错误
                    switch (index) {
                        case 0:
                            checkBox.setButtonDrawable(R.drawable.select_a_false);
                            break;
                        case 1:
                            checkBox.setButtonDrawable(R.drawable.select_b_false);
                            break;
                        case 2:
                            checkBox.setButtonDrawable(R.drawable.select_c_false);
                            break;
                        case 3:
                            checkBox.setButtonDrawable(R.drawable.select_d_false);
                            break;
                    }
                }
            }
        }
        checkBox.setText(anser);
        // onClick reads this tag back to build the multi-select answer string.
        checkBox.setTag(daTi);
        checkBox.setOnCheckedChangeListener(new onCheckOnListener(isRight, daTi));
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only checks the box and never unchecks it, so tapping an already ticked row
                // changes nothing; unticking goes through the checkbox itself while it is still
                // clickable.
                checkBox.setChecked(true);
            }
        });
        checkBoxes.add(checkBox);
        layoutList.add(itemLayout);
        return v;
    }

    /**
     * 多选题选择监听
     */
    private void multiSelection() {
        // Ticks are counted across all rows, and confirm is enabled only at two or more. For
        // example, ticking A and then C enables it, and unticking C disables it again.
        int selectCount = 0;
        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox checkBox = checkBoxes.get(i);
            if (checkBox.isChecked()) {
                selectCount++;
            }
        }
        if (selectCount < 2) {
            confirm_button.setEnabled(false);
        } else {
            confirm_button.setEnabled(true);
        }
    }

    //如果答案正确或者错误，那么禁用所有CheckBox
    public void forbid() {
        // Both the checkbox and its row are locked, so neither tap path can change the answer; len
        // is read once, and layoutList must be at least as long as checkBoxes.
        for (int i = 0, len = checkBoxes.size(); i < len; i++) {
            this.checkBoxes.get(i).setClickable(false);
            layoutList.get(i).setClickable(false);
        }
    }

    /**
     * 将答案保存到练习表LX中
     */
    public void savePractice() {
        // Copies the question's identifiers and correct answer plus the current stored selection.
        // Call it only after setXz, or the saved user answer is whatever value was there before.
        Lx lx = new Lx();
        lx.setBaseID(subject.getBaseID());
        lx.setBaseDa(subject.getDa());
        lx.setDriveType(subject.getDriveType());
        lx.setSortID(subject.getSortID());
        lx.setTikuID(subject.getTikuID());
        lx.setUserDa(subject.getXz());
        SubjectService service = new SubjectService();
        service.saveLx(lx);
        service.closeDB();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_button) {//多选题点击确定
            // Letters are joined in row order, not tick order: ticking C and then A gives "AC".
            // The exact-string comparison with getDa() below therefore needs the correct answer
            // stored in that same order.
            String xz = "";
            for (int i = 0; i < checkBoxes.size(); i++) {
                CheckBox checkBox = checkBoxes.get(i);
                if (checkBox.isChecked()) {
                    String tag = checkBox.getTag().toString();
                    xz += tag;
                    // Outside type 5, each ticked box is re-marked right or wrong depending on
                    // whether getDa() contains its letter.
                    if (type != 5) {
                        if (subject.getDa().indexOf(tag) > -1) {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_y);
                        } else {
                            checkBox.setButtonDrawable(R.mipmap.btn_radio_n);
                        }
                    }
                }
            }
            subject.setXz(xz);
            // A wrong answer opens the explanation and stays on the page, and a fully correct one
            // moves on after the delay; type 5 moves on through the switch below whatever the
            // result.
            if (type != 5 && !subject.getDa().equals(xz)) {
                jx_layout.setVisibility(View.VISIBLE);
            }
            if (type != 5 && subject.getDa().equals(xz)) {
                nextPage();
            }
            // Types 1 to 4 save the attempt; other types save nothing here.
            switch (type) {
                case 1:
                    savePractice();
                    break;
                case 2:
                    savePractice();
                    break;
                case 3:
                    savePractice();
                    break;
                case 4:
                    savePractice();
                    break;
                case 5://考试
                    nextPage();
                    break;
            }
            // Disabling the button and locking the rows stops a second confirm on the same
            // question.
            confirm_button.setEnabled(false);
            forbid();
        }
    }

    /**
     * 下一页
     */
    Handler nextPageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs on the looper the handler was created with, not on the worker thread
            // started by nextPage.
            callBack.nextPage();
        }
    };

    /**
     * Each call starts its own thread, which sleeps 500 ms and then posts one message, so the
     * right/wrong mark stays on screen briefly before the page changes. If the sleep is
     * interrupted, the message is not sent and the page turn is dropped.
     */
    private void nextPage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    nextPageHandler.sendMessage(new Message());
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Fires on every change of check state, including unchecking; isRight and answer are fixed for
     * each row when getItem builds it.
     */
    public class onCheckOnListener implements CompoundButton.OnCheckedChangeListener {
        //选项是否正确
        private boolean isRight;
        //用户答案
        private String answer;

        public onCheckOnListener(boolean isRight, String answer) {
            this.isRight = isRight;
            this.answer = answer;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (type == 5) {//考试模式
                // Single-answer exam: the first change locks all rows, keeps only the first stored
                // selection, and advances whether or not the pick is right.
                if (!subject.getTx().equals("3")) {//不是多选题
                    forbid();
                    if (subject.getXz() == null || "".equals(subject.getXz())) {
                        subject.setXz(answer);
                    }
                    nextPage();
                } else {
                    multiSelection();
                }
            } else {//其他模式
                if (!subject.getTx().equals("3")) {//不是多选题
                    // Only the first answer is stored and saved; once a selection exists, later
                    // changes do not overwrite it.
                    if (subject.getXz() == null || "".equals(subject.getXz())) {
                        subject.setXz(answer);
                        //如果没有做过，需要保存到Lx表
                        switch (type) {
                            case 1:
                                savePractice();
                                break;
                            case 2:
                                savePractice();
                                break;
                            case 3:
                                savePractice();
                                break;
                            case 4:
                                savePractice();
                                break;
                        }
                    }
                    // A right pick advances after the delay, and a wrong one opens the explanation
                    // and stays on the page; the rows are locked either way.
                    if (isRight) {//正确
                        forbid();
                        nextPage();
                    } else {//错误
                        jx_layout.setVisibility(View.VISIBLE);
                        forbid();
                    }
                } else {//多选题
                    // For multi-select, a tick only updates the confirm button; grading waits for
                    // onClick.
                    multiSelection();
                }
            }
        }
    }
}
