/*
 * Dispatches server packets by packet.type. It reads each field in turn through openInput(), in
 * exactly the order the server writes them. Most types serve the farm: type 51 checks cached
 * image, frame and crop data versions and requests what is stale, and types 54 to 56 deliver that
 * data to GameCanvas.cropRegistry. The remaining farm types pass inventory, plots and trade or
 * care results to FarmScreen. Any exception is printed and the rest of that packet is dropped.
 */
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
                    // The area index is always recorded; only area 8 also switches the session's
                    // area handler and opens the city map.
                    GameMidlet.currentArea = index;
                    switch (index) {
                        case 8:
                            GameSession.getInstance().areaHandler = MapPacketHandler.instance;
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
                    short[] ids = new short[count];
                    short[] versions = new short[count];
                    for (int i = 0; i < count; i++) {
                        ids[i] = packet.openInput().readShort();
                        versions[i] = packet.openInput().readShort();
                    }
                    int framesVersion = packet.openInput().readInt();
                    int cropsVersion = packet.openInput().readInt();

                    CropRegistry registry = GameCanvas.cropRegistry;
                    // pendingRequests counts every request sent below; if it stays 0, nothing
                    // needs fetching and the warehouse is requested at once.
                    registry.pendingRequests = 0;
                    registry.images = new Image[count];
                    // nothing stored yet: request every image
                    if (!registry.hasImages()) {
                        registry.imageCount = count;
                        registry.imageVersions = versions;
                        registry.framesVersion = -1;
                        registry.cropsVersion = -1;
                        for (int i = 0; i < count; i++) {
                            FarmRequests.getInstance().requestImage((short) i);
                            registry.pendingRequests++;
                        }
                    } else if (registry.imageCount > 0) {
                        // The array holds the larger of the stored and server counts, and each
                        // stored image is rebuilt from the record named farm plus its index.
                        registry.images = new Image[Math.max(registry.imageCount, count)];
                        // load stored farm images
                        for (int i = 0; i < registry.imageCount; i++) {
                            byte[] image = GameUtils.loadBytes("farm" + i);
                            registry.images[i] = Image.createImage(image, 0, image.length);
                        }
                    }

                    // Indices known to both sides are fetched again when their versions differ.
                    // For example, stored versions {1,1,2} against server {1,2,2,1,1} refetch
                    // index 1, and the next block adds 3 and 4, giving three requests.
                    for (int i = 0; i < registry.imageCount && i < count; i++) {
                        if (versions[i] != registry.imageVersions[i]) {
                            FarmRequests.getInstance().requestImage((short) i);
                            registry.pendingRequests++;
                        }
                    }

                    // When the server has more images, the versions array grows to the server
                    // length and keeps the old entries, and every new index is requested.
                    if (count - registry.imageCount > 0) {
                        short[] oldVersions = registry.imageVersions;
                        registry.imageVersions = new short[versions.length];
                        for (int i = 0; i < oldVersions.length; i++) {
                            registry.imageVersions[i] = oldVersions[i];
                        }
                        for (int i = registry.imageCount; i < count; i++) {
                            FarmRequests.getInstance().requestImage((short) i);
                            registry.pendingRequests++;
                        }
                    }

                    // Frame and crop tables are each requested when absent or when their version
                    // changed, and the new version is stored right away.
                    if (!registry.hasFrames()) {
                        registry.framesVersion = framesVersion;
                        FarmRequests.getInstance().requestFrames();
                        registry.pendingRequests++;
                    } else if (registry.framesVersion != framesVersion) {
                        registry.framesVersion = framesVersion;
                        FarmRequests.getInstance().requestFrames();
                        registry.pendingRequests++;
                    }

                    if (!registry.hasCrops()) {
                        registry.cropsVersion = cropsVersion;
                        FarmRequests.getInstance().requestCrops();
                        registry.pendingRequests++;
                    } else if (registry.cropsVersion != cropsVersion) {
                        registry.cropsVersion = cropsVersion;
                        FarmRequests.getInstance().requestCrops();
                        registry.pendingRequests++;
                    }

                    if (registry.pendingRequests == 0) {
                        FarmRequests.getInstance().requestWarehouse();
                    }
                    break;
                }

                case 54: {
                    CalraRel.out.println("GET BIG");
                    short imageId = packet.openInput().readShort();
                    short version = packet.openInput().readShort();
                    // The byte count arrives as a short and is followed by that many single bytes.
                    short length = packet.openInput().readShort();
                    byte[] data = new byte[length];
                    for (int i = 0; i < length; i++) {
                        data[i] = packet.openInput().readByte();
                    }
                    CalraRel.out.println("get big farm");
                    GameCanvas.cropRegistry.setImageData(imageId, version, data);
                    break;
                }

                case 55: {
                    CalraRel.out.println("GET IMAGE");
                    short frameCount = packet.openInput().readShort();
                    // Each frame reads transform and image index as shorts, then source x, y,
                    // width and height as single bytes.
                    ImageRegion[] frames = new ImageRegion[frameCount];
                    for (int i = 0; i < frameCount; i++) {
                        frames[i] = new ImageRegion();
                        frames[i].transform = packet.openInput().readShort();
                        frames[i].imageIndex = packet.openInput().readShort();
                        frames[i].sourceX = packet.openInput().readByte();
                        frames[i].sourceY = packet.openInput().readByte();
                        frames[i].frameWidth = packet.openInput().readByte();
                        frames[i].frameHeight = packet.openInput().readByte();
                    }
                    CalraRel.out.println("get Image farm");
                    GameCanvas.cropRegistry.setFrames(frameCount, frames);
                    break;
                }

                case 56: {
                    CalraRel.out.println("GET TREE INFO");
                    short treeCount = packet.openInput().readShort();
                    CropType[] crops = new CropType[treeCount];
                    for (int i = 0; i < treeCount; i++) {
                        crops[i] = new CropType();
                        crops[i].id = packet.openInput().readByte();
                        crops[i].name = packet.openInput().readUTF();
                        crops[i].caption = crops[i].name.toLowerCase();
                        crops[i].flags[0] = packet.openInput().readByte();
                        crops[i].flags[1] = packet.openInput().readByte();
                        crops[i].growHours = packet.openInput().readShort();
                        crops[i].ripeHours = packet.openInput().readShort();
                        crops[i].seedPrice = packet.openInput().readShort();
                        crops[i].fruitPrice = packet.openInput().readShort();
                        crops[i].fruitCount = packet.openInput().readShort();
                        // The number of frame ids read per crop is the length of the frameIds
                        // array in CropType, so the server must send exactly that many.
                        for (int j = 0; j < crops[i].frameIds.length; j++) {
                            crops[i].frameIds[j] = packet.openInput().readShort();
                        }
                    }
                    // Crop types are followed by a separate list of supply items with their
                    // prices.
                    short itemCount = packet.openInput().readShort();
                    ItemRecord[] supplies = new ItemRecord[itemCount];
                    for (int i = 0; i < itemCount; i++) {
                        supplies[i] = new ItemRecord();
                        supplies[i].id = packet.openInput().readByte();
                        supplies[i].price = packet.openInput().readShort();
                    }
                    CalraRel.out.println("get tree info");
                    GameCanvas.cropRegistry.setTreeInfo(treeCount, crops, supplies);
                    break;
                }

                case 60: {
                    byte count = packet.openInput().readByte();
                    Vector seeds = new Vector();
                    Vector supplies = new Vector();
                    for (int i = 0; i < count; i++) {
                        ItemRecord item = new ItemRecord();
                        item.id = packet.openInput().readByte();
                        item.quantity = packet.openInput().readShort();
                        // Ids above 100 are supplies, and 100 or less are seeds, so id 101 goes to
                        // supplies and 100 to seeds.
                        if (item.id > 100) {
                            supplies.addElement(item);
                        } else {
                            seeds.addElement(item);
                        }
                    }

                    count = packet.openInput().readByte();
                    Vector produce = new Vector();
                    for (int i = 0; i < count; i++) {
                        ItemRecord item = new ItemRecord();
                        item.id = packet.openInput().readByte();
                        item.quantity = packet.openInput().readShort();
                        produce.addElement(item);
                    }

                    FarmScreen.getInstance().loadState(seeds, produce, supplies);

                    // The farm opens only when the registry has no requests pending; otherwise
                    // only the inventory is stored.
                    if (GameCanvas.cropRegistry.pendingRequests == 0) {
                        FarmScreen.getInstance().resetFarm();
                        FarmScreen.getInstance().enter();
                    }
                    break;
                }

                case 61: {
                    int uid = packet.openInput().readInt();
                    CalraRel.out.println(new StringBuffer("onJoin: ").append(uid).toString());
                    Vector plots = new Vector();
                    // A uid of -1 carries no plot list, so FarmScreen gets an empty vector.
                    if (uid != -1) {
                        byte count = packet.openInput().readByte();
                        for (int i = 0; i < count; i++) {
                            PlotData plot = new PlotData();
                            plot.cropType = packet.openInput().readByte();

                            // An empty plot, crop type -1, has no further fields in the packet.
                            if (plot.cropType == -1) {
                                plots.addElement(plot);
                            } else {
                                plot.growTime = packet.openInput().readShort();
                                // growTime is multiplied by 60 for startTime, so 5 becomes 300.
                                plot.startTime = plot.growTime * 60;
                                plot.frame = packet.openInput().readByte();
                                plot.harvestedPercent = packet.openInput().readByte();
                                plot.needsWater = packet.openInput().readBoolean();
                                plot.hasWeeds = packet.openInput().readBoolean();
                                plot.hasPests = packet.openInput().readBoolean();
                                plots.addElement(plot);
                            }
                        }
                    }
                    FarmScreen.getInstance().enterFarm(uid, plots);
                    break;
                }

                case 62: {
                    CalraRel.out.println("on buy");
                    ItemRecord item = new ItemRecord();
                    item.id = packet.openInput().readByte();
                    // The bought quantity comes as a byte here, unlike the short used in the
                    // inventory list.
                    item.quantity = packet.openInput().readByte();
                    int balance = packet.openInput().readInt();
                    FarmScreen.getInstance().addItem(item, balance);
                    break;
                }

                case 63: {
                    int balance = packet.openInput().readInt();
                    int earned = packet.openInput().readInt();
                    FarmScreen.getInstance().onProduceSold(balance, earned);
                    break;
                }

                case 64: {
                    // Leading int is read only to reach the fields after it.
                    packet.openInput().readInt();
                    byte plotIndex = packet.openInput().readByte();
                    byte crop = packet.openInput().readByte();

                    FarmScreen.getInstance().plantSeed(plotIndex, crop);
                    break;
                }

                case 65: {
                    byte plot = packet.openInput().readByte();
                    byte action = packet.openInput().readByte();
                    byte extra = -1;
                    // Only action 101 carries an extra byte; other actions pass -1.
                    if (action == 101) {
                        extra = packet.openInput().readByte();
                    }
                    FarmScreen.getInstance().applyCare(plot, action, extra);
                    break;
                }

                case 66: {
                    byte plot = packet.openInput().readByte();
                    short amount = packet.openInput().readShort();
                    FarmScreen.getInstance().onHarvested(plot, amount);
                    break;
                }

                case 67: {
                    packet.openInput().readInt();
                    FarmScreen.getInstance().onCaught();
                    break;
                }

                case 69: {
                    String message = packet.openInput().readUTF();
                    FarmScreen.getInstance().offerLand(message);
                    break;
                }

                case 70: {
                    CalraRel.out.println("on open cell");
                    int balance = packet.openInput().readInt();
                    int plotCount = packet.openInput().readInt();
                    FarmScreen.getInstance().onLandBought(balance, plotCount);
                    break;
                }

                // Unknown packet types are ignored.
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
