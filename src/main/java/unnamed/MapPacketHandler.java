package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class MapPacketHandler implements ResponseHandler {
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
               Vector all = new Vector();
               short count = pkt.openInput().readShort();

               for(int i = 0; i < count; ++i) {
                  SpriteItem spt = new SpriteItem();
                  spt.variant = pkt.openInput().readShort();
                  spt.itemIndex = pkt.openInput().readShort();
                  CalraRel.out.println(new StringBuffer("map: ").append(spt.itemIndex).toString());
                  spt.offsetX = pkt.openInput().readByte();
                  spt.offsetY = pkt.openInput().readByte();
                  spt.layer = pkt.openInput().readByte();
                  all.addElement(spt);
               }

               GameCanvas.avatarStore.saveMapTypes(all);
               break;
            case -40:
               CalraRel.out.println("on map item type");
               short mItemCount = pkt.openInput().readShort();
               Vector allItems = new Vector();

               for(int i = 0; i < mItemCount; ++i) {
                  Footprint v = new Footprint();
                  v.id = pkt.openInput().readShort();
                  v.name = pkt.openInput().readUTF();
                  v.description = pkt.openInput().readUTF();
                  v.imageId = pkt.openInput().readShort();
                  v.iconId = pkt.openInput().readShort();
                  v.anchorX = pkt.openInput().readByte();
                  v.anchorY = pkt.openInput().readByte();
                  v.price = pkt.openInput().readInt();
                  v.kind = pkt.openInput().readByte();
                  v.cells = new Vector();
                  byte pc = pkt.openInput().readByte();

                  for(byte j = 0; j < pc; ++j) {
                     IntPoint ip = new IntPoint();
                     ip.x = pkt.openInput().readByte();
                     ip.y = pkt.openInput().readByte();
                     v.cells.addElement(ip);
                  }

                  allItems.addElement(v);
               }

               GameCanvas.avatarStore.saveMapItemTypes(allItems);
               break;
            case -37:
               short iCount = pkt.openInput().readShort();
               Vector xList = new Vector();

               for(int k = 0; k < iCount; ++k) {
                  ItemRecord nEty = new ItemRecord();
                  nEty.id = pkt.openInput().readShort();
                  nEty.note = pkt.openInput().readUTF();
                  nEty.title = pkt.openInput().readUTF();
                  nEty.price = pkt.openInput().readInt();
                  nEty.status = pkt.openInput().readByte();
                  nEty.level = pkt.openInput().readShort();
                  xList.addElement(nEty);
               }

               Vector listData = xList;
               CalraRel.out.println("on get item info");
               GameCanvas.avatarStore.saveItemList(listData);
               break;
            case -24:
               short item = pkt.openInput().readShort();
               int qty = 0;
               if (item != -1) {
                  qty = pkt.openInput().readInt();
               }

               ShopScreen.getInstance().trade(item, qty);
               break;
            case -16:
               short avCount = pkt.openInput().readShort();
               ObjectRecord[] aInfo = new ObjectRecord[avCount];

               for(int i = 0; i < avCount; ++i) {
                  aInfo[i] = new ObjectRecord();
                  aInfo[i].typeId = pkt.openInput().readShort();
                  aInfo[i].name = pkt.openInput().readUTF();
                  aInfo[i].value = pkt.openInput().readInt();
                  aInfo[i].kind = pkt.openInput().readByte();
                  aInfo[i].level = pkt.openInput().readByte();
                  aInfo[i].flag = pkt.openInput().readByte();
                  aInfo[i].count = pkt.openInput().readByte();
                  aInfo[i].slotIndex = pkt.openInput().readShort();
                  aInfo[i].ids = new int[15];
                  aInfo[i].amounts = new int[15];
                  aInfo[i].durations = new int[15];

                  for(int j = 0; j < 15; ++j) {
                     aInfo[i].ids[j] = pkt.openInput().readShort();
                     aInfo[i].amounts[j] = pkt.openInput().readByte();
                     aInfo[i].durations[j] = pkt.openInput().readByte();
                  }
               }

               ObjectRecord[] parts = aInfo;
               short partCount = avCount;
               CalraRel.out.println("get part avatar");
               GameCanvas.avatarStore.saveParts(partCount, parts);
               break;
            case -15:
               short count2 = pkt.openInput().readShort();
               SpriteFrame2[] msies = new SpriteFrame2[count2];

               for(int i = 0; i < count2; ++i) {
                  msies[i] = new SpriteFrame2();
                  msies[i].transform = pkt.openInput().readShort();
                  msies[i].imageIndex = pkt.openInput().readShort();
                  msies[i].sourceX = pkt.openInput().readUnsignedByte();
                  msies[i].sourceY = pkt.openInput().readUnsignedByte();
                  msies[i].frameWidth = pkt.openInput().readByte();
                  msies[i].frameHeight = pkt.openInput().readByte();
               }

               SpriteFrame2[] items = msies;
               short c = count2;
               CalraRel.out.println("get Image");
               GameCanvas.avatarStore.saveItems(c, items);
               break;
            case -14:
               short index = pkt.openInput().readShort();
               short ver = pkt.openInput().readShort();
               short len = pkt.openInput().readShort();
               byte[] imgData = new byte[len];

               for(int i = 0; i < len; ++i) {
                  imgData[i] = pkt.openInput().readByte();
               }

               byte[] bytes = imgData;
               short version = ver;
               short target = index;
               CalraRel.out.println("get big");
               AvatarStore hud = GameCanvas.avatarStore;
               byte[] data = bytes;
               short partId = version;
               short slot = target;
               AvatarStore store = hud;
               if (slot < 0 || slot >= store.partIds.length || slot >= store.images.length) {
                  break;
               }

               hud.pendingSaves--;
               store.partIds[slot] = partId;
               store.images[slot] = Image.createImage(data, 0, data.length);
               AvatarStore.saveImageData(data, slot);
               store.saveAvatarState(store.partCount, store.partIds, store.flagA, store.flagB);
               if (store.pendingSaves == 0) {
                  CityMapScreen.getInstance().enter();
               }
               break;
            case -11:
               byte count3 = pkt.openInput().readByte();
               short[] ptIds = new short[count3];
               short[] ptVerions = new short[count3];

               for(int i = 0; i < count3; ++i) {
                  ptIds[i] = pkt.openInput().readShort();
                  ptVerions[i] = pkt.openInput().readShort();
               }

               short flagA = pkt.openInput().readShort();
               short flagB = pkt.openInput().readShort();
               short avId = pkt.openInput().readShort();
               short faceId = pkt.openInput().readShort();
               short clothingId = pkt.openInput().readShort();
               short face = faceId;
               short avatar = avId;
               short secondFlag = flagB;
               short firstFlag = flagA;
               short[] versions = ptVerions;
               short[] ids = ptIds;
               byte partTotal = count3;
               CalraRel.out.println(new StringBuffer("set big: ").append(partTotal).toString());
               GameCanvas.avatarStore.applyAvatar(partTotal, versions, firstFlag, secondFlag, avatar, face, clothingId);
               break;
            case -1:
               byte screen = pkt.openInput().readByte();
               CalraRel.out.println(new StringBuffer("Avatar get handler: ").append(screen).toString());
               GameMidlet.currentArea = screen;
               switch (screen) {
                  case 9:
                     GameSession.getInstance().currentTable = ParkPacketHandler.instance;
                     if (GameCanvas.tileMap.keepTime != 12 && GameCanvas.tileMap.keepTime != 15 && GameCanvas.tileMap.keepTime != 14) {
                        if (CityMapScreen.getInstance().selectedLocation != 0) {
                           ParkRequestSender.getInstance().joinRoom(0, -1);
                        } else {
                           ParkRequestSender.getInstance().joinRoom(9, -1);
                        }
                     } else {
                        ShopScreen.getInstance();
                        ParkRequestSender.getInstance().joinRoom(9, -1);
                     }
                     break;
                  case 10:
                     GameSession.getInstance().currentTable = FarmPacketHandler.instance;
                     if (GameCanvas.cropRegistry.framesVersion == -1) {
                        FarmRequests.getInstance().requestVersions();
                     } else {
                        FarmScreen.getInstance().resetFarm();
                        FarmScreen.getInstance().enter();
                     }
               }
         }
      } catch (Exception e) {
         Exception ex = e;
         e.printStackTrace();
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("df");
      instance = new MapPacketHandler();
   }

   public static void staticSuperCleaningRoutine() {
      instance = null;
   }
}
