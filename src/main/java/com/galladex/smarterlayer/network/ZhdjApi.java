/*
 * Declares, as a Retrofit service interface, every HTTP endpoint the app calls, each mapped to a
 * server path and returning an rx Observable of the parsed reply. Form-encoded POST methods send
 * their parameters as name=value pairs in the request body, while GET methods send none and take
 * fixed query values from the path itself. Most replies arrive in one of three wrapper beans
 * (array, object or string payload), and a few arrive as plain lists of beans or floats. Several
 * paths are declared more than once, with different field sets or reply types, so one endpoint can
 * be called in more than one way.
 */
package com.galladex.smarterlayer.network;

import com.galladex.smarterlayer.beans.BatchBean;
import com.galladex.smarterlayer.beans.BuildBean;
import com.galladex.smarterlayer.beans.FarmBean;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.beans.ZhdjStringData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit builds the implementation, and because these methods return rx Observables it needs an
 * RxJava call adapter to do so. Each returned Observable is cold: nothing is sent until it is
 * subscribed, and each new subscription sends a new request. Network failures and non-2xx replies
 * reach the subscriber's onError. Every path starts with a slash, so Retrofit resolves it against
 * the host of the base URL and drops any path part of the base URL.
 */
public interface ZhdjApi {

    /**
     * Posts only the "c" field and reads an array-wrapped reply. With FormUrlEncoded, a null
     * argument makes Retrofit leave that field out of the body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisGetAllSecondarySymptomLabel.json")
    Observable<ZhdjArrayData> getDiseaseData(@Field("c") String c);

    /**
     * 校验短信验证码
     * @param phone 手机号码
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("/sms/validate.json")
    Observable<ZhdjStringData> validateSms(@Field("phone") String phone,@Field("code") String code);

    /**
     * 获取省市区信息 带市区
     * @return list
     */
    @GET("/user/getAllclassifiedProvince.json")
    Observable<ZhdjArrayData> getClassifyAddress();

    /**
     * 获取省市区信息 平台用
     * @return list
     */
    @GET("/user/getAllPccList.json")
    Observable<ZhdjArrayData> getAddress();

    /**
     * 获取省市区扩展信息
     * @return list
     */
    @GET("/user/getAllPccExtList.json")
    Observable<ZhdjArrayData> getExtAddress();

    /**
     * 获取品种
     * @return list
     */
    @GET("/parameter.json?name=jpz")
    Observable<ZhdjArrayData> getVarietyData();


    /**
     * 旧接口 鸡场
     * @param c token
     * @param code 公司代码
     * @return list
     */
    @FormUrlEncoded
    @POST("/farm.json")
    Observable<ZhdjArrayData> getFarmData(@Field("c") String c, @Field("code") String code);


    /**
     * 旧接口 鸡舍
     * @param c
     * @param code 公司代码
     * @param farmCode 鸡场 id
     * @return
     */
    @FormUrlEncoded
    @POST("/hasAllbuildingsExt.json")
    Observable<ZhdjArrayData> getBuildingAllData(@Field("c") String c, @Field("code") String code, @Field("farmCode") String farmCode);


    /**
     * 生产数据 鸡场
     * @param temp
     * @param c
     * @return
     */
    @FormUrlEncoded
    @POST("/farms.json")
    Observable<List<FarmBean>> getProduceFarmData(@Field("temp") String temp, @Field("c") String c);

    /**
     * 生产查询 鸡舍
     * @param type 固定为2
     * @param farmCode 鸡场id
     * @param c
     * @return
     */
    @FormUrlEncoded
    @POST("/buildings.json")
    Observable<List<BuildBean>> getProduceBuildData(@Field("type") String type,@Field("farmCode") String farmCode, @Field("c") String c);

    /**
     * 旧接口 鸡舍
     * @param c
     * @param code 公司代码
     * @param farmCode 鸡场 id
     * @return
     */
    @FormUrlEncoded
    @POST("/building.json")
    Observable<ZhdjArrayData> getBuildingData(@Field("c") String c, @Field("code") String code, @Field("farmCode") String farmCode);

    /**
     * 批次信息（批次号/批次标识/）
     * @param buildingCode 鸡舍code
     * @return
     */
    @FormUrlEncoded
    @POST("/chicken/getAllChickenByBuildingCode.json")
    Observable<List<BatchBean>> getProduceBatchData(@Field("buildingCode") String buildingCode);

