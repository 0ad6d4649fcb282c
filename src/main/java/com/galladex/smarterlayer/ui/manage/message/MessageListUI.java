/*
 * Shows one category of messages, picked by the "type" intent extra, as a paged list. From that
 * list the user can mark every message read or clear the read ones. setControlBasis stores the
 * type and sets the title, and prepareData reads that type to configure the adapter, popups and
 * list listener. The list passes page numbers to onLoad, and getList fetches that page with the
 * mapped type code; page 1 replaces the loaded items and later pages append to them. Mark-read and
 * clear both scan the loaded items, ask for confirmation, post to the same endpoint with
 * handleFlag 1 or 2, then reload page 1, as does returning from a detail screen.
 */
package com.galladex.smarterlayer.ui.manage.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.ReqParams;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.FarmerQuestionDetailActivity;
import com.galladex.smarterlayer.adapter.MessageAdapter;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.smarterlayer.beans.MessageBean;
import com.galladex.smarterlayer.beans.ZhdjStringData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.NetUtils;
import com.galladex.smarterlayer.pop.MsgPopUtils;
import com.galladex.smarterlayer.pop.TwoButtonNomalPopUtils;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.simple.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.messagelist)
public class MessageListUI extends BaseUI implements XListView.IXListViewListener{
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.lv_message)
    private XListView lv_message;
        /**
         * Holds the same messages as data, but each response is parsed again for it, so the two
         * lists contain separate MessageBean objects.
         */
        private MessageAdapter<MessageBean> adapter;
    /**
     * Every loaded page in order, cleared when page 1 arrives; read and delete scan only this
     * list, so pages not yet loaded are never checked.
     */
    private List<MessageBean> data;
    /**
     * Short code from the intent; the request methods map sy→1, sw→2, my→3, zd→5 and yz→11, and
     * any other code sends no type parameter at all.
     */
    private String type = "";
    @ViewInject(R.id.tv_delete)
    private TextView tv_delete;
    @ViewInject(R.id.tv_read)
    private TextView tv_read;
    /**
     * Confirmation popup with cancel/confirm buttons; msgPopUtils below is the one-button notice.
     * Both are anchored to the back view.
     */
    private TwoButtonNomalPopUtils twoButtonNomalPopUtils;
    private MsgPopUtils msgPopUtils;
    /**
     * Rebuilt on every tap of the read or delete button and used only to test whether any match
     * was found.
     */
    private ArrayList<MessageBean> noReadData;
    private ArrayList<MessageBean> readData;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Each check puts the literal first, so a missing extra (null) matches no branch and
        // leaves the title unset.
        type = getIntent().getStringExtra("type");
        if ("sy".equals(type)) {
            setTitle("饲养消息");
        } else if ("sw".equals(type)) {
            setTitle("饲喂消息");
        } else if ("my".equals(type)) {
            setTitle("免疫消息");
        } else if ("zd".equals(type)) {
            setTitle("诊断消息");
        } else if ("yz".equals(type)) {
            setTitle("养殖预案");
        }
    }

    @Override
    protected void prepareData() {
        msgPopUtils = new MsgPopUtils(back, getActivity(), R.layout.pop_msg);
        twoButtonNomalPopUtils = new TwoButtonNomalPopUtils(back, this, R.layout.pop_double);
        data = new ArrayList<MessageBean>();
        adapter = new MessageAdapter<MessageBean>();
        // Only the "zd" category switches the adapter into its zd mode; type must already be set
        // when this runs.
        if ("zd".equals(type)) {
            adapter.setIsZd(true);
        }
        lv_message.setAdapter(adapter);
        // The id argument, not position, is what is passed to adapter.getItem here and in getdata.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For "zd" the detail request is sent first only for its read_msg event; the
                // question screen then opens with messageId, which Integer.parseInt requires to be
                // numeric text. Both branches use request code 1, and onActivityResult reloads
                // page 1 when either screen returns.
                if ("zd".equals(type)) {
                    getdata(id);
                    Intent intent = new Intent(MessageListUI.this, FarmerQuestionDetailActivity.class);
                    intent.putExtra("id", Integer.parseInt(adapter.getItem(id).getMessageId()));
                    intent.putExtra("fromeRemind",true);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(getActivity(), MessageDetailUI.class);
                    intent.putExtra("id", adapter.getItem(id).getId());
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Registers this class so the list's page requests reach onLoad.
        lv_message.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoad(int page) {
        getList(page);
    }


    /**
     * 获取消息列表
     * @param page
     */
    private void getList(final int page){
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        if("sy".equals(type)){
            param.addParam("type", "1");
        }else if("sw".equals(type)){
            param.addParam("type", "2");
        }else if("my".equals(type)){
            param.addParam("type", "3");
        }else if("zd".equals(type)){
            param.addParam("type", "5");
        }else if("yz".equals(type)){
            param.addParam("type", "11");
        }
        // Page size is fixed at 10; the page number is sent exactly as the list gave it.
        param.addParam("pageSize", "10");
        param.addParam("pageNo", String.valueOf(page));
        String url = HttpRequest.BASE_URL.concat(getString(R.string.messagelist));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The badge is refreshed on every successful page load, before the list is
                // updated.
                super.onSuccess(baseBean);
                getBadge();
                if(page == 1){
                    data.clear();
                }
                // Example: page 1 returns 10 items, so data and the adapter each hold 10; page 2
                // returns 4, so data grows to 14 and 4 are appended to the adapter.
                data.addAll(JSONArray.parseArray(baseBean.getData(), MessageBean.class));
                if(page == 1){
                    adapter.setList(JSONArray.parseArray(baseBean.getData(), MessageBean.class));
                }else{
                    adapter.addList(JSONArray.parseArray(baseBean.getData(), MessageBean.class));
                }
            }
        });
    }

    /**
     * Runs the badge request on the IO scheduler and delivers its result on the main thread;
     * errors and completion do nothing, so a failed call leaves the launcher badge unchanged.
     */
    private void getBadge () {
        HttpRequest.getZhdjApi().getBadge(application.getC())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjStringData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ZhdjStringData zhdjStringData) {
                        // A count of 0 removes the badge instead of showing zero.
                        if (zhdjStringData.getMessageCount() == 0) {
                            ShortcutBadger.removeCount(MessageListUI.this);
                        } else {
                            ShortcutBadger.applyCount(MessageListUI.this, zhdjStringData.getMessageCount());
                        }
                    }
                });
    }


    /**
     * 获取消息详细信息
     */
    private void getdata(long id){
        // Fetches the clicked message's detail by its own id; the returned bean is not used, and
        // success only posts false with the "read_msg" tag for EventBus subscribers.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        param.addParam("id", adapter.getItem(id).getId());
        String url = HttpRequest.BASE_URL.concat(getString(R.string.messagedetail));
        NetUtils.getNetUtils().send(url, param, new HttpBack<MessageBean>() {
            @Override
            public void onSuccess(MessageBean result) {
                super.onSuccess(result);
                EventBus.getDefault().post(false, "read_msg");
            }
        });
    }


    @OnClick( R.id.tv_read )
    private void read(View view) {
        noReadData = new ArrayList<MessageBean>();
        // With nothing loaded, a notice is shown and no request is made.
        if (data.size() == 0){
            msgPopUtils.setContent("消息列表为空");
            msgPopUtils.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    msgPopUtils.dismiss();
                }
            });
            msgPopUtils.showAtLocation();
            return;
        }

        for (int i=0; i<data.size(); i++){
            // "0" marks an unread message; a null isRead value would throw here.
            if (data.get(i).getIsRead().equals("0")){
                noReadData.add(data.get(i));
            }
        }
        if (noReadData.size() == 0){
            msgPopUtils.setContent("全部为已读状态,不需要标记已读");
            msgPopUtils.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    msgPopUtils.dismiss();
                }
            });
            msgPopUtils.showAtLocation();
        }else {
            twoButtonNomalPopUtils.setContent("确定全部标记为已读吗？");
            twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Only the confirm button sends the request; cancel and a tap on ll_enter_pop
                    // just close the popup.
                    switch (v.getId()) {
                        case R.id.tv_pop_cancle:
                            twoButtonNomalPopUtils.dismiss();
                            break;
                        case R.id.tv_pop_confirm:
                            twoButtonNomalPopUtils.dismiss();
                            signRead();
                            break;
                        case R.id.ll_enter_pop:
                            twoButtonNomalPopUtils.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            twoButtonNomalPopUtils.showAtLocation();
        }
    }


    /**
     * 把消息全部标记为已读
     */
    private void signRead() {
        // No message ids are sent, only c, the type code and handleFlag "1", so which messages
        // change is decided by the server from those values.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        if ("sy".equals(type)) {
            param.addParam("type", "1");
        } else if ("sw".equals(type)) {
            param.addParam("type", "2");
        } else if ("my".equals(type)) {
            param.addParam("type", "3");
        } else if ("zd".equals(type)) {
            param.addParam("type", "5");
        } else if ("yz".equals(type)) {
            param.addParam("type", "11");
        }
        param.addParam("handleFlag", "1");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.markread));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                super.onSuccess(result);
                // Notifies "read_msg" subscribers, then reloads page 1 so the list shows the new
                // read states.
                EventBus.getDefault().post(false, "read_msg");
                getList(1);
            }
        });
    }


    @OnClick( R.id.tv_delete )
    private void delete(View view) {
        // Mirrors read: here "1" marks a message as read, and only read ones make the confirmation
        // appear.
        readData = new ArrayList<MessageBean>();
        if (data.size() == 0){
            msgPopUtils.setContent("消息列表为空");
            msgPopUtils.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    msgPopUtils.dismiss();
                }
            });
            msgPopUtils.showAtLocation();
            return;
        }

        for (int i=0; i<data.size(); i++){
            if (data.get(i).getIsRead().equals("1")){
                readData.add(data.get(i));
            }
        }
        if (readData.size() == 0){
            // Shown when the loaded pages hold no read message; later pages may still have some.
            msgPopUtils.setContent("沒有已读数据");
            msgPopUtils.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    msgPopUtils.dismiss();
                }
            });
            msgPopUtils.showAtLocation();
        }else {
            twoButtonNomalPopUtils.setContent("确定清空已读列表？");
            twoButtonNomalPopUtils.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // As in read, only confirm goes on to the request.
                    switch (v.getId()) {
                        case R.id.tv_pop_cancle:
                            twoButtonNomalPopUtils.dismiss();
                            break;
                        case R.id.tv_pop_confirm:
                            twoButtonNomalPopUtils.dismiss();
                            clearReader();
                            break;
                        case R.id.ll_enter_pop:
                            twoButtonNomalPopUtils.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            twoButtonNomalPopUtils.showAtLocation();
        }
    }


    /**
     * 清空已读取列表
     */
    private void clearReader() {
        // Same endpoint and parameters as signRead except handleFlag "2"; unlike signRead it posts
        // no "read_msg" event.
        ReqParams param = new ReqParams();
        param.addParam("c", application.getC());
        if ("sy".equals(type)) {
            param.addParam("type", "1");
        } else if ("sw".equals(type)) {
            param.addParam("type", "2");
        } else if ("my".equals(type)) {
            param.addParam("type", "3");
        } else if ("zd".equals(type)) {
            param.addParam("type", "5");
        } else if ("yz".equals(type)) {
            param.addParam("type", "11");
        }
        param.addParam("handleFlag","2");
        String url = HttpRequest.BASE_URL.concat(getString(R.string.markread));
        NetUtils.getNetUtils().send(url, param, new HttpBack<BaseBean>() {
            @Override
            public void onFailure(String tag, String msg) {
                // Failure only runs the base HttpBack handling, so the list is not reloaded.
                super.onFailure(tag, msg);
            }

            @Override
            public void onSuccess(BaseBean result) {
                super.onSuccess(result);
                // Reloading from page 1 drops the items the server has cleared.
                getList(1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getList(1);
    }


}
