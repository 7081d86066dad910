/*
 * Connects the terms activity to its layout. The constructor looks up the web view and accept
 * button, stores them in the activity's fields and attaches debounced click listeners that call
 * onAccept and onDecline. unbind reverses this by clearing the fields, the listeners and the
 * target, so a second call throws.
 */
package com.melbedor.common.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;

/** Binds the views and click listeners of a {@link UserTermsActivity}. */
public class UserTermsActivity_ViewBinding<T extends UserTermsActivity> implements Unbinder {
    protected T target;

    private View acceptButtonView;
    private View declineButtonView;

    public UserTermsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Required lookups throw when a view id is absent, and the quoted text names the field or
        // method for that message.
        target.webView = finder.findRequiredViewAsType(source, AppResources.IdRes.web_view, "field 'webView'", WebView.class);
        View view;
        view = finder.findRequiredView(source, AppResources.IdRes.accept_button, "field 'acceptButton' and method 'onAccept'");
        target.acceptButton = finder.castView(view, AppResources.IdRes.accept_button, "field 'acceptButton'", Button.class);
        acceptButtonView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so rapid repeated taps do not fire twice.
        acceptButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccept();
            }
        });

        view = finder.findRequiredView(source, AppResources.IdRes.decline_button, "method 'onDecline'");
        declineButtonView = view;
        declineButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDecline();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target doubles as the bound flag, so a null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.acceptButton = null;

        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
        declineButtonView.setOnClickListener(null);
        declineButtonView = null;
        this.target = null;
    }
}