    /**
     * 分享接口（资讯及资讯详情、鸡种资料）
     * @param c
     * @param type
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/news/list.json")
    Observable<ZhdjArrayData> getNewsData(@Field("type") String type,
                                          @Field("pageNo") int pageNo,
                                          @Field("pageSize") int pageSize,
                                          @Field("c") String c);

    /**
     * 获取未读消息
     * @return
     */
    @FormUrlEncoded
    @POST("/chicken/homepage.json")
    Observable<ZhdjObjectData> getWarnnumber(@Field("c") String c);
    /**
     * 获取未读消息
     * @return
     */
    @FormUrlEncoded
    @POST("/chicken/homepage.json")
    Observable<ZhdjStringData> getBadge(@Field("c") String c);
    /**
     * 获取Banner
     * @return
     */
    @GET("/news/banner.json?type=3")
    Observable<ZhdjArrayData> getBannerData();
    /**
     * 获取推荐产品
     * @return
     */
    @GET("/news/banner.json?type=2")
    Observable<ZhdjArrayData> getRecommendProduct();
    /**
     * 获取首页热门
     * @return
     */
    @FormUrlEncoded
    @POST("/news/getHotNewsList.json")
    Observable<ZhdjArrayData> getHotNewsData(@Field("pageSize") int pageSize,
                                          @Field("setType") int setType);

    /**
     * 获得消息管理列表
     * @return
     */
    @FormUrlEncoded
    @POST("/user/newMessagetype.json")
    Observable<ZhdjArrayData> getMessageManage(@Field("c") String token);


    /**
     * 消息中心列表
     * @param c
     * @param type
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/user/messagelist.json")
    Observable<ZhdjArrayData> getMessages(@Field("c") String c,
                                          @Field("type") String type,
                                          @Field("pageNo") int pageNo,
                                          @Field("pageSize") int pageSize);

    /**
     * Sends four pairs, in parameter order, for example c=…&pageNo=1&pageSize=10&setType=2. The
     * int parameters are written as decimal text, since Retrofit turns each field value into its
     * string form.
     */
    @FormUrlEncoded
    @POST("/news/getReadCountMostNewsList.json")
    Observable<ZhdjArrayData> getReadCountMostNewsList(@Field("c") String c,
                                                       @Field("pageNo") int pageNo,
                                                       @Field("pageSize") int pageSize,
                                                       @Field("setType") int setType);




    /**
     * One of the paged calls that sends no "c" field, so the reply cannot depend on it. hotFlag is
     * passed through as a number and is not checked here.
     */
    @FormUrlEncoded
    @POST("/chicken/videolist.json")
    Observable<ZhdjArrayData> getVideoData(@Field("pageNo") int pageNo,
                                          @Field("pageSize") int pageSize,
                                          @Field("hotFlag") int hotFlag);


    /**
     * 标准
     * @param chickenCode
     * @return
     */
    @FormUrlEncoded
    @POST("/chicken/correctlyExt")
    Observable<ZhdjObjectData> getStandardData(@Field("chickenCode") String chickenCode);

