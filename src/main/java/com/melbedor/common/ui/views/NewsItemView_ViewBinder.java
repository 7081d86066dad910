/*
 * Lets ButterKnife bind a NewsItemView by creating a NewsItemView_ViewBinding, which is returned
 * as the Unbinder.
 */
package com.melbedor.common.ui.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsItemView_ViewBinder implements ViewBinder<NewsItemView> {
  @Override
  public Unbinder bind(Finder finder, NewsItemView target, Object source) {
    return new NewsItemView_ViewBinding<>(target, finder, source);
  }
}
