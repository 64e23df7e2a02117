/*
 * Runs the daily sign-in screen. On creation it sends a check-in request and asks for coin bills
 * and the check-in ranking. Each resume reloads two gift lists, and every asynchronous reply is
 * routed through onResponse, either by task id or by response type. Balance and the featured
 * gift's price both start at -1, and the featured-gift button is enabled by whichever of those two
 * replies arrives second. A check-in reply starts the check-in info fetch, and that reply may show
 * a one-time success dialog. Returning from any gift or order screen sets isShow, which suppresses
 * that dialog.
 */
package com.ixrelor.area_patient.area_home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.Const;
import com.ixrelor.area_patient.area_mine.MineAPI;
import com.ixrelor.area_patient.area_sugar.CheckInfoPOJO;
import com.ixrelor.area_patient.area_sugar.CheckinPOJO;
import com.ixrelor.area_patient.area_sugar.SugarAPI;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.util.DownLoadUtil;
import com.ixrelor.util.LogUtil;
import com.welletix.widget.RiseNumberTextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays -1 until a gift list supplies the featured gift's coin price. The featured-gift button
     * needs this value and balance to both be known before the balance can cover the price.
     */
    private int showCoinCount = -1;
    /**
     * Stays -1 until the first check-in info arrives. The comparison against showCoinCount relies
     * on this, so a missing balance never enables the featured-gift button.
     */
    private int balance = -1;
    /**
     * Number of gifts the user may convert, taken from check-in info. Any value above zero enables
     * mExchange, and the order screen receives it.
     */
    private int exchangeNum = 0;
    private TextView mSugarCoin;// 糖果币余额
    private TextView mCumulativeSignin;// 累计签到
    private TextView mTvContinuouSignin;// 连续签到
    private ProgressBar mProgressBar;// 进度条
    private Button mExchange;// 兑换
    private Button btnShowGift;// 兑换时尚礼包
    private TextView mMoreGift;// 礼品兑换更多
    private TextView mTvSigninDay;// 连续签到天数
    private TextView mReward;// 签到弹框里的奖励
    private RiseNumberTextView mDialogBalance;// 签到弹框里的糖果币余额
    private TextView tvName;
    private TextView tvName2;
    private TextView tvName3;
    private TextView tvDesc;
    private TextView tvShowCoin;
    private TextView tvShowCoin3;
    private TextView tvCoinRank1;
    private TextView tvCoinRank2;
    private TextView tvCoinRank3;
    private TextView tvRank1;
    private TextView tvRank2;
    private TextView tvRank3;
    private TextView mtvReward;
    private RelativeLayout mRelActivity;
    private RelativeLayout mRelQiandao;
    private ImageView ivShizhi2;
    private ImageView ivshizhi1;
    private ImageView ivshizhi3;
    private ImageView ivRank1;
    private ImageView ivRank2;
    private ImageView ivRank3;
    /**
     * Holds the first gift whose buyway starts with "1". mExchange opens it.
     */
    private GiftListPOJO.giftJson activityGift;
    /**
     * Holds the first gift whose buyway starts with "01". Its coin price becomes showCoinCount,
     * and btnShowGift opens it.
     */
    private GiftListPOJO.giftJson showGift;
    private List<GiftListPOJO.giftJson> gifts;
    private List<CheckinPOJO.Checkins> checkIns;
    private List<CheckinRankPOJO.Data> data;
    String uid;
    private String reward;// 签到送的糖豆
    /**
     * Set when a check-in reply carries a code other than 2220. The next check-in info reply reads
     * it and clears it, so the success dialog can appear only once.
     */
    private boolean isSignIn = false;
    /**
     * Becomes true when any activity started for result returns and is never reset. From then on,
     * this screen instance no longer shows the success dialog.
     */
    private boolean isShow = false;
    /**
     * Stays false until the check-in reply arrives, so onResume does not request check-in info
     * before the check-in itself has been answered.
     */
    private boolean checkInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_signin);
        setTitle("签到");
        mMoreGift = (TextView) findViewById(R.id.tv_more);
        mExchange = (Button) findViewById(R.id.bt_exchange);
        mSugarCoin = (TextView) findViewById(R.id.tv_sugar_coin);
        mCumulativeSignin = (TextView) findViewById(R.id.tv_cumulative_signin);
        mTvContinuouSignin = (TextView) findViewById(R.id.tv_continuou_signin);
        mRelActivity = (RelativeLayout) findViewById(R.id.rel_mianfeisong);
        mRelQiandao = (RelativeLayout) findViewById(R.id.rel_qiandaode);
        tvName2 = (TextView) findViewById(R.id.tv_shizhi);
        mtvReward = (TextView) findViewById(R.id.tv_sugar_jige);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvShowCoin = (TextView) findViewById(R.id.tv_show_coin);
        ivShizhi2 = (ImageView) findViewById(R.id.iv_shizhi2);
        ivshizhi1 = (ImageView) findViewById(R.id.iv_shizhi);
        mTvSigninDay = (TextView) findViewById(R.id.tv_signin_day);
        btnShowGift = (Button) findViewById(R.id.btn_show_gift);
        btnShowGift.setBackgroundResource(R.drawable.duihuanmoren);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Uses seven steps, one per day of the weekly cycle shown as "n/7".
        mProgressBar.setMax(7);
        ivshizhi3 = (ImageView) findViewById(R.id.iv_shizhi3);
        tvName3 = (TextView) findViewById(R.id.tv_name1);
        tvShowCoin3 = (TextView) findViewById(R.id.tv_show_coin1);
        ivRank1 = (ImageView) findViewById(R.id.iv_1);
        ivRank2 = (ImageView) findViewById(R.id.iv_2);
        ivRank3 = (ImageView) findViewById(R.id.iv_3);
        tvRank1 = (TextView) findViewById(R.id.tv_name_1);
        tvRank2 = (TextView) findViewById(R.id.tv_name_2);
        tvRank3 = (TextView) findViewById(R.id.tv_name_3);
        tvCoinRank1 = (TextView) findViewById(R.id.tv_sugar_1);
        tvCoinRank2 = (TextView) findViewById(R.id.tv_sugar_2);
        tvCoinRank3 = (TextView) findViewById(R.id.tv_sugar_3);
        mMoreGift.setOnClickListener(this);
        mExchange.setOnClickListener(this);
        btnShowGift.setOnClickListener(this);
        // Both exchange buttons start disabled. Only a reply showing that the user can afford a
        // gift, or has convertible gifts, enables them.
        btnShowGift.setClickable(false);
        mExchange.setClickable(false);

        // The loading dialog is hidden only by the check-in info reply. That reply is requested
        // only after the check-in below has been answered.
        showLoadDialog();
        MineAPI.getInstance(this).getCoinBills(this, Const.getCurrentTime(), 100);
        SugarAPI.getInstance(this).sendCheckin(this, 8);
        HomeAPI.getInstance(context).getcheckinRank(this);
        LogUtil.addLog(context, Const.PageAction.page_sign);
    }

    protected void onResume() {// 刷新签到信息和礼品列表
        // On the first resume after onCreate this flag is still false, so the check-in reply
        // triggers that first fetch. Later resumes refresh the info here.
        if (checkInfo) {
            SugarAPI.getInstance(this).getCheckInfo(this);
        }
        // Both lists are requested on every resume. Each reply is handled on its own, so either
        // list can set the activity gift or the featured gift.
        HomeAPI.getInstance(context).getGiftList(this, null, "1");
        HomeAPI.getInstance(context).getGiftList(this, null, "2");
        super.onResume();
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isShow = true;
    };

    @Override
    public void onResponse(Object response, String taskId, boolean rawData) {
        super.onResponse(response, taskId, rawData);

        if ("checkin-info".equals(taskId)) {
            hideLoadDialog();
            CheckInfoPOJO checkInfoPOJO = (CheckInfoPOJO) response;
            if (checkInfoPOJO == null) {
                return;
            }
            int totalCi = checkInfoPOJO.getLastContinuousCiDays();//连续签到天数
            exchangeNum = checkInfoPOJO.getConvertibleGiftNum();
            mCumulativeSignin.setText(checkInfoPOJO.getTotalCiDays()+ "");
            mTvContinuouSignin.setText(totalCi+ "");
            // With 10 continuous days this shows "3/7" and progress 3. At 7 days the else branch
            // gives 7 % 7 = 0, so 7 and 14 both display "0/7".
            if (totalCi % 7 == 0 && totalCi > 7) {
                mTvSigninDay.setText("0/7");
                mProgressBar.setProgress(0);
            } else {
                mTvSigninDay.setText(totalCi % 7 + "/7");
                mProgressBar.setProgress(totalCi % 7);
            }
            balance = checkInfoPOJO.getBalance();
            mSugarCoin.setText(balance + "");
            // This branch only enables the button. The same test also runs in the gift-list
            // branch, so the check passes whichever of balance or price arrives last.
            if (showCoinCount > -1 && balance >= showCoinCount) {
                btnShowGift.setBackgroundResource(R.drawable.duihuandianji);
                btnShowGift.setClickable(true);
            }
            if (exchangeNum > 0) {
                mExchange.setBackgroundResource(R.drawable.duihuandianji);
                mExchange.setClickable(true);
            }
            // The success dialog needs a sign-in from this visit (isSignIn). It is skipped once
            // any activity started for result has returned, and isSignIn is cleared after the
            // first check-in info, so later refreshes from onResume do not show it again.
            if (isSignIn && !isShow)
                showSigninDialog(balance + "", reward);
            isSignIn = false;
        }

        if (response instanceof CheckinPOJO) {
            // The check-in reply always triggers a check-in info fetch. It also turns on the
            // refresh in onResume for every later resume.
            SugarAPI.getInstance(this).getCheckInfo(this);
            checkInfo = true;
            CheckinPOJO checkinPOJO = (CheckinPOJO) response;
            checkIns = checkinPOJO.getCheckIns();
            //签到送的糖豆
            if (checkIns != null) {
                for (CheckinPOJO.Checkins checkIn : checkIns) {
                    if (!(checkIn.getReward().equals(""))) {
                        // Drops the first character, so "+5" gives "5" and "+10" gives "10". If
                        // several check-ins carry a reward, the last one wins.
                        reward = checkIn.getReward().substring(1);
                        mtvReward.setText(reward);
                    }
                }
                // A code of 2220 does not count as a new sign-in, so no success dialog is flagged
                // and no "sign" log is written.
                if (checkinPOJO.getCode() != 2220) {
                    isSignIn = true;
                    LogUtil.addLog(context, "sign");
                } else {
                    if(!isShow){

                    }
                }
            }
        } else if (response instanceof GiftListPOJO) {
            GiftListPOJO pojo = (GiftListPOJO) response;
            gifts = pojo.getGiftJsonList();
            if (gifts != null) {
                boolean agift = false;
                boolean sGift = false;
                int i = 0;
                // Within one list reply, agift and sGift stop later matches, so only the first
                // gift of each kind is used. A buyway starting with "01" never starts with "1", so
                // no gift can fill both roles.
                for (GiftListPOJO.giftJson gJson : gifts) {
                    // When an activity gift exists, its panel replaces the plain sign-in panel.
                    if (!agift && gJson.getBuyway().startsWith("1")) {
                        mRelQiandao.setVisibility(View.GONE);
                        mRelActivity.setVisibility(View.VISIBLE);
                        activityGift = gJson;
                        tvName2.setText(activityGift.getName());
                        // Picture paths from the server are relative, so they are appended to the
                        // static host.
                        DownLoadUtil.downLoadPicNoDefault(context, "http://static.sugarapp.example"+activityGift.getPicurl(),ivshizhi1);
                        agift = true;
                    } else if (!sGift && gJson.getBuyway().startsWith("01")) {
                        i++;
                        showGift = gJson;

                        tvName.setText(showGift.getName());
                        tvDesc.setText(showGift.getContent());
                        tvShowCoin.setText(showGift.getCoin() + "");
                        DownLoadUtil.downLoadPicNoDefault(context, "http://static.sugarapp.example"+showGift.getPicurl(),ivShizhi2);
                        showCoinCount = showGift.getCoin();
                        // Unlike the check-in info branch, this branch can also disable the
                        // button. For example, with a price of 50 and a balance of 30 it is
                        // disabled. With balance still at -1 it stays disabled until the check-in
                        // info arrives.
                        if (balance > -1 && balance >= showCoinCount) {
                            btnShowGift.setBackgroundResource(R.drawable.duihuandianji);
                            btnShowGift.setClickable(true);
                        } else {
                            btnShowGift.setBackgroundResource(R.drawable.duihuanmoren);
                            btnShowGift.setClickable(false);
                        }
                        sGift = true;

                        // A second set of views shows the same featured gift again.
                        tvName3.setText(showGift.getName());
                        tvShowCoin3.setText(showGift.getCoin() + "");
                        DownLoadUtil.downLoadPicNoDefault(context, "http://static.sugarapp.example"+showGift.getPicurl(),ivshizhi3);
                    }
                    if(i>1) {
                        mRelQiandao.setVisibility(View.GONE);
                    }
                }
            }
        }else if(response instanceof CheckinRankPOJO){
            CheckinRankPOJO Rankpojo = (CheckinRankPOJO) response;
            data = Rankpojo.getCheckinRankMap().getData();
            // A ranking with fewer than three entries shows only the entries it has.
            if (data.size() < 1) return;
            String url1=data.get(0).getUrl();//第一名头像地址
            DownLoadUtil.downLoadPic(context, "http://static.sugarapp.example"+url1,ivRank1);

            tvRank1.setText(data.get(0).getName());
            tvCoinRank1.setText(data.get(0).getNumber() + "");
            if (data.size() < 2) return;
            String url2=data.get(1).getUrl();//第二名头像地址
            DownLoadUtil.downLoadPic(context, "http://static.sugarapp.example"+url2,ivRank2);
            tvRank2.setText(data.get(1).getName());
            tvCoinRank2.setText(data.get(1).getNumber()+ "");
            if (data.size() < 3) return;
            String url3=data.get(2).getUrl();//第三名头像地址
            DownLoadUtil.downLoadPic(context, "http://static.sugarapp.example"+url3,ivRank3);
            tvRank3.setText(data.get(2).getName());
            tvCoinRank3.setText(data.get(2).getNumber()+ "");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mMoreGift) {
            Intent intent = new Intent(this, GiftExchangeActivity.class);
            // The balance is passed as the displayed text. Before the check-in info arrives, that
            // is whatever text the layout started with.
            intent.putExtra("balance", mSugarCoin.getText().toString());
            // All three screens use request code 100, and onActivityResult does not check it. Any
            // return sets isShow, whatever the result code.
            startActivityForResult(intent, 100);
        } else if (v == mExchange) {
            // mExchange can be enabled by exchangeNum before any gift list has supplied an
            // activity gift. This check turns such a click into a toast instead of opening an
            // order with no gift.
            if (activityGift == null) {
                Toast("网络异常请稍后再试");
            } else {
                Intent intent = new Intent(this, CommitOrderActivity.class);
                intent.putExtra("balance", mSugarCoin.getText().toString());
                intent.putExtra("exchangeNum", exchangeNum);
                intent.putExtra("continuouSignin", mTvContinuouSignin.getText().toString());
                intent.putExtra("activityGift", activityGift);
                startActivityForResult(intent, 100);
            }
        } else if (v == btnShowGift) {
            if (showGift == null) {
                Toast("网络异常请稍后再试");
            } else {
                Intent intent = new Intent(this, CommitOrderActivity.class);
                intent.putExtra("balance", mSugarCoin.getText().toString());
                intent.putExtra("showGift", showGift);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * 自定义签到成功Dialog
     */
    private void showSigninDialog(final String balancee, String rewards) {
        // Builds a dialog that shows the reward and balance fields. It closes itself after two
        // seconds.
        final AlertDialog myDialog = new AlertDialog.Builder(this).create();
        myDialog.show();
        myDialog.setCancelable(true);
        // The custom layout is set after show(), because an AlertDialog creates its default
        // content when first shown and would otherwise replace this one.
        myDialog.getWindow().setContentView(R.layout.dialog_signin_success);
        mDialogBalance = (RiseNumberTextView) myDialog.getWindow().findViewById(R.id.tv_sugar_balance);
        mReward = (TextView) myDialog.getWindow().findViewById(R.id.tv_jinbi);
        mReward.setText(reward);
        // Displays the balance field on the rise-number view, using a 1300 ms duration for its
        // animation.
        mDialogBalance.withNumber(balance);
        mDialogBalance.setDuration(1300);
        mDialogBalance.start();
        // The timer dismisses the dialog after 2000 ms and then cancels itself, which ends the
        // timer's background thread.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                myDialog.dismiss();
                t.cancel();
            }

        }, 2000);
    }
}
