/*
 * Stand-in for PickerView's listener.CustomListener (com.bigkoo.pickerview): lets the app set up
 * the views of the picker's custom layout once it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
