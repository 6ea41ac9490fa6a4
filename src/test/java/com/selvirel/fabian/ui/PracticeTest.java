/*
 * Robolectric tests of practice in ContentActivity: the count and score figures on the 科一 and 科四
 * pages, sequential practice with its answer display, jumping and remembered page, the lists for
 * wrong, done, undone and random questions, favourites, and the multiple-choice confirm. The
 * helpers open a practice tile, find the page under the pager's current item, tap option rows,
 * read the n/total counter and jump through the number popup. Exam records are written straight
 * through SubjectService so the figures can be checked without sitting exams.
 */
package com.selvirel.fabian.ui;

import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selvirel.fabian.ui.db.SubjectService;
import com.selvirel.fabian.ui.entity.Ks;
import com.selvirel.fabian.ui.entity.Subject;
import com.selvirel.fabian.ui.fragment.Car1Fragment;
import com.selvirel.fabian.ui.fragment.Car4Fragment;
import com.selvirel.fabian.ui.fragment.ItemFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: the 科一 / 科四 figures and practice in ContentActivity, with the multiple-choice confirm. */
public class PracticeTest extends AppTestSupport {

    private static ContentActivity open(MainActivity home, Class<? extends Fragment> type, String tile)
            throws InterruptedException {
        click(tab(home, type).getView(), tile);
        ContentActivity activity = next(home);
        settle(500); // the saved page is restored after 200 ms
        return activity;
    }

    private static View page(ContentActivity a) {
        // The fragments list is indexed like the pager, so the current item gives the visible
        // question's view.
        return ((ItemFragment) a.fragments.get(a.view_pager.getCurrentItem())).getView();
    }

    /**
     * Taps the option row at the given index directly, 0 being the first option shown.
     */
    private static void tap(ContentActivity a, int option) {
        ((ViewGroup) page(a).findViewById(R.id.answer_layout)).getChildAt(option).performClick();
    }

    private static String num(ContentActivity a) {
        return ((TextView) a.findViewById(R.id.bottom_num_text)).getText().toString();
    }

    private static List<String> ids(List<Subject> subjects) {
        return subjects.stream().map(Subject::getBaseID).collect(Collectors.toList());
    }

    private static void jump(ContentActivity a, int number) {
        a.findViewById(R.id.bottom_num_layout).performClick();
        // The number grid opens in a popup window; its cell count must equal the question count,
        // and picking the number's cell, 9 at position 8, must close the popup and set the counter
        // to 9/15.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.grdview);
        assertEquals(a.subjectList.size(), grid.getCount());
        grid.performItemClick(null, number - 1, number - 1);
        assertFalse(popup.isShowing());
        assertEquals(number + "/" + a.subjectList.size(), num(a));
    }

    private static void saveExams(String km, int... scores) {
        // Each score becomes one exam record with a random id without dashes and a use time of
        // 600, for the subject given by km.
        for (int fs : scores) {
            Ks ks = new Ks();
            ks.setId(UUID.randomUUID().toString().replace("-", ""));
            ks.setCreateTime("2024-05-01 10:00:00");
            ks.setTikuID(km);
            ks.setFs(fs);
            ks.setUseTime(600);
            new SubjectService().saveKs(ks);
        }
    }