    /**
     * 生产视讯
     * @param farmCodes
     * @param startTime
     * @param endTime
     * @return
     */
    @FormUrlEncoded
    @POST("/dayrecord/statisticsExt")
    Observable<ZhdjObjectData> getStatementData(@Field("farmCodes") String farmCodes,
                                                @Field("builddingCodes") String builddingCodes,
                                                @Field("startTime") String startTime,
                                                @Field("endTime") String endTime,
                                                @Field("type") String type);
    /**
     *  点赞达详细信息接口地址
     * @param newsId
     * @param type
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/user/findLikesDetailsByLikes.json")
    Observable<ZhdjObjectData> getLikesDetailsList(@Field("newsId") int newsId,
                                                   @Field("type") int type,
                                                   @Field("pageNo") int pageNo,
                                                   @Field("pageSize") int pageSize);

    /**
     * 消息中心 互动消息List
     * @param c
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/messageCenter/commentMsgList.json")
    Observable<ZhdjObjectData> getCommentMsgList(@Field("c") String c,
                                                 @Field("pageNo") int pageNo,
                                                 @Field("pageSize") int pageSize);

    /**
     * 消息中心  单条推送消息的评论信息
     * @param c
     * @param pushMsgId
     * @return
     */
    @FormUrlEncoded
    @POST("/messageCenter/commentMsg.json")
    Observable<ZhdjObjectData> getPushCommentMsg(@Field("c") String c,
                                                 @Field("pushMsgId") int pushMsgId);
    /**
     * 评论列表
     * @param c
     * @param newsId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/commentSecondary/newsCommentList.json")
    Observable<ZhdjObjectData> getNewsCommentList(@Field("c") String c,
                                                 @Field("newsId") int newsId,
                                                 @Field("pageNo") int pageNo,
                                                 @Field("pageSize") int pageSize);


    /**
     *
     * 0代表资讯信息
     * 1，代表鸡种资料，
     * 2、代表视频
     * 3、资讯议论
     * 5、推送消息评论传3
     * 提问回复评论传3
     * @param c
     * @param newsId
     * @param pageNo
     * @param type
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/commentSecondary/newsCommentList.json")
    Observable<ZhdjObjectData> getNewsCommentList(@Field("c") String c,
                                                 @Field("newsId") int newsId,
                                                 @Field("pageNo") int pageNo,
                                                 @Field("type") int type,
                                                 @Field("pageSize") int pageSize);
    /**
     * 用户获取自己的信息
     *
     * @param c
     * @return
     */
    @FormUrlEncoded
    @POST("/getCustomerInfo.json")
    Observable<ZhdjObjectData> getUserInfo(@Field("c") String c);


    /**
     * 用户保存自己的信息
     * @param c
     * @param userName 姓名,
     * @param userHeadImg 头像
     * @param nickName 昵称
     * @param trade 从业
     * @param year 从业年限
     * @param month 从业月票
     * @param position 职位
     * @param corp 公司简称
     * @param province 省
     * @param city 城市
     * @param county 区县
     * @param addr 地址
     * @param userType 用户类型  0：饲养员 1：兽医
     * @return
     */
    @FormUrlEncoded
    @POST("/user/saveMemberInfo.json")
    Observable<ZhdjStringData> setsaveMemberInfo(@Field("c") String c,
                                                 @Field("userName") String userName,
                                                 @Field("userHeadImg") String userHeadImg,
                                                 @Field("nickname") String nickName,
                                                 @Field("trade") String trade,
                                                 @Field("year") String year,
                                                 @Field("month") String month,
                                                 @Field("name") String position,
                                                 @Field("manger") String corp,
                                                 @Field("province") String province,
                                                 @Field("city") String city,
                                                 @Field("county") String county,
                                                 @Field("address") String addr,
                                                 @Field("type") String userType);

    /**
     * 更新用户位置
     * @param c
     * @param province
     * @param city
     * @param county
     * @param address
     * @return
     */
    @FormUrlEncoded
    @POST("/user/setLocation.json")
    Observable<ZhdjStringData> setUserLocation(@Field("c") String c,
                                               @Field("province") String province,
                                               @Field("city") String city,
                                               @Field("county") String county,
                                               @Field("address") String address);
    /**
     * 新增评论
     * @param c
     * @param newsId
     * @param content
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/commentSecondary/add.json")
    Observable<ZhdjObjectData> sendNewsComment(@Field("c") String c,
                                               @Field("newsId") int newsId,
                                               @Field("content") String content,
                                               @Field("type") int type);
    /**
     * 新闻文章点赞/取消点赞
     * @param c
     * @param newsId 资讯id
     * @param action 点赞行为 1或者0
     */
    @FormUrlEncoded
    @POST("/news/addLikes.json")
    Observable<ZhdjStringData> setNewsLikes(@Field("c") String c,
                                            @Field("newsId") int newsId,
                                            @Field("action") int action);

    /**
     * 资讯点赞 0代表资讯信息，1代表鸡种资料
     * @param c
     * @param type
     * @param newsId
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("/news/addLikes.json")
    Observable<ZhdjStringData> setNewsLikes(@Field("c") String c,
                                            @Field("type") int type,
                                            @Field("newsId") int newsId,
                                            @Field("action") int action);

    /**
     * 评论行为  点赞或取消点赞
     * @param c
     * @param attitude
     * @param commentId
     * @param action
     * @return
     */
    @FormUrlEncoded
    @POST("/commentSecondary/setCommentAttitude.json")
    Observable<ZhdjStringData> setCommnetAttitude(@Field("c") String c,
                                                  @Field("attitude") int attitude,
                                                  @Field("commentId") int commentId,
                                                  @Field("action") int action);

