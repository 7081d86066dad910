/*
 * Turns an ACRA crash report into two texts and sends one of them to the server. send builds a
 * full field dump for the server and a description in which logcat is shortened and the in-memory
 * logs are appended; sendReport posts the dump and, once the call succeeds or fails, hands the
 * description to userCallback if one is set. Only tjLog is filled here, through log; the other two
 * logs are appended when non-null.
 */
package com.melbedor.common.util;

import android.content.Context;

import com.melbedor.common.api.ApiCallback;
import com.melbedor.common.api.CasesApi;
import com.melbedor.common.models.ReportResponse;
import com.melbedor.common.models.UserProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class CrashReportSender implements ReportSender {

    private Callback2<String> userCallback;
    private static CrashReportSender instance;
    private static ArrayList ssLog = null;
    private static ArrayList fbLog = null;
    private static ArrayList tjLog = null;

    /**
     * Creates one shared sender in HTTP mode on the first call and returns it afterwards.
     */
    public static CrashReportSender getInstance() {
        if (instance == null) {
            instance = new CrashReportSender(ReportMethod.HTTP);
        }
        return instance;
    }

    public enum ReportMethod {
        HTTP,
        EMAIL
    }

    public CrashReportSender(ReportMethod sendMode) {
        this.sendMode = sendMode;
    }

    private ReportMethod sendMode;

    @Override
    public void send(Context context, CrashReportData report) throws ReportSenderException {
        StringBuilder desc = new StringBuilder();
        StringBuilder html = new StringBuilder();

        // Stack traces beginning with "Report" are left out of both texts; logcat is shortened
        // only in the description, while the server text keeps it whole.
        for (Map.Entry<ReportField, String> entry : report.entrySet()) {
            if (entry.getKey() == ReportField.STACK_TRACE) {
                String value = entry.getValue();
                if (value.startsWith("Report")) {
                    continue;
                }
            }

            if (entry.getKey() == ReportField.LOGCAT) {
                desc.append(entry.getKey().toString()).append(": ").append(truncate(entry.getValue())).append('\n');
            } else {

                desc.append(entry.getKey().toString()).append(": ").append(entry.getValue()).append('\n');
            }
            html.append(entry.getKey().toString()).append(": ").append(entry.getValue()).append('\n');
        }

        appendTjLog(desc);
        appendFbLog(desc);
        appendSsLog(desc);

        sendReport(context, html.toString(), desc.toString());
    }

    /**
     * Text over 6000 characters keeps its first and last 3000 around an ellipsis line, so 10000
     * characters become characters 0 to 2999, "\n...\n", then characters 7000 to 9999. Null and
     * shorter text come back unchanged.
     */
    private static String truncate(String text) {
        if (text != null && text.length() > 6000) {
            int length = text.length();
            String start = text.substring(0, 3000);
            String end = text.substring(length - 3000, length);
            text = start + "\n...\n" + end;
        }
        return text;
    }

    /**
     * A report made with no user profile goes without a user id. Any exception while building or
     * sending the request is swallowed, and userCallback then gets the plain text.
     */
    private void sendReport(Context context, final String html, final String text) {
        String userId = null;
        try {
            UserProfile profile = UserProfile.getInstance();
            userId = profile != null ? profile.userId : null;

            CasesApi.getPublicApi().crashReport(html, userId).enqueue(new ApiCallback<ReportResponse>() {
                @Override
                public void onSuccess(ReportResponse result) {
                    // On success the server's report id is put before the description, as "ID:"
                    // plus the id on a line of its own.
                    if (result != null && userCallback != null) {
                        String id = result.reportId;
                        userCallback.onResult("ID:" + id + "\n" + text);
                    } else if (userCallback != null) {
                        userCallback.onResult(text);
                    }
                }

                @Override
                public void onError(String message, String error) {
                    if (userCallback != null) {
                        userCallback.onResult(text);
                    }
                }
            });
        } catch (Exception ex) {
            if (userCallback != null) {
                userCallback.onResult(text);
            }
        }
    }

    /**
     * Switches to email mode and sets the callback that receives the description after each send;
     * useHttp reverses both.
     */
    public void setEmailCallback(Callback2<String> callback) {
        this.sendMode = ReportMethod.EMAIL;
        userCallback = callback;
    }

    public void useHttp() {
        this.sendMode = ReportMethod.HTTP;
        userCallback = null;
    }

    /**
     * Entries are kept in memory for the life of the process, each prefixed by a timestamp from
     * AppUtils.dateFormat.
     */
    public static void log(String str) {
        if (tjLog == null) {
            tjLog = new ArrayList();
        }
        tjLog.add(AppUtils.dateFormat.format(new Date()) + " " + str);
    }

    public static StringBuilder appendSsLog(StringBuilder sb) {
        if (ssLog != null) {
            sb.append("\nSS LOG(" + ssLog.size() + "):\n");
            for (int i = 0; i < ssLog.size(); i++) {
                sb.append(ssLog.get(i) + "\n");
            }
        }

        return sb;
    }

    public static StringBuilder appendFbLog(StringBuilder sb) {
        if (fbLog != null) {
            sb.append("\nFB LOG(" + fbLog.size() + "):\n");
            for (int i = 0; i < fbLog.size(); i++) {
                sb.append(fbLog.get(i) + "\n");
            }
        }

        return sb;
    }

    /**
     * Nothing is added when the log is empty. Up to 100 entries appear whole, in the list's
     * bracketed toString form; beyond that only the first and last 50 appear around an ellipsis,
     * so 130 entries show indices 0 to 49 and 80 to 129.
     */
    private static StringBuilder appendTjLog(StringBuilder sb) {
        final int max = 100;
        int size = (tjLog != null ? tjLog.size() : 0);
        if (size != 0) {
            sb.append("\n\n\n");
            sb.append("TJ LOG (").append(size).append("):");
            if (size > 0) {
                sb.append("\n\n");
                if (size > max) {
                    sb.append(tjLog.subList(0, max / 2));
                    sb.append("\n...\n");
                    sb.append(tjLog.subList(size - max / 2, size));
                }
                else {
                    sb.append(tjLog.subList(0, Math.min(size , max)));
                }
            }
            sb.append("\n");
        }
        return sb;
    }
}
