/*
 * Lists one kind of flock history record, chosen by the "type" intent extra: enter, modify or
 * amoy. That value sets the title, the type parameter of the history request, and which adapter
 * the list uses. The modify and amoy adapters are attached up front and filled in onSuccess. The
 * enter adapter is built from the response and offers a delete action, which confirms in a popup,
 * calls the delete endpoint and then removes the row locally.
 */
package com.galladex.smarterlayer.ui.produce.enter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.AmoyAdapter;
import com.galladex.smarterlayer.adapter.ModifyAdapter;
import com.galladex.smarterlayer.adapter.MyEnterAdapter;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.EnterBean;
import com.galladex.smarterlayer.beans.ModifyBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.ToastUtils;

import java.util.List;

@ContentView(R.layout.enterrecord)
public   class EnterRecordUI extends BaseUI {

	/**
	 * Created only in onSuccess for the enter type. delEnterRecord relies on it existing, which
	 * holds because deletion is reachable only through this adapter's callback.
	 */
	private MyEnterAdapter enteradapter;
	private ModifyAdapter<ModifyBean> modifyadapter;
	private AmoyAdapter<EnterBean> amoyadapter;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.xlv_enter_record)
	private ListView xlv_enter_record;
	@ViewInject(R.id.simple_loading_layout)
	private FrameLayout simpleLoadingLayout;
	/**
	 * Holds the intent extra, which is null when the extra is absent. In that case no title,
	 * request type or adapter is chosen, because every check calls equals on the literal.
	 */
	private String type = "";

	@Override
	protected void setControlBasis() {
		type = getIntent().getStringExtra("type");
		if ("enter".equals(type))
			setTitle("进鸡记录");
		else if ("modify".equals(type))
			setTitle("转栋记录");
		else if ("amoy".equals(type))
			setTitle("群淘记录");
	}
	@Override
	protected void prepareData() {
		modifyadapter=new ModifyAdapter<ModifyBean>();
		amoyadapter=new AmoyAdapter<EnterBean>();
		// For modify and amoy, onSuccess only calls setList, so the adapter attached below is what
		// displays those rows.
		getrecord();
		// the "enter" adapter is set once its data has been loaded
		if (!"enter".equals(type)) {
			if ("modify".equals(type)) {
				xlv_enter_record.setAdapter(modifyadapter);
			} else if ("amoy".equals(type)) {
				xlv_enter_record.setAdapter(amoyadapter);
			}
		}

	}
	/**
	 * 获取数据
	 */
	private void getrecord() {
		ReqParams param=new ReqParams();
		// Each request sends the value from application.getC() under key c, both here and in
		// delEnterRecord.
		param.addParam("c", application.getC());
		if ("enter".equals(type)) {
			param.addParam("type", "add");
		} else if ("modify".equals(type)) {
			param.addParam("type", "modify");
		} else if ("amoy".equals(type)) {
			// Maps the screen type to the server's type value: enter sends add, modify sends
			// modify, and amoy sends del.
			param.addParam("type", "del");
		}
		String url=HttpRequest.BASE_URL.concat(getString(R.string.history));
		NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				if ("enter".equals(type)) {
					// The list is final, so the delete callback and delEnterRecord work on this
					// same list object.
					final List<EnterBean> enterbean = JSONArray.parseArray(baseBean.getData(), EnterBean.class);
					enteradapter=new MyEnterAdapter(getApplicationContext(), enterbean);
					xlv_enter_record.setAdapter(enteradapter);
					enteradapter.setDelOnClick(new MyEnterAdapter.DelEnterChickenRecordOnClick() {
						
						@Override
						public void OnClic(final int position) {
							final TwoButtonNomalPopUtils twoButtonNomalPopUtils=new TwoButtonNomalPopUtils(back, EnterRecordUI.this, R.layout.pop_double);
							twoButtonNomalPopUtils.setContent("确定删除吗？");
							twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									switch (arg0.getId()) {
									case R.id.tv_pop_cancle:
										twoButtonNomalPopUtils.dismiss();	
										break;
									case R.id.tv_pop_confirm:
										twoButtonNomalPopUtils.dismiss();
										delEnterRecord(enterbean,position);
										break;
									// Tapping the outer layout dismisses the popup without
									// deleting; execution then reaches the default case, which
									// does nothing.
									case R.id.ll_enter_pop:
										twoButtonNomalPopUtils.dismiss();
									default:
										break;
									}
								}
							});
							twoButtonNomalPopUtils.showAtLocation();
							}
					});
				} else if ("modify".equals(type)) {
					final List<ModifyBean> modifybean = JSONArray.parseArray(baseBean.getData(), ModifyBean.class);
					modifyadapter.setList(modifybean);
				}else if ("amoy".equals(type)) {
					final List<EnterBean> amoybean = JSONArray.parseArray(baseBean.getData(), EnterBean.class);
					amoyadapter.setList(amoybean);
				}
				// The loading overlay is hidden in onSuccess and onFailure.
				simpleLoadingLayout.setVisibility(View.GONE);
			}
			@Override
			public void onFailure(String tag, final String msg) {
				simpleLoadingLayout.setVisibility(View.GONE);
				makeText(msg);
			}
		});
	}
	private void delEnterRecord(final List<EnterBean> enterbean,final int position) {
		ToastUtils.show(this, "正在删除...");
		ReqParams param=new ReqParams();
		param.addParam("c", application.getC());
		// The buildingCode and batch of the row at position identify the record to delete on the
		// server.
		param.addParam("buildingCode", enterbean.get(position).getBuildingCode());
		param.addParam("batchCode", enterbean.get(position).getBatch());
		String url=HttpRequest.BASE_URL.concat(getString(R.string.del_enter_record));
		NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onFailure(String tag, final String msg) {
				// On failure the server message is shown in a popup whose confirm button only
				// dismisses it, and the list stays unchanged.
				final MsgPopUtils msgPopUtils=new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
				msgPopUtils.setContent(msg);
				msgPopUtils.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.tv_pop_confirm:
							msgPopUtils.dismiss();
							break;
						default:
							break;
						}
					}
				});
				msgPopUtils.showAtLocation();
			}
			@Override
			public void onSuccess(BaseBean baseBean) {
				// Removes the row by the index captured when delete was tapped, then redraws the
				// list; the earlier "deleting" toast is followed by a success message.
				enterbean.remove(position);
				enteradapter.notifyDataSetChanged();
				makeText("删除成功");
			}
		});
		
	}
	@Override
	protected void back() {
		finish();
	}
}
