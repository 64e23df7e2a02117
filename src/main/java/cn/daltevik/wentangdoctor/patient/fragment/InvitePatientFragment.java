/*
 * Shows one tab of a doctor's patient-invitation card: the doctor's avatar, name, title, hospital
 * and department, plus a QR code. Depending on the tab's type, the QR code is either loaded as an
 * image or generated from a URL. newInstance packs the share info and tab position into arguments,
 * onCreate unpacks them, and onCreateView inflates the layout and fills it through initView. The
 * share button renders the whole card to a bitmap and hands it to a lazily built share dialog,
 * while the phone-invite button opens the add-patient screen with the same position. The dialog is
 * dropped in onPause so it is rebuilt on next use.
 */
package cn.daltevik.wentangdoctor.patient.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mine.bean.DoctorShareInfo;
import cn.daltevik.wentangdoctor.patient.activity.PatientAddActivity;
import cn.daltevik.wentangdoctor.patient.share.InvitePatientShareDialog;
import cn.daltevik.wentangdoctor.utils.QrCodeUtil;
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils;

import com.welletix.fragment.BaseFragment;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.utils.TrackerController;

import java.util.List;

public class InvitePatientFragment extends BaseFragment {
    /**
     * Used twice in setHospitalAndDept: as a dp margin subtracted from the two-line width, and as
     * the count of trailing hospital characters kept after the inserted ellipsis.
     */
    private static final int ELLIPSIS_END_LOCATION = 4;      //省略号插入位置的偏移量
    /**
     * Tab index; it selects the entry in the tab list and, as 0 or not, picks the tracking event
     * names.
     */
    private int mPosition;
    private DoctorShareInfo mDoctorShareInfo;
    private LinearLayout mLlLinearLayout;
    /**
     * Created on the first share click and cleared in onPause.
     */
    private InvitePatientShareDialog shareDialog;

    public InvitePatientFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the dialog once; its event name is fixed at creation from mPosition, with 0 choosing
     * the official-account name and any other value the QR-code name.
     */
    private InvitePatientShareDialog getShareDialog(Context context) {
        if (shareDialog == null) {
            shareDialog = new InvitePatientShareDialog(context, mPosition == 0 ? "zyys-click-invite-patients-share-officialaccount" : "zyys-click-invite-patients-share-qrcode");
        }
        return shareDialog;
    }

    private void initView(View view) {
        mLlLinearLayout = view.findViewById(R.id.ll_whole_pic);
        RelativeLayout rlTitle = view.findViewById(R.id.rl_title);
        ImageView ivHeadIcon = view.findViewById(R.id.iv_head_icon);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvProfession = view.findViewById(R.id.tv_profession);
        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        ImageView ivQrCodeCenter = view.findViewById(R.id.iv_qr_code_center);
        TextView tvOfficeOrName = view.findViewById(R.id.tv_office_or_name);
        TextView tvShareQrcode = view.findViewById(R.id.tv_share_qrcode);
        tvShareQrcode.setOnClickListener(this);
        TextView tvInviteByPhone = view.findViewById(R.id.tv_invite_by_phone);
        tvInviteByPhone.setOnClickListener(this);
        // Without share info only the click listeners are set and the views keep their layout
        // defaults.
        if (mDoctorShareInfo != null) {
            GlideUtils.loadCircleImage(mActivity, mDoctorShareInfo.getAvatar(), ivHeadIcon, R.drawable.default_doctor_headicon);
            setName(tvName, mDoctorShareInfo.getName());
            tvProfession.setText(mDoctorShareInfo.getJobTitle());
            List<DoctorShareInfo.TabListBean> tabListBeanList = mDoctorShareInfo.getTabList();
            if (tabListBeanList != null && tabListBeanList.size() > 0) {
                // mPosition must be a valid index into the non-empty tab list, otherwise get
                // throws.
                DoctorShareInfo.TabListBean tabListBean = tabListBeanList.get(mPosition);
                setHospitalAndDept(tvOfficeOrName, mDoctorShareInfo.getHospital(), " · " + mDoctorShareInfo.getDepartment());
                tvInviteByPhone.setVisibility(tabListBean.isShowPhoneInvite() ? View.VISIBLE : View.GONE);
                tvShareQrcode.setVisibility(tabListBean.isShowShareButton() ? View.VISIBLE : View.GONE);
                tvShareQrcode.setText(tabListBean.getShareButtonText());
                String type = tabListBean.getType();
                String url = tabListBean.getUrl();
                // For type code the URL points to a ready QR image; an empty URL leaves the QR
                // view untouched.
                if ("code".equals(type)) {
                    if (!TextUtils.isEmpty(url)) {
                        GlideUtils.loadImage(mActivity, url, ivQrCode, -1);
                        ivQrCodeCenter.setVisibility(View.GONE);
                        GlideUtils.loadCircleImage(mActivity, mDoctorShareInfo.getAvatar(), ivQrCodeCenter, R.drawable.common_app_logo);
                    }
                } else if ("url".equals(type)) {
                    // For type url the URL itself is encoded into a 208dp square QR bitmap, with
                    // the avatar loaded into the centre view.
                    ivQrCode.setImageBitmap(QrCodeUtil.createQRCode(url, DeviceUtil.dp2px(208)));
                    GlideUtils.loadCircleImage(mActivity, mDoctorShareInfo.getAvatar(), ivQrCodeCenter, R.drawable.common_app_logo);

                }
            }
        }
    }

