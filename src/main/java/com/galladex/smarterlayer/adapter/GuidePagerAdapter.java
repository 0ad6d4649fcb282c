/*
 * Supplies ViewPager pages for the image resource ids passed to the constructor, one page per id.
 * instantiateItem inflates item_guide_page, sets the image, wires the start button, adds the view
 * to the container and returns the view itself as the page key; isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.galladex.smarterlayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;

/**
 * First-start guide pages, one image each. Only the last page shows the start button, which opens
 * MainActivity and finishes the guide.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private Activity mActivity;
    private int[] mImages;

    public GuidePagerAdapter(Activity activity, int[] images) {
        this.mActivity = activity;
        this.mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_guide_page, container, false);
        ImageView ivPage = (ImageView) view.findViewById(R.id.iv_guide_page);
        Button btnStart = (Button) view.findViewById(R.id.btn_guide_start);
        ivPage.setImageResource(mImages[position]);
        // With three images only position 2 gets the button; a single-image guide shows it on its
        // only page. The else branch hides it everywhere else.
        if (position == mImages.length - 1) {
            btnStart.setVisibility(View.VISIBLE);
            btnStart.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, MainActivity.class);
                mActivity.startActivity(intent);
                // Finishing the guide after starting MainActivity takes it off the back stack, so
                // Back from the main screen does not return to the guide.
                mActivity.finish();
            });
        } else {
            btnStart.setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
