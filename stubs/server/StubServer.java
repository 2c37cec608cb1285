/*
 * Stand-in for the app's own server (coins, sign-in, tasks, scratch cards), which can't be had
 * here. It answers the requests of the app's Retrofit interfaces (HomeApi, GuessApi, MineApi,
 * ScratchApi): POST <path> with a JSON body {"actId":..., "dataParams":{...}}, reply
 * {"code":200,"message":"...","data":...}. Each user's coins, cash, sign-in days, floating coins
 * and scratch cards live in memory, seeded from stub-data.properties beside this file, and the
 * work is done for real: a claimed coin is credited and leaves the list, a sign-in credits its
 * reward and marks today signed, a scratched card is used up and its prize credited, the new-user
 * bonus is paid once. It also serves the task icons (/static/*.png, in the data's colours) and,
 * for the speed test, /speedtest/ (SpeedTestHandler, beside this file), on this port and over
 * HTTPS on a second, free port with the certificate speedtest.p12 beside this file (for
 * 127.0.0.1, password "changeit"): the host list names that HTTPS listener, which the app
 * downloads from.
 *
 * Run (from the project root; defaults 18080 and stubs/server/stub-data.properties):
 * javac -d /tmp/stub stubs/server/*.java && java -cp /tmp/stub StubServer [port] [datafile]
 * (it uses SpeedTestHandler, so the single-file launch "java stubs/server/StubServer.java" does not
 * do). Tests start it in-process: stubs/server is a test source root.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private final Properties seed = new Properties();
    private final Map<String, User> users = new HashMap<>();
    private final HttpServer server;
    /** The speed test's download host (the app rewrites its hosts to https://). */
    private final HttpsServer https;

    /** The HTTPS listener's certificate and key; runs of the app trust it (see pom.xml). */
    static final Path KEYSTORE = Paths.get("stubs/server/speedtest.p12");
    static final String KEYSTORE_PASSWORD = "changeit";

    /** One floating coin. */
    static class Coin {
        int id, amount, source, type, advShowLimit;
        String text;
    }

    /** One scratch card: a coin prize or a cash prize in cents. */
    static class Card {
        int id;
        boolean cash;
        int amount;
    }

    /** What the server keeps of one user. */
    static class User {
        String uuid;
        int coins, cashCents, userType, signDays, scratchUsed;
        LocalDate lastSign, scratchDay;
        boolean newUserClaimed;
        List<Coin> coinList = new ArrayList<>();
        List<Card> cards = new ArrayList<>();
    }

    public StubServer(int port, Path dataFile) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(dataFile), StandardCharsets.UTF_8)) {
            seed.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        SpeedTestHandler speedTest = new SpeedTestHandler(https.getAddress().getPort());
        server.createContext("/speedtest/", speedTest);
        https.createContext("/speedtest/", speedTest);
        server.setExecutor(Executors.newCachedThreadPool());
        https.setExecutor(Executors.newCachedThreadPool());
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void start() {
        server.start();
        https.start();
    }

    public void stop() {
        server.stop(0);
        https.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The server's base URL, as the app's setting "base_url" takes it. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/stub-data.properties");
        StubServer stub = new StubServer(port, data);
        stub.start();
        System.out.println("StubServer on " + stub.getBaseUrl() + " (data " + data + "), speed test downloads on https://127.0.0.1:"
                + stub.https.getAddress().getPort() + "/speedtest/");
    }

    // ------------------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("static/")) {
            String colour = iconColour(path);
            if (colour == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "image/png", png(Integer.parseInt(colour, 16)));
            }
            return;
        }
        Map<String, String> params = parse(readAll(exchange.getRequestBody()));
        String reply;
        synchronized (this) {
            reply = answer(path, params);
        }
        send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
                (reply == null ? reply(404, "unknown request " + path, null) : reply)
                        .getBytes(StandardCharsets.UTF_8));
    }

    /** The reply to one request, or null when the path is not one of the app's. */
    String answer(String path, Map<String, String> p) {
        String uuid = p.containsKey("uuid") ? p.get("uuid") : p.get("id");
        if (uuid == null) {
            return reply(400, "no user", null);
        }
        User u = user(uuid);
        switch (path) {
            case "welfarectenter/queryAllCategoryInfoList1":
                return reply(200, "ok", tasks());
            case "welfarectenter/queryRewardInfoList3":
                return reply(200, "ok", coinInfo(u));
            case "welfarectenter/saveMyRewardCoin1":
                return claimCoin(u, num(p, "id"), Math.max(1, num(p, "doubleTimes")));
            case "register/queryUserCheckedInfo2":
                return reply(200, "ok", signInfo(u));
            case "person/saveMyReward":
                return signIn(u, num(p, "activityid"), num(p, "rewardNum"));
            case "person/newUserAddCoin":
                if (u.newUserClaimed) {
                    return reply(400, "新人福利已领取", null);
                }
                u.newUserClaimed = true;
                u.coins += intSeed("newuser.coins", 0);
                return reply(200, "领取成功", totals(u));
            case "person/queryUserAct":
                return reply(200, "ok", acts());
            case "person/queryTaskwallInfo3":
                Map<String, Object> wall = totals(u);
                wall.put("taskid", num(p, "taskid"));
                return reply(200, "ok", wall);
            case "scratch/queryScratchList":
                return reply(200, "ok", scratchList(u));
            case "scratch/scratchCard":
                return scratch(u, num(p, "id"));
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ users and their state

    private User user(String uuid) {
        User u = users.get(uuid);
        if (u != null) {
            return u;
        }
        u = new User();
        u.uuid = uuid;
        u.coins = Integer.parseInt(value(uuid, "coins", seed.getProperty("start.coins", "0")));
        u.cashCents = cents(value(uuid, "cash", seed.getProperty("start.cash", "0")));
        u.userType = Integer.parseInt(value(uuid, "userType", seed.getProperty("start.userType", "1")));
        u.newUserClaimed = Boolean.parseBoolean(value(uuid, "newUserClaimed", "false"));
        u.signDays = Integer.parseInt(value(uuid, "signDays", "0"));
        if (Boolean.parseBoolean(value(uuid, "signedToday", "false"))) {
            u.lastSign = LocalDate.now();
            u.signDays = Math.max(1, u.signDays);
        }
        String only = seed.getProperty("user." + uuid + ".coinlist");
        for (int i = 1; seed.getProperty("coin." + i) != null; i++) {
            if (only != null && !(',' + only + ',').contains("," + i + ",")) {
                continue;
            }
            String[] f = seed.getProperty("coin." + i).split(",", 5);
            Coin c = new Coin();
            c.id = i;
            c.amount = Integer.parseInt(f[0].trim());
            c.source = Integer.parseInt(f[1].trim());
            c.type = Integer.parseInt(f[2].trim());
            c.advShowLimit = Integer.parseInt(f[3].trim());
            c.text = f[4].trim();
            u.coinList.add(c);
        }
        u.scratchUsed = Integer.parseInt(value(uuid, "scratchUsed", "0"));
        dealCards(u);
        users.put(uuid, u);
        return u;
    }

    private String value(String uuid, String key, String def) {
        return seed.getProperty("user." + uuid + "." + key, def).trim();
    }

    /** Today's cards: those of the day's 20 not yet scratched; a new day deals them afresh. */
    private void dealCards(User u) {
        u.scratchDay = LocalDate.now();
        u.cards.clear();
        String[] prizes = seed.getProperty("scratch.prizes", "coin:100").split(",");
        for (int id = u.scratchUsed + 1; id <= intSeed("scratch.perDay", 20); id++) {
            String[] prize = prizes[(id - 1) % prizes.length].trim().split(":");
            Card card = new Card();
            card.id = id;
            card.cash = prize[0].equals("cash");
            card.amount = card.cash ? cents(prize[1]) : Integer.parseInt(prize[1]);
            u.cards.add(card);
        }
    }

    private Map<String, Object> totals(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalCoins", u.coins);
        m.put("myCash", yuan(u.cashCents));
        return m;
    }

    // ------------------------------------------------------------------ coins

    private Map<String, Object> coinInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userType", u.userType);
        m.put("totalCoins", u.coins);
        List<Object> list = new ArrayList<>();
        for (Coin c : u.coinList) {
            Map<String, Object> coin = new LinkedHashMap<>();
            coin.put("id", c.id);
            coin.put("rewardAmount", String.valueOf(c.amount));
            coin.put("rewardSource", String.valueOf(c.source));
            coin.put("rewardSourceText", c.text);
            coin.put("advShowLimit", c.advShowLimit);
            coin.put("type", c.type);
            list.add(coin);
        }
        m.put("coinslist", list);
        return m;
    }

    /** Credits the coin's own amount (doubled when doubleTimes is 2) and takes it off the list. */
    private String claimCoin(User u, int id, int doubleTimes) {
        for (Iterator<Coin> it = u.coinList.iterator(); it.hasNext(); ) {
            Coin c = it.next();
            if (c.id == id) {
                it.remove();
                u.coins += c.amount * Math.min(doubleTimes, 2);
                return reply(200, "领取成功", totals(u));
            }
        }
        return reply(400, "没有这个金币", null);
    }

    // ------------------------------------------------------------------ sign-in

    /** Days signed in a row, counting today only if signed; a missed day starts over. */
    private int streak(User u) {
        LocalDate today = LocalDate.now();
        if (u.lastSign == null || u.lastSign.isBefore(today.minusDays(1))) {
            return 0;
        }
        return u.signDays;
    }

    private boolean signedToday(User u) {
        return LocalDate.now().equals(u.lastSign);
    }

    /** The reward of day n (1..7, the week repeats). */
    private int[] dayReward(int n) {
        String[] f = seed.getProperty("sign.day." + ((n - 1) % 7 + 1), "2,10").split(",");
        return new int[]{Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim())};
    }

    private Map<String, Object> signInfo(User u) {
        int streak = streak(u);
        boolean signed = signedToday(u);
        // the day whose reward is on offer: today's if not signed yet, else the one just taken
        int day = signed ? streak : streak + 1;
        int[] reward = dayReward(day);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("registeToday", signed ? 1 : 0);
        m.put("regTag", signed ? 0 : 1);
        m.put("activityid", intSeed("sign.activityid", 5));
        m.put("rewardType", reward[0]);
        m.put("rewardNum", reward[1]);
        m.put("signDays", streak);
        // the user's new-user bonus: its coins, and whether it has been claimed
        m.put("userFlag", u.newUserClaimed ? 1 : 0);
        m.put("userFlagCoin", intSeed("newuser.coins", 0));
        List<Object> week = new ArrayList<>();
        int first = ((day - 1) / 7) * 7 + 1;
        for (int d = first; d < first + 7; d++) {
            int[] r = dayReward(d);
            Map<String, Object> dr = new LinkedHashMap<>();
            dr.put("day", d);
            dr.put("rewwardtype", r[0]);
            dr.put("rewardnum", r[1]);
            dr.put("signed", d <= streak ? 1 : 0);
            week.add(dr);
        }
        m.put("list", week);
        return m;
    }

    /** Today's sign-in: once a day, at the day's reward or its double. */
    private String signIn(User u, int activityid, int rewardNum) {
        if (activityid != intSeed("sign.activityid", 5)) {
            return reply(400, "没有这个活动", null);
        }
        if (signedToday(u)) {
            return reply(400, "今天已签到", null);
        }
        int day = streak(u) + 1;
        int[] reward = dayReward(day);
        if (rewardNum != reward[1] && rewardNum != 2 * reward[1]) {
            return reply(400, "奖励不符", null);
        }
        if (reward[0] == 1) {
            u.cashCents += rewardNum * 100;
        } else {
            u.coins += rewardNum;
        }
        u.signDays = day;
        u.lastSign = LocalDate.now();
        return reply(200, "签到成功", totals(u));
    }

    // ------------------------------------------------------------------ tasks

    private List<Object> tasks() {
        List<Object> list = new ArrayList<>();
        for (int i = 1; seed.getProperty("task." + i) != null; i++) {
            String[] f = seed.getProperty("task." + i).split("\\|");
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("keyName", f[0].trim());
            category.put("imgurl", f[1].trim());
            List<Object> items = new ArrayList<>();
            for (String id : f[2].split(",")) {
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("activityid", Integer.parseInt(id.trim()));
                items.add(task);
            }
            category.put("dataList", items);
            list.add(category);
        }
        return list;
    }

    /** The colour (RGB hex) that the data gives the task icon at path, or null. */
    private String iconColour(String path) {
        for (int i = 1; seed.getProperty("task." + i) != null; i++) {
            String[] f = seed.getProperty("task." + i).split("\\|");
            if (f[1].trim().equals(path)) {
                return f[3].trim();
            }
        }
        return null;
    }

    private List<Object> acts() {
        List<Object> list = new ArrayList<>();
        for (String a : seed.getProperty("acts", "").split(",")) {
            if (a.trim().isEmpty()) {
                continue;
            }
            String[] f = a.trim().split(":");
            Map<String, Object> act = new LinkedHashMap<>();
            act.put("activityid", Integer.parseInt(f[0]));
            act.put("canAttend", f[1]);
            list.add(act);
        }
        return list;
    }

    // ------------------------------------------------------------------ scratch cards

    private Map<String, Object> scratchList(User u) {
        if (!LocalDate.now().equals(u.scratchDay)) {
            u.scratchUsed = 0;
            dealCards(u);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        // cards are dealt on the hour: seconds until the next one
        LocalDateTime now = LocalDateTime.now();
        m.put("nextGrepTime", now.until(now.truncatedTo(ChronoUnit.HOURS).plusHours(1), ChronoUnit.SECONDS));
        m.put("remainDruckTimes", u.cards.size());
        m.put("myCash", yuan(u.cashCents));
        m.put("myTotalCoins", u.coins);
        List<Object> list = new ArrayList<>();
        for (Card c : u.cards) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", c.id);
            list.add(card);
        }
        m.put("scratchList", list);
        return m;
    }

    /** Uses the card up and credits its prize. */
    private String scratch(User u, int id) {
        for (Iterator<Card> it = u.cards.iterator(); it.hasNext(); ) {
            Card c = it.next();
            if (c.id == id) {
                it.remove();
                u.scratchUsed++;
                if (c.cash) {
                    u.cashCents += c.amount;
                } else {
                    u.coins += c.amount;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("rewardType", c.cash ? 1 : 2);
                m.put("rewardNum", c.cash ? yuan(c.amount) : String.valueOf(c.amount));
                m.put("myTotalCoins", u.coins);
                m.put("myCash", yuan(u.cashCents));
                return reply(200, "刮奖成功", m);
            }
        }
        return reply(400, "这张卡已刮过", null);
    }

    // ------------------------------------------------------------------ helpers

    private int intSeed(String key, int def) {
        return Integer.parseInt(seed.getProperty(key, String.valueOf(def)).trim());
    }

    private static int num(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? 0 : (int) Double.parseDouble(v);
    }

    private static int cents(String yuan) {
        return (int) Math.round(Double.parseDouble(yuan.trim()) * 100);
    }

    private static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static final Pattern PAIR = Pattern.compile(
            "\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|-?[0-9.eE+-]+|true|false|null)");

    /** The flat key/value pairs of the request body (actId and those of dataParams). */
    static Map<String, String> parse(String body) {
        Map<String, String> m = new HashMap<>();
        Matcher matcher = PAIR.matcher(body);
        while (matcher.find()) {
            String v = matcher.group(3) != null ? matcher.group(3) : matcher.group(2);
            if (!"null".equals(v)) {
                m.put(matcher.group(1), v);
            }
        }
        return m;
    }

    static String reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return json(m);
    }

    static String json(Object o) {
        if (o == null) {
            return "null";
        }
        if (o instanceof Number || o instanceof Boolean) {
            return o.toString();
        }
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey())))
                        .append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (List<?>) o) {
                sb.append(sb.length() > 1 ? "," : "").append(json(e));
            }
            return sb.append(']').toString();
        }
        return '"' + o.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid-colour icon of the given RGB colour. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) {
                img.setRGB(x, y, rgb & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
