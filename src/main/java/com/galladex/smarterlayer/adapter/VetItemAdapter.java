/*
 * Binds a list of Data records to ListView rows inflated from R.layout.item_vet, fills the text
 * views and loads the avatar with Glide. setData replaces the list and calls notifyDataSetChanged,
 * so the ListView asks getCount and getView again. getView reuses recycled rows through a
 * ViewHolder stored as the view's tag, so findViewById runs only once per row view.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vet expert list: avatar, name, qualifications and the start of the introduction.
 */
public class VetItemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private List<Data> mData = new ArrayList<>();

    public VetItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The caller's list is kept as is and must not be null, because getCount calls size() on it.
     */
    public void setData(List<Data> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a record across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the layout params from
            // item_vet while leaving the ListView to add the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vet, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is set on each call, because a recycled row still shows the previous record's
        // values.
        Data data = mData.get(position);
        holder.mTvName.setText(data.getName());
        holder.mTvQualification.setText(data.getQualification());
        // "~~~" marks a line break in the intro, as on the detail screen.
        holder.mTvIntro.setText(data.getIntro() == null ? "" : data.getIntro().replaceAll("~~~", "\n"));
        // R.mipmap.icon stands in when the avatar cannot be loaded.
        RequestOptions options = new RequestOptions().error(R.mipmap.icon);
        // Glide ties the request to the ImageView, so a recycled row's earlier load is replaced by
        // this one rather than landing late.
        Glide.with(mContext).load(data.getDiagnosisHeadPortrait()).apply(options).into(holder.mIvHead);
        return convertView;
    }

    /**
     * Caches the four child views of one row so rebinding skips the view lookups.
     */
    static class ViewHolder {
        CircleImageView mIvHead;
        TextView mTvName;
        TextView mTvQualification;
        TextView mTvIntro;

        ViewHolder(View view) {
            mIvHead = (CircleImageView) view.findViewById(R.id.iv_vet_item_head);
            mTvName = (TextView) view.findViewById(R.id.tv_vet_item_name);
            mTvQualification = (TextView) view.findViewById(R.id.tv_vet_item_qualification);
            mTvIntro = (TextView) view.findViewById(R.id.tv_vet_item_intro);
        }
    }
}
