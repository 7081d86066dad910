/*
 * Binds each @BindView field of BaseChestFragment to its view in the source, looked up by id and
 * cast to the field's type, and clears them all again on unbind.
 */
package com.melbedor.common.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;
import com.melbedor.common.ui.views.ImageProgressView;
import com.melbedor.common.ui.views.PrizeCardView;

public class BaseChestFragment_ViewBinding<T extends BaseChestFragment> implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this to catch a second call.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another type makes the finder throw, using
   * the field description passed here in its message. While bound, the fragment never sees a null
   * view.
   */
  public BaseChestFragment_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.chestImageView = finder.findRequiredViewAsType(source, AppResources.IdRes.chest_image, "field 'chestImageView'", ImageView.class);
    target.chestSecondStateImage = finder.findRequiredViewAsType(source, AppResources.IdRes.chest_second_state_image, "field 'chestSecondStateImage'", ImageView.class);
    target.hintImage1 = finder.findRequiredViewAsType(source, AppResources.IdRes.hint_image_1, "field 'hintImage1'", ImageProgressView.class);
    target.hintImage2 = finder.findRequiredViewAsType(source, AppResources.IdRes.hint_image_2, "field 'hintImage2'", ImageProgressView.class);
    target.hintImage3 = finder.findRequiredViewAsType(source, AppResources.IdRes.hint_image_3, "field 'hintImage3'", ImageProgressView.class);
    target.priceTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.chest_price_text_view, "field 'priceTextView'", TextView.class);
    target.chestSwitcher = finder.findRequiredViewAsType(source, AppResources.IdRes.chest_switcher, "field 'chestSwitcher'", ViewSwitcher.class);
    target.prizeCardView = finder.findRequiredViewAsType(source, AppResources.IdRes.prize_card_view, "field 'prizeCardView'", PrizeCardView.class);
    target.chestTitle = finder.findRequiredViewAsType(source, AppResources.IdRes.chest_title_text_view, "field 'chestTitle'", TextView.class);
  }

  /**
   * Nulls every view field and drops the target so the views can be released; a second call throws
   * because the target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chestImageView = null;
    target.chestSecondStateImage = null;
    target.hintImage1 = null;
    target.hintImage2 = null;
    target.hintImage3 = null;
    target.priceTextView = null;
    target.chestSwitcher = null;
    target.prizeCardView = null;
    target.chestTitle = null;
    this.target = null;
  }
}
