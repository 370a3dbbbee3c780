package com.galveto.maitian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galveto.stubserver.StubServer;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free port and the app is
 * pointed at it (system property maitian.server); helpers run the main looper until the app's
 * asynchronous work has landed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static int serverPort;

    @BeforeClass
    public static void startServer() throws Exception {
        if (serverPort == 0) {
            serverPort = StubServer.start(0).getAddress().getPort();
        }
        System.setProperty("maitian.server", "http://127.0.0.1:" + serverPort + "/");
    }

    /**
     * The device location is a setting of each test.
     */
    @After
    public void clearLocation() {
        System.clearProperty("maitian.location");
        System.clearProperty("maitian.location.city");
    }

    /**
     * Runs the main looper (HTTP replies, posted and delayed work) until the condition holds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Runs the main looper for the given time, as the clock would pass on a device.
     */
    public static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /**
     * The activity that the given one started last, created and shown.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    /**
     * Binds FileDownloader's service as the system does on a device (Robolectric starts no
     * services), so that the app's downloads run in this process.
     */
    public static void bindDownloadService() {
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        IBinder binder = Robolectric.buildService(type).create().get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), type), binder);
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /**
     * Taps the view where it is drawn, as a finger does, once no loading spinner covers the
     * screen: the window gets a touch at the view's centre, so nothing happens if the view is off
     * screen, has no size or lies outside the clickable row it seems to belong to.
     */
    public static void tap(View view) throws Exception {
        View root = view.getRootView();
        waitFor(() -> !spinning(root));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A loading spinner is shown under v. */
    public static boolean spinning(View v) {
        if (v instanceof ProgressBar) {
            return v.isShown();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (spinning(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
