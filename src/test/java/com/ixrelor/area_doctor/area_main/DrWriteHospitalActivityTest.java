/*
 * Drives the hand-written hospital screen under Robolectric. submit builds and sets up a fresh
 * activity, types the text into the name field and clicks the title's second right view. The two
 * tests then read the finishing flag and the result the shadow recorded.
 */
package com.ixrelor.area_doctor.area_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.daltevik.wentangdoctor.R;

/** The doctor writes a hospital by hand: the title bar's right button hands the trimmed name back. */
@RunWith(RobolectricTestRunner.class)
public class DrWriteHospitalActivityTest {

    /**
     * Each call builds its own activity, so the tests share no view state. The tests read the
     * outcome right after the click without idling the looper, so they rely on the handler
     * finishing within the click.
     */
    private static DrWriteHospitalActivity submit(String text) {
        DrWriteHospitalActivity activity = Robolectric.buildActivity(DrWriteHospitalActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_nickname)).setText(text);
        activity.findViewById(R.id.tv_right_sec).performClick();
        return activity;
    }

    @Test
    public void theTrimmedNameGoesBackAsWrittenByHand() {
        DrWriteHospitalActivity activity = submit("  仁济医院 ");

        ShadowActivity shadow = shadowOf(activity);
        // Finishing together with RESULT_OK shows the name was accepted. Robolectric keeps the
        // result on the shadow, since no caller receives it.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The input has two leading spaces and one trailing space; only the text without them is
        // expected back.
        assertEquals("仁济医院", result.getStringExtra("Name"));
        // The getIntExtra default of 0 makes a missing extra fail this check rather than pass it.
        assertEquals(2, result.getIntExtra("hospitalFrom", 0));
    }

    @Test
    public void aNameOfSpacesOnlyIsRefused() {
        DrWriteHospitalActivity activity = submit("   ");

        // Whitespace-only input trims to empty. The activity stays open and no result intent is
        // set.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
