/*
 * Builds the basic settings page and keeps it in step with the shared preferences file. initViews
 * wires the views and starts the service, then loadPreferences copies stored values onto them, so
 * initViews must run first. Each user action writes straight back through one long-lived editor
 * and commits: the toggle starts or stops the service, the mode selector applies a panel gravity,
 * the three bars store sizes, and the reset dialog restores defaults. The dot-size and reset paths
 * also call controller.goBack().
 */
package com.lornerex.assistant.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.lornerex.assistant.FloatingDot;
import com.lornerex.assistant.R;
import com.lornerex.assistant.resources.PanelResources;
import com.lornerex.assistant.settings.DeviceHelper;
import com.lornerex.assistant.view.OnModeSelectListener;
import com.lornerex.assistant.view.SelectionView;
import com.lornerex.assistant.wizard.HelpActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f_2;

public class BasicFragment extends Fragment implements OnClickListener,
        OnSeekBarChangeListener, OnModeSelectListener {
    private RelativeLayout enableServiceView;
    private RelativeLayout resetView;
    private RelativeLayout startWizardView;

    private CheckBox enableServiceCheck;
    private SelectionView panelModeView;
    private SeekBar dotSizeBar;
    private SeekBar panelSizeBar;
    private SeekBar shortcutSizeBar;
    private SharedPreferences prefs;
    /**
     * One editor serves the whole fragment, and each write path calls commit itself.
     */
    private SharedPreferences.Editor prefsEditor;
    private AdView adView;
    private FloatingDot controller;
    private Context context;

    private boolean enableService = true;
    /**
     * Sizes are held in stored form, one more than the bar progress, with a default of 1000.
     */
    private int panelMode, dotHw, panelHw, shortcutHw;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_basic, container, false);
        initViews(root);
        loadPreferences();
        return root;
    }

    /**
     * The OK button runs resetSettings through ResetDialogListener. Cancel has a null listener, so
     * it only closes the dialog.
     */
    private void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.basic_dialog_msg);
        builder.setPositiveButton(android.R.string.ok, new ResetDialogListener(this));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    private void initViews(View root) {
        // context comes from g() and is used by every later service, preference and dialog call,
        // so it must be set before any of them.
        context = g();
        controller = FloatingDot.getInstance();
        // Same preferences file and mode as ShortcutFragment, so both pages share one store.
        prefs = context.getSharedPreferences("com.lornerex.assistant", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adView = root.findViewById(R.id.adView);
        adView.a(new f_2().a());
        enableServiceView = root.findViewById(R.id.enable_service);
        resetView = root.findViewById(R.id.reset_view);
        enableServiceCheck = root.findViewById(R.id.enable_service_check);
        panelModeView = root.findViewById(R.id.panel_mode);
        dotSizeBar = root.findViewById(R.id.dot_size);
        panelSizeBar = root.findViewById(R.id.panel_size);
        shortcutSizeBar = root.findViewById(R.id.shortcut_icon_size);
        startWizardView = root.findViewById(R.id.start_wizard);

        enableServiceView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        enableServiceCheck.setOnClickListener(this);
        panelModeView.setOnSelectListening(this);
        dotSizeBar.setOnSeekBarChangeListener(this);
        panelSizeBar.setOnSeekBarChangeListener(this);
        shortcutSizeBar.setOnSeekBarChangeListener(this);
        startWizardView.setOnClickListener(this);

        // The service is started each time the view is built, whatever enable_service holds.
        // setPackage keeps the action-based intent within this app's package.
        context.startService(new Intent("easy.touch.SmartService").setPackage(context.getPackageName()));
    }

    /**
     * Stored sizes go onto the bars less the +1 added when saving.
     */
    private void loadPreferences() {
        // With an empty file every key takes its default: service on, mode 1, and each bar at
        // progress 999.
        enableService = prefs.getBoolean("enable_service", true);
        panelMode = prefs.getInt("panel_mode", 1);
        dotHw = prefs.getInt("dot_hw", 1000);
        panelHw = prefs.getInt("panel_hw", 1000);
        shortcutHw = prefs.getInt("shortcut_hw", 1000);
        enableServiceCheck.setChecked(enableService);
        panelModeView.setModeIndex(panelMode);
        dotSizeBar.setProgress(dotHw - 1);
        panelSizeBar.setProgress(panelHw - 1);
        shortcutSizeBar.setProgress(shortcutHw - 1);
    }

    /**
     * Starts or stops the same package-bound intent used in initViews, then records the choice.
     * commit writes synchronously.
     */
    private void setServiceEnabled(boolean isEnabled) {
        Intent service = new Intent("easy.touch.SmartService").setPackage(context.getPackageName());
        if (isEnabled) {
            context.startService(service);
        } else {
            context.stopService(service);
        }
        prefsEditor.putBoolean("enable_service", isEnabled);
        prefsEditor.commit();
    }

    @Override
    public void onModeSelected(int modeIndex) {
        // modeIndex indexes PanelResources.panelGravities directly; a value outside that array throws
        // before anything is stored.
        DeviceHelper.applyMode(context, PanelResources.panelGravities[modeIndex], null);
        prefsEditor.putInt("panel_mode", modeIndex);
        prefsEditor.commit();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.enable_service:
        // The row and the checkbox share this path: the field is flipped and the box is set from
        // it. After a direct click on the box, which has already toggled itself, the two still
        // agree.
        case R.id.enable_service_check:
            enableService = !enableService;
            enableServiceCheck.setChecked(enableService);
            setServiceEnabled(enableService);
            break;

        case R.id.reset_view:
            showResetDialog();
            break;

        case R.id.start_wizard:
            // The wizard flag is committed before the HelpActivity intent, carrying
            // FLAG_ACTIVITY_CLEAR_TOP, is handed to a.
            prefsEditor.putBoolean("wizard", true);
            prefsEditor.commit();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(new ComponentName(context, HelpActivity.class));
            a(intent);
        default:
            break;
        }
    }

    /**
     * Called from ResetDialogListener. Setting progress from code does not reach
     * onStopTrackingTouch, so the three size keys are written here directly.
     */
    final void resetSettings() {
        dotSizeBar.setProgress(1000);
        panelSizeBar.setProgress(1000);
        shortcutSizeBar.setProgress(1000);
        prefsEditor.putInt("dot_hw", 1000);
        prefsEditor.putInt("panel_hw", 1000);
        prefsEditor.putInt("shortcut_hw", 1000);
        prefsEditor.commit();
        controller.goBack();
    }

    /**
     * Intermediate progress is ignored; values are saved only when a drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is stored plus one, so bar 0 saves 1 and bar 499 saves 500; loadPreferences
        // subtracts the one again.
        int progress = seekBar.getProgress()+1;
        switch (seekBar.getId()) {
        // Dot size commits and calls controller.goBack() itself, then returns early. The other
        // cases fall through to the shared commit below.
        case R.id.dot_size:
            prefsEditor.putInt("dot_hw", progress);
            prefsEditor.commit();
            controller.goBack();
            return;
        case R.id.panel_size:
            prefsEditor.putInt("panel_hw", progress);
            break;
        case R.id.shortcut_icon_size:
            prefsEditor.putInt("shortcut_hw", progress);
            break;
        default:
            break;
        }
        prefsEditor.commit();
    }

    /**
     * As on the other pages, p calls super first, while q and r call the ad view before super.
     */
    @Override
    public void p() {
        super.p();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public void q() {
        if (adView != null) {
            adView.b();
        }
        super.q();
    }

    @Override
    public void r() {
        if (adView != null) {
            adView.a();
        }
        super.r();
    }
}
