/*
 * Weixin callback entry point whose behaviour comes wholly from the inherited WXCallbackActivity.
 */
package com.galladex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{

}
