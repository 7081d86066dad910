/*
 * Drives the chest screen of MainActivity against the local server. It covers listing chests,
 * opening them with raw touch events, server refusals, too small a balance, and withdrawing from
 * the prize card. The helpers must run in order: chests signs in and waits for the loading bar to
 * hide. open holds and releases the chest, waits for the request and, if asked, for the prize
 * card. close dismisses the card and finishes the chest's fade-in so the next touch is accepted.
 * Between steps the tests change the server's fields to choose its next answer. They advance the
 * main looper by hand, because delayed tasks and animations only run when it is idled.
 */
package com.melbedor.common;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melbedor.common.models.LoginData;
import com.melbedor.common.ui.activity.MainActivity;
import com.melbedor.common.ui.fragment.ChestFragment;
import com.melbedor.common.ui.fragment.InventoryFragment;
import com.melbedor.common.util.FragmentNavigator;
import com.melbedor.server.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChestJobsTest extends AppTestBase {
    /**
     * A named STEAM_ITEM prize that tests put first in the server's prize list.
     */
    private static final ApiServer.Prize ITEM = new ApiServer.Prize("Dragon blade", "STEAM_ITEM", 0, 300, 1);

    /**
     * Each call signs in with a new token and launches a fresh MainActivity, so a test can compare
     * several server setups one after another.
     */
    private MainActivity chests(String token) throws Exception {
        signIn(token);
        MainActivity activity = launch(MainActivity.class).get();
        click(activity.findViewById(R.id.chest_menu_item));
        waitFor(() -> !activity.findViewById(R.id.main_progress_bar).isShown());
        return activity;
    }

    /**
     * Down and event time are both "now", and the point (10, 10) lies inside the view. A DOWN
     * followed by an UP makes a full press.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** Holds and releases the chest, then lets the shake, the request and the card animation finish. */
    private void open(MainActivity activity, boolean answered) throws Exception {
        // Runs main-looper work due in the next 3 seconds, so anything still pending from loading
        // or a previous round has run before the touch.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // The request count before the touch; a higher count later proves the open request was
        // sent.
        int before = server.requests.size();
        View chest = activity.findViewById(R.id.chest_switcher);
        touch(chest, MotionEvent.ACTION_DOWN);
        touch(chest, MotionEvent.ACTION_UP);
        // 700 ms of looper time covers the shake that runs between release and the request.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        waitFor(() -> server.requests.size() > before);
        // Each poll moves the looper 100 ms so the card animation advances. With answered false,
        // only the request is awaited, because a refused open shows no card.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !answered || activity.findViewById(R.id.prize_card_view).isShown();
        });
    }

    /** Closes the prize card and plays the chest's fade-in, which only a renderer would run here. */
    private static void close(MainActivity activity, int button) {
        // button is either close_button or try_again_button; both must hide the card.
        click(activity.findViewById(button));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(activity.findViewById(R.id.prize_card_view).isShown());
        // Without a renderer the switcher's in-animation never advances on its own.
        android.view.animation.Animation fade = ((android.widget.ViewSwitcher) activity.findViewById(R.id.chest_switcher)).getInAnimation();
        fade.reset();
        fade.setStartTime(0);
        // Asks for a frame past the animation's duration from start time 0, so it ends and its end
        // callbacks fire. The following idle runs whatever they post.
        fade.getTransformation(fade.getDuration() + 1, new android.view.animation.Transformation());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lotteryInfoShowsChestsOrWarnings() throws Exception {
        // Together with chest "0" that is already on the server, this makes two chests, which
        // shows two tabs.
        server.addChest("570", "Second chest", 2000L);
        MainActivity activity = chests("two");
        assertTrue(activity.findViewById(R.id.tab_layout).isShown());
        assertEquals(2, ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("Random chest", text(activity, R.id.chest_title_text_view));
        // Prices appear divided by 100: an expense of 1000 is shown starting with "10 ".
        assertTrue(text(activity, R.id.chest_price_text_view).startsWith("10 "));

        // With one chest left, the pager is shown without tabs.
        server.chests.remove("570");
        activity = chests("one");
        assertFalse(activity.findViewById(R.id.tab_layout).isShown());
        assertTrue(activity.findViewById(R.id.chests_pager).isShown());

        server.chests.clear();
        activity = chests("none");
        assertEquals(activity.getString(R.string.chests_unavailable), text(activity, R.id.warn_text_view));

        server.addChest("0", "Random chest", 1000L);
        // Capacity 0 turns the screen into a full-inventory warning, and tapping that warning
        // opens InventoryFragment.
        server.inventoryCapacity = 0;
        activity = chests("full");
        assertTrue(text(activity, R.id.warn_text_view).startsWith("Your inventory is full"));
        click(activity.findViewById(R.id.warn_text_view));
        assertEquals(InventoryFragment.class, top(activity).getClass());
    }

    @Test
    public void openingChestShowsPrizesAndChargesBalance() throws Exception {
        server.startBalance = 5000;
        server.prizes.add(ITEM);
        MainActivity activity = chests("open");
        // The first open uses the free attempt, so the balance is not charged for it.
        assertTrue(LoginData.getInstance().hasFreeLotteryAttempt);
        open(activity, true);
        assertEquals(activity.getString(R.string.your_prize, "Dragon blade"), text(activity, R.id.prize_description_text_view));
        assertFalse(LoginData.getInstance().hasFreeLotteryAttempt);
        assertEquals(1, server.userByIdentity("google:open").inventory.size());

        // A prize with no name or type and 700 as its third value is shown as a coin amount of 7.
        server.prizes.set(0, new ApiServer.Prize(null, null, 700, 0, 1));
        close(activity, R.id.close_button);
        open(activity, true);
        assertEquals(activity.getString(R.string.your_prize, "7 {fa-gg-circle}"), text(activity, R.id.prize_description_text_view));
        // Worked through: start 5000, minus the chest's 1000, plus the 700 prize, gives 4700,
        // which the balance view shows as "47 ".
        assertEquals(5000 - 1000 + 700, server.userByIdentity("google:open").balance);
        assertTrue(((TextView) field(activity, "balanceView")).getText().toString().startsWith("47 "));

        // A prize with all amounts zero gives the no-prize text and shows the empty-prize view.
        server.prizes.set(0, new ApiServer.Prize(null, null, 0, 0, 1));
        close(activity, R.id.try_again_button);
        open(activity, true);
        assertEquals(activity.getString(R.string.unfortunately_no_prize), text(activity, R.id.prize_description_text_view));
        assertTrue(activity.findViewById(R.id.prize_empty_text_view).isShown());

        server.prizes.set(0, new ApiServer.Prize("Game key", "G2A_CODE", 0, 0, 1));
        close(activity, R.id.close_button);
        open(activity, true);
        List<Map<String, Object>> won = server.userByIdentity("google:open").inventory;
        // A G2A_CODE prize text embeds the "extra" value of the item the server just added to the
        // inventory.
        assertEquals(activity.getString(R.string.your_prize_g2a_code, won.get(won.size() - 1).get("extra")),
                text(activity, R.id.prize_description_text_view));
    }

    @Test
    public void chestsReloadOnReturnAndShowFailure() throws Exception {
        signIn("bare");
        MainActivity bare = launch(MainActivity.class).get();
        // Shows the fragment directly, without the menu tap, and the chest switcher must still
        // appear.
        FragmentNavigator.showFragment(bare, new ChestFragment());
        ShadowLooper.idleMainLooper();
        assertTrue(bare.findViewById(R.id.chest_switcher).isShown());

        server.addChest("570", "Second chest", 2000L);
        MainActivity activity = chests("return");
        FragmentNavigator.showFragment(activity, new InventoryFragment());
        ShadowLooper.idleMainLooper();
        // The price is raised while another fragment is on top; going back must reload both chests
        // and show the new price, 3000 shown as "30 ".
        server.chests.get("0").put("lotteryExpense", 3000L);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        waitFor(() -> !activity.findViewById(R.id.main_progress_bar).isShown());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.chests_pager)).getAdapter().getCount());
        assertTrue(text(activity, R.id.chest_price_text_view).startsWith("30 "));

        signIn("offline");
        MainActivity offline = launch(MainActivity.class).get();
        // The server is stopped before the tap, so loading fails with the connection text and the
        // progress bar hidden.
        server.stop();
        click(offline.findViewById(R.id.chest_menu_item));
        waitFor(() -> offline.findViewById(R.id.warn_text_view).isShown());
        assertEquals(offline.getString(R.string.connections_problem), text(offline, R.id.warn_text_view));
        assertFalse(offline.findViewById(R.id.main_progress_bar).isShown());
        // Brought back on port 18480 before the test ends.
        server.start(18480);
    }

    @Test
    public void tooLittleBalanceSendsNothing() throws Exception {
        // With an offers key set, the not-enough-money snackbar is expected to carry a do_tasks
        // action.
        server.offersKey = "sdk-key";
        server.prizes.add(ITEM);
        MainActivity activity = chests("poor");
        int before = server.requests.size();
        // Only ACTION_DOWN is sent. The refusal is already shown on touch, and after 1 s of looper
        // time no request has been recorded.
        touch(activity.findViewById(R.id.chest_switcher), MotionEvent.ACTION_DOWN);
        assertEquals(activity.getString(R.string.not_enough_money), snackbar(activity));
        assertEquals(activity.getString(R.string.do_tasks).toUpperCase(), ((Button) find(activity.getWindow().getDecorView(),
                android.support.design.widget.Snackbar.SnackbarLayout.class).findViewById(android.support.design.R.id.snackbar_action)).getText().toString().toUpperCase());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(before, server.requests.size());
    }

    @Test
    public void serverRefusalsShowTextsAndChestStaysUsable() throws Exception {
        server.startBalance = 5000;
        MainActivity activity = chests("refused");
        // The prize list is empty here, and the server's answer is shown as chests_unavailable.
        open(activity, false);
        assertEquals(activity.getString(R.string.chests_unavailable), snackbar(activity));

        server.prizes.add(ITEM);
        // The prize list is no longer empty, but capacity 0 makes the server refuse, which is
        // shown as the inventory-limit text.
        server.inventoryCapacity = 0;
        open(activity, false);
        assertEquals(activity.getString(R.string.inventory_limit_text_not_formatted), snackbar(activity));

        server.inventoryCapacity = 10;
        // The user object is changed in place, and the server uses these values when answering the
        // next open.
        ApiServer.User user = server.userByIdentity("google:refused");
        user.freeAttempt = false;
        user.balance = 0;
        open(activity, false);
        assertEquals(activity.getString(R.string.open_chest_failed), snackbar(activity));

        user.balance = 5000;
        // After three refusals, restoring the balance must let the same chest open and show a
        // card.
        open(activity, true);
    }

    @Test
    public void withdrawFromPrizeCard() throws Exception {
        server.startBalance = 5000;
        server.prizes.add(ITEM);
        MainActivity activity = chests("card");
        open(activity, true);
        // The user has no trade URL in gameName yet, so the request fails with wrong_trade_url and
        // the button is enabled again.
        click(activity.findViewById(R.id.withdraw_button));
        waitFor(() -> activity.findViewById(R.id.withdraw_button).isShown());
        assertEquals(activity.getString(R.string.wrong_trade_url), snackbar(activity));
        assertTrue(activity.findViewById(R.id.withdraw_button).isEnabled());

        server.userByIdentity("google:card").gameName = "https://trade.example/1";
        click(activity.findViewById(R.id.withdraw_button));
        // With a trade URL set, the button stays disabled and shows transfer_requested. The
        // request body carries the item id, and the server marks the item TRANSFER_REQUESTED.
        waitFor(() -> !activity.findViewById(R.id.withdraw_button).isEnabled());
        assertEquals(activity.getString(R.string.transfer_requested), text(activity, R.id.withdraw_button));
        assertTrue(server.requests.get(server.requests.size() - 1).endsWith("{\"ids\":[1]}"));
        assertEquals("TRANSFER_REQUESTED", server.userByIdentity("google:card").inventory.get(0).get("state"));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
