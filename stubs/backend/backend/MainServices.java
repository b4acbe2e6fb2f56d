/*
 * Backend stand-in (not part of the app): the main part's endpoints. The health-record card
 * management keeps, per account, the card types the user picked in the order of the list
 * (service/health/record/sort). The main screen's quick-operation menu (user/quick/start: the
 * seven menu types, coin sign-in marked once done today), the daily health-coin sign-in
 * (user/health/coin/signIn: signature = md5(startTime + phone number), lower case, startTime in
 * seconds within five minutes of the server's clock; once a day) and the operations announcements
 * (operation/carousel/queryOPSAnnouncement; tests add them to `announcements`), share tasks done
 * (user/health/coin/task/share) and the Bluetooth-name → device-type table
 * (device/device/category/control/list, from the Bluetooth configs), health-reminder pushes read
 * (service/devicePush/updateMessageStatus). State is per
 * account and in memory. The watch's weather (QWeather-style, reached through skg.backend): city
 * lookup (v2/city/lookup), now (v7/weather/now), 24 hours (v7/weather/24h), 7 days
 * (v7/weather/7d) and air (v7/air/now), answered for any location from `weatherCity`,
 * `weatherNow` and `weatherAqi` in QWeather's form {"code": "200", ...}.
 */
package backend;

