/*
 * Opens the SN input dialog on a set-up activity, finds it as the latest dialog once the main
 * looper idles, and clicks confirm with a short SN and then a 12-character one. The checks cover
 * what the callback receives and whether the input tip is shown. Teardown dismisses the dialog
 * before destroying the activity.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.king.app.dialog.AppDialog;
import com.landanex.common.widget.edit.WillDivisionEditText;
import com.landanex.device.R;
import com.landanex.device.massager.util.SnUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The SN check (anti-counterfeit): the input dialog sends the typed SN hex-encoded, and only once it
 * has at least 12 characters; a shorter one shows the input tip.
 */
@RunWith(RobolectricTestRunner.class)
public class SnDialogTest {

    private final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();

    @After
    public void tearDown() {
        AppDialog.INSTANCE.dismissDialog();
        controller.destroy();
    }

    @Test
    public void theSnIsSentHexEncodedOnlyWhenLongEnough() {
        List<String> answers = new ArrayList<>();
        // The callback is a Kotlin function type, so the lambda returns Unit.INSTANCE; it records
        // each answer as "type:sn".
        SnUtils.INSTANCE.showInputSnDialog(controller.get(), (type, sn) -> {
            answers.add(type + ":" + sn);
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WillDivisionEditText input = dialog.findViewById(R.id.etDialogContent);
        View tip = dialog.findViewById(R.id.tvSnInputTip);

        // Six characters are too few: confirming sends nothing and shows the tip.
        input.setText("A1B2C3");
        dialog.findViewById(R.id.btnDialogConfirm).performClick();
        assertTrue(answers.isEmpty());
        assertEquals(View.VISIBLE, tip.getVisibility());

        input.setText("A1B2C3D4E5F6");
        dialog.findViewById(R.id.btnDialogConfirm).performClick();
        // Each character goes as the two hex digits of its code, so 12 characters become 24
        // digits, sent with type 0; the tip is hidden again.
        assertEquals(List.of("0:413142324333443445354636"), answers);
        assertEquals(View.GONE, tip.getVisibility());
    }
}
