/*
 * Hosts a two-tab pager of the farmer's question list and the vet list, and gates the seek-help
 * action behind login and a server check. setControlBasis builds the tabs, registers with EventBus
 * and stretches the tab widths once the tab views exist; onDestroy unregisters. The seek-help
 * button sets type and calls checkUser, which opens login, queries the dayrecord endpoint, or
 * routes straight on when isTrue is already set. A "login_ok" event also sets isTrue, so a later
 * check skips the request.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.utils.Utils;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.fragment.FarmerQuestionListFragment;
import com.galladex.smarterlayer.fragment.VetListFragment;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.manage.setting.HouseManageUI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FarmerVetActivity extends BaseUI {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_iv)
    ImageView mRightIv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_vet)
    ViewPager mVpVet;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void setControlBasis() {
        setContentView(R.layout.activity_famer_vet);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so the bus stops delivering "login_ok" and
        // "login_back" events to a finished activity.
        EventBus.getDefault().register(this);
        mBack.setVisibility(View.VISIBLE);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.search_white);
        mTitle.setText("坐堂兽医");
        // The popup is anchored to the back button and reused by checkUser to show server
        // messages.
        msgPopUtils = new MsgPopUtils(mBack, getActivity(), R.layout.pop_msg);
        // fragments and titles are matched by index, so both lists must keep the same order and
        // size, since getCount counts only fragments.
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new FarmerQuestionListFragment());
        fragments.add(new VetListFragment());

        List<String> titles = new ArrayList<>();
        titles.add("我的提问");
        titles.add("兽医专家");
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };

        mVpVet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVpVet.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mVpVet);
        // Posting defers setTabWidth to a later pass of the UI thread's queue, after
        // setupWithViewPager has created one tab view per page. The version check matches
        // setTabWidth's use of setMarginStart and setMarginEnd, available from API 17. Reflection
        // failures are only logged, leaving the default tab sizes.
        mTabLayout.post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    setTabWidth();
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "login_back")
    private void loginBackEvent(boolean back) {


    }

    @Subscriber(tag = "login_ok")
    private void loginOk(boolean ok) {
        // Marks the user as already checked, so the next checkUser routes directly without asking
        // the server.
        isTrue = true;
    }

    /**
     * isTrue records a passed check. type tells checkUser where to send the user: "help",
     * "search", or any other value, which only posts login_ok.
     */
    boolean isTrue;
    String type = "";


    @OnClick({R.id.btn_seek_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_seek_help:
                type = "help";
                checkUser();
                break;
        }
    }

    private void checkUser() {
        // An empty value from application.getC() opens login and clears isTrue, and nothing more
        // happens on this click.
        if (TextUtils.isEmpty(application.getC())) {
            Intent toLoginIntent = new Intent(this, LoginUI.class);
            startActivity(toLoginIntent);
            isTrue = false;
        } else if (!isTrue) {
            // Sends c and code "all" to the dayrecord endpoint. The response data is parsed as
            // JSON, and its msg field decides the outcome.
            ReqParams param = new ReqParams();
            param.addParam("c", application.getC());
            param.addParam("code", "all");
            String url = HttpRequest.BASE_URL.concat(getString(R.string.dayrecord));
            NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    String msg = JSONObject.parseObject(baseBean.getData()).getString("msg");
                    // On "ok" the user is routed by type and isTrue is set, so later clicks skip
                    // this request. For example, type "help" opens SeekHelpVetActivity with
                    // request code 0.
                    if ("ok".equals(msg)) {
                        if (type.equals("search")) {
                            Intent searchQuestionIntent = new Intent(FarmerVetActivity.this, SearchQuestionUI.class);
                            startActivity(searchQuestionIntent);
                        } else if (type.equals("help")) {
                            Intent toSeekHelpIntent = new Intent(FarmerVetActivity.this, SeekHelpVetActivity.class);
                            startActivityForResult(toSeekHelpIntent, 0);
                        } else {
                            EventBus.getDefault().post(true, "login_ok");
                        }
                        isTrue = true;
                    } else {
                        // Any other msg clears isTrue and is shown in the popup. Confirming a
                        // message that contains "设置" dismisses it and opens HouseManageUI;
                        // otherwise confirming only dismisses it.
                        isTrue = false;
                        msgPopUtils.setContent(msg);
                        msgPopUtils.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_pop_confirm:
                                        if (msg.contains("设置")) {
                                            msgPopUtils.dismiss();
                                            Intent intent = new Intent(getActivity(), HouseManageUI.class);
                                            startActivity(intent);
                                        } else {
                                            msgPopUtils.dismiss();
                                        }
                                        break;
                                }
                            }
                        });
                        msgPopUtils.showAtLocation();
                    }
                }
            });
        }
        else {
            // Already checked: the same routing as the success branch, with no request sent.
            if (type.equals("search")) {
                Intent searchQuestionIntent = new Intent(FarmerVetActivity.this, SearchQuestionUI.class);
                startActivity(searchQuestionIntent);
            } else if (type.equals("help")) {
                Intent toSeekHelpIntent = new Intent(FarmerVetActivity.this, SeekHelpVetActivity.class);
                startActivityForResult(toSeekHelpIntent, 0);
            } else {
                // When type matches neither case, the activity re-announces login_ok, which its
                // own loginOk subscriber receives.
                EventBus.getDefault().post(true, "login_ok");
            }
        }
    }

    private MsgPopUtils msgPopUtils;

    @OnClick({R.id.back, R.id.right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_iv:
                // The search icon records type and opens SearchQuestionUI directly, without going
                // through checkUser.
                type = "search";
                Intent searchQuestionIntent = new Intent(this, SearchQuestionUI.class);
                startActivity(searchQuestionIntent);
                break;
        }
    }


    /**
     * Reads TabLayout's private mTabStrip, the LinearLayout holding one view per tab, by
     * reflection. Each tab gets zero width with weight 1, so all tabs share the strip's width
     * equally, less 20 dp margins at start and end, converted to pixels. With two tabs, each takes
     * half the width minus its 40 dp of margins.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setTabWidth() throws NoSuchFieldException, IllegalAccessException {
        //得到Tablayout对应的Class对象
        Class<?> tablayout = mTabLayout.getClass();
        //获取到它的tab的容器
        Field tabStrip = tablayout.getDeclaredField("mTabStrip");
        tabStrip.setAccessible(true);   //允许访问私有成员
        LinearLayout ll_tab = (LinearLayout) tabStrip.get(mTabLayout);  //得到私有属性值
        //遍历其中的tab
        for (int i1 = 0; i1 < ll_tab.getChildCount(); i1++) {
            View child = ll_tab.getChildAt(i1);
            //消除指示器两边的空白
            child.setPadding(0, 0, 0, 0);
            //获取指示器自己的布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            //单独设置横向长度，纵向长度不变
            params.setMarginStart(Utils.dip2px(this, 20.0F));
            params.setMarginEnd(Utils.dip2px(this, 20.0F));
            child.setLayoutParams(params);
            //让改变生效
            child.invalidate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
