package com.melbedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the binding that fills the annotated fields of a NewsItemView.
 */
public final class NewsItemView_ViewBinder implements c_2<NewsItemView> {
  @Override
  public Unbinder bind(b_2 finder, NewsItemView target, Object source) {
    return new NewsItemView_ViewBinding<>(target, finder, source);
  }
}
