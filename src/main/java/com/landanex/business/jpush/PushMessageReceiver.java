/*
 * Handles push notifications. When one arrives, its raw extras string is sent through the app
 * event bus. When one is opened, the message id, title, content and parsed extras are wrapped into
 * a single JSON object. That object travels as the string extra JMessageExtra, either to an
 * ARouter path or to the app's launch intent, so both kinds of destination read the same key.
 */
package com.landanex.business.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.landanex.common.bean.MessageEvent;
import com.landanex.common.enums.MessageEventCode;
import com.landanex.common.utils.EventBusUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送消息接收：通知到达时把私有参数（extras）作为事件发给正在显示的页面（预警、名人提醒弹窗），
 * 点击通知时按私有参数打开对应页面，页面再通过 JpushMessageExtrasUtils 读取 JMessageExtra 中的 n_extras。
 * 有 rfUserId 的打开亲友健康页，有 h5Url 的打开健康计划/预警 H5 页，其它打开 App。
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // The extras string is passed on as is, without parsing, and may be null or empty.
        EventBusUtil.INSTANCE.sendEvent(new MessageEvent(
                MessageEventCode.EVENT_CODE_PUSH_MESSAGE_ARRIVED.getCode(), message.notificationExtras));
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        JSONObject extras;
        JSONObject jMessageExtra = new JSONObject();
        try {
            // Null or empty extras become "{}", so a notification without extras still parses and
            // falls through to opening the app.
            extras = new JSONObject(TextUtils.isEmpty(message.notificationExtras) ? "{}" : message.notificationExtras);
            // org.json drops a key whose value is null, so a missing title or content leaves that
            // key out.
            jMessageExtra.put("msg_id", message.msgId);
            jMessageExtra.put("n_title", message.notificationTitle);
            jMessageExtra.put("n_content", message.notificationContent);
            jMessageExtra.put("n_extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed extras JSON ends handling here, and nothing is opened.
            return;
        }
        String path = null;
        // optString gives "" for a missing key. rfUserId is checked first, so extras holding both
        // rfUserId and h5Url open the friends health page.
        if (!TextUtils.isEmpty(extras.optString("rfUserId"))) {
            path = "/home/FriendsHealthDetails";
        } else if (!TextUtils.isEmpty(extras.optString("h5Url"))) {
            path = "/home/HealthPlanWeb";
        }
        if (path != null) {
            ARouter.getInstance().build(path)
                    .withString("JMessageExtra", jMessageExtra.toString())
                    .navigation(context);
        } else {
            // Null when the package has no launcher activity; then nothing is started.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                // A receiver context is not an Activity, so starting one needs
                // FLAG_ACTIVITY_NEW_TASK.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch.putExtra("JMessageExtra", jMessageExtra.toString()));
            }
        }
    }
}
