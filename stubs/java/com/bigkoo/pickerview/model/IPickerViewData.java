/** Stand-in for Android-PickerView (not served here): only the members this app calls. */
package com.bigkoo.pickerview.model;

/**
 * An option that supplies its own text for the picker.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
