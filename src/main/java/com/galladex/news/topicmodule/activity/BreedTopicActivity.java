package com.galladex.news.topicmodule.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.base.BaseActivity;
import com.galladex.news.topicmodule.fragment.BreedTopicFragment;

/**
 * 热点话题: hosts BreedTopicFragment (recent topics and the user's own topics). Opened by class
 * from the home page and by this route from the production tab.
 */
@Route(path = "/news/topicmodule/activity/BreedTopicActivity")
public class BreedTopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breed_topic_host);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fr_breed_topic, new BreedTopicFragment())
                .commit();
    }

    /**
     * The fragment's view exists from here on. Its back arrow does nothing inside the fragment,
     * so this screen makes it close the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
