/*
 * Shows the support screen in its own activity, with the support fragment flagged as banned before
 * the fragment navigator displays it.
 */
package com.melbedor.common.ui.activity;

import com.melbedor.common.AppResources;
import com.melbedor.common.ui.fragment.SupportFragment;
import com.melbedor.common.util.FragmentNavigator;

public class HelpActivity extends BaseActivity {


	@Override
	public int getLayoutResId() {
		return AppResources.LayoutRes.activity_support;
	}

	@Override
	public void showInitialFragment() {
		SupportFragment fragment= new SupportFragment();
		fragment.setBanned(true);
		FragmentNavigator.showFragment(this,fragment);
	}
}
