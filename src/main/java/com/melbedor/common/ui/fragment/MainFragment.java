/*
 * Home screen for a signed-in user: a menu that opens other fragments, a jackpot switcher, a news
 * pager and an offerwall button. Each onResume reloads news and the jackpot and recomputes the
 * offerwall state from the cached LoginData. It also refreshes the profile from the server and
 * shows the free-chest hint when the cached data allows one. The offerwall manager is passed to
 * the chest and inventory screens when they open.
 */
package com.melbedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbedor.common.AppResources;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.a.TimestampEvent;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.SteamLotteryRecentResultResponse;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.b.OfferwallCallback;
import com.melbedor.common.b.TapjoyOfferwall;
import com.melbedor.common.ui.views.JackpotSwitcher;
import com.melbedor.common.ui.views.MenuItem;
import com.melbedor.common.ui.views.NewsPager;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.FragmentNavigator;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.SnackbarUtils;

import java.util.Map;

public class MainFragment extends BaseLayoutFragment {

    /**
     * Created in refreshOffersState once an SDK key is known, and replaced when it is not
     * connected. It is passed unchanged, possibly null, to ChestsFragment and InventoryFragment.
     */
    private TapjoyOfferwall offersManager;

    @BindView(AppResources.IdRes.chest_menu_item)
    MenuItem chestMenuItem;
    @BindView(AppResources.IdRes.jackpot_view)
    JackpotSwitcher jackPotSwitcher;
    @BindView(AppResources.IdRes.menu_layout)
    LinearLayout menuLayout;
    @BindView(AppResources.IdRes.news_pager)
    NewsPager newsPager;
    @BindView(AppResources.IdRes.offerwall_menu_item)
    View offerwallButton;

    /**
     * The news pager height in pixels, read in onViewCreated before onResume binds the pager
     * listener that uses it.
     */
    private int menuBottomPadding;

    /**
     * onReady makes the dimmed button usable again. A failure shows a message only while the view
     * exists.
     */
    private OfferwallCallback offersListener = new OfferwallCallback() {
        @Override
        public void onReady() {
            offerwallButton.setEnabled(true);
            offerwallButton.setAlpha(1f);
        }

        @Override
        public void onFailure(String message) {
            if (getView() != null) {
                SnackbarUtils.showLongSnackbarText(getView(), message);
            }
        }
    };

    private ApiCallback<LoginData> profileCallback =
            new ApiCallback<LoginData>(this) {
        @Override
        public void onSuccess(LoginData loginData) {
            MetricsTracker.trackEvent("Profile update success");
            // The balance is compared before saveProfile replaces the cached profile. An event is
            // posted when no profile is cached or the balance differs.
            if (UserProfile.getInstance() == null ||
                    UserProfile.getInstance().balance != loginData.user.balance) {
                EventBusHelper.post(new TimestampEvent(loginData.user.balance));
            }
            UserProfile.saveProfile(loginData.user);
            LoginData.saveLoginDataInstance(loginData);

            AppUtils.handleEvents(getActivity(), loginData, MetricsTracker.getFacebookLogger());
        }

        @Override
        public void onError(String message, String errorCode) {
            MetricsTracker.trackFailure("Profile update", errorCode);
        }
    };

