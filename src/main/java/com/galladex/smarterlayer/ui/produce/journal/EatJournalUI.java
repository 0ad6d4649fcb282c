/*
 * Drives a form that records one day's feed consumption. The user picks a farm, then a building,
 * then a batch, then a date within the last few days, and a feed type, and enters a weight. Each
 * choice sends a network request whose reply fills the next picker. When a reply holds exactly one
 * entry, that entry is selected at once and the chain continues, so a farm with one building and
 * one batch fills the form down to the age and feed type. Submitting first asks the server to
 * check the record, then posts it, with one progress dialog covering both requests.
 */
package com.galladex.smarterlayer.ui.produce.journal;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.AgeBean;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.BatchBean;
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.beans.ParameterBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.CityPopUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The layout and every ViewInject field below are bound by xUtils annotations, not by findViewById
 * calls.
 */
@ContentView(R.layout.eat_journal)
public class EatJournalUI extends BaseUI implements OnClickListener {
	/**
	 * Overlay shown while the farm list loads; getFarms hides it when the reply arrives.
	 */
	@ViewInject(R.id.simple_loading_layout)
	private FrameLayout simpleLoadingLayout;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.ll_eat_farm)
	private LinearLayout ll_eat_farm;
	@ViewInject(R.id.tv_eat_farm)
	private TextView tv_eat_farm;
	@ViewInject(R.id.ll_eat_build)
	private LinearLayout ll_eat_build;
	@ViewInject(R.id.tv_eat_build)
	private TextView tv_eat_build;
	@ViewInject(R.id.ll_eat_bacth)
	private LinearLayout ll_eat_bacth;
	@ViewInject(R.id.tv_eat_bacth)
	private TextView tv_eat_bacth;
	@ViewInject(R.id.tv_eat_age)
	private TextView tv_eat_age;
	@ViewInject(R.id.ll_eat_time)
	private LinearLayout ll_eat_time;
	@ViewInject(R.id.tv_eat_time)
	private TextView tv_eat_time;
	@ViewInject(R.id.ll_eat_type)
	private LinearLayout ll_eat_type;
	@ViewInject(R.id.tv_eat_type)
	private TextView tv_eat_type;
	@ViewInject(R.id.et_eat_weight)
	private EditText et_eat_weight;
	
	/**
	 * Shared list popup. Its confirm button calls back into onClick as tv_pop_city_confirm, and
	 * the type field decides which form field receives the pick.
	 */
	private CityPopUtils cityPopUtils;
	/**
	 * Selection codes start as "" rather than null. onClick compares them with "" to refuse a
	 * later step until the earlier one is chosen, and the cascade resets them to "" when a parent
	 * selection changes.
	 */
	private String farmcode = "";
	private String batchCode = "";
	private String builddingCode = "";
	private String typeCode = "";;

	/**
	 * Records which selection the shared popup's confirm applies to: "farm", "build", "bacth",
	 * "date" or "type".
	 */
	private String type = "";
	/**
	 * Day age of the selected batch, as returned by getbatchage. It stays a string and is parsed
	 * when a date is picked, so it must be filled before the date picker's listener or the date
	 * branch of onClick runs.
	 */
	private String age;

	private MsgPopUtils msgPopUtils;
	/**
	 * Progress dialog shown by allcheck; it stays up through submit and is dismissed on a failed
	 * check or a finished submit.
	 */
	private ProgressDialog dialog;
	private TwoButtonNomalPopUtils twoButtonNomalPopUtils;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		dialog = new ProgressDialog(this,
				android.R.style.Theme_Material_Light_Dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("正在提交");
		setTitle("耗料日记录");
		
	}


	/**
	 * One wheel picker per form field. Each is filled by its own request callback through
	 * setPicker.
	 */
	private OptionsPickerView<CityBean> mFarmPickerView, mFeedTypePickerView,
			mDongPickerView, mTimerPickerView, mNumbersPickerView;

	/**
	 * Backing lists for the pickers above. The pickers report only an index, so each list must be
	 * the same list that was last passed to its picker's setPicker.
	 */
	private List<CityBean> mFarmData, mFeedTypeData, mDongData, mNumbersData,
			mTimeData;

	@Override
	protected void prepareData() {
		// The pickers are built before any request is sent, because the callbacks call setPicker
		// on them.
		mFarmPickerView = new OptionsPickerView<CityBean>(this);
		mDongPickerView = new OptionsPickerView<CityBean>(this);
		mNumbersPickerView = new OptionsPickerView<CityBean>(this);
		mTimerPickerView = new OptionsPickerView<CityBean>(this);
		mFeedTypePickerView = new OptionsPickerView<CityBean>(this);

		mFarmPickerView.setCancelable(true);
		mDongPickerView.setCancelable(true);
		mNumbersPickerView.setCancelable(true);
		mTimerPickerView.setCancelable(true);
		mFeedTypePickerView.setCancelable(true);

		mFarmPickerView
				.setOnoptionsSelectListener(new OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3) {
						// A new farm clears the building, batch and age, and resets their codes,
						// so codes from the old farm are never sent with the new one; getBuilds
						// then reloads the building list for the new farm.
						tv_eat_farm.setText(mFarmData.get(options1).getName());
						tv_eat_build.setText("请选择");
						tv_eat_bacth.setText("");
						tv_eat_age.setText("");
						farmcode = mFarmData.get(options1).getCode();
						builddingCode = "";
						batchCode = "";
						getBuilds();
					}
				});

		mDongPickerView
				.setOnoptionsSelectListener(new OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3) {
						// A new building clears the batch and age display, and getbacths reloads
						// the batches for it.
						tv_eat_build.setText(mDongData.get(options1).getName());
						tv_eat_bacth.setText("");
						tv_eat_age.setText("");
						builddingCode = mDongData.get(options1).getCode();
						getbacths();
					}
				});

		mNumbersPickerView
				.setOnoptionsSelectListener(new OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3) {
						tv_eat_bacth.setText(mNumbersData.get(options1)
								.getName());
						// The code here is the batch's chicken code, set in getbacths; getbatchage
						// then fetches the age and rebuilds the date list.
						batchCode = mNumbersData.get(options1).getCode();
						getbatchage();
					}

				});

		mTimerPickerView
				.setOnoptionsSelectListener(new OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3) {
						tv_eat_time.setText(mTimeData.get(options1).getName());
						// The time code is the number of days back from today (0 to 3), assigned
						// in getbatchage. Age minus days gives the age on the picked date.
						// Example: age "30" with code "2" gives 28; age "1" with code "3" gives
						// -2, which is shown as 0.
						String timecode = mTimeData.get(options1).getCode();
						int y = Integer.parseInt(age);
						int x = Integer.parseInt(timecode);
						int z = y - x;
						if(z<0){
							tv_eat_age.setText("0");
						}else{
							tv_eat_age.setText(String.valueOf(z));
						}
						
					}
				});
		// The feed type list does not depend on the other selections, so it is loaded once here.
		getType();
		msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
		twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this,
				R.layout.pop_double);
		// The date field defaults to today in yyyy-MM-dd form, the same text that submit and
		// allcheck send as nowDates.
		Date dt = new Date();
		Long time1 = dt.getTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date1 = simpleDateFormat.format(new Date(Long
				.parseLong(String.valueOf(time1))));
		tv_eat_time.setText(date1);
		// Starts the farm → building → batch → age cascade.
		getFarms();
		cityPopUtils = new CityPopUtils(back, getActivity(),
				R.layout.pop_city);
		cityPopUtils.setOnClickListener(this);
		ll_eat_bacth.setOnClickListener(this);
		ll_eat_build.setOnClickListener(this);
		ll_eat_farm.setOnClickListener(this);
		ll_eat_time.setOnClickListener(this);
		ll_eat_type.setOnClickListener(this);
		setPricePoint(et_eat_weight);
	}

	// 获取养鸡场
	private void getFarms() {
		// Loads the farms that can be chosen. A single farm is selected at once and its buildings
		// are loaded.
		ReqParams param = new ReqParams();
		param.addParam("c", application.getC());
		param.addParam("code", "100006");
        String url= HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				List<CityBean> citybean = JSONArray.parseArray(result.getData(),
						CityBean.class);
				// With exactly one farm, the user need not open the picker. With several, the farm
				// text stays unset until a pick. With none, the picker is filled with an empty
				// list.
				if (citybean.size() == 1) {
					tv_eat_farm.setText(citybean.get(0).getName());
					farmcode = citybean.get(0).getCode();
					getBuilds();
				}
				// The loading overlay is hidden whether or not a farm was auto-selected.
				simpleLoadingLayout.setVisibility(View.GONE);
				mFarmData = citybean;
				mFarmPickerView.setPicker((ArrayList<CityBean>) mFarmData);
				mFarmPickerView.setCyclic(false);
			}
		});

	}

	// 获取栋
	private void getBuilds() {
		ReqParams param = new ReqParams();
		param.addParam("farmCode", farmcode);
		param.addParam("c", application.getC());
		param.addParam("code", "100006");
        String url= HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				List<CityBean> citybean = JSONArray.parseArray(result.getData(),
						CityBean.class);
				// With exactly one building, the building is selected and its batches are loaded,
				// continuing the cascade.
				if (citybean.size() == 1) {
					tv_eat_build.setText(citybean.get(0).getName());
					builddingCode = citybean.get(0).getCode();
					getbacths();
				}
				mDongData = citybean;
				mDongPickerView.setPicker((ArrayList<CityBean>) mDongData);

				mDongPickerView.setCyclic(false);
			}
		});
	}

	// 获取单号
	private void getbacths() {
		// Only the building code is sent; the batch list is scoped to the building selected last.
		ReqParams param = new ReqParams();
		param.addParam("builddingCode", builddingCode);
        String url= HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {

			@Override
			public void onSuccess(BaseBean result) {
				List<BatchBean> batchbean = JSONArray.parseArray(
						result.getData(), BatchBean.class);
				// Batches are converted to CityBean so the picker can show them. The name is the
				// batch label and the code is the chicken code that becomes batchCode.
				List<CityBean> citybean = new ArrayList<CityBean>();
				for (int i = 0; i < batchbean.size(); i++) {
					CityBean bean = new CityBean();
					bean.setName(batchbean.get(i).getBatch());
					bean.setCode(batchbean.get(i).getChickenCode());
					citybean.add(bean);
				}
				// With exactly one batch, the batch is selected and getbatchage runs, which fills
				// the age, dates and feed type.
				if (batchbean.size() == 1) {
					tv_eat_bacth.setText(batchbean.get(0).getBatch());
					batchCode = batchbean.get(0).getChickenCode();
					getbatchage();
				}
				mNumbersData = citybean;
				mNumbersPickerView.setPicker((ArrayList<CityBean>) mNumbersData);

				mNumbersPickerView.setCyclic(false);
			}
		});

	}


	@Override
	public void onClick(View v) {
		// Hides the keyboard, which may be open for the weight field, before a picker or popup
		// appears.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
		// Confirm in the shared list popup; the type field picks the branch.
		case R.id.tv_pop_city_confirm:
			if (type.equals("farm")) {
				cityPopUtils.dismiss();
				tv_eat_farm.setText(cityPopUtils.getName());
				tv_eat_build.setText("");
				tv_eat_bacth.setText("");
				tv_eat_age.setText("");
				farmcode = cityPopUtils.getCode();
				// This branch loads buildings into the shared popup through getBuild, not into the
				// building picker.
				getBuild();
			} else if ("build".equals(type)) {
				cityPopUtils.dismiss();
				tv_eat_build.setText(cityPopUtils.getName());
				tv_eat_bacth.setText("");
				tv_eat_age.setText("");
				builddingCode = cityPopUtils.getCode();
			} else if ("bacth".equals(type)) {
				cityPopUtils.dismiss();
				tv_eat_bacth.setText(cityPopUtils.getName());
				batchCode = cityPopUtils.getCode();
				getbatchage();
			} else if ("date".equals(type)) {
				cityPopUtils.dismiss();
				tv_eat_time.setText(cityPopUtils.getName());
				String timecode = cityPopUtils.getCode();
				// Same age-on-date calculation as the date picker listener: age minus days back,
				// with negatives shown as 0.
				int y = Integer.parseInt(age);
				int x = Integer.parseInt(timecode);
				int z = y - x;
				if(z<0){
					tv_eat_age.setText("0");
				}else{
					tv_eat_age.setText(String.valueOf(z));
				}
			} else if ("type".equals(type)) {
				cityPopUtils.dismiss();
				tv_eat_type.setText(cityPopUtils.getName());
				typeCode = cityPopUtils.getCode();
			}
			break;
		case R.id.ll_eat_farm:
			type = "farm";
			mFarmPickerView.show();
			break;
		case R.id.ll_eat_build:
			// Each later field checks that the code before it is set and shows a prompt otherwise.
			if ("".equals(farmcode)) {
				makeText("请先选择养殖场！");
				return;
			}
			type = "build";
			// With no buildings loaded, the click does nothing and shows no message.
			if(mDongData==null||mDongData.size()==0){
				return;
			}
			mDongPickerView.show();
			break;
		case R.id.ll_eat_bacth:
			if ("".equals(builddingCode)) {
				makeText("请先选择栋！");
				return;
			}
			mNumbersPickerView.show();
			break;
		case R.id.ll_eat_time:
			if ("".equals(batchCode)) {
				makeText("请先选择进鸡单号！");
				return;
			}
			type = "date";
			mTimerPickerView.show();
			break;
		case R.id.ll_eat_type:
			type = "type";
			mFeedTypePickerView.show();
			break;

		}
	}

	@OnClick(R.id.tv_eat_confirm)
	private void submit(View v) {
		// Fields are checked in form order, and only the first empty one is reported. Date and age
		// are not checked; the date field always holds today's date as a default.
		if (TextUtils.isEmpty(tv_eat_farm.getText().toString())) {
			makeText("请选择养殖场");
		} else if (TextUtils.isEmpty(tv_eat_build.getText().toString())) {
			makeText("请选择栋号");
		} else if (TextUtils.isEmpty(tv_eat_bacth.getText().toString())) {
			makeText("请选择单号");
		} else if (TextUtils.isEmpty(tv_eat_type.getText().toString())) {
			makeText("请选择耗料类型");
		} else if (TextUtils.isEmpty(et_eat_weight.getText().toString())) {
			makeText("请输入耗料重量");
		} else {
			twoButtonNomalPopUtils.setContent("确定提交耗料日记录？");
			// The listener is replaced on each submit because the same two-button popup is reused
			// with other content in allcheck.
			twoButtonNomalPopUtils.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					switch (arg0.getId()) {
					case R.id.tv_pop_cancle:
						twoButtonNomalPopUtils.dismiss();
						break;
					case R.id.tv_pop_confirm:
						twoButtonNomalPopUtils.dismiss();
						allcheck();
						break;
					case R.id.ll_enter_pop:
						twoButtonNomalPopUtils.dismiss();
						break;
					}
				}
			});
			twoButtonNomalPopUtils.showAtLocation();
		}
	}

	/***
	 * 提交前检查
	 */
	private void allcheck() {
		// The dialog is shown before the check request and stays visible into submit when the
		// check passes.
		dialog.show();
		ReqParams param = new ReqParams();
		param.addParam("farmCode", farmcode);
		param.addParam("builddingCode", builddingCode);
		// The batch is sent as its display text, not as batchCode.
		param.addParam("batch", tv_eat_bacth.getText().toString());
		param.addParam("nowDates", tv_eat_time.getText().toString());
		param.addParam("type", typeCode);
		param.addParam("weight", et_eat_weight.getText().toString());
        String url= HttpRequest.BASE_URL.concat(getString(R.string.allcheck));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				String msg = JSONObject.parseObject(result.getData()).getString(
						"msg");
				// Only a reply message of exactly "ok" submits at once. Any other message is shown
				// in the two-button popup, and the user may still submit from it.
				if ("ok".equals(msg)) {
					submit();
				} else {
					dialog.dismiss();
					twoButtonNomalPopUtils.setContent(msg);
					twoButtonNomalPopUtils
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									switch (arg0.getId()) {
									case R.id.tv_pop_cancle:
										twoButtonNomalPopUtils.dismiss();
										break;
									case R.id.tv_pop_confirm:
										twoButtonNomalPopUtils.dismiss();
										// The dialog was dismissed above when the message
										// appeared, so it is shown again before submitting.
										dialog.show();
										submit();
										break;
									case R.id.ll_enter_pop:
										twoButtonNomalPopUtils.dismiss();
										break;
									}
								}
							});
					twoButtonNomalPopUtils.showAtLocation();
				}
			}
		});

	}

	private void submit() {
		ReqParams param = new ReqParams();
		param.addParam("c", application.getC());
		param.addParam("farmCode", farmcode);
		param.addParam("builddingCode", builddingCode);
		param.addParam("batch", tv_eat_bacth.getText().toString());
		param.addParam("nowDates", tv_eat_time.getText().toString());
		param.addParam("weight", et_eat_weight.getText().toString());
		param.addParam("type", typeCode);
		// Age is read from the age text, which holds the age adjusted to the picked date, not the
		// raw batch age.
		param.addParam("age", tv_eat_age.getText().toString());
        String url= HttpRequest.BASE_URL.concat(getString(R.string.all));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				dialog.dismiss();
				msgPopUtils.setContent("操作成功");
				msgPopUtils.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						switch (arg0.getId()) {
						case R.id.tv_pop_confirm:
							msgPopUtils.dismiss();
							// The screen closes only after the user confirms the success message.
							finish();
							break;
						}
					}
				});
				msgPopUtils.showAtLocation();
			}
		});

	}

	// 根据 batcno 获取进鸡年龄
	private void getbatchage() {
		ReqParams param = new ReqParams();
		param.addParam("builddingCode", builddingCode);
		// The batch is identified by its display text within the selected building.
		param.addParam("batch", tv_eat_bacth.getText().toString());
        String url= HttpRequest.BASE_URL.concat(getString(R.string.batchage));
		NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				AgeBean ageBean = JSONObject.parseObject(result.getData(),
						AgeBean.class);
				tv_eat_age.setText(ageBean.getAge());
				age = ageBean.getAge();
				// getchickfeed reads the age from tv_eat_age, so it must run after the age text is
				// set just above.
				getchickfeed();
				Date dt = new Date();
				Long time1 = dt.getTime();
				// One day is 24 × 60 × 60 × 1000 = 86,400,000 ms, so time2, time3 and time4 fall
				// one, two and three days before now.
				Long time2 = time1 - 24 * 60 * 60 * 1000;
				Long time3 = time2 - 24 * 60 * 60 * 1000;
				Long time4 = time3 - 24 * 60 * 60 * 1000;
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				String date1 = simpleDateFormat.format(new Date(Long
						.parseLong(String.valueOf(time1))));
				String date2 = simpleDateFormat.format(new Date(Long
						.parseLong(String.valueOf(time2))));
				String date3 = simpleDateFormat.format(new Date(Long
						.parseLong(String.valueOf(time3))));
				String date4 = simpleDateFormat.format(new Date(Long
						.parseLong(String.valueOf(time4))));
				// A new batch resets the date to today, which matches the unadjusted age just
				// shown.
				tv_eat_time.setText(date1);
				String[] userid = { date1, date2, date3, date4 };
				String[] code = { "0", "1", "2", "3" };
				List<CityBean> list = new ArrayList<CityBean>();
				// The number of date options is capped by the age. Age 3 gives today and the two
				// days before, with codes 0 to 2. Ages 4 and above give four dates. Age 0 gives an
				// empty list.
				if (Integer.parseInt(age) > 4) {
					for (int i = 0; i < 4; i++) {
						CityBean citybean = new CityBean();
						citybean.setName(userid[i]);
						citybean.setCode(code[i]);
						list.add(citybean);
					}
				} else {
					for (int i = 0; i < Integer.parseInt(age); i++) {
						CityBean citybean = new CityBean();
						citybean.setName(userid[i]);
						citybean.setCode(code[i]);
						list.add(citybean);
					}
				}
				mTimeData = list;
				mTimerPickerView.setPicker((ArrayList<CityBean>) mTimeData);
				mTimerPickerView.setCyclic(false);
			}
		});
	}

	/**
	 * 根据日龄 自动获取 当前 料的 类型
	 */
	private void getchickfeed() {
		ReqParams param = new ReqParams();
		param.addParam("age", tv_eat_age.getText().toString());
        String url= HttpRequest.BASE_URL.concat(getString(R.string.chickfeed));
		NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				String code = JSONObject.parseObject(result.getData())
						.getString("code");
				// Each known feed code sets both the label and typeCode. Any other code leaves the
				// feed type chosen earlier unchanged.
				if("100001".equals(code)){
					tv_eat_type.setText("幼雏料");
					typeCode = "100001";
				}if("100002".equals(code)){
					tv_eat_type.setText("开食料");
					typeCode = "100002";
				}
				if("100003".equals(code)){
					tv_eat_type.setText("青年鸡预混料");
					typeCode = "100003";
				}if("100004".equals(code)){
					tv_eat_type.setText("预产期预混料");
					typeCode = "100004";
				}
				if("100005".equals(code)){
					tv_eat_type.setText("产蛋期预混料");
					typeCode = "100005";
				}
			}
		});
	}

	// 获取耗料类型
	private void getType() {
		ReqParams param = new ReqParams();
		param.addParam("name", "hlzl");
        String url= HttpRequest.BASE_URL.concat(getString(R.string.parameter));
		  NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				// Parameter entries are converted to CityBean, with the caption as the shown name
				// and the parameter code as typeCode.
				List<ParameterBean> list = JSONArray.parseArray(
						result.getData(), ParameterBean.class);
				List<CityBean> citybean = new ArrayList<CityBean>();
				for (int i = 0; i < list.size(); i++) {
					CityBean bean = new CityBean();
					bean.setName(list.get(i).getCaption());
					bean.setCode(list.get(i).getCode());
					citybean.add(bean);
				}
				mFeedTypeData = citybean;
				mFeedTypePickerView
						.setPicker((ArrayList<CityBean>) mFeedTypeData);

				mFeedTypePickerView.setCyclic(false);

			}
		});

	}

	/**
	 * Fills the shared popup with the building's batches, using each batch's id as the code. An
	 * empty list shows a message instead of the popup.
	 */
	private void getbacth() {
		ReqParams param = new ReqParams();
		param.addParam("builddingCode", builddingCode);
        String url= HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				List<BatchBean> batchbean = JSONArray.parseArray(
						result.getData(), BatchBean.class);
				if (batchbean.size() == 0) {
					msgPopUtils.setContent("该栋下没有进鸡单号");
					msgPopUtils.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							switch (arg0.getId()) {
							case R.id.tv_pop_confirm:
								msgPopUtils.dismiss();
								break;
							}
						}
					});
					msgPopUtils.showAtLocation();
				} else {
					List<CityBean> citybean = new ArrayList<CityBean>();
					for (int i = 0; i < batchbean.size(); i++) {
						CityBean bean = new CityBean();
						bean.setName(batchbean.get(i).getBatch());
						bean.setCode(batchbean.get(i).getId());
						citybean.add(bean);
					}
					// selectData gets the current batch text before the new data is set.
					cityPopUtils.selectData(tv_eat_bacth.getText()
							.toString());
					cityPopUtils.setData((ArrayList<CityBean>) citybean);
					cityPopUtils.showAtLocation();
				}
			}
		});

	}

	/**
	 * Loads the buildings of the current farm into the shared popup without showing it. A single
	 * building is selected at once, but no batch request follows.
	 */
	private void getBuild() {
		ReqParams param = new ReqParams();
		param.addParam("farmCode", farmcode);
		param.addParam("c", application.getC());
		param.addParam("code", "100006");
        String url= HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				List<CityBean> citybean = JSONArray.parseArray(result.getData(),
						CityBean.class);
				cityPopUtils.selectData(tv_eat_build.getText()
						.toString());
				cityPopUtils.setData((ArrayList<CityBean>) citybean);
				if (citybean.size() == 1) {
					tv_eat_build.setText(citybean.get(0).getName());
					builddingCode = citybean.get(0).getCode();
				}
			}
		});
	}

	/**
	 * Fills the shared popup with farms and shows it only when at least one farm is returned.
	 */
	private void getFarm() {
		ReqParams param = new ReqParams();
		param.addParam("c", application.getC());
		param.addParam("code", "100006");
        String url= HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
			@Override
			public void onSuccess(BaseBean result) {
				List<CityBean> citybean = JSONArray.parseArray(result.getData(),
						CityBean.class);
				cityPopUtils.selectData(tv_eat_farm.getText()
						.toString());
				cityPopUtils.setData((ArrayList<CityBean>) citybean);
				if (citybean.size() != 0) {
					cityPopUtils.showAtLocation();
				}
			}
		});
	}

}
