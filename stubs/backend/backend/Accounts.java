/*
 * Backend stand-in (not part of the app): accounts, verify codes and tokens, and the routes of the
 * login path. A verify code sent by message/sms or message/email is held in memory, printed to
 * stdout and readable through BackendServer.issuedCode(), and is what oauth/token checks. Logins
 * create the account on first use (login = register). Access and refresh tokens are random
 * strings held here; later calls carry the access token in "Authorization: bearer<token>".
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Accounts {

    public static final long CODE_TTL = 5 * 60 * 1000L;
    public static final long ACCESS_TTL = 30L * 24 * 3600 * 1000;   // > the app's 25-day refresh margin
    public static final long REFRESH_TTL = 90L * 24 * 3600 * 1000;
    public static final int MAX_CODE_ATTEMPTS = 5;

    /** Error codes (desc is the message the app shows). */
    public static final int ERR_BAD_PARAM = 400;
    public static final int ERR_TOKEN = 401;
    public static final int ERR_CODE_WRONG = 10010;
    public static final int ERR_CODE_MISSING = 10011;
    public static final int ERR_CODE_EXPIRED = 10012;
    public static final int ERR_WECHAT_UNBOUND = 20001; // OneKeyLoginActivity checks this one

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern PHONE_IN_TOKEN = Pattern.compile("(1\\d{10})");

    /** One account, created by its first login. */
    public static final class Account {
        public final long id;
        public String phone = "";
        public String email = "";
        public String nickName = "";
        public String avatarUrl = "";
        public final long createTime;
        public final Set<String> openids = new LinkedHashSet<>();
        /** UserProfileBean: birth (yyyy-MM-dd), sex (-1 unset, 1 male, 2 female), height, weight, job, ... */
        public final Map<String, Object> profile = new LinkedHashMap<>();
        /** Per-user settings that later parts keep (push switches and the like). */
        public final Map<String, Object> settings = new LinkedHashMap<>();

        Account(long id, long now) {
            this.id = id;
            this.createTime = now;
            profile.put("birth", "");
            profile.put("sex", -1);
            profile.put("height", 0.0);
            profile.put("weight", 0.0);
            profile.put("job", "");
        }

        public String userId() {
            return String.valueOf(id);
        }

        int sex() {
            Object s = profile.get("sex");
            return s instanceof Number ? ((Number) s).intValue() : -1;
        }

        double dbl(String key) {
            Object v = profile.get(key);
            return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
        }

        public boolean profileComplete() {
            return !String.valueOf(profile.get("birth")).isEmpty() && sex() > 0 && dbl("height") > 0 && dbl("weight") > 0;
        }

        /** UserInfoBean, as center/user/basic and the login answer give it. */
        public Map<String, Object> userInfo(long now) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("pkId", userId());
            u.put("userId", userId());
            u.put("phoneNumber", phone);
            u.put("email", email);
            u.put("nickName", nickName);
            u.put("avatarUrl", avatarUrl);
            u.put("aliasId", "alias_" + id);
            u.put("toGuide", !profileComplete());
            String birth = String.valueOf(profile.get("birth"));
            u.put("birth", birth);
            u.put("age", age(birth, now));
            u.put("sex", sex());
            u.put("sexStr", sex() == 1 ? "男" : sex() == 2 ? "女" : "");
            u.put("height", dbl("height"));
            u.put("weight", dbl("weight"));
            u.put("job", profile.get("job"));
            u.put("profile", new LinkedHashMap<>(profile));
            u.put("createTime", createTime);
            return u;
        }

        static int age(String birth, long now) {
            if (birth == null || birth.length() < 4) return 0;
            try {
                int year = java.time.Instant.ofEpochMilli(now).atZone(java.time.ZoneId.systemDefault()).getYear();
                return year - Integer.parseInt(birth.substring(0, 4));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static final class Code {
        final String value;
        final long expiresAt;
        int attempts;

        Code(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Token {
        final String value;
        final long accountId;
        final long expiresAt;

        Token(String value, long accountId, long expiresAt) {
            this.value = value;
            this.accountId = accountId;
            this.expiresAt = expiresAt;
        }
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> byId = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private long nextId = 10001;
    /** The number the carrier gateway reports for one-key login when its token names none. */
    public String carrierPhone = "13800138000";

    Accounts(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "message/sms", this::sendSms);
        server.route("POST", "message/sms", this::sendSms);
        server.route("GET", "message/email", this::sendEmail);
        server.route("POST", "message/email", this::sendEmail);
        server.route("POST", "oauth/token", this::token);
        server.route("GET", "center/user/basic", r -> r.account().userInfo(server.now()));
        server.route("PUT", "center/user/basic", this::changeBasic);
        server.route("POST", "center/user/basic", this::changeBasic);
        server.route("PUT", "center/user/avatar", this::changeAvatar);
        server.route("POST", "center/user/profile", this::saveProfile);
        server.route("POST", "user/user/profile", this::saveProfile);
        server.route("POST", "center/user/delete", this::deleteAccount);
    }

    // ---- public helpers for tests and later parts --------------------------------------------

    public String issuedCode(String phoneOrEmail) {
        Code c = codes.get(key(phoneOrEmail));
        return c == null || c.expiresAt < server.now() ? null : c.value;
    }

    public Account find(String phoneOrEmail) {
        String k = key(phoneOrEmail);
        for (Account a : byId.values()) {
            if (k.equals(a.phone) || k.equals(a.email)) return a;
        }
        return null;
    }

    public Account byId(long id) {
        return byId.get(id);
    }

    /** The account of a live access token; HTTP 401 with code 401 otherwise. */
    public Account authenticate(String token) throws ApiError {
        if (token == null || token.isEmpty()) throw new ApiError(ERR_TOKEN, "请先登录", 401);
        Token t = accessTokens.get(token);
        if (t == null || t.expiresAt < server.now() || !byId.containsKey(t.accountId)) {
            throw new ApiError(ERR_TOKEN, "登录已过期，请重新登录", 401);
        }
        return byId.get(t.accountId);
    }

    /** The account of the newest live access token (the one signed in last), or null. */
    public Account signedIn() {
        Token newest = null;
        for (Token t : accessTokens.values()) {
            if (t.expiresAt >= server.now() && (newest == null || t.expiresAt > newest.expiresAt)) newest = t;
        }
        return newest == null ? null : byId.get(newest.accountId);
    }

    // ---- verify codes -------------------------------------------------------------------------

    private static String key(String phoneOrEmail) {
        return phoneOrEmail == null ? "" : phoneOrEmail.trim().toLowerCase();
    }

    private String issue(String target, String channel) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key(target), new Code(code, server.now() + CODE_TTL));
        System.out.println("[backend] " + channel + " verify code for " + target + ": " + code);
        return code;
    }

    private Object sendSms(Req r) throws ApiError {
        String phone = r.str("phoneNumber", "phone", "mobile");
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) {
            throw new ApiError(ERR_BAD_PARAM, "请输入正确的手机号");
        }
        issue(phone.trim(), "SMS");
        return null;
    }

    private Object sendEmail(Req r) throws ApiError {
        String email = r.str("email", "mail");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new ApiError(ERR_BAD_PARAM, "请输入正确的邮箱地址");
        }
        issue(email.trim(), "e-mail");
        return null;
    }

    private void checkCode(String target, String code) throws ApiError {
        if (code == null || code.isEmpty()) throw new ApiError(ERR_CODE_WRONG, "请输入验证码");
        Code c = codes.get(key(target));
        if (c == null) throw new ApiError(ERR_CODE_MISSING, "请先获取验证码");
        if (c.expiresAt < server.now()) {
            codes.remove(key(target));
            throw new ApiError(ERR_CODE_EXPIRED, "验证码已过期，请重新获取");
        }
        if (!c.value.equals(code.trim())) {
            if (++c.attempts >= MAX_CODE_ATTEMPTS) {
                codes.remove(key(target));
                throw new ApiError(ERR_CODE_WRONG, "验证码错误次数过多，请重新获取");
            }
            throw new ApiError(ERR_CODE_WRONG, "验证码错误");
        }
        codes.remove(key(target)); // a code logs in once
    }

    // ---- oauth/token ---------------------------------------------------------------------------

    /** Login type from the "type" field: a name (LOGIN_SMS, sms, ...) or the number listed below. */
    private static String loginType(String type) {
        if (type == null) return null;
        String t = type.trim().toLowerCase().replace("login_", "").replace("_", "");
        switch (t) {
            case "1": case "sms": case "phone": case "code": case "verifycode": return "sms";
            case "2": case "onekey": case "onekeylogin": case "carrier": return "onekey";
            case "3": case "weixin": case "wechat": case "wx": return "weixin";
            case "4": case "email": case "mail": return "email";
            case "5": case "account": case "token": return "account";
            default: return null;
        }
    }

    private Object token(Req r) throws ApiError {
        if ("refresh_token".equalsIgnoreCase(r.str("grant_type"))) {
            String rt = r.str("refresh_token");
            Token t = rt == null ? null : refreshTokens.get(rt);
            if (t == null || t.expiresAt < server.now() || !byId.containsKey(t.accountId)) {
                throw new ApiError(ERR_TOKEN, "登录已过期，请重新登录");
            }
            refreshTokens.remove(rt); // refresh tokens rotate
            return loginAnswer(byId.get(t.accountId), false);
        }
        String user = r.str("username", "phoneNumber", "phone", "mobile", "email");
        String code = r.str("code", "smsCode", "verifyCode", "verificationCode", "password");
        String openid = r.str("openid", "openId", "unionid");
        String token = r.str("token", "loginToken", "accessToken");
        String type = loginType(r.str("type", "loginType"));
        if (type == null || ("account".equals(type) && token == null)) {
            if (openid != null) type = "weixin";
            else if (user != null && code != null) type = user.contains("@") ? "email" : "sms";
            else if (token != null) type = accessTokens.containsKey(token) ? "account" : "onekey";
            else throw new ApiError(ERR_BAD_PARAM, "缺少登录参数");
        }
        switch (type) {
            case "account": { // re-login with the stored access token (SplashViewModel.refreshToken)
                Account a;
                try {
                    a = authenticate(token);
                } catch (ApiError e) {
                    throw new ApiError(e.code, e.getMessage()); // oauth/token answers in HTTP 200
                }
                return loginAnswer(a, false);
            }
            case "sms": {
                String phone = user == null ? null : user.trim();
                if (phone == null || !PHONE.matcher(phone).matches()) throw new ApiError(ERR_BAD_PARAM, "请输入正确的手机号");
                checkCode(phone, code);
                return login(phone, null);
            }
            case "email": {
                String email = user == null ? null : user.trim().toLowerCase();
                if (email == null || !EMAIL.matcher(email).matches()) throw new ApiError(ERR_BAD_PARAM, "请输入正确的邮箱地址");
                checkCode(email, code);
                return login(null, email);
            }
            case "onekey": {
                if (token == null) throw new ApiError(ERR_BAD_PARAM, "一键登录凭证为空");
                Matcher m = PHONE_IN_TOKEN.matcher(token);
                return login(m.find() ? m.group(1) : carrierPhone, null);
            }
            case "weixin": {
                if (openid == null) throw new ApiError(ERR_BAD_PARAM, "微信授权信息为空");
                if (user != null && code != null) { // bind this WeChat to a phone, then log in
                    String phone = user.trim();
                    if (!PHONE.matcher(phone).matches()) throw new ApiError(ERR_BAD_PARAM, "请输入正确的手机号");
                    checkCode(phone, code);
                    for (Account other : byId.values()) other.openids.remove(openid);
                    Map<String, Object> answer = login(phone, null);
                    find(phone).openids.add(openid);
                    return answer;
                }
                for (Account a : byId.values()) {
                    if (a.openids.contains(openid)) return loginAnswer(a, false);
                }
                throw new ApiError(ERR_WECHAT_UNBOUND, "该微信尚未绑定手机号，请先绑定");
            }
            default:
                throw new ApiError(ERR_BAD_PARAM, "不支持的登录方式");
        }
    }

    private Map<String, Object> login(String phone, String email) {
        Account a = find(phone != null ? phone : email);
        boolean created = a == null;
        if (created) {
            a = new Account(nextId++, server.now());
            if (phone != null) {
                a.phone = phone;
                a.nickName = "用户" + phone.substring(phone.length() - 4);
            } else {
                a.email = email;
                a.nickName = email.substring(0, email.indexOf('@'));
            }
            byId.put(a.id, a);
        }
        return loginAnswer(a, created);
    }

    /** LoginRequest: auth (AuthInfoBean) + user (UserInfoBean). */
    private Map<String, Object> loginAnswer(Account a, boolean created) {
        long now = server.now();
        Token access = new Token(randomToken(), a.id, now + ACCESS_TTL);
        Token refresh = new Token(randomToken(), a.id, now + REFRESH_TTL);
        accessTokens.put(access.value, access);
        refreshTokens.put(refresh.value, refresh);
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("access_token", access.value);
        auth.put("refresh_token", refresh.value);
        auth.put("token_type", "bearer");
        auth.put("scope", "app");
        auth.put("expires_in", String.valueOf(access.expiresAt)); // absolute expiry, epoch ms
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("auth", auth);
        out.put("user", a.userInfo(now));
        out.put("newUser", created);
        return out;
    }

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- the user's own data ------------------------------------------------------------------

    private Object changeBasic(Req r) throws ApiError {
        Account a = r.account();
        String nick = r.str("nickName", "nickname");
        if (r.has("nickName") || r.has("nickname")) {
            String n = nick == null ? "" : nick.trim();
            if (n.isEmpty() || n.length() > 20) throw new ApiError(ERR_BAD_PARAM, "昵称长度需为1-20个字符");
            a.nickName = n;
        }
        String avatar = r.str("avatarUrl", "avatar");
        if (avatar != null) a.avatarUrl = avatar;
        updateProfile(a, r);
        return a.userInfo(server.now());
    }

    private Object saveProfile(Req r) throws ApiError {
        Account a = r.account();
        updateProfile(a, r);
        return new LinkedHashMap<>(a.profile);
    }

    private void updateProfile(Account a, Req r) throws ApiError {
        String birth = r.str("birth", "birthday");
        if (birth != null) {
            try {
                if (LocalDate.parse(birth.trim()).isAfter(java.time.Instant.ofEpochMilli(server.now()).atZone(java.time.ZoneId.systemDefault()).toLocalDate())) throw new ApiError(ERR_BAD_PARAM, "生日不能晚于今天");
            } catch (DateTimeParseException e) {
                throw new ApiError(ERR_BAD_PARAM, "生日格式应为yyyy-MM-dd");
            }
            a.profile.put("birth", birth.trim());
        }
        Integer sex = r.integer("sex");
        if (sex != null) {
            if (sex < -1 || sex > 2) throw new ApiError(ERR_BAD_PARAM, "性别取值错误");
            a.profile.put("sex", sex);
        }
        Double height = r.number("height");
        if (height != null) {
            if (height <= 0 || height > 300) throw new ApiError(ERR_BAD_PARAM, "身高超出范围");
            a.profile.put("height", height);
        }
        Double weight = r.number("weight");
        if (weight != null) {
            if (weight <= 0 || weight > 500) throw new ApiError(ERR_BAD_PARAM, "体重超出范围");
            a.profile.put("weight", weight);
        }
        String job = r.str("job");
        if (job != null) a.profile.put("job", job);
        String more = r.str("profile");
        if (more != null) a.profile.put("profile", more);
    }

    /** Body JSON {avatarUrl|avatar|url}, or the image itself (image/* or octet-stream). Answer: the URL. */
    private Object changeAvatar(Req r) throws ApiError {
        Account a = r.account();
        String url = r.str("avatarUrl", "avatar", "url");
        if (url == null && r.raw.length > 0 && !r.body.isJsonObject()) {
            String ct = r.contentType.isEmpty() ? "application/octet-stream" : r.contentType;
            String ext = ct.contains("png") ? "png" : ct.contains("jp") ? "jpg" : "bin";
            url = server.putFile("files/avatar/" + a.id + "-" + server.now() + "." + ext, ct, r.raw);
        }
        if (url == null || url.isEmpty()) throw new ApiError(ERR_BAD_PARAM, "头像不能为空");
        a.avatarUrl = url;
        return url;
    }

    private Object deleteAccount(Req r) throws ApiError {
        Account a = r.account();
        String code = r.str("code", "smsCode", "verifyCode");
        if (code != null) checkCode(a.phone.isEmpty() ? a.email : a.phone, code);
        byId.remove(a.id);
        accessTokens.values().removeIf(t -> t.accountId == a.id);
        refreshTokens.values().removeIf(t -> t.accountId == a.id);
        return "注销成功";
    }
}
