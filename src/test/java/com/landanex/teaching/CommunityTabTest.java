/*
 * Hosts the community fragment from CommunityProvide in a bare AppCompatActivity and checks,
 * against TeachingTestSupport's server, what each category and tab lists. It also checks that
 * paging the waiting list fetches every question, that an asked question lands in the current
 * category, and that picked pictures are uploaded before their URLs are posted. titles,
 * visibleList and collect read the screen: they lay the fragment out at 1080 by 2000, take the
 * ViewPager2's current page and read the titles of the first RecyclerView in it. Replies arrive
 * off the main thread, so checks poll with TeachingTestSupport.await.
 */
package com.landanex.teaching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.Permission;
import com.landanex.business.utils.HuaweiObsUtils;
import com.landanex.common.widget.dialog.SYDialog;
import com.landanex.teaching.activity.CommunityQaActivity;
import com.landanex.teaching.provider.CommunityProvide;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.obs.services.ObsClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The community tab (the /teaching/Community provider's page): its lists by category and tab. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {
    private TeachingTestSupport t;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        t = new TeachingTestSupport();
    }

    @After
    public void tearDown() {
        // The host is torn down before the server stops, so the fragment's last requests still get
        // a reply.
        if (host != null) host.pause().stop().destroy();
        t.stop();
    }

    @Test
    public void listsQuestionsByCategoryAndTabAndOpensOne() throws Exception {
        // The seeded question, kept before addQuestion so its text can be compared later.
        Map<String, Object> health = t.backend.teaching.questions.get(0);
        // A category 2 question with a count of 0, the one the product category is expected to
        // list.
        t.backend.teaching.addQuestion(2, "按摩仪怎么充电？", 0);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = host.get();
        Fragment page = new CommunityProvide().getCommunityFragment();
        // commitNow creates the fragment's view at once, so requireView can follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.requireView();

        // 大家都在问, health category: the health question only.
        TeachingTestSupport.await(() -> titles(root).equals(List.of("肩颈酸痛每天按摩多久合适？")), "the health questions");
        // The health category is selected when the page opens.
        assertEquals(true, root.findViewById(R.id.tvHealth).isSelected());
        // The product category lists the product question (a tap the app's 0.5 s repeat guard takes:
        // the last tap of the test before may be that recent).
        Thread.sleep(500);
        root.findViewById(R.id.tvProduct).performClick();
        TeachingTestSupport.await(() -> titles(root).equals(List.of("按摩仪怎么充电？")), "the product questions");

        // Tapping a row opens the question's page with its id.
        RecyclerView list = visibleList(root);
        // Tapping the first row of the product list should start the question page with that row's
        // id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityQaActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row's id must equal the first entry of the server's question list, where the
        // product question is expected after addQuestion.
        assertEquals(((Number) t.backend.teaching.questions.get(0).get("pkId")).intValue(), next.getIntExtra("id", -1));

        // 等我来答 lists the unanswered health questions; 我的问答 hides the category row.
        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TeachingTestSupport.await(() -> titles(root).equals(List.of((String) health.get("question"))), "the questions waiting for an answer");
        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // A short pass lets the tab change hide the category row before it is checked.
        TeachingTestSupport.pass(50);
        assertEquals(View.GONE, root.findViewById(R.id.llProductType).getVisibility());
    }

    @Test
    public void loadingMoreOfTheWaitingQuestionsAddsTheNextPageOnce() throws Exception {
        // Eleven more category 1 questions, so the waiting list cannot be shown in full on its
        // first page.
        for (int i = 1; i <= 11; i++) t.backend.teaching.addQuestion(1, "按摩问题" + i, 0);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        com.landanex.teaching.fragment.CommunityFragment page =
                (com.landanex.teaching.fragment.CommunityFragment) new CommunityProvide().getCommunityFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ((TabLayout) page.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        com.landanex.teaching.fragment.WillAnswerFragment waiting = page.getMWillAnswerFragment();
        // Waits until the child adapter exists and holds the first page.
        TeachingTestSupport.await(() -> waiting.getMChildAdapter() != null && !waiting.getMChildAdapter().getData().isEmpty(), "the first page");
        int firstPage = waiting.getMChildAdapter().getData().size();

        // Asks for the next page directly, without scrolling the list to its end.
        waiting.loadMoreData();
        TeachingTestSupport.await(() -> waiting.getMChildAdapter().getData().size() != firstPage, "the next page");
        List<Integer> listed = new ArrayList<>();
        for (Object q : waiting.getMChildAdapter().getData()) listed.add(((com.landanex.teaching.bean.CommunityQuestionBean) q).getPkId());
        List<Integer> all = new ArrayList<>();
        for (Map<String, Object> q : t.backend.teaching.questions) all.add((Integer) q.get("pkId"));
        listed.sort(null);
        all.sort(null);
        // Both id lists are sorted and compared, so each server question must be listed exactly
        // once: a page fetched twice would add duplicate ids, and a missed page would drop some.
        assertEquals(all, listed);
    }

    @Test
    public void anAskedQuestionShowsInTheListOfTheTabsCategory() throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = host.get();
        Fragment page = new CommunityProvide().getCommunityFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.requireView();
        TeachingTestSupport.await(() -> !titles(root).isEmpty(), "the health questions");

        // Resets the app's click guard to 0, so this tap is taken however recently an earlier test
        // tapped.
        java.lang.reflect.Field guard = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        guard.setLong(null, 0L);
        root.findViewById(R.id.ivQuestion).performClick();
        TeachingTestSupport.pass(50);
        View dialog = null;
        // The question dialog is a SYDialog fragment, found among the host's fragments; the last
        // match wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.landanex.common.widget.dialog.SYDialog) dialog = ((com.landanex.common.widget.dialog.SYDialog) f).getDialog().getWindow().getDecorView();
        }
        ((android.widget.EditText) dialog.findViewById(R.id.et_content)).setText("颈椎病能按摩吗？");
        dialog.findViewById(R.id.bt_confirm).performClick();

        // The new question shows in the health list, the category selected when it was asked.
        TeachingTestSupport.await(() -> titles(root).contains("颈椎病能按摩吗？"), "the asked question in the health list");
        // The asked question is stored with the health category's id, 1.
        assertEquals(1, t.backend.teaching.questions.get(0).get("categoryId"));
    }

    @Test
    public void picturesPickedInTheQuestionDialogAreUploadedAndTheirUrlsPosted() throws Exception {
        // Storage permissions are granted up front, so tapping the pick button goes on without a
        // permission prompt.
        shadowOf(t.app).grantPermissions(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Fragment page = new CommunityProvide().getCommunityFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        java.lang.reflect.Field guard = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        guard.setLong(null, 0L);
        page.requireView().findViewById(R.id.ivQuestion).performClick();
        TeachingTestSupport.pass(600); // the picker takes no tap in its first 600 ms of uptime (DoubleUtils)
        // Index 1 is the dialog, added after the community page at index 0.
        View dialog = ((SYDialog) host.get().getSupportFragmentManager().getFragments().get(1)).getDialog().getWindow().getDecorView();
        // Opens the picker so its config holds the result listener the dialog set.
        dialog.findViewById(R.id.tv_pick).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[] {"IMG_1.jpg", "IMG_2.jpg"}) {
            File f = new File(t.app.getCacheDir(), name);
            Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
            LocalMedia media = LocalMedia.generateLocalMedia(f.getPath(), "image/jpeg");
            media.setRealPath(f.getPath());
            picked.add(media);
        }
        // Hands the dialog two picked images directly, each a cache file whose content is its own
        // name.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        ((EditText) dialog.findViewById(R.id.et_content)).setText("这两处红肿要紧吗？");
        ObsClient before = HuaweiObsUtils.INSTANCE.getObsClient(); // made once per process, for an earlier test's stand-in
        // The same keys with the local server as endpoint, its trailing slash removed, so uploads
        // reach the server under test.
        HuaweiObsUtils.INSTANCE.setObsClient(new ObsClient(HuaweiObsUtils.INSTANCE.getAk(), HuaweiObsUtils.INSTANCE.getSk(), t.backend.url().replaceAll("/$", "")));
        try {
            dialog.findViewById(R.id.bt_confirm).performClick();
            TeachingTestSupport.await(() -> !((List<?>) t.backend.teaching.questions.get(0).get("resourcesList")).isEmpty(), "the posted pictures");
        } finally {
            HuaweiObsUtils.INSTANCE.setObsClient(before);
        }

        // posted as pictures, in the order picked, each URL serving the uploaded file
        assertEquals("这两处红肿要紧吗？", t.backend.teaching.questions.get(0).get("question"));
        List<?> posted = (List<?>) t.backend.teaching.questions.get(0).get("resourcesList");
        assertEquals(2, posted.size());
        for (int i = 1; i <= 2; i++) {
            Map<?, ?> r = (Map<?, ?>) posted.get(i - 1);
            // Compared as a double, as the server's parsed map holds the number, with 1 marking a
            // picture.
            assertEquals(1.0, r.get("type"));
            // Reading each URL returns the uploaded bytes, which equal the picked file's name, so
            // the order is checked as well.
            assertEquals("IMG_" + i + ".jpg", new String(new URL((String) r.get("url")).openStream().readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The titles in the page on screen, laid out as on a phone. */
    private static List<String> titles(View root) {
        // Only rows the list has laid out are read, and rows with neither title id are skipped; an
        // unbound page gives an empty list.
        List<String> out = new ArrayList<>();
        RecyclerView list = visibleList(root);
        if (list == null) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            if (title == null) title = row.findViewById(R.id.tvTitle);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    private static RecyclerView visibleList(View root) {
        // An exact 1080 by 2000 measure binds the pager's current page and its rows before they
        // are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
        androidx.viewpager2.widget.ViewPager2 pager = root.findViewById(R.id.viewPager2);
        // ViewPager2's only child is its internal RecyclerView, whose holder for the current item
        // is the visible page.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        // Null while the current page is not bound yet; titles then returns no titles.
        if (holder == null) return null;
        List<View> found = new ArrayList<>();
        collect(holder.itemView, found);
        // The first RecyclerView found depth-first in the page.
        return found.isEmpty() ? null : (RecyclerView) found.get(0);
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof RecyclerView) {
            out.add(v);
            // Stops at a RecyclerView without looking inside it, so a list nested in a row is
            // never chosen over its parent.
            return;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
