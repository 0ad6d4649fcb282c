/*
 * Switches one container between three fragments: the user's own questions, other questions and
 * hot topics, chosen through three text tabs. A separate icon opens VeterManagerUi. selectFragment
 * resets every tab's style and hides all existing fragments in one transaction. It then highlights
 * the chosen tab and shows that tab's fragment, or creates it and adds it under its tag. init
 * looks the fragments up by those tags first, so fragments the manager restored after a recreation
 * are reused. The other-questions tab is hidden unless the user type is "3".
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.fragment.HotTopicFragment;
import com.galladex.smarterlayer.fragment.VetQuestionTypeFragment;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.ui.produce.veterinarian.VeterManagerUi;

public class VetActivity extends BaseUI {
    /**
     * These values are used only as selectors for selectFragment.
     */
    private static final int MY_QUESTION = 1;
    private static final int OTHER_QUESTION = 2;
    private static final int HOT_TOPIC = 3;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_my_question)
    TextView mTvMyQuestion;
    @BindView(R.id.tv_other_question)
    TextView mTvOtherQuestion;
    @BindView(R.id.question_layout)
    FrameLayout mQuestionLayout;
    @BindView(R.id.choose_question_layout)
    LinearLayout mChooseQuestionLayout;
    @BindView(R.id.tv_hot_topic)
    TextView mTvHotTopic;
    @BindView(R.id.right_iv)
    ImageView mRightIv;
    private FragmentManager mFragmentManager;
    private VetQuestionTypeFragment myQuestionFragment, otherQuestionFragment;
    private HotTopicFragment mHotTopicFragment;

    /**
     * The base class's back action is replaced by exit().
     */
    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vet);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // getUserType() must not return null here, since its result is dereferenced by equals on
        // the next line.
        Log.d("112233", application.getUserType());
        if (!application.getUserType().equals("3")) {
            mTvOtherQuestion.setVisibility(View.GONE);
        }
        mBack.setVisibility(View.GONE);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.vet);
        mTitle.setText("坐堂兽医");
        mFragmentManager = getSupportFragmentManager();
        // Fragments the manager kept across a recreation are picked up by tag; a null result means
        // selectFragment will create and add that fragment.
        myQuestionFragment = (VetQuestionTypeFragment) mFragmentManager.findFragmentByTag("my_question");
        otherQuestionFragment = (VetQuestionTypeFragment) mFragmentManager.findFragmentByTag("other_question");
        mHotTopicFragment = (HotTopicFragment) mFragmentManager.findFragmentByTag("hot_topic");
        mRightIv.setVisibility(View.VISIBLE);
        // The screen always opens on the user's own questions.
        selectFragment(MY_QUESTION);

    }

    @OnClick({R.id.tv_my_question, R.id.tv_other_question, R.id.tv_hot_topic, R.id.right_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_question:
                selectFragment(MY_QUESTION);
                break;
            case R.id.tv_other_question:
                selectFragment(OTHER_QUESTION);
                break;
            case R.id.tv_hot_topic:
                selectFragment(HOT_TOPIC);
                break;
            case R.id.right_iv:
                Intent mIntent = new Intent(this, VeterManagerUi.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 选择展示的fragment
     */
    private void selectFragment(int index) {
        // Hiding, styling and showing or adding all go into this one transaction, so only the
        // chosen fragment stays visible after commit.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        reverseFragment(fragmentTransaction);
        Bundle b = new Bundle();
        if (index == MY_QUESTION) {
            mTvMyQuestion.setBackground(getResources().getDrawable(R.drawable.question_selected_bg));
            mTvMyQuestion.setTextColor(getResources().getColor(R.color.white));
            if (myQuestionFragment == null) {
                myQuestionFragment = new VetQuestionTypeFragment();
                // Both question tabs use the same fragment class; "is_my" tells them apart, 1 for
                // the user's own questions and 0 for the others.
                b.putInt("is_my", 1);
                myQuestionFragment.setArguments(b);
                // The tag added here is what init uses to find this fragment again after
                // recreation.
                fragmentTransaction.add(R.id.question_layout, myQuestionFragment, "my_question");
            } else {
                fragmentTransaction.show(myQuestionFragment);
            }
        } else if (index == OTHER_QUESTION) {
            mTvOtherQuestion.setBackground(getResources().getDrawable(R.drawable.question_selected_bg));
            mTvOtherQuestion.setTextColor(getResources().getColor(R.color.white));
            if (otherQuestionFragment == null) {
                otherQuestionFragment = new VetQuestionTypeFragment();
                b.putInt("is_my", 0);
                otherQuestionFragment.setArguments(b);
                fragmentTransaction.add(R.id.question_layout, otherQuestionFragment, "other_question");
            } else {
                fragmentTransaction.show(otherQuestionFragment);
            }
        } else if (index == HOT_TOPIC) {
            mTvHotTopic.setBackground(getResources().getDrawable(R.drawable.question_selected_bg));
            mTvHotTopic.setTextColor(getResources().getColor(R.color.white));
            if (mHotTopicFragment == null) {
                mHotTopicFragment = new HotTopicFragment();
                fragmentTransaction.add(R.id.question_layout, mHotTopicFragment, "hot_topic");
            } else {
                fragmentTransaction.show(mHotTopicFragment);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Resets all three tabs to the unselected look and hides every fragment that exists, so
     * selectFragment only has to style and show the chosen one.
     */
    private void reverseFragment(FragmentTransaction fragmentTransaction) {
        //背景置成未选中的颜色
        mTvMyQuestion.setBackground(getResources().getDrawable(R.drawable.my_question_bg));
        mTvOtherQuestion.setBackground(getResources().getDrawable(R.drawable.other_question_bg));
        mTvHotTopic.setBackground(getResources().getDrawable(R.drawable.other_question_bg));
        mTvMyQuestion.setTextColor(getResources().getColor(R.color.textGray));
        mTvOtherQuestion.setTextColor(getResources().getColor(R.color.textGray));
        mTvHotTopic.setTextColor(getResources().getColor(R.color.textGray));
        if (myQuestionFragment != null) {
            fragmentTransaction.hide(myQuestionFragment);
        }
        if (otherQuestionFragment != null) {
            fragmentTransaction.hide(otherQuestionFragment);
        }
        if (mHotTopicFragment != null) {
            fragmentTransaction.hide(mHotTopicFragment);
        }
    }
}
