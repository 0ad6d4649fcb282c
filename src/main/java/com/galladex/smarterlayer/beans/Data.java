/*
 * Catch-all response bean whose fields are plain properties, grouped by the feature that fills
 * them, each with a getter that returns the stored reference and a setter that replaces it. Which
 * fields mean anything depends on the endpoint that produced the instance; the rest stay at Java
 * defaults, null for references and 0 for ints. The one piece of behaviour is compareTo, which
 * orders beans by the first field. Because instances are serialized for caching, every object
 * reachable from a set field is written out with it, including a nested Data held in vetDi.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "data" object (or list item) of the Retrofit envelopes ZhdjObjectData and ZhdjArrayData.
 * One bean serves every endpoint; each endpoint fills only its own fields. Serializable because
 * ZhdjArrayData is kept in ACache; Comparable so a province list sorts by its index letter.
 */
public class Data implements Serializable, Comparable<Data> {

    // 通用
    private String id;
    /**
     * name and code are shared by every feature group, so what they hold depends on which endpoint
     * filled the bean; code reading them must know that source.
     */
    private String name;
    private String code;
    /**
     * type and the other int fields default to 0 when never set, so a missing value cannot be told
     * apart from an explicit 0; typeStr is a separate string and is never derived from type.
     */
    private int type;
    private String typeStr;
    private String title;
    private String content;
    /**
     * status here is a String, while Diagnosis.status is an int, so comparing the two needs a
     * conversion on one side.
     */
    private String status;
    private String msg;
    private String url;
    private String createTimeStr;
    /**
     * totalPage is 0 until set, so a caller checking for further pages against it finds none in
     * that case.
     */
    private int totalPage;
    /**
     * results and params are nested beans written out whenever this Data is serialized, so Result
     * and Params must be Serializable once they are non-null, or serialization throws
     * NotSerializableException.
     */
    private List<Result> results;
    private Params params;

    // 资讯、视频
    private String img;
    /**
     * img, imgurl, videoImg and fileUrl are independent strings; none is filled from another, so
     * any fallback between them has to happen in the caller.
     */
    private String imgurl;
    private String videoImg;
    private String fileUrl;
    private String publishTimeStr;
    /**
     * views, topFlag, isRead, commentCount, likesCount and userLike read 0 whenever the response
     * leaves them out.
     */
    private int views;
    private int topFlag;
    private int isRead;
    /**
     * isNew is a String while the similar flag isRead is an int, so the two are tested in
     * different ways.
     */
    private String isNew;
    private int commentCount;
    private int likesCount;
    private int userLike;
    /**
     * Like every list here, tagList is handed back as the same object that was set, so changes
     * made through the getter are seen by every holder of this bean.
     */
    private List<String> tagList;

    // 消息
    private int newsId;
    /**
     * The news* fields sit apart from title, commentCount and the other top-level fields; setting
     * one group never updates the other.
     */
    private String newsTitle;
    private String newsTypeStr;
    private String newsImgUrl;
    private int newsCommentCount;
    /**
     * newsCommentCount is an int but newslikesCount is a String, so showing or adding them needs
     * different handling, and newslikesCount can be null where the int cannot.
     */
    private String newslikesCount;
    private int newsUserLike;
    /**
     * commentContent and replyContent are stored independently; either may be null while the other
     * is set.
     */
    private String commentContent;
    private String replyContent;

    // 话题、问诊
    private String images;
    /**
     * images and imgs are two separate strings with no conversion between them; a reader must use
     * the one its endpoint fills.
     */
    private String imgs;
    private String pageView;
    private String plateName;
    private String userName;
    private String userCode;
    private String headImg;
    /**
     * headImg and avatar are independent; nothing in this class copies one into the other.
     */
    private String avatar;
    private String phone;
    /**
     * isPro is an int flag that reads 0 when unset.
     */
    private int isPro;
    private String chickenName;
    private String label;
    /**
     * The time fields (createTimeStr, publishTimeStr, lastUpdateTimeStr, beginStr) are kept as
     * preformatted strings and never parsed here, so ordering by them is a plain text comparison.
     */
    private String lastUpdateTimeStr;
    private String keyword;
    private String caption;
    private List<String> subTitle;
    /**
     * diagnosis holds the question as its own Diagnosis object, whose fields overlap with ones
     * here such as userName, phone and label; the two copies are not kept in step.
     */
    private Diagnosis diagnosis;
    /**
     * vetDi nests a whole Data inside this one, with only its own endpoint's fields set; Java
     * serialization writes it along with the parent and handles shared or cyclic references.
     */
    private Data vetDi;
    /**
     * QuestionReplyData must be Serializable once this list is set, for the same caching reason as
     * results.
     */
    private List<QuestionReplyData> diagnosisInteractionList;

