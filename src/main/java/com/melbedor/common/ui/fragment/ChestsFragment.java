/*
 * Shows the chest screen. On view creation it requests lottery info, then shows a message (no
 * chests, no inventory room, or the error text) or builds one ChestFragment page with one tab per
 * entry. Tabs and pager are kept in step by listeners in both directions. While started, it
 * receives the lottery info events that chest pages post after an attempt and gives each page its
 * updated app info by app id.
 */
package com.melbedor.common.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.melbedor.common.AppResources;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.a.LotteryInfoEvent;
import com.melbedor.common.models.SteamAppInfo;
import com.melbedor.common.models.SteamLotteryInfo;
import com.melbedor.common.b.TapjoyOfferwall;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.FragmentNavigator;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ChestsFragment extends BaseLayoutFragment {
    @BindView(AppResources.IdRes.chests_pager)
    ViewPager chestsPager;
    @BindView(AppResources.IdRes.tab_layout)
    TabLayout chestsTabs;
    @BindView(AppResources.IdRes.empty_layout)
    View emptyLayout;
    @BindView(AppResources.IdRes.warn_text_view)
    TextView warnTextView;
    @BindView(AppResources.IdRes.main_progress_bar)
    ProgressBar mainProgressBar;
    /**
     * Pages in the order of the info map. The adapter reads this list, so it must hold the same
     * entries as the tabs, at the same indices.
     */
    private ArrayList<BaseChestFragment> fragments;

    /**
     * Passed on to each page so a low balance can point to the offerwall.
     */
    private TapjoyOfferwall offerwall;

    /**
     * Used when the inventory is full: tapping the warning opens the inventory screen.
     */
    private View.OnClickListener onInventoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentNavigator.showFragment(getActivity(), new InventoryFragment());
        }
    };

    /**
     * Tabs show only when there is more than one chest; with one, the pager alone is visible. Map
     * iteration order sets both page and tab order, so tab i matches page i.
     */
    private void showChests(Map<String, SteamAppInfo> chests) {
        chestsPager.setVisibility(View.VISIBLE);
        if (chests.size() > 1) {
            chestsTabs.setVisibility(View.VISIBLE);
        }

        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            // A recreated view loads the chests again, so the pages of the last load leave the
            // child manager and the list, and the adapter shows the new ones.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (BaseChestFragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
            fragments.clear();
        }

        for (Map.Entry<String, SteamAppInfo> entry : chests.entrySet()) {
            BaseChestFragment fragment = new ChestFragment();
            fragment.setAppInfo(entry.getValue());
            fragments.add(fragment);
            // setOfferwall must be called before the lottery info arrives for the chests
            // to receive it.
            fragment.setOfferwall(offerwall);
            chestsTabs.addTab(chestsTabs.newTab().setText(getTabTitle(entry.getValue().appId)));
        }

        // A fresh adapter is set after the list is filled, so the pager asks for the current
        // pages.
        ChestsPagerAdapter adapter = new ChestsPagerAdapter(getChildFragmentManager());
        chestsPager.setAdapter(adapter);
    }

    private int getTabTitle(String appId) {
        // every app id currently gets the random chest title
        switch (appId) {
            default:
                return AppResources.StringRes.random;
        }
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(AppResources.StringRes.chest);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The value is copied into each page only when showChests builds them; pages built earlier
     * keep the old one.
     */
    public void setOfferwall(TapjoyOfferwall offerwall) {
        this.offerwall = offerwall;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_chests;
    }

    /**
     * Registration lasts from onStart to onStop, so events posted while the screen is stopped are
     * not delivered and the pages keep their older info.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Looks up each page's current app id in the event's map; pages whose id is absent keep their
     * info. Before showChests runs, fragments is null and the event is ignored.
     */
    @Subscribe
    public void onUpdateChests(LotteryInfoEvent event) {
        if (fragments != null) {
            for (BaseChestFragment fragment : fragments) {
                SteamAppInfo appInfo = fragment.getAppInfo();
                SteamAppInfo updatedInfo = event.info.info.get(appInfo.appId);
                if (updatedInfo != null) {
                    fragment.setAppInfo(updatedInfo);
                    fragment.updatePriceAndTitle();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chestsTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tab selection moves the pager, and page selection selects the tab. Selecting a tab that
        // is already selected only fires onTabReselected, which does nothing, so the two listeners
        // don't loop.
        chestsTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                chestsPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        chestsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator by the swipe offset so it tracks the drag, not only the
                // final page.
                chestsTabs.setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                chestsTabs.getTabAt(position).select();
            }
        });


        // The progress bar hides on every reply path. The empty check comes before the inventory
        // check, so with no chests the inventory message is never shown.
        CasesApi.getApi().getLotteryInfo().enqueue(new ApiCallback<SteamLotteryInfo>(this) {
            @Override
            public void onSuccess(SteamLotteryInfo data) {
                mainProgressBar.setVisibility(View.GONE);
                if (data.info.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    warnTextView.setText(AppResources.StringRes.chests_unavailable);
                    warnTextView.setOnClickListener(null);
                } else if (!data.hasInventoryRoom) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    warnTextView.setText(Html.fromHtml(getString(AppResources.StringRes.inventory_limit_text)));
                    warnTextView.setOnClickListener(onInventoryClick);
                } else {
                    showChests(data.info);
                }
            }

            @Override
            public void onError(String errorMessage, String code) {
                mainProgressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                warnTextView.setText(errorMessage);
                warnTextView.setOnClickListener(null);
            }
        });
    }

    /**
     * Reads the outer fragments list on every call, so it is only set on the pager after
     * showChests has filled that list.
     */
    public class ChestsPagerAdapter extends FragmentPagerAdapter {

        public ChestsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
