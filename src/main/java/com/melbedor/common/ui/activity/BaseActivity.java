/*
 * Template for the app's activities. onCreate sets the subclass layout, binds annotated views with
 * ButterKnife, then asks the subclass to show its first screen, so subclasses can use bound fields
 * inside showInitialFragment.
 */
package com.melbedor.common.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    public abstract int getLayoutResId();
    public abstract void showInitialFragment();

    @Override
    public void onBackPressed() {
        int fragmentsCount =  getSupportFragmentManager().getBackStackEntryCount();
        // With a single back stack entry left, the activity is closed rather than only popping
        // that fragment.
        if (fragmentsCount == 1) {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up button steps back one fragment instead of leaving the activity.
                getSupportFragmentManager().popBackStack();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void initialize() {
        setContentView(getLayoutResId());
        bindViews();

        showInitialFragment();
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }
}
