/*
 * Exercises the wheel picker widgets under Robolectric: item bounds and wrapping on WheelView,
 * touch drags and settles run by idling the main looper, and the popups' OK buttons and time
 * setters. The drag tests lay the wheel out in the activity first, so getHeight gives a real size.
 * Their touches go straight into onTouchEvent, with event times spread out by hand. Results are
 * read through listener callbacks that write into one-element arrays, since anonymous classes can
 * only capture effectively final locals.
 */
package com.welletix.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welletix.jkysbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The older screens' wheel pickers: the wheel's item rules, a drag that turns it and a touch that stops it. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    /**
     * JUnit 4 makes a new test instance for each method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void okReportsTheWheelsCurrentItem() {
        SelectCountPerDay picker = new SelectCountPerDay(activity);
        picker.setAdapter(new String[]{"1", "2", "3"});
        // Index 2 of {1, 2, 3} is "3", the value the OK listener should receive.
        picker.setCurrentItem(2);
        final String[] picked = new String[1];
        picker.setOkListener(new OkListener() {
            @Override
            public boolean onOkClick(PopupWindow popupWindow, String value) {
                picked[0] = value;
                return true;
            }
        });
        // The OK button is found by R.id.tv_ok in the popup's content view and clicked without
        // showing the popup.
        picker.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals("3", picked[0]);
    }

    @Test
    public void aCyclicWheelWrapsRoundAndAnotherIgnoresPositionsOutOfRange() {
        WheelView wheel = new WheelView(activity);
        // 0 to 23 gives 24 items, indices 0 to 23, each formatted as two digits.
        wheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        // On a non-cyclic wheel, index 24 is out of range and ignored, so the current item stays
        // 0; the text for index -1 is null.
        wheel.setCurrentItem(24);
        assertEquals(0, wheel.getCurrentItem());
        assertNull(wheel.getTextItem(-1));

        wheel.setCyclic(true);
        // Once cyclic, -1 wraps to 23 and 24 wraps to item 0, shown as "00".
        wheel.setCurrentItem(-1);
        assertEquals(23, wheel.getCurrentItem());
        assertEquals("00", wheel.getTextItem(24));
    }

    @Test
    public void aDragUpByTwoRowsSettlesTwoItemsOnAndTellsTheListener() {
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new NumericWheelAdapter(new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"))));
        activity.setContentView(wheel, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper();
        final String[] finished = new String[1];
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                finished[0] = w.getTextItem(w.getCurrentItem());
            }
        });
        // One fifth of the laid-out height is taken as a row. Ten moves of 0.21 row each take the
        // finger 2.1 rows up over one second, and the up at 2000 ms stays at 2.1 rows. After the
        // settle, starting from index 0 (a), two rows on gives index 2 (c).
        float row = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.onTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 200, 300 - i * row * 0.21f, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 200, 300 - row * 2.1f, 0));
        // One second of looper time lets the settle run to its end and fire onScrollingFinished.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("c", finished[0]);
    }

    @Test
    public void aTouchDuringASettleStopsTheWheelUnderTheFinger() {
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        activity.setContentView(wheel, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper();
        final boolean[] finished = new boolean[1];
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                finished[0] = true;
            }
        });
        // An animated move towards item 10 starts a settle; the down that follows at once is
        // expected to stop it where it stands.
        wheel.setCurrentItem(10, true);
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        // Whatever index the wheel shows at the touch must still hold after a second of looper
        // time, with no finish reported.
        int held = wheel.getCurrentItem();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(held, wheel.getCurrentItem());
        assertFalse(finished[0]);
    }

    @Test
    public void theYearMonthDayHourPickerReportsADayAsYearMonthDay() {
        YMDHTimePickerView picker = new YMDHTimePickerView(activity, null);
        final List<String> reported = new ArrayList<>();
        picker.setOnTimeViewScrolledListener(new YMDHTimePickerView.OnScrolledListener() {
            @Override
            public void OnScrolled(String settedTime) {
                reported.add(settedTime);
            }
        });
        // changTime2Long turns the date into milliseconds and changeLong2View moves the wheels to
        // it; the first report must round-trip to 2020-03-15.
        picker.changeLong2View(picker.changTime2Long("2020-03-15"));
        assertEquals("2020-03-15", reported.get(0));
    }

    @Test
    public void theDateHourMinutePickerGivenADateWithoutTimeStartsAtTodayAndConfirms() {
        // Given only a date, the picker is expected to start at today, so the first ten characters
        // of the confirmed time are compared with today's yyyy-MM-dd.
        YYMMDDHHmmWheelView picker = new YYMMDDHHmmWheelView(activity, "2020-01-01");
        final String[] confirmed = new String[1];
        picker.setYYListener(new YYMMDDHHmmWheelView.YYMMListener() {
            @Override
            public void onOkCLick(YYMMDDHHmmWheelView yyWheelView, String time) {
                confirmed[0] = time;
            }

            @Override
            public void onCancel(YYMMDDHHmmWheelView yyWheelView, String time) {
            }

            @Override
            public void onScroll(YYMMDDHHmmWheelView yyWheelView, String time) {
            }
        });
        picker.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), confirmed[0].substring(0, 10));
    }

    @Test
    public void theHourMinutePopupMovesItsWheelsToTheTimeItIsGiven() {
        HospitalSelectHourMinuteView picker = new HospitalSelectHourMinuteView(activity);
        picker.setOnTimeGotListener(new HospitalSelectHourMinuteView.OnTimeGotListener() {
            @Override
            public void OnTimeGot(String time) {
            }
        });
        picker.show(activity.getWindow().getDecorView());
        // The popup is shown first so its wheels exist; after 300 ms of looper time, getData is
        // expected to read 08:30 back from the wheels.
        picker.setTime2View("08:30", true, true);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("08:30", picker.getData());
    }
}
