package com.landanex.device.watch;

import static org.junit.Assert.assertEquals;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.BusinessServices;

import com.landanex.business.view.SixEcgPdfPreviewView;
import com.landanex.device.R;
import com.landanex.device.watch.r6.activity.EcgPDFPreviewActivity;
import com.landanex.device.watch.r6.bean.EcgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

/**
 * Job: the PDF preview of a 6-lead ECG record: its samples from OBS are paged, six leads a page.
 * (Writing the PDF needs the platform's native PdfDocument, which Robolectric does not have.)
 */
@RunWith(RobolectricTestRunner.class)
public class EcgPdfPreviewTest {
    private BackendServer backend;
    private ActivityController<EcgPDFPreviewActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        EcgTestSupport.signInApp(backend, "13800006601");
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        EcgTestSupport.signOut();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void sixLeadRecord_isPagedSixLeadsAPage() throws Exception {
        String key = "ecg/r6/u1/multi/pdf-preview-1.txt";
        backend.business.obsObjects.put(key, EcgTestSupport.sixLeads(3000).getBytes(StandardCharsets.UTF_8));
        EcgBean bean = new EcgBean(0, null, null, "胸闷", backend.url() + BusinessServices.OBS_BUCKET + "/" + key, 75, 3,
                "2026-12-16 09:30:00", "2026-12-16 09:30:00", 1, "7", "", "未发现异常");
        controller = Robolectric.buildActivity(EcgPDFPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EcgPDFPreviewActivity.class).putExtra("entity", bean))
                .setup().visible();
        EcgPDFPreviewActivity activity = controller.get();
        RecyclerView pages = activity.findViewById(R.id.recyclerView);
        EcgTestSupport.waitFor(() -> pages.getAdapter().getItemCount() > 0);

        // 3000 samples less the first 1250 leave 1750 per lead, cut into pages as wide as the list allows
        int perPage = SixEcgPdfPreviewView.getNumberOfDrawablePoints(pages.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().getDisplayMetrics()));
        int expectedPages = 1750 / perPage + (1750 % perPage > 50 ? 1 : 0);
        assertEquals(expectedPages, pages.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, pages.getVisibility());

        // every page draws the six leads of its stretch
        RecyclerView.ViewHolder first = pages.findViewHolderForAdapterPosition(0);
        SixEcgPdfPreviewView view = first.itemView.findViewById(R.id.sixEcgPdfPreviewView);
        assertEquals(6, view.getLeads().size());
        assertEquals(perPage, view.getLeads().get(0).size());
        assertEquals("Page 1 of " + expectedPages, ((TextView) first.itemView.findViewById(R.id.tvPageIndex)).getText().toString());
    }
}
