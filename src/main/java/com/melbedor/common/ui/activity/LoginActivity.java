/*
 * Entry screen for signing in. It hides the action bar, shows the intro once and the login form
 * afterwards, and while started it listens on the event bus for a ban, which closes it and opens
 * help.
 */
package com.melbedor.common.ui.activity;

import com.melbedor.common.AppResources;
import com.melbedor.common.a.BannedEvent;
import com.melbedor.common.ui.fragment.IntroFragment;
import com.melbedor.common.ui.fragment.LoginFragment;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.FragmentNavigator;
import com.melbedor.common.util.Prefs;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

	@Override
	public int getLayoutResId() {
		return AppResources.LayoutRes.activity_login;
	}

	@Override
	public void showInitialFragment() {
		getSupportActionBar().hide();

		// Display intro fragment on first app launch only
		if (!Prefs.getBoolean("intro_watched")) {
			// The flag is written before the intro is shown, so later launches go straight to
			// login even if the intro is left unfinished.
			Prefs.putBoolean("intro_watched", true);

			FragmentNavigator.showFragment(this, new IntroFragment());
		}
		else {
			FragmentNavigator.showFragment(this, new LoginFragment());
		}
	}

	@Subscribe
	public void onBannedEvent(BannedEvent bannedEvent) {
		finish();
		AppUtils.openHelp();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EventBusHelper.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBusHelper.unregister(this);
	}
}
