/*
 * Drives MainActivity under Robolectric against the ApiServer held by AppTestBase. It covers the
 * balance view, the update prompt, the news pager and jackpot switcher, the free-chest hint and
 * offerwall item, menu navigation with the back stack, and events that become dialogs, a ban or a
 * return to login. Server settings such as startBalance, currentClientVersion or offersKey are set
 * before signIn and launch, since they reach the app only through login and profile responses.
 * Some views and members are looked up by field name through field, so renaming those fields
 * affects these tests.
 */
package com.melbedor.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melbedor.common.a.BannedEvent;
import com.melbedor.common.a.MessageEvent;
import com.melbedor.common.a.TimestampEvent;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.b.TapjoyOfferwall;
import com.melbedor.common.ui.activity.HelpActivity;
import com.melbedor.common.ui.activity.LoginActivity;
import com.melbedor.common.ui.activity.MainActivity;
import com.melbedor.common.ui.fragment.ChestsFragment;
import com.melbedor.common.ui.fragment.FaqFragment;
import com.melbedor.common.ui.fragment.InventoryFragment;
import com.melbedor.common.ui.fragment.InviteFragment;
import com.melbedor.common.ui.fragment.MainFragment;
import com.melbedor.common.ui.fragment.ProfileFragment;
import com.melbedor.common.ui.fragment.SupportFragment;
import com.melbedor.common.ui.views.NewsPager;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.Prefs;
import com.melbedor.server.ApiServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MainJobsTest extends AppTestBase {

    @Test
    public void balanceShownAndUpdatedAndResumeReloads() throws Exception {
        // ApiServer gives startBalance only to an account it creates at login, so it is set before
        // signIn; 1234 shows as "12 " (1234 / 100, remainder dropped).
        server.startBalance = 1234;
        signIn("main");
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        TextView balance = (TextView) field(controller.get(), "balanceView");
        assertTrue(balance.getText().toString().startsWith("12 "));
        // A TimestampEvent posted on the bus replaces the shown value: 5600 becomes "56 ".
        EventBusHelper.post(new TimestampEvent(5600));
        assertTrue(balance.getText().toString().startsWith("56 "));
        // Clearing the log lets the next checks see only what the pause and resume sent: a profile
        // reload and the jackpot-only activity list.
        server.requests.clear();
        controller.pause().resume();
        waitForRequest("GET /dota-cases/lottery/activity?jackpot_only=true");
        String after = server.requests.toString();
        assertTrue(after.contains("/profile?") && after.contains("jackpot_only=true"));
    }

    @Test
    public void newerClientVersionOffersUpdate() throws Exception {
        // The client reports version 23 (see the auth request checked in LoginJobsTest), so a
        // current version of 24 makes the activity offer an update.
        server.currentClientVersion = 24;
        signIn("update");
        MainActivity activity = launch(MainActivity.class).get();
        assertEquals(activity.getString(R.string.there_is_new_version), snackbar(activity));
        // Tapping the Snackbar's action must open appUrl, the link sent in the profile response,
        // with ACTION_VIEW.
        click(find(activity.getWindow().getDecorView(), android.support.design.widget.Snackbar.SnackbarLayout.class)
                .findViewById(android.support.design.R.id.snackbar_action));
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.appUrl, intent.getDataString());
    }

    @Test
    public void newsAndJackpotShowNewResultsAndAdvance() throws Exception {
        // The only prize, weight 1, wins every roll; its erasePayment of 20000 reaches the default
        // jackpotThreshold of 10000, so each result is flagged as jackpot.
        server.prizes.add(new ApiServer.Prize("Dragon blade", "STEAM_ITEM", 0, 20000, 1));
        server.startBalance = 5000;
        signIn("news");
        // Two attempts on chest "0": the first uses the free attempt, the second costs 1000 of the
        // 5000 balance; each adds one result.
        CasesApi.getApi().lotteryAttempt("0").execute();
        CasesApi.getApi().lotteryAttempt("0").execute();
        MainActivity activity = launch(MainActivity.class).get();
        NewsPager pager = (NewsPager) activity.findViewById(R.id.news_pager);
        waitFor(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter().getCount() == 2);
        assertTrue(activity.findViewById(R.id.jackpot_view).getVisibility() == View.VISIBLE);
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.news_pager_height),
                activity.findViewById(R.id.menu_layout).getPaddingBottom());
        assertTrue(Prefs.getLong("news_last_time") > 0);
        assertTrue(Prefs.getLong("jackpot_news_last_time") > 0);
        waitFor(() -> pager.getCurrentItem() == 1);

        MainActivity again = launch(MainActivity.class).get();
        // results keeps the newest first, and createTime adds the list size, so the two results
        // differ even within one millisecond.
        long newest = ((Number) server.results.get(0).get("createTime")).longValue();
        waitFor(() -> Prefs.getLong("jackpot_news_last_time") == newest);
        Thread.sleep(300);
        waitFor(() -> again.findViewById(R.id.news_pager).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.jackpot_view).getVisibility());
        assertEquals(0, again.findViewById(R.id.menu_layout).getPaddingBottom());
        // The one new result is already shown, so the next rotation hides the switcher.
        ((java.util.TimerTask) field(again.findViewById(R.id.jackpot_view), "rotateTask")).run();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, again.findViewById(R.id.jackpot_view).getVisibility());
    }

    @Test
    public void freeChestHintAndOfferwallButton() throws Exception {
        server.offersKey = "sdk-key";
        signIn("offers");
        MainActivity activity = launch(MainActivity.class).get();
        TextView hint = (TextView) activity.findViewById(R.id.chest_menu_item).findViewById(R.id.menu_hint_view);
        assertTrue(hint.isShown());
        assertEquals(activity.getString(R.string.you_have_a_free_chest), hint.getText().toString());
        View offers = activity.findViewById(R.id.offerwall_menu_item);
        // With offersKey set, profiles name tapjoy as offers provider with that sdkKey, so the
        // item must be visible, enabled and fully opaque.
        assertTrue(offers.isShown() && offers.isEnabled());
        assertEquals(1f, offers.getAlpha(), 0);
        // In the Tapjoy classes on this classpath, requestContent makes content ready at once and
        // showContent uses it up, so the tap must turn isContentReady false.
        TapjoyOfferwall offerwall = (TapjoyOfferwall) field(top(activity), "offersManager");
        assertTrue(offerwall.isContentReady());
        click(offers);
        assertFalse(offerwall.isContentReady());

        server.offersKey = null;
        signIn("no-offers");
        assertEquals(View.GONE, launch(MainActivity.class).get().findViewById(R.id.offerwall_menu_item).getVisibility());
    }

    @Test
    public void menuOpensEachScreenAndBackReturns() throws Exception {
        signIn("menu");
        MainActivity activity = launch(MainActivity.class).get();
        int[] items = {R.id.chest_menu_item, R.id.warehouse_menu_item, R.id.invite_menu_item, R.id.account_menu_item,
                R.id.support_menu_item, R.id.faq_menu_item};
        Class<?>[] screens = {ChestsFragment.class, InventoryFragment.class, InviteFragment.class, ProfileFragment.class,
                SupportFragment.class, FaqFragment.class};
        for (int i = 0; i < items.length; i++) {
            View item = activity.findViewById(items[i]);
            click(item);
            assertEquals(screens[i], top(activity).getClass());
            // A second tap on the item whose screen is already shown must not add a back-stack
            // entry; the count stays 2 and one back returns to MainFragment.
            item.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
            activity.onBackPressed();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertEquals(MainFragment.class, top(activity).getClass());
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventsBecomeDialogsBanAndSessionExpiry() throws Exception {
        signIn("events");
        ActivityController<MainActivity> controller = launch(MainActivity.class);
        MainActivity activity = controller.get();
        // ApiServer hands queued events out with the next profile or login response and then
        // clears them, so the pause and resume that reload the profile deliver this message.
        server.broadcast("Server notice");
        controller.pause().resume().windowFocusChanged(true);
        waitFor(() -> "Server notice".equals(dialogText()));

        MessageEvent message = new MessageEvent();
        message.message = "Bus notice";
        EventBusHelper.post(message);
        assertEquals("Bus notice", dialogText());

        // A BannedEvent finishes the activity and starts HelpActivity from the application
        // context, so the intent is read from the application's shadow.
        EventBusHelper.post(new BannedEvent());
        assertTrue(activity.isFinishing());
        Intent help = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        MainActivity second = launch(MainActivity.class).get();
        // Emptying the session table makes the next call with the stored id_token fail with
        // SESSION_EXPIRED.
        server.expireSessions();
        Prefs.putString("login_type", "google");
        // These callbacks are empty, so the activity must handle the expiry itself: finish, open
        // LoginActivity and clear login_type, which is set just before so its removal shows.
        CasesApi.getApi().profile().enqueue(new com.melbedor.common.api.ApiCallback<com.melbedor.common.models.LoginData>() {
            @Override
            public void onSuccess(com.melbedor.common.models.LoginData data) {
            }

            @Override
            public void onError(String message, String errorId) {
            }
        });
        waitFor(second::isFinishing);
        Intent login = Shadows.shadowOf(second).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(null, Prefs.getString("login_type"));
        assertNotEquals(0, server.requests.size());
    }
}
