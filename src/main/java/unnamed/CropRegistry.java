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
    public int levelVersion = -1;
    public int saleVersion = -1;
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

    public final boolean hasLevelData() {
        DataInputStream in = open("farmFrame");
        if (in == null)
            return false;
        try {
            levelVersion = in.readInt();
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

    public final boolean hasSaleData() {
        DataInputStream in = open("farmTree");
        if (in == null)
            return false;
        try {
            saleVersion = in.readInt();
            SpriteFrame[] c = new SpriteFrame[in.readShort()];
            for (int i = 0; i < c.length; i++) {
                c[i] = new SpriteFrame();
                c[i].sheet = in.readShort();
                c[i].name = in.readUTF();
                c[i].caption = c[i].name.toLowerCase();
                c[i].flags[0] = in.readByte();
                c[i].flags[1] = in.readByte();
                c[i].regionX = in.readShort();
                c[i].regionY = in.readShort();
                c[i].regionW = in.readShort();
                c[i].regionH = in.readShort();
                c[i].offsetX = in.readShort();
                for (int j = 0; j < c[i].frameIds.length; j++)
                    c[i].frameIds[j] = in.readShort();
            }
            crops = items = itemIcons = c;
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

    public final void setFrames(short count, SpriteFrame2[] f) {
        frames = f;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(levelVersion);
            out.writeShort(count);
            for (int i = 0; i < count; i++) {
                out.writeShort(f[i].transform);
                out.writeShort(f[i].imageIndex);
                out.writeInt(f[i].sourceX);
                out.writeInt(f[i].sourceY);
                out.writeInt(f[i].frameWidth);
                out.writeInt(f[i].frameHeight);
            }
            GameUtils.saveBytes("farmFrame", bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loaded();
    }

    public final void setTreeInfo(short count, SpriteFrame[] c, ItemRecord[] s) {
        crops = items = itemIcons = c;
        supplies = s;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(saleVersion);
            out.writeShort(count);
            for (int i = 0; i < count; i++) {
                out.writeShort(c[i].sheet);
                out.writeUTF(c[i].name);
                out.writeByte(c[i].flags[0]);
                out.writeByte(c[i].flags[1]);
                out.writeShort(c[i].regionX);
                out.writeShort(c[i].regionY);
                out.writeShort(c[i].regionW);
                out.writeShort(c[i].regionH);
                out.writeShort(c[i].offsetX);
                for (int j = 0; j < c[i].frameIds.length; j++)
                    out.writeShort(c[i].frameIds[j]);
            }
            out.writeShort(s.length);
            for (int i = 0; i < s.length; i++) {
                out.writeShort(s[i].id);
                out.writeInt(s[i].price);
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
