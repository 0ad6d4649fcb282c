/** Stand-in for the app's server (not available): its in-memory state, loaded from seed.json. */
package backend;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the server knows. Field names are the keys of seed.json. The server handles one
 * request at a time, so nothing here is locked.
 */
class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    int sessionHours;
    List<User> users = new ArrayList<>();
    List<Farm> farms = new ArrayList<>();
    List<Building> buildings = new ArrayList<>();
    List<Production> productions = new ArrayList<>();
    List<Event> events = new ArrayList<>();
    List<DayRecord> dayRecords = new ArrayList<>();
    List<Parameter> parameters = new ArrayList<>();
    List<FeedStage> feedStages = new ArrayList<>();
    List<EggStandard> eggStandards = new ArrayList<>();
    List<AppVersion> versions = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Video> videos = new ArrayList<>();
    List<HotTopic> hotTopics = new ArrayList<>();
    List<Plate> plates = new ArrayList<>();
    List<Plan> plans = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Like> likes = new ArrayList<>();
    List<Label> labels = new ArrayList<>();
    List<Standard> standards = new ArrayList<>();
    String marketUpdateTime;
    List<MarketType> marketTypes = new ArrayList<>();
    List<Quotation> quotations = new ArrayList<>();
    List<Live> lives = new ArrayList<>();
    List<Diagnosis> diagnoses = new ArrayList<>();
    List<SymptomGroup> symptomLabels = new ArrayList<>();
    List<ReplyTemplate> replyTemplates = new ArrayList<>();
    List<DiagnosisTopic> diagnosisTopics = new ArrayList<>();
    List<Search> searches = new ArrayList<>();
    List<Collection> collections = new ArrayList<>();
    List<Feedback> feedbacks = new ArrayList<>();
    List<Page> pages = new ArrayList<>();

    transient Map<String, Session> sessions = new HashMap<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    transient List<String> smsSent = new ArrayList<>();
    transient int seq = 10000;
    /** Uploaded files by name, served at /upload/name. */
    transient Map<String, byte[]> files = new HashMap<>();

    static class User {
        String code, phone, password, token, userType, userName, nickname, headImg, trade, tradeStr;
        String neteaseImToken, bossCode, year, month;
        /** A vet's (userType 3 or 4) profile: qualifications and certificate pictures comma-separated. */
        String intro, experience, qualification, qualificationImgs;
        Customer customerinfo;
        List<Role> roles = new ArrayList<>();
    }

    static class Customer {
        String name, manger, address, type, equipment, province, provinceStr, city, cityStr;
        String county, countyStr, year, month;
    }

    static class Role {
        String farmCode, buildingCode, authority;
    }

    static class Farm {
        String code, name, ownerCode;
        String isDel = "0";
    }

    static class Building {
        String code, farmCode, name;
        int capacity;
        String isDel = "0";
    }

    /** One flock (进鸡单) in a building. */
    static class Production {
        String id, farmCode, buildingCode, chickenCode, batch, inDate;
        int inAge, startNumber, endNumber;
    }

    /** A line of the flock history: type "add" (chicks in), "modify" (transfer), "del" (cull). */
    static class Event {
        String type, productionId, fromProductionId, date;
        int number, age, fromAge;
    }

    static class DayRecord {
        String productionId, date, feedType;
        double weight, eggWeight;
        int chickenNumber, eggNumber;
    }

    static class Parameter {
        String name, code, caption;
    }

    static class FeedStage {
        int fromAge;
        String code;
    }

    static class EggStandard {
        String chickenCode;
        int fromAge;
        String weight;
    }

    static class AppVersion {
        String type, versionName, url, updateDescription;
        int versionNum, forcedUpdateFlag;
    }

    /**
     * A message for userCode (types: see MessageApi). messageId is the question or flock it is
     * about; newsId and newsType the article, video or topic (for a like the liked thing, as
     * {@link Like} types it: a like on a comment is type 21 too), commentId the comment;
     * fromUserCode who replied or liked.
     */
    static class Message {
        String id, userCode, type, title, content, createTime;
        String messageId, newsId, commentId, fromUserCode;
        int isRead, newsType;
    }

    /** A region; pinyin and py (its initials) serve the region chooser's search. */
    static class Area {
        String id, name, pinyin, py, parentId;
    }

    /** A news article; setType 1 puts it on the home page's hot list; content is its HTML body. */
    static class News {
        String id, type, typeStr, title, img, publishTime, content;
        int setType, topFlag, views, commentCount, likesCount;
        List<String> readBy = new ArrayList<>();
        List<String> likedBy = new ArrayList<>();
    }

    /** A picture link: type 3 a home page banner, type 2 a recommended product. */
    static class Banner {
        String id, type, title, content, url, imgurl;
    }

    /**
     * A video of a category type (3 a live's replay, with its host and start); tags are its
     * labels. readBy: the users who opened it.
     */
    static class Video {
        String id, title, content, videoImg, fileUrl, publishTime;
        int hotFlag, views, commentCount, likesCount;
        List<String> likedBy = new ArrayList<>();
        int type;
        String hostName, beginStr;
        List<String> tags = new ArrayList<>();
        List<String> readBy = new ArrayList<>();
    }

    /**
     * A comment on a news article (type 1) or a video (type 2); top 1 a featured one. replies are
     * the author's answers shown under it.
     */
    static class Comment {
        String id, newsId, userCode, content, createTime;
        int type, top;
        List<String> likedBy = new ArrayList<>();
        List<SecondComment> replies = new ArrayList<>();
    }

    static class SecondComment {
        String userName, content;
    }

    /** Who liked what: type 0 a hot topic, 1 a news article, 2 a video, 11 a news comment, 12 a video comment. */
    static class Like {
        String type, contentId, userCode, createTime;
    }

    /** A hot search word of a search screen (type 20 news, 23 questions and topics). */
    static class Label {
        String type, content;
    }

    /** A forum topic by fromCode in a plate; its replies are floors 2, 3 ... (lastFloor the highest yet). */
    static class HotTopic {
        String id, title, content, images, plateId, plateName, createTime, lastReplyTime, fromCode;
        int pageView, stickFlag, lastFloor = 1;
        List<String> likedBy = new ArrayList<>();
        List<String> viewedBy = new ArrayList<>();
        List<TopicReply> replies = new ArrayList<>();
    }

    /** A reply on a topic, to the topic itself or (toReplyId) to another reply. */
    static class TopicReply {
        String id, fromCode, toReplyId, content, images, createTime;
        int floor;
        List<String> likedBy = new ArrayList<>();
    }

    /** A forum plate (话题分类). */
    static class Plate {
        String id, name, image;
    }

    /** What to do for a breed from an age on: items of type 1 (饲养), 2 (饲喂) and 3 (免疫). */
    static class Plan {
        String chickenCode;
        int fromAge;
        List<PlanItem> items = new ArrayList<>();
    }

    static class PlanItem {
        String name;
        int type;
        List<String> subContentList = new ArrayList<>();
    }

    /**
     * A breed's standard curves by week of age, as points week -> value joined by straight lines:
     * egg 产蛋率 %, consume 耗料 grams a bird a day, eliminate 死淘率 % a week, consumeEgg 料蛋比.
     */
    static class Standard {
        String chickenCode;
        Map<String, Double> egg = new HashMap<>();
        Map<String, Double> consume = new HashMap<>();
        Map<String, Double> eliminate = new HashMap<>();
        Map<String, Double> consumeEgg = new HashMap<>();
    }

    /** A kind of quotation: 1-3 the national indices (area "0"), the others local prices. */
    static class MarketType {
        String value, name, unit;
    }

    /** A price series: one price a day of a type in an area, the first on day from. */
    static class Quotation {
        String areaId, type, from;
        List<Double> prices = new ArrayList<>();
    }

    /**
     * A live broadcast: status "1" upcoming, "2" live, "0" ended; beginStr "yyyy.MM.dd HH:mm";
     * the room its chat happens in (chatRoomId, empty when none was created) and its notice.
     */
    static class Live {
        String id, title, status, beginStr, hostName, hostImgs, description, httpPullUrl;
        String chatRoomId, announcement;
    }

    /**
     * A farmer's question to the vets (坐堂兽医). status: 0 待接诊, 1 诊断中, 2 需用户反馈, 6 已反馈,
     * 3 诊断完成, 5 已关闭. label is the JSON list of picked symptoms, imgs comma-separated URLs.
     */
    static class Diagnosis {
        int id, dayAge, status;
        String userCode, vetCode, farmCode, buildingCode, chickenCode, content, label, imgs;
        String createTime, lastUpdateTime;
        List<Interaction> interactions = new ArrayList<>();
    }

    /** One line of a diagnosis or topic talk: direction 1 the farmer, 2 a vet; action a status it set. */
    static class Interaction {
        int direction, action;
        String userCode, content, imgs, createTime;
    }

    /** A symptom group (parent label) and its symptoms. */
    static class SymptomGroup {
        String title;
        List<String> subTitle = new ArrayList<>();
    }

    /** A vet's reply text: type 1 快速回复, 2 方案模板. */
    static class ReplyTemplate {
        int type;
        String content;
    }

    /**
     * A diagnosis hot topic: a farmer's case (breed, age, symptoms "#a#b#") discussed by farmers
     * and vets; status 1 诊断中, 2 已解决.
     */
    static class DiagnosisTopic {
        int id, dayAge, type, status;
        String title, features, customerArea, chickenCode, typeStr, userCode, vetCode, imgs, lastUpdateTime;
        List<Interaction> interactions = new ArrayList<>();
    }

    /** A question search a user made. */
    static class Search {
        String userCode, keyword;
    }

    /** A favourite: type 1 news, 3 video, 4 banner, 5 topic, and the id of that content. */
    static class Collection {
        int id, type;
        String userCode, contentId, createTime;
    }

    /** A user's feedback (反馈). */
    static class Feedback {
        String userCode, content;
    }

    /** A page the app shows in its web view: name is the file (company, agreement), type its ?type. */
    static class Page {
        String name, type, title, body;
    }

    static class Session {
        String userCode;
        long lastUse;
    }

    /** Gives the seeded tokens a session that starts now. */
    void init() {
        sessions = new HashMap<>();
        smsCodes = new HashMap<>();
        smsSent = new ArrayList<>();
        seq = 10000;
        files = new HashMap<>();
        for (User u : users) {
            if (u.token != null) {
                startSession(u, u.token);
            }
        }
    }

    String newCode(String prefix) {
        return prefix + (++seq);
    }

    String login(User u) {
        sessions.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        startSession(u, u.token);
        return u.token;
    }

    private void startSession(User u, String token) {
        Session s = new Session();
        s.userCode = u.code;
        s.lastUse = System.currentTimeMillis();
        sessions.put(token, s);
    }

    /** The user of a live session, or null when the token is unknown or has expired. */
    User sessionUser(String token, boolean touch) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (now - s.lastUse > sessionHours * 3600_000L) {
            sessions.remove(token);
            return null;
        }
        if (touch) {
            s.lastUse = now;
        }
        return user(s.userCode);
    }

    void endSessions(User u) {
        sessions.values().removeIf(s -> s.userCode.equals(u.code));
        u.token = null;
    }

    User user(String code) {
        for (User u : users) {
            if (u.code.equals(code)) {
                return u;
            }
        }
        return null;
    }

    News news(String id) {
        for (News n : news) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    Video video(String id) {
        for (Video v : videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    /** A message for a user, unread, made now. */
    Message message(String userCode, String type, String title, String content) {
        Message m = new Message();
        m.id = newCode("");
        m.userCode = userCode;
        m.type = type;
        m.title = title;
        m.content = content;
        m.createTime = LocalDateTime.now().format(MINUTE);
        messages.add(m);
        return m;
    }

    /**
     * Pushes a notification to the user (the app sets the user's code as its alias, of type
     * SmarterLayer) through the push service: custom names what the app does with it, extra holds
     * key-value pairs.
     */
    void push(String userCode, String title, String text, String custom, String... extra) {
        UMessage m = new UMessage();
        m.title = title;
        m.text = text;
        m.custom = custom;
        for (int i = 0; i < extra.length; i += 2) {
            m.extra.put(extra[i], extra[i + 1]);
        }
        PushAgent.send(userCode, "SmarterLayer", m);
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The farm owner a user works for: himself, or his boss for a staff member. */
    String ownerCode(User u) {
        return u.bossCode != null ? u.bossCode : u.code;
    }

    Farm farm(String code) {
        for (Farm f : farms) {
            if (f.code.equals(code)) {
                return f;
            }
        }
        return null;
    }

    Building building(String code) {
        for (Building b : buildings) {
            if (b.code.equals(code)) {
                return b;
            }
        }
        return null;
    }

    List<Building> buildingsOf(String farmCode) {
        List<Building> list = new ArrayList<>();
        for (Building b : buildings) {
            if (b.farmCode.equals(farmCode)) {
                list.add(b);
            }
        }
        return list;
    }

    Production production(String id) {
        for (Production p : productions) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    Production production(String buildingCode, String batch) {
        for (Production p : productions) {
            if (p.buildingCode.equals(buildingCode) && p.batch.equals(batch)) {
                return p;
            }
        }
        return null;
    }

    /** Flocks still standing in a building. */
    List<Production> flocks(String buildingCode) {
        List<Production> list = new ArrayList<>();
        for (Production p : productions) {
            if (p.buildingCode.equals(buildingCode) && p.endNumber > 0) {
                list.add(p);
            }
        }
        return list;
    }

    int stock(String buildingCode) {
        int n = 0;
        for (Production p : flocks(buildingCode)) {
            n += p.endNumber;
        }
        return n;
    }

    int age(Production p) {
        return p.inAge + (int) ChronoUnit.DAYS.between(LocalDate.parse(p.inDate, DAY), LocalDate.now());
    }

    String caption(String name, String code) {
        for (Parameter p : parameters) {
            if (p.name.equals(name) && p.code.equals(code)) {
                return p.caption;
            }
        }
        return "";
    }

    DayRecord dayRecord(String productionId, LocalDate date) {
        for (DayRecord r : dayRecords) {
            if (r.productionId.equals(productionId) && LocalDate.parse(r.date, DAY).equals(date)) {
                return r;
            }
        }
        return null;
    }

    String areaName(String id) {
        Area a = area(id);
        return a == null ? "" : a.name;
    }

    Area area(String id) {
        for (Area a : areas) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    List<Area> children(String parentId) {
        List<Area> list = new ArrayList<>();
        for (Area a : areas) {
            if (a.parentId.equals(parentId)) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * Whether the user may do the operation {@code code} (100001...100006, or "all" for any) in
     * a building. The owner of the farm may do everything; staff need a role on the building.
     */
    boolean can(User u, Building b, String code) {
        Farm f = farm(b.farmCode);
        if (f == null || !"0".equals(b.isDel)) {
            return false;
        }
        if (f.ownerCode.equals(u.code)) {
            return true;
        }
        for (Role r : u.roles) {
            if (r.buildingCode.equals(b.code)) {
                return "all".equals(code) || "-1".equals(r.authority) || r.authority.contains(code);
            }
        }
        return false;
    }

    /** The buildings of a farm (or of every farm when farmCode is null) the user may use. */
    List<Building> allowed(User u, String farmCode, String code) {
        List<Building> list = new ArrayList<>();
        for (Building b : buildings) {
            if ((farmCode == null || b.farmCode.equals(farmCode)) && can(u, b, code)) {
                list.add(b);
            }
        }
        return list;
    }

    /** The farms the user may use for {@code code}, each once, in store order. */
    List<Farm> allowedFarms(User u, String code) {
        List<Farm> list = new ArrayList<>();
        for (Farm f : farms) {
            if (f.ownerCode.equals(u.code) || !allowed(u, f.code, code).isEmpty()) {
                list.add(f);
            }
        }
        return list;
    }
}
