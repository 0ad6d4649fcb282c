/** Stand-in for the app's server (not available): news, banners, videos and the home page topic. */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class NewsApi {
    private final Store store;

    NewsApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/news/banner.json", this::banners);
        r.put("/news/getHotNewsList.json", this::hotNews);
        r.put("/news/list.json", this::newsList);
        r.put("/chicken/videolist.json", this::videos);
        r.put("/hotTopic/findHomeStickTopic.json", this::stickTopic);
        r.put("/news/detail.json", this::detail);
        r.put("/news/search.json", this::search);
        r.put("/news/getReadCountMostNewsList.json", this::mostRead);
        r.put("/Label/list.json", this::labels);
    }

    /** /news/banner.json: the links of a type (3 home banners, 2 recommended products). */
    private Object banners(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Banner b : store.banners) {
            if (b.type.equals(call.get("type"))) {
                list.add(Reply.map("id", b.id, "title", b.title, "content", b.content,
                        "url", link(call, b.url), "imgurl", link(call, b.imgurl)));
            }
        }
        return Reply.ok(list);
    }

    /** /news/getHotNewsList.json: the newest pageSize articles of the set setType. */
    private Object hotNews(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.News n : newest()) {
            if (n.setType == call.getInt("setType", 0) && list.size() < call.getInt("pageSize", 10)) {
                list.add(newsBean(call, n, null));
            }
        }
        return Reply.ok(list);
    }

    /** /news/list.json: a page of one type, pinned first, with the user's read and like marks. */
    private Object newsList(Call call) {
        List<Store.News> all = newest();
        all.sort(Comparator.comparingInt(n -> -n.topFlag));
        List<Object> list = new ArrayList<>();
        for (Store.News n : all) {
            if (n.type.equals(call.get("type"))) {
                list.add(newsBean(call, n, call.user()));
            }
        }
        return Reply.ok(page(call, list));
    }

    /** /chicken/videolist.json: newest first; hotFlag 1 keeps the hot ones only. */
    private Object videos(Call call) {
        List<Store.Video> all = new ArrayList<>(store.videos);
        all.sort(Comparator.comparing((Store.Video v) -> v.publishTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Store.Video v : all) {
            if (call.getInt("hotFlag", 0) != 1 || v.hotFlag == 1) {
                list.add(Reply.map("id", v.id, "title", v.title, "content", v.content,
                        "videoImg", link(call, v.videoImg), "fileUrl", link(call, v.fileUrl), "views", v.views));
            }
        }
        return Reply.ok(page(call, list));
    }

    /** /hotTopic/findHomeStickTopic.json: the newest pinned topic; isNew "1" when replied to today. */
    private Object stickTopic(Call call) {
        Store.HotTopic stick = null;
        for (Store.HotTopic t : store.hotTopics) {
            if (t.stickFlag == 1 && (stick == null || t.createTime.compareTo(stick.createTime) > 0)) {
                stick = t;
            }
        }
        if (stick == null) {
            return Reply.ok(null);
        }
        boolean isNew = stick.lastReplyTime != null && stick.lastReplyTime.startsWith(LocalDate.now().toString());
        return Reply.ok(Reply.map("id", stick.id, "title", stick.title, "content", stick.content,
                "images", stick.images, "plateName", stick.plateName, "pageView", "" + stick.pageView,
                "createTimeStr", stick.createTime, "isNew", isNew ? "1" : ""));
    }

    /**
     * /news/detail.json: the article's page, counted as a view and, with a session c, as read by
     * the user. displayComment=1 (the shared link) lists the comments under it. The page tells
     * the app its height (window.android.getHeight).
     */
    private Object detail(Call call) {
        Store.News n = store.news(call.get("id"));
        if (n == null) {
            return Reply.page("资讯不存在", "");
        }
        n.views++;
        Store.User u = call.has("c") ? call.user() : null;
        if (u != null && !n.readBy.contains(u.code)) {
            n.readBy.add(u.code);
        }
        StringBuilder body = new StringBuilder("<p>" + n.publishTime + " 阅读 " + n.views + "</p>")
                .append(n.content == null ? "" : n.content);
        if (call.getInt("displayComment", 0) == 1) {
            for (Store.Comment c : store.comments) {
                if (c.type == 1 && c.newsId.equals(n.id)) {
                    body.append("<p>").append(store.user(c.userCode).nickname).append("：").append(c.content).append("</p>");
                }
            }
        }
        body.append("<script>if (window.android) window.android.getHeight(document.body.scrollHeight);</script>");
        return Reply.page(n.title, body.toString());
    }

    /** /news/search.json (mutils): the articles whose title holds the word, newest first. */
    private Object search(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.News n : newest()) {
            if (n.title.contains(call.get("title"))) {
                list.add(newsBean(call, n, call.user()));
            }
        }
        return Reply.ok(page(call, list));
    }

    /** /news/getReadCountMostNewsList.json: the articles of the set setType, most viewed first. */
    private Object mostRead(Call call) {
        List<Store.News> all = newest();
        all.sort(Comparator.comparingInt(n -> -n.views));
        List<Object> list = new ArrayList<>();
        for (Store.News n : all) {
            if (n.setType == call.getInt("setType", 0)) {
                list.add(newsBean(call, n, call.user()));
            }
        }
        return Reply.ok(page(call, list));
    }

    /** /Label/list.json: the hot search words of a search screen (type). */
    private Object labels(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Label l : store.labels) {
            if (l.type.equals(call.get("type"))) {
                list.add(Reply.map("content", l.content));
            }
        }
        return Reply.ok(page(call, list));
    }

    private List<Store.News> newest() {
        List<Store.News> all = new ArrayList<>(store.news);
        all.sort(Comparator.comparing((Store.News n) -> n.publishTime).reversed());
        return all;
    }

    /** An article as the lists show it; isRead and userLike are the user's (0 without one). */
    private Map<String, Object> newsBean(Call call, Store.News n, Store.User u) {
        return Reply.map("id", n.id, "type", n.type, "typeStr", n.typeStr, "title", n.title,
                "img", link(call, n.img), "publishTimeStr", n.publishTime, "views", n.views,
                "topFlag", n.topFlag, "commentCount", n.commentCount, "likesCount", n.likesCount,
                "isRead", u != null && n.readBy.contains(u.code) ? 1 : 0,
                "userLike", u != null && n.likedBy.contains(u.code) ? 1 : 0);
    }

    /** Page pageNo (from 1) of pageSize items. */
    private static List<Object> page(Call call, List<Object> list) {
        int size = call.getInt("pageSize", 10);
        int from = Math.min(list.size(), (call.getInt("pageNo", 1) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** A seeded path on this server as an absolute link; other links as they are. */
    static String link(Call call, String path) {
        return path != null && path.startsWith("/") ? call.origin() + path : path;
    }
}
