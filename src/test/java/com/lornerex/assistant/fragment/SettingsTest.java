/*
 * Robolectric tests of SettingsActivity's four tab pages: open() builds the activity with
 * EXTRA_SHORTCUT_TAB, idles the main looper so fragment transactions finish, and finds
 * TabsFragment in R.id.container, whose child manager holds the current page in R.id.pager and
 * whose title strip is R.id.pagertab. Each test acts on views of the current page, then checks the
 * preference file, the started or stopped services and activities, the broadcasts or the floating
 * dot. AsyncTask work runs inline, so background loads are done when open() returns, and a
 * SmartService built by a test is destroyed after it.
 */
package com.lornerex.assistant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornerex.assistant.FloatingDot;
import com.lornerex.assistant.PanelTest;
import com.lornerex.assistant.R;
import com.lornerex.assistant.SmartService;
import com.lornerex.assistant.resources.PanelResources;
import com.lornerex.assistant.wizard.HelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same file the app writes; tests seed it with commit() before open() so the pages read
     * the seeded values.
     */
    private final SharedPreferences prefs =
            app.getSharedPreferences("com.lornerex.assistant", Context.MODE_PRIVATE);
    /**
     * Set by open(); page(), strip(), tab() and find() all read through it, so open() must run
     * first in every test.
     */
    private ActivityController<SettingsActivity> controller;
    private TabsFragment tabs;
    /**
     * Built only by tests that need a live SmartService; null otherwise, which tearDown checks
     * before destroying it.
     */
    private ServiceController<SmartService> service;

    /** Installs the app "Notes", org.example.notes, with a launcher activity. */
    public static void installNotes() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        pm.installPackage(notes);
        ComponentName main = new ComponentName(notes.packageName, "org.example.notes.Main");
        // Without the MAIN and LAUNCHER filter below, queries for launchable activities would not
        // return Notes.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Before
    public void runTasksInline() {
        // Runs each AsyncTask's background work on the calling thread, so its results are posted
        // before the next idle(); reset() in tearDown undoes this for later tests.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Runs every task queued on the main looper, including fragment replaces that commit() leaves
     * pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(boolean shortcutTab) {
        controller = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)
                        .putExtra(SettingsActivity.EXTRA_SHORTCUT_TAB, shortcutTab)).setup();
        idle();
        // The cast fails if anything other than TabsFragment fills the container.
        tabs = (TabsFragment) controller.get().getFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment page() {
        // Pages are swapped in by a replace on the pager's own id, so the current page is
        // whichever fragment the child manager holds there.
        return tabs.getChildFragmentManager().findFragmentById(R.id.pager);
    }

    private ViewGroup strip() {
        return (ViewGroup) controller.get().findViewById(R.id.pagertab);
    }

    /** Taps the title of tab index and returns the view of the page that then shows. */
    private View tab(int index) {
        // A title tap calls setCurrentItem, whose replace is committed later, hence the idle()
        // before reading the page.
        strip().getChildAt(index).performClick();
        idle();
        return page().getView();
    }

    private <T extends View> T find(int id) {
        // Unchecked cast: a wrong T fails only where the caller assigns the result. Searches the
        // current page only, not the whole activity.
        return (T) page().getView().findViewById(id);
    }

    private String nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Explicit intents give the class name and implicit ones, such as settings screens, give
        // the action; with nothing started the call fails.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private void answerDialogOf(int id, int button) {
        find(id).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void fourTitledTabsAndTheirPages() {
        open(false);
        String[] titles = {"Basic", "Shortcut", "Uninstall", "About"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) strip().getChildAt(i)).getText().toString());
        }
        assertTrue(page() instanceof BasicFragment);
        tab(2);
        assertTrue(page() instanceof UninstallFragment);
        // Moves the pager directly rather than by a tap, so the page follows the pager on its own.
        tabs.pager.setCurrentItem(3);
        idle();
        assertTrue(page() instanceof AboutFragment);

        // The same fragment builds its view again, as when it comes back from the back stack.
        controller.get().getFragmentManager().beginTransaction().detach(tabs).commitNow();
        controller.get().getFragmentManager().beginTransaction().attach(tabs).commitNow();
        // Four titles after the rebuild: the strip is filled again, neither left empty nor
        // doubled.
        assertEquals(titles.length, strip().getChildCount());
    }

    @Test
    public void opensOnTheShortcutTabWhenAsked() {
        open(true);
        assertEquals(1, tabs.pager.getCurrentItem());
        assertTrue(page() instanceof ShortcutFragment);
    }

    @Test
    public void serviceRowAndCheckboxFlipTheService() {
        open(false);
        // Drains services started while opening, so the start asserted below can only come from
        // the checkbox.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // The row and the checkbox flip the same flag: the row turns it off with a stop, the
        // checkbox back on with a start.
        find(R.id.enable_service).performClick();
        assertFalse(prefs.getBoolean("enable_service", true));
        assertFalse(((CheckBox) find(R.id.enable_service_check)).isChecked());
        assertEquals("easy.touch.SmartService", shadowOf(app).getNextStoppedService().getAction());

        find(R.id.enable_service_check).performClick();
        assertTrue(prefs.getBoolean("enable_service", false));
        assertTrue(((CheckBox) find(R.id.enable_service_check)).isChecked());
        assertEquals("easy.touch.SmartService", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void panelPositionIsStoredAndMovesTheShowingPanel() {
        service = Robolectric.buildService(SmartService.class).create();
        // Mode 1 is set on the singleton before open(), so the page's second radio comes up
        // checked.
        FloatingDot.getInstance().setMode(1);
        open(false);
        ViewGroup positions = find(R.id.panel_mode);
        assertTrue(((RadioButton) positions.getChildAt(1)).isChecked());

        positions.getChildAt(0).performClick();
        // Read with default 1, so 0 can only come from the tap.
        assertEquals(0, prefs.getInt("panel_mode", 1));
        assertTrue(((RadioButton) positions.getChildAt(0)).isChecked());
        assertFalse(((RadioButton) positions.getChildAt(1)).isChecked());
        View panel = FloatingDot.getInstance().shownPanel();
        assertEquals(PanelResources.panelGravities[0],
                ((WindowManager.LayoutParams) panel.getLayoutParams()).gravity);
    }

    /**
     * The page stores a size when the touch stops, so the bar is set first and the listener's
     * onStopTrackingTouch is called after.
     */
    private void release(int id, int position) {
        SeekBar bar = find(id);
        bar.setProgress(position);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void releasedBarsStorePositionPlusOneAndTheDotIsRedrawn() {
        service = Robolectric.buildService(SmartService.class).create();
        open(false);
        release(R.id.dot_size, 499);
        release(R.id.panel_size, 0);
        release(R.id.shortcut_icon_size, 999);
        // Progress 499, 0 and 999 are stored as 500, 1 and 1000: each stored size is one above the
        // bar's progress.
        assertEquals(500, prefs.getInt("dot_hw", 0));
        assertEquals(1, prefs.getInt("panel_hw", 0));
        assertEquals(1000, prefs.getInt("shortcut_hw", 0));
        // The dot is 64dp at 1000, at density 1 here.
        View dot = PanelTest.floatingView();
        // 500 of 1000 is half of 64 dp, which is 32 px at density 1.
        assertEquals(32, dot.getLayoutParams().width);
    }

    @Test
    public void resetAfterOkPutsTheSizesBackAndCancelLeavesThem() {
        // Values unlike 1000, so both the kept and the reset values show.
        prefs.edit().putInt("dot_hw", 5).putInt("panel_hw", 6).putInt("shortcut_hw", 7).commit();
        open(false);
        answerDialogOf(R.id.reset_view, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(5, prefs.getInt("dot_hw", 0));

        answerDialogOf(R.id.reset_view, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1000, prefs.getInt("dot_hw", 0));
        assertEquals(1000, prefs.getInt("panel_hw", 0));
        assertEquals(1000, prefs.getInt("shortcut_hw", 0));
        // The bar shows the stored size minus one: 1000 gives progress 999.
        assertEquals(999, ((SeekBar) find(R.id.panel_size)).getProgress());
    }

    @Test
    public void startWizardOpensHelp() {
        // Set false first, so true afterward proves the click wrote it.
        prefs.edit().putBoolean("wizard", false).commit();
        open(false);
        find(R.id.start_wizard).performClick();
        assertTrue(prefs.getBoolean("wizard", false));
        assertEquals(HelpActivity.class.getName(), nextActivity());
    }

    @Test
    public void shortcutTabListsLauncherAppsAndATapOffersOne() {
        installNotes();
        open(true);
        // The hidden progress bar shows the inline AsyncTask finished during open().
        assertEquals(View.GONE, find(R.id.progressBar).getVisibility());
        ListView list = find(R.id.apps_list);
        ListAdapter adapter = list.getAdapter();
        View row = null;
        // Keeps the last row named Notes; if there is none, row stays null and the tap below
        // fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            View candidate = adapter.getView(i, null, list);
            if ("Notes".equals(
                    ((TextView) candidate.findViewById(R.id.app_name)).getText().toString())) {
                row = candidate;
            }
        }
        row.performClick();
        // get(0) holds because this tap sends the first broadcast of the test.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("show_shortcut", sent.getAction());
        assertEquals("org.example.notes", sent.getStringExtra("package_name"));
    }

    @Test
    public void cleanEmptiesTheSixSlotsAfterOk() {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 1; i <= 6; i++) {
            editor.putString("shortcut_" + i, "org.example.notes");
        }
        editor.commit();
        open(true);
        answerDialogOf(R.id.clean_shortcuts, AlertDialog.BUTTON_POSITIVE);
        for (int i = 1; i <= 6; i++) {
            // Default null, so this passes only if each slot is gone or null.
            assertNull(prefs.getString("shortcut_" + i, null));
        }
        assertEquals("clean_shortcut", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void uninstallButtonOpensSecuritySettings() {
        open(false);
        tab(2).findViewById(R.id.faq_button).performClick();
        // An implicit intent, so nextActivity() returns its action.
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextActivity());
    }

    @Test
    public void aboutShowsTheVersionAndAdsSurviveTheLifecycle() {
        open(false);
        assertEquals("Version 1.0", ((TextView) tab(3).findViewById(R.id.app_version)).getText().toString());
        // No assertion: passes if no step of pause, resume, stop and destroy throws with the About
        // page's ad view in place.
        controller.pause().resume().pause().stop().destroy();
    }
}
