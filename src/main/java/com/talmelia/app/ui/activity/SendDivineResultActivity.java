/*
 * Builds a tarot draw for the chosen spread and lets the user pass it on to the live screen.
 * initData reads the spread index and question from the launching intent. It then draws distinct
 * card indices with random orientations and resolves each one against the card data set into
 * CardListModel entries. These are stored in reqBean, which CardViewHelper renders into the card
 * container. The publish button copies reqBean's card fields into a TarotCardModel for
 * BaseLiveActivity. Coin cost and balance are computed and refreshed on coin events, while
 * initView keeps the coin views hidden.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.constant.IosCardConstant;
import com.talmelia.app.data.model.local.TarotCardModel;
import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.data.tarot.models.CardBean;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.ui.activity.live.BaseLiveActivity;
import com.talmelia.app.ui.helper.CardViewHelper;
import com.valrato.netlib.business.bean.AddQuestionReqBean;
import com.valrato.netlib.business.bean.model.CardListModel;
import com.valrato.toollib.android.chartlibutil.ClassUtil;

import java.util.ArrayList;
import java.util.List;

public class SendDivineResultActivity extends BasePresenterActivity {
    @BindView(R.id.fl_card_container)
    FrameLayout flCardContainer;
    @BindView(R.id.tv_coin_consume)
    TextView tvCoinConsume;
    @BindView(R.id.tv_coin_all)
    TextView tvCoinAll;
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.et_q_question)
    EditText etQuestion;
    @BindView(R.id.tv_q_recharge)
    TextView tvQRecharge;
    @BindView(R.id.btn_q_publish)
    Button btnSendResult;
    /**
     * Overwritten in initData from the intent; -1 only holds before then.
     */
    private int cardPosition = -1;
    private String questionDesc;
    private int consumeCoin;
    private CardViewHelper cardViewHelper;
    private String cardCode;
    /**
     * Parallel lists filled together by generateNumberWeiList: entry i of cidList is a card index
     * and entry i of weiList is that card's orientation, 0 or 1.
     */
    private List<Integer> cidList = new ArrayList<>();
    private List<Integer> weiList = new ArrayList<>();
    private List<CardListModel> cardListModels;
    /**
     * Holds the full draw and question; sendResult reads its card fields, so initData must have
     * run before the publish button is pressed.
     */
    private AddQuestionReqBean reqBean = new AddQuestionReqBean();

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_question_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView only styles and hides views; initData then fills them and builds the cards from
        // the intent extras.
        mTitleView.setTitle(getString(R.string.send_result));
        initView();
        initData();
    }

    @Override
    protected void onUserEvent(UserEvent event) {
        super.onUserEvent(event);
        // Refreshes only the balance line; the consumption cost stays as initData set it.
        if (event.eventId == EventIdConstant.EVENT_COIN_UPDATE) {
            int coinAll = CoinsManager.getInstance(getThisActivity()).getCoinCount();
            tvCoinAll.setText(getResources().getString(R.string.rest_cat_coin, coinAll));
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to spread 0; the value later indexes the choose_card_name
        // array, so it must be within that array's length.
        cardPosition = intent.getIntExtra("QA_CARD_ARRAY_POSITION", 0);
        questionDesc = intent.getStringExtra("QA_QUESTION_DESC");
        // The card code is the free-spread prefix followed by the index as text, so index 2
        // appends "2".
        cardCode = IosCardConstant.TarotSpreadsType_Free_Start + cardPosition + "";

        cardViewHelper = new CardViewHelper(getThisActivity(), cardCode);
        // One draw per card slot, so both parallel lists end up itemCount long, which the building
        // loop below relies on.
        for (int i = 0; i < cardViewHelper.itemCount; i++) {
            generateNumberWeiList();
        }
        String[] cardTitles = getResources().getStringArray(R.array.choose_card_name);
        String title = cardTitles[cardPosition];
        tvSecondTitle.setText(title);
        etQuestion.setText(questionDesc);

        // Spread 0 costs 18 coins, every other spread 24.
        if (cardPosition == 0) {
            consumeCoin = 18;
        } else {
            consumeCoin = 24;
        }
        tvCoinConsume.setText(getResources().getString(R.string.consume_cat_coin, consumeCoin));

        int coinAll = CoinsManager.getInstance(getThisActivity()).getCoinCount();
        tvCoinAll.setText(getResources().getString(R.string.rest_cat_coin, coinAll));

        // Card indices 0..77 are used directly as positions in this list, so it needs at least 78
        // entries.
        List<CardBean> beanList = DataUtils.getInstance(this).getAllCardBean().getLinks();
        cardListModels = new ArrayList<>();

        for (int i = 0; i < cardViewHelper.itemCount; i++) {
            CardListModel cardListModel = new CardListModel();
            cardListModels.add(cardListModel);
            cardListModel.palaceRandom = weiList.get(i);
            cardListModel.cid = cidList.get(i);
            cardListModel.imgUrlStr = String.format("https://cdn.cards.example/img-app/card_%d.jpg", cardListModel.cid);
            CardBean cardBean = beanList.get(cardListModel.cid);
            cardListModel.back = cardBean.getBack();
            cardListModel.front = cardBean.getFront();
            // Orientation 0 takes the front keywords and 1 the back, so a draw with weiList value
            // 1 gets cardBean.getBack().
            cardListModel.keywords = cardListModel.palaceRandom == 0 ? cardListModel.front : cardListModel.back;
            cardListModel.name = cardBean.getName();
        }
        // Uses the same title lookup as tvSecondTitle; take_coin stores the cost as text, e.g.
        // "24".
        reqBean.card_type = getResources().getStringArray(R.array.choose_card_name)[cardPosition];
        reqBean.card_code = cardCode;
        reqBean.card_list = cardListModels;
        reqBean.question = questionDesc;
        reqBean.take_coin = consumeCoin + "";
        // The helper receives the same list instance held by reqBean, and its view group is then
        // attached to the container.
        cardViewHelper.initCardList(reqBean.card_list);
        flCardContainer.addView(cardViewHelper.mViewGroup);

    }

    private void initView() {
        tvQRecharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        tvQRecharge.getPaint().setAntiAlias(true);//抗锯齿
        // 隐藏金币操作模块
        tvCoinConsume.setVisibility(View.GONE);
        tvCoinAll.setVisibility(View.GONE);
        tvQRecharge.setVisibility(View.GONE);
        btnSendResult.setText(getString(R.string.send_result));
    }

    /**
     * Redraws until the index is not yet in cidList, so indices never repeat within one draw; once
     * all 78 values 0..77 are taken none is left, so itemCount must stay at or below 78. The
     * orientation is an independent fair coin flip.
     */
    private void generateNumberWeiList() {
        int num = (int) (Math.random() * 78);
        boolean isBackOrFront;
        while (cidList.contains(num)) {
            num = (int) (Math.random() * 78);
        }
        cidList.add(num);
        isBackOrFront = (int) (Math.random() * 2) == 1;
        weiList.add(isBackOrFront ? 1 : 0);
    }

    @OnClick({R.id.tv_q_recharge, R.id.btn_q_publish})
    public void onViewClicked(View view) {
        // The recharge link and the publish button share this handler and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.tv_q_recharge:
                ClassUtil.startActivitySlideInRight(getThisActivity(), RechargeActivity.class);
                break;
            case R.id.btn_q_publish:
                sendResult();
                break;
            default:
                break;
        }
    }

    /**
     * Copies only type, code, list and question; the card list is passed on as the same instance.
     */
    private void sendResult() {
        TarotCardModel cardModel = new TarotCardModel();
        cardModel.card_type = reqBean.card_type;
        cardModel.card_code = reqBean.card_code;
        cardModel.card_list = reqBean.card_list;
        cardModel.question = reqBean.question;
        BaseLiveActivity.startThisActivity(getThisActivity(), cardModel);
    }
}
