/*
 * Robolectric UI tests for the mock exam: starting it from a subject page, answering questions,
 * handing in by button or by timeout, and reading the score, answer sheet, review pages and exam
 * records that result. Helpers turn a question's stored answer into the option rows to click, so a
 * test can answer right or wrong without knowing each question. A private countdown field is set
 * by reflection to make the timer run out at once. expectedSheet and sheet encode the answer sheet
 * as one character per bank question, so the sheet drawn after hand-in can be compared with what
 * was answered.
 */
package com.selvirel.fabian.ui;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.fabian.ui.entity.Subject;
import com.selvirel.fabian.ui.fragment.Car1Fragment;
import com.selvirel.fabian.ui.fragment.Car4Fragment;
import com.selvirel.fabian.ui.utils.Util;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: the mock exam, its hand-in, score, answer sheet and review, and the exam records. */
public class ExamTest extends AppTestSupport {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The short settle gives the exam time to build its pages before a test reads subjectList or
     * fragments.
     */
    private static ContentActivity startExam(MainActivity home, Class<? extends Fragment> car) throws Exception {
        click(tab(home, car).getView(), "模拟考试");
        ContentActivity exam = next(home);
        settle(300);
        return exam;
    }

    /** Answers the current page right or wrong, as its question says, and waits for the page turn. */
    private static void answer(ContentActivity exam, boolean right) throws Exception {
        int page = exam.page;
        Subject s = exam.subjectList.get(page - 1);
        String da = s.getDa(), picks;
        // For a judgement question, row 0 is 正确 and row 1 the other one; for example, with da 正确
        // and right false, the comparison is false, so row 1 is picked.
        if ("1".equals(s.getTx())) {
            picks = right == "正确".equals(da) ? "0" : "1";
        } else if (right) {
            // A right answer maps letters to row indexes, for example ABC to 012, one click per
            // letter.
            picks = da.replace('A', '0').replace('B', '1').replace('C', '2').replace('D', '3');
        } else {
            // A wrong answer ticks rows 0 and 1 on a multiple-choice question, and on a single
            // choice picks B when the answer is A and A otherwise.
            picks = "3".equals(s.getTx()) ? "01" : "A".equals(da) ? "1" : "0";
        }
        View view = exam.fragments.get(page - 1).getView();
        ViewGroup rows = view.findViewById(R.id.answer_layout);
        // The click goes to the anser_layout inside each option row, as spelled in the layout ids.
        for (char pick : picks.toCharArray()) {
            rows.getChildAt(pick - '0').findViewById(R.id.anser_layout).performClick();
        }
        if ("3".equals(s.getTx())) {
            view.findViewById(R.id.confirm_button).performClick();
        }
        // Each answer must move the exam to the next page before the helper returns, so
        // consecutive calls answer consecutive questions.
        waitFor(() -> exam.page == page + 1);
    }

    private static TestResultActivity handIn(ContentActivity exam) throws Exception {
        // Handing in asks for confirmation in a dialog; after 交卷 the exam must finish and the
        // result screen follows.
        exam.findViewById(R.id.bottom_hand_over_layout).performClick();
        click(shownDialog().getWindow().getDecorView(), "交卷");
        assertTrue(exam.isFinishing());
        return next(exam);
    }

    /** Leaves the countdown one second to run. */
    private static void lastSecond(ContentActivity exam) throws Exception {
        // The remaining time lives in a private int field, so reflection sets it to 1 and the next
        // tick brings the countdown to 0.
        Field end = ContentActivity.class.getDeclaredField("end");
        end.setAccessible(true);
        end.setInt(exam, 1);
    }

    /** Lets the countdown's next tick reach 0. */
    private static View runOut(ContentActivity exam) throws Exception {
        lastSecond(exam);
        // The dialog only appears once a tick has passed, so the helper waits for it and then
        // returns its window for clicking.
        waitFor(() -> shownDialog() != null);
        return shownDialog().getWindow().getDecorView();
    }

    private static int cell(Subject s) {
        // The id's digits after its three-letter prefix give the grid cell, for example kmy009
        // gives 9 - 1 = 8.
        return Integer.parseInt(s.getBaseID().substring(3)) - 1;
    }

