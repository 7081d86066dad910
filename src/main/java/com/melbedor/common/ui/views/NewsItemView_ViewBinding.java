/*
 * Assigns the four child view fields of a NewsItemView by id and type in the constructor, and sets
 * them back to null in unbind.
 */
package com.melbedor.common.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;

public class NewsItemView_ViewBinding<T extends NewsItemView> implements Unbinder {
  protected T target;

  public NewsItemView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. A layout without one of these ids, or with a view of another class,
    // fails here instead of leaving the field null.
    target.userNameTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.itemImageView = finder.findRequiredViewAsType(source, AppResources.IdRes.item_image_view, "field 'itemImageView'", ImageProgressView.class);
    target.prizeInfoTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.prize_info, "field 'prizeInfoTextView'", TextView.class);
    target.prizeDateTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.prize_date_text_view, "field 'prizeDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameTextView = null;
    target.itemImageView = null;
    target.prizeInfoTextView = null;
    target.prizeDateTextView = null;
    this.target = null;
  }
}