    // 兽医
    private String experience;
    /**
     * The vet fields are plain strings; qualificationImgs is a single string, not a list, so no
     * splitting happens in this class.
     */
    private String intro;
    private String qualification;
    private String qualificationImgs;
    private String diagnosisHeadPortrait;

    // 直播
    private String beginStr;
    private String description;
    /**
     * The live fields are all strings, including chatRoomOnlineCount, which needs parsing before
     * any arithmetic.
     */
    private String hostName;
    private String hostImgs;
    private String httpPullUrl;
    private String chatRoomId;
    private String chatRoomOnlineCount;
    private String announcement;
    private String accid;
    /**
     * accid and token are plain fields like the rest, so they are written out along with
     * everything else whenever this bean is serialized.
     */
    private String token;
    private List<String> addr;

    // 地区
    private String first;
    /**
     * pinyin and py are stored as given; compareTo ignores them and orders on first alone.
     */
    private String pinyin;
    private String py;
    /**
     * CityData is Serializable, so a province with its city list, and each city's CountyData list,
     * can be cached as one object graph.
     */
    private List<CityData> cityList;

    // 场、栋、批次
    private String buildingCount;
    /**
     * chickenCode and districtCode repeat the pair held by ChickenAndDistrict but are separate
     * fields here; buildingCount is a String, not a number.
     */
    private String chickenCode;
    private String districtCode;
    /**
     * isInProduction reads 0 when the response leaves it out, the same as an explicit 0.
     */
    private int isInProduction;
    /**
     * Declared as ArrayList rather than List, so setProductionPlanItemList only accepts an
     * ArrayList; ArrayList itself is Serializable, but HomePlanContent must be too once the list
     * has elements.
     */
    private ArrayList<HomePlanContent> productionPlanItemList;

    // 个人信息
    private UserInfo userinfo;
    /**
     * CustomerInfo is Serializable through CustomerinfoBean; userinfo and tradeTypes must also be
     * Serializable when set, or caching the enclosing bean fails.
     */
    private CustomerInfo customerinfo;
    private List<TradeTypes> tradeTypes;
    /**
     * huati, zhenduan, yangzhi and pinglun are ints that read 0 when absent.
     */
    private int huati;
    private int zhenduan;
    private int yangzhi;
    private int pinglun;

    // 生产分析
    private List<Float> egg;
    /**
     * The analysis series hold boxed Float values, so an element can be null, and unboxing it to
     * float throws NullPointerException; the lengths of egg, consume, eliminate and consumeEgg are
     * never checked against each other.
     */
    private List<Float> consume;
    private List<Float> eliminate;
    private List<Float> consumeEgg;

    // 报表
    private List<String> strings;
    /**
     * The Statement* element types must be Serializable when these lists are set, since they are
     * written out with the bean.
     */
    private List<StatementEgg> eggList;
    private List<StatementConsume> consumeList;
    private List<StatementEliminated> eliminateList;
    /**
     * The averages and totals for egg, consume and eliminate are Strings stored as received and
     * never recomputed from the lists, so they can differ from a sum the caller makes.
     */
    private String eggAvg;
    private String eggTotal;
    private String consumeAvg;
    private String consumeTotal;
    private String eliminateAvg;
    private String eliminateTotal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Returns the stored list itself, or null when the response had none, so a caller iterating it
     * must guard against null.
     */
    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getUserLike() {
        return userLike;
    }

