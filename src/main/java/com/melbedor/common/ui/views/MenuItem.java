/*
 * A menu entry inflated from item_menu, whose icon and label come from the menu_icon and
 * menu_label attributes of the MenuItem styleable. showHint shows a hint text that pulses in alpha
 * until the view is detached. Detaching stops the pulse and hides the hint.
 */
package com.melbedor.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melbedor.common.AppResources;
import com.melbedor.common.util.TriangleInterpolator;

public class MenuItem extends FrameLayout {
    @BindView(AppResources.IdRes.background_image_view)
    ImageView backgroundImageView;
    @BindView(AppResources.IdRes.icon_image_view)
    ImageView iconImageView;
    @BindView(AppResources.IdRes.menu_text_view)
    TextView menuTextView;
    @BindView(AppResources.IdRes.menu_hint_view)
    TextView menuHintView;

    /**
     * Only the attribute-set constructor exists, so this view is created from XML. A missing
     * menu_icon attribute yields resource id 0.
     */
    public MenuItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), AppResources.LayoutRes.item_menu, this);
        ButterKnife.bind(this);

        final TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                AppResources.StyleableRes.MenuItem,
                0, 0);
        final int iconResId = ta.getResourceId(AppResources.StyleableRes.MenuItem_menu_icon,
                0);
        final String labelText = ta.getString(AppResources.StyleableRes.MenuItem_menu_label);
        ta.recycle();

        iconImageView.setImageResource(iconResId);
        menuTextView.setText(labelText);
    }

    public void showHint(int stringId) {
        // Clearing any running pulse first means a repeated call restarts one animation rather
        // than adding another.
        menuHintView.clearAnimation();

        menuHintView.setText(stringId);
        menuHintView.setAlpha(1f);
        menuHintView.setVisibility(VISIBLE);

        // Alpha runs from 0 to 1 over 2000 ms and then back, repeating without end. The shape of
        // each pass comes from TriangleInterpolator.
        Animation anim = new AlphaAnimation(0f, 1f);
        anim.setInterpolator(new TriangleInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setDuration(2000);
        menuHintView.startAnimation(anim);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The hint is left hidden and still, so it stays hidden after a later attach until
        // showHint is called again.
        menuHintView.clearAnimation();
        menuHintView.setVisibility(GONE);
    }

}
