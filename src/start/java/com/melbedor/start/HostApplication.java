package com.melbedor.start;

import com.melbedor.common.CasesApplication;

import org.robolectric.Shadows;

/**
 * The app under Robolectric: no Play services run here, so the advertising id service is declared
 * unbindable before CasesApplication starts its libraries, as on a device without them.
 */
public class HostApplication extends CasesApplication {
    @Override
    public void onCreate() {
        // Declared before super.onCreate because that is where CasesApplication starts the
        // libraries that would try to bind it.
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
