/*
 * Base for Robolectric tests that run against the test API server on port 18480, the same port
 * AppStart uses. Before each test it clears cached singletons by reflection and starts a new
 * server, and it stops that server after the test. Tests then work through helpers that sign in,
 * launch activities, click views, read text, snackbars and dialogs, and wait by idling the main
 * looper, since HTTP replies arrive asynchronously.
 */
package com.melbedor.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.DeviceInfo;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.Session;
import com.melbedor.common.models.UserProfile;
import com.melbedor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Runs each test against a fresh API stand-in, with the app's cached statics cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Sets each cached static to null, so a test never reuses the previous test's session,
        // profile, API clients or event bus.
        for (String[] field : new String[][]{{"models.Session", "instance"}, {"models.UserProfile", "userProfile"},
                {"models.LoginData", "instance"}, {"api.CasesApi", "api"}, {"api.CasesApi", "publicApi"},
                {"util.EventBusHelper", "eventBus"}}) {
            Field f = Class.forName("com.melbedor.common." + field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        server = new ApiServer();
        server.start(18480);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, letting HTTP calls and worker posts finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds; each round runs pending main-looper tasks, checks the
        // condition, then sleeps 20 ms so outstanding work can progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /**
     * Waits until the server has recorded a request starting with the prefix, holding the server's
     * monitor while it reads the list, then idles once more so the app can handle the reply.
     */
    protected void waitForRequest(final String prefix) throws Exception {
        waitFor(() -> {
            synchronized (server) {
                for (String request : server.requests) {
                    if (request.startsWith(prefix)) {
                        return true;
                    }
                }
            }
            return false;
        });
        ShadowLooper.idleMainLooper();
    }

    protected static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    protected static Fragment top(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails if the view is not shown, so a test never clicks hidden controls, then runs the tasks
     * the click posts.
     */
    protected static void click(View view) {
        assertTrue("clicked view is shown", view.isShown());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Signs a Google account in through the same API calls and stores as the login screen does. */
    protected void signIn(String token) throws Exception {
        // Calls auth, then login, as the login screen does; the session from auth is stored before
        // login is called.
        Session.saveSession(CasesApi.getApi().auth(token, null, 23).execute().body());
        LoginData data = CasesApi.getApi().login(new DeviceInfo(RuntimeEnvironment.getApplication()), new HashMap<String, String>()).execute().body();
        UserProfile.saveProfile(data.user);
        LoginData.saveLoginDataInstance(data);
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    protected static String snackbar(Activity activity) {
        ShadowLooper.idleMainLooper();
        // Finds the shown snackbar layout in the window and reads its text view; returns null when
        // no snackbar is shown.
        View bar = find(activity.getWindow().getDecorView(), Snackbar.SnackbarLayout.class);
        return bar == null ? null : ((TextView) bar.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        // Returns null when there is no dialog, it has no message view, or it is no longer
        // showing.
        return message == null || !dialog.isShowing() ? null : message.getText().toString();
    }

    protected static View find(View root, Class<?> type) {
        // Depth-first search that returns the first shown match, checking children from last to
        // first so views drawn later are found first.
        if (type.isInstance(root) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
