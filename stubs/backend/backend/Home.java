/*
 * Backend stand-in (not part of the app): the health home part's endpoints. Blood pressure and
 * blood sugar records a user saves (and their pain scores and R6 ECG records) make up the health-record overview
 * (own, or a friend's when the friend allows it; the user's own with the cards saved in the card
 * management selected and first, in their order), the friends' health cards and the week report;
 * the health-management plans (catalogue, customized plans and the days they have workouts) give
 * the plan calendar marks and the plans of a day; the message box home page counts the unread
 * messages of UserServices. State is per account and in memory.
 */
package backend;

import backend.Accounts.Account;
import backend.BackendServer.ApiError;
import backend.BackendServer.Handler;
import backend.BackendServer.Req;
import backend.UserServices.Relation;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public final class Home {

    /** HealthRecordsType keys of the app. */
    public static final int TYPE_PAIN = 1, TYPE_BLOOD_SUGAR = 3, TYPE_BLOOD_PRESSURE = 4, TYPE_ECG = 7;
    /** HealthManagerPlanType keys of the app. */
    public static final int PLAN_SLEEP = 1, PLAN_FATIGUE = 3;
    /** The daily-activities card type (HealthRecordActivity's dailyType). */
    public static final int DAILY_ACTIVITIES = 99;

    /** One saved measurement: blood pressure (sbp/dbp/heart rate) or blood sugar (mmol/L, interval). */
    public static final class Measure {
        public final long owner;
        public final int type;
        public final long time;
        public double sbp, dbp, sugar;
        public int heartRate, interval, score;
        public String deviceType = "";
        /** An ECG record's interpretation. */
        public String remark = "";

        Measure(long owner, int type, long time) {
            this.owner = owner;
            this.type = type;
            this.time = time;
        }
    }

    /** A plan the user customized, with the days (yyyy-MM-dd) it has a workout on. */
    public static final class Plan {
        public final long owner;
        public final String planId;
        public final int planType;
        public final String planName;
        public int planState;
        public int progressDone, progressTotal;
        public final TreeSet<String> days = new TreeSet<>();

        Plan(long owner, String planId, int planType, String planName) {
            this.owner = owner;
            this.planId = planId;
            this.planType = planType;
            this.planName = planName;
        }
    }

    private final BackendServer server;
    public final List<Measure> measures = new ArrayList<>();
    public final List<Plan> plans = new ArrayList<>();
    private int nextPlan = 1;

    Home(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "service/bloodPressure/save", this::saveBloodPressure);
        server.route("POST", "service/bloodSugar/saveBloodSugar", this::saveBloodSugar);
        server.route("POST", "service/bloodSugar/hasSugar", this::hasSugar);
        server.route("GET", "service/health/record/overview", this::recordOverview);
        // a pain score (Business keeps it) is a record too: the record card shows the latest
        Handler pain = server.handler("POST", "service/assessment/painLevel/submit");
        server.route("POST", "service/assessment/painLevel/submit", r -> savePain(r, pain));
        server.route("GET", "user/friendHealthy/healthOverview", this::friendsHealth);
        server.route("GET", "user/friendHealthy/friendList", this::friendList);
        server.route("GET", "user/health/report/week", this::weekReport);
        server.route("GET", "center/user/messageBox/homePage", this::messageBoxHomePage);
        server.route("GET", "service/health/planManager/calendarMark", this::calendarMark);
        server.route("GET", "service/health/planManager/list", this::planList);
    }

    // ---- records ----------------------------------------------------------------------------

    private long measureTime(Req r) throws ApiError {
        String t = r.str("measureTime");
        if (t == null) return server.now();
        try {
            long v = Long.parseLong(t.trim());
            return t.trim().length() <= 10 ? v * 1000 : v;
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数格式错误: measureTime");
        }
    }

    /**
     * The signed-in user, or null for an upload without a live token (the meters' upload tests
     * sign in no one); such an upload is only kept for the warning part.
     */
    private static Account uploader(Req r) {
        try {
            return r.account();
        } catch (ApiError e) {
            return null;
        }
    }

    private Object saveBloodPressure(Req r) throws ApiError {
        Account me = uploader(r);
        if (me == null) {
            keepForWarning(r, server.warning.bloodPressures);
            return true;
        }
        Double sbp = r.number("sbp"), dbp = r.number("dbp"), hr = r.number("heartRate");
        if (sbp == null || dbp == null) throw new ApiError(400, "请输入收缩压和舒张压");
        if (sbp < 40 || sbp > 300 || dbp < 20 || dbp > 200 || dbp >= sbp) throw new ApiError(400, "血压数值不合理");
        Measure m = new Measure(me.id, TYPE_BLOOD_PRESSURE, measureTime(r));
        m.sbp = sbp;
        m.dbp = dbp;
        m.heartRate = hr == null ? 0 : hr.intValue();
        m.deviceType = r.str("deviceType") == null ? "" : r.str("deviceType");
        measures.add(m);
        keepForWarning(r, server.warning.bloodPressures);
        return true;
    }

    private Object saveBloodSugar(Req r) throws ApiError {
        Account me = uploader(r);
        if (me == null) {
            keepForWarning(r, server.warning.bloodSugars);
            return true;
        }
        Double sugar = r.number("sugarMmol");
        Integer interval = r.integer("measureInterval");
        if (sugar == null) throw new ApiError(400, "请输入血糖值");
        if (sugar < 1 || sugar > 35) throw new ApiError(400, "血糖数值不合理");
        // A meter's upload (isAutomatic, or naming the meter by deviceSn) names no period; one typed in the app must.
        boolean meter = "1".equals(r.str("isAutomatic")) || r.has("deviceSn");
        if (interval == null && !meter || interval != null && interval < 0) {
            throw new ApiError(400, "请选择测量时段");
        }
        Measure m = new Measure(me.id, TYPE_BLOOD_SUGAR, measureTime(r));
        m.sugar = sugar;
        m.interval = interval == null ? 0 : interval;
        measures.add(m);
        keepForWarning(r, server.warning.bloodSugars);
        return true;
    }

    private Object savePain(Req r, Handler business) throws Exception {
        Object out = business.handle(r);
        Measure m = new Measure(r.account().id, TYPE_PAIN, server.now());
        m.score = r.body.getAsJsonObject().getAsJsonArray("options").get(0).getAsInt();
        measures.add(m);
        return out;
    }

    /** The warning part reads the meters' uploads from its lists: the body goes there too, as it came. */
    private static void keepForWarning(Req r, List<Map<String, Object>> into) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        into.add(m);
    }

    /** Whether a blood sugar of the same interval is already recorded on the day of measureTime. */
    private Object hasSugar(Req r) throws ApiError {
        Account me = r.account();
        Integer interval = r.integer("measureInterval");
        String day = day(measureTime(r));
        for (Measure m : measures) {
            if (m.owner == me.id && m.type == TYPE_BLOOD_SUGAR && interval != null && m.interval == interval
                    && day(m.time).equals(day)) return true;
        }
        return false;
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(t));
    }

    private static String time(long t) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(t));
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** Normal or not: blood pressure from 140/90 up, blood sugar from 7.0 (fasting 6.1) up or under 3.9. */
    static boolean abnormal(Measure m) {
        if (m.type == TYPE_PAIN) return false;
        if (m.type == TYPE_ECG) return m.heartRate < 60 || m.heartRate > 100;
        if (m.type == TYPE_BLOOD_PRESSURE) return m.sbp >= 140 || m.dbp >= 90;
        double high = m.interval == 1 ? 6.1 : 7.0;
        return m.sugar >= high || m.sugar < 3.9;
    }

    /** The latest measurement of a type up to the end of the given day (null: any day). */
    private Measure latest(long owner, int type, String uptoDay) {
        Measure best = null;
        for (Measure m : measures) {
            if (m.owner != owner || m.type != type) continue;
            if (uptoDay != null && day(m.time).compareTo(uptoDay) > 0) continue;
            if (best == null || m.time >= best.time) best = m;
        }
        return best;
    }

    /** HealthRecordsPreviewBean. */
    private Map<String, Object> preview(Measure m) {
        boolean bad = abnormal(m);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("type", m.type);
        o.put("title", m.type == TYPE_PAIN ? "疼痛程度评分" : m.type == TYPE_BLOOD_PRESSURE ? "血压" : m.type == TYPE_ECG ? "心电" : "血糖");
        o.put("selected", false);
        o.put("status", m.type == TYPE_PAIN ? "" : m.type == TYPE_ECG ? m.remark : bad ? (m.type == TYPE_BLOOD_SUGAR && m.sugar < 3.9 ? "偏低" : "偏高") : "正常");
        o.put("statusColor", bad ? "#FF4D4D" : "#42D78D");
        o.put("statusBgColor", bad ? "#FFECEC" : "#E8FAF1");
        o.put("value", m.type == TYPE_PAIN ? String.valueOf(m.score) : m.type == TYPE_BLOOD_PRESSURE ? num(m.sbp) + "/" + num(m.dbp)
                : m.type == TYPE_ECG ? String.valueOf(m.heartRate) : num(m.sugar));
        o.put("unit", m.type == TYPE_PAIN ? "分" : m.type == TYPE_BLOOD_PRESSURE ? "mmHg" : m.type == TYPE_ECG ? "次/分" : "mmol/L");
        o.put("date", time(m.time));
        o.put("tag", m.type == TYPE_BLOOD_SUGAR ? interval(m.interval) : "");
        o.put("url", server.url() + "h5/healthRecord.html?type=" + m.type);
        return o;
    }

    private static String interval(int i) {
        String[] n = {"", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "随机"};
        return i > 0 && i < n.length ? n[i] : "";
    }

    private static String normDay(String d) {
        if (d == null || d.trim().isEmpty()) return null;
        String[] p = d.trim().split("-");
        if (p.length != 3) return null;
        try {
            return String.format(Locale.ROOT, "%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The account whose data is asked for: me, or a friend who lets me see their health data. */
    private Account subject(Account me, String rfUserId) throws ApiError {
        if (rfUserId == null || rfUserId.trim().isEmpty() || rfUserId.equals(me.userId())) return me;
        Account f;
        try {
            f = server.accounts.byId(Long.parseLong(rfUserId.trim()));
        } catch (NumberFormatException e) {
            f = null;
        }
        Relation mine = relationOf(me.id, f == null ? -1 : f.id);
        if (f == null || mine == null || mine.bindStatus != 1) throw new ApiError(400, "对方不是您的亲友");
        return f;
    }

    private Relation relationOf(long owner, long friend) {
        for (Relation rel : server.users.relations) {
            if (rel.owner == owner && rel.friend == friend) return rel;
        }
        return null;
    }

    /** The friend's own permission string lets me see the health data unless its first switch is 0. */
    private boolean shares(Account friend, Account me) {
        Relation theirs = relationOf(friend.id, me.id);
        return theirs != null && (theirs.rfConfig.isEmpty() || theirs.rfConfig.charAt(0) != '0');
    }

    private Object recordOverview(Req r) throws ApiError {
        Account me = r.account();
        Account who = subject(me, r.str("rfUserId"));
        String upto = normDay(r.str("date"));
        List<Object> list = new ArrayList<>();
        long updated = 0;
        if (who == me || shares(who, me)) {
            // the cards the user saved (service/health/record/sort) come first, selected, in their order
            List<Integer> saved = who == me ? server.mainPart.recordCards.get(me.id) : null;
            List<Integer> order = new ArrayList<>(saved == null ? List.of() : saved);
            for (int type : new int[]{TYPE_BLOOD_PRESSURE, TYPE_BLOOD_SUGAR, TYPE_PAIN, TYPE_ECG}) if (!order.contains(type)) order.add(type);
            for (int type : order) {
                Measure m = type == TYPE_ECG ? server.watchEcg.latest(who.id, upto) : latest(who.id, type, upto);
                if (m != null) {
                    Map<String, Object> card = preview(m);
                    card.put("selected", saved != null && saved.contains(type));
                    list.add(card);
                    updated = Math.max(updated, m.time);
                }
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("name", "健康档案");
        o.put("moreName", "全部");
        o.put("updateTime", updated == 0 ? "" : "更新于 " + time(updated));
        o.put("list", list);
        o.put("dailyActivities", dailyActivities(who == me && picked(me, DAILY_ACTIVITIES)));
        return o;
    }

    /** Whether the user's saved card choice (service/health/record/sort) holds the type; all are until one is saved. */
    private boolean picked(Account me, int type) {
        List<Integer> cards = server.mainPart.recordCards.get(me.id);
        return cards == null || cards.contains(type);
    }

    /**
     * DailyActivities (home card) and the watch's moving target read the same object: dailyList in
     * the order steps, calories (kcal), exercise minutes, standing hours, each with its targetValue;
     * selected unless the user left the card (type 99) out in the card management.
     */
    private Map<String, Object> dailyActivities(boolean selected) {
        String[][] rows = {{"步数", "步", "8000"}, {"卡路里", "千卡", "300"}, {"运动时长", "分钟", "30"}, {"站立", "小时", "12"}};
        List<Object> dailyList = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("targetValue", row[2]);
            d.put("title", row[0]);
            d.put("unit", row[1]);
            d.put("value", "0");
            dailyList.add(d);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("dailyList", dailyList);
        o.put("selected", selected);
        o.put("type", DAILY_ACTIVITIES);
        o.put("updateTime", "");
        o.put("url", server.url() + "h5/dailyActivity.html");
        return o;
    }

    /** FriendsBean for one friend: the latest abnormal or normal measurement as content. */
    private Map<String, Object> friendCard(Account me, Relation rel, String upto) {
        Account f = server.accounts.byId(rel.friend);
        Map<String, Object> o = new LinkedHashMap<>();
        String nick = !rel.nickName.isEmpty() ? rel.nickName : f == null ? "" : f.nickName;
        o.put("avatarUrl", f == null ? "" : f.avatarUrl);
        o.put("nickName", nick);
        o.put("userId", String.valueOf(rel.friend));
        o.put("logOut", f == null ? 1 : 0);
        List<String> items = new ArrayList<>();
        String content = "暂无健康数据";
        String status = "1";
        if (f != null && !shares(f, me)) {
            content = "对方未开放健康数据";
        } else if (f != null) {
            StringBuilder sb = new StringBuilder();
            for (int type : new int[]{TYPE_BLOOD_PRESSURE, TYPE_BLOOD_SUGAR}) {
                Measure m = latest(f.id, type, upto);
                if (m == null) continue;
                String value = m.type == TYPE_BLOOD_PRESSURE ? num(m.sbp) + "/" + num(m.dbp) + "mmHg" : num(m.sugar) + "mmol/L";
                if (sb.length() > 0) sb.append("，");
                sb.append(m.type == TYPE_BLOOD_PRESSURE ? "血压" : "血糖").append(value);
                if (abnormal(m)) {
                    sb.append("偏").append(m.type == TYPE_BLOOD_SUGAR && m.sugar < 3.9 ? "低" : "高");
                    items.add(value);
                    status = "0";
                }
            }
            if (sb.length() > 0) content = sb.toString();
        }
        o.put("title", nick);
        o.put("content", content);
        o.put("status", status);
        o.put("items", items);
        return o;
    }

    private Object friendsHealth(Req r) throws ApiError {
        Account me = r.account();
        String rf = r.str("rfUserId");
        String upto = normDay(r.str("date"));
        List<Object> list = new ArrayList<>();
        String remind = "";
        if (rf == null || rf.trim().isEmpty()) {
            for (Relation rel : server.users.relations) {
                if (rel.owner == me.id && rel.bindStatus == 1) list.add(friendCard(me, rel, upto));
            }
        } else {
            Account f = subject(me, rf);
            Map<String, Object> card = friendCard(me, relationOf(me.id, f.id), upto);
            list.add(card);
            if ("0".equals(card.get("status"))) remind = card.get("nickName") + "的" + card.get("content") + "，记得提醒TA关注健康";
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("list", list);
        o.put("name", "亲友健康");
        o.put("moreName", "查看全部");
        o.put("moreUrl", "");
        o.put("tipTitle", "TA的健康");
        o.put("healthTip", list.isEmpty() ? "" : (String) ((Map<?, ?>) list.get(0)).get("content"));
        o.put("healthRemind", remind);
        return o;
    }

    /** FamilyFriendsBean: the friends I am bound with. */
    private Object friendList(Req r) throws ApiError {
        Account me = r.account();
        List<Object> out = new ArrayList<>();
        for (Relation rel : server.users.relations) {
            if (rel.owner != me.id || rel.bindStatus != 1) continue;
            Account f = server.accounts.byId(rel.friend);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("rfUserId", String.valueOf(rel.friend));
            o.put("nickName", !rel.nickName.isEmpty() ? rel.nickName : f == null ? "" : f.nickName);
            o.put("avatarUrl", f == null ? "" : f.avatarUrl);
            o.put("logout", f == null ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** One report a week with data in the last four weeks. */
    private Object weekReport(Req r) throws ApiError {
        Account me = r.account();
        Account who = subject(me, r.str("rfUserId"));
        List<Object> list = new ArrayList<>();
        if (who == me || shares(who, me)) {
            long week = 7L * 24 * 3600 * 1000;
            long now = server.now();
            for (int i = 0; i < 4; i++) {
                long end = now - i * week, start = end - week;
                int n = 0;
                for (Measure m : measures) if (m.owner == who.id && m.time > start && m.time <= end) n++;
                if (n == 0) continue;
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("title", "健康周报（" + n + "条记录）");
                o.put("timePeriod", day(start + 1) + " ~ " + day(end));
                o.put("btnTitle", "立即查看");
                o.put("btnUrl", server.url() + "h5/weekReport.html?end=" + day(end));
                o.put("bgUrl", "");
                list.add(o);
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("name", "最新健康周报");
        o.put("list", list);
        return o;
    }

    private Object messageBoxHomePage(Req r) throws ApiError {
        Account me = r.account();
        int unread = 0;
        for (UserServices.Message m : server.users.messages) {
            if (m.owner == me.id && !m.read) unread++;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("unreadNum", unread);
        o.put("isShowNum", true);
        return o;
    }

    // ---- health-management plans ------------------------------------------------------------

    /** Adds a customized plan with workouts on the given days (tests and other parts seed plans this way). */
    public Plan addPlan(long owner, int planType, String planName, String... days) {
        Plan p = new Plan(owner, "plan" + nextPlan++, planType, planName);
        for (String d : days) p.days.add(d);
        p.progressTotal = p.days.size();
        plans.add(p);
        return p;
    }

    private Object calendarMark(Req r) throws ApiError {
        Account me = r.account();
        String start = normDay(r.str("startDate")), end = normDay(r.str("endDate"));
        if (start == null || end == null || start.compareTo(end) > 0) throw new ApiError(400, "日期范围错误");
        TreeSet<String> out = new TreeSet<>();
        for (Plan p : plans) {
            if (p.owner != me.id) continue;
            for (String d : p.days) if (d.compareTo(start) >= 0 && d.compareTo(end) <= 0) out.add(d);
        }
        return new ArrayList<>(out);
    }

    private Object planList(Req r) throws ApiError {
        Account me = r.account();
        String dayStr = normDay(r.str("scheduleDate"));
        if (dayStr == null) throw new ApiError(400, "日期格式错误");
        List<Object> customized = new ArrayList<>();
        boolean[] has = new boolean[4];
        for (Plan p : plans) {
            if (p.owner != me.id) continue;
            has[p.planType] = true;
            if (!p.days.contains(dayStr)) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("cueWords", "");
            o.put("doTaskFlag", true);
            o.put("planId", p.planId);
            o.put("planManagerId", "pm" + p.planType);
            o.put("planName", p.planName);
            o.put("planState", p.planState);
            o.put("planType", p.planType);
            o.put("progressDone", p.progressDone);
            o.put("progressTotal", p.progressTotal);
            o.put("rebookFlag", true);
            Map<String, Object> sc = new LinkedHashMap<>();
            sc.put("content", "第" + (p.days.headSet(dayStr).size() + 1) + "天");
            sc.put("difficultyLevel", "");
            sc.put("duration", 600000);
            sc.put("planCount", "128");
            o.put("scheduleContent", sc);
            o.put("scheduleState", 0);
            o.put("bodyPartCode", 1);
            customized.add(o);
        }
        List<Object> manage = new ArrayList<>();
        String[][] catalogue = {{"" + PLAN_SLEEP, "睡眠改善计划", "21天养成好睡眠"}, {"" + PLAN_FATIGUE, "疲劳缓解计划", "针对部位定制放松方案"}};
        for (String[] c : catalogue) {
            int type = Integer.parseInt(c[0]);
            if (has[type]) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("planType", type);
            o.put("h5Url", "");
            o.put("pictureUrl", "");
            o.put("planManagerId", "pm" + type);
            o.put("planManagerName", c[1]);
            o.put("remark", c[2]);
            manage.add(o);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("planCustomizedList", customized);
        o.put("planManageList", manage);
        o.put("title", "健康管理计划");
        return o;
    }
}
