/*
 * Launches Splash, moves the main looper past the splash delay so SplashTask runs, then drains the
 * queue of started services, creating each one and printing the overlay windows it owns. It then
 * drains the queue of started activities, building and printing each one, and last prints whether
 * Splash finished. Printing walks the view tree and lists visible texts and images.
 */
package com.lornerex.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host here (not a test; run it with
 * mvn -q test -Dtest=AppStart). It launches Splash, lets the splash delay pass, then builds each
 * service and activity that the app asked for, as Android would, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        print("Splash", splash.getWindow().getDecorView());
        // Runs every task that falls due within SPLASH_MS, which is when SplashTask fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_MS));

        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Resolved through the manifest, since the intent carries an action and no component.
            String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            Service service = Robolectric.buildService(
                    Class.forName(name).asSubclass(Service.class), intent).create().get();
            WindowManager wm = (WindowManager) app.getSystemService(Activity.WINDOW_SERVICE);
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
                // Only windows whose context is this service, which leaves out the windows of
                // other components.
                if (view.getContext() == service) {
                    print("Floating window of " + name, view);
                }
            }
        }
        // Activities started by an activity built in this loop join the queue and are picked up on
        // a later round.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            Activity next = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Runs what the new activity posted, so the printed tree shows its settled state.
            shadowOf(Looper.getMainLooper()).idle();
            print(next.getClass().getSimpleName(), next.getWindow().getDecorView());
        }
        System.out.println("Splash finished: " + splash.isFinishing());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + " (" + root.getClass().getSimpleName() + ")");
        printTexts(root);
    }

    /**
     * Depth first; a hidden view skips its whole subtree, an empty TextView prints nothing, and an
     * ImageView prints a placeholder.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println("  [image]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
