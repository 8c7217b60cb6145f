package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class PacketHandler implements ResponseHandler {

    public static PacketHandler instance;
    private EmptyMarker buffer;

    static {
        CalraRel.classLoaded("dx");
        instance = new PacketHandler();
    }

    public PacketHandler() {
        buffer = new EmptyMarker();
    }

    public final void handle(PacketBuffer packet) {
        try {
            switch (packet.type) {
                case -1: {
                    byte index = packet.openInput().readByte();
                    CalraRel.out.println(new StringBuffer("index: ").append(index).toString());
                    GameMidlet.currentArea = index;
                    switch (index) {
                        case 8:
                            GameSession.getInstance().currentTable = MapPacketHandler.instance;
                            CityMapScreen.getInstance().enter(); // switch to map screen
                            break;
                        default:
                            break;
                    }
                    break;
                }

                case 51: {
                    CalraRel.out.println("on Set big data");
                    byte count = packet.openInput().readByte();
                    short[] b0 = new short[count];
                    short[] b1 = new short[count];
                    for (int i = 0; i < count; i++) {
                        b0[i] = packet.openInput().readShort();
                        b1[i] = packet.openInput().readShort();
                    }
                    int gxLevel = packet.openInput().readInt();
                    int gSale = packet.openInput().readInt();

                    CropRegistry bn = GameCanvas.cropRegistry;
                    bn.pendingRequests = 0;
                    bn.images = new Image[count];
                    // nothing stored yet: request every image
                    if (!bn.hasImages()) {
                        bn.imageCount = count;
                        bn.imageVersions = b1;
                        bn.levelVersion = -1;
                        bn.saleVersion = -1;
                        for (int i = 0; i < count; i++) {
                            FarmRequests.getInstance().requestImage((short) i);
                            bn.pendingRequests++;
                        }
                    } else if (bn.imageCount > 0) {
                        bn.images = new Image[Math.max(bn.imageCount, count)];
                        // load stored farm images
                        for (int i = 0; i < bn.imageCount; i++) {
                            byte[] imgfarm = GameUtils.loadBytes("farm" + i);
                            bn.images[i] = Image.createImage(imgfarm, 0, imgfarm.length);
                        }
                    }

                    for (int i = 0; i < bn.imageCount && i < count; i++) {
                        if (b1[i] != bn.imageVersions[i]) {
                            FarmRequests.getInstance().requestImage((short) i);
                            bn.pendingRequests++;
                        }
                    }

                    if (count - bn.imageCount > 0) {
                        short[] delta = bn.imageVersions;
                        bn.imageVersions = new short[b1.length];
                        for (int i = 0; i < delta.length; i++) {
                            bn.imageVersions[i] = delta[i];
                        }
                        for (int i = bn.imageCount; i < count; i++) {
                            FarmRequests.getInstance().requestImage((short) i);
                            bn.pendingRequests++;
                        }
                    }

                    if (!bn.hasLevelData()) {
                        bn.levelVersion = gxLevel;
                        FarmRequests.getInstance().requestFrames();
                        bn.pendingRequests++;
                    } else if (bn.levelVersion != gxLevel) {
                        bn.levelVersion = gxLevel;
                        FarmRequests.getInstance().requestFrames();
                        bn.pendingRequests++;
                    }

                    if (!bn.hasSaleData()) {
                        bn.saleVersion = gSale;
                        FarmRequests.getInstance().requestCrops();
                        bn.pendingRequests++;
                    } else if (bn.saleVersion != gSale) {
                        bn.saleVersion = gSale;
                        FarmRequests.getInstance().requestCrops();
                        bn.pendingRequests++;
                    }

                    if (bn.pendingRequests == 0) {
                        FarmRequests.getInstance().requestWarehouse();
                    }
                    break;
                }

                case 54: {
                    CalraRel.out.println("GET BIG");
                    short imgid = packet.openInput().readShort();
                    short partIndex = packet.openInput().readShort();
                    short length = packet.openInput().readShort();
                    byte[] gIarr = new byte[length];
                    for (int i = 0; i < length; i++) {
                        gIarr[i] = packet.openInput().readByte();
                    }
                    CalraRel.out.println("get big farm");
                    GameCanvas.cropRegistry.setImageData(imgid, partIndex, gIarr);
                    break;
                }

                case 55: {
                    CalraRel.out.println("GET IMAGE");
                    short imageCount = packet.openInput().readShort();
                    SpriteFrame2[] lxArr = new SpriteFrame2[imageCount];
                    for (int i = 0; i < imageCount; i++) {
                        lxArr[i] = new SpriteFrame2();
                        lxArr[i].transform = packet.openInput().readShort();
                        lxArr[i].imageIndex = packet.openInput().readShort();
                        lxArr[i].sourceX = packet.openInput().readByte();
                        lxArr[i].sourceY = packet.openInput().readByte();
                        lxArr[i].frameWidth = packet.openInput().readByte();
                        lxArr[i].frameHeight = packet.openInput().readByte();
                    }
                    CalraRel.out.println("get Image farm");
                    GameCanvas.cropRegistry.setFrames(imageCount, lxArr);
                    break;
                }

                case 56: {
                    CalraRel.out.println("GET TREE INFO");
                    short treeCount = packet.openInput().readShort();
                    SpriteFrame[] spriteArr = new SpriteFrame[treeCount];
                    for (int i = 0; i < treeCount; i++) {
                        spriteArr[i] = new SpriteFrame();
                        spriteArr[i].sheet = packet.openInput().readByte();
                        spriteArr[i].name = packet.openInput().readUTF();
                        spriteArr[i].caption = spriteArr[i].name.toLowerCase();
                        spriteArr[i].flags[0] = packet.openInput().readByte();
                        spriteArr[i].flags[1] = packet.openInput().readByte();
                        spriteArr[i].regionX = packet.openInput().readShort();
                        spriteArr[i].regionY = packet.openInput().readShort();
                        spriteArr[i].regionW = packet.openInput().readShort();
                        spriteArr[i].regionH = packet.openInput().readShort();
                        spriteArr[i].offsetX = packet.openInput().readShort();
                        for (int j = 0; j < spriteArr[i].frameIds.length; j++) {
                            spriteArr[i].frameIds[j] = packet.openInput().readShort();
                        }
                    }
                    short itemCount = packet.openInput().readShort();
                    ItemRecord[] itemArr = new ItemRecord[itemCount];
                    for (int i = 0; i < itemCount; i++) {
                        itemArr[i] = new ItemRecord();
                        itemArr[i].id = packet.openInput().readByte();
                        itemArr[i].price = packet.openInput().readShort();
                    }
                    CalraRel.out.println("get tree info");
                    GameCanvas.cropRegistry.setTreeInfo(treeCount, spriteArr, itemArr);
                    break;
                }

                case 60: {
                    byte d1 = packet.openInput().readByte();
                    Vector v = new Vector();
                    Vector v3 = new Vector();
                    for (int i = 0; i < d1; i++) {
                        ItemRecord seedItem = new ItemRecord();
                        seedItem.id = packet.openInput().readByte();
                        seedItem.quantity = packet.openInput().readShort();
                        if (seedItem.id > 100) {
                            v3.addElement(seedItem);
                        } else {
                            v.addElement(seedItem);
                        }
                    }

                    d1 = packet.openInput().readByte();
                    Vector v1 = new Vector();
                    for (int i = 0; i < d1; i++) {
                        ItemRecord item = new ItemRecord();
                        item.id = packet.openInput().readByte();
                        item.quantity = packet.openInput().readShort();
                        v1.addElement(item);
                    }

                    FarmScreen.getInstance().loadState(v, v1, v3);

                    if (GameCanvas.cropRegistry.pendingRequests == 0) {
                        FarmScreen.getInstance().resetFarm();
                        FarmScreen.getInstance().enter();
                    }
                    break;
                }

                case 61: {
                    int uid = packet.openInput().readInt();
                    CalraRel.out.println(new StringBuffer("onJoin: ").append(uid).toString());
                    Vector v2 = new Vector();
                    if (uid != -1) {
                        byte d1 = packet.openInput().readByte();
                        for (int i = 0; i < d1; i++) {
                            PlotData plot = new PlotData();
                            plot.cropType = packet.openInput().readByte();

                            if (plot.cropType == -1) {
                                v2.addElement(plot);
                            } else {
                                plot.growTime = packet.openInput().readShort();
                                plot.startTime = plot.growTime * 60;
                                plot.frame = packet.openInput().readByte();
                                plot.harvestedPercent = packet.openInput().readByte();
                                plot.needsWater = packet.openInput().readBoolean();
                                plot.hasPest = packet.openInput().readBoolean();
                                plot.hasWorm = packet.openInput().readBoolean();
                                v2.addElement(plot);
                            }
                        }
                    }
                    FarmScreen.getInstance().enterFarm(uid, v2);
                    break;
                }

                case 62: {
                    CalraRel.out.println("on buy");
                    ItemRecord ir = new ItemRecord();
                    ir.id = packet.openInput().readByte();
                    ir.quantity = packet.openInput().readByte();
                    int n_tLevel = packet.openInput().readInt();
                    FarmScreen.getInstance().addItem(ir, n_tLevel);
                    break;
                }

                case 63: {
                    int gS = packet.openInput().readInt();
                    int tLevel = packet.openInput().readInt();
                    FarmScreen.getInstance().onProduceSold(gS, tLevel);
                    break;
                }

                case 64: {
                    packet.openInput().readInt();
                    byte plotIndex = packet.openInput().readByte();
                    byte newLevel = packet.openInput().readByte();

                    FarmScreen.getInstance().plantSeed(plotIndex, newLevel);
                    break;
                }

                case 65: {
                    byte d1 = packet.openInput().readByte();
                    byte d2 = packet.openInput().readByte();
                    byte d3 = -1;
                    if (d2 == 101) {
                        d3 = packet.openInput().readByte();
                    }
                    FarmScreen.getInstance().restorePlotState(d1, d2, d3);
                    break;
                }

                case 66: {
                    byte d1 = packet.openInput().readByte();
                    short level0 = packet.openInput().readShort();
                    FarmScreen.getInstance().startHarvest(d1, level0);
                    break;
                }

                case 67: {
                    packet.openInput().readInt();
                    FarmScreen.getInstance().onCaught();
                    break;
                }

                case 69: {
                    String message = packet.openInput().readUTF();
                    FarmScreen.getInstance().showMessage(message);
                    break;
                }

                case 70: {
                    CalraRel.out.println("on open cell");
                    int cellX = packet.openInput().readInt();
                    int cellY = packet.openInput().readInt();
                    FarmScreen.getInstance().onLandBought(cellX, cellY);
                    break;
                }

                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dx");
        instance = new PacketHandler();
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
