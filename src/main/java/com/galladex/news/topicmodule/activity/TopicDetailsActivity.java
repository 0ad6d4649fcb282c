/*
 * Hosts the topic details screen. It reads the topic id from the launching intent and places a
 * details fragment built for that id into the fr_topic_details container.
 */
package com.galladex.news.topicmodule.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.base.BaseActivity;
import com.galladex.news.topicmodule.fragment.TopicDetailsFragment;

public class TopicDetailsActivity extends BaseActivity {

    public int topicId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
        init();
    }

    private void init() {
        // A missing "id" extra leaves -1, which is passed on to the fragment unchanged.
        topicId = getIntent().getIntExtra("id", -1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TopicDetailsFragment mFragment = TopicDetailsFragment.newInstance(topicId);
        transaction.replace(R.id.fr_topic_details, mFragment);
        transaction.commit();
    }
}
