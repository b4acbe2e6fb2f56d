/*
 * Backend stand-in (not part of the app): the app-wide data the server holds and serves at start
 * up: center/params (H5 links point at this server's h5/ pages), center/config, the Bluetooth
 * device configs and the device support list built from them, the released app versions behind
 * center/app/check (each one's package served at files/app-CODE.apk), and the splash ad list
 * behind center/ad/list. Also serves the h5/ stand-in pages, generated img/ pictures and sound/
 * tones (3 s WAVs). All of it is seeded here and can be changed by tests through the public methods.
 * Also the power-on guide's device categories built from the Bluetooth configs
 * (center/device/bootPic/list) and the device list's banners (center/carousel/list).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class AppConfig {

    private final BackendServer server;
    private final String base;

    /** center/params: ParamsBean, snake_case keys. */
    public final Map<String, Object> params = new LinkedHashMap<>();
    /** center/config: OperationConfig. */
    public final Map<String, Object> operationConfig = new LinkedHashMap<>();
    /** Bluetooth device configs (items of BluetoothConfigManageBean.configs). */
    public final List<Map<String, Object>> bluetoothConfigs = new ArrayList<>();
    public int bluetoothConfigsVersion;
    /** Released versions (VersionUpdateBean), oldest first. */
    public final List<Map<String, Object>> versions = new ArrayList<>();
    /** Splash ads (AdvertisementBean plus startTime/endTime/enabled); empty at start. */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    /** Banners above the overseas device list (DerviceListBannerBean: pkId, type, url, title, pic). */
    public final List<Map<String, Object>> deviceBanners = new ArrayList<>();
    private int agreementVersion;
    private int nextAdId = 1;

    AppConfig(BackendServer server) {
        this.server = server;
        this.base = server.url();
        seed();
    }

    void register() {
        server.route("GET", "center/params", r -> new LinkedHashMap<>(params));
        server.route("GET", "center/config", r -> new LinkedHashMap<>(operationConfig));
        server.route("POST", "center/bluetooth/configs", this::bluetoothConfigs);
        server.route("GET", "user/device/support/all", r -> deviceSupportList());
        server.route("GET", "center/device/bootPic/list", r -> deviceClassifications());
        server.route("POST", "center/app/check", this::appCheck);
        server.route("GET", "center/ad/list", r -> currentAd());
        server.route("GET", "center/carousel/list", r -> new ArrayList<>(deviceBanners));
        server.prefix("h5/", this::h5Page);
        server.prefix("img/", this::image);
        server.prefix("sound/", r -> new Raw(200, "audio/wav", Music.sineWav(3, 330 + (r.path.hashCode() & 0xFF))));
    }

    // ---- seed ---------------------------------------------------------------------------------

    private void seed() {
        publishAgreement("用户协议与隐私政策",
                "欢迎使用本应用。请阅读《用户协议》与《隐私政策》，同意后开始使用。");

        String[][] links = {
                {"app_terms_of_use_url", "terms-of-use.html"},
                {"app_privacy_policy_url", "privacy-policy.html"},
                {"app_about_future_wear_url", "about-future-wear.html"},
                {"app_contact_us_url", "contact-us.html"},
                {"app_explore_skg_url", "explore.html"},
                {"app_old_exchange_new_url", "old-exchange-new.html"},
                {"app_my_health_profile_h5", "health-profile.html"},
                {"app_discover_home_url", "discover.html"},
                {"app_equity_home_url", "equity.html"},
                {"app_feedback_home_url", "feedback-home.html"},
                {"app_feedback_list_url", "feedback-list.html"},
                {"app_device_question_url", "device-question.html"},
                {"app_device_qr_faq_url", "device-qr-faq.html"},
                {"app_controller_remind_url", "controller-remind.html"},
                {"app_course_result_url", "course-result.html"},
                {"app_r6_faq_h5", "r6-faq.html"},
                {"app_r6_guide_h5", "r6-guide.html"},
                {"params_question_url", "question.html"},
                {"warning_config_h5_url", "warning-config.html"},
                {"warning_open_tips_h5_url", "warning-open-tips.html"},
                {"gift_center_url", "gift-center.html"},
                {"t5_high_frequency_introduction_url", "t5-high-frequency.html"},
                {"t5_abnormal_wear_url", "t5-abnormal-wear.html"},
        };
        for (String[] l : links) params.put(l[0], base + "h5/" + l[1]);
        List<Map<String, Object>> shops = new ArrayList<>();
        shops.add(map("name", "官方商城", "url", base + "h5/shop-hydrogel.html"));
        params.put("t5_hydrogel_buy_address_url", BackendServer.GSON.toJson(shops)); // a JSON list of LinkBean
        params.put("app_user_device_page_size", 10);
        params.put("app_wechat_app_id", "wx-stand-in-app-id");
        params.put("app_wechat_secret_key", "wx-stand-in-secret");
        params.put("app_domain_url", "127.0.0.1");
        params.put("app_port", String.valueOf(server.port()));
        params.put("app_blood_pressure_api", "watch/bloodPressure");
        params.put("app_ecq_api", "watch/ecg");
        params.put("app_watch_api", "watch/data");

        operationConfig.put("productCheckUrl", base + "h5/product-check.html");
        operationConfig.put("grayMode", 0);
        deviceBanners.add(map("pkId", 1, "type", 1, "url", base + "h5/device-banner.html", "title", "新品推荐",
                "pic", base + "img/device-banner.png"));

        addBluetoothConfig("SKG_K5", "颈部按摩仪", "K5", "neck", "1", "01", "1", "05", "1", "0", "1", "0");
        addBluetoothConfig("SKG-R6", "智能手表", "R6", "watch", "1", "01", "3", "06", "1", "0", "1", "0");
        // the S7 watch speaks the SKG watch protocol (new architecture)
        addBluetoothConfig("SKG WATCH S7", "智能手表", "S7", "watch", "1", "01", "3", "07", "1", "0", "1", "0")
                .put("factoryProtocolManagerList", protocols("SKG_WATCH", "1.0.0"));
        // the old-architecture neck massagers, the meters, and the new-architecture pain, sleep and sofa devices
        addBluetoothConfig("SKG_H7", "颈部按摩仪", "H7", "neck", "1", "01", "1", "07", "1", "0", "1", "0");
        addBluetoothConfig("SKG_T5", "颈部按摩仪", "T5", "neck", "1", "01", "1", "15", "1", "0", "1", "0");
        addBluetoothConfig("SKG_W7", "腰部按摩仪", "W7", "waist", "1", "01", "1", "17", "1", "0", "1", "0");
        addBluetoothConfig("SKG_K3-2", "颈部按摩仪", "K3-2", "neck", "1", "01", "1", "03", "2", "0", "1", "0");
        addBluetoothConfig("SKG_K5-2", "颈部按摩仪", "K5-2", "neck", "1", "01", "1", "05", "2", "0", "1", "0"); // K5-2 smart
        addBluetoothConfig("SKG_K7-1", "腹部按摩仪", "K7-1", "belly", "1", "01", "1", "27", "1", "0", "1", "0");
        addBluetoothConfig("SKG_AOJ-30B", "血压计", "AOJ-30B", "meter", "1", "01", "4", "01", "1", "0", "1", "0");
        addBluetoothConfig("SKG_BK3805", "血糖仪", "BK3805", "meter", "1", "01", "4", "02", "1", "0", "1", "0");
        addBluetoothConfig("SKG-G7", "腰部按摩仪", "G7", "waist", "2", "82", "1", "72", "0", "4", "C", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        // the pain models of the other H5 pain pages (jump pages 33, 52, 37, 39, 40, 43, 44, 46, 47, 48, 54)
        addBluetoothConfig("SKG-G7-2", "颈部按摩仪", "G7-2", "neck", "1", "82", "1", "72", "2", "4", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-G7-2S", "颈部按摩仪", "G7-2S", "neck", "1", "82", "1", "72", "2", "C", "8", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-X7", "肩部按摩仪", "X7", "shoulder", "2", "82", "1", "77", "1", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-H5-2", "肩颈按摩仪", "H5-2", "shoulder", "2", "82", "1", "55", "2", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-P5-1", "颈椎按摩仪", "P5-1", "neck", "2", "82", "1", "35", "1", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-K6-1X", "颈椎按摩仪", "K6-1X", "neck", "2", "82", "1", "06", "1", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-4098-3", "颈椎按摩仪", "4098-3", "neck", "1", "82", "4", "53", "0", "6", "C", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-G5-1", "颈部按摩仪", "G5-1", "neck", "2", "82", "1", "25", "1", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-G5-1W", "腰部按摩仪", "G5-1W", "waist", "2", "82", "1", "25", "1", "2", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-K7-1B", "健腹腰带", "K7-1B", "belly", "2", "82", "1", "27", "1", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-K5-1W", "塑形腰带", "K5-1W", "waist", "2", "82", "1", "05", "1", "2", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-D5", "三合一枕头", "D5", "pillow", "2", "82", "1", "11", "0", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_SLEEP", "1.0.0"));
        // the T5 blindfold: SKG sleep on a Bluetrum chip
        addBluetoothConfig("SKG-T5", "蓝牙眼罩", "T5", "eyes", "2", "82", "1", "33", "0", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_AND_BLUETRUM_SLEEP", "1.0.0"));
        // the sleep pages 34, 41, 42, 45: W5 and E9 eye masks (SKG sleep), P5-1P and E7-1 (their controls are the neck massager's: SKG pain)
        addBluetoothConfig("SKG-W5", "睡眠眼罩", "W5", "eyes", "2", "82", "1", "34", "0", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_SLEEP", "1.0.0"));
        addBluetoothConfig("SKG-E9", "睡眠眼罩", "E9", "eyes", "2", "82", "1", "41", "0", "1", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_SLEEP", "1.0.0"));
        addBluetoothConfig("SKG-P5-1P", "颈椎枕", "P5-1P", "pillow", "2", "82", "1", "42", "0", "4", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("SKG-E7-1", "眼部按摩仪", "E7-1", "eyes", "2", "82", "1", "45", "0", "4", "0", "0")
                .put("factoryProtocolManagerList", protocols("SKG_PAIN", "2.0.0"));
        addBluetoothConfig("EC9841-LE", "按摩沙发", "H5", "sofa", "D", "82", "9", "51", "0", "4", "0", "0")
                .put("factoryProtocolManagerList", protocols("RONGYAO_CHAIR", "1.0.0"));

        publishVersion(810, "5.8.9.4", "当前版本", false); // the app's own BuildConfig version
    }

    /** The protocol list of a new-architecture device (FactoryProtocolBean items). */
    private static List<Object> protocols(String factoryName, String version) {
        return new ArrayList<>(List.of(map("protocolType", "BLE", "factoryName", factoryName, "protocolVersion", version)));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- public changes -----------------------------------------------------------------------

    // The public changes below take the server lock, as the handlers do, so tests may call them
    // while the app is running.

    /** A new agreement text: bumps app_agreement_latest_version (the app then asks again). */
    public void publishAgreement(String title, String content) {
        synchronized (server) {
            agreementVersion++;
            Map<String, Object> bean = map("agreementVersion", agreementVersion, "title", title, "content", content,
                    "termsOfUseUrl", base + "h5/terms-of-use.html", "privacyPolicyUrl", base + "h5/privacy-policy.html");
            String json = BackendServer.GSON.toJson(bean);
            params.put("app_agreement_latest_version", agreementVersion);
            params.put("app_agreement_latest_content", json);
            if (!params.containsKey("app_agreement_first_content")) params.put("app_agreement_first_content", json);
        }
    }

    /** Adds a Bluetooth device config; deviceType is the concatenation of the eight codes. */
    public Map<String, Object> addBluetoothConfig(String bluetoothName, String category, String model, String deviceClass,
                                                  String start, String brand, String line, String modelCode,
                                                  String generation, String firmware, String pattern, String end) {
        synchronized (server) {
            int pkId = bluetoothConfigs.size() + 1;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("pkId", pkId);
            c.put("pic", base + "img/device-" + model.toLowerCase() + ".png");
            c.put("voice", 0); // NeckMassagerBean.voice is an int
            c.put("bluetoothName", bluetoothName);
            c.put("deviceType", start + brand + line + modelCode + generation + firmware + pattern + end);
            c.put("code04Start", map("code", start, "name", "起始位"));
            c.put("code16Brand", map("code", brand, "name", "SKG"));
            c.put("code26ProductLine", map("code", line, "name", category));
            c.put("code34Model", map("code", modelCode, "name", model));
            c.put("code44Generation", map("code", generation, "name", "第" + generation + "代"));
            c.put("code56Firmware", map("code", firmware, "name", "标准固件"));
            c.put("code64Pattern", map("code", pattern, "name", "标准"));
            c.put("code76End", map("code", end, "name", "结束位"));
            c.put("tipsUrl", ""); // no precautions page unless the operator publishes one (it must be read to its end before binding)
            c.put("deviceClass", deviceClass);
            c.put("brandCategoryName", category);
            c.put("productGeneraVersionName", model);
            c.put("brandName", "SKG");
            c.put("generationName", "第" + generation + "代");
            c.put("productLineName", category);
            c.put("versionName", model);
            c.put("factoryProtocolManagerList", new ArrayList<>());
            bluetoothConfigs.add(c);
            bluetoothConfigsVersion++;
            return c;
        }
    }

    /** Releases a version; center/app/check offers the newest one to older apps. */
    public void publishVersion(int code, String name, String content, boolean force) {
        synchronized (server) {
            versions.add(map("code", code, "name", name, "content", content, "forceUpdate", force ? 1 : 0,
                    "fileUrl", base + "files/app-" + code + ".apk", "size", 0));
            server.putFile("files/app-" + code + ".apk", "application/vnd.android.package-archive", apk(code, name));
        }
    }

    /** A released package: a zip (an APK's form) holding the version it is. */
    private static byte[] apk(int code, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version"));
            zip.write((code + " " + name).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Adds a splash ad (resType 1 image, 2 gif, 3 video); returns its pkId. */
    public int addAd(String title, String resUrl, String toUrl, int resType, int displayTime, boolean skippable) {
        synchronized (server) {
            int id = nextAdId++;
            Map<String, Object> ad = map("pkId", id, "title", title, "resUrl", resUrl, "toUrl", toUrl,
                    "resType", resType, "eventType", 1, "displayTime", displayTime, "isSkipped", skippable ? 1 : 0,
                    "startTime", 0L, "endTime", Long.MAX_VALUE, "enabled", true);
            ads.add(ad);
            return id;
        }
    }

    // ---- handlers -----------------------------------------------------------------------------

    /** BluetoothConfigManageBean. Request {configVersion}: configs only when the app's copy is older. */
    private Object bluetoothConfigs(Req r) throws ApiError {
        Integer have = r.integer("configVersion");
        boolean stale = have == null || have < bluetoothConfigsVersion;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("latestVersion", bluetoothConfigsVersion);
        bean.put("name", "ble-configs-v" + bluetoothConfigsVersion);
        bean.put("url", "");
        bean.put("relativeUrl", ""); // empty: the configs come inline, no file to download
        bean.put("configs", stale ? new ArrayList<>(bluetoothConfigs) : new ArrayList<>());
        return bean;
    }

    /** List<AppDeviceConfigBean>, one per Bluetooth config. */
    private List<Map<String, Object>> deviceSupportList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : bluetoothConfigs) {
            List<Map<String, Object>> apps = new ArrayList<>();
            apps.add(map("appIcon", base + "img/app-icon.png", "appType", "Android",
                    "minVersionMajor", 5, "minVersionMinor", 0, "minVersionPatch", 0,
                    "recommendApp", "Acme健康", "recommendAppType", 1, "recommendAppUrl", base + "h5/app-download.html",
                    "packageName", "com.king.skg", "h5Url", base + "h5/app-download.html"));
            out.add(map("appInfoDtoList", apps, "bluetoothName", c.get("bluetoothName"), "deviceImage", c.get("pic"),
                    "deviceName", c.get("brandCategoryName") + " " + c.get("versionName"), "deviceType", c.get("deviceType")));
        }
        return out;
    }

    /** The device categories of the power-on guide (DeviceClassificationBean: type, list of DeviceBean pic, desc, name), by config category. */
    private List<Map<String, Object>> deviceClassifications() {
        Map<Object, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
        for (Map<String, Object> c : bluetoothConfigs) {
            byCategory.computeIfAbsent(c.get("brandCategoryName"), k -> new ArrayList<>()).add(map("pic", c.get("pic"),
                    "desc", "长按电源键 3 秒开机，指示灯闪烁后靠近手机搜索「" + c.get("bluetoothName") + "」",
                    "name", c.get("brandCategoryName") + " " + c.get("versionName")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        byCategory.forEach((type, list) -> out.add(map("type", type, "list", list)));
        return out;
    }

    /** Request {code: versionCode, name}. VersionUpdateBean of the newest release if newer, else null. */
    private Object appCheck(Req r) throws ApiError {
        Integer code = r.integer("code", "versionCode");
        if (code == null) throw new ApiError(Accounts.ERR_BAD_PARAM, "缺少版本号");
        Map<String, Object> newest = null;
        boolean force = false;
        for (Map<String, Object> v : versions) {
            int c = (Integer) v.get("code");
            if (c > code) {
                if (newest == null || c > (Integer) newest.get("code")) newest = v;
                force |= Integer.valueOf(1).equals(v.get("forceUpdate"));
            }
        }
        if (newest == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(newest);
        out.put("forceUpdate", force ? 1 : 0);
        return out;
    }

    /** AdvertisementBean: the newest enabled ad running now, or null. */
    private Object currentAd() {
        long now = server.now();
        for (int i = ads.size() - 1; i >= 0; i--) {
            Map<String, Object> ad = ads.get(i);
            if (Boolean.TRUE.equals(ad.get("enabled")) && (Long) ad.get("startTime") <= now && now <= (Long) ad.get("endTime")) {
                return ad;
            }
        }
        return null;
    }

    private Object h5Page(Req r) {
        String name = r.path.substring("h5/".length());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>H5 page of the backend stand-in.</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A generated 96x96 PNG whose colour follows from its name. */
    private Object image(Req r) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (r.path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return new Raw(200, "image/png", bo.toByteArray());
    }
}
