/*
 * Draws a chat overlay on top of parentScreen, holding a list of ScrollPanel conversations, one
 * tab per conversation. Tab 0 is the public panel with partner id -1 and no input row; every other
 * tab is a private chat keyed by partner id. One InputField is shared by all tabs: saveSelected
 * stores its text into the current panel before the selection changes, and loadSelected copies the
 * new panel's draft text and commands back. Left and right keys cycle tabs, incoming private
 * messages create or reuse tabs, and sendMessage hands text to PacketSender and echoes it locally.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

public final class ChatPanel extends GameScreen {

    private ScrollPanel publicChat;

    public GameScreen parentScreen;
    public Vector chats;
    public int selectedIndex;

    private InputField inputField;
    private boolean showInput;
    public static int marginX;
    public static int marginY;

    static {
        CalraRel.classLoaded("dw");
        marginX = 20;
        marginY = 20;
    }

    /**
     * Hides and zeroes the unread badge, since the player is now viewing the messages.
     */
    public final void showScreen(GameScreen screen) {
        parentScreen = screen;
        GameCanvas.updatables.removeElement(GameCanvas.unreadBadge);
        GameCanvas.unreadBadge.count = 0;
        super.enter();
    }

    public ChatPanel() {
        chats = new Vector();
        showInput = true;
        inputField = new InputField();
        inputField.x = marginX + 5;
        // The field sits at the bottom, inside the margins on both sides.
        inputField.y = GameCanvas.screenHeight - rowHeight - marginY - 7;
        inputField.width = GameCanvas.screenWidth - (marginX << 1) - 10;
        inputField.height = rowHeight + 2;
        inputField.focused = true;
        inputField.setMaxLength(40);
        publicChat = new ScrollPanel("Tin đến", -1, null, null, false);
        // The public panel has no input row, so it gets 20 extra pixels of view height; paint
        // widens its clip by the same 20.
        publicChat.viewHeight += 20;
        chats.addElement(publicChat);
        selectedIndex = 0;
        leftCommand = new MenuItem("Menu", new TabMenuAction(this));
        // Must follow adding publicChat, because loadSelected reads the panel at selectedIndex.
        loadSelected();
    }

    private void loadSelected() {
        fireCommand = getChat(selectedIndex).fireButton;
        rightSoftCommand = getChat(selectedIndex).rightButton;
        inputField.setText(getChat(selectedIndex).text);
        showInput = getChat(selectedIndex).hasInput;
    }

    /**
     * Must run before selectedIndex changes, or the draft text would be lost or stored in another
     * tab.
     */
    private void saveSelected() {
        getChat(selectedIndex).text = inputField.getText();
    }

    public final void receiveMessage(PrivateMessage message) {
        ScrollPanel chat;
        if ((chat = findChat(message.senderId)) == null) {
            // A new tab does not change the selection; it only blinks through its unread flag.
            chat = new ScrollPanel(message.senderName, message.senderId, new MenuItem("Chat", new SendReplyAction(this)), inputField.command, true);
            chats.addElement(chat);
        }
        chat.unread = true;
        chat.addLine(new StringBuffer(String.valueOf(message.senderName)).append(": ").append(message.text).toString());
    }

    protected final void sendMessage() {
        // An empty field sends nothing.
        if (inputField.getText().equals("")) {
            return;
        }
        ScrollPanel chat = getChat(selectedIndex);
        String msg = inputField.getText();
        PacketSender.getInstance().sendPrivateMessage(chat.partnerId, msg);

        inputField.setText("");
        chat.addLine(new StringBuffer(String.valueOf(GameMidlet.myAvatar.name)).append(": ").append(msg).toString());
    }

    /**
     * Linear scan returning the first panel with that partner id, or null if there is none.
     */
    private ScrollPanel findChat(int partnerId) {
        for (int i = 0; i < chats.size(); i++) {
            if (((ScrollPanel) chats.elementAt(i)).partnerId == partnerId) {
                return (ScrollPanel) chats.elementAt(i);
            }
        }

        return null;
    }

    public final ScrollPanel getChat(int i) {
        return (ScrollPanel) chats.elementAt(i);
    }

    public final void paint(Graphics g) {
        parentScreen.paint(g);
        int titleWidth;
        // Title box is the text width plus 10, but at least 60: a 30 pixel title gives 40, which
        // is raised to 60.
        if ((titleWidth = TextRenderer.font.getWidth(getChat(selectedIndex).title) + 10) < 60) {
            titleWidth = 60;
        }
        boolean[] hasNew = new boolean[chats.size()];
        for (int i = 0; i < hasNew.length; i++) {
            ScrollPanel chat;
            if ((chat = (ScrollPanel) chats.elementAt(i)).unread) {
                // blinkTick cycles 0 to 19 once per paint; the tab marker shows for ticks 0 to 9
                // and hides for 10 to 19.
                chat.blinkTick++;
                if (chat.blinkTick >= 20) {
                    chat.blinkTick = 0;
                }

                if (chat.blinkTick < 10) {
                    hasNew[i] = true;
                } else {
                    hasNew[i] = false;
                }
            } else {
                hasNew[i] = false;
            }
        }

        WidgetPainter.drawScrollListSelect(g, getChat(selectedIndex).title, selectedIndex, chats.size(), marginX, marginY, GameCanvas.screenWidth - (marginX << 1), GameCanvas.screenHeight - (marginY << 1), titleWidth, 20, hasNew);
        g.translate(marginX, marginY + 22);
        g.setClip(0, 0, GameCanvas.screenWidth - (marginX << 1), GameCanvas.screenHeight - (marginY << 1) - 49 + (selectedIndex == 0 ? 20 : 0));
        getChat(selectedIndex).paintLines(g);
        if (showInput || selectedIndex == 0) {
            getChat(selectedIndex).paintScrollbar(g);
        }

        if (showInput) {
            // Undoes every translation so the input field is drawn in screen coordinates.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            inputField.paint(g);
        }

        super.paint(g);
    }

    public final void onKey(int key) {
        // Key -3 moves to the previous tab and -4 to the next, wrapping at both ends.
        if (key == -3) {
            saveSelected();
            if (--selectedIndex < 0) {
                selectedIndex = chats.size() - 1;
            }
            loadSelected();
        }
        if (key == -4) {
            saveSelected();
            if (++selectedIndex >= chats.size()) {
                selectedIndex = 0;
            }
            loadSelected();
        }
        if (showInput) {
            inputField.onKey(key);
        }
        super.onKey(key);
    }

    public final void tick() {
        ScrollPanel chat;
        // The scrollbar shows only while an up or down key is held this tick.
        getChat(selectedIndex).showScrollbar = false;
        if (GameCanvas.keyHeldFlags[2]) {
            if ((chat = getChat(selectedIndex)).scrollY > chat.lineHeight) {
                chat.scrollY -= chat.lineHeight;
                chat.scrollPercent = chat.scrollY * 100 / chat.maxScrollY;
                // The thumb moves over the track left after the thumb itself: with viewHeight 200
                // and thumbPercent 25, the track is 150, so 50 percent scrolled puts thumbY at 75.
                chat.thumbY = chat.scrollPercent * (chat.viewHeight - chat.viewHeight * chat.thumbPercent / 100) / 100;
            }
            chat.showScrollbar = true;
        }
        if (GameCanvas.keyHeldFlags[8]) {
            if ((chat = getChat(selectedIndex)).maxScrollY > 0 && chat.scrollY < chat.maxScrollY) {
                chat.scrollY += chat.lineHeight;
                chat.scrollPercent = chat.scrollY * 100 / chat.maxScrollY;
                chat.thumbY = chat.scrollPercent * (chat.viewHeight - chat.viewHeight * chat.thumbPercent / 100) / 100;
            }
            chat.showScrollbar = true;
        }
        super.tick();
    }

    public final void refresh() {
        // Clearing this each refresh stops the open tab from blinking.
        getChat(selectedIndex).unread = false;
        if (showInput) {
            inputField.update();
        }
        parentScreen.refresh();
    }

    public final void addPublicLine(String text) {
        publicChat.addLine(text);
    }

    public final void removeChat(ScrollPanel chat) {
        chats.removeElement(chat);
        // Keeps selectedIndex inside the shortened list before reloading its panel.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (selectedIndex >= chats.size()) {
            selectedIndex = chats.size() - 1;
        }
        loadSelected();
    }

    public final void openChat(int partnerId, String partnerName) {
        ScrollPanel chat;
        if ((chat = findChat(partnerId)) == null) {
            chat = new ScrollPanel(partnerName, partnerId, new MenuItem("Chat", new SendPrivateMessageAction(this)), inputField.command, true);
            chats.addElement(chat);
            chat.addLine(new StringBuffer("Bắt đầu chat với ").append(partnerName).toString());
        }
        // Selects the tab by identity, whether it was found or just created.
        for (int i = 0; i < chats.size(); i++) {
            if (chats.elementAt(i) == chat) {
                selectedIndex = i;
            }
        }
        loadSelected();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("dw");
        marginX = 20;
        marginY = 20;
    }

    public static void staticSuperCleaningRoutine() {
        marginX = 0;
        marginY = 0;
    }
}
