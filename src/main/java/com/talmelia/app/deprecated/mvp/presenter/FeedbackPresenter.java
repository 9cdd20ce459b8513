/*
 * Drives one feedback submission for an attached FbView: it shows a loading state and asks
 * FeedbackModel to send the request. When the reply comes, it hands the result or the error text
 * to whichever view is attached at that time.
 */
package com.talmelia.app.deprecated.mvp.presenter;

import com.talmelia.app.base.BasePresenter;
import com.talmelia.app.base.RequestCallback;
import com.talmelia.app.deprecated.mvp.bean.FeedbackBean;
import com.talmelia.app.deprecated.mvp.contract.FeedbackContract;
import com.talmelia.app.deprecated.mvp.model.FeedbackModel;
import com.valrato.toollib.android.helper.ObjectConverter;
import com.valrato.toollib.android.util.Log;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FbView> implements FeedbackContract.Presenter {
    private FeedbackContract.Model model ;

    public FeedbackPresenter() {
        model = new FeedbackModel();
    }

    /**
     * 提交反馈
     * @param text  反馈内容
     * @param email 邮箱
     */
    @Override
    public void feedback(String text, String email) {
        final FeedbackContract.FbView view = getView();
        // Without an attached view nothing is sent and no loading indicator is shown.
        if(view==null)
            return;
        view.showLoading();
        model.feedbackReq(text, email, new RequestCallback<FeedbackBean, String>() {
            @Override
            public void onSuccess(FeedbackBean data) {
                // Re-reads the view instead of using the captured one; if it is gone by the time
                // of the reply, the result is dropped and loading is not dismissed.
                FeedbackContract.FbView view = getView();
                if(view==null)
                    return;
                view.feedbackResp(data);
                view.dismissLoading();
                Log.I("feedback onSuccess data= "+ObjectConverter.toJson(data));
            }

            @Override
            public void onFailure(String error) {
                FeedbackContract.FbView view = getView();
                if(view==null)
                    return;
                // Loading is hidden before the error text is shown, the reverse of the success
                // order.
                view.dismissLoading();
                view.showMessage(error);
            }
        });
    }

    @Override
    public void clearView() {

    }
}
