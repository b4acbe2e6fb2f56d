/*
 * Hosts a WebCommonBusinessFragment subclass as a tab page in a bare activity and checks that its
 * JavaScript bridge works end to end. The fragment reads its page URL from a static field, which
 * the test sets before creating it. The test then idles 500 ms of main-looper time so the page
 * load can run. After that it checks four things: the loaded URL, the user data JSON, the
 * asynchronous network answer sent back as JavaScript, and that gotoWebview starts WebActivity
 * with the URL.
 */
package com.landanex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import backend.BackendServer;

import com.landanex.business.activity.WebActivity;
import com.landanex.business.activity.WebCommonBusinessFragment;
import com.landanex.common.base.viewmodel.BaseViewModel;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.utils.InJavaScript;
import com.landanex.common.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * The fragment H5 bridge (BaseX5WebFragment + WebCommonBusinessFragment), as a tab page holds it:
 * the page of the backend stand-in loads once the tab is shown, and its calls reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentBridgeTest {

    /** A tab page on a stand-in page, as the app's H5 tabs (the discover tab, the equity tab) are made. */
    public static class PageFragment extends WebCommonBusinessFragment<BaseViewModel> {
        /**
         * Static so the fragment, created by its no-arg constructor, can read a URL the test
         * chose; it must be set before the fragment is added.
         */
        static String url;

        /**
         * Returns the static URL unchanged; the bridge loads whatever this gives.
         */
        @Override
        public String getUrl() {
            return url;
        }
    }

    private BackendServer backend;
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // A user is put straight into UserInfoUtils instead of signing in, so getUserBasicData has
        // a known nickname to return.
        UserInfoBean user = new UserInfoBean();
        user.setUserId("u-2");
        user.setNickName("小康");
        UserInfoUtils.get().setUserInfo(user);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty UserInfoBean replaces this user, so later tests do not inherit it.
        UserInfoUtils.get().setUserInfo(new UserInfoBean());
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Depth-first search returning the first WebView under the fragment's view, or null if there
     * is none.
     */
    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void tabPage_loadsWhenShown_answersUserDataAndNetwork_andOpensWebPages() {
        // Set before the fragment exists, because getUrl is read when the fragment loads its page.
        PageFragment.url = backend.url() + "h5/discover.html";
        PageFragment page = new PageFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the clock is
        // advanced.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Advancing 500 ms of main-looper time runs any work the fragment posts with a delay up to
        // that long, including the page load the next assertion checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ShadowWebView web = shadowOf(findWebView(page.requireView()));
        assertEquals(PageFragment.url, web.getLastLoadedUrl());
        InJavaScript bridge = (InJavaScript) web.getJavascriptInterface("android");
        assertNotNull(bridge);

        // The answer is a JSON string, and the check only needs the nickName pair from setUp to
        // appear in it.
        assertTrue(bridge.getUserBasicData().contains("\"nickName\":\"小康\""));

        // The network answer is not returned; it is delivered later by evaluating JavaScript, so
        // the looper must be idled before it is read.
        bridge.getNetworkInformation();
        shadowOf(Looper.getMainLooper()).idle();
        // The page receives a call to its getNetworkInformation function with a JSON object that
        // starts with netState.
        assertTrue(web.getLastEvaluatedJavascript().startsWith("javascript:getNetworkInformation({\"netState\":"));

        WebBridgeTest.allowClick();
        bridge.gotoWebview(backend.url() + "h5/article.html", "文章");
        // gotoWebview starts an activity instead of loading in place; the next started intent
        // shows which one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The URL travels to WebActivity in the "h5Url" extra.
        assertEquals(backend.url() + "h5/article.html", next.getStringExtra("h5Url"));
    }
}
