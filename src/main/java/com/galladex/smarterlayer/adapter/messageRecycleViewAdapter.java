package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.ArrayList;

/**
 * Plan messages: title, content and time, with a dot while unread (isRead other than 1). Each
 * row swipes open a delete button. One footer row follows the last message.
 */
public class messageRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Data> listData;
    //footview 的条目类型
    private int isFoot = 1;
    private String footString = "正在努力加载更多…";
    private OnItemClickListener mOnItemClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;

    /**
     * type is the host's message list type; every row of this list looks the same, so it is not
     * needed here.
     */
    public messageRecycleViewAdapter(Context context, int type) {
        this.mContext = context;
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
    public void setData(ArrayList<Data> listData) {
        this.listData = listData;
    }

    /**
     * Does not notify; the new text shows the next time the footer is bound.
     */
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
        return position == listData.size() ? isFoot : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == isFoot) {
            return new MyFootHolder(LayoutInflater.from(mContext).inflate(R.layout.collect_lv_foot_view, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_swipe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            Data data = listData.get(position);
            myViewHolder.tvTitle.setText(data.getTitle());
            myViewHolder.tvContent.setText(data.getContent());
            myViewHolder.tvTime.setText(data.getCreateTimeStr());
            if (data.getIsRead() == 1) {
                myViewHolder.vDot.setVisibility(View.INVISIBLE);
                myViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.close_color));
            } else {
                myViewHolder.vDot.setVisibility(View.VISIBLE);
                myViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.gl_no_read));
            }
            myViewHolder.llContent.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
            myViewHolder.tvDelete.setOnClickListener(v -> {
                myViewHolder.swipeLayout.smoothCloseMenu();
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(v, position);
                }
            });
        } else if (holder instanceof MyFootHolder) {
            ((MyFootHolder) holder).tvFoot.setText(footString);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private SwipeMenuLayout swipeLayout;
        private View llContent;
        private View vDot;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.sml_message);
            llContent = itemView.findViewById(R.id.ll_message_content);
            vDot = itemView.findViewById(R.id.v_message_dot);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_message_text);
            tvTime = (TextView) itemView.findViewById(R.id.tv_message_date);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_message_delete);
        }
    }

    class MyFootHolder extends RecyclerView.ViewHolder {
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
