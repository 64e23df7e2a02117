/*
 * Declares an empty final class with no fields or methods.
 */
package cn.daltevik.wentangdoctor.business.widget;

final public class WidgetPlaceholder {
}
