/*
 * Relays the switch state to ModeManager: unchecked broadcasts and stores 0, and checked
 * broadcasts and stores 1.
 */
package com.SolvoLin;

import android.widget.CompoundButton;

class NightModeSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

    NightModeSwitchListener(MoreActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Listeners are notified before setMode runs, so one that calls getMode inside its
        // callback still sees the previous mode.
        if(!isChecked) {
            ModeManager.getInstance().notifyListeners(0);
            ModeManager.getInstance().setMode(0);
        } else {
            ModeManager.getInstance().notifyListeners(1);
            ModeManager.getInstance().setMode(1);
        }

    }
}
