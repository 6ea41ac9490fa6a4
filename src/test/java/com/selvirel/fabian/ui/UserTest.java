/*
 * Exercises the 我 tab: questions favourited while practising and opened again from
 * CollectionActivity, and the settings screen that clears practice and exam records. Tests reach
 * each screen by clicking its visible text and take the started activity with next. They check
 * storage directly by counting rows in db3.db tables and reading SharedUtils values. Dialogs are
 * answered through the currently shown one, so the click that opens a dialog must come before
 * answerDialog.
 */
package com.selvirel.fabian.ui;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.fabian.ui.fragment.Car1Fragment;
import com.selvirel.fabian.ui.utils.SharedUtils;
import com.selvirel.fabian.ui.utils.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 15: the 我 tab's favourites and its settings screen. */
public class UserTest extends AppTestSupport {

    /**
     * Opens a practice or exam screen from a tile on the first subject tab, settling so its pages
     * are loaded before the caller touches them.
     */
    private static ContentActivity open(MainActivity home, String tile) throws Exception {
        click(tab(home, Car1Fragment.class).getView(), tile);
        ContentActivity content = next(home);
        settle(300);
        return content;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static long count(String table) {
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE; each call opens its own connection to see what
        // the app wrote, and finally closes it even when the count fails.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Util.DB_PATH + "db3.db", null, 0);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }

    private static void answerDialog(String button) {
        click(shownDialog().getWindow().getDecorView(), button);
    }

    @Test
    public void favouritesListByStemAndOpenOnTheirPage() throws Exception {
        MainActivity home = launchHome();
        ContentActivity practice = open(home, "顺序练习");
        click(practice, "收藏");
        // The pager's items count from zero while page counts from one, so item 8 is page 9, whose
        // question at index 8 is kmy009.
        practice.view_pager.setCurrentItem(8);
        settle(100);
        assertEquals("kmy009", practice.subjectList.get(practice.page - 1).getBaseID());
        click(practice, "收藏");
        assertNotNull(findText(practice, "抛弃"));

        click(home, "我");
        click(home, "科目一收藏");
        CollectionActivity collection = next(home);
        assertNotNull(findText(collection, "我的收藏"));
        ListView list = collection.findViewById(R.id.collection_list);
        // The two favourites are the first page's question and kmy009, and each row shows only the
        // question stem.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(practice.subjectList.get(0).getTm(), text(list.getAdapter().getView(0, null, list)));
        String stem = "在没有道路中心线的城市道路上，机动车最高速度不得超过每小时多少公里？";
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(stem, text(row));

        // Clicking a row finishes the collection screen and opens a ContentActivity on that
        // favourite: row 1 becomes pager item 1, which is page 2.
        list.performItemClick(row, 1, 1);
        assertTrue(collection.isFinishing());
        ContentActivity favourite = next(collection);
        waitFor(() -> favourite.view_pager.getCurrentItem() == 1);
        assertNotNull(findText(favourite, "我的收藏"));
        assertEquals(2, favourite.page);
        assertEquals(stem, text(favourite.fragments.get(1).getView().findViewById(R.id.question_text)));
        assertNotNull(findText(favourite, "抛弃"));
    }

    @Test
    public void settingsClearRecordsOnlyWhenConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = launchHome();
        ContentActivity practice = open(home, "顺序练习");
        ((ViewGroup) practice.fragments.get(0).getView().findViewById(R.id.answer_layout))
                .getChildAt(0).findViewById(R.id.anser_layout).performClick();
        // Answering the first option on page 1 moves to page 2 and stores that position under
        // index_11.
        waitFor(() -> practice.page == 2);
        assertEquals(2, SharedUtils.getIntVal(app, "index_11"));
        ContentActivity exam = open(home, "模拟考试");
        exam.findViewById(R.id.bottom_hand_over_layout).performClick();
        answerDialog("交卷");
        // One practice record and one exam with 15 item rows exist before settings is opened, so
        // each clear is checked against nonzero counts.
        assertEquals(1, count("tb_lx"));
        assertEquals(1, count("tb_ks"));
        assertEquals(15, count("tb_ks_item"));

        click(home, "我");
        click(home, "设置");
        SettingActivity settings = next(home);
        click(settings, "清除练习记录");
        // 再想想 dismisses without clearing, so the tb_lx count stays 1.
        answerDialog("再想想");
        assertEquals(1, count("tb_lx"));
        click(settings, "清除练习记录");
        answerDialog("确定");
        // Confirming clears only tb_lx, leaves tb_ks untouched, and also resets is_start and the
        // index_11 position.
        assertEquals(0, count("tb_lx"));
        assertEquals(1, count("tb_ks"));
        assertEquals("练习记录清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedUtils.getBooleanVal(app, "is_start"));
        assertEquals(0, SharedUtils.getIntVal(app, "index_11"));

        click(settings, "清除考试记录");
        answerDialog("确定");
        // Clearing exams removes both the exam rows and their items.
        assertEquals(0, count("tb_ks"));
        assertEquals(0, count("tb_ks_item"));
        assertEquals("考试记录清理完成", ShadowToast.getTextOfLatestToast());
    }
}
