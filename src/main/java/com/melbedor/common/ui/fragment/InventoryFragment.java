/*
 * Shows the user's item inventory from CasesApi in a list, and lets the user select rows and then
 * disenchant or withdraw them. All screens share the items list: rows and the choose-all button
 * set each item's selected flag, updateSelectedTotal sums the selected items into the disenchant
 * label, and the disenchant and withdraw requests send the selected ids. onViewCreated runs the
 * first load; pull-to-refresh stays off until showInventory finds items, and each successful
 * response rewrites items and re-attaches the one adapter. Rows are InventoryViewHolder instances,
 * which reach back into the fragment for strings, snackbars and totals.
 */
package com.melbedor.common.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melbedor.common.AppResources;
import com.melbedor.common.a.TimestampEvent;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.b.TapjoyOfferwall;
import com.melbedor.common.models.DisenchantRequest;
import com.melbedor.common.models.DisenchantResponse;
import com.melbedor.common.models.SteamInventoryItemData;
import com.melbedor.common.models.SteamInventoryItemState;
import com.melbedor.common.models.SteamInventoryItemTransferErrorType;
import com.melbedor.common.models.SteamInventoryItemType;
import com.melbedor.common.models.SteamInventoryResponse;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.models.WithdrawRequest;
import com.melbedor.common.models.WithdrawResponse;
import com.melbedor.common.ui.views.ImageProgressView;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.FragmentNavigator;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.SnackbarUtils;

import java.util.HashSet;
import java.util.List;

public class InventoryFragment extends BaseLayoutFragment {

