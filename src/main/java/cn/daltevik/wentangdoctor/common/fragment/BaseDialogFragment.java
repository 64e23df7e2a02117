/*
 * Abstract base for dialog fragments built from a subclass layout and style, with a shared loading
 * indicator. onAttach stores the context, onCreate applies the style and optionally registers with
 * EventBus, onCreateView inflates setLayoutId() and sets window properties, and onViewCreated
 * hands the view to initView.
 */
package cn.daltevik.wentangdoctor.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkyswidget.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    private CustomProgressDialog mdialog;

    /**
     * Read in onCreate and onDestroy; set it before onCreate and leave it unchanged, so each
     * register is matched by one unregister.
     */
    protected boolean mNeedBus = false;

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置样式
        setStyle(STYLE_NORMAL, setDialogStyleRes());

        if (mNeedBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        // requestWindowFeature must run before the dialog's content is set, so window setup
        // happens here during view creation.
        setDialogProperty();
        setDialogAnimation();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNeedBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void enableEventBus(boolean needBus) {
        mNeedBus = needBus;
    }

    protected int setDialogStyleRes() {
        return 0;
    }

    protected int setDialogAnimationRes() {
        return 0;
    }

    private void setDialogAnimation() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        // The default 0 skips this, leaving the window's own animations.
        if (setDialogAnimationRes() > 0) {

            window.setWindowAnimations(setDialogAnimationRes());
        }
    }

    /**
     * Default behavior, cancel out-side touch
     */
    private void setDialogProperty() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it; cancelling by other means keeps the
        // dialog's default.
        getDialog().setCanceledOnTouchOutside(false);

    }

    protected abstract int setLayoutId();

    protected abstract void initView(View view);

    /**
     * Runs on the UI thread: creates the dialog on first use, otherwise cancels the existing one
     * before showing it again. Does nothing without an activity; exceptions are printed, not
     * thrown.
     */
    public void showLoadDialog() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mdialog == null) {
                            mdialog = CustomProgressDialog.creatDialog(getActivity(), R.style.ImageloadingDialogStyle);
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

    /**
     * Checks state on the calling thread, then dismisses on the UI thread; does nothing when no
     * dialog is showing or no activity exists.
     */
    public void hideLoadDialog() {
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

}
