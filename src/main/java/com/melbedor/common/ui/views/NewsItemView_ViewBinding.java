package com.melbedor.common.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.melbedor.common.AppResources;

public class NewsItemView_ViewBinding<T extends NewsItemView> implements Unbinder {
  protected T target;

  /**
   * Each of the four annotated fields is assigned the view with the matching id in item_news. The
   * quoted text names the field being looked up.
   */
  public NewsItemView_ViewBinding(T target, b_2 finder, Object source) {
    this.target = target;

    target.userNameTextView = finder.a(source, AppResources.IdRes.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.itemImageView = finder.a(source, AppResources.IdRes.item_image_view, "field 'itemImageView'", ImageProgressView.class);
    target.prizeInfoTextView = finder.a(source, AppResources.IdRes.prize_info, "field 'prizeInfoTextView'", TextView.class);
    target.prizeDateTextView = finder.a(source, AppResources.IdRes.prize_date_text_view, "field 'prizeDateTextView'", TextView.class);
  }

}
