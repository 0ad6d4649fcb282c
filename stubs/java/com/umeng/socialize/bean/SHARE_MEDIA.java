/** Stand-in for the Umeng Share SDK (com.umeng.socialize, not served here): records what is shared; only the members this app calls. */
package com.umeng.socialize.bean;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
