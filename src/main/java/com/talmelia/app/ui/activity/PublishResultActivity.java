/*
 * Shows a tarot spread for a question and publishes it to the server for a fixed coin cost.
 * onCreate calls initData, which builds the request bean and hands its card list to CardViewHelper
 * for display. When no question text is passed, initData takes the card ids and orientations from
 * the launching intent; otherwise it draws them at random for the free spread. The request bean,
 * cidList and weiList are filled once in initData, and publishQuestion reuses the same bean after
 * overwriting its question with the edited text. A coin update event refreshes the balance text,
 * and a successful publish updates the balance, posts an event and closes the screen.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.constant.IosCardConstant;
import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.data.tarot.models.CardBean;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.manager.ResManager;
import com.talmelia.app.ui.helper.CardViewHelper;
import com.valrato.netlib.business.bean.AddQuestionReqBean;
import com.valrato.netlib.business.bean.model.CardListModel;
import com.valrato.netlib.business.presenter.QuestionResultPresenter;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PublishResultActivity extends BasePresenterActivity {
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;

    @BindView(R.id.fl_card_container)
    FrameLayout flCardContainer;

    @BindView(R.id.tv_q_recharge)
    TextView tvQRecharge;
    @BindView(R.id.tv_coin_consume)
    TextView tvCoinConsume;
    @BindView(R.id.tv_coin_all)
    TextView tvCoinAll;
    @BindView(R.id.et_q_question)
    EditText etQuestion;

    /**
     * Question text from the intent; whether it is empty decides both where the cards come from
     * and which spread code is used.
     */
    private String questionDesc;
    /**
     * Price of publishing, set to 15 in initData and used both for the displayed cost and for the
     * balance check.
     */
    private int consumeCoin;

    private CardViewHelper cardViewHelper;
    private QuestionResultPresenter resultPresenter;

    /**
     * Index into the choose_card_name string array, read only when a question text was passed in.
     */
    private int cardPosition = -1;
    private String cardCode;

    /**
     * Parallel lists: entry i of cidList is a card id and entry i of weiList is its orientation, 0
     * or 1, for the same position.
     */
    private List<Integer> cidList = new ArrayList<>();
    private List<Integer> weiList = new ArrayList<>();

    /**
     * Built in initData and sent by publishQuestion; after a failed publish it stays in place, so
     * the next tap resends the same cards.
     */
    private AddQuestionReqBean reqBean = new AddQuestionReqBean();

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_question_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.publish_question));

        initView();
        initData();

        resultPresenter = new QuestionResultPresenter(getThisActivity());
    }

    @Override
    protected void onUserEvent(UserEvent userEvent) {
        super.onUserEvent(userEvent);
        int eventId = userEvent.eventId;
        switch (eventId) {
            // The coin balance changed, so the remaining-coins text is refreshed from
            // CoinsManager.
            case EventIdConstant.EVENT_COIN_UPDATE:
                int coinCount = CoinsManager.getInstance(getThisActivity()).getCoinCount();
                tvCoinAll.setText(getResources().getString(R.string.rest_cat_coin, coinCount));
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing int extras fall back to 0, and missing string extras come back as null.
        cardPosition = intent.getIntExtra("QA_CARD_ARRAY_POSITION", 0);
        questionDesc = intent.getStringExtra("QA_QUESTION_DESC");
        String questionTitle = intent.getStringExtra("QA_QUESTION_TITLE");
        String code = intent.getStringExtra("QA_RESULT_CARD_CODE");
        int objUserId = intent.getIntExtra("QA_QUESTION_OBJECT_USERID", 0);

        // With no question text the spread code comes from the intent; with text the free spread
        // constant is used instead.
        if (TextUtils.isEmpty(questionDesc)) {
            cardCode = code;
        } else {
            cardCode = String.valueOf(IosCardConstant.TarotSpreadsType_Free_Start);
        }

        // Number of cards in the spread; every loop below and the size of the request's card array
        // depend on it.
        int itemCount = ResManager.getInstance(getThisActivity()).getItemCount(cardCode);
        if (TextUtils.isEmpty(questionDesc)) {
            // Only the first itemCount entries of each array are copied, so both arrays need at
            // least that many.
            int[] cids = intent.getIntArrayExtra("QA_CID_ARRAY");
            int[] weis = intent.getIntArrayExtra("QA_WEI_ARRAY");
            for (int i = 0; i < itemCount; i++) {
                cidList.add(cids[i]);
                weiList.add(weis[i]);
            }
        } else {
            // Each call appends one distinct card id and one orientation, so after the loop both
            // lists hold itemCount entries.
            for (int i = 0; i < itemCount; i++) {
                generateNumberWeiList();
            }
        }

        if (!TextUtils.isEmpty(questionDesc)) {
            // The title shown and sent then comes from the string array instead of the intent.
            questionTitle = getResources().getStringArray(R.array.choose_card_name)[cardPosition];
        }
        tvSecondTitle.setText(questionTitle);
        etQuestion.setText(questionDesc);

        consumeCoin = 15;
        tvCoinConsume.setText(getResources().getString(R.string.consume_cat_coin, consumeCoin));
        int coinCount = CoinsManager.getInstance(getThisActivity()).getCoinCount();
        tvCoinAll.setText(getResources().getString(R.string.rest_cat_coin, coinCount));

        List<CardBean> cardBeanList = DataUtils.getInstance(this).getAllCardBean().getLinks();
        // Filled out of order, because the spread layout decides which slot each drawn card lands
        // in.
        CardListModel cardListModelArr[] = new CardListModel[itemCount];
        SparseArray<Integer> resultArray = ResManager.getInstance(getThisActivity()).getArrayByCardCode(cardCode);
        for (int i = 0; i < itemCount; i++) {
            CardListModel cardListModel = new CardListModel();
            // The layout array gives each drawn card a 1-based slot; for example, a value of 3 for
            // card 0 stores it at index 2.
            cardListModelArr[resultArray.valueAt(i) - 1] = cardListModel;

            cardListModel.palaceRandom = weiList.get(i);
            cardListModel.cid = cidList.get(i);
            cardListModel.imgUrlStr = String.format("https://cdn.cardstore.example/cards/img-app/card_%d.jpg", cardListModel.cid);

            // The card id doubles as the index into the full card list; the random draw keeps ids
            // in the range 0 to 77.
            CardBean bean = cardBeanList.get(cardListModel.cid);
            cardListModel.back = bean.getBack();
            cardListModel.front = bean.getFront();
            // Orientation 0 uses the front text as keywords; any other value uses the back text.
            cardListModel.keywords = cardListModel.palaceRandom == 0 ? cardListModel.front : cardListModel.back;
            cardListModel.name = bean.getName();
        }

        reqBean.card_type = questionTitle;
        reqBean.card_code = cardCode;
        // Copied into a list in slot order, so the server and CardViewHelper both see the cards in
        // layout position order.
        reqBean.card_list = new ArrayList<>(Arrays.asList(cardListModelArr));
        reqBean.question = questionDesc;
        reqBean.take_coin = consumeCoin + "";
        reqBean.dir_user = objUserId;

        cardViewHelper = new CardViewHelper(getThisActivity(), cardCode);
        // The helper builds its views from the same list that is sent, so the displayed cards
        // match the published ones.
        cardViewHelper.initCardList(reqBean.card_list);
        flCardContainer.addView(cardViewHelper.mViewGroup);
    }

    private void initView() {
        tvQRecharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvQRecharge.getPaint().setAntiAlias(true);
    }

    private void generateNumberWeiList() {
        // Math.random() is below 1, so the product truncates to 0 through 77; for example, 0.5
        // gives 39.
        int cid = (int) (Math.random() * 78);
        // Redraws until the id is new, so a spread never holds the same card twice; this can only
        // finish while fewer than 78 ids are taken.
        while (cidList.contains(cid)) {
            cid = (int) (Math.random() * 78);
        }
        cidList.add(cid);
        // Orientation is 0 or 1 with roughly even odds, matched by index to the id just added.
        weiList.add((int) (Math.random() * 2));
    }

    @OnClick({R.id.tv_q_recharge, R.id.btn_q_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_q_recharge:
                ClassUtil.startActivitySlideInRight(getThisActivity(), RechargeActivity.class);
                break;
            case R.id.btn_q_publish:
                publishQuestion();
                break;
        }
    }

    private void publishQuestion() {
        // The edited text replaces the question from the intent, trimmed so that whitespace alone
        // counts as empty.
        reqBean.question = etQuestion.getText().toString().trim();
        if (TextUtils.isEmpty(reqBean.question)) {
            ToastUtils.show(getThisActivity(), R.string.input_null);
            return;
        }
        // Only the local balance is checked here; after a success the balance is set from the
        // server reply.
        if (!CoinsManager.getInstance(getThisActivity()).hasEnoughCoin(consumeCoin)) {
            ToastUtils.show(getThisActivity(), R.string.please_recharge_cat_coin);
            return;
        }

        reqBean.refreshVerify();
        // Disabled until the reply, so a second tap cannot publish (and charge) the question twice.
        final View publish = findViewById(R.id.btn_q_publish);
        publish.setEnabled(false);
        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // callbacks below can touch views and show toasts.
        RetrofitUtil.INSTANCE.getService().addQuestion(reqBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody o) {
                        try {
                            // The body can be read only once, so it is kept as a string for both
                            // logging and parsing.
                            String string = o.string();
                            Log.i("webSocket", "addQuestion result = " + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String message = jsonObject.optString("message");
                            // The server's message is shown whatever the code, including an empty
                            // one.
                            ToastUtils.show(getThisActivity(), message);
                            int code = jsonObject.optInt("code");
                            switch (code) {
                                case 200:
                                    double amount = jsonObject.optDouble("amount");
                                    // The new balance is taken from the reply's amount rather than
                                    // computed by subtracting consumeCoin locally.
                                    CoinsManager.getInstance(getThisActivity()).updateCoinCount(amount);
                                    UserEvent user = new UserEvent(EventIdConstant.EVENT_DELETE_EDITTEXT);
                                    EventBus.getDefault().post(user);
                                    // Finishing is delayed by 1000 ms, and the button stays
                                    // disabled during that time, so no second publish can start.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);
                                    break;
                                default:
                                    // Any code other than 200 counts as a failure and re-enables
                                    // the button so the user can retry.
                                    publish.setEnabled(true);
                            }

                        } catch (Exception e) {
                            // An unreadable body or invalid JSON lands here, which also re-enables
                            // the button.
                            e.printStackTrace();
                            ToastUtils.show(getThisActivity(), R.string.server_error);
                            publish.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the throwable's own text when it has no message, so the
                        // toast is never given a null string.
                        ToastUtils.show(getThisActivity(), e.getMessage() != null ? e.getMessage() : e.toString());
                        publish.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
