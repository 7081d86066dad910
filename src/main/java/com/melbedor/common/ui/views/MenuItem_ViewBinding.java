/*
 * Assigns the four child view fields of a MenuItem from its inflated layout by id and type, and
 * sets them back to null in unbind.
 */
package com.melbedor.common.ui.views;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;

public class MenuItem_ViewBinding<T extends MenuItem> implements Unbinder {
  protected T target;

  public MenuItem_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. An absent id, or a view of another class, fails during construction
    // instead of leaving the field null.
    target.backgroundImageView = finder.findRequiredViewAsType(source, AppResources.IdRes.background_image_view, "field 'backgroundImageView'", ImageView.class);
    target.iconImageView = finder.findRequiredViewAsType(source, AppResources.IdRes.icon_image_view, "field 'iconImageView'", ImageView.class);
    target.menuTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.menu_text_view, "field 'menuTextView'", TextView.class);
    target.menuHintView = finder.findRequiredViewAsType(source, AppResources.IdRes.menu_hint_view, "field 'menuHintView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backgroundImageView = null;
    target.iconImageView = null;
    target.menuTextView = null;
    target.menuHintView = null;
    this.target = null;
  }
}