    private static List<String> figures(Fragment f) {
        List<String> texts = new ArrayList<>();
        // Reads, in this order, not done, wrong, done, best score, exam count, average and pass
        // rate.
        for (int id : new int[]{R.id.wzt_text, R.id.ct_text, R.id.yzt_text,
                R.id.zhcj_text, R.id.kscs_text, R.id.avg_text, R.id.hgl_text}) {
            texts.add(((TextView) f.getView().findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void subjectTabsShowPracticeCountsAndExamFigures() throws Exception {
        MainActivity home = launchHome();
        ContentActivity practice = open(home, Car1Fragment.class, "顺序练习");
        tap(practice, 0); // kmy001: 正确 is right
        waitFor(() -> "2/15".equals(num(practice)));
        tap(practice, 0); // kmy002: 正确 is wrong
        saveExams("kmy", 95, 90, 80);
        saveExams("kms", 100, 70);

        // Stopping and starting home makes the subject pages read their figures again.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnStart(home);
        // Two of 15 questions done with one wrong leaves 13 not done; the average of 95, 90 and 80
        // is 265 / 3 with the fraction dropped, 88, and 0.67 is two of three; for 科四, 16 not done,
        // average 170 / 2 = 85, and 0.5 is one of two.
        assertEquals(Arrays.asList("13", "1", "2", "95", "3", "88", "0.67"), figures(tab(home, Car1Fragment.class)));
        click(home, "科四");
        assertEquals(Arrays.asList("16", "0", "0", "100", "2", "85", "0.5"), figures(tab(home, Car4Fragment.class)));
    }

    @Test
    public void sequentialPracticeMovesOnShowsAnalysisJumpsAndRemembersPage() throws Exception {
        MainActivity home = launchHome();
        ContentActivity a = open(home, Car1Fragment.class, "顺序练习");
        // The guide overlay is shown only on the first practice session; the second opening below
        // has no guide view at all.
        assertTrue(a.findViewById(R.id.guide_root).isShown());
        List<String> bank = ids(a.subjectList);
        tap(a, 0); // kmy001 right
        waitFor(() -> "2/15".equals(num(a)));

        jump(a, 9); // kmy009, answer C
        View jx = page(a).findViewById(R.id.jx_layout);
        click(a, "答案");
        assertEquals(View.VISIBLE, jx.getVisibility());
        click(a, "答题");
        assertEquals(View.GONE, jx.getVisibility());
        // A wrong answer keeps the page and shows the analysis, unlike the right answer above that
        // moved to the next question.
        tap(a, 0); // A is wrong
        settle(700);
        assertEquals(View.VISIBLE, jx.getVisibility());
        assertEquals("9/15", num(a));

        ContentActivity again = open(home, Car1Fragment.class, "顺序练习");
        assertEquals("9/15", num(again));
        assertNull(again.findViewById(R.id.guide_root));

        // The done list keeps bank order, and the not-done list is the bank with those two
        // removed, in the same order.
        assertEquals(Arrays.asList("kmy009"), ids(open(home, Car1Fragment.class, "错题").subjectList));
        assertEquals(Arrays.asList("kmy001", "kmy009"), ids(open(home, Car1Fragment.class, "已做题").subjectList));
        List<String> undone = new ArrayList<>(bank);
        undone.removeAll(Arrays.asList("kmy001", "kmy009"));
        assertEquals(undone, ids(open(home, Car1Fragment.class, "未做题").subjectList));
        assertEquals(Arrays.asList("kmy007", "kmy009", "kmy011", "kmy015"),
                ids(open(home, Car1Fragment.class, "易错题").subjectList));
        List<String> random = ids(open(home, Car1Fragment.class, "随机练习").subjectList);
        // Sorting the random list and comparing it with the sequential one relies on the
        // sequential list running in ascending id order; it checks that random practice holds the
        // same questions.
        Collections.sort(random);
        assertEquals(bank, random);
    }

    @Test
    public void favouriteToggleSavesAndRemovesTheQuestion() throws Exception {
        MainActivity home = launchHome();
        // With no wrong questions the list is empty, and clicking 答案 and 收藏 must leave the screen
        // as it was.
        ContentActivity none = open(home, Car1Fragment.class, "错题"); // nothing answered wrong yet
        click(none, "答案");
        click(none, "收藏");
        assertNotNull(findText(none, "答案"));

        ContentActivity a = open(home, Car1Fragment.class, "顺序练习");
        click(a, "收藏");
        assertNotNull(findText(a, "抛弃"));
        // Favouriting kmy001 turns the button into 抛弃 and stores the question; pressing 抛弃 on a
        // later opening removes it.
        assertEquals(Arrays.asList("kmy001"), ids(new SubjectService().getSubjectByCollection("kmy")));

        ContentActivity again = open(home, Car1Fragment.class, "顺序练习");
        click(again, "抛弃");
        assertNotNull(findText(again, "收藏"));
        assertTrue(new SubjectService().getSubjectByCollection("kmy").isEmpty());
    }

    @Test
    public void multipleChoiceConfirmNeedsTwoTicksAndSavesLettersInDisplayOrder() throws Exception {
        MainActivity home = launchHome();
        click(home, "科四");
        ContentActivity a = open(home, Car4Fragment.class, "顺序练习");
        jump(a, 13); // kms013, answer ABC
        Button confirm = page(a).findViewById(R.id.confirm_button);
        // Confirm stays off with none or one tick and turns on at two.
        assertFalse(confirm.isEnabled());
        tap(a, 0);
        assertFalse(confirm.isEnabled());
        tap(a, 1);
        assertTrue(confirm.isEnabled());
        tap(a, 2);
        confirm.performClick();
        waitFor(() -> "14/16".equals(num(a)));

        confirm = page(a).findViewById(R.id.confirm_button); // kms014, answer BCD
        // Ticking D before B still saves BD, letters in display order; the wrong answer keeps page
        // 14, shows the analysis and turns confirm off.
        tap(a, 3);
        tap(a, 1);
        confirm.performClick();
        settle(700);
        assertEquals("14/16", num(a));
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.jx_layout).getVisibility());
        assertFalse(confirm.isEnabled());
        List<Subject> done = new SubjectService().getSubject("kms", null, 4);
        assertEquals(Arrays.asList("kms013", "kms014"), ids(done));
        // Both answered questions come back with their saved choices, ABC and BD.
        assertEquals(Arrays.asList("ABC", "BD"), done.stream().map(Subject::getXz).collect(Collectors.toList()));
    }
}
