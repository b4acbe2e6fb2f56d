/*
 * Runs an H5 page from the test backend inside a bottom-sheet SYDialog whose content
 * DialogBaseX5WebViewHolder builds, then drives the page's JavaScript bridge the way the page
 * would. Each test signs in against a freshly started backend and builds a resumed activity to
 * host the dialogs. It finds the newest showing dialog and the WebView in its window, and reads
 * the bridge registered under "android". It then asserts three things: the score saved from the
 * card is recorded by the backend, the page reloads once, and goBack dismisses the sheet.
 */
package com.landanex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.landanex.business.viewHolder.DialogBaseX5WebViewHolder;
import com.landanex.common.utils.InJavaScript;
import com.landanex.common.widget.dialog.SYDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * H5 in a dialog (DialogBaseX5WebViewHolder): a page of the backend stand-in in a bottom sheet; the
 * page asks for the pain-score card, the user's score goes to the backend and the page reloads;
 * the page's goBack closes the sheet once it allows going back.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    /**
     * Started anew for each test, so pain scores recorded by one test are not seen by the next.
     */
    private BackendServer backend;
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend must be started first, because its URL feeds the system property and the
        // sign-in call below.
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        BusinessTestSupport.signInApp(backend, "13800001234");
        // setup() brings the activity to the resumed state, so SYDialog can show as a fragment on
        // its fragment manager.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is torn down and the main looper drained before sign-out and backend stop,
        // so posted work from the dialogs does not run against a stopped backend.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        BusinessTestSupport.signOut();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Idles the main looper first so pending fragment transactions from show() are committed. Then
     * it returns the last showing SYDialog in the fragment manager's list order, or null if none
     * shows. After the card opens over the sheet, this returns the card.
     */
    private SYDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        SYDialog last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SYDialog && ((SYDialog) f).isShowing()) last = (SYDialog) f;
        }
        return last;
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null; the layout nests
     * it at an unknown depth inside the dialog window.
     */
    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void painScoreFromThePage_reachesTheBackend_andGoBackClosesTheSheet() throws Exception {
        String page = backend.url() + "h5/pain-tips.html";
        // An AtomicReference lets the lambda store the holder while the local stays effectively
        // final; it is set only when the dialog builds its view.
        AtomicReference<DialogBaseX5WebViewHolder> holder = new AtomicReference<>();
        // Full screen width at the bottom gravity, cancelable; the child listener wraps the
        // inflated layout_webview in the holder that loads the page.
        new SYDialog.Builder(activity)
                .setDialogView(R.layout.layout_webview)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setBuildChildListener((dialog, view, layoutRes) ->
                        holder.set(new DialogBaseX5WebViewHolder(dialog, view, page)))
                .show();
        SYDialog sheet = shownDialog();
        assertNotNull(sheet);
        // A non-null holder proves the build-child listener ran during show().
        assertNotNull(holder.get());
        ShadowWebView web = shadowOf(findWebView(sheet.getDialog().getWindow().getDecorView()));
        // The holder loaded exactly the page URL passed to its constructor.
        assertEquals(page, web.getLastLoadedUrl());
        // "android" is the name under which the page's bridge object is registered on the WebView.
        InJavaScript bridge = (InJavaScript) web.getJavascriptInterface("android");

        WebBridgeTest.allowClick();
        bridge.showRecordCard();
        SYDialog card = shownDialog();
        // The card must be a second dialog, not the sheet itself, because shownDialog returns the
        // last one showing.
        assertTrue("the pain-score card opens over the page", card != null && card != sheet);
        View cardView = card.getDialog().getWindow().getDecorView();
        ((SeekBar) cardView.findViewById(R.id.sb_score)).setProgress(6);
        cardView.findViewById(R.id.tv_save).performClick();
        // Saving reaches the backend asynchronously, so the test polls until the backend has a
        // score entry.
        BusinessTestSupport.waitFor(() -> !backend.business.painScores.isEmpty());
        // The first stored entry must be the list [6] and nothing more, so a single save posts one
        // score.
        assertEquals(Collections.singletonList(6), backend.business.painScores.values().iterator().next());
        // After the save the page is reloaded exactly once; a second reload would fail the check.
        BusinessTestSupport.waitFor(() -> web.getReloadInvocations() == 1);

        // Going back is enabled first, since goBack closes the sheet only once the page allows it.
        bridge.setEnabledGoBack(true);
        bridge.goBack();
        // Dismissal is posted to the main looper, so it must be drained before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the page closed its sheet", sheet.isShowing());
    }
}
