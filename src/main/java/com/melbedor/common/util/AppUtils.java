/*
 * Shared static helpers for UI, dialogs, server event messages and background work. Background
 * work goes through runOnWorker or runOnWorkerDelayed, which lazily start one looper thread and
 * post to its handler; getAdvertisingId uses it so the blocking ad id lookup stays off the
 * caller's thread. Server events flow from handleEvents, which scales payments and picks a
 * localized message, into showEventMessage, which shows dialogs through showMessage and showAlert
 * or posts a ban event on the bus.
 */
package com.melbedor.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.melbedor.common.CasesApplication;
import com.melbedor.common.R;
import com.melbedor.common.a.BannedEvent;
import com.melbedor.common.models.EventData;
import com.melbedor.common.models.LoginData;
import com.melbedor.common.ui.activity.HelpActivity;
import com.melbedor.common.ui.activity.LoginActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.text.DateFormat;
import java.util.Locale;

public class AppUtils {

    /**
     * Scales by the display density and truncates, so 10 dp at density 2.625 gives 26.25, returned
     * as 26.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * CasesApplication.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Takes the hex digits without the leading hash, such as "FF8800"; Color.parseColor throws
     * IllegalArgumentException on text it cannot parse.
     */
    public static int parseColor(String rgbValue) {
        return Color.parseColor("#" + rgbValue);
    }

