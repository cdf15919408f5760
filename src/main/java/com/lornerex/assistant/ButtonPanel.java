/*
 * Routes the panel's six function buttons and its back button to one of four Control objects,
 * picked by the current page in mode. Pages link as follows: func4 goes from page 1 to 2 and from
 * 2 to 3, func5 goes from page 1 to 4, and back returns toward page 1. setMode must run before any
 * button is handled, because it creates the control for the page that every dispatch method then
 * calls. Clicks and long clicks arrive directly. A single tap on func6 takes a detour: onTouch
 * queues it on PanelHandler for 200 ms, so a quick second tap can cancel it and run a memory
 * cleanup instead.
 */
package com.lornerex.assistant;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lornerex.assistant.actions.Control;
import com.lornerex.assistant.actions.ConnectivityControl;
import com.lornerex.assistant.actions.FlashlightLockControl;
import com.lornerex.assistant.actions.ShortcutControl;
import com.lornerex.assistant.actions.SoundControl;
import com.lornerex.assistant.settings.DeviceHelper;

public class ButtonPanel implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Current page, 1 to 4. It stays -1 until setMode is first called, and while it is -1 every
     * dispatch method and goBack does nothing.
     */
    public int mode = -1;
    public boolean pending = false;
    public boolean enabled = true;
    /**
     * Built during field initialisation through the overridable createHandler, so a subclass can
     * supply its own handler. It delivers the delayed func6 single tap.
     */
    protected PanelHandler handler = createHandler();
    public Context context;
    /**
     * Uptime in ms of the last ACTION_DOWN. The value -1 marks a press already used by a double
     * tap or a func6 long click, so its ACTION_UP queues nothing.
     */
    private long downTime = 0;
    /**
     * Uptime in ms of the last ACTION_UP. It is set to -1 after a double tap, which puts the next
     * press far from it, so that press cannot count as a second tap.
     */
    private long upTime = 0;
    /**
     * Each control is created on first use and then kept, so state it holds, such as an open
     * camera, survives page changes.
     */
    private Control flashlightControl;
    private Control soundControl;
    private Control connectivityControl;
    private Control shortcutControl;

    protected PanelHandler createHandler() {
        return new PanelHandler(this);
    }

    /**
     * Only the first call creates and initialises the control; the other three init methods follow
     * the same pattern.
     */
    private void initFlashlight() {
        if (flashlightControl == null) {
            flashlightControl = new FlashlightLockControl();
            flashlightControl.init();
        }
    }

    /**
     * Calls the control of the current page without a null check, relying on setMode having
     * initialised it.
     */
    private void dispatchFunc1(boolean longClick) {
        switch (mode) {
            case 1:
                flashlightControl.runFunc1(longClick);
                break;
            case 2:
                soundControl.runFunc1(longClick);
                break;
            case 3:
                connectivityControl.runFunc1(longClick);
                break;
            case 4:
                shortcutControl.runFunc1(longClick);
                break;
        }
    }

    private void initSound() {
        if (soundControl == null) {
            soundControl = new SoundControl();
            soundControl.init();
        }
    }

    private void dispatchFunc2(boolean longClick) {
        switch (mode) {
            case 1:
                flashlightControl.runFunc2(longClick);
                break;
            case 2:
                soundControl.runFunc2(longClick);
                break;
            case 3:
                connectivityControl.runFunc2(longClick);
                break;
            case 4:
                shortcutControl.runFunc2(longClick);
                break;
            default:
                break;
        }
    }

    private void initConnectivity() {
        if (connectivityControl == null) {
            connectivityControl = new ConnectivityControl();
            connectivityControl.init();
        }
    }

    private void dispatchFunc3(boolean longClick) {
        switch (mode) {
            case 1:
                flashlightControl.runFunc3(longClick);
                break;
            case 2:
                soundControl.runFunc3(longClick);
                break;
            case 3:
                connectivityControl.runFunc3(longClick);
                break;
            case 4:
                shortcutControl.runFunc3(longClick);
                break;
            default:
                break;
        }
    }

    private void initShortcut() {
        if (shortcutControl == null) {
            shortcutControl = new ShortcutControl();
            shortcutControl.init();
        }
    }

    /**
     * On pages 1 and 2, func4 moves forward a page instead of calling a control, so those
     * controls' runFunc4 is never reached from here.
     */
    private void dispatchFunc4(boolean longClick) {
        switch (mode) {
            case 1:
                setMode(2);
                break;
            case 2:
                setMode(3);
                break;
            case 3:
                connectivityControl.runFunc4(longClick);
                break;
            case 4:
                shortcutControl.runFunc4(longClick);
                break;
            default:
                break;
        }
    }

    /**
     * Example: page 3 goes to 2, while pages 2 and 4 go straight to 1. Page 1 and an unset mode
     * stay as they are.
     */
    private void goBack() {
        switch (mode) {
            case 2:
                setMode(1);
                break;
            case 3:
                setMode(2);
                break;
            case 4:
                setMode(1);
                break;
            default:
                break;
        }
    }

    /**
     * On page 1, func5 opens page 4 rather than calling the flashlight control, and goBack later
     * returns from 4 to 1.
     */
    private void dispatchFunc5(boolean longClick) {
        switch (mode) {
            case 1:
                setMode(4);
                break;
            case 2:
                soundControl.runFunc5(longClick);
                break;
            case 3:
                connectivityControl.runFunc5(longClick);
                break;
            case 4:
                shortcutControl.runFunc5(longClick);
                break;
            default:
                break;
        }
    }

    /**
     * Package-private and final so PanelHandler can call it for the delayed single tap. The func6
     * long click calls it directly.
     */
    final void dispatchFunc6(boolean longClick) {
        switch (mode) {
            case 1:
                flashlightControl.runFunc6(longClick);
                break;
            case 2:
                soundControl.runFunc6(longClick);
                break;
            case 3:
                connectivityControl.runFunc6(longClick);
                break;
            case 4:
                shortcutControl.runFunc6(longClick);
                break;
        }
    }

    /**
     * Initialises the requested page's control before storing the mode. Any other value, such as
     * -1, initialises all four controls and is still stored as the mode before FloatingDot shows
     * the page.
     */
    public void setMode(int mode) {
        switch (mode) {
            case 1:
                initFlashlight();
                break;
            case 2:
                initSound();
                break;
            case 3:
                initConnectivity();
                break;
            case 4:
                initShortcut();
                break;
            default:
                initFlashlight();
                initSound();
                initConnectivity();
                initShortcut();
                break;
        }
        this.mode = mode;
        FloatingDot.getInstance().showPage(mode);
    }

    /**
     * Func6 has no case here; its single tap reaches dispatchFunc6 only through message 1003
     * queued in onTouch. Unknown ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.func1:
                dispatchFunc1(false);
                break;
            case R.id.func2:
                dispatchFunc2(false);
                break;
            case R.id.func3:
                dispatchFunc3(false);
                break;
            case R.id.func4:
                dispatchFunc4(false);
                break;
            case R.id.func5:
                dispatchFunc5(false);
                break;
            case R.id.back:
                goBack();
                break;
        }
    }

    /**
     * Returning true consumes the long press, so the view does not also report a click when the
     * finger lifts.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.func1:
                dispatchFunc1(true);
                break;
            case R.id.func2:
                dispatchFunc2(true);
                break;
            case R.id.func3:
                dispatchFunc3(true);
                break;
            case R.id.func4:
                dispatchFunc4(true);
                break;
            case R.id.func5:
                dispatchFunc5(true);
                break;
            case R.id.func6:
                dispatchFunc6(true);
                // As after a double tap, the matching ACTION_UP queues no single tap.
                downTime = -1;
                break;
        }
        return true;
    }

    // A second touch within 200 ms is a double tap; otherwise a single tap is delivered after the delay.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = SystemClock.uptimeMillis();
                // Example: an UP at 1080 ms queues a tap due at 1280. A DOWN at 1150 gives 70 <
                // 200, so the queued tap is removed and memory cleanup runs instead.
                if (downTime - upTime < 200L) {
                    if (handler.hasMessages(1003)) {
                        handler.removeMessages(1003);
                    }
                    DeviceHelper.cleanMemory(context);
                    // Resetting both stops this press's ACTION_UP from queueing a tap, and makes a
                    // third quick press measure from -1, so it is not a second double tap.
                    upTime = -1;
                    downTime = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                upTime = SystemClock.uptimeMillis();
                // Only a press that was not consumed queues the single tap.
                if (downTime != -1) {
                    handler.sendEmptyMessageDelayed(1003, 200L);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
}
