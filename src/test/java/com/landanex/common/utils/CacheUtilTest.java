/*
 * Checks the flags and values CacheUtil keeps through MmkvUtil: their defaults, that writes reach
 * the "mmkv_app" shared preferences, and the two clear calls. clear resets the agreement state but
 * keeps per-user flags. clearAllCache empties both the current store and the older "mmkv_default"
 * store that getOldParam reads. Longs, doubles and null writes are also checked.
 */
package com.landanex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up flags of CacheUtil, kept through MmkvUtil. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so every flag starts from its default.
        MmkvUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void flagsKeepTheirDefaultsUntilWrittenAndReadBackWhatWasWritten() {
        CacheUtil c = CacheUtil.INSTANCE;
        // Defaults before any write: first guide true, new-function guide false, agreement version
        // 0.
        assertTrue(c.getIsFirstGuide());
        assertFalse(c.getIsNewFunctionUseGuide());
        assertEquals(0, c.getAgreementVersion());

        c.setIsFirstGuide(false);
        c.setAgreementVersion(3);
        c.setFirstUsersOperateState(true);
        assertFalse(c.getIsFirstGuide());
        assertEquals(3, c.getAgreementVersion());
        assertTrue(c.getFirstUsersOperateState());
        // written to the store, not only to memory
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("mmkv_app", Context.MODE_PRIVATE)
                .getBoolean("key_first_guide_page_v1", true));
    }

    @Test
    public void userChangeResetsTheAgreementStateButKeepsPerUserFlags() {
        CacheUtil c = CacheUtil.INSTANCE;
        c.setIsStartAgreement(false);
        c.setTensUseTipsNeedShow("u1", false);
        // clear sets the start agreement back to true but leaves the per-user TENS tip flags
        // alone.
        c.clear();
        assertTrue(c.getIsStartAgreement());
        assertFalse(c.getTensUseTipsNeedShow("u1"));
        // A user with no stored flag gets the default true.
        assertTrue(c.getTensUseTipsNeedShow("u2"));
    }

    @Test
    public void clearAllCacheWipesTheCurrentAndTheOldStore() {
        CacheUtil.INSTANCE.setAgreementVersion(5);
        // Writing straight to "mmkv_default" shows that getOldParam reads that older store; commit
        // writes it before the read.
        RuntimeEnvironment.getApplication().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE)
                .edit().putString("pkId", "42").commit();
        assertEquals("42", MmkvUtil.INSTANCE.getOldParam("pkId", ""));

        CacheUtil.INSTANCE.clearAllCache();
        assertEquals(0, CacheUtil.INSTANCE.getAgreementVersion());
        // After clearAllCache both the agreement version and the old store's value are back to
        // their defaults.
        assertEquals("", MmkvUtil.INSTANCE.getOldParam("pkId", ""));
    }

    @Test
    public void storeKeepsLongsAndDoublesAndNullRemoves() {
        // The value is above the int range, so this checks that the full long is kept.
        CacheUtil.INSTANCE.setBindSuccessUtc("u", "d", 1_700_000_000_123L);
        assertEquals(1_700_000_000_123L, CacheUtil.INSTANCE.getBindSuccessUtc("u", "d"));
        MmkvUtil.INSTANCE.setParam("d", 2.5d);
        assertEquals(2.5d, (Double) MmkvUtil.INSTANCE.getParam("d", 0.0d), 0.0);
        CacheUtil.INSTANCE.setAppDeviceConfigsInfoList("[]");
        // Writing null removes the key, so the getter returns its default "" instead of the
        // earlier "[]".
        CacheUtil.INSTANCE.setAppDeviceConfigsInfoList(null);
        assertEquals("", CacheUtil.INSTANCE.getAppDeviceConfigsInfoList());
    }
}
