/*
 * Robolectric tests of the My Q&A screens and the message centre. The first sets up one answered
 * question and walks through it as the asker (my questions, the reply list with a failed and then
 * a successful play, the reply message) and as the answerer (my answers with points, the point
 * record, the system notice). The second puts eleven answered questions behind one asker and
 * checks that a failed second page of messages leaves the first ten rows and is fetched on the
 * next pull. The rows helpers wait until a list holds an exact count and lay it out, so text() can
 * read rows through their view holders.
 */
package com.talmelia.app.questions;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.modules.audio.MediaRecorderHelper;
import com.talmelia.app.ui.activity.IntegralRecordActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.MessageCenterActivity;
import com.talmelia.app.ui.activity.MyQaActivity;
import com.talmelia.app.ui.activity.QuestionDetailActivity;
import com.talmelia.app.ui.fragment.MyReplyFragment;
import com.valrato.netlib.business.bean.SubmitAnswerReqBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;

import java.util.List;
import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.click;
import static com.talmelia.app.AppDriver.next;
import static com.talmelia.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

/** J30 my questions, J31 their replies, J32 the message centre (paged), J36 my answers and points. */
@RunWith(RobolectricTestRunner.class)
public class MyQaTest {
    @Test
    public void findsMyQuestionsRepliesMessagesAnswersAndPoints() throws Exception {
        Qa.becomeAnswerer("13800000301");
        Qa.ask("13800000302", "Is he the one?");
        Qa.answer("13800000301", "Is he the one?");

        AppDriver.login("13800000302");
        MyQaActivity qa = openMyQa();
        // Tab 0 lists the asker's questions.
        RecyclerView mine = rows(qa, 0, 1);
        assertEquals("Is he the one?", text(mine, 0, R.id.tv_my_q_desc));
        Qa.clickRow(mine, 0, 0);
        next(qa, QuestionDetailActivity.class);
        // Tab 1 lists the replies to them.
        final RecyclerView replies = rows(qa, 1, 1);
        // the first tap: the clip can't be fetched, and the player reports the error before it starts
        String clip = ((MyReplyFragment.QuickAdapter) replies.getAdapter()).getData().get(0).audio_url;
        // Keeps the shadow of the player the app creates, so the test can fire its error listener.
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player[0] = shadow;
            }
        });
        // Makes setting this clip as the data source throw IOException in the shadow player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(clip), new IOException("offline"));
        Qa.clickRow(replies, 0, R.id.iv_reply_guide);
        // Joins the helper's playback thread, read by reflection, so the player has been created
        // and set up before its error is fired.
        ReflectionHelpers.<Thread>getField(MediaRecorderHelper.getInstance(qa), "mThread").join();
        // An unknown error with an I/O extra, which the app has to answer with the Play error
        // toast.
        player[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals("Play error", AppDriver.toast());
        // Clears every registered shadow-player exception, so the next tap can play the clip.
        ReflectionHelpers.<Map<?, ?>>getStaticField(ShadowMediaPlayer.class, "exceptions").clear(); // online again
        Qa.clickRow(replies, 0, R.id.iv_reply_guide);
        waitFor("played and marked read", new Callable<Boolean>() {
            public Boolean call() {
                return replies.findViewHolderForAdapterPosition(0).itemView
                        .findViewById(R.id.tv_reply_unread).getVisibility() == View.INVISIBLE;
            }
        });
        replies.getAdapter().notifyItemChanged(0); // the row is bound again, as after a scroll
        Qa.layOut(replies);
        // The marker has to stay hidden after the row is bound again.
        assertEquals(View.INVISIBLE, replies.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_reply_unread).getVisibility());
        MessageCenterActivity messages = AppDriver.launch(MessageCenterActivity.class);
        // The reply to the question is the only row in the asker's message centre.
        RecyclerView reply = rows(messages.findViewById(R.id.recyclerView), 1);
        assertEquals("Is he the one?", text(reply, 0, R.id.tv_reply_q_desc));

        // Switches to the answerer's account; openMyQa launches a fresh main screen for them.
        AppDriver.login("13800000301");
        qa = openMyQa();
        RecyclerView answers = rows(qa, 2, 2);  // header and one answer
        // The header row shows the answerer's points, 5.0 after one answer.
        assertEquals("5.0", text(answers, 0, R.id.tv_my_answer_integral));
        assertEquals("Is he the one?", text(answers, 1, R.id.tv_my_q_desc));
        Qa.clickRow(answers, 0, R.id.tv_my_answer_integral_record);
        IntegralRecordActivity points = next(qa, IntegralRecordActivity.class);
        RecyclerView record = rows(points.findViewById(R.id.recyclerView), 1);
        // The point record holds the single +5.0 entry.
        assertEquals("+ 5.0", text(record, 0, R.id.tv_integral_coin));
        messages = AppDriver.launch(MessageCenterActivity.class);
        RecyclerView notice = rows(messages.findViewById(R.id.recyclerView), 1);
        // The notice comes from applying in Qa.becomeAnswerer.
        assertEquals("You are now an answerer", text(notice, 0, R.id.tv_sys_content));
    }

    @Test
    public void asksAgainForAMessagePageThatFailed() throws Exception {
        int answerer = Qa.becomeAnswerer("13800000303");
        // Eleven questions at 15 coins each: 165.
        Qa.loginWithCoins("13800000304", 11 * 15);
        List<String> qids = AppDriver.askThroughApi(11, answerer);  // set up through the API: eleven replies for the asker
        AppDriver.login("13800000303");
        // Each question is answered through the API as the answerer, with an audio URL built from
        // its id and a 75 s length; every call has to return code 200.
        for (String qid : qids) {
            SubmitAnswerReqBean answer = new SubmitAnswerReqBean();
            answer.qid = qid;
            answer.audio_url = "http://audio.example/" + qid;
            answer.audio_time = 75;
            assertEquals(200, RetrofitUtil.INSTANCE.getService().submitAnswer(answer).blockingFirst().code);
        }
        AppDriver.login("13800000304");
        MessageCenterActivity messages = AppDriver.launch(MessageCenterActivity.class);
        // The first page shows ten of the eleven messages.
        RecyclerView list = rows(messages.findViewById(R.id.recyclerView), 10);
        SmartRefreshLayout pull = messages.findViewById(R.id.refreshLayout);
        // Only the next message-list request fails, which is the request for the second page.
        AppDriver.backend().failNext("/api/question/get_message_list");
        pull.autoLoadMore();
        waitFor("the failed page shown", new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(AppDriver.toast()).contains("503");
            }
        });
        // The failure has to leave the first page in place.
        assertEquals(10, list.getAdapter().getItemCount());
        // A second pull asks for the same page again and brings the eleventh row.
        pull.autoLoadMore();
        rows(list, 11);
    }

    /**
     * Opens My Q&A from the Mine tab of a newly launched main screen, as whoever is logged in.
     */
    private static MyQaActivity openMyQa() {
        MainActivity main = AppDriver.launch(MainActivity.class);
        click(main, R.id.rb_mine);
        click(main, R.id.rl_mine_qa);
        return next(main, MyQaActivity.class);
    }

    /** The list of tab `page`, once it holds `count` rows. */
    private static RecyclerView rows(MyQaActivity qa, int page, int count) {
        // The page's fragment comes from the pager's adapter and has to have a view already for
        // its list to be found.
        ViewPager pager = qa.findViewById(R.id.viewpager);
        return rows(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page)
                .getView().findViewById(R.id.recyclerView), count);
    }

    /**
     * Waits for an exact count, so more rows than expected never satisfies the wait.
     */
    private static RecyclerView rows(View view, final int count) {
        final RecyclerView list = (RecyclerView) view;
        waitFor(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        // Laying out gives each row a view holder, which text() reads.
        Qa.layOut(list);
        return list;
    }

    /**
     * Reads a TextView in the row at an adapter position; the list has to be laid out first, as
     * rows() does.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }
}
