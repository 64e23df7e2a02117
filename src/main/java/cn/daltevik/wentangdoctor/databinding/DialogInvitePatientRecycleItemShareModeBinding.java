/*
 * Declares the typed binding for the share-mode list item layout, holding one ShareItemModel
 * variable. Static inflate and bind factories create an instance for the layout, either from a
 * fresh inflation or from an existing view. Each of them ends in the ViewDataBinding helpers with
 * this layout's resource id. A concrete subclass supplies setModel and performs the view updates,
 * and getModel returns the model last stored.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.bean.ShareItemModel;

public abstract class DialogInvitePatientRecycleItemShareModeBinding extends ViewDataBinding {

  /**
   * Written by the subclass's setModel and read at bind and click time; it is null until a model
   * is set.
   */
  protected ShareItemModel mModel;

  /**
   * Uses the default binding component so callers need not pass one; attachToRoot decides whether
   * the inflated view is added to root.
   */
  @NonNull
  public static DialogInvitePatientRecycleItemShareModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and not attached, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static DialogInvitePatientRecycleItemShareModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static DialogInvitePatientRecycleItemShareModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogInvitePatientRecycleItemShareModeBinding)ViewDataBinding.<DialogInvitePatientRecycleItemShareModeBinding>inflateInternal(inflater, R.layout.dialog_invite_patient_recycle_item_share_mode, root, attachToRoot, component);
  }

  /**
   * Inflates the layout without a parent, using the given binding component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static DialogInvitePatientRecycleItemShareModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (DialogInvitePatientRecycleItemShareModeBinding)ViewDataBinding.<DialogInvitePatientRecycleItemShareModeBinding>inflateInternal(inflater, R.layout.dialog_invite_patient_recycle_item_share_mode, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  @NonNull
  public static DialogInvitePatientRecycleItemShareModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view with the given binding component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static DialogInvitePatientRecycleItemShareModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogInvitePatientRecycleItemShareModeBinding)ViewDataBinding.<DialogInvitePatientRecycleItemShareModeBinding>bind(component, view, R.layout.dialog_invite_patient_recycle_item_share_mode);
  }

  @Nullable
  public ShareItemModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model and schedule a rebind rather than touching views at once.
   */
  public abstract void setModel(@Nullable ShareItemModel model);

  /**
   * The local field count is passed straight to ViewDataBinding, which uses it to size its
   * observed-field tracking.
   */
  protected DialogInvitePatientRecycleItemShareModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
