/*
 * Renders address rows, each with a name and a letter header, and then either a nested city list
 * or a tap handler that picks a province. Headers and the nested lists depend on the two flags,
 * which convert reads on every bind, so set them before refreshing the data. In province-only
 * mode, a tap posts the item on the EventBus. It also records the province in a cached recent
 * list: newest first, no duplicate ids, at most six entries.
 */
package com.galladex.smarterlayer.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.AdjoinAreaData;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.utils.ACache;
import com.galladex.smarterlayer.utils.Global;

import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChooseAddressAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    private ACache mCache;
    private String mFirst = "";
    private boolean isOnlyProvince;
    private boolean isSearch;

    public ChooseAddressAdapter(List<Data> data) {
        super(R.layout.adapter_address_province, data);
    }

    public void setOnlyProvince(boolean onlyProvince) {
        isOnlyProvince = onlyProvince;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.tv_name, item.getName());
        // The cache is created on the first bind, when mContext is read; it is reused after that.
        if (mCache == null) mCache = ACache.get(mContext);
        // mFirst holds the letter of the row above this one, so a letter header shows only on a
        // row whose letter differs from the row above it. Search mode hides every header.
        int pos = helper.getLayoutPosition();
        // Worked case: letters A, A, B. Row 1 sees "A" above and hides its header. Row 2 sees "A"
        // against "B" and shows "B". Because mFirst comes from the previous row on every bind,
        // scroll direction and bind order do not change which headers appear.
        mFirst = pos > 0 && getData().get(pos - 1).getFirst() != null ? getData().get(pos - 1).getFirst() : "";
        if (item.getFirst() != null && !mFirst.equals(item.getFirst()) && !isSearch) {
            helper.setText(R.id.tv_letter, item.getFirst());
            helper.setVisible(R.id.tv_letter, true);
            mFirst = item.getFirst();
        } else helper.setVisible(R.id.tv_letter, false);
        if (!isOnlyProvince) {
            helper.setVisible(R.id.rv_address, true);
            // A new child adapter and layout manager are built on every bind, so a recycled row
            // always shows the current item's cities and search flag.
            AddressLevel2Adapter adapter = new AddressLevel2Adapter(item.getCityList());
            adapter.setSearch(isSearch);
            RecyclerView rv = helper.getView(R.id.rv_address);
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            rv.setAdapter(adapter);
        } else {
            helper.setVisible(R.id.rv_address, false);
            helper.setVisible(R.id.view_line, false);
            helper.getView(R.id.tv_name).setOnClickListener(view -> {
                // The event tag depends on Global.isHorizontal, so only subscribers registered for
                // that tag receive the Data item.
                if (Global.isHorizontal) EventBus.getDefault().post(item, "choose_province_h");
                else EventBus.getDefault().post(item, "choose_province");
                // The recent-province list is kept under the key "province". A missing or empty
                // list starts again as a new empty list.
                LinkedList<AdjoinAreaData> provinceData = (LinkedList<AdjoinAreaData>) mCache.getAsObject("province");
                if (provinceData == null || provinceData.size() == 0) {
                    provinceData = new LinkedList<>();
                }
                // The match is by area id only. A province that is already stored keeps its place
                // and is not moved to the front.
                boolean isHave = false;
                for (AdjoinAreaData add : provinceData) {
                    if (add.getAreaId().equals(item.getId())) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    AdjoinAreaData d = new AdjoinAreaData();
                    d.setAreaId(item.getId());
                    d.setAreaName(item.getName());
                    provinceData.addFirst(d);
                }
                // At most one entry is added per tap, so removing one is enough. Example: six
                // stored plus a new id gives seven, and the oldest, at the tail, is dropped.
                if (provinceData.size() > 6) provinceData.removeLast();
                // Written back on each tap, including when nothing changed, so the cached list
                // always matches what was just computed.
                mCache.put("province", provinceData);
            });
        }
    }

    /**
     * Only delegates to the base class; no extra state is reset here.
     */
    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    /**
     * Returns the index of the first row whose letter equals the argument, for example to jump to
     * a letter section. Returns -1 when no row has that letter.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getFirst().equals(letter)) return i;
        }
        return -1;
    }
}
