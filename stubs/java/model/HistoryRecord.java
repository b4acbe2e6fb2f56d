/*
 * Stand-in for the WeiCe vendor SDK's HistoryRecord (not served; the code imports it as
 * model/weicedata/history.HistoryRecord, one type). Reads the payload of a 0xDD frame:
 * year-2000, month, day, hour, minute, glucose (2, BE, mg/dL). value is mmol/L (mg/dL / 18,
 * one decimal).
 */
package model;

import java.util.Calendar;
import java.util.Date;

public class HistoryRecord {
    public static final int LENGTH = 7;
    private final Date date;
    private final int mgdl;
    private final double value;

    public HistoryRecord(byte[] data) {
        if (data == null || data.length < LENGTH) {
            throw new IllegalArgumentException("history record needs " + LENGTH + " bytes");
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + (data[0] & 0xFF), (data[1] & 0xFF) - 1, data[2] & 0xFF, data[3] & 0xFF, data[4] & 0xFF, 0);
        date = c.getTime();
        mgdl = ((data[5] & 0xFF) << 8) | (data[6] & 0xFF);
        value = Math.round(mgdl * 10 / 18.0) / 10.0;
    }

    public Date getDate() {
        return date;
    }

    public double getValue() {
        return value;
    }

    public int getMgdl() {
        return mgdl;
    }

    @Override
    public String toString() {
        return "HistoryRecord{" + date + ", " + value + " mmol/L}";
    }
}
