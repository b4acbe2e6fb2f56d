package com.landanex.teaching;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanex.teaching.activity.CommunityQaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A community question: its page shows it with its answers, takes an answer and likes. */
@RunWith(RobolectricTestRunner.class)
public class CommunityQaTest {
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
        Map<String, Object> question = t.backend.teaching.questions.get(0);
        int id = (Integer) question.get("pkId");
        // The list pages open it with the question's id under "id".
        CommunityQaActivity page = Robolectric.buildActivity(CommunityQaActivity.class,
                new Intent(t.app, CommunityQaActivity.class).putExtra("id", id)).setup().get();
        RecyclerView answers = page.findViewById(R.id.rvAnswer);
        TeachingTestSupport.await(() -> "肩颈酸痛每天按摩多久合适？".equals(text(answers, R.id.tvTitle)), "the question");
        assertEquals("1", text(answers, R.id.tvBrowseNum));
        assertEquals(1, answers.getAdapter().getItemCount()); // the question header only

        // Answering: the sheet takes the text and sends it.
        page.findViewById(R.id.btnIWillAnswer).performClick();
        TeachingTestSupport.pass(50);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_content)).setText("每次15分钟，每天两次");
        sheet.findViewById(R.id.bt_confirm).performClick();
        TeachingTestSupport.await(() -> t.backend.teaching.answers.size() == 1, "the answer");
        TeachingTestSupport.await(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()), "the answer's toast");
        assertEquals("每次15分钟，每天两次", t.backend.teaching.answers.get(0).get("answer"));
        assertEquals(1, question.get("answerTotal"));

        // Pulled again, the answer is listed; liking it counts one like.
        CommunityQaActivity again = Robolectric.buildActivity(CommunityQaActivity.class,
                new Intent(t.app, CommunityQaActivity.class).putExtra("id", id)).setup().get();
        RecyclerView list = again.findViewById(R.id.rvAnswer);
        TeachingTestSupport.await(() -> list.getAdapter().getItemCount() == 2, "the answer listed");
        text(list, R.id.tvTitle);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("每次15分钟，每天两次", ((TextView) row.itemView.findViewById(R.id.tvContent)).getText().toString());
        row.itemView.findViewById(R.id.ivLike).performClick();
        TeachingTestSupport.await(() -> Integer.valueOf(1).equals(t.backend.teaching.answers.get(0).get("likeTotal")), "the like");
    }

    /** A text in the list's header (the question), laid out as on screen. */
    private static String text(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView v = list.findViewById(id);
        return v == null ? null : v.getText().toString();
    }
}
