package com.ixrelor.area_doctor.area_main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.OrderHistoryActivity;
import cn.daltevik.wentangdoctor.mine.activity.AboutActivity;
import com.welletix.activity.invite_code.RecommendActivity;
import com.welletix.common.constants.DoctorConst;
import com.welletix.common.util.IntentUtil;
import com.welletix.common.util.LoginIntentUtil;
import com.welletix.jkysim.IMManager;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.listener.OnIMMessageListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.cyrera.handler.PublishDynamicManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrelor.App;
import com.welletix.model.DrInfoPOJO;
import com.ixrelor.area_patient.area_mine.DTMyCoinPOJO;
import com.ixrelor.myinfo.MyInfoUtil;
import com.ixrelor.area_patient.area_mine.MyTaskActivity;
import com.ixrelor.area_patient.area_service.ServiceActivity;
import com.ixrelor.base.BaseFragment;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的 自己
 *
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, OnIMMessageListener {
    /**
     * 基本信息
     */
    private RelativeLayout mRelBaseInfo;
    /**
     * 个人认证
     */
    private RelativeLayout mRelDocIdenty;
    /**
     * 我的任务
     */
    private RelativeLayout mRelMyTask;

    /**医糖币*/
    private RelativeLayout mRelMySugarB;

    /**
     * 我的邀请码
     */
    private RelativeLayout mRelMyPrivateCode;

    /**
     * 时间表
     */
    private RelativeLayout mRelTimeTable;

    /**
     * 关于
     */
    private LinearLayout mRelAbout;

    /**
     * 头像
     */
    private RoundedImageView mIvHeadIcon;
    /**
     * 认证状态
     */
    private TextView mTvStatus;

    /**
     * 名字
     */
    private TextView mTvName;
    /**
     * 职位
     */
    private TextView mTvProfessional;

    private IMManager imManager;

    private MyInfoUtil mInfoUtil;

    private boolean mIsAccessInfo;

    /**
     * 认证状态，-1 表示尚未获取
     */
    private int mStatus = -1;

    /**
     * 消息未查看红点
     */
    private ImageView mImgUnreadMeDoctor;

    /**服务*/
    private ImageView mTvService;

    /**
     * 兑换订单
     */
    private RelativeLayout mRelExchange;

    /**
     * 我的随访
     */
    private RelativeLayout mMyInvisite;

    /**
     * 右侧图标
     */
    private ImageView iv,iv0;

    /**
     * 剩余医糖币
     */
    private TextView coin_spare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_doctor, null);
        initView(view);
        imManager = App.getManager();
        imManager.setOnIMMessageListener(this);
        initData();
        mRelTimeTable.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        iv0.setVisibility(View.GONE);
        networkApiCallCreate();
        networkApiCallVisible();
        return view;
    }

    private void initView(View view) {
        mRelBaseInfo = (RelativeLayout) view.findViewById(R.id.rel_base_info);
        mRelDocIdenty = (RelativeLayout) view.findViewById(R.id.rel_doctor_identy);
        mRelMyTask = (RelativeLayout) view.findViewById(R.id.rel_my_task);
        mRelMySugarB = (RelativeLayout) view.findViewById(R.id.rel_my_sugar_b);
        mRelMyPrivateCode = (RelativeLayout) view.findViewById(R.id.rel_private_code);
        mRelTimeTable = (RelativeLayout) view.findViewById(R.id.rel_time_table);
        mRelExchange = (RelativeLayout) view.findViewById(R.id.rel_exchange);
        mMyInvisite = (RelativeLayout) view.findViewById(R.id.rel_myvisite_layout);
        view.findViewById(R.id.rel_recommend).setOnClickListener(this);

        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvProfessional = (TextView) view.findViewById(R.id.tv_profession);
        mIvHeadIcon = (RoundedImageView) view.findViewById(R.id.iv_head_icon);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        mRelAbout = (LinearLayout) view.findViewById(R.id.ll_about);
        iv = (ImageView)view.findViewById(R.id.iv);
        iv0 = (ImageView)view.findViewById(R.id.iv0);
        mTvService = (ImageView) view.findViewById(R.id.tv_service);
        mImgUnreadMeDoctor = (ImageView) view.findViewById(R.id.img_unread_me_doctor);
        coin_spare = (TextView)view.findViewById(R.id.coin_spare);
        mRelBaseInfo.setOnClickListener(this);
        mRelDocIdenty.setOnClickListener(this);
        mRelMyTask.setOnClickListener(this);
        mRelMySugarB.setOnClickListener(this);
        mRelMyPrivateCode.setOnClickListener(this);
        mRelTimeTable.setOnClickListener(this);
        mRelAbout.setOnClickListener(this);
        mRelExchange.setOnClickListener(this);
        mTvService.setOnClickListener(this);
        mMyInvisite.setOnClickListener(this);
        mInfoUtil = MyInfoUtil.getInstance();
    }

    public void networkApiCallCreate() {
    }

    public void networkApiCallVisible() {
        DoctorAPI.getInstance().getDrInfo(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            networkApiCallVisible();
            networkApiCallCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(imManager!=null&&MyInfoUtil.isLoggedIn()){
            checkUnReadMsg();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == IntentUtil.intentCode.DOCTOR_IDENTITY
            ||resultCode==IntentUtil.intentCode.DOCTOR_IDENTITY_DELETE) {
            setVerify();
        } else if (resultCode == IntentUtil.intentCode.DOCTOR_MODIFY_BASEINFO) {
            initData();
        }
    }

    private void initData() {
        mIsAccessInfo = false;
        mStatus = -1;
        DrInfoPOJO pojo = mInfoUtil.getDrInfo();
        if (pojo != null) {
            setGetDocInfo(pojo);
            setVerifyStatus(pojo);
            coin_spare.setText(""+pojo.getMycoin().getBalance());
        } else {
            DoctorAPI.getInstance().getDrInfo(this);
        }
    }

    private void setVerify() {
        mStatus = -1;
        DrInfoPOJO pojo = mInfoUtil.getDrInfo();
        if (pojo != null) {
            setVerifyStatus(pojo);
        } else {
            DoctorAPI.getInstance().getDrInfo(this);
        }
    }

    private void setVerifyStatus(DrInfoPOJO pojo) {
        DrInfoPOJO.Verify verify = pojo.getVerify();
        if (verify != null) {
            mStatus = verify.getStatus();
            if (mStatus == DoctorConst.DoctorAuthStatus.PASS_STATUS) {// 已认证
                mTvStatus.setText("已认证");
            } else if (mStatus == DoctorConst.DoctorAuthStatus.UNPASS_STATUS) {
                mTvStatus.setText("认证不通过");
            } else if (mStatus == DoctorConst.DoctorAuthStatus.UNIDENTITY) {
                mTvStatus.setText("未认证");
            } else if (mStatus == DoctorConst.DoctorAuthStatus.IDENTITYING) {
                mTvStatus.setText("已提交认证中");
            }
        } else {
            mTvStatus.setText("未认证");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mRelBaseInfo) {
            accessBaseInfo();
        } else if (v == mRelDocIdenty) {
            if(!getStatusString(mStatus)){
                accessDoctorIdenty();
            }else if(mStatus==3){
                Intent intent = new Intent(getActivity(), DoctorIdentyViewActivity.class);
                intent.putExtra("0","3");
                startActivityForResult(intent, IntentUtil.intentCode.DOCTOR_IDENTITY_DELETE);
            } else if(mStatus==0){
                accessDoctorIdentyView();
            }
        } else if (v == mRelMyTask) {
            accessMyTask();
        } else if (v == mRelMySugarB) {
            accessMySugarB();
        }else if(v == mTvService) {
            getActivity().startActivity(new Intent(getActivity(), ServiceActivity.class));

        } else if (v == mRelMyPrivateCode) {
            accessMyPrivateCode();
        } else if (v == mRelTimeTable) {
            accessTimeTable();
        } else if (v == mRelAbout) {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rel_recommend) {
            Intent intent = new Intent(getActivity(), RecommendActivity.class);
            startActivity(intent);
        } else if (v == mRelExchange) {
            Intent intent = new Intent(getActivity(), OrderHistoryActivity.class);
            startActivity(intent);
        }
    }

    private void logout() {
        String message = "确定要退出吗？";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LogController.insertLog("logout");
                App.logoutIM();
                try {
                    PublishDynamicManager.sendingDynamicList = new ArrayList<>();
                    KeyValueDBService.getInstance().delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoginIntentUtil.startLoginActivity(true, null);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 访问基本信息
     */
    private void accessBaseInfo() {
        Intent intent = new Intent(getActivity(), DoctorBaseInfoActivity.class);
        intent.putExtra("Statu", mStatus);
        startActivityForResult(intent, IntentUtil.intentCode.DOCTOR_MODIFY_BASEINFO);
    }

    /**
     * 访问我的任务
     */
    private void accessMyTask() {
        Intent intent = new Intent(getActivity(), MyTaskActivity.class);
        startActivity(intent);
    }


    /**
     * 访问个人认证
     */
    private void accessDoctorIdenty() {
        DrInfoPOJO pojo = mInfoUtil.getDrInfo();
        if(pojo!=null){
            DrInfoPOJO.DrInfo drInfo = pojo.getMyinfo();
            if(DrInfoPOJO.checkDrInfo(drInfo)){
                doAccessDoctorIdenty();
            }else{
                showSureDialog(2,"您的基本信息不全，资料齐全有助于通过认证哦，现在去填写？",
                    "好，去填写","不，继续认证");
            }
        }
    }


    private void doAccessDoctorIdenty() {
        Intent intent = new Intent(getActivity(), DoctorIdentyActivity.class);
        startActivityForResult(intent, IntentUtil.intentCode.DOCTOR_IDENTITY);
    }

    private TextView mTvCancel,mTvOk;
    private TextView mTvMsgDetail;
    private void showSureDialog(final int type, String msg,String okMsg,String cancekMsg) {
        final AlertDialog myDialog = new AlertDialog.Builder(getActivity()).create();
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.dialog_sure);
        mTvCancel = (TextView)myDialog.getWindow().findViewById(R.id.tv_cancel);
        mTvOk = (TextView)myDialog.getWindow().findViewById(R.id.tv_ok);
        mTvMsgDetail = (TextView)myDialog.getWindow().findViewById(R.id.tv_context);
        mTvMsgDetail.setText(msg);
        mTvOk.setText(okMsg);
        mTvCancel.setText(cancekMsg);

        if(type==1){
            mTvCancel.setVisibility(View.GONE);
            myDialog.getWindow().findViewById(R.id.center).setVisibility(View.GONE);
        }else{
            mTvCancel.setVisibility(View.VISIBLE);
            myDialog.getWindow().findViewById(R.id.center).setVisibility(View.VISIBLE);
        }
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                accessBaseInfo();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if(type==2){
                    doAccessDoctorIdenty();
                }
            }
        });

    }

    private void accessDoctorIdentyView() {
        Intent intent = new Intent(getActivity(), DoctorIdentyViewActivity.class);
        intent.putExtra("0", "0");
        startActivity(intent);
    }


    private void accessMySugarB(){
        Intent intent = new Intent(getActivity(), MyCoinActivity.class);
        startActivity(intent);
    }


    /**
     * 访问我的邀请码
     */
    private void accessMyPrivateCode() {
        Intent intent = new Intent(getActivity(), NewMineCodeActivity.class);
        startActivity(intent);
    }

    /**
     * 访问时间表
     */
    private void accessTimeTable() {
    }

    @Override
    public void successResult(Serializable response, String path, int requestCode, int resultCode) {
        super.successResult(response, path, requestCode, resultCode);
        if (path.equals("api/myinfo/1.0/dt_con_myinfo")) {// 医生信息
            handleGetDoctorInfo(response);
        } else if(path.equals("api/coin/1.0/dt_mycoin_bill")){
            DTMyCoinPOJO pojo = (DTMyCoinPOJO)response;
            if(pojo!=null){
                coin_spare.setText(""+pojo.getBalance());
            }
        }
    }

    private void handleGetDoctorInfo(Object response) {
        if (response instanceof DrInfoPOJO) {
            DrInfoPOJO pojo = (DrInfoPOJO) response;
            if (pojo.isResultSuccess()) {
                mInfoUtil.saveDrInfo(pojo);
                initData();
                mIsAccessInfo = true;
            }
        }
    }

    private void setGetDocInfo(DrInfoPOJO pojo) {
        DrInfoPOJO.DrInfo drInfo = pojo.getMyinfo();
        if (drInfo != null) {
            mTvName.setText(drInfo.getName());
            mTvProfessional.setText(drInfo.getJobTitle());
            if (TextUtils.isEmpty(drInfo.getAvatar())) {
                mIvHeadIcon.setImageResource(R.drawable.doctor_avatar_default);
            } else {
                String url = "http://static-image.clinic.example" + drInfo.getAvatar();
                if (avatarUrl == null || (url != null && !url.equals(avatarUrl))) {
                    ImageLoadManager.loadImage(url, mIvHeadIcon, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mIvHeadIcon.setImageResource(R.drawable.doctor_avatar_default);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                }
                avatarUrl = url;
            }
        }
    }

    private boolean getStatusString(int status) {
        return status == 0 || status == 3;
    }

    private String avatarUrl;

    @Override
    public void onStatusChanged(int type, String content) throws RemoteException {

    }

    @Override
    public void onMessage(List<ChatMessage> msg, int status) throws RemoteException {

    }

    private void checkUnReadMsg() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int totalUnread = ChatGroupDBService.getInstance().getServiceUnread();
                subscriber.onNext(totalUnread);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer totalUnread) {
                    if (mImgUnreadMeDoctor != null) {
                        if (totalUnread > 0) {
                            mImgUnreadMeDoctor.setVisibility(View.VISIBLE);
                        } else {
                            mImgUnreadMeDoctor.setVisibility(View.GONE);
                        }
                    }
                }
            });
    }

    @Override
    public void onSession(List<ChatGroup> session) throws RemoteException {
        checkUnReadMsg();
    }

    public IBinder asBinder() {
        return null;
    }


}
