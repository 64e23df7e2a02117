/*
 * Binds the avchat_kit_fragment layout to twenty-three public view fields plus a private root.
 * inflate builds the view tree and hands it to bind, which looks up twenty-two views by ID in a
 * fixed order and takes the root itself as parentLayout without a lookup. Only bind calls the
 * private constructor, and only after every lookup has found its view. The first lookup that
 * returns null ends the chain, and bind throws a NullPointerException naming that view's resource.
 */
package com.peldebex.avchat.yxavchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldebex.avchat.manager.widget.DragFrameLayout;
import com.peldebex.avchat.yxavchat.R;

import androidx.viewbinding.ViewBinding;

public final class AvchatKitFragmentBinding implements ViewBinding {
   
   /**
    * The inflated root. bind passes the same FrameLayout here and to parentLayout, so both fields
    * refer to one view.
    */
   @NonNull
   private final FrameLayout rootView;
   
   /**
    * Like every public field here, this is set once in the constructor and is never null, because
    * bind builds no binding while any lookup has failed.
    */
   @NonNull
   public final FrameLayout avchatSurfaceLayout;
   
   @NonNull
   public final LinearLayout avchatVideoBottomControl;
   
   /**
    * A RelativeLayout found by avchat_video_layout. Unlike parentLayout, it comes from a lookup
    * and may be any descendant of the root.
    */
   @NonNull
   public final RelativeLayout avchatVideoLayout;
   
   @NonNull
   public final TextView avchatVideoLogout;
   
   @NonNull
   public final LinearLayout avchatVideoMiddleControl;
   
   @NonNull
   public final TextView avchatVideoNickname;
   
   @NonNull
   public final TextView avchatVideoNotify;
   
   @NonNull
   public final LinearLayout avchatVideoRefuseReceive;
   
   /**
    * Bound from avchat_video_time as a Chronometer. This class never starts or stops it, so timing
    * is left to whoever holds the binding.
    */
   @NonNull
   public final Chronometer avchatVideoTime;
   
   @NonNull
   public final RelativeLayout avchatVideoTopControl;
   
   @NonNull
   public final ImageView connectingImg;
   
   @NonNull
   public final TextView connectingTitleName;
   
   @NonNull
   public final LinearLayout largeSizePreview;
   
   /**
    * Declared as a FrameLayout, so the layout may use FrameLayout or any subclass under
    * largeSizePreviewCoverImg; any other view class fails the cast in bind.
    */
   @NonNull
   public final FrameLayout largeSizePreviewCoverImg;
   
   /**
    * Typed as a TextView although its name ends in Layout, so callers get TextView methods only.
    */
   @NonNull
   public final TextView notificationLayout;
   
   /**
    * Not found by ID. bind casts the root view itself, so this is always the same object as
    * rootView.
    */
   @NonNull
   public final FrameLayout parentLayout;
   
   @NonNull
   public final TextView receive;
   
   @NonNull
   public final TextView refuse;
   
   @NonNull
   public final LinearLayout smallSizePreview;
   
   @NonNull
   public final FrameLayout smallSizePreviewCoverImg;
   
   /**
    * Typed as the project's DragFrameLayout. The cast in bind throws ClassCastException if the
    * layout declares another view class under small_size_preview_layout.
    */
   @NonNull
   public final DragFrameLayout smallSizePreviewLayout;
   
   @NonNull
   public final ImageView switchSmallView;
   
   @NonNull
   public final TextView titleName;
   
