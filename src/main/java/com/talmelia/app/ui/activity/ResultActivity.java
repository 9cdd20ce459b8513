/*
 * Shows the result of a tarot spread: it lays out face-down cards for one of fifteen spread types
 * picked by two kind numbers, lets the user flip each card to see its meaning in a dialog and in a
 * list, and offers share, consult and send actions. The cards come either from a fresh random
 * draw, saved to the server when the user is logged in, or from a stored question fetched by id,
 * in which case every card is shown open at once. The arrays wNumArray and pNumArray hold each
 * slot's orientation and card index and feed every display, save and dialog path. A card-code
 * order array from ResManager converts between slot order and the order of the server's card list.
 * A tap on a card image goes through viewIdToOrderMap to animIcon, and animState blocks further
 * flips until the result dialog is dismissed.
 */
package com.talmelia.app.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.constant.AcRequestCode;
import com.talmelia.app.data.model.local.DivinationRecordBean;
import com.talmelia.app.data.model.local.TarotCardModel;
import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.data.tarot.models.CardBean;
import com.talmelia.app.data.tarot.models.ShowBean;
import com.talmelia.app.helper.compat.DivinationNetCompat;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.PreloadManager;
import com.talmelia.app.manager.ResManager;
import com.talmelia.app.ui.activity.live.BaseLiveActivity;
import com.talmelia.app.ui.adapter.ShowAdapter;
import com.talmelia.app.ui.dialog.TarotResultDialog;
import com.talmelia.app.ui.view.MyListView;
import com.talmelia.app.utils.ViewUtils;
import com.valrato.netlib.business.bean.QuestionInfoBean;
import com.valrato.netlib.business.bean.SaveRecordReqBean;
import com.valrato.netlib.business.bean.model.CardListModel;
import com.valrato.netlib.business.presenter.ResultPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.BitmapUtil;
import com.valrato.toollib.android.util.DirectoryUtil;
import com.valrato.toollib.android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card state lives in parallel per-slot arrays indexed from 0 to viewCount - 1; mTitleView,
 * mHandler and isFinish are inherited members used for the title bar, posted work and the
 * finishing check.
 */
public class ResultActivity extends BasePresenterActivity implements View.OnClickListener {
    private final static String TAG = ResultActivity.class.getSimpleName();
    /**
     * Duration in milliseconds of each half of the card flip: 0 to 90 degrees, then 270 to 360
     * degrees.
     */
    private final static int TIME_ANIM_1 = 300;
    /**
     * Delay in milliseconds after the first half ends before the result dialog opens; it equals
     * TIME_ANIM_1, so the dialog appears as the second half finishes.
     */
    private final static int TIME_ANIM_2 = 300;
    private String title;
    private RelativeLayout res_back;
    private TextView res_title;
    private MyListView listview;
    /**
     * kind_1 is the category (0, 1 or 2 in initData) and kind_2 the spread within it (0 to 4);
     * together they also pick meaning lists, description arrays and the card code.
     */
    private int kind_1;
    private int kind_2;
    /**
     * Spread key such as "love1" or "money5", set in initData and passed on to dealData and fen.
     */
    private String type;
    /**
     * Number of card slots in the current spread, set by the add_* builder; every per-slot loop
     * stops here, and isOpenAll compares the list size against it.
     */
    private int viewCount;

    /**
     * Header view inflated by the add_* builder; it holds the card images and position labels and
     * sits above the list.
     */
    private View view;
    /**
     * One entry per opened card, filled by fen and shown by showAdapter; the spread counts as
     * fully open when its size reaches viewCount.
     */
    private List<ShowBean> showBeanList = new ArrayList<ShowBean>();
    private ShowAdapter showAdapter;//列表控件适配器
    /**
     * Card indices already drawn by differNumber, which uses it to keep the seven draws distinct.
     */
    private List<Integer> intList = new ArrayList<Integer>();
    /**
     * Slots whose cards have been opened; animIcon checks it to skip the flip for a card that is
     * already face up. The same slot can be added more than once.
     */
    private List<Integer> orderList = new ArrayList<>();
    /**
     * Sizes every per-slot array; randomData writes indices 0 to 6 directly, so this must stay at
     * least 7.
     */
    private int MAX_PAI_COUNT = 7; // 最大可以放7张牌

    private ImageView show_result_icon;//牌的图片
    private ImageView show_dia_cancle;
    private TextView show_result_title;
    private TextView show_result_wei;
    private TextView show_result_keyword;
    private TextView show_result_mean;
    private TextView show_result_desc;
    private ScrollView textScrollView;
    private ScrollView scollView;//整个可以截图的外层scollview
    private RelativeLayout share_container;
    private ImageView shareTextIcon;
    /**
     * The most recent result dialog; showResultDialog replaces it, and the close icon's click
     * dismisses it.
     */
    private Dialog dialog;

    /**
     * Orientation per slot: 0 upright, 1 reversed, as mainShowImage, getWei and the description
     * index treat it.
     */
    private int[] wNumArray = new int[MAX_PAI_COUNT];
    /**
     * Holds the card index per slot, 0 to 77, used for images, card data and description lookups.
     */
    private int[] pNumArray = new int[MAX_PAI_COUNT];//点击排列的正逆位和牌位置数组
    /**
     * initData replaces this with one of the label arrays below, and slot i's label is
     * currentTextInts[i].
     */
    private int[] currentTextInts = new int[MAX_PAI_COUNT];//当前显示的文字，就是问题描述，组件根据类型显示
    /**
     * The add_* builder fills the first viewCount entries; the remaining entries stay null.
     */
    private TextView[] currentTextViews = new TextView[MAX_PAI_COUNT];
    private ImageView[] currentImageViews = new ImageView[MAX_PAI_COUNT];
    /**
     * Keys are slot indices 0 to 6 and values are 1-based positions; initConvertOrder creates the
     * entries and some builders overwrite them.
     */
    private SparseArray<Integer> localToServerArray = new SparseArray<>(MAX_PAI_COUNT);//存储对照关系
    /**
     * Record converted from the fetched question; it is set only on the question-id path.
     */
    private DivinationRecordBean bean;
    /**
     * Question id from the launching intent; a non-empty value selects the stored-result path in
     * both initDataType and initData.
     */
    private String qid;

    private int animState;//0 ,初始状态，1动画执行中，2动画执行完成

