/*
 * Base fragment that keeps the host activity, a task toast and one loading dialog, and answers
 * both network listener interfaces by closing that dialog. Subclasses open the dialog with
 * showLoadDialog and call super in onResponse, successResult or errorResult so it closes before
 * they read data. Error replies go through showResponseErrorToast, which on a token-expiry message
 * resets the stored tokens and routes to the login screen.
 */
package com.ixrelor.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welletix.common_ptdt.R;
import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.MIUIUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.CustomProgressDialog;
import com.ixrelor.area_patient.area_task.TaskToast;
import com.ixrelor.network.OnResponseListener;
import com.welletix.model.ActionBase;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequestUtil;
import com.spinytech.macore.router.RouterResponse;

import java.io.Serializable;

public class BaseFragment extends BaseTopFragment implements View.OnClickListener ,GWResponseListener,
    OnResponseListener {

  public Activity context;
  private CustomProgressDialog mdialog;

  /**
   * Stays null if constructing it in onAttach throws, because the exception is only logged.
   */
  private TaskToast taskDialogView;
  public static final Gson GSON = new Gson();

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    context = activity;
    try {
      taskDialogView = new TaskToast(context);
    } catch (Exception e) {
      JkysLog.w("zsty", e.getMessage());
    }
  }


  public void showTaskTip(String msg) {
    taskDialogView.show(msg);
  }

  public void showTaskTip(String msg, long duration) {
    taskDialogView.show(msg);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MIUIUtil.isMIUIV6();
  }

  @Override
  public void onClick(View v) {
  }


  public void showResponseErrorToast(ActionBase obj) {
    // A null reply and a reply with a null message both fall back to the network_error string
    // resource.
    String errorInfo = obj == null ? null : obj.getMessage();
    if (errorInfo == null) {
      errorInfo = getString(R.string.network_error);
    } else {
      // The reset runs only when the message contains 过期 and the host activity's simple class name
      // does not contain LoginActivity, so errors on a login screen do not prompt login again.
      if (errorInfo != null
          && errorInfo.contains("过期")
          && !context.getClass().getSimpleName().contains("LoginActivity")) {
        // token 过期，重置为匿名并提示重新登录
        SpUtil.inputSP(getContext(), "token", "anonymous");
        SpUtil.inputSP(getContext(), "newToken", "anonymous");
        // Whatever the server said is replaced by the forced-offline text, which is what the toast
        // below shows.
        errorInfo = "您的账号在另一台设备上登录，您被迫下线";
        checkAndShowLogin();
      }
    }

    ZernToast.showToast(context,
        errorInfo);
  }

  @SuppressWarnings("rawtypes")
  protected boolean checkAndShowLogin() {
    boolean py = true;
    try {
      LocalRouter localRouter = LocalRouter.getInstance(MaApplication.getMaApplication());
      RouterResponse response;
      response = localRouter.route(getActivity(),
          RouterRequestUtil
              .obtain(BaseCommonUtil.context)
              .domain(BaseCommonUtil.demain)
              .provider("MainProvider")
              .action("LoginAction")
              .data("do", "showLoginActivity")
              .reqeustObject(getActivity())
      );
      // A null result makes the unboxing cast throw, and the catch then leaves the default true.
      // The same happens when routing itself throws.
      py = (Boolean) response.getResult();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return py;
  }

  public void Toast(String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();

  }


  /**
   * Closes and drops the dialog before the view goes, so a later showLoadDialog builds a new one
   * for the current activity.
   */
  @Override
  public void onDestroyView() {
    try {
      if (mdialog != null) {
        if (mdialog.isShowing())
          mdialog.dismiss();
      }
      mdialog = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroyView();
  }


  /**
   * Does nothing without an activity and otherwise runs on the UI thread. The first call creates
   * the dialog; later calls cancel the existing one and show it again, so repeated calls keep a
   * single dialog.
   */
  public void showLoadDialog() {

    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          try {
            if (mdialog == null) {
              mdialog = CustomProgressDialog.creatDialog(getActivity(), com.welletix.jkyswidget.R.style.ImageloadingDialogStyle);
            } else {
              mdialog.cancel();
            }
            mdialog.show();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });

    }
  }

  public void hideLoadDialog() {
    // isShowing is read on the calling thread, while the dismiss itself is posted to the UI
    // thread.
    if (mdialog != null && mdialog.isShowing()) {

      if (getActivity() != null) {
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            try {
              mdialog.dismiss();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });

      }
    }
  }

  /** Answers of the older network layer; subclasses read theirs after calling super, which closes the loading dialog. */
  @Override
  public void onResponse(Object response, String taskId, boolean rawData) {
    hideLoadDialog();
  }

  @Override
  public boolean isDisable() {
    return getActivity() == null || isDetached();
  }

  public void hideKeyBoard() {
    if (getActivity() != null) {
      BaseCommonUtil.hideKeyBoard(getActivity());
    }
  }

  /**
   * Gateway success and error callbacks only close the loading dialog; subclasses override them to
   * read the result.
   */
  @Override
  public void successResult(Serializable obj, String msg, int what, int resultCode) {
    hideLoadDialog();
  }

  @Override
  public void errorResult(Serializable obj, String msg, int what, int resultCode) {
    hideLoadDialog();

  }
}
