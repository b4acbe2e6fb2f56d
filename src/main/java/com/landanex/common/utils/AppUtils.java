package com.landanex.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's package name, version code and version name.
 */
public class AppUtils {

    private static volatile AppUtils instance;

    private final Context context;

    private AppUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils(context);
                }
            }
        }
        return instance;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** The version code from the manifest, as text. */
    public String getVersionCode() {
        PackageInfo info = packageInfo(context);
        return String.valueOf(info == null ? 0 : info.versionCode);
    }

    /** The name of the address-book contact with this phone number; the number itself when none (or no access to contacts). */
    public String getContactNameByPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) return null;
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (SecurityException e) {
            // READ_CONTACTS not granted: the number is shown without a name
        }
        return phoneNumber;
    }

    /** The version name from the manifest, "" when unknown. */
    public static String getAppVersionName() {
        PackageInfo info = packageInfo(com.blankj.utilcode.util.Utils.getApp());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
