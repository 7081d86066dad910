package com.melbedor.common.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melbedor.common.CasesApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AppUtils {

    /**
     * The cast truncates toward zero: 10 dp at density 2.75 is 27.5, which becomes 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * CasesApplication.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Expects hex digits without the leading '#': "FF0000" becomes "#FF0000".
     */
    public static int parseColor(String rgbValue) {
        return Color.parseColor("#" + rgbValue);
    }

    /**
     * The advertising ID lookup blocks, so it runs on the worker thread. Exactly one callback
     * fires per call, on that thread.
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
     * Any failure is reported to metrics instead of being thrown.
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

    public static synchronized void runOnWorkerDelayed(final Runnable runnable, long delayMillis) {
        // Starts a new thread when none exists yet or the previous one has died.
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

        // A delay of zero or less posts the runnable without waiting.
        if (delayMillis > 0) {
            workerThread.handler.postDelayed(runnable, delayMillis);
        } else {
            workerThread.handler.post(runnable);
        }
    }

    /**
     * Looper.loop() keeps run() going, so the thread stays alive and accepts later posts.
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
     * Lets call() throw a checked exception. Any Exception goes to onException, and the default
     * onException ignores it.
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

}
