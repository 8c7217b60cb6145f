/*
 * Caches farm data in the RMS records "dataFarm", "farmFrame", "farmTree" and "farm" + id. Each
 * has* method parses one record into the fields and returns false only when that record is absent.
 * Each set* method takes the server's data, writes it back in the layout the matching has* method
 * reads, and then counts pendingRequests down. When the count reaches 0, the warehouse request
 * goes out, so a caller sets pendingRequests to the number of set* answers it expects.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// Farm data cache (GameCanvas.cropRegistry): images, frames, crops and supplies, kept in RMS.
public final class CropRegistry {
    /**
     * Each set* call decrements this, and only the call that lands exactly on 0 sends the
     * warehouse request; a count already at 0 or below never sends it.
     */
    public int pendingRequests;
    public int imageCount;
    /**
     * -1 until hasFrames reads a record; setFrames writes whatever value this holds.
     */
    public int framesVersion = -1;
    public int cropsVersion = -1;
    /**
     * Empty until hasImages reads the index; setImageData writes into it by id.
     */
    public short[] imageVersions = new short[0];
    /**
     * Not allocated in this class; setImageData stores decoded images into it by id.
     */
    public Image[] images;
    public ImageRegion[] frames;
    /**
     * After hasCrops or setTreeInfo, all three names refer to one and the same array.
     */
    public CropType[] crops, items, itemIcons;
    public ItemRecord[] supplies;

    static {
        CalraRel.classLoaded("cn");
    }

    /**
     * Returns true as soon as the record exists, even if reading stops partway. The layout is a
     * byte count followed by one short version per image.
     */
    public final boolean hasImages() {
        DataInputStream in = open("dataFarm");
        if (in == null)
            return false;
        try {
            imageCount = in.readByte();
            imageVersions = new short[imageCount];
            for (int i = 0; i < imageCount; i++)
                imageVersions[i] = in.readShort();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public final boolean hasFrames() {
        DataInputStream in = open("farmFrame");
        if (in == null)
            return false;
        try {
            framesVersion = in.readInt();
            // Layout: int version, short count, then for each frame two shorts and four ints, in
            // the same order setFrames writes them.
            frames = new ImageRegion[in.readShort()];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = new ImageRegion();
                frames[i].transform = in.readShort();
                frames[i].imageIndex = in.readShort();
                frames[i].sourceX = in.readInt();
                frames[i].sourceY = in.readInt();
                frames[i].frameWidth = in.readInt();
                frames[i].frameHeight = in.readInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public final boolean hasCrops() {
        DataInputStream in = open("farmTree");
        if (in == null)
            return false;
        try {
            cropsVersion = in.readInt();
            CropType[] cropTypes = new CropType[in.readShort()];
            for (int i = 0; i < cropTypes.length; i++) {
                cropTypes[i] = new CropType();
                cropTypes[i].id = in.readShort();
                cropTypes[i].name = in.readUTF();
                // The caption is not stored; it is rebuilt from the name on each load.
                cropTypes[i].caption = cropTypes[i].name.toLowerCase();
                cropTypes[i].flags[0] = in.readByte();
                cropTypes[i].flags[1] = in.readByte();
                cropTypes[i].growHours = in.readShort();
                cropTypes[i].ripeHours = in.readShort();
                cropTypes[i].seedPrice = in.readShort();
                cropTypes[i].fruitPrice = in.readShort();
                cropTypes[i].fruitCount = in.readShort();
                // The number of frame ids comes from CropType, not from the record, so reader and
                // writer rely on the same array length.
                for (int j = 0; j < cropTypes[i].frameIds.length; j++)
                    cropTypes[i].frameIds[j] = in.readShort();
            }
            crops = items = itemIcons = cropTypes;
            // The supply list follows the crops in the same record: a short count, then a short id
            // and an int price per supply.
            supplies = new ItemRecord[in.readShort()];
            for (int i = 0; i < supplies.length; i++) {
                supplies[i] = new ItemRecord();
                supplies[i].id = in.readShort();
                supplies[i].price = in.readInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Decodes the image and records its version, then grows imageCount to cover the id (id 5 with
     * a count of 3 gives 6). It saves the raw bytes under "farm" + id and rewrites the whole
     * version index.
     */
    public final void setImageData(short id, short version, byte[] data) {
        images[id] = Image.createImage(data, 0, data.length);
        imageVersions[id] = version;
        if (id >= imageCount)
            imageCount = id + 1;
        try {
            GameUtils.saveBytes("farm" + id, data);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Written as one byte to match hasImages' readByte.
            out.writeByte(imageCount);
            for (int i = 0; i < imageCount; i++)
                out.writeShort(imageVersions[i]);
            GameUtils.saveBytes("dataFarm", bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loaded();
    }

    /**
     * Only the first count frames are saved, while the whole frameList becomes the live frames.
     */
    public final void setFrames(short count, ImageRegion[] frameList) {
        frames = frameList;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(framesVersion);
            out.writeShort(count);
            for (int i = 0; i < count; i++) {
                out.writeShort(frameList[i].transform);
                out.writeShort(frameList[i].imageIndex);
                out.writeInt(frameList[i].sourceX);
                out.writeInt(frameList[i].sourceY);
                out.writeInt(frameList[i].frameWidth);
                out.writeInt(frameList[i].frameHeight);
            }
            GameUtils.saveBytes("farmFrame", bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loaded();
    }

    /**
     * The saved record covers the first count crop types but every supply in supplyList; the
     * caption is not written.
     */
    public final void setTreeInfo(short count, CropType[] cropTypes, ItemRecord[] supplyList) {
        crops = items = itemIcons = cropTypes;
        supplies = supplyList;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(cropsVersion);
            out.writeShort(count);
            for (int i = 0; i < count; i++) {
                out.writeShort(cropTypes[i].id);
                out.writeUTF(cropTypes[i].name);
                out.writeByte(cropTypes[i].flags[0]);
                out.writeByte(cropTypes[i].flags[1]);
                out.writeShort(cropTypes[i].growHours);
                out.writeShort(cropTypes[i].ripeHours);
                out.writeShort(cropTypes[i].seedPrice);
                out.writeShort(cropTypes[i].fruitPrice);
                out.writeShort(cropTypes[i].fruitCount);
                for (int j = 0; j < cropTypes[i].frameIds.length; j++)
                    out.writeShort(cropTypes[i].frameIds[j]);
            }
            out.writeShort(supplyList.length);
            for (int i = 0; i < supplyList.length; i++) {
                out.writeShort(supplyList[i].id);
                out.writeInt(supplyList[i].price);
            }
            GameUtils.saveBytes("farmTree", bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loaded();
    }

    /**
     * Linear search by id; returns null when no supply has that id.
     */
    public final ItemRecord getItem(int id) {
        for (int i = 0; i < supplies.length; i++)
            if (supplies[i].id == id)
                return supplies[i];
        return null;
    }

    // one answer less to wait for; at 0 ask for the warehouse (60)
    private void loaded() {
        // Counting down from 1 sends the request; lower values keep falling and never send it.
        if (--pendingRequests == 0)
            FarmRequests.getInstance().requestWarehouse();
    }

    /**
     * Null when nothing is saved under the key; otherwise a stream over the saved bytes.
     */
    private static DataInputStream open(String key) {
        byte[] data = GameUtils.loadBytes(key);
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    /**
     * Re-registers the short name; there are no statics to restore.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cn");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
