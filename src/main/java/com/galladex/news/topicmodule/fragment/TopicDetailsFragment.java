/*
 * Shows one topic's reply thread as a paged list and lets the user like, delete or answer a row
 * and post a reply, with or without pictures. createView reads the topic id, initView binds the
 * views and registers with EventBus, and init builds the popup, dialogs, adapter and scroll
 * listener, embeds the picture fragment, then asks for page 1. mListData holds the rows handed to
 * the adapter; mPosition carries the row picked in the manage popup to the delete and reply
 * handlers; page and isHave drive paging. A sent reply is appended as a temporary row (linShiType
 * 1), which deleteTemporaryReplay later removes, and the send button stays disabled while the save
 * request is in flight.
 */
package com.galladex.news.topicmodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lidroid.mutils.MUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.activity.SetNicknameActivity;
import com.galladex.news.topicmodule.adapter.TopicDetailsRecycleViewAdapter;
import com.galladex.news.topicmodule.base.BaseLazyFragment;
import com.galladex.news.topicmodule.base.PopShare;
import com.galladex.news.topicmodule.beans.Data;
import com.galladex.news.topicmodule.beans.HotTopicReplyList;
import com.galladex.news.topicmodule.beans.ZhdjObjectData;
import com.galladex.news.topicmodule.beans.ZhdjStringData;
import com.galladex.news.topicmodule.dialog.OnLeftClickListener;
import com.galladex.news.topicmodule.dialog.OnRightClickListener;
import com.galladex.news.topicmodule.dialog.RemindDialog;
import com.galladex.news.topicmodule.dialog.RemindNicknameDialog;
import com.galladex.news.topicmodule.network.HttpRequest;
import com.galladex.news.topicmodule.util.KeyboardUtils;
import com.galladex.news.topicmodule.util.ShareUtils;
import com.galladex.news.topicmodule.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All click handling, including the share popup's entries, goes through onClick; the
 * ShareUtils.ShareResult callbacks only show a toast with the outcome.
 */
public class TopicDetailsFragment extends BaseLazyFragment implements ShareUtils.ShareResult, View.OnClickListener {

    private SwipeMenuRecyclerView mRecyclerView;
    private TopicDetailsRecycleViewAdapter mAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Row index chosen in the manage popup; stays -1 until the first manage click, and the delete,
     * reply and confirm-dialog handlers all read it.
     */
    private int mPosition = -1;
    private ArrayList<HotTopicReplyList> mListData;
    private LinearLayout llDelte;
    private LinearLayout llInform;
    private LinearLayout llReply;
    /**
     * Null sends the reply to the topic itself (floor 1); otherwise it holds the answered row's id
     * as a string, set by the popup's reply entry and cleared after a successful send.
     */
    private String toReplyId = null;
    private EditText mEdInput;
    private Button btSend;
    /**
     * First visible adapter position recorded when Send is pressed; onBackSourceClick scrolls back
     * there.
     */
    private int lookFirstItem = -1;
    /**
     * One-based page number, raised before each load-more request and lowered again when that
     * request fails.
     */
    private int page = 1;
    private int pageSize = 6;
    /**
     * Becomes false once a page returns fewer than pageSize rows. With pageSize 6, pages of 6, 6
     * and 4 rows set it on the third page, after which scrolling to the end asks for nothing more.
     */
    private boolean isHave = true;
    private ImageView ivBack;
    private RemindDialog mRemindDialog;
    /**
     * 0 deletes the whole topic (floor 1 row), 1 deletes a single reply; set right before the
     * request and read again in its callback.
     */
    private int delteType = 1;
    private ImageView ivAddpicture;
    private FrameLayout mFrameLayout;
    /**
     * True from the start of a send until deleteTemporaryReplay runs, so a drag removes temporary
     * rows only when one may exist.
     */
    private boolean checkedReplay = false;
    /**
     * Replaced in createView by the "id" argument; Bundle.getInt yields 0 if that key is absent.
     */
    private int topicId = -1;
    private TextView tvTitle, tvReadNumber, tvReplyNumber, tvTypeName;
    private RemindNicknameDialog mRemindNicknameDialog;
    private SendPictureFragment sendPictureFragment;
    private ImageView ivShare;
    private PopShare popShare;
    private ImageView ivBackTop;

