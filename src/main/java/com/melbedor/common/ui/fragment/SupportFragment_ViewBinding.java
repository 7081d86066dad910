/*
 * Binds a SupportFragment to its views. The constructor fills the help field, the title and both
 * link text views. It attaches debounced listeners so the FAQ link, agreement link and help button
 * call onFaqClick, onAgreementClick and onSendEmail. Those views are kept so unbind can detach
 * their listeners before clearing the fragment's fields; a second unbind throws.
 */
package com.melbedor.common.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources.IdRes;

public class SupportFragment_ViewBinding<T extends SupportFragment> implements Unbinder {
  protected T target;

  private View faqLinkView;

  private View agreementLinkView;

  private View helpButtonView;

  public SupportFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.helpEditText = finder.findRequiredViewAsType(source, IdRes.helpEditText, "field 'helpEditText'", EditText.class);
    target.titleTextView = finder.findRequiredViewAsType(source, IdRes.title_text_view, "field 'titleTextView'", TextView.class);
    // The view is found once as a plain View for the listener, then cast with castView, so a wrong
    // widget type fails with this field named.
    view = finder.findRequiredView(source, IdRes.faq_link_text_view, "field 'faqLinkTextView' and method 'onFaqClick'");
    target.faqLinkTextView = finder.castView(view, IdRes.faq_link_text_view, "field 'faqLinkTextView'", TextView.class);
    faqLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaqClick();
      }
    });
    view = finder.findRequiredView(source, IdRes.agreement_link_text_view, "field 'agreementLinkTextView' and method 'onAgreementClick'");
    target.agreementLinkTextView = finder.castView(view, IdRes.agreement_link_text_view, "field 'agreementLinkTextView'", TextView.class);
    agreementLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgreementClick();
      }
    });
    // The help button is not stored on the fragment; only this binding keeps it, for unbind.
    view = finder.findRequiredView(source, IdRes.helpButton, "method 'onSendEmail'");
    helpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendEmail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null once unbind has run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helpEditText = null;
    target.titleTextView = null;
    target.faqLinkTextView = null;
    target.agreementLinkTextView = null;

    faqLinkView.setOnClickListener(null);
    faqLinkView = null;
    agreementLinkView.setOnClickListener(null);
    agreementLinkView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
    this.target = null;
  }
}