import com.google.gson.JsonElement;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MainServices {

    private final BackendServer server;
    /** Account id → the card types picked, in display order. */
    public final Map<Long, List<Integer>> recordCards = new HashMap<>();
    /** Account id → the day of its last coin sign-in. */
    public final Map<Long, LocalDate> signedIn = new HashMap<>();
    /** Share tasks reported done (user/health/coin/task/share): {userId, source, sourceId} maps. */
    public final List<Map<String, Object>> sharedTasks = new ArrayList<>();
    /** The announcements every account is shown: {title, content} maps. */
    public final List<Map<String, Object>> announcements = new ArrayList<>();

    /** Health-reminder pushes marked read (service/devicePush/updateMessageStatus), by message id. */
    public final java.util.Set<String> readPushMessages = new java.util.LinkedHashSet<>();
    /** The weather every location gets. */
    public String weatherCity = "杭州";
    public final Map<String, Object> weatherNow = AppConfig.map("fxTime", "2026-12-16T20:00+08:00", "temp", "12",
            "icon", "100", "text", "晴", "windScale", "3", "windSpeed", "15", "humidity", "40");
    public String weatherAqi = "42";

    private static final String[][] QUICK_MENU = {
            {"1", "健康金签到"}, {"2", "今日任务"}, {"3", "设备控制"}, {"4", "疼痛评分"},
            {"5", "记录血糖"}, {"6", "记录血压"}, {"7", "家人"},
    };

    MainServices(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "service/health/record/sort", this::recordSort);
        server.route("GET", "user/quick/start", this::quickMenu);
        server.route("POST", "user/health/coin/signIn", this::coinSignIn);
        server.route("POST", "user/health/coin/task/share", this::shareTask);
        server.route("GET", "device/device/category/control/list", this::deviceTypes);
        server.route("GET", "service/devicePush/updateMessageStatus", r -> {
            r.account();
            readPushMessages.add(r.str("messageId"));
            return null;
        });
        server.route("GET", "v2/city/lookup", r -> qweather("location", List.of(AppConfig.map("name", weatherCity, "id", "101210101"))));
        server.route("GET", "v7/weather/now", r -> qweather("now", weatherNow));
        server.route("GET", "v7/weather/24h", r -> qweather("hourly", java.util.Collections.nCopies(24, weatherNow)));
        server.route("GET", "v7/weather/7d", r -> qweather("daily", java.util.Collections.nCopies(7, AppConfig.map(
                "fxDate", today().toString(), "tempMax", weatherNow.get("temp"), "tempMin", weatherNow.get("temp"),
                "iconDay", weatherNow.get("icon"), "textDay", weatherNow.get("text")))));
        server.route("GET", "v7/air/now", r -> qweather("now", AppConfig.map("aqi", weatherAqi, "category", "优", "pm2p5", "20")));
        server.route("GET", "operation/carousel/queryOPSAnnouncement", r -> {
            r.account();
            return announcements;
        });
    }

    /** A QWeather answer: {"code": "200", field: value}, no envelope. */
    private static BackendServer.Raw qweather(String field, Object value) {
        return new BackendServer.Raw(200, "application/json; charset=utf-8",
                BackendServer.GSON.toJson(AppConfig.map("code", "200", field, value)).getBytes(StandardCharsets.UTF_8));
    }

    private LocalDate today() {
        return Instant.ofEpochMilli(server.now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private Object quickMenu(BackendServer.Req r) throws BackendServer.ApiError {
        Accounts.Account me = r.account();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] m : QUICK_MENU) {
            int type = Integer.parseInt(m[0]);
            list.add(AppConfig.map("type", type, "name", m[1],
                    "url", type == 1 ? server.url() + "h5/healthGoldCoin" : null,
                    "selected", type == 1 && today().equals(signedIn.get(me.id))));
        }
        return AppConfig.map("list", list);
    }

    private Object coinSignIn(BackendServer.Req r) throws Exception {
        Accounts.Account me = r.account();
        String startTime = r.str("startTime");
        String signature = r.str("signature");
        long seconds;
        try {
            seconds = Long.parseLong(startTime == null ? "" : startTime.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(400, "参数错误: startTime");
        }
        if (Math.abs(server.now() / 1000 - seconds) > 300) throw new BackendServer.ApiError(400, "请求已过期");
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((startTime + me.phone).getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        if (!md5.toString().equals(signature)) throw new BackendServer.ApiError(400, "签名错误");
        if (today().equals(signedIn.get(me.id))) throw new BackendServer.ApiError(400, "今日已签到");
        signedIn.put(me.id, today());
        return AppConfig.map("buttonTitle", "去做任务", "coin", "10", "taskUrl", server.url() + "h5/healthTask",
                "timestamp", server.now(), "tips", "签到成功，获得10健康金", "tipsBy", "");
    }

    /** A web page's share done: kept with the account; source is required. */
    private Object shareTask(BackendServer.Req r) throws BackendServer.ApiError {
        Accounts.Account me = r.account();
        String source = r.str("source");
        if (source == null || source.isEmpty()) throw new BackendServer.ApiError(400, "参数错误: source");
        sharedTasks.add(AppConfig.map("userId", me.id, "source", source, "sourceId", r.str("sourceId")));
        return null;
    }

    /** DeivceTypeBean: each Bluetooth name of the configs with its device types. */
    private Object deviceTypes(BackendServer.Req r) throws BackendServer.ApiError {
        if (r.has("modelId")) return server.devices.techniqueCategoriesOf(r);
        r.account();
        Map<String, List<Object>> byName = new java.util.LinkedHashMap<>();
        for (Map<String, Object> c : server.config.bluetoothConfigs) {
            byName.computeIfAbsent(String.valueOf(c.get("bluetoothName")), k -> new ArrayList<>()).add(c.get("deviceType"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        byName.forEach((name, types) -> list.add(AppConfig.map("bluetooth", name, "deviceTypeList", types)));
        return AppConfig.map("list", list);
    }

    private Object recordSort(BackendServer.Req r) throws BackendServer.ApiError {
        Accounts.Account me = r.account();
        if (!r.body.isJsonArray()) throw new BackendServer.ApiError(400, "参数格式错误: typeList");
        List<Integer> types = new ArrayList<>();
        for (JsonElement e : r.body.getAsJsonArray()) types.add(e.getAsInt());
        if (types.isEmpty()) throw new BackendServer.ApiError(400, "请至少选择一张卡片");
        recordCards.put(me.id, types);
        return null;
    }
}
