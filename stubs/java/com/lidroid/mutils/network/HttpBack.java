/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.network;

import android.widget.Toast;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Log;

import java.util.List;

/**
 * Answer of one MOKHttpUtils request, told on the main thread: onSuccess with the answer as T
 * (or as List&lt;T&gt; when its data is a JSON array) or onFailure with a message, then
 * onHttpOver. T is read from the anonymous subclass's type argument.
 */
public abstract class HttpBack<T> {

    public void onSuccess(T result) {
    }

    public void onSuccess(List<T> result) {
    }

    /**
     * tag is the request's URL, msg the server's errorMsg or what went wrong: shown as a toast
     * (a caller that wants it silent overrides this, as GuideUI does).
     */
    public void onFailure(String tag, String msg) {
        Log.e("HttpBack", tag + ": " + msg);
        Toast.makeText(MUtils.getMUtils().getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called after each answer with the URLs still waiting for theirs.
     */
    public void onHttpOver(List<String> listHttp) {
        onHttpOver();
    }

    public void onHttpOver() {
    }
}
