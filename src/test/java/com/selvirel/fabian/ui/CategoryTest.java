/*
 * Robolectric UI tests that drive the app from the home screen into its category screens and check
 * what each one shows and passes on. Each test launches the home activity, clicks a tile of a
 * subject page, takes the activity that opens, and checks its intent extras, title, question ids
 * or list rows against the bundled question bank. The static helpers read text out of views so the
 * assertions can compare plain strings and lists. The tests cover the type grid, the
 * special-practice tree, the knowledge-point chips and popup, the hand-signal list, and the
 * light-simulation tabs with speech.
 */
package com.selvirel.fabian.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.fabian.ui.entity.Subject;
import com.selvirel.fabian.ui.fragment.Car1Fragment;
import com.selvirel.fabian.ui.fragment.Car3Fragment;
import com.selvirel.fabian.ui.fragment.Car4Fragment;
import com.selvirel.fabian.ui.view.FlowViewGroup;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 8, 9 and 11: categories, the special-practice tree, knowledge points, hand signals, lights. */
public class CategoryTest extends AppTestSupport {

    /**
     * Returns the question ids in the order the activity holds them, so an assertion also checks
     * the order of the list.
     */
    private static List<String> ids(ContentActivity content) {
        return content.subjectList.stream().map(Subject::getBaseID).collect(Collectors.toList());
    }

    /**
     * Looks only inside the top bar, so the same label elsewhere on screen does not pass as the
     * title.
     */
    private static void assertTitle(Activity activity, String title) {
        assertNotNull(title, findText(activity.findViewById(R.id.topbar), title));
    }

    /** The count shown beside a tree child. */
    private static String count(Activity tree, String child) {
        // Goes from the child's label up to its row, because the count sits in a sibling view of
        // that row; the child must already be visible or the lookup has nothing to climb from.
        View row = (View) findText(tree, child).getParent();
        return ((TextView) row.findViewById(R.id.tree_child_num)).getText().toString();
    }

    /** The text each row of the list binds into textId. */
    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Asks the adapter for a fresh view at each position with no view to reuse, so every row
        // is read whether or not the ListView has laid it out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void categoryGridOpensJudgementPractice() throws Exception {
        MainActivity home = launchHome();
        // 科一 and 科四 have their own type grids, so the same tile is opened from both pages and
        // their labels are compared.
        click(subject(home, "科一", Car1Fragment.class), "分类练习");
        TypeActivity types = next(home);
        for (String label : new String[]{"图片题", "判断题", "选择题", "更多分类"}) {
            assertNotNull(label, findText(types, label));
        }
        click(types, "判断题");
        ContentActivity judge = next(types);
        // The type and speId extras are what the opened practice screen receives, so they are
        // checked with the list it shows.
        assertEquals(12, judge.getIntent().getIntExtra("type", 0));
        assertEquals("301", judge.getIntent().getStringExtra("speId"));
        assertTitle(judge, "判断题");
        // Seven judgement questions of the 15 in the 科一 bank, in id order.
        assertEquals(Arrays.asList("kmy001", "kmy002", "kmy003", "kmy004", "kmy005", "kmy006", "kmy007"), ids(judge));

