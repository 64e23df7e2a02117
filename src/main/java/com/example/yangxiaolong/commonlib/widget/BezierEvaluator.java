/*
 * Feeds a property animator points along a cubic Bézier curve. The curve runs from the animation's
 * start value to its end value and is bent by the two control points passed to the constructor.
 */
package com.example.yangxiaolong.commonlib.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 判断属性如何从初始种改变到结束值【属性动画】
 */
public class BezierEvaluator implements TypeEvaluator<PointF>
{

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2)
    {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue)
    {
        // Each coordinate is the cubic Bernstein sum (1-t)³·start + 3(1-t)²t·P1 + 3(1-t)t²·P2 +
        // t³·end. At t=0 this returns the start point and at t=1 the end point. At t=0.5 the
        // weights are 1/8, 3/8, 3/8 and 1/8. A new PointF is returned on every call.
        float timeLeft = 1.0f - time;
        PointF point = new PointF();// 结果

        //贝塞尔算法代码
        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * time * (pointF1.x)
                + 3 * timeLeft * time * time * (pointF2.x)
                + time * time * time * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * time * (pointF1.y)
                + 3 * timeLeft * time * time * (pointF2.y)
                + time * time * time * (endValue.y);

        return point;
    }
}
