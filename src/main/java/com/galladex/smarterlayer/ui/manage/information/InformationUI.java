/*
 * Shows the user's phone, name and avatar, which are read from the application object, and lets
 * the user replace the avatar or open screens that edit the phone and name. The bottom sheet and
 * the PopPicture popup offer the same choices: camera capture into head.png or a gallery pick.
 * onActivityResult then crops the image to a square, compresses it with Luban and passes it to
 * ChangeIcon(File). Each upload sends the image with application.getC(). On success it stores the
 * returned head image, shows the local file and opens a message popup whose confirm button posts
 * "login_ok" on EventBus. The fields file, head and imgpath carry image paths between these
 * separate callbacks.
 */
package com.galladex.smarterlayer.ui.manage.information;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lidroid.mutils.camera.CameraCallBack;
import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.mutils.image.ImgCompUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.soundcloud.android.crop.Crop;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.HeadIngBean;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.PopPicture;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.NougatTools;
import com.galladex.smarterlayer.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@ContentView(R.layout.information)
public class InformationUI extends BaseUI {
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (PHOTOS) from a camera
     * capture (CAMERA); name editing uses the literal 21 instead.
     */
    private static final int PHOTOS = 0x11;
    private static final int CAMERA = 0x1;
    private String name;
    @ViewInject(R.id.inf_icon)
    private CircleImageView inf_icon;
    @ViewInject(R.id.layout_head)
    private LinearLayout mHeadLayout;
    /**
     * Image that the no-argument ChangeIcon uploads; the ImgUtils callback and complishClick
     * assign it immediately before that call.
     */
    private File file;
    @ViewInject(R.id.back)
    private ImageView back;
    private BitmapUtils bitmapUtils;
    private PopPicture popPicture;
    private MsgPopUtils msgPopUtils;
    @ViewInject(R.id.tv_info_phone)
    private TextView tv_info_phone;
    @ViewInject(R.id.tv_info_name)
    private TextView tv_info_name;
    @ViewInject(R.id.ll_info_name)
    private LinearLayout ll_info_name;
    private ImgUtils imgUtils;
    /**
     * Path of the compressed image from the ImgUtils callback; complishClick does nothing while it
     * is null or empty.
     */
    private String imgpath;
    /**
     * Crop destination chosen by the camera or gallery branch of onActivityResult; the later crop
     * result compresses this same file, so it must still point at the file from the preceding
     * step.
     */
    private File head;
    //统一弹窗
    @BindView(R.id.tv_pop_camera)
    TextView mTvPopCamera;
    @BindView(R.id.tv_pop_photo)
    TextView mTvPopPhoto;
    @BindView(R.id.tv_pop_cannel)
    TextView mTvPopCannel;
    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheetLayout;
    /**
     * Dialog that hosts bottomSheetLayout once setControlBasis has moved the layout out of the
     * activity view.
     */
    BottomSheetDialog headDialog;
    BottomSheetBehavior<View> phoneBottomSheetBehavior;

    @Override
    protected void back() {
        finish();
    }
    
