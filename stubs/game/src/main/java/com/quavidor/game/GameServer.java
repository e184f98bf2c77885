/*
 * Stand-in for the live housie game server that the app's HousieGameFrag reaches with socket.io
 * (the URL is Game.socket in the backend's game data: http://cds.example:8093/socket, a host name
 * that the test hosts file points at this machine; the path is the socket.io namespace).
 * A socket.io server (io.socket:socket.io-server on engine.io-server, long polling, in an embedded
 * Jetty) that runs one game: players join with their ticket, numbers are called at an interval,
 * the active players are counted, and prizes that the backend accepted (the app's ?type=claim) are
 * checked against the numbers called and announced as winners and prizes claimed. The prizes are
 * the backend's (its data.json).
 * The app's code names no event; the names below are this stand-in's and HousieGameFrag's.
 * Payloads have the shapes of the app's models (HousieFlashNumberResponse,
 * HousieActiveUsersResponse, HousieSocketModel, HousiePrizeResponse).
 */
package com.quavidor.game;

import com.quavidor.backend.BackendServer;
import io.socket.engineio.server.EngineIoServer;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GameServer {
    /** The port of the socket URL in the backend's game data. */
    public static final int PORT = 8093;
    public static final String NAMESPACE = "/socket";
    /** From the app: join {game_id, ticket_id, user_id}, exit {game_id, ticket_id}, claim (see onClaim). */
    public static final String JOIN = "join_game", EXIT = "exit_game", CLAIM = "claim_prize";
    /** To the app. */
    public static final String NUMBER = "flash_number", ACTIVE_USERS = "active_users", WINNERS = "winners",
            PRIZES = "claimed_prizes";

    public final int gameId;
    public final long intervalMillis;
    /** Numbers called so far, in order. */
    public final List<Integer> called = Collections.synchronizedList(new ArrayList<>());
    /** Socket id → ticket id of the players in the game. */
    public final Map<String, Integer> players = new ConcurrentHashMap<>();
    /** The game's prizes (the backend's data: game_prize_id = game id × 100 + prize id), is_claimed once won. */
    final JSONArray prizes = new JSONArray(), winners = new JSONArray();
    final List<Integer> toCall = new ArrayList<>();
    final Server jetty;
    final EngineIoServer engine = new EngineIoServer();
    final SocketIoNamespace game;
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "game-caller");
        t.setDaemon(true);
        return t;
    });
    boolean calling;

    /** Starts a game on this machine's PORT; numbers are called from the first join on. */
    public static GameServer start(int gameId, long intervalMillis) throws Exception {
        return new GameServer(gameId, intervalMillis);
    }

    private GameServer(int gameId, long intervalMillis) throws Exception {
        this.gameId = gameId;
        this.intervalMillis = intervalMillis;
        for (int n = 1; n <= 90; n++) toCall.add(n);
        try (InputStream in = GameServer.class.getResourceAsStream("/backend/data.json")) {
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("prizes");
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                prizes.put(new JSONObject().put("game_prize_id", gameId * 100 + p.getInt("prize_id")).put("category", p.getString("category"))
                        .put("category_name", p.getString("category")).put("prize_name", p.getString("prize_name"))
                        .put("amount", p.getInt("amount")).put("symbol", p.getString("symbol")).put("is_claimed", 0)
                        .put("prize_order", String.valueOf(i + 1)).put("scanpos", String.valueOf(i)));
            }
        }
        Collections.shuffle(toCall);
        BackendServer.start().called.put(gameId, called); // the backend judges claims against the numbers called
        game = new SocketIoServer(engine).namespace(NAMESPACE);
        game.on("connection", args -> onConnect((SocketIoSocket) args[0]));
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder holder = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                // socket.io-server's broadcast locks its adapter, then each socket; a disconnect locks
                // its socket, then the adapter. Requests and this server's broadcasts take turns, or
                // the two deadlock. A poll waits asynchronously, so no request holds the lock long.
                synchronized (GameServer.this) { engine.handleRequest(request, response); }
            }
        });
        holder.setAsyncSupported(true);
        context.addServlet(holder, "/socket.io/*");
        jetty = new Server(new InetSocketAddress(InetAddress.getByName(System.getProperty("backend.address", "localhost")), PORT));
        jetty.setHandler(context);
        jetty.setStopTimeout(2000); // a test that failed mid-game must not hang in the graceful stop
        // another test JVM on this machine may hold the port for a while (it binds where the backend stand-in does)
        for (int i = 0; ; i++) {
            try { jetty.start(); break; } catch (IOException e) {
                if (!(e instanceof BindException || e.getCause() instanceof BindException) || i >= 60) throw e;
                Thread.sleep(1000);
            }
        }
    }

    public void stop() throws Exception {
        BackendServer.start().called.remove(gameId);
        synchronized (this) {
            timer.shutdownNow();
            engine.shutdown();
        }
        jetty.stop();
    }

    void onConnect(SocketIoSocket socket) {
        socket.on(JOIN, args -> {
            JSONObject join = (JSONObject) args[0];
            players.put(socket.getId(), join.optInt("ticket_id"));
            synchronized (this) {
                if (!calling) {
                    calling = true;
                    timer.scheduleAtFixedRate(this::callNext, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
                }
            }
            activeUsers();
            socket.send(PRIZES, prizes());
        });
        socket.on(EXIT, args -> leave(socket));
        socket.on("disconnect", args -> leave(socket));
        socket.on(CLAIM, args -> onClaim((JSONObject) args[0]));
    }

    void leave(SocketIoSocket socket) {
        if (players.remove(socket.getId()) != null) activeUsers();
    }

    synchronized void callNext() {
        if (called.size() == toCall.size()) {
            timer.shutdown();
            return;
        }
        int number = toCall.get(called.size());
        called.add(number);
        game.broadcast((String) null, NUMBER, envelope(1, "", new JSONObject().put("game_id", gameId).put("current_number", number)));
    }

    void activeUsers() {
        game.broadcast((String) null, ACTIVE_USERS, envelope(1, "", new JSONObject().put("active_users", players.size())
                .put("game_id", gameId).put("delay_timer", 0).put("header_text", "Playing live").put("message", "")));
    }

    /**
     * A prize the backend accepted: {game_prize_id, numbers[], user_name, location, user_id,
     * user_prize_id}. It stands when every number was called and the prize is still free; then
     * the winners and the prizes go to all players.
     */
    synchronized void onClaim(JSONObject claim) {
        JSONArray numbers = claim.optJSONArray("numbers");
        for (int i = 0; numbers != null && i < numbers.length(); i++)
            if (!called.contains(numbers.optInt(i))) return;
        JSONObject prize = null;
        for (int i = 0; i < prizes.length(); i++)
            if (prizes.getJSONObject(i).getInt("game_prize_id") == claim.optInt("game_prize_id")) prize = prizes.getJSONObject(i);
        if (prize == null || prize.getInt("is_claimed") == 1) return;
        prize.put("is_claimed", 1);
        winners.put(new JSONObject().put("user_name", claim.optString("user_name")).put("category", prize.getString("category_name"))
                .put("amount", prize.getInt("amount")).put("symbol", prize.getString("symbol")).put("location", claim.optString("location"))
                .put("user_id", claim.optInt("user_id")).put("user_prize_id", claim.optInt("user_prize_id")).put("notified", 0));
        game.broadcast((String) null, WINNERS, envelope(1, claim.optString("user_name") + " won " + prize.getString("category_name"),
                new JSONObject().put("game_id", gameId).put("delay_timer", 3).put("winners", new JSONArray(winners.toString()))));
        game.broadcast((String) null, PRIZES, prizes());
    }

    synchronized JSONObject prizes() {
        return envelope(1, "", new JSONObject().put("game_id", gameId).put("claimed_prizes", new JSONArray(prizes.toString())));
    }

    static JSONObject envelope(int status, String message, JSONObject data) {
        return new JSONObject().put("response", new JSONObject().put("status", status).put("message", message).put("data", data));
    }
}
