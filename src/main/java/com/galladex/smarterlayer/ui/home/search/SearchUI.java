/*
 * Search screen activity that combines the saved search history, hot search tags and most-read
 * news, and runs keyword searches against the server. On setup it reads the history list stored in
 * Hawk under dataName and starts two Rx requests, one for the hot tags and one for the news list.
 * Typing a keyword, tapping a hot tag or tapping a history tag each first records the keyword
 * through gethistory and then calls Getsearch. A non-empty result hides the three panels and shows
 * the result list, and Back brings the panels back. Like and comment events arriving on EventBus
 * update the counts held in both the cached news list and the search results.
 */
package com.galladex.smarterlayer.ui.home.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.MyNewslistViewAdapter;
import com.galladex.smarterlayer.adapter.SearchAdapter;
import com.galladex.smarterlayer.beans.ChangeDataBean;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.SearchBean;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.dialog.OnLeftClickListener;
import com.galladex.smarterlayer.dialog.OnRightClickListener;
import com.galladex.smarterlayer.dialog.RemindDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.WhiteWebUI;
import com.galladex.smarterlayer.utils.MultipleTextViewGroup;
import com.galladex.smarterlayer.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索界面
 */

@ContentView(R.layout.search)
public class SearchUI extends BaseUI {
	@ViewInject(R.id.tv_search)
	private TextView tv_search;//搜索
	@ViewInject(R.id.et_search_title)
	private EditText et_search_title;//搜索标题
	@ViewInject(R.id.mlv_search)
	private com.lidroid.mutils.views.MyListView mlv_search;
	@ViewInject(R.id.back)
	private ImageView back;

    /**
     * Backs the result list. It is created in prepareData and receives each non-empty page from
     * Getsearch.
     */
    private SearchAdapter<SearchBean> adapter;

    //热点资讯
	@ViewInject(R.id.ll_news_hot)
	private LinearLayout mLayoutNews;//热点资讯 外层布局
	@ViewInject(R.id.rl_moresearch)
	private RelativeLayout rlMoresearch;
	@ViewInject(R.id.ic_loading_layout)
	private FrameLayout simpleLoadingLayout;
	@ViewInject(R.id.loading_view)
	private View mLoadingView;//点击加载更多的时候，出现的填充控件
	/**
	 * The rows actually shown in the hot news list. mAdapter wraps this same list object, so
	 * adding to it or clearing it and then calling notifyDataSetChanged redraws the list.
	 */
	private List<String> mNewsHotDataList = new ArrayList<>();//热点资讯数据
    /**
     * Every hot news title received, in server order. mNewsHotDataList shows either its first four
     * entries or all of them.
     */
    private List<String> mNewsHotData = new ArrayList<>();//热点资讯数据
	@ViewInject(R.id.lv_search_hostory)
	private MyListView mNewsListView;
	@ViewInject(R.id.iv_moresearch)
	private ImageView moreSearchImage;
	@ViewInject(R.id.tv_moresearch)
	private TextView moreSearch;
	/**
	 * True while every hot news title is shown. False while only the first four are shown.
	 */
	private boolean moreNewsIsSpread = false;//标记热点资讯是否更多

	private MyNewslistViewAdapter mAdapter;
    MyApplication mApplication;

	//搜索历史
	@ViewInject(R.id.ll_search_history)
	private LinearLayout mLayoutHistory;//搜索历史 外层布局
	private TextView alldelate;//清除全部历史
	@ViewInject(R.id.tv_delete_history)
	private TextView deleteHistory;//历史记录后边的文字
	private MultipleTextViewGroup mTvHistory;//搜索历史

	//热点搜索
	@ViewInject(R.id.ll_search_hot)
	private LinearLayout mLayoutHotSearch;//热点搜索 外层布局
	private MultipleTextViewGroup mTvHot;//热点搜索
	private List<String> dataSearchHotList = new ArrayList<>();//热点搜索数据


    //弹出popupwindow
	private MsgPopUtils msgPopUtils;


	/**
	 * True while search results replace the panels. onKeyDown reads it to decide whether Back
	 * restores the panels or leaves the screen.
	 */
	private boolean searchRwsult = false;//搜索结果




