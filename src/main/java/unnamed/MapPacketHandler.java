/*
 * Decodes avatar, map and item data packets by type code. It stores the results in the shared
 * avatar store or forwards them to the shop, city map and farm screens. Lists arrive as a count
 * followed by fixed-layout records, read field by field in wire order. Each image packet lowers
 * the store's pending count, and the one that brings it to zero opens the city map. The area
 * packet chooses which handler serves later area packets and which room or farm view to enter.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class MapPacketHandler implements ResponseHandler {
   /**
    * Shared handler, created by the static initializer and by staticClinitSuperClone;
    * staticSuperCleaningRoutine sets it back to null.
    */
   public static MapPacketHandler instance;
   private Placeholder itemHandler = new Placeholder();

   static {
      CalraRel.classLoaded("df");
      instance = new MapPacketHandler();
   }

   public final void handle(PacketBuffer pkt) {
      try {
         switch (pkt.type) {
            case -41:
               CalraRel.out.println("on map item");
               Vector mapItems = new Vector();
               // The count is a signed short; zero or a negative value reads no records, and the
               // empty vector is still saved.
               short count = pkt.openInput().readShort();

               for(int i = 0; i < count; ++i) {
                  SpriteItem mapItem = new SpriteItem();
                  mapItem.variant = pkt.openInput().readShort();
                  mapItem.itemIndex = pkt.openInput().readShort();
                  CalraRel.out.println(new StringBuffer("map: ").append(mapItem.itemIndex).toString());
                  mapItem.offsetX = pkt.openInput().readByte();
                  mapItem.offsetY = pkt.openInput().readByte();
                  mapItem.layer = pkt.openInput().readByte();
                  mapItems.addElement(mapItem);
               }

               GameCanvas.avatarStore.saveMapTypes(mapItems);
               break;
            case -40:
               CalraRel.out.println("on map item type");
               short typeCount = pkt.openInput().readShort();
               Vector types = new Vector();

               for(int i = 0; i < typeCount; ++i) {
                  MapItemType type = new MapItemType();
                  type.id = pkt.openInput().readShort();
                  type.name = pkt.openInput().readUTF();
                  type.description = pkt.openInput().readUTF();
                  type.imageId = pkt.openInput().readShort();
                  type.iconId = pkt.openInput().readShort();
                  type.anchorX = pkt.openInput().readByte();
                  type.anchorY = pkt.openInput().readByte();
                  type.price = pkt.openInput().readInt();
                  type.kind = pkt.openInput().readByte();
                  type.cells = new Vector();
                  byte cellCount = pkt.openInput().readByte();

                  // cellCount is a signed byte, so one type has at most 127 cells, each read as an
                  // x, y byte pair.
                  for(byte j = 0; j < cellCount; ++j) {
                     IntPoint cell = new IntPoint();
                     cell.x = pkt.openInput().readByte();
                     cell.y = pkt.openInput().readByte();
                     type.cells.addElement(cell);
                  }

                  types.addElement(type);
               }

               GameCanvas.avatarStore.saveMapItemTypes(types);
               break;
            case -37:
               short itemCount = pkt.openInput().readShort();
               Vector records = new Vector();

               for(int k = 0; k < itemCount; ++k) {
                  ItemRecord record = new ItemRecord();
                  record.id = pkt.openInput().readShort();
                  record.note = pkt.openInput().readUTF();
                  record.title = pkt.openInput().readUTF();
                  record.price = pkt.openInput().readInt();
                  record.status = pkt.openInput().readByte();
                  record.level = pkt.openInput().readShort();
                  records.addElement(record);
               }

               CalraRel.out.println("on get item info");
               GameCanvas.avatarStore.saveItemList(records);
               break;
            case -24:
               // An item id of -1 carries no quantity field, so trade receives quantity 0.
               short item = pkt.openInput().readShort();
               int qty = 0;
               if (item != -1) {
                  qty = pkt.openInput().readInt();
               }

               ShopScreen.getInstance().trade(item, qty);
               break;
            case -16:
               short partCount = pkt.openInput().readShort();
               ObjectRecord[] parts = new ObjectRecord[partCount];

               for(int i = 0; i < partCount; ++i) {
                  parts[i] = new ObjectRecord();
                  parts[i].typeId = pkt.openInput().readShort();
                  parts[i].name = pkt.openInput().readUTF();
                  parts[i].value = pkt.openInput().readInt();
                  parts[i].kind = pkt.openInput().readByte();
                  parts[i].level = pkt.openInput().readByte();
                  parts[i].gender = pkt.openInput().readByte();
                  parts[i].count = pkt.openInput().readByte();
                  parts[i].frameIndex = pkt.openInput().readShort();
                  // Each part record ends with exactly fifteen triples of id, amount and duration,
                  // read in that order.
                  parts[i].ids = new int[15];
                  parts[i].amounts = new int[15];
                  parts[i].durations = new int[15];

                  for(int j = 0; j < 15; ++j) {
                     parts[i].ids[j] = pkt.openInput().readShort();
                     parts[i].amounts[j] = pkt.openInput().readByte();
                     parts[i].durations[j] = pkt.openInput().readByte();
                  }
               }

               CalraRel.out.println("get part avatar");
               GameCanvas.avatarStore.saveParts(partCount, parts);
               break;
            case -15:
               short frameCount = pkt.openInput().readShort();
               ImageRegion[] frames = new ImageRegion[frameCount];

               for(int i = 0; i < frameCount; ++i) {
                  frames[i] = new ImageRegion();
                  frames[i].transform = pkt.openInput().readShort();
                  frames[i].imageIndex = pkt.openInput().readShort();
                  // Source coordinates are read unsigned, giving 0 to 255, while width and height
                  // are signed bytes.
                  frames[i].sourceX = pkt.openInput().readUnsignedByte();
                  frames[i].sourceY = pkt.openInput().readUnsignedByte();
                  frames[i].frameWidth = pkt.openInput().readByte();
                  frames[i].frameHeight = pkt.openInput().readByte();
               }

               CalraRel.out.println("get Image");
               GameCanvas.avatarStore.saveFrames(frameCount, frames);
               break;
            case -14:
               short slot = pkt.openInput().readShort();
               short version = pkt.openInput().readShort();
               short len = pkt.openInput().readShort();
               byte[] data = new byte[len];

               for(int i = 0; i < len; ++i) {
                  data[i] = pkt.openInput().readByte();
               }

               CalraRel.out.println("get big");
               AvatarStore store = GameCanvas.avatarStore;
               // A slot outside either array ends the case after the payload is read, leaving the
               // pending count, images and storage untouched.
               if (slot < 0 || slot >= store.imageVersions.length || slot >= store.images.length) {
                  break;
               }

               // The pending count drops before the image is decoded, cached, written to storage
               // and the version table saved. As a result the city map opens only after the last
               // expected image has been stored.
               store.pendingSaves--;
               store.imageVersions[slot] = version;
               store.images[slot] = Image.createImage(data, 0, data.length);
               AvatarStore.saveImageData(data, slot);
               store.saveAvatarState(store.imageCount, store.imageVersions, store.framesVersion, store.partsVersion);
               if (store.pendingSaves == 0) {
                  CityMapScreen.getInstance().enter();
               }
               break;
            case -11:
               byte imageCount = pkt.openInput().readByte();
               short[] ids = new short[imageCount];
               short[] versions = new short[imageCount];

               for(int i = 0; i < imageCount; ++i) {
                  ids[i] = pkt.openInput().readShort();
                  versions[i] = pkt.openInput().readShort();
               }

               // Five more version numbers follow the image list in a fixed order; they are passed
               // to applyAvatar together with the image versions.
               short framesVersion = pkt.openInput().readShort();
               short partsVersion = pkt.openInput().readShort();
               short itemInfoVersion = pkt.openInput().readShort();
               short mapItemVersion = pkt.openInput().readShort();
               short mapTypeVersion = pkt.openInput().readShort();
               CalraRel.out.println(new StringBuffer("set big: ").append(imageCount).toString());
               GameCanvas.avatarStore.applyAvatar(imageCount, versions, framesVersion, partsVersion, itemInfoVersion, mapItemVersion, mapTypeVersion);
               break;
            case -1:
               byte area = pkt.openInput().readByte();
               CalraRel.out.println(new StringBuffer("Avatar get handler: ").append(area).toString());
               // The area byte is stored globally before the switch; areas other than 9 and 10
               // change nothing else.
               GameMidlet.currentArea = area;
               switch (area) {
                  case 9:
                     GameSession.getInstance().areaHandler = ServerPacketHandler.instance;
                     // On maps 12, 14 and 15, area 9 always joins room 9 after making sure the
                     // shop screen instance exists. On other maps it joins room 0 when the city
                     // map's selected location is nonzero and room 9 when it is zero.
                     if (GameCanvas.tileMap.mapIndex != 12 && GameCanvas.tileMap.mapIndex != 15 && GameCanvas.tileMap.mapIndex != 14) {
                        if (CityMapScreen.getInstance().selectedLocation != 0) {
                           Dispatcher.getInstance().joinRoom(0, -1);
                        } else {
                           Dispatcher.getInstance().joinRoom(9, -1);
                        }
                     } else {
                        ShopScreen.getInstance();
                        Dispatcher.getInstance().joinRoom(9, -1);
                     }
                     break;
                  case 10:
                     GameSession.getInstance().areaHandler = PacketHandler.instance;
                     // With a crop frames version of -1, versions are requested instead of
                     // resetting and entering the farm.
                     if (GameCanvas.cropRegistry.framesVersion == -1) {
                        FarmRequests.getInstance().requestVersions();
                     } else {
                        FarmScreen.getInstance().resetFarm();
                        FarmScreen.getInstance().enter();
                     }
               }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Repeats the static initializer: logs the class load and creates a fresh shared instance,
    * replacing any earlier one.
    */
   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("df");
      instance = new MapPacketHandler();
   }

   /**
    * Drops the shared instance; instance stays null until staticClinitSuperClone runs again.
    */
   public static void staticSuperCleaningRoutine() {
      instance = null;
   }
}
