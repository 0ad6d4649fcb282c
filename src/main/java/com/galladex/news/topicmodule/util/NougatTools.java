package com.galladex.news.topicmodule.util;

/**
 * 话题模块的文件 Uri 工具，同 com.galladex.smarterlayer.utils.NougatTools
 */
public class NougatTools extends com.galladex.smarterlayer.utils.NougatTools {
}
