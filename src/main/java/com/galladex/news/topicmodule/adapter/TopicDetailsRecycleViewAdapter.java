/*
 * Shows the replies of one topic in a RecyclerView, followed by one footer row whose text can be
 * changed through setFootString. getItemViewType marks the position after the last reply as the
 * footer, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a reply row:
 * author, role badge, floor, optional quoted reply, hidden-content hint, images in a nested list,
 * like state and action icons. Like state lives in listIslike, one Boolean per reply, which
 * setData and changeLikes must keep at least as long as the reply list because binding reads it by
 * position. Taps on the back-source, like and manage views go to listeners registered through the
 * setters, which must be set before those views can be tapped.
 */
package com.galladex.news.topicmodule.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.beans.HotTopicReplyList;
import com.galladex.news.topicmodule.util.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicDetailsRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Replies in display order; the footer sits at index listData.size(). listIslike holds one
     * like flag per index here, so the two lists must stay aligned.
     */
    private ArrayList<HotTopicReplyList> listData;
    //记录点赞状态集合
    private ArrayList<Boolean> listIslike = new ArrayList<>();
    //footview 的条目类型
    private int isFoot = 1;
    /**
     * Footer text, applied the next time the footer row is bound; setFootString replaces it.
     */
    private String footString="正在努力加载更多…";
    private OnLikeClickListener mOnLikeClickListener;
    private OnManageclickListener mOnManageclickListener;
    private OnBackSourceClickListener mOnBackSourceClickListener;
    private OnItemClickListener mOnItemClickListener;

    public TopicDetailsRecycleViewAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnManageclickListener(OnManageclickListener onManageclickListener) {
        mOnManageclickListener = onManageclickListener;
    }

    public void setOnBackSourceClickListener(OnBackSourceClickListener onBackSourceClickListener) {
        mOnBackSourceClickListener = onBackSourceClickListener;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        mOnLikeClickListener = onLikeClickListener;
    }

    /**
     * Appends one false flag per reply to listIslike; earlier flags are kept, not cleared. A null
     * list throws here.
     */
    public void setData(ArrayList<HotTopicReplyList> listData) {
        this.listData = listData;
        //初始化点赞状态
        for (int i = 0; i < listData.size(); i++) {
            listIslike.add(false);
        }
    }

    /**
     * Resizes listIslike to follow the reply list after it changes. With more replies than flags
     * the shortfall is filled with false, e.g. 5 replies and 3 flags add 2. With fewer replies
     * only the flag at position is removed, one entry whatever the gap, which matches a single
     * deleted reply. Equal sizes leave the flags untouched.
     */
    public void changeLikes(int position) {
        int replyCount = listData.size();
        int flagCount = listIslike.size();
        if (replyCount > flagCount) {
            for (int i = 0; i < replyCount - flagCount; i++)
                listIslike.add(false);
        }
        if (replyCount < flagCount) {
            listIslike.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; with no data set, not even the footer is shown.
        return listData != null ? listData.size() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemView;

        // The footer type is 1 and reply rows get the default type from super, which is 0, so the
        // two never collide.
        if (viewType == isFoot) {
            itemView = new MyFootHolder(LayoutInflater.from(mContext).inflate(R.layout.collect_lv_foot_view_two, parent, false));
        } else {
            itemView = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_topic_details_item, parent, false));
        }
        return itemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Reply rows and the footer are told apart by holder class, which onCreateViewHolder chose
        // from getItemViewType.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            if (!TextUtils.isEmpty(listData.get(position).getFromHeadImg())) {
                Glide.with(mContext).load(listData.get(position).getFromHeadImg()).into(myViewHolder.ivHeadIcon);
            } else {
                Glide.with(mContext).load(R.drawable.icon).into(myViewHolder.ivHeadIcon);
            }
            // A non-zero LinShiType shows the back-source link; its click passes the bound
            // position to the back-source listener.
            if (listData.get(position).getLinShiType() == 0) {
                myViewHolder.tvBackSource.setVisibility(View.GONE);
            } else {
                myViewHolder.tvBackSource.setVisibility(View.VISIBLE);
            }
            myViewHolder.tvBackSource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnBackSourceClickListener.onBackSourceClick(myViewHolder.tvBackSource, position);
                }
            });

            myViewHolder.tvLocotion.setText(listData.get(position).getFromNickname());

            // Both branches pick the role badge the same way: reply type 0 shows "楼主" on one
            // background, 3 shows "版主" on another, and other types hide the badge. Floor 1 hides
            // the floor label; other floors show the number followed by "楼", e.g. floor 5 gives
            // "5楼".
            if (listData.get(position).getFloor() == 1) {
                if (listData.get(position).getReplyType() == 0) {
                    myViewHolder.tvIsMaster.setVisibility(View.VISIBLE);
                    myViewHolder.tvIsMaster.setText("楼主");
                    myViewHolder.tvIsMaster.setBackgroundResource(R.drawable.hottopic_6_background);
                } else if (listData.get(position).getReplyType() == 3) {
                    myViewHolder.tvIsMaster.setVisibility(View.VISIBLE);
                    myViewHolder.tvIsMaster.setText("版主");
                    myViewHolder.tvIsMaster.setBackgroundResource(R.drawable.hottopic_9_background);
                } else {
                    myViewHolder.tvIsMaster.setVisibility(View.INVISIBLE);
                }
                myViewHolder.tvFloor.setVisibility(View.INVISIBLE);

            } else {

                if (listData.get(position).getReplyType() == 0) {
                    myViewHolder.tvIsMaster.setVisibility(View.VISIBLE);
                    myViewHolder.tvIsMaster.setText("楼主");
                    myViewHolder.tvIsMaster.setBackgroundResource(R.drawable.hottopic_6_background);
                } else if (listData.get(position).getReplyType() == 3) {
                    myViewHolder.tvIsMaster.setVisibility(View.VISIBLE);
                    myViewHolder.tvIsMaster.setText("版主");
                    myViewHolder.tvIsMaster.setBackgroundResource(R.drawable.hottopic_9_background);
                } else {
                    myViewHolder.tvIsMaster.setVisibility(View.INVISIBLE);
                }
                myViewHolder.tvFloor.setVisibility(View.VISIBLE);
                myViewHolder.tvFloor.setText(listData.get(position).getFloor() + "楼");
            }

            myViewHolder.tvTime.setText(listData.get(position).getCreateTimeStr());

            // The quote block appears only when this reply refers to another reply by id; its
            // title and content come from the same reply object.
            if (TextUtils.isEmpty(listData.get(position).getToReplyId())) {
                myViewHolder.llQuote.setVisibility(View.GONE);
            } else {
                myViewHolder.llQuote.setVisibility(View.VISIBLE);
                myViewHolder.tvQuoteTitle.setText(listData.get(position).getToReplyTitle());

                String str = listData.get(position).getToReplyContent();

                myViewHolder.tvQuoteContent.setText(str);

                myViewHolder.tvQuoteContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the quote toggles the line limit: 3 becomes 20, and any other
                        // value, including a starting value from the layout other than 3, becomes
                        // 3.
                        int maxLine = myViewHolder.tvQuoteContent.getMaxLines();
                        if (maxLine==3){
                            myViewHolder.tvQuoteContent.setMaxLines(20);
                        }else {
                            myViewHolder.tvQuoteContent.setMaxLines(3);
                        }
                    }
                });
            }

            // Status defaults to 0 if reading it throws, so the reply then shows normally.
            int status = 0;
            try {
                status=listData.get(position).getStatus();
            } catch (Exception e) {

            }
            // Status 1 hides the body, shows the content text as a hint instead, and returns
            // before the content, images, like button and manage icon are bound. Values other than
            // 0 and 1 leave both views as the recycled holder had them and bind the rest.
            if (status==0){
                //回复内容正常显示
                myViewHolder.mContentBody.setVisibility(View.VISIBLE);
                myViewHolder.tvHint.setVisibility(View.GONE);
            }else if (status==1){
                //回复内容不显示
                myViewHolder.mContentBody.setVisibility(View.GONE);
                myViewHolder.tvHint.setVisibility(View.VISIBLE);
                myViewHolder.tvHint.setText(listData.get(position).getContent());
                return;
            }

            myViewHolder.tvContent.setText(listData.get(position).getContent());
            myViewHolder.tvLikeNumber.setText("" + listData.get(position).getLikes());

            // 显示图片
            RecyclerViewImgsAdapter mAdapter = new RecyclerViewImgsAdapter(mContext);
            // A fresh image adapter and layout manager are attached on every bind rather than
            // reused from the recycled row.
            RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
            myViewHolder.rcImags.setLayoutManager(manager);
            //调用setAdapter
            myViewHolder.rcImags.setAdapter(mAdapter);

            if (!TextUtils.isEmpty(listData.get(position).getImages())) {
                myViewHolder.rcImags.setVisibility(View.VISIBLE);

                String[] myImages = listData.get(position).getImages().split(",");
                // Arrays.asList gives a fixed-size view of the array, so the URLs are copied into
                // a java.util.ArrayList before being handed to the image adapter.
                List<String> list = Arrays.asList(myImages);
                ArrayList<String> mlist = new ArrayList<>();
                mlist.addAll(list);
                mAdapter.setData(mlist);
            } else {
                myViewHolder.rcImags.setVisibility(View.GONE);
            }

            // Requires listIslike to have an entry at this position, which setData and changeLikes
            // provide; a shorter flag list throws here.
            if (listIslike.get(position)) {
                myViewHolder.mLikeButton.setLiked(true);
            } else {
                myViewHolder.mLikeButton.setLiked(false);
            }

            // A like is recorded once: the first liked callback flags the position and notifies
            // the like listener, and later ones do nothing. unLiked turns the button straight back
            // on, so the button cannot undo a like.
            myViewHolder.mLikeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    if (listIslike.get(position)) {

                    } else {
                        listIslike.set(position, true);
                        mOnLikeClickListener.onLikeClick(myViewHolder.mLikeButton, position);
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    likeButton.setLiked(true);
                }

            });
            // Floor 1 shows the manage icon and other floors the reply icon; either way the tap
            // and position go to the manage listener.
            if (listData.get(position).getFloor() == 1) {
                myViewHolder.ivManage.setImageResource(R.mipmap.manage_icon);
            } else {
                myViewHolder.ivManage.setImageResource(R.mipmap.other_reply);
            }
            myViewHolder.ivManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnManageclickListener.onManageClick(myViewHolder.ivManage, position);
                }
            });

        }else if (holder instanceof MyFootHolder) {

            MyFootHolder myFootHolder= (MyFootHolder) holder;
            myFootHolder.tvFooot.setText(footString);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The position equal to listData.size() is the footer: with 3 replies, positions 0 to 2
        // are replies and 3 is the footer. Assumes listData is set, since getItemCount reports 0
        // otherwise.
        return position+1==listData.size()+1?  isFoot:super.getItemViewType(position);
    }

    public void setFootString(String footString) {
        this.footString = footString;
    }

    /**
     * Holds the child views of one reply row so binding avoids repeated lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLocotion;
        private TextView tvBackSource;
        private TextView tvQuoteTitle;
        private TextView tvQuoteContent;
        private LinearLayout llQuote;
        private LinearLayout mContentBody;
        private TextView tvHint;

        private RecyclerView rcImags;
        private ImageView ivManage;

        private LikeButton mLikeButton;
        private CircleImageView ivHeadIcon;
        private TextView tvIsMaster;
        private TextView tvFloor;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvLikeNumber;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLocotion = (TextView) itemView.findViewById(R.id.tv_location);
            tvQuoteTitle = (TextView) itemView.findViewById(R.id.tv_quote_title);
            tvQuoteContent = (TextView) itemView.findViewById(R.id.tv_quote_content);
            rcImags = (RecyclerView) itemView.findViewById(R.id.rc_imgs);
            ivManage = (ImageView) itemView.findViewById(R.id.iv_manage);

            mLikeButton = (LikeButton) itemView.findViewById(R.id.like_button);
            ivHeadIcon = (CircleImageView) itemView.findViewById(R.id.iv_head_icon);
            tvIsMaster = (TextView) itemView.findViewById(R.id.tv_ismaster);
            tvFloor = (TextView) itemView.findViewById(R.id.tv_floor);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);

            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvLikeNumber = (TextView) itemView.findViewById(R.id.tv_like_num);
            mContentBody = (LinearLayout) itemView.findViewById(R.id.ll_body_content);
            tvBackSource = (TextView) itemView.findViewById(R.id.tv_back_source);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
            llQuote = (LinearLayout) itemView.findViewById(R.id.ll_quote);
        }
    }
    /**
     * Holds the footer's views; only tvFooot is looked up.
     */
    class  MyFootHolder extends RecyclerView.ViewHolder{

        private TextView tvFooot;
        private ImageView ivTest;
        public MyFootHolder(View itemView) {
            super(itemView);
            tvFooot= (TextView) itemView.findViewById(R.id.tv_collect_foot_view);


        }
    }

    /**
     * Callbacks receive the tapped view and the adapter position of the reply, which equals its
     * index in listData.
     */
    public interface OnLikeClickListener{

        void onLikeClick(View view,int position);
    }
    public interface OnManageclickListener{
        void onManageClick(View view, int position);
    }
    public interface OnBackSourceClickListener{
        void onBackSourceClick(View view, int position);
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}