        click(subject(home, "科四", Car4Fragment.class), "分类练习");
        TypeActivity four = next(home);
        for (String label : new String[]{"图片题", "判断题", "单选题", "多选题", "动画题", "更多分类"}) {
            assertNotNull(label, findText(four, label));
        }
        // The 科四 grid splits choices into single and multiple choice, so the combined label must
        // be absent.
        assertNull(findText(four, "选择题"));
    }

    @Test
    public void specialTreeExpandsGroupsAndOpensChildPractice() throws Exception {
        MainActivity home = launchHome();
        click(subject(home, "科一", Car1Fragment.class), "分类练习");
        TypeActivity types = next(home);
        click(types, "更多分类");
        SpecialActivity tree = next(types);
        assertTitle(tree, "科目一 专项练习");
        for (String group : new String[]{"按知识点", "按难度", "按题型", "按图片", "按答案", "按已做未做"}) {
            assertNotNull(group, findText(tree, group));
        }
        // Groups start collapsed: a child such as 困难 appears only once its group is clicked.
        assertNull(findText(tree, "困难"));

        click(tree, "按难度");
        // The easy and hard counts, 3 and 4, come straight from the bank; the hard list opened
        // below holds those same 4 ids.
        assertEquals("3题", count(tree, "简单"));
        assertEquals("4题", count(tree, "困难"));
        click(tree, "困难");
        ContentActivity hard = next(tree);
        assertEquals("105", hard.getIntent().getStringExtra("speId"));
        assertTitle(hard, "专项练习");
        assertEquals(Arrays.asList("kmy007", "kmy009", "kmy011", "kmy015"), ids(hard));

        click(tree, "按知识点");
        assertEquals("2题", count(tree, "事故处理与法律责任"));
        // Subject one has no animated questions, so no child of that name appears once the 题型
        // group is open.
        assertNull(findText(tree, "动画题"));
        click(tree, "事故处理与法律责任");
        ContentActivity point = next(tree);
        assertEquals("204", point.getIntent().getStringExtra("speId"));
        assertEquals(Arrays.asList("kmy005", "kmy013"), ids(point));

        click(tree, "按题型");
        assertNotNull(findText(tree, "单选题"));
        assertNull(findText(tree, "多选题"));
        click(tree, "按已做未做");
        // Nothing has been answered in a fresh install, so all 15 questions count as not done.
        assertEquals("0题", count(tree, "已做题"));
        assertEquals("15题", count(tree, "未做题"));
    }

    @Test
    public void knowledgePointChipsShowIntroPopup() throws Exception {
        MainActivity home = launchHome();
        click(subject(home, "科一", Car1Fragment.class), "知识点");
        PointActivity points = next(home);
        assertEquals("kmy", points.getIntent().getStringExtra("km"));
        FlowViewGroup chips = points.findViewById(R.id.flow_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            names.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        // The size check comes before the set comparison because a set would hide a duplicated
        // chip; 11 labels and 11 distinct names rule that out.
        assertEquals(11, names.size());
        assertEquals(new HashSet<>(Arrays.asList("交通信号灯", "交通标志", "交通标线", "交警手势", "机动车限速",
                "超车规定", "会车规定", "停车规定", "驾驶证申领", "实习期", "记分制度")), new HashSet<>(names));

        click(chips, "实习期");
        // The popup is the latest view added to the window manager, so the last entry of the
        // shadow's view list is the one holding the WebView.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(points.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        WebView web = windows.get(windows.size() - 1).findViewById(R.id.web_view);
        assertNotNull(web);
        assertEquals("<p>初次申领驾驶证后的12个月为实习期。实习期内驾驶机动车，应当在车身后部粘贴或者悬挂统一式样的实习标志。</p>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void gestureListShowsEightSignals() throws Exception {
        MainActivity home = launchHome();
        click(subject(home, "科一", Car1Fragment.class), "交警手势");
        GestureActivity gestures = next(home);
        assertTitle(gestures, "交警手势");
        ListView list = gestures.findViewById(R.id.gesture_list);
        assertNotNull(findText(list, "停止"));
        // The names must appear in this exact order, one row per signal.
        assertEquals(Arrays.asList("停止", "直行", "左转弯", "左转弯待转", "右转弯", "变道", "减速慢行", "示意车辆靠边停车"),
                rows(list, R.id.gesture_name));
        // Every one of the eight rows has a description, so none may be empty.
        assertEquals(8, rows(list, R.id.gesture_desc).stream().filter(d -> !d.isEmpty()).count());
    }

    @Test
    public void lightSimulationTabsListPromptsAndSpeak() throws Exception {
        MainActivity home = launchHome();
        View three = subject(home, "科三", Car3Fragment.class);
        click(three, "灯光模拟");
        LightActivity lights = next(home);
        for (String tab : new String[]{"新规灯光", "灯光操作", "语音模拟"}) {
            assertNotNull(tab, findText(lights, tab));
        }
        // Opened from the 灯光模拟 tile, the pager starts on the first tab, and the fragments list
        // index matches the pager item.
        assertEquals(0, lights.view_pager.getCurrentItem());
        ListView first = lights.fragments.get(0).getView().findViewById(R.id.light_list);
        assertEquals(8, first.getAdapter().getCount());
        assertEquals("进入照明良好的道路", rows(first, R.id.light_prompt).get(0));
        click(lights, "灯光操作");
        assertEquals(1, lights.view_pager.getCurrentItem());
        ListView second = lights.fragments.get(1).getView().findViewById(R.id.light_list);
        assertEquals("请开启前照灯", rows(second, R.id.light_prompt).get(0));
        assertEquals("近光灯", rows(second, R.id.light_operation).get(0));

        // The 语音模拟 tile opens a new LightActivity that starts on the third tab instead of the
        // first.
        click(three, "语音模拟");
        LightActivity voice = next(home);
        assertEquals(2, voice.view_pager.getCurrentItem());
        ListView prompts = voice.fragments.get(2).getView().findViewById(R.id.light_list);
        assertNotNull(findText(prompts, "夜间会车"));
        // Clicking the fourth row must speak its prompt; the assertion reads the last text given
        // to the most recent TextToSpeech instance.
        prompts.performItemClick(prompts.getChildAt(3), 3, 3);
        assertEquals("夜间会车", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
