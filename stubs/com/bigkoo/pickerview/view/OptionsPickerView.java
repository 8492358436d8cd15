// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a wheel of options; submit
// hands the chosen index to the OnOptionsSelectListener. Only the first option level is shown (the
// callers pass no second or third level).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel();
    }

    public void setPicker(List<T> optionsItems) {
        List<String> texts = new ArrayList<>();
        if (optionsItems != null) {
            for (T item : optionsItems) {
                texts.add(String.valueOf(item));
            }
        }
        wheel.setData(texts);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        setPicker(options1Items);
    }

    public void setSelectOptions(int option1) {
        wheel.setSelectedItemPosition(option1);
    }

    @Override
    public void returnData(View submit) {
        if (options.optionsSelectListener != null && !wheel.getData().isEmpty()) {
            options.optionsSelectListener.onOptionsSelect(wheel.getCurrentItemPosition(), 0, 0, submit);
        }
    }
}
