/*
 * Binds the two views of MessageSettingActivity by id and clears them again. The one-argument
 * constructor searches the window's decor view, the two-argument one any given root, and unbind
 * sets the fields back to null.
 */
package com.welletix.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.widget.MyCheckBox;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    // Throws if a view with that id is missing or has another type, naming the field in the
    // message.
    target.cb_message = Utils.findRequiredViewAsType(source, R.id.cb_message, "field 'cb_message'", MyCheckBox.class);
    target.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_message = null;
    target.tv_range = null;
  }
}
