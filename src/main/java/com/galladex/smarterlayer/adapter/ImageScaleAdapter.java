/*
 * Pages through a list of images using pinch-zoom views. Each page creates a PhotoView, loads its
 * image with Glide and reports taps through ImageViewClick with the page position. The listener
 * must be set before a photo is tapped.
 */
package com.galladex.smarterlayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galladex.smarterlayer.MyApplication;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageScaleAdapter extends BasePagerAdapter<String> {

    private Context mContext;
    public ImageScaleAdapter(Context context, List<String> datas) {
        super(datas);
        this.mContext = context;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The view is built with the application context, while Glide is tied to the adapter's
        // context.
        PhotoView imageView = new PhotoView(MyApplication.context);
        // Shows a preview at a tenth of full size first; the full image replaces it when it
        // arrives.
        Glide.with(mContext).load(list.get(position)).thumbnail(0.1f).into(imageView);
        final int temp = position;
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y)
            {
                imageVeiwClick.onClick(temp);
            }
        });
        // The view is added to the pager and returned as the page's key.
        container.addView(imageView);
        return imageView;
    }
    public interface ImageViewClick{

        public void onClick(int position);
    }

    private  ImageViewClick  imageVeiwClick;

    public ImageViewClick getImageViewClick() {
        return imageVeiwClick;
    }

    public void setImageVeiwClick(ImageViewClick imageVeiwClick) {
        this.imageVeiwClick = imageVeiwClick;
    }
}
