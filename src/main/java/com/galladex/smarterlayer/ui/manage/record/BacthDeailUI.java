/*
 * Shows one breeding-plan record, rendered as HTML, for a chicken code and a district code taken
 * from the launching intent. Three radio buttons pick plan type 1, 2 or 3. Each pick stores the
 * type and calls getData, which first sets which of four images are visible and then posts the
 * codes and the type to the breed_plan endpoint. The response fills the WebView with the first
 * record's content. If there are no records, it hides the image and detail containers and shows a
 * placeholder instead.
 */
package com.galladex.smarterlayer.ui.manage.record;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.RecordBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.List;

/**
 * 填写内容：批次记录详情
 */
@ContentView(R.layout.bacthdetail)
public class BacthDeailUI extends BaseUI implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.tv_bacth_content)
    private WebView tv_bacth_content;
    @ViewInject(R.id.btn1)
    private RadioButton mRadioButton1;
    @ViewInject(R.id.btn2)
    private RadioButton mRadioButton2;
    @ViewInject(R.id.btn3)
    private RadioButton mRadioButton3;
    @ViewInject(R.id.radioGroup)
    private RadioGroup mRadioGroup;

    @ViewInject(R.id.img0)
    private ImageView img0;
    @ViewInject(R.id.img1)
    private ImageView img1;
    @ViewInject(R.id.img2)
    private ImageView img2;
    @ViewInject(R.id.img3)
    private  ImageView img3;
    @ViewInject(R.id.img4)
    private  ImageView img4;

    @ViewInject(R.id.ll_image)
    private LinearLayout ll_image;

    @ViewInject(R.id.ll_gone)
    private LinearLayout ll_gone;


    private String chickenCode;
    private String districtCode;
    /**
     * Plan type sent to the server, 1 to 3; starts at 1 and is replaced by the intent extra and
     * then by radio selections.
     */
    private int type=1;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        mRadioGroup.setOnCheckedChangeListener(this);
        chickenCode = getIntent().getStringExtra("chickenCode");
        districtCode = getIntent().getStringExtra("districtCode");
        // getIntExtra returns 1 when the extra is absent or is not stored as an int.
        type = getIntent().getIntExtra("type",1);
        setTitle("养殖预案");
    }

    @Override
    protected void prepareData() {
        // Loads only when both codes arrived; a radio change still calls getData without this
        // check.
        if (!TextUtils.isEmpty(districtCode) && !TextUtils.isEmpty(chickenCode))
        getData();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any other checked id leaves type unchanged and sends no request.
        if (id == R.id.btn1) {
            this.type = 1;
            getData();
        } else if (id == R.id.btn2){
            this.type = 2;
            getData();
        }else  if (id == R.id.btn3){
            this.type = 3;
            getData();
        }
    }

    private void getData(){
        // The image visibility depends only on type: type 1 shows img3 and img4, type 2 shows img1
        // and img3, type 3 shows img0 and img1; img2 is never changed here.
        if(type==1){
            img0.setVisibility(View.GONE);
            img1.setVisibility(View.GONE);
            img3.setVisibility(View.VISIBLE);
            img4.setVisibility(View.VISIBLE);
        }

        if(type==2){
            img0.setVisibility(View.GONE);
            img1.setVisibility(View.VISIBLE);
            img3.setVisibility(View.VISIBLE);
            img4.setVisibility(View.GONE);
        }

        if(type==3){
            img0.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
        }

        ReqParams param = new ReqParams();
        param.addParam("chickenCode", chickenCode);
        param.addParam("districtCode", districtCode);
        // The type is sent as text, so type 2 becomes "2".
        param.addParam("type", type+"");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.breed_plan));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {

            @Override
            public void onSuccess(BaseBean obj) {
                // Only the first parsed record is ever displayed; any further records are ignored.
                List<RecordBean> beanList = JSONArray.parseArray(obj.getData(), RecordBean.class);
                // A null list (for example when the data field is empty) is treated the same as an
                // empty one.
                if(beanList == null || beanList.size()==0){
                    ll_gone.setVisibility(View.GONE);
                    ll_image.setVisibility(View.GONE);
                    // The base URL is null, so the placeholder is loaded as a standalone UTF-8
                    // HTML page.
                    tv_bacth_content.loadDataWithBaseURL(null,"暂无记录！", "text/html", "UTF-8", null);
                }else{
                    ll_gone.setVisibility(View.VISIBLE);
                    ll_image.setVisibility(View.VISIBLE);
                    tv_bacth_content.loadDataWithBaseURL(null, beanList.get(0).getContent(), "text/html", "UTF-8", null);
                }

            }
        });

    }
}
