/*
 * Binds IntroFragment's pager, indicator and three buttons from the given source when constructed,
 * and clears them in unbind. Each button view is looked up, cast into its Button field and kept in
 * a private field here. It is then given a debouncing listener that calls onNext, onPrev or
 * onFinish on the fragment. unbind can run only once: it nulls the fragment's fields and detaches
 * the three listeners, and a second call throws IllegalStateException.
 */
package com.melbedor.common.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.common.AppResources;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroFragment_ViewBinding<T extends IntroFragment> implements Unbinder {
  protected T target;

  private View nextView;
  private View prevView;
  private View finishView;

  public IntroFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view is of another type, naming the quoted
    // field in the message. A layout lacking any of these views therefore fails here rather than
    // later.
    target.introPager = finder.findRequiredViewAsType(source, AppResources.IdRes.intro_pager, "field 'introPager'", ViewPager.class);
    target.titlePageIndicator = finder.findRequiredViewAsType(source, AppResources.IdRes.pager_indicator, "field 'titlePageIndicator'", CirclePageIndicator.class);
    View next_button = finder.findRequiredView(source, AppResources.IdRes.next_button, "field 'nextButton' and method 'onNext'");
    target.nextButton = finder.castView(next_button, AppResources.IdRes.next_button, "field 'nextButton'", Button.class);
    // The raw view is kept here, separate from the fragment's field, so unbind can remove this
    // listener itself.
    nextView = next_button;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been processed, then forwards the click to the fragment.
    next_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    View prev_button = finder.findRequiredView(source, AppResources.IdRes.prev_button, "field 'prevButton' and method 'onPrev'");
    target.prevButton = finder.castView(prev_button, AppResources.IdRes.prev_button, "field 'prevButton'", Button.class);
    prevView = prev_button;
    prev_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrev();
      }
    });
    View finish_button = finder.findRequiredView(source, AppResources.IdRes.finish_button, "field 'finishButton' and method 'onFinish'");
    target.finishButton = finder.castView(finish_button, AppResources.IdRes.finish_button, "field 'finishButton'", Button.class);
    finishView = finish_button;
    finish_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run. The listeners are detached as well as the fields
    // nulled because each anonymous listener holds the fragment.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.introPager = null;
    target.titlePageIndicator = null;
    target.nextButton = null;
    target.prevButton = null;
    target.finishButton = null;

    nextView.setOnClickListener(null);
    nextView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    this.target = null;
  }
}
