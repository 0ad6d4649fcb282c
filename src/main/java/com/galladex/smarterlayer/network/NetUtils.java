/*
 * Specialises MOKHttpUtils for BaseBean responses sent by POST and shares one instance across the
 * app. send adds the app's common headers to each request's params before handing it to the parent
 * class.
 */
package com.galladex.smarterlayer.network;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.MOKHttpUtils;
import com.lidroid.mutils.network.NetMethod;
import com.lidroid.mutils.network.ReqParams;
import com.galladex.smarterlayer.beans.BaseBean;
import com.galladex.news.topicmodule.util.Utils;

public class NetUtils extends MOKHttpUtils<BaseBean> {
    private static NetUtils netUtils;

    /**
     * Created on first call and reused afterwards, so every caller shares one instance.
     */
    public static NetUtils getNetUtils() {
        if (netUtils == null) {
            netUtils = new NetUtils();
        }
        return netUtils;
    }

    public NetUtils() {
        super(BaseBean.class, NetMethod.POST, 28000L,28000L,28000L);
    }

    @Override
    public <T> void send(String url, ReqParams params, HttpBack<T> httpBack) {
        // The headers are added to the caller's params object: v is the app version name, d is the
        // device model with an "Android-" prefix, and c is the stored shared value "c", the same
        // value getBadge sends.
        params.addHead("v", Utils.getVersionName(MUtils.getMUtils().getApplication()));
        params.addHead("t", "");
        params.addHead("d", "Android-" + android.os.Build.MODEL);
        params.addHead("c", MUtils.getMUtils().getShared("c"));
        super.send(url, params, httpBack);
    }
}
