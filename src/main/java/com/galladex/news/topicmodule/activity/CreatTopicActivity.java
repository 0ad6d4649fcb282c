/*
 * Collects a new topic's title, content, plate and optional pictures, and submits it after the
 * user confirms. Publish runs the field checks, shows the confirm dialog and then calls
 * createInit. createInit either calls createTopic at once or hands off to the picture fragment's
 * sendPic; in that case createTopic runs when a path arrives on the select_pic_bus event. The
 * plate choice arrives the same way, through the select_plateId event, so the activity registers
 * with EventBus in initView and unregisters in onDestroy. The invite popup keeps its selection in
 * the adapter and only copies it into the visible name group when confirmed.
 */
package com.galladex.news.topicmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.MUtils;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.adapter.ChildDiseaseAdapter;
import com.galladex.news.topicmodule.base.BaseActivity;
import com.galladex.news.topicmodule.beans.Data;
import com.galladex.news.topicmodule.beans.ZhdjArrayData;
import com.galladex.news.topicmodule.dialog.OnLeftClickListener;
import com.galladex.news.topicmodule.dialog.OnRightClickListener;
import com.galladex.news.topicmodule.dialog.RemindDialog;
import com.galladex.news.topicmodule.fragment.SendPictureFragment;
import com.galladex.news.topicmodule.network.HttpRequest;
import com.galladex.news.topicmodule.util.MultipleTextViewGroup;
import com.galladex.news.topicmodule.util.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建话题
 */

public class CreatTopicActivity extends BaseActivity implements View.OnClickListener {

    //Fragment 显示图片
    private FrameLayout mFrameLayout;
    /**
     * Holds the picture picker placed into fr_change_picture; createInit asks it whether pictures
     * exist before choosing the upload path.
     */
    private SendPictureFragment mFragment;

    //按钮
    private ImageView ivBack;
    private TextView tvPublish;
    private TextView tvInvite;

    private LinearLayout llChangeTopicType;

    //显示邀请的人
    private MultipleTextViewGroup mTextViewGroup;
    private TextView tvHint;


    //编辑话题
    private EditText edTitle;
    private EditText edContent;

    //选择的话题分类
    private TextView tvTypeName;
    /**
     * Stays null until a select_plateId event arrives, and is passed to the request as it stands.
     */
    private String plateId = null;
    private String plateName;


    //标题内容
    private String topicTitle;
    /**
     * Both strings are read again from the edit fields in onClick and in createTopic, so they only
     * hold the latest read.
     */
    private String topicContent;

    //邀请人
    private PopupWindow mPopupWindow;
    private View invitePerson;
    private ListView lvInvite;
    private ChildDiseaseAdapter mAdapter;
    /**
     * The same list object is given to the adapter, so a clicked list position indexes straight
     * into it.
     */
    private ArrayList<String> inviteData;
    private TextView tvSure;

