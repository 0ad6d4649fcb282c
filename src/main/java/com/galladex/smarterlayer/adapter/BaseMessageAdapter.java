/*
 * Turns the caller's list into one row per item plus a trailing footer, with subclasses supplying
 * the row holder through createHolder and filling it through bindRow. onCreateViewHolder picks the
 * footer layout or layoutId by view type, and onBindViewHolder either sets the footer text or
 * binds the item and, for SwipeHolder rows, wires click listeners that report the bound position.
 * setData and setFootString only store their values, so the caller must notify the adapter
 * afterwards.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.ArrayList;

/**
 * What the message lists share: the caller's list of T, one row each from layoutId, and one footer
 * row after the last showing the foot string. Rows whose holder is a SwipeHolder report clicks on
 * their content and on their swipe menu's delete button.
 */
public abstract class BaseMessageAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private ArrayList<T> listData;
    private int layoutId;
    //footview 的条目类型
    private int isFoot = 1;
    /**
     * Shown until setFootString replaces it; a new string appears only once the footer is bound
     * again.
     */
    private String footString = "正在努力加载更多…";
    private OnItemClickListener mOnItemClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;

    public BaseMessageAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Keeps the caller's list; the caller notifies.
     */
    public void setData(ArrayList<T> listData) {
        this.listData = listData;
    }

    public void setFootString(String footString) {
        this.footString = footString;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer.
        return listData != null ? listData.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row matches, e.g. size 3 and position 3 gives the footer type. A null list
        // is never reached here, since getItemCount is then 0.
        return position == listData.size() ? isFoot : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == isFoot) {
            return new MyFootHolder(LayoutInflater.from(mContext).inflate(R.layout.collect_lv_foot_view, parent, false));
        }
        // Whatever createHolder returns is cast to VH in onBindViewHolder, so it must be an
        // instance of VH.
        return createHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyFootHolder) {
            ((MyFootHolder) holder).tvFoot.setText(footString);
            return;
        }
        // The footer has already returned above, so position is below listData.size() here.
        bindRow((VH) holder, listData.get(position));
        if (holder instanceof SwipeHolder) {
            final SwipeHolder swipeHolder = (SwipeHolder) holder;
            // Listeners are set again on every bind because holders are recycled, and each lambda
            // keeps the position of this bind.
            swipeHolder.llContent.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
            swipeHolder.tvDelete.setOnClickListener(v -> {
                // The menu closes before the callback runs, so the row is closed even when no
                // delete listener is set.
                swipeHolder.swipeLayout.smoothCloseMenu();
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(v, position);
                }
            });
        }
    }

    protected abstract VH createHolder(View itemView);

    protected abstract void bindRow(VH holder, T data);

    /**
     * A row that swipes open a delete button (R.id.sml_message, R.id.ll_message_content and
     * R.id.tv_message_delete in its layout).
     */
    static class SwipeHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeLayout;
        private View llContent;
        private TextView tvDelete;

        public SwipeHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.sml_message);
            llContent = itemView.findViewById(R.id.ll_message_content);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_message_delete);
        }
    }

    static class MyFootHolder extends RecyclerView.ViewHolder {
        private TextView tvFoot;

        public MyFootHolder(View itemView) {
            super(itemView);
            tvFoot = (TextView) itemView.findViewById(R.id.tv_collect_foot_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }
}
