/*
 * Tests the app's background paths under Robolectric: the push receiver, the install-referrer
 * receiver, crash reporting, the API callback's error routing and the exception texts. Each path
 * either starts an activity, calls the local server object held by the base class, or reports into
 * the shared results list. Server-side effects arrive asynchronously, so the tests poll the
 * server's recorded lists (tracking, crashReports, requests) with waitFor. The results list is
 * filled by the event-bus subscribers and by the callback. The subscribers only receive events
 * after the test registers itself on the bus.
 */
package com.melbedor.common;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.melbedor.common.a.BannedEvent;
import com.melbedor.common.a.SessionExpiredEvent;
import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CancelChecker;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.BaseApiModel;
import com.melbedor.common.models.DeviceInfo;
import com.melbedor.common.models.ResponseException;
import com.melbedor.common.push.NotificationReceiver;
import com.melbedor.common.ui.activity.LoginActivity;
import com.melbedor.common.util.CampaignTrackingReceiver;
import com.melbedor.common.util.EventBusHelper;
import com.melbedor.common.util.Prefs;
import com.melbedor.common.util.SupportConstants;

import org.acra.ACRA;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BackgroundJobsTest extends AppTestBase {
    /**
     * Records outcomes as strings in arrival order; route reads index 0, and the failure checks
     * read indexes 0 and 1 after clearing it.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Receives events only once EventBusHelper.register(this) has run, so in the other tests a
     * banned response adds nothing here.
     */
    @Subscribe
    public void onBanned(BannedEvent event) {
        results.add("banned");
    }

    @Subscribe
    public void onSessionExpired(SessionExpiredEvent event) {
        results.add("expired");
    }

    /**
     * onError joins message and errorId with " | " so that one string equality checks both values
     * at once.
     */
    private final ApiCallback<BaseApiModel> callback = new ApiCallback<BaseApiModel>() {
        @Override
        public void onSuccess(BaseApiModel data) {
            results.add("success");
        }

        @Override
        public void onError(String message, String errorId) {
            results.add(message + " | " + errorId);
        }
    };

    /**
     * Feeds one synthetic response through the callback and returns what it produced first, or
     * null if nothing. Codes below 400 become a success carrying an empty BaseApiModel, and json
     * is then ignored. Codes 400 and up become an error response whose body is json. For example,
     * route("<html>", 502) builds an error whose body is not JSON.
     */
    private Object route(String json, int code) {
        results.clear();
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), json);
        // The Call argument is null, so these assertions depend only on what onResponse derives
        // from the Response itself.
        callback.onResponse(null, code < 400 ? Response.success(new BaseApiModel()) : Response.<BaseApiModel>error(code, body));
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void pushOpensAppWithPayload() {
        Application app = RuntimeEnvironment.getApplication();
        // An intent without a "pushBundle" extra must start no activity, which is checked before
        // the real push is sent.
        new NotificationReceiver().onReceive(app, new Intent());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        Bundle push = new Bundle();
        push.putString("title", "Chest sale");
        new NotificationReceiver().onReceive(app, new Intent().putExtra("pushBundle", push));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Chest sale", started.getStringExtra("title"));
        // Besides the copied title extra, the whole push bundle is expected as JSON text under
        // PUSH_RECEIVE_EVENT.
        assertTrue(started.getStringExtra("PUSH_RECEIVE_EVENT").contains("\"title\":\"Chest sale\""));
    }

    @Test
    public void installReferrerIsStoredReportedAndSentWithLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A known ANDROID_ID lets the tracking request's android_id field be compared exactly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        new CampaignTrackingReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friend"));
        assertEquals("utm_source=friend", Prefs.getString("play_referrer"));
        waitFor(() -> !server.tracking.isEmpty());
        assertEquals("utm_source=friend", server.tracking.get(0).get("ref"));
        assertEquals("a1b2c3", server.tracking.get(0).get("android_id"));

        signIn("referred");
        // The login call is built and executed directly. The last recorded request must carry the
        // stored referrer URL-encoded, with '=' sent as %3D.
        CasesApi.getApi().login(new DeviceInfo(app), CasesApi.addReferrerParams(new HashMap<String, String>())).execute();
        assertTrue(server.requests.get(server.requests.size() - 1).contains("referrer=utm_source%3Dfriend"));
    }

    @Test
    public void crashReportReachesServerWithUserId() throws Exception {
        signIn("crash");
        // handleSilentException reports without throwing. The report must reach the server with
        // the signed-in user's id and the exception message in its body.
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("chest jammed"));
        waitFor(() -> !server.crashReports.isEmpty());
        assertEquals(server.userByIdentity("google:crash").userId, server.crashReports.get(0).get("user_id"));
        assertTrue(server.crashReports.get(0).get("body").contains("chest jammed"));
    }

    @Test
    public void apiCallbackRoutesErrors() {
        // Registration is needed so that banned and expired responses show up here as event names
        // instead of onError texts.
        EventBusHelper.register(this);
        Application app = RuntimeEnvironment.getApplication();
        // The status code alone does not decide the route: ip_banned at 400 and FRAUD_ALERT at 403
        // both raise the banned event, and SESSION_EXPIRED at 401 raises the expired event.
        assertEquals("banned", route("{\"exception\":{\"type\":\"ip_banned\"}}", 400));
        assertEquals("banned", route("{\"exception\":{\"type\":\"FRAUD_ALERT\"}}", 403));
        assertEquals("expired", route("{\"exception\":{\"type\":\"SESSION_EXPIRED\"}}", 401));
        // For a known type the localized text replaces the server's message "m", while the unknown
        // type ODD passes the server's message through unchanged.
        assertEquals(app.getString(R.string.bonus_code_already_used_error) + " | BONUS_CODE_USED",
                route("{\"exception\":{\"type\":\"BONUS_CODE_USED\",\"message\":\"m\"}}", 400));
        assertEquals("Server says no | ODD", route("{\"exception\":{\"type\":\"ODD\",\"message\":\"Server says no\"}}", 400));
        // A body that is not JSON falls back to the generic text, with an errorId that ends in the
        // HTTP status.
        assertEquals(app.getString(R.string.something_wrong) + " | error body parsing failed 502", route("<html>", 502));
        assertEquals("success", route("", 200));

        results.clear();
        // A ConnectException maps to the localized connection text, while any other throwable
        // keeps its own message. Both carry CONNECTION_PROBLEMS as errorId.
        callback.onFailure(null, new ConnectException("refused"));
        callback.onFailure(null, new IllegalStateException("odd failure"));
        assertEquals(app.getString(R.string.connections_problem) + " | CONNECTION_PROBLEMS", results.get(0));
        assertEquals("odd failure | CONNECTION_PROBLEMS", results.get(1));

        results.clear();
        // With a CancelChecker that always reports cancelled, neither onSuccess nor onError may
        // run, for a response or for a failure.
        ApiCallback<BaseApiModel> cancelled = new ApiCallback<BaseApiModel>(new CancelChecker() {
            @Override
            public boolean isCancelled() {
                return true;
            }
        }) {
            @Override
            public void onSuccess(BaseApiModel data) {
                results.add("success");
            }

            @Override
            public void onError(String message, String errorId) {
                results.add("error");
            }
        };
        cancelled.onResponse(null, Response.success(new BaseApiModel()));
        cancelled.onFailure(null, new ConnectException());
        assertTrue(results.isEmpty());
    }

    @Test
    public void responseExceptionTexts() {
        Application app = RuntimeEnvironment.getApplication();
        ResponseException exception = new ResponseException();
        // A ResponseException with no type set yields the generic something_wrong text.
        assertEquals(app.getString(R.string.something_wrong), ResponseException.getFree4GameExceptionMessage(exception));
        exception.type = "emulator_detected";
        assertEquals(app.getString(R.string.event_emulator_detected, SupportConstants.supportEmail),
                ResponseException.getFree4GameExceptionMessage(exception));
        // Once expireTime is set, the emulator message changes to one that contains the app name.
        exception.expireTime = new Date(0);
        assertTrue(ResponseException.getFree4GameExceptionMessage(exception).contains(app.getString(R.string.app_name)));
        // The type changes while expireTime stays set, and these types still give their fixed
        // texts.
        exception.type = "LIMIT_EXCEEDED";
        assertEquals(app.getString(R.string.limit_accounts_exceeded), ResponseException.getFree4GameExceptionMessage(exception));
        exception.type = "INVALID_ACCOUNT";
        assertEquals(app.getString(R.string.wrong_trade_url), ResponseException.getFree4GameExceptionMessage(exception));
    }
}
