/*
 * Map object sprite that sets its position from a type code and draws one of three things. Types
 * 100 and up draw a crop plot with growth overlays, -2 and -3 draw special markers, and every
 * other type draws a tile-map object image. A plot object indexes FarmScreen's plots vector with
 * type - 100, so that index must exist when it is drawn. The layer field holds the Graphics anchor
 * used for drawing, chosen once in the constructor.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public class WorldObject extends Sprite {

    static {
        CalraRel.classLoaded("in");
    }

    public int type;
    public int layer;

    public WorldObject() {
    }

    public WorldObject(int type, int x, int y) {
        this.animStep = 1;
        this.type = type;
        this.xPos = x;
        this.yPos = y;
        // Type -2 is anchored at its centre. Type 0 moves 12 pixels right, types 1 and 2 move 11
        // right and 10 up, and all three are anchored bottom-centre. Every other type keeps its
        // position and is anchored bottom-left.
        switch (type) {
            case -2:
                this.layer = Graphics.HCENTER | Graphics.VCENTER;
                return;
            case 0:
                this.xPos += 12;
                this.layer = Graphics.HCENTER | Graphics.BOTTOM;
                return;
            case 1:
                this.xPos += 11;
                this.yPos -= 10;
                this.layer = Graphics.HCENTER | Graphics.BOTTOM;
                return;
            case 2:
                this.yPos -= 10;
                this.xPos += 11;
                this.layer = Graphics.HCENTER | Graphics.BOTTOM;
                return;
        }
        this.layer = Graphics.LEFT | Graphics.BOTTOM;
    }

    public void update() {
    }

    public void draw(Graphics g) {
        // Culls horizontally only: with scrollX 200 and a 240-pixel screen, objects are drawn only
        // for xPos 80..464.
        if ((this.xPos < Camera.scrollX - 120) || (this.xPos > Camera.scrollX + GameCanvas.screenWidth + 24)) {
            return;
        }
        if (this.type >= 100) {
            PlotData pData = (PlotData) FarmScreen.getInstance().plots.elementAt(this.type - 100);
            if (pData.cropType != -1) {
                CropType crop = GameCanvas.cropRegistry.crops[pData.cropType];
                crop.draw(g, pData.frame, this.xPos, this.yPos, Graphics.HCENTER | Graphics.BOTTOM);
                // Overlays appear only while growTime lies in 0..maxTime and the plot is not fully
                // harvested; 2 grow hours and 1 ripe hour give maxTime 180.
                int maxTime = (crop.growHours * 60) + (crop.ripeHours * 60);
                if (pData.growTime > maxTime || pData.harvestedPercent == 100 || pData.growTime < 0) {
                } else {
                    if (pData.hasWeeds) {
                        FarmScreen.getInstance().paintGrass(g, this.xPos + 5, this.yPos - 2);
                    }
                    if (pData.hasPests) {
                        FarmScreen.getInstance().paintWorm(g, this.xPos - 7, this.yPos);
                    }

                    int aX = FarmScreen.getInstance().cursorTile.x;
                    int aY = FarmScreen.getInstance().cursorTile.y;
                    // The info popup appears only for the plot under FarmScreen's cursor tile, and
                    // its pixel positions use a fixed 24 per tile.
                    if ((this.xPos / TileMap.tileSize == aX) && (this.yPos / TileMap.tileSize == aY)) {
                        int barW = 30;
                        crop.draw(g, 7, (aX * 24) - 3, (aY * 24) - 40, Graphics.HCENTER | Graphics.BOTTOM);

                        TextRenderer.labelFont.drawText(g, crop.caption, (aX * 24) + 5, (aY * 24) - 49, 0);
                        g.setColor(1);
                        g.fillRect((aX * 24) - 4, (aY * 24) - 39, 31, 6);
                        g.setColor(65280);
                        // The bar scales health to at most 30 pixels, so health 50 gives 30*50/100
                        // = 15.
                        g.fillRect((aX * 24) - 3, (aY * 24) - 38, barW * pData.health / 100, 4);
                        g.setColor(11134369);
                        g.drawRect((aX * 24) - 4, (aY * 24) - 39, 31, 5);

                        // Counts seconds from growHours*3600 minus startTime, clamped at 0, and
                        // prints them as h:m:s without padding; 3725 prints 1:2:5.
                        long remainingTime = crop.growHours * 60 * 60 - pData.startTime;
                        long remainingFerTime = crop.growHours * 60 - pData.growTime;

                        String fTime = "";

                        if (remainingTime < 0L) {
                            remainingTime = 0L;
                        }

                        long hours = remainingTime / 60L / 60L;
                        long minutes = remainingTime / 60L % 60L;

                        fTime = new StringBuffer().append(fTime).append(hours).append(":").append(minutes).append(":").append(remainingTime - hours * 60L * 60L - minutes * 60L).toString();

                        // Once growTime reaches growHours*60, the countdown is replaced by the
                        // harvested percentage in bold.
                        if (remainingFerTime <= 0L) {
                            fTime = new StringBuffer().append("Đã thu hoạch: ").append(pData.harvestedPercent).append("%").toString();
                            TextRenderer.boldFont.drawText(g, fTime, (aX * 24) + 10, (aY * 24) - 35, 2);
                        } else {
                            TextRenderer.labelFont.drawText(g, fTime, (aX * 24) + 10, (aY * 24) - 32, 2);
                        }

                        // When both icons show they are moved apart, weeds to +11 and pests to -2
                        // instead of +5 and +4.
                        int add = 0;
                        if (pData.hasWeeds) {
                            add = 1;
                            FarmScreen.pestSprite.drawFrame(1, (aX * 24) + 5 + (pData.hasPests ? 6 : 0), (aY * 24) - 22, 0, g);
                        }
                        if (pData.hasPests) {
                            FarmScreen.pestSprite.drawFrame(0, (aX * 24) + 4 - add * 6, (aY * 24) - 22, 0, g);
                        }
                    }
                }
            }
        } else {
            switch (this.type) {
                case -2:
                    // Draws the cursor marker only while an action mode is active. It takes frame
                    // animFrame from a vertical strip of tileSize squares and mirrors it
                    // (transform 2) when the avatar faces left.
                    if (FarmScreen.getInstance().actionMode != -1) {
                        g.drawRegion(FarmScreen.getInstance().landImages[0], 0, FarmScreen.getInstance().animFrame * FarmScreen.tileSize, FarmScreen.tileSize, FarmScreen.tileSize, GameMidlet.myAvatar.facing == Avatar.FACING_LEFT ? 2 : 0, this.xPos, this.yPos, this.layer);
                    }
                    return;
                case -3:
                    FarmScreen.getInstance().paintLandBuy(g, this.xPos, this.yPos);
                    return;
            }

            // Other types draw their object image 2 pixels lower, and type 12 also shows the
            // player's balance text above it.
            g.drawImage(TileMap.objectImages[this.type], this.xPos, this.yPos + 2, this.layer);
            if (this.type == 12) {
                TextRenderer.moneyFont.drawText(g, new StringBuffer().append(GameMidlet.myAvatar.balanceText).toString(), this.xPos + 10, this.yPos - 30, 2);
            }
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("in");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
