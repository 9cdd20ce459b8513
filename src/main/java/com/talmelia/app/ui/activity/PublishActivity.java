/*
 * Composes a question from a description with a live character counter, a card spread chosen in
 * CardArrayActivity, and an optional augur passed in through startActivity. When an augur is
 * given, the screen is retitled and the augur picker is hidden. Publishing checks that the
 * description and card are set, then opens AnimActivity with the card position, the description
 * and, if present, the augur's user id. The static requestCode, read from the launching intent and
 * zeroed in onDestroy, decides whether the form closes after publishing.
 */
package com.talmelia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.constant.AcRequestCode;
import com.valrato.netlib.business.bean.model.AugurModel;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.Log;

public class PublishActivity extends BasePresenterActivity{

	@BindView(R.id.et_publish_question_desc)
	EditText etPublishQuestionDesc;
	@BindView(R.id.tv_publish_card_name)
	TextView tvPublishCardName;
	@BindView(R.id.tv_publish_char_count)
	TextView tvPublishCount;
	@BindView(R.id.tv_select_augur)
	TextView mTvSelectAugur;
	/**
	 * A value of -1 means no card is chosen yet; verifyCardType blocks publishing until
	 * onActivityResult stores a position.
	 */
	private int cardPosition = -1;
	private AugurModel augurModel;  //指定占卜师详情
	@Override
	protected int getLayoutResId() {
		return R.layout.ac_publish;
	}

	/**
	 * Static, so one value is shared by every instance and can be read from other classes;
	 * onDestroy sets it back to 0.
	 */
	public static int requestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			requestCode = getIntent().getIntExtra(AcRequestCode.REQUEST_CODE, 0);
			// Missing extras give requestCode 0 and a null augurModel, which is the plain publish
			// mode.
			augurModel = getIntent().getParcelableExtra(AUGURMODEL);
		} else {
			requestCode = 0;
		}
		Log.D("requestCode= " + requestCode);
		if (augurModel != null) {
			mTitleView.setTitle(String.format(getString(R.string.ask_to_augur), augurModel.name));
			mTvSelectAugur.setVisibility(View.GONE);
		} else {
			mTitleView.setTitle(getString(R.string.publish_question));
		}
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestCode = 0;
	}

	private void initView() {
		etPublishQuestionDesc.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Counts the raw text, spaces included, and shows it over 150; for example, 12
				// characters give "12/150".
				tvPublishCount.setText(String.valueOf(editable.toString().length()));
				tvPublishCount.append("/150");
			}
		});
	}

	@OnClick({R.id.rl_publish_choose_card, R.id.tv_publish_btn, R.id.tv_select_augur})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_select_augur:
				//选择占卜师
				AugurListActivity.startActivity(this);
				break;
			case R.id.rl_publish_choose_card:
				// 1001 is the request code that onActivityResult handles.
				ClassUtil.startActivityForResultSlideInRight(getThisActivity(), CardArrayActivity.class, 1001);
				break;
			case R.id.tv_publish_btn:
				// The text is trimmed, so a description of only spaces counts as empty and is
				// refused.
				String desc = etPublishQuestionDesc.getText().toString().trim();
				if (verifyPublishDesc(desc) && verifyCardType()) {
					Intent intent = new Intent(this, AnimActivity.class);
					intent.putExtra("QA_CARD_ARRAY_POSITION", cardPosition);
					intent.putExtra("QA_QUESTION_DESC", desc);
					if (augurModel != null) {
						intent.putExtra("QA_QUESTION_OBJECT_USERID", augurModel.user_id);
					}
					ClassUtil.startActivitySlideInRight(getThisActivity(), intent);
					// When the form was opened for RESULT_FOR_DIVITE_RESULT, it stays open behind
					// the animation; any other code closes it.
					if (requestCode != AcRequestCode.RESULT_FOR_DIVITE_RESULT) {
						finish();
					}
				}
				break;
		}
	}

	private boolean verifyPublishDesc(String desc) {
		if (TextUtils.isEmpty(desc)) {
			ToastUtils.show(getThisActivity(), getResources().getString(R.string.input_null));
			return false;
		} else {
			return true;
		}
	}

	private boolean verifyCardType() {
		if (cardPosition == -1) {
			ToastUtils.show(getThisActivity(), getResources().getString(R.string.input_null_card_array));
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1001:
				// Only result code 1002 with data is accepted. A missing card_position reads as 0,
				// and the position indexes the choose_card_name array for the label.
				if (resultCode == 1002 && data != null) {
					cardPosition = data.getIntExtra("card_position", 0);
					String cardName = getResources().getStringArray(R.array.choose_card_name)[cardPosition];
					tvPublishCardName.setText(cardName);
				}
				break;
		}
	}

	public static void startActivity(Activity activity, AugurModel augurModel) {
		Intent intent = new Intent(activity, PublishActivity.class);
		// AUGURMODEL is the key that onCreate uses to read the model back.
		intent.putExtra(AUGURMODEL, augurModel);
		ClassUtil.startActivitySlideInRight(activity, intent);
	}

	public static String AUGURMODEL = "AugurModel";
}
