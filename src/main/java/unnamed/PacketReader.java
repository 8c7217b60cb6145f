/*
 * Reads framed packets from a ServerConnection on its own thread and dispatches them until the
 * connection stops. Each frame is a type byte, a two-byte big-endian length and that many payload
 * bytes. Once a key packet has switched encryption on, every one of these bytes passes through
 * ServerConnection.decrypt in arrival order. Every packet other than the key packet first goes
 * through a switch of session-wide messages. If the session has an area handler, that handler then
 * gets the packet; otherwise a second switch handles the remaining types. When reading stops,
 * cleanup notifies NetworkUtil and shuts the connection down if it is still flagged connected.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import calrarel.CalraRel;

final class PacketReader
implements Runnable {
    /**
     * Source of the stream, the encryption flag and key, the byte counter and the session handler;
     * run reads and writes all of these.
     */
    private ServerConnection connection;

    static {
        CalraRel.classLoaded("hz");
    }

    PacketReader(ServerConnection serverConnection) {
        this.connection = serverConnection;
    }

    @Override
    public final void run() {
        // The outer try ends the whole loop on any exception that escapes, such as a read failure
        // on the stream. The per-packet catches below keep one malformed packet from stopping the
        // reader.
        try {
            // One pass per packet. isConnected is checked only between packets, so a packet
            // already being read is finished, or fails, before the next check.
            while (this.connection.isConnected()) {
                byte type = this.connection.input.readByte();
                // The type byte is decrypted only if an earlier packet installed a key, so the key
                // packet itself arrives in clear.
                if (this.connection.encrypted) {
                    type = ServerConnection.decrypt(this.connection, type);
                }
                // With encryption on, the two length bytes are decrypted one at a time, high byte
                // first, because Java evaluates the left operand first. Masking with 255 stops
                // sign extension, so bytes 0x01 and 0x2C give (1 << 8) | 44 = 300 rather than a
                // negative value. Without encryption, readUnsignedShort reads the same big-endian
                // value, 0 to 65535.
                int length = this.connection.encrypted ? (ServerConnection.decrypt(this.connection, this.connection.input.readByte()) & 255) << 8 | ServerConnection.decrypt(this.connection, this.connection.input.readByte()) & 255 : this.connection.input.readUnsignedShort();
                // A length of 0 gives an empty payload, and the read loop below never runs.
                byte[] payload = new byte[length];
                int count = 0;
                int offset = 0;
                // read may return fewer bytes than asked, so the loop keeps reading until the
                // payload is full or read returns -1.
                while (count != -1 && offset < length) {
                    if ((count = this.connection.input.read(payload, offset, length - offset)) <= 0) continue;
                    offset += count;
                }
                if (count == -1) break; // the stream ended inside the packet
                // The counter grows by a fixed 5 per packet plus the payload bytes actually read.
                this.connection.bytesReceived += 5 + offset;
                // Payload bytes are decrypted after the type and length bytes, in the same order
                // in which they came off the stream.
                if (this.connection.encrypted) {
                    for (int i = 0; i < payload.length; ++i) {
                        payload[i] = ServerConnection.decrypt(this.connection, payload[i]);
                    }
                }
                PacketBuffer packetBuffer = new PacketBuffer(type, payload);
                try {
                    // Key packet: each key byte is chained by XOR with the one before it, then encryption is switched on.
                    if (packetBuffer.type == -27) {
                        // The first payload byte is the key length, read as a signed byte, and
                        // that many key bytes follow.
                        byte keyLength = packetBuffer.openInput().readByte();
                        this.connection.key = new byte[keyLength];
                        for (int i = 0; i < keyLength; ++i) {
                            this.connection.key[i] = packetBuffer.openInput().readByte();
                        }
                        // The XOR runs left to right on bytes already updated, so each byte ends
                        // up as the XOR of all raw bytes up to it: raw 3, 5, 6 becomes 3, 3^5 = 6,
                        // 6^6 = 0.
                        for (int i = 0; i < this.connection.key.length - 1; ++i) {
                            this.connection.key[i + 1] = (byte)(this.connection.key[i + 1] ^ this.connection.key[i]);
                        }
                        // Set only once the key is complete, so the next packet's type byte is the
                        // first one decrypted. The continue skips every handler for the key
                        // packet.
                        this.connection.encrypted = true;
                        continue;
                    }
                    // The handler is read once per packet, so a change to connection.handler takes
                    // effect from the next packet.
                    GameSession gameSession = this.connection.handler;
                    try {
                        // This switch runs whether or not an area handler is set. A type not
                        // listed here has no effect and still reaches the area handler or the
                        // second switch.
                        switch (packetBuffer.type) {
                            case -42: {
                                CalraRel.out.println("on ad");
                                Vector<RoomInfo> vector = new Vector<RoomInfo>();
                                // The room count is a signed byte counted down, so a count of zero
                                // or below yields an empty list, which is still passed on.
                                for (byte remaining = packetBuffer.openInput().readByte(); remaining > 0; --remaining) {
                                    RoomInfo roomInfo = new RoomInfo();
                                    // Read and dropped only to step past this short before the
                                    // room's strings.
                                    packetBuffer.openInput().readShort();
                                    roomInfo.name = packetBuffer.openInput().readUTF();
                                    roomInfo.host = packetBuffer.openInput().readUTF();
                                    roomInfo.mode = packetBuffer.openInput().readUTF();
                                    roomInfo.tag = packetBuffer.openInput().readUTF();
                                    roomInfo.notes = packetBuffer.openInput().readUTF();
                                    roomInfo.players = new Vector();
                                    // Each room carries its own count of three-byte entries, read
                                    // into z, x and y in that order.
                                    for (byte pointsLeft = packetBuffer.openInput().readByte(); pointsLeft > 0; --pointsLeft) {
                                        IntPoint intPoint = new IntPoint();
                                        intPoint.z = packetBuffer.openInput().readByte();
                                        intPoint.x = packetBuffer.openInput().readByte();
                                        intPoint.y = packetBuffer.openInput().readByte();
                                        roomInfo.players.addElement(intPoint);
                                    }
                                    vector.addElement(roomInfo);
                                }
                                NetworkUtil.setAdBoards(vector);
                                break;
                            }
                            case -36: {
                                int playerId = packetBuffer.openInput().readInt();
                                short templateId = packetBuffer.openInput().readShort();
                                NetworkUtil.onItemTakenOff(playerId, templateId);
                                break;
                            }
                            case -35: {
                                boolean ok = packetBuffer.openInput().readBoolean();
                                NetworkUtil.onCharacterCreated(ok);
                                break;
                            }
                            case -30: {
                                String text = packetBuffer.openInput().readUTF();
                                boolean ok = packetBuffer.openInput().readBoolean();
                                String prefix = packetBuffer.openInput().readUTF();
                                String address = packetBuffer.openInput().readUTF();
                                gameSession.listener.onRegistration(text, ok, prefix, address);
                                break;
                            }
                            case -23: {
                                Vector<StringTriple> vector = new Vector<StringTriple>();
                                // Entries have no count: triples are read until the input reports
                                // no bytes left.
                                while (packetBuffer.openInput().available() > 0) {
                                    StringTriple stringTriple = new StringTriple();
                                    stringTriple.first = packetBuffer.openInput().readUTF();
                                    stringTriple.second = packetBuffer.openInput().readUTF();
                                    stringTriple.third = packetBuffer.openInput().readUTF();
                                    vector.addElement(stringTriple);
                                }
                                NetworkUtil.onTextList(vector);
                                break;
                            }
                            case -22: {
                                int statsId = packetBuffer.openInput().readInt();
                                Stats stats = new Stats();
                                // An id of -1 means no stat bytes follow. A Stats with its default
                                // values is still passed on with that id.
                                if (statsId != -1) {
                                    stats.level = packetBuffer.openInput().readByte();
                                    stats.expPercent = packetBuffer.openInput().readByte();
                                    stats.kindness = packetBuffer.openInput().readByte();
                                    stats.mischief = packetBuffer.openInput().readByte();
                                    stats.style = packetBuffer.openInput().readByte();
                                    stats.appearance = packetBuffer.openInput().readByte();
                                    stats.health = packetBuffer.openInput().readByte();
                                }
                                NetworkUtil.onStats(statsId, stats);
                                break;
                            }
                            case -21: {
                                Avatar avatar = new Avatar();
                                avatar.id = packetBuffer.openInput().readInt();
                                avatar.name = packetBuffer.openInput().readUTF();
                                NetworkUtil.onFriendRequest(avatar);
                                break;
                            }
                            case -19: {
                                Avatar avatar = new Avatar();
                                avatar.id = packetBuffer.openInput().readInt();
                                avatar.name = packetBuffer.openInput().readUTF();
                                boolean accepted = packetBuffer.openInput().readBoolean();
                                NetworkUtil.onFriendAnswer(avatar, accepted);
                                break;
                            }
                            case -18: {
                                short friendCount = packetBuffer.openInput().readShort();
                                Vector<Avatar> vector = new Vector<Avatar>();
                                // Each friend record is an id, a name, a rank, a byte count of
                                // item template ids, the ids themselves, then one tier byte. The
                                // tier is read after the avatar joins the list but belongs to the
                                // same record, so it must stay last.
                                for (int i = 0; i < friendCount; ++i) {
                                    Avatar avatar = new Avatar();
                                    avatar.id = packetBuffer.openInput().readInt();
                                    avatar.setName(packetBuffer.openInput().readUTF());
                                    avatar.rank = packetBuffer.openInput().readByte();
                                    byte slotCount = packetBuffer.openInput().readByte();
                                    avatar.slots = new Vector();
                                    for (int j = 0; j < slotCount; ++j) {
                                        ItemSlot cartSlot = new ItemSlot();
                                        cartSlot.templateId = packetBuffer.openInput().readShort();
                                        avatar.slots.addElement(cartSlot);
                                    }
                                    // Runs once the avatar's slots are filled.
                                    ParkScreen.updateGender(avatar);
                                    vector.addElement(avatar);
                                    avatar.tier = packetBuffer.openInput().readByte();
                                }
                                NetworkUtil.onFriendList(vector);
                                break;
                            }
                            case -10: {
                                String text = packetBuffer.openInput().readUTF();
                                NetworkUtil.onNotice(text);
                                break;
                            }
                            case -9: {
                                String text = packetBuffer.openInput().readUTF();
                                NetworkUtil.onAlert(text);
                                break;
                            }
                            case -8: {
                                String text = packetBuffer.openInput().readUTF();
                                NetworkUtil.onInfo(text);
                                break;
                            }
                            case -7: {
                                String text = packetBuffer.openInput().readUTF();
                                String url = packetBuffer.openInput().readUTF();
                                gameSession.listener.onLinkMessage(text, url);
                                break;
                            }
                            case -6: {
                                PrivateMessage message = new PrivateMessage();
                                message.senderId = packetBuffer.openInput().readInt();
                                message.senderName = packetBuffer.openInput().readUTF();
                                message.text = packetBuffer.openInput().readUTF();
                                NetworkUtil.onPrivateMessage(message);
                                break;
                            }
                            case 34: {
                                CalraRel.out.println("on request detail");
                                int playerId = packetBuffer.openInput().readInt();
                                // -1 means there are no details: only a fixed message is shown and
                                // nothing more is read.
                                if (playerId != -1) {
                                    String playerName = packetBuffer.openInput().readUTF();
                                    int money = packetBuffer.openInput().readInt();
                                    // Read and dropped to step past a short between the money and
                                    // exp fields.
                                    packetBuffer.openInput().readShort();
                                    int exp = packetBuffer.openInput().readInt();
                                    int wins = packetBuffer.openInput().readInt();
                                    int losses = packetBuffer.openInput().readInt();
                                    int draws = packetBuffer.openInput().readInt();
                                    int quits = packetBuffer.openInput().readInt();
                                    // A throwaway Avatar is used only so that setExp fills
                                    // levelInfo, which supplies the level and percent shown in the
                                    // message.
                                    Avatar avatar = new Avatar();
                                    avatar.setExp(exp);
                                    GameCanvas.showMessage(new StringBuffer("T\u00ean: ").append(playerName).append(". Ti\u1ec1n: ").append(money).append("~. Level: ").append(avatar.levelInfo.level).append("+").append(avatar.levelInfo.percent).append("%. Th\u1eafng: ").append(wins).append(". Thua: ").append(losses).append(". H\u00f2a: ").append(draws).append(". B\u1ecf cu\u1ed9c: ").append(quits).toString());
                                    break;
                                }
                                GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 xem th\u00f4ng tin");
                                break;
                            }
                        }
                    }
                    catch (Exception exception) {
                        // Printed and swallowed, so a bad packet in this switch still reaches the
                        // area handler or the second switch below.
                        exception.printStackTrace();
                    }
                    // When an area handler is set, it gets every packet that got this far,
                    // including those the first switch already handled, and the second switch is
                    // skipped.
                    if (gameSession.areaHandler != null) {
                        gameSession.areaHandler.handle(packetBuffer);
                        continue;
                    }
                    try {
                        // Reached only when no area handler is set.
                        switch (packetBuffer.type) {
                            case -25: {
                                int id = packetBuffer.openInput().readInt();
                                String text = packetBuffer.openInput().readUTF();
                                NetworkUtil.onIdMessage(id, text);
                                break;
                            }
                            case -5: {
                                String text = packetBuffer.openInput().readUTF();
                                NetworkUtil.onMessage(text);
                                break;
                            }
                            case -4: {
                                // The id comes from the packet, but the name is copied from the
                                // login screen's username field.
                                GameMidlet.myAvatar.id = packetBuffer.openInput().readInt();
                                GameMidlet.myAvatar.setName(GameCanvas.loginScreen.usernameField.getText());
                                byte slotCount = packetBuffer.openInput().readByte();
                                GameMidlet.myAvatar.slots.removeAllElements(); // a new login after a lost connection
                                // The loop counter is a byte like the count, so counts of 0 or
                                // below add no slots.
                                for (byte i = 0; i < slotCount; i = (byte)(i + 1)) {
                                    ItemSlot cartSlot = new ItemSlot();
                                    cartSlot.templateId = packetBuffer.openInput().readShort();
                                    GameMidlet.myAvatar.slots.addElement(cartSlot);
                                }
                                // The rest of the record is gender, level, exp percent, a
                                // four-byte balance and five stat bytes, and they must be read in
                                // exactly this order.
                                GameMidlet.myAvatar.gender = packetBuffer.openInput().readByte();
                                GameMidlet.stats.level = packetBuffer.openInput().readByte();
                                GameMidlet.stats.expPercent = packetBuffer.openInput().readByte();
                                GameMidlet.myAvatar.setBalance(packetBuffer.openInput().readInt());
                                GameMidlet.stats.kindness = packetBuffer.openInput().readByte();
                                GameMidlet.stats.mischief = packetBuffer.openInput().readByte();
                                GameMidlet.stats.style = packetBuffer.openInput().readByte();
                                GameMidlet.stats.appearance = packetBuffer.openInput().readByte();
                                GameMidlet.stats.health = packetBuffer.openInput().readByte();
                                CalraRel.out.println(GameMidlet.stats.health);
                                NetworkUtil.onProfileLoaded();
                                break;
                            }
                            case -1: {
                                // Last case, so no break is needed.
                                byte code = packetBuffer.openInput().readByte();
                                NetworkUtil.onAreaSwitch(code);
                            }
                        }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        catch (Exception exception) {
            // the connection ended; fall through to the cleanup below
        }
        // Cleanup runs only while the connected flag is still set. That holds whether the loop
        // ended through isConnected, through a stream end inside a packet or through an exception.
        if (this.connection.connected) {
            // The session is told of the disconnect only if a handler is attached, and shutdown is
            // called only if a reader thread is recorded.
            if (this.connection.handler != null) {
                NetworkUtil.onDisconnected();
            }
            if (this.connection.readerThread != null) {
                ServerConnection.shutdown(this.connection);
            }
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("hz");
    }

    public static void staticSuperCleaningRoutine() {}
}
