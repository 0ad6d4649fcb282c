/*
 * Lets the user pick up to maxNumber pictures, shows them in a 3-column grid or a horizontal row,
 * and on sendPic compresses and uploads them one at a time. Pictures are chosen in
 * SelectPictureActivity, and the results are merged into mSelectedPic in onActivityResult. sendPic
 * starts a chain: compressImgAndSubmit compresses a file with Luban, its success callback calls
 * uploadImages, and each server reply stores the URL, advances uploadImgPosition and compresses
 * the next file. After the last picture, the URLs are joined and posted on EventBus under the tag
 * "select_pic_bus". mSelectedPic, uploadImgPosition, submitImagesUrl and imgUrls are shared by
 * these callbacks, and each step starts only from the previous one's callback. Instances should
 * come from newInstance so that getArguments() is set.
 */
package com.galladex.news.topicmodule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.activity.SelectPictureActivity;
import com.galladex.news.topicmodule.adapter.ChangePictureAdapter;
import com.galladex.news.topicmodule.beans.BaseBean;
import com.galladex.news.topicmodule.network.HttpRequest;
import com.galladex.news.topicmodule.network.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SendPictureFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private TextView mTvSellectCount;
    private ChangePictureAdapter mAdapter;
    /**
     * Local paths of the chosen pictures, in the order they were added; the upload chain reads it
     * by uploadImgPosition.
     */
    private ArrayList<String> mSelectedPic;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_PICK = 17;
    /**
     * maxNumber is replaced from the arguments in onCreateView; the value 5 selects the grid
     * layout and hides the counter, while uploadImgPosition is the index of the picture being
     * compressed or uploaded.
     */
    private int maxNumber = 5, uploadImgPosition;
    /**
     * Server URLs in upload order; a picture whose compression fails adds nothing here.
     */
    private List<String> submitImagesUrl = new ArrayList<>();
    int backPosition = -1;
    /**
     * Comma-joined upload result with a trailing comma, e.g. URLs a and b give "a,b,".
     */
    StringBuilder imgUrls = new StringBuilder();
    private TextView tvMaxNumber;
    private LinearLayout llNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is only set when the fragment is built through newInstance or
        // setArguments; the default 5 applies when the key is absent.
        maxNumber = getArguments().getInt("maxNumber", 5);
        View view = inflater.inflate(R.layout.fragment_send_picture_two, null);
        // initView has to run first because initData writes to the views it looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_add_pic);
        mTvSellectCount = (TextView) view.findViewById(R.id.tv_pic_current_count);
        tvMaxNumber = (TextView) view.findViewById(R.id.tv_maxnumber);
        llNumber = (LinearLayout) view.findViewById(R.id.ll_number);

        //最多5张时不显示计数
        if (maxNumber == 5) {
            llNumber.setVisibility(View.GONE);
        }

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    public static SendPictureFragment newInstance(int maxNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt("maxNumber", maxNumber);
        SendPictureFragment pictureFragment = new SendPictureFragment();
        pictureFragment.setArguments(bundle);
        return pictureFragment;
    }

    private void initData() {
        mSelectedPic = new ArrayList<>();
        // 实例化对象
        mAdapter = new ChangePictureAdapter(getActivity(),maxNumber);
        // A maximum of 5 gives a 3-column grid, and any other value gives a single horizontal
        // scrolling row.
        if (maxNumber == 5) {
            // 每行3列
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
        }
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);
        mTvSellectCount.setText("0");
        tvMaxNumber.setText("/" + maxNumber);

        //监听事件
        mAdapter.setAddPicOnClickListener((view, position) -> {//增加图片更多
            Intent intent = new Intent();
            intent.setClass(getActivity(), SelectPictureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("intent_max_num", maxNumber);
            bundle.putStringArrayList("allSelectedPicture", mSelectedPic);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_PICK);

        });

        mAdapter.setDeleteOnClickListener((view, position) -> {//删除图片事件
            // The adapter's position indexes mSelectedPic directly, and setData is called again so
            // the view matches the list.
            mSelectedPic.remove(position);
            mAdapter.setData(mSelectedPic);
            mTvSellectCount.setText("" + mSelectedPic.size());
        });
    }


    public void sendPic() {
        // Clearing the shared state first keeps a second sendPic call from appending to the
        // previous run's URLs.
        imgUrls.delete(0, imgUrls.length());
        uploadImgPosition = 0;
        submitImagesUrl.clear();
        // With no pictures no event is posted, so callers can check isHavePic first.
        if (mSelectedPic.size() != 0) {
            compressImgAndSubmit(new File(mSelectedPic.get(uploadImgPosition)));
        }
    }

    public boolean isHavePic() {
        return mSelectedPic.size() != 0;
    }

    public void clearPicture() {
        mSelectedPic.clear();
        mTvSellectCount.setText("0");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Compresses with Luban's THIRD_GEAR setting; on success, uploadImages continues the chain
     * with the compressed file instead of the original.
     */
    private void compressImgAndSubmit(File img) {
        Luban.get(getContext())
                .load(img)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadImages(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A picture that cannot be compressed is skipped so the chain still
                        // finishes and the result event is posted.
                        uploadImgPosition++;
                        if (uploadImgPosition < mSelectedPic.size()) {
                            compressImgAndSubmit(new File(mSelectedPic.get(uploadImgPosition)));
                        } else {
                            for (String s : submitImagesUrl) {
                                imgUrls.append(s).append(",");
                            }
                            EventBus.getDefault().post(imgUrls.toString(), "select_pic_bus");
                        }
                    }
                }).launch();
    }

    /**
     * Sends the compressed file as form part "diagnosisImgs" with the stored token "c" through
     * NetUtils, which also adds the common headers.
     */
    private void uploadImages(File img) {
        ReqParams param = new ReqParams();
        param.addParam("c", MUtils.getMUtils().getShared("c"));
        param.addParam("diagnosisImgs", img);
        String url = HttpRequest.BASE_URL.concat("/diagnosis/diagnosisImgs.json");
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The response's data field is a JSON string whose "diagnosisImgs" key holds the
                // URL of the stored picture.
                String imgurl = JSONObject.parseObject(baseBean.getData()).getString("diagnosisImgs");
                submitImagesUrl.add(imgurl);
                uploadImgPosition++;
                // E.g. with 3 pictures, after the third upload the index becomes 3, which is not
                // below 3, so the URLs are joined instead of compressing another file.
                if (uploadImgPosition < mSelectedPic.size()) {
                    compressImgAndSubmit(new File(mSelectedPic.get(uploadImgPosition)));
                } else {
                    if (submitImagesUrl.size() > 0) {
                        for (String s : submitImagesUrl) {
                            imgUrls.append(s).append(",");
                        }
                    }
                    // Subscribers registered for the "select_pic_bus" tag receive the joined URL
                    // string.
                    EventBus.getDefault().post(imgUrls.toString(), "select_pic_bus");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result is handled; a cancelled pick leaves the selection unchanged.
        if (requestCode == REQUEST_PICK) {
            if (resultCode == getActivity().RESULT_OK) {
                List<String> selectedPic = (List<String>) data.getSerializableExtra("intent_selected_picture");
                for (String pic : selectedPic) {
                    // Paths already present are skipped, e.g. [a,b] plus a result [b,c] gives
                    // [a,b,c] and the count "3".
                    if (!mSelectedPic.contains(pic)) {
                        mSelectedPic.add(pic);
                        mAdapter.setData(mSelectedPic);
                        mTvSellectCount.setText("" + mSelectedPic.size());
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so that no further events reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
