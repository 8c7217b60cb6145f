/*
 * Runs the park room screen. Each refresh it advances the tile map and the bus, counts down the
 * top-bar message queue, focuses the first avatar found within two tiles of ours as
 * selectedPlayer, and moves one queued chat line into the speech bubble. Network callbacks
 * (onJoinPark, onInteractionResult, onGiftReceived, onStatsReceived, friend requests) change
 * shared static state in GameMidlet.myAvatar and TileMap.sprites and post lines through
 * addMessage. paintScene draws the map, focus arrow, bus and sliding message. Moves, chat and
 * emotes go out through Dispatcher and AvatarRequestSender.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

// Screen and room logic

public final class ParkScreen extends GameScreen implements ChatListener {
    public byte mapIndex;
    public byte roomIndex;
    private Image arrowFocusImage;
    public Image flowerIconImage, shadowImage;
    public SpeechBubble speechBubble;
    MenuItem menuCommand;
    private MenuItem nextCommand, emptyCommand;
    public MenuItem eventCommand, exitCommand;
    public boolean enteringClothesShop, enteringSalon, enteringSpecialShop;

    /**
     * Avatar currently focused by proximity; refresh sets and clears it, paintScene draws the
     * arrow over it, and addFriend also stores a pending friend target here while the friend list
     * loads.
     */
    public Avatar selectedPlayer;
    /**
     * targetPlayer is the receiver of the last interaction or gift and gets its giftPartId set by
     * showInteraction; updateTargetItems then reads it.
     */
    public Avatar targetPlayer, otherPlayer;
    public byte currentMode;

    private String[] gameNames;
    private Bus busManager;

    /**
     * Animation counter for the focus arrow, kept in 0..5 by paintScene.
     */
    private int arrowFrame;

    static {
        CalraRel.classLoaded("ll");
    }

    public ParkScreen() {
        // currentMode starts at -1 here.
        this.currentMode = -1;
        // Initialize Game Names
        this.gameNames = new String[]{"Ti\u1ebfn l\u00ean", "Ph\u1ecfm", "C\u1edd t\u01b0\u1edbng", "Caro"};
        
        this.chatQueue = new Vector();
        this.messageQueue = new Vector();
        this.messageDuration = 60;
        this.speechBubble = new SpeechBubble();
        arrowFocusImage = GameUtils.loadImage("/map/arrow_focus.png");
        flowerIconImage = GameUtils.loadImage("/map/effect/iconFlower.png");
        shadowImage = GameUtils.loadImage("/map/shadow.png");
        menuCommand = new MenuItem("Menu", new ParkMenuAction(this));
        nextCommand = new MenuItem("Ti\u1ebfp", new ShowSocialMenuAction(this));
        // Unlike the other commands, this item is built by the selection wheel, which also takes
        // the number 15.
        eventCommand = Main.GameCanvas.selectionWheel.createItem("S\u1ef1 ki\u1ec7n", new ParkEventAction(this), 15);
        emptyCommand = new MenuItem("", new ParkNoopAction(this));
        // fireCommand defaults to the blank command; refresh puts it back whenever it becomes
        // null.
        fireCommand = emptyCommand;
        exitCommand = new MenuItem("Tho\u00e1t", new ParkExitAction(this));

        busManager = new Bus();
    }
    public final void enter() {
        // Music is stopped before the base enter runs.
        MidiPlayer.stopMusic();
        super.enter();
    }
    public static void sendAction(int action) {
        GameMidlet.myAvatar.requestAction(action);
        // The action code is sent as-is, whereas sendEmote sends its code plus 100.
        AvatarRequestSender.getInstance().sendEmote(action);
    }
    public static void sendEmote(int emote) {
        // The emote is applied locally as a disguise, then sent offset by 100; for example emote 6
        // goes out as 106.
        GameMidlet.myAvatar.setDisguise(emote);
        AvatarRequestSender.getInstance().sendEmote(emote + 100);
    }
    /**
     * Number of refresh ticks each top-bar message stays up.
     */
    private int messageDuration;
    /**
     * Ticks left for the head of messageQueue; it is non-zero only while a message is showing, and
     * addMessage starts it only when it is idle.
     */
    private int messageTimer;
    private Vector messageQueue;
    public final void refresh() {
        if (Main.GameCanvas.tileMap.mapIndex != -1) {
            Main.GameCanvas.tileMap.update();
        }
        if (fireCommand == null) {
            fireCommand = emptyCommand;
        }
        
        busManager.update();
        
        // Once the timer reaches zero the head message is removed, and the timer restarts only if
        // another message is waiting. With a duration of 60 this means one message every 60
        // refreshes.
        if (this.messageTimer > 0) {
            this.messageTimer--;
            if (this.messageTimer == 0) {
                if (this.messageQueue.size() > 0) {
                    this.messageQueue.removeElementAt(0);
                }
                if (this.messageQueue.size() > 0) {
                    this.messageTimer = this.messageDuration;
                }
            }
        }
        
        // Proximity & focus on a nearby player
        if (TileMap.sprites.size() >= 2 && Main.GameCanvas.tileMap.mapIndex != -1) {
            if (this.selectedPlayer == null) {
                // Looking for a player to "focus" on
                for (int i = 0; i < TileMap.sprites.size(); i++) {
                    Avatar avatar;
                    if ((avatar = (Avatar) TileMap.sprites.elementAt(i)).id == GameMidlet.myAvatar.id) continue;
                    // Distance is counted in whole tiles by integer division on each axis, and
                    // both must be under 2. With a tile size of 24, a gap of 47 px gives 1 (near)
                    // and a gap of 48 px gives 2 (too far). The first match in sprite order wins.
                    if (Math.abs(avatar.xPos - GameMidlet.myAvatar.xPos) / TileMap.tileSize < 2 && Math.abs(avatar.yPos - GameMidlet.myAvatar.yPos) / TileMap.tileSize < 2) {
                        this.selectedPlayer = avatar;
                        // The right soft key becomes the social menu while someone is focused.
                        this.rightSoftCommand = this.nextCommand;
                        break;
                    }
                }
            } 
            // If already targeting someone, check if they move away
            else if (Math.abs(this.selectedPlayer.xPos - GameMidlet.myAvatar.xPos) / TileMap.tileSize >= 2 || Math.abs(this.selectedPlayer.yPos - GameMidlet.myAvatar.yPos) / TileMap.tileSize >= 2) {
                this.selectedPlayer = null;
                // The right soft key is cleared only if it still holds the social command, so
                // another command placed there is kept.
                if (this.rightSoftCommand == this.nextCommand) {
                    this.rightSoftCommand = null;
                }
            }
        }

        // Show the next queued chat line in the speech bubble
        if (!this.speechBubble.playing && this.chatQueue.size() > 0) {
            ChatLine evt = (ChatLine) this.chatQueue.firstElement();
            // The line is removed before any check, so a line that fails the checks below is
            // dropped, not retried.
            this.chatQueue.removeElementAt(0);
            Avatar target;
            if ((target = Avatar.findAvatarById(TileMap.sprites, evt.playerId)) != null) {
                if (target.id != GameMidlet.myAvatar.id && target.action == 2) {
                    // A line of a player in action 2 only shows if we are in it too and standing next to them
                    if (GameMidlet.myAvatar.action != 2) return;
                    int nX = target.xPos / TileMap.tileSize;
                    int nY = target.yPos / TileMap.tileSize;
                    int mX = GameMidlet.myAvatar.xPos / TileMap.tileSize;
                    int mY = GameMidlet.myAvatar.yPos / TileMap.tileSize;
                    // Tiles are compared as row-major indices. With mapWidth 20, a target at (5,3)
                    // is index 65; ours at (6,3) is 66, a difference of 1, so it shows; ours at
                    // (5,4) is 85, a difference of 20, so it does not.
                    if (Math.abs(nY * TileMap.mapWidth + nX - (mY * TileMap.mapWidth + mX)) > 1) return;
                }
                if (target != null) {
                    this.speechBubble.play(50, evt.text, target);
                }
            }
        }
    }
    /**
     * Puts the gift part given to targetPlayer into its slots. An existing slot whose part has the
     * same level is overwritten. Otherwise, after the last slot is checked, a new slot is appended
     * and the slots are re-sorted. An empty slot list skips the loop and is handled below.
     */
    public final void updateTargetItems() {
        int objectID = this.targetPlayer.giftPartId;
        ObjectRecord target = Main.GameCanvas.avatarStore.parts[objectID];
        for (int i = 0; i < this.targetPlayer.slots.size(); i++) {
            ItemSlot item = (ItemSlot)this.targetPlayer.slots.elementAt(i);
            int slotLevel = Main.GameCanvas.avatarStore.parts[item.templateId].level;
            // Matching is by the level of the part record, so one slot per level is assumed.
            if (target.level == slotLevel) {
                item.templateId = this.targetPlayer.giftPartId;
                break;
            }
            if (i == this.targetPlayer.slots.size() - 1) {
                item = new ItemSlot();
                item.templateId = this.targetPlayer.giftPartId;
                this.targetPlayer.slots.addElement(item);
                this.targetPlayer.sortSlots();
                break;
            }
        }
        if (this.targetPlayer.slots.isEmpty()) {
            ItemSlot item = new ItemSlot();
            item.templateId = this.targetPlayer.giftPartId;
            this.targetPlayer.slots.addElement(item);
        }
    }
    public final void sendMove(int x, int y, int dir) {
        // No move is sent while map 11 is loaded.
        if (Main.GameCanvas.tileMap.mapIndex == 11) {
            return;
        }
        System.currentTimeMillis();
        Dispatcher.getInstance().sendMove(x, y, dir);
    }
    /**
     * Opens a three-tab item grid for another avatar. The worn-items tab comes from a copy of the
     * avatar's slots with level 30, 40 and 50 parts removed, and the stats and profile entries are
     * passed separately as the extra list.
     */
    protected final void showPlayerDetail(Avatar pData, Stats stats) {
        Avatar tempPlayer;
        (tempPlayer = new Avatar()).name = pData.name;
        tempPlayer.setBalance(pData.getBalance());
        tempPlayer.id = pData.id;
        // Only name, balance, id and the filtered slots are copied; the ItemSlot objects
        // themselves are shared with pData.
        for (int i = 0; i < pData.slots.size(); i++) {
            ItemSlot slot;
            ObjectRecord record = Main.GameCanvas.avatarStore.parts[(slot = (ItemSlot)pData.slots.elementAt(i)).templateId];
            if (record.level != 30 && record.level != 40 && record.level != 50) {
                tempPlayer.slots.addElement(slot);
            }
        }
        Vector slotItems = new Vector();
        for (int i = 0; i < tempPlayer.slots.size(); i++) {
            ObjectRecord record = Main.GameCanvas.avatarStore.parts[((ItemSlot)tempPlayer.slots.elementAt(i)).templateId];
            int ownerId = tempPlayer.id;
            String actionLabel = "";
            ItemSlot slot = (ItemSlot)tempPlayer.slots.elementAt(i);
            // A non-empty action label is given only for our own avatar's parts outside levels 10
            // to 50, so only those rows carry the drop action.
            if (ownerId == GameMidlet.myAvatar.id && record.level != 10 && record.level != 20 && record.level != 30 && record.level != 40 && record.level != 50) {
                actionLabel = "B\u1ecf";
            }
            // lastSlotItem ends up holding the entry for the last slot listed.
            lastSlotItem = new WornItemMenuItem(this, actionLabel, new ConfirmDropItemAction(this, record, ownerId), record, i, slot);
            slotItems.addElement(lastSlotItem);
        }
        Vector statsVec = new Vector();
        statsVec.addElement(new StatsMenuItem(this, "", new ParkNoopAction(this), stats));
        statsVec.addElement(new ProfileMenuItem(this, "", new ProfileNoopAction(this), pData));
        String[] tabLabels = new String[]{"Ch\u1ec9 s\u1ed1", "B\u1ea3n th\u00e2n", "\u0110\u1ed3"};
        Vector[] tabContent = new Vector[tabLabels.length];
        // Only the last tab's content is filled here; the other two array entries stay null, with
        // their content supplied through statsVec.
        tabContent[tabLabels.length - 1] = slotItems;
        ItemGridMenu.getInstance().openWithExtra(tabLabels, tabContent.length, tabContent, statsVec);
        ItemGridMenu.getInstance().enter();
        Main.GameCanvas.closeDialog();
    }
    /**
     * Adds a line such as "lv +2" (3 to 5) or "lv -2" (5 to 3) to the map's stat changes. Nothing
     * is added when the value is unchanged.
     */
    private static void appendStatChange(String label, int oldValue, int newValue) {
        String res = new StringBuffer(String.valueOf(label)).append(" ").toString();
        if (oldValue != newValue) {
            if (newValue - oldValue > 0) {
                res = new StringBuffer(String.valueOf(res)).append("+").toString();
            }
            res = new StringBuffer(String.valueOf(res)).append(newValue - oldValue).toString();
            Main.GameCanvas.tileMap.statChanges.addElement(res);
        }
    }
    public Vector chatQueue;
    MenuItem lastSlotItem;
    public final void tick() {
        // Our avatar reads input before the base tick runs.
        GameMidlet.myAvatar.handleInput();
        super.tick();
    }
    public final void paint(Graphics g) {
        // The scene is drawn first, so whatever super.paint draws lies on top of it.
        this.paintScene(g);
        super.paint(g);
    }
    public final void paintScene(Graphics g) {
        if (Main.GameCanvas.tileMap.mapIndex != -1) {
            Main.GameCanvas.tileMap.paint(g);
            Main.GameCanvas.tileMap.paintEffects(g);
            
            // Selection Arrow
            if (this.selectedPlayer != null) {
                // The frame wraps at 6, so frame/2 lifts the arrow 0, 1 or 2 px above the 45 px
                // offset, giving a small bob.
                if (this.arrowFrame >= 6) {
                    this.arrowFrame = 0;
                }
                g.drawImage(this.arrowFocusImage, this.selectedPlayer.xPos, this.selectedPlayer.yPos - 45 - this.arrowFrame / 2, Graphics.HCENTER | Graphics.VCENTER);
                this.arrowFrame++;
            }

            busManager.paint(g);
        }
        
        // On map 10 the four game names are drawn in a row at x = 227, 275, 323 and 371, each 48
        // px apart, at y 57.
        if (Main.GameCanvas.tileMap.mapIndex == 10) {
            int i = 0;
            while (i < this.gameNames.length) {
                TextRenderer.titleFont.drawString(g, this.gameNames[i], 179 + i * 48 + 48, 57, 2);
                ++i;
            }
        }
        // Map painting can leave a translation and clip in place; both are reset here so the
        // message and overlay are drawn in screen coordinates over the full screen.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Main.GameCanvas.screenWidth, Main.GameCanvas.screenHeight);
        if (this.messageQueue.size() != 0) {
            String str = (String)this.messageQueue.elementAt(0);
            // Slide the message in from the right, halving the offset each tick
            int steps;
            // steps is the number of ticks the current message has been up, capped at 10.
            if ((steps = this.messageDuration - this.messageTimer) > 10) {
                steps = 10;
            }
            int slideX = Main.GameCanvas.screenWidth;
            for (int i = 0; i < steps; i++) {
                // Each step halves the offset. On a 240 px screen x goes 240, 120, 60, 30, 15, 7,
                // 3, 1, 0, so the text slides in from the right edge to x = 3.
                slideX >>= 1;
            }
            TextRenderer.messageFont.drawString(g, str, slideX + 3, 2, 0);
        }
        Main.GameCanvas.tileMap.paintOverlay(g);
    }
    /**
     * Server reply to joining a room. A roomId of -1 means the room is full and only shows a
     * dialog. Otherwise it enters this screen if needed, clears the old entities, loads map mapIdx
     * + 1, adds the listed avatars, resets our action, and reports our position. On map 9 reached
     * from no map, it instead stages an arrival by bus.
     */
    public final void onJoinPark(byte mapIdx, byte roomId, Vector pList) {
        CalraRel.out.println(new StringBuffer("join park: ").append(mapIdx).append("   ").append(roomId).toString());
        if (roomId == -1) {
            Vector cmds;
            (cmds = new Vector()).addElement(new MenuItem("OK", new RoomFullOkAction(this)));
            Main.GameCanvas.showChoices("Ph\u00f2ng \u0111\u00e3 h\u1ebft ch\u1ed5.", cmds);
            return;
        }
        if (Main.GameCanvas.currentScreen != this) {
            this.enter();
        }
        TileMap.clearEntities();
        this.mapIndex = mapIdx;
        this.roomIndex = roomId;
        // The map index is read before load replaces it, so the bus arrival check below can tell
        // that no map was loaded before.
        int previousMap = Main.GameCanvas.tileMap.mapIndex;
        Main.GameCanvas.tileMap.load(mapIdx + 1);
        for (int i = 0; i < pList.size(); i++) {
            Avatar avatar;
            if ((avatar = (Avatar) pList.elementAt(i)).id != GameMidlet.myAvatar.id) {
                // Our own avatar keeps its gender; every other listed avatar takes it from its
                // level-50 part.
                updateGender(avatar);
            }
            // Setting the target to the current position keeps newly added avatars standing still.
            avatar.targetX = avatar.xPos;
            avatar.targetY = avatar.yPos;
            avatar.sortSlots();
            TileMap.sprites.addElement(avatar);
        }
        GameMidlet.myAvatar.setAction(0);
        GameMidlet.myAvatar.setPendingAction(0); // still -4 after leaving by bus: it would block walking
        Bus.active = false;
        if (Main.GameCanvas.tileMap.mapIndex == 9 && previousMap == -1) {
            // tileMap.load has already run, so the map-11 check inside sendMove sees the new map.
            // The position sent is the bus stop, 33 px above the bottom of the map.
            this.sendMove(Bus.busOffsets[0], TileMap.mapHeight * TileMap.tileSize - 33, GameMidlet.myAvatar.facing);
            // Arrive by bus
            busManager.start(Camera.scrollX + Main.GameCanvas.screenWidth + 400, TileMap.mapHeight * TileMap.tileSize - 33);
            
            GameMidlet.myAvatar.xPos = busManager.x;
            GameMidlet.myAvatar.yPos = busManager.y;
            
            // We ride the bus with pending action -4, and the camera is locked and centred on the
            // bus stop.
            GameMidlet.myAvatar.pendingAction = -4;
            Camera.locked = true;
            Camera.scrollX = Bus.busOffsets[0] - Main.GameCanvas.centerX;
        } else {
            this.sendMove(GameMidlet.myAvatar.xPos, GameMidlet.myAvatar.yPos, GameMidlet.myAvatar.facing);
        }
        this.leftCommand = this.menuCommand;
        this.selectedPlayer = null;
        Main.GameCanvas.closeDialog();
    }
    /**
     * If a bus is already active only a message is shown. Otherwise the bus starts off screen to
     * the right at the same height used for arrival, with pending action -5 and the camera locked.
     */
    public final void callBus() {
        if (Bus.active) {
            Main.GameCanvas.showMessage("Ch\u01b0a c\u00f3 xe bus");
            return;
        }
        // x = camera X + screen width + padding, y = bottom of map
        busManager.start(Camera.scrollX + Main.GameCanvas.screenWidth + 400, 
                         TileMap.mapHeight * TileMap.tileSize - 33);
        
        GameMidlet.myAvatar.pendingAction = -5;
        Camera.locked = true;
    }
    public final void setOtherPlayer(Avatar p) {
        updateGender(p);
        this.otherPlayer = p;
        // On map 9 the other player is placed at the bus stop, with matching targets so it does
        // not walk.
        if (Main.GameCanvas.tileMap.mapIndex == 9) {
            p.xPos = Bus.busOffsets[0];
            p.yPos = busManager.y;
            p.targetX = p.xPos;
            p.targetY = p.yPos;
        }
    }
    /**
     * Takes gender from the first slot whose part has level 50; with no such slot the gender is
     * left as it was.
     */
    public static void updateGender(Avatar p) {
        for (int i = 0; i < p.slots.size(); i++) {
            ItemSlot slot;
            ObjectRecord record = Main.GameCanvas.avatarStore.parts[(slot = (ItemSlot)p.slots.elementAt(i)).templateId];
            if (record.level == 50) {
                p.gender = record.gender;
                break;
            }
        }
    }
    public final void onKey(int key) {
        // Each key is first offered to the chat input line, then passed to the base handling.
        ChatInputLine.getInstance().openChat(key, this);
        super.onKey(key);
    }
    public final void sendChat(String s) {
        int action;
        // Blank or whitespace-only input is ignored.
        if (s.trim().equals("")) {
            return;
        }

        // Chat shortcuts *a to *i trigger an action instead of a chat message
        action = -2;

        if (s.equals("*a")) action = 0;
        if (s.equals("*b")) action = 5;
        if (s.equals("*c")) action = 6;
        if (s.equals("*d")) action = 7;
        if (s.equals("*e")) action = 8;
        if (s.equals("*f")) action = 9;
        if (s.equals("*g")) action = 10;
        if (s.equals("*h")) action = 11;
        if (s.equals("*i")) action = 12;

        boolean isAction;
        if (isAction = action != -2) {
            // A shortcut goes out as an emote; for example "*c" gives action 6, sent as 106.
            sendEmote(action);
        } else {
            isAction = false;
        }
        if (!isAction) {
            Dispatcher.getInstance().sendText(s);
        }
    }
    /**
     * Plays an interaction or gift in three cases: we are the sender, we are the receiver, or we
     * only watch. interactionType 1 is an interaction whose payload selects the kind (100, 101 or
     * 0). Type 0 is a gift whose payload is a part index. Then it posts a top-bar line and stores
     * payload as targetPlayer's giftPartId.
     */
    private void showInteraction(final int interactionType, final int senderId, final int receiverId, final int payload) {
        Avatar sender, receiver;
        int i;
        this.targetPlayer = null;
        String receiverName;
        String senderName = receiverName = "";
        if (senderId == GameMidlet.myAvatar.id) {
            GameMidlet.myAvatar.setAction(0);
            GameMidlet.myAvatar.setPendingAction(0);
            // payload indexes the parts table for both types, but its value is used only for
            // gifts.
            ObjectRecord record = Main.GameCanvas.avatarStore.parts[payload];
            if (interactionType == 0) {
                 // The gift's value is deducted from our balance, which is clamped at 0.
                 GameMidlet.myAvatar.setBalance(GameMidlet.myAvatar.getBalance() - record.value);
                 if (GameMidlet.myAvatar.getBalance() < 0) GameMidlet.myAvatar.setBalance(0);
            }
            senderName = GameMidlet.myAvatar.name;
            for (i = 0; i < TileMap.sprites.size(); i++) {
                if ((receiver = (Avatar) TileMap.sprites.elementAt(i)).id == receiverId) {
                    this.targetPlayer = receiver;
                    receiverName = receiver.name;
                    // Payload 100 walks us onto the receiver's exact position with pending action
                    // -2, and skips the side offset below.
                    if (interactionType == 1 && payload == 100) {
                        if (receiver.xPos > GameMidlet.myAvatar.xPos) {
                            GameMidlet.myAvatar.destination = new IntPoint(receiver.xPos, receiver.yPos);
                        } else {
                            GameMidlet.myAvatar.destination = new IntPoint(receiver.xPos, receiver.yPos);
                        }
                        GameMidlet.myAvatar.setPendingAction(-2);
                        break;
                    }
                    // Stand beside the receiver
                    if (receiver.xPos > GameMidlet.myAvatar.xPos) {
                        GameMidlet.myAvatar.destination = new IntPoint(receiver.xPos - 15, receiver.yPos);
                    } else {
                        GameMidlet.myAvatar.destination = new IntPoint(receiver.xPos + 15, receiver.yPos);
                    }
                    
                    // Pending actions: 11 for payload 101, -3 for payload 0, and 9 for every other
                    // case, gifts included.
                    if (interactionType == 1 && payload == 101) GameMidlet.myAvatar.setPendingAction(11);
                    else if (interactionType == 1 && payload == 0) GameMidlet.myAvatar.setPendingAction(-3);
                    else GameMidlet.myAvatar.setPendingAction(9);
                    break;
                }
            }
        } 
        else if (receiverId == GameMidlet.myAvatar.id) {
            GameMidlet.myAvatar.setAction(0);
            GameMidlet.myAvatar.setPendingAction(0);
            this.targetPlayer = GameMidlet.myAvatar;
            receiverName = GameMidlet.myAvatar.name;
            for (i = 0; i < TileMap.sprites.size(); i++) {
                if ((sender = (Avatar) TileMap.sprites.elementAt(i)).id == senderId) {
                    senderName = sender.name;

                    // Turn to face the sender
                    if (sender.facing == 0) {
                        if (GameMidlet.myAvatar.facing != Avatar.FACING_LEFT) {
                            sendMove(GameMidlet.myAvatar.xPos, GameMidlet.myAvatar.yPos, Avatar.FACING_LEFT);
                        }
                        GameMidlet.myAvatar.facing = Avatar.FACING_LEFT;
                    } else {
                        if (GameMidlet.myAvatar.facing != 0) {
                            sendMove(GameMidlet.myAvatar.xPos, GameMidlet.myAvatar.yPos, 0);
                        }
                        GameMidlet.myAvatar.facing = 0;
                    }
                    
                    GameMidlet.myAvatar.partner = sender;
                    GameMidlet.myAvatar.partner.action = 0;
                    // Uses the same payload-to-action mapping as the sender branch, except that
                    // 100 becomes -2 here without any walking.
                    if (interactionType == 1 && payload == 100) GameMidlet.myAvatar.setPendingAction(-2);
                    else if (interactionType == 1 && payload == 101) GameMidlet.myAvatar.setPendingAction(11);
                    else if (interactionType == 1 && payload == 0) GameMidlet.myAvatar.setPendingAction(-3);
                    else GameMidlet.myAvatar.setPendingAction(9);
                    break;
                }
            }
        } 
        else {
            // As a bystander we only collect both names and the receiver; our own avatar is left
            // untouched.
            for (i = 0; i < TileMap.sprites.size(); i++) {
                if ((sender = (Avatar) TileMap.sprites.elementAt(i)).id == senderId) {
                    senderName = sender.name;
                    sender.partner = sender;
                    sender.partner.action = 0;
                } else if (sender.id == receiverId) {
                    receiverName = sender.name;
                    this.targetPlayer = sender;
                }
            }
        }
        // A type-1 payload other than 100, 101 or 0 posts no message.
        if (interactionType == 1) {
            if (payload == 100) {
                this.addMessage(new StringBuffer(String.valueOf(receiverName)).append(" b\u1ecb ").append(senderName).append(" \u0111\u00e1nh.").toString());
            } else if (payload == 101) {
                this.addMessage(new StringBuffer(String.valueOf(senderName)).append(" h\u00f4n ").append(receiverName).append(".").toString());
            } else if (payload == 0) {
                this.addMessage(new StringBuffer(String.valueOf(senderName)).append(" t\u1eb7ng ").append(receiverName).append(" hoa h\u1ed3ng r\u01a1i").toString());
            }
        } else {
            this.addMessage(new StringBuffer(String.valueOf(receiverName)).append(" \u0111\u01b0\u1ee3c ").append(senderName).append(" t\u1eb7ng qu\u00e0.").toString());
        }
        // targetPlayer can stay null when the receiver is not among the sprites.
        if (this.targetPlayer != null) {
            this.targetPlayer.giftPartId = payload;
        }
    }
    /**
     * A result of -1 only shows the server message. A result of 0 sent by us also costs 10000,
     * clamped at 0. Every other result is played through showInteraction as type 1, with the
     * result as payload.
     */
    public final void onInteractionResult(int senderId, int receiverId, int result, String message) {
        if (result == -1) {
            Main.GameCanvas.showMessage(message);
            return;
        }
        if (result == 0 && senderId == GameMidlet.myAvatar.id) {
            GameMidlet.myAvatar.setBalance(GameMidlet.myAvatar.getBalance() - 10000);
            if (GameMidlet.myAvatar.getBalance() < 0) {
                GameMidlet.myAvatar.setBalance(0);
            }
        }
        showInteraction(1, senderId, receiverId, result);
    }
    /**
     * Any code other than -1 is a part index and is played as a gift; -1 shows the message
     * instead.
     */
    public final void onGiftReceived(int senderId, int receiverId, int code, String message) {
        CalraRel.out.println("on giving gift");
        if (code != -1) {
            showInteraction(0, senderId, receiverId, code);
            return;
        }
        Main.GameCanvas.showMessage(message);
    }
    public final void addFriend(Avatar p) {
        if (p == null) {
            return;
        }
        // While the friend list is not loaded, it is requested and p is kept in selectedPlayer;
        // the friend request itself is not sent on this path.
        if (FriendListScreen.friends == null) {
            BoardRequestSender.getInstance().requestFriendList();
            this.selectedPlayer = p;
            Main.GameCanvas.showWaiting("Xin ch\u1edd..");
        } else {
            // Someone already in the friend list gets a notice instead of a second request.
            if (Avatar.findAvatarById(FriendListScreen.friends, p.id) != null) {
                Main.GameCanvas.showMessage("Ng\u01b0\u1eddi n\u00e0y \u0111\u00e3 l\u00e0 b\u1ea1n c\u1ee7a b\u1ea1n.");
                return;
            }
            Dispatcher.getInstance().requestAddFriend(p.id);
            Main.GameCanvas.showMessage(new StringBuffer("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi k\u1ebft b\u1ea1n. Xin ch\u1edd ").append(p.name).append("  ").append(" \u0111\u1ed3ng \u00fd.").toString());
        }
    }
    public final void showFriendRequest(Avatar p) {
        // The request is added as an unread dialog in the chat panel, with accept and reject
        // commands bound to p.
        ScrollPanel dialog = new ScrollPanel("K\u1ebft b\u1ea1n", -2, new MenuItem("\u0110\u1ed3ng \u00fd", new AcceptFriendAction(this, p)), new MenuItem("T\u1eeb ch\u1ed1i", new RejectFriendAction(this, p)), false);
        dialog.addLine(new StringBuffer(String.valueOf(p.name)).append(" mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?").toString());
        dialog.unread = true;
        Main.GameCanvas.chatPanel.chats.addElement(dialog);
        // The unread count rises only when the chat panel is not the current screen.
        if (Main.GameCanvas.currentScreen != Main.GameCanvas.chatPanel) {
            Main.GameCanvas.unreadBadge.count++;
        }
        // The badge is added to the updatables only once.
        if (!Main.GameCanvas.updatables.contains(Main.GameCanvas.unreadBadge)) {
            Main.GameCanvas.updatables.addElement(Main.GameCanvas.unreadBadge);
        }
    }
    private void addMessage(String s) {
        this.messageQueue.addElement(s);
        if (this.messageTimer == 0) {
            this.messageTimer = this.messageDuration;
        }
    }
    /**
     * For our own id, each stat change is shown as a delta line and then the stored stats are
     * replaced, so the deltas always compare with the previous reply. An id of -1 is an error. Any
     * other id opens the detail view, but only if that avatar is still among the sprites.
     */
    public final void onStatsReceived(int senderId, Stats pStat) {
        if (senderId == GameMidlet.myAvatar.id) {
            appendStatChange("lv", GameMidlet.stats.level, pStat.level);
            appendStatChange("tt", GameMidlet.stats.kindness, pStat.kindness);
            appendStatChange("gr", GameMidlet.stats.mischief, pStat.mischief);
            appendStatChange("sd", GameMidlet.stats.style, pStat.style);
            appendStatChange("vv", GameMidlet.stats.appearance, pStat.appearance);
            appendStatChange("sk", GameMidlet.stats.health, pStat.health);
            GameMidlet.stats = pStat;
            return;
        }
        if (senderId == -1) {
            Main.GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 xem th\u00f4ng tin c\u1ee7a ng\u01b0\u1eddi n\u00e0y.");
        } else {
            Avatar pData;
            if ((pData = Avatar.findAvatarById(TileMap.sprites, senderId)) != null) {
                this.showPlayerDetail(pData, pStat);
            }
        }
    }
    /**
     * Lists the store items whose status equals categoryId in a single tab titled requestType,
     * each with a buy confirmation. The grid is entered before it is opened.
     */
    public final void showItemList(String requestType, int categoryId) {
        Vector filteredInv = new Vector();
        int i = 0;
        while (i < Main.GameCanvas.avatarStore.itemList.size()) {
            ItemRecord shopItem;
            if ((shopItem = (ItemRecord)Main.GameCanvas.avatarStore.itemList.elementAt(i)).status == categoryId) {
                filteredInv.addElement(shopItem);
            }
            ++i;
        }
        Vector menuCmds = new Vector();
        int index = 0;
        while (index < filteredInv.size()) {
            ItemRecord item = (ItemRecord)filteredInv.elementAt(index);
            menuCmds.addElement(new ItemMenuEntry(this, "", new ConfirmBuyFoodAction(this, item), item, index));
            ++index;
        }
        ItemGridMenu.getInstance().enter();
        ItemGridMenu.getInstance().open(new String[]{requestType}, 1, new Vector[]{menuCmds});
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ll");
    }

    public static void staticSuperCleaningRoutine() {}
}
