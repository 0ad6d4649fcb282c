/*
 * Displays the veterinarian's avatar, name and phone from the application object and lets the user
 * replace the avatar or open the name editor. Tapping the avatar installs a listener on the
 * picture popup and shows it. A camera or album choice returns through onActivityResult, which
 * crops the picture square, compresses it with Luban and passes the file to ChangeIcon. ChangeIcon
 * uploads the file, stores the returned image URL on the application and shows a confirmation
 * whose button closes the screen. The head field carries the chosen file from the capture or pick
 * result to the later crop result.
 */
package com.galladex.smarterlayer.ui.produce.veterinarian;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.camera.CameraCallBack;
import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.mutils.image.ImgCompUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.HeadIngBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.PopPicture;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.manage.information.InformationNameUI;
import com.galladex.smarterlayer.utils.NougatTools;
import com.galladex.smarterlayer.utils.Utils;
import com.galladex.smarterlayer.views.CircleImageView;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 兽医端，个人信息界面
 */
@ContentView(R.layout.activity_veter_userinfo)
public class VeterInfoUi extends BaseUI implements OnClickListener {

    /**
     * Request code for camera capture; album picks use PHOTOS (0x11) and the name editor uses
     * 0x15.
     */
    private static final int CAMERA = 0X01;// 拍照
    private File file;
    /**
     * Configured in prepareData with a 1:1, 300 by 300 crop request; its callback displays,
     * compresses and uploads the picture.
     */
    private ImgUtils imgUtils;

    @ViewInject(R.id.inf_icon)
    private CircleImageView inf_icon;
    @ViewInject(R.id.ll_info_name)
    private LinearLayout ll_info_name;
    @ViewInject(R.id.tv_info_name)
    private TextView tv_info_name;
    @ViewInject(R.id.tv_info_phone)
    private TextView tv_info_phone;
    @ViewInject(R.id.tv_complete)
    private TextView tv_complete;
    @ViewInject(R.id.back)
    private ImageView back;

    private MsgPopUtils msgPopUtils;

    private String imgpath;
    private PopPicture popPicture;
    private static final int PHOTOS = 0x11;
    /**
     * Crop target: head.png after a camera shot or choose_head.png after an album pick. It is set
     * before the crop starts and read when the crop result arrives, to feed the compressor.
     */
    private File head;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("个人信息");
        // Initial values come from the application session; this screen's own upload later updates
        // the head image there.
        ImageLoader.getInstance().displayImage(application.getHeadImg(), inf_icon);
        tv_info_name.setText(application.getUserName());
        tv_info_phone.setText(application.getPhoneStr());
    }

    @Override
    protected void prepareData() {
        inf_icon.setOnClickListener(this);
        ll_info_name.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        // Anchored on the avatar view; its buttons get a listener only when showPopSelectPicture
        // runs.
        popPicture = new PopPicture(inf_icon, this, R.layout.pop_picture);
        //intent 对象，压缩图片的配置
        Intent intentUtils = new Intent();
        intentUtils.putExtra("aspectX", 1);
        intentUtils.putExtra("aspectY", 1);
        intentUtils.putExtra("outputX", 300);
        intentUtils.putExtra("outputY", 300);
        imgUtils = new ImgUtils(this, intentUtils);
        imgUtils.setCameraCallBack(new CameraCallBack() {
            @Override
            public void onCameraCallBack(String path) {
                // Shows the local file at once, before the compressed copy is uploaded.
                ImageLoader.getInstance().displayImage("file://"+path,inf_icon);
                // Upload is skipped when compression yields an empty or null path.
                imgpath = ImgCompUtils.getImgCompUtils().compress(path);
                if (!TextUtils.isEmpty(imgpath)) {
                    file = new File(imgpath);
                    ChangeIcon(file);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inf_icon:
                // The listener is installed before the popup is shown so that its buttons respond.
                showPopSelectPicture();
                popPicture.showAtLocation();
                break;

            case R.id.ll_info_name:
                Intent intent = new Intent(getActivity(), InformationNameUI.class);
                // Request 0x15; onActivityResult matches the reply by resultCode, not by this
                // request code.
                startActivityForResult(intent, 0x15);
                break;
        }
    }

    /**
     * 弹出选择图片的对话框
     */
    private void showPopSelectPicture() {

        popPicture.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.tv_pop_camera:
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The camera writes straight into head.png at the external storage root,
                        // via a provider URI from NougatTools; onActivityResult rebuilds the same
                        // path.
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "head.png");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, NougatTools.formatFileProviderUri(VeterInfoUi.this, file));
                        startActivityForResult(intent, CAMERA);
                        popPicture.dismiss();
                        break;
                    case R.id.tv_pop_photo:
                        // Crop's image picker; its result comes back with request code PHOTOS.
                        Crop.pickImage(VeterInfoUi.this, PHOTOS);
                        popPicture.dismiss();
                        break;
                    case R.id.tv_pop_cannel:
                        popPicture.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crops the captured head.png onto itself as a square, reading from a file URI and writing
        // to the provider URI.
        if (requestCode == CAMERA && resultCode == RESULT_OK) {// 拍照
            head = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "head.png");
            Crop.of(Uri.fromFile(head), NougatTools.formatFileProviderUri(this, head)).asSquare().start(this);
        }
        // This branch checks only that data is non-null, not resultCode; the picked URI is cropped
        // into choose_head.png.
        if (requestCode == PHOTOS && data != null) {// 选择相册图片
            head = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "choose_head.png");
            Crop.of(data.getData(), NougatTools.formatFileProviderUri(this, head)).asSquare().start(this);
        }
        // The loading dialog is dismissed either here on a compression error or in ChangeIcon
        // after a successful upload.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            Utils.showLoadingDialog(this, getString(R.string.正在上传));
            Luban.get(this).load(head).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }
                @Override
                public void onSuccess(File file) {
                    ChangeIcon(file);
                }
                @Override
                public void onError(Throwable throwable) {
                    Utils.dismissLoadingDialog();
                    Toast.makeText(VeterInfoUi.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                }
            }).launch();
        }
        // Any result with resultCode 0x15 is taken as the name editor's reply, so data must be
        // non-null and should carry a "name" extra.
        if (resultCode == 0x15) {
            tv_info_name.setText(data.getStringExtra("name"));
        }
    }

    /**
     * 修改头像
     */
    private void ChangeIcon(File file) {
        // The file is sent under "headImgs" along with application.getC() under "c"; the endpoint
        // path is a string resource appended to BASE_URL.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("headImgs", file);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.headImg));
        // Only success is handled: it closes the loading dialog, saves the returned image URL on
        // the application so that other screens can reload it, and shows the result popup.
        NetUtils.getNetUtils().send(url, param, new HttpBack<HeadIngBean>() {
            @Override
            public void onSuccess(HeadIngBean headIngBean) {
                super.onSuccess(headIngBean);
                Utils.dismissLoadingDialog();
                application.setHeadImg(headIngBean.getHeadImg());
                msgPopUtils.setContent("修改成功");
                // Confirming closes the popup and then this screen.
                msgPopUtils.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_pop_confirm:
                                msgPopUtils.dismiss();
                                finish();
                                break;
                        }
                    }

                });
                msgPopUtils.showAtLocation();
            }
        });
    }
}
