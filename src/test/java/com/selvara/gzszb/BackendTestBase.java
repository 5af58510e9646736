package com.selvara.gzszb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvara.gome.gcommon.gapi.GCommonApi;
import com.selvara.gome.ghttp.util.GMethodUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub backend on a free port, with the app pointed at it, and
 * gives the steps the tests share: start from the launcher, follow a started intent, wait for an
 * answer, read the last toast.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    /**
     * Fresh for each test, so rows edited by one test never reach another.
     */
    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new StubBackend();
        // Port 0 takes a free port. BASE_URL is static, so it is repointed before every test.
        GCommonApi.BASE_URL = backend.start(0);
        // mToast is static and outlives a single test, so it is reset here.
        GMethodUtils.mToast = null;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    protected static Activity launch() {
        return follow(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the activity the intent resolves to, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) {
        // A null result means the manifest has no matching activity. The assertion names the
        // intent.
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        assertTrue("no activity for " + intent, info != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
            // setup() runs create, start and resume. The activity is not made visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next intent the activity started, which must exist. */
    protected static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline. The 20 ms sleep lets the backend's thread answer between idles.
        // waitFor(() -> true) works as a single idle.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs the work posted by the step that made the condition true.
        ShadowLooper.idleMainLooper();
    }

    /** The text of the app's last toast, or null. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // App toasts use a custom view with R.id.message. Plain toasts fall back to the shadow's
        // text.
        TextView message = view == null ? null : (TextView) view.findViewById(R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        long end = System.currentTimeMillis() + 10000;
        // Stops on a match or at the deadline. The assertion then reports the last toast seen.
        while (!text.equals(lastToast()) && System.currentTimeMillis() < end) {
            waitFor(() -> true);
        }
        assertEquals(text, lastToast());
    }
}
