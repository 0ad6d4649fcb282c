/*
 * Shows quotation rows by area and takes both the Context and the list through setData rather than
 * a constructor. Each bind fills the area, price, unit and change text. It then chooses one colour
 * from the float flag and applies it to the price and the change together.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.QuotationData;

import java.util.List;

/**
 * Prices of the areas around the chosen one: area name, price with unit and the change. The float
 * flag colours price and change: "1" red, "-1" green, anything else black.
 */
public class MarketAdapter extends BaseAdapter {

    private Context mContext;
    private List<QuotationData> mData;

    /**
     * Must run before the first row is drawn, because mContext inflates the rows.
     */
    public void setData(Context context, List<QuotationData> data) {
        this.mContext = context;
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until setData supplies a list, so no row is inflated while mContext is still
        // unset.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_market_price, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuotationData data = mData.get(position);
        holder.tvArea.setText(data.getAreaName());
        holder.tvPrice.setText(data.getPrice());
        holder.tvUnit.setText(data.getUnit());
        holder.tvFloat.setText(data.getFloatPrice());
        // The flag is compared as a string with the constant first, so a null flag falls to the
        // else branch and gives black instead of throwing. For example, flag "1" gives red, while
        // flag "0" or null gives black.
        int color;
        if ("1".equals(data.getFloatFlag())) {
            color = mContext.getResources().getColor(R.color.red);
        } else if ("-1".equals(data.getFloatFlag())) {
            color = mContext.getResources().getColor(R.color.green);
        } else {
            color = mContext.getResources().getColor(R.color.black);
        }
        // Both views are coloured on every bind, so a recycled row never keeps the previous row's
        // colour.
        holder.tvPrice.setTextColor(color);
        holder.tvFloat.setTextColor(color);
        return convertView;
    }

    static class ViewHolder {
        private TextView tvArea;
        private TextView tvPrice;
        private TextView tvUnit;
        private TextView tvFloat;

        ViewHolder(View view) {
            tvArea = (TextView) view.findViewById(R.id.tv_market_area);
            tvPrice = (TextView) view.findViewById(R.id.tv_market_price);
            tvUnit = (TextView) view.findViewById(R.id.tv_market_unit);
            tvFloat = (TextView) view.findViewById(R.id.tv_market_float);
        }
    }
}
