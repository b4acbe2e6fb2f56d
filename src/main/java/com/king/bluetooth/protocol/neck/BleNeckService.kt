/*
 * Drives neck massagers over BLE, one Link per MAC. Scans are filtered by a name rule; connect
 * opens a Link, and the Link only turns ready once notifications on NOTIFY are enabled. Commands
 * are framed and queued so each device has one write in flight. A command that expects an answer
 * arms a RESPONSE_TIMEOUT runnable on the main-thread handler; a frame for the same command
 * cancels it. Incoming frames are checked for header, length and sum, then parsed by dispatch and
 * handed to the callback registered under that command number. File uploads advance on write
 * completions, and heartbeats repeat on the handler until stopped or disconnected.
 */
package com.king.bluetooth.protocol.neck

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import com.king.bluetooth.fastble.BleManager
import com.king.bluetooth.fastble.callback.BleGattCallback
import com.king.bluetooth.fastble.callback.BleNotifyCallback
import com.king.bluetooth.fastble.callback.BleScanCallback
import com.king.bluetooth.fastble.callback.BleWriteCallback
import com.king.bluetooth.fastble.callback.ScanAndConnectExCallback
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.enums.CmdSourceType
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.protocol.neck.bean.AngleData
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData
import com.king.bluetooth.protocol.neck.bean.VoiceVibrateInfo
import com.king.bluetooth.protocol.neck.callback.*
import com.king.bluetooth.protocol.neck.message.Constant
import com.king.bluetooth.protocol.neck.message.bean.DeviceRecipeFileInfo
import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRespInfo2
import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRspInfo
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.king.bluetooth.protocol.neck.util.HexUtils
import java.io.File
import java.util.Calendar
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The old-architecture neck massager service over the app's fastble BleManager: scan (name rule),
 * connect, notify, a write queue per device, the neck frames and their answers, heartbeats and
 * file upgrades. Every answer goes to the callback registered for its command family.
 *
 * Frame: `AB BC | cmd | len | payload | sum` (sum = low byte of cmd + len + payload). The app's
 * payload starts with the source byte OPERATION_SOURCE_APP; the device's with the source
 * (MCU = a change made on the device) and a status byte (0 = done), then the values.
 */
class BleNeckService private constructor() {

    companion object {
        /**
         * The service holding both characteristics: writes go to WRITE, and device frames arrive
         * as notifications on NOTIFY.
         */
        const val SERVICE = "0000ffe0-3c17-d293-8e48-14fe2e4da212"
        const val WRITE = "0000ffe1-3c17-d293-8e48-14fe2e4da212"
        const val NOTIFY = "0000ffe2-3c17-d293-8e48-14fe2e4da212"
        /**
         * Milliseconds before an awaited answer counts as missing; it is passed straight to
         * postDelayed.
         */
        const val RESPONSE_TIMEOUT = 3000L
        /**
         * Bytes of file data per FILE_DATA frame; with source, sub-command and a two-byte index
         * the payload is 20 bytes.
         */
        const val FILE_CHUNK = 16

        /**
         * Each value is both the frame's cmd byte and the key under which its callback is stored
         * in callbacks.
         */
        const val CMD_HEART_BEAT = 0x01
        const val CMD_HEART_BEAT2 = 0x02
        const val CMD_PULSE_GEARS = 0x03
        const val CMD_PULSE_MODE = 0x04
        const val CMD_TEMPERATURE = 0x05
        const val CMD_INFRARED = 0x06
        const val CMD_VIBRATION_GEARS = 0x07
        const val CMD_VIBRATION_MODE = 0x08
        const val CMD_VOICE_VIBRATE = 0x09
        const val CMD_UI = 0x0A
        const val CMD_WORK_TIME = 0x0B
        const val CMD_AUXILIARY_HEAT = 0x0C
        const val CMD_COLD_COMPRESS = 0x0D
        const val CMD_PAIN_TOLERANCE = 0x0E
        const val CMD_KEY_LOCK = 0x0F
        const val CMD_BOW_HEAD_REMIND = 0x10
        const val CMD_ACTIVITY_AMOUNT = 0x11
        const val CMD_SMART_MASSAGE = 0x12
        const val CMD_START_USE = 0x13
        const val CMD_PAUSE = 0x14
        const val CMD_RESET = 0x15
        const val CMD_SHUTDOWN = 0x16
        const val CMD_CHARGE = 0x17
        const val CMD_READ_SN = 0x18
        const val CMD_READ_VERSION = 0x19
        const val CMD_READ_RECIPE = 0x1A
        const val CMD_READ_ACTIVE = 0x1B
        const val CMD_RECORD_ACTIVE = 0x1C
        const val CMD_QUERY_OFFLINE = 0x1D
        const val CMD_SYNC_OFFLINE = 0x1E
        const val CMD_REPORT_SYNC_RESULT = 0x1F
        const val CMD_SENSOR_CONTROL = 0x20
        const val CMD_SENSOR_REPORT = 0x21
        const val CMD_QUERY_BOW_HEAD = 0x22
        const val CMD_QUERY_ACTIVITY = 0x23
        const val CMD_QUERY_REMOTE = 0x24
        const val CMD_UNBIND_REMOTE = 0x25
        const val CMD_RECIPE_UPGRADE = 0x26
        const val CMD_FIRMWARE_UPGRADE = 0x27
        const val CMD_OFFLINE_ANGLE = 0x28

        /** Sub-commands of a file upgrade. */
        const val FILE_START = 1
        /**
         * Second byte of an upgrade payload, after the source byte, as sent by startUpload and
         * sendNextChunk.
         */
        const val FILE_DATA = 2
        const val FILE_END = 3

        /**
         * Volatile so the instance written inside the lock is seen by threads that read it outside
         * the lock.
         */
        @Volatile
        private var instance: BleNeckService? = null

        @JvmStatic
        fun get(): BleNeckService = instance ?: synchronized(this) {
            // Second null check inside the lock, so two threads racing past the first check still
            // create only one service.
            instance ?: BleNeckService().also { instance = it }
        }

        /** A neck frame around cmd and payload. */
        @JvmStatic
        fun frame(cmd: Int, payload: ByteArray): ByteArray {
            // Five bytes beyond the payload: two header bytes, cmd, length and sum.
            val out = ByteArray(payload.size + 5)
            out[0] = Constant.MSG_HEADER0
            out[1] = Constant.MSG_HEADER1
            out[2] = cmd.toByte()
            // The length is a single byte, so it records payload.size modulo 256; data chunks stay
            // at 20 bytes.
            out[3] = payload.size.toByte()
            payload.copyInto(out, 4)
            var sum = 0
            // The sum runs from the cmd byte to the last payload byte, unsigned. For example, cmd
            // 0x03 with payload 01 02 gives length 2 and sum 3+2+1+2 = 8.
            for (i in 2 until out.size - 1) sum += out[i].toInt() and 0xFF
            out[out.size - 1] = sum.toByte()
            return out
        }

        /** Voice/vibration byte: vibration in the high nibble, voice level (0 = off .. 3) in the low. */
        @JvmStatic
        fun voiceVibrateByte(info: VoiceVibrateInfo): Int {
            // With isVoiceFlag false the voice level is 0 whatever voiceModel says; any model not
            // listed falls to the low level.
            val voice = if (!info.isVoiceFlag) 0 else when (info.voiceModel) {
                CmdUtils.VoiceModel.VOICE_MODEL_CLOSE -> 0
                CmdUtils.VoiceModel.VOICE_MODEL_MIDDLE -> Constant.ONLY_VOICE_MID.toInt()
                CmdUtils.VoiceModel.VOICE_MODEL_HIGH -> Constant.ONLY_VOICE_HIGH.toInt()
                else -> Constant.ONLY_VOICE_LOW.toInt()
            }
            return (if (info.isVibrate) Constant.ONLY_VIBRATE_ON.toInt() else 0) or voice
        }

        @JvmStatic
        fun voiceVibrateInfo(value: Int): VoiceVibrateInfo = VoiceVibrateInfo().apply {
            // Any set bit in the high nibble counts as vibration on.
            isVibrate = value and 0xF0 != 0
            val voice = value and 0x0F
            isVoiceFlag = voice != 0
            // The level counts as adjustable only above 1; 0 and 1 do not.
            isVoiceAdjustable = voice > 1
            // Low-nibble values other than the close, mid and high constants all decode as
            // VOICE_MODEL_OPEN.
            voiceModel = when (voice) {
                Constant.ONLY_VOICE_CLOSE.toInt() -> CmdUtils.VoiceModel.VOICE_MODEL_CLOSE
                Constant.ONLY_VOICE_MID.toInt() -> CmdUtils.VoiceModel.VOICE_MODEL_MIDDLE
                Constant.ONLY_VOICE_HIGH.toInt() -> CmdUtils.VoiceModel.VOICE_MODEL_HIGH
                else -> CmdUtils.VoiceModel.VOICE_MODEL_OPEN
            }
        }
    }

