/*
 * Looks up each bound PrizeCardView view by id through the Finder and stores it in the target's
 * fields. It wires the withdraw, close and try-again views to their click methods. Each lookup is
 * required; its text argument names the field or method in the error raised when a view is
 * missing. unbind undoes all of this once.
 */
package com.melbedor.common.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melbedor.common.AppResources;

public class PrizeCardView_ViewBinding<T extends PrizeCardView> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept only so unbind can detach their listeners.
     */
    private View withdrawView;
    private View closeView;
    private View tryAgainView;

    public PrizeCardView_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mainView = finder.findRequiredView(source, AppResources.IdRes.main_prize_layout, "field 'mainView'");
        target.descriptionTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.prize_description_text_view, "field 'descriptionTextView'", TextView.class);
        target.titleTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.prize_title_text_view, "field 'titleTextView'", TextView.class);
        target.emptyTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.prize_empty_text_view, "field 'emptyTextView'", TextView.class);
        target.withdrawLayout = finder.findRequiredViewAsType(source, AppResources.IdRes.withdraw_layout, "field 'withdrawLayout'", ViewGroup.class);
        target.progressBar = finder.findRequiredViewAsType(source, AppResources.IdRes.withdraw_progress_bar, "field 'progressBar'", ProgressBar.class);
        // The withdraw view is found once and then cast to Button, because it serves both as a
        // field and as a click target.
        View view = finder.findRequiredView(source, AppResources.IdRes.withdraw_button, "field 'withdrawButton' and method 'onWithdrawClick'");
        target.withdrawButton = finder.castView(view, AppResources.IdRes.withdraw_button, "field 'withdrawButton'", Button.class);
        withdrawView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks, so a double tap does
        // not send two withdraw requests.
        withdrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWithdrawClick();
            }
        });
        target.imageView = finder.findRequiredViewAsType(source, AppResources.IdRes.prize_image_view, "field 'imageView'", ImageProgressView.class);

        closeView = finder.findRequiredView(source, AppResources.IdRes.close_button, "method 'onCloseClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });

        tryAgainView = finder.findRequiredView(source, AppResources.IdRes.try_again_button, "method 'onTryAgainClick'");
        tryAgainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTryAgainClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mainView = null;
        target.descriptionTextView = null;
        target.titleTextView = null;
        target.emptyTextView = null;
        target.withdrawLayout = null;
        target.progressBar = null;
        target.withdrawButton = null;
        target.imageView = null;

        withdrawView.setOnClickListener(null);
        withdrawView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        tryAgainView.setOnClickListener(null);
        tryAgainView = null;
        this.target = null;
    }
}
