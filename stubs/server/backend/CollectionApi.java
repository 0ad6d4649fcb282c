/** Stand-in for the app's server (not available): the user's favourites (收藏). */
package backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A favourite keeps its type and the id of what it points at: 1 a news article, 3 a video, 4 a
 * home banner, 5 a forum topic. The list reads title, picture and counts from the store each time.
 */
class CollectionApi {
    private final Store store;

    CollectionApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/collection/addCollection.json", this::add);
        r.put("/collection/listCollection.json", this::list);
        r.put("/collection/delCollectionGroup.json", this::delete);
    }

    /** addCollection: c, type, contentId; the same content is kept once. */
    private Object add(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        int type = call.getInt("type", 0);
        String id = call.get("contentId");
        if (content(call, type, id, u) == null) {
            return Reply.fail("收藏的内容不存在");
        }
        for (Store.Collection c : store.collections) {
            if (c.userCode.equals(u.code) && c.type == type && c.contentId.equals(id)) {
                return Reply.fail("您已收藏过");
            }
        }
        Store.Collection c = new Store.Collection();
        c.id = ++store.seq;
        c.userCode = u.code;
        c.type = type;
        c.contentId = id;
        c.createTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        store.collections.add(c);
        return Reply.ok("ok");
    }

    /** getCollection: type (0 every type), c, pageNo, pageSize; newest first, in data.results. */
    private Object list(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", Reply.map("results", new ArrayList<>()));
        }
        int type = call.getInt("type", 0);
        List<Object> all = new ArrayList<>();
        for (int i = store.collections.size() - 1; i >= 0; i--) {
            Store.Collection c = store.collections.get(i);
            if (c.userCode.equals(u.code) && (type == 0 || c.type == type)) {
                Map<String, Object> item = content(call, c.type, c.contentId, u);
                if (item != null) {
                    item.put("id", c.id);
                    item.put("type", c.type);
                    item.put("contentId", c.contentId);
                    all.add(item);
                }
            }
        }
        int size = call.getInt("pageSize", 6);
        int from = Math.min(all.size(), (call.getInt("pageNo", 1) - 1) * size);
        return Reply.ok(Reply.map("results", all.subList(from, Math.min(all.size(), from + size))));
    }

    /** getDelCollectionGroup: c, ids (the favourites' ids joined by commas). */
    private Object delete(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!call.has("ids")) {
            return Reply.fail("请选择要删除的收藏");
        }
        List<String> ids = Arrays.asList(call.get("ids").split(","));
        store.collections.removeIf(c -> c.userCode.equals(u.code) && ids.contains(String.valueOf(c.id)));
        return Reply.ok("ok");
    }

    /** The content as a list row shows it, or null when the store has no such item. */
    private Map<String, Object> content(Call call, int type, String id, Store.User u) {
        if (type == 1) {
            for (Store.News n : store.news) {
                if (n.id.equals(id)) {
                    return Reply.map("contentTitle", n.title, "contentImg", NewsApi.link(call, n.img),
                            "contentCommentCount", n.commentCount, "contentLikesCount", n.likesCount,
                            "contentUserLike", n.likedBy.contains(u.code) ? 1 : 0, "contentPageView", "" + n.views);
                }
            }
        } else if (type == 3) {
            for (Store.Video v : store.videos) {
                if (v.id.equals(id)) {
                    return Reply.map("contentTitle", v.title, "contentImg", NewsApi.link(call, v.videoImg),
                            "contentDetail", v.content, "contentPageView", "" + v.views);
                }
            }
        } else if (type == 4) {
            for (Store.Banner b : store.banners) {
                if (b.id.equals(id) && "3".equals(b.type)) {
                    return Reply.map("contentTitle", b.title, "contentImg", NewsApi.link(call, b.imgurl),
                            "contentUrl", NewsApi.link(call, b.url));
                }
            }
        } else if (type == 5) {
            for (Store.HotTopic t : store.hotTopics) {
                if (t.id.equals(id)) {
                    String img = t.images == null || t.images.isEmpty() ? "" : t.images.split(",")[0];
                    return Reply.map("contentTitle", t.title, "contentImg", NewsApi.link(call, img),
                            "contentDetail", t.content, "contentType", 0, "contentPageView", "" + t.pageView);
                }
            }
        }
        return null;
    }
}
