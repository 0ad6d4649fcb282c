/*
 * Shows a three-level tree of farms, buildings and batches in one list, choosing a row layout by
 * item type: 0 for a farm, 1 for a building, 2 for a batch. Farm and building rows show a name, a
 * stock total labelled 存栏 and an arrow. Tapping one of these rows expands or collapses its
 * children through the base adapter's expand and collapse. Batch rows have no click handling and
 * show breed, day age, stock, eggs in kilograms, feed used in kilograms and losses.
 */
package com.galladex.smarterlayer.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BatchBean;
import com.galladex.smarterlayer.beans.BuildBean;
import com.galladex.smarterlayer.beans.FarmBean;

import java.util.List;

public class ProduceInfoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ProduceInfoAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type keys must match the types the data items report, since convert casts each
        // item by the type of its row.
        addItemType(0, R.layout.adapter_produce_item);
        addItemType(1, R.layout.adapter_produce_dong_item);
        addItemType(2, R.layout.adapter_produce_batch_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the bean class for that type, so an item whose reported type
        // does not match its class would throw ClassCastException.
        switch (helper.getItemViewType()) {
            case 0://鸡场
                FarmBean fb = (FarmBean)item;
                helper.setText(R.id.tv_name, fb.getName());
                helper.setText(R.id.tv_cunlan, "场存栏："+fb.getClTotal());
                // The arrow points down when the farm is expanded at bind time and sideways when
                // it is not.
                helper.setImageResource(R.id.iv_arrow_one, fb.isExpanded() ? R.mipmap.white_arrow_down : R.mipmap.white_arrow);
                helper.itemView.setOnClickListener(v -> {
                    // The position is read at click time, not at bind time, because expanding or
                    // collapsing rows above can shift where this row sits.
                    int pos = helper.getAdapterPosition();
                    if (fb.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });
                break;
            case 1://鸡栋
                BuildBean bb = (BuildBean) item;
                helper.setText(R.id.tv_name, bb.getName());
                helper.setText(R.id.tv_cunlan, "栋存栏："+bb.getClTotal());
                helper.setImageResource(R.id.iv_arrow_two, bb.isExpanded() ? R.mipmap.white_arrow_down : R.mipmap.white_arrow);
                helper.itemView.setOnClickListener(v -> {
                    // The same click-time lookup applies here, so a building row still toggles
                    // correctly after farms above it change.
                    int pos = helper.getAdapterPosition();
                    if (bb.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });
                break;
            case 2://批次
                BatchBean bean =  (BatchBean) item;
                helper.setText(R.id.tv_variety_one_left, "品种："+bean.getChickenName());
                helper.setText(R.id.tv_variety_one_right, "日龄："+bean.getAge());
                helper.setText(R.id.tv_variety_info_two_left, "存栏："+bean.getEndNumber()+"只");
                helper.setText(R.id.tv_variety_info_two_right, "产蛋："+bean.getEggTotal()+"公斤");
                helper.setText(R.id.tv_variety_info_tree_left, "耗料："+bean.getConsumeTotal()+"公斤");
                helper.setText(R.id.tv_variety_info_tree_right, "死淘："+bean.getEliminateTotal()+"只");
                break;
            default:
                break;
        }
    }
}
