/*
 * Fills price-market rows from QuotationData items with their price, price change, product name
 * and unit. The price and change texts are coloured by the item's float flag.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.QuotationData;

public class HomeMarketAdapter extends BaseQuickAdapter<QuotationData, BaseViewHolder> {

    Context mContext;

    /**
     * The layout id goes to the base adapter, which inflates it per row; the context is kept only
     * to look up colours.
     */
    public HomeMarketAdapter(Context context) {
        super(R.layout.adapter_price_market);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, QuotationData item) {
        // The setters chain on the holder, each one writing a string field into the view with the
        // given id.
        holder.setText(R.id.tv_price,item.getPrice())
                .setText(R.id.tv_price_fluctuate,item.getFloatPrice())
                .setText(R.id.tv_product_name,item.getQuotationTypeName())
                .setText(R.id.tv_product_unit,item.getUnit());
        // Flag "0" gives black, "1" red and "-1" green, always applied to both the price and the
        // change. Any other flag leaves both colours untouched.
        if (item.getFloatFlag().equals("0")) {
            holder.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.black));
            holder.setTextColor(R.id.tv_price_fluctuate, mContext.getResources().getColor(R.color.black));
        } else if (item.getFloatFlag().equals("1")) {
            holder.setTextColor(R.id.tv_price,mContext.getResources().getColor(R.color.red));
            holder.setTextColor(R.id.tv_price_fluctuate,mContext.getResources().getColor(R.color.red));
        } else if (item.getFloatFlag().equals("-1")) {
            holder.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.green));
            holder.setTextColor(R.id.tv_price_fluctuate, mContext.getResources().getColor(R.color.green));
        }
    }
}
