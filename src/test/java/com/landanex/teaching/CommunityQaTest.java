/*
 * Exercises the community question screens against the server held by TeachingTestSupport, whose
 * lists of question and answer maps are read directly to see what the app sent. Each test gets a
 * new support object in setUp and stops it in tearDown. The first test opens CommunityQaActivity
 * by id, answers through the bottom sheet, reopens the page and likes the listed answer. The
 * second stores an answer by raw HTTP, builds the beans the My Q&A list would pass and likes from
 * MyAnswerActivity. Server replies arrive asynchronously, so checks poll with
 * TeachingTestSupport.await.
 */
package com.landanex.teaching;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanex.teaching.activity.CommunityQaActivity;
import com.landanex.teaching.activity.MyAnswerActivity;
import com.landanex.teaching.bean.CommunityAnswerBean;
import com.landanex.teaching.bean.CommunityQuestionBean;
import com.landanex.teaching.bean.MyQaBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/** A community question: its page shows it with its answers, takes an answer and likes. */
@RunWith(RobolectricTestRunner.class)
public class CommunityQaTest {
    /**
     * Holds the server and app for one test; replaced in each setUp.
     */
    private TeachingTestSupport t;

    @Before
    public void setUp() throws Exception {
        t = new TeachingTestSupport();
    }

    @After
    public void tearDown() {
        t.stop();
    }

    @Test
    public void questionPageShowsTheQuestionTakesAnAnswerAndALike() {
        // The server's own map for the first question, so changes the server makes later, such as
        // its answer count, show through it.
        Map<String, Object> question = t.backend.teaching.questions.get(0);
        int id = (Integer) question.get("pkId");
        // The list pages open it with the question's id under "id".
        CommunityQaActivity page = Robolectric.buildActivity(CommunityQaActivity.class,
                new Intent(t.app, CommunityQaActivity.class).putExtra("id", id)).setup().get();
        RecyclerView answers = page.findViewById(R.id.rvAnswer);
        // Polls until the header row is bound with the question's text, which needs the detail
        // reply to have arrived.
        TeachingTestSupport.await(() -> "肩颈酸痛每天按摩多久合适？".equals(text(answers, R.id.tvTitle)), "the question");
        // The browse count expected after this single opening of the page.
        assertEquals("1", text(answers, R.id.tvBrowseNum));
        assertEquals(1, answers.getAdapter().getItemCount()); // the question header only

        // Answering: the sheet takes the text and sends it.
        page.findViewById(R.id.btnIWillAnswer).performClick();
        // Lets the answer sheet dialog come up before it is looked up as the latest dialog.
        TeachingTestSupport.pass(50);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_content)).setText("每次15分钟，每天两次");
        sheet.findViewById(R.id.bt_confirm).performClick();
        // Two waits: the server first stores the answer, then the page shows its success toast.
        TeachingTestSupport.await(() -> t.backend.teaching.answers.size() == 1, "the answer");
        TeachingTestSupport.await(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()), "the answer's toast");
        assertEquals("每次15分钟，每天两次", t.backend.teaching.answers.get(0).get("answer"));
        // The server counted the answer on the question's map itself.
        assertEquals(1, question.get("answerTotal"));

        // Pulled again, the answer is listed; liking it counts one like.
        CommunityQaActivity again = Robolectric.buildActivity(CommunityQaActivity.class,
                new Intent(t.app, CommunityQaActivity.class).putExtra("id", id)).setup().get();
        RecyclerView list = again.findViewById(R.id.rvAnswer);
        TeachingTestSupport.await(() -> list.getAdapter().getItemCount() == 2, "the answer listed");
        // Called only for its measure and layout, so the answer row is bound before its holder is
        // fetched.
        text(list, R.id.tvTitle);
        // Position 0 is the question header, so the first answer sits at position 1.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("每次15分钟，每天两次", ((TextView) row.itemView.findViewById(R.id.tvContent)).getText().toString());
        row.itemView.findViewById(R.id.ivLike).performClick();
        // The like reaches the server and raises the answer's like count from 0 to 1.
        TeachingTestSupport.await(() -> Integer.valueOf(1).equals(t.backend.teaching.answers.get(0).get("likeTotal")), "the like");
    }

    @Test
    public void myAnswerPageShowsTheQuestionWithMyAnswerAndTakesALike() throws Exception {
        Map<String, Object> q = t.backend.teaching.questions.get(0);
        // Stores an answer through the server's answer endpoint directly, so the test only needs
        // the page that shows it.
        HttpURLConnection post = (HttpURLConnection) new URL(t.backend.url() + "service/community/answer/add").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(("{\"questionId\":" + q.get("pkId") + ",\"answer\":\"热敷也有帮助\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        // The stored answer's map, whose pkId the bean uses so the like reaches this answer.
        Map<String, Object> a = t.backend.teaching.answers.get(0);
        // Only the question's id and text come from the server; the page is checked on that text
        // and the like on the answer id.
        CommunityQuestionBean question = new CommunityQuestionBean("", "", "刚刚", 1, 3, 1, 0, "", "", "",
                (Integer) q.get("pkId"), (String) q.get("question"), 0, new ArrayList<>(), 1, 0);
        CommunityAnswerBean answer = new CommunityAnswerBean((Integer) a.get("pkId"), question.getPkId(), "", "我",
                0, "热敷也有帮助", "刚刚", 0, false, new ArrayList<>());
        // My Q&A list opens it with the item under "entity".
        MyAnswerActivity page = Robolectric.buildActivity(MyAnswerActivity.class,
                new Intent(t.app, MyAnswerActivity.class).putExtra("entity", new MyQaBean(answer, question, false))).setup().get();
        RecyclerView list = page.findViewById(R.id.rvAnswer);
        android.view.View content = (android.view.View) list.getParent();   // below the toolbar
        assertEquals("肩颈酸痛每天按摩多久合适？", ((TextView) content.findViewById(R.id.tvTitle)).getText().toString());
        // The list needs a size before it binds any row; the question title sits outside this
        // list, so position 0 is the answer.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("热敷也有帮助", ((TextView) row.itemView.findViewById(R.id.tvContent)).getText().toString());
        row.itemView.findViewById(R.id.ivLike).performClick();
        // Reads the same server map again, expecting the like count to go from 0 to 1.
        TeachingTestSupport.await(() -> Integer.valueOf(1).equals(a.get("likeTotal")), "the like");
    }

    /** A text in the list's header (the question), laid out as on screen. */
    private static String text(RecyclerView list, int id) {
        // Unspecified measure and a fixed 1080 by 2000 layout bind the visible rows. findViewById
        // then returns the first view with that id in depth order, which is the header, or null
        // while nothing is bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView v = list.findViewById(id);
        return v == null ? null : v.getText().toString();
    }
}
