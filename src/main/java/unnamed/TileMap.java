/*
 * Builds and draws the world map as a flat grid of int tile codes, plus the avatars, effects and
 * door signs on it. load() sizes the grid from the map index and walls in the top three rows and
 * the outer border. It then writes door and advert codes with their signs through mark(), fills
 * the seat lists for table rooms and puts the player at the left entry. Each frame, update()
 * advances avatars and effects and shows one queued stat text. Drawing runs paintBackground,
 * paintScenery, paintEffects, then paintOverlay; each puts the Graphics into camera world
 * coordinates through toWorld(), and the last one returns it to screen coordinates.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// World map: tile grid, avatars, effects, door signs. The map art is not in the repo, so load() builds
// a plain map in code: a floor with a wall of buildings on top, doors (trigger tiles) in that wall,
// painted as coloured tiles. Tile codes are the ones Avatar reads: 39 floor, WALL blocked, the rest triggers.
// Map index (mapIndex) = load argument - 1: 0..8 park areas, 9 entertainment street (bus), 10 game hall,
// 11 farm, 12/14/15 shops, 16/17 table rooms; -1 = no map.
public final class TileMap {
    /**
     * Side of a square tile in pixels. Every pixel position here is a column or row times this, so
     * column 5 starts at x 120.
     */
    public static int tileSize = 24;
    /**
     * Grid size in tiles, set by load(). tileTypes holds mapWidth * mapHeight codes row by row, so
     * tile (col, row) is at index row * mapWidth + col.
     */
    public static int mapWidth;
    public static int mapHeight;
    // Avatars on the map
    public static Vector sprites;
    // Effects (WorldObject) on the map; each one removes itself
    public static Vector entities;
    // Table rooms: seat positions and the positions players walk in from
    public static Vector leftSpawns;
    public static Vector rightSpawns;
    // Map object art by WorldObject.type (not in the repo)
    public static Image[] objectImages;
    public static int flowerState;

    /**
     * Blocking code for the border, the top building rows and the table in table rooms;
     * paintBackground gives it the wall colour.
     */
    private static final int WALL = 40;

    public Random random = new Random();
    public int[] tileTypes = new int[0];
    /**
     * -1 means no map, and paintOverlay then draws no signs.
     */
    public int mapIndex = -1;
    // Stat-change texts, shown one by one above the player
    public Vector statChanges = new Vector();
    // Door signs (ArrowUpIndicator)
    private Vector objects = new Vector();

    static {
        CalraRel.classLoaded("fl");
        sprites = new Vector();
        entities = new Vector();
        leftSpawns = new Vector();
        rightSpawns = new Vector();
        objectImages = new Image[20];
    }

    /**
     * Leaves only the player's avatar in sprites and drops every effect.
     */
    public static void clearEntities() {
        sprites.removeAllElements();
        entities.removeAllElements();
        sprites.addElement(GameMidlet.myAvatar);
    }

    /**
     * Loads map n and keeps whatever avatars sprites already holds, unlike setup().
     */
    public final void setMode(int n) {
        load(n);
    }

    // a table's waiting room: its seats (RoomScreen.paintSeats) are the only avatars there
    public final void setup(int n) {
        // sprites is emptied first, so the player's avatar is not in the list here unless it is
        // added again.
        sprites.removeAllElements();
        load(n);
    }

    public final void load(int n) {
        // The argument is one-based: load(11) gives mapIndex 10, the game hall.
        mapIndex = n - 1;
        // Indices 10 and above, except the farm (11), use the indoor size and colours;
        // paintBackground repeats this same test.
        boolean indoor = mapIndex >= 10 && mapIndex != 11;
        // Examples: load(11) gives mapIndex 10 and 18 × 9 tiles (162 codes); load(10) gives 30 ×
        // 12; a park area gives 24 × 12; a shop gives 12 × 9.
        mapWidth = mapIndex == 9 ? 30 : mapIndex == 10 ? 18 : indoor ? 12 : 24;
        mapHeight = indoor ? 9 : 12;
        tileTypes = new int[mapWidth * mapHeight];
        for (int row = 0; row < mapHeight; row++) {
            for (int col = 0; col < mapWidth; col++) {
                // Rows 0-2, the last row and the first and last columns become wall, which leaves
                // rows 3 to mapHeight-2 as floor. Most doors are then written into row 2 or the
                // left column.
                boolean wall = row < 3 || row == mapHeight - 1 || col == 0 || col == mapWidth - 1;
                tileTypes[row * mapWidth + col] = wall ? WALL : 39;
            }
        }
        // Signs and seat lists from the previous map are cleared before the new ones are added.
        objects.removeAllElements();
        leftSpawns.removeAllElements();
        rightSpawns.removeAllElements();
        switch (mapIndex) {
            case 9:
                // The bus stop lies on the floor at column 1 of the second-to-last row and uses
                // code -1, like the exits.
                mark(1, mapHeight - 2, -1, "Xe buýt");
                mark(4, 2, 0, "Công viên");
                mark(9, 2, 10, "Trò chơi");
                mark(14, 2, 12, "Cửa hàng");
                mark(18, 2, 14, "Thẩm mỹ viện");
                mark(22, 2, 15, "Cửa hàng 2");
                mark(26, 2, 24, "Ngân hàng");
                // The first bus offset starts 4 tiles in, at 96 px.
                Bus.busOffsets[0] = 4 * tileSize;
                break;
            case 10:
                // The exit lies in the left border column at row 6, with code 9.
                mark(0, 6, 9, "Thoát");
                // the game names are painted by ParkScreen above these doors
                mark(9, 2, 30, null);
                mark(11, 2, 31, null);
                mark(13, 2, 33, null);
                mark(15, 2, 34, null);
                break;
            case 11:
                mark(0, 7, -1, "Thoát");
                mark(4, 2, 13, "Về nhà");
                mark(9, 2, 21, "Cửa hàng");
                mark(14, 2, 22, "Bạn bè");
                mark(19, 2, 28, "Kho");
                break;
            case 12:
            case 14:
            case 15:
                mark(0, 6, 9, "Thoát");
                mark(5, 2, 26, "Mua đồ");
                mark(6, 2, 27, null);
                break;
            case 16:
            case 17:
                // a table in the middle, seats on both sides
                for (int row = mapHeight / 2 - 1; row <= mapHeight / 2; row++) {
                    tileTypes[row * mapWidth + mapWidth / 2 - 1] = WALL;
                    tileTypes[row * mapWidth + mapWidth / 2] = WALL;
                }
                // For seat i, even i is on the left (side -1) and odd i on the right; seats 0-1
                // form the upper pair and seats 2-3 sit 30 px lower. On 12 × 9 the seats are
                // (108,102), (180,102), (108,132) and (180,132), and the walk-in points lie 72 px
                // further out, at x 36 or 252.
                for (int i = 0; i < 4; i++) {
                    int side = i % 2 == 0 ? -1 : 1;
                    int seatX = mapWidth * tileSize / 2 + side * 36;
                    int seatY = mapHeight * tileSize / 2 - 6 + i / 2 * 30;
                    leftSpawns.addElement(new IntPoint(seatX, seatY));
                    rightSpawns.addElement(new IntPoint(seatX + side * 72, seatY));
                }
                break;
            // Every index not named above, the park areas among them, gets this same set of five
            // tiles.
            default:
                mark(0, 7, -1, "Thoát");
                mark(6, 2, 29, "Khu vực");
                mark(12, 2, 36, "Bánh mỳ");
                mark(13, 2, 37, null);
                mark(18, 2, 24, "Ngân hàng");
                break;
        }
        // advertisements (RoomInfo, players = IntPoint(x col, y row, z map)) stand on tile 42
        for (int i = 0; i < NetworkUtil.adBoards.size(); i++) {
            RoomInfo info = (RoomInfo) NetworkUtil.adBoards.elementAt(i);
            for (int j = 0; j < info.players.size(); j++) {
                IntPoint p = (IntPoint) info.players.elementAt(j);
                if (p.z == mapIndex && p.x > 0 && p.x < mapWidth - 1 && p.y > 0 && p.y < mapHeight - 1) {
                    mark(p.x, p.y, 42, info.name);
                }
            }
        }
        // enter at the left side of the map
        GameMidlet.myAvatar.xPos = GameMidlet.myAvatar.targetX = 2 * tileSize + 12;
        GameMidlet.myAvatar.yPos = GameMidlet.myAvatar.targetY = (mapHeight - 3) * tileSize + 16;
        // Takes the one-based n, not mapIndex.
        Camera.updateBounds(n);
    }

    /**
     * Writes the code at (col, row). A label adds a sign centred on the tile horizontally (x =
     * col*24+12) at its top edge.
     */
    private void mark(int col, int row, int type, String label) {
        tileTypes[row * mapWidth + col] = type;
        if (label != null) {
            objects.addElement(new ArrowUpIndicator(label, col * tileSize + 12, row * tileSize));
        }
    }

    // Per-frame update while a map is shown
    public final void update() {
        // Both lists are walked from the end, so an element that removes itself during update()
        // does not make the loop skip the next one.
        for (int i = sprites.size() - 1; i >= 0; i--) {
            ((Sprite) sprites.elementAt(i)).update();
        }
        for (int i = entities.size() - 1; i >= 0; i--) {
            ((Sprite) entities.elementAt(i)).update();
        }
        Camera.getInstance().followPlayer();
        FlowerEffect.getInstance().update();
        // Shows one queued text every 15 ticks, 60 px above the avatar, in screen coordinates
        // (world position minus the camera scroll).
        if (statChanges.size() > 0 && GameCanvas.tickCounter % 15 == 0) {
            GameCanvas.addEffect((String) statChanges.elementAt(0), GameMidlet.myAvatar.xPos - Camera.scrollX,
                    GameMidlet.myAvatar.yPos - 60 - Camera.scrollY, -1);
            statChanges.removeElementAt(0);
        }
    }

    /**
     * Opens the choice dialog for the first advert on (col, row) on this map, titled with its
     * host. With no match it does nothing.
     */
    public final void openAdvertDialog(int col, int row) {
        // advertisements (RoomInfo, players = IntPoint(x col, y row, z map)) stand on tile 42
        for (int i = 0; i < NetworkUtil.adBoards.size(); i++) {
            RoomInfo info = (RoomInfo) NetworkUtil.adBoards.elementAt(i);
            for (int j = 0; j < info.players.size(); j++) {
                IntPoint p = (IntPoint) info.players.elementAt(j);
                if (p.z == mapIndex && p.x == col && p.y == row) {
                    Vector options = new Vector();
                    options.addElement(new MenuItem("OK", new OpenLinkAction(this, info)));
                    options.addElement(new MenuItem("Đóng", new CloseAdAction(this)));
                    GameCanvas.showChoices(info.host, options);
                    return;
                }
            }
        }
    }

    // Translate to world coordinates (camera)
    private static void toWorld(Graphics g) {
        // Subtracting the current translation first cancels any earlier translate, so the net
        // offset is always (-scrollX, -scrollY). The clip, now in world units, covers exactly the
        // visible screen.
        g.translate(-Camera.scrollX - g.getTranslateX(), -Camera.scrollY - g.getTranslateY());
        g.setClip(Camera.scrollX, Camera.scrollY, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    // Tiles; leaves the graphics in world coordinates
    public final void paintBackground(Graphics g) {
        // Resets to the screen origin and a full-screen clip before clearing, whatever the
        // previous painter left behind.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0x202020);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        toWorld(g);
        boolean indoor = mapIndex >= 10 && mapIndex != 11;
        // Only tiles touching the view are drawn. For example, scrollX 30 on a 240 px screen draws
        // columns 1 to 11, since endCol = 270/24 + 1 = 12 and is exclusive. max and min keep the
        // range inside the grid.
        int startCol = Math.max(0, Camera.scrollX / tileSize);
        int endCol = Math.min(mapWidth, (Camera.scrollX + GameCanvas.screenWidth) / tileSize + 1);
        int startRow = Math.max(0, Camera.scrollY / tileSize);
        int endRow = Math.min(mapHeight, (Camera.scrollY + GameCanvas.screenHeight) / tileSize + 1);
        for (int row = startRow; row < endRow; row++) {
            for (int col = startCol; col < endCol; col++) {
                int t = tileTypes[row * mapWidth + col];
                // The parity of row + col gives the two-shade checkerboard on the floor.
                boolean even = (row + col) % 2 == 0;
                // Codes 39 and 20 are floor, -1 and 9 are exits (red), 42 is an advert (yellow),
                // and any other code, the doors among them, is blue.
                if (t == 39 || t == 20) {
                    g.setColor(indoor ? (even ? 0xd9a066 : 0xcc935a) : (even ? 0x7ec850 : 0x74bd47));
                } else if (t == WALL) {
                    g.setColor(indoor ? 0x6b4a2b : 0x3d7a35);
                } else if (t == -1 || t == 9) {
                    g.setColor(0xd04040);
                } else if (t == 42) {
                    g.setColor(0xe0c020);
                } else {
                    g.setColor(0x3868c8);
                }
                g.fillRect(col * tileSize, row * tileSize, tileSize, tileSize);
            }
        }
    }

    // Avatars, nearest (largest y) last
    public final void paintScenery(Graphics g) {
        toWorld(g);
        // Sorts a copy, so the order in sprites itself is left untouched. The insertion sort
        // shifts an avatar only past a strictly greater y, so avatars with equal y keep their list
        // order.
        Sprite[] list = new Sprite[sprites.size()];
        sprites.copyInto(list);
        for (int i = 1; i < list.length; i++) {
            Sprite s = list[i];
            int j = i - 1;
            while (j >= 0 && list[j].yPos > s.yPos) {
                list[j + 1] = list[j];
                j--;
            }
            list[j + 1] = s;
        }
        for (int i = 0; i < list.length; i++) {
            list[i].draw(g);
        }
    }

    public final void paint(Graphics g) {
        paintBackground(g);
        paintScenery(g);
    }

    public final void paintEffects(Graphics g) {
        toWorld(g);
        for (int i = 0; i < entities.size(); i++) {
            ((Sprite) entities.elementAt(i)).draw(g);
        }
        FlowerEffect.drawFlowers(g);
    }

    // Door signs; leaves the graphics in screen coordinates
    public final void paintOverlay(Graphics g) {
        if (mapIndex != -1) {
            toWorld(g);
            for (int i = 0; i < objects.size(); i++) {
                ((Sprite) objects.elementAt(i)).draw(g);
            }
        }
        // Always ends at the screen origin with a full-screen clip, even with no map, so later
        // drawing works in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Hints, header and footer reuse the effect and overlay painters.
     */
    public final void paintHints(Graphics g) {
        paintEffects(g);
    }

    public final void paintHeader(Graphics g) {
        paintEffects(g);
    }

    public final void paintFooter(Graphics g) {
        paintOverlay(g);
    }

    /**
     * Repeats the static initialiser, giving fresh empty lists and art slots. It is needed after
     * staticSuperCleaningRoutine, which leaves sprites and the other lists null, so clearEntities
     * or update would otherwise throw NullPointerException.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("fl");
        sprites = new Vector();
        entities = new Vector();
        leftSpawns = new Vector();
        rightSpawns = new Vector();
        objectImages = new Image[20];
    }

    /**
     * Drops all static state; staticClinitSuperClone has to run before the map is used again.
     */
    public static void staticSuperCleaningRoutine() {
        mapWidth = 0;
        mapHeight = 0;
        sprites = null;
        entities = null;
        leftSpawns = null;
        rightSpawns = null;
        objectImages = null;
        flowerState = 0;
    }
}
