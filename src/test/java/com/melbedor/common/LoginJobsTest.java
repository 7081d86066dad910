/*
 * Drives LoginActivity and UserTermsActivity under Robolectric against the ApiServer that
 * AppTestBase holds as server. Each test checks what the screens show, which screen starts next,
 * what lands in Prefs and which requests the server recorded. Shared state (server fields such as
 * users or agreementRequired, and Prefs flags) is set before the activity is launched, because the
 * activity reads it while starting. Provider sign-in is answered by handing a result back through
 * ShadowActivity.receiveResult for the intent the activity started, so googleResult and the
 * Facebook steps must follow the tap that starts it.
 */
package com.melbedor.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.facebook.login.FacebookLoginResults;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.melbedor.common.ui.activity.LoginActivity;
import com.melbedor.common.ui.activity.MainActivity;
import com.melbedor.common.ui.activity.UserTermsActivity;
import com.melbedor.common.util.Prefs;
import com.melbedor.server.ApiServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginJobsTest extends AppTestBase {

    private LoginActivity loginScreen() {
        // Setting intro_watched before launch lets these tests reach the sign-in buttons directly;
        // firstLaunchShowsIntroPagesThenLogin launches without it and gets the intro pager.
        Prefs.putBoolean("intro_watched", true);
        return launch(LoginActivity.class).get();
    }

    /** Answers the Google sign-in screen that the login screen started. */
    private void googleResult(LoginActivity activity, String idToken) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // getNextStartedActivityForResult removes the intent from the shadow's list, so this takes
        // the request from the latest Google tap. The result is delivered against that same intent
        // so Robolectric can match it to the activity's request code.
        Intent started = shadow.getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        data.putExtra("googleSignInAccount", GoogleSignInAccount.create("1", idToken, "jane@example.org",
                    "Jane Doe", null, Long.MAX_VALUE / 2000, "1", new HashSet<>()));
        shadow.receiveResult(started, Activity.RESULT_OK, data);
    }

    /**
     * Each getNextStartedActivity call pops one intent, so intents for classes outside
     * com.melbedor are dropped while waitFor keeps polling; the first app screen found is loaded
     * with Class.forName.
     */
    private Class<?> nextScreen(Activity activity) throws Exception {
        final ShadowActivity shadow = Shadows.shadowOf(activity);
        // One-element array because the lambda may only capture effectively final locals; it lets
        // the condition keep the intent it popped.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().startsWith("com.melbedor"));
        return Class.forName(next[0].getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsIntroPagesThenLogin() {
        LoginActivity activity = launch(LoginActivity.class).get();
        assertFalse(activity.getSupportActionBar().isShowing());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.intro_pager);
        assertEquals(5, pager.getAdapter().getCount());
        // performClick runs the listener even on views a user could not tap; on page 0 prev must
        // leave the pager at 0, and idleMainLooper first runs anything the click posted.
        activity.findViewById(R.id.prev_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        for (int i = 1; i < 5; i++) {
            click(activity.findViewById(R.id.next_button));
            assertEquals(i, pager.getCurrentItem());
        }
        // The next button is INVISIBLE on the last page, yet performClick still runs its listener,
        // so staying on page 4 shows the handler itself stops at the end.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.next_button).getVisibility());
        activity.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, pager.getCurrentItem());
        click(activity.findViewById(R.id.prev_button));
        assertEquals(3, pager.getCurrentItem());
        click(activity.findViewById(R.id.next_button));
        click(activity.findViewById(R.id.finish_button));
        assertTrue(activity.findViewById(R.id.google_button).isShown());

        // A new LoginActivity inflates no pager at all (findViewById gives null, not a hidden
        // view), so finishing the intro is remembered across launches.
        LoginActivity next = launch(LoginActivity.class).get();
        assertTrue(next.findViewById(R.id.google_button).isShown());
        assertNull(next.findViewById(R.id.intro_pager));
    }

    @Test
    public void googleSignInReachesMainScreenAndCancelShowsForm() throws Exception {
        // ApiServer keys accounts as provider, colon, token, so this entry makes token-1 an
        // existing account and sign-in skips the referral form.
        server.users.put("google:token-1", new ApiServer.User());
        LoginActivity activity = loginScreen();
        click(activity.findViewById(R.id.google_button));
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent());
        assertEquals(activity.getString(R.string.google_login_failed), snackbar(activity));
        assertTrue(activity.findViewById(R.id.content_layout).isShown());

        click(activity.findViewById(R.id.google_button));
        googleResult(activity, "token-1");
        assertEquals(MainActivity.class, nextScreen(activity));
        assertEquals("Jane Doe", Prefs.getString("google_name"));
        assertEquals("google", Prefs.getString("login_type"));
        // Recorded requests are method and URI, plus a space and the body when there is one. A GET
        // has no body, so matches() anchors at the end of the query. Index 0 works because the
        // canceled attempt sent nothing.
        assertTrue(server.requests.get(0).matches("GET /dota-cases/auth\\?id_token=token-1&cloud_token=[^&]+&client_version=23"));
        // Later calls also carry id_token, but ApiServer looks it up in its session table, so here
        // it is the sessionId returned by auth, not the Google token.
        assertTrue(server.requests.get(1).startsWith("GET /dota-cases/profile?id_token="));
        assertTrue(server.requests.get(2).startsWith("POST /dota-cases/login?id_token="));
    }

    @Test
    public void failedAuthShowsServerMessageAndForm() throws Exception {
        LoginActivity activity = loginScreen();
        click(activity.findViewById(R.id.google_button));
        // A null token fails the server's token check with status 400, and the activity must show
        // the server's message verbatim; no login type is saved.
        googleResult(activity, null);
        waitFor(() -> activity.findViewById(R.id.content_layout).isShown());
        assertEquals("The google token is missing", snackbar(activity));
        assertNull(Prefs.getString("login_type"));
    }

    @Test
    public void facebookSignInSendsTokenAndCancelSaysSo() throws Exception {
        server.users.put("facebook:fb-token", new ApiServer.User());
        LoginActivity activity = loginScreen();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        click(activity.findViewById(R.id.facebook_button));
        Intent started = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(started, Activity.RESULT_CANCELED, FacebookLoginResults.cancel(started));
        assertEquals("Login Cancel", snackbar(activity));

        click(activity.findViewById(R.id.facebook_button));
        started = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(started, Activity.RESULT_OK, FacebookLoginResults.success(started, "fb-token"));
        assertEquals(MainActivity.class, nextScreen(activity));
        // Facebook auth is a POST whose JSON body holds credentials.fbToken; ApiServer treats any
        // non-empty auth body as Facebook, and "auth {" also shows no query string was sent.
        assertTrue(server.requests.get(0).startsWith("POST /dota-cases/auth {\"credentials\":"));
        assertTrue(server.requests.get(0).contains("\"fbToken\":\"fb-token\""));
        assertEquals("facebook", Prefs.getString("login_type"));
    }

    @Test
    public void newUserLogsInWithReferralCodeToTerms() throws Exception {
        ApiServer.User friend = new ApiServer.User();
        friend.userId = "FRIEND";
        server.users.put("google:friend", friend);
        server.agreementRequired = true;
        LoginActivity activity = loginScreen();
        click(activity.findViewById(R.id.google_button));
        googleResult(activity, "token-2");
        // token-2 has no account, so the profile call fails with USER_NOT_FOUND and the activity
        // shows the referral form once that response arrives.
        waitFor(() -> activity.findViewById(R.id.refcode_edit_text) != null);

        ((EditText) activity.findViewById(R.id.refcode_edit_text)).setText("NOBODY");
        click(activity.findViewById(R.id.google_button));
        waitFor(() -> activity.findViewById(R.id.content_layout).isShown());
        // An unknown code fails the login with 400 before ApiServer stores the user, so the retry
        // with FRIEND still creates a fresh account.
        assertEquals("Referral code NOBODY not found", snackbar(activity));

        ((EditText) activity.findViewById(R.id.refcode_edit_text)).setText("FRIEND");
        click(activity.findViewById(R.id.google_button));
        assertEquals(UserTermsActivity.class, nextScreen(activity));
        // The last request is the login carrying the code; ApiServer matches it to userId ignoring
        // case and credits the default referralBonus of 2000 to both sides.
        assertTrue(server.requests.get(server.requests.size() - 1).contains("ref=FRIEND"));
        assertEquals(2000, friend.referralIncome);
    }

    @Test
    public void newUserSkipsReferralToMainScreen() throws Exception {
        LoginActivity activity = loginScreen();
        click(activity.findViewById(R.id.google_button));
        googleResult(activity, "token-3");
        waitFor(() -> activity.findViewById(R.id.skip_button) != null);
        click(activity.findViewById(R.id.skip_button));
        assertEquals(MainActivity.class, nextScreen(activity));
        assertFalse(server.requests.get(server.requests.size() - 1).contains("ref="));
        assertTrue(server.users.containsKey("google:token-3"));
    }

    @Test
    public void termsAcceptDeclineAndViewOnly() throws Exception {
        server.agreementRequired = true;
        signIn("terms");
        UserTermsActivity terms = launch(UserTermsActivity.class).get();
        click(terms.findViewById(R.id.accept_button));
        assertEquals(MainActivity.class, nextScreen(terms));
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(terms).getResultCode());
        // This check relies on signIn("terms") registering the identity google:terms. Accepting
        // must reach the server's agreement/accept call before MainActivity starts.
        assertTrue(server.userByIdentity("google:terms").agreementAccepted);

        UserTermsActivity declined = launch(UserTermsActivity.class).get();
        click(declined.findViewById(R.id.decline_button));
        assertTrue(declined.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(declined).getResultCode());

        // The hideButtons extra needs a custom intent, so the activity is built directly; setup()
        // takes it through create, start and resume before the check.
        Intent viewOnly = new Intent(declined, UserTermsActivity.class).putExtra("hideButtons", true);
        UserTermsActivity view = Robolectric.buildActivity(UserTermsActivity.class, viewOnly).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.button_block).getVisibility());
    }

    @Test
    public void savedLoginTypeRepeatsLoginWithoutTap() {
        Prefs.putString("login_type", "google");
        Prefs.putBoolean("intro_watched", true);
        LoginActivity activity = launch(LoginActivity.class).get();
        // With a saved login type of google, LoginActivity starts Google's sign-in activity for a
        // result by itself, with no tap.
        assertTrue(Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getComponent()
                .getClassName().endsWith("SignInHubActivity"));
    }
}