    @BindView(AppResources.IdRes.disenchant_button)
    Button disenchantButton;
    @BindView(AppResources.IdRes.inventory_recycler_view)
    RecyclerView recyclerView;
    @BindView(AppResources.IdRes.warn_text_view)
    TextView warnTextView;
    @BindView(AppResources.IdRes.selected_all_button)
    Button selectedAllButton;
    @BindView(AppResources.IdRes.progress_bar)
    ProgressBar progressBar;
    @BindView(AppResources.IdRes.main_progress_bar)
    ProgressBar mainProgressBar;
    @BindView(AppResources.IdRes.child_buttons_layout)
    View buttonsLayout;
    @BindView(AppResources.IdRes.swipe_to_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(AppResources.IdRes.empty_layout)
    View emptyLayout;
    @BindView(AppResources.IdRes.fail_layout)
    View failLayout;
    @BindView(AppResources.IdRes.warn_layout)
    View warnLayout;
    /**
     * Set from outside through setOfferwall; while null or not ready, a completion-required
     * withdraw error shows only a snackbar instead of the offer dialog.
     */
    protected TapjoyOfferwall offerwall;
    /**
     * Toggled by each choose-all click and decides both the selection applied and the button's
     * label.
     */
    boolean allSelected = false;
    /**
     * Null until a load returns a non-empty list; updateSelectedTotal checks for null, but the
     * click handlers iterate it directly and so depend on a list having been shown.
     */
    private List<SteamInventoryItemData> items;
    /**
     * Unlike the first load, a failed refresh keeps the current list on screen and only shows a
     * snackbar, without the fail layout.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            CasesApi.getApi().getInventory().enqueue(new ApiCallback<SteamInventoryResponse>(InventoryFragment.this) {
                @Override
                public void onSuccess(SteamInventoryResponse response) {
                    MetricsTracker.trackEvent("Inventory request success");
                    swipeRefreshLayout.setRefreshing(false);
                    showInventory(response);
                }

                @Override
                public void onError(String message, String statusCode) {
                    MetricsTracker.trackFailure("Inventory request", statusCode);
                    swipeRefreshLayout.setRefreshing(false);
                    SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.failed_to_refresh);
                }
            });
        }
    };
    /**
     * Reads items on every call, so replacing the list and re-setting this adapter is enough to
     * show new data.
     */
    private RecyclerView.Adapter<InventoryViewHolder> adapter = new RecyclerView.Adapter<InventoryViewHolder>() {
        @Override
        public int getItemCount() {
            // The adapter is only attached after items is assigned, so items is non-null whenever
            // the list asks for a count.
            return items.size();
        }

        @Override
        public void onBindViewHolder(InventoryViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public InventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InventoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_warehouse, null));
        }
    };

    private void showInventory(SteamInventoryResponse response) {
        // Empty and null data both count as empty; refresh is switched off so the empty layout
        // can't be pulled.
        if (response.data == null || response.data.size() == 0) {
            // A refresh can empty a shown list, so the list and its buttons are hidden too.
            recyclerView.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            this.items = response.data;
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            updateButtonsVisibility();
        }
        // The title is set whenever data is non-null, including an empty list; for example,
        // capacity 100 with 30 free slots gives used 70 and total 100 to the warehouse_formatted
        // string.
        if (response.data != null) {
            String slotsMessage = getString(AppResources.StringRes.warehouse_formatted, response.inventoryCapacity - response.freeInventorySlots, response.inventoryCapacity);
            setTitle(slotsMessage);
        }
    }

    /**
     * Called only after the confirm dialog; collects the ids of selected items into a set and
     * sends them in one disenchant request.
     */
    private void disenchantSelected() {
        DisenchantRequest request = new DisenchantRequest();
        request.ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                request.ids.add(items.get(i).id);
            }
        }
        // Nothing selected means no request, just a hint to choose an item.
        if (request.ids.size() == 0) {
            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.choose_one);
        } else {
            // Buttons are hidden while the call runs so no second action can be started until the
            // callback restores them.
            this.progressBar.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);
            CasesApi.getApi().disenchant(request).enqueue(new ApiCallback<DisenchantResponse>(this) {
                @Override
                public void onSuccess(DisenchantResponse response) {
                    InventoryFragment.this.progressBar.setVisibility(View.GONE);
                    // The response carries the full remaining list, which replaces items rather
                    // than being merged into it.
                    if (response.data == null || response.data.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        buttonsLayout.setVisibility(View.GONE);
                    } else {
                        InventoryFragment.this.items = response.data;
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        updateButtonsVisibility();
                    }
                    if (response.data != null) {
                        String slotsMessage = getString(AppResources.StringRes.warehouse_formatted, response.inventoryCapacity - response.freeInventorySlots, response.inventoryCapacity);
                        setTitle(slotsMessage);
                        // The new balance goes onto the event bus so other parts of the app that
                        // listen for it can update.
                        EventBusHelper.post(new TimestampEvent(response.userBalance));
                    }
                    MetricsTracker.trackEvent("Inventory disenchant success");
                    // Recomputes the label from the new list's selected flags, resetting the
                    // button text when none are set.
                    updateSelectedTotal();
                }

                @Override
                public void onError(String message, String statusCode) {
                    MetricsTracker.trackFailure("Inventory disenchant", statusCode);
                    InventoryFragment.this.progressBar.setVisibility(View.GONE);
                    // On failure the old list stays and the buttons come back so the user can
                    // retry.
                    buttonsLayout.setVisibility(View.VISIBLE);
                    SnackbarUtils.showLongSnackbarText(getView(), message);
                }
            });
        }
    }

    /**
     * Reached when a withdraw fails with COMPLETION_REQUIRED; the dialog only opens if the
     * offerwall exists and reports content ready.
     */
    private void showOfferwallDialog() {
        if (offerwall == null || !offerwall.isContentReady()) {
            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.completion_required_error);
        } else {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
            builder.setTitle(AppResources.StringRes.attention);
            builder.setMessage(AppResources.StringRes.completion_required_error);
            builder.setPositiveButton(AppResources.StringRes.do_tasks, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MetricsTracker.trackEvent("Inventory Show Offerwall");
                    // Leaves this screen first, then opens the offers.
                    getActivity().onBackPressed();
                    offerwall.showOffers();
                }
            });
            android.support.v7.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * The action buttons appear when at least one item reports canSelect, otherwise they are
     * hidden.
     */
    private void updateButtonsVisibility() {
        boolean anySelectable = false;
        for (int i = 0; i < items.size(); i++) {
            anySelectable = anySelectable || items.get(i).canSelect();
        }
        if (anySelectable) {
            this.buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            this.buttonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sums erasePayment over selected items and shows it on the disenchant button; for example,
     * two selected items of 150 and 250 give 400, passed through AppUtils.formatCoins into
     * disenchant_format, while a total of 0 restores the plain label. The total is also returned
     * for onDisenchantClick.
     */
    private long updateSelectedTotal() {
        long total = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).selected) {
                    total += items.get(i).erasePayment;
                }
            }
            if (total > 0) {
                disenchantButton.setText(getString(AppResources.StringRes.disenchant_format, AppUtils.formatCoins(total)));
            } else {
                disenchantButton.setText(AppResources.StringRes.disenchant);
            }
        }
        return total;
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(AppResources.StringRes.warehouse);
    }

    public void setOfferwall(TapjoyOfferwall offerwall) {
        this.offerwall = offerwall;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_inventory;
    }

    @OnClick
    void onAccountClick() {
        FragmentNavigator.showFragment(getActivity(), new ProfileFragment());
    }

    @OnClick
    void onChooseAllClick() {
        MetricsTracker.trackEvent("Inventory choose all");
        allSelected = !allSelected;
        // Items that can't be selected are set to false even when selecting all, so an earlier
        // selection on such an item is cleared.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = allSelected && items.get(i).canSelect();
            adapter.notifyDataSetChanged();
        }
        if (allSelected) {
            selectedAllButton.setText(AppResources.StringRes.deselect_all);
        } else {
            selectedAllButton.setText(AppResources.StringRes.select_all);
        }
        updateSelectedTotal();
    }

    @OnClick
    void onDisenchantClick() {
        // The total doubles as the selection check: zero means nothing is selected.
        long total = updateSelectedTotal();
        if (total == 0) {
            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.choose_one);
        } else {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            // Integer division drops the remainder, so a total of 1250 shows as 12 in the
            // confirmation text.
            builder.setMessage(getString(AppResources.StringRes.are_you_sure_disenchant, String.valueOf(total / 100)))
                    .setCancelable(true)
                    .setPositiveButton(AppResources.StringRes.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MetricsTracker.trackEvent("Inventory disenchant accept");
                            disenchantSelected();
                        }
                    })
                    .setNegativeButton(AppResources.StringRes.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MetricsTracker.trackEvent("Inventory disenchant decline");
                            dialog.cancel();
                        }
                    });
            android.support.v7.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserProfile user = UserProfile.getInstance();
        // Checked on each resume, so the warning updates after the user returns from filling in
        // the game name elsewhere.
        if (user == null || user.gameName == null || user.gameName.isEmpty()) {
            warnLayout.setVisibility(View.VISIBLE);
        } else {
            warnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The full-screen progress bar covers only this first load; later refreshes use the swipe
        // indicator.
        mainProgressBar.setVisibility(View.VISIBLE);
        CasesApi.getApi().getInventory().enqueue(new ApiCallback<SteamInventoryResponse>(this) {
            @Override
            public void onSuccess(SteamInventoryResponse response) {
                MetricsTracker.trackEvent("Inventory request success");
                mainProgressBar.setVisibility(View.GONE);
                showInventory(response);
            }

            @Override
            public void onError(String message, String statusCode) {
                MetricsTracker.trackFailure("Inventory request", statusCode);
                mainProgressBar.setVisibility(View.GONE);
                // A failed first load shows the fail layout with no list behind it.
                failLayout.setVisibility(View.VISIBLE);
            }
        });
        // The listener is attached now but refresh stays disabled until showInventory finds items.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setEnabled(false);
    }

    @OnClick
    void onWithdrawClick() {
        // A single selected LOST item blocks the whole withdraw, before any request is built.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected && items.get(i).state == SteamInventoryItemState.LOST) {
                SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.lost_items_only_for_disenchant);
                return;
            }
        }
        WithdrawRequest request = new WithdrawRequest();
        request.ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                request.ids.add(items.get(i).id);
            }
        }
        if (request.ids.size() == 0) {
            MetricsTracker.trackEvent("Inventory withdraw no items");
            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.choose_one);
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);
            CasesApi.getApi().withdraw(request).enqueue(new ApiCallback<WithdrawResponse>(this) {
                @Override
                public void onSuccess(WithdrawResponse response) {
                    // The dialog is shown on every success, with the server's maximum withdraw
                    // time in minutes.
                    AppUtils.showWardDialog(getActivity(), response.maxWithdrawTimeMinutes);
                    if (response.data != null) {
                        MetricsTracker.logFacebookEventValue("fb_mobile_purchase", items.size());
                        // Replace local items with their updated versions from the server
                        for (int i = 0; i < response.data.size(); i++) {
                            for (int j = 0; j < items.size(); j++) {
                                // Matching uses SteamInventoryItemData.equals, and each matching
                                // position takes the server's updated object, replacing the local
                                // one.
                                if (response.data.get(i).equals(items.get(j))) {
                                    items.set(j, response.data.get(i));
                                }
                            }
                        }
                        // Every item is deselected after a withdraw, so the total drops to zero
                        // and the label resets.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).selected = false;
                        }
                        adapter.notifyDataSetChanged();
                        updateSelectedTotal();
                    }
                    MetricsTracker.trackEvent("Inventory withdraw success");
                    SnackbarUtils.showShortSnackbar(getView(), AppResources.StringRes.success_withdraw);
                    InventoryFragment.this.progressBar.setVisibility(View.GONE);
                    // Runs even when data is null, restoring the buttons the request hid if any
                    // item is still selectable.
                    updateButtonsVisibility();
                }

                @Override
                public void onError(String message, String statusCode) {
                    InventoryFragment.this.progressBar.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    MetricsTracker.trackFailure("Inventory withdraw", statusCode);
                    // This status is matched without regard to case and sends the user to the
                    // offer dialog instead of the raw error.
                    if ("COMPLETION_REQUIRED".equalsIgnoreCase(statusCode)) {
                        showOfferwallDialog();
                    } else {
                        SnackbarUtils.showLongSnackbarText(getView(), message);
                    }
                }
            });
        }
    }

    /**
     * An inner class, so each row can call the fragment's getString, getView, getContext and
     * updateSelectedTotal directly.
     */
    public class InventoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(AppResources.IdRes.loot_name_text_view)
        TextView nameTextView;
        @BindView(AppResources.IdRes.loot_description_text_view)
        TextView descriptionTextView;
        @BindView(AppResources.IdRes.loot_date_text_view)
        TextView dateTextView;
        @BindView(AppResources.IdRes.loot_image_view)
        ImageProgressView imageView;
        @BindView(AppResources.IdRes.expire_date_text_view)
        TextView expireTextView;
        @BindView(AppResources.IdRes.main_view)
        View mainView;
        @BindView(AppResources.IdRes.state_text_view)
        TextView stateTextView;
        @BindView(AppResources.IdRes.warn_image_view)
        ImageView warnImageView;

        // Semi-transparent white highlight for selected items
        int selectedColor = 0x55FFFFFF;
        /**
         * The item last passed to bind; every click handler acts on it, so clicks rely on bind
         * having run for this row.
         */
        private SteamInventoryItemData item;

        public InventoryViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields and wires the three click handlers for this row's views.
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        void onImageClick() {
            MetricsTracker.trackClick("Inventory item image");
            final Dialog dialog = new Dialog(imageView.getContext());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(imageView.getContext(), AppResources.LayoutRes.fragment_photo, null);
            dialog.setContentView(view);
            // The large icon is preferred; the small one is the fallback when no large URL is
            // present.
            if (item.iconLargeUrl != null) {
                ImageProgressView image = (ImageProgressView) view.findViewById(AppResources.IdRes.photo_image_view);
                image.setImageURI(item.iconLargeUrl);
            } else {
                ImageProgressView image = (ImageProgressView) view.findViewById(AppResources.IdRes.photo_image_view);
                image.setImageURI(item.iconUrl);
            }
            dialog.show();
        }

        @OnClick
        void onSelectClick() {
            MetricsTracker.trackClick("Inventory item select");
            // Items in transfer, already transferred, or that are codes are refused with a
            // message; all other states, LOST and TRANSFER_FAILED included, can be toggled here.
            if (item.state == SteamInventoryItemState.TRANSFER_REQUESTED || item.state == SteamInventoryItemState.IN_TRADE_OFFER) {
                SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.item_in_transfer);
            } else if (item.state == SteamInventoryItemState.TRANSFERRED) {
                SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.item_transferred);
            } else if (item.type == SteamInventoryItemType.G2A_CODE) {
                SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.cant_transfer_g2a_code);
            } else {
                // The flag lives on the shared item object, so updateSelectedTotal and the
                // requests see it; the background is set here directly instead of rebinding the
                // row.
                item.selected = !item.selected;
                if (item.selected) {
                    mainView.setBackgroundColor(selectedColor);
                } else {
                    mainView.setBackgroundColor(Color.TRANSPARENT);
                }
                updateSelectedTotal();
            }
        }

        @OnClick
        void onWarnClick(View view) {
            // bind sets this tag only for TRANSFER_FAILED items, the only state in which the icon
            // is visible and can be clicked.
            SteamInventoryItemTransferErrorType type = (SteamInventoryItemTransferErrorType) view.getTag();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(AppResources.StringRes.attention);
            builder.setMessage(getString(type.getMessage()));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            // Only two error types get a second button, linking to support or the FAQ; every other
            // type shows just the dismiss button.
            if (type == SteamInventoryItemTransferErrorType.ITEM_NOT_AVAILABLE) {
                builder.setNegativeButton(AppResources.StringRes.support, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        FragmentNavigator.showFragment(getActivity(), new SupportFragment());
                    }
                });
            }
            if (type == SteamInventoryItemTransferErrorType.USER_INVENTORY_PRIVATE) {
                builder.setNegativeButton(AppResources.StringRes.faq, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        FragmentNavigator.showFragment(getActivity(), new FaqFragment());
                    }
                });
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        public void bind(SteamInventoryItemData data) {
            // Holders are reused, so every field below is set on each bind, including the
            // background and visibilities.
            item = data;
            imageView.setImageURI(data.iconUrl);
            if (data.type == SteamInventoryItemType.G2A_CODE) {
                nameTextView.setText(AppResources.StringRes.g2a_code);
            } else {
                nameTextView.setText(data.marketName);
            }
            if (data.nameColor != null) {
                // The server's color has no leading '#', so one is added; for example D2D2D2
                // becomes #D2D2D2 for Color.parseColor.
                nameTextView.setTextColor(Color.parseColor("#" + data.nameColor));
            } else {
                nameTextView.setTextColor(Color.WHITE);
            }
            if (data.state == SteamInventoryItemState.IN_TRADE_OFFER) {
                if (data.transferExpireTime != null) {
                    // Whole minutes left, truncated toward zero: 90,000 ms ahead gives 1, and
                    // 30,000 ms past also gives 0, so the offer still shows as having 0 minutes.
                    long diffInMinutes = (data.transferExpireTime.getTime() - System.currentTimeMillis()) / 1000 / 60;
                    if (diffInMinutes >= 0) {
                        expireTextView.setVisibility(View.VISIBLE);
                        expireTextView.setText(getString(AppResources.StringRes.you_have_for_trade, diffInMinutes));
                    } else {
                        // Writes the state into the shared item, so the state switch below and
                        // later selection checks see TRANSFER_FAILED; the warning icon explains it
                        // as a trade offer timeout.
                        data.state = SteamInventoryItemState.TRANSFER_FAILED;
                        data.transferError = SteamInventoryItemTransferErrorType.TRADE_OFFER_TIMEOUT;
                        expireTextView.setVisibility(View.GONE);
                    }
                } else {
                    // An offer with no expiry time is treated the same as an expired one.
                    data.state = SteamInventoryItemState.TRANSFER_FAILED;
                    data.transferError = SteamInventoryItemTransferErrorType.TRADE_OFFER_TIMEOUT;
                    expireTextView.setVisibility(View.GONE);
                }
            } else {
                expireTextView.setVisibility(View.GONE);
            }
            dateTextView.setText(AppUtils.dateFormat.format(data.receivedTime));
            if (data.type == SteamInventoryItemType.G2A_CODE) {
                descriptionTextView.setText(data.extra);
            } else {
                descriptionTextView.setText(data.steamItemType);
            }
            // Restores the selection highlight for the current item, since a recycled row may
            // carry the previous item's color.
            if (data.selected) {
                mainView.setBackgroundColor(selectedColor);
            } else {
                mainView.setBackgroundColor(Color.TRANSPARENT);
            }
            // The state may have just been rewritten to TRANSFER_FAILED above, so an expired offer
            // shows as failed here.
            switch (data.state) {
                case IN_USER_INVENTORY:
                    stateTextView.setText("");
                    stateTextView.setTextColor(Color.WHITE);
                    break;
                case TRANSFER_REQUESTED:
                    stateTextView.setText(AppResources.StringRes.transfer_requested);
                    stateTextView.setTextColor(Color.YELLOW);
                    break;
                case IN_TRADE_OFFER:
                    stateTextView.setText(AppResources.StringRes.in_trade_offer);
                    stateTextView.setTextColor(Color.YELLOW);
                    break;
                case TRANSFERRED:
                    stateTextView.setText(AppResources.StringRes.transferred);
                    stateTextView.setTextColor(Color.GREEN);
                    break;
                case TRANSFER_FAILED:
                    stateTextView.setText(AppResources.StringRes.transfer_failed);
                    stateTextView.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.light_red));
                    break;
                case LOST:
                    stateTextView.setText(AppResources.StringRes.transfer_lost);
                    stateTextView.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.light_red));
                    break;
            }
            // The warning icon carries the error type in its tag for onWarnClick to read.
            if (data.state == SteamInventoryItemState.TRANSFER_FAILED) {
                warnImageView.setVisibility(View.VISIBLE);
                warnImageView.setTag(data.transferError);
            } else {
                warnImageView.setVisibility(View.GONE);
            }
        }
    }

}
