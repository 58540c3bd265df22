/*
 * Shows and hides the soft keyboard through the system InputMethodManager. The target is the
 * activity's focused view or, when nothing has focus, its decor view.
 */
package com.zalviren.huiti.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class InputMethodUtils {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies a window token, so hiding works.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        // Flag 0 hides the keyboard however it was opened.
        manager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        view.requestFocus();
        // SHOW_IMPLICIT is only a request, so the system may not show the keyboard, for example
        // when a hardware keyboard is attached.
        manager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * @return whether the keyboard is open for the focused view of the activity
     */
    public static boolean isActive(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view the result is false, and the manager is not asked.
        return view != null && manager(activity).isActive(view);
    }
}
