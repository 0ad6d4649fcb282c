/*
 * Shows a production report page in a WebView. The page URL is built from the period type, login
 * token, farm code, a start and end date, and an optional building code. When data is prepared,
 * the end date is set to today and the begin date to about a month earlier. The farm list is then
 * fetched, and the first farm is used to load the report. After that, the period radio group, the
 * query button and the farm or building pickers rebuild the URL and reload the page. The farm and
 * building pickers share one popup, and popType records which list it is showing so the confirm
 * handler knows what was chosen.
 */
package com.galladex.smarterlayer.ui.produce.report;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.CityPopUtils;
import com.galladex.smarterlayer.views.datepicker.DatePickerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ContentView(R.layout.forms)
public class ReportFormsUI extends BaseUI implements View.OnClickListener {
    @ViewInject(R.id.wvForm)
    WebView wvForm;
    @ViewInject(R.id.wvProgress)
    ProgressBar wvProgress;
    @ViewInject(R.id.tvBeginDate)
    TextView tvBeginDate;
    @ViewInject(R.id.tvEndDate)
    TextView tvEndDate;
    @ViewInject(R.id.tvFarm)
    TextView tvFarm;
    @ViewInject(R.id.tv_right)
    TextView tv_ReportFormsUI_right;
    @ViewInject(R.id.back)
    private ImageView back;

    /**
     * Farm used in the report URL. It stays empty until farmInit or the picker sets it, and
     * getBuilding refuses to run while it is empty.
     */
    private String farmCode = "";
    /**
     * Building filter. While empty, formInit leaves the building parameter out of the URL.
     */
    private String buildingCode = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("生产报表");
        wvForm.setWebViewClient(new HelloWebViewClient());
        WebSettings  webSettings = wvForm.getSettings();
        // JavaScript is switched on for the report page. Single-column layout and overview mode
        // fit the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        wvForm.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown on every progress callback and hidden once progress reaches
                // 100, so it stays visible for the whole page load.
                wvProgress.setVisibility(View.VISIBLE);
                if (newProgress >= 100) {
                    wvProgress.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * One popup serves both the farm list and the building list. This activity is its click
     * listener, so confirm clicks reach onClick below.
     */
    private CityPopUtils cityPopUtils;
    /**
     * 0 when the popup shows farms, 1 when it shows buildings. It is set before each request so
     * onClick can tell what the chosen item is.
     */
    int popType = 0;

    @Override
    protected void prepareData() {
        cityPopUtils = new CityPopUtils(back, getActivity(), R.layout.pop_city);
        cityPopUtils.setOnClickListener(this);
        tv_ReportFormsUI_right.setText("栋");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so one is added. The date is stored unpadded, and
        // formInit later sends it exactly as displayed.
        tvEndDate.setText(year + "-" + (month + 1) + "-" + day);
        // Begin date is one month back and one day forward from today, rolled over by Calendar.
        // Example: index 4, day 10
        // gives end "Y-5-10" and begin "Y-4-11".
        c.add(Calendar.MONTH, -1);
        c.add(Calendar.DAY_OF_MONTH, 1);
        tvBeginDate.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
        // Starts the first report load. formInit runs only after a farm code has arrived, so the
        // first URL never goes out without a farm.
        farmInit();
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to the type parameter. Any other id leaves timeType
                // unchanged, but the report still reloads.
                switch (i){
                    case R.id.rbDay:
                        timeType = "day";
                        break;
                    case R.id.rbWeek:
                        timeType="week";
                        break;
                    case R.id.rbMonth:
                        timeType="month";
                        break;
                }
                formInit();
            }
        });
    }

    /**
     * 初始化场圈
     */
    private void farmInit() {
        ReqParams params = new ReqParams();
        params.addParam("c", application.getC());
        params.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, params, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> cityBean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                // An empty or missing list hides the report, the date row and the period buttons,
                // and shows a "no farms managed" message. Nothing loads.
                if (cityBean == null || cityBean.size() == 0) {
                    makeText("没有管理的场");
                    wvForm.setVisibility(View.GONE);
                    llDateLine.setVisibility(View.GONE);
                    rgType.setVisibility(View.GONE);
                } else {
                    // With farms present, the first one in the server's order becomes the default
                    // selection.
                    tvFarm.setText(cityBean.get(0).getName());
                    farmCode = cityBean.get(0).getCode();
                    formInit();
                }
            }
        });
    }

    /**
     * 加载报表页面
     */
    private void formInit() {
        String urlString = HttpRequest.BASE_URL.concat(getResources().getString(R.string.statisticsdaysUI));
        String parameter = "?type=" + timeType
                + "&c=" + application.getC()
                + "&farmCodes=" + farmCode
                + "&startTime=" + tvBeginDate.getText().toString()
                + "&endTime=" + tvEndDate.getText().toString();
        // The building filter is sent under the parameter name builddingCodes, and only when a
        // building code is set.
        if (buildingCode != null && buildingCode != "") {
            parameter = parameter + "&builddingCodes=" + buildingCode;
        }
        // Values are joined without URL encoding, so the dates and codes go into the query string
        // exactly as they appear in the views.
        String url = urlString + parameter;
        Log.e("<><><><><><><><><><>", urlString);
        Log.e("<><><><><><><><><><>", tvBeginDate.getText().toString());
        Log.e("<><><><><><><><><><>", tvEndDate.getText().toString());
        wvForm.loadUrl(url);
    }

    @OnClick(R.id.tvQuery)
    private void query(View v) {
        // Picking dates does not reload the report. The new range takes effect only when query is
        // tapped.
        formInit();
    }

    @OnClick(R.id.tvBeginDate)
    private void beginDate(View v) {
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setStyle(DatePickerFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog_Alert);
        datePicker.setDateSetListener(new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                // DatePickerDialog gives a zero-based month, hence +1. The date is written
                // unpadded, in the same form prepareData uses.
                tvBeginDate.setText(year + "-" + (month + 1) + "-" + day);
            }
        });
        datePicker.show(getSupportFragmentManager(), "datePicker");
    }