    /**
     * Works out the offerwall button state. The SDK key is looked up in providers under the name
     * held in offersProvider: providers {"p": {"sdkKey": "k"}} with offersProvider "p" gives "k".
     * A missing LoginData, map or entry leaves the key null and hides the button.
     */
    private void refreshOffersState() {
        String offersKey = null;
        if (LoginData.getInstance() != null) {
            Map<String, Map<String, String>> offersMap = LoginData.getInstance().providers;
            String offersProviderName = LoginData.getInstance().offersProvider;

            if (offersMap != null && offersMap.get(offersProviderName) != null) {
                offersKey = offersMap.get(offersProviderName).get("sdkKey");
            }
        }

        if (offersKey == null) {
            MetricsTracker.trackEvent("Offers disabled");
            offerwallButton.setVisibility(View.GONE);
        } else {
            MetricsTracker.trackEvent("Offers enabled");
            offerwallButton.setVisibility(View.VISIBLE);

            // A connected manager with no content asks for offers and keeps the button dimmed
            // until onReady; ready content enables it at once.
            if (offersManager != null && offersManager.isConnected()) {
                if (!offersManager.isContentReady()) {
                    MetricsTracker.trackEvent("Offers not available");
                    offerwallButton.setEnabled(false);
                    offerwallButton.setAlpha(.5f);
                    offersManager.requestOffers();
                } else {
                    MetricsTracker.trackEvent("Offers available");
                    offerwallButton.setEnabled(true);
                    offerwallButton.setAlpha(1f);
                }
            } else {
                // With no manager, or one that is not connected, a new manager connects with the
                // key and reports back through offersListener.
                MetricsTracker.trackEvent("Offers init");
                offerwallButton.setEnabled(false);
                offerwallButton.setAlpha(.5f);
                offersManager = new TapjoyOfferwall();
                offersManager.connect(offersKey, offersListener);
            }
        }
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setElevation(getResources()
                .getDimensionPixelOffset(AppResources.DimenRes.action_bar_elevation));
        actionBar.setTitle(AppResources.StringRes.app_name);
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_main;
    }

    @OnClick
    void onAccountClick() {
        MetricsTracker.trackMenuClick("Account");
        FragmentNavigator.openFragment(getActivity(), new ProfileFragment());
    }

    @OnClick
    void onChestClick() {
        MetricsTracker.trackMenuClick("Chest");
        ChestsFragment chestsFragment = new ChestsFragment();
        chestsFragment.setOfferwall(offersManager);
        FragmentNavigator.openFragment(getActivity(), chestsFragment);
    }

    @OnClick
    void onFaqClick() {
        MetricsTracker.trackMenuClick("Faq");
        FragmentNavigator.openFragment(getActivity(), new FaqFragment());
    }

    @OnClick
    void onInviteClick() {
        MetricsTracker.trackMenuClick("Invite");
        FragmentNavigator.openFragment(getActivity(), new InviteFragment());
    }

    @OnClick
    void onOfferwallClick() {
        MetricsTracker.logFacebookEvent("fb_mobile_content_view");
        // refreshOffersState makes the button visible only in branches where offersManager is set.
        offersManager.showOffers();
    }

    @Override
    public void onResume() {
        super.onResume();

        bindNewsPager();
        loadJackpotNews();
        refreshOffersState();
        // The free-chest check below reads LoginData as cached before this refresh returns.
        CasesApi.getApi().profile().enqueue(profileCallback);

        if (LoginData.getInstance() != null
                && LoginData.getInstance().hasFreeLotteryAttempt) {
            chestMenuItem.showHint(AppResources.StringRes.you_have_a_free_chest);
        }
    }

    private void loadJackpotNews() {
        CasesApi.getApi().getNews(true).enqueue(new ApiCallback<SteamLotteryRecentResultResponse>(this) {
            @Override
            public void onSuccess(SteamLotteryRecentResultResponse results) {
                jackPotSwitcher.setData(results.data);
            }

            @Override
            public void onError(String message, String errorCode) {

            }
        });
    }

    @OnClick
    void onSupportClick() {
        MetricsTracker.trackMenuClick("Support");
        FragmentNavigator.openFragment(getActivity(), new SupportFragment());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(AppResources.StringRes.app_name);

        // Used as the menu's bottom padding while news is shown.
        menuBottomPadding = getResources().getDimensionPixelOffset(
                AppResources.DimenRes.news_pager_height);
    }

    @OnClick
    void onWarehouseClick() {
        MetricsTracker.trackMenuClick("Inventory");
        InventoryFragment fragment = new InventoryFragment();
        fragment.setOfferwall(offersManager);
        FragmentNavigator.openFragment(getActivity(), fragment);
    }

    /**
     * The menu's bottom padding switches between 0 and menuBottomPadding as the pager hides or
     * shows news.
     */
    private void bindNewsPager() {
        newsPager.loadNews();
        newsPager.setNewsListener(new NewsPager.NewsListener() {
            @Override
            public void onNewsHidden() {
                menuLayout.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onNewsShown() {
                menuLayout.setPadding(0, 0, 0, menuBottomPadding);
            }
        });
    }
}
