/** Stand-in for the app's server (not available): the message centre and the old message lists. */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Messages are per user (Store.Message). Types: 1 饲养, 2 饲喂, 3 免疫 and 11 养殖预案 (a plan for
 * the flock messageId), 5 诊断 (the question messageId), 7-10 comments on the article or video
 * newsId (7 news and 10 video comment featured, 8 news and 9 video comment replied), 20 a reply
 * and 21 a like on the topic newsId.
 */
class MessageApi {
    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/user/newMessagetype.json", this::kinds);
        r.put("/user/messagelist.json", this::planList);
        r.put("/user/findHotTopicMessageByPage.json", this::typeList);
        r.put("/messageCenter/commentMsgList.json", this::commentList);
        r.put("/messageCenter/commentMsg.json", this::comment);
        r.put("/user/deleteMessageByPrimaryKey.json", this::delete);
        r.put("/user/deleteAllMessageByTypeAndUser.json", this::deleteType);
        r.put("/user/deleteLikes.json", this::deleteLikes);
        r.put("/message/list.json", this::oldList);
        r.put("/message/read.json", this::read);
        r.put("/message/detail.json", this::detail);
        r.put("/message/markRead.json", this::markRead);
    }

    /**
     * Pushes the unread 养殖 messages (1-3, 11: homepage_tip) and comment messages (7-10:
     * to_comment_msg, push_msg_id: the message's) to their users, as they were when made.
     */
    void pushUnread() {
        for (Store.Message m : store.messages) {
            int type = Integer.parseInt(m.type);
            if (m.isRead == 0 && (type <= 3 || type == 11)) {
                store.push(m.userCode, m.title, m.content, "homepage_tip");
            } else if (m.isRead == 0 && type >= 7 && type <= 10) {
                store.push(m.userCode, m.title, m.content, "to_comment_msg", "push_msg_id", m.id);
            }
        }
    }

    /**
     * getMessageManage: one row a kind that has messages (11, 5, the comments 7-10, the topics
     * 20-23) with its newest message; isNew is the count of unread ones, left out when none.
     */
    private Object kinds(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> list = new ArrayList<>();
        for (String[] kind : new String[][] {{"11", "11"}, {"5", "5"}, {"7", "10"}, {"20", "23"}}) {
            List<Store.Message> mine = mine(u, Integer.parseInt(kind[0]), Integer.parseInt(kind[1]));
            if (!mine.isEmpty()) {
                int unread = 0;
                for (Store.Message m : mine) {
                    unread += 1 - m.isRead;
                }
                Store.Message newest = mine.get(0);
                list.add(Reply.map("type", Integer.parseInt(newest.type), "content", newest.content,
                        "createTimeStr", newest.createTime, "isNew", unread == 0 ? null : "" + unread));
            }
        }
        return Reply.ok(list);
    }

    /** getMessages: the plan messages (type), a page of Data rows; the rows listed are read now. */
    private Object planList(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> list = new ArrayList<>();
        for (Store.Message m : seen(page(call, mine(u, call.getInt("type", 11), call.getInt("type", 11))))) {
            list.add(Reply.map("id", m.id, "title", m.title, "content", m.content,
                    "createTimeStr", m.createTime, "isRead", m.isRead));
        }
        return Reply.ok(list);
    }

    /**
     * getHotTopicMessageList: a page of the messages of messageType as {results, params}; params
     * counts the unread replies and likes. Reply and like rows are read once listed; a diagnosis
     * message is read when its question is opened.
     */
    private Object typeList(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        int type = call.getInt("messageType", 0);
        Map<String, Object> params = Reply.map("replyMessage", unread(u, 20), "likesMessage", unread(u, 21));
        List<Store.Message> page = page(call, mine(u, type, type));
        List<Object> results = new ArrayList<>();
        for (Store.Message m : type == 5 ? page : seen(page)) {
            Store.User from = m.fromUserCode == null ? null : store.user(m.fromUserCode);
            results.add(Reply.map("id", Integer.parseInt(m.id), "type", type, "messageId", m.messageId,
                    "newsId", m.newsId, "newsType", m.newsType, "checkFlag", "0", "title", m.title,
                    "content", m.content, "createTimeStr", m.createTime, "isRead", m.isRead,
                    "fromUserNickname", from == null ? null : from.nickname,
                    "fromUserHeadImg", from == null ? null : from.headImg));
        }
        return Reply.ok(Reply.map("results", results, "params", params));
    }

    /** getCommentMsgList: a page of the comment messages (7-10) with their article; read once listed. */
    private Object commentList(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> results = new ArrayList<>();
        for (Store.Message m : seen(page(call, mine(u, 7, 10)))) {
            results.add(commentRow(u, m));
        }
        return Reply.ok(Reply.map("results", results));
    }

    /** getPushCommentMsg: one comment message (pushMsgId) of the user with its article. */
    private Object comment(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Message m = message(u, call.get("pushMsgId"));
        if (m == null) {
            return Reply.fail("消息不存在");
        }
        return Reply.ok(commentRow(u, m));
    }

    /** setDeleteMessages: deletes the message id. */
    private Object delete(Call call) {
        Store.Message m = message(null, call.get("id"));
        if (m == null) {
            return Reply.fail("消息不存在");
        }
        store.messages.remove(m);
        return Reply.ok("删除成功");
    }

    /** setDeleteAllMessages: deletes the user's messages of type (7 stands for all comment messages). */
    private Object deleteType(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        int type = call.getInt("type", 0);
        store.messages.removeAll(mine(u, type, type == 7 ? 10 : type));
        return Reply.ok("已清空");
    }

    /** setDeleteLikeMessages: deletes the user's like messages of the item newsId. */
    private Object deleteLikes(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        store.messages.removeIf(m -> m.userCode.equals(u.code) && "21".equals(m.type) && call.get("newsId").equals(m.newsId));
        return Reply.ok("删除成功");
    }

    /** messagelist: a page of the user's messages of type as MessageBean (isRead "0" or "1"). */
    private Object oldList(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        List<Object> list = new ArrayList<>();
        for (Store.Message m : page(call, mine(u, call.getInt("type", 0), call.getInt("type", 0)))) {
            list.add(bean(m));
        }
        return Reply.ok(list);
    }

    /** messagedetail: marks the message id read. */
    private Object read(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Message m = message(u, call.get("id"));
        if (m == null) {
            return Reply.fail("消息不存在");
        }
        m.isRead = 1;
        return Reply.ok(bean(m));
    }

    /**
     * messagedetailext: the message id, read now, with its entries: for a plan message the items of
     * its flock's plan at the flock's age today, each with the item's lines as HTML.
     */
    private Object detail(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Message m = message(u, call.get("id"));
        if (m == null) {
            return Reply.fail("消息不存在");
        }
        m.isRead = 1;
        List<Object> entries = new ArrayList<>();
        Store.Production p = m.messageId == null ? null : store.production(m.messageId);
        Store.Plan plan = p == null ? null : new PlanApi(store).plan(p.chickenCode, store.age(p));
        if (plan == null) {
            entries.add(Reply.map("typeStr", m.title, "sumary", "<p>" + m.content + "</p>"));
        } else {
            for (Store.PlanItem item : plan.items) {
                StringBuilder html = new StringBuilder();
                for (String line : item.subContentList) {
                    html.append("<p>").append(line.replace(",", "：")).append("</p>");
                }
                entries.add(Reply.map("typeStr", item.name, "sumary", html.toString()));
            }
        }
        Map<String, Object> bean = bean(m);
        bean.put("resultList", entries);
        return Reply.ok(bean);
    }

    /** markread: handleFlag 1 marks the user's messages of type read, 2 deletes the read ones. */
    private Object markRead(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        int type = call.getInt("type", 0);
        List<Store.Message> mine = mine(u, type, type);
        if ("2".equals(call.get("handleFlag"))) {
            mine.removeIf(m -> m.isRead == 0);
            store.messages.removeAll(mine);
            return Reply.ok("已清空");
        }
        seen(mine);
        return Reply.ok("已全部标记为已读");
    }

    /** The user's messages of a type from..to, newest first. */
    private List<Store.Message> mine(Store.User u, int from, int to) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : store.messages) {
            int type = Integer.parseInt(m.type);
            if (m.userCode.equals(u.code) && type >= from && type <= to) {
                list.add(m);
            }
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return list;
    }

    private int unread(Store.User u, int type) {
        int n = 0;
        for (Store.Message m : mine(u, type, type)) {
            n += 1 - m.isRead;
        }
        return n;
    }

    /** A message by id, of the user when one is given. */
    private Store.Message message(Store.User u, String id) {
        for (Store.Message m : store.messages) {
            if (m.id.equals(id) && (u == null || m.userCode.equals(u.code))) {
                return m;
            }
        }
        return null;
    }

    /** Page pageNo (from 1) of pageSize rows. */
    private static List<Store.Message> page(Call call, List<Store.Message> all) {
        int size = call.getInt("pageSize", 10);
        int from = Math.min(all.size(), (call.getInt("pageNo", 1) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Answers the rows as they were and marks them read. */
    private static List<Store.Message> seen(List<Store.Message> rows) {
        List<Store.Message> copies = new ArrayList<>();
        for (Store.Message m : rows) {
            Store.Message copy = Reply.GSON.fromJson(Reply.GSON.toJson(m), Store.Message.class);
            copies.add(copy);
            m.isRead = 1;
        }
        return copies;
    }

    private Map<String, Object> bean(Store.Message m) {
        return Reply.map("id", m.id, "messageId", m.messageId, "title", m.title, "content", m.content,
                "createTimeStr", m.createTime, "isRead", "" + m.isRead);
    }

    /**
     * A comment message with the comment (commentId), the reply (a reply message's content) and
     * the article or video: title, picture, type and counts.
     */
    private Map<String, Object> commentRow(Store.User u, Store.Message m) {
        String comment = "";
        for (Store.Comment c : store.comments) {
            if (c.id.equals(m.commentId)) {
                comment = c.content;
            }
        }
        boolean reply = "8".equals(m.type) || "9".equals(m.type);
        Map<String, Object> row = Reply.map("id", Integer.parseInt(m.id), "type", Integer.parseInt(m.type),
                "newsId", m.newsId, "commentContent", comment, "replyContent", reply ? m.content : null,
                "createTimeStr", m.createTime, "isRead", m.isRead);
        if ("9".equals(m.type) || "10".equals(m.type)) {
            Store.Video v = store.video(m.newsId);
            row.putAll(Reply.map("newsTitle", v.title, "newsImgUrl", v.videoImg));
        } else {
            Store.News n = store.news(m.newsId);
            row.putAll(Reply.map("newsTitle", n.title, "newsImgUrl", n.img, "newsType", Integer.parseInt(n.type),
                    "newsTypeStr", n.typeStr, "newsCommentCount", n.commentCount,
                    "newslikesCount", "" + n.likesCount, "newsUserLike", n.likedBy.contains(u.code) ? 1 : 0));
        }
        return row;
    }
}
