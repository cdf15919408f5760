/*
 * Stand-in for the support library's ViewPager.OnPageChangeListener: a(position, offset, pixels)
 * on scroll, a_(position) when a page is selected, b(state) when the scroll state changes.
 */
package android.support.v4.view;

public interface cy {

    void a(int position, float positionOffset, int positionOffsetPixels);

    void a_(int position);

    void b(int state);
}
