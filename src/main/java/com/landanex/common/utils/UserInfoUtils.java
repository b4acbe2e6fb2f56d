/*
 * Keeps the user as one JSON string in the store behind MmkvUtil, written with GsonUtils. No user
 * state is held in memory, so every getter parses the stored JSON again. Every setter reads the
 * user, changes one field and writes the whole user back. Sign-in status also depends on the
 * access token held by AuthInfoUtils.
 */
package com.landanex.common.utils;

import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.bean.UserProfileBean;

/**
 * The signed-in user (UserInfoBean), kept in the store; the profile setters update the stored
 * user. Signed in means a user id and an access token are stored.
 */
public class UserInfoUtils {

    /**
     * KEY holds the user's JSON; KEY_APP_VERSION_NAME holds the version name of the app that last
     * wrote it.
     */
    private static final String KEY = "key_user_info";
    private static final String KEY_APP_VERSION_NAME = "key_user_info_app_version_name";
    /**
     * Eager singleton with no fields of its own, so all instances of state live in the store and
     * each call sees the latest write.
     */
    private static final UserInfoUtils INSTANCE = new UserInfoUtils();

    public static UserInfoUtils get() {
        return INSTANCE;
    }

    /** The stored user; an empty one when signed out. */
    public UserInfoBean getUserInfo() {
        String json = (String) MmkvUtil.INSTANCE.getParam(KEY, "");
        // An empty string and a parse that yields null both end as null, so callers get an empty
        // UserInfoBean rather than null.
        UserInfoBean user = StringUtils.INSTANCE.isEmpty(json) ? null : GsonUtils.INSTANCE.fromJson(json, UserInfoBean.class);
        return user == null ? new UserInfoBean() : user;
    }

    /** Stores the user, with the version name of the app that stored it. */
    public void setUserInfo(UserInfoBean user) {
        // A null user passes null for both keys; clear() relies on this to sign out.
        MmkvUtil.INSTANCE.setParam(KEY, user == null ? null : GsonUtils.INSTANCE.toJson(user));
        MmkvUtil.INSTANCE.setParam(KEY_APP_VERSION_NAME, user == null ? null : AppUtils.getAppVersionName());
    }

    /** The version name of the app that stored the user. */
    public String getAppVersionName() {
        return (String) MmkvUtil.INSTANCE.getParam(KEY_APP_VERSION_NAME, "");
    }

    public boolean isLogin() {
        // Both parts must be non-empty: a stored user without a token, or a token without a stored
        // user id, counts as signed out.
        return StringUtils.INSTANCE.isNotEmpty(getUserId())
                && StringUtils.INSTANCE.isNotEmpty(AuthInfoUtils.get().getAccessToken());
    }

    public void clear() {
        setUserInfo(null);
    }

    public String getUserId() {
        return getUserInfo().getUserId();
    }

    public String getPhonenNmber() {
        return getUserInfo().getPhoneNumber();
    }

    public String getEmail() {
        return getUserInfo().getEmail();
    }

    public String getNickName() {
        return getUserInfo().getNickName();
    }

    public String getAliasId() {
        return getUserInfo().getAliasId();
    }

    public String getAvatarUrl() {
        return getUserInfo().getAvatarUrl();
    }

    public void setAvatarUrl(String avatarUrl) {
        // Read, modify, write: the field is changed on a freshly parsed copy and the whole user is
        // stored again, which also refreshes the stored app version name. When signed out, this
        // stores an otherwise empty user, which still has no user id and so is still not signed
        // in.
        UserInfoBean user = getUserInfo();
        user.setAvatarUrl(avatarUrl);
        setUserInfo(user);
    }

    public int getAge() {
        return getUserInfo().getAge();
    }

    public void setAge(int age) {
        UserInfoBean user = getUserInfo();
        user.setAge(age);
        setUserInfo(user);
    }

    public String getBirthday() {
        return getUserInfo().getBirth();
    }

    public void setBirthday(String birthday) {
        UserInfoBean user = getUserInfo();
        user.setBirth(birthday);
        setUserInfo(user);
    }

    public int getSex() {
        return getUserInfo().getSex();
    }

    public void setSex(int sex) {
        UserInfoBean user = getUserInfo();
        user.setSex(sex);
        setUserInfo(user);
    }

    public float getWeight() {
        return getUserInfo().getWeight();
    }

    public void setWeight(float weight) {
        UserInfoBean user = getUserInfo();
        user.setWeight(weight);
        setUserInfo(user);
    }

    public float getHeight() {
        return getUserInfo().getHeight();
    }

    public void setHeight(float height) {
        UserInfoBean user = getUserInfo();
        user.setHeight(height);
        setUserInfo(user);
    }

    public String getJob() {
        return getUserInfo().getJob();
    }

    public void setJob(String job) {
        UserInfoBean user = getUserInfo();
        user.setJob(job);
        setUserInfo(user);
    }

    public UserProfileBean getProfile() {
        return getUserInfo().getProfile();
    }

    public void setProfile(UserProfileBean profile) {
        UserInfoBean user = getUserInfo();
        user.setProfile(profile);
        setUserInfo(user);
    }
}
