/*
 * Checks how `JpushMessageExtrasUtils` reads values from a push's `n_extras` object: first from
 * the intent's data, otherwise from the `JMessageExtra` string extra. A key absent from extras
 * that are present gives an empty string. An intent with neither source gives null.
 */
package com.landanex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.landanex.business.jpush.JpushMessageExtrasUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A push notification's private values: read from the intent's data, else from the JMessageExtra extra. */
@RunWith(RobolectricTestRunner.class)
public class JpushExtrasTest {
    /**
     * `n_extras` holds a string value (`h5Url`) and a numeric one (`informType`), so both reader
     * methods can be checked.
     */
    private static final String MESSAGE = "{\"msg_id\":\"1\",\"n_extras\":{\"h5Url\":\"http://127.0.0.1/h5/plan.html\",\"informType\":2}}";

    @Test
    public void extrasComeFromTheJMessageExtra() {
        Intent intent = new Intent().putExtra("JMessageExtra", MESSAGE);
        assertEquals("http://127.0.0.1/h5/plan.html", JpushMessageExtrasUtils.INSTANCE.getExtrasByKey(intent, "h5Url"));
        // `assertEquals(Object, Object)` boxes 2 to `Integer`, so `getExtrasAnyByKey` must return
        // the number as an `Integer`, not as a string or a `Double`.
        assertEquals(2, JpushMessageExtrasUtils.INSTANCE.getExtrasAnyByKey(intent, "informType"));
        assertEquals("", JpushMessageExtrasUtils.INSTANCE.getExtrasByKey(intent, "missing"));
    }

    @Test
    public void theIntentDataComesFirst_andAPlainIntentHasNone() {
        // The data and the extra give different `h5Url` values; the expected result is the data's
        // value.
        Intent intent = new Intent().setData(Uri.parse(MESSAGE)).putExtra("JMessageExtra", "{\"n_extras\":{\"h5Url\":\"other\"}}");
        assertEquals("http://127.0.0.1/h5/plan.html", JpushMessageExtrasUtils.INSTANCE.getExtrasByKey(intent, "h5Url"));
        assertNull(JpushMessageExtrasUtils.INSTANCE.getExtrasByKey(new Intent(), "h5Url"));
    }
}
