// Stand-in for a Tapjoy placement: content is ready after a request and used up once shown.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    private final TJPlacementListener listener;
    private boolean contentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.listener = listener;
    }

    public void requestContent() {
        // This stub calls back at once, while Tapjoy calls back after a network request.
        listener.onRequestSuccess(this);
        contentReady = true;
        listener.onContentReady(this);
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (contentReady) {
            contentReady = false;
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        }
    }
}
