/*
 * Loads the tarot content for the app from bundled assets and keeps it in one process-wide
 * instance. getInstance creates that instance once and re-selects the asset names on every call
 * through initFileName. The lazy getters read each asset through readOriginData, which decrypts it
 * unless it is one of two plain JSON files. They then parse it with the plist parser
 * (cardParasData, meanParasData, descParasData) or with ObjectConverter and Gson. Each cache is
 * filled once under the class lock and reused until reset replaces the instance; initRes and
 * checkRes warm the caches ahead of use.
 */
package com.talmelia.app.data.tarot;

import android.content.Context;
import android.util.Log;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.google.gson.Gson;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.data.model.asset.DailyCardMean;
import com.talmelia.app.data.model.asset.DailyTarotCards;
import com.talmelia.app.data.model.asset.TarotCatCardBean;
import com.talmelia.app.data.model.asset.TarotCatCards;
import com.talmelia.app.data.tarot.models.AllCardBean;
import com.talmelia.app.data.tarot.models.CardBean;
import com.talmelia.app.data.tarot.models.DescBean;
import com.talmelia.app.data.tarot.models.MeanBean;
import com.talmelia.app.data.tarot.models.MidDescBean;
import com.talmelia.app.data.tarot.models.RecBean;
import com.talmelia.app.data.tarot.models.SmallDescBean;
import com.valrato.toollib.android.helper.ObjectConverter;
import com.valrato.toollib.android.util.AssetUtil;
import com.valrato.toollib.android.util.CacheFileUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 塔罗牌的资源类
 * <p>
 * 根据语种选择不同的数据源
 */
public class DataUtils {
    /**
     * Log tag for this class; several parse paths log under a separate fixed tag instead.
     */
    private static final String TAG = DataUtils.class.getSimpleName();

    public static final int CARD_COUNT = 78;
    /**
     * Number of warm-up tasks checkRes submits; each task runs the full initRes sequence.
     */
    public static final int FILE_COUNT = 5;
    //牌面意义
    private String tarotMeanFileName;
    //整副牌
    private String tarotCardFileName = "TarotCards-ja.plist.txt";
    //牌面说明
    private String tarotDescFileName = "cardDes-ja.plist.txt";
    /**
     * The asset-name fields start with Japanese defaults, but tarotMeanFileName and dailyFileName
     * stay null until initFileName runs, so the mean and daily getters need getInstance (which
     * calls initFileName) to have run first.
     */
    private String tarotCatCardsFileName = "TarotCatCards-JP.plist.json.txt";
    private String dailyFileName;

    /**
     * Always the application context, taken in the constructor, so the singleton does not hold on
     * to an Activity; the lazy getters read assets through it.
     */
    private Context mContext;
    /**
     * Shared singleton, created lazily in getInstance and replaced by reset.
     */
    private static DataUtils mInstance;

    /**
     * The cached parsed data below starts out null and is filled on first access by the matching
     * getter. reset clears it. A non-null value is returned as is, even if the asset names have
     * changed since it was loaded.
     */
    private List<MeanBean> meanList;
    private AllCardBean allCardBean;
    private List<DescBean> descList;
    private DailyTarotCards dailyTarotCardMeans;
    private TarotCatCards tarotCatCards;


    /**
     * Private so instances come only from getInstance or reset; file names are not chosen here.
     */
    private DataUtils(Context context) {
        this.mContext = context.getApplicationContext();
    }


