/*
 * Current user profile, cached statically and in Prefs under "user_profile". getInstance loads it
 * lazily, and saveProfile replaces both copies. balance is boxed, so a missing value stays null
 * rather than zero.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.melbedor.common.util.Prefs;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile {
    public Long balance;
    public String id;
    public String gameName;
    public String userId;
    public boolean agreementAccepted;
    public int clientVersion;

    private static UserProfile userProfile;

    public static UserProfile getInstance() {
        if (userProfile == null) {
            userProfile = Prefs.getObject("user_profile", UserProfile.class);
        }
        return userProfile;
    }

    public static void saveProfile(UserProfile profile) {
        UserProfile.userProfile = profile;
        Prefs.putObject("user_profile", profile);
    }
}
