package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

public final class PhomPacketHandler implements ResponseHandler {
   public static PhomPacketHandler instance;
   private PhomTableListener sceneData = new PhomTableListener();

   static {
      CalraRel.classLoaded("dg");
      instance = new PhomPacketHandler();
   }

   public final void handle(PacketBuffer pkt) {
      try {
         switch (pkt.type) {
            case 20: {
               byte roomId = pkt.openInput().readByte();
               byte zone = pkt.openInput().readByte();
               byte dealer = pkt.openInput().readByte();
               Vector cards = new Vector();

               for(int i = 0; i < 9; ++i) {
                  byte cardValue = pkt.openInput().readByte();
                  cards.addElement(new Card(cardValue));
               }

               int count = pkt.openInput().readInt();
               int pot = pkt.openInput().readInt();
               Vector handCards = cards;
               byte turn = dealer;
               byte area = zone;
               byte room = roomId;
               PhomTableListener.startRound(area, room, turn, handCards, count, pot);
               break;
            }
            case 21: {
               byte rId = pkt.openInput().readByte();
               byte tId = pkt.openInput().readByte();
               int total = pkt.openInput().readInt();
               int mu = pkt.openInput().readInt();
               byte sId = pkt.openInput().readByte();
               byte ccvi = 0;
               if (sId != -1) {
                  ccvi = pkt.openInput().readByte();
               }

               byte card = ccvi;
               byte source = sId;
               int amount = mu;
               int sum = total;
               byte table = rId;
               byte seat = tId;
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == seat && PhomTable.getInstance().roomId == table) {
                  PhomTable.getInstance().onDiscard(sum, amount, source, card);
               }
               break;
            }
            case 49: {
               byte rId1 = pkt.openInput().readByte();
               byte tId1 = pkt.openInput().readByte();
               int total1 = pkt.openInput().readInt();
               int mu1 = pkt.openInput().readInt();
               CalraRel.out.println(new StringBuffer("name: ").append(GameMidlet.myAvatar.name).toString());
               if (PhomTable.getInstance().tableId == tId1 && PhomTable.getInstance().roomId == rId1) {
                  PhomTable.getInstance().setTurn(total1, mu1);
               }
               break;
            }
            case 51: {
               byte rId3 = pkt.openInput().readByte();
               byte tId3 = pkt.openInput().readByte();
               int[] amounts = new int[4];

               for(int i = 0; i < 4; ++i) {
                  amounts[i] = pkt.openInput().readInt();
               }

               int[] counts2 = new int[4];

               for(int i = 0; i < 4; ++i) {
                  counts2[i] = pkt.openInput().readInt();
               }

               int[][] cardIds = new int[4][11];

               for(int i = 0; i < 4; ++i) {
                  for(int j = 0; j < 11; ++j) {
                     cardIds[i][j] = -1;
                  }
               }

               int i3 = 0;
               int j3 = 0;

               // -1 separates the card groups of the players
               while(pkt.openInput().available() > 0) {
                  byte ccvId;
                  if ((ccvId = pkt.openInput().readByte()) == -1) {
                     if (i3 < 3) {
                        ++i3;
                     }

                     j3 = 0;
                  } else {
                     cardIds[i3][j3] = ccvId;
                     if (j3 < 10) {
                        ++j3;
                     }
                  }
               }

               int[] firstValues = amounts;
               int[][] pileIds = cardIds;
               int[] meldHand = counts2;
               byte seat = tId3;
               byte table = rId3;
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == seat && PhomTable.getInstance().roomId == table) {
                  PhomTable.getInstance().onDealt(meldHand, pileIds);
               }
               break;
            }
            case 52: {
               if (!PhomTable.getInstance().playing) {
                  return;
               }

               byte rId7 = pkt.openInput().readByte();
               byte tId7 = pkt.openInput().readByte();
               int mId2 = pkt.openInput().readInt();
               int bId = pkt.openInput().readInt();
               String text2 = pkt.openInput().readUTF();
               int delta = bId;
               int playerId = mId2;
               if (PhomTable.getInstance().tableId == tId7 && PhomTable.getInstance().roomId == rId7) {
                  RoomScreen table = PhomTable.getInstance();
                  String bubbleText = text2;
                  int change = delta;
                  int targetId = playerId;
                  RoomScreen room = table;

                  for(int i = 0; i < room.seats.size(); ++i) {
                     Avatar player;
                     if ((player = (Avatar)room.seats.elementAt(i)) != null && player.id != -1 && player.id == targetId) {
                        player.setBalance(player.getBalance() + change);
                        if (GameMidlet.myAvatar.id == targetId) {
                           GameMidlet.myAvatar.setBalance(player.getBalance());
                        }

                        room.showScoreChange(player.id, change);
                        room.showBubble(targetId, bubbleText);
                     }
                  }
               }
               break;
            }
            case 62: {
               byte rId12 = pkt.openInput().readByte();
               byte tId12 = pkt.openInput().readByte();
               byte otId = pkt.openInput().readByte();
               int cId2 = pkt.openInput().readInt();
               int turn = pkt.openInput().readInt();
               int tTurn = pkt.openInput().readInt();
               int[][] meldCards = new int[4][4];
               int[][] handCounts = new int[4][3];

               for(int i = 0; i < 4; ++i) {
                  for(int j = 0; j < 4; ++j) {
                     meldCards[i][j] = -1;
                     if (j < 3) {
                        handCounts[i][j] = -1;
                     }
                  }
               }

               int row = 0;
               int col = 0;

               byte cbi;
               for(int i12 = 0; i12 < 4; ++i12) {
                  for(int j12 = 0; j12 < 3 && ((cbi = pkt.openInput().readByte()) != -2 && cbi != -1); ++j12) {
                     handCounts[i12][j12] = cbi;
                  }
               }

               while(pkt.openInput().available() > 0) {
                  cbi = pkt.openInput().readByte();
                  if (row < 3 && cbi == -1) {
                     ++row;
                     col = 0;
                  } else {
                     meldCards[row][col] = cbi;
                     if (col < 3) {
                        ++col;
                     }
                  }
               }

               int currentTurn = tTurn;
               int[][] discardFrom = handCounts;
               int[][] hand = meldCards;
               int discardTurn = turn;
               if (PhomTable.getInstance().tableId == tId12 && PhomTable.getInstance().roomId == rId12) {
                  PhomTable.getInstance().restore(otId, cId2, discardTurn, hand, discardFrom, currentTurn);
               }
               break;
            }
            case 63: {
               byte rId2 = pkt.openInput().readByte();
               byte tId2 = pkt.openInput().readByte();
               byte pId = pkt.openInput().readByte();
               byte seat = tId2;
               byte table = rId2;
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == seat && PhomTable.getInstance().roomId == table) {
                  PhomTable.getInstance().startDraw(pId);
               }
               break;
            }
            case 64: {
               byte rId6 = pkt.openInput().readByte();
               byte tId6 = pkt.openInput().readByte();
               int count3 = pkt.openInput().readInt();
               boolean eatCard = pkt.openInput().readBoolean();
               byte card = 0;
               if (eatCard) {
                  card = pkt.openInput().readByte();
               }

               byte sai = pkt.openInput().readByte();
               int amount = count3;
               byte eaten = card;
               boolean ate = eatCard;
               byte table = rId6;
               byte seat = tId6;
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == seat && PhomTable.getInstance().roomId == table) {
                  PhomTable.getInstance().onSelfMeld(ate, eaten, amount, sai);
               }
               break;
            }
            case 65: {
               byte rId4 = pkt.openInput().readByte();
               byte tId4 = pkt.openInput().readByte();
               int opId = pkt.openInput().readInt();
               boolean fail = pkt.openInput().readBoolean();
               boolean canAdd = pkt.openInput().readBoolean();
               int[] pts = new int[4];

               for(int i14 = 0; i14 < 4; ++i14) {
                  pts[i14] = pkt.openInput().readInt();
               }

               int[] cardsBuffer = new int[12];

               for(int i14 = 0; i14 < 12; ++i14) {
                  cardsBuffer[i14] = -1;
               }

               int i = 0;

               while(pkt.openInput().available() > 0) {
                  cardsBuffer[i] = pkt.openInput().readByte();
                  ++i;
               }

               int winId = opId;
               int[] scores = pts;
               boolean canAddBack = canAdd;
               int[] cardsBuffer2 = cardsBuffer;
               boolean winOnFail = fail;
               byte seat = tId4;
               byte table = rId4;
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == seat && PhomTable.getInstance().roomId == table) {
                  PhomTable.getInstance().onMeldResult(winOnFail, cardsBuffer2, canAddBack, winId);
               }
               break;
            }
            case 67: {
               byte rId5 = pkt.openInput().readByte();
               byte zoneId = pkt.openInput().readByte();
               boolean canAdd = pkt.openInput().readBoolean();
               byte give = -1;
               if (canAdd) {
                  give = pkt.openInput().readByte();
               }

               byte given = give;
               boolean added = canAdd;
               byte seat = zoneId;
               byte table = rId5;
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == seat && PhomTable.getInstance().roomId == table) {
                  PhomTable.getInstance().onAddCard(added, given);
               }
               break;
            }
            case 68: {
               byte rId8 = pkt.openInput().readByte();
               byte zoneId = pkt.openInput().readByte();
               byte give = pkt.openInput().readByte();
               byte seat = zoneId;
               byte table = rId8;
               GameCanvas.closeDialog();
               if (PhomTable.getInstance().tableId == seat && PhomTable.getInstance().roomId == table) {
                  PhomTable.getInstance().onAnswer(give);
               }
               break;
            }
            case 69: {
               byte rId9 = pkt.openInput().readByte();
               byte zoneId = pkt.openInput().readByte();
               int totalPot = pkt.openInput().readInt();
               int[] scores = new int[4];

               for(int i = 0; i < 4; ++i) {
                  scores[i] = pkt.openInput().readInt();
               }

               int[] playerScores = scores;
               int pot = totalPot;
               if (PhomTable.getInstance().tableId == zoneId && PhomTable.getInstance().roomId == rId9) {
                  PhomTable.getInstance().onEatPrompt(pot);
               }
               break;
            }
            case 70: {
               byte rId10 = pkt.openInput().readByte();
               byte zoneId = pkt.openInput().readByte();
               pkt.openInput().readInt();
               if (PhomTable.getInstance().tableId == zoneId && PhomTable.getInstance().roomId == rId10) {
                  PhomTable.getInstance().enterWatchMode();
               }
            }
         }
      } catch (Exception e) {
         Exception ex = e;
         e.printStackTrace();
      }

   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("dg");
      instance = new PhomPacketHandler();
   }

   public static void staticSuperCleaningRoutine() {
      instance = null;
   }
}