    /**
     * Picks the five asset names from the locale language. The names only matter for caches that
     * are still null, because loaded data is not reloaded when the names change.
     */
    private void initFileName(Context context) {
        //为了扩展
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // The detected language is overwritten here, so the "zh" branch is the one taken and the
        // Chinese asset names are used whatever the device locale is.
        language = "zh";
        // Logs the forced language next to the real locale country, so the two can disagree in the
        // log.
        Log.i(TAG, "language= " + language +
                " country= " + context.getResources().getConfiguration().locale.getCountry()
        );
        // Any language not matched below leaves the card, description and cat-card names at their
        // current values, so only the mean and daily names switch to English.
        if ("zh".equals(language)) {
            /**中文数据*/
            tarotMeanFileName = "m_CN1.txt";
            dailyFileName = "DailyTarotCards-CN.txt";
            // The getters compare against these exact names to choose the JSON path over the plist
            // path, so renaming an asset here also needs the matching string in getAllCardBean,
            // getDescList or readOriginData changed.
            tarotDescFileName = "cardDes_CN_one.json";
            tarotCardFileName = "TarotCards-CN.json";
            tarotCatCardsFileName = "TarotCatCards-CN.json";
        } else if ("ja".equals(language)) {
            /**日文数据*/
            tarotMeanFileName = "cardMeaning-ja.txt";
            tarotCardFileName = "TarotCards-ja.plist.txt";
            tarotDescFileName = "cardDes-ja.plist.txt";
            dailyFileName = "DailyTarotCards-ja.txt";
            tarotCatCardsFileName = "TarotCatCards-JP.plist.json.txt";
        } else if ("ko".equals(language)) {
            /***韩文数据*/
            tarotMeanFileName = "m_KO.txt";
            tarotCardFileName = "TarotCards-ko.plist.txt";
            tarotDescFileName = "cardDes-ko.plist.txt";
            dailyFileName = "DailyTarotCards-ko.txt";
            tarotCatCardsFileName = "TarotCatCards-KR.plist.json.txt";
        } else {
            /**英文数据*/
            tarotMeanFileName = "cardMeaning-EN.plist.txt";
            dailyFileName = "DailyTarotCards-EN.json.txt";
        }

    }

    /**
     * 外部初始化数据
     *
     * @param context
     */
    public void initRes(Context context) {
        // File names must be set before the loads, because the getters below read the name fields.
        // The description list is not loaded here and stays lazy until getDescList is called.
        initFileName(context);
        /**读取卡牌的意思*/
        getMeanList();
        /**读取单独卡牌的具体详情*/
        getAllCardBean();
        /**每日一牌*/
        getDailyTarotCardMeans(0);
        /**占卜牌阵的数据*/
        getTarotCatCardsInfo(0);
    }

    /**
     * 每次返回的都会尝试更新语种
     *
     * @param context
     * @return
     */
    public static DataUtils getInstance(Context context) {
        // Double-checked creation under the class lock, so concurrent first callers end up sharing
        // one instance.
        if (mInstance == null) {
            synchronized (DataUtils.class) {
                if (mInstance == null) {
                    mInstance = new DataUtils(context);
                }
            }
        }
        // Runs on every call, not just on creation, so the latest context's locale decides the
        // names for any cache that is still empty.
        mInstance.initFileName(context);
        return mInstance;
    }


