/*
 * Tests the inventory screen against the local server: loading items with their states,
 * pull-to-refresh, selection rules, disenchanting, withdrawal limits and the dialogs for transfer
 * errors. The inventory helper seeds the server user with items before launching and keeps that
 * user in a field. Tests then change its trade URL or items between steps. Rows are read through
 * their bound view holders, and the tall h2000dp screen gives room for every seeded row to be
 * bound.
 */
package com.melbedor.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melbedor.common.ui.activity.MainActivity;
import com.melbedor.common.ui.fragment.FaqFragment;
import com.melbedor.common.ui.fragment.InventoryFragment;
import com.melbedor.common.ui.fragment.ProfileFragment;
import com.melbedor.common.ui.fragment.SupportFragment;
import com.melbedor.common.ui.views.ImageProgressView;
import com.melbedor.common.util.Prefs;
import com.melbedor.server.ApiServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class InventoryJobsTest extends AppTestBase {
    /**
     * Set by inventory; tests change it while the server may be reading it, which is why clearing
     * its list holds the server's lock.
     */
    private ApiServer.User user;

    /**
     * items alternates names and states, for example ("First", "IN_USER_INVENTORY"), and each item
     * is a STEAM_ITEM worth 200. An odd count throws ArrayIndexOutOfBoundsException. Calling it
     * again with the same token adds no items and reloads the same user's inventory.
     */
    private MainActivity inventory(String token, Object... items) throws Exception {
        signIn(token);
        user = server.userByIdentity("google:" + token);
        for (int i = 0; i < items.length; i += 2) {
            server.addItem(user, (String) items[i], "STEAM_ITEM", 200).put("state", items[i + 1]);
        }
        MainActivity activity = launch(MainActivity.class).get();
        click(activity.findViewById(R.id.warehouse_menu_item));
        waitFor(() -> !activity.findViewById(R.id.main_progress_bar).isShown());
        return activity;
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.inventory_recycler_view);
        // Throws NullPointerException if the row at that position is not bound yet, which is why
        // some steps wait for a holder first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loadListsItemsWithStatesAndWarning() throws Exception {
        signIn("load");
        ApiServer.User owner = server.userByIdentity("google:load");
        // Only this item exists when trades are processed, so only it becomes an offer with a
        // countdown. The row shows between 80 and 89 minutes to accept.
        server.addItem(owner, "Offered", "STEAM_ITEM", 100).put("state", "TRANSFER_REQUESTED");
        server.processTrades(90, true, null);
        // An item stored directly as IN_TRADE_OFFER is shown as transfer_failed, with a warning
        // icon that opens the timeout explanation.
        server.addItem(owner, "Expired", "STEAM_ITEM", 100).put("state", "IN_TRADE_OFFER");
        server.addItem(owner, "Sent", "STEAM_ITEM", 100).put("state", "TRANSFERRED");
        MainActivity activity = inventory("load");
        assertEquals("Offered", text(row(activity, 0), R.id.loot_name_text_view));
        assertEquals(activity.getString(R.string.in_trade_offer), text(row(activity, 0), R.id.state_text_view));
        assertTrue(text(row(activity, 0), R.id.expire_date_text_view).matches("8\\d min to accept"));
        assertEquals(activity.getString(R.string.transfer_failed), text(row(activity, 1), R.id.state_text_view));
        assertTrue(row(activity, 1).findViewById(R.id.warn_image_view).isShown());
        click(row(activity, 1).findViewById(R.id.warn_image_view));
        assertEquals(activity.getString(R.string.trade_offer_timeout), dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        ImageProgressView.CircularProgressDrawable progress = ((ImageProgressView) row(activity, 0)
                .findViewById(R.id.loot_image_view)).new CircularProgressDrawable();
        // Drawable levels run from 0 to 10000, so level 5000 must give progress 50.
        progress.setLevel(5000);
        assertEquals(50f, (Float) field(progress, "progress"), 0);
        assertEquals(activity.getString(R.string.transferred), text(row(activity, 2), R.id.state_text_view));
        assertEquals("Inventory 2/10", activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.findViewById(R.id.warn_layout).isShown());
        // The warning layout's account button opens ProfileFragment.
        click(activity.findViewById(R.id.go_to_account_button));
        assertEquals(ProfileFragment.class, top(activity).getClass());

        assertTrue(inventory("empty").findViewById(R.id.empty_layout).isShown());
        signIn("failed");
        MainActivity failed = launch(MainActivity.class).get();
        // Stopped before the menu tap, so the first load fails and the fail layout appears.
        server.stop();
        click(failed.findViewById(R.id.warehouse_menu_item));
        waitFor(() -> failed.findViewById(R.id.fail_layout).isShown());
        server.start(18480);
    }

    @Test
    public void refreshReloadsAndFailedRefreshKeepsList() throws Exception {
        MainActivity activity = inventory("refresh", "First", "IN_USER_INVENTORY");
        InventoryFragment fragment = (InventoryFragment) top(activity);
        // The listener is read from the fragment and called directly, in place of a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field(fragment, "refreshListener");
        server.addItem(user, "Second", "STEAM_ITEM", 100);
        pull.onRefresh();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.inventory_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        server.stop();
        // A failed refresh shows failed_to_refresh and keeps the two items already listed.
        pull.onRefresh();
        waitFor(() -> activity.getString(R.string.failed_to_refresh).equals(snackbar(activity)));
        assertEquals(2, list.getAdapter().getItemCount());
        server.start(18480);

        // Holds the server's lock while clearing, since the user's list is shared with the server.
        synchronized (server) {
            user.inventory.clear();
        }
        pull.onRefresh();
        // An empty result hides both the list and the action buttons.
        waitFor(() -> activity.findViewById(R.id.empty_layout).isShown());
        assertFalse(list.isShown());
        assertFalse(activity.findViewById(R.id.child_buttons_layout).isShown());
    }

    @Test
    public void selectionRules() throws Exception {
        MainActivity activity = inventory("select", "Free", "IN_USER_INVENTORY", "Moving", "TRANSFER_REQUESTED",
                "Done", "TRANSFERRED", "Failed", "TRANSFER_FAILED");
        // Added after the list was loaded, so this item is not on screen in this test.
        server.addItem(user, "Code", "G2A_CODE", 0);
        click(row(activity, 0).findViewById(R.id.main_view));
        // Selecting one 200 item offers 200 / 100 = 2 coins for disenchanting.
        assertEquals(activity.getString(R.string.disenchant_format, "2 {fa-gg-circle}"), text(activity, R.id.disenchant_button));
        click(row(activity, 1).findViewById(R.id.main_view));
        assertEquals(activity.getString(R.string.item_in_transfer), snackbar(activity));
        // Lets the first snackbar's time pass before the next one is read.
        ShadowLooper.idleMainLooper(4000, java.util.concurrent.TimeUnit.MILLISECONDS);
        click(row(activity, 2).findViewById(R.id.main_view));
        assertEquals(activity.getString(R.string.item_transferred), snackbar(activity));

        click(activity.findViewById(R.id.selected_all_button));
        assertEquals(activity.getString(R.string.deselect_all), text(activity, R.id.selected_all_button));
        // Select-all gives 4, which matches two items of 200; the in-transfer and transferred rows
        // refused selection above.
        assertEquals(activity.getString(R.string.disenchant_format, "4 {fa-gg-circle}"), text(activity, R.id.disenchant_button));
        click(activity.findViewById(R.id.selected_all_button));
        assertEquals(activity.getString(R.string.select_all), text(activity, R.id.selected_all_button));
    }

    @Test
    public void disenchantConfirmsAndCreditsBalance() throws Exception {
        MainActivity activity = inventory("erase", "Keep", "IN_USER_INVENTORY", "Erase", "IN_USER_INVENTORY");
        click(activity.findViewById(R.id.disenchant_button));
        // With nothing selected, disenchanting only shows choose_one.
        assertEquals(activity.getString(R.string.choose_one), snackbar(activity));
        click(row(activity, 1).findViewById(R.id.main_view));
        click(activity.findViewById(R.id.disenchant_button));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation names the coin total, 2 for one item of 200.
        assertEquals(activity.getString(R.string.are_you_sure_disenchant, "2"), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> user.inventory.size() == 1);
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.inventory_recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals("Inventory 1/10", activity.getSupportActionBar().getTitle().toString());
        // After disenchanting, the server holds one item, the title counts 1 of 10, and the
        // balance view starts with "2 ".
        assertTrue(((TextView) field(activity, "balanceView")).getText().toString().startsWith("2 "));

        // Leaving before the answer arrives: the answer no longer reaches the screen.
        click(row(activity, 0).findViewById(R.id.main_view));
        click(activity.findViewById(R.id.disenchant_button));
        // Holding the server's lock while confirming and going back keeps the answer from arriving
        // before the screen is left.
        synchronized (server) {
            click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            activity.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        waitFor(() -> user.inventory.isEmpty());
        // Gives the late answer time to arrive and be delivered on the main looper; the test only
        // needs this to pass without failing.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withdrawRulesAndCompletionRequired() throws Exception {
        MainActivity activity = inventory("withdraw", "Lost", "LOST", "Good", "IN_USER_INVENTORY");
        click(activity.findViewById(R.id.withdraw_button));
        assertEquals(activity.getString(R.string.choose_one), snackbar(activity));
        click(row(activity, 0).findViewById(R.id.main_view));
        click(activity.findViewById(R.id.withdraw_button));
        // LOST items can only be disenchanted; the following click deselects that row again.
        assertEquals(activity.getString(R.string.lost_items_only_for_disenchant), snackbar(activity));
        click(row(activity, 0).findViewById(R.id.main_view));

        user.gameName = "https://trade.example/w";
        // Set before the withdrawal; the info dialog shown afterwards must include the don't-show
        // checkbox.
        Prefs.putInt("info_dialog_last_show_count", 3);
        click(row(activity, 1).findViewById(R.id.main_view));
        click(activity.findViewById(R.id.withdraw_button));
        waitFor(() -> activity.getString(R.string.transfer_requested).equals(text(row(activity, 1), R.id.state_text_view)));
        Dialog ward = ShadowDialog.getLatestDialog();
        assertTrue(ward.isShowing() && ward.findViewById(R.id.dont_show_checkbox).isShown());
        // A transparent background shows that the row is no longer selected after the request.
        assertEquals(android.graphics.Color.TRANSPARENT, ((android.graphics.drawable.ColorDrawable) row(activity, 1).getBackground()).getColor());
        ward.dismiss();

        // One free withdrawal, with two timed-out trades processed before this one, leads the next
        // withdrawal to completion_required_error.
        server.freeWithdrawals = 1;
        server.processTrades(30, false, "TRADE_OFFER_TIMEOUT");
        server.processTrades(30, false, "TRADE_OFFER_TIMEOUT");
        MainActivity screen = inventory("withdraw");
        click(row(screen, 1).findViewById(R.id.main_view));
        click(screen.findViewById(R.id.withdraw_button));
        waitFor(() -> screen.getString(R.string.completion_required_error).equals(snackbar(screen)));
    }

    @Test
    public void completionRequiredOffersTasksWhenReady() throws Exception {
        // With an offers key set and no free withdrawals, the same error text appears in a dialog
        // rather than in a snackbar.
        server.offersKey = "sdk-key";
        server.freeWithdrawals = 0;
        MainActivity activity = inventory("tasks", "Good", "IN_USER_INVENTORY");
        user.gameName = "https://trade.example/t";
        click(row(activity, 0).findViewById(R.id.main_view));
        click(activity.findViewById(R.id.withdraw_button));
        waitFor(() -> activity.getString(R.string.completion_required_error).equals(dialogText()));
    }

    @Test
    public void itemDialogsExplainTransferErrors() throws Exception {
        MainActivity activity = inventory("dialogs", "Gone", "TRANSFER_FAILED", "Private", "TRANSFER_FAILED");
        // Errors are written into the live item maps, then the screen is relaunched so the list
        // carries them.
        user.inventory.get(0).put("transferError", "ITEM_NOT_AVAILABLE");
        user.inventory.get(1).put("transferError", "USER_INVENTORY_PRIVATE");
        activity = inventory("dialogs");
        // Tapping the image opens a dialog that contains the photo view.
        click(row(activity, 0).findViewById(R.id.loot_image_view));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.photo_image_view) != null);
        ShadowDialog.getLatestDialog().dismiss();

        click(row(activity, 0).findViewById(R.id.warn_image_view));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.item_not_available), dialogText());
        // The negative button for an unavailable item opens SupportFragment, and for a private
        // inventory it opens FaqFragment.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(SupportFragment.class, top(activity).getClass());
        activity.onBackPressed();
        MainActivity screen = activity;
        // After going back, the list is rebuilt, so the test waits until row 1 is bound again
        // before tapping it.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.inventory_recycler_view)).findViewHolderForAdapterPosition(1) != null);

        click(row(activity, 1).findViewById(R.id.warn_image_view));
        assertEquals(activity.getString(R.string.user_inventory_private), dialogText());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(FaqFragment.class, top(activity).getClass());
    }
}
