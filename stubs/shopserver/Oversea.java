/*
 * Part of the shop backend stand-in (see ShopServer): overseas (hitao) goods with property combinations,
 * the overseas cart, confirm/submit/detail/cancel of overseas orders and the overseas goods page.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.OverSeaAddShopCartGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaAddShopCartModel;
import com.ixvoro.android.beststore.model.response.OverSeaCommodityDetailChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaCommodityDetailModel;
import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.OverSeaCredentialsInfo;
import com.ixvoro.android.beststore.model.response.OverSeaCurrentTimeModel;
import com.ixvoro.android.beststore.model.response.OverSeaOrderDetialChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaOrderDetialGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaOrderDetialModel;
import com.ixvoro.android.beststore.model.response.OverSeaOrderInfo;
import com.ixvoro.android.beststore.model.response.OverSeaSelectAttributesChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaSelectAttributesGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaSelectAttributesModel;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaSubmitOrderModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.integer;
import static shopserver.ShopServer.lng;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.str;
import static shopserver.ShopServer.yuan;

/**
 * Builds overseas depots, SKUs and their property combinations from the server's seed "hitao" JSON
 * in the constructor, then registers handlers for goods detail, property selection, a per-member
 * cart, order confirm, submit, detail and cancel, and current time. Carts live in memory keyed by
 * member id, and each line points at a shared Combo, so the stock that cart adds and sent() check
 * is the same count that submit lowers and HitaoOrder.cancelled raises again. A combination is
 * matched by the sorted set of value ids parsed from any string of digits split by non-digits, and
 * idStr writes that set back joined by "#", so "3,1" and "1#3" pick the same Combo. totals adds
 * each depot's delivery fee once per call, plus price times quantity, plus that amount times the
 * tariff rate. Submit creates an order with status 6 and a close time closeMinutes ahead, and when
 * orderMode is 0 it also drops the matching lines from the cart.
 */
class Oversea {
  static class Combo {
    TreeSet<Integer> ids = new TreeSet<Integer>();
    int stock;
    BigDecimal price;
    String image;
  }

  static class Sku {
    int id;
    String name;
    int depotId;
    String tariff;
    List<String> images = new ArrayList<String>();
    List<String> details = new ArrayList<String>();
    JsonNode properties;
    List<Combo> combos = new ArrayList<Combo>();

    Combo combo(String idStr) {
      TreeSet<Integer> ids = ids(idStr);
      for (Combo c : combos) {
        if (c.ids.equals(ids)) {
          return c;
        }
      }
      return null;
    }

    String values(TreeSet<Integer> ids) {
      StringBuilder b = new StringBuilder();
      for (JsonNode p : properties) {
        for (JsonNode v : p.get("values")) {
          if (ids.contains(v.get("id").asInt())) {
            b.append(b.length() == 0 ? "" : "*").append(v.get("value").asText());
          }
        }
      }
      return b.toString();
    }
  }

  static class Line {
    Sku sku;
    Combo combo;
    int num;
    int selected = 1;
  }

  class HitaoOrder extends ShopServer.Order {
    final List<Line> lines = new ArrayList<Line>();
    AddressRequestModel contact;
    OverSeaCredentialsInfo auth;
    String skuTotal;
    String deliverFee;
    String tariffFee;
    String remark;

    String statusName() {
      return status == 6 ? "待付款" : status == 2 ? "已取消" : "待发货";
    }

    String shopName() {
      return depots.get(lines.get(0).sku.depotId).get("depotName").asText();
    }

    int count() {
      int n = 0;
      for (Line l : lines) {
        n += l.num;
      }
      return n;
    }

    List<String> images() {
      List<String> l = new ArrayList<String>();
      for (Line x : lines) {
        l.add(s.file(x.combo.image));
      }
      return l;
    }

    void cancelled(ShopServer srv) {
      for (Line l : lines) {
        l.combo.stock += l.num;
      }
    }
  }

  final ShopServer s;
  final Map<Integer, JsonNode> depots = new LinkedHashMap<Integer, JsonNode>();
  final Map<Integer, Sku> skus = new LinkedHashMap<Integer, Sku>();
  final Map<Long, List<Line>> carts = new HashMap<Long, List<Line>>();
  final int closeMinutes;

