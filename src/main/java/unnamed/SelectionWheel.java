/*
 * Shared menu picker with three layouts over one Vector of MenuItems. openHorizontal gives a
 * scrolling icon strip, showMenu a text list (mode 0), and openWheel a ring of icon slots around
 * the player's avatar (mode 1). Each frame the owner calls processInput to move the selection from
 * key flags, run to animate the scroll, opening radius and spin, and paint to draw. Confirming
 * hides the picker and runs the selected item's action; key 13 only hides it. The open methods
 * reset items, selected and visible, so one must run before input or painting.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

public final class SelectionWheel
{

    public boolean visible;
    private Vector items;
    private int selected;
    private int mode;
    private int posX;
    private int posY;
    private int itemWidth;
    private int listHeight;
    private int currentY;
    /**
     * Current ring radius in pixels; run grows it by 5 from 15 until it reaches maxRadius.
     */
    private int radius;
    private int spinSpeed;
    private int maxRadius = 36;
    private Image slotImage;
    private Image focusImage;
    public SpriteSheet commandIcons;
    /**
     * Per-slot angle in degrees; run rotates all slots together while a spin is in progress.
     */
    private int[] angles;
    /**
     * Spin state: 0 at rest, 1 or -1 while the wheel turns by one slot.
     */
    private int spinDirection;
    private int spinStep;
    /**
     * Index into angles of the slot that holds the selected item.
     */
    private int focusSlot;
    private int orientation;
    public int wheelSlots = 6;
    private boolean horizontal = false;
    private int targetScroll;
    private int scroll;
    /**
     * Sub-pixel remainder of the horizontal scroll easing, kept in its low 4 bits.
     */
    private int scrollAccumulator;
    private int scrollStep;
    /**
     * Largest scroll offset; targetScroll is clamped to 0..maxScroll.
     */
    private int maxScroll;

    static
    {
        CalraRel.classLoaded("gk");
    }

    /**
     * Items made here draw through this picker, for example the command icons loaded by openWheel.
     */
    public final MenuItem createItem(String label, Command action, int icon)
    {
        return new IconMenuItem(this, label, action, icon);
    }

    public final void openHorizontal(Vector vector, int x, int y, int unused)
    {
        horizontal = true;
        visible = true;
        posX = x;
        posY = y;
        itemWidth = 24;
        selected = 0;
        items = vector;
        targetScroll = 0;
        scroll = 0;
        // Scroll range is the strip width past centerX, less three, four or six item widths on
        // narrow, medium and wide screens; with 10 items, itemWidth 24 and centerX 88 on a narrow
        // screen it is 240 - 88 - 72 = 80.
        if (Main.GameCanvas.screenWidth < 200)
            maxScroll = (vector.size() * itemWidth - Main.GameCanvas.centerX) + -3 * itemWidth;
        else
        if (Main.GameCanvas.screenWidth < 300)
            maxScroll = (vector.size() * itemWidth - Main.GameCanvas.centerX) + -4 * itemWidth;
        else
            maxScroll = (vector.size() * itemWidth - Main.GameCanvas.centerX) + -6 * itemWidth;
    }

    public final void showMenu(Vector vector, int labelWidth)
    {
        mode = 0;
        items = vector;
        itemWidth = 0;
        listHeight = 0;
        // Width comes from the widest label in the small font; height is one row per item.
        for (int k = 0; k < vector.size(); k++)
        {
            MenuItem item = (MenuItem)vector.elementAt(k);
            if ((labelWidth = TextRenderer.smallFont.measure(item.label)) > itemWidth)
                itemWidth = labelWidth;
            listHeight += GameScreen.rowHeight;
        }

        // Adds 10 px of padding and a 100 px floor; a widest label of 70 gives 100, one of 120
        // gives 130.
        itemWidth += 10;
        if (itemWidth < 100)
            itemWidth = 100;
        listHeight += 4;
        posX = 2;
        // Bottom-anchors the list 27 px above the screen edge, 10 px lower on screens under 200 px
        // tall.
        posY = (Main.GameCanvas.screenHeight - 27) + -listHeight;
        if (Main.GameCanvas.screenHeight < 200)
            posY += 10;
        // currentY starts one row above the bottom edge; run then moves it to posY.
        currentY = Main.GameCanvas.screenHeight - GameScreen.rowHeight;
        visible = true;
        horizontal = false;
        selected = 0;
    }

    public final void openWheel(Vector vector, int j, int labelWidth)
    {
        mode = 1;
        orientation = 0;
        spinDirection = 0;
        spinStep = 0;
        // The icon sheet and slot images load only on the first wheel open and are reused
        // afterwards.
        if (slotImage == null)
        {
            commandIcons = new SpriteSheet(GameUtils.loadImage("/map/command.png"), 24, 24);
            slotImage = GameUtils.loadImage("/map/icon/subIcon.png");
            focusImage = GameUtils.loadImage("/map/icon/focusIcon.png");
        }
        items = vector;
        itemWidth = 0;
        listHeight = 0;
        for (j = 0; j < vector.size(); j++)
        {
            MenuItem item = (MenuItem)vector.elementAt(j);
            if ((labelWidth = TextRenderer.smallFont.measure(item.label)) > itemWidth)
                itemWidth = labelWidth;
            listHeight += GameScreen.rowHeight;
        }

        itemWidth += 10;
        if (itemWidth < 100)
            itemWidth = 100;
        listHeight += 4;
        posY = Main.GameCanvas.screenHeight - 20;
        focusSlot = 1;
        posX = 20;
        // centre the wheel on the player's avatar in screen coordinates
        posY = GameMidlet.myAvatar.yPos + -Camera.scrollY - 20;
        // Camera scroll is subtracted to turn the avatar's world position into screen coordinates.
        posX = GameMidlet.myAvatar.xPos + -Camera.scrollX;
        maxRadius = 36;
        // The ring opens at radius 15 with double spin speed; run grows it toward 36 and then
        // drops the speed to 1.
        radius = 15;
        spinSpeed = 2;
        currentY = Main.GameCanvas.screenHeight - GameScreen.rowHeight;
        visible = true;
        horizontal = false;
        selected = 0;
        angles = new int[wheelSlots];
        // Spaces the slots evenly; with 6 slots the angles are 0, 60, 120, 180, 240 and 300.
        for (int l = 0; l < wheelSlots; l++)
            angles[l] = l * (360 / wheelSlots);

    }

    public final void processInput()
    {
        if (horizontal)
        {
            boolean moved = false;
            // Pressed flags are cleared on use, so one key press moves the selection once; both
            // ends wrap around.
            if (Main.GameCanvas.keyPressedFlags[4])
            {
                Main.GameCanvas.keyPressedFlags[4] = false;
                selected--;
                if (selected < 0)
                    selected = items.size() - 1;
                moved = true;
            } else
            if (Main.GameCanvas.keyPressedFlags[6])
            {
                Main.GameCanvas.keyPressedFlags[6] = false;
                selected++;
                if (selected >= items.size())
                    selected = 0;
                moved = true;
            }
            if (moved)
            {
                // Scrolls so the selected item sits about one width past centre; with selected 5,
                // itemWidth 24 and centerX 88 the target is 120 - 88 + 24 = 56, then clamped.
                targetScroll = (selected * itemWidth + -Main.GameCanvas.centerX) + itemWidth;
                if (targetScroll > maxScroll)
                    targetScroll = maxScroll;
                if (targetScroll < 0)
                    targetScroll = 0;
            }
        } else
        if (mode == 0)
        {
            if (Main.GameCanvas.keyPressedFlags[2] || Main.GameCanvas.keyPressedFlags[4])
            {
                Main.GameCanvas.keyPressedFlags[2] = false;
                Main.GameCanvas.keyPressedFlags[4] = false;
                selected--;
                if (selected < 0)
                    selected = items.size() - 1;
            } else
            if (Main.GameCanvas.keyPressedFlags[8] || Main.GameCanvas.keyPressedFlags[6])
            {
                Main.GameCanvas.keyPressedFlags[8] = false;
                Main.GameCanvas.keyPressedFlags[6] = false;
                selected++;
                if (selected > items.size() - 1)
                    selected = 0;
            }
        } else
        if (items.size() != 0)
        {
            // The wheel reads held flags and only starts a new spin once the previous one has
            // finished, so holding a key keeps it turning slot by slot.
            if (Main.GameCanvas.keyHeldFlags[2] || Main.GameCanvas.keyHeldFlags[4])
                if (spinDirection == 0)
                {
                    // Orientation decides which way up/left turns; at orientation 0 up/left gives
                    // direction 1, which run turns into a step back through the items.
                    if (orientation == 0)
                        spinDirection = 1;
                    else
                    if (orientation == 1)
                        spinDirection = -1;
                }
            if (Main.GameCanvas.keyHeldFlags[8] || Main.GameCanvas.keyHeldFlags[6])
                if (spinDirection == 0)
                {
                    if (orientation == 0)
                        spinDirection = -1;
                    else
                    if (orientation == 1)
                        spinDirection = 1;
                }
        }
        // Hides the picker before running the action, so the action can open another menu or
        // dialog.
        if (Main.GameCanvas.keyPressedFlags[5] || Main.GameCanvas.keyPressedFlags[12])
        {
            visible = false;
            Main.GameCanvas.keyPressedFlags[5] = false;
            Main.GameCanvas.keyPressedFlags[12] = false;
            ((MenuItem)items.elementAt(selected)).action.run();
        } else
        if (Main.GameCanvas.keyPressedFlags[13])
        {
            visible = false;
            horizontal = false;
            Main.GameCanvas.keyPressedFlags[13] = false;
        }
    }

    public final void paint(Graphics graphics)
    {
        if (horizontal)
        {
            // Centres the strip on posX; if it is wider than the screen the net shift becomes posX
            // - centerX + 8, then the scroll offset is applied.
            graphics.translate(posX - itemWidth * items.size() / 2, 0);
            if (items.size() * itemWidth > Main.GameCanvas.screenWidth)
                graphics.translate(itemWidth * items.size() / 2 - Main.GameCanvas.centerX + 8, 0);
            graphics.translate(-scroll, 0);
            WidgetPainter.drawBox(graphics, -8, posY, itemWidth * items.size() + 16, itemWidth + 9);
            WidgetPainter.drawFrame(graphics, selected * itemWidth, posY + 4, itemWidth);
            MenuItem selectedItem = (MenuItem)items.elementAt(selected);
            TextRenderer.largeFont.draw(graphics, selectedItem.label, selected * itemWidth + 11, posY + -15, 2);
            for (int i = 0; i < items.size(); i++)
            {
                MenuItem item = (MenuItem)items.elementAt(i);
                item.draw(graphics, i * itemWidth + 5, posY + 8);
            }

            // Translation is reset so the soft-key labels are drawn in screen coordinates.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            TextRenderer.largeFont.draw(graphics, "Không", Main.GameCanvas.screenWidth + -5, Main.GameCanvas.screenHeight + -18, 1);
            TextRenderer.largeFont.draw(graphics, "Chọn", Main.GameCanvas.centerX, Main.GameCanvas.screenHeight + -17, 2);
            return;
        }
        if (items.size() != 0)
        {
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            if (mode == 0)
            {
                WidgetPainter.drawBox(graphics, posX + -2, currentY + -7, itemWidth + 4, listHeight + 15);
                graphics.translate(posX + 5, currentY + 2);
                for (int j = 0; j < items.size(); j++)
                {
                    graphics.setColor(0);
                    if (j == selected)
                    {
                        graphics.setColor(15530985);
                        // Only the selected row gets a filled highlight; the other rows are just
                        // text.
                        graphics.fillRect(-3, j * GameScreen.rowHeight, itemWidth + -5, GameScreen.rowHeight);
                    }
                    MenuItem item = (MenuItem)items.elementAt(j);
                    TextRenderer.smallFont.draw(graphics, item.label, 4, 3 + j * GameScreen.rowHeight, 0);
                }

            } else
            {
                // draw the slots around the focused one; coordinates use 10 fractional bits
                int slot;
                // Draws six slots, from two before the focused slot to three after it, wrapping
                // slot indices into angles.
                int lastSlot = (slot = focusSlot + -2) + 5;
                // Item indices run from two before the selection and wrap around the item list, so
                // the focused slot always shows the selected item.
                int itemIndex = selected + -2;
                for (; slot <= lastSlot; slot++)
                {
                    int angleIndex = slot;
                    if (slot < 0)
                        angleIndex = angles.length + angleIndex;
                    if (angleIndex > angles.length - 1)
                        angleIndex -= angles.length;
                    int dx = radius * GameUtils.cos(GameUtils.normalizeAngle(angles[angleIndex])) >> 10;
                    int dy = -(radius * GameUtils.sin(GameUtils.normalizeAngle(angles[angleIndex]))) >> 10;
                    int shownItem = itemIndex;
                    if (itemIndex < 0)
                        shownItem = items.size() + shownItem;
                    if (shownItem > items.size() - 1)
                        shownItem -= items.size();
                    // With a single item every slot shows item 0.
                    if (items.size() == 1 || shownItem >= items.size())
                        shownItem = 0;
                    MenuItem item = (MenuItem)items.elementAt(shownItem);
                    graphics.drawImage(slotImage, posX + dx, posY + dy, 3);
                    if (slot == focusSlot)
                    {
                        // The focused slot is jittered by 0 to 2 px on each axis every frame.
                        dx += Main.GameCanvas.tileMap.random.nextInt(3);
                        dy += Main.GameCanvas.tileMap.random.nextInt(3);
                    }
                    if (slot == focusSlot)
                        graphics.drawImage(focusImage, posX + dx, posY + dy, 3);
                    item.draw(graphics, posX + dx, posY + dy);
                    itemIndex++;
                }

                // The selected label is drawn beside the focused slot only while the wheel is at
                // rest.
                if (spinDirection == 0)
                {
                    int dx = radius * GameUtils.cos(GameUtils.normalizeAngle(angles[focusSlot])) >> 10;
                    int dy = -(radius * GameUtils.sin(GameUtils.normalizeAngle(angles[focusSlot]))) >> 10;
                    MenuItem selectedItem = (MenuItem)items.elementAt(selected);
                    TextRenderer.largeFont.draw(graphics, selectedItem.label, posX + dx + 22, posY + dy + -10, 0);
                }
            }
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            TextRenderer.largeFont.draw(graphics, "Không", Main.GameCanvas.screenWidth + -5, Main.GameCanvas.screenHeight + -18, 1);
            TextRenderer.largeFont.draw(graphics, "Chọn", 5, Main.GameCanvas.screenHeight + -17, 0);
        }
    }

    public final void run()
    {
        // The screen behind keeps refreshing while the picker is open.
        Main.GameCanvas.currentScreen.refresh();
        if (horizontal)
        {
            // ease the scroll toward its target, keeping 4 bits of sub-pixel remainder
            if (scroll != targetScroll)
            {
                // Each frame adds a quarter of the remaining distance plus the carried fraction;
                // from 0 toward 56 the scroll goes to 14, then to 24 with 8/16 carried.
                scrollStep = (targetScroll + -scroll) * 4;
                scrollAccumulator += scrollStep;
                scroll += scrollAccumulator >> 4;
                scrollAccumulator &= 0xf;
            }
            return;
        }
        if (currentY > posY)
        {
            int step;
            if ((step = (currentY + -posY) / 4) < 1)
                step = 1;
            currentY += -step;
        }
        // While the ring is still opening, spinDirection is forced to 1 so it turns as it grows;
        // from 15 it steps 20, 25, 30, 35 and 40, then stops growing.
        if (radius < maxRadius)
        {
            radius += 5;
            spinDirection = 1;
        } else
        {
            spinSpeed = 1;
        }
        // currentY ends every call equal to posY, which is where the list is painted.
        currentY = posY;
        if (mode == 1 && spinDirection != 0)
        {
            for (int j = 0; j < wheelSlots; j++)
            {
                // Each frame turns every slot by spinSpeed * 10 degrees when there are 6 slots; at
                // speed 1 a 60 degree slot step takes 6 frames, at speed 2 it takes 3.
                angles[j] += (spinSpeed * (360 / wheelSlots / 6)) * spinDirection;
                // Angles wrap by reset rather than modulo: 360 or more becomes 0 and below 0
                // becomes 359.
                if (angles[j] >= 360)
                    angles[j] = 0;
                if (angles[j] < 0)
                    angles[j] = 359;
            }

            spinStep = spinStep + 1;
            // After one slot's worth of frames the selection and focused slot step together;
            // direction 1 moves both back and -1 moves both forward, each wrapping.
            if (spinStep >= 6 / spinSpeed)
            {
                if (spinDirection == 1)
                {
                    selected--;
                    if (selected < 0)
                        selected = items.size() - 1;
                    focusSlot = focusSlot + -1;
                    if (focusSlot < 0)
                        focusSlot = wheelSlots - 1;
                }
                if (spinDirection == -1)
                {
                    selected++;
                    if (selected > items.size() - 1)
                        selected = 0;
                    focusSlot = focusSlot + 1;
                    if (focusSlot > wheelSlots + -1)
                        focusSlot = 0;
                }
                spinDirection = 0;
                spinStep = 0;
            }
        }
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("gk");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
