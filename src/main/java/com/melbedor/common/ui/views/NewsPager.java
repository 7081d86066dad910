/*
 * Shows fetched news items as auto-advancing pages that cannot be swiped, and hides itself once
 * the last page has been shown. loadNews fills the shared items list that the adapter reads, and
 * onPageSelected calls loadNews again when fewer than five pages remain. latestTime and the
 * "news_last_time" preference keep the newest createTime shown, so a first load skips items seen
 * before. A Timer posts page advances to the UI thread every 5 seconds. The active flag drops
 * responses that arrive after the pager has been hidden or detached.
 */
package com.melbedor.common.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CancelChecker;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.SteamLotteryRecentResultData;
import com.melbedor.common.models.SteamLotteryRecentResultResponse;
import com.melbedor.common.util.AnimationEndListener;
import com.melbedor.common.util.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsPager extends ViewPager implements CancelChecker {

    public  interface  NewsListener {
        void onNewsHidden();
        void onNewsShown();
    }

    private NewsListener newsListener;

    /**
     * Runs on the Timer's own thread, so it posts to the view's thread before touching pager
     * state. Each tick either moves one page forward or, on the last page, hides the pager and
     * empties it.
     */
    class AutoScrollTask extends TimerTask {
        @Override
        public void run() {
            NewsPager.this.post(new Runnable() {
                @Override
                public void run() {
                    if (NewsPager.this.getCurrentItem() != items.size() - 1) {
                        NewsPager.this.setCurrentItem(NewsPager.this.getCurrentItem() + 1);
                    } else {
                        hideAndClear();
                    }
                }
            });
        }
    }

    public NewsPager(Context context) {
        super(context);
        setUp();
    }

    public NewsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    /**
     * Field initializers run right after super(), so adapter and items already exist when the
     * constructors call this.
     */
    private void setUp() {
        setAdapter(adapter);

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The stored time only ever rises, and it is written on every newer page, so a
                // later first load starts just past the last page actually shown.
                if (latestTime < items.get(position).createTime.getTime()) {
                    latestTime = items.get(position).createTime.getTime();
                    Prefs.putLong("news_last_time", items.get(position).createTime.getTime());
                }

                // Prefetches when fewer than five pages remain; with 10 items, position 6 gives 11
                // > 10 and triggers a load. loadNews applies its own throttles.
                if ((position + 5) > items.size()) {
                    loadNews();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shared with stopTimers, which cancels both; startAutoScroll always builds new ones because a
     * cancelled java.util.Timer cannot schedule again.
     */
    private Timer refreshTimer;
    private AutoScrollTask refreshTask;

    private List<SteamLotteryRecentResultData> items = new ArrayList<>();

    public void setNewsListener(NewsListener newsListener) {
        this.newsListener = newsListener;
    }

    /**
     * latestTime is in epoch milliseconds, as is lastFetchTime, which is set only by successful
     * fetches while active and drives the 4-second throttle. loading blocks a second request while
     * one is in flight. active is cleared on hide or detach so late responses are ignored.
     */
    private long latestTime = 0L;
    private long lastFetchTime = 0;
    private boolean loading = false;
    private boolean active = true;

    private void stopTimers() {
        if (refreshTask != null) {
            refreshTask.cancel();
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        refreshTimer = null;
        refreshTask = null;
    }

    /**
     * Clearing active first makes any response still in flight drop its data. The fade ends by
     * setting GONE, and the listener is told right away rather than at the end of the fade.
     */
    private void hideAndClear() {
        stopTimers();
        active = false;
        items.clear();
        adapter.notifyDataSetChanged();
        animate().alpha(0).setListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }
        });
        newsListener.onNewsHidden();
    }

    @Override
    public boolean isCancelled() {
        // Treats the pager as cancelled once it no longer has a parent view.
        return getParent() == null;
    }

    public void startAutoScroll() {
        stopTimers();

        refreshTimer = new Timer();
        refreshTask = new AutoScrollTask();

        // The first advance comes 5000 ms after the start, and each later one follows 5000 ms
        // after that.
        refreshTimer.schedule(refreshTask, 5000, 5000);
    }

    /**
     * active is set even when a guard below returns early. The guards skip calls within 4 s of the
     * last successful fetch, calls while a request is pending, and calls with more than five pages
     * left (20 items at page 10: 10 < 15, so it returns). With no items, 0 < -5 is false, so a
     * load proceeds.
     */
    public void loadNews() {
        active = true;

        if (System.currentTimeMillis() - 4000L < lastFetchTime) {
            return;
        }
        if (loading) {
            return;
        }
        if (getCurrentItem() < items.size() - 5) {
            return;
        }
        loading = true;

        CasesApi.getApi().getNews(false).enqueue(new ApiCallback<SteamLotteryRecentResultResponse>() {
            @Override
            public void onSuccess(SteamLotteryRecentResultResponse loadedInfo) {
                loading = false;
                if (active) {
                    lastFetchTime = System.currentTimeMillis();

                    // The scans below keep every entry from the first one that passes a time
                    // threshold, so they rely on this reversed order.
                    Collections.reverse(loadedInfo.data);

                    // first load: only news newer than the last one seen
                    if (items.size() == 0) {
                        // startIndex defaults to the list size, so nothing is added when no entry
                        // is newer than the stored time. With times 100, 200, 300 and a stored
                        // 200, startIndex is 2 and only 300 is added.
                        int startIndex = loadedInfo.data.size();
                        long newsLastTime = Prefs.getLong("news_last_time");
                        for (int i = 0; i < loadedInfo.data.size(); i++) {
                            if (loadedInfo.data.get(i).createTime.getTime() > newsLastTime) {
                                startIndex = i;
                                break;
                            }
                        }
                        for (int i = startIndex; i < loadedInfo.data.size(); i++) {
                            items.add(loadedInfo.data.get(i));
                        }

                        if (items.size() > 0) {
                            newsListener.onNewsShown();
                            ///текущая
                            if (latestTime < items.get(0).createTime.getTime()) {
                                latestTime = items.get(0).createTime.getTime();
                                Prefs.putLong("news_last_time", items.get(0).createTime.getTime());
                            }

                            // Alpha is set to 0 before VISIBLE so the fade starts from
                            // transparent. Clearing the listener removes the one left by
                            // hideAndClear, which would otherwise set GONE again at the end of
                            // this fade-in.
                            setAlpha(0);
                            setVisibility(View.VISIBLE);
                            animate().alpha(1).setListener(null);

                            startAutoScroll();
                        } else {
                            setVisibility(View.GONE);
                        }
                    } else {
                        // Appends only entries strictly newer than the last one held, so entries
                        // with an equal time are skipped. The pager stays as it is and is not
                        // shown again here.
                        int startIndex = loadedInfo.data.size();
                        for (int i = 0; i < loadedInfo.data.size(); i++) {
                            if (loadedInfo.data.get(i).createTime.after(items.get(items.size() - 1).createTime)) {
                                startIndex = i;
                                break;
                            }
                        }
                        for (int i = startIndex; i < loadedInfo.data.size(); i++) {
                            items.add(loadedInfo.data.get(i));
                        }
                    }

                    // The adapter's count is read from items, so the pager must be notified after
                    // every change to the list.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorMessage, String errorType) {
                ThrottledToast.showThrottled(errorMessage);
                loading = false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimers();

        active = false;
        items.clear();
        adapter.notifyDataSetChanged();
        newsListener.onNewsHidden();
    }

    ///////////////////////////////////////////////////////////////////////////
    // ADAPTER
    ///////////////////////////////////////////////////////////////////////////

    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so the identity check matches the two.
            return view == object;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new NewsItemView is built for each page that gets instantiated; destroyItem
            // removes it from the container again.
            NewsItemView view = new NewsItemView(getContext());
            view.setInfo(items.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent lets no touch change the page, so only the
        // timer moves it.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

}
