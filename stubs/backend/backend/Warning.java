/*
 * Backend stand-in (not part of the app): the health-warning service behind the warning tab and
 * the external meters' uploads. State in memory: the watch/guard overview (WarningIndexData shape),
 * the warning message box (records with waringType 0..5, informType, unread flag), the pushes not
 * yet shown as dialogs, and the blood-pressure / blood-sugar measurements the meters upload.
 * The overview's watch state is the user's (or friend rfId's): bound when a watch is among their
 * devices (Devices), guarding when they set the trend-warning switch on (WatchHealth).
 * Routes: GET service/trendWaring/overview?rfId=, POST user/user/messageBox/waringPage
 * ({type, current, size}; type 0 = all, n = waringType n-1), GET service/devicePush/queryPushMessage
 * (the newest health reminder, informType 6, not yet marked read by updateMessageStatus, with the
 * pkId of the user's device of its deviceType as userDeviceId; these stay out of the warning pages),
 * GET service/devicePush/getPushConfig?deviceType= (the G7 pages' first-bind reminder: the newest
 * health reminder of that deviceType, read or not, with userDeviceId as above; null when none),
 * GET user/user/messageBox/waringList (unread warning pushes), POST user/user/messageBox/read
 * (messageId; ids that are no warning go on to the message box of UserServices),
 * The meters' uploads (service/bloodPressure/save, service/bloodSugar/saveBloodSugar) are the Home
 * group's: it records them for the signed-in user and keeps each in bloodPressures / bloodSugars here.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Handler;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Warning {

    private final BackendServer server;
    /** WatchInfo of the overview; tests change it (guardTime ...); bind and openTrendWaring are the user's. */
    public final Map<String, Object> watch = new LinkedHashMap<>();
    /** Warning records (MessageBoxWarning.Records shape), newest first. */
    public final List<Map<String, Object>> records = new ArrayList<>();
    /** Measurements uploaded by the meters, as sent. */
    public final List<Map<String, Object>> bloodPressures = new ArrayList<>();
    public final List<Map<String, Object>> bloodSugars = new ArrayList<>();
    private int nextId = 9001;

    Warning(BackendServer server) {
        this.server = server;
        watch.put("brandCategoryName", "SKG 健康手表");
        watch.put("buyUrl", server.url() + "h5/buy-watch");
        watch.put("desc", "7×24 小时血压守护");
        watch.put("explain", null);
        watch.put("guardTime", 0L);
        watch.put("pic", server.url() + "img/watch.png");
        watch.put("productGeneraVersionName", "S7");
        watch.put("trendUrl", server.url() + "h5/warning/trend");
        watch.put("waringUrl", server.url() + "h5/warning/example");
        watch.put("needAddDesc", null);
        watch.put("watchTimeConfig", 10);
    }

    void register() {
        server.route("GET", "service/trendWaring/overview", this::overview);
        server.route("POST", "user/user/messageBox/waringPage", this::page);
        server.route("GET", "service/devicePush/queryPushMessage",
                r -> reminder(r, m -> !server.mainPart.readPushMessages.contains(String.valueOf(m.get("messageId")))));
        server.route("GET", "service/devicePush/getPushConfig",
                r -> reminder(r, m -> m.get("deviceType") != null && m.get("deviceType").equals(r.str("deviceType"))));
        server.route("GET", "user/user/messageBox/waringList", r -> unreadWarnings());
        Handler other = server.handler("POST", "user/user/messageBox/read");
        server.route("POST", "user/user/messageBox/read", r -> read(r, other));
    }

    /** Adds a warning record (unread) and returns it; informType 3 = warning, 1 = wear, 6 = health reminder. */
    public synchronized Map<String, Object> addWarning(int waringType, int informType, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        int id = nextId++;
        m.put("avatarUrl", server.url() + "img/avatar.png");
        m.put("content", content);
        m.put("messageId", id);
        m.put("nickName", "我");
        m.put("title", title);
        m.put("unread", true);
        m.put("h5Url", server.url() + "h5/warning/care/" + id);
        m.put("url", server.url() + "h5/warning/detail/" + id);
        m.put("urlParam", null);
        m.put("urlType", 2);
        m.put("userId", 1);
        m.put("waringId", "w" + id);
        m.put("waringTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(server.now())));
        m.put("waringType", waringType);
        m.put("informType", informType);
        m.put("dialogResUrl", server.url() + "img/wear.png");
        m.put("behaviorDay", 1);
        m.put("dialogContent", content);
        m.put("dialogTitle", title);
        records.add(0, m);
        return m;
    }

    private List<Map<String, Object>> notices() {
        int[] counts = new int[6];
        for (Map<String, Object> m : records) {
            int t = (Integer) m.get("waringType");
            if (Boolean.TRUE.equals(m.get("unread")) && t >= 0 && t < 6) counts[t]++;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int t = 0; t < 6; t++) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("type", t);
            n.put("unreadCount", counts[t]);
            out.add(n);
        }
        return out;
    }

    private Object overview(Req r) {
        Accounts.Account who;
        try {
            String rfId = r.str("rfId");
            who = rfId == null ? r.account() : server.accounts.byId(Long.parseLong(rfId.trim()));
        } catch (ApiError | NumberFormatException e) {
            who = null;
        }
        boolean bound = false;
        if (who != null) {
            for (Map<String, Object> d : server.devices.bound.getOrDefault(who.userId(), List.of())) {
                bound |= "watch".equals(d.get("deviceClass"));
            }
        }
        Map<String, Object> watchInfo = new LinkedHashMap<>(watch);
        watchInfo.put("bind", bound);
        watchInfo.put("openTrendWaring", who != null && Boolean.TRUE.equals(server.watchHealth.trendWarning.get(who.id)));
        Map<String, Object> health = new LinkedHashMap<>();
        health.put("healthRecommendoList", List.of("血压平稳，保持规律作息", "每日步行 30 分钟"));
        health.put("tips", "查看详情");
        health.put("tipsUrl", server.url() + "h5/warning/tips");
        health.put("title", "每日健康");
        Map<String, Object> suggest = new LinkedHashMap<>();
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("desc", List.of("少盐少油"));
        rec.put("icon", server.url() + "img/suggest.png");
        rec.put("sortNo", 1);
        rec.put("title", "饮食建议");
        suggest.put("healthRecommendVoList", List.of(rec));
        suggest.put("tips", "");
        suggest.put("title", "健康建议");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("healthInfoVo", health);
        o.put("healthProposalVo", suggest);
        o.put("noticeInfoVo", notices());
        o.put("watchInfoVo", watchInfo);
        return o;
    }

    private Object page(Req r) throws ApiError {
        int type = r.integer("type") == null ? 0 : r.integer("type");
        int current = r.integer("current") == null ? 1 : Math.max(1, r.integer("current"));
        int size = r.integer("size") == null ? 10 : Math.max(1, r.integer("size"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : records) {
            if (REMINDER.equals(m.get("informType"))) continue;
            if (type == 0 || type - 1 == (Integer) m.get("waringType")) all.add(m);
        }
        int total = all.size();
        int pages = (total + size - 1) / size;
        int from = Math.min((current - 1) * size, total);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("countId", null);
        p.put("current", current);
        p.put("maxLimit", size);
        p.put("optimizeCountSql", true);
        p.put("pages", pages);
        p.put("searchCount", true);
        p.put("size", size);
        p.put("total", total);
        p.put("records", new ArrayList<>(all.subList(from, Math.min(from + size, total))));
        p.put("orders", new ArrayList<>());
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("noticeInfoVo", notices());
        box.put("userWaringInfoVoPages", p);
        return box;
    }

    private static final Integer REMINDER = 6;

    /** The newest health reminder that passes the test, or null; one about a kind of device names the user's one. */
    private Object reminder(Req r, java.util.function.Predicate<Map<String, Object>> test) throws ApiError {
        for (Map<String, Object> m : records) {
            if (REMINDER.equals(m.get("informType")) && test.test(m)) {
                if (m.get("deviceType") == null) return m;
                Map<String, Object> out = new LinkedHashMap<>(m);
                for (Map<String, Object> d : server.devices.bound.getOrDefault(r.account().userId(), List.of())) {
                    if (m.get("deviceType").equals(d.get("deviceType"))) out.put("userDeviceId", d.get("pkId"));
                }
                return out;
            }
        }
        return null;
    }

    private Object unreadWarnings() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : records) {
            if (Boolean.TRUE.equals(m.get("unread")) && Integer.valueOf(3).equals(m.get("informType"))) out.add(m);
        }
        return out;
    }

    private Object read(Req r, Handler other) throws Exception {
        Integer id = r.integer("messageId");
        for (Map<String, Object> m : records) {
            if (id != null && id.equals(m.get("messageId"))) {
                m.put("unread", false);
                return null;
            }
        }
        if (other != null) return other.handle(r);
        throw new ApiError(400, "消息不存在");
    }
}
