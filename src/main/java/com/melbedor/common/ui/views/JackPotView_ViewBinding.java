/*
 * Wires the three child views of a JackPotView by id and type in the constructor, and sets them
 * back to null in unbind.
 */
package com.melbedor.common.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;

public class JackPotView_ViewBinding<T extends JackPotView> implements Unbinder {
  protected T target;

  public JackPotView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. A layout that lacks one of these ids, or holds a view of another
    // type, fails here instead of leaving the field null.
    target.prizeDescriptionTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.prize_description_text_view, "field 'prizeDescriptionTextView'", TextView.class);
    target.userNameTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.prizeImageView = finder.findRequiredViewAsType(source, AppResources.IdRes.prize_image_view, "field 'prizeImageView'", ImageProgressView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, because the first call clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.prizeDescriptionTextView = null;
    target.userNameTextView = null;
    target.prizeImageView = null;
    this.target = null;
  }
}
