package com.galladex.news.topicmodule.adapter;

import android.content.Context;

/**
 * Multi-choice list of invite targets; works as the app's label list does.
 */
public class ChildDiseaseAdapter extends com.galladex.smarterlayer.adapter.ChildDiseaseAdapter {

    public ChildDiseaseAdapter(Context context) {
        super(context);
    }
}
