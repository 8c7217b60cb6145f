/*
 * Builds and sends lobby requests. Each method creates a PacketBuffer with a command code, writes
 * any arguments to its output, sends it through ServerConnection and then closes the buffer.
 * Arguments are written in call order, and that order is the packet layout. An IOException while
 * writing is swallowed, so the packet is still sent with whatever was written.
 */
package unnamed;

import java.io.IOException;

import calrarel.CalraRel;

public final class BoardRequestSender {
	/**
	 * Fetched once, when this sender is first created.
	 */
	private ServerConnection connection = ServerConnection.getInstance();
	private static BoardRequestSender instance;

	public static BoardRequestSender getInstance() {
		if(instance == null) instance = new BoardRequestSender();
		return instance;
	}
	
	public final void requestRooms() {
		PacketBuffer buffer = new PacketBuffer((byte) 6);
		connection.send(buffer);
		buffer.close();
	}

	public final void requestTables(byte room) {
		PacketBuffer buffer = new PacketBuffer((byte) 7);
		try {
			buffer.openOutput().writeByte(room);
		} catch(IOException ioexception) {
		}
		connection.send(buffer);
		buffer.close();
	}

	/**
	 * Room and table go out as single bytes, followed by the password as a UTF string.
	 */
	public final void joinBoard(byte room, byte table, String pw) {
		CalraRel.out.println("join board");
		PacketBuffer buffer = new PacketBuffer((byte) 8);
		try {
			buffer.openOutput().writeByte(room);
			buffer.openOutput().writeByte(table);
			buffer.openOutput().writeUTF(pw);
		} catch(IOException ioexception) {
		}
		connection.send(buffer);
		buffer.close();
	}
	
	public final void requestFindTable() {
		PacketBuffer buffer = new PacketBuffer((byte) 28);
		connection.send(buffer);
		buffer.close();
	}

	/**
	 * writeByte keeps only the low eight bits of page, so 256 is sent as 0.
	 */
	public final void requestStrongestList(int page) {
		CalraRel.out.println("do request strongest list");
		PacketBuffer buffer = new PacketBuffer((byte) 30);
		try {
			buffer.openOutput().writeByte(page);
		} catch(IOException _ex) {
		}
		connection.send(buffer);
		buffer.close();
	}
	
	public final void requestFriendList() {
		CalraRel.out.println("do request friend list");
		PacketBuffer buffer = new PacketBuffer((byte) -18);
		connection.send(buffer);
		buffer.close();
	}

	/**
	 * As with the strongest list, pages above 255 wrap to a single byte.
	 */
	public final void requestRichestList(int page) {
		CalraRel.out.println("do request richest list");
		PacketBuffer buffer = new PacketBuffer((byte) 31);
		try {
			buffer.openOutput().writeByte(page);
		} catch(IOException _ex) {
		}
		connection.send(buffer);
		buffer.close();
	}

	public static void staticClinitSuperClone() {
	}

	/**
	 * Drops the singleton so the next getInstance builds a new sender.
	 */
	public static void staticSuperCleaningRoutine() {
		instance = null;
	}
}
