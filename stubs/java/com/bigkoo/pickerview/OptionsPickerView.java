// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview, not served on Maven Central): up to three linked wheels of options (the second
// lists the children of the first's choice, the third of the second's). An item shows its getPickerViewText()
// if it has one, else toString(). Commit reports the three positions and closes the picker.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private ArrayList<T> items1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh(picker == wheel1 ? 0 : picker == wheel2 ? 1 : 2);
            }
        };
        wheel1.setOnValueChangedListener(relink);
        wheel2.setOnValueChangedListener(relink);
    }

    /** linkage: the lower wheels follow the upper choice (always so here). */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        items1 = options1Items != null ? options1Items : new ArrayList<T>();
        items2 = options2Items;
        items3 = options3Items;
        setSelectOptions(0, 0, 0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
        wheel3.setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(wheel1, items1, option1);
        refresh(0);
        if (wheel2.getVisibility() == View.VISIBLE && option2 <= wheel2.getMaxValue()) {
            wheel2.setValue(option2);
            refresh(1);
        }
        if (wheel3.getVisibility() == View.VISIBLE && option3 <= wheel3.getMaxValue()) {
            wheel3.setValue(option3);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** Refills the wheels below the one that changed. */
    private void refresh(int changed) {
        int o1 = wheel1.getValue();
        if (changed == 0) {
            fill(wheel2, items2 != null && o1 < items2.size() ? items2.get(o1) : null, 0);
        }
        int o2 = wheel2.getValue();
        if (changed <= 1) {
            fill(wheel3, items3 != null && o1 < items3.size() && o2 < items3.get(o1).size() ? items3.get(o1).get(o2) : null, 0);
        }
    }

    private void fill(NumberPicker wheel, List<T> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(Math.max(selected, 0), texts.length - 1));
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // Any item class with a public getPickerViewText() method is shown by it here, while
            // the library only uses that method for items implementing its IPickerViewData
            // interface.
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }

    @Override
    void onCommit() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
        }
        dismiss();
    }
}
