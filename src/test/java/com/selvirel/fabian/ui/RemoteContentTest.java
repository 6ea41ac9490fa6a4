/*
 * Drives the 科二, 科三 and 领证 pages of MainActivity, and the Util and BBigDecimal helpers behind
 * them, against the content host. Each UI test launches the home activity and opens a subject
 * page. It then follows clicks into the WebActivity, VideoActivity or PlayerActivity that next
 * returns, comparing loaded URLs, intent extras and row texts. Every expected remote URL is built
 * from host(), the content.host system property; one test briefly points it at a closed port and
 * then restores it.
 */
package com.selvirel.fabian.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvirel.fabian.ui.entity.News;
import com.selvirel.fabian.ui.entity.Video;
import com.selvirel.fabian.ui.fragment.Car2Fragment;
import com.selvirel.fabian.ui.fragment.Car3Fragment;
import com.selvirel.fabian.ui.fragment.Car5Fragment;
import com.selvirel.fabian.ui.utils.BBigDecimal;
import com.selvirel.fabian.ui.utils.Util;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10, 12 and 13: 科二, 科三 and 领证 with guide pages, videos and news from the content host. */
public class RemoteContentTest extends AppTestSupport {

    /**
     * The property is read on every call, so while the closed-port check has changed it, this
     * returns the temporary host until the finally block puts the live one back.
     */
    private static String host() {
        return System.getProperty("content.host");
    }

