/*
 * Hosts five child question lists, one per question state, in a single container and switches
 * between them with radio buttons. Each child is created on first selection with a server status
 * code and the is_my value forwarded from this fragment's arguments. After that it is only hidden
 * or shown, so its loaded pages survive switching. Children are tagged, and initData looks them up
 * by tag before selecting the first tab, so children restored by the child fragment manager are
 * reused rather than added twice.
 */
package com.galladex.smarterlayer.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.BaseFragment;

public class VetQuestionTypeFragment extends BaseFragment {
    /**
     * Tab selectors passed to selectFragment; they are not the status codes sent to the server,
     * which selectFragment sets per tab.
     */
    public static final int WAIT_RECEIVE = 1;
    public static final int WAIT_REPLY = 3;
    public static final int DIAGNOSING = 2;
    public static final int WAIT_FEEDBACK = 4;
    public static final int WAIT_CLOSE = 5;
    private FragmentManager mManager;
    private VetQuestionFragment waitCloseFragment;
    private VetQuestionFragment waitReceiveFragment;
    private VetQuestionFragment waitReplyFragment;
    private VetQuestionFragment diagnosingFragment;
    private VetQuestionFragment waitFeedbackFragment;
    /**
     * Forwarded unchanged to each child; if the argument is missing it stays -1 and the children
     * skip their initial load.
     */
    private int isMy;

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_vet_question,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initData() {
        mManager = getChildFragmentManager();
        // Recover children already restored by the fragment manager so selectFragment shows them
        // instead of adding duplicates under the same tag.
        waitCloseFragment = (VetQuestionFragment) mManager.findFragmentByTag("wait_close");
        waitReceiveFragment = (VetQuestionFragment) mManager.findFragmentByTag("wait_receive");
        waitReplyFragment = (VetQuestionFragment) mManager.findFragmentByTag("wait_reply");
        diagnosingFragment = (VetQuestionFragment) mManager.findFragmentByTag("diagnosing");
        waitFeedbackFragment = (VetQuestionFragment) mManager.findFragmentByTag("wait_feedback");
        isMy = getArguments().getInt("is_my",-1);
        // Opens on the waiting-to-receive list every time initData runs.
        selectFragment(WAIT_RECEIVE);
        Log.d("112233", "type "+isMy);
    }

    /**
     * Each radio button maps to one tab selector; clicks on any other view do nothing.
     */
    @OnClick({R.id.rb_wait_receive, R.id.rb_diagnosing, R.id.rb_wait_reply, R.id.rb_wait_feedback, R.id.rb_wait_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_wait_receive:
                selectFragment(WAIT_RECEIVE);
                break;
            case R.id.rb_diagnosing:
                selectFragment(DIAGNOSING);
                break;
            case R.id.rb_wait_reply:
                selectFragment(WAIT_REPLY);
                break;
            case R.id.rb_wait_feedback:
                selectFragment(WAIT_FEEDBACK);
                break;
            case R.id.rb_wait_close:
                selectFragment(WAIT_CLOSE);
                break;

        }
    }

    /**
     * Hides every existing child, then either shows the chosen one or creates it, and commits both
     * steps as one transaction. The Bundle is used only when a child is created; an existing child
     * keeps the arguments it was built with.
     */
    private void selectFragment(int type) {
        FragmentTransaction fragmentTransaction= mManager.beginTransaction();
        hideFragment(fragmentTransaction);
        Bundle bundle = new Bundle();
        if (type == WAIT_CLOSE) {
            if (waitCloseFragment == null) {
                waitCloseFragment = new VetQuestionFragment();
                // Every tab's status differs from its selector value; for example WAIT_CLOSE (5)
                // sends status 3 and WAIT_REPLY (3) sends 6.
                bundle.putInt("status",3);
                bundle.putInt("is_my",isMy);
                waitCloseFragment.setArguments(bundle);
                // The tag must match the one looked up in initData, or a restored child would be
                // missed and a second one added.
                fragmentTransaction.add(R.id.vet_question_list_layout, waitCloseFragment, "wait_close");
            }else {
                fragmentTransaction.show(waitCloseFragment);
            }
        }else if(type == WAIT_RECEIVE){
            if (waitReceiveFragment == null) {
                waitReceiveFragment = new VetQuestionFragment();
                bundle.putInt("status",0);
                bundle.putInt("is_my",isMy);
                waitReceiveFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.vet_question_list_layout, waitReceiveFragment, "wait_receive");
            }else {
                fragmentTransaction.show(waitReceiveFragment);
            }
        }else if (type == WAIT_REPLY) {
            if (waitReplyFragment == null) {
                waitReplyFragment = new VetQuestionFragment();
                bundle.putInt("status",6);
                bundle.putInt("is_my",isMy);
                waitReplyFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.vet_question_list_layout, waitReplyFragment, "wait_reply");
            }else {
                fragmentTransaction.show(waitReplyFragment);
            }
        }else if (type == DIAGNOSING) {
            if (diagnosingFragment == null) {
                diagnosingFragment = new VetQuestionFragment();
                bundle.putInt("status",1);
                bundle.putInt("is_my",isMy);
                diagnosingFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.vet_question_list_layout, diagnosingFragment, "diagnosing");
            }else {
                fragmentTransaction.show(diagnosingFragment);
            }
        }else if (type == WAIT_FEEDBACK) {
            if (waitFeedbackFragment == null) {
                waitFeedbackFragment = new VetQuestionFragment();
                bundle.putInt("status",2);
                bundle.putInt("is_my",isMy);
                waitFeedbackFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.vet_question_list_layout, waitFeedbackFragment, "wait_feedback");
            }else {
                fragmentTransaction.show(waitFeedbackFragment);
            }
        }
        // An unknown type still commits the hides, leaving the container blank.
        fragmentTransaction.commit();
    }
    /**
     * Hiding rather than removing keeps each child and its loaded list alive between tab switches.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (waitCloseFragment != null) {
            fragmentTransaction.hide(waitCloseFragment);
        }
        if (waitReceiveFragment != null) {
            fragmentTransaction.hide(waitReceiveFragment);
        }
        if (waitReplyFragment != null) {
            fragmentTransaction.hide(waitReplyFragment);
        }
        if (diagnosingFragment != null) {
            fragmentTransaction.hide(diagnosingFragment);
        }
        if (waitFeedbackFragment != null) {
            fragmentTransaction.hide(waitFeedbackFragment);
        }
    }

}
