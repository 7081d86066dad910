/*
 * An edit text that loads its typeface from an asset path. The XML constructors read the
 * customFont attribute of the CustomTextView styleable. The code-only constructor, or a missing
 * attribute, falls back to the path in the font_regular string. A back key press that arrives
 * before the input method clears focus from the field.
 */
package com.melbedor.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.melbedor.common.AppResources;
import com.melbedor.common.util.MetricsTracker;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(final Context context) {
        super(context);
        loadTypeface(context, context.getString(AppResources.StringRes.font_regular));
    }

    public CustomEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }


    public CustomEditText(final Context context, final AttributeSet attrs,
                          final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * The TypedArray is recycled only after the font name has been read. A null name sends
     * loadTypeface to the regular font.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context
                .obtainStyledAttributes(attrs, AppResources.StyleableRes.CustomTextView);

        final String fontName = ta.getString(
                AppResources.StyleableRes.CustomTextView_customFont);
        loadTypeface(context, fontName);

        ta.recycle();
    }

    /**
     * Returns true once a typeface has been set. On any exception, such as an asset path that does
     * not resolve, it reports the error to MetricsTracker, skips setTypeface and returns false, so
     * the current typeface stays.
     */
    public boolean loadTypeface(Context context, String typefacePath) {
        Typeface typeface;
        try {
            if (typefacePath != null) {
                typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
            } else {
                typeface = Typeface.createFromAsset(context.getAssets(),
                        context.getString(AppResources.StringRes.font_regular));
            }
        } catch (Exception e) {
            MetricsTracker.trackError(e);
            return false;
        }
        setTypeface(typeface);
        return true;
    }

    /**
     * Returning false leaves the back key unconsumed, so the input method and normal key handling
     * still receive it after focus is cleared.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }
        return false;
    }


}
