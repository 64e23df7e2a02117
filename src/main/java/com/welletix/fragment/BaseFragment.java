/*
 * Base fragment that shows a loading dialog while a network request runs. showLoadDialog creates
 * or reuses a CustomProgressDialog on the UI thread, and the GWResponseListener success and error
 * callbacks both hide it. The host activity is kept in the public context field from onAttach.
 * onDestroyView dismisses and drops the dialog, so a later view builds a new one.
 */
package com.welletix.fragment;

import android.app.Activity;
import android.view.View;

import com.welletix.jkysbase.R;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.CustomProgressDialog;

import java.io.Serializable;

public class BaseFragment extends BaseTopFragment implements View.OnClickListener, GWResponseListener {

    /**
     * Set in onAttach, so it is null before the fragment is first attached.
     */
    public Activity context;
    private CustomProgressDialog mdialog;

    public BaseFragment() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void successResult(Serializable serializable, String url, int w, int requestCode) {
        hideLoadDialog();
    }

    @Override
    public void errorResult(Serializable serializable, String message, int w, int requestCode) {
        hideLoadDialog();
    }


    public void hideLoadDialog() {
        // The method does nothing when the dialog was never created, is not showing, or the
        // fragment has no activity, because runOnUiThread needs an activity to post to.
        if (mdialog != null && mdialog.isShowing() && getActivity() != null) {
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onDestroyView() {
        if (!(mdialog == null) && mdialog.isShowing()) {
            mdialog.dismiss();
        }
        mdialog = null;
        super.onDestroyView();
    }

    public void showLoadDialog() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (mdialog == null) {
                            mdialog = CustomProgressDialog.creatDialog(getActivity(), R.style.ImageloadingDialogStyle);
                        } else {
                            // An existing dialog is cancelled before show is called again, so
                            // repeated calls keep a single dialog instance rather than creating
                            // another.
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

}
