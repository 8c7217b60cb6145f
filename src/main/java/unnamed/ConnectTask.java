/*
 * Runs on its own thread and fills in the ServerConnection's socket, streams and flags in order,
 * so the sender and reader threads start only after both streams exist.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the socket to the game server, then starts the sender and reader
 * threads. ConnectionTimeout aborts the attempt after 15 seconds.
 */
final class ConnectTask implements Runnable {
    ServerConnection connection;
    private final String ip;
    private final int port;

    ConnectTask(ServerConnection connection, String ip, int port) {
        this.connection = connection;
        this.ip = ip;
        this.port = port;
    }

    public final void run() {
        // The timeout watcher starts before the blocking open, so it is already running while
        // Connector.open waits.
        connection.connecting = true;
        new Thread(new ConnectionTimeout(this)).start();
        try {
            SocketConnection socket = (SocketConnection) Connector.open("socket://" + ip + ":" + port);
            ServerConnection.setSocket(connection, socket);
            ServerConnection.setOutput(connection, socket.openDataOutputStream());
            connection.input = socket.openDataInputStream();
            connection.connected = true;
            connection.connecting = false;
            // The sender starts before the reader, and the reader's thread is kept in
            // readerThread.
            new Thread(ServerConnection.getSender(connection)).start();
            connection.readerThread = new Thread(new PacketReader(connection));
            connection.readerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            connection.connected = false;
            connection.connecting = false;
            NetworkUtil.reset();
        }
    }
}
