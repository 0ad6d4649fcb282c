package com.galladex.smarterlayer.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.CityData;
import com.galladex.smarterlayer.beans.CountyData;

import java.util.List;

/**
 * Shows each city's name over a three-column grid of its counties.
 */
public class AddressLevel2Adapter extends BaseQuickAdapter<CityData, BaseViewHolder> {

  private boolean isSearch;

  public void setSearch(boolean search) {
    isSearch = search;
  }

  public AddressLevel2Adapter(@Nullable List<CityData> data) {
    super(R.layout.adapter_county_item, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, CityData item) {
    helper.setText(R.id.tv_city_name, item.getName());
    List<CountyData> countyDatas = item.getCountyList();
    boolean isHave = false;
    // isHave is true when the city's county list already holds an entry with the city's id. The
    // loop keeps going after a match, and each id must be non-null.
    for (CountyData cd : countyDatas) {
      if (cd.getId().equals(item.getId())) {
        isHave = true;
      }
    }
    // Displayable cities are offered as the first selectable entry of their own county list
    if (isSearch){
      // In search mode the city is added only when isHave is false. Outside search, isDisplay == 1
      // decides, and a list that already starts with the city is left as it is.
      if (item.getIsDisplay() == 1 && !isHave) {
        CountyData cd = new CountyData(item.getId(), item.getName());
        cd.setPinyin(item.getPinyin());
        cd.setPy(item.getPy());
        countyDatas.add(0, cd);
      }
    } else {
      if (item.getIsDisplay() == 1
          && (countyDatas.isEmpty() || !item.getId().equals(countyDatas.get(0).getId()))) {
        CountyData cd = new CountyData(item.getId(), item.getName());
        cd.setPinyin(item.getPinyin());
        cd.setPy(item.getPy());
        countyDatas.add(0, cd);
      }
    }

    // Each bind of a row replaces the inner adapter and its layout manager, so a recycled row
    // shows only the counties of the city it now holds.
    AddressNameAdapter adapter = new AddressNameAdapter(countyDatas);
    RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_county);
    GridLayoutManager manager = new GridLayoutManager(rv.getContext(), 3);
    rv.setLayoutManager(manager);
    rv.setAdapter(adapter);
  }
}
