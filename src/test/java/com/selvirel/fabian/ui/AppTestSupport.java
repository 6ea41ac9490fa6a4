package com.selvirel.fabian.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.selvirel.fabian.ui.fragment.CarFragment;
import com.selvirel.fabian.ui.utils.SharedUtils;
import com.selvirel.fabian.ui.utils.Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app tests: each test starts with no copied question bank and no stored
 * settings, the content host points at the stand-in files in stubs/content served on 127.0.0.1,
 * and helpers drive the screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestSupport {

    private static HttpServer server;

    @Before
    public void resetApp() throws Exception {
        // The database is also cleared before each test, so a test that failed mid-run cannot
        // leave a copied bank behind.
        deleteDatabase();
        // NiftyDialogBuilder keeps one dialog for the whole process; each test gets a fresh one.
        Field instance = NiftyDialogBuilder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        startContentServer();
    }

    @After
    public void deleteDatabase() {
        File dir = new File(Util.DB_PATH);
        // This is null when the folder does not exist yet, and then there is nothing to delete.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Serves stubs/content on 127.0.0.1 and points the app's content host at it. */
    private static synchronized void startContentServer() throws Exception {
        // One server serves the whole JVM; only the property is set again on later calls.
        if (server == null) {
            File root = new File("stubs/content").getAbsoluteFile();
            // Port 0 lets the system choose a free port, which is read back below.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // The request path is resolved under root, so /config/news.xml maps to
                // stubs/content/config/news.xml.
                File file = new File(root, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    // A length of -1 means the response has no body.
                    exchange.sendResponseHeaders(404, -1);
                }
                // Closing ends the exchange; until then the client waits for more.
                exchange.close();
            });
            server.start();
        }
        // This is set on every run, and resolveUrl reads it on each request.
        System.setProperty("content.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Runs the main looper until the condition holds, letting worker threads answer meanwhile. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s, before the assertion below fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Work posted from worker threads runs only when the main looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Lets delayed work (such as the 500 ms page turn after an answer) run. */
    protected static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts MainActivity past the agreement and waits for the home tab's question bank. */
    protected MainActivity launchHome() throws InterruptedException {
        return launchHomeController().get();
    }

    /** As launchHome, keeping the controller that drives the activity's lifecycle. */
    protected static ActivityController<MainActivity> launchHomeController() throws InterruptedException {
        // This is set before launch so the activity starts past the agreement.
        SharedUtils.putBooleanVal(RuntimeEnvironment.getApplication(), true, "is_start");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> findText(home.get(), "科四") != null);
        return home;
    }

    /** The home tab's page of that type, held by the pager inside CarFragment. */
    protected static Fragment tab(MainActivity home, Class<? extends Fragment> type) {
        // Throws NoSuchElementException if CarFragment or the requested page is not attached yet.
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CarFragment)
                .findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get();
    }

    /** Clicks the home tab's subject title and returns the view of its page. */
    protected static View subject(MainActivity home, String title, Class<? extends Fragment> type) {
        click(home, title);
        return tab(home, type).getView();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed on so the started activity sees its extras.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView (or Button) whose text is exactly text, searched from the window. */
    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    protected static TextView findText(View view, String text) {
        // Any view that is not VISIBLE cuts off its whole branch, so text on a hidden page is not
        // found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with that text, or else the nearest clickable parent that holds it. */
    protected static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // Walks up the parents because the text view is often not clickable itself, while its row
        // is.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work posted by the click before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** The dialog shown last, while it is still showing. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so whether it is showing is checked as well.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
