/*
 * Backend stand-in (not part of the app): the R6 watch's ECG records. service/ecg/save keeps a
 * measurement as posted (R6EcgParamsBean: measureTime in ms, measureType, heartRate, ecgDataUrl,
 * bodyStatus, remark), as a record "正在解读中" (measureResult 0); service/ecg/list pages the
 * account's records newest first (limit, page, optional queryDay yyyy-MM-dd); service/ecg/calendar
 * gives each day of queryDay's month with its record count; service/ecg/analysis (pkId) interprets
 * a record again: heart rate 60..100 is "未发现异常" (3), any other "异常" (4). The newest record is
 * the ECG card of the health-record overview (Home). State is per account and in memory.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WatchEcg {

    private final BackendServer server;
    /** Account id → its ECG records (EcgBean fields), in the order they came. */
    public final Map<Long, List<Map<String, Object>>> records = new LinkedHashMap<>();
    private long nextId = 1;

    WatchEcg(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "service/ecg/save", this::save);
        server.route("GET", "service/ecg/list", this::list);
        server.route("GET", "service/ecg/calendar", this::calendar);
        server.route("GET", "service/ecg/analysis", this::analysis);
    }

    /** Adds a record for the account: measureTime yyyy-MM-dd HH:mm:ss; returns its pkId. */
    public synchronized String add(long accountId, String measureTime, int measureType, int heartRate, int measureResult,
            String resultRemark, String heartEcgUrl) {
        Map<String, Object> r = new LinkedHashMap<>();
        String pkId = String.valueOf(nextId++);
        r.put("pkId", pkId);
        r.put("dataType", 0);
        r.put("measureTime", measureTime);
        r.put("measureType", measureType);
        r.put("heartRate", heartRate);
        r.put("measureResult", measureResult);
        r.put("resultRemark", resultRemark);
        r.put("heartEcgUrl", heartEcgUrl);
        r.put("bodyStatus", "");
        r.put("remark", "");
        records.computeIfAbsent(accountId, k -> new ArrayList<>()).add(r);
        return pkId;
    }

    private synchronized List<Map<String, Object>> newestFirst(long accountId, String day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : records.getOrDefault(accountId, new ArrayList<>())) {
            if (day == null || ((String) r.get("measureTime")).startsWith(day)) out.add(r);
        }
        out.sort((a, b) -> ((String) b.get("measureTime")).compareTo((String) a.get("measureTime")));
        return out;
    }

    /** The account's newest record up to the end of the day (null: any day), as Home's ECG card measurement. */
    synchronized Home.Measure latest(long accountId, String uptoDay) {
        List<Map<String, Object>> list = newestFirst(accountId, null);
        list.removeIf(r -> uptoDay != null && ((String) r.get("measureTime")).substring(0, 10).compareTo(uptoDay) > 0);
        if (list.isEmpty()) return null;
        Map<String, Object> r = list.get(0);
        Home.Measure m;
        try {
            m = new Home.Measure(accountId, Home.TYPE_ECG, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse((String) r.get("measureTime")).getTime());
        } catch (java.text.ParseException e) {
            return null;
        }
        m.heartRate = (Integer) r.get("heartRate");
        m.remark = (String) r.get("resultRemark");
        return m;
    }

    private Object save(Req r) throws ApiError {
        Accounts.Account me = r.account();
        if (r.body == null || !r.body.isJsonObject()) throw new ApiError(400, "参数格式错误");
        JsonObject b = r.body.getAsJsonObject();
        if (!b.has("ecgDataUrl") || b.get("ecgDataUrl").getAsString().isEmpty()) throw new ApiError(400, "缺少心电数据地址");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(b.get("measureTime").getAsLong()));
        String pkId = add(me.id, time, b.get("measureType").getAsInt(), b.get("heartRate").getAsInt(), 0, "正在解读中",
                b.get("ecgDataUrl").getAsString());
        synchronized (this) {
            Map<String, Object> rec = find(me.id, pkId);
            rec.put("bodyStatus", b.has("bodyStatus") ? b.get("bodyStatus").getAsString() : "");
            rec.put("remark", b.has("remark") ? b.get("remark").getAsString() : "");
        }
        return null;
    }

    private Object list(Req r) throws ApiError {
        Accounts.Account me = r.account();
        Integer limit = r.integer("limit");
        Integer page = r.integer("page");
        return BackendServer.page(newestFirst(me.id, r.str("queryDay")), page == null ? 1 : page, limit == null ? 10 : limit);
    }

    private Object calendar(Req r) throws ApiError {
        Accounts.Account me = r.account();
        String queryDay = r.str("queryDay");
        if (queryDay == null || queryDay.length() < 7) throw new ApiError(400, "缺少参数 queryDay");
        Calendar c = Calendar.getInstance();
        c.set(Integer.parseInt(queryDay.substring(0, 4)), Integer.parseInt(queryDay.substring(5, 7)) - 1, 1);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<Map<String, Object>> days = new ArrayList<>();
        int month = c.get(Calendar.MONTH);
        while (c.get(Calendar.MONTH) == month) {
            String day = f.format(c.getTime());
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("day", day);
            d.put("size", newestFirst(me.id, day).size());
            days.add(d);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", days);
        return m;
    }

    private synchronized Map<String, Object> find(long accountId, String pkId) {
        for (Map<String, Object> rec : records.getOrDefault(accountId, new ArrayList<>())) {
            if (rec.get("pkId").equals(pkId)) return rec;
        }
        return null;
    }

    private Object analysis(Req r) throws ApiError {
        Accounts.Account me = r.account();
        Map<String, Object> rec = find(me.id, r.str("pkId"));
        if (rec == null) throw new ApiError(404, "心电记录不存在");
        synchronized (this) {
            int hr = (Integer) rec.get("heartRate");
            boolean normal = hr >= 60 && hr <= 100;
            rec.put("measureResult", normal ? 3 : 4);
            rec.put("resultRemark", normal ? "窦性心律" : "心率异常");
        }
        return rec;
    }
}
