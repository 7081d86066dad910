/*
 * Connects a ProfileFragment to its inflated views. The constructor looks up the name text, trade
 * field and bonus button into the fragment's fields. It attaches debounced click listeners that
 * call the fragment's bonus, FAQ, save and logout handlers. The clickable views are kept so unbind
 * can detach those listeners and clear every field it set; unbind works once, and a second call
 * throws.
 */
package com.melbedor.common.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources.IdRes;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners attached in the constructor; the FAQ, save and
   * logout views are not stored on the fragment.
   */
  private View bonusCodeButtonView;

  private View faqButtonView;

  private View saveButtonView;

  private View logoutButtonView;

  public ProfileFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.nameTextView = finder.findRequiredViewAsType(source, IdRes.name_text_view, "field 'nameTextView'", TextView.class);
    target.tradeEditText = finder.findRequiredViewAsType(source, IdRes.trade_url_edit_text, "field 'tradeEditText'", EditText.class);
    // A required lookup: a layout without this id fails here, and the description string names the
    // field and method in that failure.
    view = finder.findRequiredView(source, IdRes.bonus_code_button, "field 'bonusCodeButton' and method 'onBonusButtonClick'");
    target.bonusCodeButton = view;
    bonusCodeButtonView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap opens one bonus dialog
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBonusButtonClick();
      }
    });
    view = finder.findRequiredView(source, IdRes.faq_button, "method 'onFaqClick'");
    faqButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClick();
      }
    });
    view = finder.findRequiredView(source, IdRes.save_button, "method 'onSaveClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, IdRes.logout_button, "method 'onLogoutClick'");
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.tradeEditText = null;
    target.bonusCodeButton = null;

    bonusCodeButtonView.setOnClickListener(null);
    bonusCodeButtonView = null;
    faqButtonView.setOnClickListener(null);
    faqButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    this.target = null;
  }
}
