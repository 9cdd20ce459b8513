/*
 * Shows a three-column grid of selectable entries for the category picked by the "zr_type" intent
 * extra, with the screen title set to match. onCreate runs initView, initData and initRecycler in
 * that order. initData builds the category's five entries and gives each ResManager images chosen
 * by kind and list position. It then appends a kind-3 entry, and initRecycler hands the finished
 * list to KindAdapter. The list is built once per onCreate and is not changed afterwards.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.data.tarot.models.KindBean;
import com.talmelia.app.manager.ResManager;
import com.talmelia.app.ui.adapter.KindAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZBrectActivity extends BasePresenterActivity {
    /**
     * Not inflated from this screen's layout: taken from the title bar that the base class
     * supplies as mTitleView.
     */
    private TextView zb_title;
    private RecyclerView zb_recycler;

    private KindAdapter kindAdapter;
    /**
     * Filled only by initData, so it is null until onCreate has run that step.
     */
    private List<KindBean> list;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zbrect;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initData sets text on zb_title, so initView must run first, and
        // initRecycler hands the adapter the list that initData builds.
        initView();
        initData();
        initRecycler();
    }

    private void initRecycler() {
        // Three columns, so the usual six entries (five category entries plus the kind-3 one) fill
        // two rows.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        zb_recycler.setLayoutManager(manager);

        // The adapter gets this same list instance, which is complete by now because initData ran
        // first.
        kindAdapter = new KindAdapter(getThisActivity(), list);
        zb_recycler.setAdapter(kindAdapter);
        kindAdapter.notifyDataSetChanged();


    }

    private void initView() {
        // The title text view belongs to the base class's title bar.
        zb_title = mTitleView.getTitle();
        zb_recycler = (RecyclerView) findViewById(R.id.zb_recycler);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, so the activity falls back to the love_* category rather
        // than failing.
        int zr_type = intent.getIntExtra("zr_type", 0);

        list = new ArrayList<>();

        // Any value other than 0, 1 or 2 matches no case, leaving the title unset and the list
        // holding only the kind-3 entry added below.
        switch (zr_type) {
            case 0:
                zb_title.setText(getResources().getString(R.string.love_zhan_title));

                KindBean loveBean1 = new KindBean();
                // Every bean in a case shares the same kind (0, 1 or 2), which the image loop
                // below uses to pick that category's artwork.
                loveBean1.setKind(0);
                loveBean1.setTitle(getResources().getString(R.string.love_text_1));
                loveBean1.setText(getResources().getString(R.string.love_btm_1));
                list.add(loveBean1);

                KindBean loveBean2 = new KindBean();
                loveBean2.setKind(0);
                loveBean2.setTitle(getResources().getString(R.string.love_text_2));
                loveBean2.setText(getResources().getString(R.string.love_btm_2));
                list.add(loveBean2);

                KindBean loveBean3 = new KindBean();
                loveBean3.setKind(0);
                loveBean3.setTitle(getResources().getString(R.string.love_text_3));
                loveBean3.setText(getResources().getString(R.string.love_btm_3));
                list.add(loveBean3);

                KindBean loveBean4 = new KindBean();
                loveBean4.setKind(0);
                loveBean4.setTitle(getResources().getString(R.string.love_text_4));
                loveBean4.setText(getResources().getString(R.string.love_btm_4));
                list.add(loveBean4);

                KindBean loveBean5 = new KindBean();
                loveBean5.setKind(0);
                loveBean5.setTitle(getResources().getString(R.string.love_text_5));
                loveBean5.setText(getResources().getString(R.string.love_btm_5));
                list.add(loveBean5);


                break;
            case 1:
                zb_title.setText(getResources().getString(R.string.shi_zhan_title));

                KindBean workBean1 = new KindBean();
                workBean1.setKind(1);
                workBean1.setTitle(getResources().getString(R.string.shi_text_1));
                workBean1.setText(getResources().getString(R.string.shi_btm_1));
                list.add(workBean1);

                KindBean workBean2 = new KindBean();
                workBean2.setKind(1);
                workBean2.setTitle(getResources().getString(R.string.shi_text_2));
                workBean2.setText(getResources().getString(R.string.shi_btm_2));
                list.add(workBean2);

                KindBean workBean3 = new KindBean();
                workBean3.setKind(1);
                workBean3.setTitle(getResources().getString(R.string.shi_text_3));
                workBean3.setText(getResources().getString(R.string.shi_btm_3));
                list.add(workBean3);

                KindBean workBean4 = new KindBean();
                workBean4.setKind(1);
                workBean4.setTitle(getResources().getString(R.string.shi_text_4));
                workBean4.setText(getResources().getString(R.string.shi_btm_4));
                list.add(workBean4);

                KindBean workBean5 = new KindBean();
                workBean5.setKind(1);
                workBean5.setTitle(getResources().getString(R.string.shi_text_5));
                workBean5.setText(getResources().getString(R.string.shi_btm_5));
                list.add(workBean5);


                break;
            case 2:
                zb_title.setText(getResources().getString(R.string.money_zhan_title));

                KindBean bean1 = new KindBean();
                bean1.setKind(2);
                bean1.setTitle(getResources().getString(R.string.money_text_1));
                bean1.setText(getResources().getString(R.string.money_btm_1));
                list.add(bean1);

                KindBean bean2 = new KindBean();
                bean2.setKind(2);
                bean2.setTitle(getResources().getString(R.string.money_text_2));
                bean2.setText(getResources().getString(R.string.money_btm_2));
                list.add(bean2);

                KindBean bean3 = new KindBean();
                bean3.setKind(2);
                bean3.setTitle(getResources().getString(R.string.money_text_3));
                bean3.setText(getResources().getString(R.string.money_btm_3));
                list.add(bean3);

                KindBean bean4 = new KindBean();
                bean4.setKind(2);
                bean4.setTitle(getResources().getString(R.string.money_text_4));
                bean4.setText(getResources().getString(R.string.money_btm_4));
                list.add(bean4);

                KindBean bean5 = new KindBean();
                bean5.setKind(2);
                bean5.setTitle(getResources().getString(R.string.money_text_5));
                bean5.setText(getResources().getString(R.string.money_btm_5));
                list.add(bean5);

                break;
        }

        // Runs before the kind-3 entry is appended, so only category entries get position-based
        // images. For example, the third love entry (kind 0, i = 2) gets getImgHeadKind2(0, 2) and
        // getImgBodyKind2(0, 2).
        for (int i = 0; i < list.size(); i++) {
            KindBean bean = list.get(i);
            bean.setHeadId(ResManager.getInstance(this).getImgHeadKind2(bean.getKind(), i));
            bean.setBodyId(ResManager.getInstance(this).getImgBodyKind2(bean.getKind(), i));
            // The background depends only on kind, so all five entries of one category share it.
            bean.setBgId(ResManager.getInstance(this).getImgBgKind2(bean.getKind()));
        }

        // Appended last so it always sits at the final grid position, after the category entries.
        KindBean freeQuestionBean = new KindBean();
        freeQuestionBean.setKind(3);
        freeQuestionBean.setTitle(getResources().getString(R.string.divination_freedom));
        freeQuestionBean.setText(getResources().getString(R.string.divination_qa_consult));
        // Head and body drawables are fixed here rather than looked up by position, but the
        // background still comes from ResManager with kind 3.
        freeQuestionBean.setHeadId(R.drawable.img_head_first_second5);
        freeQuestionBean.setBodyId(R.drawable.img_body_first_second5);
        freeQuestionBean.setBgId(ResManager.getInstance(this).getImgBgKind2(freeQuestionBean.getKind()));
        list.add(freeQuestionBean);



    }


}
