/*
 * Shows a one-shot frame animation chosen by the system language, then after 3.6 seconds opens the
 * next screen and finishes itself. In onCreate, initData reads the int extra
 * QA_CARD_ARRAY_POSITION from the launching Intent, and this value decides the mode. The value -1,
 * which is also the default when the extra is missing, means a plain divination whose type,
 * re-kind and title are forwarded to ResultActivity. Any other value is an index into the
 * choose_card_name array for the title, and the whole extras bundle is passed to a screen picked
 * by PublishActivity.requestCode.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenter;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.constant.AcRequestCode;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.util.Log;

public class AnimActivity extends BasePresenterActivity{
    /**
     * Sentinel for cardPosition meaning the launch carried no card position.
     */
    private static final int NON_QUESTION_DIVINATION = -1;
	private TextView ani_title;
    private ImageView ani_icon;
    private AnimationDrawable frameAnim;
    private int kind_1, kind_2;
    private String title;

    private int cardPosition = NON_QUESTION_DIVINATION;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anim;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initView();
        initData();
	}


    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart and not in onCreate, the animation and the delayed jump are
        // set up each time the activity becomes visible.
        startAnimation();
    }

    private void startAnimation(){
        //按系统语言播放动画，3.6S后跳转
        String language = getResources().getConfiguration().locale.getLanguage();
        Log.D("startAnimation language= " + language);
        // Chinese uses ani_dong and Korean uses ani_dong_h; Japanese and every other language
        // share ani_dong_r. For example, the language "fr" falls to default and plays ani_dong_r.
        switch (language){
            case "zh":
                frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.ani_dong);
                break;
            case "ja":
                frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.ani_dong_r);
                break;
            case "ko":
                frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.ani_dong_h);
                break;
            default:
                frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.ani_dong_r);
                break;
        }
        ani_icon.setBackgroundDrawable(frameAnim);
        // One-shot plays the frames once and stops on the last one instead of looping while the
        // delay runs.
        frameAnim.setOneShot(true);
        frameAnim.start();
        // 3600 ms is the 3.6 s noted above; the runnable decides where to go and then closes this
        // screen.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 开启新的Activity
                Class clazz;
                Intent intent;
                if(cardPosition == NON_QUESTION_DIVINATION){
                    intent = ResultActivity.getIntent(getThisActivity());
                    intent.putExtra("zr_type", kind_1);
                    intent.putExtra("zr_title", title);
                    intent.putExtra("zr_re_kind", kind_2);
                    ClassUtil.startActivitySlideInRight(AnimActivity.this,intent);
                }else {
                    // PublishActivity.requestCode is a static field read when the delay fires.
                    // RESULT_FOR_DIVITE_RESULT leads to SendDivineResultActivity, and any other
                    // value leads to PublishResultActivity.
                    if(PublishActivity.requestCode == AcRequestCode.RESULT_FOR_DIVITE_RESULT){
                        clazz = SendDivineResultActivity.class;
                    }else {
                        clazz = PublishResultActivity.class;
                    }
                    intent = new Intent(AnimActivity.this,clazz);
                    //传递发布页面传入的参数
                    intent.putExtras(getIntent().getExtras());
                    ClassUtil.startActivitySlideInRight(AnimActivity.this,intent);
                }

                // Finishing takes this screen off the back stack, so pressing back on the next
                // screen does not replay the animation.
                AnimActivity.this.finish();
            }
        }, 3600);
    }

    private void initView(){
        ani_title = mTitleView.getTitle();
        ani_icon = (ImageView) findViewById(R.id.ani_icon);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // A null intent leaves cardPosition at -1, the kinds at 0 and title null; the title view
        // is then left unset.
        Intent intent = getIntent();
        if (intent != null){
            cardPosition = intent.getIntExtra("QA_CARD_ARRAY_POSITION", NON_QUESTION_DIVINATION);
            if(cardPosition == NON_QUESTION_DIVINATION){
                kind_1 = intent.getIntExtra("zr_type", 0);
                kind_2 = intent.getIntExtra("zr_re_kind", 0);
                title = intent.getStringExtra("zr_title");
                ani_title.setText(title);
            } else {
                // cardPosition must be a valid index into choose_card_name; for example, 2 shows
                // the third name.
                ani_title.setText(getResources().getStringArray(R.array.choose_card_name)[cardPosition]);
            }
        }
    }
}
