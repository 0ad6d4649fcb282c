/** Stand-in for the app's server (not available): the 热点话题 forum, its plates, replies, likes and nicknames. */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The forum module's calls (ZhdjApi of com.galladex.news.topicmodule). A topic's own row is floor
 * 1 of its detail, its replies the floors after it. A reply or like on another user's topic or
 * reply is a message for that user: type "20" a reply, "21" a like.
 */
class TopicApi {
    private static final String[] NICK_FIRST = {"快乐", "勤劳", "阳光", "淡定", "朴实", "开心", "憨厚", "机灵"};
    private static final String[] NICK_SECOND = {"养鸡人", "蛋鸡哥", "鸡司令", "小农夫", "鸡场主", "老把式"};

    private final Store store;
    private final Random random = new Random();

    TopicApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/hotTopic/findAllPlate", this::plates);
        r.put("/hotTopic/getHotTopicListByPage.json", this::topicList);
        r.put("/hotTopic/findMyselfHotTopic.json", this::myTopics);
        r.put("/hotTopic/saveTopic.json", this::saveTopic);
        r.put("/hotTopic/findHotTopicDetail.json", this::detail);
        r.put("/hotTopic/saveHotTopicReply.json", this::saveReply);
        r.put("/hotTopic/likesForHotTopicOrReply.json", this::like);
        r.put("/hotTopic/deleteHotTopicOrReply.json", this::delete);
        r.put("/user/getRandNickname.json", this::randNicknames);
        r.put("/user/saveNickname.json", this::saveNickname);
        r.put("/client/share/hot-topic-share/share.html", this::sharePage);
    }

    /** getTopicAllPlate: every plate with the number of its topics (sum). */
    private Object plates(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Plate p : store.plates) {
            int sum = 0;
            for (Store.HotTopic t : store.hotTopics) {
                if (p.id.equals(t.plateId)) {
                    sum++;
                }
            }
            list.add(Reply.map("id", p.id, "name", p.name, "image", NewsApi.link(call, p.image), "sum", sum));
        }
        return Reply.ok(list);
    }

    /** getHotTopicList: the latest discussed first; title (a word of title or content) and plateId narrow it. */
    private Object topicList(Call call) {
        String word = call.get("title");
        List<Object> results = new ArrayList<>();
        for (Store.HotTopic t : latest()) {
            if ((word.isEmpty() || t.title.contains(word) || t.content.contains(word))
                    && (!call.has("plateId") || call.get("plateId").equals(t.plateId))) {
                results.add(result(call, t));
            }
        }
        return Reply.ok(Reply.map("results", page(call, results)));
    }

    /**
     * getMyHotTopicList: type 1 the user's own topics, 2 those he replied to, 4 those he viewed;
     * params counts all three.
     */
    private Object myTopics(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        int type = call.getInt("type", 1);
        int[] counts = new int[5];
        List<Object> results = new ArrayList<>();
        for (Store.HotTopic t : latest()) {
            for (int k : new int[]{1, 2, 4}) {
                if (relation(t, u, k)) {
                    counts[k]++;
                    if (k == type) {
                        results.add(result(call, t));
                    }
                }
            }
        }
        return Reply.ok(Reply.map("results", page(call, results),
                "params", Reply.map("relation1", counts[1], "relation2", counts[2], "relation4", counts[4])));
    }

    private static boolean relation(Store.HotTopic t, Store.User u, int type) {
        if (type == 1) {
            return u.code.equals(t.fromCode);
        }
        if (type == 2) {
            for (Store.TopicReply r : t.replies) {
                if (u.code.equals(r.fromCode)) {
                    return true;
                }
            }
            return false;
        }
        return t.viewedBy.contains(u.code);
    }

    /** getCreatTopic: a new topic of the user in a plate; images is the uploads' URLs joined by commas. */
    private Object saveTopic(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        Store.Plate plate = plate(call.get("plateId"));
        String title = call.get("title");
        String content = call.get("content");
        if (plate == null) {
            return Reply.error("请选择话题分类", null);
        }
        if (title.length() < 2 || title.length() > 24) {
            return Reply.error("题目须为2到24个字", null);
        }
        if (content.isEmpty() || content.length() > 500) {
            return Reply.error("内容须为1到500个字", null);
        }
        Store.HotTopic t = new Store.HotTopic();
        t.id = store.newCode("");
        t.title = title;
        t.content = content;
        t.images = images(call.get("images"));
        t.plateId = plate.id;
        t.plateName = plate.name;
        t.fromCode = u.code;
        t.createTime = now();
        store.hotTopics.add(0, t);
        Map<String, Object> reply = Reply.ok(new ArrayList<>());
        reply.put("errorMsg", "发布成功");
        return reply;
    }

    /**
     * getTopicDetailsList: the topic (with its page views, counted on page 1 and noted in the
     * viewer's history) and a page of its rows, the topic's own row (floor 1) first.
     */
    private Object detail(Call call) {
        Store.HotTopic t = topic(call.get("id"));
        if (t == null) {
            return Reply.error("该话题已被删除", null);
        }
        Store.User u = call.user();
        if (call.getInt("pageNo", 1) == 1) {
            t.pageView++;
            if (u != null && !t.viewedBy.contains(u.code)) {
                t.viewedBy.add(u.code);
            }
        }
        List<Object> rows = new ArrayList<>();
        rows.add(row(call, t.id, t.fromCode, t, 1, t.content, t.images, t.createTime, t.likedBy.size()));
        for (Store.TopicReply r : t.replies) {
            Map<String, Object> row = row(call, r.id, r.fromCode, t, r.floor, r.content, r.images, r.createTime,
                    r.likedBy.size());
            quote(t, r, row);
            rows.add(row);
        }
        Store.User author = store.user(t.fromCode);
        return Reply.ok(Reply.map("hotTopic", Reply.map("fromNickname", nickname(author),
                "fromName", author == null ? "" : author.userName, "title", t.title,
                "replySum", "" + t.replies.size(), "pageView", "" + t.pageView, "plateName", t.plateName),
                "hotTopicReplyList", page(call, rows)));
    }

    /** setSaveHotTopicReply: a reply to the topic, or to one of its replies (toReplyId); a message for the one replied to. */
    private Object saveReply(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        Store.HotTopic t = topic(call.get("hotTopicId"));
        if (t == null) {
            return Reply.error("该话题已被删除", null);
        }
        if (nickname(u).isEmpty()) {
            return Reply.error("请先设置昵称", null);
        }
        String content = call.get("content");
        if (content.isEmpty() || content.length() > 500) {
            return Reply.error("内容须为1到500个字", null);
        }
        Store.TopicReply to = null;
        if (call.has("toReplyId")) {
            to = reply(t, call.get("toReplyId"));
            if (to == null) {
                return Reply.error("该回复已被删除", null);
            }
        }
        Store.TopicReply r = new Store.TopicReply();
        r.id = store.newCode("");
        r.fromCode = u.code;
        r.toReplyId = to == null ? null : to.id;
        r.content = content;
        r.images = images(call.get("images"));
        r.createTime = now();
        r.floor = ++t.lastFloor;
        t.replies.add(r);
        t.lastReplyTime = r.createTime;
        message(to == null ? t.fromCode : to.fromCode, u, "20", t, content);
        Map<String, Object> row = row(call, r.id, r.fromCode, t, r.floor, r.content, r.images, r.createTime, 0);
        quote(t, r, row);
        return Reply.ok(row);
    }

    /** setHotTopicOrReplyLike: type 3 likes the topic, 4 a reply, once per user; a message for its author. */
    private Object like(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        String id = call.get("id");
        Store.HotTopic t = call.getInt("type", 0) == 3 ? topic(id) : topicOfReply(id);
        Store.TopicReply r = t == null || call.getInt("type", 0) == 3 ? null : reply(t, id);
        if (t == null) {
            return Reply.error("该内容已被删除", null);
        }
        List<String> likedBy = r == null ? t.likedBy : r.likedBy;
        if (likedBy.contains(u.code)) {
            return Reply.error("您已经赞过了", null);
        }
        likedBy.add(u.code);
        if (r == null) {
            Store.Like l = new Store.Like();
            l.type = "0";
            l.contentId = t.id;
            l.userCode = u.code;
            l.createTime = now();
            store.likes.add(l);
        }
        message(r == null ? t.fromCode : r.fromCode, u, "21", t, r == null ? t.title : r.content);
        return Reply.ok("点赞成功");
    }

    /** setDeleteHotTopicOrReply: the user's own topic (type 0, with its replies) or reply (type 1). */
    private Object delete(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        String id = call.get("id");
        if (call.getInt("type", 1) == 0) {
            Store.HotTopic t = topic(id);
            if (t == null || !u.code.equals(t.fromCode)) {
                return Reply.error("只能删除自己的话题", null);
            }
            store.hotTopics.remove(t);
        } else {
            Store.HotTopic t = topicOfReply(id);
            Store.TopicReply r = t == null ? null : reply(t, id);
            if (r == null || !u.code.equals(r.fromCode)) {
                return Reply.error("只能删除自己的回复", null);
            }
            t.replies.remove(r);
        }
        return Reply.ok("删除成功");
    }

    /** getRandNickname: six suggestions that nobody uses yet. */
    private Object randNicknames(Call call) {
        List<Object> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (list.size() < 6) {
            String name = NICK_FIRST[random.nextInt(NICK_FIRST.length)] + NICK_SECOND[random.nextInt(NICK_SECOND.length)];
            if (!names.contains(name) && owner(name) == null) {
                names.add(name);
                list.add(Reply.map("nickname", name));
            }
        }
        return Reply.ok(list);
    }

    /** setsaveNickname: the user's forum name, at most 6 characters and not used by another user. */
    private Object saveNickname(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        String name = call.get("nickname");
        if (name.isEmpty()) {
            return Reply.error("昵称不能为空", null);
        }
        if (name.length() > 6) {
            return Reply.error("昵称不能超出6个字符", null);
        }
        Store.User other = owner(name);
        if (other != null && other != u) {
            return Reply.error("该昵称已被使用", null);
        }
        u.nickname = name;
        return Reply.ok("昵称设置成功");
    }

    /** The share link of a topic: a page with its title, author and content. */
    private Object sharePage(Call call) {
        Store.HotTopic t = topic(call.get("id"));
        if (t == null) {
            return Reply.page("话题不存在", "<p>该话题已被删除</p>");
        }
        return Reply.page(t.title, "<p>" + nickname(store.user(t.fromCode)) + " · " + t.plateName + " · "
                + t.createTime + "</p><p>" + t.content + "</p>");
    }

    /** A topic as the lists show it. */
    private Map<String, Object> result(Call call, Store.HotTopic t) {
        boolean isNew = t.lastReplyTime != null && t.lastReplyTime.startsWith(LocalDate.now().toString());
        return Reply.map("id", Integer.parseInt(t.id), "type", 0, "title", t.title, "content", t.content,
                "images", links(call, t.images), "plateName", t.plateName, "pageView", "" + t.pageView,
                "createTimeStr", t.createTime, "isNew", isNew ? "1" : "");
    }

    /** A row of a topic's detail: replyType 0 for the topic's author (楼主), 1 for others. */
    private Map<String, Object> row(Call call, String id, String fromCode, Store.HotTopic t, int floor,
                                    String content, String images, String time, int likes) {
        Store.User from = store.user(fromCode);
        return Reply.map("id", id, "floor", floor, "replyType", fromCode.equals(t.fromCode) ? 0 : 1,
                "status", 0, "likes", likes, "content", content, "images", links(call, images),
                "createTimeStr", time, "fromCode", fromCode, "fromNickname", nickname(from),
                "fromHeadImg", from == null ? "" : NewsApi.link(call, from.headImg));
    }

    /** The reply a reply answers, quoted in its row. */
    private void quote(Store.HotTopic t, Store.TopicReply r, Map<String, Object> row) {
        Store.TopicReply to = r.toReplyId == null ? null : reply(t, r.toReplyId);
        if (to != null) {
            row.put("toReplyId", to.id);
            row.put("toReplyTitle", "引用 " + to.floor + "楼 " + nickname(store.user(to.fromCode)));
            row.put("toReplyContent", to.content);
        } else if (r.toReplyId != null) {
            row.put("toReplyId", r.toReplyId);
            row.put("toReplyTitle", "引用");
            row.put("toReplyContent", "该回复已被删除");
        }
    }

    /** A reply or like of from on topic t for userCode (none for one's own); a reply is pushed. */
    private void message(String userCode, Store.User from, String type, Store.HotTopic t, String content) {
        if (userCode == null || userCode.equals(from.code)) {
            return;
        }
        Store.Message m = new Store.Message();
        m.id = store.newCode("");
        m.userCode = userCode;
        m.type = type;
        m.title = t.title;
        m.content = content;
        m.createTime = now();
        m.fromUserCode = from.code;
        m.newsId = t.id;
        store.messages.add(m);
        if ("20".equals(type)) {
            store.push(userCode, t.title, content, "to_topic_reply");
        }
    }

    /** The topics, the latest replied to (or created) first. */
    private List<Store.HotTopic> latest() {
        List<Store.HotTopic> all = new ArrayList<>(store.hotTopics);
        all.sort(Comparator.comparing((Store.HotTopic t) -> t.lastReplyTime != null ? t.lastReplyTime : t.createTime)
                .reversed());
        return all;
    }

    private Store.HotTopic topic(String id) {
        for (Store.HotTopic t : store.hotTopics) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private Store.HotTopic topicOfReply(String replyId) {
        for (Store.HotTopic t : store.hotTopics) {
            if (reply(t, replyId) != null) {
                return t;
            }
        }
        return null;
    }

    private static Store.TopicReply reply(Store.HotTopic t, String id) {
        for (Store.TopicReply r : t.replies) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    private Store.Plate plate(String id) {
        for (Store.Plate p : store.plates) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The user whose nickname this is, or null. */
    private Store.User owner(String nickname) {
        for (Store.User u : store.users) {
            if (nickname.equals(u.nickname)) {
                return u;
            }
        }
        return null;
    }

    private static String nickname(Store.User u) {
        return u == null || u.nickname == null ? "" : u.nickname;
    }

    /** Picture URLs as sent ("a,b,"), kept as "a,b". */
    private static String images(String sent) {
        List<String> list = new ArrayList<>();
        for (String s : sent.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return String.join(",", list);
    }

    /** Seeded paths on this server as absolute links. */
    private static String links(Call call, String images) {
        List<String> list = new ArrayList<>();
        for (String s : images(images == null ? "" : images).split(",")) {
            if (!s.isEmpty()) {
                list.add(NewsApi.link(call, s));
            }
        }
        return String.join(",", list);
    }

    private static String now() {
        return LocalDateTime.now().format(Store.MINUTE);
    }

    /** Page pageNo (from 1) of pageSize items. */
    private static List<Object> page(Call call, List<Object> list) {
        int size = call.getInt("pageSize", 10);
        int from = Math.min(list.size(), (call.getInt("pageNo", 1) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }
}
