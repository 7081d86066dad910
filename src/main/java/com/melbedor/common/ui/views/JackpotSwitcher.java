/*
 * Rotates through recent lottery results in two JackPotView children, fading between them. setData
 * drops results already recorded as viewed, shows the next one in the first child and starts a
 * timer. Every seven seconds RotateTask posts to the UI thread, fills the hidden child with the
 * next result and switches to it. When the list runs out, the switcher fades out and stops the
 * timer. Each shown result's time is saved in Prefs under jackpot_news_last_time, so later setData
 * calls skip it.
 */
package com.melbedor.common.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.melbedor.common.models.SteamLotteryRecentResultData;
import com.melbedor.common.util.AnimationEndListener;
import com.melbedor.common.util.Prefs;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JackpotSwitcher extends ViewSwitcher {
    private Timer timer;
    private RotateTask rotateTask;
    /**
     * Results still to be shown, head first. Entries are removed as they are shown, and RotateTask
     * touches the list only inside a runnable posted to this view.
     */
    private List<SteamLotteryRecentResultData> newsList;
    private Animation inAnimation;
    private Animation outAnimation;
    private JackPotView firstView;
    private JackPotView secondView;

    private boolean running = true;

    public JackpotSwitcher(Context context) {
        super(context);
        initViews();
    }

    public JackpotSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        inAnimation.setDuration(300);
        outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        outAnimation.setDuration(300);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
        firstView = new JackPotView(getContext());
        addView(firstView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondView = new JackPotView(getContext());
        addView(secondView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The first rotation comes 7000 ms after start and then every 7000 ms. A new Timer is created
     * each time because a cancelled Timer cannot schedule tasks again.
     */
    private void startTimer() {
        timer = new Timer();
        rotateTask = new RotateTask();
        timer.schedule(rotateTask, 7000, 7000);
    }

    /**
     * Both fields are null-checked, so this works when nothing is running. It leaves both fields
     * null so startTimer can run again.
     */
    private void stopTimer() {
        if (rotateTask != null) {
            rotateTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }

        timer = null;
        rotateTask = null;
    }

    /**
     * The timer stops first so no rotation runs during the fade. GONE is set in a runnable posted
     * once the alpha animation reaches 0.
     */
    private void hideWithFade() {
        stopTimer();
        animate().alpha(0).setListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                });
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    /**
     * The passed list is reversed in place and then trimmed from its head, so the caller's list
     * changes too.
     */
    public void setData(List<SteamLotteryRecentResultData> list) {
        Collections.reverse(list);
        // Filter last viewed entries
        long lastViewed = Prefs.getLong("jackpot_news_last_time");
        // Drops only the leading run of entries that are not newer than the saved time. With
        // lastViewed 5000 and times 4000, 5000, 6000, 3000 after reversing, the first two are
        // removed and the loop stops at 6000, keeping 3000.
        while (list.size() > 0 && list.get(0).createTime.getTime() <= lastViewed) {
            list.remove(0);
        }
        if (list.size() == 0) {
            setVisibility(GONE);
            return;
        }

        // Alpha starts at 0 and fades to 1. setListener(null) clears a listener left by
        // hideWithFade, which would otherwise set the view GONE when this fade-in ends.
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1).setListener(null);

        newsList = list;
        // The head entry goes into the first child now, is recorded as viewed and leaves newsList,
        // which RotateTask consumes.
        showHeadEntry(firstView);

        // Stopping first keeps a single timer when setData is called while one is already running.
        stopTimer();
        startTimer();
    }

    /**
     * Shows the head of newsList in the given child, records its time as viewed and takes it off
     * the list.
     */
    private void showHeadEntry(JackPotView view) {
        view.setData(newsList.get(0));
        Prefs.putLong("jackpot_news_last_time", newsList.get(0).createTime.getTime());
        newsList.remove(0);
    }

    class RotateTask extends TimerTask {

        @Override
        public void run() {
            // This runs on the timer thread, so the view work is posted to the UI thread.
            JackpotSwitcher.this.post(new Runnable() {
                public void run() {
                    if (newsList.size() != 0) {
                        // The hidden child is filled before showNext brings it in with the fade
                        // animations.
                        showHeadEntry((JackPotView) getNextView());
                        JackpotSwitcher.this.showNext();
                    } else {
                        hideWithFade();
                    }
                }
            });
        }
    }
}
