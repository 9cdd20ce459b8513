package com.talmelia.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.ui.adapter.MyQaFragmentAdapter;
import com.talmelia.app.ui.fragment.MyQuestionFragment;
import com.talmelia.app.ui.fragment.MyRaceAnswerFragment;
import com.talmelia.app.ui.fragment.MyReplyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答
 */
public class MyQaActivity extends BasePresenterActivity {

	@BindView(R.id.tabLayout)
	TabLayout tabLayout;
	@BindView(R.id.viewpager)
	ViewPager viewPager;
	@Override
	protected int getLayoutResId() {
		return R.layout.ac_my_qa;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleView.setTitle(getString(R.string.my_question_answer));
		initView();
	}

	/**
	 * Three pages, questions, replies and my answers. setupWithViewPager rebuilds the tabs from the
	 * adapter, so the tab count comes from the adapter, not from the loop below.
	 */
	private void initView() {
		tabLayout.setupWithViewPager(viewPager);
		for(int i = 0 ; i < 3;i++) {
			tabLayout.addTab(tabLayout.newTab());
		}
		List<Fragment> list = new ArrayList<>();
		list.add(new MyQuestionFragment());
		list.add(new MyReplyFragment());
		list.add(new MyRaceAnswerFragment());
		MyQaFragmentAdapter myQaFragmentAdapter = new MyQaFragmentAdapter(this,getSupportFragmentManager(),list);
		viewPager.setAdapter(myQaFragmentAdapter);
		// A limit of 2 keeps all three fragments alive while switching tabs.
		viewPager.setOffscreenPageLimit(2);
	}
}