    /**
     * Position label resources for each spread. Each array's length equals the viewCount of the
     * builder initData pairs it with, for example love1Ints has 3 for add_3_view and love5Ints has
     * 7 for add_7_view_love5, because initData and fen index these arrays by slot.
     */
    private int[] love1Ints = {R.string.guoqu, R.string.xianzai, R.string.weilai};

    private int[] love2Ints = {
            R.string.heart_1, R.string.heart_2, R.string.heart_3,
            R.string.heart_4, R.string.heart_5, R.string.heart_6};

    private int[] love3Ints = {
            R.string.hun_1, R.string.hun_2, R.string.hun_3,
            R.string.hun_4, R.string.hun_5};

    private int[] love4Ints = {
            R.string.love_4_1, R.string.love_4_2, R.string.love_4_3,
            R.string.love_4_4};

    private int[] love5Ints = {
            R.string.love_5_1, R.string.love_5_2, R.string.love_5_3,
            R.string.love_5_4, R.string.love_5_5,
            R.string.love_5_6, R.string.love_5_7};

    private int[] shi1Ints = {R.string.recent, R.string.recent_1, R.string.recent_2};

    private int[] shi2Ints = {
            R.string.success_1, R.string.success_2, R.string.success_3,
            R.string.success_4, R.string.success_5};

    private int[] shi3Ints = {
            R.string.wen_1, R.string.wen_2, R.string.wen_3,
            R.string.wen_4, R.string.wen_5};

    private int[] shi4Ints = {
            R.string.shi_4_1, R.string.shi_4_2, R.string.shi_4_3,
            R.string.shi_4_4};

    private int[] shi5Ints = {
            R.string.shi_5_1, R.string.shi_5_2, R.string.shi_5_3,
            R.string.shi_5_4};

    private int[] money1Ints = {
            R.string.money_first_1, R.string.money_first_2,
            R.string.money_first_3};

    private int[] money2Ints = {
            R.string.money_second_1, R.string.money_second_2,
            R.string.money_second_3};

    private int[] money3Ints = {
            R.string.money_third_1, R.string.money_third_2,
            R.string.money_third_3};

    private int[] money4Ints = {
            R.string.money_4_1, R.string.money_4_2,
            R.string.money_4_3, R.string.money_4_4, R.string.money_4_5};

    private int[] money5Ints = {
            R.string.money_5_1, R.string.money_5_2,
            R.string.money_5_3, R.string.money_5_4,
            R.string.money_5_5, R.string.money_5_6,
            R.string.money_5_7};

    private TextView tvConsult;
    /**
     * Maps a card ImageView's id to its slot, so onClick can tell card taps from button taps.
     */
    private Map<Integer, Integer> viewIdToOrderMap = new HashMap<>();
    private View shareBottom;
    private View btnSendUnpaidRecord;

    /**
     * Created in onCreate and replaced by saveDivinationRecordToServer on each save.
     */
    private ResultPresenter resultPresenter;
    /**
     * Fetched question, set only on the id path; sendResult does nothing without it.
     */
    private QuestionInfoBean questionInfoBean;

