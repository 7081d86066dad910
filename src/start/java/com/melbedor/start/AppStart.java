package com.melbedor.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbedor.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: runs the API stand-in, then launches the app as Android does (the
 * application, then the manifest's launcher activity) and prints what the screen shows. A second
 * launch follows the first, as the next start of the app would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer().start(18480);
        try {
            // Both launches run in one process and nothing is reset between them, so prefs and
            // statics from the first launch carry into the second.
            for (String launch : new String[]{"first launch", "next launch"}) {
                // Resolves the launcher activity declared in the manifest; without one the intent
                // is null and the next line throws.
                Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
                Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume, and makes it
                // visible.
                Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
                // Runs work posted during startup before the screen is printed.
                ShadowLooper.idleMainLooper();
                System.out.println("== " + launch + ": " + launcher.getSimpleName());
                print(activity.getWindow().getDecorView(), "");
            }
        } finally {
            // Stops the server even when a launch throws, so the port is free for the next run.
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with non-empty text are printed; containers just add indentation.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
