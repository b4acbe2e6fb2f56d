/*
 * Backend stand-in (not part of the app): the user part's endpoints beyond login: family circle
 * (friend requests, QR codes, remarks, permissions), message box (types, messages, read state,
 * push switches, care messages between friends), feedback with replies and log uploads, the
 * health-coin notice switch, the female stage and health surveys, plans, privacy log and the
 * last used device. State is per account and in memory; what one account does shows for the other
 * (a friend request, a care message).
 */
package backend;

import backend.Accounts.Account;
import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class UserServices {

    public static final long QR_TTL = 60 * 60 * 1000L;
    public static final int MAX_FRIENDS = 10;

    /** Message box types (the app's MessageBoxTypeEnum). */
    public static final int TYPE_HEALTH_ASSISTANT = 1, EXAMINATION_PASSED = 2, MESSAGE_INTERACTION = 3,
            TYPE_HEALTH_WARNING = 4, TYPE_NEW_CONTENT = 5, CARING_MESSAGE = 6, TYPE_HEALTH_GOLD_COIN = 7,
            HELP_FEEDBACK = 8, TYPE_SYSTEM_NOTIFICATION = 9;

    /** One side of a friendship: owner sees friend; bindStatus -1 = request waiting for owner, 1 = friends. */
    public static final class Relation {
        public final long pkId;
        public final long owner;
        public final long friend;
        public int bindStatus;
        public String nickName = "";
        public String rfConfig = "";

        Relation(long pkId, long owner, long friend) {
            this.pkId = pkId;
            this.owner = owner;
            this.friend = friend;
        }
    }

    public static final class Message {
        public final int messageId;
        public final long owner;
        public final int type;
        public final String title;
        public final String content;
        public final long addTime;
        public boolean read;
        public String url = "";
        public int urlType;
        public int subType;

        Message(int messageId, long owner, int type, String title, String content, long addTime) {
            this.messageId = messageId;
            this.owner = owner;
            this.type = type;
            this.title = title;
            this.content = content;
            this.addTime = addTime;
        }
    }

    public static final class Feedback {
        public final long pkId;
        public final long owner;
        public final String content;
        public final long addTime;
        public final List<String> files = new ArrayList<>();
        public String replyContent = "";
        public boolean replyRead;

        Feedback(long pkId, long owner, String content, long addTime) {
            this.pkId = pkId;
            this.owner = owner;
            this.content = content;
            this.addTime = addTime;
        }
    }

    private final BackendServer server;
    public final List<Relation> relations = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<Map<String, Object>> logUploads = new ArrayList<>();
    private long nextRelation = 1;
    private int nextMessage = 1;
    private long nextFeedback = 1;

    UserServices(BackendServer server) {
        this.server = server;
    }

    void register() {
        // family circle
        server.route("POST", "user/friendHealthy/myFriends", this::myFriends);
        server.route("POST", "user/friendHealthy/getRQcode", this::qrCode);
        server.route("POST", "user/friendHealthy/addFriend", this::addFriend);
        server.route("POST", "user/friendHealthy/agreeAdd", this::agreeAdd);
        server.route("POST", "user/friendHealthy/rejectAdd", this::rejectAdd);
        server.route("POST", "user/friendHealthy/removeFriend", this::removeFriend);
        server.route("POST", "user/friendHealthy/updateNickName", this::updateNickName);
        server.route("POST", "user/friendHealthy/updateRfConfig", this::updateRfConfig);
        server.route("POST", "service/health/config/common", this::configCommon);
        // message box
        server.route("GET", "center/user/messageBox/viewList", this::messageTypes);
        server.route("GET", "center/user/messageBox/messageList", this::messageList);
        server.route("POST", "user/user/messageBox/messageList/v2", this::messageListPaged);
        server.route("POST", "center/user/messageBox/read", this::readMessage);
        server.route("POST", "user/user/messageBox/read", this::readMessage);
        server.route("POST", "center/user/messageBox/setup", this::messageSetup);
        server.route("GET", "center/user/messageBox/pushSetupList", this::pushSetupList);
        server.route("POST", "center/user/messageBox/pushSetupOn", this::pushSetupOn);
        server.route("POST", "user/user/messageBox/friendCare", this::friendCare);
        server.route("POST", "user/user/messageBox/friendCareBatch", this::friendCareBatch);
        // feedback and logs
        server.route("POST", "operation/feedback/add", this::feedbackMultipart);
        server.route("POST", "center/feedback", this::feedbackMultipart);
        server.route("POST", "operation/feedback/add/new", this::feedbackNew);
        server.route("POST", "center/feedback/reply/list", this::feedbackReplies);
        server.route("GET", "operation/feedback/getTree", r -> feedbackTree());
        server.route("GET", "operation/feedback/feedbackViews", this::feedbackUnread);
        server.route("POST", "operation/log/file/upload/v2", this::logUpload);
        server.route("POST", "center/log/file/upload", this::logUpload);
        // small user settings and surveys
        server.route("GET", "user/health/coin/notify", r -> coinNotify(r.account()));
        server.route("POST", "user/health/coin/notify", this::setCoinNotify);
        server.route("GET", "service/health/female/stage/list", r -> options(r, "femaleStage",
                new String[]{"备孕期", "孕期", "产后", "更年期", "以上都不是"}));
        server.route("POST", "service/health/female/stage/save", r -> save(r, "femaleStage"));
        server.route("GET", "service/health/question/list", r -> options(r, "healthQuestion",
                new String[]{"颈肩酸痛", "腰背不适", "睡眠不好", "眼睛疲劳", "没有困扰"}));
        server.route("POST", "service/health/question/save", r -> save(r, "healthQuestion"));
        server.route("GET", "service/health/plan/list", this::plans);
        server.route("GET", "user/health/report/home", r -> {
            r.account();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", new ArrayList<>());
            return m;
        });
        server.route("GET", "user/userPrivacy/log", this::privacyLog);
        server.route("GET", "device/device/last/use", r -> {
            r.account();
            return null;
        });
    }

    // ---- family circle ----------------------------------------------------------------------

    private Relation relation(long owner, long friend) {
        for (Relation rel : relations) {
            if (rel.owner == owner && rel.friend == friend) return rel;
        }
        return null;
    }

    private Relation relationById(long owner, String pkId) {
        if (pkId == null) return null;
        for (Relation rel : relations) {
            if (rel.owner == owner && String.valueOf(rel.pkId).equals(pkId)) return rel;
        }
        return null;
    }

    private int friendCount(long owner) {
        int n = 0;
        for (Relation rel : relations) {
            if (rel.owner == owner && rel.bindStatus == 1) n++;
        }
        return n;
    }

    private Account other(String userId) throws ApiError {
        try {
            Account a = userId == null ? null : server.accounts.byId(Long.parseLong(userId.trim()));
            if (a == null) throw new ApiError(400, "用户不存在");
            return a;
        } catch (NumberFormatException e) {
            throw new ApiError(400, "用户不存在");
        }
    }

    /** MyFriends as the app reads it. */
    private Map<String, Object> myFriend(Relation rel) {
        Account f = server.accounts.byId(rel.friend);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pkId", String.valueOf(rel.pkId));
        m.put("rfUserId", String.valueOf(rel.friend));
        m.put("nickName", !rel.nickName.isEmpty() ? rel.nickName : f == null ? "" : f.nickName);
        m.put("avatarUrl", f == null ? "" : f.avatarUrl);
        m.put("phoneNumber", f == null ? "" : f.phone);
        m.put("logout", f == null ? 1 : 0);
        m.put("rfConfig", rel.rfConfig);
        m.put("bindStatus", rel.bindStatus);
        return m;
    }

    private Object myFriends(Req r) throws ApiError {
        Account me = r.account();
        List<Object> out = new ArrayList<>();
        for (Relation rel : relations) {
            if (rel.owner == me.id) out.add(myFriend(rel));
        }
        return out;
    }

    /** The QR payload (CreateQrCodeBean) as a JSON string, valid 60 minutes. */
    private Object qrCode(Req r) throws ApiError {
        Account me = r.account();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avatarUrl", me.avatarUrl);
        m.put("nickName", me.nickName);
        m.put("deadLine", server.now() + QR_TTL);
        m.put("rfUserId", me.userId());
        return BackendServer.GSON.toJson(m);
    }

    /** The scanner asks the code's owner (rfUserId) to be friends; it waits there as bindStatus -1. */
    private Object addFriend(Req r) throws ApiError {
        Account me = r.account();
        Double deadLine = r.number("deadLine");
        if (deadLine != null && deadLine < server.now()) throw new ApiError(400, "二维码已过期");
        Account target = other(r.str("rfUserId"));
        if (target.id == me.id) throw new ApiError(400, "不能添加自己为好友");
        Relation mine = relation(me.id, target.id);
        if (mine != null && mine.bindStatus == 1) throw new ApiError(400, "对方已是您的好友");
        if (friendCount(me.id) >= MAX_FRIENDS) throw new ApiError(400, "好友数量已达上限");
        if (mine == null) {
            mine = new Relation(nextRelation++, me.id, target.id);
            mine.bindStatus = 0; // sent, not shown until accepted
            relations.add(mine);
        }
        mine.nickName = str(r.str("nickName"));
        mine.rfConfig = str(r.str("rfConfig"));
        Relation theirs = relation(target.id, me.id);
        if (theirs == null) {
            theirs = new Relation(nextRelation++, target.id, me.id);
            relations.add(theirs);
        }
        theirs.bindStatus = -1;
        return null;
    }

    /** The code's owner accepts the request of rfUserId: both sides become friends. */
    private Object agreeAdd(Req r) throws ApiError {
        Account me = r.account();
        Account requester = other(r.str("rfUserId"));
        Relation mine = relation(me.id, requester.id);
        Relation theirs = relation(requester.id, me.id);
        if (mine == null || mine.bindStatus != -1 || theirs == null) throw new ApiError(400, "好友申请不存在");
        if (friendCount(me.id) >= MAX_FRIENDS) throw new ApiError(400, "好友数量已达上限");
        mine.bindStatus = 1;
        mine.nickName = str(r.str("nickName"));
        mine.rfConfig = str(r.str("rfConfig"));
        theirs.bindStatus = 1;
        return null;
    }

    private Object rejectAdd(Req r) throws ApiError {
        Account me = r.account();
        Account requester = other(r.str("rfUserId"));
        Relation mine = relation(me.id, requester.id);
        if (mine == null || mine.bindStatus != -1) throw new ApiError(400, "好友申请不存在");
        relations.remove(mine);
        relations.remove(relation(requester.id, me.id));
        return null;
    }

    private Object removeFriend(Req r) throws ApiError {
        Account me = r.account();
        String friendId = r.str("rfUserId");
        Relation mine = relationById(me.id, r.str("rfId", "pkId"));
        if (mine == null && friendId != null) mine = relation(me.id, other(friendId).id);
        if (mine == null) throw new ApiError(400, "好友不存在");
        relations.remove(mine);
        relations.remove(relation(mine.friend, me.id));
        return null;
    }

    private Relation ownRelation(Account me, Req r) throws ApiError {
        Relation rel = relationById(me.id, r.str("pkId", "rfId"));
        if (rel == null && r.str("rfUserId") != null) rel = relation(me.id, other(r.str("rfUserId")).id);
        if (rel == null) throw new ApiError(400, "好友不存在");
        return rel;
    }

    private Object updateNickName(Req r) throws ApiError {
        Relation rel = ownRelation(r.account(), r);
        String nick = str(r.str("nickName")).trim();
        if (nick.length() > 10) throw new ApiError(400, "备注名最多10个字");
        rel.nickName = nick;
        return null;
    }

    private Object updateRfConfig(Req r) throws ApiError {
        Relation rel = ownRelation(r.account(), r);
        String cfg = str(r.str("rfConfig"));
        if (!cfg.matches("[01]*")) throw new ApiError(400, "权限配置格式错误");
        rel.rfConfig = cfg;
        return null;
    }

    /** CommonConfig lists: friend remark tags ("friendNickName") or friend permissions ("friendConfig"). */
    private Object configCommon(Req r) throws ApiError {
        r.account();
        String type = str(r.str("type", "code", "configType"));
        List<Object> out = new ArrayList<>();
        String[][] items = type.toLowerCase(Locale.ROOT).contains("nick")
                ? new String[][]{{"爸爸", null}, {"妈妈", null}, {"爷爷", null}, {"奶奶", null}, {"老公", null}, {"老婆", null}, {"朋友", null}}
                : new String[][]{{"健康数据", "允许对方查看我的健康记录"}, {"预警通知", "我的健康预警同时通知对方"}, {"关怀提醒", "允许对方给我发送关怀消息"}};
        for (int i = 0; i < items.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("itemDesc", items[i][0]);
            m.put("itemDtl", items[i][1]);
            m.put("itemId", i + 1);
            m.put("isSelected", false);
            out.add(m);
        }
        return out;
    }

    // ---- message box ------------------------------------------------------------------------

    /** Adds a message to an account's box (tests and other parts may seed messages this way). */
    public Message addMessage(long owner, int type, String title, String content) {
        Message m = new Message(nextMessage++, owner, type, title, content, server.now());
        messages.add(m);
        return m;
    }

    private void seed(Account a) {
        if (Boolean.TRUE.equals(a.settings.get("messagesSeeded"))) return;
        a.settings.put("messagesSeeded", true);
        addMessage(a.id, TYPE_SYSTEM_NOTIFICATION, "欢迎使用", "感谢您注册，祝您健康每一天。");
        addMessage(a.id, TYPE_HEALTH_ASSISTANT, "健康小贴士", "久坐一小时，起来活动五分钟。").url = server.url() + "h5/tips.html";
    }

    private static final String[][] TYPES = {
            {"" + TYPE_HEALTH_ASSISTANT, "健康助手"}, {"" + EXAMINATION_PASSED, "审核通过"},
            {"" + MESSAGE_INTERACTION, "互动消息"}, {"" + TYPE_HEALTH_WARNING, "健康预警"},
            {"" + TYPE_NEW_CONTENT, "新内容"}, {"" + CARING_MESSAGE, "关怀消息"},
            {"" + TYPE_HEALTH_GOLD_COIN, "健康币"}, {"" + HELP_FEEDBACK, "帮助与反馈"},
            {"" + TYPE_SYSTEM_NOTIFICATION, "系统通知"}};

    private String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t));
    }

    private Object messageTypes(Req r) throws ApiError {
        Account me = r.account();
        seed(me);
        List<Object> out = new ArrayList<>();
        for (String[] t : TYPES) {
            int type = Integer.parseInt(t[0]);
            Message last = null;
            int unread = 0;
            for (Message m : messages) {
                if (m.owner == me.id && m.type == type) {
                    last = m;
                    if (!m.read) unread++;
                }
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("type", type);
            o.put("title", t[1]);
            o.put("url", type == TYPE_HEALTH_GOLD_COIN || type == HELP_FEEDBACK ? server.url() + "h5/messageBox" + type + ".html" : "");
            o.put("content", last == null ? "" : last.content);
            o.put("addTimeStr", last == null ? "" : fmt(last.addTime));
            o.put("unreadNum", unread);
            out.add(o);
        }
        return out;
    }

    /** MessageBoxMessageDetail. */
    private Map<String, Object> detail(Message m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("addTime", m.addTime);
        o.put("content", m.content);
        o.put("messageId", m.messageId);
        o.put("pic", "");
        o.put("read", m.read);
        o.put("title", m.title);
        o.put("urlType", m.urlType);
        o.put("url", m.url);
        o.put("urlParam", new LinkedHashMap<>());
        o.put("addTimeStr", fmt(m.addTime));
        o.put("subType", m.subType);
        o.put("articleType", "");
        return o;
    }

    private List<Object> messagesOf(Account me, Integer type) {
        List<Object> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) { // newest first
            Message m = messages.get(i);
            if (m.owner == me.id && (type == null || type == 0 || m.type == type)) out.add(detail(m));
        }
        return out;
    }

    private Object messageList(Req r) throws ApiError {
        Account me = r.account();
        seed(me);
        return messagesOf(me, r.integer("type"));
    }

    private Object messageListPaged(Req r) throws ApiError {
        Account me = r.account();
        seed(me);
        Integer pageNo = r.integer("pageNo", "pageNum");
        Integer pageSize = r.integer("pageSize");
        return BackendServer.page(messagesOf(me, r.integer("type")), pageNo == null ? 1 : pageNo, pageSize == null ? 10 : pageSize);
    }

    private Object readMessage(Req r) throws ApiError {
        Account me = r.account();
        Integer id = r.integer("messageId", "id");
        for (Message m : messages) {
            if (m.owner == me.id && id != null && m.messageId == id) {
                m.read = true;
                return true;
            }
        }
        throw new ApiError(400, "消息不存在");
    }

    private Object messageSetup(Req r) throws ApiError {
        Account me = r.account();
        if ("true".equalsIgnoreCase(r.str("isAllRead"))) {
            for (Message m : messages) {
                if (m.owner == me.id) m.read = true;
            }
        }
        String notice = r.str("isOpenNotice");
        if (notice != null) me.settings.put("openNotice", Boolean.parseBoolean(notice));
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> pushSettings(Account me) {
        Object s = me.settings.get("pushSettings");
        if (s != null) return (List<Map<String, Object>>) s;
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] items = {{"" + TYPE_HEALTH_WARNING, "健康预警", "健康数据异常时通知我"},
                {"" + CARING_MESSAGE, "关怀消息", "好友发来关怀时通知我"},
                {"" + TYPE_SYSTEM_NOTIFICATION, "系统通知", "活动与服务通知"}};
        for (String[] it : items) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", Integer.parseInt(it[0]));
            m.put("title", it[1]);
            m.put("content", it[2]);
            m.put("isOpen", true);
            list.add(m);
        }
        me.settings.put("pushSettings", list);
        return list;
    }

    private Object pushSetupList(Req r) throws ApiError {
        return pushSettings(r.account());
    }

    private Object pushSetupOn(Req r) throws ApiError {
        Account me = r.account();
        if (!r.body.isJsonArray()) throw new ApiError(400, "参数错误");
        List<Map<String, Object>> current = pushSettings(me);
        for (JsonElement e : r.body.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int type = o.has("type") ? o.get("type").getAsInt() : -1;
            boolean open = o.has("isOpen") ? o.get("isOpen").getAsBoolean() : o.has("open") && o.get("open").getAsBoolean();
            for (Map<String, Object> m : current) {
                if (((Number) m.get("type")).intValue() == type) m.put("isOpen", open);
            }
        }
        return true;
    }

    private void care(Account me, Account friend, String care) throws ApiError {
        Relation rel = relation(me.id, friend.id);
        if (rel == null || rel.bindStatus != 1) throw new ApiError(400, "对方不是您的好友");
        Relation back = relation(friend.id, me.id);
        String from = back != null && !back.nickName.isEmpty() ? back.nickName : me.nickName;
        addMessage(friend.id, CARING_MESSAGE, from + "给您发来关怀", care);
    }

    private Object friendCare(Req r) throws ApiError {
        Account me = r.account();
        String care = str(r.str("care"));
        if (care.isEmpty()) throw new ApiError(400, "关怀内容不能为空");
        care(me, other(r.str("friendUserId")), care);
        return null;
    }

    private Object friendCareBatch(Req r) throws ApiError {
        Account me = r.account();
        String care = str(r.str("care"));
        if (care.isEmpty()) throw new ApiError(400, "关怀内容不能为空");
        JsonObject o = r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        JsonArray ids = o.has("friendUserIdBatch") ? o.getAsJsonArray("friendUserIdBatch") : new JsonArray();
        if (ids.size() == 0) throw new ApiError(400, "请选择好友");
        for (JsonElement id : ids) care(me, other(id.getAsString()), care);
        return null;
    }

    // ---- feedback ---------------------------------------------------------------------------

    /** Fields of a multipart/form-data body: text parts as strings, file parts as "file:<name>". */
    static Map<String, List<String>> multipart(Req r) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) return out;
        String boundary = "--" + r.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String body = part.substring(headEnd + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = file.find() ? "file:" + file.group(1)
                    : new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            out.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    private Feedback addFeedback(Account me, String content) throws ApiError {
        if (content == null || content.trim().isEmpty()) throw new ApiError(400, "反馈内容不能为空");
        Feedback f = new Feedback(nextFeedback++, me.id, content.trim(), server.now());
        f.replyContent = "感谢您的反馈，我们会尽快处理。";
        feedbacks.add(f);
        return f;
    }

    private Object feedbackMultipart(Req r) throws ApiError {
        Account me = r.account();
        Map<String, List<String>> parts = multipart(r);
        List<String> content = parts.get("content");
        Feedback f = addFeedback(me, content == null ? r.str("content") : content.get(0));
        for (List<String> values : parts.values()) {
            for (String v : values) if (v.startsWith("file:")) f.files.add(v.substring(5));
        }
        return null;
    }

    private Object feedbackNew(Req r) throws ApiError {
        Account me = r.account();
        Feedback f = addFeedback(me, r.str("content", "feedbackContent"));
        JsonObject o = r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        for (String key : new String[]{"fileList", "files", "imgList", "fileUrls"}) {
            if (o.has(key) && o.get(key).isJsonArray()) {
                for (JsonElement e : o.getAsJsonArray(key)) f.files.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
        }
        return "提交成功";
    }

    private Object feedbackReplies(Req r) throws ApiError {
        Account me = r.account();
        List<Object> mine = new ArrayList<>();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            Feedback f = feedbacks.get(i);
            if (f.owner != me.id) continue;
            f.replyRead = true;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("pkId", String.valueOf(f.pkId));
            o.put("content", f.content);
            o.put("addTime", fmt(f.addTime));
            o.put("replyContent", f.replyContent);
            o.put("replyTime", fmt(f.addTime));
            mine.add(o);
        }
        Integer pageNum = r.integer("pageNum", "pageNo", "page");
        Integer pageSize = r.integer("pageSize", "size");
        return BackendServer.page(mine, pageNum == null ? 1 : pageNum, pageSize == null ? 10 : pageSize);
    }

    private Object feedbackUnread(Req r) throws ApiError {
        Account me = r.account();
        int unread = 0;
        for (Feedback f : feedbacks) if (f.owner == me.id && !f.replyRead) unread++;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("unreadNum", unread);
        return o;
    }

    private static Object feedbackTree() {
        String[][] tree = {{"1", "产品问题", "101", "设备连接", "102", "设备功能"},
                {"2", "App问题", "201", "登录注册", "202", "页面异常"},
                {"3", "其他", "301", "建议", "302", "其他问题"}};
        List<Object> out = new ArrayList<>();
        for (String[] t : tree) {
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("pkId", t[0]);
            first.put("name", t[1]);
            List<Object> seconds = new ArrayList<>();
            for (int i = 2; i < t.length; i += 2) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("id", t[i]);
                s.put("name", t[i + 1]);
                s.put("tip", "请描述" + t[i + 1] + "的具体情况");
                seconds.add(s);
            }
            first.put("secondCategoryDtoList", seconds);
            out.add(first);
        }
        return out;
    }

    private Object logUpload(Req r) throws ApiError {
        Account me = r.account();
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userId", me.userId());
        if (r.body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
                entry.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            for (Map.Entry<String, List<String>> e : multipart(r).entrySet()) entry.put(e.getKey(), String.join(",", e.getValue()));
        }
        logUploads.add(entry);
        return null;
    }

    // ---- settings and surveys ---------------------------------------------------------------

    private static Object coinNotify(Account me) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("notify", !Boolean.FALSE.equals(me.settings.get("coinNotify")));
        return o;
    }

    private Object setCoinNotify(Req r) throws ApiError {
        Account me = r.account();
        String v = r.str("notify");
        if (v == null) throw new ApiError(400, "参数错误");
        me.settings.put("coinNotify", Boolean.parseBoolean(v));
        return coinNotify(me);
    }

    /** HealthResult: {data: [SimpleBean{id, name}]}. */
    private Object options(Req r, String key, String[] names) throws ApiError {
        r.account();
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(i + 1));
            m.put("name", names[i]);
            data.add(m);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("data", data);
        return o;
    }

    private Object save(Req r, String key) throws ApiError {
        Account me = r.account();
        if (r.body == null || r.body.isJsonNull()) throw new ApiError(400, "参数错误");
        me.settings.put(key, r.body.toString());
        return null;
    }

    private Object plans(Req r) throws ApiError {
        r.account();
        List<Object> out = new ArrayList<>();
        String[][] plans = {{"颈肩放松计划", "每天10分钟，缓解颈肩酸痛"}, {"助眠计划", "睡前放松，改善睡眠"}};
        for (int i = 0; i < plans.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", server.url() + "h5/plan" + (i + 1) + ".html");
            m.put("title", plans[i][0]);
            m.put("subtitle", plans[i][1]);
            m.put("btnName", "开始计划");
            m.put("pic", server.url() + "img/plan" + (i + 1) + ".png");
            out.add(m);
        }
        return out;
    }

    private Object privacyLog(Req r) throws ApiError {
        Account me = r.account();
        Integer type = r.integer("eventType");
        if (type == null) throw new ApiError(400, "参数错误");
        me.settings.put("privacyEvent" + type, server.now());
        return "ok";
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }
}
