/*
 * Turns a numeric spread-code string into one of fifteen card layout models (love, career and
 * money, five each) and copies that model's view, item count and image list into public fields.
 * The constructor parses the code and calls initView, which first remaps free-spread codes and
 * then picks the model class in a switch. initCardList and clearText only pass through to the
 * chosen model, so they need a code that resolved to a model. An unparsable, zero or unmatched
 * code leaves baseCardModel and the copied fields unset.
 */
package com.talmelia.app.ui.helper;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.config.constant.IosCardConstant;
import com.talmelia.app.data.model.local.cardarray.BaseCardModel;
import com.talmelia.app.data.model.local.cardarray.CardModelCareer1;
import com.talmelia.app.data.model.local.cardarray.CardModelCareer2;
import com.talmelia.app.data.model.local.cardarray.CardModelCareer3;
import com.talmelia.app.data.model.local.cardarray.CardModelCareer4;
import com.talmelia.app.data.model.local.cardarray.CardModelCareer5;
import com.talmelia.app.data.model.local.cardarray.CardModelLove1;
import com.talmelia.app.data.model.local.cardarray.CardModelLove2;
import com.talmelia.app.data.model.local.cardarray.CardModelLove3;
import com.talmelia.app.data.model.local.cardarray.CardModelLove4;
import com.talmelia.app.data.model.local.cardarray.CardModelLove5;
import com.talmelia.app.data.model.local.cardarray.CardModelMoney1;
import com.talmelia.app.data.model.local.cardarray.CardModelMoney2;
import com.talmelia.app.data.model.local.cardarray.CardModelMoney3;
import com.talmelia.app.data.model.local.cardarray.CardModelMoney4;
import com.talmelia.app.data.model.local.cardarray.CardModelMoney5;
import com.talmelia.app.manager.ResManager;
import com.valrato.netlib.business.bean.model.CardListModel;
import com.valrato.toollib.android.util.Log;

import java.util.List;

public class CardViewHelper {

    private static final String TAG = CardViewHelper.class.getSimpleName();
    private Context context;
    /**
     * Holds the parsed code as given. It stays 0 when parsing fails, and the constructor treats 0
     * as invalid.
     */
    private int cardCode;
    /**
     * Null until initView matches a known code. Every delegating method and copied field depends
     * on it.
     */
    public BaseCardModel baseCardModel;
    public ViewGroup mViewGroup;
    public int itemCount;
    public List<ImageView> imageViewList;

    @Deprecated
    public CardViewHelper(Context context, @LayoutRes int layoutId) {
    }

    /**
     * Integer.parseInt throws on null or non-numeric text such as "abc". The catch then leaves
     * cardCode at 0, so that input ends up on the same path as a literal "0".
     */
    public CardViewHelper(Context context, String card_code) {
        Log.E(TAG, "card_code= " + card_code);
        this.context = context;
        try {
            cardCode = Integer.parseInt(card_code);

        } catch (Exception e) {
            e.printStackTrace();
            Log.E(TAG, "e= " + e.getLocalizedMessage());
        }
        if (cardCode == 0) {
            // DEV builds fail fast on a zero code. Other builds log it and return with every
            // public field still null or 0.
            if (DEVConfig.DEV) {
                throw new RuntimeException("cardCode == 0");
            }
            Log.E(TAG, "cardCode == 0");
            return;
        }
        initView(cardCode);
        // Unknown codes leave baseCardModel null in initView; then the fields stay null or zero too.
        if (baseCardModel == null) {
            return;
        }
        // Copies the model's outputs so callers can read them without going through baseCardModel.
        this.mViewGroup = baseCardModel.view;
        itemCount = baseCardModel.viewCount;
        imageViewList = baseCardModel.cardArrayList;
    }

    /**
     * The parameter hides the field, so any remapping below changes only the local value. The
     * model is built with the remapped code, while the field keeps the code that was parsed.
     */
    private void initView(int cardCode) {
        // Free_6 is tested first and maps straight to the Career_5 layout, so it never reaches
        // getFreeCardCode.
        if (cardCode == IosCardConstant.TarotSpreadsType_Free_6) {
            cardCode = IosCardConstant.TarotSpreadsType_Career_5;
        } else if (cardCode >= IosCardConstant.TarotSpreadsType_Free_Start) {
            cardCode = ResManager.getInstance(context).getFreeCardCode(cardCode);
        }
        switch (cardCode) {
            case IosCardConstant.TarotSpreadsType_Love_1:
                baseCardModel = new CardModelLove1(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_Love_2:
                baseCardModel = new CardModelLove2(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_Love_3:
                baseCardModel = new CardModelLove3(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_Love_4:
                baseCardModel = new CardModelLove4(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_Love_5:
                baseCardModel = new CardModelLove5(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_Career_1:
                baseCardModel = new CardModelCareer1(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_Career_2:
                baseCardModel = new CardModelCareer2(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_Career_3:
                baseCardModel = new CardModelCareer3(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_Career_4:
                baseCardModel = new CardModelCareer4(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_Career_5:
                baseCardModel = new CardModelCareer5(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_MoneyLuck_1:
                baseCardModel = new CardModelMoney1(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_MoneyLuck_2:
                baseCardModel = new CardModelMoney2(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_MoneyLuck_3:
                baseCardModel = new CardModelMoney3(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_MoneyLuck_4:
                baseCardModel = new CardModelMoney4(context, cardCode);
                break;
            case IosCardConstant.TarotSpreadsType_MoneyLuck_5:
                baseCardModel = new CardModelMoney5(context, cardCode);
                break;
            // No case matched: only the resolved code is logged, and baseCardModel stays null.
            default:
                Log.E(TAG, "initView cardCode= " + cardCode);
                break;
        }
    }

    /**
     * Passes the list to the model as is. The constructor must have resolved a known code first,
     * or baseCardModel is null here.
     */
    public void initCardList(List<CardListModel> cardList) {
        baseCardModel.initCardList(cardList);
    }

    /**
     * Has the same precondition as initCardList: it needs a non-null baseCardModel.
     */
    public void clearText() {
        baseCardModel.clearText();
    }
}
