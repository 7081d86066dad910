/*
 * Shows a five-page tutorial of images that the user can swipe through or step through with Next,
 * Previous and Finish buttons, then moves on to login. onViewCreated sets up the pager with an
 * adapter that builds one TutorialFragment per entry of screenIds. It also adds a zoom-out
 * transformer that shrinks and fades pages as they slide, and attaches the circle indicator, which
 * passes page selections to pageChangeListener. Each selection sets which buttons are visible. The
 * click handlers move the pager by one page or finish, and they log each action to MetricsTracker.
 */
package com.melbedor.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbedor.common.AppResources;
import com.melbedor.common.util.FragmentNavigator;
import com.melbedor.common.util.MetricsTracker;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroFragment extends BaseLayoutFragment {

    /**
     * Number of tutorial pages. The adapter's count, the last-page checks in onPageSelected and
     * onNext, and the indexing into screenIds all rely on it, so screenIds needs at least this
     * many entries.
     */
    private static int pageCount = 5;

    @BindView(AppResources.IdRes.intro_pager)
    ViewPager introPager;

    @BindView(AppResources.IdRes.pager_indicator)
    CirclePageIndicator titlePageIndicator;

    @BindView(AppResources.IdRes.next_button)
    Button nextButton;

    @BindView(AppResources.IdRes.prev_button)
    Button prevButton;

    @BindView(AppResources.IdRes.finish_button)
    Button finishButton;

    /**
     * Drawable for each page, indexed by pager position 0 to 4. getItem reads screenIds[position]
     * directly, so a pageCount larger than this array would throw ArrayIndexOutOfBoundsException.
     */
    int[] screenIds = new int[] {AppResources.DrawableRes.screen_1, AppResources.DrawableRes.screen_2,
            AppResources.DrawableRes.screen_3, AppResources.DrawableRes.screen_4,
            AppResources.DrawableRes.screen_5};

    /**
     * Receives page events passed on by the circle indicator and keeps button visibility in step
     * with the current page. Only onPageSelected does any work.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The first page shows only Next. The last page (index 4 with five pages) shows
            // Previous and Finish, so Finish appears only at the end. Any middle page shows Next
            // and Previous. INVISIBLE keeps each hidden button's space in the layout, so the other
            // buttons do not shift.
            if (position == 0) {
                nextButton.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.INVISIBLE);
                finishButton.setVisibility(View.INVISIBLE);
            } else if (position == pageCount - 1) {
                nextButton.setVisibility(View.INVISIBLE);
                prevButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Leaves the action bar unchanged for the tutorial.
     */
    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_intro;
    }

    /**
     * Logs the tutorial completion event and a click, then hands the activity and a new
     * LoginFragment to FragmentNavigator.
     */
    @OnClick
    void onFinish() {
        MetricsTracker.logFacebookEvent("fb_mobile_tutorial_completion");
        MetricsTracker.trackClick("tutorial finish");
        FragmentNavigator.showFragment(getActivity(), new LoginFragment());
    }

    @OnClick
    void onNext() {
        // Does nothing on the last page. Otherwise it steps forward one page: from index 2 it logs
        // 'tutorial next page (3)' and selects page 3, and onPageSelected then updates the
        // buttons.
        if (introPager.getCurrentItem() != pageCount - 1) {
            int targetPage = introPager.getCurrentItem() + 1;
            MetricsTracker.trackClick("tutorial next page (" + targetPage + ")");
            introPager.setCurrentItem(targetPage);
        }
    }

    @OnClick
    void onPrev() {
        // Works like onNext in reverse: it is ignored on the first page and otherwise moves back
        // one page, logging the zero-based target index.
        if (introPager.getCurrentItem() != 0) {
            int targetPage = introPager.getCurrentItem() - 1;
            MetricsTracker.trackClick("tutorial prev page (" + targetPage + ")");
            introPager.setCurrentItem(targetPage);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager owns the page fragments, so they live inside this fragment
        // rather than the activity. Keeping one offscreen page on each side means the neighbouring
        // pages already exist when a swipe begins.
        introPager.setAdapter(new IntroPagerAdapter(getChildFragmentManager()));
        introPager.setPageTransformer(false, new ZoomOutPageTransformer());
        introPager.setPageMargin(0);
        introPager.setOffscreenPageLimit(1);

        // The indicator is attached to the pager first, and the page listener is then given to the
        // indicator, which passes page events on, so both the dots and the buttons follow the
        // pager.
        titlePageIndicator.setViewPager(introPager);
        titlePageIndicator.setOnPageChangeListener(pageChangeListener);

    }

    /**
     * Called for each page as it moves. Position 0 is the centred page, -1 is one full width to
     * the left and 1 is one width to the right. Pages within one width shrink to between 85% and
     * 100% of their size and fade to between 50% and 100% opacity. Pages farther away are made
     * fully transparent.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();
            if (position < -1) { // [-Infinity,-1)
                // This page is off-screen to the left.
                page.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                // Any |position| of 0.15 or more gives the minimum scale of 0.85. At position 0.1
                // on a 1080x1920 page, scaleFactor is 0.9, so vertMargin is 96 and horzMargin is
                // 54.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The shift pulls a shrinking page back toward the centre by the horizontal gap
                // minus half the vertical gap. In the example that is 54 - 48 = 6 pixels: leftward
                // for a page on the right, rightward for a page on the left.
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between 0.85 and 1)
                page.setScaleX(scaleFactor);
                // After scaling, the alpha below maps scale 0.85..1 linearly onto 0.5..1, so scale
                // 0.9 gives 0.5 + 0.05/0.15 x 0.5, about 0.67.
                page.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                page.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }

    /**
     * Builds a TutorialFragment for each position from screenIds and reports pageCount pages.
     * FragmentPagerAdapter creates each fragment once through getItem and reuses it afterwards.
     */
    private class IntroPagerAdapter extends FragmentPagerAdapter {

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return TutorialFragment.newInstance(screenIds[position]);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
