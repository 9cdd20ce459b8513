/*
 * Holds the ResultCallback given to publishQuestion, typed for an AddQuestionBean on success or a
 * message on failure, until release clears it.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.AddQuestionBean;
import com.valrato.netlib.business.bean.AddQuestionReqBean;
import com.valrato.netlib.net.IPresenter;

public class QuestionResultPresenter extends IPresenter{
    private ResultCallback resultCallback;
    public QuestionResultPresenter(Context context) {
        super(context);
    }

    public void publishQuestion(AddQuestionReqBean reqBean, ResultCallback callback){
        resultCallback = callback;
    }

    public interface ResultCallback{
        public void onSuccess(AddQuestionBean bean);
        public void onFail(String message);
    }

    @Override
    public void release(){
        resultCallback = null;
    }
}
