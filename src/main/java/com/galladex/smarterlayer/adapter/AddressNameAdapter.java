/*
 * Shows each county entry's name in a list item and, when the item is tapped, posts the tapped
 * CountyData on the default EventBus under one of two tags.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.CountyData;
import com.galladex.smarterlayer.utils.Global;

import java.util.List;

import org.simple.eventbus.EventBus;

public class AddressNameAdapter extends BaseQuickAdapter<CountyData, BaseViewHolder>{

  public AddressNameAdapter(@Nullable List<CountyData> data) {
    super(R.layout.adapter_recent_look, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, CountyData item) {
    helper.setText(R.id.tv_name, item.getName());
    helper.itemView.setOnClickListener(view -> {
      // The flag is read on each click rather than at bind time, so a change after binding still
      // picks the tag.
      if (Global.isHorizontal){
        EventBus.getDefault().post(item, "choose_address_h");
      } else {
        EventBus.getDefault().post(item, "choose_address");
      }
    });
  }
}