	/**
	 * Cap on stored history entries that gethistory works to. A stored list already longer than
	 * this is not changed by a search.
	 */
	private int historyMaxNumber = 5;//最大数量
	/**
	 * Delete mode for history tags. While it is true, tapping a tag removes that entry instead of
	 * searching, and the clear-all button is visible.
	 */
	private boolean isDelateing = false;//是否正在 准备删除历史标签  用来控制删除按钮

	private RemindDialog mRemindDialog;
	private RemindDialog mRemindDialog1;


    private ZhdjArrayData zhdjArrayData;
    private ZhdjArrayData zhdjArrayData1;
    /**
     * Hot news records in the same order as mNewsHotData. The news list's click position is
     * therefore used as an index into this list.
     */
    private List<Data> mInformationData = new ArrayList<>();
    private List<Data> mInformationData1 = new ArrayList<>();
    /**
     * The latest non-empty search results, kept so changeDataEvent can update their counts.
     */
    private List<SearchBean> mSearchData = new ArrayList<>();







	/**
	 * Hawk key under which the history is stored as a list of strings, newest first.
	 */
	private String dataName = "informationHistory";


	//初始化数据  搜索历史、热点搜索、热点资讯
	@Override
	protected void setControlBasis() {
        // Only sets the history panel's visibility here. initContent then fills the tags through
        // initHistoryData.
        if (Hawk.contains(dataName)){
            List<String> dataHistory = new ArrayList();
            dataHistory = Hawk.get(dataName);
			int size = dataHistory.size();
			if (size != 0){
                mLayoutHistory.setVisibility(View.VISIBLE);
            }else {
                mLayoutHistory.setVisibility(View.GONE);
            }
        }

		initContent();

		// Registered after the views are wired, so an event always finds the lists initialised.
		// The registration is undone in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

    /**
     * Rebuilds the history tags from storage. The panel is hidden when the key is missing or the
     * stored list is empty. The tags are removed before being set again so that repeated calls do
     * not stack duplicates.
     */
    private void initHistoryData(){
        List<String> dataHistory = new ArrayList<String>();//搜索历史标签
        if (Hawk.contains(dataName)){
            dataHistory = Hawk.get(dataName);
            int size = dataHistory.size();
			if (size > 0){
                mLayoutHistory.setVisibility(View.VISIBLE);
                mTvHistory.removeAllViews();
                mTvHistory.setTextViews(dataHistory);
            }else {
                mTvHistory.removeAllViews();
                mLayoutHistory.setVisibility(View.GONE);
            }
        }else {
            mTvHistory.removeAllViews();
            mLayoutHistory.setVisibility(View.GONE);
        }
    }

	//初始化布局及其他配置
	private void initContent(){
		alldelate = (TextView)findViewById(R.id.bt_alldelate);
		mTvHistory = (MultipleTextViewGroup)findViewById(R.id.mtv_history);
		mTvHot = (MultipleTextViewGroup)findViewById(R.id.mtv_hot);
        // This instance only supplies the c parameter used in the news request and the detail URL.
        mApplication = new MyApplication();

		initHistoryData();
        requestSearchHotData();
		requestHotNews();

		// Clear-all is confirmed through a dialog. Confirming deletes the whole stored list,
		// leaves delete mode and refreshes the tags, which hides the panel.
		alldelate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mRemindDialog = new RemindDialog(SearchUI.this).setContent("\n确定要清除全部历史搜索吗？\n")
						.setLeftText("取消").setRightText("确定").setLeftClickListener(new OnLeftClickListener() {
					@Override
					public void onLeftClick() {
						mRemindDialog.dismiss();
					}
				}).setRightClickListener(new OnRightClickListener() {
					@Override
					public void onRightClick() {
						Hawk.delete(dataName);
						deleteHistory.setText("");
						mTvHistory.setDelate(false);
						alldelate.setVisibility(View.GONE);
						initHistoryData();
						isDelateing = false;
					}
				});
				mRemindDialog.show();
			}
		});

		mlv_search.setAdapter(new SearchAdapter());

		// At this point mNewsHotData is normally still empty, because requestHotNews is
		// asynchronous. requestHotNews calls initNews again once its data arrives.
		initNews();
		// Toggles delete mode. Entering it labels the button 完成, shows clear-all and tells
		// mTvHistory to render tags in delete state. Leaving it reverses all three and hides the
		// panel if no history remains.
		deleteHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDelateing == false){
					deleteHistory.setText("完成");
					isDelateing = true;

					alldelate.setVisibility(View.VISIBLE);

					mTvHistory.setDelate(true);
					initHistoryData();

				}else {
					deleteHistory.setText("");
					mTvHistory.setDelate(false);

					alldelate.setVisibility(View.GONE);

					initHistoryData();
					isDelateing = false;

					List<String> dataHistory = new ArrayList<String>();//搜索历史标签
					dataHistory = Hawk.get(dataName);
					int size = dataHistory.size();
					if (size == 0){
						mLayoutHistory.setVisibility(View.GONE);
					}
				}
			}


		});


		// Opens the detail page of the tapped news item. The first four titles shown come from
		// mNewsHotData in order, so the position equals the item's index in mInformationData.
		mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				parent.getItemAtPosition(position).toString();
				if (mInformationData != null&&mInformationData.size() > 0){
					Intent intent = new Intent(getActivity(),WhiteWebUI.class);
					intent.putExtra("title", "热点资讯");
					// Two detail URLs are passed. url uses displayComment=0 and adds the c value,
					// while url1 uses displayComment=1 without it.
					intent.putExtra("url", HttpRequest.BASE_URL + "/news/detail.json?id=" + mInformationData.get(position).getId() + "&displayComment=0&isRead=" + mInformationData.get(position).getIsRead() + "&c=" + mApplication.getC() );

					intent.putExtra("url1", HttpRequest.BASE_URL + "/news/detail.json?id=" + mInformationData.get(position).getId() + "&displayComment=1&isRead=" + mInformationData.get(position).getIsRead());
					intent.putExtra("share_title", mInformationData.get(position).getTitle());
					intent.putExtra("share_imageurl", mInformationData.get(position).getImg());//Image_URL
					intent.putExtra("news_id", Integer.parseInt(mInformationData.get(position).getId()));
					intent.putExtra("type", 1);
					intent.putExtra("comment_count", String.valueOf(mInformationData.get(position).getCommentCount()));
					intent.putExtra("support_count", String.valueOf(mInformationData.get(position).getLikesCount()));

					intent.putExtra("is_liked", mInformationData.get(position).getUserLike());
					startActivity(intent);
				}
			}
		});

		//更多资讯
		rlMoresearch.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Expanding appends the titles that are not yet shown. For example, with 15 titles
				// and 4 shown, the loop copies indexes 4 to 14. Collapsing clears the shown list
				// and lets initNews refill the first four.
				if(moreNewsIsSpread == false){

					// With four titles or fewer, everything is already shown, so only a toast
					// appears and the state stays collapsed.
					if(mNewsHotData.size()<= 4){
						makeText("已经显示全部，没有更多了");
					}
					else {
						for (int i = mNewsHotDataList.size(); i < mNewsHotData.size(); i++) {
							mNewsHotDataList.add(mNewsHotData.get(i));
						}
						moreNewsIsSpread = true;
						moreSearch.setText("收起");
						moreSearchImage.setImageResource(R.drawable.close_history);
						mAdapter.notifyDataSetChanged();

					}
				}else{
					mNewsHotDataList.clear();
					moreSearch.setText("更多热点资讯");
					moreSearchImage.setImageResource(R.drawable.open_history);
					initNews();
					moreNewsIsSpread = false;
					mAdapter.notifyDataSetChanged();

				}
			}
		});





		// Created after initNews, but it holds the list object itself, so rows added earlier or
		// later are shown after a notify.
		mAdapter = new MyNewslistViewAdapter(SearchUI.this,mNewsHotDataList,1);
		mNewsListView.setAdapter(mAdapter);

		//热点搜索标签 点击事件回调
		mTvHot.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
			@Override
			public void onMultipleTVItemClick(View view, int position) {
				TextView m = (TextView)view;
				et_search_title.setText(m.getText().toString());
				simpleLoadingLayout.setVisibility(View.VISIBLE);
				gethistory();//获取历史记录
				Getsearch(1);
			}
		});
		//历史搜索标签 点击事件回调
		mTvHistory.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
			@Override
			public void onMultipleTVItemClick(View view, int position) {
				// In delete mode the tag position is used as an index into the stored list,
				// because the tags were built from that list in the same order. Removing the last
				// entry deletes the key and leaves delete mode. Otherwise the shorter list is
				// saved.
				if (isDelateing == true){//正在删除，点击单个标签 直接删除即可
                    List<String> dataHistory = new ArrayList<String>();//搜索历史标签
                    if (Hawk.contains(dataName)){
                        dataHistory = Hawk.get(dataName);
                        int size = dataHistory.size();
                        if (size > 0){
                            dataHistory.remove(position);
                            if (dataHistory.size() <= 0){
								Hawk.delete(dataName);
                                deleteHistory.setText("");
                                mTvHistory.setDelate(false);
                                alldelate.setVisibility(View.GONE);
                                isDelateing = false;
                            }else {
                                Hawk.put(dataName, dataHistory);
                            }
                            initHistoryData();
                        }else {
							Hawk.delete(dataName);
                            deleteHistory.setText("");
                            mTvHistory.setDelate(false);
                            alldelate.setVisibility(View.GONE);
                            initHistoryData();
                            isDelateing = false;
                        }
                    }

				}else {//没有删除 点击标签 进行搜索
					TextView m = (TextView)view;
					et_search_title.setText(m.getText().toString());
					simpleLoadingLayout.setVisibility(View.VISIBLE);
					gethistory();//获取历史记录
					Getsearch(1);

				}



			}
		});
		//一次性添加大量的数据
		mTvHot.setTextViews(dataSearchHotList);
	}

	@Override
	protected void prepareData() {
		// Replaces the adapter set in initContent with the typed one that Getsearch fills.
		adapter = new SearchAdapter<>();
		mlv_search.setAdapter(adapter);
		mlv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
				Intent intent = new Intent(SearchUI.this, WhiteWebUI.class);
				// Type values 1 to 7 each select a section title for the detail screen. Any other
				// type leaves the title extra unset.
				int type = adapter.getItem((int) id).getType();

				if (1 == type) {
					intent.putExtra("title", "重磅推荐");
				}

				if (2 == type) {
					intent.putExtra("title", "管理精髓");
				}
				if (3 == type) {
					intent.putExtra("title", "技术大餐");
				}
				if (4 == type) {
					intent.putExtra("title", "红粉鸡汤");
				}
				if (5 == type) {
					intent.putExtra("title", "案例解读");
				}
				if (6 == type) {
					intent.putExtra("title", "疾病百科");
				}
				if (7 == type) {
					intent.putExtra("title", "兽医提醒");
				}


				intent.putExtra("url", HttpRequest.BASE_URL.concat(getResources().getString(R.string.detail)) + "?id=" + adapter.getItem((int) id).getId() + "&displayComment=0" + "&c=" + application.getC());
				intent.putExtra("url1", HttpRequest.BASE_URL.concat(getResources().getString(R.string.detail)) + "?id=" + adapter.getItem((int) id).getId());
				intent.putExtra("share_title", adapter.getItem((int) id).getTitle());
				intent.putExtra("share_imageurl", adapter.getItem((int) id).getImg());//Image_URL
				intent.putExtra("news_id", adapter.getItem((int) id).getId());
				intent.putExtra("type", 1);
				intent.putExtra("comment_count", String.valueOf(adapter.getItem((int) id).getCommentCount()));
				intent.putExtra("support_count", String.valueOf(adapter.getItem((int) id).getLikesCount()));
				intent.putExtra("is_liked", adapter.getItem((int) id).getUserLike());
				startActivity(intent);
			}
		});
	}

	//搜索点击事件
	@OnClick(R.id.tv_search) private void search(View v){
		// An empty keyword only shows a toast. Otherwise the keyboard is hidden and the loading
		// overlay shown before the keyword is recorded and searched.
		if(TextUtils.isEmpty(et_search_title.getText().toString())){
			makeText("请输入搜索关键字");
		}else {
			//隐藏软键盘
			InputMethodManager imm = (InputMethodManager) SearchUI.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(SearchUI.this.getWindow().getDecorView().getWindowToken(), 0);
			simpleLoadingLayout.setVisibility(View.VISIBLE);
			gethistory();//获取历史记录
			Getsearch(1);
		}
	}


	//历史记录保存
	private void gethistory(){
		List<String> dataHistory = new ArrayList<>();//搜索历史标签
        if (Hawk.contains(dataName)){
            dataHistory = Hawk.get(dataName);
        }else {
            Hawk.put(dataName, dataHistory);
        }
		// Example below the cap: with [a,b] stored, searching b gives [b,a], and searching c gives
		// [c,a,b].
		if(dataHistory.size() < historyMaxNumber){
			String string2 = et_search_title.getText().toString();
			for (int i = 0; i<=dataHistory.size()-1; i++) {
				if(dataHistory.get(i).equals(string2)){
					dataHistory.remove(i);
				}
			}
			dataHistory.add(0,string2);
            Hawk.put(dataName, dataHistory);
		}
		else if(dataHistory.size() == historyMaxNumber){
			String string2 = et_search_title.getText().toString();
			boolean isDelate = false;

			for (int i = 0; i<dataHistory.size()-1; i++) {
				if(dataHistory.get(i).equals(string2)){
					dataHistory.remove(i);
					isDelate = true;
				}
			}
			if(isDelate == false){
				dataHistory.remove(dataHistory.size()-1);
			}

			dataHistory.add(0,string2);
            Hawk.put(dataName, dataHistory);
		}

		// Always refreshes the tags, including when a list above the cap is left unchanged.
		initHistoryData();
	}



	//搜索结果请求
    private void Getsearch(int page){
		ReqParams param = new ReqParams();
		if (!TextUtils.isEmpty(et_search_title.getText().toString())){
			param.addParam("title", et_search_title.getText().toString());
		}
		param.addParam("pageSize", 1000 + "");
		param.addParam("pageNo", page + "");
		
		final String url = HttpRequest.BASE_URL.concat(getString(R.string.search));


		NetUtils.getNetUtils().send(url, param, new HttpBack<SearchBean>() {
			@Override
			public void onSuccess(List<SearchBean> list) {
				super.onSuccess(list);
				simpleLoadingLayout.setVisibility(View.GONE);
				// An empty result keeps or restores the panels and shows a notice. Confirming the
				// notice resets searchRwsult, so a later Back leaves the screen.
				if (list.size()==0){
					mLayoutHotSearch.setVisibility(View.VISIBLE);
					mLayoutHistory.setVisibility(View.VISIBLE);
					mLayoutNews.setVisibility(View.VISIBLE);
					mlv_search.setVisibility(View.GONE);

					mRemindDialog1 = new RemindDialog(SearchUI.this).setContent("\n未查询到相关信息\n").singleBtn()
							.setRightText("确定").setRightClickListener(new OnRightClickListener() {
						@Override
						public void onRightClick() {
							searchRwsult = false;
							mRemindDialog1.dismiss();
						}
					});
					mRemindDialog1.show();



				}
				else {
					searchRwsult = true;
					mLayoutHotSearch.setVisibility(View.GONE);
					mLayoutHistory.setVisibility(View.GONE);
					mLayoutNews.setVisibility(View.GONE);
					mlv_search.setVisibility(View.VISIBLE);

					// Kept so changeDataEvent can update the same objects that the adapter
					// displays.
					mSearchData = list;
					adapter.setList(list);
				}

			}
		});

	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with results on screen only restores the panels and consumes the key. Back
		// otherwise finishes the activity and then still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchRwsult == true) {
			mLayoutHotSearch.setVisibility(View.VISIBLE);
			mLayoutHistory.setVisibility(View.VISIBLE);
			mLayoutNews.setVisibility(View.VISIBLE);
			mlv_search.setVisibility(View.GONE);
			searchRwsult = false;
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns the app's versionCode, or 1 if the package lookup throws.
	 */
	public int getVersion() {
		int localversion = 1;
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			localversion = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localversion;
	}


    private void requestSearchHotData(){
        // The three arguments are passed as they stand. Loading is hidden on completion or error.
        HttpRequest.getZhdjApi().getLabelList(20, 1, 100)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中更新UI
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        simpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        simpleLoadingLayout.setVisibility(View.GONE);
                        Logger.e(e.getMessage());
                        makeText(getString(R.string.可能出现了一些问题));
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // Appends the received records, then walks the whole accumulated
                        // mInformationData1 list, adding each content string to the tag labels
                        // before the hot tag group is set again.
                        zhdjArrayData1 = zhdjArrayData;

                        List<Data> data = zhdjArrayData1.getData();
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        mInformationData1.addAll(data);
                        for (int i = 0; i < mInformationData1.size(); i++) {
                            Data demo = mInformationData1.get(i);
                            String content = demo.getContent();

                            dataSearchHotList.add(content);
                        }

                        //一次性添加大量的数据
                        mTvHot.setTextViews(dataSearchHotList);
                    }
                });
    }

	private void requestHotNews(){
		// Asks for the most-read news using the application's c value. The list is filled on the
		// main thread.
		HttpRequest.getZhdjApi().getReadCountMostNewsList(mApplication.getC(), 1, 15,1)
				.subscribeOn(Schedulers.io()) // 请求在新的线程中执行
				.observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中更新UI
				.subscribe(new Observer<ZhdjArrayData>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						Logger.e(e.getMessage());
						makeText(getString(R.string.可能出现了一些问题));
					}
					@Override
					public void onNext(ZhdjArrayData zhdjArrayData) {
						SearchUI.this.zhdjArrayData = zhdjArrayData;
						List<Data> data = zhdjArrayData.getData();
						// The more row is shown only when more than four items arrive, matching
						// the four-item limit used by initNews and the more handler.
						if (data == null || data.size() <= 4){
							rlMoresearch.setVisibility(View.GONE);
						}else {
							rlMoresearch.setVisibility(View.VISIBLE);
						}
						if (data == null || data.size() == 0) {
							makeText("没有数据了");
							return;
						}
						// Titles are added in the same order as the records, which keeps list
						// positions aligned with mInformationData.
						mInformationData.addAll(data);
						for (int i = 0; i < mInformationData.size(); i++) {
							Data demo = mInformationData.get(i);
							String content = demo.getTitle();

							mNewsHotData.add(content);
						}
						initNews();
						mAdapter.notifyDataSetChanged();

					}
				});
	}
	/**
	 * Appends the first four titles, or all of them if there are fewer, to the shown list. It does
	 * not clear the list itself, so callers that rebuild it clear it first, as the collapse branch
	 * does.
	 */
	private void initNews() {
		//显示前4条
		if (mNewsHotData.size() >= 4) {
			for (int i = 0; i < 4; i++) {
				mNewsHotDataList.add(mNewsHotData.get(i));
			}
		}else {
            for (int i = 0; i < mNewsHotData.size(); i++) {
                mNewsHotDataList.add(mNewsHotData.get(i));
            }
        }
    }


	/**
	 * Updates the counts of the news item and the search result whose id matches the event. Type 1
	 * adds a like and marks it liked, type 2 adds a comment, and any other type adds one of each.
	 * Only the first match in each list is changed.
	 */
	@Subscriber(tag = "change_news_data")
	private void changeDataEvent(ChangeDataBean data){
		int dataId = data.getId();
		int dataType = data.getType();

		for (int i = 0; i < mInformationData.size(); i++) {
			Data demo = mInformationData.get(i);
			// News ids are stored as strings and parsed here for the comparison. A search result
			// id is already an int.
			int id = Integer.parseInt(demo.getId());

			if(id != dataId){
				continue;
			}else{
				if(dataType ==1){
					demo.setLikesCount(demo.getLikesCount()+1);
					demo.setUserLike(1);
				}else if (dataType == 2){
					demo.setCommentCount(demo.getCommentCount()+1);
				}else{
					demo.setCommentCount(demo.getCommentCount() + 1);
					demo.setLikesCount(demo.getLikesCount() + 1);
				}
				mInformationData.set(i,demo);
				break;
			}
		}

		for (int i = 0; i < mSearchData.size(); i++) {
			SearchBean demo = mSearchData.get(i);
			int id = demo.getId();

			if(id != dataId){
				continue;
			}else{
				if(dataType ==1){
					demo.setLikesCount(demo.getLikesCount()+1);
					demo.setUserLike(1);
				}else if (dataType == 2){
					demo.setCommentCount(demo.getCommentCount()+1);
				}else{
					demo.setCommentCount(demo.getCommentCount() + 1);
					demo.setLikesCount(demo.getLikesCount() + 1);
				}
				mSearchData.set(i,demo);
				break;
			}
		}
	}


}
