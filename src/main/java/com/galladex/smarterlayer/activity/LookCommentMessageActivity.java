/*
 * Shows one push message about the user's own comment, identified by the push_msg_id intent extra.
 * In onCreate it starts two independent requests whose replies can arrive in either order. One
 * marks the message read and broadcasts that over EventBus. The other loads the content and fills
 * the views. That content is also stored in mData for the "look news" button. A button click
 * before the content arrives does nothing for non-video types. Video types open the player using
 * only the launching intent's extras.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.MessageBean;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.WhiteWebUI;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LookCommentMessageActivity extends BaseUI {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_comment_status)
    TextView mTvCommentStatus;
    @BindView(R.id.tv_comment_type)
    TextView mTvCommentType;
    @BindView(R.id.tv_comment_time)
    TextView mTvCommentTime;
    @BindView(R.id.tv_author_reply)
    TextView mTvAuthorReply;
    @BindView(R.id.ll_author_reply)
    LinearLayout mLlAuthorReply;
    @BindView(R.id.tv_my_comment)
    TextView mTvMyComment;
    @BindView(R.id.tv_original)
    TextView mTvOriginal;
    @BindView(R.id.tv_look_news)
    TextView mTvLookNews;
    @BindView(R.id.simple_loading_layout)
    FrameLayout simpleLoadingLayout;
    /**
     * -1 when the intent carries no id; that value is still sent to both requests.
     */
    private int pushMsgId;
    /**
     * Null until the content request delivers; onViewClicked checks it before building the news
     * link.
     */
    private Data mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_message);
        ButterKnife.bind(this);
        mTitle.setText("查看消息");
        mBack.setVisibility(View.VISIBLE);
        pushMsgId = getIntent().getIntExtra("push_msg_id", -1);
        requestReadMsg();
        requestMsgContent();
    }

    // Marks the push message as read
    private void requestReadMsg() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("id", pushMsgId + "");

        String url = HttpRequest.BASE_URL.concat(getString(R.string.messagedetail));
        NetUtils.getNetUtils().send(url, param, new HttpBack<MessageBean>() {
            @Override
            public void onSuccess(MessageBean result) {
                super.onSuccess(result);
                // Posts the value false under the tag "read_msg", which reaches subscribers
                // registered on the default EventBus with that tag.
                EventBus.getDefault().post(false, "read_msg");
            }
        });
    }

    // Loads the comment message content
    private void requestMsgContent() {
        HttpRequest.getZhdjApi()
                .getPushCommentMsg(application.getC(), pushMsgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        // The loading overlay is hidden on both completion and error, so a failed
                        // load still reveals the empty layout.
                        simpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        simpleLoadingLayout.setVisibility(View.GONE);
                        Toast.makeText(LookCommentMessageActivity.this, "消息加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        Data data = zhdjObjectData.getData();
                        mData = data;
                        // Types 7 and 10 are shown as a featured comment with the author-reply
                        // block hidden; any other type shows the author's reply text.
                        if (data.getType() == 7 || data.getType() == 10) {
                            mIvIcon.setImageResource(R.drawable.message_recommend);//设置精彩评论图片
                            mTvCommentStatus.setText("您的评论被管理员设置为精彩评论。");
                            mLlAuthorReply.setVisibility(View.GONE);
                            mTvCommentType.setText("评论精选");
                        } else {
                            mIvIcon.setImageResource(R.drawable.message_reply);
                            mTvCommentStatus.setText("作者回复了您的评论。");
                            mTvCommentType.setText("评论回复");
                            mTvAuthorReply.setText(data.getReplyContent());
                        }
                        mTvCommentTime.setText(data.getCreateTimeStr());
                        // The prefix "我的评论：" is 5 characters, so the first span covers 0–5 and the
                        // comment starts at 5; e.g. a 3-character comment spans 5–8, the full
                        // length.
                        SpannableString styledText = new SpannableString("我的评论：" + data.getCommentContent());
                        styledText.setSpan(new TextAppearanceSpan(LookCommentMessageActivity.this, R.style.my_comment_style), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledText.setSpan(new TextAppearanceSpan(LookCommentMessageActivity.this, R.style.comment_content_stle), 5, data.getCommentContent().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvMyComment.setText(styledText, TextView.BufferType.SPANNABLE);
                        mTvOriginal.setText(data.getNewsTitle());
                    }
                });

    }

    @OnClick({R.id.back, R.id.tv_look_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_look_news:
                Intent intent = new Intent();
                Log.d("112233", getIntent().getIntExtra("type", -1) + "");
                // Types 9 and 10 from the launching intent open the video player with the intent's
                // own id and url extras, so this branch does not wait for mData.
                if (getIntent().getIntExtra("type", -1) == 9 || getIntent().getIntExtra("type", -1) == 10) {
                    intent.setClass(this, VideoPlayerActivity.class);
                    intent.putExtra("id", getIntent().getIntExtra("id", -1));
                    intent.putExtra("share_imageurl", getIntent().getStringExtra("url"));
                } else {
                    // Before the content arrives there is no news to open; break leaves the switch
                    // without starting any activity.
                    if (mData == null) {
                        break;
                    }
                    intent.setClass(this, WhiteWebUI.class);
                    intent.putExtra("title", mData.getNewsTypeStr());
                    // url asks for the page with comments hidden and includes the c value; url1
                    // asks for comments shown and omits c.
                    intent.putExtra("url", HttpRequest.BASE_URL + "/news/detail.json?id=" + mData.getNewsId() + "&displayComment=" + "0&isRead=" + mData.getIsRead() + "&c=" + application.getC());
                    intent.putExtra("url1", HttpRequest.BASE_URL + "/news/detail.json?id=" + mData.getNewsId() + "&displayComment=" + "1&isRead=" + mData.getIsRead());
                    intent.putExtra("share_title", mData.getNewsTitle());
                    intent.putExtra("share_imageurl", mData.getNewsImgUrl());
                    intent.putExtra("news_id", mData.getNewsId());
                    // Counts are passed as strings, while is_liked and type are passed as returned
                    // by Data.
                    intent.putExtra("comment_count", String.valueOf(mData.getNewsCommentCount()));
                    intent.putExtra("support_count", String.valueOf(mData.getNewslikesCount()));//点赞数
                    intent.putExtra("is_liked", mData.getNewsUserLike());
                    intent.putExtra("type", mData.getType());
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
