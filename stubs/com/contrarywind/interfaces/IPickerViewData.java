// Stand-in for WheelView's com.contrarywind.interfaces.IPickerViewData (not served by any registry): the text a
// picker wheel shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
