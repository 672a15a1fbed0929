package com.lannevo.gamecommunity.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Plain stand-in for the game's WebSocket server (the address of R.string.game_socket_url, which
 * WebGameActivity opens with okhttp3). It takes {"cmd":"login","appId":..,"data":token} and
 * {"cmd":"heartbeat"}; a login completes the game's "log in" task, and every completed task is
 * pushed to the logged-in players as {"cmd":"mission_complete","data":[{task_id,name,status}]}.
 */
public final class GameSocketServer {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Store store;
    private final ServerSocket server;
    private final List<Session> sessions = new ArrayList<>();
    private final List<String> received = new ArrayList<>();

    private final class Session {
        final OutputStream out;
        String token = "";

        Session(Socket socket) throws IOException {
            this.out = socket.getOutputStream();
        }
    }

    GameSocketServer(Store store, int port) throws IOException {
        this.store = store;
        this.server = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "game-socket-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** Marks a game task done and pushes mission_complete to the players, as the game server would. */
    public void completeTask(int taskId) {
        JsonArray done;
        synchronized (store) {
            done = RewardSdk.completeTask(store, taskId);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "mission_complete");
        msg.add("data", done);
        synchronized (sessions) {
            for (Session s : sessions) if (!s.token.isEmpty()) send(s, msg.toString());
        }
    }

    /** The connections still open. */
    public int openSessions() {
        synchronized (sessions) {
            return sessions.size();
        }
    }

    /** The text frames received so far, in order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "game-socket-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try {
            InputStream in = socket.getInputStream();
            String key = null;
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) {
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            session = new Session(socket);
            session.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            session.out.flush();
            synchronized (sessions) {
                sessions.add(session);
            }
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) break;
                int opcode = b0 & 0x0F;
                long len = b1 & 0x7F;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) readFully(in, mask);
                byte[] payload = new byte[(int) len];
                readFully(in, payload);
                if ((b1 & 0x80) != 0) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) {
                    frame(session, 8, payload);
                    break;
                } else if (opcode == 9) {
                    frame(session, 10, payload);
                } else if (opcode == 1) {
                    onText(session, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception ignored) {
            // the client went away
        } finally {
            if (session != null) {
                synchronized (sessions) {
                    sessions.remove(session);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void onText(Session session, String text) {
        synchronized (received) {
            received.add(text);
        }
        if (text.trim().isEmpty()) return;
        JsonElement e;
        try {
            e = new JsonParser().parse(text);
        } catch (RuntimeException bad) {
            return;
        }
        if (!e.isJsonObject()) return;
        JsonObject msg = e.getAsJsonObject();
        String cmd = msg.has("cmd") ? msg.get("cmd").getAsString() : "";
        if ("login".equals(cmd)) {
            session.token = msg.has("data") && !msg.get("data").isJsonNull() ? msg.get("data").getAsString() : "";
            boolean known;
            synchronized (store) {
                known = store.usersByToken.containsKey(session.token);
            }
            if (known) completeTask(1);
        }
    }

    private void send(Session s, String text) {
        frame(s, 1, text.getBytes(StandardCharsets.UTF_8));
    }

    private void frame(Session s, int opcode, byte[] payload) {
        try {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | opcode);
            if (payload.length < 126) {
                f.write(payload.length);
            } else if (payload.length < 65536) {
                f.write(126);
                f.write(payload.length >> 8);
                f.write(payload.length & 0xFF);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) f.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
            }
            f.write(payload);
            synchronized (s.out) {
                s.out.write(f.toByteArray());
                s.out.flush();
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') return sb.toString().replace("\r", "");
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static void readFully(InputStream in, byte[] b) throws IOException {
        int off = 0;
        while (off < b.length) {
            int n = in.read(b, off, b.length - off);
            if (n < 0) throw new IOException("closed");
            off += n;
        }
    }
}
