/*
 * Submits feedback once logged out and once logged in. Blank content is refused with a toast and
 * the screen stays open. Real content closes the screen and thanks the user.
 */
package com.talmelia.app.account;

import com.talmelia.app.R;
import com.talmelia.app.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talmelia.app.AppDriver.*;
import static com.talmelia.app.account.Steps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void sendsFeedbackWithOrWithoutLogin() {
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        // Two spaces must count as empty, so the check sees the content trimmed.
        type(feedback, R.id.et_feedback_content, "  ");
        click(feedback, R.id.btn_feedback_submit);
        assertEquals("输入不能为空", toast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.et_feedback_content, "The daily card repeats too often");
        type(feedback, R.id.et_feedback_email, "reader@example.org");
        click(feedback, R.id.btn_feedback_submit);
        waitFinished(feedback);
        assertEquals("感谢你的反馈", toast());

        // The second round logs in with the backend's SMS code and sends no email.
        login("13600000005");
        feedback = launch(FeedbackActivity.class);
        type(feedback, R.id.et_feedback_content, "Please add a dark theme");
        click(feedback, R.id.btn_feedback_submit);
        waitFinished(feedback);
        assertEquals("感谢你的反馈", toast());
    }
}
