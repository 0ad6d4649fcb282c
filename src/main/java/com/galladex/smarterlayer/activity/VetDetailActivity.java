/*
 * Shows the profile of one veterinarian fetched from a remote API. onCreate looks the vet up by
 * the "id" intent extra, or by the "phone" extra when no id is given. Both requests run off the
 * main thread and deliver their result on the main thread to setData. setData fills in the name,
 * intro and experience, adds a label per qualification and a tappable thumbnail per certificate
 * image, then hides the loading view. mSubscription holds the request that was started and is
 * cancelled in onDestroy so no callback touches views after the activity is gone.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.produce.veterinarian.ImageViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VetDetailActivity extends BaseUI {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_vet_head)
    CircleImageView mIvVetHead;
    @BindView(R.id.tv_vet_name)
    TextView mTvVetName;
    @BindView(R.id.tv_experience)
    TextView mTvExperience;
    @BindView(R.id.tv_vet_intro)
    TextView mTvVetIntro;
    @BindView(R.id.view_loading)
    View mViewLoading;
    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.layout_vet_vertificate)
    LinearLayout mLayoutVetVertificate;

    /**
     * Only one request is started per onCreate, so a single field is enough to cancel it later.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vet_detail);
        // Must come after setContentView, because the generated binding looks up every annotated
        // view in the inflated layout and fails if one is absent.
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("兽医专家");
        // isEmpty treats both a missing extra (null) and "" as empty. For example, an intent
        // carrying only "phone" takes the phone lookup.
        if (TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            getVetDetailByPhone();
        } else {
            getVetDetail();
        }
    }

    private void getVetDetail() {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks change views directly.
        mSubscription = HttpRequest.getZhdjApi().getVetDetail(getIntent().getStringExtra("id")).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<ZhdjObjectData>() {
            @Override
            public void onCompleted() {

            }

            // Errors are logged, the loading view is hidden and a short message is shown.
            @Override
            public void onError(Throwable e) {
                Log.d("112233", e.toString());
                mViewLoading.setVisibility(View.GONE);
                Toast.makeText(VetDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ZhdjObjectData zhdjObjectData) {
                // The response is expected to carry a single vet record, which setData renders.
                setData(zhdjObjectData);
            }
        });
    }

    /**
     * Mirrors getVetDetail but keys the lookup on the "phone" extra, with the same callbacks.
     */
    private void getVetDetailByPhone() {
        mSubscription = HttpRequest.getZhdjApi().getVetDetailByPhone(getIntent().getStringExtra("phone")).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<ZhdjObjectData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("112233", e.toString());
                mViewLoading.setVisibility(View.GONE);
                Toast.makeText(VetDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ZhdjObjectData zhdjObjectData) {
                setData(zhdjObjectData);
            }
        });
    }

    private void setData(ZhdjObjectData zhdjObjectData) {
        Data data = zhdjObjectData.getData();
        mTvVetName.setText(data.getName());
        // "~~~" markers in the intro become line breaks, so "a~~~b" shows as two lines.
        mTvVetIntro.setText(data.getIntro().replaceAll("~~~","\n"));
        mTvExperience.setText(data.getExperience());
        // One label per comma-separated qualification. "A,B" gives two labels, and "A,B," also
        // gives two because split drops trailing empty strings. Labels are appended to
        // mLayoutTitle.
        for (String s : data.getQualification().split(",")) {
            TextView textView = new TextView(this);
            ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, //定义组件宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT);         //定义组件高度
            textView.setText(s);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_v);
            // setCompoundDrawables draws only with bounds already set, so the icon is sized to its
            // minimum width and height here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(10);
            textView.setTextSize(15);
            mLayoutTitle.addView(textView, lp1);
        }

        // The full URL list goes to the viewer so it can page through every certificate, not just
        // the tapped one.
        ArrayList<String> imgs = new ArrayList<>();
        Collections.addAll(imgs, data.getQualificationImgs().split(","));

        for (int i=0;i<data.getQualificationImgs().split(",").length;i++) {
            final  String s = data.getQualificationImgs().split(",")[i];
            final ImageView imageView = new ImageView(this);
            // Copied into an effectively final local so the lambda can capture it. Tapping the
            // second thumbnail opens the viewer at currentItem 1.
            int finalI = i;

            imageView.setOnClickListener(v -> {
                //大图显示
                Intent it = new Intent(this, ImageViewActivity.class);
                it.putStringArrayListExtra("image", imgs);
                it.putExtra("is_news", true);
                it.putExtra("currentItem", finalI);
                startActivity(it);
            });
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, //定义组件宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT);         //定义组件高度
            // Glide loads each URL asynchronously into its thumbnail and ties the request to this
            // activity's lifecycle.
            Glide.with(this).load(s).into(imageView);
            mLayoutVetVertificate.addView(imageView, lp);
        }

        // The error drawable replaces the head portrait if its URL fails to load.
        RequestOptions options = new RequestOptions().error(getResources().getDrawable(R.mipmap.icon));
        Glide.with(this).load(data.getDiagnosisHeadPortrait()).apply(options).into(mIvVetHead);
        // The loading view is hidden only after all fields and dynamic views are filled.
        mViewLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where no request was assigned before destruction.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Wired to the back view by the generated binding's debounced click listener.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
