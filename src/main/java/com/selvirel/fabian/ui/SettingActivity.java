/*
 * Offers two settings rows that each open a confirmation dialog before wiping stored records: one
 * clears practice records, the other clears exam records. onClick passes a type code to dialog,
 * and the confirm button switches on that code to run clear or exam. The dialog builder is kept in
 * a field so that the button listeners created inside dialog can dismiss it.
 */
package com.selvirel.fabian.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.utils.SharedUtils;
import com.selvirel.fabian.ui.view.TopBar;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout clear_layout,exam_layout;
    TopBar topBar;
    NiftyDialogBuilder dialogBuilder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView(){
        topBar= findViewById(R.id.topbar);
        clear_layout= findViewById(R.id.clear_layout);
        exam_layout= findViewById(R.id.exam_layout);
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
        clear_layout.setOnClickListener(this);
        exam_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_layout:
                dialog("提示","是否清除所有练习记录吗？","确定","再想想",true,1);
                break;
            case R.id.exam_layout:
                dialog("提示","是否清除所有考试记录吗？","确定","再想想",true,2);
                break;
        }
    }

    /**
     * isCheck controls both whether touching outside cancels the dialog and whether the second
     * button is added; both callers pass true.
     */
    private void dialog(String title,String text,String button1,String button2,boolean isCheck,final int type) {
        // The builder is fetched again on every click and configured from scratch, with the chosen
        // effect playing over 700 ms.
        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        Effectstype effectstype = Effectstype.RotateBottom;
        dialogBuilder
                .withTitle(title)
                .withTitleColor("#000000")
                .withDividerColor("#11000000")
                .withMessage(text)
                .withMessageColor("#000000")
                .withDialogColor("#FFFFFFFF")
                .isCancelableOnTouchOutside(isCheck)
                .withDuration(700)
                .withEffect(effectstype)
                .withButton1Text(button1)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        // Type 1 runs clear and type 2 runs exam; any other code only closes the
                        // dialog.
                        switch (type){
                            case 1:
                                clear();
                                break;
                            case 2:
                                exam();
                                break;
                        }

                    }
                });
        if (isCheck) {
            dialogBuilder
                    .withButton2Text(button2)
                    .setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second button only closes the dialog and leaves all records
                            // untouched.
                            dialogBuilder.dismiss();

                        }
                    });
        }
        dialogBuilder.show();

    }
    /**
     * Practice records are deleted from the database, the values kept through SharedUtils are
     * cleared, and a long toast confirms.
     */
    private void clear(){
        new SubjectService().deleteAllLx();
        SharedUtils.clear(getApplication());
        Toast.makeText(getApplication(),"练习记录清理完成",Toast.LENGTH_LONG).show();
    }
    /**
     * Exam records are removed in two deletions, deleteKs then deleteAllKsItem, each through its
     * own SubjectService instance.
     */
    private void exam(){
        new SubjectService().deleteKs();
        new SubjectService().deleteAllKsItem();
        Toast.makeText(getApplication(),"考试记录清理完成",Toast.LENGTH_LONG).show();
    }
}
