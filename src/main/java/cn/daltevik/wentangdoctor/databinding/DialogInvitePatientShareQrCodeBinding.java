/*
 * Declares the typed binding for the invite-patient QR share dialog layout. It exposes the
 * share-mode RecyclerView directly and holds the InvitePatientShareDialog as the binding variable.
 * Static inflate and bind factories create an instance for this layout, either from a fresh
 * inflation or from an existing view. Each of them passes through ViewDataBinding with the
 * layout's resource id. A concrete subclass implements setDialog and wires the click handling.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.share.InvitePatientShareDialog;

public abstract class DialogInvitePatientShareQrCodeBinding extends ViewDataBinding {

  /**
   * Set through setDialog and read by the subclass at click time; it stays null until a dialog is
   * assigned.
   */
  protected InvitePatientShareDialog mDialog;

  /**
   * Set once from the constructor argument and never reassigned, so callers can configure its
   * adapter and layout manager after binding.
   */
  @NonNull
  public final RecyclerView rlvShareModeList;

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated root is added to
   * root.
   */
  @NonNull
  public static DialogInvitePatientShareQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the view itself.
   */
  @NonNull
  public static DialogInvitePatientShareQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given binding component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static DialogInvitePatientShareQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogInvitePatientShareQrCodeBinding)ViewDataBinding.<DialogInvitePatientShareQrCodeBinding>inflateInternal(inflater, R.layout.dialog_invite_patient_share_qr_code, root, attachToRoot, component);
  }

  /**
   * Inflates the layout without a parent, using the given binding component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static DialogInvitePatientShareQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (DialogInvitePatientShareQrCodeBinding)ViewDataBinding.<DialogInvitePatientShareQrCodeBinding>inflateInternal(inflater, R.layout.dialog_invite_patient_share_qr_code, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  @NonNull
  public static DialogInvitePatientShareQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view with the given binding component instead of the default one.
   */
  @NonNull
  @Deprecated
  public static DialogInvitePatientShareQrCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogInvitePatientShareQrCodeBinding)ViewDataBinding.<DialogInvitePatientShareQrCodeBinding>bind(component, view, R.layout.dialog_invite_patient_share_qr_code);
  }

  @Nullable
  public InvitePatientShareDialog getDialog() {
    return mDialog;
  }

  public abstract void setDialog(@Nullable InvitePatientShareDialog dialog);

  /**
   * The subclass passes in the RecyclerView it located while mapping the layout's views.
   */
  protected DialogInvitePatientShareQrCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rlvShareModeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlvShareModeList = rlvShareModeList;
  }
}