    /** The sheet the exam should leave, in bank order: G right, R wrong, . unanswered. */
    private static String expectedSheet(ContentActivity exam) {
        // One dot for each of the 15 questions; a question with no saved choice in Xz stays
        // unanswered.
        char[] cells = "...............".toCharArray();
        for (Subject s : exam.subjectList) {
            if (s.getXz() != null) {
                cells[cell(s)] = s.getDa().equals(s.getXz()) ? 'G' : 'R';
            }
        }
        return new String(cells);
    }

    private static String sheet(TestDetailActivity detail) {
        GridView grid = detail.findViewById(R.id.grdview);
        StringBuilder sheet = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View view = grid.getAdapter().getView(i, null, grid);
            assertEquals(String.valueOf(i + 1), ((TextView) view).getText().toString());
            int c = ((ColorDrawable) view.getBackground()).getColor();
            // Any colour other than the three sheet colours becomes a question mark, so an
            // unexpected cell fails the comparison instead of passing as one of them.
            sheet.append(c == Color.parseColor("#4CAF50") ? 'G' : c == Color.parseColor("#F44336") ? 'R'
                    : c == Color.parseColor("#EEEEEE") ? '.' : '?');
        }
        return sheet.toString();
    }

    @Test
    public void mockExamScoresRightAnswersAndShowsSheetAndReview() throws Exception {
        ContentActivity exam = startExam(launchHome(), Car1Fragment.class);
        assertNotNull(findText(exam, "模拟考试"));
        assertEquals(15, exam.subjectList.size());
        TextView time = exam.findViewById(R.id.bottom_time_text);
        String start = time.getText().toString();
        // The clock may already have ticked by the time it is read, so any start from 44:50 to
        // 45:00 is accepted.
        assertTrue(start, start.equals("45:00") || start.startsWith("44:5"));
        answer(exam, true);
        answer(exam, false);
        answer(exam, true);
        // Times of the same mm:ss form compare as strings in time order, so a smaller string means
        // the countdown has moved.
        waitFor(() -> time.getText().toString().compareTo(start) < 0);
        Subject wrong = exam.subjectList.get(1);
        String sheet = expectedSheet(exam);

        TestResultActivity result = handIn(exam);
        // Two of the three answers are right and the test expects 2, one point per right answer in
        // 科目一.
        assertEquals("2", text(result.getWindow().getDecorView(), R.id.fen_text));
        assertEquals("科目一", text(result.getWindow().getDecorView(), R.id.km_text));
        click(result, "查看试卷");
        TestDetailActivity detail = next(result);
        assertNotNull(findText(detail, "2分"));
        assertEquals(sheet, sheet(detail));

        GridView grid = detail.findViewById(R.id.grdview);
        int w = cell(wrong);
        // Clicking the wrong question's cell must open the review on that same page, checked by
        // the pager item below.
        grid.performItemClick(grid.getAdapter().getView(w, null, grid), w, w);
        ContentActivity review = next(detail);
        waitFor(() -> review.view_pager.getCurrentItem() == w);
        assertNotNull(findText(review, "考题回顾"));
        assertEquals(wrong.getBaseID(), review.subjectList.get(w).getBaseID());
        View page = review.fragments.get(w).getView();
        assertEquals(wrong.getTm().split("<br/>")[0], text(page, R.id.question_text));
        ViewGroup rows = page.findViewById(R.id.answer_layout);
        // The chosen row is 0 or 1 for a judgement and the first chosen letter's index otherwise,
        // for example C gives 2.
        int chosen = "1".equals(wrong.getTx()) ? ("正确".equals(wrong.getXz()) ? 0 : 1) : wrong.getXz().charAt(0) - 'A';
        CheckBox box = rows.getChildAt(chosen).findViewById(R.id.check_box);
        assertEquals(R.mipmap.btn_radio_n, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, page.findViewById(R.id.jx_layout).getVisibility());
    }

    @Test
    public void examIsHandedInWhenTimeRunsOut() throws Exception {
        ContentActivity exam = startExam(launchHome(), Car1Fragment.class);
        answer(exam, true);
        View dialog = runOut(exam);
        // The clock is shown at zero when the time-out dialog appears.
        assertEquals("00:00", text(exam.getWindow().getDecorView(), R.id.bottom_time_text));
        assertNotNull(findText(dialog, "已到考试时间，请交卷"));
        assertNull(findText(dialog, "取消"));
        assertFalse(shadowOf(shownDialog()).isCancelableOnTouchOutside());
        click(dialog, "交卷");
        TestResultActivity result = next(exam);
        assertEquals("1", text(result.getWindow().getDecorView(), R.id.fen_text));
    }

    @Test
    public void leavingTheExamStopsItsCountdown() throws Exception {
        ContentActivity exam = startExam(launchHome(), Car1Fragment.class);
        exam.onBackPressed();
        // After leaving, the countdown is set to one second and given 1500 ms; no dialog may
        // appear, so the timer no longer runs.
        lastSecond(exam);
        settle(1500);
        assertNull(shownDialog());
    }

    @Test
    public void reviewHidesTheAnalysisOfUnansweredQuestions() throws Exception {
        TestResultActivity result = handIn(startExam(launchHome(), Car1Fragment.class));
        click(result, "查看试卷");
        TestDetailActivity detail = next(result);
        GridView grid = detail.findViewById(R.id.grdview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ContentActivity review = next(detail);
        settle(300);
        // Nothing was answered, so the first question's analysis stays hidden in the review.
        assertEquals(View.GONE, review.fragments.get(0).getView().findViewById(R.id.jx_layout).getVisibility());
    }

    @Test
    public void subjectFourScoresTwoPointsPerRightAnswer() throws Exception {
        MainActivity home = launchHome();
        // The GIF question cannot be drawn under Robolectric, so this exam is drawn from the other 15.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Util.DB_PATH + "db3.db", null, 0);
        db.delete("tb_subject", "BaseID = ?", new String[]{"kms016"});
        db.close();
        click(home, "科四");
        ContentActivity exam = startExam(home, Car4Fragment.class);
        answer(exam, true);
        answer(exam, false);
        answer(exam, true);
        TestResultActivity result = handIn(exam);
        // Two right answers give 4, two points each in 科目四.
        assertEquals("4", text(result.getWindow().getDecorView(), R.id.fen_text));
        assertEquals("科目四", text(result.getWindow().getDecorView(), R.id.km_text));
    }

    @Test
    public void recordsListNewestFirstAndOpenTheirSheets() throws Exception {
        MainActivity home = launchHome();
        ContentActivity exam = startExam(home, Car1Fragment.class);
        answer(exam, true);
        answer(exam, true);
        String best = expectedSheet(exam);
        handIn(exam);
        settle(1100); // records are timed to the second
        exam = startExam(home, Car1Fragment.class);
        answer(exam, true);
        String last = expectedSheet(exam);
        // The second exam is handed in from the time-out dialog, so its record shows the full
        // 45:00 as time used.
        click(runOut(exam), "交卷");

        home = launchHome(); // the home tiles are read again when it shows
        View tab = tab(home, Car1Fragment.class).getView();
        // The home tiles show the best score, 2, and the number of exams taken, 2.
        assertEquals("2", text(tab, R.id.zhcj_text));
        assertEquals("2", text(tab, R.id.kscs_text));
        click(tab, "考试次数");
        TestListActivity records = next(home);
        ListView list = records.findViewById(R.id.data_list);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list), older = list.getAdapter().getView(1, null, list);
        assertEquals("1分", text(newest, R.id.fraction_text));
        // The first exam was handed in within seconds, so its time matches 00 minutes, while the
        // one that timed out shows 45:00.
        assertEquals("用时：45:00", text(newest, R.id.use_text));
        assertEquals("2分", text(older, R.id.fraction_text));
        assertTrue(text(older, R.id.use_text).matches("用时：00:\\d\\d"));
        // Titles compare in time order, so the newest record's title is the larger string.
        assertTrue(text(newest, R.id.title_text).compareTo(text(older, R.id.title_text)) > 0);

        list.performItemClick(newest, 0, 0);
        TestDetailActivity detail = next(records);
        assertNotNull(findText(detail, "1分"));
        assertEquals(last, sheet(detail));

        click(tab, "最好成绩");
        detail = next(home);
        assertNotNull(findText(detail, "2分"));
        assertEquals(best, sheet(detail));
    }
}