  Oversea(final ShopServer s) {
    this.s = s;
    JsonNode h = s.seed.get("hitao");
    closeMinutes = h.get("closeMinutes").asInt();
    for (JsonNode d : h.get("depots")) {
      depots.put(d.get("depotId").asInt(), d);
    }
    for (JsonNode n : h.get("skus")) {
      Sku k = new Sku();
      k.id = n.get("hitaoSkuId").asInt();
      k.name = n.get("skuName").asText();
      k.depotId = n.get("depotId").asInt();
      k.tariff = n.get("tariff").asText();
      for (JsonNode i : n.get("images")) {
        k.images.add(i.asText());
      }
      for (JsonNode i : n.get("detailImages")) {
        k.details.add(i.asText());
      }
      k.properties = n.get("properties");
      for (JsonNode c : n.get("combos")) {
        Combo co = new Combo();
        for (JsonNode i : c.get("ids")) {
          co.ids.add(i.asInt());
        }
        co.stock = c.get("stock").asInt();
        co.price = money(c.get("price").asText());
        co.image = c.get("image").asText();
        k.combos.add(co);
      }
      skus.put(k.id, k);
    }

    s.on("hitaoSku/getHitaoH5Url", false, r -> {
      Map<String, String> m = new LinkedHashMap<String, String>();
      m.put("url", s.getBaseUrl() + "/h5/hitao");
      return m;
    });
    s.on("hitaoSku/getSkuDetail", false, r -> {
      Sku k = sku(integer(r.b, "hitaoSkuId", -1));
      OverSeaCommodityDetailModel d = new OverSeaCommodityDetailModel();
      d.hitaoSkuId = k.id;
      d.skuName = k.name;
      d.depotId = k.depotId;
      d.depot = depots.get(k.depotId).get("depotName").asText();
      BigDecimal min = null, max = null;
      for (Combo c : k.combos) {
        d.maxStock += c.stock;
        min = min == null || c.price.compareTo(min) < 0 ? c.price : min;
        max = max == null || c.price.compareTo(max) > 0 ? c.price : max;
      }
      d.putAwayStatus = d.maxStock > 0 ? 1 : 0;
      d.salePrice = yuan(min);
      d.salePriceInterval = min.equals(max) ? yuan(min) : yuan(min) + "-" + yuan(max);
      d.costPriceInterval = d.salePriceInterval;
      d.deliverFee = depots.get(k.depotId).get("deliverFee").asText();
      d.tariff = k.tariff;
      d.tariffStr = "综合税率 " + new BigDecimal(k.tariff).multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString() + "%";
      d.skuUrlList = files(k.images);
      d.skuDetailUrlList = files(k.details);
      d.servicePhone = s.seed.get("servicePhone").asText();
      d.propertyList = new ArrayList<OverSeaCommodityDetailChildModel>();
      for (JsonNode p : k.properties) {
        OverSeaCommodityDetailChildModel c = new OverSeaCommodityDetailChildModel();
        c.propertyId = p.get("propertyId").asInt();
        c.propertyName = p.get("propertyName").asText();
        d.propertyList.add(c);
      }
      return d;
    });
    s.on("hitaoSku/getLastProperty", false, r -> {
      Sku k = sku(integer(r.b, "hitaoSkuId", -1));
      TreeSet<Integer> chosen = new TreeSet<Integer>();
      for (JsonNode i : ShopServer.list(r.b, "propertyValueIdList")) {
        chosen.add(i.asInt());
      }
      OverSeaSelectAttributesModel m = new OverSeaSelectAttributesModel();
      m.propertyList = new ArrayList<OverSeaSelectAttributesChildModel>();
      for (JsonNode p : k.properties) {
        OverSeaSelectAttributesChildModel c = new OverSeaSelectAttributesChildModel();
        c.propertyId = p.get("propertyId").asInt();
        c.propertyName = p.get("propertyName").asText();
        c.propertyValueList = new ArrayList<OverSeaSelectAttributesGrandsonModel>();
        TreeSet<Integer> others = new TreeSet<Integer>(chosen);
        for (JsonNode v : p.get("values")) {
          others.remove(v.get("id").asInt());
        }
        for (JsonNode v : p.get("values")) {
          OverSeaSelectAttributesGrandsonModel g = new OverSeaSelectAttributesGrandsonModel();
          g.propertyId = c.propertyId;
          g.propertyValueId = v.get("id").asInt();
          g.propertyValue = v.get("value").asText();
          TreeSet<Integer> with = new TreeSet<Integer>(others);
          with.add(g.propertyValueId);
          g.select = chosen.contains(g.propertyValueId) ? 2 : stock(k, with) > 0 ? 1 : 0;
          c.propertyValueList.add(g);
        }
        m.propertyList.add(c);
      }
      m.stock = stock(k, chosen);
      Combo exact = null;
      BigDecimal min = null;
      for (Combo c : k.combos) {
        if (c.ids.containsAll(chosen)) {
          min = min == null || c.price.compareTo(min) < 0 ? c.price : min;
          exact = c.ids.equals(chosen) ? c : exact;
        }
      }
      m.salePrice = yuan(exact != null ? exact.price : min == null ? BigDecimal.ZERO : min);
      m.costPrice = m.salePrice;
      m.imageUrl = s.file(exact != null ? exact.image : k.images.get(0));
      return m;
    });

    s.on("hitaoshoppingcar/addToshoppingcar", true, r -> {
      Sku k = sku(integer(r.b, "hitaoSkuId", -1));
      Combo c = k.combo(str(r.b, "propertyValueIdStr"));
      if (integer(r.b, "depotId", k.depotId) != k.depotId) {
        throw fail("商品仓库不符");
      }
      if (c == null) {
        throw fail("请选择商品规格");
      }
      List<Line> cart = cart(r.m);
      Line line = null;
      for (Line l : cart) {
        line = l.combo == c ? l : line;
      }
      int num = Math.max(1, integer(r.b, "num", 1));
      if (integer(r.b, "operate", 0) == 1) {
        if (line != null) {
          line.num -= num;
          if (line.num <= 0) {
            cart.remove(line);
          }
        }
        return cartModel(cart);
      }
      int now = line == null ? 0 : line.num;
      if (now + num > c.stock) {
        throw fail(c.stock <= 0 ? "商品已售罄" : "库存不足");
      }
      if (line == null) {
        line = new Line();
        line.sku = k;
        line.combo = c;
        cart.add(0, line);
      }
      line.num = now + num;
      return cartModel(cart);
    });
    s.on("hitaoshoppingcar/getShoppingcarInfo", true, r -> cartModel(cart(r.m)));
    s.on("hitaoshoppingcar/changeAllSelectedStatus", true, r -> {
      int all = integer(r.b, "selectStatus", 0) == 0 ? 1 : 0;
      for (Line l : cart(r.m)) {
        l.selected = all;
      }
      return cartModel(cart(r.m));
    });
    s.on("hitaoshoppingcar/changeSelectedStatus", true, r -> {
      Line l = line(r.m, r.b);
      l.selected = l.selected == 1 ? 0 : 1;
      return cartModel(cart(r.m));
    });
    s.on("hitaoshoppingcar/batchRemoveFromShoppingCar", true, r -> {
      List<Line> named = new ArrayList<Line>();
      for (JsonNode n : ShopServer.list(r.b, "skuInfoList")) {
        named.add(line(r.m, n));
      }
      cart(r.m).removeAll(named);
      return cartModel(cart(r.m));
    });

    s.on("hitaoOnlineorder/confirmOrder", true, r -> {
      List<Line> lines = sent(r.b);
      OverSeaConfirmOrderModel m = new OverSeaConfirmOrderModel();
      m.orderMode = integer(r.b, "orderMode", 0);
      m.payMode = 2;
      m.depotList = new ArrayList<OverSeaConfirmOrderChildModel>();
      for (Map.Entry<Integer, List<Line>> e : byDepot(lines).entrySet()) {
        OverSeaConfirmOrderChildModel c = new OverSeaConfirmOrderChildModel();
        c.depotId = e.getKey();
        c.depotName = depots.get(e.getKey()).get("depotName").asText();
        c.skuList = new ArrayList<OverSeaConfirmOrderGrandsonModel>();
        for (Line l : e.getValue()) {
          OverSeaConfirmOrderGrandsonModel g = new OverSeaConfirmOrderGrandsonModel();
          g.hitaoSkuId = l.sku.id;
          g.depotId = l.sku.depotId;
          g.skuName = l.sku.name;
          g.num = l.num;
          g.salePrice = yuan(l.combo.price);
          g.tariff = l.sku.tariff;
          g.propertyValueIdStr = idStr(l.combo.ids);
          g.propertyValueStr = l.sku.values(l.combo.ids);
          c.skuList.add(g);
        }
        m.depotList.add(c);
      }
      BigDecimal[] t = totals(lines);
      m.skuTotalAmount = yuan(t[0]);
      m.totalDeliverFee = yuan(t[1]);
      m.totalTariffFee = yuan(t[2]);
      m.initPayPrice = yuan(t[0].add(t[1]).add(t[2]));
      m.discount = "0.00";
      m.contactInfo = r.m.contacts.isEmpty() ? new AddressRequestModel() : r.m.contacts.get(0);
      for (OverSeaCredentialsInfo a : r.m.auths) {
        m.authInfo = m.authInfo == null || a.isSelected ? a : m.authInfo;
      }
      if (m.authInfo == null) {
        m.authInfo = new OverSeaCredentialsInfo();
        m.authInfo.authName = "";
      }
      return m;
    });
    s.on("hitaoOnlineorder/submitOrder", true, r -> {
      List<Line> lines = sent(r.b);
      HitaoOrder o = new HitaoOrder();
      o.contact = Accounts.contact(r.m, lng(r.b, "contactId", -1));
      o.auth = Accounts.auth(r.m, lng(r.b, "authId", -1));
      BigDecimal[] t = totals(lines);
      o.id = s.next();
      o.code = s.code("H");
      o.type = 1;
      o.status = 6;
      o.memberId = r.m.id;
      o.createTime = System.currentTimeMillis();
      o.closeTime = o.createTime + closeMinutes * 60000L;
      o.payMode = integer(r.b, "payMode", 2);
      o.skuTotal = yuan(t[0]);
      o.deliverFee = yuan(t[1]);
      o.tariffFee = yuan(t[2]);
      o.total = yuan(t[0].add(t[1]).add(t[2]));
      o.remark = str(r.b, "remark");
      for (Line l : lines) {
        l.combo.stock -= l.num;
        o.lines.add(l);
        if (integer(r.b, "orderMode", 0) == 0) {
          List<Line> cart = cart(r.m);
          for (Line c : new ArrayList<Line>(cart)) {
            if (c.combo == l.combo) {
              cart.remove(c);
            }
          }
        }
      }
      s.orders.add(0, o);
      OverSeaSubmitOrderModel res = new OverSeaSubmitOrderModel();
      res.hitaoOrderId = o.id;
      res.closeTime = String.valueOf(o.closeTime);
      res.ceateTime = ShopServer.fmt(o.createTime);
      res.prompt = "请在" + closeMinutes + "分钟内完成支付";
      return res;
    });
    s.on("hitaoOnlineorder/getOrderDetail", true, r -> {
      s.closeExpired();
      HitaoOrder o = (HitaoOrder) s.order(lng(r.b, "orderId", -1), r.m, 1);
      OverSeaOrderDetialModel d = new OverSeaOrderDetialModel();
      d.orderId = o.id;
      d.hitaoOrderId = o.id;
      d.orderType = 1;
      d.orderCode = o.id;
      d.depotId = o.lines.get(0).sku.depotId;
      d.depotList = new ArrayList<OverSeaOrderDetialChildModel>();
      for (Map.Entry<Integer, List<Line>> e : byDepot(o.lines).entrySet()) {
        OverSeaOrderDetialChildModel c = new OverSeaOrderDetialChildModel();
        c.depotId = e.getKey();
        c.depotName = depots.get(e.getKey()).get("depotName").asText();
        c.skuList = new ArrayList<OverSeaOrderDetialGrandsonModel>();
        for (Line l : e.getValue()) {
          OverSeaOrderDetialGrandsonModel g = new OverSeaOrderDetialGrandsonModel();
          g.depotId = l.sku.depotId;
          g.hitaoSkuId = l.sku.id;
          g.skuName = l.sku.name;
          g.salePrice = yuan(l.combo.price);
          g.num = l.num;
          g.tariff = l.sku.tariff;
          g.propertyValueIdStr = idStr(l.combo.ids);
          g.propertyValueStr = l.sku.values(l.combo.ids);
          c.skuList.add(g);
        }
        d.depotList.add(c);
      }
      d.skuTotalAmount = o.skuTotal;
      d.totalDeliverFee = o.deliverFee;
      d.totalTariffFee = o.tariffFee;
      d.initPayPrice = o.total;
      d.remark = o.remark;
      d.contactInfo = o.contact;
      d.authInfo = o.auth;
      OverSeaOrderInfo i = new OverSeaOrderInfo();
      i.hitaoOrderId = o.id;
      i.payMode = o.payMode;
      i.closeTime = o.closeTime;
      i.orderStatus = o.status;
      i.orderStatusName = o.statusName();
      i.orderCode = o.code;
      i.createTime = ShopServer.fmt(o.createTime);
      d.orderInfo = i;
      return d;
    });
    s.on("hitaoOnlineorder/cancelOrder", true, r -> {
      s.closeExpired();
      ShopServer.Order o = s.order(lng(r.b, "orderId", -1), r.m, 1);
      if (o.status != 6) {
        throw fail("订单当前状态不能取消");
      }
      o.status = 2;
      o.cancelled(s);
      return null;
    });
    s.on("hitaoOnlineorder/getCurrentTime", false, r -> {
      s.closeExpired();
      OverSeaCurrentTimeModel t = new OverSeaCurrentTimeModel();
      t.currentTime = System.currentTimeMillis();
      return t;
    });
  }

