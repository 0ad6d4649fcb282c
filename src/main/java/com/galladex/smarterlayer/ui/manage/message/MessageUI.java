/*
 * Shows the message kinds page titled 消息. Each row tap goes to toList, which opens MessageListUI
 * with that row's two-letter code in the "type" extra.
 */
package com.galladex.smarterlayer.ui.manage.message;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.BaseUI;

/**
 * 消息: the five message kinds, each opening its list (MessageListUI with the kind's code).
 * Opened from the home page's new-message tip.
 */
@ContentView(R.layout.message_kinds)
public class MessageUI extends BaseUI {

    @Override
    protected void setControlBasis() {
        setTitle("消息");
    }

    /**
     * The annotation lists exactly the five row ids, and each has its own case below. Every tap
     * therefore sets a code, and the default branch is not reached by these clicks.
     */
    @OnClick({R.id.ll_message_sy, R.id.ll_message_sw, R.id.ll_message_my, R.id.ll_message_zd,
            R.id.ll_message_yz})
    private void toList(View v) {
        // The intent is built before the switch, so every case only adds its extra and one
        // startActivity serves all five rows.
        Intent intent = new Intent(getActivity(), MessageListUI.class);
        switch (v.getId()) {
            case R.id.ll_message_sy:
                intent.putExtra("type", "sy");
                break;
            case R.id.ll_message_sw:
                intent.putExtra("type", "sw");
                break;
            case R.id.ll_message_my:
                intent.putExtra("type", "my");
                break;
            case R.id.ll_message_zd:
                intent.putExtra("type", "zd");
                break;
            case R.id.ll_message_yz:
                intent.putExtra("type", "yz");
                break;
            default:
                break;
        }
        startActivity(intent);
    }
}
