package com.galladex.smarterlayer.ui.produce.video;

import com.lidroid.xutils.view.annotation.ContentView;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.fragment.OnLineVideoFragment;
import com.galladex.smarterlayer.ui.BaseUI;

/**
 * The videos of one tag: the "keyword" extra (a tag tapped on the video page) is the title and
 * the search word of the list (OnLineVideoFragment of type 5, no category).
 */
@ContentView(R.layout.video_keyword_ui)
public class VideoKeywordUI extends BaseUI {
    /**
     * Where the videos were reached from: 1 by default, 2 while the collections are open
     * (CollectUI), 4 while the video search is open (SearchVideoUI).
     */
    public static int backType = 1;

    @Override
    protected void setControlBasis() {
        String keyword = getIntent().getStringExtra("keyword");
        setTitle(keyword);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_video_keyword, OnLineVideoFragment.newInstance(5, keyword))
                .commit();
    }
}
