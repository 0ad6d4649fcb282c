/*
 * Holds one record of values as private fields, each reached through its own getter and setter
 * with no logic in between: every setter stores exactly what it is given, null included, and every
 * getter returns what is stored. Fields for farm and flock, vet contact, news, forum content,
 * comments and messages sit side by side, and nothing here checks which of them are filled. Unset
 * int and long fields read as 0 and unset String and List fields read as null, so a stored zero
 * cannot be told apart from a missing value.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding,
 * removing, renaming or retyping any field changes it, and instances serialized before the change
 * then fail to deserialize.
 */
public class Result implements Serializable {
    /**
     * Kept apart from images further down. Neither setter fills the other, so a reader must use
     * whichever of the two the data was put into.
     */
    private String imgs;
    private int newsCommentCount;
    /**
     * Held as text, unlike newsCommentCount and likeCount, so it must be parsed before any
     * arithmetic, and parsing fails on null or non-numeric text.
     */
    private String newslikesCount;
    /**
     * One of several independent image fields, along with userHeadImg, fromUserHeadImg, avatar and
     * vetImg; setting one leaves the others unchanged.
     */
    private String headImg;
    /**
     * Text that is never converted to or from lastUpdateTime, which is a long, or
     * lastUpdateTimeStr; each of the three must be set on its own.
     */
    private String updateTime;
    /**
     * chickenCode and chickenName are stored separately; setting the code does not look up or fill
     * in the name.
     */
    private String chickenCode;
    /**
     * userLike and userDisLike are separate ints, and nothing keeps them exclusive, so both can
     * hold nonzero values at once.
     */
    private int userLike;
    private int userDisLike;
    private String customerCode;
    private String chickenName;
    private int status;
    /**
     * The same holds for farmCode and farmName: the name is never filled in from the code.
     */
    private String farmCode;
    private String farmName;
    private String builddingCode;
    /**
     * Stored as text, so batch values compare and sort as strings, not as numbers.
     */
    private String batch;
    /**
     * Defaults to 0 when unset, which reads the same as a day age of zero.
     */
    private int dayAge;
    private int type;
    /**
     * A flag kept as text, so any check on it is a string comparison.
     */
    private String updateFlag;
    private String userCode;
    /**
     * An int with no uniqueness or ordering check; duplicates are stored as given.
     */
    private int sequence;
    private String label;
    /**
     * An int, like commentId, while contentId, newsId and messageId are Strings, so ids from these
     * fields need conversion before they can be compared.
     */
    private int id;
    private String title;
    private String vetImg;
    private String vetName;
    private String vetPhone;
    private String step;
    private String customerArea; //客户区域
    private String phone;
    private String avatar;
    private String provinceName;
    private String features;
    private String direction;
    private String replySum;
    private String fromUserName;
    private String fromUserNickname;
    private String pageView;
    private String replyContent;
    private int likeCount;
    private String newsTitle;
    private String commentContent;
    private String plateName;
    private String images;
    /**
     * detail and details are two unrelated fields, as are sumary and summary below. Each setter
     * writes only its own field, so reading the other name of a pair returns null.
     */
    private String detail;
    private String details;
    private String sumary;
    private String summary;
    private String newsId;
    /**
     * newsType and newsTypeStr are stored separately and never derived from each other, just like
     * type and typeStr; updating one leaves the other stale.
     */
    private int newsType;
    private String newsTypeStr;
    private int newsUserLike;
    private String newsImgUrl;

    private int contentCommentCount;
    private String contentDetail;
    private String contentId;
    private String contentImg;
    private int contentLikesCount;
    /**
     * setContentType stores any int without a range check, so codes outside those listed are kept
     * as given and readers must handle them.
     */
    private int contentType;  //讨论 0 、论文 1 、家禽百科 2
    private String contentUrl;
    private int contentUserLike;
    private String contentTitle;
    private int commentId;

    /**
     * Java serialization of a Result also writes this list, so it succeeds only when the list
     * object and every element in it are serializable.
     */
    private List<SecondCommentData> commentSecondaryList;

    /**
     * This int, like isPro and top, is stored without any check, so readers see whatever int was
     * set, or 0 if none was.
     */
    private int isRead; //他人查看标记

    private String messageId;

    private int isPro; //是否是专家
    private int top;   //话题是否置顶
    /**
     * Like pageView and replySum, this is a count kept as text that needs parsing before
     * arithmetic; it is never synced with pageView.
     */
    private String contentPageView; //点击数

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    /**
     * Reads userNickname, which is declared further down; Java lets a method use an instance field
     * declared anywhere in its class.
     */
    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    private String userNickname;

    private String userHeadImg;
    /**
     * A String flag, unlike the int flags isRead, isPro and top, so tests on it compare text
     * rather than numbers.
     */
    private String isNew; //是否是新鲜事(新回复)
    private String fromUserHeadImg;

    /**
     * Any text is stored; nothing here limits it to particular action names.
     */
    private String action;  //点赞、弹出欢迎等动作

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    /**
     * Also a String, so any check on it is a text comparison, and it is null when never set.
     */
    private String checkFlag; //是否过审