    /**
     * Runs DataUtils.checkRes before building a plain intent; callers add the extras initDataType
     * reads, either zr_type, zr_re_kind and zr_title or QA_RESULT_QUESTION_ID.
     */
    public static Intent getIntent(Activity context) {
        DataUtils.getInstance(context).checkRes(context, null);
        Intent intent = new Intent(context, ResultActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConvertOrder();
        // The presenter must exist before initDataType, which may call getQuestionInfo on it;
        // initView must also run first because initData writes to res_title and listview.
        resultPresenter = new ResultPresenter(getThisActivity());
        initView();
        initDataType();
        // Binds the button listeners here; card listeners are attached later in initData, once the
        // spread is known.
        setListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_result;
    }

    /**
     * 初始化，安卓原来排牌是左右顺序，正确的列表布局是上下顺序，需要转换
     */
    private void initConvertOrder() {
        for (int i = 0; i < MAX_PAI_COUNT; i++) {
            // This gives the identity mapping 1..7 for every slot; put creates the entries, which
            // setValueAt can only overwrite. The spread builders that need another order then
            // overwrite the first viewCount values; spreads that do not call setValueAt keep this
            // identity mapping. It must run before initData, which calls those builders.
            this.localToServerArray.put(i, i + 1);
        }
    }

    /*
    * 初始化view
    *
    */
    private void initView() {
        // The title text view and back button come from the inherited title bar; the back button
        // stays hidden until the user shares.
        res_title = mTitleView.getTitle();
        mTitleView.getBack().setVisibility(View.INVISIBLE);
        listview = findViewById(R.id.listview);
        share_container = findViewById(R.id.share_container);
        tvConsult = findViewById(R.id.tv_result_consult);
        shareBottom = findViewById(R.id.ll_share_bottom);
        btnSendUnpaidRecord = findViewById(R.id.btn_send_unpaid_record);

        shareTextIcon = findViewById(R.id.shareTextIcon);

        scollView = findViewById(R.id.scollView);
        // Starts the outer scroll view at the top; this is also the view shareImage captures.
        scollView.scrollTo(0, 0);
        scollView.smoothScrollTo(0, 0);
    }

    /**
     * Picks the entry path. A non-empty QA_RESULT_QUESTION_ID fetches the stored question
     * asynchronously, and resultGetCallback later calls initOpenData and initData. Otherwise the
     * cards are drawn at random now, and the kind, spread and title come from zr_type, zr_re_kind
     * and zr_title, with each kind defaulting to 0. With a null intent nothing is set up.
     */
    private void initDataType() {
        Intent intent = getIntent();
        if (intent != null) {
            qid = intent.getStringExtra("QA_RESULT_QUESTION_ID");
            if (!TextUtils.isEmpty(qid)) {
                resultPresenter.getQuestionInfo(qid, resultGetCallback);
            } else {
                // The draw must come before initData, because initData saves and preloads from
                // pNumArray and wNumArray.
                randomData();
                kind_1 = intent.getIntExtra("zr_type", 0);
                kind_2 = intent.getIntExtra("zr_re_kind", 0);
                title = intent.getStringExtra("zr_title");
                initData();
            }
        }
    }

    /**
     * Builds the spread for kind_1 and kind_2. Each branch sets type and the label array, then
     * calls a builder that inflates the header, sets viewCount and fills the image and text slots.
     * The method then attaches the header and adapter, and either opens every card (stored
     * question) or saves a new record, before labelling the slots and wiring card taps. For
     * example, kind_1 = 2 and kind_2 = 4 select money5, seven slots and add_7_view_money5.
     */
    private void initData() {
        res_title.setText(title);
        switch (kind_1) {
            case 0:
                if (kind_2 == 0) {
                    type = "love1";
                    currentTextInts = love1Ints;
                    add_3_view();//三排
                } else if (kind_2 == 1) {
                    type = "love2";
                    currentTextInts = love2Ints;
                    add_6_view();//六章
                }
                if (kind_2 == 2) {
                    type = "love3";
                    currentTextInts = love3Ints;
                    add_5_love();//爱情结婚
                }
                if (kind_2 == 3) {
                    type = "love4";
                    currentTextInts = love4Ints;
                    add_4_view_love4();//脱单
                }
                if (kind_2 == 4) {
                    type = "love5";
                    currentTextInts = love5Ints;
                    add_7_view_love5();//复合
                }
                break;
            case 1:
                if (kind_2 == 0) {
                    type = "shi1";
                    currentTextInts = shi1Ints;
                    add_3_view();
                } else if (kind_2 == 1) {
                    type = "shi2";
                    currentTextInts = shi2Ints;
                    add_5_view();
                }
                if (kind_2 == 2) {
                    type = "shi3";
                    currentTextInts = shi3Ints;
                    add_5_view_2();
                }
                if (kind_2 == 3) {
                    type = "shi4";
                    currentTextInts = shi4Ints;
                    add_4_view_shi4();
                }
                if (kind_2 == 4) {
                    type = "shi5";
                    currentTextInts = shi5Ints;
                    add_4_view_shi5();
                }
                break;
            case 2:
                if (kind_2 == 0) {
                    type = "money1";
                    currentTextInts = money1Ints;
                    add_3_view();
                } else if (kind_2 == 1) {
                    type = "money2";
                    currentTextInts = money2Ints;
                    add_3_view();
                }
                if (kind_2 == 2) {
                    type = "money3";
                    currentTextInts = money3Ints;
                    add_3_view();
                }
                if (kind_2 == 3) {
                    type = "money4";
                    currentTextInts = money4Ints;
                    add_5_view_money4();
                }
                if (kind_2 == 4) {
                    type = "money5";
                    currentTextInts = money5Ints;
                    add_7_view_money5();
                }
                break;
            default:
                break;
        }
        // On older Android versions ListView requires header views to be added before setAdapter,
        // so this order is kept.
        listview.addHeaderView(view);
        showAdapter = new ShowAdapter(showBeanList, this);
        listview.setAdapter(showAdapter);

        if (!TextUtils.isEmpty(qid)) {
            //答案已知， 按照开牌 处理单项数据
            dealAllData();
        } else {
            //新问题逻辑, 登录后方可调用
            if (AccountManager.getInstance(getThisActivity()).isLogin())
                saveDivinationRecordToServer(createDivinationRecordServer());
        }

        // Slot i gets label currentTextInts[i], and its image id is mapped to i, which is how
        // onClick later passes that slot's orientation and card to animIcon.
        for (int i = 0; i < viewCount; i++) {
            currentTextViews[i].setText(getString(currentTextInts[i]));
            viewIdToOrderMap.put(currentImageViews[i].getId(), i);
            currentImageViews[i].setOnClickListener(this);
        }

        //预加载图片 ,开始预加载结果对应的数据资源，提前准备
        PreloadManager.getInstance(this).preloadImage(pNumArray, 0, viewCount);
    }

    /**
     * Loads a stored reading into the slot arrays. The record's lists are in server order, and the
     * card-code array gives, for slot i, the 1-based server position holding its card. If
     * arr.valueAt(0) is 3, slot 0 takes weiList.get(2) and randomPList.get(2), the inverse of the
     * placement in createDivinationRecordServer.
     */
    private void initOpenData(DivinationRecordBean _bean, String _card_code) {
        bean = _bean;
        kind_1 = bean.divinationRecord.kind_1;
        kind_2 = bean.divinationRecord.kind_2;
        title = bean.divinationRecord.title;

        // Runs count times, writing into arrays sized MAX_PAI_COUNT; the kinds and title read
        // above decide which spread initData builds.
        for (int i = 0; i < _bean.divinationRecord.count; i++) {
            SparseArray<Integer> arr = ResManager.getInstance(getThisActivity()).getArrayByCardCode(_card_code);
            wNumArray[i] = bean.divinationRecord.weiList.get(arr.valueAt(i).intValue() - 1);//valueAt 原来index= i, 现在变成原来 新增元素值 i+1 的值
            pNumArray[i] = bean.divinationRecord.randomPList.get(arr.valueAt(i).intValue() - 1);//valueAt 原来index= i, 现在变成原来 新增元素值 i+1 的值
        }
    }

    /**
     * Sends the new record through a fresh presenter that replaces the field; the success code is
     * only logged and failures are ignored, so the screen behaves the same either way.
     */
    private void saveDivinationRecordToServer(SaveRecordReqBean bean) {
        resultPresenter = new ResultPresenter(getThisActivity());
        resultPresenter.saveRecord(bean, new ResultPresenter.ResultSaveCallback() {
            @Override
            public void onSuccess(BaseRespBean baseRespBean) {
                Log.V("saveDivinationRecordToServer code= " + baseRespBean.code);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Callback for getQuestionInfo. On success it keeps the raw question for sendResult, converts
     * it to a local record, fills the slot arrays and builds the screen with every card open. On
     * failure it only shows the message, so no spread is built.
     */
    ResultPresenter.ResultGetCallback resultGetCallback = new ResultPresenter.ResultGetCallback() {
        @Override
        public void onSuccess(QuestionInfoBean _questionInfoBean) {
            questionInfoBean = _questionInfoBean;
            DivinationRecordBean divinationRecordBean = DivinationNetCompat.convertFromNetBean(getThisActivity(), _questionInfoBean);
            initOpenData(divinationRecordBean, _questionInfoBean.question.card_code);
            initData();
        }

        @Override
        public void onFail(String msg) {
            ToastUtils.show(getThisActivity(), msg);
        }
    };

    /*
     * 生成对象，用以上送服务器，ios 部分按照卡启索引转换
     * */
    private SaveRecordReqBean createDivinationRecordServer() {//ios要传的数据
        // For each slot it builds a card entry with index, orientation, name, keywords, image
        // address and description. Each entry is then placed at the server position given by the
        // card-code array, so card_list ends up in server order.
        SaveRecordReqBean bean = new SaveRecordReqBean();
        bean.question = ResManager.getInstance(this).getStringKind2(kind_1, kind_2);
        // card_type gets the same string as question.
        bean.card_type = ResManager.getInstance(this).getStringKind2(kind_1, kind_2);
        // The card code is the number returned for this kind pair, turned into a string; the same
        // string selects the order array below.
        bean.card_code = "" + DivinationNetCompat.getIosCardCode(kind_1, kind_2);
        bean.card_list = new ArrayList<>(viewCount);
        CardListModel[] cardListModelArr = new CardListModel[viewCount];
        // ios 部分按照卡启索引
        SparseArray<Integer> arr = ResManager.getInstance(getThisActivity()).getArrayByCardCode(bean.card_code);
        for (int i = 0; i < viewCount; i++) {
            CardListModel cardListModel = new CardListModel();
            cardListModel.cid = pNumArray[i];//对servere 0-77
            cardListModel.palaceRandom = wNumArray[i];//0 正位 1 逆缠位
            Log.I(TAG, "cardListModel.cid ==== " + cardListModel.cid);
            Log.I(TAG, "DataUtils.getInstance(this).getAllCardBean().getLinks() = " + DataUtils.getInstance(this).getAllCardBean().getLinks());
            // When the card links are missing, name, front and back keep whatever the new model
            // holds, and keywords copies that value.
            if (DataUtils.getInstance(this).getAllCardBean().getLinks() != null) {
                CardBean cardBean = DataUtils.getInstance(this).getAllCardBean().getLinks().get(cardListModel.cid);
                cardListModel.back = cardBean.getBack();
                cardListModel.front = cardBean.getFront();
                cardListModel.name = cardBean.getName();
            }
            // Upright cards (0) take the front keywords; reversed cards take the back.
            cardListModel.keywords = cardListModel.palaceRandom == 0 ? cardListModel.front : cardListModel.back;
            // Uses the same image address pattern as mainShowImage, keyed by card index.
            cardListModel.imgUrlStr = String.format("https://cdn.deck-images.example/img-app/card_%d.jpg", cardListModel.cid);
            // The description array is chosen by category: kind_1 1 uses cardDes_cn2, 2 uses
            // cardDes_cn3, and any other value uses cardDes_cn1, the same choice initDialogView
            // makes.
            int cardDesRId = R.array.cardDes_cn1;
            switch (kind_1) {
                case 1:
                    cardDesRId = R.array.cardDes_cn2;
                    break;
                case 2:
                    cardDesRId = R.array.cardDes_cn3;
                    break;
                default:
                    break;
            }
            String[] cardDes_cn = getResources().getStringArray(cardDesRId);
            Log.D(TAG, "cardListModel.cid = " + cardListModel.cid);
            Log.D(TAG, "cardListModel.palaceRandom = " + cardListModel.palaceRandom);
            Log.D(TAG, "cardDes_cn.size() = " + cardDes_cn.length);
            // Each card has two entries, upright then reversed, so card 10 reversed reads index 10
            // * 2 + 1 = 21.
            cardListModel.cDescription = cardDes_cn[cardListModel.cid * 2 + cardListModel.palaceRandom];
            // Slot i lands at 1-based position arr.valueAt(i); a value of 3 puts slot 0's card at
            // index 2.
            cardListModelArr[arr.valueAt(i).intValue() - 1] = cardListModel;
        }

        // Arrays.asList keeps the array order, so the server order carries into card_list.
        bean.card_list.addAll(Arrays.asList(cardListModelArr));//处理顺序
        return bean;
    }

    /**
     * Draws all seven slots whatever the spread size. Each orientation is 0 or 1, because
     * Math.random() * 2 is below 2, and each card index is distinct.
     */
    private void randomData() {
        wNumArray[0] = (int) (Math.random() * 2);
        wNumArray[1] = (int) (Math.random() * 2);
        wNumArray[2] = (int) (Math.random() * 2);
        wNumArray[3] = (int) (Math.random() * 2);
        wNumArray[4] = (int) (Math.random() * 2);
        wNumArray[5] = (int) (Math.random() * 2);
        wNumArray[6] = (int) (Math.random() * 2);
        pNumArray[0] = differNumber();
        pNumArray[1] = differNumber();
        pNumArray[2] = differNumber();
        pNumArray[3] = differNumber();
        pNumArray[4] = differNumber();
        pNumArray[5] = differNumber();
        pNumArray[6] = differNumber();
    }

    /**
     * Returns a card index from 0 to 77 not yet drawn by this activity, retrying on repeats; with
     * 78 values and only seven draws per instance, a free value always exists.
     */
    private int differNumber() {
        while (true) {
            int i = (int) (Math.random() * 78);
            if (!intList.contains(i)) {
                intList.add(i);
                return i;
            }
        }
    }

    /**
     * Three-slot layout shared by love1, shi1 and money1 to money3; it keeps the identity slot
     * order.
     */
    public void add_3_view() {
        view = View.inflate(this, R.layout.first_san, null);
        viewCount = 3;
        currentImageViews[0] = view.findViewById(R.id.first_icon_1);
        currentImageViews[1] = view.findViewById(R.id.first_icon_2);
        currentImageViews[2] = view.findViewById(R.id.first_icon_3);

        currentTextViews[0] = view.findViewById(R.id.first_text_1);
        currentTextViews[1] = view.findViewById(R.id.first_text_2);
        currentTextViews[2] = view.findViewById(R.id.first_text_3);
    }

    /**
     * Four-slot layout for love4, which reorders the slot-to-position values.
     */
    private void add_4_view_love4() {
        view = View.inflate(this, R.layout.v_love4_four_card, null);
        viewCount = 4;
        currentImageViews[0] = view.findViewById(R.id.love4_icon_1);
        currentImageViews[1] = view.findViewById(R.id.love4_icon_2);
        currentImageViews[2] = view.findViewById(R.id.love4_icon_3);
        currentImageViews[3] = view.findViewById(R.id.love4_icon_4);

        currentTextViews[0] = view.findViewById(R.id.love4_text_1);
        currentTextViews[1] = view.findViewById(R.id.love4_text_2);
        currentTextViews[2] = view.findViewById(R.id.love4_text_3);
        currentTextViews[3] = view.findViewById(R.id.love4_text_4);

        // setValueAt works by position in key order; keys 0 to 6 were put in order, so position i
        // is slot i. Here slot 0 maps to position 3, 1 to 4, 2 to 1 and 3 to 2.
        localToServerArray.setValueAt(0, 3);
        localToServerArray.setValueAt(1, 4);
        localToServerArray.setValueAt(2, 1);
        localToServerArray.setValueAt(3, 2);
    }

    /**
     * Seven-slot layout for love5.
     */
    private void add_7_view_love5() {
        view = View.inflate(this, R.layout.v_love5_seven_card, null);
        viewCount = 7;
        currentImageViews[0] = view.findViewById(R.id.love5_icon_1);
        currentImageViews[1] = view.findViewById(R.id.love5_icon_2);
        currentImageViews[2] = view.findViewById(R.id.love5_icon_3);
        currentImageViews[3] = view.findViewById(R.id.love5_icon_4);
        currentImageViews[4] = view.findViewById(R.id.love5_icon_5);
        currentImageViews[5] = view.findViewById(R.id.love5_icon_6);
        currentImageViews[6] = view.findViewById(R.id.love5_icon_7);

        currentTextViews[0] = view.findViewById(R.id.love5_text_1);
        currentTextViews[1] = view.findViewById(R.id.love5_text_2);
        currentTextViews[2] = view.findViewById(R.id.love5_text_3);
        currentTextViews[3] = view.findViewById(R.id.love5_text_4);
        currentTextViews[4] = view.findViewById(R.id.love5_text_5);
        currentTextViews[5] = view.findViewById(R.id.love5_text_6);
        currentTextViews[6] = view.findViewById(R.id.love5_text_7);

        // Only slots 1 to 3 differ from the identity (1 to 3, 2 to 4, 3 to 2); the last three keep
        // 5, 6 and 7.
        localToServerArray.setValueAt(0, 1);
        localToServerArray.setValueAt(1, 3);
        localToServerArray.setValueAt(2, 4);
        localToServerArray.setValueAt(3, 2);
        localToServerArray.setValueAt(4, 5);
        localToServerArray.setValueAt(5, 6);
        localToServerArray.setValueAt(6, 7);
    }

    /**
     * Four-slot layout, also used by shi5, with its own slot order for shi4.
     */
    private void add_4_view_shi4() {
        view = View.inflate(this, R.layout.v_shi4shi5_four_card, null);
        viewCount = 4;
        currentImageViews[0] = view.findViewById(R.id.shi4shi5_icon_1);
        currentImageViews[1] = view.findViewById(R.id.shi4shi5_icon_2);
        currentImageViews[2] = view.findViewById(R.id.shi4shi5_icon_3);
        currentImageViews[3] = view.findViewById(R.id.shi4shi5_icon_4);

        currentTextViews[0] = view.findViewById(R.id.shi4shi5_text_1);
        currentTextViews[1] = view.findViewById(R.id.shi4shi5_text_2);
        currentTextViews[2] = view.findViewById(R.id.shi4shi5_text_3);
        currentTextViews[3] = view.findViewById(R.id.shi4shi5_text_4);

        // Slot 0 maps to position 4, 1 to 2, 2 to 1 and 3 to 3.
        localToServerArray.setValueAt(0, 4);
        localToServerArray.setValueAt(1, 2);
        localToServerArray.setValueAt(2, 1);
        localToServerArray.setValueAt(3, 3);
    }

    /**
     * Same layout and view ids as shi4, but it keeps the identity slot order.
     */
    private void add_4_view_shi5() {
        view = View.inflate(this, R.layout.v_shi4shi5_four_card, null);
        viewCount = 4;
        currentImageViews[0] = view.findViewById(R.id.shi4shi5_icon_1);
        currentImageViews[1] = view.findViewById(R.id.shi4shi5_icon_2);
        currentImageViews[2] = view.findViewById(R.id.shi4shi5_icon_3);
        currentImageViews[3] = view.findViewById(R.id.shi4shi5_icon_4);

        currentTextViews[0] = view.findViewById(R.id.shi4shi5_text_1);
        currentTextViews[1] = view.findViewById(R.id.shi4shi5_text_2);
        currentTextViews[2] = view.findViewById(R.id.shi4shi5_text_3);
        currentTextViews[3] = view.findViewById(R.id.shi4shi5_text_4);
    }

    /**
     * Five-slot layout for money4.
     */
    private void add_5_view_money4() {
        view = View.inflate(this, R.layout.v_money4_five_card, null);
        viewCount = 5;
        currentImageViews[0] = view.findViewById(R.id.money4_icon_1);
        currentImageViews[1] = view.findViewById(R.id.money4_icon_2);
        currentImageViews[2] = view.findViewById(R.id.money4_icon_3);
        currentImageViews[3] = view.findViewById(R.id.money4_icon_4);
        currentImageViews[4] = view.findViewById(R.id.money4_icon_5);

        currentTextViews[0] = view.findViewById(R.id.money4_text_1);
        currentTextViews[1] = view.findViewById(R.id.money4_text_2);
        currentTextViews[2] = view.findViewById(R.id.money4_text_3);
        currentTextViews[3] = view.findViewById(R.id.money4_text_4);
        currentTextViews[4] = view.findViewById(R.id.money4_text_5);

        // Slot 0 maps to position 5 and slot 4 to position 1; the middle three become 4, 2 and 3.
        localToServerArray.setValueAt(0, 5);
        localToServerArray.setValueAt(1, 4);
        localToServerArray.setValueAt(2, 2);
        localToServerArray.setValueAt(3, 3);
        localToServerArray.setValueAt(4, 1);
    }

    private void add_7_view_money5() {
        // Seven-slot layout for money5; nothing between these two calls reads viewCount, so
        // setting it before inflating changes nothing.
        viewCount = 7;
        view = View.inflate(this, R.layout.v_money5_seven_card, null);
        currentImageViews[0] = view.findViewById(R.id.money5_icon_1);
        currentImageViews[1] = view.findViewById(R.id.money5_icon_2);
        currentImageViews[2] = view.findViewById(R.id.money5_icon_3);
        currentImageViews[3] = view.findViewById(R.id.money5_icon_4);
        currentImageViews[4] = view.findViewById(R.id.money5_icon_5);
        currentImageViews[5] = view.findViewById(R.id.money5_icon_6);
        currentImageViews[6] = view.findViewById(R.id.money5_icon_7);

        currentTextViews[0] = view.findViewById(R.id.money5_text_1);
        currentTextViews[1] = view.findViewById(R.id.money5_text_2);
        currentTextViews[2] = view.findViewById(R.id.money5_text_3);
        currentTextViews[3] = view.findViewById(R.id.money5_text_4);
        currentTextViews[4] = view.findViewById(R.id.money5_text_5);
        currentTextViews[5] = view.findViewById(R.id.money5_text_6);
        currentTextViews[6] = view.findViewById(R.id.money5_text_7);

        // Every slot moves; for example slot 0 maps to position 6 and slot 3 to position 7.
        localToServerArray.setValueAt(0, 6);
        localToServerArray.setValueAt(1, 2);
        localToServerArray.setValueAt(2, 1);
        localToServerArray.setValueAt(3, 7);
        localToServerArray.setValueAt(4, 4);
        localToServerArray.setValueAt(5, 5);
        localToServerArray.setValueAt(6, 3);
    }

    /**
     * Six-slot layout for love2.
     */
    public void add_6_view() {
        view = View.inflate(this, R.layout.first_six, null);
        viewCount = 6;
        currentImageViews[0] = view.findViewById(R.id.six_icon_1);
        currentImageViews[1] = view.findViewById(R.id.six_icon_2);
        currentImageViews[2] = view.findViewById(R.id.six_icon_3);
        currentImageViews[3] = view.findViewById(R.id.six_icon_4);
        currentImageViews[4] = view.findViewById(R.id.six_icon_5);
        currentImageViews[5] = view.findViewById(R.id.six_icon_6);

        currentTextViews[0] = view.findViewById(R.id.six_text_1);
        currentTextViews[1] = view.findViewById(R.id.six_text_2);
        currentTextViews[2] = view.findViewById(R.id.six_text_3);
        currentTextViews[3] = view.findViewById(R.id.six_text_4);
        currentTextViews[4] = view.findViewById(R.id.six_text_5);
        currentTextViews[5] = view.findViewById(R.id.six_text_6);

        // Slot 1 maps to 3, 2 to 5, 3 to 2 and 4 to 4; slots 0 and 5 stay at 1 and 6.
        localToServerArray.setValueAt(0, 1);
        localToServerArray.setValueAt(1, 3);
        localToServerArray.setValueAt(2, 5);
        localToServerArray.setValueAt(3, 2);
        localToServerArray.setValueAt(4, 4);
        localToServerArray.setValueAt(5, 6);
    }

    /**
     * Five-slot layout for love3, with the identity order.
     */
    public void add_5_love() {
        view = View.inflate(this, R.layout.five_love_2, null);
        viewCount = 5;
        currentImageViews[0] = view.findViewById(R.id.five_love_icon_1);
        currentImageViews[1] = view.findViewById(R.id.five_love_icon_2);
        currentImageViews[2] = view.findViewById(R.id.five_love_icon_3);
        currentImageViews[3] = view.findViewById(R.id.five_love_icon_4);
        currentImageViews[4] = view.findViewById(R.id.five_love_icon_5);


        currentTextViews[0] = view.findViewById(R.id.five_love_text_1);
        currentTextViews[1] = view.findViewById(R.id.five_love_text_2);
        currentTextViews[2] = view.findViewById(R.id.five_love_text_3);
        currentTextViews[3] = view.findViewById(R.id.five_love_text_4);
        currentTextViews[4] = view.findViewById(R.id.five_love_text_5);

    }

    /**
     * Five-slot layout for shi2, with the identity order.
     */
    public void add_5_view() {
        view = View.inflate(this, R.layout.five_shi_1, null);
        viewCount = 5;
        currentImageViews[0] = view.findViewById(R.id.five_icon_1);
        currentImageViews[1] = view.findViewById(R.id.five_icon_2);
        currentImageViews[2] = view.findViewById(R.id.five_icon_3);
        currentImageViews[3] = view.findViewById(R.id.five_icon_4);
        currentImageViews[4] = view.findViewById(R.id.five_icon_5);

        currentTextViews[0] = view.findViewById(R.id.five_text_1);
        currentTextViews[1] = view.findViewById(R.id.five_text_2);
        currentTextViews[2] = view.findViewById(R.id.five_text_3);
        currentTextViews[3] = view.findViewById(R.id.five_text_4);
        currentTextViews[4] = view.findViewById(R.id.five_text_5);
    }

    /**
     * Five-slot layout for shi3, with the identity order.
     */
    public void add_5_view_2() {
        view = View.inflate(this, R.layout.five_shi_2, null);
        viewCount = 5;
        currentImageViews[0] = view.findViewById(R.id.five_two_icon_1);
        currentImageViews[1] = view.findViewById(R.id.five_two_icon_2);
        currentImageViews[2] = view.findViewById(R.id.five_two_icon_3);
        currentImageViews[3] = view.findViewById(R.id.five_two_icon_4);
        currentImageViews[4] = view.findViewById(R.id.five_two_icon_5);

        currentTextViews[0] = view.findViewById(R.id.five_two_text_1);
        currentTextViews[1] = view.findViewById(R.id.five_two_text_2);
        currentTextViews[2] = view.findViewById(R.id.five_two_text_3);
        currentTextViews[3] = view.findViewById(R.id.five_two_text_4);
        currentTextViews[4] = view.findViewById(R.id.five_two_text_5);
    }

    /**
     * The buttons outside the card header all share this activity's onClick.
     */
    private void setListener() {
        share_container.setOnClickListener(this);
        shareBottom.setOnClickListener(this);
        tvConsult.setOnClickListener(this);
        btnSendUnpaidRecord.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick reports the click to the GrowingIO SDK before it is handled.
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        // Card images are checked first; a hit sends that slot's orientation and card to animIcon
        // and ends the handling.
        Integer order = viewIdToOrderMap.get(viewId);
        if (order != null) {
            animIcon(currentImageViews[order], order,
                    wNumArray[order],
                    pNumArray[order]);
            return;
        }
        switch (viewId) {
            case R.id.tv_result_consult:
                // If isLogin with the activity argument returns false, nothing is launched.
                if (!AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity()))
                    return;
                Intent it = new Intent(getThisActivity(), PublishResultActivity.class);
                // Passes the spread and drawn cards on; pNumArray and wNumArray go whole, with all
                // seven entries even when the spread uses fewer.
                it.putExtra("QA_CARD_ARRAY_POSITION", ResManager.getInstance(getThisActivity()).getCardArrayPosition(kind_1, kind_2));
                it.putExtra("QA_RESULT_CARD_CODE", ("" + DivinationNetCompat.getIosCardCode(kind_1, kind_2)));
                it.putExtra("QA_QUESTION_TITLE", title);
                it.putExtra("QA_QUESTION_DESC", "");
                it.putExtra("QA_CID_ARRAY", pNumArray);
                it.putExtra("QA_WEI_ARRAY", wNumArray);
                ClassUtil.startActivitySlideInRight(getThisActivity(), it);
                break;
            case R.id.btn_send_unpaid_record:
                sendResult();
                break;
            case R.id.share_container:
                shareImage();
                // The title back button becomes visible only after a share.
                mTitleView.getBack().setVisibility(View.VISIBLE);
                break;
            // The close icon inside the result dialog is wired to this listener in initDialogView.
            case R.id.show_dia_cancle:
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                break;
        }
    }

    /**
     * Opens the live screen with the fetched question's type, code, cards and question text;
     * without a fetched question, as on the random path, it returns at once.
     */
    private void sendResult() {
        if (questionInfoBean == null || questionInfoBean.question == null) return;
        TarotCardModel model = new TarotCardModel();
        model.card_type = questionInfoBean.question.card_type;
        model.card_code = questionInfoBean.question.card_code;
        model.card_list = questionInfoBean.question.card_list;
        model.question = questionInfoBean.question.question;
        BaseLiveActivity.startThisActivity(getThisActivity(), model);
    }

    /*
    * 分享图片
    *
    * */
    private void shareImage() {
        // Renders the whole scroll view into one tall bitmap, appends the share_to_appstore image
        // below it and writes the result as JPEG at quality 50 to share_score.jpg in the pictures
        // cache directory, overwriting the previous share. It then offers the file through the
        // system chooser.
        File parentFile = DirectoryUtil.getCacheDirectory(this, Environment.DIRECTORY_PICTURES);
        File file = new File(parentFile, "share_score.jpg");
        try {
            Bitmap longBitmap = ViewUtils.getBitmapLongBitmap(scollView);
            Bitmap bottom = BitmapFactory.decodeResource(getResources(), R.drawable.share_to_appstore);
            longBitmap = BitmapUtil.addVerticalBitmap(longBitmap, bottom);
            FileOutputStream out = new FileOutputStream(file);
            longBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.show(getThisActivity(), e.toString());
            return;
        }
        // The file is exposed through the FileProvider registered as the package name plus
        // ".provider"; the read grant lets the chosen app open it.
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to_system_title)));
    }

    /**
     * True once there is one ShowBean per slot; fen skips duplicate meanings, so repeated taps on
     * an opened card do not raise the count.
     */
    private boolean isOpenAll() {
        if (showBeanList == null)
            return false;
        int size = showBeanList.size();
        Log.I("isOpenAll size= " + size + " type= " + type);
        return (size == viewCount);
    }

    /**
     * On the handler it adds the slot's list entry, refreshes the list and shows the share bar
     * only when every slot is open.
     */
    public void dealData(final int order, final int w, final int p, final String type) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                CardBean cardBean = DataUtils.getInstance(getThisActivity()).getCardBean(p);
                fen(type, w, cardBean, order);
                orderList.add(order);
                showAdapter.notifyDataSetChanged();
                shareBottom.setVisibility(isOpenAll() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Opens every slot of a stored reading at once. Images are shown and all slots are marked
     * opened here, so later taps skip the flip. Each list entry is built in its own posted task,
     * and a final posted task refreshes the list; tasks posted to one Handler from one thread run
     * in posting order, so the refresh sees every entry.
     */
    public void dealAllData() {
        for (int i = 0; i < viewCount; i++) {
            final int wei = wNumArray[i];
            final int p = pNumArray[i];
            mainShowImage(currentImageViews[i], wei, p);
            final CardBean cardBean = DataUtils.getInstance(getThisActivity()).getCardBean(p);
            orderList.add(i);
            final int finalI = i;
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    fen(type, wei, cardBean, finalI);
                }
            });
        }
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                showAdapter.notifyDataSetChanged();
                // When all are open after a launch from the record screen with
                // RESULT_FOR_DIVITE_RECORD, the send button is shown instead of the share bar.
                if (isOpenAll()) {
                    if (RecordActivity.requestCode == AcRequestCode.RESULT_FOR_DIVITE_RECORD) {
                        //未付费
                        btnSendUnpaidRecord.setVisibility(View.VISIBLE);
                    } else {
                        shareBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    shareBottom.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Builds the list entry for one slot. The meaning comes from DataUtils by kind_1, kind_2 and
     * slot; the text joins the position label, card name and orientation; the keyword follows the
     * orientation. The entry is added only if none with the same meaning text exists yet.
     */
    public void fen(String type, int w, CardBean cardBean, int order) {
        Log.I("type= " + type + " w= " + w + " order= " + order + " kind_1= " + kind_1 + " kind_2= " + kind_2);
        // kind_1, kind_2 and order are used as list indices, so order must be below the size of
        // that spread's meaning list.
        String mean = DataUtils.getInstance(this).getMeanList().get(kind_1).getAllList().get(kind_2).getMeanList().get(order);
        String title = getResources().getString(R.string.paiyi) + "：" + mean;
        String wei = getWei(w);
        String text = getString(currentTextInts[order]) + "：" + cardBean.getName() + "  " + wei;
        ShowBean showBean = new ShowBean();
        showBean.setText(text);
        showBean.setMean(title);
        showBean.setOpen(true);
        String keyword = getResources().getString(R.string.guanjici) + "：" + cardBean.getKeyWord(w);
        showBean.setKeyword(keyword);
        if (!isContain(title)) {
            showBeanList.add(showBean);
        }
    }

    /**
     * Linear search comparing against each entry's meaning title as fen builds it.
     */
    public boolean isContain(String title) {
        if (showBeanList == null) return false;
        for (int i = 0; i < showBeanList.size(); i++) {
            if (title.equals(showBeanList.get(i).getMean())) {
                return true;
            }
        }
        return false;

    }

    /**
     * 0 gives the upright name, and any other value gives the reversed name.
     */
    private String getWei(int wei) {
        String name = "";
        if (wei == 0) {
            name = getResources().getString(R.string.wei_name_zheng);
        } else {
            name = getResources().getString(R.string.wei_name_fan);
        }
        return name;
    }

    /**
     * Handles a card tap. A tap while animState is 1 is dropped, and animState leaves 1 only when
     * the result dialog is dismissed, so one card is handled at a time. An already opened slot
     * reopens its dialog and refreshes its image and list entry without animating.
     */
    public void animIcon(final ImageView icon, final int order, final int w, final int p) {
        if (icon == null)
            return;
        if (animState == 1)
            return;
        animState = 1;
        if (orderList.contains(order)) {
            showResultDialog(order, w, p);
            mainShowImage(icon, w, p);
            dealData(order, w, p, type);
        } else {
            // The flip turns the card to 90 degrees, edge-on, swaps in the face image there, then
            // finishes from 270 to 360 degrees, which starts edge-on from the other side and ends
            // flat.
            ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "rotationY", 0f, 90f);
            final ObjectAnimator animator2 = ObjectAnimator.ofFloat(icon, "rotationY", 270f, 360f);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animator2.setDuration(TIME_ANIM_1).start();
                    mainShowImage(icon, w, p);
                    dealData(order, w, p, type);
                    // The dialog opens TIME_ANIM_2 after the swap, as the second half of the turn
                    // ends.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showResultDialog(order, w, p);
                        }
                    }, TIME_ANIM_2);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            animator.setDuration(TIME_ANIM_1).start();
        }
    }

    /**
     * Loads card p's image by index; reversed cards go through showRotateImg, and orientations
     * other than 0 and 1 leave the view unchanged.
     */
    private void mainShowImage(ImageView imageView, int w, int p) {
        if (imageView == null)
            return;
        switch (w) {
            case 0:
                ImageHelper.showImageWithLoadingError(imageView,
                        String.format("https://cdn.deck-images.example/img-app/card_%d.jpg", p));
                break;
            case 1:
                ImageHelper.showRotateImg(imageView,
                        String.format("https://cdn.deck-images.example/img-app/card_%d.jpg", p));
                break;
        }
    }

    /**
     * Inflates a new dialog view each time and replaces the dialog field. Dismissing the dialog
     * sets animState to 2, which lets animIcon accept the next tap. The dialog is not shown while
     * the activity is finishing.
     */
    private void showResultDialog(int order, int w, int p) {
        View view = LayoutInflater.from(this).inflate(R.layout.show_taro_view, null, false);
        initDialogView(view, w, p, order);
        dialog = new TarotResultDialog(getThisActivity(), view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                animState = 2;
            }
        });
        if (dialog != null && !dialog.isShowing() && !isFinish) {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Fills the dialog with the card name from the card links at index p and the meaning by kind
     * and slot, then sets the orientation text, keyword, description and image by w. Descriptions
     * come in pairs per card, upright then reversed, so card 5 reads entry 10 upright or 11
     * reversed, from the array chosen by kind_1 as in createDivinationRecordServer.
     */
    private void initDialogView(View view, int w, int p, int order) {
        Log.D(TAG, "showResultDialog w_number= " + w + " p_number " + p + " order= " + order);
        show_result_icon = (ImageView) view.findViewById(R.id.show_result_icon);
        show_dia_cancle = (ImageView) view.findViewById(R.id.show_dia_cancle);
        show_dia_cancle.setOnClickListener(this);
        show_result_title = (TextView) view.findViewById(R.id.show_result_title);
        show_result_wei = (TextView) view.findViewById(R.id.show_result_wei);
        show_result_keyword = (TextView) view.findViewById(R.id.show_result_keyword);
        show_result_mean = (TextView) view.findViewById(R.id.show_result_mean);
        show_result_desc = (TextView) view.findViewById(R.id.show_result_desc);
        textScrollView = (ScrollView) view.findViewById(R.id.textScrollView);

        Log.D(TAG, "showResultDialog kind_1= " + kind_1 + " kind_2= " + kind_2);
        CardBean cardBean = DataUtils.getInstance(this).getAllCardBean().getLinks().get(p);
        show_result_title.setText(cardBean.getName());
        String mean = DataUtils.getInstance(this).getMeanList().get(kind_1).getAllList().get(kind_2).getMeanList().get(order);
        show_result_mean.setText(mean);
        Log.D(TAG, "showResultDialog kind_1= " + kind_1 + " kind_2= " + kind_2 + "p_number = " + p);
        int cardDesRId = R.array.cardDes_cn1;
        String[] cardDes_cn;
        switch (w) {
            case 0:
                show_result_wei.setText(getResources().getString(R.string.wei_name_zheng));
                show_result_keyword.setText(cardBean.getFront());
                switch (kind_1) {
                    case 1:
                        cardDesRId = R.array.cardDes_cn2;
                        break;
                    case 2:
                        cardDesRId = R.array.cardDes_cn3;
                        break;
                    default:
                        break;
                }
                cardDes_cn = getResources().getStringArray(cardDesRId);
                Log.D(TAG, "cardDes_cn.size() = " + cardDes_cn.length);
                show_result_desc.setText(cardDes_cn[p * 2]);//78组，正逆位

                ImageHelper.showImageWithLoadingError(show_result_icon,
                        String.format("https://cdn.deck-images.example/img-app/card_%d.jpg", p));
                break;
            case 1:
                show_result_wei.setText(getResources().getString(R.string.wei_name_fan));
                show_result_keyword.setText(cardBean.getBack());
                switch (kind_1) {
                    case 1:
                        cardDesRId = R.array.cardDes_cn2;
                        break;
                    case 2:
                        cardDesRId = R.array.cardDes_cn3;
                        break;
                    default:
                        break;
                }
                cardDes_cn = getResources().getStringArray(cardDesRId);
                Log.D(TAG, "cardDes_cn1.size() = " + cardDes_cn.length);
                show_result_desc.setText(cardDes_cn[p * 2 + 1]);//78组，正逆位

                ImageHelper.showRotateImg(show_result_icon,
                        String.format("https://cdn.deck-images.example/img-app/card_%d.jpg", p));
                break;
        }
        // Long descriptions start at the top of their scroll view.
        textScrollView.scrollTo(0, 0);
        textScrollView.smoothScrollTo(0, 0);
    }
}
