/*
 * Stand-in for the support library's FragmentManager: hands on to the platform's.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public class x {

    private final FragmentManager manager;

    public x(FragmentManager manager) {
        this.manager = manager;
    }

    /** Puts fragment in the container in place of the one shown there. */
    void replace(int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commit();
    }
}
