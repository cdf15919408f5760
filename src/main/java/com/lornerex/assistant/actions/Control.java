/*
 * Base for the page controls. init binds a control to the FloatingDot singleton and its context,
 * and runFunc1 to runFunc6 take each button's click (false) or long click (true).
 */
package com.lornerex.assistant.actions;

import android.content.Context;

import com.lornerex.assistant.FloatingDot;

public abstract class Control {

    Context context;
    FloatingDot panel;

    /**
     * Must run before any runFunc method, since context and panel stay null until then.
     */
    public void init() {
        panel = FloatingDot.getInstance();
        context = panel.context;
    }

    public abstract void runFunc1(boolean longClick);

    public abstract void runFunc2(boolean longClick);

    public abstract void runFunc3(boolean longClick);

    public abstract void runFunc4(boolean longClick);

    public abstract void runFunc5(boolean longClick);

    public abstract void runFunc6(boolean longClick);
}
