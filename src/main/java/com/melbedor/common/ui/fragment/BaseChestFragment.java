/*
 * Runs one chest page. Pressing and holding the chest shakes it. Letting go starts a lottery
 * attempt request and a scale animation at the same time. The request reply and the end of the
 * animation can come in either order, and two flags meet in showPrize, which flips the view
 * switcher to the opened image and then shows the prize card. Closing the card flips the switcher
 * back and only then re-arms the touch listener. The chest's app info comes from setAppInfo or
 * from the copy saved on pause, and subclasses supply the three images.
 */
package com.melbedor.common.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.melbedor.common.AppResources;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.a.LotteryInfoEvent;
import com.melbedor.common.a.TimestampEvent;
import com.melbedor.common.models.Chests;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.SteamAppInfo;
import com.melbedor.common.models.SteamInventoryItemData;
import com.melbedor.common.models.SteamLotteryResultData;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.b.TapjoyOfferwall;
import com.melbedor.common.ui.views.ImageProgressView;
import com.melbedor.common.ui.views.PrizeCardView;
import com.melbedor.common.util.AnimationEndListener;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.MetricsTracker;
import com.melbedor.common.util.Prefs;
import com.melbedor.common.util.SnackbarUtils;
import com.melbedor.common.util.TriangleInterpolator;

/**
 * Subclasses only choose the closed, prize and empty image resources; the layout and all the
 * behaviour are shared here.
 */
public abstract class BaseChestFragment extends BaseLayoutFragment {

    @BindView(AppResources.IdRes.chest_image)
    ImageView chestImageView;
    @BindView(AppResources.IdRes.chest_second_state_image)
    ImageView chestSecondStateImage;
    @BindView(AppResources.IdRes.hint_image_1)
    ImageProgressView hintImage1;
    @BindView(AppResources.IdRes.hint_image_2)
    ImageProgressView hintImage2;
    @BindView(AppResources.IdRes.hint_image_3)
    ImageProgressView hintImage3;
    @BindView(AppResources.IdRes.chest_price_text_view)
    TextView priceTextView;
    /**
     * Each showNext advances to the next child with the 300 ms fades set in onViewCreated;
     * showPrize calls it once when a result is shown and onChestClick calls it once when the prize
     * card closes.
     */
    @BindView(AppResources.IdRes.chest_switcher)
    ViewSwitcher chestSwitcher;
    @BindView(AppResources.IdRes.prize_card_view)
    PrizeCardView prizeCardView;
    @BindView(AppResources.IdRes.chest_title_text_view)
    TextView chestTitle;

    /**
     * Both are created in loadAnimations with a 300 ms duration and used as the switcher's in and
     * out animations; the 300 ms prize card delay in showPrize matches this length.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    /**
     * These two flags join the scale animation and the network reply: each completion sets its own
     * flag and calls showPrize, which acts only once both are true. openChest resets both before
     * starting either.
     */
    private boolean scaleDone = false;
    private boolean resultReady = false;
    /**
     * Prize of the last successful attempt; a null item together with a zero payment means the
     * chest was empty.
     */
    private SteamInventoryItemData prizeItem;
    private long prizePayment = 0;

    private TapjoyOfferwall offerwall;
    /**
     * Coin balance compared with appInfo.lotteryExpense on touch down; read from UserProfile on
     * resume and replaced by the balance in each successful reply.
     */
    public Long userBalance;
    /**
     * Set through setAppInfo and replaced by newer info for the same app id; saved to preferences
     * on pause and restored on resume if still null.
     */
    private SteamAppInfo appInfo;

    /**
     * Runs when the prize card is closed: switches back and waits for the fade-in to end before
     * reattaching chestTouchListener, which openChest removed, so the chest can't be pressed
     * during the transition.
     */
    private View.OnClickListener onChestClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chestSwitcher.showNext();
            chestSwitcher.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The listener removes itself so a later switch, such as the one in showPrize,
                    // doesn't reattach the touch listener while the prize card is up.
                    chestSwitcher.getInAnimation().setAnimationListener(null);
                    chestSwitcher.setOnTouchListener(chestTouchListener);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

