// Stand-in for the JPush/JCore Android client SDK (cn.jiguang.sdk:jpush; not served by any registry:
// io.github.jpush:jiguang-sdk is the server-side REST client). Only the members the app calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

/**
 * The app's push callbacks. The app subclasses it and registers the subclass in its manifest for
 * the action {@link #ACTION}; the push client broadcasts each notification there, once when it
 * arrives and once when the user taps it (the extra "opened").
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) return;
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra("msg_id");
        message.notificationTitle = intent.getStringExtra("n_title");
        message.notificationContent = intent.getStringExtra("n_content");
        message.notificationExtras = intent.getStringExtra("n_extras");
        if (intent.getBooleanExtra("opened", false)) {
            onNotifyMessageOpened(context, message);
        } else {
            onNotifyMessageArrived(context, message);
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
