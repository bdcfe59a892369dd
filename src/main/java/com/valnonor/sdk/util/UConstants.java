/*
 * Keeps a static, process-wide stack of windows. addWindow pushes a window, and removeWindow pops
 * the newest without detaching it. removeAllWindows detaches every window, oldest first, and then
 * empties the list.
 */
package com.valnonor.sdk.util;

import com.valnonor.sdk.window.BaseWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The open windows, oldest first.
 */
public class UConstants {

    private static final List<BaseWindow> windows = new ArrayList<>();

    public static void addWindow(BaseWindow window) {
        windows.add(window);
    }

    /**
     * 移除最新打开的窗口
     */
    public static void removeWindow() {
        if (!windows.isEmpty()) {
            windows.remove(windows.size() - 1);
        }
    }

    /**
     * 关闭所有窗口
     */
    public static void removeAllWindows() {
        // If detachFromWindow changed this list during the loop, the iteration would throw
        // ConcurrentModificationException.
        for (BaseWindow window : windows) {
            window.detachFromWindow();
        }
        windows.clear();
    }
}
