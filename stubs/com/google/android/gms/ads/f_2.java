/*
 * Stand-in for the ads library's request builder: a() builds the request.
 */
package com.google.android.gms.ads;

public class f_2 {

    public AdRequest a() {
        return new AdRequest();
    }
}
