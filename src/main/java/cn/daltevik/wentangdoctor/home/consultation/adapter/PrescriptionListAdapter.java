/*
 * Lists prescription orders, each row with a countdown to the order's expiry. convert fills in the
 * title, the source and consultation-type icons, an unread dot and the creation time. When the
 * item's countdown hide status is false, it starts a CountDownTimer that rewrites the row's
 * TextDrawable every second and hides it at the end. Each holder keeps its current timer so a
 * rebind can cancel it first. The adapter also stores every timer it starts so cancelAllTimers can
 * stop them all.
 */
package cn.daltevik.wentangdoctor.home.consultation.adapter;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.home.consultation.data.PrescriptionListBean;
import cn.daltevik.wentangdoctor.utils.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welletix.sailerxwalkview.widget.TextDrawable;

import java.util.Locale;

public class PrescriptionListAdapter extends BaseQuickAdapter<PrescriptionListBean.DataBean, PrescriptionListAdapter.CountDownHolder> implements LoadMoreModule {

    /**
     * mTimer lets a reused holder cancel the countdown left from its previous item before it binds
     * a new one.
     */
    static class CountDownHolder extends BaseViewHolder {
        private CountDownTimer mTimer;

        public CountDownHolder(View view) {
            super(view);
        }

    }

    /**
     * Keyed by the countdown view's hashCode. A holder reuses the same view, so a rebind replaces
     * its old entry instead of adding a new one.
     */
    private SparseArray<CountDownTimer> mCustomCountDownArray = new SparseArray<>();

    public PrescriptionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Cancels every stored timer. The entries stay in the array, and canceling a timer that has
     * already finished or been canceled does nothing.
     */
    public void cancelAllTimers() {
        if (mCustomCountDownArray == null) {
            return;
        }
        for (int i = 0; i < mCustomCountDownArray.size(); i++) {
            SparseArray<CountDownTimer> mCustomCountDownArray = this.mCustomCountDownArray;
            CountDownTimer timer = mCustomCountDownArray.get(mCustomCountDownArray.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    protected void convert(CountDownHolder helper, PrescriptionListBean.DataBean item) {
        if (item != null) {
            helper.setText(R.id.tv_message_name, item.getTitle());
            View id = helper.getView(R.id.tv_message_name);
            id.requestLayout();
            int type1 = item.getOpenApiSource();//1-个人 2-店铺
            if (type1 == 1) {
                helper.setImageResource(R.id.iv_message_type2, R.drawable.drugstore_prescription_type_personal);
                helper.setGone(R.id.iv_message_type2, false);
            } else if (type1 == 2) {
                helper.setImageResource(R.id.iv_message_type2, R.drawable.drugstore_prescription_type_store);
                helper.setGone(R.id.iv_message_type2, false);
            } else {
                helper.setGone(R.id.iv_message_type2, true);
            }
            int type = item.getAdvisoryType();//2-图文咨询订单 4-视频咨询订单
            if (type == 2) {
                helper.setImageResource(R.id.iv_message_type1, R.drawable.drugstore_prescription_type_image);
                helper.setGone(R.id.iv_message_type1, false);
            } else if (type == 4) {
                helper.setImageResource(R.id.iv_message_type1, R.drawable.drugstore_prescription_type_video);
                helper.setGone(R.id.iv_message_type1, false);
            } else {
                helper.setGone(R.id.iv_message_type1, true);
            }
            helper.setGone(R.id.iv_red_point, !item.isHasUnreadMsg());

            helper.setText(R.id.tv_message_time, TimeUtil.getFormatTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // 设置倒计时器
            if (item.getCoutDownHideStatus() != null) {
                // A null status hides the countdown through the else branch, and true hides it
                // here. Only false goes on to compute and start a timer.
                helper.setGone(R.id.tv_counterdown, item.getCoutDownHideStatus());
                if (!item.getCoutDownHideStatus()) {
                    TextDrawable tvCounter = helper.getView(R.id.tv_counterdown);
                    long remainingMillis = item.getExpireTime() - System.currentTimeMillis();
                    // Rounds up to whole seconds. For example, 2500 ms gives 2 + 1 = 3 and 3000 ms
                    // gives exactly 3, so both show "3s".
                    long seconds = remainingMillis / 1000 + ((remainingMillis % 1000 == 0) ? 0 : 1);
                    tvCounter.setText(String.format(Locale.getDefault(), "%1$ss", seconds));
                    // The old timer must be canceled before it is replaced; otherwise it keeps
                    // writing its own countdown into this reused view.
                    if (helper.mTimer != null) {
                        helper.mTimer.cancel();
                    }
                    // An expired item keeps no timer and hides the label. The "0s" or negative
                    // text set above stays hidden; for example, -1500 ms gives -1 + 1 = 0.
                    if (remainingMillis <= 0) {
                        helper.mTimer = null;
                        helper.setGone(R.id.tv_counterdown, true);
                    } else {
                        helper.setGone(R.id.tv_counterdown, false);
                        // The timer ticks every 1000 ms for remainingMillis ms, and each tick uses the same
                        // rounding as above.
                        helper.mTimer = new CountDownTimer(remainingMillis, 1000) {
                            @Override
                            public void onTick(long l) {
                                long seconds = l / 1000 + ((l % 1000 == 0) ? 0 : 1);
                                tvCounter.setText(String.format(Locale.getDefault(), "%1$ss", seconds));
                            }

                            @Override
                            public void onFinish() {
                                // Only hides the label. The timer's entry in mCustomCountDownArray
                                // stays until it is replaced or the array is cleared.
                                helper.setGone(R.id.tv_counterdown, true);
                            }
                        }.start();
                        // The timer is registered here so cancelAllTimers can still reach it after
                        // its row is rebound elsewhere.
                        mCustomCountDownArray.put(helper.getView(R.id.tv_counterdown).hashCode(), helper.mTimer);
                    }
                }
            } else {
                helper.setGone(R.id.tv_counterdown, true);
            }
        }
    }

}
