/*
 * Stand-in for the ads library's listener: a() when an ad has loaded, a(errorCode) when none could
 * be loaded.
 */
package com.google.android.gms.ads;

public class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }
}
