/*
 * Turns an incoming Pushwoosh push broadcast into a launch of the app's own start activity. The
 * intent first goes to the Pushwoosh pre-handler. Only when that yields a payload bundle does the
 * receiver build a launcher intent, copy the bundle and its JSON form into it, record a metrics
 * event, start the activity and then call the post-handler.
 */
package com.melbedor.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.melbedor.common.util.MetricsTracker;
import com.pushwoosh.internal.PushManagerImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("intro", "intent null ?" + (intent == null));

		if (intent != null) {
			Log.d("intro", "have push?");
			// A null result means the broadcast is not a push to handle, so nothing is launched.
			Bundle extras = PushManagerImpl.preHandlePush(context, intent);

			if (extras != null) {
				Log.d("intro", "have push!");
				JSONObject userdata = PushManagerImpl.bundleToJSON(extras);

				Log.d("intro", "before parse");
				Log.d("intro", userdata.toString());
				Log.d("intro", "after parse");

				Intent launchIntent = context.getPackageManager()
				                             .getLaunchIntentForPackage(context.getPackageName());
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

				launchIntent.putExtras(extras);

				if (userdata != null) {
					launchIntent.putExtra("PUSH_RECEIVE_EVENT", userdata.toString());
					Map<String, Object> tags = new HashMap<>();
					tags.put("data", userdata.toString());
					MetricsTracker.trackEventWithParams("receive push", tags);
				}

				context.startActivity(launchIntent);
				PushManagerImpl.postHandlePush(context, intent);

			}
		}
	}
}
