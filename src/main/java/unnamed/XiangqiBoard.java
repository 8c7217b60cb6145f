/*
 * Draws and drives a xiangqi board backed by a Board model whose 256-entry squares array holds
 * piece codes, with board columns and rows offset by 3. The local player moves a cursor and picks
 * squares in updateInput, while opponent moves arrive through applyOpponentMove. Both set movePos
 * and moving, so paint slides the moved piece over boardSnapshot, a copy of an earlier position.
 * state is 0 until the first paint lays out the board, 1 for the live board, 2 while the frozen
 * snapshot is shown and selection is blocked, and 3 once isGameOver finds an end.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Main.GameCanvas;
import calrarel.CalraRel;

public final class XiangqiBoard {
   public static boolean flipped;
   public static boolean moveAnimating;
   public static boolean gameOver;
   private Board board;
   private int cursorCol;
   private int cursorRow;
   /**
    * Square of the piece the player picked; 0 means none, and paint highlights it only while no
    * move is shown.
    */
   private int selectedPos;
   private int movePos;
   private volatile int state;
   private boolean started;
   private int cellSize;
   private int screenWidth;
   private int boardHeight;
   private int boardX;
   private int boardY;
   private SpriteSheet pieceSprites;
   private Image shadowImage;
   private Image boardImage;
   private Image pointerImage;
   private short animFrame;
   private int topOffset = 7;
   /**
    * Same layout as Board.squares; paint draws from it while the board is frozen or a move is
    * sliding.
    */
   private byte[] boardSnapshot;
   /**
    * Pixel position of the sliding piece; -1 in animX means the slide has not started, so the next
    * frame starts it at the source cell.
    */
   private int animX;
   private int animY;
   private boolean moving;
   /**
    * -999 means nothing pending; a local move stores 2, 4 or 6, which outlives the slide so the
    * following paint freezes the board.
    */
   private int pendingResult;
   /**
    * Source and destination squares of the player's last attempted move, cast to bytes so squares
    * above 127 turn negative; null after a refused attempt.
    */
   public byte[] lastMove = null;

   static {
      CalraRel.classLoaded("l");
      flipped = false;
   }

   public XiangqiBoard() {
      this.pendingResult = -999;
      this.moving = false;
      moveAnimating = false;
      flipped = false;
      gameOver = false;
      this.animY = -1;
      this.animX = -1;
      this.cursorCol = 0;
      this.cursorRow = 9;
      this.boardSnapshot = new byte[256];
      this.animFrame = 0;
      this.board = new Board();
      this.board = new Board();
      this.state = 0;
      this.started = false;
      this.board.setPosition(Board.startPositions[0]);
      this.pointerImage = GameUtils.loadImage("/img/pointer.png");
   }

   /**
    * A pending move is handled first, then the first-call layout, then the live or frozen board
    * with highlights and cursor; paths that return early draw no cursor.
    */
   public final void paint(Graphics g) {
      if(this.moving) {
         // Without moveAnimating a move is not slid: the frame shows the snapshot with the moved
         // piece still on its source square, and moving is not cleared on this path.
         if(!moveAnimating) {
            int from = Board.sourceOf(this.movePos);
            int shownFrom = flipped?Board.flip(from):from;
            int pieceX = this.boardX + (Board.columnOf(shownFrom) - 3) * this.cellSize;
            int pieceY = this.boardY + (Board.rowOf(shownFrom) - 3) * this.cellSize;
            int marginX;
            int marginY;
            if(GameCanvas.screenWidth > 200) {
               marginX = 8;
               marginY = 8;
            } else {
               marginX = 4;
               marginY = 4;
            }

            g.drawImage(this.boardImage, this.boardX + marginX, this.boardY + marginY + this.topOffset, Graphics.TOP | Graphics.LEFT);

            for(int square = 0; square < 256; ++square) {
               byte piece;
               if(Board.isOnBoard(square) && square != from && (piece = this.boardSnapshot[square]) > 0) {
                  // Codes 9 to 15 map to sprite frames 0 to 6 and codes above 16 to frames from 7
                  // up, so 12 draws frame 3 and 20 draws frame 10; code 16 and codes up to 8 draw
                  // nothing.
                  if(piece > 8 && piece < 16) {
                     this.drawPiece(piece - 9, square, g);
                  }

                  if(piece > 16) {
                     this.drawPiece(piece - 10, square, g);
                  }
               }
            }

            // turn the piece code into its sprite frame
            int frame;
            if((frame = this.boardSnapshot[from]) > 0) {
               if(frame > 8 && frame < 16) {
                  frame -= 9;
               }

               if(frame > 16) {
                  frame -= 10;
               }
            }

            this.pieceSprites.drawFrame(frame, pieceX + 1, pieceY + 1 + this.topOffset, 0, g);
            return;
         }

         int from = Board.sourceOf(this.movePos);
         int to = Board.destinationOf(this.movePos);
         int shownFrom = flipped?Board.flip(from):from;
         int fromX = this.boardX + (Board.columnOf(shownFrom) - 3) * this.cellSize;
         int fromY = this.boardY + (Board.rowOf(shownFrom) - 3) * this.cellSize;
         int shownTo = flipped?Board.flip(to):to;
         int toX = this.boardX + (Board.columnOf(shownTo) - 3) * this.cellSize;
         int toY = this.boardY + (Board.rowOf(shownTo) - 3) * this.cellSize;
         if(this.animX == -1) {
            this.animX = fromX;
            this.animY = fromY;
         }

         byte pieceType;
         // The live board's destination code is reduced to a kind: codes 9 to 15 and 17 to 23 both
         // become 0 to 6, which picks the slide pattern.
         if((pieceType = this.board.squares[to]) > 8 && pieceType < 16) {
            pieceType -= 9;
         }

         if(pieceType > 16) {
            pieceType -= 17;
         }

         // slide the moving piece a quarter cell per frame towards its target
         int step = this.cellSize / 4;
         switch(pieceType) {
         // These kinds move one step on each axis that differs, snapping to the target once
         // another step would reach or pass it; with cellSize 26 the step is 6, so a 26 px slide
         // goes 6, 12, 18, 24, then 26.
         case 0:
         case 1:
         case 2:
         case 4:
         case 5:
         case 6:
            if(fromX < toX) {
               if(this.animX + step < toX) {
                  this.animX += step;
               } else {
                  this.animX = toX;
               }
            } else if(fromX > toX) {
               if(this.animX - step > toX) {
                  this.animX -= step;
               } else {
                  this.animX = toX;
               }
            }

            if(fromY < toY) {
               if(this.animY + step < toY) {
                  this.animY += step;
               } else {
                  this.animY = toY;
               }
            } else if(fromY > toY) {
               if(this.animY - step > toY) {
                  this.animY -= step;
               } else {
                  this.animY = toY;
               }
            }
            break;
         case 3:
            // this piece moves twice as fast along its longer axis
            if(Math.abs(toX - fromX) < Math.abs(toY - fromY)) {
               // When both distances are equal the else branch below gives the double step to x.
               if(fromX < toX) {
                  if(this.animX + step < toX) {
                     this.animX += step;
                  } else {
                     this.animX = toX;
                  }
               } else if(fromX > toX) {
                  if(this.animX - step > toX) {
                     this.animX -= step;
                  } else {
                     this.animX = toX;
                  }
               }

               if(fromY < toY) {
                  if(this.animY + step < toY) {
                     this.animY += step * 2;
                  } else {
                     this.animY = toY;
                  }
               } else if(fromY > toY) {
                  if(this.animY - step > toY) {
                     this.animY -= step * 2;
                  } else {
                     this.animY = toY;
                  }
               }
            } else {
               if(fromX < toX) {
                  if(this.animX + step < toX) {
                     this.animX += step * 2;
                  } else {
                     this.animX = toX;
                  }
               } else if(fromX > toX) {
                  if(this.animX - step > toX) {
                     this.animX -= step * 2;
                  } else {
                     this.animX = toX;
                  }
               }

               if(fromY < toY) {
                  if(this.animY + step < toY) {
                     this.animY += step;
                  } else {
                     this.animY = toY;
                  }
               } else if(fromY > toY) {
                  if(this.animY - step > toY) {
                     this.animY -= step;
                  } else {
                     this.animY = toY;
                  }
               }
            }
            break;
         default:
            break;
         }

         int marginX;
         int marginY;
         if(GameCanvas.screenWidth > 200) {
            marginX = 8;
            marginY = 8;
         } else {
            marginX = 4;
            marginY = 4;
         }

         // The other pieces come from the snapshot with the source square left out, so a captured
         // piece stays visible on its square until the slide ends.
         g.drawImage(this.boardImage, this.boardX + marginX, this.boardY + marginY + this.topOffset, Graphics.TOP | Graphics.LEFT);

         for(int square = 0; square < 256; ++square) {
            byte piece;
            if(Board.isOnBoard(square) && square != from && (piece = this.boardSnapshot[square]) > 0) {
               if(piece > 8 && piece < 16) {
                  this.drawPiece(piece - 9, square, g);
               }

               if(piece > 16) {
                  this.drawPiece(piece - 10, square, g);
               }
            }
         }

         int frame;
         if((frame = this.boardSnapshot[from]) > 0) {
            if(frame > 8 && frame < 16) {
               frame -= 9;
            }

            if(frame > 16) {
               frame -= 10;
            }
         }

         this.pieceSprites.drawFrame(frame, this.animX + 1, this.animY + 1 + this.topOffset, 0, g);
         g.drawImage(this.shadowImage, this.animX + 1, this.animY + 1 + this.topOffset, 0);
         boolean arrived;
         // On arrival the -1 sentinels and moving are reset; a local result of 2, 4 or 6 is kept
         // for the freeze below, any other value returns to -999, and the frame carries on to draw
         // the board.
         if(this.animX == toX && this.animY == toY) {
            if(this.pendingResult != 2 && this.pendingResult != 4 && this.pendingResult != 6) {
               this.pendingResult = -999;
            }

            this.animX = -1;
            this.animY = -1;
            this.moving = false;
            arrived = true;
         } else {
            arrived = false;
         }

         if(!arrived) {
            return;
         }
      } else if(this.pendingResult == 2 || this.pendingResult == 4 || this.pendingResult == 6) {
         if(this.state == 3) {
            CalraRel.out.println("asff");
         }

         this.snapshotBoard();
         this.pendingResult = -999;
      }

      if(this.state == 0) {
         this.state = 1;
         this.screenWidth = GameCanvas.screenWidth;
         this.boardHeight = GameCanvas.screenHeight - 30;
         if(!this.started) {
            this.started = true;
            String basePath = "/img/";
            // cellSize becomes 26, 18 or 13, the largest the fit allows: 240 by 320 gives min(26,
            // 29) = 26 and the large set, while 176 by 208 gives min(19, 17) = 17 and the small
            // set.
            this.cellSize = Math.min(this.screenWidth / 9, this.boardHeight / 10);
            String path;
            if(this.cellSize >= 26) {
               this.cellSize = 26;
               path = basePath + "large/";
               this.pieceSprites = new SpriteSheet(GameUtils.loadImage(path + "pieces.png"), 22, 22);
               this.shadowImage = GameUtils.loadImage(path + "shadow.png");
            } else if(this.cellSize >= 18) {
               this.cellSize = 18;
               path = basePath + "medium/";
               this.pieceSprites = new SpriteSheet(GameUtils.loadImage(path + "pieces.png"), 18, 18);
            } else {
               this.cellSize = 13;
               path = basePath + "small/";
               this.pieceSprites = new SpriteSheet(GameUtils.loadImage(path + "pieces.png"), 12, 12);
            }

            this.shadowImage = GameUtils.loadImage(path + "shadow.png");
            int boardWidth = this.cellSize * 9;
            int boardPixelHeight = this.cellSize * 10;

            try {
               this.boardImage = CalraRel.createImage(path + "board.png", "l");
            } catch (Exception e) {
               throw new RuntimeException(e.getMessage());
            }

            // The board is centred in the width and in the height minus 30 px; on 240 by 320,
            // boardX is (240 - 234) / 2 = 3 and boardY is (290 - 260) / 2 = 15.
            this.boardX = (this.screenWidth - boardWidth) / 2;
            this.boardY = (this.boardHeight - boardPixelHeight) / 2;
         }

         // When sideToMove is 0 with the board flipped, or nonzero with it unflipped,
         // snapshotBoard runs right after layout and this first frame draws nothing.
         if(this.board.sideToMove == 0 ? flipped : !flipped) {
            this.snapshotBoard();
            return;
         }
      }

      int marginX;
      int marginY;
      if(GameCanvas.screenWidth > 200) {
         marginX = 8;
         marginY = 8;
      } else {
         marginX = 4;
         marginY = 4;
      }

      g.drawImage(this.boardImage, this.boardX + marginX, this.boardY + marginY + this.topOffset, Graphics.TOP | Graphics.LEFT);

      for(int square = 0; square < 256; ++square) {
         if(Board.isOnBoard(square)) {
            byte piece;
            if(this.state != 2) {
               piece = this.board.squares[square];
            } else {
               piece = this.boardSnapshot[square];
            }

            if(piece > 0) {
               if(piece > 8 && piece < 16) {
                  this.drawPiece(piece - 9, square, g);
               }

               if(piece > 16) {
                  this.drawPiece(piece - 10, square, g);
               }
            }
         }
      }

      int moveFrom = 0;
      int moveTo = 0;
      if(this.movePos > 0) {
         moveFrom = Board.sourceOf(this.movePos);
         moveTo = Board.destinationOf(this.movePos);
         // The last move gets a filled square on its source and a frame on its destination; a
         // selection alone gets only the frame.
         this.drawCursor(g, (short)3, moveFrom);
         this.drawCursor(g, (short)2, moveTo);
      } else if(this.selectedPos > 0) {
         this.drawCursor(g, (short)2, this.selectedPos);
      }

      // The cursor lives in screen cells, column 0 to 8 and row 0 to 9, and is turned into a board
      // square with the offset of 3, mirrored when flipped.
      int cursorSquare = Board.squareAt(this.cursorCol + 3, this.cursorRow + 3);
      if(flipped) {
         cursorSquare = Board.flip(cursorSquare);
      }

      // Off the highlights, the pointer bobs over codes with bit 8 set and stays still elsewhere,
      // reversed when flipped, so an empty square gets a still pointer unflipped and a bobbing one
      // flipped.
      if(cursorSquare != moveFrom && cursorSquare != moveTo && cursorSquare != this.selectedPos) {
         if(flipped) {
            if((this.board.squares[cursorSquare] & 8) != 0) {
               this.drawCursor(g, (short)0, cursorSquare);
               return;
            }

            this.drawCursor(g, (short)1, cursorSquare);
            return;
         }

         if((this.board.squares[cursorSquare] & 8) == 0) {
            this.drawCursor(g, (short)0, cursorSquare);
            return;
         }

         this.drawCursor(g, (short)1, cursorSquare);
         return;
      }

      this.drawCursor(g, (short)0, cursorSquare);
   }

   /**
    * Types are 0 still pointer, 1 bobbing pointer, 2 hollow frame and 3 half-cell filled square;
    * size is the frame edge, 25 for cellSize 26, 20 for 18 and 14 for 13.
    */
   private void drawCursor(Graphics g, short type, int square) {
      int shown = flipped?Board.flip(square):square;
      int x = this.boardX + (Board.columnOf(shown) - 3) * this.cellSize;
      int y = this.boardY + (Board.rowOf(shown) - 3) * this.cellSize;
      int size = this.cellSize == 36?34:
                 this.cellSize == 26?25:
                 this.cellSize == 18?20:14;
      switch(type) {
      case 0:
         g.drawImage(this.pointerImage, x + this.cellSize / 2 - 3, y + this.cellSize / 2 + this.topOffset, Graphics.TOP | Graphics.LEFT);
         return;
      case 1:
         // bobbing pointer
         this.animFrame = (short)((this.animFrame + 1) % 6);
         // animFrame cycles 0 to 5 once per call, so the pointer sits level for three calls and 3
         // px lower for three; its speed follows the paint rate.
         if(this.animFrame < 3) {
            g.drawImage(this.pointerImage, x + this.cellSize / 2 - 3, y + this.cellSize / 2 + this.topOffset, Graphics.TOP | Graphics.LEFT);
            return;
         }

         g.drawImage(this.pointerImage, x + this.cellSize / 2 - 3, y + this.cellSize / 2 + 3 + this.topOffset, Graphics.TOP | Graphics.LEFT);
         return;
      case 2:
         g.setColor(14811136);
         g.drawRect(x - 1, y - 1 + this.topOffset, size, size);
         g.drawRect(x, y + this.topOffset, size - 2, size - 2);
         return;
      case 3:
         g.setColor(14811136);
         g.fillRect(x + this.cellSize / 4, y + this.cellSize / 4 + this.topOffset, this.cellSize / 2, this.cellSize / 2);
         break;
      default:
         break;
      }
   }

   /**
    * 18 px sprites fill an 18 px cell and are drawn at the cell corner, while the 22 and 12 px
    * sprites get a 1 px inset.
    */
   private void drawPiece(int frame, int square, Graphics g) {
      int shown = flipped?Board.flip(square):square;
      int x = this.boardX + (Board.columnOf(shown) - 3) * this.cellSize;
      int y = this.boardY + (Board.rowOf(shown) - 3) * this.cellSize;
      if(this.cellSize == 18) {
         this.pieceSprites.drawFrame(frame, x, y + this.topOffset, 0, g);
         return;
      }

      this.pieceSprites.drawFrame(frame, x + 1, y + 1 + this.topOffset, 0, g);
   }

   /**
    * Checks mate, then gameResult(3), then quietPlies equal to exactly 100, and any of them sets
    * state 3. The static gameOver is set on mate or on a result scoring below -9800, never in the
    * quietPlies case.
    */
   public final boolean isGameOver() {
      if(this.board.isMated()) {
         gameOver = true;
         this.state = 3;
         return true;
      }

      int result;
      if((result = this.board.gameResult(3)) > 0) {
         if(this.board.scoreOf(result) < -9800) {
            gameOver = true;
         }

         this.state = 3;
         return true;
      }

      if(this.board.quietPlies == 100) {
         this.state = 3;
         return true;
      }

      return false;
   }

   /**
    * Skipped when isGameOver has already moved state to 3; otherwise all 256 squares are copied
    * and paint switches to the snapshot.
    */
   private void snapshotBoard() {
      if(this.isGameOver()) {
         return;
      }

      this.state = 2;
      System.arraycopy(this.board.squares, 0, this.boardSnapshot, 0, 256);
   }

   public final void applyOpponentMove(int from, int to) {
      // squares arrive as signed bytes
      if(from < 0) {
         // A square sent as -56 becomes 200; values of 0 and above pass unchanged.
         from += 256;
      }

      if(to < 0) {
         to += 256;
      }

      int move = Board.encodeMove(from, to);
      // Read before makeMove so the capture test sees the destination square as it was before the
      // move.
      byte captured = this.board.squares[Board.destinationOf(move)];
      this.board.makeMove(move);
      if(captured > 0) {
         this.board.recordCapture();
      }

      if(this.board.isInCheck()) {
         LobbyScreen.getInstance();
         LobbyScreen.showToast("Chiếu tướng");
      }

      // State 1 makes paint draw the live board once the slide ends; the slide itself runs over
      // boardSnapshot, which still holds the last frozen position.
      this.movePos = move;
      this.state = 1;
      if(this.state == 3) {
         this.animY = 0;
      }

      this.moving = true;
      moveAnimating = true;
   }

   /**
    * Does nothing while a move is sliding. Outside state 2 the select key picks a piece of the
    * side to move, or else tries to move the selected piece there, with a toast when nothing is
    * selected or the move is refused.
    */
   public final void updateInput() {
      if(this.moving) {
         return;
      }

      int dx = 0;
      int dy = 0;
      if(this.state != 2 && GameCanvas.keyPressedFlags[5]) {
         int square = Board.squareAt(this.cursorCol + 3, this.cursorRow + 3);
         if(flipped) {
            square = Board.flip(square);
         }

         // A piece of the side to move becomes the new selection and clears the last-move marks.
         if((this.board.squares[square] & Board.sideMask(this.board.sideToMove)) != 0) {
            this.movePos = 0;
            this.selectedPos = square;
         } else {
            this.lastMove = new byte[2];
            this.lastMove[0] = (byte)this.selectedPos;
            this.lastMove[1] = (byte)square;
            if(this.selectedPos > 0) {
               int move = Board.encodeMove(this.selectedPos, square);
               boolean moved;
               if(this.board.isMoveAllowed(move)) {
                  byte captured = this.board.squares[Board.destinationOf(move)];
                  System.arraycopy(this.board.squares, 0, this.boardSnapshot, 0, 256);
                  if(this.board.makeMove(move)) {
                     if(captured > 0) {
                        this.board.recordCapture();
                     }

                     this.moving = true;
                     // Check outranks capture: a capture giving check stores 6, a plain capture 4
                     // and a quiet move 2.
                     this.pendingResult = this.board.isInCheck() ? 6 : captured > 0 ? 4 : 2;
                     if(this.pendingResult == 6) {
                        LobbyScreen.getInstance();
                        LobbyScreen.showToast("Chiếu tướng");
                     }

                     this.selectedPos = 0;
                     this.movePos = move;
                     moved = true;
                  } else {
                     moved = false;
                  }
               } else {
                  moved = false;
               }

               if(!moved) {
                  LobbyScreen.getInstance();
                  LobbyScreen.showToast("Nước này không đi được");
                  this.lastMove = null;
               }
            } else {
               LobbyScreen.getInstance();
               LobbyScreen.showToast("Nước này không đi được");
               this.lastMove = null;
            }
         }
      }

      if(GameCanvas.keyPressedFlags[2]) {
         dy = -1;
      }

      if(GameCanvas.keyPressedFlags[8]) {
         dy = 1;
      }

      if(GameCanvas.keyPressedFlags[4]) {
         dx = -1;
      }

      if(GameCanvas.keyPressedFlags[6]) {
         dx = 1;
      }

      // Adding 9 before the modulo keeps the value non-negative, so column 0 with dx -1 wraps to
      // 8; keys 8 and 6 are read after 2 and 4, so they win when opposite keys are both pressed.
      this.cursorCol = (this.cursorCol + dx + 9) % 9;
      this.cursorRow = (this.cursorRow + dy + 10) % 10;
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("l");
      flipped = false;
   }

   public static void staticSuperCleaningRoutine() {
      flipped = false;
      moveAnimating = false;
      gameOver = false;
   }
}
