/*
 * Shows the recommended products as a list and opens a tapped product's page. initData sets up the
 * title bar and list, then starts getProducts, which fetches on an io thread and handles the reply
 * on the main thread. onNext keeps the raw items in mProducts and maps each one to a GoodsBean of
 * image url, title and content for the adapter, so list row n is item n of mProducts. A failed
 * request shows a toast and leaves the list unchanged.
 */
package com.galladex.smarterlayer.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.ShopWebActivity;
import com.galladex.smarterlayer.adapter.DealOnlineAdapter;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.GoodsBean;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "汇交易" tab of MainActivity: the recommended products (the home page shows the first five);
 * a row opens the product page.
 */
public class DealFragment extends BaseFragment {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.fake_statusbar)
    private View statusbar;
    @ViewInject(R.id.lv_deal)
    private ListView lv_deal;
    private DealOnlineAdapter<GoodsBean> adapter;
    /**
     * The products as loaded, in row order: they hold the page urls.
     */
    private List<Data> mProducts = new ArrayList<>();

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_deal, null);
    }

    @Override
    public void initData() {
        mTitle.setText("汇交易");
        back.setVisibility(View.GONE);
        // The fake status bar view is hidden on API 21 and below and left as laid out above that.
        if (Build.VERSION.SDK_INT <= 21)
            statusbar.setVisibility(View.GONE);
        adapter = new DealOnlineAdapter<>();
        lv_deal.setAdapter(adapter);
        // position indexes mProducts directly, which holds only while the adapter's rows are built
        // from mProducts in the same order, one bean per item.
        lv_deal.setOnItemClickListener((parent, view, position, id) -> {
            Intent i = new Intent(getContext(), ShopWebActivity.class);
            i.putExtra("title", "商品详情");
            i.putExtra("url", mProducts.get(position).getUrl());
            startActivity(i);
        });
        // Started after the adapter is attached, so onNext always has an adapter to fill.
        getProducts();
    }

    private void getProducts() {
        HttpRequest.getZhdjApi()
                .getRecommendProduct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        makeText("网络可能出现了一些问题。。");
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // The field is replaced, not appended to, so the rows and the urls a tap
                        // opens are swapped together.
                        mProducts = zhdjArrayData.getData();
                        List<GoodsBean> goods = new ArrayList<>();
                        for (Data d : mProducts) {
                            GoodsBean bean = new GoodsBean();
                            bean.setImg(d.getImgurl());
                            bean.setTitle(d.getTitle());
                            bean.setAbout(d.getContent());
                            goods.add(bean);
                        }
                        // The beans carry only what a row shows; the url stays in mProducts.
                        adapter.setList(goods);
                    }
                });
    }
}