    /**
     * Runs the lookup on the worker thread because AdvertisingIdClient blocks; both callbacks are
     * therefore invoked on that worker thread, not on the caller's thread.
     */
    public static void getAdvertisingId(final Context context, final Callback2<String> callback) {
        runOnWorkerDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                    callback.onResult(adInfo.getId());
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        },0);
    }

    /**
     * Failures are reported to MetricsTracker instead of being thrown.
     */
    public static void hideKeyboard(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) CasesApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            MetricsTracker.trackError(e);
        }
    }

    /**
     * Background thread with its own looper, used to run work off the main thread.
     */
    private static WorkerThread workerThread;

    public static void runOnWorker(Runnable runnable) {
        runOnWorkerDelayed(runnable, 0);
    }

    /**
     * Synchronized, so concurrent callers start at most one thread, and a thread that has died is
     * replaced by a new one. The caller blocks until the new thread publishes its handler, because
     * the handler is still null until that thread has run Looper.prepare. A delay of zero or less
     * posts the task for immediate running.
     */
    public static synchronized void runOnWorkerDelayed(final Runnable runnable, long delayMillis) {
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new WorkerThread();
            workerThread.start();
            try {
                // Waits until the new thread has created its handler.
                synchronized (workerThread) {
                    while (workerThread.handler == null) {
                        workerThread.wait();
                    }
                }
            } catch (Exception e) {
            }
        }

        if (delayMillis > 0) {
            workerThread.handler.postDelayed(runnable, delayMillis);
        } else {
            workerThread.handler.post(runnable);
        }
    }

    /**
     * Creates its Handler only after Looper.prepare, then wakes waiters under its own monitor,
     * which is the lock runOnWorkerDelayed waits on; Looper.loop then blocks for the rest of the
     * thread's life.
     */
    static class WorkerThread extends Thread {
        public Handler handler;

        public WorkerThread() {

        }

        @Override
        public void run() {
            Looper.prepare();

            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.myLooper());
                }
                notifyAll();
            }

            Looper.loop();
        }
    }

    /**
     * Lets a task throw checked exceptions from call; run catches them and passes them to
     * onException, which does nothing unless a subclass overrides it.
     */
    public abstract static class ThrowingRunnable implements Runnable {
        public abstract void call() throws Exception;

        @Override
        public void run() {
            try {
                call();
            } catch (Exception ex) {
                onException(ex);
            }
        }

        public void onException(Exception ex) {

        }
    }

    /**
     * Shared formatter that CrashReportSender.log uses to timestamp its entries.
     */
    public static final DateFormat dateFormat = DateFormat.getInstance();

    public static String getString(int resId) {
        return CasesApplication.getContext().getString(resId);
    }

    /**
     * The value is in hundredths and integer division drops the remainder, so 250 shows as "2" and
     * 99 as "0", followed by the icon token.
     */
    public static String formatCoins(long value) {
        return String.valueOf(value / 100) + " {fa-gg-circle}";
    }

    /**
     * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TOP
     * reuses an existing help screen by clearing the activities above it.
     */
    public static void openHelp() {
        Intent intent = new Intent(CasesApplication.getContext(), HelpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CasesApplication.getContext().startActivity(intent);
    }

    /**
     * Clears the stored login type, since a null value removes the key, and passes the logout
     * extra to the login screen before finishing the current activity.
     */
    public static void logout(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("logout", true);
        Prefs.putString("login_type", null);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Events are dropped without a message when the activity is null or lacks window focus. Each
     * known type maps to a string resource, with 20 passed as the format argument for the three
     * reward messages; a ban posts BannedEvent on the bus instead of a dialog, a broadcast shows
     * the server text as is, and unknown types are ignored. Only the offer-completed case logs the
     * payment, as a purchase event.
     */
    public static void showEventMessage(final Activity activity, int eventType, long payment, String message, AppEventsLogger logger) {
        if (activity == null || !activity.hasWindowFocus())
            return;
        // event type codes as sent by the server
        switch (eventType) {
        case EventData.WITHDRAWAL_EVENT_TYPE:
            showMessage(activity, activity.getString(R.string.event_withdrawal), true);
            break;
        case EventData.OFFER_COMPLETED_EVENT_TYPE:
            logger.logEvent("fb_mobile_purchase", payment);
            showMessage(activity, activity.getString(R.string.event_offer_completed, 20), true);
            break;
        case EventData.REFERRAL_ADDED_EVENT_TYPE:
            showMessage(activity, activity.getString(R.string.event_referral_added, 20), true);
            break;
        case EventData.FIRST_LOGIN_BY_INVITATION_EVENT_TYPE:
            showMessage(activity, activity.getString(R.string.event_first_login, 20), true);
            break;
        case EventData.INVALID_ACCOUNT_EVENT_TYPE:
            showMessage(activity, activity.getString(R.string.event_invalid_acount), false);
            break;
        case EventData.USER_BANNED_EVENT_TYPE:
            EventBusHelper.post(new BannedEvent());
            break;
        case EventData.GAME_NAME_NOT_DEFINED_EVENT_TYPE:
            showMessage(activity, activity.getString(R.string.event_no_offer_data_for_unlogged), false);
            break;
        case EventData.BROAD_NOTIFICATION_TYPE:
            showMessage(activity, message, false);
            break;
        default:
            break;
        }
    }

    /**
     * Events are handled one by one, and each shown message opens its own dialog. A positive
     * payment is divided by 100 before use, so 1550 becomes 15; the Russian text is chosen when
     * the device language is "ru", the English one otherwise.
     */
    public static void handleEvents(Activity activity, LoginData loginData, AppEventsLogger logger) {
        int size = loginData.events != null ? loginData.events.size() : 0;
        if (size > 0) {
            for (EventData eventData : loginData.events) {
                int eventType = eventData.type;
                long payment = eventData.payment;
                if (payment > 0)
                    payment = payment / 100L;
                showEventMessage(activity, eventType, payment, Locale.getDefault().getLanguage().equals("ru") ? eventData.message_ru : eventData.message_en, logger);
            }
        }
    }

    /**
     * Returns at once after the user has ticked the don't-show box. The stored counter hides that
     * box while it is 0, 1 or 2, so it first appears on the fourth showing. The dialog cannot be
     * cancelled; the got-it box toggles whether the OK button is enabled, and OK dismisses it.
     */
    public static void showWardDialog(Context context, int waitTime) {
        boolean dontShow = Prefs.getBoolean("dont_show_ward_dialog");
        if (dontShow)
            return;

        final View view = View.inflate(context, R.layout.layout_checkboxes, null);

        int count = Prefs.getInt("info_dialog_last_show_count");
        if (count <= 2) {
            view.findViewById(R.id.dont_show_checkbox).setVisibility(View.GONE);
        }
        count += 1;
        Prefs.putInt("info_dialog_last_show_count", count);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view).setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        String waitTimeStr = formatWaitTime(waitTime);
        String message = CasesApplication.getContext().getString(R.string.withdraw_warning, waitTimeStr);
        ((TextView) view.findViewById(R.id.text_view)).setText(message);

        view.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        ((CheckBox) view.findViewById(R.id.got_it_check_box)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    view.findViewById(R.id.ok_button).setEnabled(true);
                else
                    view.findViewById(R.id.ok_button).setEnabled(false);
            }

        });

        ((CheckBox) view.findViewById(R.id.dont_show_checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.putBoolean("dont_show_ward_dialog", isChecked);
            }

        });
    }

    /**
     * Shows an alert whose OK button only closes it.
     */
    public static void showMessage(Context context, String message, boolean event) {
        showAlert(context, message, event, "OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * With event true the title is the event caption and a second button opens the store page from
     * GOOGLE_PLAY_PATH; otherwise the attention title is used with a single button. Exceptions
     * from create or show are reported to MetricsTracker rather than thrown.
     */
    public static void showAlert(final Context context, String message, boolean event, String positiveButton, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = event ? context.getString(R.string.event_message_caption) : context.getString(R.string.attention);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton, onClickListener);
        if (event)
            builder.setNegativeButton(context.getString(R.string.event_overview), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(BuildConfigReader.getGooglePlayPath()));
                    context.startActivity(intent);
                }
            });
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception ex) {
            MetricsTracker.trackError(ex);
        }
    }

    /**
     * Treats waitTime as minutes: below 100 it prints minutes, otherwise whole hours rounded up,
     * so 150 gives 2 remainder 30, shown as 3 hours, while 120 gives exactly 2 hours.
     */
    private static String formatWaitTime(int waitTime) {
        String waitTimeStr = null;
        if (waitTime < 100) {
            waitTimeStr = String.valueOf(waitTime) + getString(R.string.minutes);
        } else {
            int hours = waitTime / 60;
            int mod = waitTime % 60;
            if (mod > 0)
                hours++;
            waitTimeStr = String.valueOf(hours) + getString(R.string.hours);
        }
        return waitTimeStr;
    }

    // google advertising id
    public static void fetchAdvertisingId() {
        // Stores the id under "advertisingId" on success; on failure any previously stored id
        // stays as it was.
        getAdvertisingId(CasesApplication.getContext(), new Callback2<String>() {
            @Override
            public void onError(Throwable e) {
                //ignore
            }

            @Override
            public void onResult(String result) {
                Prefs.putString("advertisingId", result);
            }
        });
    }

}
