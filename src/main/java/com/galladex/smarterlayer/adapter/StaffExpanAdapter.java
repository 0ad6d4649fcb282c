/*
 * Backs an ExpandableListView with farms as groups and each farm's buildings as children, both
 * read from the one farm list set through setList. Rows are built by view-holder subclasses whose
 * ViewInject-marked fields name the TextView to fill. prepareData(bean, position) gives each
 * holder its bean before getView returns the holder's view.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BuildBean;
import com.galladex.smarterlayer.beans.FarmsBean;

import java.util.List;

/**
 * Two-level list of a staff member's farms (groups) and their buildings (children).
 */
public class StaffExpanAdapter<G extends FarmsBean, C extends BuildBean> extends BaseExpandableListAdapter {
    /**
     * Null until setList is called, and while null the list shows no groups.
     */
    private List<G> list;

    /**
     * Replaces the farm list and refreshes every row.
     */
    public void setList(List<G> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public G getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A farm with a null building list reports no children instead of failing. getChild
        // depends on this, because it is only asked for positions below this count.
        List<BuildBean> buildings = getGroup(groupPosition).getBuildings();
        return buildings != null ? buildings.size() : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public C getChild(int groupPosition, int childPosition) {
        // Reads from the same building list that getChildrenCount measured, looking the farm up
        // again on each call.
        return (C) getGroup(groupPosition).getBuildings().get(childPosition);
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
        // Building rows open the role screen, so they must report clicks.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GViewHolder vh;
        if (convertView == null) {
            // A new holder is made only when there is no view to reuse. Otherwise the holder is
            // read back from the reused view's tag.
            vh = new GViewHolder(parent.getContext(), R.layout.item_staff_farm);
        } else {
            vh = (GViewHolder) convertView.getTag();
        }
        // The holder is filled again on every call, so a reused row shows the current farm.
        vh.prepareData(getGroup(groupPosition), groupPosition);
        return vh.getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CViewHolder vh;
        if (convertView == null) {
            vh = new CViewHolder(parent.getContext(), R.layout.item_staff_build);
        } else {
            vh = (CViewHolder) convertView.getTag();
        }
        // As with groups, the holder is filled on every call, so a reused row always shows the
        // building at this position.
        vh.prepareData(getChild(groupPosition, childPosition), childPosition);
        return vh.getView();
    }

    private class GViewHolder extends BaseViewHolder<G> {

        @ViewInject(R.id.tv_staff_farm_name)
        private TextView tv_staff_farm_name;

        public GViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            // bean is the farm passed to prepareData in getGroupView.
            tv_staff_farm_name.setText(bean.getName());
        }
    }

    private class CViewHolder extends BaseViewHolder<C> {

        @ViewInject(R.id.tv_staff_build_name)
        private TextView tv_staff_build_name;

        public CViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            // bean is the building passed to prepareData in getChildView.
            tv_staff_build_name.setText(bean.getName());
        }
    }
}
