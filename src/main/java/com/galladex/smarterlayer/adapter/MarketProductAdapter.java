/*
 * Lists quotation-type names and highlights one selected entry. setPosition stores the selected
 * index and redraws every item. convert compares each holder's adapter position with that index to
 * choose a last, first or middle selected background, and gives all other rows the plain style.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.QuotationData;
import com.galladex.smarterlayer.utils.Utils;

public class MarketProductAdapter extends BaseQuickAdapter<QuotationData, BaseViewHolder> {

    private Context mContext;

    /**
     * The selected index starts at 0, so the first item is highlighted until setPosition is
     * called.
     */
    private int position;


    public MarketProductAdapter(Context context) {
        super(R.layout.adapter_market_product);
        mContext = context;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, QuotationData item) {
        // The last-item check comes first, so in a one-item list (index 0 equals count minus 1)
        // that item gets the last-item background.
        if (helper.getAdapterPosition() == position && position == getItemCount() - 1) {
            setTextStyle(helper, R.drawable.shape_product_last_selected_bg);
        } else if (helper.getAdapterPosition() == position && position == 0) {
            setTextStyle(helper, R.drawable.shape_product_first_selected_bg);
        } else if (helper.getAdapterPosition() == position) {
            setTextStyle(helper, R.drawable.shape_product_selected_bg);
        } else {
            ((TextView)helper.getView(R.id.tv_product_name)).setTextSize(Utils.px2dip(mContext,38));
            helper.setTextColor(R.id.tv_product_name,mContext.getResources().getColor(R.color.black_777));
            helper.getView(R.id.layout_product).setBackgroundColor(0);
        }

        helper.setText(R.id.tv_product_name, item.getQuotationTypeName());

    }

    /**
     * Applies the selected look (larger text, main colour and the given drawable), so that only
     * the background differs between first, middle and last.
     */
    private void setTextStyle(BaseViewHolder helper, int draRes) {
        ((TextView)helper.getView(R.id.tv_product_name)).setTextSize(Utils.px2dip(mContext,44));
        helper.setTextColor(R.id.tv_product_name, mContext.getResources().getColor(R.color.colorMain));
        helper.getView(R.id.layout_product).setBackground(mContext.getResources().getDrawable(draRes));
    }


}
