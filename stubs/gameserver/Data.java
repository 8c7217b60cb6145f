/*
 * Stand-in for the game's server (the real server can't be had): the data tables it serves.
 * Avatar data (-11 versions, -14 part image, -15 frames, -16 parts, -37 item info, -40/-41 map items) and farm data
 * (51 versions, 54 image, 55 frames, 56 crops and supplies), all generated here. Images are plain
 * placeholder PNGs (coloured blocks drawn with javax.imageio), not the game's art. Versions are
 * hashes of the bytes served, so the client's RMS cache stays valid while the data stays the same.
 * Parts: id = index (the client indexes parts[templateId]); 0 = the free eyes, 1..12 = the emote
 * faces (disguise 1..12, also needed because ParkScreen reads parts[100]/parts[101] on 59),
 * then free parts for every body slot (10 trousers, 20 shirt, 30 face, 40 eyes, 50 hair) of both
 * genders, then shop parts: kind 1 clothes shop, 2 beauty salon, 3 the special shop; count = level needed.
 */
package gameserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

final class Data {
    static final int[] LEVELS = {10, 20, 30, 40, 50};
    private static final int[][] SHAPE = { // w, h, dx, dy for each body slot, the avatar's feet at 0,0
        {12, 12, -6, -12}, {14, 12, -7, -24}, {12, 10, -6, -34}, {8, 3, -4, -31}, {14, 6, -7, -40}};
    private static final int[] RGB = {0xD03030, 0xF08020, 0xF0D020, 0x40A040, 0x3060D0, 0x303890, 0x8040B0,
        0xF090B0, 0x805020, 0x202020, 0xF8F8F8, 0x909090, 0xF0D8B0, 0x30C0C0, 0x90E050, 0x601010};
    private static final String[] COLOUR = {"đỏ", "cam", "vàng", "lục", "lam", "chàm", "tím", "hồng", "nâu", "đen",
        "trắng", "xám", "be", "ngọc", "lá", "mận"};

    static final class Part {
        int id, price, kind, level, gender, count, frame;
        String name;
    }

    static final List<Part> PARTS = new ArrayList<Part>();
    static final String[] FOOD = {"Bánh mỳ", "Bánh bao", "Bánh ngọt", "Bánh kem", "Bánh pizza", "Hamburger"};
    static final int[] FOOD_PRICE = {2000, 5000, 10000, 20000, 30000, 50000};
    static final int[] FOOD_FILL = {10, 15, 20, 25, 30, 40};

    static final String[] CROP = {"Cà rốt", "Bắp cải", "Cà chua", "Ngô", "Dưa hấu", "Bí ngô", "Dâu tây", "Khoai tây"};
    static final int[] CROP_HOURS = {1, 2, 2, 3, 4, 5, 6, 8};
    static final int[] SEED_PRICE = {500, 800, 1000, 1200, 2000, 2500, 3000, 4000};
    static final int[] INCOME = {60, 90, 110, 130, 220, 260, 320, 420};
    static final int[] FRUITS = {20, 20, 20, 20, 20, 22, 24, 25};
    static final int RIPE_HOURS = 24;
    static final int[] SUPPLY_ID = {101, 102, 103};
    static final int[] SUPPLY_PRICE = {2000, 1500, 1500};

    private static byte[] avatarPng, farmPng;
    private static byte[] framesBytes, partsBytes, itemBytes, farmFramesBytes, cropBytes;

