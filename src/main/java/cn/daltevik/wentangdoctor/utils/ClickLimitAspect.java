/*
 * Debounces clicks on methods annotated with ClickLimit. The around advice finds the first View
 * argument, reads the annotation's interval, and calls the original method only when
 * isFastDoubleClick says the click is not a quick repeat. The last accepted click time and view id
 * are shared by every intercepted method.
 */
package cn.daltevik.wentangdoctor.utils;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.reflect.MethodSignature;

/**
 * aop视图点击事件 防抖。
 */
public class ClickLimitAspect {

    /**
     * 检测是否是连续操作的默认时间(default:1500毫秒)
     */
    private static final int CHECK_FOR_DEFAULT_TIME = 1500;
    private static final String POINTCUT_ON_ANNOTATION = "execution(@cn.daltevik.wentangdoctor.utils.ClickLimit * *(..))";

    public ClickLimitAspect() {

    }

    private long mLastClickTime;

    /**
     * 上次点击控件的id
     */
    private int mLastClickViewId;

    public void onAnnotationClick() {
    }

    /**
     * 切面 指定某些注解的方法
     */
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;

        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;

                break;
            }
        }

        // Returning here skips proceed, so the advised method does not run.
        if (view == null) {
            return;
        }


        //方法信息
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        //检查方法
        Method method = signature.getMethod();
        if (!method.isAnnotationPresent(ClickLimit.class)) {
            return;
        }

        //获取注解
        ClickLimit clickLimit = method.getAnnotation(ClickLimit.class);

        //间隔时间
        if (!isFastDoubleClick(view, clickLimit.value())) {
            joinPoint.proceed();
        }


    }

    private boolean isFastDoubleClick(View view, long intervalMillis) {
        //点击的 View id.
        int viewId = view.getId();

        long time = System.currentTimeMillis();
        long timeInterval = Math.abs(time - mLastClickTime);

        // With an interval of 1000, a click on view id 7 at t=5000 followed by another on id 7 at
        // t=5600 gives 600 < 1000, so the second click is suppressed; a click at t=6200, or one on
        // another id, passes.
        if (timeInterval < intervalMillis && viewId == mLastClickViewId) {
            return true;
        } else {
            mLastClickTime = time;

            mLastClickViewId = viewId;
            return false;
        }
    }
}
