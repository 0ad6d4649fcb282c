/*
 * Feeds a grid of picked pictures followed by one extra cell used to add another picture. getView
 * shows each list entry as an image with a delete button and puts an add icon in the final cell.
 * Taps are passed to the two listeners set from outside, which decide what adding or removing
 * does. The adapter never changes the list itself; callers update it and call setData.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.R;

import java.util.ArrayList;
import java.util.List;

public class SeekHelpPicAdapter extends BaseAdapter {

    Context mContext;
    List<String> mData;
    /**
     * Both listeners may be null, in which case clicks are ignored.
     */
    SelectPicInterface mSelectPicInterface;
    RemovePicInterface mRemovePicInterface;

    public SeekHelpPicAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setSelectPicListener(SelectPicInterface selectPicInterface){
        mSelectPicInterface = selectPicInterface;
    }

    public void setRemovePicListener(RemovePicInterface removePicInterface) {
        mRemovePicInterface = removePicInterface;
    }

    @Override
    public int getCount() {
        // One more than the list size, for the trailing add cell; with three pictures there are
        // four cells, and the add cell sits at position 3.
        return mData == null ? 1 : mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View view = convertView;
        if (null == convertView) {
            view = LayoutInflater.from(mContext).inflate(R.layout.childgrid_item, parent, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Listeners are set on every call because the cell may be recycled from another position.
        // The delete listener captures this call's position, so the callback gets the row that was
        // tapped.
        vh.mSelectIv.setOnClickListener(v -> {
            if (mSelectPicInterface != null) {
                mSelectPicInterface.onClick(v);
            }
        });

        vh.mChildDelete.setOnClickListener(v -> {
            if (mRemovePicInterface != null) {
                mRemovePicInterface.onClick(v, position);
            }
        });

        // The position equal to the list size is the add cell, which hides the image and the
        // delete button.
        if (position == mData.size()) {
            vh.mSelectIv.setVisibility(View.VISIBLE);
            vh.mChildDelete.setVisibility(View.GONE);
            vh.mChildIv.setVisibility(View.GONE);
        } else {
            vh.mSelectIv.setVisibility(View.GONE);
            vh.mChildIv.setVisibility(View.VISIBLE);
            vh.mChildDelete.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mData.get(position)).into(vh.mChildIv);
        }

        // From position 5 on, the add icon is hidden. With five pictures the add cell sits at
        // position 5 and disappears, so the grid offers no way to add a sixth.
        if (position >= 5) {
            vh.mSelectIv.setVisibility(View.GONE);
        }

        return view;
    }



    static class ViewHolder {
        @BindView(R.id.child_iv)
        ImageView mChildIv;
        @BindView(R.id.select_iv)
        ImageView mSelectIv;
        @BindView(R.id.child_delete)
        Button mChildDelete;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the tapped add icon.
     */
    public interface SelectPicInterface {
        void onClick(View view);
    }

    /**
     * Called with the tapped delete button and the position of its picture in the list.
     */
    public interface RemovePicInterface {
        void onClick(View view, int postion);
    }
}
