package com.galladex.smarterlayer.ui.manage;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.InformationActivity;
import com.galladex.smarterlayer.activity.MessageListActivity;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.dialog.UpdateUrlDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseFragment;
import com.galladex.smarterlayer.ui.WebUI;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.manage.collect.CollectUI;
import com.galladex.smarterlayer.ui.manage.record.RecordActivity;
import com.galladex.smarterlayer.ui.manage.setting.RatedOursUI;
import com.galladex.smarterlayer.ui.manage.setting.SetUI;
import com.galladex.smarterlayer.views.CircleImageView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的模块
 *
 * @ClassName ManageUI
 */
public class ManageUI extends BaseFragment {

    private BitmapUtils bitmapUtils;
    @BindView(R.id.iv_manage_icon)
    CircleImageView iv_manage_icon;
    @BindView(R.id.tv_manage_phone)
    TextView tv_manage_phone;
    @BindView(R.id.tv_manage_userName)
    TextView tv_manage_userName;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.fake_statusbar)
    View statusbar;

    private MyApplication application;

    @BindView(R.id.ll_manage_infor)
    LinearLayout ll_manage_infor;

    @BindView(R.id.ll_manage_nologin)
    LinearLayout ll_manage_nologin;

    @BindView(R.id.tv_count_num)
    TextView tv_count_num;
    @BindView(R.id.ll_manage_collect)
    LinearLayout ll_manage_collect;

    @BindView(R.id.ll_manage_news)
    LinearLayout ll_manager_news;

    private int hideFunctionPos = 1;
    private boolean firstIn = true;

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.manage, null);
        ButterKnife.bind(this, view);
        application = new MyApplication();
        EventBus.getDefault().register(this);
        return view;
    }


    private void getCount(){
        HttpRequest.getZhdjApi().getWarnnumber(application.getC())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhdjObjectData baseBean) {
                        int huati = baseBean.getData().getHuati();
                        int zhenduan = baseBean.getData().getZhenduan();
                        int yangzhi = baseBean.getData().getYangzhi();
                        int pinglun = baseBean.getData().getPinglun();
                        int count = huati + zhenduan + yangzhi + pinglun;
                        if(count == 0) tv_count_num.setVisibility(View.GONE);
                        else {
                            tv_count_num.setVisibility(View.VISIBLE);
                            if(count < 100)
                                tv_count_num.setText(count + "");
                            else tv_count_num.setText("99+");
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // 完成沉浸式状态栏的适配
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            statusbar.setVisibility(View.GONE);
        }

        back.setVisibility(View.GONE);
        mTitle.setText("荟成员");

        // 连续点击标题打开隐藏的地址修改对话框
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideFunctionPos == 10) {
                    UpdateUrlDialog dialog = new UpdateUrlDialog(getContext());
                    dialog.show();
                    hideFunctionPos = 1;
                } else {
                    hideFunctionPos++;
                }
            }
        });

        if(TextUtils.isEmpty(application.getC())){
            ll_manage_infor.setVisibility(View.GONE);
            ll_manage_nologin.setVisibility(View.VISIBLE);
        }else{
            ll_manage_infor.setVisibility(View.VISIBLE);
            ll_manage_nologin.setVisibility(View.GONE);
            bitmapUtils = new BitmapUtils();
            bitmapUtils.configDefaultLoadingImage(R.drawable.icon);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon);
            if(!TextUtils.isEmpty(application.getNickname()))
                tv_manage_userName.setText(application.getNickname());
            else
                tv_manage_userName.setText(application.getUserName());
            tv_manage_phone.setText(application.getPhoneStr());
            bitmapUtils.display(iv_manage_icon, application.getHeadImg());
            getCount();
        }
    }

    @Subscriber(tag = "login_ok")
    public void loginSuccessEvent(boolean ok){
        if(ok){
            ll_manage_infor.setVisibility(View.VISIBLE);
            ll_manage_nologin.setVisibility(View.GONE);
            bitmapUtils = new BitmapUtils();
            bitmapUtils.configDefaultLoadingImage(R.drawable.icon);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon);
            if(!TextUtils.isEmpty(application.getNickname()))
                tv_manage_userName.setText(application.getNickname());
            else
                tv_manage_userName.setText(application.getUserName());
            tv_manage_phone.setText(application.getPhoneStr());
            bitmapUtils.display(iv_manage_icon, application.getHeadImg());
            getCount();
        }else{
            ll_manage_infor.setVisibility(View.GONE);
            ll_manage_nologin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_manage_infor, R.id.ll_manage_nologin, R.id.ll_manage_news,
            R.id.ll_manage_rated, R.id.ll_manage_collect, R.id.ll_manage_share,
            R.id.ll_manage_record, R.id.ll_manage_set})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_manage_infor://个人信息
                intent.setClass(getActivity(), InformationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_manage_share://应用分享
                intent.setClass(getActivity(), WebUI.class);
                intent.putExtra("url", HttpRequest.BASE_URL.concat(getResources().getString(R.string.company)) + "?type=1");
                intent.putExtra("title", "APP分享");
                intent.putExtra("share_title", "推荐下载：智慧蛋鸡—专业的蛋鸡养殖综合服务平台");
                intent.putExtra("url1", "http://app.example/client/app-share/share.shtml");
                intent.putExtra("share_imageurl", HttpRequest.BASE_URL + "/client/imgs/logo.jpg");
                intent.putExtra("share_description", "这里有坐堂兽医免费诊断，地区行情价格实时查看、还有政策资讯、统计软件、话题圈子…养鸡所需智慧蛋鸡满足您！");
                startActivity(intent);
                break;

            case R.id.ll_manage_record:
                intent.setClass(getActivity(), RecordActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_manage_news://消息
                if (TextUtils.isEmpty(application.getC())) {
                    intent.setClass(getActivity(), LoginUI.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MessageListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_manage_collect://收藏
                if (TextUtils.isEmpty(application.getC())) {
                    intent.setClass(getActivity(), LoginUI.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), CollectUI.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_manage_rated:
                if (TextUtils.isEmpty(application.getC())) {
                    intent.setClass(getActivity(), LoginUI.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), RatedOursUI.class);
                    startActivity(intent);
                }
                break;

            case R.id.ll_manage_set://设置
                intent.setClass(getActivity(), SetUI.class);
                startActivity(intent);
                break;

            case R.id.ll_manage_nologin:
                intent.setClass(getActivity(), LoginUI.class);
                startActivity(intent);
                break;
        }
    }

    @Subscriber(tag = "read_msg")
    public void readMsg(boolean isRead){
        getCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!firstIn){
            // 更新统计数量
            if(!TextUtils.isEmpty(application.getC()))
                getCount();
        }
        firstIn = false;
    }

    // 修改了昵称
    @Subscriber(tag = "update_name")
    public void updateName(String name){
        if(!TextUtils.isEmpty(application.getNickname()))
            tv_manage_userName.setText(application.getNickname());
        else
            tv_manage_userName.setText(application.getUserName());
    }

}
