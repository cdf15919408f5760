/*
 * Stand-in for the support library's FragmentPagerAdapter: a(index) is the page, b() the number
 * of pages, c(index) the page's title.
 */
package android.support.v4.app;

public abstract class ai {

    private final x manager;

    public ai(x manager) {
        this.manager = manager;
    }

    public abstract Fragment a(int index);

    public abstract int b();

    public CharSequence c(int index) {
        return null;
    }

    /** Shows page index in the container, through the manager that this adapter was given. */
    public void show(int containerId, int index) {
        // Each show asks a(index) again; the support library's FragmentPagerAdapter asks only for
        // pages it has not made yet and reattaches the rest.
        manager.replace(containerId, a(index));
    }
}
