package com.welletix.widget.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

    /**
     * The maximum length reported by the adapter. This interface sets no unit for it.
     */
    int getMaximumLength();

    /**
     * Adapters item
     *
     * @return the item
     */
    String getItem(int index);

    /**
     * Adapters items count
     *
     * @return the items count
     */
    int getItemsCount();

}