    public void setUserLike(int userLike) {
        this.userLike = userLike;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTypeStr() {
        return newsTypeStr;
    }

    public void setNewsTypeStr(String newsTypeStr) {
        this.newsTypeStr = newsTypeStr;
    }

    public String getNewsImgUrl() {
        return newsImgUrl;
    }

    public void setNewsImgUrl(String newsImgUrl) {
        this.newsImgUrl = newsImgUrl;
    }

    public int getNewsCommentCount() {
        return newsCommentCount;
    }

    public void setNewsCommentCount(int newsCommentCount) {
        this.newsCommentCount = newsCommentCount;
    }

    public String getNewslikesCount() {
        return newslikesCount;
    }

    public void setNewslikesCount(String newslikesCount) {
        this.newslikesCount = newslikesCount;
    }

    public int getNewsUserLike() {
        return newsUserLike;
    }

    public void setNewsUserLike(int newsUserLike) {
        this.newsUserLike = newsUserLike;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsPro() {
        return isPro;
    }

    public void setIsPro(int isPro) {
        this.isPro = isPro;
    }

    public String getChickenName() {
        return chickenName;
    }

    public void setChickenName(String chickenName) {
        this.chickenName = chickenName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLastUpdateTimeStr() {
        return lastUpdateTimeStr;
    }

    public void setLastUpdateTimeStr(String lastUpdateTimeStr) {
        this.lastUpdateTimeStr = lastUpdateTimeStr;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<String> getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(List<String> subTitle) {
        this.subTitle = subTitle;
    }

    public Diagnosis getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(Diagnosis diagnosis) {
        this.diagnosis = diagnosis;
    }

    /**
     * Returns null unless a nested bean was set; that bean has its own subset of filled fields.
     */
    public Data getVetDi() {
        return vetDi;
    }

    public void setVetDi(Data vetDi) {
        this.vetDi = vetDi;
    }

    public List<QuestionReplyData> getDiagnosisInteractionList() {
        return diagnosisInteractionList;
    }

    public void setDiagnosisInteractionList(List<QuestionReplyData> diagnosisInteractionList) {
        this.diagnosisInteractionList = diagnosisInteractionList;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getQualificationImgs() {
        return qualificationImgs;
    }

    public void setQualificationImgs(String qualificationImgs) {
        this.qualificationImgs = qualificationImgs;
    }

    public String getDiagnosisHeadPortrait() {
        return diagnosisHeadPortrait;
    }

    public void setDiagnosisHeadPortrait(String diagnosisHeadPortrait) {
        this.diagnosisHeadPortrait = diagnosisHeadPortrait;
    }

    public String getBeginStr() {
        return beginStr;
    }

    public void setBeginStr(String beginStr) {
        this.beginStr = beginStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostImgs() {
        return hostImgs;
    }

    public void setHostImgs(String hostImgs) {
        this.hostImgs = hostImgs;
    }

    public String getHttpPullUrl() {
        return httpPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        this.httpPullUrl = httpPullUrl;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomOnlineCount() {
        return chatRoomOnlineCount;
    }

    public void setChatRoomOnlineCount(String chatRoomOnlineCount) {
        this.chatRoomOnlineCount = chatRoomOnlineCount;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<String> getAddr() {
        return addr;
    }

    public void setAddr(List<String> addr) {
        this.addr = addr;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public List<CityData> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityData> cityList) {
        this.cityList = cityList;
    }

    public String getBuildingCount() {
        return buildingCount;
    }

    public void setBuildingCount(String buildingCount) {
        this.buildingCount = buildingCount;
    }

    public String getChickenCode() {
        return chickenCode;
    }

    public void setChickenCode(String chickenCode) {
        this.chickenCode = chickenCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public int getIsInProduction() {
        return isInProduction;
    }

    public void setIsInProduction(int isInProduction) {
        this.isInProduction = isInProduction;
    }

    /**
     * Returns the live ArrayList, so adding to it changes this bean directly.
     */
    public ArrayList<HomePlanContent> getProductionPlanItemList() {
        return productionPlanItemList;
    }

    public void setProductionPlanItemList(ArrayList<HomePlanContent> productionPlanItemList) {
        this.productionPlanItemList = productionPlanItemList;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public CustomerInfo getCustomerinfo() {
        return customerinfo;
    }

    public void setCustomerinfo(CustomerInfo customerinfo) {
        this.customerinfo = customerinfo;
    }

    public List<TradeTypes> getTradeTypes() {
        return tradeTypes;
    }

    public void setTradeTypes(List<TradeTypes> tradeTypes) {
        this.tradeTypes = tradeTypes;
    }

    public int getHuati() {
        return huati;
    }

    public void setHuati(int huati) {
        this.huati = huati;
    }

    public int getZhenduan() {
        return zhenduan;
    }

    public void setZhenduan(int zhenduan) {
        this.zhenduan = zhenduan;
    }

    public int getYangzhi() {
        return yangzhi;
    }

    public void setYangzhi(int yangzhi) {
        this.yangzhi = yangzhi;
    }

    public int getPinglun() {
        return pinglun;
    }

    public void setPinglun(int pinglun) {
        this.pinglun = pinglun;
    }

    /**
     * Returns null until set, so a missing series and an empty list are different cases for
     * callers.
     */
    public List<Float> getEgg() {
        return egg;
    }

    public void setEgg(List<Float> egg) {
        this.egg = egg;
    }

    public List<Float> getConsume() {
        return consume;
    }

    public void setConsume(List<Float> consume) {
        this.consume = consume;
    }

    public List<Float> getEliminate() {
        return eliminate;
    }

    public void setEliminate(List<Float> eliminate) {
        this.eliminate = eliminate;
    }

    public List<Float> getConsumeEgg() {
        return consumeEgg;
    }

    public void setConsumeEgg(List<Float> consumeEgg) {
        this.consumeEgg = consumeEgg;
    }

    public List<String> getStrings() {
        return strings;
    }

    public void setStrings(List<String> strings) {
        this.strings = strings;
    }

    public List<StatementEgg> getEggList() {
        return eggList;
    }

    public void setEggList(List<StatementEgg> eggList) {
        this.eggList = eggList;
    }

    public List<StatementConsume> getConsumeList() {
        return consumeList;
    }

    public void setConsumeList(List<StatementConsume> consumeList) {
        this.consumeList = consumeList;
    }

    public List<StatementEliminated> getEliminateList() {
        return eliminateList;
    }

    public void setEliminateList(List<StatementEliminated> eliminateList) {
        this.eliminateList = eliminateList;
    }

    public String getEggAvg() {
        return eggAvg;
    }

    public void setEggAvg(String eggAvg) {
        this.eggAvg = eggAvg;
    }

    public String getEggTotal() {
        return eggTotal;
    }

    public void setEggTotal(String eggTotal) {
        this.eggTotal = eggTotal;
    }

    public String getConsumeAvg() {
        return consumeAvg;
    }

    public void setConsumeAvg(String consumeAvg) {
        this.consumeAvg = consumeAvg;
    }

    public String getConsumeTotal() {
        return consumeTotal;
    }

    public void setConsumeTotal(String consumeTotal) {
        this.consumeTotal = consumeTotal;
    }

    public String getEliminateAvg() {
        return eliminateAvg;
    }

    public void setEliminateAvg(String eliminateAvg) {
        this.eliminateAvg = eliminateAvg;
    }

    public String getEliminateTotal() {
        return eliminateTotal;
    }

    public void setEliminateTotal(String eliminateTotal) {
        this.eliminateTotal = eliminateTotal;
    }

    /**
     * Orders by first using String.compareTo, which compares UTF-16 code units, so every uppercase
     * letter sorts before every lowercase one ('Z' before 'a'). A null first on either bean, or a
     * null o, throws NullPointerException, so every element being sorted needs first set. Because
     * equals is not overridden, two different beans with the same first compare as 0, and a
     * TreeSet or TreeMap keyed by Data would treat them as one.
     */
    @Override
    public int compareTo(Data o) {
        // Worked case: beans with first "B", "A", "C" sort to A, B, C; Collections.sort is stable,
        // so beans sharing the same first keep their original relative order.
        return first.compareTo(o.first);
    }
}
