/*
 * Runs two separate ambient effects over the visible map area. The static side keeps a shared list
 * of falling flowers: spawnFlowers fills it, stop empties it, and update and drawFlowers use it
 * only while TileMap.flowerState is above 0. The instance side, obtained through getInstance,
 * holds ten colored particles. init scatters them across the screen, update drifts them and
 * respawns any that leave the view at the top, and drawParticles animates and paints them. Until
 * init runs, particles is empty, and both update and drawParticles skip their particle work.
 */
package unnamed;

import Main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class FlowerEffect {
    public static FlowerEffect instance;
    public static Image flowerImage;
    public static Vector flowers;
    public Vector particles = new Vector();
    /**
     * Fixed at 10. update and drawParticles loop to this count, not to the vector's size.
     */
    private int particleCount = 10;
    private int[] directions;
    private int[] offsets;

    public static FlowerEffect getInstance() {
        if (instance == null) {
            instance = new FlowerEffect();
        }
        return instance;
    }

    public static void spawnFlowers(int x, int y) {
        // Runs only from state 0, so a second call while flowers are active does nothing until
        // stop resets the state.
        if (TileMap.flowerState != 0) {
            return;
        }
        if (FlowerEffect.flowerImage == null) {
            FlowerEffect.flowerImage = GameUtils.loadImage("/map/effect/flowerDown.png");
        }
        // The state is set before the map check, so on map index 12 the effect counts as active
        // with an empty list and will not respawn until stop.
        TileMap.flowerState = 2;
        flowers.removeAllElements();
        if (GameCanvas.tileMap.mapIndex == 12) {
            return;
        }
        // Adds 100 flowers. x spans two screen widths, starting centerX to the left of the scroll
        // position. y = scrollY + screenHeight - r with r below 2 * screenHeight, so y runs from
        // screenHeight - 1 above scrollY down to screenHeight below it. The last argument is 1 or
        // 2.
        for (int i = 0; i < 100; ++i) {
            FlowerEffect.flowers.addElement(new FallingFlower(Camera.scrollX - GameCanvas.centerX + GameCanvas.tileMap.random.nextInt(GameCanvas.screenWidth << 1), Camera.scrollY + GameCanvas.screenHeight - GameCanvas.tileMap.random.nextInt(GameCanvas.screenHeight << 1), 1 + GameCanvas.tileMap.random.nextInt(2)));
        }
    }

    public final void init() {
        this.directions = new int[this.particleCount];
        for (int i = 0; i < this.particleCount; ++i) {
            int startX = Camera.scrollX + GameCanvas.tileMap.random.nextInt(GameCanvas.screenWidth);
            int startY = Camera.scrollY + GameCanvas.tileMap.random.nextInt(GameCanvas.screenHeight);
            // z starts at 2 * i, so the ten particles start at 0, 2, ..., 18 and their color
            // cycles are staggered.
            IntPoint intPoint = new IntPoint(startX, startY, i << 1);
            this.particles.addElement(intPoint);
            // nextInt(2) gives 0 or 1, and 0 is turned into -1, so every direction is -1 or +1.
            this.directions[i] = GameCanvas.tileMap.random.nextInt(2);
            if (this.directions[i] == 0) {
                this.directions[i] = this.directions[i] + -1;
            }
        }
        // offsets is allocated once and refilled with 0, 18, ..., 342, the 20 angles that update
        // picks from at random.
        if (this.offsets == null) {
            this.offsets = new int[20];
        }
        for (int i = 0; i < this.offsets.length; ++i) {
            this.offsets[i] = i * 18;
        }
    }

    public static void stop() {
        TileMap.flowerState = 0;
        FlowerEffect.flowers.removeAllElements();
    }

    public final void update() {
        if (this.particles.size() > 0) {
            for (int i = 0; i < this.particleCount; ++i) {
                IntPoint intPoint = (IntPoint)this.particles.elementAt(i);
                // x and y each take an independently chosen random offset on every tick. The >> 10
                // scales down the values from GameUtils.cos and sin, and the direction sets the
                // sign of the horizontal drift.
                intPoint.x += this.directions[i] * (GameUtils.cos(GameUtils.normalizeAngle(this.offsets[GameCanvas.tileMap.random.nextInt(20)])) >> 10);
                // Unary minus binds tighter than >>, so the sine is negated before it is shifted.
                intPoint.y += -GameUtils.sin(GameUtils.normalizeAngle(this.offsets[GameCanvas.tileMap.random.nextInt(20)])) >> 10;
                // A particle more than 20 px beyond either side, or 10 px above or below the view,
                // is moved to a random x at most 19 px above the top edge and gets a fresh
                // direction.
                if (intPoint.x < Camera.scrollX - 20 || intPoint.x > Camera.scrollX + GameCanvas.screenWidth + 20 || intPoint.y < Camera.scrollY - 10 || intPoint.y > Camera.scrollY + GameCanvas.screenHeight + 10) {
                    intPoint.x = Camera.scrollX + GameCanvas.tileMap.random.nextInt(GameCanvas.screenWidth);
                    intPoint.y = Camera.scrollY - GameCanvas.tileMap.random.nextInt(20);
                    this.directions[i] = GameCanvas.tileMap.random.nextInt(2);
                    if (this.directions[i] == 0) {
                        this.directions[i] = this.directions[i] + -1;
                    }
                }
            }
        }
        // Flowers advance only while the state is positive; stop sets it to 0.
        if (TileMap.flowerState > 0) {
            for (int i = 0; i < FlowerEffect.flowers.size(); ++i) {
                FallingFlower flower = (FallingFlower)FlowerEffect.flowers.elementAt(i);
                flower.update();
            }
            return;
        }
    }

    public static void drawFlowers(Graphics graphics) {
        if (TileMap.flowerState <= 0) {
            return;
        }
        for (int i = 0; i < FlowerEffect.flowers.size(); ++i) {
            FallingFlower flower = (FallingFlower)FlowerEffect.flowers.elementAt(i);
            flower.draw(graphics);
        }
    }

    public final void drawParticles(Graphics graphics) {
        if (this.particles.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.particleCount; ++i) {
            IntPoint intPoint = (IntPoint)this.particles.elementAt(i);
            // Drawing also advances z, stepping 0 to 20 and wrapping, so the color changes with
            // each paint rather than each update. z / 7 maps 0-6, 7-13 and 14-20 to the three
            // colors.
            intPoint.z = intPoint.z + 1;
            if (intPoint.z > 20) {
                intPoint.z = 0;
            }
            graphics.setColor(this.colors[intPoint.z / 7]);
            graphics.fillRect(intPoint.x, intPoint.y, 2, 1);
        }
    }

    /**
     * Field initializers run when the object is constructed, so placing colors after the methods
     * does not matter to drawParticles.
     */
    private int[] colors = new int[]{12647938, 10207020, 7636542};

    static {
        CalraRel.classLoaded("ib");
        // The shared flower list exists from class load, and stop and spawnFlowers rely on it.
        flowers = new Vector();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ib");
        flowers = new Vector();
    }

    /**
     * After this, flowers is null, so any call that reaches it needs staticClinitSuperClone to
     * recreate it first.
     */
    public static void staticSuperCleaningRoutine() {
        instance = null;
        flowerImage = null;
        flowers = null;
    }
}