   /**
    * Parameter order must match the call in bind. Many arguments share a type, so swapping two of
    * them would still compile and bind views to the wrong fields.
    */
   private AvchatKitFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout avchatSurfaceLayout, @NonNull LinearLayout avchatVideoBottomControl, @NonNull RelativeLayout avchatVideoLayout, @NonNull TextView avchatVideoLogout, @NonNull LinearLayout avchatVideoMiddleControl, @NonNull TextView avchatVideoNickname, @NonNull TextView avchatVideoNotify, @NonNull LinearLayout avchatVideoRefuseReceive, @NonNull Chronometer avchatVideoTime, @NonNull RelativeLayout avchatVideoTopControl, @NonNull ImageView connectingImg, @NonNull TextView connectingTitleName, @NonNull LinearLayout largeSizePreview, @NonNull FrameLayout largeSizePreviewCoverImg, @NonNull TextView notificationLayout, @NonNull FrameLayout parentLayout, @NonNull TextView receive, @NonNull TextView refuse, @NonNull LinearLayout smallSizePreview, @NonNull FrameLayout smallSizePreviewCoverImg, @NonNull DragFrameLayout smallSizePreviewLayout, @NonNull ImageView switchSmallView, @NonNull TextView titleName) {
      this.rootView = rootView;
      this.avchatSurfaceLayout = avchatSurfaceLayout;
      this.avchatVideoBottomControl = avchatVideoBottomControl;
      this.avchatVideoLayout = avchatVideoLayout;
      this.avchatVideoLogout = avchatVideoLogout;
      this.avchatVideoMiddleControl = avchatVideoMiddleControl;
      this.avchatVideoNickname = avchatVideoNickname;
      this.avchatVideoNotify = avchatVideoNotify;
      this.avchatVideoRefuseReceive = avchatVideoRefuseReceive;
      this.avchatVideoTime = avchatVideoTime;
      this.avchatVideoTopControl = avchatVideoTopControl;
      this.connectingImg = connectingImg;
      this.connectingTitleName = connectingTitleName;
      this.largeSizePreview = largeSizePreview;
      this.largeSizePreviewCoverImg = largeSizePreviewCoverImg;
      this.notificationLayout = notificationLayout;
      this.parentLayout = parentLayout;
      this.receive = receive;
      this.refuse = refuse;
      this.smallSizePreview = smallSizePreview;
      this.smallSizePreviewCoverImg = smallSizePreviewCoverImg;
      this.smallSizePreviewLayout = smallSizePreviewLayout;
      this.switchSmallView = switchSmallView;
      this.titleName = titleName;
   }
   
   /**
    * Returns the root FrameLayout, which is also exposed as parentLayout.
    */
   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }
   
   /**
    * Inflates with no parent, so the root gets no layout params from a parent and is attached
    * nowhere.
    */
   @NonNull
   public static AvchatKitFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }
   
   /**
    * If attachToParent is true, parent must be non-null or parent.addView throws a
    * NullPointerException.
    */
   @NonNull
   public static AvchatKitFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with false lets the inflater build layout params for that parent while
      // still returning the layout root. Inflating with true would return the parent instead, and
      // bind needs the root.
      View view = inflater.inflate(R.layout.avchat_kit_fragment, parent, false);
      // Attaching here, after inflation, keeps the view passed to bind as the root regardless of
      // the flag.
      if (attachToParent) {
         parent.addView(view);
      }
      
      return bind(view);
   }
   
   /**
    * Accepts any view tree whose root is a FrameLayout holding all twenty-two required IDs.
    * findViewById searches the whole subtree, so those views may sit at any depth.
    */
   @NonNull
   public static AvchatKitFragmentBinding bind(@NonNull View rootView) {
      // id always holds the ID of the lookup in progress, so when the chain stops it names the
      // view that was missing.
      String missingId;
      int id;
      // Every break missing jumps out of this block, past the constructor call, to the error path
      // below.
      missing: {
         // Lookups run in constructor-parameter order, and only the first absent view is reported.
         // If both refuse and titleName are missing, the message names refuse.
         id = R.id.avchat_surface_layout;
         FrameLayout avchatSurfaceLayout = (FrameLayout)rootView.findViewById(id);
         if (avchatSurfaceLayout != null) {
            id = R.id.avchat_video_bottom_control;
            LinearLayout avchatVideoBottomControl = (LinearLayout)rootView.findViewById(id);
            if (avchatVideoBottomControl != null) {
               id = R.id.avchat_video_layout;
               RelativeLayout avchatVideoLayout = (RelativeLayout)rootView.findViewById(id);
               if (avchatVideoLayout != null) {
                  id = R.id.avchat_video_logout;
                  TextView avchatVideoLogout = (TextView)rootView.findViewById(id);
                  if (avchatVideoLogout != null) {
                     id = R.id.avchat_video_middle_control;
                     LinearLayout avchatVideoMiddleControl = (LinearLayout)rootView.findViewById(id);
                     if (avchatVideoMiddleControl != null) {
                        id = R.id.avchat_video_nickname;
                        TextView avchatVideoNickname = (TextView)rootView.findViewById(id);
                        if (avchatVideoNickname != null) {
                           id = R.id.avchat_video_notify;
                           TextView avchatVideoNotify = (TextView)rootView.findViewById(id);
                           if (avchatVideoNotify != null) {
                              id = R.id.avchat_video_refuse_receive;
                              LinearLayout avchatVideoRefuseReceive = (LinearLayout)rootView.findViewById(id);
                              if (avchatVideoRefuseReceive != null) {
                                 id = R.id.avchat_video_time;
                                 Chronometer avchatVideoTime = (Chronometer)rootView.findViewById(id);
                                 if (avchatVideoTime != null) {
                                    id = R.id.avchat_video_top_control;
                                    RelativeLayout avchatVideoTopControl = (RelativeLayout)rootView.findViewById(id);
                                    if (avchatVideoTopControl != null) {
                                       id = R.id.connecting_img;
                                       ImageView connectingImg = (ImageView)rootView.findViewById(id);
                                       if (connectingImg != null) {
                                          id = R.id.connecting_title_name;
                                          TextView connectingTitleName = (TextView)rootView.findViewById(id);
                                          if (connectingTitleName != null) {
                                             id = R.id.large_size_preview;
                                             LinearLayout largeSizePreview = (LinearLayout)rootView.findViewById(id);
                                             if (largeSizePreview != null) {
                                                // This ID and smallSizePreviewCoverImg are camelCase
                                                // while the others are snake_case. Each must match
                                                // the android:id in the layout exactly, or the
                                                // lookup returns null.
                                                id = R.id.largeSizePreviewCoverImg;
                                                FrameLayout largeSizePreviewCoverImg = (FrameLayout)rootView.findViewById(id);
                                                if (largeSizePreviewCoverImg != null) {
                                                   id = R.id.notificationLayout;
                                                   TextView notificationLayout = (TextView)rootView.findViewById(id);
                                                   if (notificationLayout != null) {
                                                      // Taken from the root by cast, so it needs no null
                                                      // check. The cast throws ClassCastException if the
                                                      // root is not a FrameLayout.
                                                      FrameLayout parentLayout = (FrameLayout)rootView;
                                                      id = R.id.receive;
                                                      TextView receive = (TextView)rootView.findViewById(id);
                                                      if (receive != null) {
                                                         id = R.id.refuse;
                                                         TextView refuse = (TextView)rootView.findViewById(id);
                                                         if (refuse != null) {
                                                            id = R.id.small_size_preview;
                                                            LinearLayout smallSizePreview = (LinearLayout)rootView.findViewById(id);
                                                            if (smallSizePreview != null) {
                                                               id = R.id.smallSizePreviewCoverImg;
                                                               FrameLayout smallSizePreviewCoverImg = (FrameLayout)rootView.findViewById(id);
                                                               if (smallSizePreviewCoverImg != null) {
                                                                  id = R.id.small_size_preview_layout;
                                                                  DragFrameLayout smallSizePreviewLayout = (DragFrameLayout)rootView.findViewById(id);
                                                                  if (smallSizePreviewLayout != null) {
                                                                     id = R.id.switch_small_view;
                                                                     ImageView switchSmallView = (ImageView)rootView.findViewById(id);
                                                                     if (switchSmallView != null) {
                                                                        id = R.id.title_name;
                                                                        TextView titleName = (TextView)rootView.findViewById(id);
                                                                        if (titleName != null) {
                                                                           // parentLayout fills both the rootView and the
                                                                           // parentLayout parameters.
                                                                           return new AvchatKitFragmentBinding(parentLayout, avchatSurfaceLayout, avchatVideoBottomControl, avchatVideoLayout, avchatVideoLogout, avchatVideoMiddleControl, avchatVideoNickname, avchatVideoNotify, avchatVideoRefuseReceive, avchatVideoTime, avchatVideoTopControl, connectingImg, connectingTitleName, largeSizePreview, largeSizePreviewCoverImg, notificationLayout, parentLayout, receive, refuse, smallSizePreview, smallSizePreviewCoverImg, smallSizePreviewLayout, switchSmallView, titleName);
                                                                        }
                                                                        // Reached when titleName is missing. id still holds
                                                                        // R.id.title_name, so the error names that resource,
                                                                        // and each break below does the same for its own
                                                                        // lookup.
                                                                        break missing;
                                                                     }
                                                                     break missing;
                                                                  }
                                                                  break missing;
                                                               }
                                                               break missing;
                                                            }
                                                            break missing;
                                                         }
                                                         break missing;
                                                      }
                                                      break missing;
                                                   }
                                                   break missing;
                                                }
                                                break missing;
                                             }
                                             break missing;
                                          }
                                          break missing;
                                       }
                                       break missing;
                                    }
                                    break missing;
                                 }
                                 break missing;
                              }
                              break missing;
                           }
                           break missing;
                        }
                        break missing;
                     }
                     break missing;
                  }
                  break missing;
               }
               break missing;
            }
            // Here avchat_video_bottom_control was not found, and id already holds that ID.
            break missing;
         }
         
         // Reached only when the first lookup fails. id already equals this value, so the
         // assignment leaves it unchanged.
         id = R.id.avchat_surface_layout;
      }
      
      // getResourceName returns the full package:type/entry form, such as a name ending in
      // :id/refuse, and throws Resources.NotFoundException for an unknown ID.
      missingId = rootView.getResources().getResourceName(id);
      // Because the exception is unchecked, callers need no try block. Any mismatch between the
      // layout and this class surfaces as soon as bind runs.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