    /**
     * 更新数据   在线程池中初始化5次  threadExecutor 传空时新建线程池
     *
     * @param context
     * @param threadExecutor
     */
    public void checkRes(final Context context, ExecutorService threadExecutor) {
        if (threadExecutor == null) {
            // A cached pool is created per call when none is given; the method does not keep it or
            // shut it down.
            threadExecutor = Executors.newCachedThreadPool();
        }

        // Submits FILE_COUNT identical tasks. The per-cache null checks under the class lock mean
        // the first task to reach each getter loads it, and the others find it filled and return.
        for (int i = 0; i < FILE_COUNT; i++) {
            threadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The application context is passed so the tasks do not keep the caller's
                    // context alive.
                    initRes(context.getApplicationContext());
                }
            });
        }

    }


    /**
     * 获取整副牌各个字段 进行赋值
     *
     * @return
     */
    public AllCardBean getAllCardBean() {
        // Same lazy double-checked pattern as the other getters; the class lock is shared by every
        // cache, so loads of different caches also wait for each other.
        if (allCardBean == null) {
            synchronized (DataUtils.class) {
                if (allCardBean == null) {
                    //中文为json格式
                    if ("TarotCards-CN.json".equals(tarotCardFileName)) {
                        // The Chinese card file is plain JSON (readOriginData skips decryption for
                        // it) and is mapped straight onto AllCardBean; the String is built with
                        // the platform default charset.
                        String s = new String(readOriginData(mContext, tarotCardFileName));
                        allCardBean = ObjectConverter.convert(s, AllCardBean.class);
                    } else
                    {
                        // Other languages go through decryption and the plist parser; if the asset
                        // cannot be read, cardParasData receives null and returns null, so the
                        // cache stays null and the next call tries again.
                        allCardBean = cardParasData(readOriginData(mContext, tarotCardFileName));
                    }
                }
            }
        }
        return allCardBean;
    }

    /**
     * 获取牌面说明  中文数据使用内置的json
     *
     * @return
     */
    public List<DescBean> getDescList() {
        // For the Chinese description name, the list is built from the JSON text embedded below
        // rather than from the asset; other names are decrypted and parsed as plists.
        if (descList == null) {
            synchronized (DataUtils.class) {
                if (descList == null) {

                    if ("cardDes_CN_one.json".equals(tarotDescFileName)) {

                        // Reads the Chinese description asset, but the returned text is not used;
                        // the list is built from the inline JSON that follows.
                        getStringJson(mContext, tarotDescFileName);
                        // Inline JSON with the DescBean shape mList, then midList, then
                        // smallDescList of strings, matching what descParasData builds from plist
                        // data.
                        String json = "{\n" +
                                "  \"mList\": [\n" +
                                "    {\n" +
                                "      \"midList\": [\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"希望是自由的爱情，比起这些，心怀着单纯的爱情，并且不会受到别人的影响，对爱情很忠诚\",\n" +
                                "            \"在爱情上有草率的一面，或者很容易不懂事。是很容易陷入爱情不能自拔的类型。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"对自身有着极大的关心，想要显露的意识很强。恋爱能力也很出众，双方合拍的可能性很大。\",\n" +
                                "            \"很喜欢在异性面前表现自己，浮夸的感情会很强烈。或者夸张自己的能力。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"对自己怀着确信的心，希望可以达到精神上的恋爱，根据对本人内心的判断可以积极拉近彼此。\",\n" +
                                "            \"目前还不能确定自己的感情，会发生对方无法表达的状态，帮助对方更加确信的话会拉近彼此的心。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"现在是自身的感情很丰富的状态。如果两人很合得来的话，那么可以期待一下两人关系的发展。\",\n" +
                                "            \"不太关心对方，要寻求怎么拉好感。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"虽然有着坚定的心，但是不善于表达自己。即便如此，由于心意是明确的所以产生契机的话会更好的联系起彼此。\",\n" +
                                "            \"即使下定决心也会立马放弃，没有毅力。只是用心想，并不表现出来，应该拿出勇气靠近对方。在恋爱中不成熟。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"给自己很强烈的信赖感，双方保持着很好的因缘，构成了很好的环境，偶尔需要通过第三人来传达自己的心意。\",\n" +
                                "            \"还没有把心交给对方，由于信赖的不足，无法更关心对方。双方应该更加努力的了解自己。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"有很大的感情，或者有很强的信任，很想靠近。相处的人是已经跟自己很近的人。\",\n" +
                                "            \"目前是比较远的关系，长期相处，信赖的不足会产生距离。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"心很确信。积极的靠近的可能性很大。很热情。\",\n" +
                                "            \"心很急躁很消极，是无法继续爱情的人，不争取爱情，一直遭受挫折。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"为了收获好感，有想要隐藏自己的缺点并改正的态度，有着想为对方着想的心。\",\n" +
                                "            \"不想着战胜难关，断念。改善的意志很薄弱，为了爱情想要去克服的意志很薄弱。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"不会太明显的表露自己的心，虽然不会说很多，但却是追求爱情的形象。\",\n" +
                                "            \"虽然有好感，但是并不想有进展。烦恼的事太多，很戒备，可能无法拉近距离。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"现在是接受好感变强的时候，现在正在等待拉近彼此的机会，这个机会在不久就会到来。\",\n" +
                                "            \"一时安心，但是过一段时间，好感就会降低，不期望关系的进展。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"没有私心，是很客观很公开的关系。互相没有好感，恋爱的可能性比较低。\",\n" +
                                "            \"虽然不是自己想要的，但是会把对方放在自己期望的状态中。对方和自己的意见中，会引发不均衡的可能。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"想要自我牺牲去守护爱情，或者接受现状并想要持续发展下去。\",\n" +
                                "            \"虽然在实现着自己希望的爱情，但是会产生问题。在拉近彼此关系上，不付出必要的努力，有距离感。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"之前维持的好感断掉了，两人的交流也可能会断掉。\",\n" +
                                "            \"有着与对对方之前的感情相反的变心，带着好感，稍微积极一点拉近彼此。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"虽然对对方有着关心，但是现在是在发展为好感之前，在观察的阶段。如果把握的住双方的心的话，会很明确的显露出好感，拉近彼此的距离。\",\n" +
                                "            \"分歧很多，使路变得狭窄，产生很多难关。在一起的时候可能会厌倦，所以期待关系发展比较困难。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"是非常有好感的状态，但是现在还是没有完全表露自己，很小心的靠近。\",\n" +
                                "            \"自己的心已经是放空的状态了，在拉近关系上，对方是很强烈的想要逃离的状态。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"关系有矛盾或者不和，但也是虽然有争吵，仍然可以维持感情的状态。\",\n" +
                                "            \"在关系中，迎来了紧迫的状况，对方会很明显的显露出很讨厌自己。\"\n" +
                                "          ]\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"smallDescList\": [\n" +
                                "            \"自己可以拥有爱情，之后也想继续培养自己的心，很好的表现对对方的心，想要实现自己的期望。\",\n" +
                                "            \"自己明明很有心意，但是在与对方的很多要素中差异太大，所以很难再靠近，两人的关系无法实现。\"\n" +
                                "          ]\n" +
                                "        }\n" +
                                "      ]\n" +
                                "    }\n" +
                                "  ]\n" +
                                "}";
                        Log.i("webSocket", "originDescData222  = " + json);
                        // Gson maps the text onto one DescBean.
                        DescBean descBean = new Gson().fromJson(json, DescBean.class);
                        Log.i("webSocket", "originDescData222 descBean = " + new Gson().toJson(descBean));
                        // The same DescBean object is added three times, so the three list
                        // positions share one instance and a change through any of them shows in
                        // all three.
                        descList = new ArrayList<>();
                        descList.add(descBean);
                        descList.add(descBean);
                        descList.add(descBean);
                    } else {
                        // Plist path: decrypted bytes are parsed into one DescBean per top-level
                        // array; a null read gives a null list, which is cached as null and
                        // retried on the next call.
                        descList = descParasData(readOriginData(mContext, tarotDescFileName));
                        Log.i("webSocket", "originDescData" + new Gson().toJson(descList));

                    }


                }
            }
        }
        return descList;
    }

    /**
     * 关于这张牌的词义分析，告诉你该牌的象征意义供解读
     * 0=爱情 1=事业与学业 2=金钱财富
     *
     * @return
     */
    public List<MeanBean> getMeanList() {
        // Loads the three category meanings (love, career and study, money) in the order
        // meanParasData builds them.
        if (meanList == null) {
            synchronized (DataUtils.class) {
                if (meanList == null) {
                    // If tarotMeanFileName is still null because initFileName has not run, the
                    // asset read fails inside readOriginData, which returns null; meanParasData
                    // then gives null and the cache stays empty.
                    meanList = meanParasData(readOriginData(mContext, tarotMeanFileName));
                }
            }
        }
        return meanList;
    }

    /**
     * @param id 牌在列表中的下标
     * @return
     */
    public CardBean getCardBean(int id) {
        // Goes through getAllCardBean so that the card data is loaded on demand.
        AllCardBean allCardBean = getAllCardBean();
        // id is a position in the links list in file order, not the card's id field.
        return allCardBean.getLinks().get(id);
    }

    /**
     * @param date 每日一牌
     * @return
     */
    public DailyCardMean getDailyTarotCardMeans(int date) {
        // Loads and sorts the daily cards on first use; later calls only index into the cached
        // list.
        if (dailyTarotCardMeans == null) {
            synchronized (DataUtils.class) {
                if (dailyTarotCardMeans == null) {
                    // The daily asset name goes through readOriginData's decryption path, because
                    // only the two CN JSON names skip it.
                    DailyTarotCards cards = ObjectConverter.convert(new String(readOriginData(mContext, dailyFileName)), DailyTarotCards.class);
                    // Entries are sorted ascending once, right after loading and before they are
                    // shared. The date argument below is a position in that sorted list, not in
                    // the file order.
                    cards.sortByAsc();
                    // Assigned only after sorting, so other threads never see the list before it
                    // is sorted.
                    dailyTarotCardMeans = cards;
                }
            }
        }
        // For example, date 0 returns the first entry after the ascending sort; initRes uses this
        // index to force the load.
        return dailyTarotCardMeans.links.get(date);
    }

    /**
     * Same load, sort and then publish order as the daily cards, for the cat-card spreads. type is
     * a position in the sorted links list.
     */
    public TarotCatCardBean getTarotCatCardsInfo(int type) {
        if (tarotCatCards == null) {
            synchronized (DataUtils.class) {
                if (tarotCatCards == null) {
                    // The Chinese cat-card file is one of the two names readOriginData returns
                    // undecrypted.
                    TarotCatCards cards = ObjectConverter.convert(new String(readOriginData(mContext, tarotCatCardsFileName)), TarotCatCards.class);
                    // Sorted before being assigned to the field, so the shared list is always in
                    // ascending order.
                    cards.sortByAsc();
                    tarotCatCards = cards;
                }
            }
        }
        // initRes passes 0 only to trigger the load; the returned element is not used there.
        return tarotCatCards.links.get(type);
    }


    /**
     * 根据语言刷新数据
     */
    public void reset(Context context) {
        // Clears the caches of the current instance. Any caller still holding this instance
        // reloads on its next getter call, using the file names it had last.
        allCardBean = null;
        meanList = null;
        descList = null;
        dailyTarotCardMeans = null;
        tarotCatCards = null;
        // The replacement starts with all caches null and default names; its names are set the
        // next time getInstance runs initFileName.
        mInstance = new DataUtils(context);
    }


    /**
     * 批量创建加密后的文件
     *
     * @param context
     * @param fileNames
     */
    public void createEncryptFile(Context context, List<String> fileNames) {
        // Does nothing unless the DEV flag is on, so release runs never write to the cache
        // directory.
        boolean dev = DEVConfig.DEV;
        if (!dev) {
            return;
        }
        for (int i = 0; i < fileNames.size(); i++) {
            String fileName = fileNames.get(i);
            // Each asset is encrypted and written to the cache as its name plus ".txt"; for
            // example "a.plist" becomes "a.plist.txt". The same suffix appears on several asset
            // names in initFileName.
            CacheFileUtil.cacheByteToFile(context, encryptOriginData(context, fileName), fileName + ".txt");
            // Reads the written file back and decodes it as a round-trip check; a decode failure
            // is only printed, and the loop goes on to the next name.
            byte[] cacheFromFile = CacheFileUtil.getCacheFromFile(context, fileName + ".txt");
            try {
                byte[] bytes = CryptoTools.ees3DecodeECB(cacheFromFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 创建解密文件的方法
     *
     * @param context
     * @param fileName
     */
    public void createDecryptFile(Context context, String fileName) {
        // Reads the asset and decodes it, printing any exception; nothing is returned or written.
        byte[] bytes = AssetUtil.readByteFromAsset(context, fileName);
        try {
            byte[] bytes1 = CryptoTools.ees3DecodeECB(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加密文件到缓存目录 调试用法
     *
     * @param context
     */
    public void createEncryptFile(Context context) {

        // Debug helper that runs the batch encryption on one fixed asset name, under the same DEV
        // check.
        boolean dev = DEVConfig.DEV;
        if (!dev) {
            return;
        }
        List<String> fileNames = new ArrayList<>();
        fileNames.add("cardDes-ko(1).plist");
        createEncryptFile(context, fileNames);
    }


    /**
     * 加密后数据
     *
     * @param context
     * @param fileName
     * @return
     */
    private byte[] encryptOriginData(Context context, String fileName) {
        // Reads the whole asset into memory in 1024-byte chunks, then encrypts it. Any failure in
        // opening, reading or encrypting is printed and gives null, which cacheByteToFile then
        // receives.
        try {
            InputStream assets = context.getAssets().open(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len = 0;
            while (true) {
                len = assets.read(data, 0, 1024);
                // A read of 0 or less ends the loop; a negative count means the end of the stream.
                if (len <= 0) {
                    break;
                }
                bos.write(data, 0, len);
            }
            // The whole buffered content is encrypted in one call, so the result matches the full
            // file and not one chunk.
            byte[] encoded = CryptoTools.des3EncodeECB(bos.toByteArray());
            return encoded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据文件名称读出对应的解密后的源数据  中文json文件不需要解密
     *
     * @param context
     * @param fileName
     * @return
     */
    private byte[] readOriginData(Context context, String fileName) {
        // Central read path for every getter: it reads the whole asset, then decodes it unless the
        // name is one of the plain JSON files. It returns null on any exception, so each caller
        // has to handle null.
        try {
            InputStream assets = context.getAssets().open(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len = 0;
            while (true) {
                len = assets.read(data, 0, 1024);
                if (len <= 0) {
                    break;
                }
                bos.write(data, 0, len);
            }
            // Only these two names are returned as raw bytes. Every other name, including the
            // Chinese meaning, description and daily files, is passed to the decoder.
            if ("TarotCatCards-CN.json".equals(fileName)||"TarotCards-CN.json".equals(fileName)) {
                return bos.toByteArray();
            }
            // Decodes the whole file at once, and the decoder's output is what the plist parsers
            // and JSON converters receive.
            byte[] bytes1 = CryptoTools.ees3DecodeECB(bos.toByteArray());
            return bytes1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 将属性列表文件解析为各个Objects对象  主要的赋值步骤
     *
     * @param byteData
     * @return
     */
    public static AllCardBean cardParasData(byte[] byteData) {
        // Builds an AllCardBean from a plist dictionary with top-level error, page and version
        // values and a links array of card dictionaries.
        if (byteData == null) {
            return null;
        }
        AllCardBean allCardBean = new AllCardBean();
        NSDictionary nsDictionary;
        try {
            // The cast requires the plist root to be a dictionary; parse errors of the five caught
            // types are printed, and the partly filled bean is still returned.
            nsDictionary = (NSDictionary) PropertyListParser.parse(byteData);

            Log.i("webSocket", "nsDictionary = " + new Gson().toJson(nsDictionary));
            // Each value is turned into a string through its Java form, so numbers in the plist
            // end up as text in the bean.
            String error = nsDictionary.objectForKey("error").toJavaObject().toString();
            String page = nsDictionary.objectForKey("page").toJavaObject().toString();
            String version = nsDictionary.objectForKey("version").toJavaObject().toString();

            allCardBean.setError(error);
            allCardBean.setPage(page);
            allCardBean.setVersion(version);

            /**
             * 获取名字为links的数组
             */
            NSArray nsarray = (NSArray) nsDictionary.objectForKey("links");
            // Cards keep file order, which is the order getCardBean indexes by.
            List<CardBean> tarotCardBeans = new ArrayList<>();

            // Each links entry must be a dictionary with all nine keys read below.
            for (int i = 0; i < nsarray.count(); i++) {
                CardBean tarotCardBean = new CardBean();
                NSDictionary ndic = (NSDictionary) nsarray.objectAtIndex(i);

                String id = ndic.objectForKey("id").toJavaObject().toString();
                String keywords = ndic.objectForKey("keywords").toJavaObject().toString();
                String element = ndic.objectForKey("element").toJavaObject().toString();
                String front = ndic.objectForKey("front").toJavaObject().toString();
                String back = ndic.objectForKey("back").toJavaObject().toString();
                String description = ndic.objectForKey("description").toJavaObject().toString();
                String stars = ndic.objectForKey("stars").toJavaObject().toString();
                String name = ndic.objectForKey("name").toJavaObject().toString();
                String type = ndic.objectForKey("type").toJavaObject().toString();

                tarotCardBean.setId(id);
                tarotCardBean.setKeywords(keywords);
                tarotCardBean.setElement(element);
                tarotCardBean.setFront(front);
                tarotCardBean.setBack(back);
                tarotCardBean.setDescription(description);
                tarotCardBean.setStars(stars);
                tarotCardBean.setName(name);
                tarotCardBean.setType(type);

                tarotCardBeans.add(tarotCardBean);
            }

            // The links list is set only after every entry is parsed. If parsing stops partway,
            // the returned bean has the header fields but no links.
            allCardBean.setLinks(tarotCardBeans);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Returns a non-null bean whenever the input was non-null, even after a caught parse
        // failure.
        return allCardBean;
    }


    /**
     * 解析意义包
     *
     * @param dat
     * @return
     */
    private List<MeanBean> meanParasData(byte[] dat) {
        // Expects a plist root array of category arrays: position 0 love, 1 career and study, 2
        // money.
        if (dat == null) {
            return null;
        }
        List<MeanBean> meanBeanlist = new ArrayList<>();

        NSArray parse;

        try {
            // On a caught parse failure the list built so far is returned, possibly empty, and not
            // null.
            parse = (NSArray) PropertyListParser.parse(dat);
            for (int i = 0; i < parse.count(); i++) {
                // Every top-level element is cast to an array, including any beyond the third.
                NSArray objectAtIndex = (NSArray) parse.objectAtIndex(i);
                // Only the first three positions produce a MeanBean; extra categories are read but
                // skipped, so the list has at most three entries.
                switch (i) {
                    case 0:
                        //爱情
                        List<RecBean> loveAritemetic = getRecBean(objectAtIndex, "love");
                        // Each MeanBean wraps the RecBean groups of one category, tagged by
                        // getRecBean with the prefix passed in.
                        MeanBean love = new MeanBean();
                        love.setAllList(loveAritemetic);
                        meanBeanlist.add(love);

                        break;
                    case 1:
                        //事业与学业
                        List<RecBean> shiAritemetic = getRecBean(objectAtIndex, "shi");
                        MeanBean shi = new MeanBean();

                        shi.setAllList(shiAritemetic);
                        meanBeanlist.add(shi);
                        break;
                    case 2:
                        //金钱财富
                        List<RecBean> moneyArithmetic = getRecBean(objectAtIndex, "money");
                        MeanBean money = new MeanBean();
                        money.setAllList(moneyArithmetic);
                        meanBeanlist.add(money);
                        break;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // Positions in this list follow file order, and getMeanList's documented 0, 1 and 2 depend
        // on it.
        return meanBeanlist;

    }

    /**
     * Turns one category array into up to five RecBeans, one per sub-array of strings, each tagged
     * with the prefix plus its position.
     */
    private List<RecBean> getRecBean(NSArray category, String type) {
        // The list is created before the null check, but a null category still returns null and
        // not an empty list.
        List<RecBean> recBeans = new ArrayList<>();

        if (category == null) {
            return null;
        }

        // Positions 0 to 4 are handled with the same steps; sub-arrays from position 5 on are
        // skipped.
        for (int i = 0; i < category.count(); i++) {
            NSArray midJsonData;
            switch (i) {
                case 0:
                    RecBean recBean = new RecBean();

                    midJsonData = (NSArray) category.objectAtIndex(0);
                    // The tag joins prefix and position, for example "shi" with i = 1 gives "shi1"
                    // and "love" with i = 0 gives "love0".
                    recBean.setType(type + i);

                    List<String> recArrays1 = new ArrayList<>();

                    // Each element is turned into a string through its Java form, in file order.
                    for (int j = 0; j < midJsonData.count(); j++) {
                        String s = midJsonData.objectAtIndex(j).toJavaObject().toString();
                        recArrays1.add(s);
                    }

                    recBean.setMeanList(recArrays1);
                    recBeans.add(recBean);
                    break;
                case 1:
                    RecBean recBean1 = new RecBean();

                    midJsonData = (NSArray) category.objectAtIndex(1);
                    recBean1.setType(type + i);

                    List<String> recArrays2 = new ArrayList<>();

                    for (int j = 0; j < midJsonData.count(); j++) {
                        String s = midJsonData.objectAtIndex(j).toJavaObject().toString();
                        recArrays2.add(s);
                    }

                    recBean1.setMeanList(recArrays2);
                    recBeans.add(recBean1);
                    break;
                case 2:
                    RecBean recBean2 = new RecBean();

                    midJsonData = (NSArray) category.objectAtIndex(2);
                    recBean2.setType(type + i);

                    List<String> recArrays3 = new ArrayList<>();

                    for (int j = 0; j < midJsonData.count(); j++) {
                        String s = midJsonData.objectAtIndex(j).toJavaObject().toString();
                        recArrays3.add(s);
                    }

                    recBean2.setMeanList(recArrays3);

                    recBeans.add(recBean2);

                    break;
                case 3:
                    RecBean recBean3 = new RecBean();

                    midJsonData = (NSArray) category.objectAtIndex(3);
                    recBean3.setType(type + i);

                    List<String> recArrays4 = new ArrayList<>();

                    for (int j = 0; j < midJsonData.count(); j++) {
                        String s = midJsonData.objectAtIndex(j).toJavaObject().toString();
                        recArrays4.add(s);
                    }

                    recBean3.setMeanList(recArrays4);
                    recBeans.add(recBean3);

                    break;
                case 4:
                    RecBean recBean4 = new RecBean();

                    midJsonData = (NSArray) category.objectAtIndex(4);
                    recBean4.setType(type + i);

                    List<String> recArrays5 = new ArrayList<>();

                    for (int j = 0; j < midJsonData.count(); j++) {
                        String s = midJsonData.objectAtIndex(j).toJavaObject().toString();
                        recArrays5.add(s);
                    }

                    recBean4.setMeanList(recArrays5);
                    recBeans.add(recBean4);


                    break;
            }
        }
        // Holds one RecBean for each sub-array up to the fifth, in file order.
        return recBeans;
    }

    /**
     * 解析牌面描述文件
     * 外层-》中层-》内层  三层数组 最内层为字符串
     *
     * @param dat
     * @return
     */
    private List<DescBean> descParasData(byte[] dat) {
        // Maps four levels of nested plist arrays onto DescBean, MidDescBean and SmallDescBean,
        // with strings innermost.
        if (dat == null) {
            return null;
        }
        List<DescBean> descBeanList = new ArrayList<>();
        NSArray descNeedFile;
        try {
            // The root must be an array; a caught parse failure returns whatever DescBeans were
            // finished before it.
            descNeedFile = (NSArray) PropertyListParser.parse(dat);

            // Each top-level array becomes one DescBean, so the list length equals the root
            // array's count.
            for (int i = 0; i < descNeedFile.count(); i++) {

                DescBean descBean = new DescBean();
                List<MidDescBean> midDescBeans = new ArrayList<>();

                // Second level: each element becomes a MidDescBean.
                NSArray midJsonData = (NSArray) descNeedFile.objectAtIndex(i);

                for (int j = 0; j < midJsonData.count(); j++) {

                    MidDescBean midDescBean = new MidDescBean();
                    List<SmallDescBean> smallDescBeans = new ArrayList<>();

                    // Third level: each element becomes a SmallDescBean.
                    NSArray descInArray = (NSArray) midJsonData.objectAtIndex(j);
                    for (int k = 0; k < descInArray.count(); k++) {
                        SmallDescBean smallDescBean = new SmallDescBean();
                        List<String> descList = new ArrayList<>();

                        // Fourth level: the strings of one SmallDescBean, kept in file order.
                        NSArray middleDesc = (NSArray) descInArray.objectAtIndex(k);

                        for (int m = 0; m < middleDesc.count(); m++) {

                            // Values are turned into strings through their Java form, so
                            // non-string plist values become text.
                            String descPlus = middleDesc.objectAtIndex(m).toJavaObject().toString();
                            descList.add(descPlus);
                        }

                        smallDescBean.setSmallDescList(descList);
                        smallDescBeans.add(smallDescBean);
                    }
                    midDescBean.setMidList(smallDescBeans);

                    midDescBeans.add(midDescBean);
                }

                // A DescBean is added only after all its nested levels are built, so no half-built
                // entry is added.
                descBean.setmList(midDescBeans);

                descBeanList.add(descBean);
            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Non-null for any non-null input, and empty if the parse failed before the first entry
        // was added.
        return descBeanList;
    }


    /**
     * 从Asset中获取静态文件中的json字符串
     */
    public String getStringJson(Context context,String fileName) {
        // Reads the fixed asset cardDes_CN_one.json as UTF-8 text; the name passed in does not
        // select the asset.
        InputStream is = null;
        InputStreamReader isr = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getResources().getAssets().open("cardDes_CN_one.json");
             // The raw stream is read directly below; the reader created here is not read from or
             // closed.
             isr = new InputStreamReader(is,"UTF-8");
             baos = new ByteArrayOutputStream();
            int read = -1;
            byte[] bu = new byte[4096];
            // Copies the stream in 4096-byte chunks until read returns -1 at the end.
            while ((read = is.read(bu)) != -1) {
                baos.write(bu, 0, read);
            }
            // Decodes the whole byte buffer as UTF-8 at once, so multi-byte characters are not
            // split at chunk edges.
            String jsonString = new String(baos.toByteArray(),"UTF-8");
            Log.i("webSocket", "json  = " + jsonString);
            return jsonString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the input stream and buffer on both success and failure; a close error is
            // only logged.
            try {
                if (is != null) {
                    is.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException ex) {
                Log.e(TAG, "getStates", ex);
            }
        }
        // Reached only after an exception, so callers get null when the asset cannot be read.
        return null;
    }


    /**
     * 读取指定路径文件中的json字符串
     *
     * @param fileName 文件路径
     * @param context
     * @return
     */
    public static String getJson(String fileName, Context context) {
        //将json文件作为输入流得到
        StringBuilder stringBuilder = new StringBuilder();
        // Reads a file from a filesystem path, not from assets, with the platform default charset;
        // the stream is not closed here.
        try {
            File jsonFile = new File(fileName);
            FileInputStream fis = new FileInputStream(jsonFile);
            BufferedReader bf = new BufferedReader(new InputStreamReader(fis));
            String line;
            // readLine strips line breaks, so a file with "a" and "b" on two lines gives "ab";
            // this still works for JSON, where line breaks are only whitespace.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException the text read so far is returned, and it is empty if the file could
        // not be opened.
        return stringBuilder.toString();
    }

}
