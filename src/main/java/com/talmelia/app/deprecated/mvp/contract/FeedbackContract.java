/*
 * Splits feedback submission into three roles: the Presenter starts it, the Model sends text and
 * email to the server, and FbView receives the resulting FeedbackBean.
 */
package com.talmelia.app.deprecated.mvp.contract;

import com.talmelia.app.base.BaseContract;
import com.talmelia.app.base.RequestCallback;
import com.talmelia.app.deprecated.mvp.bean.FeedbackBean;

@Deprecated
public interface FeedbackContract {

    interface Model {
        void  feedbackReq(String text,String email,RequestCallback<FeedbackBean, String> requestCallback);
    }

    interface  Presenter {
        void  feedback(String text,String email);
    }

    @Deprecated
    interface  FbView extends BaseContract.BaseView{
        void feedbackResp(FeedbackBean data);
    }
}
