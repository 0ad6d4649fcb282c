package com.galladex.smarterlayer.ui.manage.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.WebUI;

/**
 * 关于我们界面
 *
 * @ClassName AboutOursUI
 */
@ContentView(R.layout.about_our)
public class AboutOursUI extends BaseUI {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    @ViewInject(R.id.tv_versionName)
    private TextView tv_versionName;
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("关于我们");
    }

    @Override
    protected void prepareData() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(),0);
            String versionName = packageInfo.versionName;
            tv_version.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_banner_qt)
    private void bqRegist(View view){
        Intent intent = new Intent(AboutOursUI.this,WebUI.class);
        intent.putExtra("url",HttpRequest.BASE_URL.concat(getResources().getString(R.string.company)) + "?type=1");
        intent.putExtra("title","版权信息");
        startActivity(intent);
    }

    @OnClick(R.id.tv_banner_register)
    private void smRegist(View view){
        Intent intent = new Intent(AboutOursUI.this,WebUI.class);
        intent.putExtra("url",HttpRequest.BASE_URL.concat(getResources().getString(R.string.company)) + "?type=2");
        intent.putExtra("title","说明");
        startActivity(intent);
    }

}