/**
 * Period type sent as type in the report URL. It starts as "day" and is changed only by the radio
 * group.
 */
String timeType="day";

    /**
     * Same as beginDate but for the end date, under its own fragment tag and without the custom
     * dialog style.
     */
    @OnClick(R.id.tvEndDate)
    private void endDate(View v) {
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setDateSetListener(new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                tvEndDate.setText(year + "-" + (month + 1) + "-" + day);
            }
        });
        datePicker.show(getSupportFragmentManager(), "datePicker1");
    }

    @OnClick(R.id.llChang)
    private void getFarm(View v) {
        // Set before the request so the popup's confirm is handled as a farm choice.
        popType = 0;
        ReqParams params = new ReqParams();
        params.addParam("c", application.getC());
        params.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, params, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<CityBean> cityBean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                cityPopUtils.setData((ArrayList<CityBean>) cityBean);
                cityPopUtils.showAtLocation();
            }
        });
    }

    @OnClick(R.id.llDong)
    private void getBuilding(View v) {
        // Blocks the building list until a farm has been chosen, and shows the "no farms managed"
        // message instead.
        if (farmCode == null || farmCode == "" || farmCode.equals("")) {
            makeText("没有管理的场");
        } else {
            popType = 1;
            ReqParams params = new ReqParams();
            params.addParam("farmCode", farmCode);
            params.addParam("c", application.getC());
            params.addParam("code", "all");
            String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
            NetUtils.getNetUtils().send(url, params, new HttpBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    // A missing list becomes an empty one, so the "all" entry can still be added
                    // and the popup always has something to show.
                    List<CityBean> cityBean = JSONArray.parseArray(baseBean.getData(), CityBean.class);
                    if (cityBean == null) {
                        cityBean = new ArrayList<CityBean>();
                    }
                    // Adds an "all" (全部) entry with an empty code at the end of the list. Choosing
                    // it sets buildingCode to the empty string, which is the same value a farm
                    // change uses to clear the building.
                    CityBean quanbu = new CityBean();
                    quanbu.setCode("");
                    quanbu.setName("全部");
                    cityBean.add(quanbu);
                    cityPopUtils.setData((ArrayList<CityBean>) cityBean);
                    cityPopUtils.showAtLocation();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_city_confirm:
                if (popType == 0) {
                    cityPopUtils.dismiss();
                    // An item whose name contains "loading" (加载中) is ignored. The popup closes,
                    // but nothing changes and nothing reloads.
                    if (!cityPopUtils.getName().contains("加载中")) {
                        tvFarm.setText(cityPopUtils.getName());
                        farmCode = cityPopUtils.getCode();
                        // A new farm resets the building label to its default text and clears the
                        // building code, so the old farm's building is not sent with the new farm.
                        tv_ReportFormsUI_right.setText("栋");
                        buildingCode = "";
                        formInit();
                    }
                } else {
                    cityPopUtils.dismiss();
                    if (!cityPopUtils.getName().contains("加载中")) {
                        tv_ReportFormsUI_right.setText(cityPopUtils.getName());
                        buildingCode = cityPopUtils.getCode();
                        formInit();
                    }
                }
                break;
        }

    }

    /**
     * Keeps page navigation inside the WebView. tel: links are sent to the dialer as a call
     * intent, and sms: links are opened through a view intent.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.indexOf("tel:") == 0) {
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse(url));
                startActivity(intent);
            } else if (url.indexOf("sms:") == 0) {
                Intent sendIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(sendIntent);
            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView that the URL has already been handled, whichever
            // branch ran.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page stays unloaded instead of
            // continuing.
            handler.cancel();
        }
    }
    @ViewInject(R.id.llChang) private LinearLayout llChang;
    @ViewInject(R.id.llDateLine) LinearLayout llDateLine;
    @ViewInject(R.id.rgType)
    RadioGroup rgType;
    @ViewInject(R.id.tvQuery)
    TextView tvQuery;

}
