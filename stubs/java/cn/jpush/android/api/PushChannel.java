// Stand-in for the JPush/JCore Android client SDK (cn.jiguang.sdk:jpush; not served by any registry:
// io.github.jpush:jiguang-sdk is the server-side REST client). Stand-in only: no app code calls it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The push service's side of the stand-in (what the start's push steps use): a notification in
 * JPush's payload form {"msg_id", "n_title", "n_content", "n_extras": {...}} reaches the app's
 * registered {@link JPushMessageReceiver} as a broadcast, on arrival and when the user taps it.
 * Nothing is delivered before the app has started the push client (JPushInterface.init).
 */
public final class PushChannel {
    private PushChannel() {
    }

    /** The notification arrives; false when the push client is not started. */
    public static boolean arrive(Context context, String payload) throws JSONException {
        return deliver(context, payload, false);
    }

    /** The user taps the notification; false when the push client is not started. */
    public static boolean open(Context context, String payload) throws JSONException {
        return deliver(context, payload, true);
    }

    private static boolean deliver(Context context, String payload, boolean opened) throws JSONException {
        if (JPushInterface.getRegistrationID(context).isEmpty()) {
            System.out.println("[push] not delivered: the app has not started the push client");
            return false;
        }
        JSONObject json = new JSONObject(payload);
        JSONObject extras = json.optJSONObject("n_extras");
        Intent intent = new Intent(JPushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .addCategory(context.getPackageName())
                .putExtra("msg_id", json.optString("msg_id", String.valueOf(System.currentTimeMillis())))
                .putExtra("n_title", json.optString("n_title"))
                .putExtra("n_content", json.optString("n_content"))
                .putExtra("n_extras", extras == null ? json.optString("n_extras", "{}") : extras.toString())
                .putExtra("opened", opened);
        context.sendBroadcast(intent);
        System.out.println("[push] " + (opened ? "notification tapped: " : "arrived: ") + payload);
        return true;
    }
}
