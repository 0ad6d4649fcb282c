/*
 * Shows a report page in a WebView for a chosen farm, building and batch, and picks defaults
 * through a chain of requests. farmInit takes the first farm, buildingInit the first building of
 * that farm, batchInit the first batch of that building, and formInit loads the report URL built
 * from the resulting codes. Tapping the farm, building or batch row fetches that level's list into
 * one shared popup. popType records which level is open, so that onClick can store the pick and
 * restart the chain from the level below it. The four code fields are the state every step reads.
 */
package com.galladex.smarterlayer.ui.produce.report;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.BatchBean;
import com.galladex.smarterlayer.beans.CityBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.CityPopUtils;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.report)
public class ReportUI extends BaseUI implements View.OnClickListener {
    @ViewInject(R.id.wvForm)
    WebView wvForm;
    @ViewInject(R.id.tvFarm)
    TextView tvFarm;
    @ViewInject(R.id.llDong)
    private LinearLayout llDong;//一级 楼栋层
    @ViewInject(R.id.llChang)
    private LinearLayout llChang;// 一级场区层
    @ViewInject(R.id.llJiDan)
    private LinearLayout llJiDan;
    @ViewInject(R.id.tvBatch)
    TextView tvBatch;
    @ViewInject(R.id.tv_right)
    TextView m_report_right;
    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.simple_loading_layout)
    private FrameLayout simpleLoadingLayout;

    @ViewInject(R.id.wvProgress)
    ProgressBar wvProgress;
    /**
     * Codes of the current selection. Each level is filled by its own request or popup pick and is
     * read by the requests below it, so a change at one level must be followed by reloading every
     * level under it.
     */
    private String farmCode = "";
    private String buildingCode = "";
    private String batchCode = "";
    private String chickenCode = "";
    private CityPopUtils cityPopUtils;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("报表分析");
        wvForm.setWebViewClient(new HelloWebViewClient());
        WebSettings settings = wvForm.getSettings();
        settings.setJavaScriptEnabled(true);//启用js
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//滑动显示单列(即竖向)
        settings.setLoadWithOverviewMode(true);//页面会完全显示在屏幕中
        // Progress callbacks arrive repeatedly while a page loads. Each one shows the bar again
        // and only an update reaching 100 hides it, so every new loadUrl from formInit brings the
        // bar back.
        wvForm.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                wvProgress.setVisibility(View.VISIBLE);//设置加载条可见
                if (newProgress >= 100) {
                    //加载完网页进度条消失
                    wvProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void prepareData() {
        m_report_right.setText("栋");
        // One popup instance serves all three lists. This activity is its click listener, so the
        // popup's confirm button lands in onClick.
        cityPopUtils = new CityPopUtils(back, getActivity(), R.layout.pop_city);
        cityPopUtils.setOnClickListener(this);
        // Starts the default-selection chain. Nothing is loaded into the WebView until the farm,
        // building and batch requests have each succeeded with data.
        farmInit();
    }

    /**
     * Requests all farms for the user code and takes the first as the default. With an empty or
     * missing list, the batch row and the WebView are hidden and the chain stops. The loading
     * overlay is hidden in both cases, but only once this request succeeds.
     */
    private void farmInit() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                List<CityBean> cityBean = JSONArray.parseArray(o.getData(), CityBean.class);
                if (cityBean == null || cityBean.size() == 0) {
                    makeText("没有管理的场");
                    llJiDan.setVisibility(View.GONE);
                    wvForm.setVisibility(View.GONE);
                } else {
                    tvFarm.setText(cityBean.get(0).getName());
                    farmCode = cityBean.get(0).getCode();
                    buildingInit();
                }
                simpleLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the buildings of farmCode and defaults to the first one, whose name goes into the
     * right title text. With no buildings, the lower codes are cleared and formInit is not called,
     * so the WebView keeps whatever page it last loaded.
     */
    private void buildingInit() {
        ReqParams param = new ReqParams();
        param.addParam("farmCode", farmCode);
        param.addParam("c", application.getC());
        param.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                List<CityBean> cityBean = JSONArray.parseArray(o.getData(), CityBean.class);
                if (cityBean == null || cityBean.size() == 0) {
                    tvBatch.setText("无可用单号");
                    buildingCode = "";
                    batchCode = "";
                    chickenCode = "";
                } else {
                    m_report_right.setText(cityBean.get(0).getName());
                    buildingCode = cityBean.get(0).getCode();
                    batchInit();
                }
            }
        });
    }

    /**
     * Fetches the batches of buildingCode. The first batch supplies both the batch label and
     * chickenCode, which formInit sends together. With no batches, both codes are cleared and the
     * report is not reloaded.
     */
    private void batchInit() {
        ReqParams param = new ReqParams();
        param.addParam("builddingCode", buildingCode);
        param.addParam("c", application.getC());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                List<BatchBean> batchBeans = JSONArray.parseArray(o.getData(), BatchBean.class);
                if (batchBeans == null || batchBeans.size() == 0) {
                    tvBatch.setText("无可用单号");
                    batchCode = "";
                    chickenCode = "";
                } else {
                    tvBatch.setText(batchBeans.get(0).getBatch());
                    batchCode = batchBeans.get(0).getBatch();
                    chickenCode = batchBeans.get(0).getChickenCode();
                    formInit();
                }
            }
        });
    }

    private void formInit() {
        // Builds the query by plain concatenation. For example, building "B1", c "u", batch "7"
        // and chicken code "K" give the analysis path plus
        // "?builddingCode=B1&c=u&batch=7&chickenCode=K". The farm code itself is not sent.
        String url = HttpRequest.BASE_URL.concat(getResources().getString(R.string.analysis)) + "?" +
                "builddingCode=" + buildingCode + "&c=" + application.getC() + "&batch=" + batchCode + "&chickenCode=" + chickenCode;
        wvForm.loadUrl(url);
    }


    @OnClick(R.id.llChang)
    private void getFarm(View view) {
        // Set before the request so that the later confirm in onClick is applied as a farm pick.
        popType = 0;
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("code", "all");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.farm));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                List<CityBean> cityBean = JSONArray.parseArray(o.getData(), CityBean.class);
                cityPopUtils.setData((ArrayList<CityBean>) cityBean);
                cityPopUtils.showAtLocation();
            }
        });
    }

    @OnClick(R.id.llDong)
    private void getBuilding(View view) {
        // Buildings can only be listed once a farm code exists, and farmInit leaves it empty when
        // the user has no farms.
        if (farmCode == null || farmCode == "" || farmCode.equals("")) {
            makeText("没有管理的场");
        } else {
            popType = 1;
            ReqParams param = new ReqParams();
            param.addParam("farmCode", farmCode);
            param.addParam("c", application.getC());
            param.addParam("code", "all");
            String url = HttpRequest.BASE_URL.concat(getString(R.string.building));
            NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean o) {
                    List<CityBean> cityBean = JSONArray.parseArray(o.getData(), CityBean.class);
                    cityPopUtils.setData((ArrayList<CityBean>) cityBean);
                    cityPopUtils.showAtLocation();
                }
            });
        }
    }

    @OnClick(R.id.tvBatch)
    private void getBatch(View view) {
        // Blocks the batch list while buildingCode is empty. It is empty before buildingInit
        // succeeds and after buildingInit finds no buildings.
        if (buildingCode == null || buildingCode == "" || buildingCode.equals("")) {
            makeText("没有管理的栋");
        } else {
            popType = 2;
            ReqParams param = new ReqParams();
            param.addParam("builddingCode", buildingCode);
            param.addParam("c", application.getC());
            String url = HttpRequest.BASE_URL.concat(getString(R.string.batch));
            NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean o) {
                    List<BatchBean> batchBeans = JSONArray.parseArray(o.getData(), BatchBean.class);
                    // A missing list becomes an empty one, so the popup still opens, just with no
                    // entries.
                    if (batchBeans == null) batchBeans = new ArrayList<BatchBean>();
                    ArrayList<CityBean> cities = new ArrayList<CityBean>();
                    // Batches are reshaped into CityBean for the shared popup: the batch number
                    // goes into name and chickenCode into code. This is why onClick reads
                    // batchCode from getName and chickenCode from getCode.
                    for (BatchBean bb : batchBeans) {
                        CityBean cb = new CityBean();
                        cb.setName(bb.getBatch());
                        cb.setId(bb.getId());
                        cb.setCode(bb.getChickenCode());
                        cities.add(cb);
                    }
                    cityPopUtils.setData(cities);
                    cityPopUtils.showAtLocation();
                }
            });
        }
    }

    /**
     * Which list the popup currently holds: 0 for farms, 1 for buildings, 2 for batches. The three
     * row handlers set it.
     */
    int popType = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_city_confirm:
                if (popType == 0) {
                    cityPopUtils.dismiss();
                    // The popup is dismissed in every case. A chosen name containing "加载中" leaves
                    // the selection untouched and starts no request.
                    if (!cityPopUtils.getName().contains("加载中")) {
                        tvFarm.setText(cityPopUtils.getName());
                        farmCode = cityPopUtils.getCode();
                        // A new farm restarts the chain at buildings, so the building, the batch
                        // and the report all follow that farm's first entries.
                        buildingInit();
                    }
                } else if (popType == 1) {
                    cityPopUtils.dismiss();
                    if (!cityPopUtils.getName().contains("加载中")) {
                        m_report_right.setText(cityPopUtils.getName());
                        buildingCode = cityPopUtils.getCode();
                        batchInit();
                    }
                } else if (popType == 2) {
                    cityPopUtils.dismiss();
                    if (!cityPopUtils.getName().contains("加载中")) {
                        tvBatch.setText(cityPopUtils.getName());
                        batchCode = cityPopUtils.getName();
                        chickenCode = cityPopUtils.getCode();
                        formInit();
                    }
                }
                break;
        }
    }

    private class HelloWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only URLs starting with tel: or sms: leave the WebView, as a call intent or a view
            // intent. Every other URL is loaded in place, and returning true keeps the WebView
            // from also handling the link itself.
            if (url.indexOf("tel:") == 0) { //如果是电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                startActivity(intent);
            } else if (url.indexOf("sms:") == 0) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(sendIntent);
            } else
                view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时取消加载
            handler.cancel();
        }
    }
}
