/*
 * Adapts the constructor's manager list to an expandable list made only of childless groups:
 * getGroupCount is the list size (zero for a null list) and getChildrenCount is always zero.
 * getGroupView builds or reuses a GViewHolder from the mutils library, hands it the manager and
 * its position through prepareData, and returns the holder's view. The holder's three fields are
 * injected by id from item_farm_manager, and its own prepareData fills the avatar through Glide
 * and the name and phone text.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.ManageBean;
import com.galladex.smarterlayer.views.CircleImageView;

import java.util.List;

/**
 * Managers of one building, shown in the nested list of a building row. Each manager is a group
 * with no children.
 */
public class FarmManagerAdapter extends BaseExpandableListAdapter {
    private List<ManageBean> list;
    private Context context;

    public FarmManagerAdapter(List<ManageBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public ManageBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children means no group ever expands, so getChild and getChildId are not needed to
        // build a row.
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GViewHolder vh;
        if (convertView == null) {
            vh = new GViewHolder(context, R.layout.item_farm_manager);
        } else {
            // Casts the recycled view's tag back to the holder, so the view returned by
            // getGroupView must carry its GViewHolder as its tag.
            vh = (GViewHolder) convertView.getTag();
        }
        vh.prepareData(getGroup(groupPosition), groupPosition);
        return vh.getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Never called, because no group has children.
        return null;
    }

    private class GViewHolder extends BaseViewHolder<ManageBean> {

        @ViewInject(R.id.iv_farm_manager_icon)
        private CircleImageView iv_farm_manager_icon;
        @ViewInject(R.id.tv_farm_manager_name)
        private TextView tv_farm_manager_name;
        @ViewInject(R.id.tv_farm_manager_phone)
        private TextView tv_farm_manager_phone;

        public GViewHolder(Context context, int layoutID) {
            super(context, layoutID);
        }

        @Override
        protected void prepareData() {
            // bean is the ManageBean handed over in getGroupView; the head image loads
            // asynchronously into the circular view while the two texts are set at once.
            Glide.with(context).load(bean.getHeadImg()).into(iv_farm_manager_icon);
            tv_farm_manager_name.setText(bean.getUserName());
            tv_farm_manager_phone.setText(bean.getPhone());
        }
    }
}