    public String getReplyUserAlias() {
        return replyUserAlias;
    }

    public void setReplyUserAlias(String replyUserAlias) {
        this.replyUserAlias = replyUserAlias;
    }

    private String replyUserAlias;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContentPageView() {
        return contentPageView;
    }

    public void setContentPageView(String contentPageView) {
        this.contentPageView = contentPageView;
    }

    public String getFromUserHeadImg() {
        return fromUserHeadImg;
    }

    public void setFromUserHeadImg(String fromUserHeadImg) {
        this.fromUserHeadImg = fromUserHeadImg;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getReplySum() {
        return replySum;
    }

    public void setReplySum(String replySum) {
        this.replySum = replySum;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public int getIsPro() {
        return isPro;
    }

    public void setIsPro(int isPro) {
        this.isPro = isPro;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVetPhone() {
        return vetPhone;
    }

    public void setVetPhone(String vetPhone) {
        this.vetPhone = vetPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomerArea() {
        return customerArea;
    }

    public void setCustomerArea(String customerArea) {
        this.customerArea = customerArea;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getVetName() {
        return vetName;
    }

    public void setVetName(String vetName) {
        this.vetName = vetName;
    }

    public String getVetImg() {
        return vetImg;
    }

    public void setVetImg(String vetImg) {
        this.vetImg = vetImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Returns typeStr, which is declared lower down. It is not computed from type, so the two can
     * disagree unless both setters are called.
     */
    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSumary() {
        return sumary;
    }

    public void setSumary(String sumary) {
        this.sumary = sumary;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNewsTypeStr() {
        return newsTypeStr;
    }

    public void setNewsTypeStr(String newsTypeStr) {
        this.newsTypeStr = newsTypeStr;
    }

    public int getNewsUserLike() {
        return newsUserLike;
    }

    public void setNewsUserLike(int newsUserLike) {
        this.newsUserLike = newsUserLike;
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

    public String getNewsImgUrl() {
        return newsImgUrl;
    }

    public void setNewsImgUrl(String newsImgUrl) {
        this.newsImgUrl = newsImgUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getContentLikesCount() {
        return contentLikesCount;
    }

    public void setContentLikesCount(int contentLikesCount) {
        this.contentLikesCount = contentLikesCount;
    }

    public int getContentUserLike() {
        return contentUserLike;
    }

    public void setContentUserLike(int contentUserLike) {
        this.contentUserLike = contentUserLike;
    }

    public int getContentCommentCount() {
        return contentCommentCount;
    }

    public void setContentCommentCount(int contentCommentCount) {
        this.contentCommentCount = contentCommentCount;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(String contentDetail) {
        this.contentDetail = contentDetail;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public int getUserLike() {
        return userLike;
    }

    public void setUserLike(int userLike) {
        this.userLike = userLike;
    }

    public int getUserDisLike() {
        return userDisLike;
    }

    public void setUserDisLike(int userDisLike) {
        this.userDisLike = userDisLike;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the held list itself, so changes made through it alter this object's list; it is
     * null if the setter was never called.
     */
    public List<SecondCommentData> getCommentSecondaryList() {
        return commentSecondaryList;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes by the caller show through this
     * object.
     */
    public void setCommentSecondaryList(List<SecondCommentData> commentSecondaryList) {
        this.commentSecondaryList = commentSecondaryList;
    }

    public String getLastUpdateTimeStr() {
        return lastUpdateTimeStr;
    }

    public void setLastUpdateTimeStr(String lastUpdateTimeStr) {
        this.lastUpdateTimeStr = lastUpdateTimeStr;
    }

    private String typeStr;

    private String lastUpdateTimeStr;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getVet() {
        return vet;
    }

    public void setVet(String vet) {
        this.vet = vet;
    }

    private String vet;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getBuilddingCode() {
        return builddingCode;
    }

    public void setBuilddingCode(String builddingCode) {
        this.builddingCode = builddingCode;
    }

    public String getChickenCode() {
        return chickenCode;
    }

    public void setChickenCode(String chickenCode) {
        this.chickenCode = chickenCode;
    }

    public String getChickenName() {
        return chickenName;
    }

    public void setChickenName(String chickenName) {
        this.chickenName = chickenName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A long, unlike the text time fields, so it can be compared numerically. createTimeStr is
     * never derived from it and must be set separately.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    private String content;
    private long createTime;
    private String createTimeStr;
    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public int getDayAge() {
        return dayAge;
    }

    public void setDayAge(int dayAge) {
        this.dayAge = dayAge;
    }

    public String getFarmCode() {
        return farmCode;
    }

    public void setFarmCode(String farmCode) {
        this.farmCode = farmCode;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    /**
     * Returns 0 when no id was set, which is indistinguishable from a real id of zero.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Paired by name with lastUpdateTimeStr, but nothing converts between them; setLastUpdateTime
     * leaves the text version unchanged.
     */
    private long lastUpdateTime;
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * userName is independent of userNickname, fromUserName and fromUserNickname; each has its own
     * setter, and nothing copies values between them.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userName;

}
