/*
 * Empty public class in the app package with no fields or methods.
 */
package cn.daltevik.wentangdoctor;

public class DataBindingInfo {
}
