/** Stand-in for the app's server (not available): the vet Q&A (坐堂兽医), its hot topics and search. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class VetApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Store store;

    VetApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/diagnosis/diagnosisGetAllSecondarySymptomLabel.json", this::labels);
        r.put("/diagnosis/diagnosisSave.json", this::ask);
        r.put("/diagnosis/diagnosisList.json", this::myQuestions);
        r.put("/diagnosis/diagnosisDetails.json", call -> details(call, false));
        r.put("/diagnosis/diagnosisSaveAppend.json", this::append);
        r.put("/diagnosis/close.json", this::close);
        r.put("/veterinarian/diagnosisClassifiedList.json", this::vetQuestions);
        r.put("/veterinarian/diagnosisDetails.json", call -> details(call, true));
        r.put("/veterinarian/diagnosisLib.json", this::templates);
        r.put("/veterinarian/diagnosisSaveReply.json", this::reply);
        r.put("/vet/vetList.json", this::vets);
        r.put("/vet/vetDetail.json", call -> vet(store.user(call.get("id"))));
        r.put("/vet/vetByPhone.json", call -> vet(store.userByPhone(call.get("phone"))));
        r.put("/diagnosis/topicList.json", this::topics);
        r.put("/diagnosis/topicInteractionList", this::topicTalk);
        r.put("/diagnosis/submitInteraction", this::topicReply);
        r.put("/diagnosis/diagnosisTopicChangeStatus.json", this::topicSolved);
        r.put("/diagnosis/diagnosisSearchList.json", this::search);
        r.put("/diagnosis/diagnosisSearchHistory.json", this::searchHistory);
    }

    /** getDiseaseData: the symptom groups, [{title, subTitle: [...]}]. */
    private Object labels(Call call) {
        return Reply.ok(store.symptomLabels);
    }

    /**
     * submitQuestion: farmCode (a farm of the user), builddingCode, chickenCode (a breed), dayAge,
     * label (JSON list of {title, subTitle}), content and imgs; the question waits for a vet, and
     * the vets are sent a push (to_vet_diagnose, id: the question's).
     */
    private Object ask(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        Store.Farm farm = store.farm(call.get("farmCode"));
        if (farm == null || !store.allowedFarms(u, "all").contains(farm)) {
            return Reply.error("请选择养殖场", null);
        }
        if (store.caption("jpz", call.get("chickenCode")).isEmpty()) {
            return Reply.error("请选择品种", null);
        }
        if (call.getInt("dayAge", 0) <= 0) {
            return Reply.error("请输入正确的日龄", null);
        }
        if (labelText(call.get("label")).isEmpty()) {
            return Reply.error("请选择标签", null);
        }
        Store.Diagnosis d = new Store.Diagnosis();
        d.id = 1;
        for (Store.Diagnosis o : store.diagnoses) {
            d.id = Math.max(d.id, o.id + 1);
        }
        d.userCode = u.code;
        d.farmCode = farm.code;
        d.buildingCode = call.get("builddingCode");
        d.chickenCode = call.get("chickenCode");
        d.dayAge = call.getInt("dayAge", 0);
        d.label = call.get("label");
        d.content = call.get("content");
        d.imgs = call.get("imgs");
        d.createTime = now();
        d.lastUpdateTime = d.createTime;
        store.diagnoses.add(d);
        for (Store.User v : store.users) {
            if (isVet(v)) {
                store.push(v.code, "新的问诊", d.content, "to_vet_diagnose", "id", String.valueOf(d.id));
            }
        }
        return Reply.ok(Reply.map("id", d.id));
    }

    /** getFarmerQuestionList: the user's questions, last changed first, paged (pageNo, pageSize). */
    private Object myQuestions(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        List<Store.Diagnosis> list = new ArrayList<>();
        for (Store.Diagnosis d : store.diagnoses) {
            if (d.userCode.equals(u.code)) {
                list.add(d);
            }
        }
        return page(call, list, call.getInt("pageNo", 1), call.getInt("pageSize", 10));
    }

    /**
     * getVetQuestionData (vets only): questions of a status; isMy 1 those the vet has taken or
     * may take (no vet yet), 0 those other vets have taken.
     */
    private Object vetQuestions(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        if (!isVet(u)) {
            return Reply.error("您不是兽医", null);
        }
        int status = call.getInt("status", 0);
        boolean mine = call.getInt("isMy", 1) == 1;
        List<Store.Diagnosis> list = new ArrayList<>();
        for (Store.Diagnosis d : store.diagnoses) {
            boolean taken = d.vetCode != null && !d.vetCode.equals(u.code);
            if (d.status == status && mine != taken) {
                list.add(d);
            }
        }
        return page(call, list, call.getInt("pageNo", 1), call.getInt("pageSize", 10));
    }

    /** {totalPage, results} (totalPage also in the envelope) of the questions, last changed first, then newest. */
    private Object page(Call call, List<Store.Diagnosis> list, int pageNo, int pageSize) {
        list.sort(Comparator.comparing((Store.Diagnosis d) -> d.lastUpdateTime).thenComparingInt(d -> d.id).reversed());
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < list.size() && i < pageNo * pageSize; i++) {
            Store.Diagnosis d = list.get(i);
            Store.User asker = store.user(d.userCode);
            rows.add(Reply.map("id", d.id, "userName", asker.userName, "headImg", nz(asker.headImg),
                    "chickenName", store.caption("jpz", d.chickenCode), "dayAge", d.dayAge,
                    "label", d.label, "content", d.content, "status", d.status,
                    "farmName", farmName(d), "createTimeStr", d.createTime,
                    "lastUpdateTimeStr", d.lastUpdateTime));
        }
        int totalPage = (list.size() + pageSize - 1) / pageSize;
        Map<String, Object> reply = Reply.ok(Reply.map("totalPage", totalPage, "results", rows));
        reply.put("totalPage", totalPage);
        return reply;
    }

    /**
     * getFarmerQuestionDetail / getVetQuestionDetail: by diagnosisId or pushMsgId (a message's
     * id), the question, its vet (vetDi) and its talk (the vets' path: vets only). Opening it
     * reads the viewer's messages about it.
     */
    private Object details(Call call, boolean vetSide) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        Store.Diagnosis d = find(call);
        if (d == null || (vetSide && !isVet(u))) {
            return Reply.error("问题不存在", null);
        }
        for (Store.Message m : store.messages) {
            if (m.userCode.equals(u.code) && "5".equals(m.type) && String.valueOf(d.id).equals(m.messageId)) {
                m.isRead = 1;
            }
        }
        Store.User asker = store.user(d.userCode);
        Store.User vet = d.vetCode == null ? null : store.user(d.vetCode);
        Store.Building b = store.building(d.buildingCode);
        List<Object> talk = new ArrayList<>();
        for (Store.Interaction i : d.interactions) {
            talk.add(interaction(i));
        }
        return Reply.ok(Reply.map(
                "diagnosis", Reply.map("status", d.status, "farmName", farmName(d),
                        "builddingName", b == null ? "" : b.name,
                        "chickenName", store.caption("jpz", d.chickenCode), "dayAge", d.dayAge,
                        "userName", asker.userName, "phone", asker.phone, "headImg", nz(asker.headImg),
                        "content", d.content, "label", d.label, "imgs", d.imgs, "createTimeStr", d.createTime),
                "vetDi", Reply.map("userName", vet == null ? "" : vet.userName, "phone", vet == null ? "" : vet.phone),
                "diagnosisInteractionList", talk));
    }

    /** supplementQuestion: the asker adds text (content) and/or pictures (imgFiles); answered questions turn 已反馈. */
    private Object append(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Diagnosis d = find(call);
        if (d == null || !d.userCode.equals(u.code)) {
            return Reply.fail("问题不存在");
        }
        if (d.status == 5) {
            return Reply.fail("问题已关闭");
        }
        if (call.get("content").isEmpty() && call.get("imgFiles").isEmpty()) {
            return Reply.fail("请添加图片或者添加文字");
        }
        talk(d, u, 1, 0, call.get("content"), call.get("imgFiles"));
        if (d.status == 2) {
            d.status = 6;
        }
        return Reply.ok("提交成功");
    }

    /** close_questions: the asker closes his question (diagnosisId or pushMsgId) with comment 1/0 and an opinion. */
    private Object close(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        Store.Diagnosis d = find(call);
        if (d == null || !d.userCode.equals(u.code)) {
            return Reply.fail("问题不存在");
        }
        if (d.status == 5) {
            return Reply.fail("问题已关闭");
        }
        talk(d, u, 1, 5, call.get("content"), "");
        d.status = 5;
        return Reply.ok("关闭成功");
    }

    /** getReplyData (vets only): the reply texts, [{type, content}]. */
    private Object templates(Call call) {
        Store.User u = call.user();
        if (u == null || !isVet(u)) {
            return Reply.error("您不是兽医", new ArrayList<>());
        }
        return Reply.ok(store.replyTemplates);
    }

    /**
     * vetReplyQuestion (vets only): replyContent to the question (diagnosisId or pushMsgId) with
     * action, the status it moves to (1 诊断中, 2 需用户反馈, 3 诊断完成). The first reply takes the
     * question; the asker gets an unread diagnosis message (type 5), pushed (to_diagnose_record,
     * id: the message's).
     */
    private Object reply(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.timeout();
        }
        if (!isVet(u)) {
            return Reply.fail("您不是兽医");
        }
        Store.Diagnosis d = find(call);
        if (d == null) {
            return Reply.fail("问题不存在");
        }
        if (d.vetCode != null && !d.vetCode.equals(u.code)) {
            return Reply.fail("该问题已由其他兽医接诊");
        }
        if (d.status == 5) {
            return Reply.fail("问题已关闭");
        }
        int action = call.getInt("action", 0);
        if (action < 1 || action > 3) {
            return Reply.fail("请选择状态");
        }
        if (call.get("replyContent").isEmpty()) {
            return Reply.fail("请输入回复内容");
        }
        d.vetCode = u.code;
        d.status = action;
        talk(d, u, 2, action, call.get("replyContent"), "");
        Store.Message m = new Store.Message();
        m.id = store.newCode("");
        m.userCode = d.userCode;
        m.type = "5";
        m.title = "诊断回复";
        m.content = u.userName + "回复了您的问诊";
        m.createTime = d.lastUpdateTime;
        m.messageId = String.valueOf(d.id);
        store.messages.add(m);
        store.push(d.userCode, m.title, m.content, "to_diagnose_record", "id", m.id);
        return Reply.ok("回复成功");
    }

    /** getVetList: the vets, paged (pageSize, pageCurrent), as [{id, name, qualification, intro, diagnosisHeadPortrait}]. */
    private Object vets(Call call) {
        int size = call.getInt("pageSize", 10);
        int page = call.getInt("pageCurrent", 1);
        List<Object> list = new ArrayList<>();
        int n = 0;
        for (Store.User v : store.users) {
            if (isVet(v) && n++ >= (page - 1) * size && list.size() < size) {
                list.add(vetBean(v));
            }
        }
        return Reply.ok(list);
    }

    /** getVetDetail (id) / getVetDetailByPhone (phone): one vet's profile. */
    private Object vet(Store.User v) {
        if (v == null || !isVet(v)) {
            return Reply.error("兽医不存在", null);
        }
        Map<String, Object> bean = vetBean(v);
        bean.put("experience", nz(v.experience));
        bean.put("qualificationImgs", nz(v.qualificationImgs));
        return Reply.ok(bean);
    }

    private Map<String, Object> vetBean(Store.User v) {
        return Reply.map("id", v.code, "name", v.userName, "phone", v.phone,
                "qualification", nz(v.qualification), "intro", nz(v.intro),
                "diagnosisHeadPortrait", nz(v.headImg));
    }

    /**
     * getHotTopicList: the diagnosis topics (keyword in title or symptoms), last changed first,
     * paged (pageNo, pageSize), as {totalPage, results}.
     */
    private Object topics(Call call) {
        String keyword = call.get("keyword");
        List<Store.DiagnosisTopic> list = new ArrayList<>();
        for (Store.DiagnosisTopic t : store.diagnosisTopics) {
            if (t.title.contains(keyword) || t.features.contains(keyword)) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparing((Store.DiagnosisTopic t) -> t.lastUpdateTime).reversed());
        int pageNo = call.getInt("pageNo", 1);
        int pageSize = call.getInt("pageSize", 10);
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < list.size() && i < pageNo * pageSize; i++) {
            Store.DiagnosisTopic t = list.get(i);
            Store.User vet = store.user(t.vetCode);
            rows.add(Reply.map("id", t.id, "title", t.title, "features", t.features,
                    "customerArea", t.customerArea, "chickenName", store.caption("jpz", t.chickenCode),
                    "dayAge", t.dayAge, "typeStr", t.typeStr, "type", t.type, "status", t.status,
                    "imgs", nz(t.imgs), "lastUpdateTime", millis(t.lastUpdateTime),
                    "vetName", vet.userName, "vetImg", nz(vet.headImg), "vetPhone", vet.phone,
                    "isPro", "3".equals(vet.userType) ? 1 : 0));
        }
        return Reply.ok(Reply.map("totalPage", (list.size() + pageSize - 1) / pageSize, "results", rows));
    }

    /** getTopicContentList: a topic's talk, oldest first, paged (pageNo, pageSize); vetNoly 1 the vets' lines only. */
    private Object topicTalk(Call call) {
        Store.DiagnosisTopic t = topic(call.get("topicId"));
        if (t == null) {
            return Reply.error("话题不存在", null);
        }
        List<Store.Interaction> list = new ArrayList<>();
        for (Store.Interaction i : t.interactions) {
            if (!"1".equals(call.get("vetNoly")) || i.direction == 2) {
                list.add(i);
            }
        }
        int pageNo = call.getInt("pageNo", 1);
        int pageSize = call.getInt("pageSize", 20);
        List<Object> rows = new ArrayList<>();
        for (int n = (pageNo - 1) * pageSize; n >= 0 && n < list.size() && n < pageNo * pageSize; n++) {
            rows.add(topicLine(t, list.get(n)));
        }
        return Reply.ok(Reply.map("totalPage", (list.size() + pageSize - 1) / pageSize, "results", rows));
    }

    /** submitTopicContent: the user's line (content and/or imgs, comma-separated) in a topic; a vet's is a vet line. */
    private Object topicReply(Call call) {
        Store.User u = call.user();
        if (u == null) {
            return Reply.error("登录已超时，请重新登录", null);
        }
        Store.DiagnosisTopic t = topic(call.get("topicId"));
        if (t == null) {
            return Reply.error("话题不存在", null);
        }
        String imgs = call.get("imgs").replaceAll(",+$", "");
        if (call.get("content").isEmpty() && imgs.isEmpty()) {
            return Reply.error("请添加图片或者添加文字", null);
        }
        Store.Interaction i = new Store.Interaction();
        i.direction = isVet(u) ? 2 : 1;
        i.userCode = u.code;
        i.content = call.get("content");
        i.imgs = imgs;
        i.createTime = now();
        t.interactions.add(i);
        t.lastUpdateTime = i.createTime;
        return Reply.ok(topicLine(t, i));
    }

    /** changeTipicStatus: the topic (topicId) is solved (status 2). */
    private Object topicSolved(Call call) {
        Store.DiagnosisTopic t = topic(call.get("topicId"));
        if (t == null) {
            return Reply.error("话题不存在", null);
        }
        t.status = 2;
        t.lastUpdateTime = now();
        return Reply.ok(Reply.map("status", t.status));
    }

    /** A topic line as HotTopicAdapter reads it: direction "2" a vet, type 2 the questioner, 1 others. */
    private Map<String, Object> topicLine(Store.DiagnosisTopic t, Store.Interaction i) {
        Store.User w = store.user(i.userCode);
        return Reply.map("direction", String.valueOf(i.direction), "type", w.code.equals(t.userCode) ? 2 : 1,
                "userCode", w.code, "userName", w.userName, "avatar", nz(w.headImg),
                "isPro", "3".equals(w.userType) ? 1 : 0, "content", nz(i.content), "imgs", nz(i.imgs),
                "createTimeStr", i.createTime);
    }

    private Store.DiagnosisTopic topic(String id) {
        for (Store.DiagnosisTopic t : store.diagnosisTopics) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        return null;
    }

    /**
     * getSearchListData: the questions whose text or symptoms hold the keyword, last changed
     * first, then newest; the keyword joins the user's search history.
     */
    private Object search(Call call) {
        String keyword = call.get("keyword");
        Store.User u = call.user();
        if (u != null && !keyword.isEmpty()) {
            store.searches.removeIf(s -> s.userCode.equals(u.code) && s.keyword.equals(keyword));
            Store.Search s = new Store.Search();
            s.userCode = u.code;
            s.keyword = keyword;
            store.searches.add(0, s);
        }
        List<Store.Diagnosis> list = new ArrayList<>();
        for (Store.Diagnosis d : store.diagnoses) {
            if (!keyword.isEmpty() && (d.content.contains(keyword) || labelText(d.label).contains(keyword))) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparing((Store.Diagnosis d) -> d.lastUpdateTime).thenComparingInt(d -> d.id).reversed());
        List<Object> rows = new ArrayList<>();
        for (Store.Diagnosis d : list) {
            Store.User asker = store.user(d.userCode);
            rows.add(Reply.map("id", String.valueOf(d.id), "userName", asker.userName, "headImg", nz(asker.headImg),
                    "chickenName", store.caption("jpz", d.chickenCode), "label", d.label, "content", d.content,
                    "status", String.valueOf(d.status), "lastUpdateTimeStr", d.lastUpdateTime));
        }
        return Reply.ok(rows);
    }

    /** getHistorySearchData: the user's last qty searches, newest first, as [{keyword}]. */
    private Object searchHistory(Call call) {
        Store.User u = call.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Search s : store.searches) {
            if (u != null && s.userCode.equals(u.code) && rows.size() < call.getInt("qty", 10)) {
                rows.add(Reply.map("keyword", s.keyword));
            }
        }
        return Reply.ok(rows);
    }

    private Map<String, Object> interaction(Store.Interaction i) {
        Store.User w = store.user(i.userCode);
        return Reply.map("direction", i.direction, "action", i.action, "userName", w.userName,
                "headPortrait", nz(w.headImg), "content", nz(i.content),
                "imgs", i.imgs, "createTimeStr", i.createTime);
    }

    /** Adds a line to the question's talk and marks it changed now. */
    private void talk(Store.Diagnosis d, Store.User who, int direction, int action, String content, String imgs) {
        Store.Interaction i = new Store.Interaction();
        i.direction = direction;
        i.action = action;
        i.userCode = who.code;
        i.content = content;
        i.imgs = imgs;
        i.createTime = now();
        d.interactions.add(i);
        d.lastUpdateTime = i.createTime;
    }

    /** The question of diagnosisId, or of the message pushMsgId. */
    private Store.Diagnosis find(Call call) {
        String id = call.get("diagnosisId");
        if (id.isEmpty()) {
            for (Store.Message m : store.messages) {
                if (m.id.equals(call.get("pushMsgId"))) {
                    id = m.messageId;
                }
            }
        }
        for (Store.Diagnosis d : store.diagnoses) {
            if (String.valueOf(d.id).equals(id)) {
                return d;
            }
        }
        return null;
    }

    private String farmName(Store.Diagnosis d) {
        Store.Farm f = store.farm(d.farmCode);
        return f == null ? "" : f.name;
    }

    static boolean isVet(Store.User u) {
        return "3".equals(u.userType) || "4".equals(u.userType);
    }

    /** The symptoms of a label (JSON list of {title, subTitle}) joined by spaces; "" when none or not JSON. */
    static String labelText(String label) {
        StringBuilder sb = new StringBuilder();
        try {
            JsonElement e = new JsonParser().parse(label);
            for (JsonElement group : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
                JsonElement subs = group.getAsJsonObject().get("subTitle");
                for (JsonElement s : subs != null && subs.isJsonArray() ? subs.getAsJsonArray() : new JsonArray()) {
                    sb.append(s.getAsString()).append(' ');
                }
            }
        } catch (RuntimeException e) {
            return "";
        }
        return sb.toString().trim();
    }

    static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
