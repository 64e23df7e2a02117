/*
 * Binds the avchat_kit_activity layout to typed fields. inflate builds the view tree and passes it
 * to bind, which finds the container FrameLayout and then the BadgeView by ID and wraps both with
 * the ConstraintLayout root. When either lookup returns null, bind throws a NullPointerException
 * naming the resource of the first missing ID.
 */
package com.peldebex.avchat.yxavchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldebex.avchat.manager.utils.BadgeView;
import com.peldebex.avchat.yxavchat.R;

import androidx.viewbinding.ViewBinding;

public final class AvchatKitActivityBinding implements ViewBinding {
   
   @NonNull
   private final ConstraintLayout rootView;
   
   @NonNull
   public final FrameLayout container;
   
   @NonNull
   public final BadgeView yxDebugBadge;
   
   private AvchatKitActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container, @NonNull BadgeView yxDebugBadge) {
      this.rootView = rootView;
      this.container = container;
      this.yxDebugBadge = yxDebugBadge;
   }
   
   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
   
   @NonNull
   public static AvchatKitActivityBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }
   
   @NonNull
   public static AvchatKitActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with false lets the inflater build layout params for that parent while
      // still returning the layout root, which bind needs. Attaching happens below only when
      // asked, and then parent must be non-null.
      View view = inflater.inflate(R.layout.avchat_kit_activity, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      
      return bind(view);
   }
   
   @NonNull
   public static AvchatKitActivityBinding bind(@NonNull View rootView) {
      String missingId;
      missing: {
         int id = R.id.container;
         FrameLayout container = (FrameLayout)rootView.findViewById(id);
         if (container != null) {
            id = R.id.yx_debug_badge;
            BadgeView yxDebugBadge = (BadgeView)rootView.findViewById(id);
            if (yxDebugBadge != null) {
               // The root is cast to ConstraintLayout, so a layout with a different root class
               // throws ClassCastException here.
               return new AvchatKitActivityBinding((ConstraintLayout)rootView, container, yxDebugBadge);
            }
         } else {
            // Reached only when container is missing, and id already holds that ID; when the badge
            // is missing instead, id still holds the badge ID.
            id = R.id.container;
         }
         
         missingId = rootView.getResources().getResourceName(id);
      }
      
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