    /**
     * shaking keeps a second shake from starting while one runs; touchHeld records whether the
     * finger is still down, set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean shaking = false;
    private boolean touchHeld = false;

    /**
     * Decides at the end of each 600 ms shake: a held touch shakes again, a released one opens. A
     * quick tap still plays one full shake before opening, and a 1.5 s hold plays three shakes
     * (ending at 600, 1200 and 1800 ms) before the chest opens.
     */
    private AnimationEndListener shakeListener = new AnimationEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            shaking = false;
            if (touchHeld) {
                shakeChest();
            } else {
                openChest();
            }
        }
    };

    /**
     * Returns true for every event so the switcher keeps receiving the UP or CANCEL of the gesture
     * it accepted.
     */
    private View.OnTouchListener chestTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The balance is checked only at touch start, against this chest's price; with no
                    // appInfo the price is unknown and the server decides.
                    if (appInfo != null && userBalance < appInfo.lotteryExpense) {
                        // With offerwall content ready, the snackbar gets an action that leaves
                        // this screen and opens the offers; otherwise only the message shows.
                        // Neither path shakes or opens the chest.
                        if (offerwall != null && offerwall.isContentReady()) {
                            Snackbar.make(getView(), AppResources.StringRes.not_enough_money, Snackbar.LENGTH_LONG)
                                    .setAction(AppResources.StringRes.do_tasks, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MetricsTracker.trackEvent("Chest cannot attempt show offerwall");
                                            getActivity().onBackPressed();
                                            offerwall.showOffers();
                                        }
                                    }).setActionTextColor(getResources().getColor(AppResources.ColorRes.main_blue)).show();
                        } else {
                            MetricsTracker.trackEvent("Chest cannot attempt");
                            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.not_enough_money);
                        }
                    } else {
                        // touchHeld is set before the shake starts, so the shake's end listener
                        // sees the touch as held until UP arrives.
                        touchHeld = true;
                        shakeChest();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchHeld = false;
                    break;

            }
            return true;
        }
    };

    /**
     * Does nothing while a shake runs, so repeated ACTION_DOWN events can't stack animators on the
     * switcher.
     */
    private void shakeChest() {
        if (!shaking) {
            shaking = true;
            // Thirty keyframes spread evenly over 600 ms, three rounds of ten. Each round swings
            // 25 px both ways and settles through 15 and 6 back to 0, taking about 200 ms.
            ObjectAnimator moveAnimation = ObjectAnimator.ofFloat(chestSwitcher, "translationX",
                    0, 25, -25, 25, -25, 15, -15, 6, -6, 0,
                    0, 25, -25, 25, -25, 15, -15, 6, -6, 0,
                    0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                    .setDuration(600);
            moveAnimation.addListener(shakeListener);
            moveAnimation.start();
        }
    }

    /**
     * Removing the touch listener first blocks a second attempt until the request fails or the
     * prize card is closed. The scale animation and the request start together, and both report to
     * showPrize.
     */
    private void openChest() {
        resultReady = false;
        scaleDone = false;
        chestSwitcher.setOnTouchListener(null);
        // The opened image starts as the empty one and is replaced in showPrize once the result is
        // known.
        chestSecondStateImage.setImageResource(getEmptyImageRes());
        chestSwitcher.animate()
                .scaleX(1.1f).scaleY(1.1f).setDuration(300)
                .setInterpolator(new TriangleInterpolator())
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        scaleDone = true;
                        showPrize();
                    }
                });

        // Every attempt requests Chests.ALL, whichever page's appInfo this fragment holds.
        CasesApi.getApi().lotteryAttempt(Chests.ALL).enqueue(new ApiCallback<SteamLotteryResultData>(this) {
            @Override
            public void onSuccess(SteamLotteryResultData result) {
                MetricsTracker.trackEvent("Chest open success");

                // The lottery info event lets ChestsFragment refresh every page's price and title;
                // the timestamp event is built from the new balance.
                EventBusHelper.post(new LotteryInfoEvent(result.info));
                EventBusHelper.post(new TimestampEvent(result.userBalance));

                userBalance = result.userBalance;
                resultReady = true;
                prizeItem = result.item;
                prizePayment = result.prizePayment;
                // If the scale has already ended, this call shows the prize now; otherwise the
                // animation's end listener will show it.
                showPrize();

                // A successful attempt uses up any free attempt, so the stored login data is
                // updated and saved.
                LoginData loginData = LoginData.getInstance();
                if (loginData != null && loginData.hasFreeLotteryAttempt) {
                    loginData.hasFreeLotteryAttempt = false;
                    LoginData.saveLoginDataInstance(loginData);
                }

                // Only info for the same app id replaces appInfo, so a page never takes another
                // app's price; a null appInfo is not filled from the reply.
                if (result.info != null && result.info.info != null && result.info.info.containsKey(Chests.ALL)) {
                    SteamAppInfo newInfo = result.info.info.get(Chests.ALL);
                    if (appInfo != null && newInfo.appId.equals(appInfo.appId)) {
                        appInfo = newInfo;
                        updatePriceAndTitle();
                    }
                }
            }

            @Override
            public void onError(String errorMessage, String code) {
                // Known codes map to fixed messages; any other code, and a null code, show the
                // server's message text.
                if (code != null) {
                    switch (code) {
                        case "LOTTERY_CANNOT_ATTEMPT":
                            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.open_chest_failed);
                            break;
                        case "LOTTERY_UNAVAILABLE":
                            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.chests_unavailable);
                            break;
                        case "LOTTERY_NO_INVENTORY_ROOM":
                            SnackbarUtils.showLongSnackbar(getView(), AppResources.StringRes.inventory_limit_text_not_formatted);
                            break;
                        default:
                            SnackbarUtils.showLongSnackbarText(getView(), errorMessage);
                            break;
                    }
                } else {
                    SnackbarUtils.showLongSnackbarText(getView(), errorMessage);
                }
                MetricsTracker.trackFailure("Chest open", code);
                // Reattaching the listener lets the user retry. resultReady stays false, so
                // showPrize never flips the switcher for the failed attempt.
                chestSwitcher.setOnTouchListener(chestTouchListener);
            }
        });
    }

    /**
     * Acts only when both the scale animation and the reply are done. Example: a reply after 100
     * ms sets resultReady and returns here doing nothing; the scale ending at 300 ms then sets
     * scaleDone and shows the prize.
     */
    private void showPrize() {
        if (scaleDone && resultReady) {
            // Either an item or a nonzero payment counts as a prize; the analytics event is logged
            // only when an item was won.
            if (prizeItem == null && prizePayment == 0) {
                chestSecondStateImage.setImageResource(getEmptyImageRes());
            } else {
                chestSecondStateImage.setImageResource(getPrizeImageRes());
                if (prizeItem != null) {
                    MetricsTracker.logFacebookEvent("fb_mobile_add_to_cart");
                }
            }
            chestSwitcher.showNext();

            // The 300 ms delay lets the switcher's fade-in finish before the card appears.
            prizeCardView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prizeCardView.showPrize(prizeItem, prizePayment);
                    prizeCardView.show();
                }
            }, 300);
        }
    }

    /**
     * Fills up to three hint icons from sampleIconUrls in order and hides the views past the end
     * of the list; two URLs load hintImage1 and hintImage2 and hide hintImage3. A null appInfo or
     * a null list leaves all three as laid out.
     */
    private void loadHintImages() {
        if (appInfo == null || appInfo.sampleIconUrls == null) {
            return;
        }
        if (appInfo.sampleIconUrls.size() > 0) {
            hintImage1.setImageURI(appInfo.sampleIconUrls.get(0));
        } else {
            hintImage1.setVisibility(View.GONE);
        }

        if (appInfo.sampleIconUrls.size() > 1) {
            hintImage2.setImageURI(appInfo.sampleIconUrls.get(1));
        } else {
            hintImage2.setVisibility(View.GONE);
        }

        if (appInfo.sampleIconUrls.size() > 2) {
            hintImage3.setImageURI(appInfo.sampleIconUrls.get(2));
        } else {
            hintImage3.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the animations, so it has to run before onViewCreated hands them to the switcher.
     */
    private void loadAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeInAnimation.setDuration(300);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        fadeOutAnimation.setDuration(300);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
    }

    /**
     * Used only when the balance is too low, to offer tasks instead of the chest; null leaves just
     * the plain message.
     */
    public void setOfferwall(TapjoyOfferwall offerwall) {
        this.offerwall = offerwall;
    }

    public void setAppInfo(SteamAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_base_chest;
    }

    /**
     * The three image resources: opened with a prize, opened empty, and the closed chest set in
     * onViewCreated.
     */
    protected abstract int getPrizeImageRes();

    protected abstract int getEmptyImageRes();

    protected abstract int getChestImageRes();

    public SteamAppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * The null checks cover calls made before the views are bound, and a chest resumed with no
     * appInfo and no saved copy, which keeps the views as laid out. A null name falls back to the
     * random_chest title.
     */
    public void updatePriceAndTitle() {
        if (appInfo == null) {
            return;
        }
        if (priceTextView != null) {
            priceTextView.setText(AppUtils.formatCoins(appInfo.lotteryExpense.longValue()));
        }

        if (chestTitle != null) {
            if (appInfo.name != null) {
                chestTitle.setText(appInfo.name);
            } else {
                chestTitle.setText(AppResources.StringRes.random_chest);
            }
        }
    }

    /**
     * Every chest page writes to this one preferences key, so the saved copy is from the page
     * paused last.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (appInfo != null) {
            Prefs.putObject("current_app_info", appInfo);
        }
    }

    /**
     * Falls back to the saved copy when appInfo was never set on this instance, refreshes price
     * and title, and rereads the balance from the user profile so a change made elsewhere is seen
     * before the next touch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (appInfo == null) {
            MetricsTracker.trackFailure("app info is null", "on resume");
            appInfo = Prefs.getObject("current_app_info", SteamAppInfo.class);
            if (appInfo == null) {
                MetricsTracker.trackFailure("app info is null", "in cache");
            }
        }
        updatePriceAndTitle();
        userBalance = UserProfile.getInstance().balance;
    }

    /**
     * Attaches chestTouchListener as the starting state; openChest removes it, and a failed
     * attempt or onChestClick puts it back.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chestImageView.setImageResource(getChestImageRes());

        loadAnimations();
        chestSwitcher.setInAnimation(fadeInAnimation);
        chestSwitcher.setOutAnimation(fadeOutAnimation);

        chestSwitcher.setOnTouchListener(chestTouchListener);
        prizeCardView.setOnCloseListener(onChestClick);

        loadHintImages();
    }
}
