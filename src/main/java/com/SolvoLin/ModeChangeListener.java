/*
 * Callback through which ModeManager broadcasts a mode change.
 */
package com.SolvoLin;

//模式修改监听器
public interface ModeChangeListener {
    /**
     * NightModeSwitchListener passes 0 when its switch is turned off and 1 when it is turned on.
     */
    void onModeChanged(int mode);
}
