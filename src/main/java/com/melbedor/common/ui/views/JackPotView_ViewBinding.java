package com.melbedor.common.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.melbedor.common.AppResources;

public class JackPotView_ViewBinding<T extends JackPotView> implements Unbinder {
  protected T target;

  /**
   * Each annotated field is assigned the view with the matching id in the inflated layout. The
   * quoted text names the field being looked up.
   */
  public JackPotView_ViewBinding(T target, b_2 finder, Object source) {
    this.target = target;

    target.prizeDescriptionTextView = finder.a(source, AppResources.IdRes.prize_description_text_view, "field 'prizeDescriptionTextView'", TextView.class);
    target.userNameTextView = finder.a(source, AppResources.IdRes.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.prizeImageView = finder.a(source, AppResources.IdRes.prize_image_view, "field 'prizeImageView'", ImageProgressView.class);
  }

}
