package com.king.skg;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.VideoView;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone under the start (StartApp): what a phone and its user give the app before it runs.
 * The user allows every permission that the manifest declares, location (with a last known position) and Bluetooth are on,
 * the phone is on Wi-Fi, the storage has room and is mounted, com.android.mms is the default SMS app, the download service runs, the services the app starts
 * run (services) and its notifications show in a shade the user can tap (notifications), the media player plays
 * what it is given, WeChat is installed, the album holds two pictures, videos play to their end (PlayingVideoView, given to StartApp as a shadow),
 * and animations move with the clock (a looping one can't hold the looper).
 * WeChat is signed as the WeChat SDK checks; notification access, once the user gives it, binds the
 * app's listener; other apps' notifications, calls, the headset and the network change through steps (event).
 * -Dchannel=NAME (tools/start: CHANNEL=NAME) runs the app as the build whose CHANNEL meta-data
 * names that channel (ChannelType values, e.g. overseas).
 */
public final class StartPhone {
    private StartPhone() {
    }

    static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        channel(app, System.getProperty("channel", ""));
        allowPermissions(app);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER); // the phone knows where it is
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        here.setTime(System.currentTimeMillis());
        shadowOf(location).simulateLocation(here);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true); // a BLE phone says so
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // 32 GB of storage, 16 GB of it free (blocks of ShadowStatFs.BLOCK_SIZE, 4 KB).
        ShadowStatFs.registerStats("/", 8_000_000, 4_000_000, 4_000_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // its shared storage (a Robolectric temp dir) is mounted
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.mms"); // the phone's own SMS app
        ShadowMediaPlayer.setMediaInfoProvider(StartPhone::mediaInfo);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.nonLocalizedLabel = "微信";
        weChat.signatures = new Signature[] {new Signature(weChatCertificate())};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        weChatLauncher(app, new ComponentName(weChat.packageName, "com.tencent.mm.ui.LauncherUI"));
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY).get().addPictures();
        downloadService(app);
        // Frames (Lottie, value animators) run as the clock moves, as on a phone's display.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The download service the app binds runs in its own process on a phone (:filedownloader):
     * the phone has it running for the bind, and its messages reach the app's side as they do
     * across processes (the service claims them when it starts in this process).
     */
    private static void downloadService(Application app) {
        Class<FileDownloadService.SeparateProcessService> cls = FileDownloadService.SeparateProcessService.class;
        FileDownloader.setup(app);
        Service service = Robolectric.buildService(cls).create().get();
        services.put(cls.getName(), service);
        bound.add(service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(new Intent(app, cls)));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** The app's services that run, by class name, with the last start id each was given; those bound for good (the download service). */
    private static final Map<String, Service> services = new LinkedHashMap<>();
    private static final Map<Service, Integer> starts = new HashMap<>();
    private static final Set<Service> bound = new HashSet<>();

    /**
     * The services the app starts run as the system runs them (called as the clock moves): a start
     * of a service in the manifest creates it once and hands it the intent (onStartCommand, a new
     * start id each time); stopService, or the service's stopSelf (with no id or its last start id),
     * destroys it unless it is bound; ActivityManager lists the running ones.
     */
    static void services() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            ComponentName c = i.getComponent();
            try {
                app.getPackageManager().getServiceInfo(c, 0);
            } catch (Exception e) {
                System.out.println("(outside the app) " + i);
                continue;
            }
            Service s = services.get(c.getClassName());
            if (s == null) {
                s = Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class), i).create().get();
                services.put(c.getClassName(), s);
            }
            s.onStartCommand(i, 0, starts.merge(s, 1, Integer::sum));
        }
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            Service s = i.getComponent() == null ? null : services.get(i.getComponent().getClassName());
            if (s != null && !bound.contains(s)) stop(s);
        }
        for (Service s : new ArrayList<>(services.values())) {
            ShadowService shadow = shadowOf(s);
            if (!shadow.isStoppedBySelf() || bound.contains(s)) continue;
            int id = Math.max(shadow.getStopSelfId(), shadow.getStopSelfResultId());
            if (id <= 0 || id == starts.get(s)) {
                stop(s);
            } else { // an older start's stopSelf(id): the service goes on
                ReflectionHelpers.setField(shadow, "selfStopped", false);
                ReflectionHelpers.setField(shadow, "stopSelfId", 0);
                ReflectionHelpers.setField(shadow, "stopSelfResultId", 0);
            }
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Service s : services.values()) {
            ActivityManager.RunningServiceInfo r = new ActivityManager.RunningServiceInfo();
            r.service = new ComponentName(app, s.getClass());
            r.started = starts.containsKey(s);
            running.add(r);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    private static void stop(Service s) {
        services.values().remove(s);
        starts.remove(s);
        s.onDestroy();
    }

    /** What the phone's shade showed at the last look, by notification key. */
    private static final Map<String, Notification> seen = new HashMap<>();

    /** The notifications posted since the last call, each as its title | text | [action titles]. */
    static List<String> notifications() {
        List<String> posted = new ArrayList<>();
        Map<String, Notification> now = new HashMap<>();
        for (StatusBarNotification n : shade()) {
            Notification o = n.getNotification();
            now.put(n.getKey(), o);
            if (seen.get(n.getKey()) == o) continue;
            List<String> actions = new ArrayList<>();
            for (Notification.Action a : o.actions == null ? new Notification.Action[0] : o.actions) actions.add(String.valueOf(a.title));
            posted.add(o.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + o.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + (actions.isEmpty() ? "" : " | " + actions));
        }
        seen.clear();
        seen.putAll(now);
        return posted;
    }

    /**
     * The user taps, in the shade, the notification action titled TEXT, or else the notification
     * whose title or text is TEXT: its PendingIntent is sent as the system sends it, and a tapped
     * auto-cancel notification goes.
     */
    static void tapNotification(String text) throws Exception {
        for (StatusBarNotification n : shade()) {
            for (Notification.Action a : n.getNotification().actions == null ? new Notification.Action[0] : n.getNotification().actions) {
                if (text.equals(String.valueOf(a.title))) {
                    a.actionIntent.send();
                    return;
                }
            }
        }
        for (StatusBarNotification n : shade()) {
            Notification o = n.getNotification();
            if (!text.equals(String.valueOf(o.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && !text.equals(String.valueOf(o.extras.getCharSequence(Notification.EXTRA_TEXT)))) continue;
            if (o.contentIntent != null) o.contentIntent.send();
            if ((o.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(n.getTag(), n.getId());
            }
            return;
        }
        throw new IllegalArgumentException("no notification " + text);
    }

    private static StatusBarNotification[] shade() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getActiveNotifications();
    }

    /** Sets the CHANNEL meta-data the app reads through the package manager (ChannelUtil, MetaDataUtils). */
    private static void channel(Application app, String channel) {
        if (channel.isEmpty()) return;
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        for (ApplicationInfo i : new ApplicationInfo[] {info, app.getApplicationInfo()}) {
            if (i.metaData == null) i.metaData = new Bundle();
            i.metaData.putString("CHANNEL", channel);
        }
        System.out.println("channel: " + channel);
    }

    /** The user taps "allow" on every prompt: each permission the manifest declares is granted. */
    private static void allowPermissions(Application app) throws Exception {
        String[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (declared != null) shadowOf(app).grantPermissions(declared);
    }

    /**
     * The certificate WeChat is signed with: the one the WeChat SDK compares before it talks to WeChat
     * (WXApiImplComm.WX_APP_SIGNATURE, read from the SDK).
     */
    private static String weChatCertificate() throws Exception {
        return ReflectionHelpers.getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
    }

    /** WeChat's launcher screen, which the SDK opens WeChat by (getLaunchIntentForPackage). */
    private static void weChatLauncher(Application app, ComponentName launcher) {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /** The app's notification listener, once the user has given it notification access and the phone has bound it. */
    private static NotificationListenerService listener;
    private static String caller;
    private static int posted;

    /**
     * The user turns the app's listener on in the notification-access settings: from then on the
     * phone lists it as enabled (the secure setting the app reads, the notification manager's
     * grant) and binds it, as it binds an enabled listener.
     */
    static void allowNotificationAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        if (found.isEmpty() || listener != null) return;
        ComponentName name = new ComponentName(app.getPackageName(), found.get(0).serviceInfo.name);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", name.flattenToString());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationListenerAccessGranted(name, true);
        Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setComponent(name);
        listener = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(NotificationListenerService.class), bind)
                .create().bind().get();
        listener.onListenerConnected();
        System.out.println("notification access on: " + name.getClassName() + " bound");
    }

    /** What happens to the phone: notify:PACKAGE:TITLE:TEXT, call:NUMBER, call-end, headset:out|in, network:off|wifi|mobile. */
    static void event(String verb, String arg) {
        switch (verb) {
            case "notify": {
                String[] p = arg.split(":", 3);
                if (p.length < 3) throw new IllegalArgumentException("notify:PACKAGE:TITLE:TEXT");
                notification(p[0], p[1], p[2]);
                break;
            }
            case "call": call(arg); break;
            case "call-end": call(null); break;
            case "headset": {
                if (!arg.equals("in") && !arg.equals("out")) throw new IllegalArgumentException("headset:out|in");
                headset(arg.equals("in"));
                break;
            }
            case "network": network(arg); break;
            default: throw new IllegalArgumentException(verb);
        }
    }

    /**
     * Another app (installed, if it was not) posts a notification: the app's listener hears it
     * when the phone has bound one.
     */
    private static void notification(String pkg, String title, String text) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Notification n = new Notification.Builder(app, "message").setContentTitle(title).setContentText(text).build();
        int uid = info.applicationInfo.uid;
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, ++posted, null, uid, 0, n,
                UserHandle.getUserHandleForUid(uid), null, System.currentTimeMillis());
        System.out.println("notification from " + pkg + ": " + title + " / " + text + (listener == null ? " (no listener bound)" : ""));
        if (listener != null) listener.onNotificationPosted(sbn, listener.getCurrentRanking());
    }

    /** An incoming call rings (number) or ends (null): the call state, and the phone-state broadcast with the caller's number. */
    private static void call(String number) {
        Application app = RuntimeEnvironment.getApplication();
        if (number != null) caller = number;
        int state = number != null ? TelephonyManager.CALL_STATE_RINGING : TelephonyManager.CALL_STATE_IDLE;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, caller);
        Intent changed = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, number != null ? TelephonyManager.EXTRA_STATE_RINGING : TelephonyManager.EXTRA_STATE_IDLE)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, caller);
        app.sendBroadcast(changed, Manifest.permission.READ_PHONE_STATE);
    }

    /** A wired headset goes in or comes out: the (sticky) headset broadcast. */
    private static void headset(boolean in) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", in ? 1 : 0).putExtra("name", "Headset").putExtra("microphone", 1));
    }

    /** The phone loses its connection, or is on Wi-Fi or mobile data (4G): the active network, and the (sticky) connectivity broadcast. */
    static void network(String kind) {
        if (!Arrays.asList("off", "wifi", "mobile").contains(kind)) throw new IllegalArgumentException("network:off|wifi|mobile");
        int type = kind.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo info = kind.equals("off") ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                type == ConnectivityManager.TYPE_WIFI ? 0 : TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        Intent changed = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (info == null) changed.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        else changed.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        app.sendStickyBroadcast(changed);
    }

    /** The picture a user picks from the album: its newest. */
    static Uri pickedPicture() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(images, new String[] {"_id"}, null, null, "date_added DESC")) {
            return c != null && c.moveToFirst() ? ContentUris.withAppendedId(images, c.getLong(0)) : null;
        }
    }

    /**
     * What the player finds in a source: a WAV (the stand-ins' music, the app's raw sounds) plays
     * for its length, other media that can be read for a nominal 5 s; a source that can't be read
     * never prepares, as a stream that can't be opened.
     */
    public static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String src = ReflectionHelpers.getField(source, "dataSource");
        byte[] head = new byte[44];
        int n;
        try (InputStream in = open(src)) {
            n = in == null ? -1 : in.readNBytes(head, 0, head.length);
        } catch (Exception e) {
            n = -1;
        }
        if (n < 0) return new ShadowMediaPlayer.MediaInfo(0, -1);
        if (n == head.length && new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            return new ShadowMediaPlayer.MediaInfo((int) (b.getInt(40) * 1000L / b.getInt(28)), 0);
        }
        return new ShadowMediaPlayer.MediaInfo(5000, 0);
    }

    private static InputStream open(String src) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (src.startsWith("http")) {
            HttpURLConnection c = (HttpURLConnection) new URL(src).openConnection();
            return c.getResponseCode() == 200 ? c.getInputStream() : null;
        }
        if (src.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE + ":")) {
            return app.getResources().openRawResource(Integer.parseInt(Uri.parse(src).getLastPathSegment()));
        }
        if (src.startsWith("content:")) return app.getContentResolver().openInputStream(Uri.parse(src));
        String path = src.startsWith("file:") ? Uri.parse(src).getPath() : src;
        return new File(path).isFile() ? new FileInputStream(path) : null;
    }

    /**
     * The phone's media store (authority "media"), as the photo pickers query it: a files table
     * with MediaStore's columns in SQLite, answering the SQL selection, sort order and limit the
     * caller passes, and opening each row's file by its content URI.
     */
    public static final class Album extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " media_type INTEGER, _size INTEGER, width INTEGER, height INTEGER, duration INTEGER,"
                    + " orientation INTEGER, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT,"
                    + " date_added INTEGER, date_modified INTEGER, date_taken INTEGER, title TEXT, description TEXT,"
                    + " is_pending INTEGER)");
            return true;
        }

        /** Two photos taken with the camera, in DCIM/Camera. */
        void addPictures() throws Exception {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            dir.mkdirs();
            int[] colors = {0xff4a90d9, 0xffe8a33d};
            long now = System.currentTimeMillis() / 1000;
            for (int i = 0; i < colors.length; i++) {
                File f = new File(dir, "IMG_2026121" + i + ".jpg");
                Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawColor(colors[i]);
                try (FileOutputStream out = new FileOutputStream(f)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                ContentValues v = new ContentValues();
                v.put("_data", f.getPath());
                v.put("_display_name", f.getName());
                v.put("mime_type", "image/jpeg");
                v.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                v.put("_size", f.length());
                v.put("width", 640);
                v.put("height", 480);
                v.put("duration", 0);
                v.put("orientation", 0);
                v.put("bucket_id", dir.getPath().toLowerCase().hashCode());
                v.put("bucket_display_name", dir.getName());
                v.put("relative_path", Environment.DIRECTORY_DCIM + "/Camera/");
                v.put("date_added", now - 60 + i);
                v.put("date_modified", now - 60 + i);
                v.put("date_taken", (now - 60 + i) * 1000);
                db.insert("files", null, v);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            Bundle a = args == null ? Bundle.EMPTY : args;
            String selection = a.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
            String[] selectionArgs = a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
            String sort = a.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
            String limit = a.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            return select(uri, projection, selection, selectionArgs, sort, limit);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return select(uri, projection, selection, selectionArgs, sortOrder, null);
        }

        private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort, String limit) {
            // no thumbnails made yet, as on a phone that hasn't made them: readers fall back to the picture itself
            if (uri.getPath().contains("/thumbnails")) return new MatrixCursor(projection == null ? new String[] {"_data"} : projection);
            List<String> where = new ArrayList<>();
            if (selection != null && !selection.isEmpty()) where.add("(" + selection + ")");
            long id = idOf(uri);
            if (id >= 0) where.add("_id = " + id); // a number parsed from the URI
            String table = uri.getPath().contains("/images/") ? "(SELECT * FROM files WHERE media_type = 1)"
                    : uri.getPath().contains("/video/") ? "(SELECT * FROM files WHERE media_type = 3)" : "files";
            String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM " + table
                    + (where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where))
                    + (sort == null || sort.isEmpty() ? "" : " ORDER BY " + sort)
                    + (limit == null || limit.isEmpty() ? "" : " LIMIT " + limit);
            return db.rawQuery(sql, selectionArgs);
        }

        private static long idOf(Uri uri) {
            String last = uri.getLastPathSegment();
            return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor c = db.rawQuery("SELECT _data FROM files WHERE _id = ?", new String[] {String.valueOf(idOf(uri))})) {
                if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }

        @Override
        public String getType(Uri uri) {
            try (Cursor c = db.rawQuery("SELECT mime_type FROM files WHERE _id = ?", new String[] {String.valueOf(idOf(uri))})) {
                return c.moveToFirst() ? c.getString(0) : null;
            }
        }

        /**
         * A new row (a picture the app saves): its file goes to Pictures unless the values name one, and it
         * is dated when added; an update (the saved file's pending flag cleared) takes the file's size.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues v = known(values);
            if (!v.containsKey("_data")) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                String name = v.getAsString("_display_name");
                v.put("_data", new File(dir, name != null ? name : System.currentTimeMillis() + ".jpg").getPath());
            }
            if (!v.containsKey("media_type") && uri.getPath().contains("/images/")) {
                v.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            }
            v.put("date_added", System.currentTimeMillis() / 1000);
            return ContentUris.withAppendedId(uri, db.insert("files", null, v));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            ContentValues v = known(values);
            long id = idOf(uri);
            if (v.size() == 0 || id < 0) return 0;
            try (Cursor c = db.rawQuery("SELECT _data FROM files WHERE _id = ?", new String[] {String.valueOf(id)})) {
                if (c.moveToFirst()) v.put("_size", new File(c.getString(0)).length()); // as the store reads the written file
            }
            return db.update("files", v, "_id = ?", new String[] {String.valueOf(id)});
        }

        /** The values whose columns the table has. */
        private ContentValues known(ContentValues values) {
            ContentValues v = new ContentValues();
            try (Cursor c = db.rawQuery("SELECT * FROM files LIMIT 0", null)) {
                for (String key : values.keySet()) {
                    if (c.getColumnIndex(key) >= 0) v.putObject(key, values.get(key));
                }
            }
            return v;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

    }

    /** A picture read from the album as a phone reads it, its own pixels (Robolectric's answers a blank image). */
    @Implements(MediaStore.Images.Media.class)
    public static class AlbumPicture {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws java.io.IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * A video view that plays, as on a phone: its source goes to a media player (prepared with what
     * the player finds in it, see mediaInfo), which the view's listeners get; start, pause, seek,
     * position and duration act on that player, the first frame is reported on start, and the
     * view's completion listener hears the end. Robolectric's own view only records the calls.
     */
    @Implements(VideoView.class)
    public static class PlayingVideoView extends ShadowVideoView {
        @RealObject
        private VideoView view;
        private MediaPlayer player;
        private boolean prepared;
        private boolean startWhenPrepared;
        private int seekWhenPrepared;
        private boolean rendered;

        @Implementation
        @Override
        protected void setVideoURI(Uri uri) {
            super.setVideoURI(uri);
            open(uri);
        }

        @Implementation
        @Override
        protected void setVideoPath(String path) {
            super.setVideoPath(path);
            open(Uri.parse(path));
        }

        private void open(Uri uri) {
            release();
            player = new MediaPlayer();
            MediaPlayer mp = player;
            mp.setOnPreparedListener(p -> {
                prepared = true;
                setDuration(p.getDuration());
                if (getOnPreparedListener() != null) getOnPreparedListener().onPrepared(p);
                if (mp != player) return;
                if (seekWhenPrepared != 0) p.seekTo(seekWhenPrepared);
                if (startWhenPrepared) play();
            });
            mp.setOnCompletionListener(p -> {
                if (getOnCompletionListener() != null) getOnCompletionListener().onCompletion(p);
            });
            mp.setOnErrorListener((p, what, extra) ->
                    getOnErrorListener() != null && getOnErrorListener().onError(p, what, extra));
            try {
                mp.setDataSource(view.getContext(), uri);
                mp.prepareAsync();
            } catch (Exception e) {
                if (getOnErrorListener() != null) getOnErrorListener().onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        private void play() {
            player.start();
            if (!rendered) {
                rendered = true;
                shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }

        private void release() {
            if (player != null) player.release();
            player = null;
            prepared = false;
            startWhenPrepared = false;
            seekWhenPrepared = 0;
            rendered = false;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            if (prepared) play();
            else startWhenPrepared = true;
        }

        @Implementation
        @Override
        protected void pause() {
            super.pause();
            startWhenPrepared = false;
            if (prepared && player.isPlaying()) player.pause();
        }

        @Implementation
        @Override
        protected void seekTo(int msec) {
            super.seekTo(msec);
            if (prepared) player.seekTo(msec);
            else seekWhenPrepared = msec;
        }

        @Implementation
        @Override
        protected int getCurrentPosition() {
            return prepared ? player.getCurrentPosition() : super.getCurrentPosition();
        }

        @Implementation
        @Override
        protected int getDuration() {
            return prepared ? player.getDuration() : -1;
        }

        @Implementation
        @Override
        protected boolean isPlaying() {
            return prepared && player.isPlaying();
        }

        @Implementation
        @Override
        protected void stopPlayback() {
            super.stopPlayback();
            release();
        }

        @Implementation
        @Override
        protected void suspend() {
            super.suspend();
            release();
        }
    }

    /**
     * A media player whose looping plays on as a phone's does. Robolectric's restarts a looping
     * player at its end and then schedules that end twice (once on the restart, once after the
     * event), so a looping sound's pending events double at every loop (the course's background
     * music: a million in seconds) until the main looper can't move: an event already pending is
     * not posted again.
     */
    @Implements(MediaPlayer.class)
    public static class PhoneMediaPlayer extends ShadowMediaPlayer {
        @Override
        public void postEvent(MediaEvent e) {
            if (!pending(e)) super.postEvent(e);
        }

        @Override
        public void postEventDelayed(MediaEvent e, long delay) {
            if (!pending(e)) super.postEventDelayed(e, delay);
        }

        private boolean pending(MediaEvent e) {
            android.os.Handler handler = ReflectionHelpers.getField(this, "handler");
            return handler.hasMessages(1, e); // ShadowMediaPlayer's MEDIA_EVENT
        }
    }
}
