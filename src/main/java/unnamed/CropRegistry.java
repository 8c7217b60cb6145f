package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// Farm data cache (GameCanvas.cropRegistry): images, frames, crops and supplies, kept in RMS.
public final class CropRegistry {
    public int pendingRequests;
    public int imageCount;
    public int framesVersion = -1;
    public int cropsVersion = -1;
    public short[] imageVersions = new short[0];
    public Image[] images;
    public SpriteFrame2[] frames;
    public SpriteFrame[] crops, items, itemIcons;
    public ItemRecord[] supplies;

    static {
        CalraRel.classLoaded("cn");
    }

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
            frames = new SpriteFrame2[in.readShort()];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = new SpriteFrame2();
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
            SpriteFrame[] cropFrames = new SpriteFrame[in.readShort()];
            for (int i = 0; i < cropFrames.length; i++) {
                cropFrames[i] = new SpriteFrame();
                cropFrames[i].sheet = in.readShort();
                cropFrames[i].name = in.readUTF();
                cropFrames[i].caption = cropFrames[i].name.toLowerCase();
                cropFrames[i].flags[0] = in.readByte();
                cropFrames[i].flags[1] = in.readByte();
                cropFrames[i].regionX = in.readShort();
                cropFrames[i].regionY = in.readShort();
                cropFrames[i].regionW = in.readShort();
                cropFrames[i].regionH = in.readShort();
                cropFrames[i].offsetX = in.readShort();
                for (int j = 0; j < cropFrames[i].frameIds.length; j++)
                    cropFrames[i].frameIds[j] = in.readShort();
            }
            crops = items = itemIcons = cropFrames;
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

    public final void setImageData(short id, short version, byte[] data) {
        images[id] = Image.createImage(data, 0, data.length);
        imageVersions[id] = version;
        if (id >= imageCount)
            imageCount = id + 1;
        try {
            GameUtils.saveBytes("farm" + id, data);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(imageCount);
            for (int i = 0; i < imageCount; i++)
                out.writeShort(imageVersions[i]);
            GameUtils.saveBytes("dataFarm", bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loaded();
    }

    public final void setFrames(short count, SpriteFrame2[] frameList) {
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

    public final void setTreeInfo(short count, SpriteFrame[] cropFrames, ItemRecord[] supplyList) {
        crops = items = itemIcons = cropFrames;
        supplies = supplyList;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(cropsVersion);
            out.writeShort(count);
            for (int i = 0; i < count; i++) {
                out.writeShort(cropFrames[i].sheet);
                out.writeUTF(cropFrames[i].name);
                out.writeByte(cropFrames[i].flags[0]);
                out.writeByte(cropFrames[i].flags[1]);
                out.writeShort(cropFrames[i].regionX);
                out.writeShort(cropFrames[i].regionY);
                out.writeShort(cropFrames[i].regionW);
                out.writeShort(cropFrames[i].regionH);
                out.writeShort(cropFrames[i].offsetX);
                for (int j = 0; j < cropFrames[i].frameIds.length; j++)
                    out.writeShort(cropFrames[i].frameIds[j]);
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

    public final ItemRecord getItem(int id) {
        for (int i = 0; i < supplies.length; i++)
            if (supplies[i].id == id)
                return supplies[i];
        return null;
    }

    // one answer less to wait for; at 0 ask for the warehouse (60)
    private void loaded() {
        if (--pendingRequests == 0)
            FarmRequests.getInstance().requestWarehouse();
    }

    private static DataInputStream open(String key) {
        byte[] data = GameUtils.loadBytes(key);
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("cn");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
