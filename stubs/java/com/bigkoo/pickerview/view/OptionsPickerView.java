// Stand-in for Android-PickerView (not served on Maven): show() opens a plain dialog with one
// NumberPicker per level (the lower levels follow the upper choice); 确定 calls
// onOptionsSelect(o1, o2, o3, null). Labels: IPickerViewData.getPickerViewText(), else toString().
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Builds fresh NumberPickers and a new AlertDialog on every show(), with each level starting at
 * index 0, so an earlier choice is not kept; in Android-PickerView the same wheels stay between
 * shows and reopen where they were left.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1 = options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
    }

    public void show() {
        final NumberPicker picker1 = newPicker();
        final NumberPicker picker2 = newPicker();
        final NumberPicker picker3 = newPicker();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(picker1, params);
        if (options2 != null) {
            layout.addView(picker2, new LinearLayout.LayoutParams(params));
        }
        if (options3 != null) {
            layout.addView(picker3, new LinearLayout.LayoutParams(params));
        }

        setValues(picker1, options1);
        fillLevel2(picker2, picker3, 0);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLevel2(picker2, picker3, newVal);
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLevel3(picker3, picker1.getValue(), newVal);
            }
        });

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), null);
                        }
                    }
                })
                .show();
    }

    private NumberPicker newPicker() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    private void fillLevel2(NumberPicker picker2, NumberPicker picker3, int index1) {
        setValues(picker2, options2 != null && index1 < options2.size() ? options2.get(index1) : null);
        fillLevel3(picker3, index1, picker2.getValue());
    }

    private void fillLevel3(NumberPicker picker3, int index1, int index2) {
        List<T> items = null;
        if (options3 != null && index1 < options3.size() && options3.get(index1) != null
                && index2 < options3.get(index1).size()) {
            items = options3.get(index1).get(index2);
        }
        setValues(picker3, items);
    }

    private void setValues(NumberPicker picker, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = label(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
    }

    private static String label(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
