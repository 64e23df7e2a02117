/*
 * Checks the preference helpers that login state is read from, using the Robolectric application
 * context. Each test writes values and reads them back, including missing keys, removal by key or
 * by clearing, the device UUID's persistence, the older type-dispatched inputSP/getSP pair, and
 * the separate SugarSpUtil file.
 */
package com.welletix.jkysbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.welletix.jkyscommon.SugarSpUtil;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The stored preferences the login state rests on. */
@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesComeBackAndMissingOnesGiveTheDefault() {
        SpUtil.putString(context, "LoginMobile", "13800000000");
        SpUtil.putLong(context, "uid", 42L);
        SpUtil.putBoolean(context, "isLogin", true);

        // Stored values come back as written; the unset "token" key gives its default.
        assertEquals("13800000000", SpUtil.getString(context, "LoginMobile", ""));
        assertEquals(42L, SpUtil.getLong(context, "uid", -1L));
        assertEquals(true, SpUtil.getBoolean(context, "isLogin", false));
        assertEquals("none", SpUtil.getString(context, "token", "none"));
    }

    @Test
    public void anObjectIsKeptWholeAndADeletedOrClearedKeyIsGone() {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("a", "b"));
        SpUtil.putObject(context, "ids", ids);
        // An object comes back equal to the list that was put.
        assertEquals(ids, SpUtil.getObject(context, "ids", ArrayList.class));

        SpUtil.deleteByKey(context, "ids");
        // After deleteByKey the getter returns null; it has no default argument.
        assertNull(SpUtil.getObject(context, "ids", ArrayList.class));

        SpUtil.putString(context, "token", "t");
        // clearSP removes every key, so "token" falls back to its default.
        SpUtil.clearSP(context);
        assertEquals("", SpUtil.getString(context, "token", ""));
    }

    @Test
    public void theDeviceUuidIsMadeOnceAndKept() {
        // The UUID is made on the first call and then returned unchanged, even after clearSP.
        String first = DeviceUtil.getDeviceUUID(context);
        assertEquals(first, DeviceUtil.getDeviceUUID(context));
        SpUtil.clearSP(context);
        assertEquals(first, DeviceUtil.getDeviceUUID(context));
    }

    @Test
    public void theOlderFormKeepsEachValueByItsTypeAndTheSugarFileApart() {
        // Each inputSP overload stores by its value's type, and getSP picks the typed getter from
        // the default's type: int, boolean, String, and long for the unset key.
        SpUtil.inputSP(context, "mass_start", -1);
        SpUtil.inputSP(context, "dbTransferFinish", true);
        SpUtil.inputSP(context, "DR_INFO", "{}");

        assertEquals(-1, SpUtil.getSP(context, "mass_start", 0));
        assertEquals(true, SpUtil.getSP(context, "dbTransferFinish", false));
        assertEquals("{}", SpUtil.getSP(context, "DR_INFO", ""));
        assertEquals(0L, SpUtil.getSP(context, "unset", 0L));

        // SugarSpUtil keeps a separate file, so the same DR_INFO key holds "sugar" there while
        // SpUtil still reads "{}". After deleteSugarByKey the sugar getter falls back to its
        // default.
        SugarSpUtil.inputSugarSP(context, "DR_INFO", "sugar");
        assertEquals("sugar", SugarSpUtil.getSugarSP(context, "DR_INFO", ""));
        assertEquals("{}", SpUtil.getSP(context, "DR_INFO", ""));
        SugarSpUtil.deleteSugarByKey(context, "DR_INFO");
        assertEquals("", SugarSpUtil.getSugarSP(context, "DR_INFO", ""));
    }
}
