/*
 * Declares the Retrofit service for the topic module; each method returns an RxJava Observable
 * that performs the request when it is subscribed. It covers the topic boards, topic search,
 * random and saved nicknames, labels, publishing a topic, the user's own posts and favourites,
 * topic detail with its replies, likes, deletion and posting replies. POST methods are
 * form-encoded, so each @Field parameter becomes a form field, while the GET methods take no
 * parameters. Calls that act for the user pass the token field "c". Replies are parsed into an
 * array, object or string wrapper, chosen per endpoint.
 */
package com.galladex.news.topicmodule.network;

import com.galladex.news.topicmodule.beans.ZhdjArrayData;
import com.galladex.news.topicmodule.beans.ZhdjObjectData;
import com.galladex.news.topicmodule.beans.ZhdjStringData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every path starts with "/", so Retrofit resolves it against the root of the base URL's host and
 * drops any path in the base URL. The four list queries page with pageNo and pageSize. In like and
 * delete, a numeric type field goes with the id.
 */
public interface ZhdjApi {
    //获取全部帖子版块
    @GET("/hotTopic/findAllPlate")
    Observable<ZhdjArrayData> getTopicAllPlate();

    //1.帖子版块主题搜索
    @FormUrlEncoded
    @POST("/hotTopic/getHotTopicListByPage.json")
    Observable<ZhdjObjectData> getHotTopicList(@Field("title") String title, @Field("plateId") String plateId,
                                               @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    // 2获取随机昵称
    @GET("/user/getRandNickname.json")
    Observable<ZhdjArrayData> getRandNickname();

    //保存昵称
    @FormUrlEncoded
    @POST("/user/saveNickname.json")
    Observable<ZhdjStringData> setsaveNickname(@Field("c") String c, @Field("nickname") String nickname);

    // 3获取相关标签
    @FormUrlEncoded
    @POST("/Label/list.json")
    Observable<ZhdjArrayData> getLabelList(@Field("type") int type, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    // 4发表帖子
    @FormUrlEncoded
    @POST("/hotTopic/saveTopic.json")
    Observable<ZhdjArrayData> getCreatTopic(@Field("c") String c, @Field("title") String title,
                                            @Field("content") String content, @Field("images") String images,
                                            @Field("plateId") String plateId, @Field("inviteLabel") String inviteLabel);

    //5查询我的发表与收藏
    @FormUrlEncoded
    @POST("/hotTopic/findMyselfHotTopic.json")
    Observable<ZhdjObjectData> getMyHotTopicList(@Field("c") String c, @Field("type") int type,
                                                 @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    //6帖子回复列表
    @FormUrlEncoded
    @POST("/hotTopic/findHotTopicDetail.json")
    Observable<ZhdjObjectData> getTopicDetailsList(@Field("c") String c, @Field("id") int id,
                                                   @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    //7-帖子回复点赞
    @FormUrlEncoded
    @POST("/hotTopic/likesForHotTopicOrReply.json")
    Observable<ZhdjStringData> setHotTopicOrReplyLike(@Field("c") String c, @Field("id") int id,
                                                      @Field("type") int type);

    //8-帖子回复删除
    @FormUrlEncoded
    @POST("/hotTopic/deleteHotTopicOrReply.json")
    Observable<ZhdjStringData> setDeleteHotTopicOrReply(@Field("c") String c, @Field("id") int id,
                                                        @Field("type") int type);

    // 9-帖子发表回复/回复评论
    @POST("/hotTopic/saveHotTopicReply.json")
    @FormUrlEncoded
    Observable<ZhdjObjectData> setSaveHotTopicReply(@Field("c") String c, @Field("hotTopicId") int hotTopicId,
                                                    @Field("toReplyId") String toReplyId, @Field("content") String content,
                                                    @Field("images") String images);
}
