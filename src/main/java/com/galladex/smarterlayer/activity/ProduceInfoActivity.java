/*
 * Shows production information as an expandable list of farms, their buildings and each building's
 * batches. onCreate sets the title and a white divider, then posts farmsAllInfo.json with the "c"
 * parameter from the application. On success, the data is parsed into FarmBean objects, buildings
 * and batches are linked in as sub-items, and the farm list is given to ProduceInfoAdapter, which
 * then expands everything. The back icon finishes the activity.
 */
package com.galladex.smarterlayer.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.ProduceInfoAdapter;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.BatchBean;
import com.galladex.smarterlayer.beans.BuildBean;
import com.galladex.smarterlayer.beans.FarmBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProduceInfoActivity extends BaseUI {

    @BindView(R.id.rv_produce)
    RecyclerView mRvProduce;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Created on the first successful response.
     */
    ProduceInfoAdapter mProduceInfoAdapter;
    List<FarmBean> mFarmBeans;
    /**
     * Holds only the top-level farms; buildings and batches are reached through their sub-items.
     */
    List<MultiItemEntity> mBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produce_info);
        ButterKnife.bind(this);
        init();
        requestFarmData();
    }

    private void init() {
        mTitle.setText("生产信息");
        mBack.setVisibility(View.VISIBLE);
        mRvProduce.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.WHITE).build());
    }

    private void requestFarmData() {
        // The dialog is dismissed only inside onSuccess.
        Utils.showLoadingDialog(this, "正在加载");
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        String url = HttpRequest.BASE_URL.concat("/farmsAllInfo.json");
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Utils.dismissLoadingDialog();
                // getData holds a JSON array string, which is parsed into one FarmBean per
                // element.
                mFarmBeans = JSONArray.parseArray(baseBean.getData(), FarmBean.class);
                // build the farm -> building -> batch tree for the expandable list
                for (FarmBean fb : mFarmBeans) {
                    // A building's batches are added before the building itself is added to its
                    // farm. For example, a farm with two buildings holding 3 and 0 batches ends
                    // with two sub-items, the first having three.
                    for (BuildBean bb :fb.getBuildings()){
                        for (BatchBean b : bb.getBuildingProductions()) {
                            bb.addSubItem(b);
                        }
                        fb.addSubItem(bb);
                    }
                }
                // Cleared and refilled so the list matches the latest response.
                mBeans.clear();
                mBeans.addAll(mFarmBeans);
                if (mProduceInfoAdapter == null) {
                    mProduceInfoAdapter = new ProduceInfoAdapter(mBeans);
                    mRvProduce.setAdapter(mProduceInfoAdapter);
                    mRvProduce.setLayoutManager(new LinearLayoutManager(ProduceInfoActivity.this));
                } else {
                    // On a later response, the existing adapter receives the rebuilt list through
                    // addData instead of being recreated.
                    mProduceInfoAdapter.addData(mBeans);
                }
                // Expands the items so the nested building and batch rows show without tapping.
                mProduceInfoAdapter.expandAll();
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
