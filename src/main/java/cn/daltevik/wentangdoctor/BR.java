package cn.daltevik.wentangdoctor;

public class BR {
  /**
   * These are data-binding variable ids. 0 is the id for "all properties changed", and each id
   * must stay unique.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int backgroundResId = 2;

  public static final int model = 3;

  public static final int resultBean = 4;

  public static final int selectDeptDiseaseBean = 5;

  public static final int selectDeptViewModel = 6;

  public static final int selected = 7;

  public static final int textColorResId = 8;

  public static final int view = 9;

  // The auto adapters' names for a row's item and its adapter: the item bindings take them as model and adapter.
  public static final int itemViewModel = model;

  public static final int viewModel = adapter;
}
