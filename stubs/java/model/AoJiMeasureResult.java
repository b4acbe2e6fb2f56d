/*
 * Stand-in for the AoJi vendor SDK's model.AoJiMeasureResult (not served). Reads the payload of a
 * 0xCC result frame: index, total, year (2, BE), month, day, hour, minute, systolic (2, BE, mmHg),
 * diastolic, pulse. A payload shorter than that carries no measurement: index and total read 0xFF.
 */
package model;

import java.util.Calendar;

public class AoJiMeasureResult {
    public static final int LENGTH = 12;
    private final int index;
    private final int total;
    private final long time;
    private final int sbp;
    private final int dbp;
    private final int pulse;

    public AoJiMeasureResult(byte[] data) {
        if (data == null || data.length < LENGTH) {
            index = 0xFF;
            total = 0xFF;
            time = 0;
            sbp = dbp = pulse = 0;
            return;
        }
        index = data[0] & 0xFF;
        total = data[1] & 0xFF;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(((data[2] & 0xFF) << 8) | (data[3] & 0xFF), (data[4] & 0xFF) - 1, data[5] & 0xFF,
                data[6] & 0xFF, data[7] & 0xFF, 0);
        time = c.getTimeInMillis();
        sbp = ((data[8] & 0xFF) << 8) | (data[9] & 0xFF);
        dbp = data[10] & 0xFF;
        pulse = data[11] & 0xFF;
    }

    public int historyIndex() {
        return index;
    }

    public int historyTotal() {
        return total;
    }

    public long measureTime() {
        return time;
    }

    public int sbp() {
        return sbp;
    }

    public int dbp() {
        return dbp;
    }

    public int heartRate() {
        return pulse;
    }

    @Override
    public String toString() {
        return "AoJiMeasureResult{" + index + "/" + total + ", " + sbp + "/" + dbp + " mmHg, " + pulse + " bpm, " + time + "}";
    }
}
