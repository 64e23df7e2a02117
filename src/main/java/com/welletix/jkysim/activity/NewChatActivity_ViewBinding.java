/*
 * Binds a chat screen's layout views to fields of a NewChatActivity and sends clicks from fifteen
 * views to that activity's single onViewClicked handler. The constructor looks up each view by
 * resource id under a source root. Views that fill a field are cast to the declared widget type,
 * and views that need a handler get a debounced click listener; the binding keeps its own
 * reference to each clickable view. unbind reverses this by clearing the activity's view fields,
 * removing every listener it set and dropping its own references, and it may succeed only once.
 */
package com.welletix.jkysim.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.jkysim.R;

public class NewChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private NewChatActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners. The last seven are never
   * stored on the activity, so these fields are the binding's only handle on them.
   */
  private View chatMoreGuideLLView;
  private View chatMoreHealthRecipeLLView;
  private View chatMorePrescriedDrugLLView;
  private View rightTvView;
  private View mBtnSendView;
  private View startChatLLView;
  private View mBtnMicrophoneView;
  private View mIvMoreView;
  private View btnLeftIvView;
  private View btnLeftTvView;
  private View ivChatEmojiView;
  private View chatPhotoView;
  private View chatCameraView;
  private View endChatBtnView;
  private View chatMoreDrugGuideLLView;

  @UiThread
  public NewChatActivity_ViewBinding(NewChatActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewChatActivity_ViewBinding(final NewChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source tree, and the description
    // string goes into that error so it names the field and method that could not be bound.
    view = Utils.findRequiredView(source, R.id.chat_more_guide_ll, "field 'chatMoreGuideLL' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, naming the field, so a changed
    // widget type in the layout surfaces here rather than as a later ClassCastException.
    target.chatMoreGuideLL = Utils.castView(view, R.id.chat_more_guide_ll, "field 'chatMoreGuideLL'", LinearLayout.class);
    chatMoreGuideLLView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been released. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same handler with the clicked view. The activity must
        // tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_more_health_recipe_ll, "field 'chatMoreHealthRecipeLL' and method 'onViewClicked'");
    target.chatMoreHealthRecipeLL = Utils.castView(view, R.id.chat_more_health_recipe_ll, "field 'chatMoreHealthRecipeLL'", LinearLayout.class);
    chatMoreHealthRecipeLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_more_prescried_drug_ll, "field 'chatMorePrescriedDrugLL' and method 'onViewClicked'");
    target.chatMorePrescriedDrugLL = Utils.castView(view, R.id.chat_more_prescried_drug_ll, "field 'chatMorePrescriedDrugLL'", LinearLayout.class);
    chatMorePrescriedDrugLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast in one call, used for views that need a field but no click listener.
    target.chatTopRightLL = Utils.findRequiredViewAsType(source, R.id.chat_top_right_prompt_ll, "field 'chatTopRightLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.btn_right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text input gets a field but no listener here, so any input handling has to be attached
    // by the activity itself.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_text_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.chat_text_send, "field 'mBtnSend'", Button.class);
    mBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_chat_ll, "field 'startChatLL' and method 'onViewClicked'");
    target.startChatLL = Utils.castView(view, R.id.start_chat_ll, "field 'startChatLL'", LinearLayout.class);
    startChatLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startChatTV = Utils.findRequiredViewAsType(source, R.id.start_chat_tv, "field 'startChatTV'", TextView.class);
    target.endChatRl = Utils.findRequiredViewAsType(source, R.id.end_chat_rl, "field 'endChatRl'", RelativeLayout.class);
    target.mBtnInputVoice = Utils.findRequiredViewAsType(source, R.id.btn_sound, "field 'mBtnInputVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_chat_microphone, "field 'mBtnMicrophone' and method 'onViewClicked'");
    target.mBtnMicrophone = Utils.castView(view, R.id.btn_chat_microphone, "field 'mBtnMicrophone'", ImageView.class);
    mBtnMicrophoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageViewRecordingIndicator = Utils.findRequiredViewAsType(source, R.id.chat_recording_indicator, "field 'mImageViewRecordingIndicator'", ImageView.class);
    // Stored as a plain View with no cast, so the layout may use any widget type for this
    // container.
    target.mViewRecordingContainer = Utils.findRequiredView(source, R.id.chat_recording_container, "field 'mViewRecordingContainer'");
    view = Utils.findRequiredView(source, R.id.iv_chat_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_chat_more, "field 'mIvMore'", ImageView.class);
    mIvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlMoreContainer = Utils.findRequiredViewAsType(source, R.id.chat_more_container, "field 'mLlMoreContainer'", LinearLayout.class);
    target.mLlMoreContainerOne = Utils.findRequiredViewAsType(source, R.id.chat_more_container_one, "field 'mLlMoreContainerOne'", LinearLayout.class);
    // Also kept as a plain View; the activity receives whatever view carries this id.
    target.addFaceToolView = Utils.findRequiredView(source, R.id.add_tool, "field 'addFaceToolView'");
    // Only a click listener is bound here; the activity has no field for this view, which is why
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_left_iv, "method 'onViewClicked'");
    btnLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left_tv, "method 'onViewClicked'");
    btnLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_emoji, "method 'onViewClicked'");
    ivChatEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_photo, "method 'onViewClicked'");
    chatPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_camera, "method 'onViewClicked'");
    chatCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The end-chat button is listened to but not stored, while its enclosing layout endChatRl is
    // stored above without a listener.
    view = Utils.findRequiredView(source, R.id.end_chat_btn, "method 'onViewClicked'");
    endChatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_more_drug_guide_ll, "method 'onViewClicked'");
    chatMoreDrugGuideLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called once, after construction, on the UI thread.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewChatActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even a partial failure below leaves the binding marked as
    // unbound.
    this.target = null;

    // After these assignments any code in the activity that touches these fields gets null, so it
    // must not run after unbind.
    target.chatMoreGuideLL = null;
    target.chatMoreHealthRecipeLL = null;
    target.chatMorePrescriedDrugLL = null;
    target.chatTopRightLL = null;
    target.rightTv = null;
    target.mEtInput = null;
    target.mBtnSend = null;
    target.mTvTitle = null;
    target.startChatLL = null;
    target.startChatTV = null;
    target.endChatRl = null;
    target.mBtnInputVoice = null;
    target.mBtnMicrophone = null;
    target.mImageViewRecordingIndicator = null;
    target.mViewRecordingContainer = null;
    target.mIvMore = null;
    target.mLlMoreContainer = null;
    target.mLlMoreContainerOne = null;
    target.addFaceToolView = null;

    // Each listener captured the activity through the final target parameter. Removing it stops
    // the view from keeping the activity reachable and from calling onViewClicked after unbind.
    chatMoreGuideLLView.setOnClickListener(null);
    chatMoreGuideLLView = null;
    chatMoreHealthRecipeLLView.setOnClickListener(null);
    chatMoreHealthRecipeLLView = null;
    chatMorePrescriedDrugLLView.setOnClickListener(null);
    chatMorePrescriedDrugLLView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    mBtnSendView.setOnClickListener(null);
    mBtnSendView = null;
    startChatLLView.setOnClickListener(null);
    startChatLLView = null;
    mBtnMicrophoneView.setOnClickListener(null);
    mBtnMicrophoneView = null;
    mIvMoreView.setOnClickListener(null);
    mIvMoreView = null;
    // These seven views have no activity field, so the binding's reference is the only one that
    // can detach them.
    btnLeftIvView.setOnClickListener(null);
    btnLeftIvView = null;
    btnLeftTvView.setOnClickListener(null);
    btnLeftTvView = null;
    ivChatEmojiView.setOnClickListener(null);
    ivChatEmojiView = null;
    chatPhotoView.setOnClickListener(null);
    chatPhotoView = null;
    chatCameraView.setOnClickListener(null);
    chatCameraView = null;
    endChatBtnView.setOnClickListener(null);
    endChatBtnView = null;
    // Listener and reference are cleared in pairs; skipping the setOnClickListener call would
    // leave a live handler even though the field is null.
    chatMoreDrugGuideLLView.setOnClickListener(null);
    chatMoreDrugGuideLLView = null;
  }
}
