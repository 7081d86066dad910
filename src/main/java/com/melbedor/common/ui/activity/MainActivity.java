/*
 * Hosts the main screen after login and keeps a coin balance in the toolbar. On creation it
 * compares the installed version code with the version the login data requires, and it may offer
 * an update link. The options menu then adds a bold balance view. While started it is registered
 * with the event bus and Tapjoy, so balance, ban, message and session-expiry events update the
 * balance, show a dialog, or close the activity and hand off to help or logout.
 */
package com.melbedor.common.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melbedor.common.AppResources;
import com.melbedor.common.a.BannedEvent;
import com.melbedor.common.a.MessageEvent;
import com.melbedor.common.a.SessionExpiredEvent;
import com.melbedor.common.a.TimestampEvent;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.models.UserProfile;
import com.melbedor.common.ui.fragment.MainFragment;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.BuildConfigReader;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.FragmentNavigator;
import com.melbedor.common.util.MetricsTracker;
import com.joanzapata.iconify.widget.IconTextView;
import com.tapjoy.Tapjoy;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
	/**
	 * Created in onCreateOptionsMenu and updated by balance events; it serves as the action view
	 * of the coins menu item.
	 */
	private IconTextView balanceView;

	// Offers an update when the server requires a newer client version
	private void checkForUpdate() {
		int clientVersion = BuildConfigReader.getVersionCode();
		Integer requiredClientVer = LoginData.getInstance().currentClientVersion;

		// A missing required version means no check. For example, installed code 41 with required
		// 42 shows the snackbar, while 42 with 42 does not.
		if (requiredClientVer != null && (clientVersion < requiredClientVer)) {
			final View view = findViewById(AppResources.IdRes.main_layout);

			// The snackbar stays for 10000 ms, and its action opens the app URL from the login
			// data in whatever app handles a view intent.
			Snackbar.make(view, AppResources.StringRes.there_is_new_version, 10000).setAction(AppResources.StringRes.update,
			                                                                       new View.OnClickListener() {
				                                                                       @Override
				                                                                       public void onClick(View view) {
					                                                                       MetricsTracker.trackClick("update app");
					                                                                       final String appUrl = LoginData.getInstance().appUrl;
					                                                                       Intent intent = new Intent(Intent.ACTION_VIEW);
					                                                                       intent.setData(Uri.parse(appUrl));
					                                                                       startActivity(intent);
				                                                                       }
			                                                                       })
			   .setActionTextColor(getResources().getColor(AppResources.ColorRes.main_blue)).show();
		}
	}

	@Override
	public int getLayoutResId() {
		return AppResources.LayoutRes.activity_main;
	}

	@Override
	public void showInitialFragment() {
		FragmentNavigator.showFragment(this, new MainFragment());
	}
	
	@Subscribe
	public void onBalanceChanged(TimestampEvent event) {
		balanceView.setText(AppUtils.formatCoins(event.timestamp));
	}

	@Subscribe
	public void onBannedEvent(BannedEvent bannedEvent) {
		finish();
		AppUtils.openHelp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkForUpdate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		balanceView = new IconTextView(this);
		balanceView.setText(AppUtils.formatCoins(UserProfile.getInstance().balance));
		// Padding is 8 dp converted to pixels on three sides and 16 dp on the right.
		final int padding = AppUtils.dpToPx(8);
		balanceView.setTextColor(getResources().getColor(AppResources.ColorRes.white));
		balanceView.setPadding(padding, padding, padding*2, padding);
		balanceView.setGravity(Gravity.CENTER);
		balanceView.setTypeface(null, Typeface.BOLD);
		// The size is given in raw pixels computed from 18 dp, so it does not follow the user's
		// font scale setting.
		balanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(18));

		MetricsTracker.trackEvent("Open main activity");

		// Item id 100 with order 1 is always shown as an action, so the balance view stays visible
		// in the toolbar.
		menu.add(Menu.NONE, 100, 1, AppResources.StringRes.coins).setActionView(balanceView)
		    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Subscribe
	public void onNotification(MessageEvent event) {
		// Each message event opens a separate dialog with the message text and an Ok button that
		// only dismisses it.
		new AlertDialog.Builder(this).setTitle(AppResources.StringRes.attention).setMessage(event.message)
		                   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			                   @Override
			                   public void onClick(DialogInterface dialogInterface, int i) {
				                   dialogInterface.dismiss();
			                   }
		                   }).create().show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MetricsTracker.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MetricsTracker.onActivityResume(this);
	}

	@Subscribe
	public void onSessionExpired(SessionExpiredEvent event) {
		finish();
		// An expired session closes this screen and hands this activity to the logout helper.
		AppUtils.logout(this);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Tapjoy and the event bus are started and stopped with the activity's visibility, so
		// events arrive only between onStart and onStop.
		Tapjoy.onActivityStart(this);
		EventBusHelper.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Tapjoy.onActivityStop(this);
		EventBusHelper.unregister(this);
	}

}
