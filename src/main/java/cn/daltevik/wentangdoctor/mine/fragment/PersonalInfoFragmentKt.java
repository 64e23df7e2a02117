/*
 * Holds a single private string constant whose value is "PageType".
 */
package cn.daltevik.wentangdoctor.mine.fragment;

public final class PersonalInfoFragmentKt {
   private static final String PAGE_EDITABLE = "PageType";
}
