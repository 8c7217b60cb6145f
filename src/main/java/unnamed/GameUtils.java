/*
 * Static helpers for integer trigonometry, image loading and small record-store persistence. sin
 * and cos fold an angle from -360 to 719 into 0..90 and look up table values scaled by 1024.
 * initTables derives the cos and tan tables from the sine table, and it must run before cos is
 * used. The save and load methods keep one value in record 1 of each named store; strings are
 * stored as UTF-8, and single bytes come back as 0..255, or -1 when absent.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import calrarel.CalraRel;

public final class GameUtils
{
    // sine of 0..90 degrees, scaled by 1024
    private static short[] sinTable = {
            0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 
            350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 
            630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 
            849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 
            984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024
    };
    private static short[] cosTable;
    private static int[] tanTable;

    /**
     * Sets cosTable[i] = sinTable[90 - i] and tanTable[i] = sin*1024/cos. Only i = 90 has cos 0,
     * so it gets Integer.MAX_VALUE. Example: i = 45 gives 724*1024/724 = 1024.
     */
    public static void initTables() {
        cosTable = new short[91];
        tanTable = new int[91];

        for (int i = 0; i <= 90; i++) {
            cosTable[i] = sinTable[(90 - i)];
            if (cosTable[i] == 0)
                tanTable[i] = Integer.MAX_VALUE;
            else {
                tanTable[i] = (sinTable[i] * 1024 / cosTable[i]);
            }
        }
    }

    /**
     * Returns null when createImage throws or yields null, after printing an error with the path,
     * so callers must handle a null image.
     */
    public static final Image loadImage(String path)
    {
        Image image = null;

        try {
            image = CalraRel.createImage(path, "is");
        }
        catch (Exception e) {
        }
        if (image == null) {
            CalraRel.out.println(new StringBuffer().append("Load image '").append(path).append("': ERROR!!!").toString());
        }

        return image;
    }

    public static final int sin(int angle) {
        // Folds the angle by quadrant after normalizeAngle: sin(200) = -sinTable[20] = -350, and
        // sin(270) falls to the last branch as -sinTable[90] = -1024.
        if ((angle = normalizeAngle(angle)) >= 0 && angle < 90)
            return sinTable[angle];
        if ((angle >= 90) && (angle < 180))
            return sinTable[(180 - angle)];
        if ((angle >= 180) && (angle < 270))
            return -sinTable[(angle - 180)];
        return -sinTable[(360 - angle)];
    }

    public static final int cos(int angle) {
        // Uses the same folding with cos signs, so cos(120) = -cosTable[60] = -sinTable[30] =
        // -512. Reads cosTable, so initTables must have run.
        if ((angle = normalizeAngle(angle)) >= 0 && angle < 90)
            return cosTable[angle];
        if ((angle >= 90) && (angle < 180))
            return -cosTable[(180 - angle)];
        if ((angle >= 180) && (angle < 270))
            return -cosTable[(angle - 180)];
        return cosTable[(360 - angle)];
    }

    /**
     * Adds or subtracts 360 at most once, so only inputs from -360 to 719 come out in 0..359 as
     * sin and cos need; 450 becomes 90 and -30 becomes 330.
     */
    public static final int normalizeAngle(int angle)
    {
        if (angle >= 360)
            angle -= 360;
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    public static void saveByte(String name, int value) {
        try {
            // The cast keeps the low 8 bits, so 300 is stored as 44; any RecordStoreException is
            // ignored.
            saveBytes(name, new byte[] { (byte) value });
        }
        catch (Exception e) {
        }
    }

    /**
     * Keeps one record per store: record 1 is overwritten when the store already has records and
     * added otherwise. The store is closed even when writing throws.
     */
    public static void saveBytes(String name, byte[] data) throws RecordStoreException {
        RecordStore store = CalraRel.openRecordStore(name, true, "is");
        try {
            if (store.getNumRecords() > 0)
                store.setRecord(1, data, 0, data.length);
            else {
                store.addRecord(data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    /**
     * Opens without creating, so a missing store or record ends in the catch and returns null.
     */
    public static byte[] loadBytes(String name) {
        try {
            RecordStore store = CalraRel.openRecordStore(name, false, "is");

            byte[] record = store.getRecord(1);

            store.closeRecordStore();
            return record;
        } catch (Exception e) {
        }
        return null;
    }

    public static void saveString(String name, String value) {
        try {
            byte[] data = value.getBytes("UTF-8");
            saveBytes(name, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String loadString(String name) {
        byte[] data;
        if ((data = loadBytes(name)) == null)
            return null;
        try {
            // If UTF-8 decoding throws, the bytes are decoded with the platform default encoding.
            return new String(data, "UTF-8");
        } catch (Exception e) {
        }
        return new String(data);
    }

    public static int loadFirstByte(String name)
    {
        byte[] data;

        if ((data = loadBytes(name)) == null)
            return -1;
        // Masking maps the signed byte to 0..255 (-56 becomes 200), which leaves -1 free to mean
        // no stored value.
        return data[0] & 0xFF;
    }

    static
    {
        CalraRel.classLoaded("is");
        new Random();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("is");
        new Random();
        sinTable = new short[] {
                0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 
                350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 
                630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 
                849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 
                984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024
        };
    }

    public static void staticSuperCleaningRoutine() {
        // Clears all three tables, but staticClinitSuperClone restores only sinTable, so
        // initTables must be called again before cos is used.
        sinTable = null;
        cosTable = null;
        tanTable = null;
    }
}
