// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (not served by any registry).
package com.bigkoo.pickerview.listener;

public interface CustomListener {
    void customLayout(android.view.View v);
}
