/*
 * Pager adapter that shows one zoomable PhotoView per image URL. Taps report the page index to a
 * callback set by the caller.
 */
package com.galladex.news.topicmodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageScaleAdapter extends BasePagerAdapter<String> {


    private Context mContext;

    public ImageScaleAdapter(Context context, List<String> list) {
        super(list);
        this.mContext = context;
    }

    private ImageViewClick imageVeiwClick;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(mContext);
        // Glide first loads a copy at a tenth of the full size as a quick preview, then the full
        // image.
        Glide.with(mContext)
                .load(list.get(position))
                .thumbnail(0.1f)
                .into(imageView);
        int temp = position;
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The tap reports the position captured when the page was built. The callback must
                // be set before any tap.
                imageVeiwClick.onClick(temp);
            }
        });
        container.addView(imageView);
        // The view itself is returned as the page key after it is added to the container.
        return imageView;
    }


    public ImageViewClick getImageViewClick() {
        return imageVeiwClick;
    }

    public void setImageVeiwClick(ImageViewClick imageVeiwClick) {
        this.imageVeiwClick = imageVeiwClick;
    }

    public interface ImageViewClick {

        void onClick(int i);

    }
}
