/*
 * A text view whose typeface comes from the asset path in the customFont attribute. Views that
 * name no font share one default typeface. Failed loads are reported to MetricsTracker and leave
 * the previous typeface in place.
 */
package com.melbedor.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melbedor.common.AppResources;
import com.melbedor.common.CasesApplication;
import com.melbedor.common.util.MetricsTracker;

public class CustomTextView extends TextView {

    /**
     * Built once when the class loads, through the context from CasesApplication, so that context
     * must exist before the first CustomTextView is created. Every view without a custom font
     * shares this instance.
     */
    static Typeface defaultTypeface = Typeface.createFromAsset(CasesApplication.getContext().getAssets(),
            CasesApplication.getContext().getString(AppResources.StringRes.font_regular));

    public CustomTextView(final Context context) {
        super(context);
        setTypeface(defaultTypeface);
    }

    public CustomTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }


    public CustomTextView(final Context context, final AttributeSet attrs,
                          final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta = context
                .obtainStyledAttributes(attrs, AppResources.StyleableRes.CustomTextView);

        final String fontName = ta.getString(
                AppResources.StyleableRes.CustomTextView_customFont);

        loadTypeface(context, fontName);

        ta.recycle();
    }

    /**
     * Only the explicit-path branch can throw, since the null branch reuses defaultTypeface. On
     * failure the method returns false before setTypeface runs.
     */
    public boolean loadTypeface(Context context, String typefacePath) {
        Typeface typeface;
        try {
            if (typefacePath != null) {
                typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
            } else {
                typeface = defaultTypeface;
            }
        } catch (Exception e) {
            MetricsTracker.trackError(e);
            return false;
        }
        setTypeface(typeface);
        return true;
    }


}
