/*
 * Adds nothing to its parent; the private constructor keeps other classes from creating one.
 */
package com.galladex.news.topicmodule.util;

/**
 * 话题模块的分享工具，同 com.galladex.smarterlayer.utils.ShareUtils (getInstance() 返回同一个实例)
 */
public class ShareUtils extends com.galladex.smarterlayer.utils.ShareUtils {

    private ShareUtils() {
    }
}