    /**
     * Supplies the Bluetooth and permission checks and deviceTypeMap used by scanFailure,
     * beginLink and passesNameRule. Scanning, connecting and writing go through
     * BleManager.getInstance() instead.
     */
    val bleManager = NeckBleManager(this)
    /**
     * Main-looper handler, so answer timeouts and heartbeat beats run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * An entry exists from beginLink until a connect failure, a disconnect or an early disconnect
     * removes it; sendPayload looks links up here.
     */
    private val devices = ConcurrentHashMap<String, Link>()
    /**
     * Keeps each MAC's repeating beat so stopHeartBeat can remove it from the handler.
     */
    private val heartBeats = ConcurrentHashMap<String, Runnable>()
    /**
     * One callback per command number, stored as Any. cb and fail cast on use, so an object of the
     * wrong type receives nothing.
     */
    private val callbacks = ConcurrentHashMap<Int, Any>()
    private var connectCallback: BleNeckConnectCallback? = null
    private var notifyCallback: BleNeckNotifyCallback? = null
    private var communicationCallback: BleNeckCommunicationCallback? = null
    private var nameRuleEnabled = false
    private var scanNames: Array<String> = emptyArray()

    /** One connected (or connecting) massager: its device, write queue and awaited answers. */
    private inner class Link(val mac: String) {
        // Stays null until the connect succeeds; disconnect uses the null to tell that a
        // connection is still being set up.
        var device: BleDevice? = null
        // Set only after notify succeeds; until then sendPayload and startUpload refuse with
        // FAIL_CODE_DEVICE_NOT_CONNECT.
        var ready = false
        // True while a write waits for its callback; writeNext starts nothing else meanwhile.
        var writing = false
        // Framed bytes waiting to be written, each with its command so the write callback can
        // match timeouts and the upload.
        val queue = LinkedList<Pair<Int, ByteArray>>()
        // At most one pending timeout per command; a repeated command while one waits reuses the
        // running timer.
        val waiting = HashMap<Int, Runnable>()
        var upload: Upload? = null
    }

    /** A file sent in FILE_CHUNK pieces, each after the previous was written. */
    private class Upload(val cmd: Int, val data: ByteArray, var offset: Int = 0)

    /**
     * Only ready links count, so a device that is connected but still enabling notify is left out.
     */
    val allConnectedDevice: List<BluetoothDevice>
        get() = devices.values.filter { it.ready }.mapNotNull { it.device?.device }

    // ------------------------------------------------------------------ scan and connection

    fun setDeviceNameScanRule(enable: Boolean, names: Array<String>) {
        nameRuleEnabled = enable
        scanNames = names
    }

    /**
     * With the rule off every device passes. With it on, a null or empty name fails; otherwise the
     * name passes if it contains any configured name or is a key of deviceTypeMap. An empty names
     * array therefore admits only deviceTypeMap names.
     */
    private fun passesNameRule(name: String?): Boolean {
        if (!nameRuleEnabled) return true
        if (name.isNullOrEmpty()) return false
        return scanNames.any { name.contains(it) } || bleManager.deviceTypeMap.containsKey(name)
    }

    /**
     * Returns the first failing check in order: Bluetooth on, scan permission, then location
     * permission and location service. The two location checks apply only below Android 12 (S);
     * null means the scan may start.
     */
    private fun scanFailure(): CmdUtils.FailCode? = when {
        !bleManager.isBlueEnable -> CmdUtils.FailCode.FAIL_CODE_BLUE_TOOTH_NOT_ENABLE
        !bleManager.isBleScanPermission -> CmdUtils.FailCode.FAIL_CODE_BLE_SCAN_NOT_PERMISSION
        android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S && !bleManager.isLocationPermission ->
            CmdUtils.FailCode.FAIL_CODE_GPS_NOT_PERMISSION
        android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S && !bleManager.isLocationEnable ->
            CmdUtils.FailCode.FAIL_CODE_GPS_NOT_ENABLE
        else -> null
    }

