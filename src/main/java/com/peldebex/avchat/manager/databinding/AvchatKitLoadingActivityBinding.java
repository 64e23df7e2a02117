/*
 * Binds the loading screen layout, a ConstraintLayout root holding one ContentLoadingProgressBar.
 * Both inflate overloads inflate the layout resource and pass the result to bind, which finds the
 * progress bar by id and throws NullPointerException naming it if it is absent.
 */
package com.peldebex.avchat.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.peldebex.avchat.manager.R;

public final class AvchatKitLoadingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar avchatKitProgress;

  private AvchatKitLoadingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar avchatKitProgress) {
    this.rootView = rootView;
    this.avchatKitProgress = avchatKitProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvchatKitLoadingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvchatKitLoadingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; the view is added to it
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.avchat_kit_loading_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvchatKitLoadingActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so the failure path below can turn it into a resource name for the
      // exception message.
      id = R.id.avchat_kit_progress;
      ContentLoadingProgressBar avchatKitProgress = rootView.findViewById(id);
      if (avchatKitProgress == null) {
        break missingId;
      }

      return new AvchatKitLoadingActivityBinding((ConstraintLayout) rootView, avchatKitProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