    /**
     * Posts type and newsId alongside "c" to the likes-deletion path. The wire key is "newsId"
     * even though the method is named for messages, so callers must pass the news id the server
     * expects under that key.
     */
    @FormUrlEncoded
    @POST("/user/deleteLikes.json")
    Observable<ZhdjStringData> setDeleteLikeMessages(@Field("c") String c,
                                                     @Field("type") int type,
                                                     @Field("newsId") int newsId);

    /**
     * 删除消息
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/user/deleteMessageByPrimaryKey.json")
    Observable<ZhdjStringData> setDeleteMessages(@Field("id") int id);

    /**
     * 删除消息
     * @param c
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/user/deleteAllMessageByTypeAndUser.json")
    Observable<ZhdjStringData> setDeleteAllMessages(@Field("c") String c,
                                                    @Field("type") int type);
    /**
     * 获取用户万能Token
     * @param c
     * @return
     */
    @FormUrlEncoded
    @POST("/live/getToken")
    Observable<ZhdjObjectData> getUserToken(@Field("c") String c);

    /**
     * 获取联系人
     * @param pageSize
     * @param pageCurrent
     * @return
     */
    @FormUrlEncoded
    @POST("/vet/vetList.json")
    Observable<ZhdjArrayData> getVetList(@Field("pageSize") int pageSize,
                                         @Field("pageCurrent") int pageCurrent);

    /**
     * 兽医详情
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/vet/vetDetail.json")
    Observable<ZhdjObjectData> getVetDetail(@Field("id") String id);

    /**
     * 按手机号获取兽医详情
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("/vet/vetByPhone.json")
    Observable<ZhdjObjectData> getVetDetailByPhone(@Field("phone") String phone);

    /*******************************************************************************
     * Live Server Function
     *******************************************************************************/

    /**
     * 获取推流地址
     * @param roomid
     * @param clienttype
     * @return
     */
    @FormUrlEncoded
    @POST("/live/getRequestAddr")
    Observable<ZhdjObjectData> getAddr(@Field("roomid") String roomid,
                                       @Field("clienttype") String clienttype);

    /**
     * 获取活动播放状态
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/live/getLive")
    Observable<ZhdjObjectData> getChannelStatus(@Field("id") String id);

    /**
     * Unlike most paged calls here, pageNo and pageSize are Strings. The caller must format them,
     * and passing null drops the field from the body entirely instead of sending a zero.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisList.json")
    Observable<ZhdjObjectData> getFarmerQuestionList(@Field("c") String token,@Field("pageNo") String pageNo,@Field("pageSize") String pageSize);

    /**
     * Java picks this overload at compile time when an int id is passed.
     * getFarmerQuestionDetail(token, 12) sends diagnosisId=12, and no pushMsgId key is sent.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisDetails.json")
    Observable<ZhdjObjectData> getFarmerQuestionDetail(@Field("c") String token, @Field("diagnosisId") int id);

    /**
     * Same path as the int overload, but a String argument selects this one.
     * getFarmerQuestionDetail(token, "12") sends pushMsgId=12 instead of diagnosisId, so the
     * argument's type decides which key the server receives.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisDetails.json")
    Observable<ZhdjObjectData> getFarmerQuestionDetail(@Field("c") String token, @Field("pushMsgId") String id);

    /**
     * Appends to an existing question that is identified by an int diagnosisId. imgFiles and label
     * each travel as one string field, so any joining of several images or labels must be done by
     * the caller before the call.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisSaveAppend.json")
    Observable<ZhdjStringData> supplementQuestion(@Field("c") String token, @Field("content") String content,
                                                  @Field("imgFiles") String imgFiles, @Field("diagnosisId") int diagnosisId,@Field("label") String label);

    /**
     * String overload of the append call: passing a String id sends it as pushMsgId rather than
     * diagnosisId. The other four fields are identical to the int overload.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisSaveAppend.json")
    Observable<ZhdjStringData> supplementQuestion(@Field("c") String token, @Field("content") String content,
                                                  @Field("imgFiles") String imgFiles, @Field("pushMsgId") String pushMsgId,@Field("label") String label);

    /**
     * qty is sent as a decimal number and is the only parameter besides "c". The reply is
     * array-wrapped.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisSearchHistory.json")
    Observable<ZhdjArrayData> getHistorySearchData(@Field("c") String token, @Field("qty") int qty);

    /**
     * Retrofit URL-encodes the keyword value (encoded defaults to false). A keyword with spaces or
     * non-ASCII characters is therefore percent-encoded as UTF-8 before being posted.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisSearchList.json")
    Observable<ZhdjArrayData> getSearchListData(@Field("c") String token, @Field("keyword") String keyword);

    /**
     * Sends eight string fields in declaration order, with imgs and label each as a single string.
     * The key "builddingCode" goes on the wire exactly as spelled, and correcting the spelling
     * here would change the key the server receives.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisSave.json")
    Observable<ZhdjObjectData> submitQuestion(@Field("c") String token, @Field("farmCode") String farmCode,
                                              @Field("chickenCode") String chickenCode,@Field("dayAge") String dayAge,@Field("label") String label,
                                              @Field("builddingCode") String builddingCode,@Field("content") String content,@Field("imgs") String imgs);

    /**
     * Posts only "c" and returns an array-wrapped list from the veterinarian diagnosis path.
     */
    @FormUrlEncoded
    @POST("/veterinarian/diagnosisLib.json")
    Observable<ZhdjArrayData> getReplyData(@Field("c") String token);

