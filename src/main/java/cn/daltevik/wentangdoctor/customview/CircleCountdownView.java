/*
 * Draws a countdown badge: a filled disc, a ring that empties as time passes, and the fixed label
 * "跳过" in the centre. The constructor reads colours, ring width, text size and countdown seconds
 * (default 60) from XML attributes. onLayout builds the rectangle that onDraw relies on, so a draw
 * before layout would fail on a null mRectF. startCountDown runs a linear 0–100 animator; each
 * frame turns the value into degrees, stores it in mCurrentProgress and redraws. When the animator
 * ends, the single registered listener is told.
 */
package cn.daltevik.wentangdoctor.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.DeviceUtil;

public class CircleCountdownView extends View {
    //默认填充颜色
    private int mFillColor;

    //默认扫描环宽度
    private float mRingWidth;

    //默认扫描环颜色
    private int mRingColor; //默认color

    private int mWidth;
    private int mHeight;
    private Paint mPaint;

    private int mProgessTextColor;

    /**
     * Countdown length in seconds; it is converted to milliseconds only when startCountDown builds
     * the animator.
     */
    private int mCountdownTime;

    private int mRingProgessTextSize;

    private ValueAnimator valueAnimator;

    /**
     * Elapsed part of the countdown in whole degrees, from 0 to 360; onDraw sweeps the ring by
     * this minus 360.
     */
    private float mCurrentProgress;

    /**
     * Created in onLayout and read by onDraw, so layout must happen before the first draw.
     */
    private RectF mRectF;

    private OnCountDownFinishListener mListener;

    /**
     * Chains to the three-argument constructor with no attributes and style 0, so every XML
     * default applies.
     */
    public CircleCountdownView(Context context) {
        this(context,null);
    }

    public CircleCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Returns an unstarted animator that runs once from 0 to 100 over the given milliseconds at
     * constant speed.
     */
    private ValueAnimator getValA(long time) {
        ValueAnimator sa = ValueAnimator.ofFloat(0, 100);
        sa.setDuration(time);
        sa.setInterpolator(new LinearInterpolator());
        sa.setRepeatCount(0);
        return sa;
    }

    public CircleCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleCountdownView);
        mRingColor = attributes.getColor(R.styleable.CircleCountdownView_ccdv_ring_color, ContextCompat.getColor(context,R.color.blue));
        mRingWidth = attributes.getDimensionPixelSize(R.styleable.CircleCountdownView_ccdv_ring_width,
                DeviceUtil.dp2px(3));
        mRingProgessTextSize = attributes.getDimensionPixelSize(R.styleable.CircleCountdownView_ccdv_count_text_size,
                DeviceUtil.sp2px(20));
        mProgessTextColor = attributes.getColor(R.styleable.CircleCountdownView_ccdv_count_text_color,ContextCompat.getColor(context,R.color.white));
        mCountdownTime = attributes.getInteger(R.styleable.CircleCountdownView_ccdv_countdown_time,60);
        mFillColor = attributes.getColor(R.styleable.CircleCountdownView_ccdv_fill_color,ContextCompat.getColor(context, R.color.fill_grey_cc333333));
        attributes.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        //决定是否绘制View
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Insets by half the ring width because a stroke is centred on its path. For a 200 px view
        // with a 6 px ring the rect spans 3 to 197, so the outer stroke edge touches the bounds.
        mRectF = new RectF(mRingWidth / 2, mRingWidth / 2, mWidth - mRingWidth / 2,
                mHeight - mRingWidth / 2 );
    }

    public void startCountDown() {
        // Seconds become milliseconds here: a countdown of 60 gives a 60000 ms animator.
        valueAnimator = getValA(mCountdownTime*1000);
        valueAnimator.addUpdateListener(animation -> {
            // Maps the 0–100 value to degrees and truncates it. At value 33.4 this gives 120.24,
            // stored as 120.
            mCurrentProgress = (int) (Float.parseFloat(String.valueOf(animation.getAnimatedValue())) / 100 * 360);
            invalidate();
        });
        valueAnimator.start();
        // Android's cancel() also delivers onAnimationEnd, so cancelCountDown still reaches
        // countDownFinished when a listener is set.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(mListener != null){
                    mListener.countDownFinished();
                }
            }
        });
    }

    /**
     * Only affects the next startCountDown, because a running animator keeps its duration.
     */
    public void setCountdownTime(int countdownTime) {
        mCountdownTime = countdownTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centreXR = mRectF.centerX();//获取圆心的x坐标
        float centreYR = mRectF.centerY();//获取圆心的y坐标
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mFillColor);
        // The radius is half the rect width minus the ring width, so the disc meets the stroke's
        // inner edge. With a 194 px rect and a 6 px ring the radius is 94, and the stroke covers
        // 94 to 100.
        canvas.drawCircle(centreXR, centreYR, (mRectF.width()-mRingWidth)/2, mPaint);
        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        // Starts at 12 o'clock with a negative sweep, so the ring is drawn counter-clockwise. At 0
        // degrees the sweep is −360 and the ring is full; at 180 it is −180, half a ring; at 360
        // it is 0 and the ring is gone.
        canvas.drawArc(mRectF, -90, mCurrentProgress - 360, false, mPaint);

        //画跳过
        //设置填充
        mPaint.setStyle(Paint.Style.FILL);
        //设置抗锯齿
        mPaint.setAntiAlias(true);
        //设置文字居中
        mPaint.setTextAlign(Paint.Align.CENTER);
        //设置字体大小
        mPaint.setTextSize(mRingProgessTextSize);
        //设置颜色
        mPaint.setColor(mProgessTextColor);
        //获取Y轴的基线
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // Font metrics have a negative top and a positive bottom. Setting the baseline to centreY
        // − (top + bottom) / 2 centres the glyph box vertically in the rect.
        int baseline = (int)((mRectF.bottom + mRectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2f);
        //绘制文字
        canvas.drawText("跳过", mRectF.centerX(), baseline, mPaint);
    }

    /**
     * Nulling the field means a second call does nothing; a later startCountDown builds a fresh
     * animator.
     */
    public void cancelCountDown(){
        if(valueAnimator != null){
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    /**
     * Keeps only one listener, so each call replaces the previous one.
     */
    public void addCountDownListener(OnCountDownFinishListener listenr){
        mListener = listenr;
    }

    public interface OnCountDownFinishListener{
        void countDownFinished();

    }
}
