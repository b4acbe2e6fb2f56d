package com.landanex.common.utils;

import com.landanex.common.bean.AuthInfoBean;

/**
 * The signed-in user's tokens (oauth/token), kept in the store. expiresIn is the access token's
 * expiry as the server gives it: epoch milliseconds, as text.
 */
public class AuthInfoUtils {

    private static final String KEY = "key_auth_info";
    private static final AuthInfoUtils INSTANCE = new AuthInfoUtils();

    public static AuthInfoUtils get() {
        return INSTANCE;
    }

    /** The stored tokens, or null when signed out. */
    public AuthInfoBean getAuthInfo() {
        String json = (String) MmkvUtil.INSTANCE.getParam(KEY, "");
        return StringUtils.INSTANCE.isEmpty(json) ? null : GsonUtils.INSTANCE.fromJson(json, AuthInfoBean.class);
    }

    public void setAuthInfo(AuthInfoBean authInfo) {
        MmkvUtil.INSTANCE.setParam(KEY, authInfo == null ? null : GsonUtils.INSTANCE.toJson(authInfo));
    }

    public String getAccessToken() {
        AuthInfoBean auth = getAuthInfo();
        return auth == null ? "" : auth.getAccess_token();
    }

    public String getRefreshToken() {
        AuthInfoBean auth = getAuthInfo();
        return auth == null ? "" : auth.getRefresh_token();
    }

    public String getExpiresIn() {
        AuthInfoBean auth = getAuthInfo();
        return auth == null ? "" : auth.getExpires_in();
    }

    public void clear() {
        setAuthInfo(null);
    }
}
