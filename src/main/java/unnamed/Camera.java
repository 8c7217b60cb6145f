/*
 * Keeps one shared game camera whose scroll and target positions, in pixels, are static fields
 * that other code reads directly. updateBounds fits the targets and scroll limits to the current
 * tile map and screen. followPlayer sets targets from the local avatar's position and facing, and
 * smoothMove eases scrollX and scrollY toward them. The sub-pixel remainders live on the single
 * instance from getInstance.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import calrarel.CalraRel;

// quan ly camera
public final class Camera {

    private static Camera instance;
    public static int scrollX,
            scrollY,
            targetX,
            targetY,
            maxX,
            maxY;

    private int velocityX, velocityXFraction,
            velocityY, velocityYFraction;

    /**
     * Look-ahead distance of one tenth of the screen width, set by updateBounds; it stays 0 until
     * that runs, for example 24 on a 240 pixel screen.
     */
    private static int offset;

    /**
     * When true, followPlayer still recomputes targets but does not move the view.
     */
    public static boolean locked;

    static {
        CalraRel.classLoaded("eb");
        locked = false;
    }

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    public static void updateBounds(int sceneId) {
        offset = (GameCanvas.screenWidth / 10);
        if (GameMidlet.myAvatar.xPos > GameCanvas.centerX) {
            if (GameMidlet.myAvatar.xPos < (TileMap.mapWidth * TileMap.tileSize - GameCanvas.centerX - TileMap.tileSize)) {
                targetX = GameMidlet.myAvatar.xPos - GameCanvas.centerX;
            } else if ((targetX = (TileMap.mapWidth * TileMap.tileSize - GameCanvas.screenWidth)) < 0) {
                targetX = 0;
            }
        } else {
            targetX = 0;
        }
        // A map narrower than the screen gets a negative targetX that centers it: a 320 pixel
        // screen over 10 tiles of 24 pixels gives -(320 - 240) / 2 = -40.
        if (GameCanvas.screenWidth > TileMap.mapWidth * TileMap.tileSize) {
            targetX = -(GameCanvas.screenWidth - TileMap.mapWidth * TileMap.tileSize) / 2;
        }
        // Short maps are centered vertically only when sceneId is 11, 13, 15 or 16; otherwise the
        // target is the map's bottom edge.
        if (GameCanvas.screenHeight > TileMap.mapHeight * TileMap.tileSize && (sceneId - 1 == 12 || sceneId - 1 == 15 || sceneId - 1 == 14 || sceneId - 1 == 10)) {
            targetY = -(GameCanvas.screenHeight - TileMap.mapHeight * TileMap.tileSize) / 2;
        } else {
            targetY = TileMap.mapHeight * TileMap.tileSize - GameCanvas.screenHeight;
        }
       
        maxX = TileMap.mapWidth * TileMap.tileSize - GameCanvas.screenWidth;
        maxY = TileMap.mapHeight * TileMap.tileSize - GameCanvas.screenHeight;
        
        if(scrollX<0){
        	scrollX=0;
        }
        if(scrollX>maxX){
        	scrollX=maxX;
        }
        // Together with the next check this always leaves scrollY equal to maxY, and targetY
        // becomes maxY too, so the view starts at the map's bottom.
        if(scrollY<maxY){
        	scrollY=maxY;
        }
        if(scrollY>maxY){
        	scrollY=maxY;
        }
        targetY=maxY;
    }

    // di chuyen camera muot
    public final void smoothMove() {
        if (scrollX != targetX || scrollY != targetY) {
            // Shift binds looser than minus, so this is twice the gap in sixteenths of a pixel and
            // each call covers one eighth of it: a gap of 160 gives 320, 320 >> 4 moves 20 pixels
            // and 320 & 15 leaves 0.
            velocityX = targetX - scrollX << 1;
            velocityY = targetY - scrollY << 1;

            velocityXFraction += velocityX;
            scrollX += velocityXFraction >> 4;
            // Only the leftover sixteenths are kept; with the arithmetic shift, a sum of -16 moves
            // -1 pixel and leaves 0, so both directions round the same way.
            velocityXFraction &= 15;

            velocityYFraction += velocityY;
            scrollY += velocityYFraction >> 4;
            velocityYFraction &= 15;

            if (scrollX < 0) {
                scrollX = 0;
            }
            if (scrollX > maxX) {
                scrollX = maxX;
            }
            if (scrollY > maxY) {
                scrollY = maxY;
            }
        }
    }

    // di chuyen camera theo nguoi chay
    public final void followPlayer() {
        // Moves toward the targets left by the previous call, before new targets are computed
        // below.
        if (!locked) {
            smoothMove();
        }
    
        int x;
        // Facing 0 looks ahead to the right: an avatar at x 300 with offset 24 gives 324, and the
        // target puts that point at centerX.
        if (GameMidlet.myAvatar.facing == 0) {
            x = GameMidlet.myAvatar.xPos + offset;
        } else {
            x = GameMidlet.myAvatar.xPos - offset;
        }
      
        if (x > GameCanvas.centerX && x < TileMap.mapWidth * 24 - GameCanvas.centerX) {
            targetX = x - GameCanvas.centerX;
        }
        // Keeps the avatar centerY - 24 pixels above the bottom of the screen.
        if (GameMidlet.myAvatar.yPos <= TileMap.mapHeight * TileMap.tileSize - (GameCanvas.centerY - 24)) {
        	targetY = GameMidlet.myAvatar.yPos - (GameCanvas.screenHeight - (GameCanvas.centerY - 24));
        }

        if (GameMidlet.myAvatar.facing == Avatar.FACING_LEFT) {
            if (GameMidlet.myAvatar.xPos < GameCanvas.centerX) {
                targetX = 0;
            }
        } else {
            if (GameMidlet.myAvatar.xPos > (TileMap.mapWidth * TileMap.tileSize) - GameCanvas.centerX) {
                targetX = TileMap.mapWidth * TileMap.tileSize - GameCanvas.screenWidth;
            }
        }
        if (GameCanvas.tileMap.mapIndex == 10 || GameCanvas.tileMap.mapIndex == 15 || GameCanvas.tileMap.mapIndex == 14 || GameCanvas.tileMap.mapIndex == 12) {
            if (GameCanvas.screenHeight > TileMap.mapHeight * TileMap.tileSize) {
                targetY = TileMap.mapHeight * TileMap.tileSize - GameCanvas.screenHeight;
            }

            if (GameCanvas.screenWidth > TileMap.mapWidth * TileMap.tileSize) {
                targetX = -(GameCanvas.screenWidth - TileMap.mapWidth * TileMap.tileSize) / 2;
                // Assigned directly because smoothMove clamps scrollX to at least 0 and could
                // never reach a negative centered value.
                scrollX = targetX;
            }
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("eb");
        locked = false;
    }

    /**
     * Resets all shared state and drops the instance, so the next getInstance starts with zeroed
     * remainders.
     */
    public static void staticSuperCleaningRoutine() {
        instance = null;
        scrollX = 0;
        scrollY = 0;
        targetX = 0;
        targetY = 0;
        maxX = 0;
        maxY = 0;
        offset = 0;
        locked = false;
    }
}
