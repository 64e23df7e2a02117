/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package cn.daltevik.wentangdoctor.patient.fragment;

public final class EmptyFragmentHolderThree {
}
