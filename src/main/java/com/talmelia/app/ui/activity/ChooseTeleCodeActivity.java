/*
 * Lets the user pick a country's telephone code. A vertical list with dividers is filled from a
 * ChooseTeleCodePresenter request. Tapping a row returns that row's tel_code to the caller with
 * RESULT_OK and closes the screen.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.valrato.netlib.business.bean.GetTeleCodeListBean;
import com.valrato.netlib.business.bean.model.TeleCodeModel;
import com.valrato.netlib.business.presenter.ChooseTeleCodePresenter;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.Log;

public class ChooseTeleCodeActivity extends BasePresenterActivity {
    private CountryCodeAdapter countryCodeAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_choose_tele_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mTitleView.setTitle(getString(R.string.login_phone_country));
        initView();
    }

    private void initView() {
        // Vertical, matching the LinearLayoutManager below.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getThisActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created without data, so the list stays empty until the telephone-code
        // request succeeds.
        this.countryCodeAdapter = new CountryCodeAdapter(R.layout.item_country);
        this.recyclerView.setAdapter(this.countryCodeAdapter);
        // On success the whole list is replaced with result.data. On failure only a toast with the
        // message appears, and the list keeps its previous content, which is empty on the first
        // load.
        new ChooseTeleCodePresenter(this).getTeleCode(new ChooseTeleCodePresenter.GetTeleCodeListCallback() {
            @Override
            public void getSuccess(GetTeleCodeListBean result) {
                ChooseTeleCodeActivity.this.countryCodeAdapter.replaceData(result.data);
            }

            @Override
            public void getFail(String message) {
                ToastUtils.show(ChooseTeleCodeActivity.this.getThisActivity(), message);
            }
        });
        // A click can only come from a row the adapter holds, so position indexes the data from
        // the last successful load.
        this.countryCodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem on the raw BaseQuickAdapter type is untyped, hence the cast to
                // TeleCodeModel.
                TeleCodeModel model = (TeleCodeModel) adapter.getItem(position);
                Log.V("onItemClick= " + JSON.toJSONString(model));
                // The toast confirms the choice as country:code before the result is sent back.
                ToastUtils.show(ChooseTeleCodeActivity.this.getThisActivity(), model.country + ":" + model.tel_code);
                Intent intent = new Intent();
                intent.putExtra(LoginActivity.EXTRA_COUNTRY_CODE, model.tel_code);
                // The code travels under the key EXTRA_COUNTRY_CODE.
                ChooseTeleCodeActivity.this.setResult(RESULT_OK, intent);
                ChooseTeleCodeActivity.this.finish();
            }
        });
    }

    private class CountryCodeAdapter extends BaseQuickAdapter<TeleCodeModel, BaseViewHolder> {
        public CountryCodeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeleCodeModel item) {
            // Rows show only the country name; the tel_code stays in the model and is read on
            // click.
            helper.setText(R.id.tv_country_name, item.country);
        }
    }
}