    /**
     * The fragment must be built through newInstance, since getArguments() is read with no null
     * check; the views are bound before init uses them.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_topic_detalis, null);
        topicId = getArguments().getInt("id");
        initView(view);
        init();
        return view;
    }

    @Override
    public void fgIsShow() {

    }

    /**
     * Both hints are rebuilt at runtime: replyOne gains the topic author's nickname after a load,
     * replyOther names the row being answered.
     */
    private String replyOne = "回复楼主";
    private String replyOther = "回复楼层";

    public static TopicDetailsFragment newInstance(int topicId) {
        Bundle args = new Bundle();
        args.putInt("id", topicId);
        TopicDetailsFragment fragment = new TopicDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        // Registration lets getSelectPic receive picture URLs; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.rc_topic_details);
        ivShare = (ImageView) view.findViewById(R.id.iv_share);
        ivAddpicture = (ImageView) view.findViewById(R.id.iv_add_pic);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.fl_add_picture);
        ivBackTop = (ImageView) view.findViewById(R.id.iv_back_top);
        mEdInput = (EditText) view.findViewById(R.id.et_input_description);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvReadNumber = (TextView) view.findViewById(R.id.tv_read_number);
        tvReplyNumber = (TextView) view.findViewById(R.id.tv_reply_number);
        tvTypeName = (TextView) view.findViewById(R.id.tv_type_name);
        btSend = (Button) view.findViewById(R.id.btn_send);
        ivBack.setOnClickListener(this);
        ivBackTop.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivAddpicture.setOnClickListener(this);
        mEdInput.setOnClickListener(this);
        btSend.setOnClickListener(this);
        // The counter rises on every MotionEvent, not on every tap, and the panel is hidden only
        // when it reaches exactly 2. Returning false leaves the touch to the EditText so the
        // cursor and keyboard still work.
        mEdInput.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touch_flag++;
                if (touch_flag == 2) {
                    if (mFrameLayout.getVisibility() == View.VISIBLE) {
                        mFrameLayout.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        //禁止输入空格、换行符及表情
        setEditTextInhibitInputSpace(mEdInput);
        //限制内容
        mEdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Pasting 520 characters keeps characters 0 to 499; the setText call fires this
                // watcher again with length 500, which does not pass the check, so it stops there.
                if (charSequence.length() > 500) {  //编辑框的内容长度大于500
                    Toast.makeText(getActivity(), "输入内容不能超出500个字符", Toast.LENGTH_SHORT).show();
                    String s = charSequence.toString().substring(0, 500);
                    mEdInput.setText(s);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    private void init() {
        mEdInput.clearFocus();
        // Keeps the keyboard closed on entry and resizes the window when it opens so the input bar
        // stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initShare();
        initPopWindow();
        initDialog();
        initNicknameDialog();
        // The list starts empty; requestData fills it and hands it to the adapter with setData on
        // page 1.
        mListData = new ArrayList<>();
        mAdapter = new TopicDetailsRecycleViewAdapter(getActivity());
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Any drag closes the keyboard and picture panel and turns the hint back to
                // replying to the topic; temporary rows are dropped only while more pages remain,
                // and once everything is loaded they stay in place.
                if (newState == recyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(mEdInput);
                    if (mFrameLayout.getVisibility() == View.VISIBLE) {
                        mFrameLayout.setVisibility(View.GONE);
                    }
                    mEdInput.setHint(replyOne);
                    if (checkedReplay && isHave) {
                        deleteTemporaryReplay();
                    }
                }
                // Load more fires when scrolling stops with the adapter's last position visible,
                // e.g. 6 items and last visible position 5; visibleItemCount > 0 skips an empty
                // layout.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    //加载更多数据
                    if (isHave) {
                        page++;
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mAdapter.setOnManageclickListener(new TopicDetailsRecycleViewAdapter.OnManageclickListener() {
            @Override
            public void onManageClick(View view, int position) {
                String c = MUtils.getMUtils().getShared("c");
                // TextUtils.isEmpty already covers both null and ""; an empty "c" sends the user
                // to the login route instead of the popup.
                if (TextUtils.isEmpty(c) || c == "" || c == null) {
                    ARouter.getInstance().build("/smarterlayer/ui/login/LoginUI").navigation();
                } else {
                    mPosition = position;
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // The width is available because initPopWindow measured the content view; init
                    // calls initPopWindow before this listener can fire.
                    int width = mPopupWindow.getContentView().getMeasuredWidth();
                    int width1 = 10;
                    String code = MUtils.getMUtils().getShared("code");
                    // The author of a row (fromCode equal to the stored "code") gets delete and
                    // reply; anyone else gets inform and reply.
                    if (mListData.get(position).getFromCode().equals(code)) {
                        llDelte.setVisibility(View.VISIBLE);
                        llInform.setVisibility(View.GONE);
                        llReply.setVisibility(View.VISIBLE);

                    } else {

                        llDelte.setVisibility(View.GONE);
                        llInform.setVisibility(View.VISIBLE);
                        llReply.setVisibility(View.VISIBLE);
                    }
                    // The popup opens to the left of the tapped view at its top edge: a view at
                    // x=900 with a 300-wide popup gives x = 900 - 300 - 10 = 590.
                    mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - width - width1, location[1]);
                }
            }
        });

        mAdapter.setOnLikeClickListener(new TopicDetailsRecycleViewAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClick(View view, int position) {
                int likeType;
                // Floor 1 is the topic post itself, so it is liked with type 3 while replies use
                // type 4.
                if (mListData.get(position).getFloor() == 1) {
                    likeType = 3;
                } else {
                    likeType = 4;
                }
                setHotTopicOrReplyLike(position, likeType);
            }
        });

        mAdapter.setOnBackSourceClickListener(new TopicDetailsRecycleViewAdapter.OnBackSourceClickListener() {
            @Override
            public void onBackSourceClick(View view, int position) {
                // While more pages remain the row is removed; otherwise its temporary mark is
                // cleared so it stays as an ordinary row.
                mRecyclerView.scrollToPosition(lookFirstItem);
                if (isHave) {
                    mListData.remove(position);
                    mAdapter.changeLikes(position);
                    mAdapter.notifyItemRemoved(position);
                    // The range count reaches back to the old end: with 10 rows and position 3,
                    // size becomes 9 and 9 + 1 - 3 = 7 covers positions 3 to 9.
                    mAdapter.notifyItemRangeChanged(position, mListData.size() + 1 - position);
                } else {
                    mListData.get(position).setLinShiType(0);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

        // newInstance is static, so calling it through the still-null field works; the fragment
        // fills the fl_add_picture panel that the picture button toggles.
        sendPictureFragment = sendPictureFragment.newInstance(3);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_add_picture, sendPictureFragment);
        transaction.commit();
        // The first page is requested only after the adapter and listeners exist, since its
        // callback writes into them.
        requestData();
    }

    private void initPopWindow() {
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_topic_manage, null);
        mPopupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with zero specs (unspecified) gives the content a measured width before it is
        // ever shown, which the manage click uses to place it.
        mPopupWindow.getContentView().measure(0, 0);
        mPopupWindow.setAnimationStyle(R.style.popLiftAnim);
        // Outside touches, focus and a background drawable together let a tap outside close the
        // popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        llDelte = (LinearLayout) view1.findViewById(R.id.ll_delete);
        llInform = (LinearLayout) view1.findViewById(R.id.ll_inform);
        llReply = (LinearLayout) view1.findViewById(R.id.ll_reply);
        llDelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // Deleting floor 1 removes the whole topic, so it first asks for confirmation;
                // replies are deleted at once.
                if (mListData.get(mPosition).getFloor() == 1) {
                    mRemindDialog.show();
                } else {
                    setDeleteHotTopicOrReply();
                }
            }
        });
        llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // Focuses and clears the input and asks for the keyboard before setting the hint
                // to show whom the reply addresses.
                mEdInput.setFocusable(true);
                mEdInput.requestFocus();
                mEdInput.setText("");
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (mListData.get(mPosition).getFloor() == 1) {
                    toReplyId = null;
                    mEdInput.setHint(replyOne);
                } else {
                    toReplyId = mListData.get(mPosition).getId() + "";
                    replyOther = "回复 " + mListData.get(mPosition).getFromNickname() + " 的评论";
                    mEdInput.setHint(replyOther);
                }
            }
        });
    }

    /**
     * images is null when no pictures are attached, or the URL string passed to getSelectPic. The
     * reply targets the topic's id, also row 0's, which a failed first page leaves out. Any
     * earlier temporary row is removed first, and a successful reply is added at the end as a new
     * temporary row.
     */
    private void setSaveHotTopicReply(final String images) {
        // Temporary rows are cleared and checkedReplay set before the request, so they are set
        // even when the send fails.
        deleteTemporaryReplay();
        checkedReplay = true;
        String c = MUtils.getMUtils().getShared("c");
        String mContent = mEdInput.getText().toString();
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // they touch views; every callback path ends by enabling btSend again, onCompleted
        // covering the refused case.
        HttpRequest.getZhdjApi().setSaveHotTopicReply(c, topicId, toReplyId, mContent, images).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ZhdjObjectData>() {
            @Override
            public void onCompleted() {
                btSend.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                btSend.setEnabled(true);
            }

            @Override
            public void onNext(ZhdjObjectData zhdjObjectData) {
                // A success value of "0" means the server refused; its message is shown and input,
                // hint and pictures are kept for another try.
                if (zhdjObjectData.getSuccess().equals("0")) {
                    Toast.makeText(getActivity(), zhdjObjectData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    btSend.setEnabled(true);
                    Toast.makeText(getActivity(), "回复成功", Toast.LENGTH_SHORT).show();
                    toReplyId = null;
                    mEdInput.setText("");
                    mEdInput.setHint(replyOne);
                    sendPictureFragment.clearPicture();
                    HotTopicReplyList mReply = new HotTopicReplyList();
                    Data data = zhdjObjectData.getData();
                    if (!TextUtils.isEmpty(data.getFromHeadImg())) {
                        mReply.setFromHeadImg(data.getFromHeadImg());
                    }
                    mReply.setFromNickname(data.getFromNickname());
                    mReply.setFloor(data.getFloor());
                    mReply.setCreateTimeStr(data.getCreateTimeStr());
                    mReply.setContent(data.getContent());
                    mReply.setReplyType(data.getReplyType());
                    if (!TextUtils.isEmpty(data.getImages())) {
                        mReply.setImages(data.getImages());
                    }
                    // status and id come back as strings and are parsed with Integer.valueOf,
                    // which throws on text that is not a number.
                    mReply.setStatus(Integer.valueOf(data.getStatus()));
                    // The temporary mark is what deleteTemporaryReplay and onBackSourceClick look
                    // for.
                    mReply.setLinShiType(1);
                    mReply.setFromCode(data.getFromCode());
                    if (!TextUtils.isEmpty(data.getToReplyId())) {
                        mReply.setToReplyId(data.getToReplyId());
                        mReply.setToReplyTitle(data.getToReplyTitle());
                        mReply.setToReplyContent(data.getToReplyContent());
                    }
                    mReply.setId(Integer.valueOf(data.getId()));
                    mReply.setLikes(data.getLikes());
                    mListData.add(mReply);
                    mAdapter.changeLikes(-1);
                    mAdapter.notifyItemInserted(mListData.size() - 1);
                    // The target is the list size, one past the new row's index.
                    mRecyclerView.scrollToPosition(mListData.size());
                }
            }
        });
    }

    private void setDeleteHotTopicOrReply() {
        String c = MUtils.getMUtils().getShared("c");
        if (mListData.get(mPosition).getFloor() == 1) {
            delteType = 0;
        } else {
            delteType = 1;
        }
        // The row id is read from mPosition as it stands when the request starts.
        HttpRequest.getZhdjApi().setDeleteHotTopicOrReply(c, mListData.get(mPosition).getId(), delteType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ZhdjStringData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ZhdjStringData zhdjStringData) {
                // A null data field means the server refused; its message is shown and the row kept.
                if (zhdjStringData.getData() == null) {
                    Toast.makeText(getActivity(), zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                if (delteType == 0) {
                    // finish() does not return early, so the row is still removed from the list
                    // below.
                    getActivity().finish();
                }
                mListData.remove(mPosition);
                mAdapter.changeLikes(mPosition);
                mAdapter.notifyItemRemoved(mPosition);
                // Same range rule as in onBackSourceClick: rows from mPosition to the old end are
                // rebound.
                mAdapter.notifyItemRangeChanged(mPosition, mListData.size() + 1 - mPosition);
            }
        });
    }

    private void requestData() {
        String c;
        // A blank token is sent as null, so the list can load without a login.
        if (TextUtils.isEmpty(MUtils.getMUtils().getShared("c"))) {
            c = null;
        } else {
            c = MUtils.getMUtils().getShared("c");
        }
        HttpRequest.getZhdjApi().getTopicDetailsList(c, topicId, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ZhdjObjectData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                // A failed first page still hands the list over, so its footer can be scrolled to
                // and a reply sent now is listed.
                if (page == 1) {
                    mAdapter.setData(mListData);
                }
                // The failed page is asked for again by the next scroll to the end.
                page--;
            }

            @Override
            public void onNext(ZhdjObjectData zhdjObjectData) {
                Data data = zhdjObjectData.getData();
                // Each loaded page rewrites the header and the topic-reply hint from the topic
                // returned with it.
                replyOne = "回复楼主 " + data.getHotTopic().getFromNickname();
                mEdInput.setHint(replyOne);
                tvTitle.setText(data.getHotTopic().getTitle());
                tvReadNumber.setText(data.getHotTopic().getPageView());
                // An empty reply count is shown as "0".
                if (!TextUtils.isEmpty(data.getHotTopic().getReplySum())) {
                    tvReplyNumber.setText(data.getHotTopic().getReplySum());
                } else {
                    tvReplyNumber.setText("0");
                }
                tvTypeName.setText(data.getHotTopic().getPlateName());
                // A page of exactly pageSize rows keeps isHave true: with 12 replies, pages 1 and
                // 2 return 6 each and page 3 returns 0, which ends paging.
                if (data.getHotTopicReplyList().size() < pageSize) {
                    mAdapter.setFootString("没有更多了，去看看其他话题吧");
                    isHave = false;
                }
                mListData.addAll(data.getHotTopicReplyList());
                // setData is called only for the first page, answered or failed. Later pages are
                // added to mListData and the adapter is then notified.
                if (page == 1) {
                    mAdapter.setData(mListData);
                }
                mAdapter.changeLikes(-1);
                mAdapter.notifyDataSetChanged();
                if (page == 1) {
                    // Only the first page resets the scroll to the top; later pages leave the
                    // position alone.
                    mRecyclerView.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 获取分享内容
     */
    public Bundle getShareContent() {
        // Returns null when no rows are loaded. The image is the first entry of row 0's
        // comma-separated images ("a.jpg,b.jpg" gives "a.jpg"), or its author's head image when it
        // has none.
        Bundle bundle = null;
        if (mListData.size() > 0) {
            bundle = new Bundle();
            bundle.putString("shareTitle", tvTitle.getText().toString());
            bundle.putString("shareContent", mListData.get(0).getFromNickname());
            if (!TextUtils.isEmpty(mListData.get(0).getImages())) {
                String[] myImages = mListData.get(0).getImages().split(",");
                List<String> list = Arrays.asList(myImages);
                ArrayList<String> mlist = new ArrayList<>();
                mlist.addAll(list);
                bundle.putString("shareImg", mlist.get(0));
            } else {
                bundle.putString("shareImg", mListData.get(0).getFromHeadImg());
            }
        }
        return bundle;
    }

    /**
     * Tapping like on a row posts likeType for that row's id, with a blank token sent as null.
     */
    private void setHotTopicOrReplyLike(final int position, int likeType) {
        String c = MUtils.getMUtils().getShared("c");
        if (TextUtils.isEmpty(c) || c == "" || c == null) {
            c = null;
        }
        HttpRequest.getZhdjApi().setHotTopicOrReplyLike(c, mListData.get(position).getId(), likeType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ZhdjStringData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ZhdjStringData zhdjStringData) {
                // A null data field means the server refused (e.g. already liked); its message is
                // shown. Otherwise one like is added locally; the count is not read back.
                if (zhdjStringData.getData() == null) {
                    Toast.makeText(getActivity(), zhdjStringData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                int likes = mListData.get(position).getLikes();
                mListData.get(position).setLikes(likes + 1);
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Each temporary row is removed from the list and its removal and following range are notified
     * one by one; checkedReplay is cleared afterwards whether or not any row was found.
     */
    private void deleteTemporaryReplay() {
        for (int i = 0; i < mListData.size(); i++) {
            if (mListData.get(i).getLinShiType() == 1) {
                mListData.remove(i);
                mAdapter.changeLikes(i);
                mAdapter.notifyItemRemoved(i);
                mAdapter.notifyItemRangeChanged(i, mListData.size() + 1 - i);
            }
        }
        checkedReplay = false;
    }

    /**
     * Handles the fragment's own views and the PopShare entries, which reach here through
     * popShare.setOnClickListener(this).
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.iv_add_pic) {
            // Closes the keyboard first, then toggles the picture panel.
            Utils.closeSoftInput(getActivity());
            if (mFrameLayout.getVisibility() == View.GONE) {
                mFrameLayout.setVisibility(View.VISIBLE);
            } else if (mFrameLayout.getVisibility() == View.VISIBLE) {
                mFrameLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_back_top) {
            if (mListData.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        } else if (id == R.id.btn_send) {
            String c = MUtils.getMUtils().getShared("c");
            if (TextUtils.isEmpty(c) || c == "" || c == null) {
                ARouter.getInstance().build("/smarterlayer/ui/login/LoginUI").navigation();
            } else {
                String nickname = MUtils.getMUtils().getShared("nickname");
                if (TextUtils.isEmpty(nickname)) {
                    mRemindNicknameDialog.show();
                } else {
                    // The first visible position is saved so onBackSourceClick can return the list
                    // to where the user was.
                    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        lookFirstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    }
                    String mContent = mEdInput.getText().toString();
                    if (!mContent.equals("") && mContent != null) {
                        KeyboardUtils.hideKeyboard(mEdInput);
                        if (mFrameLayout.getVisibility() == View.VISIBLE) {
                            mFrameLayout.setVisibility(View.GONE);
                        }
                        // btSend is disabled on both paths to block repeat sends. With pictures,
                        // sendPic is called and the reply is saved in getSelectPic when a string
                        // arrives on the select_pic_bus tag; without pictures it is saved at once
                        // with null images.
                        if (sendPictureFragment.isHavePic()) {
                            btSend.setEnabled(false);
                            sendPictureFragment.sendPic();
                        } else {
                            btSend.setEnabled(false);
                            setSaveHotTopicReply(null);
                        }
                    } else {
                        Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (id == R.id.et_input_description) {
            // Tapping the input hides the picture panel so the keyboard and panel are not shown
            // together.
            if (mFrameLayout.getVisibility() == View.VISIBLE) {
                mFrameLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_share) {
            Toast.makeText(getActivity(), "分享逻辑", Toast.LENGTH_SHORT).show();
            popShare.showAtLocation();
        } else if (id == R.id.tv_pop_share_weichat) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.tv_pop_share_quan) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.tv_pop_share_qq) {
            share(SHARE_MEDIA.QQ);
        } else if (id == R.id.tv_pop_share_qzon) {
            share(SHARE_MEDIA.QZONE);
        }
    }

    private void initShare(){
        // PopShare is anchored to the share icon and starts hidden; its entries report to onClick.
        ShareUtils.getInstance().init();
        popShare = new PopShare(ivShare,getActivity());
        popShare.setOnClickListener(this);
        popShare.setInvisible();
    }

    private void share(SHARE_MEDIA share_media){

    }

    @Override
    public void success(SHARE_MEDIA share_media) {
        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void fail(SHARE_MEDIA share_media) {
        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void cancel(SHARE_MEDIA share_media) {
        Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //选取好的图片拿到网址，继续下一步操作
    @Subscriber(tag = "select_pic_bus")
    private void getSelectPic(String imgUrls) {
        // Runs the same save path as a send without pictures, passing the received URL string as
        // images.
        setSaveHotTopicReply(imgUrls);
    }

    //-----------------------------------输入框正则开始--------------------------------------------
    private void setEditTextInhibitInputSpace(EditText editText) {
        // Returning "" drops the inserted text and null keeps it; only a source equal to one space
        // or one newline is dropped here.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals("\n")) {
                    Toast.makeText(getActivity(), "不支持输入空格，表情及换行符", Toast.LENGTH_SHORT).show();
                    return "";
                }
                return null;
            }
        };
        InputFilter inputFilter = new InputFilter() {
            // Any match of the listed surrogate-pair or symbol ranges anywhere in the inserted
            // text drops all of it.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    Toast.makeText(getActivity(), "不支持输入空格，表情及换行符", Toast.LENGTH_SHORT).show();
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters the EditText already had with these two.
        editText.setFilters(new InputFilter[]{filter, inputFilter});
    }
    //----------------------------------输入框正则结束---------------------------------------------

    private void initDialog() {
        // Confirmation for deleting the topic; the right button deletes the row at mPosition,
        // which the manage popup set before opening this dialog.
        mRemindDialog = new RemindDialog(getActivity());
        mRemindDialog.setCanceledOnTouchOutside(false);
        mRemindDialog.setContent("\n删除这个话题?\n");
        mRemindDialog.setLeftText("取消");
        mRemindDialog.setRightText("确定");
        mRemindDialog.setLeftClickListener(new OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                mRemindDialog.dismiss();
            }
        });
        mRemindDialog.setRightClickListener(new OnRightClickListener() {
            @Override
            public void onRightClick() {
                setDeleteHotTopicOrReply();
            }
        });
    }

    private void initNicknameDialog() {
        // Shown when Send is pressed with no stored nickname; the left button opens
        // SetNicknameActivity and the right button does nothing.
        mRemindNicknameDialog = new RemindNicknameDialog(getActivity());
        mRemindNicknameDialog.setCanceledOnTouchOutside(false);
        mRemindNicknameDialog.setLeftText("自定义");
        mRemindNicknameDialog.setRightText("确定");
        mRemindNicknameDialog.setLeftClickListener(new OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                mRemindNicknameDialog.dismiss();
                Intent intent = new Intent(getActivity(), SetNicknameActivity.class);
                startActivity(intent);
            }
        });
        mRemindNicknameDialog.setRightClickListener(new OnRightClickListener() {
            @Override
            public void onRightClick() {

            }
        });
    }
}
