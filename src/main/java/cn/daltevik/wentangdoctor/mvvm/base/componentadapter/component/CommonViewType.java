/*
 * Holds the shared integer view-type codes 1 to 5 that component models and binders return from
 * getViewType.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component;

public final class CommonViewType {

    public static final CommonViewType INSTANCE = new CommonViewType();

    public static final int TYPE_DIVIDER = 1;

    public static final int TYPE_DIVIDER_SMALL = 2;

    public static final int TYPE_LINE_TITLE = 3;

    public static final int TYPE_KEY_VALUE_INPUT = 4;

    public static final int TYPE_SIMPLE_INPUT = 5;

    /**
     * Private, so INSTANCE is the sole object of this class.
     */
    private CommonViewType() {
    }
}
