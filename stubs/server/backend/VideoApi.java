/** Stand-in for the app's server (not available): videos (空中课堂), live rooms and the shop's product pages. */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

class VideoApi {
    private final Store store;

    VideoApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/video/videolist", this::videoList);
        r.put("/video/videodetail", this::videoDetail);
        r.put("/client/video/", this::videoFile);
        r.put("/client/share/video-share/share.html", this::sharePage);
        r.put("/live/liveList", this::liveList);
        r.put("/live/getLive", this::liveStatus);
        r.put("/live/getRoomInfo", this::roomInfo);
        r.put("/live/getToken", this::imToken);
        r.put("/live/getRequestAddr", this::roomAddresses);
        r.put("/client/shop/goods.html", this::productPage);
        r.put("/2016-09-07/185910802.png", this::courseware);
    }

    /**
     * videolist: a page of the videos of a type (all without one) whose title or a tag holds the
     * keyword; orderByViews 1 the most watched first, else the newest.
     */
    private Object videoList(Call call) {
        String keyword = call.get("keyword");
        List<Store.Video> all = new ArrayList<>(store.videos);
        all.sort(call.getInt("orderByViews", 0) == 1 ? Comparator.comparingInt((Store.Video v) -> -v.views)
                : Comparator.comparing((Store.Video v) -> v.publishTime).reversed());
        Store.User u = call.user();
        List<Object> list = new ArrayList<>();
        for (Store.Video v : all) {
            boolean found = v.title.contains(keyword);
            for (String tag : v.tags) {
                found |= tag.contains(keyword);
            }
            if ((!call.has("type") || call.get("type").equals("" + v.type)) && found) {
                list.add(Reply.map("id", v.id, "type", v.type, "title", v.title, "content", v.content,
                        "videoImg", NewsApi.link(call, v.videoImg), "publishTimeStr", v.publishTime,
                        "views", v.views, "likesCount", v.likesCount, "commentCount", v.commentCount,
                        "hostName", v.hostName, "beginStr", v.beginStr,
                        "isRead", u != null && v.readBy.contains(u.code) ? 1 : 0));
            }
        }
        int size = call.getInt("pageSize", 10);
        int from = Math.min(list.size(), (call.getInt("pageNo", 1) - 1) * size);
        return Reply.ok(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** videodetail: the video to play, counted as watched (by the user, when signed in). */
    private Object videoDetail(Call call) {
        Store.Video v = store.video(call.get("id"));
        if (v == null) {
            return Reply.fail("视频不存在");
        }
        Store.User u = call.user();
        v.views++;
        if (u != null && !v.readBy.contains(u.code)) {
            v.readBy.add(u.code);
        }
        return Reply.ok(Reply.map("id", v.id, "title", v.title, "content", v.content,
                "fileUrl", NewsApi.link(call, v.fileUrl), "videoImg", NewsApi.link(call, v.videoImg),
                "views", v.views, "likesCount", v.likesCount, "commentCount", v.commentCount,
                "userLike", u != null && v.likedBy.contains(u.code) ? 1 : 0, "tagList", v.tags));
    }

    /**
     * /client/video/name: the file of a video or the stream of a live. No real recording can be
     * had here: the file holds the title and description as text.
     */
    private Object videoFile(Call call) {
        String path = call.exchange.getRequestURI().getPath();
        for (Store.Video v : store.videos) {
            if (path.equals(v.fileUrl)) {
                return new Reply.Raw("video/mp4", (v.title + "\n" + v.content).getBytes(StandardCharsets.UTF_8));
            }
        }
        for (Store.Live l : store.lives) {
            if (path.equals(l.httpPullUrl) && "2".equals(l.status)) {
                return new Reply.Raw("video/x-flv", (l.title + "\n" + l.description).getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.fail("文件不存在");
    }

    /** videodetail (share link): the video's page for those it is shared with. */
    private Object sharePage(Call call) {
        Store.Video v = store.video(call.get("id"));
        if (v == null) {
            return Reply.page("视频不存在", "");
        }
        return Reply.page(v.title, "<p>" + v.content + "</p><video controls src=\""
                + NewsApi.link(call, v.fileUrl) + "\"></video>");
    }

    /** liveList: a page of the lives of a status (all without one) whose title holds the keyword. */
    private Object liveList(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Live l : store.lives) {
            if ((!call.has("status") || call.get("status").equals(l.status)) && l.title.contains(call.get("keyword"))) {
                list.add(Reply.map("id", l.id, "type", 1, "title", l.title, "status", l.status,
                        "beginStr", l.beginStr, "hostName", l.hostName, "hostImgs", NewsApi.link(call, l.hostImgs),
                        "chatRoomId", l.chatRoomId, "description", l.description,
                        "httpPullUrl", NewsApi.link(call, l.httpPullUrl)));
            }
        }
        int size = call.getInt("pageSize", 10);
        int from = Math.min(list.size(), (call.getInt("pageNo", 1) - 1) * size);
        return Reply.ok(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** getChannelStatus: a live's status now and the address its stream is pulled from. */
    private Object liveStatus(Call call) {
        Store.Live l = live(call.get("id"));
        if (l == null) {
            return Reply.error("直播不存在", Reply.map("status", "0"));
        }
        return Reply.ok(Reply.map("status", l.status, "httpPullUrl", NewsApi.link(call, l.httpPullUrl)));
    }

    /** getAnnouncement: the notice of the live held in the chat room roomId. */
    private Object roomInfo(Call call) {
        Store.Live l = room(call.get("roomId"));
        if (l == null) {
            return Reply.error("聊天室不存在", Reply.map("announcement", ""));
        }
        return Reply.ok(Reply.map("roomId", l.chatRoomId, "announcement", l.announcement));
    }

    /** getUserToken: the user's IM account (his code), its token (made at the first call) and name. */
    private Object imToken(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (u.neteaseImToken == null || u.neteaseImToken.isEmpty()) {
            u.neteaseImToken = UUID.randomUUID().toString().replace("-", "");
        }
        return Reply.ok(Reply.map("accid", u.code, "token", u.neteaseImToken,
                "name", u.nickname != null && !u.nickname.isEmpty() ? u.nickname : u.userName));
    }

    /** getAddr: the addresses a client of type clienttype links to the chat room through. */
    private Object roomAddresses(Call call) {
        Store.Live l = room(call.get("roomid"));
        if (l == null || call.get("clienttype").isEmpty()) {
            return Reply.error("聊天室不存在", Reply.map("addr", new ArrayList<>()));
        }
        return Reply.ok(Reply.map("addr", Arrays.asList(call.exchange.getRequestHeaders().getFirst("Host"))));
    }

    /**
     * The live course's courseware that CourseFragment downloads (its one fixed address): the
     * slides can't be had, so a picture that is a placeholder, one solid shape.
     */
    private Object courseware(Call call) throws IOException {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 320, 240);
        g.setColor(new Color(0xF5, 0x7C, 0x00));
        g.fillRect(40, 40, 240, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply.Raw("image/png", out.toByteArray());
    }

    /** A recommended product's page (the url of a type 2 banner), opened in ShopWebActivity. */
    private Object productPage(Call call) {
        for (Store.Banner b : store.banners) {
            if ("2".equals(b.type) && b.id.equals(call.get("id"))) {
                return Reply.page(b.title, "<img src=\"" + NewsApi.link(call, b.imgurl) + "\"><p>" + b.content + "</p>");
            }
        }
        return Reply.page("商品不存在", "");
    }

    private Store.Live live(String id) {
        for (Store.Live l : store.lives) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    /** The live whose chat room is roomId (none for an empty id). */
    private Store.Live room(String roomId) {
        for (Store.Live l : store.lives) {
            if (!roomId.isEmpty() && roomId.equals(l.chatRoomId)) {
                return l;
            }
        }
        return null;
    }
}
