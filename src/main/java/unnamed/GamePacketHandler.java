/*
 * Decodes card-table packets by type code. Each case reads its fields in a fixed order from the
 * packet and forwards them to the shared PhomTable screen. Apart from the round-start case, which
 * goes to PhomTableListener, a case acts only when the packet's room and table ids match the
 * screen's current ones, so packets for another table are read but dropped. Many cases close the
 * open dialog before acting. Any exception while reading or dispatching is caught and printed, so
 * a malformed packet aborts only that call.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

public final class GamePacketHandler implements ResponseHandler {
   /**
    * Shared handler, created by the static initializer and by staticClinitSuperClone;
    * staticSuperCleaningRoutine sets it back to null.
    */
   public static GamePacketHandler instance;
   private PhomTableListener tableListener = new PhomTableListener();

   static {
      CalraRel.classLoaded("dg");
      instance = new GamePacketHandler();
   }

   public final void handle(PacketBuffer pkt) {
      try {
         // Fields are read in the order the server writes them, so adding, dropping or reordering
         // one read shifts every field after it in that case.
         switch (pkt.type) {
            case 20: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               byte timeLimit = pkt.openInput().readByte();
               Vector cards = new Vector();

               // Exactly nine card bytes follow the three header bytes, and two player ids come
               // after them.
               for(int i = 0; i < 9; ++i) {
                  byte cardValue = pkt.openInput().readByte();
                  cards.addElement(new Card(cardValue));
               }

               int firstId = pkt.openInput().readInt();
               int actorId = pkt.openInput().readInt();
               // Round start is forwarded without the room and table check that the other cases
               // apply.
               PhomTableListener.startRound(tableId, roomId, timeLimit, cards, firstId, actorId);
               break;
            }
            case 21: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               int nextId = pkt.openInput().readInt();
               int discarderId = pkt.openInput().readInt();
               byte card = pkt.openInput().readByte();
               byte slot = 0;
               // A card of -1 means the packet carries no slot byte, so slot stays 0 and is passed
               // on unchanged.
               if (card != -1) {
                  slot = pkt.openInput().readByte();
               }

               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().onDiscard(nextId, discarderId, card, slot);
               }
               break;
            }
            case 49: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               int playerId = pkt.openInput().readInt();
               int actorId = pkt.openInput().readInt();
               CalraRel.out.println(new StringBuffer("name: ").append(GameMidlet.myAvatar.name).toString());
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().setTurn(playerId, actorId);
               }
               break;
            }
            case 51: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               int[] money = new int[4];

               for(int i = 0; i < 4; ++i) {
                  money[i] = pkt.openInput().readInt();
               }

               int[] scores = new int[4];

               for(int i = 0; i < 4; ++i) {
                  scores[i] = pkt.openInput().readInt();
               }

               // Four seats of up to eleven cards each; every entry starts at -1, so seats or
               // positions that receive no card stay -1.
               int[][] cardsLeft = new int[4][11];

               for(int i = 0; i < 4; ++i) {
                  for(int j = 0; j < 11; ++j) {
                     cardsLeft[i][j] = -1;
                  }
               }

               int seat = 0;
               int k = 0;

               // -1 separates the card groups of the players
               while(pkt.openInput().available() > 0) {
                  byte card;
                  if ((card = pkt.openInput().readByte()) == -1) {
                     // The seat index stops at 3, so any separator after the fourth group restarts
                     // seat 3 at column 0 instead of moving past the array.
                     if (seat < 3) {
                        ++seat;
                     }

                     k = 0;
                  } else {
                     cardsLeft[seat][k] = card;
                     // k stops at 10, so a group longer than eleven cards keeps overwriting index
                     // 10; with twelve cards, k runs 0 to 10 and the twelfth card replaces the
                     // eleventh.
                     if (k < 10) {
                        ++k;
                     }
                  }
               }

               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().onRoundEnd(scores, cardsLeft);
               }
               break;
            }
            case 52: {
               // While no game is in progress the packet is ignored without reading any of its
               // fields.
               if (!PhomTable.getInstance().playing) {
                  return;
               }

               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               int playerId = pkt.openInput().readInt();
               int delta = pkt.openInput().readInt();
               String text = pkt.openInput().readUTF();
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  RoomScreen room = PhomTable.getInstance();

                  // Scans every seat for the avatar whose id equals playerId, skipping null seats
                  // and id -1. The delta is added to that avatar's balance, copied to the local
                  // avatar when the ids match, and then shown as a score change and a chat bubble.
                  for(int i = 0; i < room.seats.size(); ++i) {
                     Avatar player;
                     if ((player = (Avatar)room.seats.elementAt(i)) != null && player.id != -1 && player.id == playerId) {
                        player.setBalance(player.getBalance() + delta);
                        if (GameMidlet.myAvatar.id == playerId) {
                           GameMidlet.myAvatar.setBalance(player.getBalance());
                        }

                        room.showScoreChange(player.id, delta);
                        room.showBubble(playerId, text);
                     }
                  }
               }
               break;
            }
            case 62: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               byte timeLimit = pkt.openInput().readByte();
               int turnId = pkt.openInput().readInt();
               int discarderId = pkt.openInput().readInt();
               int actorId = pkt.openInput().readInt();
               // Discards hold up to four cards per seat and eaten cards up to three; the single
               // loop below fills both with -1, using j < 3 for the smaller array.
               int[][] discards = new int[4][4];
               int[][] eaten = new int[4][3];

               for(int i = 0; i < 4; ++i) {
                  for(int j = 0; j < 4; ++j) {
                     discards[i][j] = -1;
                     if (j < 3) {
                        eaten[i][j] = -1;
                     }
                  }
               }

               int row = 0;
               int col = 0;

               byte card;
               // For each of the four seats, eaten cards are read until a -1 or -2 byte, which is
               // consumed but not stored. Because k < 3 is tested before the read, a seat with
               // three eaten cards has no marker byte read after it.
               for(int seat = 0; seat < 4; ++seat) {
                  for(int k = 0; k < 3 && ((card = pkt.openInput().readByte()) != -2 && card != -1); ++k) {
                     eaten[seat][k] = card;
                  }
               }

               // The rest of the packet is the discard piles. A -1 moves to the next row while row
               // is below 3; on the last row a -1 is stored like a card. col stops at 3, so extra
               // cards overwrite the fourth column.
               while(pkt.openInput().available() > 0) {
                  card = pkt.openInput().readByte();
                  if (row < 3 && card == -1) {
                     ++row;
                     col = 0;
                  } else {
                     discards[row][col] = card;
                     if (col < 3) {
                        ++col;
                     }
                  }
               }

               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().restore(timeLimit, turnId, discarderId, discards, eaten, actorId);
               }
               break;
            }
            case 63: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               byte card = pkt.openInput().readByte();
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().startDraw(card);
               }
               break;
            }
            case 64: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               int actorId = pkt.openInput().readInt();
               boolean accepted = pkt.openInput().readBoolean();
               // The count byte is present only when the eat was accepted; otherwise count stays
               // 0. The slot byte follows in both cases.
               byte count = 0;
               if (accepted) {
                  count = pkt.openInput().readByte();
               }

               byte slot = pkt.openInput().readByte();
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().onEatResult(accepted, count, actorId, slot);
               }
               break;
            }
            case 65: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               int playerId = pkt.openInput().readInt();
               boolean accepted = pkt.openInput().readBoolean();
               boolean instantWin = pkt.openInput().readBoolean();
               int[] points = new int[4];

               for(int i = 0; i < 4; ++i) {
                  points[i] = pkt.openInput().readInt();
               }

               // Every byte left after the four point values is taken as a card, in order. Entries
               // that get no card stay -1.
               int[] cards = new int[12];

               for(int i = 0; i < 12; ++i) {
                  cards[i] = -1;
               }

               int i = 0;

               while(pkt.openInput().available() > 0) {
                  cards[i] = pkt.openInput().readByte();
                  ++i;
               }

               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().onMeldResult(accepted, cards, instantWin, playerId);
               }
               break;
            }
            case 67: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               boolean accepted = pkt.openInput().readBoolean();
               // Without acceptance no card byte follows, and -1 is passed on as the card.
               byte card = -1;
               if (accepted) {
                  card = pkt.openInput().readByte();
               }

               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().onAddCard(accepted, card);
               }
               break;
            }
            case 68: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               byte answer = pkt.openInput().readByte();
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().onRegroupAnswer(answer);
               }
               break;
            }
            case 69: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               // Only the winner index is forwarded; the four scores read after it are not passed
               // on.
               int winnerIndex = pkt.openInput().readInt();
               int[] scores = new int[4];

               for(int i = 0; i < 4; ++i) {
                  scores[i] = pkt.openInput().readInt();
               }

               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().onEatPrompt(winnerIndex);
               }
               break;
            }
            case 70: {
               byte roomId = pkt.openInput().readByte();
               byte tableId = pkt.openInput().readByte();
               // This int is read and not used; a matching table only switches to watch mode.
               pkt.openInput().readInt();
               if (PhomTable.getInstance().tableId == tableId && PhomTable.getInstance().roomId == roomId) {
                  PhomTable.getInstance().enterWatchMode();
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
      CalraRel.classLoaded("dg");
      instance = new GamePacketHandler();
   }

   /**
    * Drops the shared instance; instance stays null until staticClinitSuperClone runs again.
    */
   public static void staticSuperCleaningRoutine() {
      instance = null;
   }
}
