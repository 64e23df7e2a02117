/*
 * Holds typed references to the views of the confirm dialog layout: a title, a message, cancel and
 * sure text buttons, and two divider views, all under a ConstraintLayout root. Callers either use
 * one of the inflate overloads, which both end in bind, or pass an already inflated view to bind
 * directly. bind looks up every child by id and fails fast if any is absent, so a constructed
 * instance always has all fields set.
 */
package com.peldebex.avchat.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldebex.avchat.manager.R;

public final class AvchatKitConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView dialogCancelBtn;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogSureBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View middleLine;

  private AvchatKitConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull TextView dialogCancelBtn,
      @NonNull TextView dialogMessage, @NonNull TextView dialogSureBtn,
      @NonNull TextView dialogTitle, @NonNull View middleLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogMessage = dialogMessage;
    this.dialogSureBtn = dialogSureBtn;
    this.dialogTitle = dialogTitle;
    this.middleLine = middleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatKitConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatKitConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the inflater use the parent to build
    // the root's layout parameters; attaching, when asked for, is done separately with addView.
    View root = inflater.inflate(R.layout.avchat_kit_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvchatKitConfirmDialogBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it holds the id of the first view that
    // was not found; lookups run in a fixed order, so only that first missing id is reported.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_btn;
      TextView dialogCancelBtn = rootView.findViewById(id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_sure_btn;
      TextView dialogSureBtn = rootView.findViewById(id);
      if (dialogSureBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.middle_line;
      View middleLine = rootView.findViewById(id);
      if (middleLine == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new AvchatKitConfirmDialogBinding((ConstraintLayout) rootView, bottomLine,
          dialogCancelBtn, dialogMessage, dialogSureBtn, dialogTitle, middleLine);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
