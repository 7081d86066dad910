/*
 * Describes a server error. type holds a code string matched against the constants here, message
 * holds server text, and expireTime holds an optional end date. getFree4GameExceptionMessage turns
 * an exception into user-facing text from app resources and falls back to the server message for
 * codes it does not list. The is helpers test the code case-insensitively through isOfType.
 */
package com.melbedor.common.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.melbedor.common.AppResources;
import com.melbedor.common.CasesApplication;
import com.melbedor.common.util.AppUtils;
import com.melbedor.common.util.SupportConstants;

import java.util.Date;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseException {
    public static final String INVALID_ACCOUNT_EXCEPTION = "INVALID_ACCOUNT";
    public static final String CONNECTION_PROBLEMS_EXCEPTION = "CONNECTION_PROBLEMS";
    public static final String ACCOUNT_BANNED_EXCEPTION = "ACCOUNT_BANNED";
    public static final String EMULATOR_DETECTED_EXCEPTION = "EMULATOR_DETECTED";
    public static final String FRAUD_ALERT_EXCEPTION = "FRAUD_ALERT";
    public static final String STEAM_TRADE_LOTTERY_UNAVALIABLE_EXCEPTION = "LOTTERY_UNAVAILABLE";
    public static final String STEAM_TRADE_LOTTERY_NO_INVENTORY_ROOM_EXCEPTION = "LOTTERY_NO_INVENTORY_ROOM";
    public static final String STEAM_TRADE_LOTTERY_CANNOT_ATTEMPT_EXCEPTION = "LOTTERY_CANNOT_ATTEMPT";
    public static final String UNKNOWN_EXCEPTION = "UNKNOWN";
    public static final String IP_BANNED_EXCEPTION = "IP_BANNED";
    public static final String GAME_NAME_BANNED_EXCEPTION = "GAME_NAME_BANNED";
    public static final String LIMIT_EXCEEDED_EXCEPTION = "LIMIT_EXCEEDED";
    public static final String ACCOUNT_LIMIT_EXCEPTION = "ACCOUNT_LIMIT";
    public static final String USER_NOT_FOUND_EXCEPTION = "USER_NOT_FOUND";
    public static final String SESSION_EXPIRED_EXCEPTION = "SESSION_EXPIRED";
    public static final String BONUS_CODE_NOT_FOUND_EXCEPTION = "BONUS_CODE_NOT_FOUND";
    public static final String BONUS_CODE_ALREADY_USED_EXCEPTION = "BONUS_CODE_USED";
    public static final String BONUS_CODE_INVALID_EXCEPTION = "BONUS_CODE_INVALID";
    public static final String COMPLETION_REQUIRED_EXCEPTION = "COMPLETION_REQUIRED";

    public Date expireTime;
    public String type;
    public String message;

    /**
     * Maps type to localized text. A null type gives the generic something_wrong string. Banned
     * codes insert the support email. Emulator and fraud codes also add the app name and a
     * formatted expiry when expireTime is set. Unlisted codes return message as is, which may be
     * null. Example: type "ip_banned" is upper-cased to "IP_BANNED" and yields event_banned.
     */
    public static String getFree4GameExceptionMessage(ResponseException exception) {
        Context context = CasesApplication.getContext();
        if (exception.type == null) {
            return context.getString(AppResources.StringRes.something_wrong);
        }

        // Upper-casing with Locale.ROOT keeps matching stable under locales such as Turkish, where
        // i would otherwise upper-case to a dotted capital.
        switch (exception.type.toUpperCase(Locale.ROOT)) {
            case ACCOUNT_BANNED_EXCEPTION:
            case IP_BANNED_EXCEPTION:
            case GAME_NAME_BANNED_EXCEPTION:
                return context.getString(AppResources.StringRes.event_banned, SupportConstants.supportEmail);

            case EMULATOR_DETECTED_EXCEPTION:
            case FRAUD_ALERT_EXCEPTION:
                // This variant passes three format arguments in the order support email, app name,
                // formatted expiry date.
                if (exception.expireTime != null) {
                    return context.getString(AppResources.StringRes.event_emulator_detected_expire, SupportConstants.supportEmail,
                            context.getString(AppResources.StringRes.app_name),
                            AppUtils.dateFormat.format(exception.expireTime));
                } else {
                    return context.getString(AppResources.StringRes.event_emulator_detected, SupportConstants.supportEmail);
                }

            case INVALID_ACCOUNT_EXCEPTION:
                return context.getString(AppResources.StringRes.wrong_trade_url);
            case LIMIT_EXCEEDED_EXCEPTION:
            case ACCOUNT_LIMIT_EXCEPTION:
                return context.getString(AppResources.StringRes.limit_accounts_exceeded);


            case BONUS_CODE_NOT_FOUND_EXCEPTION:
                return context.getString(AppResources.StringRes.bonus_code_not_found_error);

            case BONUS_CODE_ALREADY_USED_EXCEPTION:
                return context.getString(AppResources.StringRes.bonus_code_already_used_error);

            case BONUS_CODE_INVALID_EXCEPTION:
                return context.getString(AppResources.StringRes.bonus_code_invalid_error);

            case COMPLETION_REQUIRED_EXCEPTION:
                return context.getString(AppResources.StringRes.completion_required_error);


            // Also handles SESSION_EXPIRED, UNKNOWN, CONNECTION_PROBLEMS, USER_NOT_FOUND and the
            // lottery codes, since none of them has its own case.
            default:
                return exception.message;
        }
    }

    public boolean isSessionExpired() {
        return isOfType(SESSION_EXPIRED_EXCEPTION);
    }

    /**
     * Both limit codes count, the same pair that shares limit_accounts_exceeded in the switch
     * above.
     */
    public boolean isLimitExceededException() {
        return isOfType(LIMIT_EXCEEDED_EXCEPTION) || isOfType(ACCOUNT_LIMIT_EXCEPTION);
    }

    /**
     * The same three codes that share event_banned in getFree4GameExceptionMessage.
     */
    public boolean isBannedException() {
        return isOfType(ACCOUNT_BANNED_EXCEPTION) || isOfType(GAME_NAME_BANNED_EXCEPTION) ||
                isOfType(IP_BANNED_EXCEPTION);
    }

    /**
     * The same pair that shares the emulator messages in getFree4GameExceptionMessage.
     */
    public boolean isEmulatorException() {
        return isOfType(EMULATOR_DETECTED_EXCEPTION) || isOfType(FRAUD_ALERT_EXCEPTION);
    }

    /**
     * Compares ignoring case; requires type to be non-null, because it is dereferenced directly.
     */
    public boolean isOfType(String type) {
        return this.type.equalsIgnoreCase(type);
    }
}