    /**
     * This reply overload identifies the question by a String pushMsgId. action is an int sent as
     * decimal text, and its allowed values are not checked here.
     */
    @FormUrlEncoded
    @POST("/veterinarian/diagnosisSaveReply.json")
    Observable<ZhdjStringData> vetReplyQuestion(@Field("c") String token, @Field("replyContent") String content,
                                                  @Field("pushMsgId") String pushMsgId,@Field("action") int action);

    /**
     * This overload is selected when the id is an int and sends it as diagnosisId. Apart from that
     * key it is identical to the pushMsgId overload, sharing the same path and reply type.
     */
    @FormUrlEncoded
    @POST("/veterinarian/diagnosisSaveReply.json")
    Observable<ZhdjStringData> vetReplyQuestion(@Field("c") String token, @Field("replyContent") String content,
                                                @Field("diagnosisId") int diagnosisId,@Field("action") int action);

    /**
     * status, isMy, pageNo and pageSize are all ints sent as text. Callers must supply every one,
     * because primitives cannot be null and so are never left out of the body.
     */
    @FormUrlEncoded
    @POST("/veterinarian/diagnosisClassifiedList.json")
    Observable<ZhdjObjectData> getVetQuestionData(@Field("c") String token,@Field("status") int status,
                                                  @Field("isMy") int isMy,@Field("pageNo") int pageNo,@Field("pageSize") int pageSize);

    /**
     * Veterinarian detail keyed by a String pushMsgId. The int overload below sends diagnosisId
     * instead, and overload resolution on the second argument's type decides which one runs.
     */
    @FormUrlEncoded
    @POST("/veterinarian/diagnosisDetails.json")
    Observable<ZhdjObjectData> getVetQuestionDetail(@Field("c") String token, @Field("pushMsgId") String id);

    /**
     * int overload of the veterinarian detail call, sending diagnosisId. Passing a number literal
     * selects this overload, while a string literal selects the pushMsgId one.
     */
    @FormUrlEncoded
    @POST("/veterinarian/diagnosisDetails.json")
    Observable<ZhdjObjectData> getVetQuestionDetail(@Field("c") String token, @Field("diagnosisId") int id);
    /**
     * //0:不允许查看
     * //1:允许查看
     * @param c
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/dayrecord/checkauthority.json")
    Observable<ZhdjObjectData> checkPermission(@Field("c") String c,
                                               @Field("code") String code);

    /**
     * 资讯搜索
     * @param type 0:资讯  1:视频
     * @param pageNo
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("/video/videolist")
    Observable<ZhdjArrayData> getVideolist(@Field("type") String type,@Field("keyword") String keyword,
                                             @Field("pageNo") int pageNo,@Field("pageSize") int pageSize,@Field("orderByViews") int orderByViews);

    /**
     * 视频文章详情
     * @return
     */
    @FormUrlEncoded
    @POST("/video/videodetail")
    Observable<ZhdjObjectData> getVideoDetail(@Field("c") String token, @Field("id") int newsId);

    /**
     * 明细获得淘汰率
     * @return
     */
    @FormUrlEncoded
    @POST("/chicken/eliminateRate")
    Observable<List<Float>> getEliminateData(@Field("builddingCode") String builddingCode, @Field("batch") String batch);

