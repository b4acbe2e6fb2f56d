// Stand-in for the Zeroner watch SDK (not served): builds the watch commands. The layout is the
// stand-in's own (the vendor's protobuf schema is not in the tree): cmd(1) | UTF-8 JSON of the arguments.
package com.zeroner.blemidautumn.bluetooth.cmdimpl;

import com.zeroner.blemidautumn.bluetooth.SuperBleSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class ProtoBufSendBluetoothCmdImpl {
    public static final int SET_TIME = 0x01, HOUR_FORMAT = 0x02, DATE_FORMAT = 0x03, GOAL = 0x04, USER = 0x05,
            SEDENTARY = 0x06, CLEAR_SEDENTARY = 0x07, LCD_GS = 0x08, GESTURE = 0x09, RT_SENSOR = 0x0A, BP_CALI = 0x0B,
            UPGRADE_NOTIFY = 0x0C, UPGRADE = 0x0D, MSG_SMS = 0x0E, MSG_CALL = 0x0F, APP_CONNECTED = 0x10, ADD_ALARM = 0x11,
            REMOVE_ALARM = 0x12, CLEAR_ALARM = 0x13, HARDWARE = 0x14, DATA_INFO = 0x15, BATTERY = 0x16, HIS_INDEX = 0x17,
            HIS_DATA = 0x18, UNBIND = 0x19;
    private static final ProtoBufSendBluetoothCmdImpl INSTANCE = new ProtoBufSendBluetoothCmdImpl();

    public static ProtoBufSendBluetoothCmdImpl getInstance() {
        return INSTANCE;
    }

    private static byte[] cmd(int cmd, Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] json = o.toString().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[json.length + 1];
        out[0] = (byte) cmd;
        System.arraycopy(json, 0, out, 1, json.length);
        return out;
    }

    public byte[] setTime() { return cmd(SET_TIME, "utc", System.currentTimeMillis() / 1000); }
    public byte[] setHourFormat(boolean is12) { return cmd(HOUR_FORMAT, "is12", is12); }
    public byte[] setDateFormat(boolean dayFirst) { return cmd(DATE_FORMAT, "dayFirst", dayFirst); }
    public byte[] setGoalConf(int step, int calorie, int distance) { return cmd(GOAL, "step", step, "calorie", calorie, "distance", distance); }
    public byte[] setUserConf(int height, int age, boolean sex, int weight, int sbp, int dbp) {
        return cmd(USER, "height", height, "age", age, "male", sex, "weight", weight, "sbp", sbp, "dbp", dbp);
    }
    /** In the order the app passes its SedentaryReminderBean (R6BluetoothUtil names the parameters otherwise). */
    public byte[] setSedentariness(boolean repeat, int hash, int week, int startHour, int endHour, int duration, int threshold, boolean noDisturb) {
        return cmd(SEDENTARY, "repeat", repeat, "hash", hash, "week", week, "startHour", startHour, "endHour", endHour, "duration", duration, "threshold", threshold, "noDisturb", noDisturb);
    }
    public byte[] clearSedentariness() { return cmd(CLEAR_SEDENTARY); }
    public byte[] setLcdGsTime(boolean open, int startHour, int endHour) { return cmd(LCD_GS, "open", open, "start", startHour, "end", endHour); }
    public byte[] setGestureSensitivity(int sensitivity) { return cmd(GESTURE, "sensitivity", sensitivity); }
    public byte[] getRtSensorData(int mode, int type) { return cmd(RT_SENSOR, "mode", mode, "type", type); }
    public byte[] setBpCaliConf(int a, int b, int c, int d, int ppgChip, int progress) {
        return cmd(BP_CALI, "sbp1", a, "dbp1", b, "sbp2", c, "dbp2", d, "ppgChip", ppgChip, "progress", progress);
    }
    public boolean setUpgradeNotification() {
        return SuperBleSDK.createInstance(ctx).write(cmd(UPGRADE_NOTIFY));
    }
    public void setUpgradeCmd() {
        SuperBleSDK.createInstance(ctx).write(cmd(UPGRADE));
    }
    public byte[] setMsgNotificationNotifyBySMS(int type, String title, String content) { return cmd(MSG_SMS, "type", type, "title", title, "content", content); }
    public byte[] setMsgNotificationNotifyByCall(int id, int state, boolean a, boolean b, boolean c, String title, String detail) {
        return cmd(MSG_CALL, "id", id, "state", state, "title", title, "detail", detail);
    }
    public byte[] setAppHasConnect() { return cmd(APP_CONNECTED); }
    public byte[] addAlarm(int which, boolean open, int hour, int minute, int repeat, String text) {
        return cmd(ADD_ALARM, "id", which, "open", open, "hour", hour, "minute", minute, "repeat", repeat, "text", text);
    }
    public byte[] removeAlarm(int which) { return cmd(REMOVE_ALARM, "id", which); }
    public byte[] clearAlarm() { return cmd(CLEAR_ALARM); }
    public byte[] getHardwareFeatures() { return cmd(HARDWARE); }
    public byte[] getDataInfo() { return cmd(DATA_INFO); }
    public byte[] getBattery() { return cmd(BATTERY); }
    public byte[] itHisData(int type) { return cmd(HIS_INDEX, "type", type); }
    public byte[] startHisData(int type, int startSeq, int endSeq) { return cmd(HIS_DATA, "type", type, "startSeq", startSeq, "endSeq", endSeq); }
    public byte[] setUnbind() { return cmd(UNBIND); }

    private static android.content.Context ctx;

    /** The context the direct writes use (set by the task manager when it first queues). */
    public static void setContext(android.content.Context context) {
        ctx = context;
    }
}