    public static InvitePatientFragment newInstance(DoctorShareInfo doctorShareInfo, int position) {
        InvitePatientFragment invitePatientFragment = new InvitePatientFragment();
        Bundle args = new Bundle();
        args.putSerializable("doctorShareInfo", doctorShareInfo);
        args.putInt("position", position);
        invitePatientFragment.setArguments(args);
        return invitePatientFragment;
    }


    /**
     * Fits hospital plus department into about two lines of the view. Posting defers the work
     * until the view has been laid out, so getWidth returns the real width instead of 0.
     */
    private void setHospitalAndDept(TextView textView, String hospital, String dept) {
        textView.post(() -> {
            String name = dept;
            String text = hospital + dept;
            Paint textPaint = textView.getPaint();
            float textWidth = textPaint.measureText(text);
            // Two lines of width minus a small margin; for example, a 300px-wide view gives 600
            // minus dp2px(4).
            float maxWidth = textView.getWidth() * 2 - DeviceUtil.dp2px(ELLIPSIS_END_LOCATION);
            if (maxWidth >= textWidth) {
                textView.setText(text);
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            } else {
                // dept already carries the 3-character " · " prefix, so a 12-character department
                // becomes 15 characters and is cut to its first 11 (prefix plus 8) followed by
                // "...".
                if (name.length() > 12) {
                    name = name.substring(0, 11) + "...";
                    text = hospital + name;
                    float textWidth1 = textView.getPaint().measureText(text);
                    if (maxWidth >= textWidth1) {
                        textView.setText(text);
                        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                        return;
                    }
                }
                try {
                    String hospitalCut;
                    // Moves the last 4 hospital characters behind the ellipsis: with hospital
                    // "ABCDEFGH" and name " · X", hospitalCut is "ABCD" and name becomes "...EFGH
                    // · X".
                    int startIndex = text.length() - name.length() - ELLIPSIS_END_LOCATION;
                    hospitalCut = text.substring(0, startIndex);
                    name = "..." + text.substring(startIndex, text.length());

                    float hospitalWidth = textView.getPaint().measureText(hospitalCut);
                    float nameWidth = textView.getPaint().measureText(name);
                    // Drops one trailing hospital character per pass until both parts fit within
                    // maxWidth.
                    while (maxWidth - hospitalWidth < nameWidth) {
                        hospitalCut = hospitalCut.substring(0, hospitalCut.length() - 1);
                        hospitalWidth = textView.getPaint().measureText(hospitalCut);
                    }
                    textView.setText(hospitalCut + name);
                } catch (Exception e) {
                    e.printStackTrace();
                    textView.setText(text);
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                }
            }
        });

    }

    private void setName(TextView tvName, String name) {
        // Names over 10 characters keep their first 8 plus "...", so an 11-character name shows 8
        // characters and the ellipsis.
        if (name.length() > 10) {
            tvName.setText(name.substring(0, 8) + "...");
        } else {
            tvName.setText(name);
        }
    }

    /**
     * 将整张分享图布局绘制为Bitmap
     **/
    public Bitmap getBitmapFromView() {
        // The layout must already be measured; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(mLlLinearLayout.getWidth(),
                mLlLinearLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = mLlLinearLayout.getBackground();
        // Painting the background, or white when there is none, first keeps transparent areas of
        // the card from staying transparent in the shared image.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        mLlLinearLayout.draw(canvas);
        return bitmap;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_qrcode) {
            // Only positions 0 and 1 send an event here, while getShareDialog and the phone branch
            // treat every non-zero position like 1.
            if (mPosition == 0) {
                TrackerController.pushEvent("zyys-click-invite-patients-share-officialaccount");
            } else if (mPosition == 1) {
                TrackerController.pushEvent("zyys-click-invite-patients-share-qrcode");
            }
            // The bitmap is captured at click time, so it shows whatever images have finished
            // loading by then.
            getShareDialog(v.getContext()).show(getBitmapFromView());
        } else if (id == R.id.tv_invite_by_phone) {
            TrackerController.pushEvent(mPosition == 0 ? "zyys-click-invite-patients-share-officialaccount-invite-phone" : "zyys-click-invite-patients-share-qrcode-phone");
            Intent intent = new Intent(mActivity, PatientAddActivity.class);
            intent.putExtra("position", mPosition);
            startActivity(intent);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, since initView reads both fields.
        if (getArguments() != null) {
            mDoctorShareInfo = (DoctorShareInfo) getArguments().getSerializable("doctorShareInfo");
            mPosition = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_patient,
                container, false);
        initView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nulling the field makes the next share click build a fresh dialog with the then-current
        // context.
        if (shareDialog != null) {
            shareDialog.dismiss(true);
            shareDialog = null;
        }
    }
}
