/*
 * Lets a user redirect the app's two HTTP back ends at runtime. Tapping one of four preset address
 * views fills the text field, then one of two confirm buttons writes the trimmed text into a
 * static base URL on HttpRequest and rebuilds the matching Retrofit instance and ZhdjApi proxy
 * there. The dialog keeps no networking state of its own: HttpRequest's static fields are the
 * shared state, so only requests made through the API proxies after confirmation use the new
 * address. ButterKnife binding in onCreate must run before either click handler touches the bound
 * views.
 */
package com.galladex.smarterlayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.ZhdjApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateUrlDialog extends Dialog {

    @BindView(R.id.tv_test_ip)
    TextView mTvTestIp;
    @BindView(R.id.tv_formal_ip)
    TextView mTvFormalIp;
    @BindView(R.id.et_input_url)
    EditText mEtInputUrl;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    /**
     * Kept for the toasts, which are shown against the context passed to the constructor.
     */
    Context mContext;
    @BindView(R.id.tv_crm_test_ip)
    TextView mTvCrmTestIp;
    @BindView(R.id.tv_crm_formal_ip)
    TextView mTvCrmFormalIp;


    public UpdateUrlDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_url);
        // Injects the @BindView fields and registers both @OnClick handlers against the inflated
        // layout; the bound views are null until this runs.
        ButterKnife.bind(this);

    }

    /**
     * Handles both confirm buttons. Both read the same input field, so the button tapped decides
     * which back end the text is applied to.
     */
    @OnClick({R.id.btn_ok,R.id.btn_crm_ok})
    public void onClick(View view) {
        // Trimmed so that a field holding only spaces counts as empty in the checks below.
        String url = mEtInputUrl.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_ok:
                if (!TextUtils.isEmpty(url)) {
                    HttpRequest.BASE_URL = "http://" + url ;
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    Log.d("112233",HttpRequest.BASE_URL);

                    // Rebuild the shared Retrofit client so later requests use the new base URL
                    HttpLoggingInterceptor httpLoggingInterceptor =
                            new HttpLoggingInterceptor(message -> Logger.e(message));
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    // Same client settings as the CRM branch: body-level logging through Logger,
                    // retry on connection failure and a 15 second connect timeout.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(httpLoggingInterceptor)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .build();
                    HttpRequest.zhdjRetrofit = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(HttpRequest.BASE_URL)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    // The API proxy has to be recreated from the new Retrofit, because a proxy
                    // keeps the base URL of the Retrofit instance that created it.
                    HttpRequest.zhdjApi = HttpRequest.zhdjRetrofit.create(ZhdjApi.class);
                    dismiss();
                } else {
                    Toast.makeText(mContext, "输入正确的url", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_crm_ok:
                if (!TextUtils.isEmpty(url)) {
                    HttpRequest.BASE_CRM_URL = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
                    Toast.makeText(mContext, "修改CRM成功", Toast.LENGTH_SHORT).show();
                    HttpLoggingInterceptor httpLoggingInterceptor =
                            new HttpLoggingInterceptor(message -> Logger.e(message));
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(httpLoggingInterceptor)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .build();
                    HttpRequest.zhdjCRMRetrofit = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(HttpRequest.BASE_CRM_URL)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    // Replaces only the CRM pair; BASE_URL and the API proxy set by the other
                    // button stay as they were.
                    HttpRequest.zhdjCRMApi = HttpRequest.zhdjCRMRetrofit.create(ZhdjApi.class);
                    dismiss();
                } else {
                    Toast.makeText(mContext, "输入正确的url", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Each preset view copies its own displayed text into the input field without applying it, so
     * the user still has to press a confirm button.
     */
    @OnClick({R.id.tv_test_ip, R.id.tv_formal_ip,R.id.tv_crm_test_ip, R.id.tv_crm_formal_ip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_test_ip:
                mEtInputUrl.setText(mTvTestIp.getText().toString());
                break;
            case R.id.tv_formal_ip:
                mEtInputUrl.setText(mTvFormalIp.getText().toString());
                break;
            case R.id.tv_crm_test_ip:
                mEtInputUrl.setText(mTvCrmTestIp.getText().toString());
                break;
            case R.id.tv_crm_formal_ip:
                mEtInputUrl.setText(mTvCrmFormalIp.getText().toString());
                break;
        }
    }
}