    /**
     * 明细获得消耗表
     * @return
     */
    @FormUrlEncoded
    @POST("/chicken/consumeRate")
    Observable<List<Float>> getConsumeData(@Field("builddingCode") String builddingCode, @Field("batch") String batch);

    /**
     * 明细获得产蛋率
     * @return
     */
    @FormUrlEncoded
    @POST("/chicken/eggRate")
    Observable<List<Float>> getEggData(@Field("builddingCode") String builddingCode, @Field("batch") String batch);


    /**
     * 明细获得淘汰蛋率
     * @return
     */
    @FormUrlEncoded
    @POST("/chicken/eliminateEggRate")
    Observable<List<Float>> getEliminateEggData(@Field("builddingCode") String builddingCode, @Field("batch") String batch);

    /**
     * Posts the topic id, text content and imgs as one string field each, and the reply is
     * object-wrapped.
     */
    @FormUrlEncoded
    @POST("/diagnosis/submitInteraction")
    Observable<ZhdjObjectData> submitTopicContent(@Field("c") String c, @Field("topicId") String topicId, @Field("content") String content,@Field("imgs") String imgs);

    /**
     * Here orderByViews is a String, whereas the video search method declares it as an int.
     * Callers must pass the text form, and a null value leaves the field out.
     */
    @FormUrlEncoded
    @POST("/diagnosis/topicList.json")
    Observable<ZhdjObjectData> getHotTopicList(@Field("c") String c, @Field("home") String home, @Field("keyword") String keyword,
                                               @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("orderByViews") String orderByViews);

    /**
     * Sends only topicId and no "c" field, so the request carries no other value from the caller.
     */
    @FormUrlEncoded
    @POST("/diagnosis/diagnosisTopicChangeStatus.json")
    Observable<ZhdjObjectData> changeTipicStatus(@Field("topicId") String topicId);

    /**
     * type and contentId are ints, so both are always present in the body, for example
     * c=…&type=1&contentId=42.
     */
    @FormUrlEncoded
    @POST("/collection/addCollection.json")
    Observable<ZhdjStringData> addCollection(@Field("c") String c, @Field("type") int type, @Field("contentId") int contentId);

    /**
     * Parameter order differs from most methods here: type comes before c. Retrofit writes the
     * pairs in declaration order, giving type=…&c=…&pageNo=…&pageSize=….
     */
    @FormUrlEncoded
    @POST("/collection/listCollection.json")
    Observable<ZhdjObjectData> getCollection(@Field("type") int type,  @Field("c") String c, @Field("pageNo") int pageNo,
                                             @Field("pageSize") int pageSize);

