/*
 * Binds a TutorialFragment's single image view and clears it again on unbind; no click listeners
 * are involved.
 */
package com.melbedor.common.ui.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources.IdRes;

public class TutorialFragment_ViewBinding<T extends TutorialFragment> implements Unbinder {
  protected T target;

  public TutorialFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.phoneImageView = finder.findRequiredViewAsType(source, IdRes.phone_image_view, "field 'phoneImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneImageView = null;
    this.target = null;
  }
}
