/*
 * Typed handle onto the fourteen views of the drug_search_page layout, plus one bindable
 * DrugSearchViewModel. Callers obtain it through inflate or bind, and every overload ends in
 * ViewDataBinding with the drug_search_page layout id and casts the result to this type. Each view
 * is exposed as a final field set once in the constructor. What setModel triggers is left to a
 * concrete subclass.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.DrugSearchViewModel;

public abstract class DrugSearchPageBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvCancel;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flDefaultPage;

  @NonNull
  public final ImageView ivAllSearchDelete;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchHistory;

  /**
   * This layout holds three separate RecyclerViews: rlvDrugList, rvKeywordSearch and
   * rvSearchHistory. Code that sets adapters must pick the field that matches the intended list.
   */
  @NonNull
  public final RecyclerView rlvDrugList;

  @NonNull
  public final RecyclerView rvKeywordSearch;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMoreHistory;

  /**
   * Declared as a plain View, so vSecondLine and vTopLine expose only View methods unless cast.
   */
  @NonNull
  public final View vSecondLine;

  @NonNull
  public final View vTopLine;

  /**
   * Null until setModel is called on a concrete binding, and getModel returns this field
   * unchanged.
   */
  @Bindable
  protected DrugSearchViewModel mModel;

  /**
   * Arguments arrive in field-name order, and each one is stored in the final field of the same
   * name. _localFieldCount is passed up to ViewDataBinding unchanged.
   */
  protected DrugSearchPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvCancel, EditText etSearch, FrameLayout flDefaultPage, ImageView ivAllSearchDelete,
      ImageView ivClearInput, LinearLayout llSearch, LinearLayout llSearchHistory,
      RecyclerView rlvDrugList, RecyclerView rvKeywordSearch, RecyclerView rvSearchHistory,
      TextView tvCancel, TextView tvMoreHistory, View vSecondLine, View vTopLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCancel = cvCancel;
    this.etSearch = etSearch;
    this.flDefaultPage = flDefaultPage;
    this.ivAllSearchDelete = ivAllSearchDelete;
    this.ivClearInput = ivClearInput;
    this.llSearch = llSearch;
    this.llSearchHistory = llSearchHistory;
    this.rlvDrugList = rlvDrugList;
    this.rvKeywordSearch = rvKeywordSearch;
    this.rvSearchHistory = rvSearchHistory;
    this.tvCancel = tvCancel;
    this.tvMoreHistory = tvMoreHistory;
    this.vSecondLine = vSecondLine;
    this.vTopLine = vTopLine;
  }

  /**
   * Abstract: whether a new model schedules a rebind is decided by the concrete binding.
   */
  public abstract void setModel(@Nullable DrugSearchViewModel model);

  @Nullable
  public DrugSearchViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static DrugSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true, the inflated root is added to
    // root as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrugSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload below, so the view is inflated with no parent and is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrugSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object container) {
    // A null parent means that parent layout params are not applied to the inflated root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.drug_search_page, null, false, container);
  }

  @NonNull
  @Deprecated
  public static DrugSearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object container) {
    // Passes root and attachToRoot straight through, together with the drug_search_page layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.drug_search_page, root, attachToRoot, container);
  }

  public static DrugSearchPageBinding bind(@NonNull View view) {
    // Uses the default binding component for the existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrugSearchPageBinding bind(@NonNull View view, @Nullable Object container) {
    // The cast holds only when view is the root of a drug_search_page layout, because
    // ViewDataBinding picks the binding class from that id.
    return (DrugSearchPageBinding)bind(container, view, R.layout.drug_search_page);
  }
}