    /**
     * The path keeps its capital "Label" segment exactly as written, and this is one of the paged
     * calls that sends no "c" field.
     */
    @FormUrlEncoded
    @POST("/Label/list.json")
    Observable<ZhdjArrayData> getLabelList(@Field("type") int type, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * Despite the "get" prefix, it posts to the deletion path. All ids travel in one string field,
     * so the caller builds that string.
     */
    @FormUrlEncoded
    @POST("/collection/delCollectionGroup.json")
    Observable<ZhdjStringData> getDelCollectionGroup(@Field("c") String c, @Field("ids") String ids);

    /**
     * The keys "vetNoly", pageNo and pageSize are all Strings and are sent as spelled. Each null
     * argument is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/diagnosis/topicInteractionList")
    Observable<ZhdjObjectData> getTopicContentList(@Field("c") String c, @Field("vetNoly") String vetNoly,
                                                   @Field("topicId") String topicId, @Field("pageNo") String pageNo,
                                                   @Field("pageSize") String pageSize);

    /**
     * messageType selects the kind of hot-topic message and is sent as an int beside "c" and the
     * paging values.
     */
    @FormUrlEncoded
    @POST("/user/findHotTopicMessageByPage.json")
    Observable<ZhdjObjectData> getHotTopicMessageList(@Field("c") String token,
                                                      @Field("messageType") int messageType,
                                                      @Field("pageNo") int pageNo,
                                                      @Field("pageSize") int pageSize);

    /**
     * A GET with no parameters. Retrofit rejects FormUrlEncoded and Field on GET, so any input
     * here would have to go into the path or into Query parameters.
     */
    @GET("/hotTopic/findHomeStickTopic.json")
    Observable<ZhdjObjectData> getHomeHotTopic();

    /**
     * Each market quotation call carries a "sign" field whose value the caller computes. This
     * interface only forwards it and derives nothing itself.
     */
    @FormUrlEncoded
    @POST("/api/marketQuotationTypeList")
    Observable<ZhdjObjectData> getMarketTypeList(@Field("type") String type,@Field("sign") String sign);

    /**
     * The only parameter is the caller-supplied sign, posted as form data.
     */
    @FormUrlEncoded
    @POST("/api/marketQuotationUpdateTime")
    Observable<ZhdjObjectData> getMarketUpdateTime(@Field("sign") String sign);

    /**
     * areaId and date are passed through as caller-formatted strings, with sign last in the body.
     */
    @FormUrlEncoded
    @POST("/api/marketQuotationHomeIndex")
    Observable<ZhdjObjectData>getHomeIndex(@Field("areaId") String areaId, @Field("date") String date, @Field("sign")String sign);

    /**
     * Same fields as the home index call plus an "action" string, posted to a different quotation
     * path.
     */
    @FormUrlEncoded
    @POST("/api/marketQuotationHome")
    Observable<ZhdjObjectData>getHomeMarket(@Field("areaId") String areaId, @Field("date") String date,@Field("action") String action, @Field("sign")String sign);

    /**
     * Seven string fields, with startDate and endDate bounding the series and timeCycleType and
     * intervalFlag passed through unchanged. Order in the body follows the parameter list, ending
     * with sign.
     */
    @FormUrlEncoded
    @POST("/api/marketQuotationGraph")
    Observable<ZhdjObjectData>getChartData(@Field("quotationTypeValue") String quotationTypeValue,
                                           @Field("areaId") String areaId, @Field("timeCycleType") String timeCycleType,
                                           @Field("startDate") String startDate,
                                           @Field("endDate") String endDate,
                                           @Field("intervalFlag") String intervalFlag,
                                           @Field("sign")String sign);

    /**
     * Here sign is the first parameter and so the first pair in the body, followed by areaId and
     * date.
     */
    @FormUrlEncoded
    @POST("/api/marketQuotationAdjoinArea")
    Observable<ZhdjObjectData>getAdjoinArea(@Field("sign") String sign, @Field("areaId") String areaId,
                                            @Field("date") String date);

    /**
     * Takes the same quotationTypeValue, areaId and date fields as the other price calls, with
     * sign last.
     */
    @FormUrlEncoded
    @POST("/api/marketQuotationAdjoinAreaPrice")
    Observable<ZhdjObjectData>getSitePriceList(@Field("quotationTypeValue") String quotationTypeValue, @Field("areaId") String areaId,
                                               @Field("date") String date, @Field("sign")String sign);

    /**
     * Takes the same seven fields in the same order as the chart call but posts to the index-graph
     * path, so the two can be swapped only by changing the method.
     */
    @FormUrlEncoded
    @POST("/api/marketQuotationIndexGraph")
    Observable<ZhdjObjectData>getMarketIndexData(@Field("quotationTypeValue") String quotationTypeValue,
     @Field("areaId") String areaId,
                                                 @Field("timeCycleType") String timeCycleType,@Field("startDate") String startDate,
                                                 @Field("endDate") String endDate, @Field("intervalFlag") String intervalFlag, @Field("sign")String sign);

    /**
     * Posts only "c" and reads an array-wrapped reply.
     */
    @FormUrlEncoded
    @POST("/dayrecord/planForHome.json")
    Observable<ZhdjArrayData> getHomePlan(@Field("c") String c);

    /**
     * The key is "roomId" in camel case, while the stream-address call uses "roomid" in lower
     * case. Each is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/live/getRoomInfo")
    Observable<ZhdjObjectData> getAnnouncement(@Field("roomId") String roomId);

    /**
     * Every parameter is a String, and the Java parameter "page" is sent under the key "pageNo".
     * Because of that, renaming the parameter changes nothing on the wire, while changing the
     * annotation would change the key.
     */
    @FormUrlEncoded
    @POST("/live/liveList")
    Observable<ZhdjArrayData> getIndexVideolist(@Field("c") String token, @Field("status") String status, @Field("keyword") String keyword,
                                                @Field("pageNo") String page, @Field("pageSize") String pageSize, @Field("sign") String sign);




}
