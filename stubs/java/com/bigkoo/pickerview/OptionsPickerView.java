/*
 * Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry serves:
 * a bottom dialog of one to three linked option wheels (NumberPickers with the ids
 * stubs_picker_options1..3 in the custom layout); the second list follows the first's choice,
 * the third the first two. returnData() hands the chosen positions to the listener and closes it.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.zalviren.huiti.R;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes = R.layout.view_pickerview_options;
        private CustomListener customListener;
        private int textSizeSp;
        private Integer dividerColor;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            this.textSizeSp = sp;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Dialog dialog;
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    private OptionsPickerView(Builder b) {
        listener = b.listener;
        View content = LayoutInflater.from(b.context).inflate(b.layoutRes, null);
        int[] ids = {R.id.stubs_picker_options1, R.id.stubs_picker_options2, R.id.stubs_picker_options3};
        for (int i = 0; i < 3; i++) {
            wheels[i] = content.findViewById(ids[i]);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists only from API 29, so on older devices this stub
            // ignores the size given to setContentTextSize, unlike PickerView, whose own wheels
            // apply it on every version.
            if (b.textSizeSp > 0 && Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextSize(b.textSizeSp * b.context.getResources().getDisplayMetrics().scaledDensity);
            }
        }
        wheels[0].setOnValueChangedListener((p, old, now) -> fill(1));
        wheels[1].setOnValueChangedListener((p, old, now) -> fill(2));
        TextView titleView = content.findViewById(R.id.stubs_picker_title);
        if (titleView != null && b.title != null) {
            titleView.setText(b.title);
        }
        View divider = content.findViewById(R.id.stubs_picker_divider);
        // The color only paints a view with the id stubs_picker_divider, if the layout has one;
        // PickerView uses it for the lines between the wheel items instead.
        if (divider != null && b.dividerColor != null) {
            divider.setBackgroundColor(b.dividerColor);
        }
        if (b.customListener != null) {
            b.customListener.customLayout(content);
        }
        dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(0);
    }

    /** Shows column `from` (and those after it) for the choices made in the columns before it. */
    private void fill(int from) {
        int i1 = wheels[0].getValue();
        int i2 = wheels[1].getValue();
        if (from <= 0) {
            setColumn(wheels[0], items1, true);
        }
        if (from <= 1) {
            i1 = wheels[0].getValue();
            setColumn(wheels[1], items2 == null || i1 >= items2.size() ? null : items2.get(i1), items2 != null);
        }
        i2 = wheels[1].getValue();
        List<List<T>> third = items3 == null || i1 >= items3.size() ? null : items3.get(i1);
        setColumn(wheels[2], third == null || i2 >= third.size() ? null : third.get(i2), items3 != null);
    }

    private void setColumn(NumberPicker wheel, List<T> items, boolean used) {
        int n = items == null ? 0 : items.size();
        String[] names = new String[Math.max(n, 1)];
        names[0] = "";
        for (int i = 0; i < n; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setVisibility(!used ? View.GONE : n == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The finish button of the custom layout calls this with itself. */
    public void returnData(View v) {
        if (listener != null) {
            listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
        }
        dismiss();
    }
}
