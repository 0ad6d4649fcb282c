/*
 * Shows each adjacent area's name as one row of the adapter_recent_look layout, filled from the
 * list passed to the constructor. convert binds only the area name into the tv_name text view.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.AdjoinAreaData;

import java.util.List;

public class RecommendAddressNameAdapter extends BaseQuickAdapter<AdjoinAreaData, BaseViewHolder> {

    public RecommendAddressNameAdapter(@Nullable List<AdjoinAreaData> data) {
        super(R.layout.adapter_recent_look, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AdjoinAreaData item) {
        helper.setText(R.id.tv_name, item.getAreaName());
    }
}
