/*
 * Binds the avchat_kit_service_float_window layout to four typed views plus its root. inflate
 * builds the tree and hands it to bind, which finds connectingImg, remotePreviewCoverImg and
 * smallSizePreview by ID in that order and uses the root FrameLayout itself as floatContent. The
 * first lookup that returns null makes bind throw a NullPointerException naming that resource.
 */
package com.peldebex.avchat.yxavchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.peldebex.avchat.yxavchat.R;

import androidx.viewbinding.ViewBinding;

public final class AvchatKitServiceFloatWindowBinding implements ViewBinding {
   
   /**
    * Same object as floatContent, since bind passes the root for both.
    */
   @NonNull
   private final FrameLayout rootView;
   
   @NonNull
   public final ImageView connectingImg;
   
   @NonNull
   public final FrameLayout floatContent;
   
   @NonNull
   public final AppCompatImageView remotePreviewCoverImg;
   
   @NonNull
   public final LinearLayout smallSizePreview;
   
   private AvchatKitServiceFloatWindowBinding(@NonNull FrameLayout rootView, @NonNull ImageView connectingImg, @NonNull FrameLayout floatContent, @NonNull AppCompatImageView remotePreviewCoverImg, @NonNull LinearLayout smallSizePreview) {
      this.rootView = rootView;
      this.connectingImg = connectingImg;
      this.floatContent = floatContent;
      this.remotePreviewCoverImg = remotePreviewCoverImg;
      this.smallSizePreview = smallSizePreview;
   }
   
   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }
   
   @NonNull
   public static AvchatKitServiceFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }
   
   @NonNull
   public static AvchatKitServiceFloatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with false still returns the layout root for bind. Attaching follows only
      // when asked, and then parent must be non-null or addView throws.
      View view = inflater.inflate(R.layout.avchat_kit_service_float_window, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      
      return bind(view);
   }
   
   @NonNull
   public static AvchatKitServiceFloatWindowBinding bind(@NonNull View rootView) {
      String missingId;
      missing: {
         int id = R.id.connecting_img;
         ImageView connectingImg = (ImageView)rootView.findViewById(id);
         if (connectingImg != null) {
            // Taken from the root by cast rather than by lookup, so no null check applies. A root
            // that is not a FrameLayout throws ClassCastException.
            FrameLayout floatContent = (FrameLayout)rootView;
            id = R.id.remote_preview_cover_img;
            AppCompatImageView remotePreviewCoverImg = (AppCompatImageView)rootView.findViewById(id);
            if (remotePreviewCoverImg != null) {
               id = R.id.small_size_preview;
               LinearLayout smallSizePreview = (LinearLayout)rootView.findViewById(id);
               // If only smallSizePreview is missing, id already holds its ID, and control falls
               // through to the name lookup below.
               if (smallSizePreview != null) {
                  return new AvchatKitServiceFloatWindowBinding(floatContent, connectingImg, floatContent, remotePreviewCoverImg, smallSizePreview);
               }
            } else {
               // id already equals this value here, so the assignment leaves it unchanged.
               id = R.id.remote_preview_cover_img;
            }
         } else {
            id = R.id.connecting_img;
         }
         
         missingId = rootView.getResources().getResourceName(id);
      }
      
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
