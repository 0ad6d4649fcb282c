/*
 * Shows a topic's messages, with a header of vet and topic details above a RecyclerView.
 * loadViewLayout binds the views, gives the list a vertical linear layout, shows the header only
 * when the "first_page" argument is true, and reads the "page" argument. initData then requests
 * that page of topic content on an IO thread, with callbacks on the main thread, and request
 * errors go to the log.
 */
package com.galladex.smarterlayer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 咨询、回复
 */
public class HotTopicMsgFragment extends BaseFragment {
    /**
     * Read from the "page" argument, with -1 when the argument is absent, and sent as a string in
     * the content request.
     */
    int page;
    @BindView(R.id.layout_top)
    LinearLayout mLayoutTop;
    @BindView(R.id.iv_vet_head)
    CircleImageView mIvVetHead;
    @BindView(R.id.tv_vet_name)
    TextView mTvVetName;
    @BindView(R.id.tv_variety_info)
    TextView mTvVarietyInfo;
    @BindView(R.id.tv_topic_status)
    TextView mTvTopicStatus;
    @BindView(R.id.tv_question_people)
    TextView mTvQuestionPeople;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_shouyi)
    TextView mTvShouyi;
    @BindView(R.id.tv_status_diagnose)
    TextView mTvStatusDiagnose;
    @BindView(R.id.tv_status_completed)
    TextView mTvStatusCompleted;
    @BindView(R.id.switch_show_vet_comment)
    Switch mSwitchShowVetComment;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    Unbinder unbinder;

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_msg_view, null);
        unbinder = ButterKnife.bind(this, view);
        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        // getBoolean returns false when "first_page" is missing, so the header stays hidden unless
        // the caller sets it.
        boolean first_page = getArguments().getBoolean("first_page");
        mLayoutTop.setVisibility(first_page?View.VISIBLE:View.GONE);
        page = getArguments().getInt("page",-1);
        return view;
    }

    @Override
    public void initData() {
        // Uses page as read in loadViewLayout; if this ran first, page would still be 0.
        getTopicContentList();
    }

    private void getTopicContentList() {
        // Every argument is sent as a string, and numbers are converted by concatenation; for
        // example page -1 becomes "-1", and the page size is "20".
        HttpRequest.getZhdjApi().getTopicContentList("YOUR_TOKEN_PLACEHOLDER",
                                                                0+"",
                                                                1504+"",
                                                                page+"",
                                                                20+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, under the tag "112233", and nothing is shown
                        // to the user.
                        Log.d("112233",e.toString());
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {

                    }
                });
    }
}
