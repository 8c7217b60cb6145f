/*
 * Lets the player build a starting avatar by cycling gender, hair, face, shirt and pants on
 * GameMidlet.myAvatar. enter() fills four part lists from GameCanvas.avatarStore.parts, filtered
 * by gender and level, and appends five starting slots, four of them picked at random. tick()
 * reads the key flags to move a five-row cursor or step the current row's index, and
 * refreshPreview() writes the chosen parts into the avatar's slots. refresh() re-rolls the
 * avatar's idle action now and then, and paint() draws the map, a panel, the avatar and the label
 * for the current row. One shared instance is kept until staticSuperCleaningRoutine clears it.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class CharacterCreateScreen extends GameScreen {


    /**
     * Shared instance, built on first getInstance call and dropped by staticSuperCleaningRoutine.
     */
    private static CharacterCreateScreen instance;
    /**
     * Chosen gender, 1 or 2; paint shows "Nam" for 1 and "Nữ" otherwise, and loadItemLists keeps
     * only parts of this gender or of gender 0.
     */
    private byte gender = 1;
    /**
     * Counts 0 to 5 in paint; divided by 3 it shifts the cursor arrows by one pixel.
     */
    private int animFrame = 0;
    /**
     * Cursor row, wrapping within 0..4: 0 gender, 1 hair, 2 face, 3 shirt, 4 pants.
     */
    private int menuRow = 0;
    /**
     * Position in hairList; this index and the three below are reset to 0 whenever the lists are
     * rebuilt.
     */
    private int hairIndex = 0;
    private int shirtIndex = 0;
    private int pantsIndex;
    private int faceIndex;
    /**
     * Candidate parts per category, rebuilt by loadItemLists: hair is level 50, shirt 20, pants
     * 10, face 30, each with count 0.
     */
    private Vector hairList;
    private Vector shirtList;
    private Vector pantsList;
    private Vector faceList;
    /**
     * Created in enter(), so refresh() needs enter() to have run first.
     */
    private Random random;
    /**
     * Counts refresh calls; when it passes 50 it resets and the idle action is re-rolled.
     */
    private int tickCounter = 0;

    static {
        CalraRel.classLoaded("lk");
    }

    /**
     * Builds the screen on the first call and returns that same object until
     * staticSuperCleaningRoutine clears it.
     */
    public static CharacterCreateScreen getInstance() {
        if (instance == null) {
            instance = new CharacterCreateScreen();
        }
        return instance;
    }

    /**
     * Rebuilds the lists for the current gender, then appends one random slot each for pants,
     * shirt, face and hair, plus an eyes slot. Each pick needs a non-empty list, because
     * Random.nextInt throws on a bound of 0.
     */
    public final void enter() {
        GameMidlet.myAvatar.facing = 0;
        loadItemLists();
        // The confirm command hands this screen to CharacterCreateAction.
        fireCommand = new MenuItem("Xong", new CharacterCreateAction(this));
        random = new Random();

        ItemSlot pantsSlot = new ItemSlot();
        // Example: with 4 pants parts, nextInt(4) yields 0..3, and the typeId of the part picked
        // becomes the slot's id.
        int pantsPick = random.nextInt(pantsList.size());
        pantsSlot.templateId = ((ObjectRecord) pantsList.elementAt(pantsPick)).typeId;
        GameMidlet.myAvatar.slots.addElement(pantsSlot);

        ItemSlot shirtSlot = new ItemSlot();
        int shirtPick = random.nextInt(shirtList.size());
        shirtSlot.templateId = ((ObjectRecord) shirtList.elementAt(shirtPick)).typeId;
        GameMidlet.myAvatar.slots.addElement(shirtSlot);

        ItemSlot faceSlot = new ItemSlot();
        int facePick = random.nextInt(faceList.size());
        faceSlot.templateId = ((ObjectRecord) faceList.elementAt(facePick)).typeId;
        GameMidlet.myAvatar.slots.addElement(faceSlot);

        // If no part matches the loop below, templateId keeps its default of 0.
        ItemSlot eyesSlot = new ItemSlot();

        // Use the first level-40 part with a zero count
        for (int i = 0; i < GameCanvas.avatarStore.parts.length; ++i) {
            ObjectRecord part = GameCanvas.avatarStore.parts[i];
            if (part.level == 40 && part.count == 0) {
                eyesSlot.templateId = part.typeId;
                break;
            }
        }
        GameMidlet.myAvatar.slots.addElement(eyesSlot);

        ItemSlot hairSlot = new ItemSlot();
        int hairPick = random.nextInt(hairList.size());
        hairSlot.templateId = ((ObjectRecord) hairList.elementAt(hairPick)).typeId;
        GameMidlet.myAvatar.slots.addElement(hairSlot);
        // The superclass enter runs last, after the avatar's slots are in place.
        super.enter();
    }

    /**
     * Rebuilds the four part lists for the current gender, resets the indices, applies them to the
     * avatar's existing slots and then restarts the avatar's animation.
     */
    private void loadItemLists() {
        GameMidlet.myAvatar.gender = gender;

        if (hairList != null) {
            hairList.removeAllElements();
            shirtList.removeAllElements();
            pantsList.removeAllElements();
            faceList.removeAllElements();

        }
        hairList = new Vector();
        shirtList = new Vector();
        pantsList = new Vector();
        faceList = new Vector();

        ObjectRecord part;

        for (int i = 0; i < GameCanvas.avatarStore.parts.length; ++i) {
            part = GameCanvas.avatarStore.parts[i];
            // Parts of gender 0 fit both genders. Only count-0 parts qualify, and a level other
            // than 10, 20, 30 or 50 is skipped.
            if ((part.gender == gender) || part.gender == 0)
                if (part.count == 0) {
                    if (part.level == 50) {
                        hairList.addElement(part);
                        continue;
                    }

                    if (part.level == 20) {
                        shirtList.addElement(part);
                        continue;
                    }

                    if (part.level == 10) {
                        pantsList.addElement(part);
                        continue;
                    }
                    if (part.level == 30) {
                        faceList.addElement(part);
                    }
                }
        }

        // Index 0 is the first matching part in store order.
        pantsIndex = shirtIndex = faceIndex = hairIndex = 0;
        // refreshPreview only rewrites slots that already exist; in enter() this runs before the
        // new slots are appended.
        refreshPreview();
        // Action 10 is left alone here and in refresh(); any other action becomes 1 before the
        // jump starts.
        if (GameMidlet.myAvatar.action != 10) {
            GameMidlet.myAvatar.setAction(1);
        }
        GameMidlet.myAvatar.startJump();
    }

    /**
     * Called every frame. On the 51st call it resets the counter and picks action 1 with a
     * one-in-three chance, else action 0. The avatar's animation advances on every call.
     */
    public final void refresh() {
        tickCounter++;
        if (tickCounter > 50) {
            tickCounter = 0;
            int nextInt = random.nextInt(3);
            if (GameMidlet.myAvatar.action != 10) {
                if (nextInt == 0) {
                    GameMidlet.myAvatar.setAction(1);
                } else {
                    GameMidlet.myAvatar.setAction(0);
                }
            }
        }
        GameMidlet.myAvatar.tick();
    }

    /**
     * Handles one key flag per call, checked in the order 2, 4, 6, 8, and clears it so a press
     * acts once. Flags 2 and 8 move the cursor with wrap-around; flags 4 and 6 step the current
     * row backward or forward, and on row 0 both just toggle gender.
     */
    public final void tick() {
        if (GameCanvas.keyPressedFlags[2]) {
            GameCanvas.keyPressedFlags[2] = false;
            --menuRow;
            if (menuRow < 0) {
                menuRow = 4;
            }
        } else if (GameCanvas.keyPressedFlags[4]) {
            GameCanvas.keyPressedFlags[4] = false;
            switch (menuRow) {
                case 0:
                    if (gender == 1) {
                        gender = 2;
                    } else {
                        gender = 1;
                    }
                    // Changing gender rebuilds every list, so all indices return to 0.
                    loadItemLists();
                    break;
                // Example with 3 hairs: index 0 goes to -1 and wraps to 2. With an empty list it
                // stays -1, which refreshPreview and paint never read because both skip empty
                // lists.
                case 1:
                    hairIndex--;
                    if (hairIndex < 0) {
                        hairIndex = hairList.size() - 1;
                    }
                    break;
                case 2:
                    faceIndex--;
                    if (faceIndex < 0) {
                        faceIndex = faceList.size() - 1;
                    }
                    break;
                case 3:
                    shirtIndex--;
                    if (shirtIndex < 0) {
                        shirtIndex = shirtList.size() - 1;
                    }
                    break;
                case 4:
                    pantsIndex--;
                    if (pantsIndex < 0) {
                        pantsIndex = pantsList.size() - 1;
                    }
                    break;
                default:
                    break;
            }
            // Applies the new index to the avatar's slots so the preview changes at once.
            refreshPreview();
        } else if (GameCanvas.keyPressedFlags[6]) {
            GameCanvas.keyPressedFlags[6] = false;
            switch (menuRow) {
                case 0:
                    if (gender == 1) {
                        gender = 2;
                    } else {
                        gender = 1;
                    }
                    loadItemLists();
                    break;
                case 1:
                    hairIndex++;
                    // With 3 hairs, index 2 steps to 3, which exceeds 2 and wraps to 0.
                    if (hairIndex > hairList.size() - 1) {
                        hairIndex = 0;
                    }
                    break;
                case 2:
                    faceIndex++;
                    if (faceIndex > faceList.size() - 1) {
                        faceIndex = 0;
                    }
                    break;
                case 3:
                    shirtIndex++;
                    if (shirtIndex > shirtList.size() - 1) {
                        shirtIndex = 0;
                    }
                    break;
                case 4:
                    pantsIndex++;
                    if (pantsIndex > pantsList.size() - 1) {
                        pantsIndex = 0;
                    }
                    break;
                default:
                    break;
            }
            refreshPreview();
        } else if (GameCanvas.keyPressedFlags[8]) {
            menuRow++;
            if (menuRow > 4) {
                menuRow = 0;
            }
            GameCanvas.keyPressedFlags[8] = false;
        }
        super.tick();
    }

    /**
     * Uses each slot's templateId as an index into avatarStore.parts to find its current part. The
     * level of that part picks the category whose selected part replaces it. Slots of other
     * levels, such as the eyes at 40, and categories with empty lists stay as they are.
     */
    private void refreshPreview() {
        for (int i = 0; i < GameMidlet.myAvatar.slots.size(); ++i) {
            ItemSlot slot = ((ItemSlot) GameMidlet.myAvatar.slots.elementAt(i));
            ObjectRecord part = GameCanvas.avatarStore.parts[slot.templateId];
            if (part.level == 50 && hairList.size() != 0) {
                slot.templateId = ((ObjectRecord) hairList.elementAt(hairIndex)).typeId;
            }
            if (part.level == 20 && shirtList.size() != 0) {
                slot.templateId = ((ObjectRecord) shirtList.elementAt(shirtIndex)).typeId;
            }
            if (part.level == 10 && pantsList.size() != 0) {
                slot.templateId = ((ObjectRecord) pantsList.elementAt(pantsIndex)).typeId;
            }
            if (part.level == 30 && faceList.size() != 0) {
                slot.templateId = ((ObjectRecord) faceList.elementAt(faceIndex)).typeId;
            }
        }
    }

    /**
     * Draws the map layers, then the panel, the gender text, two animated arrows beside the
     * current row, the avatar, the selected part's label, and the avatar's name and balance.
     */
    public final void paint(Graphics graphics) {
        GameCanvas.tileMap.paintBackground(graphics);
        GameCanvas.tileMap.paintScenery(graphics);
        GameCanvas.tileMap.paintOverlay(graphics);
        WidgetPainter.drawScrollList(graphics, "Tạo nhân vật", 0, 1, GameCanvas.centerX - 55, GameCanvas.centerY - 80, 110, 160, 85, 20);

        this.animFrame++;
        if (this.animFrame >= 6) {
            this.animFrame = 0;
        }
        TextRenderer.font.drawText(graphics, (this.gender == 1) ? "Nam" : "Nữ", GameCanvas.centerX, GameCanvas.centerY - 35, 2);
        // Rows are 10 pixels apart: on row 2 the left arrow sits at centerY - 14 and the right one
        // at centerY - 13.
        WidgetPainter.arrowUpSprite.drawFrame(0, GameCanvas.centerX - 30 + this.animFrame / 3, GameCanvas.centerY - 34 + this.menuRow * 10, 4, graphics);
        WidgetPainter.arrowUpSprite.drawFrame(0, GameCanvas.centerX + 19 - this.animFrame / 3, GameCanvas.centerY - 33 + this.menuRow * 10, 7, graphics);
        GameMidlet.myAvatar.paintAt(graphics, GameCanvas.centerX, GameCanvas.centerY + 15);
        // Row 0 has no label, so s stays empty; each other case checks the list size before
        // elementAt.
        String s = "";
        switch (this.menuRow) {
            case 1:
                if (this.hairList.size() != 0) {
                    s = "Tóc " + ((ObjectRecord) this.hairList.elementAt(this.hairIndex)).name;
                }
                break;
            case 2:
                if (this.faceList.size() != 0) {
                    s = "mặt " + ((ObjectRecord) this.faceList.elementAt(this.faceIndex)).name;
                }
                break;
            case 3:
                if (this.shirtList.size() != 0) {
                    s = "áo " + ((ObjectRecord) this.shirtList.elementAt(this.shirtIndex)).name;
                }
                break;
            case 4:
                if (this.pantsList.size() != 0) {
                    s = "Quần " + ((ObjectRecord) this.pantsList.elementAt(this.pantsIndex)).name;
                }
                break;
            default:
                break;
        }
        TextRenderer.font.drawText(graphics, s, GameCanvas.centerX, GameCanvas.centerY + 20, 2);
        TextRenderer.font.drawText(graphics, "Tên: " + GameMidlet.myAvatar.name, GameCanvas.centerX, GameCanvas.centerY + 40, 2);
        TextRenderer.font.drawText(graphics, "Tiền: " + GameMidlet.myAvatar.balanceText, GameCanvas.centerX, GameCanvas.centerY + 53, 2);
        super.paint(graphics);
    }

    /**
     * Repeats the load report made by the static initializer.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("lk");
    }

    /**
     * Drops the singleton so the next getInstance builds a fresh screen with default fields.
     */
    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