    fun scan(callback: BleNeckScanCallback) {
        // The failure enum's name doubles as the message, and no scan is started.
        scanFailure()?.let {
            callback.onScanFailure(it, it.name)
            return
        }
        // Scans through the fastble manager directly; the name rule is applied to its results
        // rather than passed to it.
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) = callback.onScanStarted(success)

            override fun onScanning(bleDevice: BleDevice) {
                if (passesNameRule(bleDevice.name)) callback.onScanning(bleDevice)
            }

            // The finished list is filtered again, because it is built apart from the per-device
            // onScanning calls.
            override fun onScanFinished(scanResultList: List<BleDevice>) =
                callback.onScanFinished(scanResultList.filter { passesNameRule(it.name) })
        })
    }

    fun cancelScan() = BleManager.getInstance().cancelScan()

    /**
     * Opens the device's link, or reports the connect failure and returns false. The screens ask
     * for the connect permission themselves before they connect.
     */
    private fun beginLink(mac: String): Boolean {
        // Only Bluetooth being on is checked here, not the connect permission. The failure goes to
        // connectCallback with a null device and code 102.
        if (!bleManager.isBlueEnable) {
            val reason = CmdUtils.FailCode.FAIL_CODE_BLUE_TOOTH_NOT_ENABLE.name
            connectCallback?.onConnectFail(null, BleException(BleException.ERROR_CODE_OTHER, reason))
            return false
        }
        // Replaces any Link already held for this MAC with an empty one, so its queue, waiting
        // timers and upload are no longer reachable from devices.
        devices[mac] = Link(mac)
        return true
    }

    fun connect(config: DeviceConfigData) {
        val mac = config.bleMac
        if (!beginLink(mac)) return
        // Each callback captures mac and forwards to the helpers that connect and scanAndConnectEx
        // share.
        BleManager.getInstance().connect(mac, object : BleGattCallback() {
            override fun onStartConnect() {
                connectCallback?.onStartConnect(mac)
            }

            // Forwards to connectFailed, which drops the Link before reporting.
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) = connectFailed(mac, bleDevice, exception)

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) =
                connected(mac, bleDevice, gatt, status)

            override fun onDisConnected(isActive: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) =
                disconnected(mac, isActive, device, gatt, status)
        })
    }

    /**
     * Scans for the bound device's MAC first (it may advertise under a new address type), then connects.
     * FastBle refuses a scan while one runs, so a search still running (the device was picked from it) ends first.
     */
    fun scanAndConnectEx(config: DeviceConfigData) {
        val mac = config.bleMac
        cancelScan()
        if (!beginLink(mac)) return
        BleManager.getInstance().scanAndConnectEx(mac, object : ScanAndConnectExCallback() {
            override fun onStartConnect(message: String?) {
                connectCallback?.onStartConnect(mac)
            }

            override fun onConnectFail(rssi: Int, bleDevice: BleDevice?, exception: BleException?) =
                connectFailed(mac, bleDevice, exception)

            override fun onConnectSuccess(index: Int, bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) =
                connected(mac, bleDevice, gatt, status)

            override fun onDisConnected(isActive: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) =
                disconnected(mac, isActive, device, gatt, status)
        })
    }

    /**
     * Removing the link makes later commands for this MAC fail with not-connected rather than
     * queue.
     */
    private fun connectFailed(mac: String, bleDevice: BleDevice?, exception: BleException?) {
        devices.remove(mac)
        connectCallback?.onConnectFail(bleDevice, exception)
    }

    /**
     * getOrPut recreates the link if it was removed while connecting. Success is only reported
     * from onNotifySuccess, so the app hears of the connection once answers can arrive.
     */
    private fun connected(mac: String, bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
        val link = devices.getOrPut(mac) { Link(mac) }
        link.device = bleDevice
        BleManager.getInstance().notify(bleDevice, SERVICE, NOTIFY, object : BleNotifyCallback() {
            override fun onNotifySuccess() {
                link.ready = true
                notifyCallback?.onNotifySuccess(mac, 0)
                connectCallback?.onConnectSuccess(bleDevice, gatt, status)
            }

            override fun onNotifyFailure(exception: BleException?) {
                notifyCallback?.onNotifyFailure(exception, mac, 0)
                // A failed subscription disconnects, rather than leaving a link that can never
                // turn ready.
                BleManager.getInstance().disconnect(bleDevice)
            }

            // Every notification goes to received, tagged with the MAC this subscription was made
            // for.
            override fun onCharacteristicChanged(data: ByteArray) = received(mac, data)
        })
    }

    /**
     * Cancels the pending answer timers so they do not fire for a gone device; the commands they
     * guarded get no failure callback.
     */
    private fun disconnected(mac: String, isActive: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        stopHeartBeat(mac)
        devices.remove(mac)?.let { link -> link.waiting.values.forEach { handler.removeCallbacks(it) } }
        connectCallback?.onDisConnected(isActive, device, gatt, status)
    }

    fun disconnect(mac: String) {
        stopHeartBeat(mac)
        val link = devices[mac]
        // No device yet means the link is still scanning or connecting, so the entry is dropped
        // and the scan-and-connect is stopped.
        if (link?.device == null) {
            devices.remove(mac)
            BleManager.getInstance().stopScanAndConnectEx(null)
            return
        }
        // The link stays in devices until disconnected runs for this MAC.
        BleManager.getInstance().disconnect(link.device)
    }

    /**
     * Keys are copied first, because disconnect removes entries from devices while the loop runs.
     */
    internal fun disconnectAll() = devices.keys.toList().forEach { disconnect(it) }

    // ------------------------------------------------------------------ writing and answers

    private fun send(mac: String, cmd: Int, vararg values: Int) =
        sendPayload(mac, cmd, ByteArray(values.size + 1) { if (it == 0) Constant.OPERATION_SOURCE_APP else values[it - 1].toByte() })

    /**
     * send builds its payload as the source byte followed by each value's low byte, so send(mac,
     * CMD_PULSE_GEARS, 2) yields a 2-byte payload and a 7-byte frame. awaitAnswer is false for
     * heartbeats, FILE_START and FILE_DATA chunks.
     */
    private fun sendPayload(mac: String, cmd: Int, payload: ByteArray, awaitAnswer: Boolean = true) {
        val link = devices[mac]
        // Nothing is queued for a missing or unready link; the failure goes through the command's
        // callback.
        if (link == null || !link.ready) {
            fail(cmd, CmdUtils.FailCode.FAIL_CODE_DEVICE_NOT_CONNECT, "device not connected", mac)
            return
        }
        // If the same command is already awaited, no new timer is armed, so the second send's
        // timeout runs from the first send.
        if (awaitAnswer && !link.waiting.containsKey(cmd)) {
            // The runnable removes its own entry before failing, so a late answer finds nothing to
            // cancel.
            val timeout = Runnable {
                link.waiting.remove(cmd)
                fail(cmd, CmdUtils.FailCode.FAIL_CODE_TIMEOUT, "no answer to command $cmd", mac)
            }
            link.waiting[cmd] = timeout
            handler.postDelayed(timeout, RESPONSE_TIMEOUT)
        }
        // Queued at the tail; writeNext starts it right away only when no write is in flight.
        link.queue.add(cmd to frame(cmd, payload))
        writeNext(link)
    }

    private fun writeNext(link: Link) {
        // A write is in flight, so this call does nothing; the in-flight write's callback calls
        // writeNext again.
        if (link.writing) return
        // An empty queue ends the chain until the next sendPayload.
        val (cmd, data) = link.queue.poll() ?: return
        link.writing = true
        BleManager.getInstance().write(link.device, SERVICE, WRITE, data, false, object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                link.writing = false
                // Direction 2 marks outgoing frames, matching the 1 that received uses for
                // incoming frames.
                communicationCallback?.onCommunication(2, data, link.mac)
                // Upload progress is paced by write completions. Only a written frame of the
                // upload's own command sends the next piece. The piece joins the tail of the
                // queue, so commands queued earlier go first.
                link.upload?.takeIf { it.cmd == cmd }?.let { sendNextChunk(link, it) }
                // If sendNextChunk already started a write this returns at once; otherwise it
                // drains the queue.
                writeNext(link)
            }

            override fun onWriteFailure(exception: BleException?) {
                link.writing = false
                // A failed write also cancels its answer timer, so only one failure is reported
                // for it.
                link.waiting.remove(cmd)?.let { handler.removeCallbacks(it) }
                // A failed upload frame stops the upload, so no further chunks follow.
                if (link.upload?.cmd == cmd) link.upload = null
                fail(cmd, CmdUtils.FailCode.FAIL_CODE_WRITE_FAIL, exception?.description ?: "write failed", link.mac)
                // The queue continues after a failure, so one bad write does not stall later
                // commands.
                writeNext(link)
            }
        })
    }

    /**
     * Heartbeat failures are dropped silently. Upgrade failures clear the upload before reporting,
     * so pending chunks stop. Only callbacks that are BleNeckCallback receive onChangeFailure.
     */
    private fun fail(cmd: Int, code: CmdUtils.FailCode, message: String, mac: String) {
        when (cmd) {
            CMD_HEART_BEAT, CMD_HEART_BEAT2 -> return
            CMD_RECIPE_UPGRADE, CMD_FIRMWARE_UPGRADE -> devices[mac]?.upload = null
        }
        (callbacks[cmd] as? BleNeckCallback)?.onChangeFailure(code, message, mac)
    }

    private fun received(mac: String, data: ByteArray) {
        // Raw bytes are reported before any check, so malformed frames still reach the
        // communication callback.
        communicationCallback?.onCommunication(1, data, mac)
        // Seven bytes is the least a device frame can hold: two header bytes, cmd, len, source,
        // status and sum.
        if (data.size < 7 || data[0] != Constant.MSG_HEADER0 || data[1] != Constant.MSG_HEADER1) return
        val len = data[3].toInt() and 0xFF
        // Short frames are dropped; bytes beyond len + 5 are ignored.
        if (data.size < len + 5) return
        var sum = 0
        // Same sum as frame, over cmd, len and payload. For len 3 it covers bytes 2 to 6 and is
        // compared with byte 7.
        for (i in 2 until len + 4) sum += data[i].toInt() and 0xFF
        if (sum.toByte() != data[len + 4]) return
        val cmd = data[2].toInt() and 0xFF
        // Any source byte other than MCU counts as an app-caused change.
        val source = if (data[4] == Constant.OPERATION_SOURCE_MCU) CmdSourceType.SOURCE_TYPE_DEVICE else CmdSourceType.SOURCE_TYPE_APP
        val status = data[5].toInt() and 0xFF
        // The values are the payload after its source and status bytes, that is bytes 6 up to len
        // + 4.
        val v = data.copyOfRange(6, len + 4)
        // Any checked frame for this command cancels its timer, including a failure status or an
        // answer too short to parse.
        devices[mac]?.let { link -> link.waiting.remove(cmd)?.let { handler.removeCallbacks(it) } }
        // A non-zero status becomes a failure, and the values are not parsed.
        if (status != 0) {
            fail(cmd, CmdUtils.FailCode.FAIL_CODE_DEVICE_RESPONSE_FAIL, "device answered status $status", mac)
            return
        }
        // Reading past the values throws ArrayIndexOutOfBoundsException, an
        // IndexOutOfBoundsException, and it is reported as a short answer. text and rest never
        // throw.
        try {
            dispatch(cmd, Values(v), source, mac)
        } catch (e: IndexOutOfBoundsException) {
            fail(cmd, CmdUtils.FailCode.FAIL_CODE_DEVICE_RESPONSE_FAIL, "short answer to command $cmd", mac)
        }
    }

    /**
     * Reads the values in order and big-endian, advancing pos with each read.
     */
    private class Values(val bytes: ByteArray) {
        var pos = 0
        fun u8() = bytes[pos++].toInt() and 0xFF
        fun s8() = bytes[pos++].toInt()
        /**
         * High byte first: 01 2C gives 300.
         */
        fun u16() = (u8() shl 8) or u8()
        /**
         * Built in a Long so values above 0x7FFFFFFF stay positive; 00 01 00 00 gives 65536.
         */
        fun u32() = (u16().toLong() shl 16) or u16().toLong()
        fun bool() = u8() != 0
        /**
         * Takes whatever is left and moves pos to the end, so nothing can be read after it.
         */
        fun rest(): ByteArray = bytes.copyOfRange(pos, bytes.size).also { pos = bytes.size }
        fun text() = String(rest(), Charsets.UTF_8)
    }

    /**
     * as? yields null on a type mismatch, so such an answer is dropped without error.
     */
    private inline fun <reified T> cb(cmd: Int): T? = callbacks[cmd] as? T

    /**
     * Kotlin evaluates arguments left to right, so each call's parameter order is the byte order
     * of the answer. Commands not listed, such as FILE-only ones or unknown numbers, are ignored.
     */
    private fun dispatch(cmd: Int, v: Values, src: CmdSourceType, mac: String) {
        when (cmd) {
            CMD_HEART_BEAT -> cb<BleNeckHeartBeatCallback>(cmd)?.onHeartBeatResponse(HeartbeatRspInfo().apply {
                // A run status past the end of the enum falls back to IDLE. The answer is 13
                // bytes: run status, two bytes of seconds and ten single bytes.
                runStatus = HeartbeatRspInfo.RunStatus.values().getOrElse(v.u8()) { HeartbeatRspInfo.RunStatus.IDLE }
                runSecond = v.u16()
                workTimeMinute = v.u8()
                mode = v.u8()
                pulseGears = v.u8()
                temperature = v.u8()
                temperaturePartition01 = v.u8()
                temperaturePartition02 = v.u8()
                val voice = v.u8()
                voiceVibrateInfo = voiceVibrateInfo(voice)
                // The raw voice byte as two uppercase hex digits, e.g. 0x13 gives "13".
                rawVoiceVibrateDataHex = "%02X".format(voice)
                electricity = v.u8()
                deviceWearStatus = v.u8()
                productModel = v.u8()
            }, mac)
            // 17 bytes in all: eleven single bytes, the two-byte boot time, then the four
            // pain-tolerance bytes.
            CMD_HEART_BEAT2 -> cb<BleNeckHeartBeat2Callback>(cmd)?.onHeartBeat2Response(HeartbeatRespInfo2().apply {
                vibrationMode = v.u8()
                vibrationGears = v.u8()
                ledBrightness = v.u8()
                suspendedState = v.bool()
                uiInterface = v.u8()
                auxiliaryHeating = v.u8()
                bowHeadRemindSwitch = v.bool()
                bowHeadRemindState = v.u8()
                smartMassageSwitch = v.bool()
                keyLockSwitch = v.bool()
                coldCompressLevel = v.u8()
                bootTime = v.u16()
                painToleranceState = v.bool()
                painToleranceCurrValue = v.u8()
                painToleranceMax = v.u8()
                painToleranceMin = v.u8()
            }, mac)
            // Three unsigned bytes in order; the three commands share the callback type but keep
            // separate slots.
            CMD_PULSE_GEARS, CMD_INFRARED, CMD_VIBRATION_GEARS ->
                cb<BleNeckChangeGearsCallback>(cmd)?.onChangeGearsResponse(v.u8(), v.u8(), v.u8(), mac, src)
            CMD_PULSE_MODE, CMD_UI, CMD_WORK_TIME, CMD_AUXILIARY_HEAT, CMD_COLD_COMPRESS ->
                cb<BleNeckChangeValueCallback>(cmd)?.onChangeValueResponse(v.u8(), mac, src)
            CMD_VIBRATION_MODE -> cb<BleNeckChangeVibrationModeCallback>(cmd)?.onChangeVibrationModeResponse(v.u8(), mac, src)
            CMD_TEMPERATURE -> cb<BleNeckChangeTemperatureCallback>(cmd)
                ?.onChangeTemperatureResponse(v.u8(), v.u8(), v.u8(), v.u8(), v.u8(), mac, src)
            CMD_PAIN_TOLERANCE -> cb<BleNeckChangePainToleranceCallback>(cmd)
                ?.onChangePainToleranceResponse(v.u8(), v.u8(), v.u8(), v.u8(), mac, src)
            CMD_VOICE_VIBRATE -> cb<BleNeckVoiceVibrateCallback>(cmd)?.onChangeVoiceVibrateResponse(voiceVibrateInfo(v.u8()), mac, src)
            // All these answers carry a single flag byte.
            CMD_KEY_LOCK, CMD_SMART_MASSAGE, CMD_PAUSE, CMD_RESET, CMD_SHUTDOWN, CMD_CHARGE, CMD_RECORD_ACTIVE, CMD_REPORT_SYNC_RESULT ->
                cb<BleNeckSwitchCallback>(cmd)?.onSwitchResponse(v.bool(), mac)
            CMD_START_USE -> cb<BleNeckStartUseCallback>(cmd)
                ?.onStartUseResponse(v.u8(), v.u8(), v.u8(), v.u8(), voiceVibrateInfo(v.u8()), mac)
            // The whole rest of the values, decoded as UTF-8.
            CMD_READ_SN -> cb<BleNeckReadSNCallback>(cmd)?.onReadSNResponse(v.text(), mac)
            CMD_READ_ACTIVE -> cb<BleNeckReadActiveStateCallback>(cmd)?.onReadActiveStateResponse(v.bool(), v.text(), mac)
            CMD_READ_VERSION -> {
                // Four empty strings are appended so parts[0..3] always exist: "1.0,2.0" gives
                // "1.0", "2.0", "", "".
                val parts = v.text().split(',') + listOf("", "", "", "")
                cb<BleNeckReadVersionCallback>(cmd)?.onReadVersionResponse(parts[0], parts[1], parts[2], parts[3], mac)
            }
            CMD_READ_RECIPE -> {
                // A count byte, then count pairs of a two-byte id and a four-byte version; a count
                // of 2 needs 13 bytes.
                val count = v.u8()
                val ids = ArrayList<Int>()
                val versions = ArrayList<Long>()
                repeat(count) {
                    ids.add(v.u16())
                    versions.add(v.u32())
                }
                cb<BleNeckReadRecipeInfoCallback>(cmd)?.onReadRecipeInfoResponse(count, ids, versions, mac)
            }
            // Two single bytes, then three two-byte values: 8 bytes.
            CMD_QUERY_OFFLINE -> cb<BleNeckQueryOfflineInfoCallback>(cmd)
                ?.onQueryOfflineInfoResponse(v.u8(), v.u8(), v.u16(), v.u16(), v.u16(), mac)
            CMD_SYNC_OFFLINE -> cb<BleNeckSyncOfflineDataCallback>(cmd)?.onSyncOfflineDataResponse(v.u16(), v.rest(), mac)
            CMD_SENSOR_CONTROL -> cb<BleNeckSensorCollectControlCallback>(cmd)?.onSensorCollectControlResponse(v.u8(), v.u16(), mac)
            // Signed bytes, so 0xFF is read as -1.
            CMD_SENSOR_REPORT -> cb<BleNeckSensorCollectReportCallback>(cmd)?.onSensorCollectReport(v.s8(), v.s8(), v.s8(), mac)
            CMD_OFFLINE_ANGLE -> {
                val list = ArrayList<AngleData>()
                // A count byte, then three signed bytes per entry.
                repeat(v.u8()) { list.add(AngleData(v.s8(), v.s8(), v.s8())) }
                cb<BleNeckOffLineAngleDataCallback>(cmd)?.onOffLineAngleData(list, mac)
            }
            // The query answer carries an extra two-byte value; the change answer passes 0 in its
            // place.
            CMD_BOW_HEAD_REMIND, CMD_QUERY_BOW_HEAD -> cb<BleNeckBowHeadRemindCallback>(cmd)
                ?.onBowHeadRemindResponse(v.bool(), v.bool(), v.u8(), v.u8(), if (cmd == CMD_QUERY_BOW_HEAD) v.u16() else 0, mac)
            CMD_ACTIVITY_AMOUNT, CMD_QUERY_ACTIVITY -> cb<BleNeckActivityAmountInfoCallback>(cmd)
                ?.onActivityAmountInfoResponse(v.bool(), v.u8(), v.u16(), if (cmd == CMD_QUERY_ACTIVITY) v.u16() else 0, mac)
            CMD_QUERY_REMOTE -> {
                val list = ArrayList<String>()
                // Each entry is six bytes printed as uppercase hex pairs joined by colons, e.g. 01
                // 02 03 04 05 06 gives "01:02:03:04:05:06".
                repeat(v.u8()) { list.add((0 until 6).joinToString(":") { "%02X".format(v.u8()) }) }
                cb<BleNeckQueryRemoteControlCallback>(cmd)?.onQueryRemoteControlSuccess(list, mac)
            }
            CMD_UNBIND_REMOTE -> {
                val flag = v.bool()
                val address = (0 until 6).joinToString(":") { "%02X".format(v.u8()) }
                cb<BleNeckUnbindRemoteControlCallback>(cmd)?.onUnbindRemoteControlSuccess(flag, address, mac)
            }
            CMD_RECIPE_UPGRADE, CMD_FIRMWARE_UPGRADE -> {
                val state = v.u8()
                // States 0 and 2 end the upload here, so later write completions send no more
                // chunks; the flag passed on is true for every state but 0.
                if (state == 0 || state == 2) devices[mac]?.upload = null
                cb<BleNeckUpgradeCallback>(cmd)?.onUpgradeState(state, state != 0, v.u16(), v.u16(), mac)
            }
        }
    }

    // ------------------------------------------------------------------ heartbeat

    private fun heartBeatPayload(): ByteArray {
        // Year minus 2000 in one byte; month plus one because Calendar counts months from 0.
        val c = Calendar.getInstance()
        return byteArrayOf(
            Constant.OPERATION_SOURCE_APP, (c.get(Calendar.YEAR) - 2000).toByte(), (c.get(Calendar.MONTH) + 1).toByte(),
            c.get(Calendar.DAY_OF_MONTH).toByte(), c.get(Calendar.HOUR_OF_DAY).toByte(), c.get(Calendar.MINUTE).toByte(),
            c.get(Calendar.SECOND).toByte()
        )
    }

    /**
     * Neither heartbeat arms a timeout, and fail ignores both commands anyway.
     */
    fun startSingleHeartBeat(mac: String) {
        sendPayload(mac, CMD_HEART_BEAT, heartBeatPayload(), false)
        sendPayload(mac, CMD_HEART_BEAT2, heartBeatPayload(), false)
    }

    /** A heartbeat now and then every period until stopHeartBeat or a disconnect. */
    fun startHeartBeat(period: Long, unit: TimeUnit, mac: String) {
        // Stopping first keeps at most one beat loop per MAC.
        stopHeartBeat(mac)
        val beat = object : Runnable {
            override fun run() {
                // A missing or unready link ends the loop for good: the beat is not rescheduled,
                // though it stays in heartBeats until stopHeartBeat.
                if (devices[mac]?.ready != true) return
                startSingleHeartBeat(mac)
                // The period is converted each time, e.g. 5 SECONDS gives 5000 ms.
                handler.postDelayed(this, unit.toMillis(period))
            }
        }
        heartBeats[mac] = beat
        // post runs the first beat on a later main-loop pass, not inside this call.
        handler.post(beat)
    }

    fun stopHeartBeat(mac: String) {
        heartBeats.remove(mac)?.let { handler.removeCallbacks(it) }
    }

    // ------------------------------------------------------------------ commands

    fun changePulseGears(gear: Int, mac: String) = send(mac, CMD_PULSE_GEARS, gear)
    fun changePulseMode(mode: Int, mac: String) = send(mac, CMD_PULSE_MODE, mode)
    fun changeTemperature(value: Int, mac: String) = send(mac, CMD_TEMPERATURE, value)
    fun changeInfrared(gear: Int, mac: String) = send(mac, CMD_INFRARED, gear)
    fun changeVibrationGears(gear: Int, mac: String) = send(mac, CMD_VIBRATION_GEARS, gear)
    fun changeVibrationMode(mode: Int, mac: String) = send(mac, CMD_VIBRATION_MODE, mode)
    /**
     * Voice and vibration travel as one byte built by voiceVibrateByte.
     */
    fun changeVoiceVibrate(info: VoiceVibrateInfo, mac: String) = send(mac, CMD_VOICE_VIBRATE, voiceVibrateByte(info))
    fun changeUI(ui: Int, mac: String) = send(mac, CMD_UI, ui)
    fun setWorkTime(minutes: Int, mac: String) = send(mac, CMD_WORK_TIME, minutes)
    fun changeAuxiliaryHeatingStatus(status: Int, mac: String) = send(mac, CMD_AUXILIARY_HEAT, status)
    fun changeColdCompress(level: Int, mac: String) = send(mac, CMD_COLD_COMPRESS, level)
    fun changePainTolerance(control: Int, mac: String) = send(mac, CMD_PAIN_TOLERANCE, control)
    /**
     * Booleans are sent as 1 or 0.
     */
    fun changeKeyLockStatus(enable: Boolean, mac: String) = send(mac, CMD_KEY_LOCK, if (enable) 1 else 0)
    fun changeSmartMassageSwitch(enable: Boolean, mac: String) = send(mac, CMD_SMART_MASSAGE, if (enable) 1 else 0)

    /**
     * Payload order: source, enable, sensitivity enable, sensitiveND, startDelay; each value is
     * sent as its low byte.
     */
    fun changeBowHeadRemindStatus(enable: Boolean, sensitiveEnable: Boolean, sensitiveND: Int, startDelay: Int, mac: String) =
        send(mac, CMD_BOW_HEAD_REMIND, if (enable) 1 else 0, if (sensitiveEnable) 1 else 0, sensitiveND, startDelay)

    fun changeActivityAmountInfo(enable: Boolean, switchValue: Int, autoReturnSeat: Int, mac: String) =
        send(mac, CMD_ACTIVITY_AMOUNT, if (enable) 1 else 0, switchValue, autoReturnSeat)

    fun startUse(action: Int, strength: Int, frequency: Int, course: Int, info: VoiceVibrateInfo, mac: String) =
        send(mac, CMD_START_USE, action, strength, frequency, course, voiceVibrateByte(info))

    fun setPause(isPause: Boolean, mac: String) = send(mac, CMD_PAUSE, if (isPause) 1 else 0)
    /**
     * No values: the payload is only the source byte.
     */
    fun resetParameters(mac: String) = send(mac, CMD_RESET)
    fun shutdown(mac: String) = send(mac, CMD_SHUTDOWN)
    /**
     * The same command with option byte 0 or 1; both answers come back through the READ_SN
     * callback.
     */
    fun readDeviceSN(mac: String) = send(mac, CMD_READ_SN, 0)
    fun readDeviceSNForPlainText(mac: String) = send(mac, CMD_READ_SN, 1)
    fun readDeviceVersion(mac: String) = send(mac, CMD_READ_VERSION, 0)
    fun readVersionForPlainText(mac: String) = send(mac, CMD_READ_VERSION, 1)
    /**
     * The answer is parsed as a count followed by id/version pairs in dispatch.
     */
    fun readRecipeInfo(mac: String) = send(mac, CMD_READ_RECIPE)
    fun readDeviceActiveState(mac: String) = send(mac, CMD_READ_ACTIVE)
    fun recordDeviceActiveState(mac: String) = send(mac, CMD_RECORD_ACTIVE, 1)
    fun queryOfflineInfo(mac: String, type: Int) = send(mac, CMD_QUERY_OFFLINE, type)
    fun syncDeviceOffLineData(mac: String) = send(mac, CMD_SYNC_OFFLINE)
    fun sensorCollectControl(mode: Int, option: Int, mac: String) = send(mac, CMD_SENSOR_CONTROL, mode, option)
    fun queryBowHeadRemindInfo(mac: String) = send(mac, CMD_QUERY_BOW_HEAD)
    fun queryActivityAmountInfo(mac: String) = send(mac, CMD_QUERY_ACTIVITY)
    fun queryRemoteControlList(mac: String) = send(mac, CMD_QUERY_REMOTE)

    /**
     * The remote's address bytes come from HexUtils.fromHexString and follow the source byte.
     * There is no status byte to add.
     */
    fun unbindRemoteControl(remoteControlMac: String, mac: String) =
        sendPayload(mac, CMD_UNBIND_REMOTE, byteArrayOf(Constant.OPERATION_SOURCE_APP) + HexUtils.fromHexString(remoteControlMac))

    // ------------------------------------------------------------------ file upgrades

    fun startRecipeUpgrade(info: DeviceRecipeFileInfo, mac: String) =
        startUpload(mac, CMD_RECIPE_UPGRADE, android.util.Base64.decode(info.fileBase64, android.util.Base64.DEFAULT))

    /**
     * The whole file is read into memory before the first frame is sent.
     */
    fun startFirmwareUpgrade(file: File, mac: String) = startUpload(mac, CMD_FIRMWARE_UPGRADE, file.readBytes())

    /** FILE_START with the size and sum, the FILE_DATA pieces (index, bytes), then FILE_END; the device reports states. */
    private fun startUpload(mac: String, cmd: Int, data: ByteArray) {
        // Readiness is checked before upload is set, so a refused start leaves no stale upload.
        val link = devices[mac]
        if (link == null || !link.ready) {
            fail(cmd, CmdUtils.FailCode.FAIL_CODE_DEVICE_NOT_CONNECT, "device not connected", mac)
            return
        }
        // Sum of unsigned bytes: FF 01 gives 256.
        val sum = data.sumOf { it.toInt() and 0xFF }
        // upload is set before FILE_START is queued, so that frame's write success sends the first
        // chunk.
        link.upload = Upload(cmd, data)
        sendPayload(mac, cmd, byteArrayOf(Constant.OPERATION_SOURCE_APP, FILE_START.toByte()) +
            HexUtils.intToByteBig(data.size) + HexUtils.intToByteBig(sum), false)
    }

    /**
     * offset below size sends data, equal to size sends FILE_END, and above size means FILE_END
     * was written. For 40 bytes: chunks at offsets 0, 16, 32 with indices 0, 1, 2 (the last holds
     * 8 bytes), then FILE_END, with offset set to 41. Empty data goes straight to FILE_END.
     */
    private fun sendNextChunk(link: Link, upload: Upload) {
        if (upload.offset > upload.data.size) {
            link.upload = null
            return
        }
        if (upload.offset == upload.data.size) {
            // Moving past size marks FILE_END as sent; the next write success of this command then
            // clears the upload.
            upload.offset++
            sendPayload(link.mac, upload.cmd, byteArrayOf(Constant.OPERATION_SOURCE_APP, FILE_END.toByte()))
            return
        }
        val end = minOf(upload.offset + FILE_CHUNK, upload.data.size)
        // The chunk index is sent as two bytes, high first.
        val index = upload.offset / FILE_CHUNK
        val payload = byteArrayOf(Constant.OPERATION_SOURCE_APP, FILE_DATA.toByte(), (index shr 8).toByte(), index.toByte()) +
            upload.data.copyOfRange(upload.offset, end)
        upload.offset = end
        sendPayload(link.mac, upload.cmd, payload, false)
    }

    // ------------------------------------------------------------------ callbacks

    fun setConnectCallback(cb: BleNeckConnectCallback?) { connectCallback = cb }
    fun setNotifyCallback(cb: BleNeckNotifyCallback?) { notifyCallback = cb }
    fun setCommunicationCallback(cb: BleNeckCommunicationCallback?) { communicationCallback = cb }
    /**
     * ConcurrentHashMap rejects null values, so clearing a slot removes it instead.
     */
    private fun put(cmd: Int, cb: Any?) { if (cb == null) callbacks.remove(cmd) else callbacks[cmd] = cb }
    fun setHeartBeatCallback(cb: BleNeckHeartBeatCallback?) = put(CMD_HEART_BEAT, cb)
    fun setHeartBeat2Callback(cb: BleNeckHeartBeat2Callback?) = put(CMD_HEART_BEAT2, cb)
    /**
     * The same object may be registered under several commands; each command keeps its own slot.
     */
    fun setPulseGearsCallback(cb: BleNeckChangeGearsCallback?) = put(CMD_PULSE_GEARS, cb)
    fun setInfraredCallback(cb: BleNeckChangeGearsCallback?) = put(CMD_INFRARED, cb)
    fun setVibrationGearsCallback(cb: BleNeckChangeGearsCallback?) = put(CMD_VIBRATION_GEARS, cb)
    fun setPulseModeCallback(cb: BleNeckChangeValueCallback?) = put(CMD_PULSE_MODE, cb)
    fun setUiCallback(cb: BleNeckChangeValueCallback?) = put(CMD_UI, cb)
    fun setWorkTimeCallback(cb: BleNeckChangeValueCallback?) = put(CMD_WORK_TIME, cb)
    fun setAuxiliaryHeatCallback(cb: BleNeckChangeValueCallback?) = put(CMD_AUXILIARY_HEAT, cb)
    fun setChangeColdCompressGearsCallback(cb: BleNeckChangeValueCallback?) = put(CMD_COLD_COMPRESS, cb)
    fun setVibrationModeCallback(cb: BleNeckChangeVibrationModeCallback?) = put(CMD_VIBRATION_MODE, cb)
    fun setTemperatureCallback(cb: BleNeckChangeTemperatureCallback?) = put(CMD_TEMPERATURE, cb)
    fun setChangePainToleranceCallback(cb: BleNeckChangePainToleranceCallback?) = put(CMD_PAIN_TOLERANCE, cb)
    fun setVoiceVibrateCallback(cb: BleNeckVoiceVibrateCallback?) = put(CMD_VOICE_VIBRATE, cb)
    fun setChangeKeyLockCallback(cb: BleNeckSwitchCallback?) = put(CMD_KEY_LOCK, cb)
    fun setSmartMassageSwitchCallback(cb: BleNeckSwitchCallback?) = put(CMD_SMART_MASSAGE, cb)
    fun setPauseCallback(cb: BleNeckSwitchCallback?) = put(CMD_PAUSE, cb)
    fun setResetParamCallback(cb: BleNeckSwitchCallback?) = put(CMD_RESET, cb)
    fun setShutDownCallback(cb: BleNeckSwitchCallback?) = put(CMD_SHUTDOWN, cb)
    fun setChargeCallback(cb: BleNeckSwitchCallback?) = put(CMD_CHARGE, cb)
    fun setRecordActiveStateCallback(cb: BleNeckSwitchCallback?) = put(CMD_RECORD_ACTIVE, cb)
    fun setReportOffLineDataSyncResultCallback(cb: BleNeckSwitchCallback?) = put(CMD_REPORT_SYNC_RESULT, cb)
    fun setStartUseCallback(cb: BleNeckStartUseCallback?) = put(CMD_START_USE, cb)
    fun setReadSNCallback(cb: BleNeckReadSNCallback?) = put(CMD_READ_SN, cb)
    fun setReadActiveStateCallback(cb: BleNeckReadActiveStateCallback?) = put(CMD_READ_ACTIVE, cb)
    fun setReadVersionCallback(cb: BleNeckReadVersionCallback?) = put(CMD_READ_VERSION, cb)
    fun setReadRecipeInfoCallback(cb: BleNeckReadRecipeInfoCallback?) = put(CMD_READ_RECIPE, cb)
    fun setRecipeUpgradeCallback(cb: BleNeckUpgradeCallback?) = put(CMD_RECIPE_UPGRADE, cb)
    fun setFirmwareUpgradeCallback(cb: BleNeckUpgradeCallback?) = put(CMD_FIRMWARE_UPGRADE, cb)
    fun setSensorCollectControlCallback(cb: BleNeckSensorCollectControlCallback?) = put(CMD_SENSOR_CONTROL, cb)
    fun setSensorCollectReportCallback(cb: BleNeckSensorCollectReportCallback?) = put(CMD_SENSOR_REPORT, cb)
    fun setQueryOfflineInfoCallback(cb: BleNeckQueryOfflineInfoCallback?) = put(CMD_QUERY_OFFLINE, cb)
    fun setSyncOfflineDataCallback(cb: BleNeckSyncOfflineDataCallback?) = put(CMD_SYNC_OFFLINE, cb)
    fun setOffLineAngleDataCallback(cb: BleNeckOffLineAngleDataCallback?) = put(CMD_OFFLINE_ANGLE, cb)
    fun setChangeBowHeadRemindCallback(cb: BleNeckBowHeadRemindCallback?) = put(CMD_BOW_HEAD_REMIND, cb)
    fun setBowHeadRemindInfoCallback(cb: BleNeckBowHeadRemindCallback?) = put(CMD_QUERY_BOW_HEAD, cb)
    fun setChangeActivityAmountInfoCallback(cb: BleNeckActivityAmountInfoCallback?) = put(CMD_ACTIVITY_AMOUNT, cb)
    fun setQueryActivityAmountInfoCallback(cb: BleNeckActivityAmountInfoCallback?) = put(CMD_QUERY_ACTIVITY, cb)
    fun setQueryRemoteControlCallback(cb: BleNeckQueryRemoteControlCallback?) = put(CMD_QUERY_REMOTE, cb)
    fun setUnbindRemoteControlCallback(cb: BleNeckUnbindRemoteControlCallback?) = put(CMD_UNBIND_REMOTE, cb)

    /**
     * Only callbacks are cleared; connections, queues and heartbeats keep running.
     */
    fun removeAllCallback() {
        callbacks.clear()
        connectCallback = null
        notifyCallback = null
        communicationCallback = null
    }
}
