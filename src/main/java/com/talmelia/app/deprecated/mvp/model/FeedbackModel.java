/*
 * Sends feedback text and email through ApiHelper.feedback and adapts the raw JSON reply for the
 * presenter: a success becomes a FeedbackBean, and a failure message is passed through unchanged.
 */
package com.talmelia.app.deprecated.mvp.model;

import com.talmelia.app.base.RequestCallback;
import com.talmelia.app.deprecated.mvp.bean.FeedbackBean;
import com.talmelia.app.deprecated.mvp.contract.FeedbackContract;
import com.talmelia.app.deprecated.net.ApiHelper;
import com.valrato.toollib.android.helper.ObjectConverter;
import com.valrato.toollib.android.util.Log;

import org.json.JSONObject;

public class FeedbackModel implements FeedbackContract.Model {
    @Override
    public void feedbackReq(String text, String email, final RequestCallback<FeedbackBean, String> requestCallback) {
        ApiHelper.feedback(text, email, new RequestCallback<JSONObject, String>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The JSONObject is turned back into text because convert is called here with a
                // string and the target class.
                FeedbackBean feedbackBean = ObjectConverter.convert(data.toString(), FeedbackBean.class);
                Log.I("feedback onSuccess");
                requestCallback.onSuccess(feedbackBean);
            }

            @Override
            public void onFailure(String error) {
                requestCallback.onFailure(error);
            }
        });
    }
}