  /** The overseas goods page: one link per SKU, each carrying ?id=hitaoSkuId. */
  String page() {
    StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>全球尖货</title></head><body><h1>全球尖货</h1><ul>");
    for (Sku k : skus.values()) {
      b.append("<li><a href=\"").append(s.getBaseUrl()).append("/h5/hitao/sku?id=").append(k.id).append("\"><img src=\"")
          .append(s.file(k.images.get(0))).append("\" width=\"120\"><br>").append(k.name).append("</a></li>");
    }
    return b.append("</ul></body></html>").toString();
  }

  static TreeSet<Integer> ids(String s) {
    TreeSet<Integer> ids = new TreeSet<Integer>();
    if (s != null) {
      for (String p : s.split("[^0-9]+")) {
        if (!p.isEmpty()) {
          ids.add(Integer.parseInt(p));
        }
      }
    }
    return ids;
  }

  static String idStr(TreeSet<Integer> ids) {
    StringBuilder b = new StringBuilder();
    for (int i : ids) {
      b.append(b.length() == 0 ? "" : "#").append(i);
    }
    return b.toString();
  }

  static int stock(Sku k, TreeSet<Integer> chosen) {
    int n = 0;
    for (Combo c : k.combos) {
      if (c.ids.containsAll(chosen)) {
        n += c.stock;
      }
    }
    return n;
  }

