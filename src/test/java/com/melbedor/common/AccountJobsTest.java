/*
 * Drives the account, bonus code, invite, FAQ, support and help screens through MainActivity and
 * HelpActivity against the test API server. Each test seeds server state, signs an account in with
 * open, and checks the resulting views, snackbars, dialogs, started intents, preferences and
 * server records. The helpers save and bonus enter input, then wait until the app reports a result
 * before the test checks it.
 */
package com.melbedor.common;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import com.melbedor.common.ui.activity.HelpActivity;
import com.melbedor.common.ui.activity.LoginActivity;
import com.melbedor.common.ui.activity.MainActivity;
import com.melbedor.common.ui.activity.UserTermsActivity;
import com.melbedor.common.ui.fragment.FaqFragment;
import com.melbedor.common.util.Prefs;
import com.melbedor.common.util.SupportConstants;
import com.melbedor.server.ApiServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountJobsTest extends AppTestBase {

    /**
     * Signs in a Google account whose server identity is "google:" plus the token, launches a
     * fresh MainActivity and opens the given menu screen; calling it again re-signs the same
     * account.
     */
    private MainActivity open(String token, int menuItem) throws Exception {
        signIn(token);
        MainActivity activity = launch(MainActivity.class).get();
        click(activity.findViewById(menuItem));
        return activity;
    }

    /**
     * Runs main-looper tasks scheduled up to 4 seconds ahead before typing the URL, then waits
     * until the snackbar text equals the expected string.
     */
    private void save(MainActivity activity, String url, int expected) throws Exception {
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        ((EditText) activity.findViewById(R.id.trade_url_edit_text)).setText(url);
        click(activity.findViewById(R.id.save_button));
        waitFor(() -> activity.getString(expected).equals(snackbar(activity)));
    }

    /**
     * Returns the error view in every case; when the code is accepted the dialog closes and the
     * error stays hidden, so callers check the dialog state instead.
     */
    private TextView bonus(AlertDialog dialog, String code) throws Exception {
        ((EditText) dialog.findViewById(R.id.bonus_code_edit_text)).setText(code);
        click(dialog.findViewById(R.id.ok_button));
        TextView error = (TextView) dialog.findViewById(R.id.error_message);
        waitFor(() -> error.isShown() || !dialog.isShowing());
        return error;
    }

    @Test
    public void accountSavesTradeUrlAndLogsOut() throws Exception {
        // A second user already holds the "taken" URL, so saving that URL later takes the
        // duplicate path.
        ApiServer.User other = new ApiServer.User();
        other.gameName = "https://trade.example/taken";
        server.users.put("google:other", other);
        MainActivity activity = open("account", R.id.account_menu_item);
        assertEquals("Unknown", text(activity, R.id.name_text_view));
        assertFalse(activity.findViewById(R.id.bonus_code_button).isShown());
        save(activity, "https://trade.example/mine", R.string.trade_url_saved);
        assertEquals("https://trade.example/mine", server.userByIdentity("google:account").gameName);
        save(activity, "https://trade.example/taken", R.string.trade_url_duplicate);
        save(activity, "not a url", R.string.trade_url_not_saved);

        // The name is read when the account screen opens, so it is stored before the screen is
        // opened again.
        Prefs.putString("google_name", "Jane Doe");
        activity = open("account", R.id.account_menu_item);
        assertEquals("Jane Doe", text(activity, R.id.name_text_view));
        assertEquals("https://trade.example/mine", text(activity, R.id.trade_url_edit_text));
        click(activity.findViewById(R.id.faq_button));
        assertEquals(FaqFragment.class, top(activity).getClass());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Gives logout a stored value to clear, so the null check below shows that the value was
        // removed.
        Prefs.putString("login_type", "google");
        click(activity.findViewById(R.id.logout_button));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, Prefs.getString("login_type"));
    }

    @Test
    public void bonusCodeDialog() throws Exception {
        // Both codes are worth 500, but OLD is marked expired, so it yields the invalid error
        // rather than not found.
        server.bonusCodes.put("GIFT", 500L);
        server.bonusCodes.put("OLD", 500L);
        server.expiredCodes.add("OLD");
        MainActivity activity = open("bonus", R.id.account_menu_item);
        click(activity.findViewById(R.id.bonus_code_button));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.field_must_be_not_empty), bonus(dialog, "").getText().toString());
        assertEquals(activity.getString(R.string.bonus_code_not_found_error), bonus(dialog, "NOPE").getText().toString());
        assertEquals(activity.getString(R.string.bonus_code_invalid_error), bonus(dialog, "OLD").getText().toString());
        bonus(dialog, "GIFT");
        assertFalse(dialog.isShowing());
        // A code worth 500 is reported as "5 coins", and the balance text starts with "5 ".
        assertEquals(activity.getString(R.string.bonus_code_applied, "5 coins"), dialogText());
        assertTrue(((TextView) field(activity, "balanceView")).getText().toString().startsWith("5 "));
        assertFalse(activity.findViewById(R.id.bonus_code_button).isShown());

        server.bonusCodes.put("AGAIN", 100L);
        // Same "bonus" account as before, so entering GIFT again hits the already-used error.
        activity = open("bonus", R.id.account_menu_item);
        click(activity.findViewById(R.id.bonus_code_button));
        assertEquals(activity.getString(R.string.bonus_code_already_used_error),
                bonus((AlertDialog) ShadowDialog.getLatestDialog(), "GIFT").getText().toString());
    }

    @Test
    public void inviteCopiesAndSharesCode() throws Exception {
        MainActivity activity = open("invite", R.id.invite_menu_item);
        String code = server.userByIdentity("google:invite").userId;
        assertEquals(code, text(activity, R.id.refcode_text_view));
        assertEquals(activity.getString(R.string.gained_from_refs, "0"), text(activity, R.id.gained_ref_text_view));
        click(activity.findViewById(R.id.copy_button));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), snackbar(activity));
        click(activity.findViewById(R.id.share_button));
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(code));
    }

    @Test
    public void faqShowsFormattedText() throws Exception {
        MainActivity activity = open("faq", R.id.faq_menu_item);
        CharSequence faq = ((TextView) activity.findViewById(R.id.faq_text_view)).getText();
        assertTrue(faq.toString().startsWith("How do I open a chest?"));
        assertTrue(((Spanned) faq).getSpans(0, faq.length(), Object.class).length > 0);
    }

    @Test
    public void supportSendsReportEmailAndLinks() throws Exception {
        server.agreementRequired = true;
        MainActivity activity = open("support", R.id.support_menu_item);
        ((EditText) activity.findViewById(R.id.helpEditText)).setText("My items are late");
        click(activity.findViewById(R.id.helpButton));
        activity.findViewById(R.id.helpButton).performClick();
        final Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        // The started activity is a chooser; the email intent it wraps is read from EXTRA_INTENT.
        Intent email = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SupportConstants.supportEmail, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.support_email_subject, server.userByIdentity("google:support").id),
                email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The body is the typed text, a blank line, a DEVICE DATA header, then device fields
        // starting with ID:1.
        assertTrue(body.startsWith("My items are late\n\nDEVICE DATA:\nID:1\n"));
        assertTrue(body.contains("PHONE_MODEL: robolectric"));
        assertEquals(1, server.crashReports.size());

        click(activity.findViewById(R.id.agreement_link_text_view));
        Intent terms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserTermsActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getBooleanExtra("hideButtons", false));
        click(activity.findViewById(R.id.faq_link_text_view));
        assertEquals(FaqFragment.class, top(activity).getClass());
    }

    @Test
    public void helpShowsBannedSupport() {
        // Launched directly without signing in; the screen shows the banned text, hides the FAQ
        // link and has no up arrow.
        HelpActivity activity = launch(HelpActivity.class).get();
        assertEquals(activity.getString(R.string.event_banned, SupportConstants.supportEmail),
                ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
        assertFalse(activity.findViewById(R.id.faq_link_text_view).isShown());
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
