// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served by any registry): up
// to three linked wheels; the second and third show the lists that belong to the items chosen before them.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options, 3);
        wheels.get(0).setLabel(options.label1);
        wheels.get(1).setLabel(options.label2);
        wheels.get(2).setLabel(options.label3);
        wheels.get(0).setOnItemSelectedListener(index -> selectionChanged(index, 0, 0));
        wheels.get(1).setOnItemSelectedListener(index -> selectionChanged(wheels.get(0).getCurrentItem(), index, 0));
        wheels.get(2).setOnItemSelectedListener(index ->
                selectionChanged(wheels.get(0).getCurrentItem(), wheels.get(1).getCurrentItem(), index));
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.get(1).setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels.get(2).setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fill(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        fill(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        fill(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(option1, option2, option3);
    }

    private void selectionChanged(int option1, int option2, int option3) {
        fill(option1, option2, option3);
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheels.get(0).getCurrentItem(), wheels.get(1).getCurrentItem(), wheels.get(2).getCurrentItem());
        }
    }

    private void fill(int option1, int option2, int option3) {
        WheelView first = wheels.get(0), second = wheels.get(1), third = wheels.get(2);
        first.setItems(options1Items);
        first.setCurrentItem(option1);
        int index1 = first.getCurrentItem();
        if (options2Items != null) {
            second.setItems(index1 < options2Items.size() ? options2Items.get(index1) : null);
            second.setCurrentItem(option2);
        }
        int index2 = second.getCurrentItem();
        if (options3Items != null) {
            List<List<T>> level3 = index1 < options3Items.size() ? options3Items.get(index1) : null;
            third.setItems(level3 != null && index2 < level3.size() ? level3.get(index2) : null);
            third.setCurrentItem(option3);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels.get(0).getCurrentItem(),
                    wheels.get(1).getCurrentItem(), wheels.get(2).getCurrentItem(), clickView);
        }
    }
}
