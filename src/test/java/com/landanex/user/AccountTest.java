/*
 * Drives the user module's account screens against a BackendServer started fresh per test, its url
 * handed over through the "skg.backend" system property. Tests sign a phone number in with
 * UserTestSupport.signInApp, open screens with open(), which records each controller for tearDown,
 * and tap through tap(), which first resets the app's repeat-click clock. Outcomes are checked on
 * both sides, in the app's stored login and profile and in the backend's account records, with
 * waitFor where the work runs on other threads.
 */
package com.landanex.user;

import static com.landanex.user.UserTestSupport.call;
import static com.landanex.user.UserTestSupport.signInApp;
import static com.landanex.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import backend.BackendServer;

import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.business.activity.WebActivity;
import com.landanex.common.utils.CacheUtil;
import com.landanex.user.activity.AboutusActivity;
import com.landanex.user.activity.AppDeauthorizationActivity;
import com.landanex.user.activity.CommunityActivity;
import com.landanex.user.activity.CompletePersonalHealthInfoActivity;
import com.landanex.user.activity.FemaleProfileActivity;
import com.landanex.user.activity.HealthIssueProfileActivity;
import com.landanex.user.activity.StartHealthLifeActivity;
import com.landanex.user.activity.ConfirmLogoutActivity;
import com.landanex.user.activity.OneKeyLoginActivity;
import com.landanex.user.activity.PermissionManageActivity;
import com.landanex.user.activity.PersonalInfoActivity;
import com.landanex.user.activity.PersonalProfileActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.landanex.common.utils.InJavaScript;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landanex.user.activity.PersonalizedRecommendationsActivity;
import com.landanex.user.activity.ModifyUserInfoActivity;
import com.landanex.user.activity.SettingActivity;
import com.landanex.user.activity.UnsubscribeActivity;
import com.landanex.user.provider.PersonalProvider;
import com.landanex.user.fragment.AvatarNicknameFragment;
import com.landanex.user.viewmodel.request.MyProfileViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The "Me" tab and the account screens behind it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Started in setUp and stopped in tearDown; the offline cancellation test also stops it early
     * to make a request fail.
     */
    private BackendServer backend;
    /**
     * Every controller built in a test, whether by open() or directly; tearDown ends them in
     * opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        UserTestSupport.setUpDownloader();
        backend = BackendServer.start();
        // Set only after the server is started, since its url is known from then on; tearDown
        // clears it again.
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        // A dialog a test left open (log-out tip, withdraw confirmation, avatar choice) is
        // dismissed before its activity is destroyed; getLatestDialog gives null when none was
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Runs even after a failed test, for every activity built up to the failure.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Builds the activity with an empty intent through Robolectric's full setup (create, start,
     * post-create, resume, visible) and records the controller so tearDown can destroy it.
     */
    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent()).setup();
        opened.add(c);
        return c.get();
    }

    /** Taps a view guarded by the app's no-repeat click, which keeps its last time process-wide. */
    private static void tap(View view) throws Exception {
        // lastClickTime is a static of the file-level class ViewExtKt; reset to 0, the next click
        // counts as far from the last one, so repeated taps within a test or across tests in one
        // JVM are not swallowed.
        java.lang.reflect.Field f = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        view.performClick();
        // Runs whatever the click posted to the main looper (dialogs, starts, requests' follow-up)
        // before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meTab_showsTheNickname_andItsSettingsRowOpensSettings() throws Exception {
        // The nickname expected below ends in 0201, the last four digits of this number.
        signInApp(backend, "13900000201");
        AppCompatActivity host = open(AppCompatActivity.class);
        // The Me fragment comes from the module's provider and is hosted in a bare
        // AppCompatActivity; commitNow attaches it at once so requireView works right after.
        Fragment me = new PersonalProvider().getPersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // Lets the work the fragment posted while loading the profile run before its text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("用户0201", ((TextView) me.requireView().findViewById(R.id.tvPhoneNuber)).getText().toString());
        tap(me.requireView().findViewById(R.id.rlSetting));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutConfirmed_clearsTheStoredLogin() throws Exception {
        signInApp(backend, "13900000202");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings.findViewById(R.id.tv_log_out));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        // tv_right of the tip is taken as the confirm button; the stored login must be gone
        // afterwards.
        tap(tip.findViewById(R.id.tv_right));

        // Both values are expected as empty strings after log-out, not null.
        assertEquals("", AuthInfoUtils.get().getAccessToken());
        assertEquals("", UserInfoUtils.get().getPhonenNmber());
    }

    @Test
    public void cancellingTheAccount_deletesItAtTheServer_andSignsOut() throws Exception {
        String phone = "13900000203";
        signInApp(backend, phone);
        UnsubscribeActivity notice = open(UnsubscribeActivity.class);
        // btnNext only leads on to ConfirmLogoutActivity; that page is then opened directly rather
        // than from the recorded intent.
        tap(notice.findViewById(R.id.btnNext));
        assertEquals(ConfirmLogoutActivity.class.getName(),
                shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

        ConfirmLogoutActivity confirm = open(ConfirmLogoutActivity.class);
        tap(confirm.findViewById(R.id.btnContinue));
        // The deletion runs on a network thread; the token turning empty marks that it finished,
        // and only then is the account expected to be gone from the backend.
        waitFor(() -> AuthInfoUtils.get().getAccessToken().isEmpty());

        assertNull(backend.accounts.find(phone));
    }

    @Test
    public void cancellingTheAccountOffline_keepsTheDeviceReminder() throws Exception {
        signInApp(backend, "13900000215");
        String reminder = "{\"localEventId\":\"7\",\"cloudEventId\":\"1\",\"content\":\"该使用按摩仪放松一下了\",\"remindTime\":\"08:30\"}";
        // A reminder stored before the failed cancellation, to check that the failure leaves it in
        // place.
        com.landanex.business.utils.DeviceUseRemindUtil.INSTANCE.setLocalDeviceUsrRemind(reminder);
        ConfirmLogoutActivity confirm = open(ConfirmLogoutActivity.class);
        // With the server stopped the cancellation request fails.
        backend.stop();
        // Cleared so that only a toast shown by this tap ends the wait below.
        org.robolectric.shadows.ShadowToast.reset();
        tap(confirm.findViewById(R.id.btnContinue));
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);

        assertEquals(reminder, com.landanex.business.utils.DeviceUseRemindUtil.INSTANCE.getLocalDeviceUsrRemind());
        // The login also survives the failed request.
        assertTrue(!AuthInfoUtils.get().getAccessToken().isEmpty());
    }

    @Test
    public void newNickname_isSavedAtTheServer_andStored() throws Exception {
        // login[0] is the access token, used below to read the profile back from the server.
        String[] login = signInApp(backend, "13900000204");
        ModifyUserInfoActivity edit = open(ModifyUserInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText("小明");
        tap(edit.findViewById(R.id.tvRight));
        // The stored nickname changes once the save has come back; the server's copy and the
        // finished page are checked after.
        waitFor(() -> "小明".equals(UserInfoUtils.get().getNickName()));

        assertEquals("小明", call(backend, "GET", "center/user/basic", login[0], null)
                .getAsJsonObject("data").get("nickName").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void withdrawingConsent_forgetsTheLogin_andOpensTheOneKeyLogin() throws Exception {
        signInApp(backend, "13900000205");
        // Called in the tests whose screens reach other pages through the router (the one-key
        // login here, the community fragment later).
        UserTestSupport.routerOnThisPhone();
        AppDeauthorizationActivity page = open(AppDeauthorizationActivity.class);
        tap(page.findViewById(R.id.tv_about_info_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        tap(confirm.findViewById(R.id.tv_right));

        assertEquals("", AuthInfoUtils.get().getAccessToken());
        assertEquals("", UserInfoUtils.get().getPhonenNmber());
        // Waited for and read through the application's shadow, as the login page is started
        // through the router, not during the tap.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userInfoDeleteRow_showsTheUserInfoTip() throws Exception {
        signInApp(backend, "13900000216");
        AppDeauthorizationActivity page = open(AppDeauthorizationActivity.class);
        // Only the tip's text is checked; the dialog is left for tearDown to dismiss.
        tap(page.findViewById(R.id.tv_user_info_delete));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertEquals(page.getString(R.string.check_user_delete_tip),
                ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aboutUsAgreementLink_recordsTheCheckAtTheServer_andOpensTheTerms() throws Exception {
        String phone = "13900000206";
        signInApp(backend, phone);
        AboutusActivity about = open(AboutusActivity.class);
        tap(about.findViewById(R.id.rlUserAgreement));

        // The web page is started during the tap, while the record of the check reaches the
        // backend later, hence the wait for "privacyEvent1".
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        waitFor(() -> backend.accounts.find(phone).settings.containsKey("privacyEvent1"));
    }

    @Test
    public void personalisedMusicSwitchedOff_staysOffWhenTheScreenOpensAgain() throws Exception {
        // No sign-in: this switch lives only in the app's local cache, and it starts checked.
        PersonalizedRecommendationsActivity first = open(PersonalizedRecommendationsActivity.class);
        ToggleButton toggle = first.findViewById(R.id.tbSleepPlanMusicGuess);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // Only the substring "false" is checked, not the stored value's exact form.
        assertTrue(CacheUtil.INSTANCE.getPersonalizedRecommendationsSwitch().contains("false"));

        // A second instance must read the stored value back and show the switch off.
        PersonalizedRecommendationsActivity again = open(PersonalizedRecommendationsActivity.class);
        assertEquals(false, ((ToggleButton) again.findViewById(R.id.tbSleepPlanMusicGuess)).isChecked());
    }

    @Test
    public void communityPage_holdsTheTeachingPartsCommunity_withItsQuestions() throws Exception {
        signInApp(backend, "13900000207");
        UserTestSupport.routerOnThisPhone();
        CommunityActivity page = open(CommunityActivity.class);
        Fragment community = page.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertNotNull(community);
        // Checked by class name, since the fragment belongs to the teaching module.
        assertEquals("com.landanex.teaching.fragment.CommunityFragment", community.getClass().getName());
        assertEquals("社区", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // Passes once the backend's question list is non-empty and the fragment's tvHealth tab is
        // selected.
        waitFor(() -> !backend.teaching.questions.isEmpty() && community.requireView().findViewById(R.id.tvHealth).isSelected());
    }

    @Test
    public void healthProfilePage_carriesTheLogin_andItsUpdateIsAnnouncedToTheApp() throws Exception {
        String[] login = signInApp(backend, "13900000208");
        String url = backend.url() + "h5/bridge.html";
        ActivityController<PersonalProfileActivity> c = Robolectric.buildActivity(PersonalProfileActivity.class,
                new Intent().putExtra("h5Url", url)).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        // The login must be in the page's cookie as "authorization=bearer" directly followed by
        // the token, with no space between.
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(url).contains("authorization=bearer" + login[0]));

        List<Boolean> updates = new ArrayList<>();
        // Held in a variable so the same observer can be removed after the call; observeForever
        // would keep it otherwise.
        androidx.lifecycle.Observer<Boolean> listener = updates::add;
        LiveEventBus.get("updateUserProfile", Boolean.class).observeForever(listener);
        // The bridge the page registers under the name "android", called here as the web page's
        // script would.
        InJavaScript page = (InJavaScript) shadowOf((android.webkit.WebView) c.get().getWebView().getView())
                .getJavascriptInterface("android");
        page.updateUserProfile();
        shadowOf(Looper.getMainLooper()).idle();
        LiveEventBus.get("updateUserProfile", Boolean.class).removeObserver(listener);

        // Exactly one event, carrying false, is expected from one bridge call.
        assertEquals(java.util.Collections.singletonList(false), updates);
    }

    @Test
    public void pickedAvatar_isStoredAndBecomesTheProfilePicture() throws Exception {
        String phone = "13900000209";
        signInApp(backend, phone);
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        // A small file named like the crop result, written to the app's cache directory.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar-crop.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia cropped = new LocalMedia();
        // Only the cut path is set on the picked item.
        cropped.setCutPath(photo.getAbsolutePath());
        // the OBS client is made once per process, for the stand-in of the test that used it first
        com.obs.services.ObsClient before = com.landanex.business.utils.HuaweiObsUtils.INSTANCE.getObsClient();
        // Replaced by a client aimed at the test backend with the app's own keys; the url's
        // trailing slash is stripped first.
        com.landanex.business.utils.HuaweiObsUtils.INSTANCE.setObsClient(new com.obs.services.ObsClient(
                com.landanex.business.utils.HuaweiObsUtils.INSTANCE.getAk(), com.landanex.business.utils.HuaweiObsUtils.INSTANCE.getSk(),
                backend.url().replaceAll("/$", "")));
        try {
            // The picker's result listener is called directly, as if cropping returned this one
            // file.
            info.getOnResultCallbackListener().onResult(new ArrayList<>(java.util.Collections.singletonList(cropped)));
            waitFor(() -> !backend.accounts.find(phone).avatarUrl.isEmpty());
        } finally {
            // Restored in finally so later tests get the earlier client back even when the wait
            // fails.
            com.landanex.business.utils.HuaweiObsUtils.INSTANCE.setObsClient(before);
        }

        String stored = backend.accounts.find(phone).avatarUrl;
        // Decoded first, then matched on its end: for 13900000209 the url must end in
        // "android/13900000209/avatar-crop.jpg"; the raw url is the failure message.
        assertTrue(stored, java.net.URLDecoder.decode(stored, "UTF-8").endsWith("android/" + phone + "/avatar-crop.jpg"));
        // The same url must also end up as the avatar the app stores.
        waitFor(() -> stored.equals(UserInfoUtils.get().getAvatarUrl()));
    }

    @Test
    public void avatarFromTheAlbum_withoutThePicturePermission_leavesThePageOpenWithItsPermissionPanelHidden() throws Exception {
        signInApp(backend, "13900000214");
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        // rlHead opens a choice dialog whose second item, index 1, is the album.
        tap(info.findViewById(R.id.rlHead));
        Dialog choice = ShadowDialog.getLatestDialog();
        android.widget.LinearLayout items = choice.findViewById(R.id.ll_items);
        assertEquals("从相册选择", ((TextView) items.getChildAt(1)).getText().toString());
        // No picture permission was granted in this test, so the album path meets a denied
        // permission.
        items.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!info.isFinishing());
        // The page stays open and its flPermission panel is GONE.
        assertEquals(View.GONE, info.findViewById(R.id.flPermission).getVisibility());
    }

    @Test
    public void healthInfo_isSavedOnlyWhenComplete_thenAtTheServer() throws Exception {
        String phone = "13900000210";
        signInApp(backend, phone);
        CompletePersonalHealthInfoActivity form = open(CompletePersonalHealthInfoActivity.class);
        ((android.widget.RadioGroup) form.findViewById(R.id.rgSex)).check(R.id.rbFemale);
        ((EditText) form.findViewById(R.id.etBirth)).setText("1990-05-01");
        ((EditText) form.findViewById(R.id.etHeight)).setText("165");
        tap(form.findViewById(R.id.btnSave));
        // The form lacks a weight, so nothing starts that could be waited for; a fixed 300 ms plus
        // an idle gives any request time, and a height still at 0.0 shows nothing was saved.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.0, ((Number) backend.accounts.find(phone).profile.get("height")).doubleValue(), 0);

        ((EditText) form.findViewById(R.id.etWeight)).setText("52");
        // With the weight added the form is complete; the page finishes once the save is done.
        tap(form.findViewById(R.id.btnSave));
        waitFor(form::isFinishing);
        assertEquals(52.0, ((Number) backend.accounts.find(phone).profile.get("weight")).doubleValue(), 0);
        assertEquals("1990-05-01", backend.accounts.find(phone).profile.get("birth"));
        // The female radio button is stored as sex 2.
        assertEquals(2, ((Number) backend.accounts.find(phone).profile.get("sex")).intValue());
        // the watch pages take the profile as complete only with an age
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990, UserInfoUtils.get().getAge());
    }

    /**
     * Measured with UNSPECIFIED specs and laid out in a 1080×1920 box on each call, so rows bound
     * since the last call can be found; waitFor calls it on every poll.
     */
    private static androidx.recyclerview.widget.RecyclerView rows(Activity a) {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void firstRunSurveys_storeTheLifeStageAndTheIssues_thenOfferThePlans() throws Exception {
        String phone = "13900000211";
        signInApp(backend, phone);
        FemaleProfileActivity stage = open(FemaleProfileActivity.class);
        // Five life stages; picking position 1 must store a femaleStage containing "2" and move on
        // to the issue survey.
        waitFor(() -> rows(stage).getAdapter().getItemCount() == 5);
        rows(stage).findViewHolderForAdapterPosition(1).itemView.performClick();
        tap(stage.findViewById(R.id.btConfirm));
        waitFor(() -> shadowOf(stage).peekNextStartedActivity() != null);
        assertEquals(HealthIssueProfileActivity.class.getName(),
                shadowOf(stage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(String.valueOf(backend.accounts.find(phone).settings.get("femaleStage")).contains("2"));

        HealthIssueProfileActivity issues = open(HealthIssueProfileActivity.class);
        waitFor(() -> rows(issues).getAdapter().getItemCount() == 5);
        // Positions 0 and 2 are picked and must be stored as ["1","3"], one above each position.
        rows(issues).findViewHolderForAdapterPosition(0).itemView.performClick();
        rows(issues).findViewHolderForAdapterPosition(2).itemView.performClick();
        tap(issues.findViewById(R.id.btConfirm));
        waitFor(() -> shadowOf(issues).peekNextStartedActivity() != null);
        assertEquals(StartHealthLifeActivity.class.getName(),
                shadowOf(issues).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[\"1\",\"3\"]", String.valueOf(backend.accounts.find(phone).settings.get("healthQuestion")));

        StartHealthLifeActivity plans = open(StartHealthLifeActivity.class);
        // The plan page ends the flow, listing two plans.
        waitFor(() -> rows(plans).getAdapter().getItemCount() == 2);
    }

    @Test
    public void healthIssueOptions_keepTheirOwnSelection_whenRowsAreReusedOnScrolling() throws Exception {
        signInApp(backend, "13900000217");
        // The issue list route is replaced with sixty options, ids "1" to "60", so the list has to
        // scroll and rows get reused.
        backend.route("GET", "service/health/question/list", r -> {
            List<Object> data = new ArrayList<>();
            for (int i = 1; i <= 60; i++) data.add(new java.util.HashMap<>(java.util.Map.of("id", String.valueOf(i), "name", "困扰" + i)));
            return new java.util.HashMap<>(java.util.Map.of("data", data));
        });
        HealthIssueProfileActivity issues = open(HealthIssueProfileActivity.class);
        waitFor(() -> rows(issues).getAdapter().getItemCount() == 60);
        androidx.recyclerview.widget.RecyclerView list = rows(issues);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Only the option at position 0 is selected.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isSelected());

        // scrolling to the end, the rows that went off the top come back showing later options
        while (list.canScrollVertically(1)) {
            // After each 200 px step every attached row is checked: only the one at position 0 may
            // show as selected, and the message names the option shown, position plus one.
            list.scrollBy(0, 200);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int at = list.getChildAdapterPosition(row);
                assertTrue("困扰" + (at + 1) + " shows as selected", at == 0 || !row.isSelected());
            }
        }
    }

    @Test
    public void permissionRows_showWhatIsGranted_andAGrantedRowOpensTheAppsSystemSettings() throws Exception {
        // Only CAMERA is granted, so the camera and calendar rows must show different texts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        PermissionManageActivity page = open(PermissionManageActivity.class);
        TextView camera = page.findViewById(R.id.tv_camera_permissions_open);
        TextView calendar = page.findViewById(R.id.tv_calendar_permissions_open);
        assertEquals(page.getString(R.string.opened_permissions), camera.getText().toString());
        assertEquals(page.getString(R.string.go_open_permissions), calendar.getText().toString());

        // Tapping the granted camera row opens the system details page for this app, its package
        // in the data uri.
        tap(camera);
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
    }

    @Test
    public void onboardingNickname_isSavedAtTheServer_andTheHostMovesOn() throws Exception {
        String[] login = signInApp(backend, "13900000212");
        AppCompatActivity host = open(AppCompatActivity.class);
        AvatarNicknameFragment step = new AvatarNicknameFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        // Obtained with the host as owner; the wait below relies on the step posting to this same
        // instance.
        MyProfileViewModel flow = new androidx.lifecycle.ViewModelProvider(host).get(MyProfileViewModel.class);
        ((EditText) step.requireView().findViewById(R.id.etNickname)).setText("阿花");
        // Called directly instead of through a tap on a button.
        step.updateNickname();
        // true on the jump-next live data is the host's signal to move on; the server's nickname
        // is checked after.
        waitFor(() -> Boolean.TRUE.equals(flow.getJumpNextPageLiveData().getValue()));

        assertEquals("阿花", call(backend, "GET", "center/user/basic", login[0], null)
                .getAsJsonObject("data").get("nickName").getAsString());
    }

    @Test
    public void healthCoinPage_showsTheNoticeSwitch_andSendsTheUsersChange() throws Exception {
        String phone = "13900000213";
        signInApp(backend, phone);
        // The h5Url points at a page served by the test backend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.landanex.user.activity.HealthGoldCoinActivity.class)
                .putExtra("h5Url", backend.url() + "h5/healthGoldCoin");
        ActivityController<com.landanex.user.activity.HealthGoldCoinActivity> c = Robolectric.buildActivity(
                com.landanex.user.activity.HealthGoldCoinActivity.class, intent).setup();
        opened.add(c);
        android.webkit.WebView web = (android.webkit.WebView) c.get().getWebView().getView();
        org.robolectric.shadows.ShadowWebView page = shadowOf(web);
        // the page has loaded, as the phone's web view reports it
        page.getWebChromeClient().onProgressChanged(web, 100);
        // The app pushes the current reminder state to the page once loading reports 100; the
        // exact call is checked next, with notify true.
        waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("checkInReminder"));
        assertEquals("javascript:appToH5({\"functionCode\":\"checkInReminder\",\"data\":{\"notify\":true}})",
                page.getLastEvaluatedJavascript());

        ((InJavaScript) page.getJavascriptInterface("android")).checkInReminder(false);
        // The change must reach the backend as coinNotify false.
        waitFor(() -> Boolean.FALSE.equals(backend.accounts.find(phone).settings.get("coinNotify")));
        // The app then pushes the new state back to the page, now with notify false.
        waitFor(() -> page.getLastEvaluatedJavascript().contains("\"notify\":false"));
    }
}
