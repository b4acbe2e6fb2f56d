// Stand-in for the JPush/JCore Android client SDK (cn.jiguang.sdk:jpush; not served by any registry:
// io.github.jpush:jiguang-sdk is the server-side REST client). Only the members the app calls.
package cn.jpush.android.api;

/** A notification the push service delivered: its id, title, text and the sender's extras (JSON). */
public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", title=" + notificationTitle + ", extras=" + notificationExtras + "}";
    }
}
