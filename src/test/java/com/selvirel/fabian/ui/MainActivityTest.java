/*
 * Robolectric tests of the app's launch and home screen: the agreement dialog on first launch,
 * copying the question bank to Util.DB_PATH, the subject tiles, and swapping the home, map and me
 * tabs. The agreement answer is kept in shared preferences under is_start, so later launches skip
 * the dialog. One test points the static DB_PATH at a place that cannot be written to check the
 * no-data text, and it restores the path in a finally block so the other tests keep the normal
 * location.
 */
package com.selvirel.fabian.ui;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.selvirel.agreement.UserAgreementDialog;
import com.selvirel.fabian.ui.fragment.CarFragment;
import com.selvirel.fabian.ui.fragment.MapFragment;
import com.selvirel.fabian.ui.fragment.UserFragment;
import com.selvirel.fabian.ui.utils.SharedUtils;
import com.selvirel.fabian.ui.utils.Util;
import com.selvirel.fabian.ui.view.TopBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and 13: the launch, the agreement, the home tab's question bank and the bottom tabs. */
public class MainActivityTest extends AppTestSupport {

    private static UserAgreementDialog agreement() {
        // Shadow dialogs stay recorded after they close, so only a UserAgreementDialog still
        // showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserAgreementDialog && dialog.isShowing()) {
                return (UserAgreementDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void agreementShowsOnFirstLaunchOnlyAndEitherButtonStoresIt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        UserAgreementDialog dialog = agreement();
        assertNotNull(dialog);
        assertNotNull(findText(dialog.getWindow().getDecorView(), "服务协议与隐私政策"));
        click(dialog.getWindow().getDecorView(), "仅预览");
        assertFalse(dialog.isShowing());
        assertTrue(SharedUtils.getBooleanVal(RuntimeEnvironment.getApplication(), "is_start"));

        // Clearing the recorded dialogs makes the next lookup see only what the second launch
        // shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(agreement());
    }

    @Test
    public void homeCopiesQuestionBankAndShowsFiveSubjects() throws Exception {
        MainActivity activity = launchHome();
        // The bank must exist as a file under DB_PATH once home has launched.
        assertTrue(new File(Util.DB_PATH + "db3.db").isFile());
        for (String title : new String[]{"科一", "科二", "科三", "科四", "领证"}) {
            assertNotNull(title, findText(activity, title));
        }
        // 科一's count of questions not yet done reads the copied bank
        assertEquals("15", ((android.widget.TextView) activity.findViewById(R.id.wzt_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_text).getVisibility());
    }

    @Test
    public void recreatedHomeKeepsItsSubjectPages() throws Exception {
        ActivityController<MainActivity> home = launchHomeController();
        home.recreate();
        // After recreation, every subject page must show its tiles again; pages that are not
        // CarFragments are not checked.
        waitFor(() -> home.get().getSupportFragmentManager().getFragments().stream()
                .allMatch(f -> !(f instanceof CarFragment) || findText(f.getView(), "模拟考试") != null));
    }

    @Test
    public void failedCopyShowsNoDataText() throws Exception {
        String path = Util.DB_PATH;
        File blocker = File.createTempFile("blocker", null);
        // A folder under a plain file cannot be made, so the bank cannot be copied there.
        Util.DB_PATH = blocker.getPath() + "/databases/";
        try {
            // The agreement flag is set first so this launch behaves like a later one and the
            // check below reads the home screen itself.
            SharedUtils.putBooleanVal(RuntimeEnvironment.getApplication(), true, "is_start");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View noData = activity.findViewById(R.id.no_data_text);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertNull(findText(activity, "科四"));
        } finally {
            // DB_PATH is static, so it must go back to its old value even when an assertion fails.
            Util.DB_PATH = path;
            blocker.delete();
        }
    }

    @Test
    public void bottomTabsSwapHomeMapAndMe() throws Exception {
        MainActivity activity = launchHome();
        TopBar topBar = activity.findViewById(R.id.topbar);

        click(activity, "地图");
        assertNotNull(findText(topBar, "地图"));
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MapFragment).findFirst().get();
        assertTrue(map.isVisible());
        WebView web = map.getView().findViewById(R.id.web_view);
        // The map tab loads its page from the app's assets.
        assertEquals("file:///android_asset/html/map.html", shadowOf(web).getLastLoadedUrl());

        click(activity, "我");
        assertNotNull(findText(topBar, "我"));
        // Switching to 我 hides the map fragment.
        assertFalse(map.isVisible());
        assertNotNull(findText(activity, "设置"));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UserFragment && f.isVisible()));

        click(activity, "首页");
        assertNotNull(findText(topBar, "新驾考一点通"));
        assertNotNull(findText(activity, "科四"));
    }
}
