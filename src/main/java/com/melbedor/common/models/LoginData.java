/*
 * Login response holding the profile, pending events, flags and provider settings. One static copy
 * is cached lazily from the Prefs key "user_profile_response". saveLoginDataInstance overwrites
 * the memory copy and the stored copy together, so later readers see the new value without a
 * reload.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.melbedor.common.util.Prefs;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginData extends BaseApiModel {
    public UserProfile user;
    public List<EventData> events;
    public boolean hasAvailableBonus;
    public boolean hasAgreement;
    public boolean hasFreeLotteryAttempt;
    /**
     * Boxed, so it stays null when the response omits it instead of reading as zero.
     */
    public Integer currentClientVersion;
    public Map<String, Map<String, String>> providers;
    public String gainedRef;
    public String offersProvider;
    public String appUrl;

    private static LoginData instance;

    public static LoginData getInstance() {
        if (instance == null) {
            instance = Prefs.getObject("user_profile_response", LoginData.class);
        }
        return instance;
    }

    public static void saveLoginDataInstance(LoginData loginData) {
        LoginData.instance = loginData;
        Prefs.putObject("user_profile_response", loginData);
    }
}