    static {
        part("Mắt đen", 0, 2, 40, 0, 9).count = 0;
        for (int i = 1; i <= 12; i++) {
            part("Mắt biểu cảm " + i, 0, 2, 40, 0, (i + 2) % 16);
        }
        for (int g = 1; g <= 2; g++) {
            for (int l = 0; l < 5; l++) {
                if (l != 3) {
                    for (int k = 0; k < 2; k++) {
                        int c = l == 2 ? 12 - k * 4 : (g * 3 + l * 2 + k * 5) % 16;
                        part(COLOUR[c], 0, l == 4 || l == 2 ? 2 : 1, LEVELS[l], g, c).count = 0;
                    }
                }
            }
        }
        for (int g = 0; g <= 2; g++) { // clothes shop
            for (int k = 0; k < 16; k++) {
                int l = k % 2, c = (k * 3 + g * 5) % 16;
                part(COLOUR[c] + " " + (k / 2 + 1), 5000 + k * 5000 + g * 1000, 1, LEVELS[l], g, c).count = 1 + k / 4;
            }
        }
        for (int g = 1; g <= 2; g++) { // beauty salon: hair, eyes, face (for women: more hair, no face)
            for (int k = 0; k < 9; k++) {
                int l = k < 3 + g * 2 ? 4 : k < 5 + g * 2 ? 3 : 2, c = (k * 5 + g * 3) % 16;
                part(COLOUR[c], 8000 + k * 4000, 2, LEVELS[l], g, l == 2 ? 12 : c).count = 1 + k / 3;
            }
        }
        for (int k = 0; k < 12; k++) { // the special shop
            int l = k % 2, c = (k * 7 + 1) % 16;
            part("hiệu " + COLOUR[c], 100000 + k * 50000, 3, LEVELS[l], 0, c).count = 2 + k / 3;
        }
        part("Mắt hôn", 0, 2, 40, 0, 7); // 107: the face a kiss puts on (Avatar sets disguise 107)
        part("Kính râm", 20000, 1, 40, 0, 1).level = 60; // 108: an accessory, the kind of item "Bỏ" drops
        try {
            avatarPng = png(64, 64, false);
            farmPng = png(128, 128, true);
            GameServer.Pkt f = new GameServer.Pkt(-15).s(16 * 5);
            for (int c = 0; c < 16; c++) {
                for (int l = 0; l < 5; l++) {
                    f.s(0).s(0).b(c % 4 * 16).b(c / 4 * 16).b(SHAPE[l][0]).b(SHAPE[l][1]);
                }
            }
            framesBytes = f.payload();
            GameServer.Pkt p = new GameServer.Pkt(-16).s(PARTS.size());
            for (int i = 0; i < PARTS.size(); i++) {
                Part r = PARTS.get(i);
                int l = r.frame % 5; // the body slot the frame was made for
                p.s(r.id).u(r.name).i(r.price).b(r.kind).b(r.level).b(r.gender).b(r.count).s(r.frame);
                for (int j = 0; j < 15; j++) {
                    p.s(r.frame).b(SHAPE[l][2]).b(SHAPE[l][3]);
                }
            }
            partsBytes = p.payload();
            GameServer.Pkt it = new GameServer.Pkt(-37).s(FOOD.length);
            for (int i = 0; i < FOOD.length; i++) {
                it.s(i + 1).u("Ăn no thêm " + FOOD_FILL[i] + "%").u(FOOD[i]).i(FOOD_PRICE[i]).b(i < 3 ? 4 : 5).s(i * 5 + 2);
            }
            itemBytes = it.payload();
            GameServer.Pkt ff = new GameServer.Pkt(55).s(64);
            for (int c = 0; c < 8; c++) {
                for (int s = 0; s < 8; s++) {
                    int size = s == 7 ? 16 : 4 + s * 2;
                    ff.s(0).s(0).b(s * 16).b(c * 16).b(size).b(size);
                }
            }
            farmFramesBytes = ff.payload();
            GameServer.Pkt cr = new GameServer.Pkt(56).s(CROP.length);
            for (int c = 0; c < CROP.length; c++) {
                cr.b(c).u(CROP[c]).b(1).b(5 + c).s(CROP_HOURS[c]).s(RIPE_HOURS).s(SEED_PRICE[c]).s(INCOME[c]).s(FRUITS[c]);
                for (int s = 0; s < 8; s++) {
                    cr.s(c * 8 + s);
                }
            }
            cr.s(SUPPLY_ID.length);
            for (int i = 0; i < SUPPLY_ID.length; i++) {
                cr.b(SUPPLY_ID[i]).s(SUPPLY_PRICE[i]);
            }
            cropBytes = cr.payload();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Part part(String name, int price, int kind, int level, int gender, int colour) {
        Part p = new Part();
        p.id = PARTS.size();
        p.name = name;
        p.price = price;
        p.kind = kind;
        p.level = level;
        p.gender = gender;
        p.count = 1;
        p.frame = colour * 5 + Arrays.binarySearch(LEVELS, level);
        PARTS.add(p);
        return p;
    }

    static Part part(int id) {
        return id >= 0 && id < PARTS.size() ? PARTS.get(id) : null;
    }

    /** The first free part of each body slot for the gender (what a pre-made character wears). */
    static int[] starterSet(int gender) {
        int[] r = new int[5];
        for (int l = 0; l < 5; l++) {
            for (int i = PARTS.size() - 1; i >= 0; i--) {
                Part p = PARTS.get(i);
                if (p.count == 0 && p.level == LEVELS[l] && (p.gender == gender || p.gender == 0)) {
                    r[l] = p.id;
                }
            }
        }
        return r;
    }

    private static byte[] png(int w, int h, boolean farm) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        if (farm) { // row = crop, column = growth stage 0..6, column 7 = icon
            for (int c = 0; c < 8; c++) {
                for (int s = 0; s < 8; s++) {
                    int size = s == 7 ? 16 : 4 + s * 2;
                    g.setColor(new Color(s >= 6 ? RGB[c] : 0x30A030));
                    g.fillRect(s * 16, c * 16, size, size);
                    g.setColor(Color.DARK_GRAY);
                    g.drawRect(s * 16, c * 16, size - 1, size - 1);
                }
            }
        } else { // 16 colour blocks of 16x16
            for (int c = 0; c < 16; c++) {
                g.setColor(new Color(RGB[c]));
                g.fillRect(c % 4 * 16, c / 4 * 16, 16, 16);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int ver(byte[] b) {
        return Arrays.hashCode(b) & 0x7fff;
    }

    private static GameServer.Pkt pkt(int type, byte[] payload) {
        return new GameServer.Pkt(type).raw(payload);
    }

    /** -11: [b n, n x (s id, s version), s frames, s parts, s itemInfo, s mapItemTypes, s mapItems]. */
    static GameServer.Pkt versions() {
        return new GameServer.Pkt(-11).b(1).s(0).s(ver(avatarPng)).s(ver(framesBytes)).s(ver(partsBytes))
                .s(ver(itemBytes)).s(1 + mapItems()).s(1 + mapItems());
    }

    /** How many map-item types and map items are served: the setting gameserver.mapItems, none by default. */
    private static int mapItems() {
        return Integer.getInteger("gameserver.mapItems", 0).intValue();
    }

    /** -40: [s n, n x (s id, utf name, utf description, s image, s icon, b ax, b ay, i price, b kind, b k, k x (b x, b y))]. */
    static GameServer.Pkt mapItemTypes() {
        GameServer.Pkt p = new GameServer.Pkt(-40).s(mapItems());
        for (int i = 0; i < mapItems(); i++) {
            p.s(i).u("Vật " + i).u("").s(0).s(0).b(0).b(0).i(1000 + i).b(0).b(1).b(0).b(0);
        }
        return p;
    }

    /** -41: [s n, n x (s variant, s type id, b dx, b dy, b layer)]. */
    static GameServer.Pkt mapItemList() {
        GameServer.Pkt p = new GameServer.Pkt(-41).s(mapItems());
        for (int i = 0; i < mapItems(); i++) {
            p.s(0).s(i).b(0).b(0).b(0);
        }
        return p;
    }

    static GameServer.Pkt avatarImage(int index) {
        return new GameServer.Pkt(-14).s(index).s(ver(avatarPng)).s(avatarPng.length).raw(avatarPng);
    }

    static GameServer.Pkt avatarFrames() {
        return pkt(-15, framesBytes);
    }

    static GameServer.Pkt parts() {
        return pkt(-16, partsBytes);
    }

    static GameServer.Pkt itemInfo() {
        return pkt(-37, itemBytes);
    }

    /** 51: [b n, n x (s id, s version), i frames version, i crops version]. */
    static GameServer.Pkt farmVersions() {
        return new GameServer.Pkt(51).b(1).s(0).s(ver(farmPng)).i(ver(farmFramesBytes)).i(ver(cropBytes));
    }

    static GameServer.Pkt farmImage(int index) {
        return new GameServer.Pkt(54).s(index).s(ver(farmPng)).s(farmPng.length).raw(farmPng);
    }

    static GameServer.Pkt farmFrames() {
        return pkt(55, farmFramesBytes);
    }

    static GameServer.Pkt crops() {
        return pkt(56, cropBytes);
    }

    static int supplyPrice(int id) {
        for (int i = 0; i < SUPPLY_ID.length; i++) {
            if (SUPPLY_ID[i] == id) {
                return SUPPLY_PRICE[i];
            }
        }
        return -1;
    }
}
