/*
 * Binds FaqFragment's one text view by id, requiring it to exist with the right type, and nulls it
 * again on unbind; a second unbind throws.
 */
package com.melbedor.common.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;

public class FaqFragment_ViewBinding<T extends FaqFragment> implements Unbinder {
  protected T target;

  public FaqFragment_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.faqTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.faq_text_view, "field 'faqTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.faqTextView = null;
    this.target = null;
  }
}
