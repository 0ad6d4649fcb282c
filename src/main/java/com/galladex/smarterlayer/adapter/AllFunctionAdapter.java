/*
 * Drives a list of four function sections, each shown as a title over a grid of icons, and turns a
 * tap on an icon into a screen launch. The constructor calls initData once to fill the section
 * titles and a title-keyed map of icon lists. getView reads both by row index to fill each row's
 * grid. The tap handler picks the target screen from the row index and the tapped icon index
 * together, so the order of the titles and of each icon list must stay in step with the switch
 * cases. Two sections check login first and send the user to the login screen instead.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.mutils.views.MyGridView;
import com.galladex.news.topicmodule.activity.BreedTopicActivity;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.InformationActivity;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.MessageListActivity;
import com.galladex.smarterlayer.activity.ProduceAnalyseActivity;
import com.galladex.smarterlayer.activity.ProduceInfoActivity;
import com.galladex.smarterlayer.activity.SeekHelpVetActivity;
import com.galladex.smarterlayer.beans.Function;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.WebUI;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.manage.about.AboutOursUI;
import com.galladex.smarterlayer.ui.manage.information.InfoChangPhoneUI;
import com.galladex.smarterlayer.ui.manage.information.InformationNameUI;
import com.galladex.smarterlayer.ui.manage.information.InformationUI;
import com.galladex.smarterlayer.ui.manage.record.RecordActivity;
import com.galladex.smarterlayer.ui.manage.setting.ChangePassWordUI;
import com.galladex.smarterlayer.ui.manage.setting.HouseManageUI;
import com.galladex.smarterlayer.ui.manage.staff.StaffManageUI;
import com.galladex.smarterlayer.ui.produce.amoy.AmoyGroupUI;
import com.galladex.smarterlayer.ui.produce.enter.EnterChickenUI;
import com.galladex.smarterlayer.ui.produce.journal.JournalUI;
import com.galladex.smarterlayer.ui.produce.report.ReportFormsUINew;
import com.galladex.smarterlayer.ui.produce.turn.TurnBuildingUI;
import com.galladex.smarterlayer.ui.produce.video.VideoListUI;
import com.galladex.smarterlayer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllFunctionAdapter extends BaseAdapter {


    /**
     * Section titles in display order; a row's index here is the section number the tap handler
     * switches on.
     */
    private List<String> mFuncTitles;
	/**
	 * Icon lists keyed by section title; getView finds a row's list through its title, so two
	 * equal titles would make both rows share one list.
	 */
	private Map<String, List<Function>> mFuncItems;
	Context mContext;
	
	public AllFunctionAdapter(Context mContext) {
		super();
		this.mContext = mContext;
        initData();

	}

    /**
     * Logged in means a non-empty value from getC on a newly created MyApplication; sections 1 and
     * 2 of the tap handler rely on this check.
     */
    private boolean isLogin() {
        return !TextUtils.isEmpty(new MyApplication().getC());
    }
    @Override
	public int getCount() {
		return this.mFuncTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mFuncTitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Inflates a row only when no recycled view is offered and keeps its holder in the view
		// tag; a recycled row reuses that holder.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_fun_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.mTvFuncTitle.setText(mFuncTitles.get(position));
		// A new grid adapter and click listener are set on every bind, so a recycled row always
		// shows and routes the section of its current position.
		FunctionAdapter adapter = new FunctionAdapter(mContext);
		adapter.setData((List<Function>) mFuncItems.get(mFuncTitles.get(position)));
		holder.mGvFunction.setAdapter(adapter);

		// position is the section row and position1 the tapped icon inside it; for example, row 1
		// and icon 3 open EnterChickenUI.
		holder.mGvFunction.setOnItemClickListener((parent1, view, position1, id) -> {
            Intent i = new Intent();
            // Section 0 opens MainActivity with the icon index as its page extra, so icon 2 gives
            // page 2; its list holds four icons, matching cases 0 to 3.
            if(position == 0){
                i.setClass(mContext, MainActivity.class);
                switch (position1){
                    case 0:
                        i.putExtra("page",0);
                        break;
                    case 1:
                        i.putExtra("page",1);
                        break;
                    case 2:
                        i.putExtra("page",2);
                        break;
                    case 3:
                        i.putExtra("page",3);
                        break;
                    default:
                        break;
                }
            }
            else if(position == 1){
                //会养鸡
                if(!isLogin() && position1 !=0 && position1 != 10){
                    // Without login, only icon 0 and icon 10 of this section open. Any other icon
                    // shows a toast and opens the login screen, and the return skips startActivity
                    // for the intent that has no class yet.
                    ToastUtils.show(mContext, "请先登录");
                    toLogin();
                    return;
                }
                // Case numbers are indexes into the lcgl list from initData, in the same order.
                switch (position1){
                    case 0:
                        i.setClass(mContext, VideoListUI.class);//空中课堂
                        break;
                    case 1:
                        i.setClass(mContext, SeekHelpVetActivity.class);//坐堂兽医
					break;
                    case 2:
                        i.setClass(mContext, RecordActivity.class);//养殖方案
                        break;
                    case 3:
                        i.setClass(mContext, EnterChickenUI.class);//新进鸡群
                        break;
                    case 4:
                        i.setClass(mContext, TurnBuildingUI.class);//鸡群转栋
                        break;
                    case 5:
                        i.setClass(mContext, AmoyGroupUI.class);//整批淘汰
                        break;
                    case 6:
                        i.setClass(mContext, ProduceInfoActivity.class);//生产信息
                        break;
                    case 7:
                        i.setClass(mContext, JournalUI.class);//每日记录
                        break;
                    case 8:
                        i.setClass(mContext, ReportFormsUINew.class);//生产报表
                        break;
                    case 9:
                        i.setClass(mContext, ProduceAnalyseActivity.class);//生产分析
                        break;
                    case 10:
                        i.setClass(mContext, BreedTopicActivity.class);//热点话题

                        break;
                }
            }
            else if(position == 2){
                //荟成员
                if(!isLogin()){
                    // Every icon of this section needs login; without it the tap only shows the
                    // toast and opens login.
                    ToastUtils.show(mContext, "请先登录");
                    toLogin();
                    return;
                }
                // Cases follow the rl list order: icon 5 is the phone-number change and icon 6 the
                // name change, matching their list positions.
                switch (position1){
                    case 0:
                        i.setClass(mContext, InformationActivity.class);
                        break;
                    case 1:
                        i.setClass(mContext, MessageListActivity.class);
                        break;
                    case 2:
                        i.setClass(mContext, HouseManageUI.class);
                        break;
                    case 3:
                        i.setClass(mContext, StaffManageUI.class);
                        break;
                    case 4:
                        i.setClass(mContext, ChangePassWordUI.class);
                        break;
                    case 5:
                        i.setClass(mContext, InfoChangPhoneUI.class);
                        break;
                    case 6:
                        i.setClass(mContext, InformationNameUI.class);
                        break;
                    case 7:
                        i.setClass(mContext, InformationUI.class);
                        break;
                }
            }
            else if(position == 3){
                //关于智慧蛋鸡
                switch (position1){
                    case 0:
                        i.setClass(mContext, AboutOursUI.class);
                        break;
                    case 1:
                        i.setClass(mContext, WebUI.class);
                        // The help page URL joins BASE_URL, the company string resource and a
                        // type=3 query; WebUI also receives a title extra.
                        i.putExtra("url", HttpRequest.BASE_URL.concat(mContext.getResources().getString(R.string.company))+"?type=3");
                        i.putExtra("title","使用帮助");
                        break;
                }
            }
            // Reached for sections 0 and 3 on every tap, and for sections 1 and 2 only once the
            // login check passes.
            mContext.startActivity(i);
        });
		return convertView;
	}

	/**
	 * Holder whose two fields are filled by ButterKnife.bind in the constructor from the annotated
	 * ids.
	 */
	static class ViewHolder{
		@BindView(R.id.tv_func_title)
		TextView mTvFuncTitle;
		@BindView(R.id.gv_function)
		MyGridView mGvFunction;
		
		ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
	
	/**
	 * Builds the titles and icon lists once. Each list is registered under a title by index: 0
	 * gets yyjk, 1 gets lcgl, 2 gets rl and 3 gets gydan. The tap handler's case numbers depend on
	 * both this mapping and each list's order.
	 */
	private void initData(){
		
		mFuncTitles = new ArrayList<String>();
		mFuncTitles.add("汇资讯");
		mFuncTitles.add("会养鸡");
		mFuncTitles.add("荟成员");
		mFuncTitles.add("关于智慧蛋鸡");
		
		mFuncItems = new HashMap<String, List<Function>>();

		List<Function> rl = new ArrayList<>();
		rl.add(new Function("我的档案",R.mipmap.icon_1_1));
		rl.add(new Function("我的消息",R.mipmap.icon_1_2));
		rl.add(new Function("我的场栋",R.mipmap.icon_1_3));
		rl.add(new Function("我的员工",R.mipmap.icon_1_4));
		rl.add(new Function("修改密码",R.mipmap.icon_1_5));
        rl.add(new Function("换手机号",R.mipmap.icon_1_7));
        rl.add(new Function("修改姓名",R.mipmap.icon_1_6));
        rl.add(new Function("修改头像",R.mipmap.icon_1_8));

		
		List<Function> yyjk = new ArrayList<>();
		yyjk.add(new Function("重磅推荐",R.mipmap.icon_2_1));
		yyjk.add(new Function("技术大餐",R.mipmap.icon_2_2));
		yyjk.add(new Function("管理精髓",R.mipmap.icon_2_5));
		yyjk.add(new Function("红粉鸡汤",R.mipmap.icon_2_6));

		
		List<Function> lcgl = new ArrayList<>();
        lcgl.add(new Function("空中课堂",R.mipmap.icon_3_1));
        lcgl.add(new Function("坐堂兽医",R.mipmap.icon_3_2));
        lcgl.add(new Function("养殖方案",R.mipmap.icon_3_3));
        lcgl.add(new Function("新进鸡群",R.mipmap.icon_4_5));
        lcgl.add(new Function("鸡群转栋",R.mipmap.icon_4_6));
        lcgl.add(new Function("整批淘汰",R.mipmap.icon_4_7));
        lcgl.add(new Function("生产信息",R.mipmap.icon_4_1));
        lcgl.add(new Function("每日记录",R.mipmap.icon_4_2));
        lcgl.add(new Function("生产报表",R.mipmap.icon_4_3));
        lcgl.add(new Function("生产分析",R.mipmap.icon_4_4));
        // Index 10 of this list is the one icon besides index 0 that opens without login.
        lcgl.add(new Function("热点话题",R.mipmap.hot_topic_icon_new));

		List<Function> gydan = new ArrayList<>();
		gydan.add(new Function("关于我们",R.mipmap.icon_5_1));
		// Index 1 is the help entry that the tap handler opens as a web page.
		gydan.add(new Function("使用帮助",R.mipmap.icon_5_2));



		//将上面生成的不同分类的数据放入分类之中
		this.mFuncItems.put(this.mFuncTitles.get(0), yyjk);
		this.mFuncItems.put(this.mFuncTitles.get(1), lcgl);
		this.mFuncItems.put(this.mFuncTitles.get(2), rl);
		this.mFuncItems.put(this.mFuncTitles.get(3), gydan);
	}

    /**
     * Starts the login screen on mContext; callers return right after, so the chosen function
     * screen is not opened too.
     */
    private void toLogin() {
        Intent i = new Intent(mContext, LoginUI.class);
        mContext.startActivity(i);
    }
}
