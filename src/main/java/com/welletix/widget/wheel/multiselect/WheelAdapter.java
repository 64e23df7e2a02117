package com.welletix.widget.wheel.multiselect;

/**
 * 滚动列表适配器
 */
public interface WheelAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 * item数量
	 */
	int getItemsCount();
	/**
	 * Gets a wheel item by index.
	 *
	 * @param index the item index
	 * @return the wheel item text or null
	 *item内容
	 */
	String getItem(int index);
	
	/**
	 * Gets maximum item length. It is used to determine the wheel width.
	 * If -1 is returned there will be used the default wheel width.
	 * 用来设置宽度
	 * @return the maximum item length or -1
	 */
	int getMaximumLength();
}
