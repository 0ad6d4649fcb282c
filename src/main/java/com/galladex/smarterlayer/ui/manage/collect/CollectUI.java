/*
 * Shows the user's saved items in five tabs, each a CollectAllFragment paged by a ViewPager, and
 * lets the user select and delete them on the server. The edit label toggles the current tab's
 * adapter into delete mode. The check-all box selects or clears every row, and the delete bar
 * sends the checked items through PostCheckDatas. positionNumber and isManager are shared by the
 * click handler, the page listener and the network callback, and decide which fragment is touched
 * and which way the toggle goes. EventBus links this screen to others: it listens for
 * "no_collect_data" and posts "delete_collect" after a successful delete.
 */
package com.galladex.smarterlayer.ui.manage.collect;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.InformationPagerAdapter;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.fragment.CollectAllFragment;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.produce.video.VideoKeywordUI;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectUI extends BaseUI implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView back;
    private TextView   righttitle;
    private LinearLayout llRight;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ArrayList<String> collectTitles = null;
    private ArrayList<Fragment> collectFragments = null;
    private RelativeLayout Delete;
    /**
     * True while the screen is not in edit mode, so the next tap on the right-hand label enters
     * edit mode; onClick flips it and onPageSelected and the delete handler set it back to true.
     */
    private boolean isManager = true;
    private boolean isAllCheck = true;
    /**
     * The check-all box is reached here through a public static field, so it holds the view of the
     * most recently created instance of this screen.
     */
    public static CheckBox cbCheckAll;
    /**
     * Index of the tab now shown, from 0 to 4, matching the index of the fragment in
     * collectFragments; every per-tab branch below picks its fragment by this value.
     */
    private int positionNumber = 0;
    /**
     * Kept as separate fields, besides the list, so the handlers can call each tab's adapter
     * directly.
     */
    CollectAllFragment fragment0 = null;
    CollectAllFragment fragment1 = null;
    CollectAllFragment fragment2 = null;
    CollectAllFragment fragment3 = null;
    CollectAllFragment fragment4 = null;
    private RelativeLayout rlCheckAll;
    /**
     * Each holds the last checked-items string read from that tab's adapter when delete was
     * tapped.
     */
    private String mPostData0;
    private String mPostData1;
    private String mPostData2;
    private String mPostData3;
    private String mPostData4;
    MyApplication mApplication;
    /**
     * Starts true so editing works until an event reports otherwise; haveDataEvent overwrites it.
     */
    private boolean isHaveCollectData = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Sets a static field on VideoKeywordUI before any view is built; what the value does is
        // decided in that class.
        VideoKeywordUI.backType = 2;
        // initView must run first, because initData uses mViewPager and mTabLayout, which are
        // looked up there.
        initView();
        initData();
    }

    /**
     * Called by EventBus when a boolean is posted with this tag; it only arrives after the
     * register call at the end of initView. When false, taps on the edit label are ignored.
     */
    @Subscriber(tag = "no_collect_data")
    private void haveDataEvent(boolean isHave)
    {
        isHaveCollectData = isHave;
    }

    private void initView() {
        // The instance is only used later for the getC() argument of the delete request.
        mApplication =  new MyApplication();
        llRight=(LinearLayout)findViewById(R.id.ll_right);
        llRight.setVisibility(View.VISIBLE);
        back=(ImageView)findViewById(R.id.back);

        righttitle=(TextView)findViewById(R.id.tv_right);
        righttitle.setVisibility(View.VISIBLE);
        righttitle.setText("编辑");
        righttitle.setOnClickListener(this);

        mViewPager=(ViewPager)findViewById(R.id.vp_collect);
        // Registering this listener is what keeps positionNumber in step with the visible page
        // through onPageSelected.
        mViewPager.setOnPageChangeListener(this);
        mTabLayout = (TabLayout)findViewById(R.id.tb_collect);

        rlCheckAll = (RelativeLayout)findViewById(R.id.rl_check_all);
        cbCheckAll = (CheckBox)findViewById(R.id.cb_check_all);
        Delete = (RelativeLayout)findViewById(R.id.rl_delete);

        cbCheckAll.setOnClickListener(this);
        Delete.setOnClickListener(this);

        // Scrollable mode lets all five titles fit by scrolling instead of squeezing into the
        // screen width.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        back.setOnClickListener(this);
        // Registration comes last in view setup and is undone in onDestroy, so events stop
        // reaching a destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        setTitle("收藏");
        collectTitles = new ArrayList<>();
        collectFragments = new ArrayList<>();
        collectTitles.add("全部");
        collectTitles.add("新闻资讯");
        collectTitles.add("空中课堂");
        collectTitles.add("热点话题");
        collectTitles.add("其他");
        // Builds the fragments in tab order, so list index, tab index and positionNumber all
        // agree. The argument passed to newInstance is not the index for every tab: for example,
        // index 2 gets 3, index 3 gets 5 and index 4 gets 4.
        for (int i = 0;i <= 4;i++)
        {
            if(i == 0)
            {
                fragment0 = CollectAllFragment.newInstance(0);
                collectFragments.add(fragment0);
            }else if(i == 1)
            {
                fragment1 = CollectAllFragment.newInstance(1);
                collectFragments.add(fragment1);
            }else if (i == 2)
            {
                fragment2 = CollectAllFragment.newInstance(3);
                collectFragments.add(fragment2);
            }
            else if (i == 3)
            {
                fragment3 = CollectAllFragment.newInstance(5);
                collectFragments.add(fragment3);
            }else if (i == 4)
            {
                fragment4 = CollectAllFragment.newInstance(4);
                collectFragments.add(fragment4);
            }
        }
        // The adapter pairs titles and fragments by position, so both lists must keep the same
        // length and order.
        InformationPagerAdapter informationPagerAdapter = new InformationPagerAdapter(getSupportFragmentManager(), collectTitles, collectFragments);
        mViewPager.setAdapter(informationPagerAdapter);
        // Tabs are created from the adapter's pages, so this must come after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                // When another component has reported no saved data, the edit label does nothing
                // and edit mode can't be entered.
                if (!isHaveCollectData)
                {
                    break;
                }
                // Entering edit mode: show the check-all and delete bars, switch only the current
                // tab's adapter into delete mode and seed its selection from the fragment's data
                // size with false, then redraw. Other tabs' adapters are left as they are.
                if (isManager)
                {
                    righttitle.setText("取消");
                    rlCheckAll.setVisibility(View.VISIBLE);
                    Delete.setVisibility(View.VISIBLE);
                    if (positionNumber == 0)
                    {
                        fragment0.getAllCollectAdapter().setDelete(true);
                        fragment0.getAllCollectAdapter().initDate(fragment0.getDataSize(),false);
                        fragment0.getAllCollectAdapter().notifyDataSetChanged();
                    }else if(positionNumber == 1)
                    {
                        fragment1.getAllCollectAdapter().setDelete(true);
                        fragment1.getAllCollectAdapter().initDate(fragment1.getDataSize(),false);
                        fragment1.getAllCollectAdapter().notifyDataSetChanged();
                    }
                    else if(positionNumber == 2)
                    {
                        fragment2.getAllCollectAdapter().setDelete(true);
                        fragment2.getAllCollectAdapter().initDate(fragment2.getDataSize(),false);
                        fragment2.getAllCollectAdapter().notifyDataSetChanged();
                    }else if(positionNumber == 3)
                    {
                        fragment3.getAllCollectAdapter().setDelete(true);
                        fragment3.getAllCollectAdapter().initDate(fragment3.getDataSize(),false);
                        fragment3.getAllCollectAdapter().notifyDataSetChanged();
                    }
                    else if(positionNumber == 4)
                    {
                        fragment4.getAllCollectAdapter().setDelete(true);
                        fragment4.getAllCollectAdapter().initDate(fragment4.getDataSize(),false);
                        fragment4.getAllCollectAdapter().notifyDataSetChanged();
                    }
                    isManager = false;
                }else
                {
                    righttitle.setText("编辑");
                    cbCheckAll.setChecked(false);
                    rlCheckAll.setVisibility(View.GONE);
                    Delete.setVisibility(View.GONE);
                    if (positionNumber == 0)
                    {
                        fragment0.getAllCollectAdapter().setDelete(false);
                        fragment0.getAllCollectAdapter().setReset();
                        fragment0.getAllCollectAdapter().notifyDataSetChanged();
                    }else if (positionNumber == 1)
                    {
                        fragment1.getAllCollectAdapter().setDelete(false);
                        fragment1.getAllCollectAdapter().setReset();
                        fragment1.getAllCollectAdapter().notifyDataSetChanged();
                    }else if (positionNumber == 2)
                    {
                        fragment2.getAllCollectAdapter().setDelete(false);
                        fragment2.getAllCollectAdapter().setReset();
                        fragment2.getAllCollectAdapter().notifyDataSetChanged();
                    }else if (positionNumber == 3)
                    {
                        fragment3.getAllCollectAdapter().setDelete(false);
                        fragment3.getAllCollectAdapter().setReset();
                        fragment3.getAllCollectAdapter().notifyDataSetChanged();
                    }else if (positionNumber == 4)
                    {
                        fragment4.getAllCollectAdapter().setDelete(false);
                        fragment4.getAllCollectAdapter().setReset();
                        fragment4.getAllCollectAdapter().notifyDataSetChanged();
                    }
                    isManager = true;
                }
                break;
            case R.id.cb_check_all:
                // The box has already toggled itself when this click runs, so checked means the
                // user has just ticked it and every row is selected; unchecked clears the
                // selection.
                if (cbCheckAll.isChecked())
                {
                    if (positionNumber == 0)
                    {
                        fragment0.getAllCollectAdapter().setAllCheck();
                        fragment0.getAllCollectAdapter().notifyDataSetChanged();
                    }else if(positionNumber == 1)
                    {
                        fragment1.getAllCollectAdapter().setAllCheck();
                        fragment1.getAllCollectAdapter().notifyDataSetChanged();
                    }
                    else if(positionNumber == 2)
                    {
                        fragment2.getAllCollectAdapter().setAllCheck();
                        fragment2.getAllCollectAdapter().notifyDataSetChanged();
                    }else if(positionNumber == 3)
                    {
                        fragment3.getAllCollectAdapter().setAllCheck();
                        fragment3.getAllCollectAdapter().notifyDataSetChanged();
                    }
                    else if(positionNumber == 4)
                    {
                        fragment4.getAllCollectAdapter().setAllCheck();
                        fragment4.getAllCollectAdapter().notifyDataSetChanged();
                    }
                    // Written in both branches but not read anywhere in this class.
                    isAllCheck = false;
                }else
                {
                    if (positionNumber == 0)
                    {
                        fragment0.getAllCollectAdapter().setReset();
                        fragment0.getAllCollectAdapter().notifyDataSetChanged();
                    }else if (positionNumber == 1)
                    {
                        fragment1.getAllCollectAdapter().setReset();
                        fragment1.getAllCollectAdapter().notifyDataSetChanged();
                    }else if (positionNumber == 2)
                    {
                        fragment2.getAllCollectAdapter().setReset();
                        fragment2.getAllCollectAdapter().notifyDataSetChanged();
                    }else if (positionNumber == 3)
                    {
                        fragment3.getAllCollectAdapter().setReset();
                        fragment3.getAllCollectAdapter().notifyDataSetChanged();
                    }else if (positionNumber == 4)
                    {
                        fragment4.getAllCollectAdapter().setReset();
                        fragment4.getAllCollectAdapter().notifyDataSetChanged();
                    }
                    isAllCheck = true;
                }
                break;

            // The screen leaves edit mode before the checked items are read, whatever the outcome.
            // The adapter state is still intact here, because setReset only runs further down.
            case R.id.rl_delete:
                righttitle.setText("编辑");
                cbCheckAll.setChecked(false);
                rlCheckAll.setVisibility(View.GONE);
                Delete.setVisibility(View.GONE);
                isManager = true;
                if (positionNumber == 0) {
                    //拿到post的数据
                    mPostData0 = fragment0.getAllCollectAdapter().getCheckItems();
                    // isEmpty is called directly, so getCheckItems must return a non-null string;
                    // an empty string means nothing was ticked and only a toast is shown, with no
                    // request.
                    if (!mPostData0.isEmpty())
                    {
                        PostCheckDatas(mPostData0);
                        Log.e("查看抛送前的数据全部收藏",mPostData0.toString());
                    }else
                    {
                        makeText("请选择您要删除的项");
                    }
                }else if (positionNumber == 1)
                {
                    mPostData1 = fragment1.getAllCollectAdapter().getCheckItems();
                    if (!mPostData1.isEmpty())
                    {
                        PostCheckDatas(mPostData1);
                        Log.e("查看抛送前的数据新闻资讯",mPostData1.toString());
                    }else
                    {
                        makeText("请选择您要删除的项");
                    }
                }
                else if (positionNumber == 2)
                {
                    mPostData2 = fragment2.getAllCollectAdapter().getCheckItems();
                    if (!mPostData2.isEmpty())
                    {
                        PostCheckDatas(mPostData2);
                        Log.e("查看抛送前的数据兽医推荐",mPostData2.toString());
                    }else
                    {
                        makeText("请选择您要删除的项");
                    }
                }else if (positionNumber == 3)
                {
                    mPostData3 = fragment3.getAllCollectAdapter().getCheckItems();
                    if (!mPostData3.isEmpty())
                    {
                        PostCheckDatas(mPostData3);
                        Log.e("查看抛送前的数据在线视频",mPostData3.toString());
                    }else
                    {
                        makeText("请选择您要删除的项");
                    }
                }else if (positionNumber == 4)
                {
                    mPostData4 = fragment4.getAllCollectAdapter().getCheckItems();
                    if (!mPostData4.isEmpty())
                    {
                        PostCheckDatas(mPostData4);
                        Log.e("查看抛送前的数据全部收藏",mPostData4.toString());
                    }else
                    {
                        makeText("请选择您要删除的项");
                    }
                }
                // The current tab's selection is cleared right away, before the server answers.
                // This is safe for the request, because PostCheckDatas has already captured the
                // string.
                if (positionNumber == 0)
                {
                    fragment0.getAllCollectAdapter().setDelete(false);
                    fragment0.getAllCollectAdapter().setReset();
                    fragment0.getAllCollectAdapter().notifyDataSetChanged();
                }else if (positionNumber == 1)
                {
                    fragment1.getAllCollectAdapter().setDelete(false);
                    fragment1.getAllCollectAdapter().setReset();
                    fragment1.getAllCollectAdapter().notifyDataSetChanged();
                }else if (positionNumber == 2)
                {
                    fragment2.getAllCollectAdapter().setDelete(false);
                    fragment2.getAllCollectAdapter().setReset();
                    fragment2.getAllCollectAdapter().notifyDataSetChanged();
                }else if (positionNumber == 3)
                {
                    fragment3.getAllCollectAdapter().setDelete(false);
                    fragment3.getAllCollectAdapter().setReset();
                    fragment3.getAllCollectAdapter().notifyDataSetChanged();
                }else if (positionNumber == 4)
                {
                    fragment4.getAllCollectAdapter().setDelete(false);
                    fragment4.getAllCollectAdapter().setReset();
                    fragment4.getAllCollectAdapter().notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 提交要删除的收藏项
     */
    private void PostCheckDatas(final String mPostData) {
        // Sends the checked-items string with the value from getC() to the delete endpoint. The
        // request runs on the IO scheduler and results come back on the main thread, so the toasts
        // and adapter calls in the callbacks touch views on the UI thread.
        HttpRequest.getZhdjApi().getDelCollectionGroup(mApplication.getC(), mPostData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing error only logs and shows a failure toast; the
                        // list stays as it was on screen.
                        Logger.e(e.getMessage());
                        makeText("修改失败,请检查您的网络或重试");
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        // Only a success value of 1 counts as deleted; any other value shows the
                        // failure toast and changes nothing.
                        if (zhdjStringData.getSuccess() == 1)
                        {
                            makeText("修改成功");
                            //需要更改list
                            EventBus.getDefault().post(mPostData,"delete_collect");
                            //刷新界面操作
                            if (positionNumber == 0)
                            {
                                fragment0.getAllCollectAdapter().setReset();
                                fragment0.getAllCollectAdapter().notifyDataSetChanged();
                            }
                            // This starts a new if instead of continuing the else chain above, but
                            // positionNumber has only one value, so at most one branch runs.
                            if (positionNumber == 1)
                            {
                                fragment1.getAllCollectAdapter().setReset();
                                fragment1.getAllCollectAdapter().notifyDataSetChanged();
                            }else
                            if (positionNumber == 2)
                            {
                                fragment2.getAllCollectAdapter().setReset();
                                fragment2.getAllCollectAdapter().notifyDataSetChanged();
                            }else if (positionNumber == 3)
                            {
                                fragment3.getAllCollectAdapter().setReset();
                                fragment3.getAllCollectAdapter().notifyDataSetChanged();
                            }else if (positionNumber == 4)
                            {
                                fragment4.getAllCollectAdapter().setReset();
                                fragment4.getAllCollectAdapter().notifyDataSetChanged();
                            }

                        }else
                        {
                            makeText("修改失败");
                        }
                    }
                });

    }
    /**
     * Shows a message popup anchored to the back button; its confirm button dismisses it. The
     * listener can use msgPopUtils because the local variable is never reassigned.
     */
    private void showDeleteOk() {
        MsgPopUtils msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        msgPopUtils.setContent("修改成功");
        msgPopUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_pop_confirm:
                        msgPopUtils.dismiss();
                        break;
                }
            }
        });
        msgPopUtils.showAtLocation();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //当页卡改变时，全部重置置为取消状态
    @Override
    public void onPageSelected(int position) {
        // Only a real change of tab resets state; selecting the page that is already current
        // leaves edit mode alone.
        if (position != positionNumber)
        {
            righttitle.setText("编辑");
            cbCheckAll.setChecked(false);
            rlCheckAll.setVisibility(View.GONE);
            Delete.setVisibility(View.GONE);
            // All five adapters are reset, not just the one being left. The calls run in order
            // inside one try, so an exception from any of them skips the resets after it, and the
            // exception is swallowed.
            try
            {
                fragment0.getAllCollectAdapter().setDelete(false);
                fragment0.getAllCollectAdapter().setReset();
                fragment1.getAllCollectAdapter().setDelete(false);
                fragment1.getAllCollectAdapter().setReset();
                fragment2.getAllCollectAdapter().setDelete(false);
                fragment2.getAllCollectAdapter().setReset();
                fragment3.getAllCollectAdapter().setDelete(false);
                fragment3.getAllCollectAdapter().setReset();
                fragment4.getAllCollectAdapter().setDelete(false);
                fragment4.getAllCollectAdapter().setReset();
            }
            catch (Exception e)
            {

            }

        }
        // Set on every selection, so the next tap on the edit label always enters edit mode.
        isManager = true;
        // Updated last, because the comparison above must still see the previous tab.
        positionNumber  = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
