/*
 * Offers a chooser for getting a picture, either built row by row from a JSON list of source types
 * or from a fixed layout. Both paths store the dialog in one field and route taps through one
 * listener that picks the action by view id. Camera starts through ImagePermissionUtil with
 * ImageUtil.PHOTO_CODE, and album launches a content picker for images with ImageUtil.IMAG_CODE.
 * Results therefore come back to the activity's onActivityResult under those request codes. Every
 * tap dismisses the dialog.
 */
package com.welletix.jkysbase.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.R;
import com.welletix.jkyscommon.ImagePermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拍照，相册相关功能类
 */
public class TakePhotoDialog {

    public static final String CAMERA = "camera";
    public static final String ALBUM = "album";
    public static final String CANCEL = "cancel";

    /**
     * Maps each source key to its row label; a key not in the map gives a row with no text.
     */
    private final static HashMap<String, String> nameMap =
            new HashMap<String, String>();

    static {
        nameMap.put(ALBUM, "相册");
        nameMap.put(CAMERA, "拍照");
        nameMap.put(CANCEL, "取消");
    }

    private Dialog dialog = null;
    public static boolean editable = false;
    private Activity activity;
    /**
     * Holds whatever the permission helper returned for the last camera start.
     */
    public String mPhotoPath;

    public TakePhotoDialog(Activity activity) {
        this.activity = activity;
    }


    /**
     * 选择图片方式（商家版选择）
     */
    public void TakePhotoForLanvavioDialog(String bridgeName) {
        // {"sourceType":["camera"]} gives a camera row then a cancel row, while a missing array
        // gives album, camera, cancel. Cancel is always appended last. Bad JSON or a non-string
        // element is caught below, so no dialog is shown.
        try {
            JSONObject jsonObject = new JSONObject(bridgeName);
            JSONArray jsonArray = jsonObject.optJSONArray("sourceType");
            List<String> stringList = new ArrayList<String>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    stringList.add((String) jsonArray.get(i));
                }
            } else {
                stringList.add("album");
                stringList.add("camera");
            }
            stringList.add("cancel");
            // A new Dialog replaces the field each call, so dismissTakePhotoDialog only reaches
            // the latest one.
            dialog = new Dialog(activity);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setContentView(R.layout.dialog_take_photo_for_lanvavio);
            LinearLayout ll = (LinearLayout) dialogWindow.findViewById(R.id.dialog_content_ll);
            ll.setOrientation(LinearLayout.VERTICAL);
            // Each key adds a label followed by a half-dp divider line, the cancel row included.
            for (int i = 0; i < stringList.size(); i++) {
                TextView textView = new TextView(dialogWindow.getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setBackground(dialogWindow.getContext().getResources().getDrawable(R.drawable.item_menu));
                textView.setGravity(Gravity.CENTER);
                textView.setMaxWidth(DeviceUtil.dp2px(500));
                // dp2px already returns pixels, so the size is set in the PX unit.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (DeviceUtil.dp2px(16)));

                String key = stringList.get(i);
                String item = nameMap.get(key);
                textView.setText(item);
                textView.setTextColor(Color.BLACK);
                /**添加textView到LinearLayout*/
                ll.addView(textView);
                View viewLine = new View(dialogWindow.getContext());
                viewLine.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(0.5)));
                viewLine.setBackgroundColor(0xffcdcdcd);
                ll.addView(viewLine);

                // Rows reuse the fixed layout's ids so the shared listener handles both dialogs.
                // Cancel and any unknown key get tv_cancle, which only dismisses.
                if (ALBUM.equals(key)) {
                    textView.setId(R.id.tv_album);
                } else if (CAMERA.equals(key)) {
                    textView.setId(R.id.tv_photo);
                } else {
                    textView.setId(R.id.tv_cancle);
                }

                textView.setOnClickListener(listener);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no dialog was built or it is already hidden.
     */
    public void dismissTakePhotoDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Reuses one dialog, including one built by TakePhotoForLanvavioDialog. The content view is set
     * after show() because AlertDialog installs its own layout when shown.
     */
    public void showTakePhotoDialog() {
        // A reused dialog is dismissed first so show() starts it fresh before the layout is set.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity).create();
        } else {
            dialog.dismiss();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_take_photo);
        // 拍照
        window.findViewById(R.id.tv_photo).setOnClickListener(listener);
        // 相册
        window.findViewById(R.id.tv_album).setOnClickListener(listener);
        // 取消
        window.findViewById(R.id.tv_cancle).setOnClickListener(listener);
    }

    /**
     * The tap on cancel matches neither branch and only dismisses. Camera and album also dismiss
     * after starting their action.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // 拍照
            if (id == R.id.tv_photo) {
                startTakePhoto();
            // 相册
            } else if (id == R.id.tv_album) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent, ImageUtil.IMAG_CODE);
            }
            dismissTakePhotoDialog();
        }
    };

    // //////////////////////////////////////	拍照相关	////////////////////////////////

    public void startTakePhoto() {
        // The return value is kept so the caller can find the captured picture when PHOTO_CODE
        // comes back.
        mPhotoPath = ImagePermissionUtil.takePhotoCheckSelfPermission(activity, ImageUtil.PHOTO_CODE);

    }
}
