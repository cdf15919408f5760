/*
 * Stand-in for the ads library's interstitial. No ad service is rebuilt here: nothing ever loads,
 * a() answers false, and each load tells the listener a(errorCode) with "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    private static final int ERROR_CODE_NO_FILL = 3;

    private a_2 listener;

    public h(Context context) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        if (listener != null) {
            // The listener is called at once, inside the load call, whereas the real interstitial
            // reports its load result asynchronously.
            listener.a(ERROR_CODE_NO_FILL);
        }
    }

    /** Whether an ad has loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
