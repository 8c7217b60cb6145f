package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class CharacterCreateScreen extends GameScreen {


    private static CharacterCreateScreen instance;
    private byte gender = 1;
    private int animFrame = 0;
    private int menuRow = 0;
    private int hairIndex = 0;
    private int shirtIndex = 0;
    private int pantsIndex;
    private int faceIndex;
    private Vector hairList;
    private Vector shirtList;
    private Vector pantsList;
    private Vector faceList;
    private Random random;
    private int tickCounter = 0;

    static {
        CalraRel.classLoaded("lk");
    }

    public static CharacterCreateScreen getInstance() {
        if (instance == null) {
            instance = new CharacterCreateScreen();
        }
        return instance;
    }

    public final void enter() {
        GameMidlet.myAvatar.facing = 0;
        loadItemLists();
        rightCommand = new MenuItem("Xong", new CharacterCreateAction(this));
        random = new Random();

        ItemSlot pantsSlot = new ItemSlot();
        int nextInt = random.nextInt(pantsList.size());
        pantsSlot.templateId = ((ObjectRecord) pantsList.elementAt(nextInt)).typeId;
        GameMidlet.myAvatar.slots.addElement(pantsSlot);

        ItemSlot shirtSlot = new ItemSlot();
        int nextInt1 = random.nextInt(shirtList.size());
        shirtSlot.templateId = ((ObjectRecord) shirtList.elementAt(nextInt1)).typeId;
        GameMidlet.myAvatar.slots.addElement(shirtSlot);

        ItemSlot faceSlot = new ItemSlot();
        int nextInt2 = random.nextInt(faceList.size());
        faceSlot.templateId = ((ObjectRecord) faceList.elementAt(nextInt2)).typeId;
        GameMidlet.myAvatar.slots.addElement(faceSlot);

        ItemSlot fixedSlot = new ItemSlot();

        // Use the first level-40 part with a zero count
        for (int i = 0; i < GameCanvas.avatarStore.parts.length; ++i) {
            AvatarStore store = GameCanvas.avatarStore;
            ObjectRecord part = store.parts[i];
            if (part.level == 40 && part.count == 0) {
                fixedSlot.templateId = part.typeId;
                break;
            }
        }
        GameMidlet.myAvatar.slots.addElement(fixedSlot);

        ItemSlot hairSlot = new ItemSlot();
        int nextInt3 = random.nextInt(hairList.size());
        hairSlot.templateId = ((ObjectRecord) hairList.elementAt(nextInt3)).typeId;
        GameMidlet.myAvatar.slots.addElement(hairSlot);
        super.enter();
    }

    private void loadItemLists() {
        GameMidlet.myAvatar.kind = gender;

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

        pantsIndex = shirtIndex = faceIndex = hairIndex = 0;
        refreshPreview();
        if (GameMidlet.myAvatar.action != 10) {
            GameMidlet.myAvatar.setAction(1);
        }
        GameMidlet.myAvatar.startJump();
    }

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
                        gender = (byte) 2;
                    } else {
                        gender = (byte) 1;
                    }
                    loadItemLists();
                    break;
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
            refreshPreview();
        } else if (GameCanvas.keyPressedFlags[6]) {
            GameCanvas.keyPressedFlags[6] = false;
            switch (menuRow) {
                case 0:
                    if (gender == 1) {
                        gender = (byte) 2;
                    } else {
                        gender = (byte) 1;
                    }
                    loadItemLists();
                    break;
                case 1:
                    hairIndex++;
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

    public final void paint(Graphics graphics) {
        GameCanvas.tileMap.paintBackground(graphics);
        GameCanvas.tileMap.paintScenery(graphics);
        GameCanvas.tileMap.paintOverlay(graphics);
        WidgetPainter.drawScrollList(graphics, "Tạo nhân vật", 0, 1, GameCanvas.centerX - 55, GameCanvas.centerY - 80, 110, 160, 85, 20);

        Graphics graphics1 = graphics;
        CharacterCreateScreen self;
        (self = this).animFrame++;
        if (self.animFrame >= 6) {
            self.animFrame = 0;
        }
        TextRenderer.instance.drawText(graphics1, (self.gender == 1) ? "Nam" : "Nữ", GameCanvas.centerX, GameCanvas.centerY - 35, 2);
        WidgetPainter.arrowUpSprite.drawFrame(0, GameCanvas.centerX - 30 + self.animFrame / 3, GameCanvas.centerY - 34 + self.menuRow * 10, 4, graphics1);
        WidgetPainter.arrowUpSprite.drawFrame(0, GameCanvas.centerX + 19 - self.animFrame / 3, GameCanvas.centerY - 33 + self.menuRow * 10, 7, graphics1);
        GameMidlet.myAvatar.paintAt(graphics1, GameCanvas.centerX, GameCanvas.centerY + 15);
        String s = "";
        switch (self.menuRow) {
            case 1:
                if (self.hairList.size() != 0) {
                    s = "Tóc " + ((ObjectRecord) self.hairList.elementAt(self.hairIndex)).name;
                }
                break;
            case 2:
                if (self.faceList.size() != 0) {
                    s = "mặt " + ((ObjectRecord) self.faceList.elementAt(self.faceIndex)).name;
                }
                break;
            case 3:
                if (self.shirtList.size() != 0) {
                    s = "áo " + ((ObjectRecord) self.shirtList.elementAt(self.shirtIndex)).name;
                }
                break;
            case 4:
                if (self.pantsList.size() != 0) {
                    s = "Quần " + ((ObjectRecord) self.pantsList.elementAt(self.pantsIndex)).name;
                }
                break;
            default:
                break;
        }
        TextRenderer.instance.drawText(graphics1, s, GameCanvas.centerX, GameCanvas.centerY + 20, 2);
        TextRenderer.instance.drawText(graphics1, "Tên: " + GameMidlet.myAvatar.name, GameCanvas.centerX, GameCanvas.centerY + 40, 2);
        TextRenderer.instance.drawText(graphics1, "Tiền: " + GameMidlet.myAvatar.balanceText, GameCanvas.centerX, GameCanvas.centerY + 53, 2);
        super.paint(graphics);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("lk");
    }

    public static void staticSuperCleaningRoutine() {
        instance = null;
    }
}
