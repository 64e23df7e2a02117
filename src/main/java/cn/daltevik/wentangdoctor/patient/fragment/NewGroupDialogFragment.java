/*
 * Bottom-anchored dialog for typing a new group name. The overrides hand BaseDialogFragment its
 * layout, animation and style resources. initView wires the cancel and create buttons, focuses the
 * name field and shows the soft keyboard once layout allows it. A text watcher recolours the
 * create button as the field changes, and onResume stretches the window to full width at the
 * bottom of the screen, dismissing on outside touch.
 */
package cn.daltevik.wentangdoctor.patient.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.fragment.BaseDialogFragment;

import com.welletix.jkysbase.ZernToast;

public class NewGroupDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView mTvCancel;
    private TextView mTvCreate;
    private EditText mEtNewGroupName;
    private InputMethodManager inputMethodManager;

    public NewGroupDialogFragment() {
    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static NewGroupDialogFragment newInstance() {

        Bundle args = new Bundle();

        NewGroupDialogFragment fragment = new NewGroupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.dialog_fragment_comment_layout;
    }

    @Override
    protected int setDialogAnimationRes() {
        return R.style.zy_bottom_sheet_slide_animal;
    }

    @Override
    protected int setDialogStyleRes() {
        return R.style.NewGroupDialogStyle;
    }

    @Override
    protected void initView(View view) {
        // The button ids come from the IM SDK's resource class, while the input field id comes
        // from the app's own R.
        mTvCancel = view.findViewById(com.welletix.doctor.im.sdk.R.id.tv_cancel);
        mTvCreate = view.findViewById(com.welletix.doctor.im.sdk.R.id.tv_create);
        mEtNewGroupName = view.findViewById(R.id.et_new_group_name);
        mTvCancel.setOnClickListener(this);
        mTvCreate.setOnClickListener(this);
        mEtNewGroupName.setFocusable(true);
        mEtNewGroupName.setFocusableInTouchMode(true);
        mEtNewGroupName.requestFocus();
        mEtNewGroupName.addTextChangedListener(mTextWatcher);
        //显示软键盘
        mEtNewGroupName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                inputMethodManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The listener runs on every global layout until showSoftInput succeeds, then
                // removes itself, so the keyboard request is retried while the dialog window is
                // still being attached.
                if (inputMethodManager != null && inputMethodManager.showSoftInput(mEtNewGroupName, 0)) {
                    mEtNewGroupName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the text sequence as seen in beforeTextChanged; afterTextChanged reads its length.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty sequence colours the create button blue and an empty one grey; both
            // branches leave it enabled and clickable.
            if(temp.length() > 0){
                mTvCreate.setEnabled(true);
                mTvCreate.setClickable(true);
                mTvCreate.setTextColor(ContextCompat.getColor(mContext,R.color.blue_4991fd));
            }else{
                mTvCreate.setEnabled(true);
                mTvCreate.setClickable(true);
                mTvCreate.setTextColor(ContextCompat.getColor(mContext,R.color.text_D6D6D6));
            }
        }
    };

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
    int id = v.getId();
    if (id == com.welletix.doctor.im.sdk.R.id.tv_create) {
            String newGroupName =mEtNewGroupName.getText().toString().trim();
            // A name that is empty after trimming shows a prompt toast and keeps the dialog open.
            if(TextUtils.isEmpty(newGroupName)){
                ZernToast.showToast("请输入分组名称");
                return;
            }
    } else if (id == com.welletix.doctor.im.sdk.R.id.tv_cancel) {
            dismiss();
    }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog is null when the fragment is not shown as a dialog, and the window changes are
        // then skipped.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Bottom gravity with MATCH_PARENT width lays the dialog out as a full-width
                // bottom sheet, matching the slide animation.
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }


    //获取数据接口
    private interface DialogFragmentDataCallback {
        String getCommentText();
        void setCommentText(String text);
    }


    private DialogFragmentDataCallback dataCallback;

    public void setDialogFragmentCallback(DialogFragmentDataCallback callback) {
        // Replaces any previously stored callback; a null argument is stored as is.
        this.dataCallback = callback;
    }
}
