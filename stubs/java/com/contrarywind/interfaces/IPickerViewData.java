// Stand-in for Android-PickerView (not served on Maven): an item that gives its own picker label.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
