/*
 * Backend stand-in for the app's hosts (books.example, service.example, s.upgrade.example,
 * update.example) plus the media host media.example. The app reaches it through the JVM proxy
 * setting, so requests arrive in absolute form and are routed on host and path. https requests
 * come through a CONNECT tunnel to a TLS port whose certificate, made with keytool once per JVM,
 * the JVM's trust store is set to; they are routed on the Host header. It keeps real
 * state (tickets, users, tokens, medals owned, orders, statistics received) and serves the
 * catalogue and media from <dataDir>/data/catalogue.json and <dataDir>/media/.
 */
package example.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    private static final String API = "books.example/service-api/api/";
    private static final String DATAC = "books.example/service-api/datac/";
    private static final String BOOKS_API = "service.example/books-api/";
    private static final String UPGRADE = "s.upgrade.example/api/version/update/android/imei/100230014/";
    private static final String MEDIA = "http://media.example/m/";
    private static final String BOOK_ZIP = "http://media.example/book/";
    // 页面行里的图片名，如 [img:p1.jpg]
    private static final Pattern PAGE_IMAGE = Pattern.compile("\\[img:([^\\]]+)\\]");

    // data/catalogue.json 的结构
    static class Item {
        long omId;
        int omType;
        String name;
        int vipType;
        long medalId;
        String cover;
        String video;
    }

    static class MoreBooks {
        long firstId;
        int count;
        String name;
        int vipType;
        long medalId;
        String cover;
    }

    static class Book {
        String mp3;
        List<String> lrc;
    }

    static class MedalData {
        long medalId;
        int medalColor;
        String medalName;
        String cover;
    }

    static class Product {
        String tariffId;
        String setId;
        String image;
        String image2;
        int days;
    }

    static class UserData {
        String nickName;
        String head;
    }

    static class Upgrade {
        String version;
        String description;
        String file;
    }

    static class Catalogue {
        List<Item> items;
        MoreBooks moreBooks;
        List<Long> homepage;
        List<Long> quitrec;
        Book book;
        List<MedalData> medals;
        List<Product> products;
        UserData user;
        String installedVersion;
        Upgrade upgrade;
    }

    // 发出的用户，字段即 AccountInfoResp 的 key
    static class User {
        String id;
        String token;
        String nickName;
        String headPath;
        int vip;
        long vipEnd;
    }

    static class Order {
        String outTradeNo;
        String userId;
        String setId;
        String tariffId;
        boolean paid;
    }

    final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path mMediaDir;
    final Catalogue mData;
    private final Map<Long, Item> mItems = new LinkedHashMap<>();
    final Map<String, User> mUsers = new HashMap<>();
    final Map<String, User> mUsersByCode = new HashMap<>();
    final Map<String, User> mUsersByToken = new HashMap<>();
    private final Map<String, Set<Long>> mOwnedMedals = new HashMap<>();
    final Map<String, Order> mOrders = new LinkedHashMap<>();
    private final Map<String, List<String>> mReceived = new HashMap<>();
    private int mTicketCount;
    private int mFailTickets;
    private boolean mOfferUpgrade;
    private String mUpdateVersion;
    private String mActivityUrl = "";
    private HttpServer mServer;
    private HttpsServer mTlsServer;
    private ServerSocket mTunnel;
    private final Set<String> mPlainHosts = new HashSet<>();

    public BackendServer(Path dataDir) {
        mMediaDir = dataDir.resolve("media");
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("data/catalogue.json"))) {
            mData = mGson.fromJson(reader, Catalogue.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Item item : mData.items) {
            mItems.put(item.omId, item);
        }
        // 由模板生成更多绘本，让分类列表有第二页
        MoreBooks more = mData.moreBooks;
        for (int i = 0; i < more.count; i++) {
            Item item = new Item();
            item.omId = more.firstId + i;
            item.omType = 1;
            item.name = String.format(more.name, item.omId);
            item.vipType = more.vipType;
            item.medalId = more.medalId;
            item.cover = more.cover;
            mItems.put(item.omId, item);
        }
        mUpdateVersion = mData.installedVersion;
    }

    public static void main(String[] args) {
        System.out.println(new BackendServer(Paths.get(args.length > 0 ? args[0] : "stubs/example/backend")).start());
    }

    /**
     * 启动并设置 JVM 代理，之后 app 对 http 的请求都到这里，https 的请求经 CONNECT 隧道到 TLS 端口
     */
    public static BackendServer startAsProxy(Path dataDir) {
        BackendServer server = new BackendServer(dataDir);
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.startTls()));
        return server;
    }

    /**
     * 启动 TLS 端口和 CONNECT 隧道，返回隧道的端口
     */
    public int startTls() {
        int tlsPort;
        try {
            char[] password = KEY_PASSWORD.toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore())) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            mTlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            mTlsServer.setHttpsConfigurator(new HttpsConfigurator(context));
            mTlsServer.createContext("/", this::handle);
            mTlsServer.start();
            tlsPort = mTlsServer.getAddress().getPort();
            mTunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = mTunnel.accept();
                    new Thread(() -> tunnel(client, tlsPort), "backend-tunnel").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend-tunnel-accept");
        accept.setDaemon(true);
        accept.start();
        return mTunnel.getLocalPort();
    }

    // 读完 CONNECT 请求头后答 200，然后两个方向照搬字节
    private static void tunnel(Socket client, int tlsPort) {
        // Every CONNECT is answered with 200 and joined to the local TLS port, whatever host and
        // port the request line names. A standard HTTP proxy instead opens a connection to the
        // target given in the CONNECT line.
        try (Socket c = client; Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsPort)) {
            InputStream in = c.getInputStream();
            String end = "\r\n\r\n";
            for (int matched = 0; matched < end.length(); ) {
                int b = in.read();
                if (b == -1) return;
                matched = b == end.charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            OutputStream out = c.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
            out.flush();
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(tls.getOutputStream());
                    tls.shutdownOutput();
                } catch (IOException ignored) {
                }
            }, "backend-tunnel-up");
            up.setDaemon(true);
            up.start();
            tls.getInputStream().transferTo(out);
        } catch (IOException ignored) {
        }
    }

    private static final String KEY_PASSWORD = "backend-stand-in";

    // 证书的 SAN 是 app 用 https 访问的主机；每个 JVM 生成一次，JVM 的信任库指向只含该证书的文件
    private static Path keyStore() throws IOException, GeneralSecurityException, InterruptedException {
        String made = System.getProperty("backend.keyStore");
        if (made != null) return Paths.get(made);
        Path dir = Files.createTempDirectory("backend-tls");
        Path keys = dir.resolve("keys.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=backend.example",
                "-ext", "SAN=dns:books.example,dns:service.example,dns:s.upgrade.example",
                "-storetype", "PKCS12", "-keystore", keys.toString(),
                "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            keyStore.load(in, KEY_PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend", keyStore.getCertificate("backend"));
        Path trustFile = dir.resolve("trust.p12");
        try (OutputStream out = Files.newOutputStream(trustFile)) {
            trust.store(out, KEY_PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("backend.keyStore", keys.toString());
        return keys;
    }

    public int start() {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mServer.createContext("/", this::handle);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        if (mTlsServer != null) {
            mTlsServer.stop(0);
            try {
                mTunnel.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 测试用：以明文 http 访问过的主机
     */
    public synchronized Set<String> plainHosts() {
        return new HashSet<>(mPlainHosts);
    }

    /**
     * 测试用：某个统计接口（avdi、vvdi、useractdatacol）收到的 JSON
     */
    public synchronized List<String> received(String endpoint) {
        return new ArrayList<>(mReceived.getOrDefault(endpoint, Collections.emptyList()));
    }

    /**
     * 测试用：创建过的订单号，按创建顺序
     */
    public synchronized List<String> orders() {
        return new ArrayList<>(mOrders.keySet());
    }

    /**
     * 测试用：接下来的 count 次 sdkticket 请求答 503
     */
    public synchronized void failTickets(int count) {
        mFailTickets = count;
    }

    public synchronized void offerUpgrade(boolean offer) {
        mOfferUpgrade = offer;
    }

    public synchronized void setUpdateVersion(String version) {
        mUpdateVersion = version;
    }

    public synchronized void setActivityUrl(String url) {
        mActivityUrl = url;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws Exception {
        URI uri = ex.getRequestURI();
        // 代理请求是绝对地址；直接访问时取 Host 头
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").split(":")[0];
        String at = host + uri.getPath();
        if (!(ex instanceof HttpsExchange)) mPlainHosts.add(host);
        String last = at.substring(at.lastIndexOf('/') + 1);
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> form = form(body);

        if (at.equals(API + "wx/sdkticket")) {
            if (mFailTickets > 0) {
                mFailTickets--;
                ex.sendResponseHeaders(503, -1);
                return;
            }
            json(ex, "ticket-" + (++mTicketCount));
        } else if (at.equals(API + "wx/userbycode")) {
            json(ex, login(form.get("authCode")));
        } else if (at.startsWith(API + "wx/uinfobytoken/")) {
            User user = mUsersByToken.get(last);
            Map<String, Object> resp = new LinkedHashMap<>();
            resp.put("tokenStatus", user != null ? 0 : -1);
            resp.put("userInfo", user);
            json(ex, resp);
        } else if (at.equals(API + "person/mdl")) {
            owned(form.get("userId")).add(Long.parseLong(form.get("medalId")));
            json(ex, 1);
        } else if (at.startsWith(API + "person/mdlall/")) {
            json(ex, medals(last));
        } else if (at.equals(API + "source/gethomepage")) {
            json(ex, resInfos(mData.homepage));
        } else if (at.startsWith(API + "source/gethomesource/")) {
            String[] args = at.substring((API + "source/gethomesource/").length()).split("/");
            json(ex, category(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2])));
        } else if (at.equals(API + "source/quitrec")) {
            json(ex, resInfos(mData.quitrec));
        } else if (at.startsWith(API + "order/orderpackagenew/")) {
            json(ex, products());
        } else if (at.startsWith(DATAC)) {
            mReceived.computeIfAbsent(last, k -> new ArrayList<>()).add(body);
            json(ex, 1);
        } else if (at.equals(BOOKS_API + "api/account/wxunifiedordernew")) {
            Order order = new Order();
            order.outTradeNo = String.format("PB%06d", mOrders.size() + 1);
            order.userId = form.get("userId");
            order.setId = form.get("setId");
            order.tariffId = form.get("tariffPackagesId");
            mOrders.put(order.outTradeNo, order);
            json(ex, Collections.singletonMap("code_url", "weixin://wxpay/bizpayurl?pr=" + order.outTradeNo));
        } else if (at.startsWith(BOOKS_API + "order/activitynew/")) {
            json(ex, Collections.singletonMap("activityUrl", mActivityUrl));
        } else if (at.startsWith(BOOKS_API + "order/versioninfo/")) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("version", mUpdateVersion);
            info.put("description", mData.upgrade.description);
            json(ex, info);
        } else if (at.startsWith(UPGRADE)) {
            json(ex, upgrade(at.substring(UPGRADE.length()).split("/")[0]));
        } else if (at.startsWith("update.example/files/") || at.startsWith("media.example/m/")) {
            Path file = mMediaDir.resolve(last);
            if (Files.isRegularFile(file)) send(ex, 200, type(last), Files.readAllBytes(file));
            else ex.sendResponseHeaders(404, -1);
        } else if (at.startsWith("media.example/book/") && mItems.containsKey(Long.parseLong(last.replace(".zip", "")))) {
            send(ex, 200, "application/zip", bookZip());
        } else {
            // A request for any host or path not routed above gets a 404 here. A standard
            // forwarding proxy, which is what the JVM proxy settings assume, would pass the
            // absolute-form request on to the named host.
            ex.sendResponseHeaders(404, -1);
        }
    }

    /**
     * 新的授权码创建一个用户，用过的授权码返回它创建的用户
     */
    private User login(String authCode) {
        User user = mUsersByCode.get(authCode);
        if (user == null) {
            user = new User();
            user.id = "u" + (mUsers.size() + 1);
            user.token = UUID.randomUUID().toString();
            user.nickName = mData.user.nickName;
            user.headPath = MEDIA + mData.user.head;
            mUsers.put(user.id, user);
            mUsersByCode.put(authCode, user);
            mUsersByToken.put(user.token, user);
        }
        return user;
    }

    private Set<Long> owned(String userId) {
        return mOwnedMedals.computeIfAbsent(userId, k -> new HashSet<>());
    }

    private List<Map<String, Object>> medals(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (MedalData data : mData.medals) {
            Map<String, Object> medal = new LinkedHashMap<>();
            medal.put("medalId", data.medalId);
            medal.put("medalColor", data.medalColor);
            medal.put("medalName", data.medalName);
            medal.put("hasCode", owned(userId).contains(data.medalId) ? 1 : 0);
            medal.put("coverPath", MEDIA + data.cover);
            list.add(medal);
        }
        return list;
    }

    // CommonResInfo
    private Map<String, Object> resInfo(Item item) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("omId", item.omId);
        info.put("omType", item.omType);
        info.put("name", item.name);
        info.put("coverPath", MEDIA + item.cover);
        info.put("vipType", item.vipType);
        info.put("resourceUrl", item.omType == 1 ? BOOK_ZIP + item.omId + ".zip" : MEDIA + item.video);
        info.put("buyUrl", "");
        info.put("medalId", item.medalId);
        return info;
    }

    private List<Map<String, Object>> resInfos(List<Long> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : ids) {
            list.add(resInfo(mItems.get(id)));
        }
        return list;
    }

    // CategoryResResp：count 为该类资源总数，列表为 offset 起的 limit 个
    private Map<String, Object> category(int omType, int offset, int limit) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Item item : mItems.values()) {
            if (item.omType == omType) all.add(resInfo(item));
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("count", all.size());
        resp.put("homeSourceInfos", all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        return resp;
    }

    // OrderProduct2
    private List<Map<String, Object>> products() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product p : mData.products) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("tariffId", p.tariffId);
            product.put("setId", p.setId);
            product.put("productImage", MEDIA + p.image);
            product.put("productImage2", MEDIA + p.image2);
            list.add(product);
        }
        return list;
    }

    // UpgradeResp；latestVersion 以请求版本名的最后一段（渠道）结尾
    private Map<String, Object> upgrade(String versionName) throws IOException, NoSuchAlgorithmException {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("needUpdate", mOfferUpgrade);
        resp.put("forceUpdate", false);
        if (mOfferUpgrade) {
            Upgrade upgrade = mData.upgrade;
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(mMediaDir.resolve(upgrade.file)));
            resp.put("latestVersion", upgrade.version + versionName.substring(versionName.lastIndexOf('.')));
            resp.put("description", upgrade.description);
            resp.put("md5", String.format("%032x", new BigInteger(1, digest)));
            resp.put("url", upgrade.file);
        }
        return resp;
    }

    /**
     * 绘本 zip：一个 mp3、一个 lrc、lrc 页面行里的图片
     */
    private byte[] bookZip() throws IOException {
        String lrc = String.join("\n", mData.book.lrc) + "\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            putEntry(zip, "book.lrc", lrc.getBytes(UTF_8));
            putEntry(zip, mData.book.mp3, Files.readAllBytes(mMediaDir.resolve(mData.book.mp3)));
            Matcher matcher = PAGE_IMAGE.matcher(lrc);
            while (matcher.find()) {
                putEntry(zip, matcher.group(1), Files.readAllBytes(mMediaDir.resolve(matcher.group(1))));
            }
        }
        return out.toByteArray();
    }

    private static void putEntry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    private static String type(String name) {
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "jpg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "mp3":
                return "audio/mpeg";
            case "mp4":
                return "video/mp4";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }

    // 所有回复都是 {"result":"ok","content":...}
    private void json(HttpExchange ex, Object content) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", "ok");
        result.put("content", content);
        send(ex, 200, "application/json; charset=utf-8", mGson.toJson(result).getBytes(UTF_8));
    }

    // 固定长度发送，响应带 Content-Length
    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
    }
}
