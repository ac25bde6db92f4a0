/*
 * Process-wide singleton that holds the current mode and the registered mode-change listeners.
 * notifyListeners broadcasts a value without storing it, so callers set the mode separately.
 */
package com.SolvoLin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//模式切换管理
public class ModeManager {
    /** 存储唯一实例的静态变量 */
    private static final ModeManager INSTANCE = new ModeManager();

    /**
     * Starts at 0 and changes only through setMode.
     */
    private int mode = 0;
    /**
     * Keeps insertion order and allows duplicates: a listener added twice is notified twice, and
     * removeListener drops one occurrence.
     */
    private List listeners = new ArrayList();

    /** 私有化构造函数，禁止外部创建新实例 */
    private ModeManager() {

    }

    public static ModeManager getInstance() {
        return INSTANCE;
    }

    public void notifyListeners(int type) {
        // Listeners must not add or remove themselves during this loop, because the ArrayList
        // iterator would then throw ConcurrentModificationException.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            ModeChangeListener listener = (ModeChangeListener) iter.next();
            listener.onModeChanged(type);
        }
    }

    public void addListener(ModeChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ModeChangeListener listener) {
        listeners.remove(listener);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
