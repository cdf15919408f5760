/*
 * Stand-in for the ads library's ad request, which f_2 builds. No ad service is rebuilt here.
 */
package com.google.android.gms.ads;

public class AdRequest {
}
