/*
 * Attaches an inventory row holder's views and click handlers, and later detaches them. The
 * constructor looks up each view by id in source through the Finder, stores it in the holder's
 * fields, and wires three of those views to the holder's click methods. unbind undoes both and may
 * run only once per binding, since it clears target at the end.
 */
package com.melbedor.common.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;
import com.melbedor.common.ui.views.ImageProgressView;

public class InventoryFragment$InventoryViewHolder_ViewBinding<T extends InventoryFragment.InventoryViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * The three click views are kept so unbind can remove their listeners after the holder's own
   * fields are cleared.
   */
  private View imageClickView;

  private View selectClickView;

  private View warnClickView;

  public InventoryFragment$InventoryViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is absent from source, so the row layout must contain
    // every id used here.
    target.nameTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.loot_name_text_view, "field 'nameTextView'", TextView.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.loot_description_text_view, "field 'descriptionTextView'", TextView.class);
    target.dateTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.loot_date_text_view, "field 'dateTextView'", TextView.class);
    // One lookup serves both the imageView field and the onImageClick handler, so the field and
    // the listener share the same view.
    view = finder.findRequiredView(source, AppResources.IdRes.loot_image_view, "field 'imageView' and method 'onImageClick'");
    target.imageView = finder.castView(view, AppResources.IdRes.loot_image_view, "field 'imageView'", ImageProgressView.class);
    imageClickView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImageClick();
      }
    });
    target.expireTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.expire_date_text_view, "field 'expireTextView'", TextView.class);
    view = finder.findRequiredView(source, AppResources.IdRes.main_view, "field 'mainView' and method 'onSelectClick'");
    target.mainView = view;
    selectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectClick();
      }
    });
    target.stateTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.state_text_view, "field 'stateTextView'", TextView.class);
    view = finder.findRequiredView(source, AppResources.IdRes.warn_image_view, "field 'warnImageView' and method 'onWarnClick'");
    target.warnImageView = finder.castView(view, AppResources.IdRes.warn_image_view, "field 'warnImageView'", ImageView.class);
    warnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on because onWarnClick reads the error type from that view's
        // tag.
        target.onWarnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.descriptionTextView = null;
    target.dateTextView = null;
    target.imageView = null;
    target.expireTextView = null;
    target.mainView = null;
    target.stateTextView = null;
    target.warnImageView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the holder.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    selectClickView.setOnClickListener(null);
    selectClickView = null;
    warnClickView.setOnClickListener(null);
    warnClickView = null;

    this.target = null;
  }
}
