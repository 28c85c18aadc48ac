/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager, acting only
 * when the manager's state calls for a change.
 */
package com.selmeza.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * <p>UI工具类</p>
 *
 */

public class UiUtils {
    /**
     * 显示软键盘
     */
    public static void showKeyBoard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles only when the view is not the active input target, since toggleSoftInput flips
        // visibility and would hide a keyboard that is already shown.
        if (!inputMethodManager.isActive(view)) {
            inputMethodManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view 显示键盘的view
     */
    public static void hideKeyBoard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view not attached to a window has no token, so nothing is hidden in that case.
        if (inputMethodManager.isActive() && view.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