  List<String> files(List<String> names) {
    List<String> l = new ArrayList<String>();
    for (String n : names) {
      l.add(s.file(n));
    }
    return l;
  }

  Sku sku(int id) throws ShopServer.ApiError {
    Sku k = skus.get(id);
    if (k == null) {
      throw fail("商品不存在");
    }
    return k;
  }

  List<Line> cart(Accounts.Member m) {
    List<Line> c = carts.get(m.id);
    if (c == null) {
      c = new ArrayList<Line>();
      carts.put(m.id, c);
    }
    return c;
  }

  Line line(Accounts.Member m, JsonNode b) throws ShopServer.ApiError {
    Sku k = sku(integer(b, "hitaoSkuId", -1));
    Combo c = k.combo(str(b, "propertyValueIdStr"));
    for (Line l : cart(m)) {
      if (l.combo == c) {
        return l;
      }
    }
    throw fail("购物车中没有该商品");
  }

  /** The lines of a confirm or submit call, priced from the server's combinations and checked against stock. */
  List<Line> sent(JsonNode b) throws ShopServer.ApiError {
    List<Line> lines = new ArrayList<Line>();
    for (JsonNode d : ShopServer.list(b, "depotList")) {
      for (JsonNode n : ShopServer.list(d, "skuList")) {
        Line l = new Line();
        l.sku = sku(integer(n, "hitaoSkuId", -1));
        if (integer(d, "depotId", l.sku.depotId) != l.sku.depotId || integer(n, "depotId", l.sku.depotId) != l.sku.depotId) {
          throw fail("商品仓库不符");
        }
        l.combo = l.sku.combo(str(n, "propertyValueIdStr"));
        l.num = integer(n, "num", 0);
        if (l.combo == null || l.num <= 0) {
          throw fail("请选择商品规格");
        }
        if (l.num > l.combo.stock) {
          throw fail(l.sku.name + " 库存不足");
        }
        lines.add(l);
      }
    }
    if (lines.isEmpty()) {
      throw fail("请选择商品");
    }
    return lines;
  }

