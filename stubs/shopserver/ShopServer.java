/*
 * Stand-in for the shop's HTTP backend (the app's REST server under /shop2c-app/app/, which cannot be had).
 * A small working replacement on the JDK's com.sun.net.httpserver: it listens on 127.0.0.1 only, keeps its
 * state in memory, seeds it from stubs/shopserver/seed.json and computes every reply from that state and
 * the request. Start it with ShopServer.start(port) or main (system property beststore.server.port).
 */
package shopserver;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ixvoro.android.beststore.model.request.OrderVoModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ShopServer {
  static final String CONTEXT = "/shop2c-app";
  static final ObjectMapper OUT = new ObjectMapper();
  static final ObjectMapper IN = new ObjectMapper();

  static {
    OUT.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
    OUT.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    OUT.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    IN.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
    IN.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    IN.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }

  /** An error reply: HTTP status plus the ErrorMessageModel body the app reads. */
  static class ApiError extends Exception {
    final int status;
    final String type;
    final String title;

    ApiError(int status, String type, String title) {
      super(title);
      this.status = status;
      this.type = type;
      this.title = title;
    }
  }

  /** One call: the parsed body, the member behind XTOKEN (or null), the raw token. */
  static class Req {
    JsonNode b;
    Accounts.Member m;
    String token;
  }

  interface Handler {
    Object handle(Req r) throws Exception;
  }

  static class Route {
    final boolean auth;
    final Handler h;

    Route(boolean auth, Handler h) {
      this.auth = auth;
      this.h = h;
    }
  }

  /** Orders of all three kinds share this base; the order list shows them together. */
  abstract static class Order {
    long id;
    String code;
    int type;
    int status;
    long memberId;
    long storeId;
    long createTime;
    long closeTime;
    int payMode;
    String total;

    abstract String statusName();

    abstract String shopName();

    abstract int count();

    static int sum(Iterable<Integer> nums) {
      int n = 0;
      for (int q : nums) {
        n += q;
      }
      return n;
    }

    abstract List<String> images();

    abstract void cancelled(ShopServer s);

    OrderVoModel vo() {
      OrderVoModel v = new OrderVoModel();
      v.orderId = id;
      v.orderCode = code;
      v.orderType = type;
      v.hitaoOrderId = type == 1 ? id : 0;
      v.storeId = storeId;
      v.createTime = fmt(createTime);
      v.orderNum = count();
      v.totalPrice = total;
      v.payMode = payMode;
      v.payStatus = paid() ? 1 : 0;
      v.payStatusStr = paid() ? "已支付" : "未支付";
      v.orderStatus = status;
      v.orderStatusName = statusName();
      v.shopName = shopName();
      v.depotName = shopName();
      List<String> im = images();
      v.imageUrlList = new ArrayList<String>(im.subList(0, Math.min(3, im.size())));
      return v;
    }

    boolean paid() {
      return status != 6 && status != 2 && status != 24 && !(type == 0 && status == 0);
    }
  }

  final Map<String, Route> routes = new HashMap<String, Route>();
  final List<Order> orders = new ArrayList<Order>();
  final Random random = new Random();
  long seq = 1000;
  JsonNode seed;
  HttpServer http;
  Accounts accounts;
  Shop shop;
  Oversea oversea;
  Laundry laundry;

  public static ShopServer start(int port) {
    System.setProperty("java.awt.headless", "true");
    try {
      ShopServer s = new ShopServer();
      s.seed = IN.readTree(openSeed());
      s.accounts = new Accounts(s);
      s.shop = new Shop(s);
      s.oversea = new Oversea(s);
      s.laundry = new Laundry(s);
      s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      s.http.createContext("/", new HttpHandler() {
        @Override
        public void handle(HttpExchange ex) throws IOException {
          s.serve(ex);
        }
      });
      s.http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
          Thread t = new Thread(r, "shop-server");
          t.setDaemon(true);
          return t;
        }
      }));
      s.http.start();
      return s;
    } catch (IOException e) {
      throw new IllegalStateException("shop server could not start", e);
    }
  }

  static InputStream openSeed() throws IOException {
    return new FileInputStream("stubs/shopserver/seed.json");
  }

  public int getPort() {
    return http.getAddress().getPort();
  }

  public String getBaseUrl() {
    return "http://127.0.0.1:" + getPort() + CONTEXT;
  }

  public void stop() {
    http.stop(0);
  }

  public synchronized String lastSmsCode(String phone) {
    return accounts.lastSms.get(phone);
  }

  /** What the image captcha issued last shows (as a person reads it off the screen). */
  public synchronized String lastImageCaptcha() {
    return accounts.lastImage;
  }

  /** The shop's staff side: switches the laundry service on or off in every city. */
  public synchronized void setLaundryCitiesOnline(boolean online) {
    laundry.online = online;
  }

  /** The shop's staff side: counts a store SKU's stock anew (0 sells it out). */
  public synchronized void setStock(long storeSkuId, int stock) {
    for (Shop.Store st : shop.stores) {
      if (st.skus.containsKey(storeSkuId)) {
        st.skus.get(storeSkuId).stock = stock;
      }
    }
  }

  /** The shop's staff side: takes a laundry SKU off the shelf in one city. */
  public synchronized void withdrawLaundrySku(String uniCode, long cityId) {
    ((ObjectNode) laundry.skus.get(uniCode).get("prices")).remove(String.valueOf(cityId));
  }

  /** The shop's staff side: moves a laundry order on (e.g. 0 picked up, 24 with the extra amount due after checking the garments). */
  public synchronized void setLaundryOrderStatus(long orderId, int status, String extra) {
    for (Order o : orders) {
      if (o.id == orderId && o.type == 2) {
        o.status = status;
        ((Laundry.LaundryOrder) o).extra = extra;
        return;
      }
    }
    throw new IllegalArgumentException("no laundry order " + orderId);
  }

  public static void main(String[] args) {
    ShopServer s = start(Integer.parseInt(System.getProperty("beststore.server.port", "8080")));
    System.out.println("Shop server at " + s.getBaseUrl());
  }

  void on(String path, boolean auth, Handler h) {
    routes.put(path, new Route(auth, h));
  }

  void serve(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    try {
      if ("GET".equals(ex.getRequestMethod())) {
        serveGet(ex, path);
        return;
      }
      byte[] raw = readAll(ex.getRequestBody());
      Route route = path.startsWith(CONTEXT + "/app/") ? routes.get(path.substring(CONTEXT.length() + 5)) : null;
      if (route == null) {
        send(ex, 404, error(404, "404", "接口不存在"));
        return;
      }
      Object reply;
      synchronized (this) {
        Req r = new Req();
        r.b = parse(new String(raw, StandardCharsets.UTF_8));
        r.token = ex.getRequestHeaders().getFirst("XTOKEN");
        r.m = accounts.byToken(r.token);
        if (route.auth && r.m == null) {
          throw new ApiError(401, "401", "请先登录");
        }
        reply = route.h.handle(r);
      }
      send(ex, 200, reply == null ? "{}".getBytes(StandardCharsets.UTF_8) : OUT.writeValueAsBytes(reply));
    } catch (ApiError e) {
      send(ex, e.status, error(e.status, e.type, e.title));
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, 500, error(500, "500", "服务器内部错误"));
    }
  }

  void serveGet(HttpExchange ex, String path) throws IOException {
    if (path.startsWith(CONTEXT + "/files/")) {
      String name = path.substring(path.lastIndexOf('/') + 1);
      if (name.endsWith(".apk")) {
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        send(ex, 200, apk(name));
      } else {
        ex.getResponseHeaders().set("Content-Type", "image/png");
        send(ex, 200, png(placeholder(name.hashCode())));
      }
    } else if (path.startsWith(CONTEXT + "/h5/hitao")) {
      ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
      byte[] page;
      synchronized (this) {
        page = oversea.page().getBytes(StandardCharsets.UTF_8);
      }
      send(ex, 200, page);
    } else {
      send(ex, 404, error(404, "404", "not found"));
    }
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while ((n = in.read(buf)) > 0) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  static void send(HttpExchange ex, int status, byte[] body) throws IOException {
    if (!ex.getResponseHeaders().containsKey("Content-Type")) {
      ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
    }
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    OutputStream os = ex.getResponseBody();
    os.write(body);
    os.close();
  }

  static byte[] error(int status, String type, String title) {
    ObjectNode n = JsonNodeFactory.instance.objectNode();
    n.put("status", String.valueOf(status));
    n.put("type", type);
    n.put("title", title);
    n.put("detail", title);
    return n.toString().getBytes(StandardCharsets.UTF_8);
  }

  /** The JSON body; an empty or unreadable one counts as an empty object. */
  static JsonNode parse(String raw) {
    try {
      JsonNode n = IN.readTree(raw);
      if (n != null) {
        return n;
      }
    } catch (IOException ignored) {
      // answered as an empty object
    }
    return JsonNodeFactory.instance.objectNode();
  }

  static ApiError fail(String title) {
    return new ApiError(400, "400", title);
  }

  static ApiError fail(String type, String title) {
    return new ApiError(400, type, title);
  }

  static String str(JsonNode n, String k) {
    JsonNode v = n == null ? null : n.get(k);
    return v == null || v.isNull() ? null : v.asText();
  }

  static long lng(JsonNode n, String k, long def) {
    String v = str(n, k);
    try {
      return v == null || v.trim().isEmpty() ? def : new BigDecimal(v.trim()).longValue();
    } catch (NumberFormatException e) {
      return def;
    }
  }

  static int integer(JsonNode n, String k, int def) {
    return (int) lng(n, k, def);
  }

  /** A coordinate, or NaN when missing, empty, unparsable or the "-1000" no-fix marker. */
  static double coord(JsonNode n, String k) {
    String v = str(n, k);
    try {
      double d = v == null ? Double.NaN : Double.parseDouble(v.trim());
      return d <= -999 || d == 0 ? Double.NaN : d;
    } catch (NumberFormatException e) {
      return Double.NaN;
    }
  }

  static JsonNode list(JsonNode n, String... keys) {
    for (String k : keys) {
      JsonNode v = n == null ? null : n.get(k);
      if (v != null && v.isArray()) {
        return v;
      }
    }
    return JsonNodeFactory.instance.arrayNode();
  }

  static BigDecimal money(String s) {
    try {
      return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    } catch (NumberFormatException e) {
      return BigDecimal.ZERO;
    }
  }

  static String yuan(BigDecimal d) {
    return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
  }

  static String fmt(long ms) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
  }

  /** Great-circle distance in metres. */
  static double distance(double lat1, double lon1, double lat2, double lon2) {
    double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
    double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
    return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  static String distStr(double m) {
    return m < 1000 ? Math.round(m) + "m" : new BigDecimal(m / 1000).setScale(1, RoundingMode.HALF_UP) + "km";
  }

  long next() {
    return ++seq;
  }

  String file(String name) {
    return getBaseUrl() + "/files/" + name;
  }

  String code(String prefix) {
    return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next();
  }

  Order order(long id, Accounts.Member m, int type) throws ApiError {
    for (Order o : orders) {
      if (o.id == id && o.memberId == m.id && o.type == type) {
        return o;
      }
    }
    throw fail("订单不存在");
  }

  /** Closes unpaid orders whose closeTime has passed. */
  void closeExpired() {
    long now = System.currentTimeMillis();
    for (Order o : orders) {
      if (o.status == 6 && o.closeTime > 0 && o.closeTime < now) {
        o.status = 2;
        o.cancelled(this);
      }
    }
  }

  static BufferedImage placeholder(int seed) {
    BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(new Color(0x808080 | (seed & 0x7f7f7f)));
    g.fillRect(0, 0, 120, 120);
    g.dispose();
    return img;
  }

  /** Draws the digits of the code as seven-segment figures, so no font is needed. */
  static BufferedImage captcha(String code, Random rnd) {
    int[] segs = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
    BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 100, 40);
    for (int i = 0; i < 6; i++) {
      g.setColor(new Color(rnd.nextInt(0xffffff)));
      g.drawLine(rnd.nextInt(100), rnd.nextInt(40), rnd.nextInt(100), rnd.nextInt(40));
    }
    g.setColor(new Color(0x203080));
    for (int i = 0; i < code.length(); i++) {
      int s = segs[code.charAt(i) - '0'], x = 8 + i * 23, y = 6 + rnd.nextInt(4), w = 14, h = 13, t = 3;
      int[][] r = {{x, y, w, t}, {x + w - t, y, t, h}, {x + w - t, y + h, t, h}, {x, y + 2 * h - t, w, t},
          {x, y + h, t, h}, {x, y, t, h}, {x, y + h - 1, w, t}};
      for (int k = 0; k < 7; k++) {
        if ((s & (1 << k)) != 0) {
          g.fillRect(r[k][0], r[k][1], r[k][2], r[k][3]);
        }
      }
    }
    g.dispose();
    return img;
  }

  static byte[] png(BufferedImage img) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  /** A small archive standing for the offered update. */
  static byte[] apk(String name) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ZipOutputStream zip = new ZipOutputStream(out);
    zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
    zip.write(("Manifest-Version: 1.0\nName: " + name + "\n").getBytes(StandardCharsets.UTF_8));
    zip.closeEntry();
    zip.close();
    return out.toByteArray();
  }
}
