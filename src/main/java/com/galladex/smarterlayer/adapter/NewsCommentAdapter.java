/*
 * Shows comments as rows of the adapter_wonderful_comment layout: head image, name, time, like
 * count, content, and a nested ListView of replies. Tapping the like area sends a signed-out user
 * to LoginUI. Otherwise it flips the like state, updates the icon and count on screen at once, and
 * calls setCommentAttitude to send the change. setCommentAttitude runs the request on an IO thread
 * and handles the answer on the main thread. On success it stores the new state in the Result. On
 * failure it calls notifyDataSetChanged, so getView redraws the row from mData and the on-screen
 * change is undone.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.login.LoginUI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsCommentAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount works before setData. setData replaces it by reference
     * and needs a non-null list.
     */
    private List<Result> mData = new ArrayList<>();
    Context mContext;
    /**
     * Fixed at construction. It decides whether every row shows the wonderful frame.
     */
    boolean isWonderful;
    /**
     * Holds only the adapter of the row bound most recently. Each row with replies gets a new one.
     */
    SecondCommentAdapter mSecondCommentAdapter;
    public NewsCommentAdapter(Context context,boolean isWonderful){
        this.mContext = context;
        this.isWonderful = isWonderful;
    }
    public void setData(List<Result> data){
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // A new row view is inflated with its parent for layout parameters. A recycled one returns
        // its holder from the tag.
        if(convertView == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_wonderful_comment,parent,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A fresh listener at each bind captures this call's position and holder. Since row views
        // are reused, an older listener would act on the wrong comment.
        holder.mLayoutSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty value from getC() sends the user to LoginUI without changing the like
                // state.
                if(TextUtils.isEmpty(new MyApplication().getC())){
                    mContext.startActivity(new Intent(mContext, LoginUI.class));
                }else {
                    Log.d("112233",String.valueOf(position));
                    Log.d("112233",String.valueOf(mData.get(position).getUserLike()));
                    Log.d("112233",mData.get(position).getContent());
                    Log.d("112233",String.valueOf(mData.get(position).getId()));
                    // The icon's tag is the liked flag. Null means not liked, so the tap likes;
                    // true means liked, so the tap unlikes.
                    if(holder.mIvSupport.getTag() == null){
                        holder.mIvSupport.setTag(true);
                        // Integer.parseInt needs the count text to be a plain integer. It is
                        // written only from getLikeCount() at bind time or by these handlers.
                        setCommentAttitude(1,mData.get(position),Integer.parseInt(holder.mTvItemSupport.getText().toString())+1);
                        // The count changes locally from the displayed text, e.g. "12" becomes
                        // "13", before the request answers. mData takes the new state once the
                        // server accepts it, so a rebound row keeps it.
                        holder.mTvItemSupport.setText((Integer.parseInt(holder.mTvItemSupport.getText().toString())+1)+"");
                        holder.mIvSupport.setImageResource(R.mipmap.icon_comment_supported);
                        // Posted under "comment_like" only for a like that is sent.
                        EventBus.getDefault().post(mData.get(position).getId(),"comment_like");
                    }else {
                        holder.mIvSupport.setTag(null);
                        // Unliking works the same way with attitude 0 and the count minus one, so
                        // a shown "13" becomes "12".
                        setCommentAttitude(0,mData.get(position),Integer.parseInt(holder.mTvItemSupport.getText().toString())-1);
                        holder.mTvItemSupport.setText((Integer.parseInt(holder.mTvItemSupport.getText().toString())-1)+"");
                        holder.mIvSupport.setImageResource(R.mipmap.icon_comment_support);
                    }
                }
            }
        });
        if(isWonderful){
            holder.mLayoutWonderful.setVisibility(View.VISIBLE);
        }else {
            holder.mLayoutWonderful.setVisibility(View.GONE);
        }
        // The tag and icon are rebuilt from getUserLike at every bind: 1 means liked, and any
        // other value means not liked. This is what lets notifyDataSetChanged undo a change made
        // on screen.
        if(mData.get(position).getUserLike() == 1){
            holder.mIvSupport.setTag(true);
            holder.mIvSupport.setImageResource(R.mipmap.icon_comment_supported);
        }else {
            holder.mIvSupport.setImageResource(R.mipmap.icon_comment_support);
            holder.mIvSupport.setTag(null);
        }
        // A null or empty reply list hides the nested list. Otherwise the row gets a new
        // SecondCommentAdapter filled with that row's replies.
        if(mData.get(position).getCommentSecondaryList()!=null
                &&mData.get(position).getCommentSecondaryList().size()!=0){
            holder.mLvSecondComment.setVisibility(View.VISIBLE);
            mSecondCommentAdapter = new SecondCommentAdapter(mContext);
            holder.mLvSecondComment.setAdapter(mSecondCommentAdapter);
            mSecondCommentAdapter.setData(mData.get(position).getCommentSecondaryList());
        }else {
            holder.mLvSecondComment.setVisibility(View.GONE);
        }
        holder.mTvCommentContent.setText(mData.get(position).getContent());
        String headUrl = mData.get(position).getHeadImg();
        // An empty head address loads the bundled placeholder. A value starting with "/" gets
        // HttpRequest.BASE_URL put in front, so "/img/a.png" becomes BASE_URL + "/img/a.png". Any
        // other value loads as given.
        if(TextUtils.isEmpty(headUrl)){
            Glide.with(mContext).load(R.mipmap.icon_comment_head).into(holder.mIvHead);
        }else {
            Glide.with(mContext).load(headUrl.startsWith("/")?(HttpRequest.BASE_URL+headUrl):headUrl).into(holder.mIvHead);
        }

        holder.mTvName.setText(mData.get(position).getUserName());
        holder.mTvCommentTime.setText(mData.get(position).getCreateTimeStr());
        // The shown count always comes from the stored Result, so after a successful like a
        // rebound row keeps the new number.
        holder.mTvItemSupport.setText(mData.get(position).getLikeCount()+"");
        return view;
    }

    /**
     * 点赞（attitude 为 1）或取消点赞（attitude 为 0）; on success the comment takes the attitude and
     * likeCount.
     */
    private void setCommentAttitude(int attitude, Result comment, int likeCount) {

        // Sends the getC() value, the attitude and the comment's id, plus a fixed 1. The request
        // runs on Schedulers.io and answers arrive on the main thread, where the Toast and
        // notifyDataSetChanged must run.
        HttpRequest.getZhdjApi().setCommnetAttitude(new MyApplication().getC(), attitude,comment.getId(),1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ZhdjStringData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The Result is left unchanged, so redrawing shows the stored icon and count
                    // again.
                    notifyDataSetChanged();
                }

                @Override
                public void onNext(ZhdjStringData zhdjStringData) {
                    // A success value other than 1 shows errorMsg and rebinds the rows, so the icon
                    // and count return to the stored values.
                    if (zhdjStringData.getSuccess() != 1) {
                        Toast.makeText(mContext, zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    } else {
                        // comment is the same Result object held in mData, so the new state lasts
                        // through later binds.
                        comment.setUserLike(attitude);
                        comment.setLikeCount(likeCount);
                    }
                }
            });

    }

    /**
     * Butter Knife assigns these package-private fields directly through
     * NewsCommentAdapter$ViewHolder_ViewBinding when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder{
        @BindView(R.id.iv_head)
        CircleImageView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_comment_time)
        TextView mTvCommentTime;
        @BindView(R.id.tv_item_support)
        TextView mTvItemSupport;
        @BindView(R.id.tv_comment_content)
        TextView mTvCommentContent;
        @BindView(R.id.lv_second_comment)
        ListView mLvSecondComment;
        @BindView(R.id.layout_wonderful)
        FrameLayout mLayoutWonderful;
        @BindView(R.id.iv_support)
        ImageView mIvSupport;
        @BindView(R.id.layout_support)
        LinearLayout mLayoutSupport;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
