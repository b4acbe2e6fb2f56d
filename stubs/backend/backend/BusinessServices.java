/*
 * Backend stand-in (not part of the app): the business part's endpoints. Analytics events
 * (statistic/report/data), the device catalogue built from the Bluetooth configs
 * (center/device/bootPic/queryNewDeviceList, device/device/my/devices), device-use reminders
 * (remind/event/device/*), ad positions (equity/adPosition/*), the phone-notification switches
 * (user/notice/getNotice, user/notice/updateNotice), pain scores (service/assessment/painLevel/submit), device buried points
 * (statistic/device/burialPoint/upload) and the Huawei OBS bucket the app uploads to (path-style
 * object PUT/GET/HEAD under the bucket name, as ObsClient sends them). State is in memory;
 * tests read and change it through the public fields.
 */
package backend;

import backend.Accounts.Account;
import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BusinessServices {

    private final BackendServer server;

    /** Analytics events as the app reported them: {event, variableList}. */
    public final List<Map<String, Object>> reportedEvents = new ArrayList<>();
    /** The reminder choices (RemindEvent without remindTime). */
    public final List<Map<String, Object>> remindEvents = new ArrayList<>();
    /** Each account's subscribed reminder {eventId, remindTime}, by account id. */
    public final Map<Long, Map<String, Object>> mineRemindEvents = new LinkedHashMap<>();
    /** Ad positions (AdInfoBean) by page type code (AdPageType.type). */
    public final Map<Integer, List<Map<String, Object>>> adPositions = new LinkedHashMap<>();
    /** Ads the users have seen: {accountId, adInfoId, adPositionId}. */
    public final List<Map<String, Object>> viewedAds = new ArrayList<>();
    /** The OBS bucket of the app's uploads (HuaweiObsUtils), object key -> bytes. */
    public static final String OBS_BUCKET = "skg-obs";
    public final Map<String, byte[]> obsObjects = new LinkedHashMap<>();
    /** Device buried points uploaded (each record with its deviceId). */
    public final List<Object> deviceBurialPoints = new ArrayList<>();
    /** Pain scores submitted, by account id. */
    public final Map<Long, List<Object>> painScores = new LinkedHashMap<>();
    /** The watch notification switches (user/notice): openStatus by uniKey ("1" is the main switch). */
    public final Map<String, Integer> noticeSwitches = new LinkedHashMap<>(Map.of("1", 1, "4", 1, "5", 1, "17", 0));

    BusinessServices(BackendServer server) {
        this.server = server;
        remindEvents.add(AppConfig.map("eventId", "1", "content", "该使用按摩仪放松一下了", "frequency", "1,2,3,4,5,6,7", "frequencyName", "每天"));
        remindEvents.add(AppConfig.map("eventId", "2", "content", "该使用按摩仪放松一下了", "frequency", "1,2,3,4,5", "frequencyName", "工作日"));
        remindEvents.add(AppConfig.map("eventId", "3", "content", "该使用按摩仪放松一下了", "frequency", "6,7", "frequencyName", "周末"));
    }

    void register() {
        server.route("POST", "statistic/report/data", this::report);
        server.route("GET", "center/device/bootPic/queryNewDeviceList", r -> catalogue(r.str("name")));
        server.route("GET", "device/device/my/devices", r -> {
            r.account();
            return new ArrayList<>();
        });
        server.route("GET", "remind/event/device/getAll", this::allRemindEvents);
        server.route("POST", "remind/event/device/submit", this::submitRemind);
        server.route("POST", "remind/event/device/close", this::closeRemind);
        server.route("POST", "equity/adPosition/list", this::adList);
        server.route("POST", "equity/adPosition/popUpHasViewed", this::adViewed);
        server.route("GET", "user/notice/getNotice", this::notice);
        server.route("POST", "user/notice/updateNotice", this::updateNotice);
        server.route("POST", "service/assessment/painLevel/submit", this::painScore);
        server.route("POST", "statistic/device/burialPoint/upload", r -> {
            if (r.body != null && r.body.isJsonArray()) {
                synchronized (server) {
                    r.body.getAsJsonArray().forEach(e -> deviceBurialPoints.add(BackendServer.GSON.fromJson(e, Object.class)));
                }
            }
            return null;
        });
        server.route("*", OBS_BUCKET, r -> new BackendServer.Raw(200, "application/xml", new byte[0]));
        server.prefix(OBS_BUCKET + "/", this::obsObject);
    }

    private Object report(Req r) throws ApiError {
        String event = r.str("event");
        if (event == null || event.isEmpty()) throw new ApiError(Accounts.ERR_BAD_PARAM, "缺少事件名");
        synchronized (server) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("event", event);
            JsonElement vars = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("variableList") : null;
            e.put("variableList", vars == null ? new ArrayList<>() : BackendServer.GSON.fromJson(vars, List.class));
            reportedEvents.add(e);
        }
        return null;
    }

    /** List<AllDeviceInfoBean>: one group per product line, its series, their models; name filters. */
    private Object catalogue(String name) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        synchronized (server) {
            for (Map<String, Object> c : server.config.bluetoothConfigs) {
                String bluetoothName = (String) c.get("bluetoothName");
                String model = (String) c.get("versionName");
                if (name != null && !name.isEmpty() && !bluetoothName.contains(name) && !model.contains(name)) continue;
                String line = (String) c.get("productLineName");
                Map<String, Object> group = groups.computeIfAbsent(line, k -> AppConfig.map(
                        "key", String.valueOf(groups.size() + 1), "name", k, "useLever", "1", "childList", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> series = (List<Map<String, Object>>) group.get("childList");
                List<Map<String, Object>> models = new ArrayList<>();
                models.add(AppConfig.map("modelId", String.valueOf(c.get("pkId")), "name", model,
                        "bluetoothName", bluetoothName, "pictureUrl", c.get("pic"),
                        "brandCategoryName", c.get("brandCategoryName"), "productGeneraVersionName", model,
                        "openInfo", AppConfig.map("title", c.get("brandCategoryName") + " " + model,
                                "desc", "请打开设备蓝牙并靠近手机", "pic", c.get("pic"))));
                series.add(AppConfig.map("key", String.valueOf(c.get("pkId")), "name", model, "childList", models));
            }
        }
        return new ArrayList<>(groups.values());
    }

    /** AppScheduleRemindBean: no plan reminders here, the device-use reminder choices and the user's one. */
    private Object allRemindEvents(Req r) throws ApiError {
        Account a = r.account();
        synchronized (server) {
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("remindEventList", new ArrayList<>(remindEvents));
            vo.put("mineRemindEvent", mineRemindEvents.get(a.id));
            return AppConfig.map("planRemindVOList", new ArrayList<>(), "remindEventVO", vo);
        }
    }

    private Map<String, Object> remindEvent(String eventId) throws ApiError {
        for (Map<String, Object> e : remindEvents) {
            if (e.get("eventId").equals(eventId)) return e;
        }
        throw new ApiError(Accounts.ERR_BAD_PARAM, "提醒不存在");
    }

    /** Request {eventId, remindTime HH:mm}: subscribes; answers the RemindEvent. */
    private Object submitRemind(Req r) throws ApiError {
        Account a = r.account();
        String eventId = r.str("eventId");
        String time = r.str("remindTime");
        if (time == null || !time.matches("\\d{2}:\\d{2}")) throw new ApiError(Accounts.ERR_BAD_PARAM, "请选择提醒时间");
        synchronized (server) {
            Map<String, Object> out = new LinkedHashMap<>(remindEvent(eventId));
            out.put("remindTime", time);
            mineRemindEvents.put(a.id, AppConfig.map("eventId", eventId, "remindTime", time));
            return out;
        }
    }

    private Object closeRemind(Req r) throws ApiError {
        Account a = r.account();
        String eventId = r.str("eventId");
        synchronized (server) {
            Map<String, Object> mine = mineRemindEvents.get(a.id);
            if (mine != null && mine.get("eventId").equals(eventId)) mineRemindEvents.remove(a.id);
        }
        return null;
    }

    /** Adds an ad position with one ad (AdInfoBean) to a page (AdPageType.type); returns it. */
    public Map<String, Object> addAdPosition(int pageType, String positionCode, String positionName, String picUrl,
                                             int jumpType, String jumpUrl) {
        synchronized (server) {
            List<Map<String, Object>> list = adPositions.computeIfAbsent(pageType, k -> new ArrayList<>());
            String id = String.valueOf(100 * pageType + list.size() + 1);
            Map<String, Object> ad = AppConfig.map("adInfoId", "ad" + id, "jumpType", jumpType, "jumpUrl", jumpUrl,
                    "picUrl", picUrl, "sort", 1);
            Map<String, Object> position = AppConfig.map("adPositionId", id, "positionCode", positionCode,
                    "positionName", positionName, "adInfoList", new ArrayList<>(List.of(ad)));
            list.add(position);
            return position;
        }
    }

    /** Request {pageType}: the ad positions of that page (List<AdInfoBean>), empty when none; a pop-up
     *  position (health_alert) whose ad the account has viewed is left out. */
    @SuppressWarnings("unchecked")
    private Object adList(Req r) throws ApiError {
        Integer pageType = r.integer("pageType");
        Account a = r.account();
        synchronized (server) {
            List<Map<String, Object>> list = new ArrayList<>(adPositions.getOrDefault(pageType, List.of()));
            list.removeIf(p -> ((String) p.get("positionCode")).startsWith("health_alert")
                    && viewedAds.contains(AppConfig.map("accountId", a.id, "adInfoId",
                    ((List<Map<String, Object>>) p.get("adInfoList")).get(0).get("adInfoId"), "adPositionId", p.get("adPositionId"))));
            return list;
        }
    }

    private Object adViewed(Req r) throws ApiError {
        Account a = r.account();
        synchronized (server) {
            viewedAds.add(AppConfig.map("accountId", a.id, "adInfoId", r.str("adInfoId"), "adPositionId", r.str("adPositionId")));
        }
        return null;
    }

    /** MessageNotificationBean: the main switch with the phone, SMS and other-app switches under it. */
    private Object notice(Req r) throws ApiError {
        r.account();
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (server) {
            list.add(AppConfig.map("uniKey", "4", "openStatus", noticeSwitches.get("4"), "appName", "短信"));
            list.add(AppConfig.map("uniKey", "5", "openStatus", noticeSwitches.get("5"), "appName", "电话"));
            list.add(AppConfig.map("uniKey", "17", "openStatus", noticeSwitches.get("17"), "appName", "其他应用"));
            return AppConfig.map("uniKey", "1", "openStatus", noticeSwitches.get("1"), "appName", "总消息通知开关", "noticeList", list);
        }
    }

    /** Request {data: [{uniKey, openStatus}]}: the switches changed. */
    private Object updateNotice(Req r) throws ApiError {
        r.account();
        JsonElement data = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("data") : null;
        if (data == null || !data.isJsonArray()) throw new ApiError(Accounts.ERR_BAD_PARAM, "参数错误");
        synchronized (server) {
            for (JsonElement e : data.getAsJsonArray()) {
                String key = e.getAsJsonObject().get("uniKey").getAsString();
                if (!noticeSwitches.containsKey(key)) throw new ApiError(Accounts.ERR_BAD_PARAM, "没有这个通知开关");
                noticeSwitches.put(key, e.getAsJsonObject().get("openStatus").getAsInt());
            }
        }
        return null;
    }

    /** Request {options:[score]}, score 0-10. */
    private Object painScore(Req r) throws ApiError {
        Account a = r.account();
        JsonElement options = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("options") : null;
        if (options == null || !options.isJsonArray() || options.getAsJsonArray().size() == 0) {
            throw new ApiError(Accounts.ERR_BAD_PARAM, "请选择疼痛分数");
        }
        int score = options.getAsJsonArray().get(0).getAsInt();
        if (score < 0 || score > 10) throw new ApiError(Accounts.ERR_BAD_PARAM, "疼痛分数为0-10");
        synchronized (server) {
            painScores.computeIfAbsent(a.id, k -> new ArrayList<>()).add(score);
        }
        return null;
    }

    /** OBS object: PUT stores the body under the key, GET answers it, HEAD says whether it is there. */
    private Object obsObject(Req r) {
        String key = r.path.substring(OBS_BUCKET.length() + 1);
        synchronized (server) {
            if ("PUT".equals(r.method)) {
                obsObjects.put(key, r.raw);
                return new BackendServer.Raw(200, "application/xml", new byte[0]);
            }
            byte[] bytes = obsObjects.get(key);
            if (bytes == null) return new BackendServer.Raw(404, "application/xml", new byte[0]);
            return new BackendServer.Raw(200, "application/octet-stream", "HEAD".equals(r.method) ? new byte[0] : bytes);
        }
    }
}