  static Map<Integer, List<Line>> byDepot(List<Line> lines) {
    Map<Integer, List<Line>> m = new LinkedHashMap<Integer, List<Line>>();
    for (Line l : lines) {
      if (!m.containsKey(l.sku.depotId)) {
        m.put(l.sku.depotId, new ArrayList<Line>());
      }
      m.get(l.sku.depotId).add(l);
    }
    return m;
  }

  /** Goods, delivery (once per depot) and tariff totals. */
  BigDecimal[] totals(List<Line> lines) {
    BigDecimal goods = BigDecimal.ZERO, deliver = BigDecimal.ZERO, tariff = BigDecimal.ZERO;
    for (Map.Entry<Integer, List<Line>> e : byDepot(lines).entrySet()) {
      deliver = deliver.add(money(depots.get(e.getKey()).get("deliverFee").asText()));
      for (Line l : e.getValue()) {
        BigDecimal sum = l.combo.price.multiply(new BigDecimal(l.num));
        goods = goods.add(sum);
        tariff = tariff.add(sum.multiply(money(l.sku.tariff)));
      }
    }
    return new BigDecimal[]{goods, deliver, tariff};
  }

  OverSeaAddShopCartModel cartModel(List<Line> cart) {
    OverSeaAddShopCartModel m = new OverSeaAddShopCartModel();
    m.depotList = new ArrayList<OverSeaShopCartDetailChildModel>();
    List<Line> chosen = new ArrayList<Line>();
    m.selectAllStatus = cart.isEmpty() ? 0 : 1;
    for (Map.Entry<Integer, List<Line>> e : byDepot(cart).entrySet()) {
      OverSeaShopCartDetailChildModel c = new OverSeaShopCartDetailChildModel();
      c.depotId = e.getKey();
      c.depotName = depots.get(e.getKey()).get("depotName").asText();
      c.skuList = new ArrayList<OverSeaAddShopCartGrandsonModel>();
      for (Line l : e.getValue()) {
        OverSeaAddShopCartGrandsonModel g = new OverSeaAddShopCartGrandsonModel();
        g.hitaoSkuId = l.sku.id;
        g.depotId = l.sku.depotId;
        g.skuName = l.sku.name;
        g.imageUrl = s.file(l.combo.image);
        g.salePrice = yuan(l.combo.price);
        g.propertyValueIdStr = idStr(l.combo.ids);
        g.propertyValueStr = l.sku.values(l.combo.ids);
        g.num = l.num;
        g.tariff = l.sku.tariff;
        g.tariffFee = yuan(l.combo.price.multiply(new BigDecimal(l.num)).multiply(money(l.sku.tariff)));
        g.stock = l.combo.stock;
        g.selected = l.selected;
        g.putawayStatus = l.combo.stock > 0 ? 1 : 0;
        c.skuList.add(g);
        if (l.selected == 1) {
          chosen.add(l);
          m.skuCount += l.num;
        } else {
          m.selectAllStatus = 0;
        }
      }
      m.depotList.add(c);
    }
    BigDecimal[] t = chosen.isEmpty() ? new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO} : totals(chosen);
    m.skuTotalAmount = yuan(t[0]);
    m.totalDeliverFee = yuan(t[1]);
    m.totalTariffFee = yuan(t[2]);
    return m;
  }
}