    //提示
    private RemindDialog mRemindDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_topic);
        // initView must follow setContentView because it looks views up by id; init comes after
        // because its listeners and dialog use those views.
        initView();
        init();
    }


    private void initView() {
        // Registered before any event can be posted, so plate and picture events reach this
        // activity for as long as it lives.
        EventBus.getDefault().register(CreatTopicActivity.this);

        mFrameLayout = (FrameLayout) findViewById(R.id.fr_change_picture);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        tvInvite = (TextView) findViewById(R.id.tv_invite);
        mTextViewGroup = (MultipleTextViewGroup) findViewById(R.id.mtv_invite);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        edTitle = (EditText) findViewById(R.id.ed_title);
        edContent = (EditText) findViewById(R.id.ed_content);
        llChangeTopicType = (LinearLayout) findViewById(R.id.ll_change_type);
        tvTypeName = (TextView) findViewById(R.id.tv_type_name);

        //禁止换行、空格与表情
        setEditTextInhibitInputSpace(edTitle);
        setEditTextInhibitInputSpace(edContent);


        mFrameLayout.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llChangeTopicType.setOnClickListener(this);


        //检测是否输入超过24个字符
        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting text that makes the title 30 characters long shows the toast
                // and keeps the first 24 characters.
                if (s.length() > 24) {
                    Toast.makeText(CreatTopicActivity.this, "题目不能超出24个字符", Toast.LENGTH_SHORT).show();
                    String newStr = s.toString().substring(0, 24);
                    // setText fires this watcher again with exactly 24 characters, which fails the
                    // check, so the truncation does not loop.
                    edTitle.setText(newStr);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //检测是否输入超过500个字符
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the title watcher with a 500-character cap; setText re-enters the
                // watcher once and stops there.
                if (s.length() > 500) {
                    Toast.makeText(CreatTopicActivity.this, "输入内容不能超出500个字符", Toast.LENGTH_SHORT).show();
                    String newStr = s.toString().substring(0, 500);
                    edContent.setText(newStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void init() {

        inviteData = new ArrayList<>();
        mAdapter = new ChildDiseaseAdapter(this);

        mFragment = SendPictureFragment.newInstance(5);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the fragment in the frame whose clicks this activity also handles.
        transaction.replace(R.id.fr_change_picture, mFragment);
        transaction.commit();

        //pop
        invitePerson = LayoutInflater.from(this).inflate(R.layout.pop_invite_person, null);
        lvInvite = (ListView) invitePerson.findViewById(R.id.lv_invite);
        tvSure = (TextView) invitePerson.findViewById(R.id.tv_sure);
        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的宽度
        // 参数3：height 指定PopupWindow的高度
        mPopupWindow = new PopupWindow(invitePerson, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //这个pop必须使用 setBackgroundDrawable()方法写一个背景色， （透明或者其他色都行）；否则点击pop外部不能自动消失退出pop。
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //设置pop的动画
        mPopupWindow.setAnimationStyle(R.style.popAnim);
        // 设置PopupWindow可获得焦点
        mPopupWindow.setFocusable(true);
        //监听
        lvInvite.setOnItemClickListener((parent, view, position, id) -> {
            String inviteName = inviteData.get(position);
            // Selection state lives in the adapter; this listener only passes it the clicked
            // label.
            mAdapter.setSelectedItem(inviteName);

        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> selectData = mAdapter.getSelectedList();
                // A null or empty selection shows the hint in place of names.
                if (selectData == null || selectData.size() == 0) {
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    tvHint.setVisibility(View.GONE);
                }
                mTextViewGroup.removeAllViews();
                mTextViewGroup.setTextViews(selectData);
                mPopupWindow.dismiss();
            }
        });
        lvInvite.setAdapter(mAdapter);

        initDialog();
        // Runs after lvInvite has its adapter, so the filled list is shown at once.
        requestInviteData();
    }

    private void requestInviteData() {
        // Four fixed labels are added locally, with no network call, and then passed to the
        // adapter.
        inviteData.add("兽医");
        inviteData.add("兽医专家");
        inviteData.add("本地区");
        inviteData.add("养殖户");
        mAdapter.setData(inviteData);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_publish) {
            topicTitle = edTitle.getText().toString();
            topicContent = edContent.getText().toString();
            // The check uses the label text, not plateId; getSelectTopicType fills both together.
            if (TextUtils.isEmpty(tvTypeName.getText())) {
                Toast.makeText(this, "请选择话题分类", Toast.LENGTH_SHORT).show();
            } else {
                // Checks run in order and only the first failure is shown. Example: a
                // one-character title passes the empty check and stops at the under-two check, so
                // the content is not checked yet.
                if (topicTitle == null || topicTitle.equals("")) {
                    Toast.makeText(this, "题目不能为空", Toast.LENGTH_SHORT).show();
                } else if (topicTitle.length() < 2) {
                    Toast.makeText(this, "题目不能少于两个字", Toast.LENGTH_SHORT).show();
                } else if (topicTitle.length() > 24) {
                    Toast.makeText(this, "题目不能超出24个字符", Toast.LENGTH_SHORT).show();
                } else if (topicContent == null || topicContent.equals("")) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Publishing is disabled here to block a second submit. It is enabled again by
                    // the dialog's cancel, or in the request observer on completion or error.
                    tvPublish.setEnabled(false);
                    mRemindDialog.show();
                }
            }
        } else if (id == R.id.tv_invite) {
            // The popup is anchored to the root view R.id.main at the bottom of the screen, full
            // width.
            mPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.ll_change_type) {
            Intent intent = new Intent(this, TopicTypeActivity.class);
            // No result is read back; the chosen plate comes in through the select_plateId
            // subscriber.
            startActivity(intent);
        }
    }

    /**
     * 判断是否有图片要上传
     */
    private void createInit() {
        // The loading dialog opens before either branch; only the request observer in createTopic
        // closes it.
        Utils.showLoadingDialog(CreatTopicActivity.this, "正在提交");
        if (mFragment.isHavePic()) {
            // With pictures, no request starts here; createTopic runs when getSelectPic receives
            // the path.
            mFragment.sendPic();
        } else {
            createTopic(null);
        }
    }

    private void initDialog() {
        mRemindDialog = new RemindDialog(this);
        // With outside taps turned off, the buttons are the only way to close the dialog, so the
        // left button is reached and publish is enabled again.
        mRemindDialog.setCanceledOnTouchOutside(false);
        mRemindDialog.setContent("\n您确定要发布吗?\n");
        mRemindDialog.setLeftText("取消");
        mRemindDialog.setRightText("确定");
        mRemindDialog.setLeftClickListener(new OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                tvPublish.setEnabled(true);
                mRemindDialog.dismiss();

            }
        });
        mRemindDialog.setRightClickListener(new OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Confirm starts submission; publish stays disabled until an observer callback in
                // createTopic enables it.
                createInit();
            }
        });

    }


    /**
     * 网络请求创建
     */
    private void createTopic(String path) {
        // The value stored under "c" is read from MUtils shared storage and passed through as the
        // first request argument.
        String c = MUtils.getMUtils().getShared("c");
        // The fields are read again here because, with pictures, this runs later than the click,
        // after the picture path event.
        topicTitle = edTitle.getText().toString();
        topicContent = edContent.getText().toString();

        // path is null when there are no pictures; plateId is null if no plate event has arrived.
        HttpRequest.getZhdjApi().getCreatTopic(c, topicTitle, topicContent, path, plateId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    // observeOn(mainThread) delivers every callback on the UI thread, so toasts
                    // and view changes here are allowed; the request itself runs on the io
                    // scheduler.
                    @Override
                    public void onCompleted() {
                        Utils.dismissLoadingDialog();
                        tvPublish.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dismissLoadingDialog();
                        Toast.makeText(CreatTopicActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        tvPublish.setEnabled(true);
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        Utils.dismissLoadingDialog();
                        // A success value of "0" shows the server message and leaves the screen
                        // open for another try.
                        if (zhdjArrayData.getSuccess().equals("0")) {
                            Toast.makeText(CreatTopicActivity.this, zhdjArrayData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            String msg = zhdjArrayData.getErrorMsg();
                            Toast.makeText(CreatTopicActivity.this, msg, Toast.LENGTH_SHORT).show();
                            tvPublish.setEnabled(true);
                            // Posts an empty string under the tag creat_back so that subscribers
                            // can react before this screen finishes.
                            EventBus.getDefault().post("", "creat_back");
                            finish();

                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(CreatTopicActivity.this);
        super.onDestroy();
    }


    /**
     * 取得上传的图片
     */
    @Subscriber(tag = "select_pic_bus")
    private void getSelectPic(String path) {
        // The received path goes straight to the request; the loading dialog from createInit is
        // still showing.
        createTopic(path);
    }

    /**
     * 接收选择的板块
     */
    @Subscriber(tag = "select_plateId")
    private void getSelectTopicType(Data data) {
        // The id is kept for the request and the name is shown in the label that the publish check
        // tests.
        plateId = data.getId();
        tvTypeName.setText(data.getName());
    }

    private void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Compares the whole inserted text with one space or one newline; returning ""
                // drops the insertion and null keeps it unchanged.
                if (source.equals(" ") || source.equals("\n")) {
                    Toast.makeText(CreatTopicActivity.this, "不支持输入空格，表情及换行符", Toast.LENGTH_SHORT).show();
                    return "";
                }
                return null;
            }
        };
        InputFilter emojiFilter = new InputFilter() {
            // Matches characters in two surrogate-pair ranges and one single-char range; the case
            // flags have no effect on these ranges.
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // find matches anywhere in the inserted text, so one matching character rejects
                // the whole insertion, pasted text included.
                if (emojiMatcher.find()) {
                    Toast.makeText(CreatTopicActivity.this, "不支持输入空格，表情及换行符", Toast.LENGTH_SHORT).show();
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces any filters the field already had, so these two are the only ones in
        // effect; the length caps come from the watchers.
        editText.setFilters(new InputFilter[]{filter, emojiFilter});
    }
}