    @Override
    protected void setControlBasis() {
        ButterKnife.bind(this);
        setTitle("个人信息");
        ((ViewGroup) bottomSheetLayout.getParent()).removeView(bottomSheetLayout);
        headDialog = new BottomSheetDialog(this);
        headDialog.setContentView(bottomSheetLayout);
        // After setContentView the sheet's parent is the dialog's container, so the behavior is
        // taken from that parent and not from the sheet itself.
        phoneBottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetLayout.getParent());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads phone and name each time the screen returns to the foreground, for example
        // after InfoChangPhoneUI closes.
        tv_info_phone.setText(application.getPhoneStr());
        tv_info_name.setText(application.getUserName());
    }
    
    @Override
    protected void prepareData() {
        mHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headDialog.show();
                // Forces the full sheet open instead of leaving it at its collapsed peek height.
                phoneBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        // Second picker with the same three actions as the bottom sheet; it dismisses popPicture
        // instead of headDialog.
        popPicture = new PopPicture(inf_icon, this, R.layout.pop_picture);
        popPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_pop_camera:
                        //调用摄像头
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the photo to head.png in the external storage root;
                        // onActivityResult rebuilds this exact path, so both names must stay the
                        // same.
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "head.png");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, NougatTools.formatFileProviderUri(InformationUI.this, file));
                        startActivityForResult(intent, CAMERA);
                        popPicture.dismiss();
                        break;
                    case R.id.tv_pop_photo:
                        Crop.pickImage(InformationUI.this, PHOTOS);
                        popPicture.dismiss();
                        break;
                    case R.id.tv_pop_cannel:
                        popPicture.dismiss();
                        break;
                }
            }
        });
        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadingImage(R.drawable.icon);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon);
        // Shows the stored avatar, with R.drawable.icon displayed both while loading and if
        // loading fails.
        bitmapUtils.display(inf_icon, application.getHeadImg());
        
        tv_info_phone.setText(application.getPhoneStr());
        tv_info_name.setText(application.getUserName());
        
        // Crop settings for ImgUtils: a 1:1 aspect ratio and a 300 by 300 output.
        Intent intentUtils = new Intent();
        intentUtils.putExtra("aspectX", 1);
        intentUtils.putExtra("aspectY", 1);
        intentUtils.putExtra("outputX", 300);
        intentUtils.putExtra("outputY", 300);
        imgUtils = new ImgUtils(this, intentUtils);
        // Shows the picked image at once, compresses it, records its path in imgpath and file, and
        // uploads it straight away.
        imgUtils.setCameraCallBack(new CameraCallBack() {
            @Override
            public void onCameraCallBack(String path) {
                bitmapUtils.display(inf_icon, path);
                imgpath = ImgCompUtils.getImgCompUtils().compress(path);
                file = new File(imgpath);
                ChangeIcon();
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crops the captured head.png into the Uri built for that same file, so the crop
        // overwrites the capture; the later crop result reads it through head.
        if (requestCode == CAMERA && resultCode == RESULT_OK) {
            head = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "head.png");
            Crop.of(Uri.fromFile(head), NougatTools.formatFileProviderUri(this, head)).asSquare().start(this);
        }
        // The gallery branch tests data for null rather than resultCode; the crop output goes to
        // choose_head.png so the camera file is left untouched.
        if (requestCode == PHOTOS && data != null) {
            head = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "choose_head.png");
            Crop.of(data.getData(), NougatTools.formatFileProviderUri(this, head)).asSquare().start(this);
        }
        // Runs after either crop. It shows the loading dialog first, then compresses head and
        // uploads the compressed file.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The loading dialog is dismissed in the upload success callback or on a compression error.
            Utils.showLoadingDialog(this, getString(R.string.正在上传));
            // Luban compresses asynchronously, so the upload starts from onSuccess and not after
            // launch() returns.
            Luban.get(this)
                    .load(head)                     //传人要压缩的图片
                    .setCompressListener(new OnCompressListener() { //设置回调
                        
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }
                        
                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            ChangeIcon(file);
                        }
                        
                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Utils.dismissLoadingDialog();
                        }
                    })
                    .launch();    //启动压缩
        }
        // InformationNameUI is started with request code 21, but this branch checks resultCode 21
        // and reads the new name from the "name" extra.
        if (resultCode == 21) {
            name = data.getStringExtra("name");
            tv_info_name.setText(name);
        }
    }
    
    @OnClick(R.id.tv_change)
    private void changeOnClick(View v) {
        Intent intent = new Intent(getActivity(), InfoChangPhoneUI.class);
        startActivity(intent);
    }
    
    @OnClick(R.id.ll_info_name)
    private void nameOnClick(View v) {
        Intent intent = new Intent(getActivity(), InformationNameUI.class);
        startActivityForResult(intent, 21);
    }
    
    @OnClick(R.id.tv_info_complish)
    private void complishClick(View v) {
        // Without an image chosen through ImgUtils there is nothing to upload, so the click is
        // ignored.
        if (TextUtils.isEmpty(imgpath)) {
            return;
        }
        file = new File(imgpath);
        ChangeIcon();
    }
    
    /**
     * Uploads the file field as the "headImgs" parameter together with application.getC(), posting
     * to BASE_URL plus the headImg string resource.
     */
    private void ChangeIcon() {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("headImgs", file);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.headImg));
        NetUtils.getNetUtils().send(url, param, new HttpBack<HeadIngBean>() {
            @Override
            public void onSuccess(HeadIngBean headIngBean) {
                super.onSuccess(headIngBean);
                // The server-returned head image replaces the stored one, so the prepareData
                // display in a later visit to this screen uses it.
                application.setHeadImg(headIngBean.getHeadImg());
                msgPopUtils.setContent("修改成功");
                Utils.dismissLoadingDialog();
                // Shows the local file that was just uploaded, so the avatar changes without
                // fetching the returned image.
                Glide.with(InformationUI.this).load(file).into(inf_icon);
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_pop_confirm:
                                // Broadcasts true under the "login_ok" tag only after the user
                                // confirms the success message.
                                EventBus.getDefault().post(true, "login_ok");
                                msgPopUtils.dismiss();
                                break;
                        }
                    }
                });
                msgPopUtils.showAtLocation();
            }
        });
    }
    
    /**
     * Same upload as ChangeIcon() but for the file passed by the Luban callback; the parameter
     * shadows the field, so the field file is neither read nor changed.
     */
    private void ChangeIcon(File file) {
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("headImgs", file);
        String url = HttpRequest.BASE_URL.concat(getString(R.string.headImg));
        NetUtils.getNetUtils().send(url, param, new HttpBack<HeadIngBean>() {
            @Override
            public void onSuccess(HeadIngBean headIngBean) {
                super.onSuccess(headIngBean);
                application.setHeadImg(headIngBean.getHeadImg());
                msgPopUtils.setContent("修改成功");
                Utils.dismissLoadingDialog();
                Glide.with(InformationUI.this).load(file).into(inf_icon);
                msgPopUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_pop_confirm:
                                EventBus.getDefault().post(true, "login_ok");
                                msgPopUtils.dismiss();
                                break;
                        }
                    }
                });
                msgPopUtils.showAtLocation();
            }
        });
    }
    
    /**
     * ButterKnife handler for the bottom sheet buttons; it starts the same camera and gallery
     * requests as the PopPicture listener and then closes headDialog.
     */
    @butterknife.OnClick({R.id.tv_pop_camera, R.id.tv_pop_photo, R.id.tv_pop_cannel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_camera:
                //调用摄像头
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Must match the head.png path that the CAMERA branch of onActivityResult
                // rebuilds.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "head.png");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, NougatTools.formatFileProviderUri(InformationUI.this, file));
                startActivityForResult(intent, CAMERA);
                headDialog.dismiss();
                break;
            case R.id.tv_pop_photo:
                Crop.pickImage(InformationUI.this, PHOTOS);
                headDialog.dismiss();
                break;
            case R.id.tv_pop_cannel:
                headDialog.dismiss();
                break;
        }
    }
}
