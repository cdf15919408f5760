/*
 * Stand-in for the ads library's banner view. No ad service is rebuilt here: it serves no ads and
 * takes no room. a(request) loads, b() pauses, c() resumes, a() destroys; each does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(AdRequest request) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
