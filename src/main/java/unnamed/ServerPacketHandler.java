/*
 * Dispatches incoming server packets for the park and shop areas by packet.type. Each case reads
 * its payload field by field from the packet's input stream and updates the shared park screen,
 * the sprite list, the local avatar or the dialogs. Types with no case are ignored. Any exception
 * while reading or applying a packet is caught and printed, so only that packet's handling is cut
 * short. The single instance is created when the class loads and is created again by
 * staticClinitSuperClone.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

public final class ServerPacketHandler implements ResponseHandler {

	public static ServerPacketHandler instance;


	static {
		CalraRel.classLoaded("au");
		instance = new ServerPacketHandler();
	}

	/**
	 * Each case must read the fields in the exact order they were written; one read too many or
	 * too few shifts every later value.
	 */
	public final void handle(PacketBuffer packet) {
		try {
			switch (packet.type) {
				// Item result: an id of -1 means failure and is followed by no balance; any other
				// id is followed by an int balance. The balance is applied, and the item named in
				// a message, only when the id is found in the store's item list.
				case -38: {
					short itemId = packet.openInput().readShort();
					CalraRel.out.println("iditem: " + itemId);
					int balance = 0;
					if (itemId != -1) {
						balance = packet.openInput().readInt();
					}
					GameCanvas.closeDialog();
					if (itemId == -1) {
						GameCanvas.showMessage("Giao d\u1ecbch kh\u00f4ng th\u00e0nh c\u00f4ng.");
						break;
					}
					ItemRecord food;
					if ((food = ItemRecord.findById(GameCanvas.avatarStore.itemList, itemId)) != null) {
						GameMidlet.myAvatar.setBalance(balance);
						GameCanvas.showMessage("B\u1ea1n v\u1eeba \u0103n " + food.title + " xong");
					}
					break;
				}
				// Area change: stores the area index, clears the busy and bus flags, then installs
				// the handler for that area. Indexes other than 3 and 8 only update these fields.
				case -1: {
					byte index = packet.openInput().readByte();
					CalraRel.out.println("index: " + index);
					CalraRel.out.println("park handlers: " + index);
					GameMidlet.currentArea = index;
					NetworkUtil.busy = false;
					Bus.active = false;
					switch (index) {
						case 3:
							// Area 3 routes packets to GameTypeRouter and requests a game kind
							// that depends on the park mode: mode 0 sends 3, mode 1 sends 7, mode
							// 2 sends 5 and mode 3 sends 1. Any other mode sends nothing.
							GameSession.getInstance().areaHandler = GameTypeRouter.instance;
							switch (GameCanvas.parkScreen.currentMode) {
								case 0:
									PacketSender.getInstance().sendGameKind(3);
									break;
								case 1:
									PacketSender.getInstance().sendGameKind(7);
									break;
								case 2:
									PacketSender.getInstance().sendGameKind(5);
									break;
								case 3:
									PacketSender.getInstance().sendGameKind(1);
									break;
							}
							break;
						case 8:
							GameSession.getInstance().areaHandler = MapPacketHandler.instance;

							// The three entering flags are checked in the order clothes, salon,
							// special and open shop kinds 0, 2 and 1. All three flags are then
							// cleared, so the next area-8 entry goes to the city map, which is
							// also what happens when no flag is set.
							if (GameCanvas.parkScreen.enteringClothesShop || GameCanvas.parkScreen.enteringSalon || GameCanvas.parkScreen.enteringSpecialShop) {
								if (GameCanvas.parkScreen.enteringClothesShop) {
									ShopScreen.getInstance().open(0, GameMidlet.myAvatar.gender);
								} else if (GameCanvas.parkScreen.enteringSalon) {
									ShopScreen.getInstance().open(2, GameMidlet.myAvatar.gender);
								} else if (GameCanvas.parkScreen.enteringSpecialShop) {
									ShopScreen.getInstance().open(1, GameMidlet.myAvatar.gender);
								}

								ShopScreen.getInstance().loadShopMap();
								ShopScreen.getInstance().enter();

								GameCanvas.parkScreen.enteringClothesShop = false;
								GameCanvas.parkScreen.enteringSalon = false;
								GameCanvas.parkScreen.enteringSpecialShop = false;
							} else {
								CityMapScreen.getInstance().enter();
							}
							break;
					}
					break;
				}
				// Join park: room ids -1 and -2 carry nothing more, so the position stays 0 and
				// the roster stays empty. Otherwise the packet holds the own x and y, a count, and
				// for each player an id, a name, a slot count with that many template ids, then x
				// and y.
				case 50: {
					byte idx = packet.openInput().readByte();
					byte roomId = packet.openInput().readByte();
					short myX = 0;
					short myY = 0;
					Vector roster = new Vector();

					if (roomId != -1 && roomId != -2) {
						myX = packet.openInput().readShort();
						myY = packet.openInput().readShort();
						byte count = packet.openInput().readByte();
						for (int i = 0; i < count; i++) {
							Avatar p = new Avatar();
							p.id = packet.openInput().readInt();
							p.setName(packet.openInput().readUTF());
							int scount = packet.openInput().readByte();
							for (int j = 0; j < scount; j++) {
								ItemSlot it = new ItemSlot();
								it.templateId = packet.openInput().readShort();
								p.slots.addElement(it);
							}
							p.xPos = packet.openInput().readShort();
							p.yPos = packet.openInput().readShort();
							roster.addElement(p);
						}
					}

					CalraRel.out.println("on join park: " + idx + "   " + roomId);
					// On map 12, 14 or 15 the park screen is entered first and the dialog is
					// closed afterwards; on other maps only onJoinPark runs.
					if (GameCanvas.tileMap.mapIndex == 12 || GameCanvas.tileMap.mapIndex == 15
							|| GameCanvas.tileMap.mapIndex == 14) {
						ShopScreen.getInstance();
						GameCanvas.parkScreen.enter();
						GameCanvas.parkScreen.onJoinPark(idx, roomId, roster);
						GameCanvas.closeDialog();
					} else {
						GameCanvas.parkScreen.onJoinPark(idx, roomId, roster);
					}
					break;
				}
				// One player joins, in the same per-player layout as case 50. The avatar is handed
				// to setOtherPlayer instead of going straight into the sprite list.
				case 51: {
					Avatar p = new Avatar();
					p.id = packet.openInput().readInt();
					p.setName(packet.openInput().readUTF());
					int scount = packet.openInput().readByte();
					for (int i = 0; i < scount; i++) {
						ItemSlot it = new ItemSlot();
						it.templateId = packet.openInput().readShort();
						p.slots.addElement(it);
					}
					p.xPos = packet.openInput().readShort();
					p.yPos = packet.openInput().readShort();

					GameCanvas.parkScreen.setOtherPlayer(p);
					break;
				}
				// Player left: removes the sprite with that id and clears the selection if it
				// pointed at that player.
				case 53: {
					int playerId = packet.openInput().readInt();
					ParkScreen park = GameCanvas.parkScreen;
					int foundIndex;
					if ((foundIndex = Avatar.indexOfAvatar(TileMap.sprites, playerId)) != -1) {
						TileMap.sprites.removeElementAt(foundIndex);
					}
					if (park.selectedPlayer != null && park.selectedPlayer.id == playerId) {
						park.selectedPlayer = null;
					}
					break;
				}
				// Movement for any id other than the local one. A pending otherPlayer, if there is
				// one, is placed at this position and added to the sprite list. The position is
				// then queued on the path of the matching sprite, whose action -3 is first reset
				// to 0.
				case 54: {
					Avatar p = new Avatar();
					p.id = packet.openInput().readInt();
					p.xPos = packet.openInput().readShort();
					p.yPos = packet.openInput().readShort();
					p.facing = packet.openInput().readByte();

					ParkScreen panel = GameCanvas.parkScreen;
					if (p.id != GameMidlet.myAvatar.id) {
						if (panel.otherPlayer != null) {
							panel.otherPlayer.xPos = p.xPos;
							panel.otherPlayer.yPos = p.yPos;
							panel.otherPlayer.targetX = p.xPos;
							panel.otherPlayer.targetY = p.yPos;
							panel.otherPlayer.facing = p.facing;
							panel.otherPlayer.sortSlots();
							TileMap.sprites.addElement(panel.otherPlayer);
							panel.otherPlayer = null;
						}
						Avatar walker;
						if ((walker = Avatar.findAvatarById(TileMap.sprites, p.id)) != null) {
							if (walker.action == -3) {
								walker.action = 0;
							}
							walker.path.addElement(new IntPoint(p.xPos, p.yPos, p.facing));
						}
					}
					break;
				}
				// Every chat line is queued on the park screen. It reaches the public chat panel,
				// prefixed with the sender's name, only when the sender's sprite is found.
				case 55: {
					ChatLine line = new ChatLine();
					line.playerId = packet.openInput().readInt();
					line.text = packet.openInput().readUTF();

					ParkScreen panel = GameCanvas.parkScreen;
					panel.chatQueue.addElement(line);
					Avatar sprite = Avatar.findAvatarById(TileMap.sprites, line.playerId);
					if (sprite != null) {
						GameCanvas.chatPanel.addPublicLine(sprite.name + ": " + line.text);
					}
					break;
				}
				// Codes of 100 or more set disguise code - 100, so 103 gives disguise 3; lower
				// codes are requested as actions. Packets about the local player or an unknown
				// sprite are ignored.
				case 57: {
					int playerId = packet.openInput().readInt();
					byte action = packet.openInput().readByte();
					Avatar actor;
					if ((playerId != GameMidlet.myAvatar.id
							&& (actor = Avatar.findAvatarById(TileMap.sprites, playerId)) != null)) {
						if (action >= 100) {
							actor.setDisguise(action - 100);
						} else {
							actor.requestAction(action);
						}
					}
					break;
				}
				// Gift: an itemId of -1 means the item name follows as a string; any other id
				// leaves the name empty.
				case 58: {
					int sender = packet.openInput().readInt();
					int receiver = packet.openInput().readInt();
					short itemId = packet.openInput().readShort();
					String itemName = "";
					if (itemId == -1) {
						itemName = packet.openInput().readUTF();
					}
					GameCanvas.parkScreen.onGiftReceived(sender, receiver, itemId, itemName);
					break;
				}
				// Same layout as case 58, with the two ids and the item passed to
				// onInteractionResult.
				case 59: {
					int buyerId = packet.openInput().readInt();
					int sellerId = packet.openInput().readInt();
					short itemId = packet.openInput().readShort();
					String itemName = "";
					if (itemId == -1) {
						itemName = packet.openInput().readUTF();
					}
					GameCanvas.parkScreen.onInteractionResult(buyerId, sellerId, itemId, itemName);
					break;
				}
				// Area list: a byte count followed by that many byte ids fills the area selector.
				// The selector is opened over the park screen before the dialog closes.
				case 60: {
					int count = packet.openInput().readByte();
					int[] mapIds = new int[count];
					for (int i = 0; i < count; i++) {
						mapIds[i] = packet.openInput().readByte();
					}
					ParkScreen panel = GameCanvas.parkScreen;
					AreaSelector.getInstance().setCells(mapIds);
					AreaSelector.getInstance().enter(panel);
					GameCanvas.closeDialog();
					break;
				}
			}
		} catch (Exception error) {
			error.printStackTrace();
		}

	}

	/**
	 * Repeats the static initializer, so a fresh instance exists again after
	 * staticSuperCleaningRoutine has cleared it.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("au");
		instance = new ServerPacketHandler();
	}

	public static void staticSuperCleaningRoutine() {
		instance = null;
	}

}
