package com.landanex.teaching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.landanex.teaching.activity.CommunityQaActivity;
import com.landanex.teaching.provider.CommunityProvide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        if (host != null) host.pause().stop().destroy();
        t.stop();
    }

    @Test
    public void listsQuestionsByCategoryAndTabAndOpensOne() {
        Map<String, Object> health = t.backend.teaching.questions.get(0);
        t.backend.teaching.addQuestion(2, "按摩仪怎么充电？", 0);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = host.get();
        Fragment page = new CommunityProvide().getCommunityFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.requireView();

        // 大家都在问, health category: the health question only.
        TeachingTestSupport.await(() -> titles(root).equals(List.of("肩颈酸痛每天按摩多久合适？")), "the health questions");
        assertEquals(true, root.findViewById(R.id.tvHealth).isSelected());
        // The product category lists the product question.
        root.findViewById(R.id.tvProduct).performClick();
        TeachingTestSupport.await(() -> titles(root).equals(List.of("按摩仪怎么充电？")), "the product questions");

        // Tapping a row opens the question's page with its id.
        RecyclerView list = visibleList(root);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityQaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((Number) t.backend.teaching.questions.get(0).get("pkId")).intValue(), next.getIntExtra("id", -1));

        // 等我来答 lists the unanswered health questions; 我的问答 hides the category row.
        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TeachingTestSupport.await(() -> titles(root).equals(List.of((String) health.get("question"))), "the questions waiting for an answer");
        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(2).select();
        TeachingTestSupport.pass(50);
        assertEquals(View.GONE, root.findViewById(R.id.llProductType).getVisibility());
    }

    @Test
    public void anAskedQuestionShowsInTheListOfTheTabsCategory() throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = host.get();
        Fragment page = new CommunityProvide().getCommunityFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.requireView();
        TeachingTestSupport.await(() -> !titles(root).isEmpty(), "the health questions");

        java.lang.reflect.Field guard = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        guard.setLong(null, 0L);
        root.findViewById(R.id.ivQuestion).performClick();
        TeachingTestSupport.pass(50);
        View dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.landanex.common.widget.dialog.SYDialog) dialog = ((com.landanex.common.widget.dialog.SYDialog) f).getDialog().getWindow().getDecorView();
        }
        ((android.widget.EditText) dialog.findViewById(R.id.et_content)).setText("颈椎病能按摩吗？");
        dialog.findViewById(R.id.bt_confirm).performClick();

        TeachingTestSupport.await(() -> titles(root).contains("颈椎病能按摩吗？"), "the asked question in the health list");
        assertEquals(1, t.backend.teaching.questions.get(0).get("categoryId"));
    }

    /** The titles in the page on screen, laid out as on a phone. */
    private static List<String> titles(View root) {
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
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
        androidx.viewpager2.widget.ViewPager2 pager = root.findViewById(R.id.viewPager2);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        if (holder == null) return null;
        List<View> found = new ArrayList<>();
        collect(holder.itemView, found);
        return found.isEmpty() ? null : (RecyclerView) found.get(0);
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof RecyclerView) {
            out.add(v);
            return;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
