/*
 * Retrofit callback base that funnels transport failures, HTTP errors and error payloads into one
 * onError(message, errorId) path, and successful bodies into onSuccess. An optional CancelChecker
 * can suppress delivery entirely before either handler runs. Banned, emulator and expired-session
 * errors never reach onError; they are posted as events on the shared event bus instead, so
 * screens must subscribe to those events to react.
 */
package com.melbedor.common.api;

import com.melbedor.common.AppResources;
import com.melbedor.common.CasesApplication;
import com.melbedor.common.a.BannedEvent;
import com.melbedor.common.a.SessionExpiredEvent;
import com.melbedor.common.models.BaseApiModel;
import com.melbedor.common.models.ResponseException;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.MetricsTracker;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends BaseApiModel> implements Callback<T> {

    public abstract void onSuccess(T data);
    public abstract void onError(String message, String errorId);

    /**
     * Optional; when it is null, every result is delivered.
     */
    private CancelChecker cancelChecker;

    public ApiCallback() {
    }

    public ApiCallback(CancelChecker cancelChecker) {
        this.cancelChecker = cancelChecker;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Checked first, so a cancelled request also skips error tracking.
        if (cancelChecker != null && cancelChecker.isCancelled()) {
            return;
        }

        MetricsTracker.trackError(t);

        // A null or empty message, or any of the three network exception types, maps to the
        // localized connection message; any other throwable shows its own message. Both cases use
        // the id CONNECTION_PROBLEMS.
        if (t.getMessage() == null || t.getMessage().isEmpty() ||
                t instanceof ConnectException ||
                t instanceof SocketTimeoutException ||
                t instanceof UnknownHostException) {
            onError(CasesApplication.getContext().getString(AppResources.StringRes.connections_problem), "CONNECTION_PROBLEMS");
        } else {
            onError(t.getMessage(), "CONNECTION_PROBLEMS");
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (cancelChecker != null && cancelChecker.isCancelled()) {
            return;
        }
        // A 2xx reply whose body carries an exception is also an error, and a 4xx or 5xx reply
        // goes to handleError even if a body parsed. onSuccess can receive null when a successful
        // response has no body.
        if (response.code() >= 400 || (response.body() != null && response.body().exception != null)) {
            handleError(response);
        } else {
            onSuccess(response.body());
        }
    }

    /**
     * Takes the exception from the parsed body first, then from the raw error body; otherwise it
     * builds a generic one whose type records which case occurred plus the status code, e.g. "body
     * exception is null 500".
     */
    private void handleError(Response<T> response) {
        ResponseException exception;
        if (response.body() != null) {
            if (response.body().exception != null) {
                exception = response.body().exception;
            } else {
                exception = new ResponseException();
                exception.type = "body exception is null " + response.code();
                exception.message = CasesApplication.getContext().getString(AppResources.StringRes.something_wrong);
            }
        } else {
            try {
                if (response.errorBody() != null) {
                    exception = CasesApi.parseException(response.errorBody());
                } else {
                    exception = new ResponseException();
                    exception.type = "body and error body is null " + response.code();
                    exception.message = CasesApplication.getContext().getString(AppResources.StringRes.something_wrong);
                }
            } catch (Exception e) {
                // Any parse failure, such as a non-JSON error page, falls back to a generic
                // exception instead of propagating.
                exception = new ResponseException();
                exception.type = "error body parsing failed " + response.code();
                exception.message = CasesApplication.getContext().getString(AppResources.StringRes.something_wrong);
                e.printStackTrace();
            }
        }

        // Ban and emulator checks take precedence over session expiry.
        if (exception.isBannedException() || exception.isEmulatorException()) {
            EventBusHelper.post(new BannedEvent());
        } else if (exception.isSessionExpired()) {
            EventBusHelper.post(new SessionExpiredEvent());
        } else {
            onError(ResponseException.getFree4GameExceptionMessage(exception), exception.type);
        }
    }
}
