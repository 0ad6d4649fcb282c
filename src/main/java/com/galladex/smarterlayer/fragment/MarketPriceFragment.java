/*
 * Shows a horizontal list of market quotations for one area code, fetched with a signed
 * home-market request, and falls back to a saved address, a neighbouring-area dialog or an address
 * picker when the area has no data. onCreateView picks the area code from saved preferences or
 * from MainFragment's static fields, starts requestMarket, and may arm a one-shot timer to reload
 * at the daily update time. Each successful response writes the area the server returned into
 * static fields of both this class and MainFragment, so the area is shared across screens. Market
 * requests go into one CompositeSubscription that onDestroyView clears, while the EventBus
 * registration made in onCreateView is undone only in onDestroy.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.ChooseAddressActivity;
import com.galladex.smarterlayer.activity.MarketConditionActivity;
import com.galladex.smarterlayer.adapter.HomeMarketAdapter;
import com.galladex.smarterlayer.beans.AdjoinAreaData;
import com.galladex.smarterlayer.beans.CountyData;
import com.galladex.smarterlayer.beans.QuotationData;
import com.galladex.smarterlayer.beans.QuotationHeaderData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.dialog.AdjoinAddressDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.utils.Global;
import com.galladex.smarterlayer.utils.SPUtils;
import com.galladex.smarterlayer.utils.Utils;

import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MarketPriceFragment extends Fragment {
    boolean scheduleFirst=true;
    @BindView(R.id.rv_price)
    RecyclerView mRvPrice;
    @BindView(R.id.tv_refresh_time)
    TextView mTvRefreshTime;
    @BindView(R.id.tv_location_name)
    TextView mTvLocationName;
    View view;
    Unbinder unbinder;
    private List<QuotationData> mQuotationDatas;
    private HomeMarketAdapter mMarketAdapter;
    @BindView(R.id.iv_market_no_data)
    ImageView mIvMarketNoData;
    @BindView(R.id.simple_loading_layout)
    FrameLayout mSimpleLoadingLayout;
    /**
     * Header of the last successful response; the item click reads its quotation date, and since
     * mQuotationDatas is only assigned after this field, a click never sees it unset.
     */
    QuotationHeaderData headerData;
    @BindView(R.id.tv_input_address)
    TextView mTvInputAddress;
    @BindView(R.id.layout_no_location)
    LinearLayout mLayoutNoLocation;
    @BindView(R.id.tv_refresh_time_show)
    TextView mTvRefreshTimeShow;
    /**
     * Static, so shared by every instance; it is overwritten in onCreateView, in onActivityResult
     * and by each successful response with the area id the server returns.
     */
    public static String adCode;
    public static String adName;
    private boolean isStop;
    /**
     * Created only when the update time is still ahead today, so it stays null otherwise and
     * onDestroyView checks for that.
     */
    private java.util.Timer timer;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_market_price, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The saved code defaults to "" when nothing was stored, so the TextUtils.isEmpty check
        // below covers both a missing and an empty value.
        adCode= (String) SPUtils.get(getContext(), Global.SAVE_ADDRESS_CODE,"");
        // With no address flagged by MainFragment, the saved code decides: empty shows the
        // no-location panel without any request, otherwise that code is loaded; in the else branch
        // MainFragment's current code is copied in and loaded.
        if(MainFragment.isNoAddress){
            if(TextUtils.isEmpty(adCode)){
                noAdcodeRequest();
            }else {
                requestMarket("1",adCode,false);
            }
        }else {
            adCode=MainFragment.adCode;
            requestMarket("1",adCode,false);
        }
        // The adapter is created after the request above has started, which still works because
        // the response is delivered on the main thread only after onCreateView has returned.
        mMarketAdapter = new HomeMarketAdapter(getContext());
        // Both divider margins are 40dp, converted to pixels for the current screen density.
        mRvPrice.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext()).margin(Utils.dip2px(getContext(),40),Utils.dip2px(getContext(),40)).build());
        mRvPrice.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        mRvPrice.setAdapter(mMarketAdapter);
        mMarketAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes mQuotationDatas, which is the same list handed to the adapter by
            // setNewData, so item and data stay aligned.
            if (mQuotationDatas != null && mQuotationDatas.size() != 0) {
                Intent intent = new Intent(getContext(), MarketConditionActivity.class);
                intent.putExtra("type", mQuotationDatas.get(position).getQuotationTypeValue());
                intent.putExtra("time", headerData.getQuotationDate());
                intent.putExtra("ad_code", adCode);
                intent.putExtra("index_type", "1");
                // The index extras are fixed values and do not follow the area chosen in this
                // fragment.
                intent.putExtra("index_ad_code", "0");
                intent.putExtra("index_ad_name", "全国");
                intent.putExtra("is_market", true);
                // The area name is read from the label, which each successful response sets from
                // the header.
                intent.putExtra("ad_name", mTvLocationName.getText().toString());

                startActivity(intent);
            }
        });
        String updateTime;
        // Pads a one-digit hour so the time parses as HH:mm:ss, e.g. "8:30" becomes "08:30:00" and
        // "18:30" becomes "18:30:00"; requestMarket, called above, may already have padded the
        // static value to five characters, in which case the else branch applies.
        if(MainFragment.mUpdateTime.length()==4){
            updateTime="0"+MainFragment.mUpdateTime+":00";
        }else {
            updateTime=MainFragment.mUpdateTime+":00";
        }
        // The timer is armed only while today's update time is still ahead. It fires once and
        // reloads the current adCode with isAuto set to true, unless onDestroyView cancels it first.
        if(Utils.getTimeMillis(updateTime)>System.currentTimeMillis()){
            timer = new java.util.Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // run executes on the Timer's own thread; the request below still delivers its
                    // results on the main thread through observeOn.
                    Log.d("112233","jinlaile");
                    requestMarket("1",adCode,true);

                }
            }, new Date(Utils.getTimeMillis(updateTime)));

        }
        mTvRefreshTimeShow.setText("——该价格为平均参考价格，每日"+MainFragment.mUpdateTime+"更新——");
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer and clearing the subscriptions before unbinding keeps a pending
        // reload or response from setting visibility on views that unbind has released.
        if (timer != null) {
            timer.cancel();
        }
        mSubscriptions.clear();
        unbinder.unbind();
    }
    /**
     * Shows only the no-location panel and hides the list, the no-data image and the loading
     * overlay; no request is made.
     */
    private void noAdcodeRequest(){
        mLayoutNoLocation.setVisibility(View.VISIBLE);
        mIvMarketNoData.setVisibility(View.GONE);
        mRvPrice.setVisibility(View.GONE);
        mSimpleLoadingLayout.setVisibility(View.GONE);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any event tagged "home_refresh" reloads the current static adCode with action "1"; the
     * string payload is not used.
     */
    @Subscriber(tag = "home_refresh")
    private void onRefreshEvent(String refresh) {
        requestMarket("1",adCode,false);
    }
    /**
     * @param action 1代表是从首页进入，2代表是从咨询弹窗进入
     */
    final void requestMarket(String action, String adCode, boolean isAuto) {


        Message msg = new Message();
        // TreeMap iterates its keys in sorted order, so the signing input does not depend on the
        // order of the put calls; the signed values must match the arguments passed to
        // getHomeMarket.
        TreeMap<String, String> signMap = new TreeMap<>();
        signMap.put("areaId", adCode);
        // Pads the shared update time to HH:mm for good, so the string comparison below compares
        // equal-width values; unpadded, "10:15".compareTo("9:00") would be negative even though
        // 10:15 is later.
        if(MainFragment.mUpdateTime.length()==4){
            MainFragment.mUpdateTime="0"+MainFragment.mUpdateTime;
        }
        String date;
        // Before today's update time the previous day's prices are requested: with an update time
        // of 08:30, a request at 07:10 asks for yesterday, while one at 08:30 exactly asks for
        // today because the comparison is >= 0.
        if(Utils.convertDate(System.currentTimeMillis(),"HH:mm").compareTo(MainFragment.mUpdateTime)>=0){
            date=Utils.convertDate(System.currentTimeMillis(),"yyyy-MM-dd");
        }else {
            date=Utils.convertDate(Utils.getYesterday(new Date(System.currentTimeMillis())),"yyyy-MM-dd");
        }
        signMap.put("date",date);
        signMap.put("action", action);
        String sign = Utils.generateSign(signMap);


        // The request runs on the io scheduler and its callbacks run on the main thread; adding it
        // to mSubscriptions lets onDestroyView cancel it.
        mSubscriptions.add(HttpRequest.getZhdjCRMApi().getHomeMarket(adCode, date, action, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A network or parsing failure hides the list and the update note and
                        // shows the no-data image; the location label and refresh time keep their
                        // previous text.
                        mRvPrice.setVisibility(View.GONE);
                        mTvRefreshTimeShow.setVisibility(View.GONE);
                        mIvMarketNoData.setVisibility(View.VISIBLE);
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                        // A "fail" result only shows the server's error message; apart from hiding
                        // the loading overlay the screen is left as it was.
                        if ("fail".equals(zhdjObjectData.getResult())) {
                            Toast.makeText(getContext(),zhdjObjectData.getDataInfo().getErrorMsg(),Toast.LENGTH_SHORT).show();
                        } else {
                            headerData = zhdjObjectData.getDataInfo().getQuotationHomeHeader();

                            mTvLocationName.setText(headerData.getAreaName());

                            adName=headerData.getAreaName();
                            // Qualified with the class name because the adCode parameter shadows
                            // the static field; later refreshes, the timer and item clicks use
                            // this returned id.
                            MarketPriceFragment.adCode=headerData.getAreaId();
                            MainFragment.adCode=headerData.getAreaId();
                            MainFragment.adName=headerData.getAreaName();
                            mTvRefreshTime.setText(headerData.getQuotationDate());
                            mLayoutNoLocation.setVisibility(View.GONE);
                            // For an empty list a saved address code is tried through
                            // requestNodataMarket, which does not fall back further; without one,
                            // neighbouring areas are looked up.
                            if (zhdjObjectData.getDataInfo().getQuotationDataList().size() == 0) {
                                mRvPrice.setVisibility(View.GONE);
                                mTvRefreshTimeShow.setVisibility(View.GONE);
                                mIvMarketNoData.setVisibility(View.VISIBLE);
                                String addressCode= (String) SPUtils.get(getContext(), Global.SAVE_ADDRESS_CODE,"");;
                                if(!addressCode.equals("")){
                                    requestNodataMarket("2",addressCode,false);
                                }else {
                                    requestAdjoinArea();
                                }

                            } else {
                                mIvMarketNoData.setVisibility(View.GONE);
                                mRvPrice.setVisibility(View.VISIBLE);
                                mTvRefreshTimeShow.setVisibility(View.VISIBLE);
                                // This is the list the item click listener indexes.
                                mQuotationDatas = zhdjObjectData.getDataInfo().getQuotationDataList();
                                mMarketAdapter.setNewData(mQuotationDatas);
                            }



                        }


                    }
                }));


    }

    /**
     * Sends the same signed request and handles the response like requestMarket, except that an
     * empty list only shows the no-data image, so the fallbacks that call it cannot start another
     * lookup.
     */
    private void requestNodataMarket(String action, String adCode, boolean isAuto) {

        Message msg = new Message();
        TreeMap<String, String> signMap = new TreeMap<>();
        signMap.put("areaId", adCode);
        if(MainFragment.mUpdateTime.length()==4){
            MainFragment.mUpdateTime="0"+MainFragment.mUpdateTime;
        }
        String date;
        if(Utils.convertDate(System.currentTimeMillis(),"HH:mm").compareTo(MainFragment.mUpdateTime)>=0){
            date=Utils.convertDate(System.currentTimeMillis(),"yyyy-MM-dd");
        }else {
            date=Utils.convertDate(Utils.getYesterday(new Date(System.currentTimeMillis())),"yyyy-MM-dd");
        }
        signMap.put("date",date);
        signMap.put("action", action);
        String sign = Utils.generateSign(signMap);


        mSubscriptions.add(HttpRequest.getZhdjCRMApi().getHomeMarket(adCode, date, action, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        mRvPrice.setVisibility(View.GONE);
                        mTvRefreshTimeShow.setVisibility(View.GONE);
                        mIvMarketNoData.setVisibility(View.VISIBLE);
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        mSimpleLoadingLayout.setVisibility(View.GONE);
                        if ("fail".equals(zhdjObjectData.getResult())) {
                            Toast.makeText(getContext(),zhdjObjectData.getDataInfo().getErrorMsg(),Toast.LENGTH_SHORT).show();
                        } else {
                            headerData = zhdjObjectData.getDataInfo().getQuotationHomeHeader();

                            mTvLocationName.setText(headerData.getAreaName());
                            adName=headerData.getAreaName();
                            MarketPriceFragment.adCode=headerData.getAreaId();
                            MainFragment.adCode=headerData.getAreaId();
                            MainFragment.adName=headerData.getAreaName();
                            mTvRefreshTime.setText(headerData.getQuotationDate());
                            mLayoutNoLocation.setVisibility(View.GONE);
                            if (zhdjObjectData.getDataInfo().getQuotationDataList().size() == 0) {
                                mRvPrice.setVisibility(View.GONE);
                                mTvRefreshTimeShow.setVisibility(View.GONE);
                                mIvMarketNoData.setVisibility(View.VISIBLE);
                            } else {
                                mIvMarketNoData.setVisibility(View.GONE);
                                mRvPrice.setVisibility(View.VISIBLE);
                                mTvRefreshTimeShow.setVisibility(View.VISIBLE);
                                mQuotationDatas = zhdjObjectData.getDataInfo().getQuotationDataList();
                                mMarketAdapter.setNewData(mQuotationDatas);
                            }
                        }


                    }
                }));
    }
    /**
     * Signs only areaId and date, without an action, and uses the static adCode, which the
     * response just handled has set to the returned area id.
     */
    private void requestAdjoinArea(){
        TreeMap<String, String> signMap=new TreeMap<>();
        if(MainFragment.mUpdateTime.length()==4){
            MainFragment.mUpdateTime="0"+MainFragment.mUpdateTime;
        }
        String date;
        if(Utils.convertDate(System.currentTimeMillis(),"HH:mm").compareTo(MainFragment.mUpdateTime)>=0){
            date=Utils.convertDate(System.currentTimeMillis(),"yyyy-MM-dd");
        }else {
            date=Utils.convertDate(Utils.getYesterday(new Date(System.currentTimeMillis())),"yyyy-MM-dd");
        }
        signMap.put("areaId",adCode);
        signMap.put("date",date);
        String sign=Utils.generateSign(signMap);

        HttpRequest.getZhdjCRMApi().getAdjoinArea(sign,adCode,date)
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
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // A non-empty list opens a dialog the user cannot cancel, listing the
                        // neighbouring areas and titled with the current area name; an empty list
                        // goes straight to the address picker.
                        if(zhdjObjectData.getDataInfo().getAdjoinAreaList().size()!=0){
                            Log.d("112233",adName);
                            AdjoinAddressDialog mDialog=new AdjoinAddressDialog(getContext());
                            mDialog.setQuotationDatas(zhdjObjectData.getDataInfo().getAdjoinAreaList()).setTitle("您所在地区为"+adName).setCancel(false).setListener((adapter, view, position) -> {
                                Log.d("112233",position+" "+zhdjObjectData.getDataInfo().getAdjoinAreaList().size());
                                // the last entry opens the address picker
                                if(position==zhdjObjectData.getDataInfo().getAdjoinAreaList().size()-1){
                                    Intent intent=new Intent(getContext(), ChooseAddressActivity.class);
                                    intent.putExtra("name","main");
                                    intent.putExtra("address",adName);
                                    startActivityForResult(intent,0);
                                }else {
                                    // Other entries load that area with action "2" and save its
                                    // id; the response arrives after the save, so if that area is
                                    // also empty the fallback now finds a saved code and calls
                                    // requestNodataMarket instead of opening this dialog again.
                                    requestMarket("2", ((AdjoinAreaData) zhdjObjectData.getDataInfo().getAdjoinAreaList().get(position)).getAreaId(), false);
                                    SPUtils.put(getContext(), Global.SAVE_ADDRESS_CODE,((AdjoinAreaData) zhdjObjectData.getDataInfo().getAdjoinAreaList().get(position)).getAreaId());
                                }


                            }).show();

                        }else {
                            Intent intent=new Intent(getContext(), ChooseAddressActivity.class);
                            intent.putExtra("address",adName);
                            intent.putExtra("name","main");
                            startActivityForResult(intent,0);
                        }

                    }
                });
    }
    /**
     * Tapping the location name opens the address picker with the current name; the picked county
     * comes back through onActivityResult.
     */
    @OnClick({R.id.tv_location_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location_name:
                Intent intent=new Intent(getContext(), ChooseAddressActivity.class);
                intent.putExtra("address",adName);
                startActivityForResult(intent,0);
                break;

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the request code nor the result code is checked; any non-null result is read as
        // a CountyData stored under "data" inside the "data" bundle extra.
        if(data!=null){
            Bundle bundle=data.getBundleExtra("data");
            CountyData countyData= (CountyData) bundle.getSerializable("data");
            adCode=countyData.getId();
            adName=countyData.getName();
            MainFragment.adName=countyData.getName();
            MainFragment.adCode=countyData.getId();
            // Loading through requestNodataMarket keeps an empty result for the picked county on
            // the no-data image instead of offering neighbouring areas again; the pick is not
            // written to the saved address code.
            requestNodataMarket("2",countyData.getId(),false);
        }
    }
}
