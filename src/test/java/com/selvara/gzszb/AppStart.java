/*
 * Runs the app once outside a device. The test starts the stub backend, points GCommonApi.BASE_URL
 * at it, and only then builds the launcher activity, so the first requests already go to the stub.
 * The main looper is idled before the window is drawn so that queued work has run. The bitmap is
 * then written out and the view tree is walked for its texts.
 */
package com.selvara.gzszb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvara.gome.gcommon.gapi.GCommonApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubBackend;

/**
 * The program's start (README): the stub backend on 127.0.0.1, the manifest's launcher activity
 * under Robolectric with GCommonApi.BASE_URL pointed at that backend, a PNG of the screen in
 * target/screen.png and the screen's visible texts on standard output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubBackend backend = new StubBackend();
        // Integer.getInteger reads the backend.port system property; without it, 0 asks for a free
        // port, as BackendTestBase does.
        GCommonApi.BASE_URL = backend.start(Integer.getInteger("backend.port", 0));
        System.out.println("stub backend: " + GCommonApi.BASE_URL);
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.content.Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name is taken from the launcher intent, and asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().visible().get();
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        // visible() gave the decor view a size from the qualifiers; a zero width or height would
        // make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // The target directory must already exist, relative to the working directory, or
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath() + " (" + cls.getName() + ")");
        printTexts(root);
        backend.stop();
    }

    private static void printTexts(View view) {
        // Walks the tree depth first, and a view that is not VISIBLE is skipped together with all
        // its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty TextView prints its hint instead, so an empty input shows its placeholder.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
