/** Stand-in for the app's server (not available): comments and likes on news articles and videos. */
package backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The comment and like calls of WhiteWebUI (type 1, news) and VideoPlayerActivity (type 2,
 * videos). A like on a comment is a message for the comment's author.
 */
class CommentApi {
    private final Store store;

    CommentApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/commentSecondary/newsCommentList.json", this::list);
        r.put("/commentSecondary/add.json", this::add);
        r.put("/commentSecondary/setCommentAttitude.json", this::attitude);
        r.put("/news/addLikes.json", this::addLike);
        r.put("/user/findLikesDetailsByLikes.json", this::likeDetails);
    }

    /** newsCommentList: a page of the comments on an article or (type 2) a video, newest first. */
    private Object list(Call call) {
        Store.User u = call.user();
        int type = call.getInt("type", 1);
        List<Object> all = new ArrayList<>();
        for (int i = store.comments.size() - 1; i >= 0; i--) {
            Store.Comment c = store.comments.get(i);
            if (c.type == type && c.newsId.equals(call.get("newsId"))) {
                Store.User author = store.user(c.userCode);
                all.add(Reply.map("id", Integer.parseInt(c.id), "top", c.top, "content", c.content,
                        "createTimeStr", c.createTime, "userName", author.nickname, "headImg", author.headImg,
                        "likeCount", c.likedBy.size(), "userLike", u != null && c.likedBy.contains(u.code) ? 1 : 0,
                        "commentSecondaryList", c.replies));
            }
        }
        int size = call.getInt("pageSize", 10);
        int from = Math.min(all.size(), (call.getInt("pageNo", 1) - 1) * size);
        return Reply.ok(Reply.map("results", all.subList(from, Math.min(all.size(), from + size)),
                "totalPage", (all.size() + size - 1) / size));
    }

    /** add: the user's comment on an article (type 1) or a video (type 2). */
    private Object add(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!call.has("content")) {
            return Reply.fail("请输入评论内容");
        }
        int type = call.getInt("type", 1);
        String id = call.get("newsId");
        Store.News n = type == 1 ? store.news(id) : null;
        Store.Video v = type == 2 ? store.video(id) : null;
        if (n == null && v == null) {
            return Reply.fail("评论的内容不存在");
        }
        if (n != null) {
            n.commentCount++;
        } else {
            v.commentCount++;
        }
        Store.Comment c = new Store.Comment();
        c.id = store.newCode("");
        c.newsId = id;
        c.userCode = u.code;
        c.content = call.get("content");
        c.createTime = now();
        c.type = type;
        store.comments.add(c);
        return Reply.ok(Reply.map("id", c.id, "content", c.content, "createTimeStr", c.createTime,
                "headImg", u.headImg, "userName", u.nickname, "type", type, "top", 0));
    }

    /** setCommentAttitude: attitude 1 likes a comment, 0 takes the like back. */
    private Object attitude(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Comment c = null;
        for (Store.Comment each : store.comments) {
            if (each.id.equals(call.get("commentId"))) {
                c = each;
            }
        }
        if (c == null) {
            return Reply.fail("评论不存在");
        }
        String likeType = "" + (10 + c.type);
        if (call.getInt("attitude", 0) == 1) {
            if (c.likedBy.contains(u.code)) {
                return Reply.fail("您已经赞过了");
            }
            c.likedBy.add(u.code);
            like(likeType, c.id, u);
            if (!c.userCode.equals(u.code)) {
                Store.Message m = store.message(c.userCode, "21", "点赞", u.nickname + "赞了您的评论");
                m.newsId = c.id;
                m.newsType = 10 + c.type;
                m.commentId = c.id;
            }
        } else {
            c.likedBy.remove(u.code);
            store.likes.removeIf(l -> l.type.equals(likeType) && l.contentId.equals(call.get("commentId"))
                    && l.userCode.equals(u.code));
        }
        return Reply.ok("ok");
    }

    /** addLikes: the user likes an article, or (type 2) a video; once each. */
    private Object addLike(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        String id = call.get("newsId");
        boolean video = call.getInt("type", 1) == 2;
        Store.News n = video ? null : store.news(id);
        Store.Video v = video ? store.video(id) : null;
        List<String> likedBy = n != null ? n.likedBy : v != null ? v.likedBy : null;
        if (likedBy == null) {
            return Reply.fail("点赞的内容不存在");
        }
        if (likedBy.contains(u.code)) {
            return Reply.fail("您已经赞过了");
        }
        likedBy.add(u.code);
        if (n != null) {
            n.likesCount++;
        } else {
            v.likesCount++;
        }
        like(video ? "2" : "1", id, u);
        return Reply.ok("ok");
    }

    /** findLikesDetailsByLikes: who liked a thing of a type (see Store.Like), newest first. */
    private Object likeDetails(Call call) {
        List<Object> all = new ArrayList<>();
        for (int i = store.likes.size() - 1; i >= 0; i--) {
            Store.Like l = store.likes.get(i);
            if (l.type.equals(call.get("type")) && l.contentId.equals(call.get("newsId"))) {
                Store.User who = store.user(l.userCode);
                all.add(Reply.map("fromUserNickname", who.nickname, "fromUserHeadImg", who.headImg,
                        "createTimeStr", l.createTime));
            }
        }
        int size = call.getInt("pageSize", 10);
        int from = Math.min(all.size(), (call.getInt("pageNo", 1) - 1) * size);
        return Reply.ok(Reply.map("results", all.subList(from, Math.min(all.size(), from + size)),
                "totalPage", (all.size() + size - 1) / size));
    }

    private void like(String type, String id, Store.User u) {
        Store.Like l = new Store.Like();
        l.type = type;
        l.contentId = id;
        l.userCode = u.code;
        l.createTime = now();
        store.likes.add(l);
    }

    private static String now() {
        return LocalDateTime.now().format(Store.MINUTE);
    }
}