    /** The texts of id in each row of the list, waiting until it holds count rows. */
    private static List<String> rows(View page, int listId, int id, int count) throws InterruptedException {
        ViewGroup list = page.findViewById(listId);
        // Rows are read only once waitFor accepts exactly count children, so a list still being
        // filled is never indexed past its end or read short.
        waitFor(() -> list.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Clicks the tile and returns the page the started WebActivity loaded. */
    private static String guide(View page, String tile, Activity home) {
        click(page, tile);
        WebActivity web = next(home);
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Checks the PlayerActivity started from `from`: its top bar shows the clicked title and its
     * url extra is host() + "/video/" + the file, e.g. kme5.mp4 for 曲线行驶.
     */
    private static PlayerActivity play(View page, String title, Activity from, String video) {
        click(page, title);
        PlayerActivity player = next(from);
        assertNotNull(findText(player.findViewById(R.id.topbar), title));
        assertEquals(host() + "/video/" + video, player.getIntent().getStringExtra("url"));
        return player;
    }

    @Test
    public void subjectTwoShowsGuideVideosAndNews() throws Exception {
        MainActivity home = launchHome();
        View two = subject(home, "科二", Car2Fragment.class);
        assertEquals("file:///android_asset/html/kme_kg.html", guide(two, "科二考规", home));
        assertEquals(Arrays.asList("倒车入库", "侧方停车", "坡道定点停车与起步"), rows(two, R.id.items_layout, R.id.title_txt, 3));

        // The first news title is taken from the list itself so the opened page can be checked for
        // that same title as an h3 heading.
        String news = rows(two, R.id.news_layout, R.id.title_txt, 3).get(0);
        click(two, news);
        WebActivity page = next(home);
        // The news page carries the boolean extra "in" and gets its HTML through
        // loadDataWithBaseURL rather than a URL load, hence the wait until that data is non-null.
        assertTrue(page.getIntent().getBooleanExtra("in", false));
        WebView web = page.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>" + news + "</h3>"));

        // 更多 opens the full list of five videos, a superset of the three rows on the page;
        // playback starts from that VideoActivity, so it is passed as the starting activity.
        click(two, "更多");
        VideoActivity videos = next(home);
        View list = videos.getWindow().getDecorView();
        assertEquals(Arrays.asList("倒车入库", "侧方停车", "坡道定点停车与起步", "直角转弯", "曲线行驶"),
                rows(list, R.id.recyclerView, R.id.title_txt, 5));
        play(list, "曲线行驶", videos, "kme5.mp4");
    }

    @Test
    public void subjectThreeShowsGuideVideosAndNews() throws Exception {
        MainActivity home = launchHome();
        View three = subject(home, "科三", Car3Fragment.class);
        assertEquals("file:///android_asset/html/kms_kg.html", guide(three, "科三考规", home));
        assertEquals(Arrays.asList("上车准备", "起步", "直线行驶", "变更车道"), rows(three, R.id.items_layout, R.id.title_txt, 4));
        assertEquals(3, rows(three, R.id.news_layout, R.id.title_txt, 3).size());
        play(three, "起步", home, "kms2.mp4");
    }

    @Test
    public void licenceShowsSixGuidesAndNewsNewestFirst() throws Exception {
        MainActivity home = launchHome();
        View five = subject(home, "领证", Car5Fragment.class);
        String[][] guides = {{"哪里领证", "lz_lz"}, {"年审时间", "lz_nssj"}, {"驾照挂失", "lz_jzgs"},
                {"驾照换领", "lz_jzhz"}, {"新手上路", "lz_xssl"}, {"驾驶技巧", "lz_jsjq"}};
        for (String[] g : guides) {
            assertEquals("file:///android_asset/html/" + g[1] + ".html", guide(five, g[0], home));
        }
        // On the 领证 page items_layout holds the news: title_txt has the titles and content_txt the
        // dates, which must run newest first.
        assertEquals(Arrays.asList("驾驶证期满换证可网上办理", "冬季考试预约提醒", "驾驶证电子化服务全面推广",
                "实习期驾驶人上高速须知", "科目一理论考试题库更新说明"), rows(five, R.id.items_layout, R.id.title_txt, 5));
        assertEquals(Arrays.asList("2026-12-03", "2026-11-20", "2026-10-08", "2026-09-15", "2026-08-27"),
                rows(five, R.id.items_layout, R.id.content_txt, 5));
    }

    @Test
    public void listsArrivingAfterTheHomeClosesAreDropped() throws Exception {
        // There is no assertion: the test passes as long as list responses landing after the home
        // is destroyed raise nothing during the final settle.
        for (String tab : new String[]{"科一", "科四"}) { // live pages: 科二, then 科三 and 领证
            ActivityController<MainActivity> home = launchHomeController();
            click(home.get(), tab);
            settle(300);
            home.pause().stop().restart(); // the pages fetch their lists again on start
            // The second stop follows the restart, so the pages have just sent fresh requests when
            // the activity is destroyed.
            home.stop().destroy();
            settle(500);
        }
    }

    @Test
    public void remoteListsResolveAgainstHostAndFailedFetchesThrow() throws Exception {
        List<Video> videos = Util.getListVideo(Util.CONTENT_HOST + "/config/kme.xml");
        assertEquals(5, videos.size());
        Video first = videos.get(0);
        assertEquals("倒车入库", first.getTitle());
        assertEquals("看准后视镜中的库角线，慢速倒车，边倒边修正方向。", first.getTsp());
        assertEquals(host() + "/img/kme1.png", first.getImg());
        assertEquals(host() + "/video/kme1.mp4", first.getViedo());
        List<News> news = Util.getLastNews();
        assertEquals(5, news.size());
        assertEquals("冬季考试预约提醒", news.get(1).getTitle());
        assertEquals("2026-11-20", news.get(1).getTsp());
        assertEquals(host() + "/news/news2.html", news.get(1).getUrl());

        // A missing page makes getFileContent return null, while a missing list config makes
        // getListVideo throw.
        assertNull(Util.getFileContent(Util.CONTENT_HOST + "/news/missing.html"));
        try {
            Util.getListVideo(Util.CONTENT_HOST + "/config/missing.xml");
            fail("404 accepted");
        } catch (Exception expected) {
        }
        String live = host();
        int port;
        // Binding port 0 takes a free port, and try-with-resources closes it again, leaving a port
        // with nothing listening, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("content.host", "http://127.0.0.1:" + port);
        try {
            assertNull(Util.getFileContent(Util.CONTENT_HOST + "/news/news1.html"));
            Util.getLastNews();
            fail("closed port accepted");
        } catch (Exception expected) {
        } finally {
            // Restoring the property in finally keeps later tests on the real host even when
            // something in the try fails.
            System.setProperty("content.host", live);
        }
    }

    @Test
    public void timeFormatAndPassRateRounding() {
        // secToTime splits seconds into two-digit minutes and seconds: 2700 gives 45:00, 59 gives
        // 00:59 and 600 gives 10:00.
        assertEquals("45:00", Util.secToTime(2700));
        assertEquals("00:59", Util.secToTime(59));
        assertEquals("10:00", Util.secToTime(600));
        // 1/8 is 0.125, an exact half at two places, so expecting 0.13 rules out half-even and
        // truncating rounding; the zero delta demands exact double equality.
        assertEquals(0.13, BBigDecimal.divide(1, 8, 2), 0);
        assertEquals(0.67, BBigDecimal.divide(2, 3, 2), 0);
        try {
            BBigDecimal.divide(3, 0, 2);
            fail("zero divisor accepted");
        } catch (ArithmeticException expected) {
        }
    }
}
