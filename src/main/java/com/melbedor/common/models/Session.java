/*
 * Caches the current session in memory and in Prefs under "session". getInstance loads it lazily
 * on first use, and saveSession replaces both copies. While the cached value is null, each call
 * tries Prefs again.
 */
package com.melbedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.melbedor.common.util.Prefs;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Session extends BaseApiModel {
    public String sessionId;

    private static Session instance;

    public static Session getInstance() {
        if (instance == null) {
            instance = Prefs.getObject("session", Session.class);
        }
        return instance;
    }

    public static void saveSession(Session session) throws IOException {
        Session.instance = session;
        Prefs.putObject("session", session);
    }
}
