/*
 * Sends device log messages to two sinks: the Logger console at the chosen level, and the
 * OemLogWriter file log, each behind its own switch. Every public method follows the same shape:
 * an optional console call, then an optional file write tagged with the stored device MAC and
 * name. Those two values are shared state set by setDeviceInfo, so callers should set them before
 * logging for file entries to carry them. Variants differ only in whether they use this object's
 * tag or the caller's, and in whether they take a plain object or a format string.
 */
package com.landanex.exdevice.utils

import com.orhanobut.logger.Logger
import com.landanex.common.widget.log.report.save.imp.OemLogWriter

/**
 * @desc   : 外接设备可以使用
 */
object DeviceLogger {

    /**
     * Used by the untagged variants, so their entries all carry this class's simple name,
     * "DeviceLogger".
     */
    private val tag = DeviceLogger::class.java.simpleName

    /*-------------------------- 日志输出配置 ------------------------------------------------------*/
    /** 控制台输出开关 **/
    private var consoleEnabled = false
    /** 文件类输出开关 **/
    private var fileEnabled = true


    /**
     * The file write passes no level, so verbose, debug, info, warn and error entries reach the
     * file in the same form and differ only on the console.
     */
    fun logVerbose(o: Any) {
        if (consoleEnabled) {
            Logger.t(tag).v(o.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, o.toString())
        }
    }

    /**
     * The parameter tag shadows the field, so both sinks get the caller's tag rather than
     * "DeviceLogger".
     */
    fun logVerboseWithTag(tag: String, msg: Any) {
        if (consoleEnabled) {
            Logger.t(tag).v(msg.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, msg.toString())
        }
    }

    /**
     * String.format runs separately for each enabled sink. If format and args do not match, it
     * throws IllegalFormatException, which reaches the caller. For example, ("BLE", "rssi=%d",
     * -60) logs "rssi=-60".
     */
    fun logVerboseFormat(tag: String, format: String, vararg args: Any) {
        if (consoleEnabled) {
            Logger.t(tag).v(String.format(format, *args))
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, String.format(format, *args))
        }
    }

    fun logDebug(o: Any) {
        if (consoleEnabled) {
            Logger.t(tag).d(o.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, o.toString())
        }
    }

    fun logDebugWithTag(tag: String, msg: Any) {
        if (consoleEnabled) {
            Logger.t(tag).d(msg.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, msg.toString())
        }
    }

    fun logDebugFormat(tag: String, format: String, vararg args: Any) {
        if (consoleEnabled) {
            Logger.t(tag).d(String.format(format, *args))
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, String.format(format, *args))
        }
    }

    fun logError(o: Any) {
        if (consoleEnabled) {
            Logger.t(tag).e(o.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, o.toString())
        }
    }

    fun logErrorWithTag(tag: String, msg: Any) {
        if (consoleEnabled) {
            Logger.t(tag).e(msg.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, msg.toString())
        }
    }

    fun logErrorFormat(tag: String, format: String, vararg args: Any) {
        if (consoleEnabled) {
            Logger.t(tag).e(String.format(format, *args))
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, String.format(format, *args))
        }
    }

    /**
     * Exceptions go only to the console, at debug level, as e.toString() with no stack trace. With
     * consoleEnabled false this method outputs nothing.
     */
    fun logException(e: Exception) {
        if (consoleEnabled) {
            Logger.t(tag).d("exception：$e")
        }
    }

    fun logExceptionWithTag(tag: String, e: Exception) {
        if (consoleEnabled) {
            Logger.t(tag).d("exception：$e")
        }
    }

    fun logInfo(o: Any) {
        if (consoleEnabled) {
            Logger.t(tag).i(o.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, o.toString())
        }
    }

    fun logInfoWithTag(tag: String, msg: Any) {
        if (consoleEnabled) {
            Logger.t(tag).i(msg.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, msg.toString())
        }
    }

    fun logInfoFormat(tag: String, format: String, vararg args: Any) {
        if (consoleEnabled) {
            Logger.t(tag).i(String.format(format, *args))
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, String.format(format, *args))
        }
    }

    fun logWarn(o: Any) {
        if (consoleEnabled) {
            Logger.t(tag).w(o.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, o.toString())
        }
    }

    fun logWarnWithTag(tag: String, msg: Any) {
        if (consoleEnabled) {
            Logger.t(tag).w(msg.toString())
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, msg.toString())
        }
    }

    fun logWarnFormat(tag: String, format: String, vararg args: Any) {
        if (consoleEnabled) {
            Logger.t(tag).w(String.format(format, *args))
        }
        if (fileEnabled) {
            OemLogWriter.writeLog(tag, deviceMac, deviceName, String.format(format, *args))
        }
    }

    /**
     * Empty until setDeviceInfo runs, so file entries written earlier carry empty MAC and name
     * fields.
     */
    private var deviceMac = ""

    private var deviceName = ""

    /**
     * This is one shared object, so the most recent call sets the device fields on every later
     * file entry from any caller.
     */
    fun setDeviceInfo(deviceMac: String, deviceName: String) {
        this.deviceMac = deviceMac
        this.deviceName = deviceName
    }

}
