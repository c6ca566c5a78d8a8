/*
 * Part of the shop backend stand-in (see ShopServer): the laundry service — cities, price lists, carts per
 * member and city, pickup time slots, drop-off stores, to-home and drop-off orders.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.MapSearchInputStrChildModel;
import com.ixvoro.android.beststore.model.response.MapSearchInputStrModel;
import com.ixvoro.android.beststore.model.response.PayModeList;
import com.ixvoro.android.beststore.model.response.StoreInfoModel;
import com.ixvoro.android.beststore.model.response.YlxConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosModel;
import com.ixvoro.android.beststore.model.response.YlxGetClothesTiemModel;
import com.ixvoro.android.beststore.model.response.YlxGetClothesTimeChildModel;
import com.ixvoro.android.beststore.model.response.YlxGetClothesTimeGrandsonModel;
import com.ixvoro.android.beststore.model.response.YlxGetOrderDetailModel;
import com.ixvoro.android.beststore.model.response.YlxGetSkuListChangeModel;
import com.ixvoro.android.beststore.model.response.YlxGetSkuListGrandsonModel;
import com.ixvoro.android.beststore.model.response.YlxGetSkuListModel;
import com.ixvoro.android.beststore.model.response.YlxLocationGetCityInfosModel;
import com.ixvoro.android.beststore.model.response.YlxLocationGteCityInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxMapLocationChildModel;
import com.ixvoro.android.beststore.model.response.YlxMapLocationModel;
import com.ixvoro.android.beststore.model.response.YlxPicturesShowModel;
import com.ixvoro.android.beststore.model.response.YlxSelectCityInfosModel;
import com.ixvoro.android.beststore.model.response.YlxSettingToHomeModel;
import com.ixvoro.android.beststore.model.response.YlxSubmitOrderModel;
import com.ixvoro.android.beststore.model.response.YlxToArrialOrderModel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.coord;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.integer;
import static shopserver.ShopServer.lng;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.str;
import static shopserver.ShopServer.yuan;

class Laundry {
  static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

  class LaundryOrder extends ShopServer.Order {
    long cityId;
    String cityName;
    int deliverMode;
    AddressRequestModel fetch;
    AddressRequestModel deliver;
    JsonNode store;
    String consigneeName;
    String consigneePhone;
    long fetchStart;
    long fetchEnd;
    String fetchTime;
    String deliverTime;
    String remark;
    String skuTotal;
    String deliverFee;
    String extra;
    String refund;
    String reason;
    Map<String, Integer> lines;

    String statusName() {
      switch (status) {
        case 6: return "待支付";
        case 0: return "待取件";
        case 13: return "清洗中";
        case 15: return "待送回";
        case 19: return "已送回";
        case 22: return "已完成";
        case 24: return "待补差价";
        default: return "已取消";
      }
    }

    String shopName() {
      return store != null ? store.get("storeName").asText() : cityName + "上门洗衣";
    }

    int count() {
      return sum(lines.values());
    }

    List<String> images() {
      List<String> l = new ArrayList<String>();
      for (String u : lines.keySet()) {
        l.add(s.file(skus.get(u).get("image").asText()));
      }
      return l;
    }

    void cancelled(ShopServer srv) {
    }
  }

  final ShopServer s;
  final JsonNode seed;
  final Map<String, JsonNode> skus = new LinkedHashMap<String, JsonNode>();
  final Map<String, Map<String, Integer>> carts = new HashMap<String, Map<String, Integer>>();
  boolean online = true;

  Laundry(final ShopServer s) {
    this.s = s;
    seed = s.seed.get("laundry");
    for (JsonNode c : seed.get("categories")) {
      for (JsonNode k : c.get("skus")) {
        skus.put(k.get("uniCode").asText(), k);
      }
    }

    s.on("yolexiLocation/getLocation4City", false, r -> {
      YlxLocationGetCityInfosModel m = new YlxLocationGetCityInfosModel();
      m.onlineCityList = online();
      JsonNode here = at(coord(r.b, "latitude"), coord(r.b, "longitude"));
      m.currentCity = here == null ? null : info(here);
      m.selectCityInfo = m.currentCity != null && m.currentCity.onlineStatus == 1 ? m.currentCity
          : m.onlineCityList.isEmpty() ? null : m.onlineCityList.get(0);
      return m;
    });
    s.on("yolexiLocation/selectCity", false, r -> {
      YlxSelectCityInfosModel m = new YlxSelectCityInfosModel();
      m.onlineCityList = online();
      JsonNode here = at(coord(r.b, "latitude"), coord(r.b, "longitude"));
      m.currentCity = here == null ? null : info(here);
      m.selectCityInfo = info(city(lng(r.b, "cityId", -1)));
      return m;
    });
    s.on("yolexiSku/getYlxSkuList", false, r -> {
      long cityId = lng(r.b, "cityId", -1);
      city(cityId);
      Map<String, Integer> cart = r.m == null ? new HashMap<String, Integer>() : cart(r.m, cityId);
      YlxGetSkuListModel m = new YlxGetSkuListModel();
      m.categoryList = new ArrayList<YlxGetSkuListChangeModel>();
      for (JsonNode c : seed.get("categories")) {
        YlxGetSkuListChangeModel g = new YlxGetSkuListChangeModel();
        g.categoryName = c.get("categoryName").asText();
        g.categoryUniCode = c.get("categoryUniCode").asText();
        g.ylxSkuList = new ArrayList<YlxGetSkuListGrandsonModel>();
        for (JsonNode k : c.get("skus")) {
          String price = price(k, cityId);
          if (price != null) {
            YlxGetSkuListGrandsonModel i = new YlxGetSkuListGrandsonModel();
            i.uniCode = k.get("uniCode").asText();
            i.categoryUniCode = g.categoryUniCode;
            i.skuName = k.get("skuName").asText();
            i.skuDetail = k.get("skuDetail").asText();
            i.imageUrl = s.file(k.get("image").asText());
            i.salePrice = price;
            i.cartCount = cart.containsKey(i.uniCode) ? cart.get(i.uniCode) : 0;
            g.ylxSkuList.add(i);
          }
        }
        if (!g.ylxSkuList.isEmpty()) {
          m.categoryList.add(g);
        }
      }
      return m;
    });
    s.on("yolexiSku/getYlxDetailImage", false, r -> {
      YlxPicturesShowModel p = new YlxPicturesShowModel();
      p.imageUrl = s.file(s.seed.get("laundryDetailImage").asText());
      return p;
    });

    s.on("yolexiShoppingcar/getShoppingcarInfo", true, r -> {
      long cityId = lng(r.b, "cityId", -1);
      return cartModel(cityId, cart(r.m, cityId));
    });
    s.on("yolexiShoppingcar/addtoShoppingcar", true, r -> {
      long cityId = lng(r.b, "cityId", -1);
      String uni = uni(r.b);
      if (price(skus.get(uni), cityId) == null) {
        throw fail("该城市暂不提供此项服务");
      }
      Map<String, Integer> c = cart(r.m, cityId);
      int num = Math.max(1, integer(r.b, "num", 1)), now = c.containsKey(uni) ? c.get(uni) : 0;
      int next = integer(r.b, "operate", 0) == 1 ? now - num : now + num;
      if (next <= 0) {
        c.remove(uni);
      } else {
        c.put(uni, next);
      }
      return cartModel(cityId, c);
    });
    s.on("yolexiShoppingcar/removeFromShoppingcar", true, r -> {
      long cityId = lng(r.b, "cityId", -1);
      Map<String, Integer> c = cart(r.m, cityId);
      c.remove(uni(r.b));
      return cartModel(cityId, c);
    });
    s.on("yolexiShoppingcar/emptyShoppingcar", true, r -> {
      long cityId = lng(r.b, "cityId", -1);
      Map<String, Integer> c = cart(r.m, cityId);
      c.clear();
      return cartModel(cityId, c);
    });

    s.on("yolexiOnlineOrder/setServiceInfo", true, r -> {
      long cityId = lng(r.b, "cityId", -1);
      JsonNode city = city(cityId);
      Map<String, Integer> lines = sent(r.m, cityId, r.b);
      YlxSettingToHomeModel m = new YlxSettingToHomeModel();
      m.cityId = cityId;
      m.memberId = r.m.id;
      m.deliverMode = city.get("deliverMode").asInt();
      m.skuList = items(cityId, lines);
      m.totalSkuAmount = yuan(total(cityId, lines));
      for (AddressRequestModel a : r.m.contacts) {
        a.available = inRange(city, a) ? 1 : 0;
        if (m.fetchInfo == null && a.available == 1) {
          m.fetchInfo = a;
          m.deliverInfo = a;
        }
      }
      return m;
    });
    s.on("yolexiOnlineOrder/getFetchTime2Home", true, r -> {
      city(lng(r.b, "cityId", -1));
      return slots();
    });
    s.on("yolexiOnlineOrder/confirmOrder2Home", true, r -> {
      LaundryOrder o = toHome(r);
      YlxConfirmOrderModel m = new YlxConfirmOrderModel();
      m.cityId = o.cityId;
      m.deliverMode = o.deliverMode;
      m.deliverContactId = o.deliver.contactId;
      m.fetchContactId = o.fetch.contactId;
      m.fetchStart = o.fetchStart;
      m.fetchEnd = o.fetchEnd;
      m.fetchTime = o.fetchTime;
      m.deliverTime = o.deliverTime;
      m.deliverFee = o.deliverFee;
      m.totalSkuAmount = o.total;
      m.consigneeName = o.fetch.receiver;
      m.consigneePhone = o.fetch.mobilePhone;
      m.skuList = items(o.cityId, o.lines);
      m.payModeList = payModes();
      return m;
    });
    s.on("yolexiOnlineOrder/confirmOrder2Store", true, r -> {
      LaundryOrder o = toStore(r);
      YlxToArrialOrderModel m = new YlxToArrialOrderModel();
      m.cityId = o.cityId;
      m.deliverMode = o.deliverMode;
      m.storeId = o.store.get("storeId").asLong();
      m.storeName = o.store.get("storeName").asText();
      m.storeAddress = o.store.get("city").asText() + o.store.get("county").asText() + o.store.get("detailAddress").asText();
      m.storePhone = o.store.get("mobile").asText();
      m.consigneeName = o.consigneeName;
      m.consigneePhone = o.consigneePhone;
      m.deliverTime = o.deliverTime;
      m.deliverFee = o.deliverFee;
      m.totalSkuAmount = o.total;
      m.skuList = items(o.cityId, o.lines);
      m.payModeList = payModes();
      return m;
    });
    s.on("yolexiOnlineOrder/submitOrder", true, r -> {
      LaundryOrder o = lng(r.b, "storeId", 0) > 0 ? toStore(r) : toHome(r);
      o.id = s.next();
      o.code = s.code("Y");
      o.type = 2;
      o.status = 6;
      o.memberId = r.m.id;
      o.createTime = System.currentTimeMillis();
      o.closeTime = o.createTime + seed.get("closeMinutes").asInt() * 60000L;
      o.payMode = integer(r.b, "payMode", 2);
      o.remark = str(r.b, "remark");
      cart(r.m, o.cityId).clear();
      s.orders.add(0, o);
      YlxSubmitOrderModel m = new YlxSubmitOrderModel();
      m.orderId = o.id;
      m.orderCode = o.code;
      m.createTime = o.createTime;
      m.clostTime = o.closeTime;
      m.promote = "请在" + seed.get("closeMinutes").asInt() + "分钟内完成支付";
      return m;
    });
    s.on("yolexiOnlineOrder/getOrderDetail", true, r -> {
      s.closeExpired();
      LaundryOrder o = (LaundryOrder) s.order(lng(r.b, "orderId", -1), r.m, 2);
      YlxGetOrderDetailModel d = new YlxGetOrderDetailModel();
      d.orderId = o.id;
      d.orderCode = o.code;
      d.orderStatus = o.status;
      d.orderStatusStr = o.statusName();
      d.payStatusStr = o.paid() ? "已支付" : "未支付";
      d.payMode = payModes().get(o.payMode == 1 ? 0 : 1);
      d.createTime = ShopServer.fmt(o.createTime);
      d.closeTime = o.closeTime;
      d.cityId = o.cityId;
      d.deliverMode = o.deliverMode;
      d.fetchTime = o.fetchTime;
      d.deliverTime = o.deliverTime;
      d.remark = o.remark;
      d.skuList = items(o.cityId, o.lines);
      d.totalSkuAmount = o.total;
      d.deliverFee = o.deliverFee;
      d.cityDeliverFee = city(o.cityId).get("deliverFee").asText();
      d.verifyTotalSkuAmount = yuan(money(o.total).add(money(o.extra)));
      d.verifyDeliverFee = o.deliverFee;
      d.extra = o.extra;
      d.refund = o.refund;
      d.trackingNumList = new ArrayList<String>();
      d.fetchInfo = o.fetch;
      if (o.store != null) {
        StoreInfoModel i = new StoreInfoModel();
        i.storeName = o.store.get("storeName").asText();
        i.mobile = o.store.get("mobile").asText();
        i.city = o.store.get("city").asText();
        i.county = o.store.get("county").asText();
        i.detailAddress = o.store.get("detailAddress").asText();
        i.consigneeName = o.consigneeName;
        i.consigneePhone = o.consigneePhone;
        d.storeInfo = i;
      }
      return d;
    });
    s.on("yolexiOnlineOrder/cancelOrder", true, r -> {
      s.closeExpired();
      LaundryOrder o = (LaundryOrder) s.order(lng(r.b, "orderId", -1), r.m, 2);
      int type = integer(r.b, "cancelType", 0);
      if (type == 0 && (o.status == 6 || o.status == 0)) {
        o.refund = o.status == 0 ? o.total : "0.00";
      } else if (type == 1 && o.status == 24) {
        o.refund = yuan(money(o.total).subtract(money(city(o.cityId).get("deliverFee").asText())).max(BigDecimal.ZERO));
      } else {
        throw fail("订单当前状态不能取消");
      }
      o.reason = str(r.b, "refund");
      o.extra = null;
      o.status = 2;
      return null;
    });

    s.on("yolexiLocation/getStoreListByDistanceSort", false, r -> {
      YlxMapLocationModel m = new YlxMapLocationModel();
      m.storeList = new ArrayList<YlxMapLocationChildModel>();
      double lat = coord(r.b, "latitude"), lon = coord(r.b, "longitude");
      for (JsonNode st : stores(lng(r.b, "cityId", -1), lat, lon)) {
        YlxMapLocationChildModel c = new YlxMapLocationChildModel();
        c.storeId = st.get("storeId").asLong();
        c.cityId = st.get("cityId").asLong();
        c.storeName = st.get("storeName").asText();
        c.city = st.get("city").asText();
        c.county = st.get("county").asText();
        c.detailAddress = st.get("detailAddress").asText();
        c.latitude = st.get("lat").asText();
        c.longitude = st.get("lon").asText();
        c.mobile = st.get("mobile").asText();
        c.distStr = Double.isNaN(lat) ? "" : ShopServer.distStr(ShopServer.distance(lat, lon, st.get("lat").asDouble(), st.get("lon").asDouble()));
        m.storeList.add(c);
      }
      return m;
    });
    s.on("yolexiLocation/addressQuery", false, r -> {
      String q = str(r.b, "inputStr");
      MapSearchInputStrModel m = new MapSearchInputStrModel();
      m.storeList = new ArrayList<MapSearchInputStrChildModel>();
      m.addressList = new ArrayList<MapSearchInputStrChildModel>();
      for (JsonNode st : stores(lng(r.b, "cityId", -1), Double.NaN, Double.NaN)) {
        String text = st.get("storeName").asText() + st.get("county").asText() + st.get("detailAddress").asText();
        if (q != null && !q.trim().isEmpty() && text.contains(q.trim())) {
          MapSearchInputStrChildModel c = new MapSearchInputStrChildModel();
          c.storeId = st.get("storeId").asLong();
          c.cityId = st.get("cityId").asLong();
          c.storeName = st.get("storeName").asText();
          c.addressName = c.storeName;
          c.city = st.get("city").asText();
          c.county = st.get("county").asText();
          c.detailAddress = st.get("detailAddress").asText();
          c.formatAddress = c.city + c.county + c.detailAddress;
          c.latitude = st.get("lat").asText();
          c.longitude = st.get("lon").asText();
          c.mobile = st.get("mobile").asText();
          m.storeList.add(c);
        }
      }
      return m;
    });
  }

  JsonNode city(long id) throws ShopServer.ApiError {
    for (JsonNode c : seed.get("cities")) {
      if (c.get("cityId").asLong() == id) {
        return c;
      }
    }
    throw fail("该城市暂未开通服务");
  }

  static YlxLocationGteCityInfosChildModel info(JsonNode c) {
    YlxLocationGteCityInfosChildModel i = new YlxLocationGteCityInfosChildModel();
    i.cityId = c.get("cityId").asLong();
    i.city = c.get("city").asText();
    i.onlineStatus = c.get("onlineStatus").asInt();
    i.deliverFee = c.get("deliverFee").asText();
    i.deliverMode = c.get("deliverMode").asInt();
    i.postageAmount = c.get("postageAmount").asText();
    i.distanceLimit = c.get("radius").asText();
    return i;
  }

  List<YlxLocationGteCityInfosChildModel> online() {
    List<YlxLocationGteCityInfosChildModel> l = new ArrayList<YlxLocationGteCityInfosChildModel>();
    for (JsonNode c : seed.get("cities")) {
      if (online && c.get("onlineStatus").asInt() == 1) {
        l.add(info(c));
      }
    }
    return l;
  }

  /** The city whose service range covers the point, online or not; null while no city is online. */
  JsonNode at(double lat, double lon) {
    if (!online || Double.isNaN(lat) || Double.isNaN(lon)) {
      return null;
    }
    for (JsonNode c : seed.get("cities")) {
      if (ShopServer.distance(lat, lon, c.get("lat").asDouble(), c.get("lon").asDouble()) <= c.get("radius").asDouble()) {
        return c;
      }
    }
    return null;
  }

  static boolean inRange(JsonNode city, AddressRequestModel a) {
    try {
      return ShopServer.distance(Double.parseDouble(a.latitude), Double.parseDouble(a.longitude),
          city.get("lat").asDouble(), city.get("lon").asDouble()) <= city.get("radius").asDouble();
    } catch (RuntimeException e) {
      return a.city != null && a.city.equals(city.get("city").asText());
    }
  }

  boolean serves(String cityName, AddressRequestModel a) {
    for (JsonNode c : seed.get("cities")) {
      if (c.get("city").asText().equals(cityName) && c.get("onlineStatus").asInt() == 1) {
        return inRange(c, a);
      }
    }
    return false;
  }

  static String price(JsonNode sku, long cityId) {
    JsonNode p = sku == null ? null : sku.get("prices").get(String.valueOf(cityId));
    return p == null ? null : p.asText();
  }

  static String uni(JsonNode b) {
    return str(b, "uniCode");
  }

  Map<String, Integer> cart(Accounts.Member m, long cityId) {
    String key = m.id + ":" + cityId;
    Map<String, Integer> c = carts.get(key);
    if (c == null) {
      c = new LinkedHashMap<String, Integer>();
      carts.put(key, c);
    }
    return c;
  }

  /** The garments of a preview, confirm or submit call; the member's city cart when none are sent. */
  Map<String, Integer> sent(Accounts.Member m, long cityId, JsonNode b) throws ShopServer.ApiError {
    Map<String, Integer> lines = new LinkedHashMap<String, Integer>();
    for (JsonNode n : ShopServer.list(b, "skuList")) {
      String u = str(n, "uniCode");
      int num = integer(n, "num", 0);
      if (u != null && num > 0 && price(skus.get(u), cityId) != null) {
        lines.put(u, num);
      }
    }
    if (lines.isEmpty()) {
      lines.putAll(cart(m, cityId));
    }
    if (lines.isEmpty()) {
      throw fail("请先选择衣物");
    }
    return lines;
  }

  List<YlxGetCartInfosChildModel> items(long cityId, Map<String, Integer> lines) {
    List<YlxGetCartInfosChildModel> l = new ArrayList<YlxGetCartInfosChildModel>();
    for (Map.Entry<String, Integer> e : lines.entrySet()) {
      JsonNode k = skus.get(e.getKey());
      YlxGetCartInfosChildModel c = new YlxGetCartInfosChildModel();
      c.uniCode = e.getKey();
      c.skuCode = e.getKey();
      c.skuName = k.get("skuName").asText();
      c.num = e.getValue();
      String price = price(k, cityId);
      c.putAwayStatus = price == null ? 0 : 1;
      c.salePrice = price == null ? "0.00" : price;
      c.skuAmount = yuan(money(c.salePrice).multiply(new BigDecimal(c.num)));
      c.verifyNum = c.num;
      l.add(c);
    }
    return l;
  }

  BigDecimal total(long cityId, Map<String, Integer> lines) {
    BigDecimal t = BigDecimal.ZERO;
    for (YlxGetCartInfosChildModel c : items(cityId, lines)) {
      t = t.add(money(c.skuAmount));
    }
    return t;
  }

  /** The city's delivery fee, waived once the goods reach its postage amount. */
  static BigDecimal fee(JsonNode city, BigDecimal total) {
    BigDecimal postage = money(city.get("postageAmount").asText());
    return postage.signum() > 0 && total.compareTo(postage) >= 0 ? BigDecimal.ZERO : money(city.get("deliverFee").asText());
  }

  YlxGetCartInfosModel cartModel(long cityId, Map<String, Integer> c) throws ShopServer.ApiError {
    JsonNode city = city(cityId);
    YlxGetCartInfosModel m = new YlxGetCartInfosModel();
    m.cityId = cityId;
    m.skuList = items(cityId, c);
    BigDecimal total = BigDecimal.ZERO;
    for (YlxGetCartInfosChildModel i : m.skuList) {
      total = total.add(money(i.skuAmount));
      m.itemCount += i.num;
    }
    BigDecimal fee = c.isEmpty() ? BigDecimal.ZERO : fee(city, total);
    m.totalSkuAmount = yuan(total);
    m.deliverFee = yuan(fee);
    m.amount = yuan(total.add(fee));
    m.postageAmount = city.get("postageAmount").asText();
    m.deliverMode = city.get("deliverMode").asInt();
    return m;
  }

  static List<PayModeList> payModes() {
    List<PayModeList> l = new ArrayList<PayModeList>();
    PayModeList w = new PayModeList();
    w.label = "微信支付";
    w.value = 1;
    l.add(w);
    PayModeList a = new PayModeList();
    a.label = "支付宝支付";
    a.value = 2;
    l.add(a);
    return l;
  }

  /** Pickup windows for the next days, starting a few hours from now. */
  YlxGetClothesTiemModel slots() {
    JsonNode rule = seed.get("slots");
    int len = rule.get("length").asInt();
    long earliest = System.currentTimeMillis() + rule.get("leadHours").asInt() * 3600000L;
    YlxGetClothesTiemModel m = new YlxGetClothesTiemModel();
    m.timeWheelList = new ArrayList<YlxGetClothesTimeChildModel>();
    Calendar day = Calendar.getInstance();
    for (int d = 0; d < rule.get("days").asInt(); d++) {
      YlxGetClothesTimeChildModel c = new YlxGetClothesTimeChildModel();
      c.weekDay = d == 0 ? "今天" : d == 1 ? "明天" : WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
      c.dateStr = new SimpleDateFormat("MM-dd").format(day.getTime());
      c.timeList = new ArrayList<YlxGetClothesTimeGrandsonModel>();
      for (int h = rule.get("firstHour").asInt(); h + len <= rule.get("lastHour").asInt(); h += len) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, h);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (start.getTimeInMillis() >= earliest) {
          YlxGetClothesTimeGrandsonModel t = new YlxGetClothesTimeGrandsonModel();
          t.fetchStart = start.getTimeInMillis();
          t.fetchEnd = t.fetchStart + len * 3600000L;
          t.timeSlot = String.format("%02d:00-%02d:00", h, h + len);
          c.timeList.add(t);
        }
      }
      if (!c.timeList.isEmpty()) {
        m.timeWheelList.add(c);
      }
      day.add(Calendar.DAY_OF_MONTH, 1);
    }
    return m;
  }

  List<JsonNode> stores(long cityId, final double lat, final double lon) {
    List<JsonNode> l = new ArrayList<JsonNode>();
    for (JsonNode st : seed.get("stores")) {
      if (st.get("cityId").asLong() == cityId) {
        l.add(st);
      }
    }
    if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
      Collections.sort(l, new Comparator<JsonNode>() {
        @Override
        public int compare(JsonNode a, JsonNode b) {
          return Double.compare(ShopServer.distance(lat, lon, a.get("lat").asDouble(), a.get("lon").asDouble()),
              ShopServer.distance(lat, lon, b.get("lat").asDouble(), b.get("lon").asDouble()));
        }
      });
    }
    return l;
  }

  LaundryOrder priced(ShopServer.Req r) throws ShopServer.ApiError {
    LaundryOrder o = new LaundryOrder();
    o.cityId = lng(r.b, "cityId", -1);
    JsonNode city = city(o.cityId);
    o.cityName = city.get("city").asText();
    o.lines = sent(r.m, o.cityId, r.b);
    BigDecimal total = total(o.cityId, o.lines);
    o.deliverMode = integer(r.b, "deliverMode", city.get("deliverMode").asInt());
    o.skuTotal = yuan(total);
    o.deliverFee = yuan(fee(city, total));
    o.total = yuan(total.add(fee(city, total)));
    o.deliverTime = str(r.b, "deliverTime");
    return o;
  }

  /** A pickup-at-home order: both contacts in the city's range and a window that has not begun. */
  LaundryOrder toHome(ShopServer.Req r) throws ShopServer.ApiError {
    LaundryOrder o = priced(r);
    JsonNode city = city(o.cityId);
    o.fetch = Accounts.contact(r.m, lng(r.b, "fetchContactId", -1));
    o.deliver = Accounts.contact(r.m, lng(r.b, "deliverContactId", o.fetch.contactId));
    if (!inRange(city, o.fetch) || !inRange(city, o.deliver)) {
      throw fail("地址超出服务范围");
    }
    o.fetchStart = lng(r.b, "fetchStart", 0);
    o.fetchEnd = lng(r.b, "fetchEnd", 0);
    if (o.fetchStart <= System.currentTimeMillis() || o.fetchStart >= o.fetchEnd) {
      throw fail("请选择取件时间");
    }
    o.fetchTime = str(r.b, "fetchTime");
    if (o.fetchTime == null || o.fetchTime.isEmpty()) {
      o.fetchTime = new SimpleDateFormat("MM-dd HH:mm").format(new Date(o.fetchStart)) + "-"
          + new SimpleDateFormat("HH:mm").format(new Date(o.fetchEnd));
    }
    o.consigneeName = o.fetch.receiver;
    o.consigneePhone = o.fetch.mobilePhone;
    return o;
  }

  /** A drop-off order at one of the city's stores. */
  LaundryOrder toStore(ShopServer.Req r) throws ShopServer.ApiError {
    LaundryOrder o = priced(r);
    long storeId = lng(r.b, "storeId", -1);
    for (JsonNode st : stores(o.cityId, Double.NaN, Double.NaN)) {
      o.store = st.get("storeId").asLong() == storeId ? st : o.store;
    }
    if (o.store == null) {
      throw fail("请选择门店");
    }
    o.consigneeName = str(r.b, "consigneeName");
    o.consigneePhone = str(r.b, "consigneePhone");
    if (o.consigneeName == null || o.consigneeName.trim().isEmpty() || o.consigneePhone == null || o.consigneePhone.trim().isEmpty()) {
      throw fail("请填写联系人和电话");
    }
    return o;
  }
}
