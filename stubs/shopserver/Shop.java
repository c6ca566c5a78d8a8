/*
 * Part of the shop backend stand-in (see ShopServer): stores, places, goods, carts per member and store,
 * store orders and the payment signatures.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.CartDetailModel;
import com.ixvoro.android.beststore.model.response.CategoryModel;
import com.ixvoro.android.beststore.model.response.CommodityByCategoryModel;
import com.ixvoro.android.beststore.model.response.CommodityDetailModel;
import com.ixvoro.android.beststore.model.response.CommodityModel;
import com.ixvoro.android.beststore.model.response.ConfirmOrderChildModel;
import com.ixvoro.android.beststore.model.response.ConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.FindStoreModel;
import com.ixvoro.android.beststore.model.response.GetStoreListChildInfoModel;
import com.ixvoro.android.beststore.model.response.GetStoreListInfoModel;
import com.ixvoro.android.beststore.model.response.HomePageModel;
import com.ixvoro.android.beststore.model.response.MainNearbyModel;
import com.ixvoro.android.beststore.model.response.MapLocationChildModel;
import com.ixvoro.android.beststore.model.response.MapLocationModel;
import com.ixvoro.android.beststore.model.response.NearByStoreInfosModel;
import com.ixvoro.android.beststore.model.response.NearbyStoreModel;
import com.ixvoro.android.beststore.model.response.OrderDetailModel;
import com.ixvoro.android.beststore.model.response.OrderDetailVoModel;
import com.ixvoro.android.beststore.model.response.OrderModel;
import com.ixvoro.android.beststore.model.response.SkuInCartModel;
import com.ixvoro.android.beststore.model.response.StoreBaseInfoModel;
import com.ixvoro.android.beststore.model.response.SubCategoryModel;
import com.ixvoro.android.beststore.model.response.SubmitOrderResultModel;
import com.ixvoro.android.beststore.model.response.WechatPayInfoModel;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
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

class Shop {
  static final double NEARBY = 10000;

  static class Sku {
    long id;
    long categoryId;
    String name;
    BigDecimal price;
    int stock;
    String spec;
    String origin;
    int grade;
    String storage;
    int shelfDays;
    String image;
  }

  static class Store {
    long id;
    String no;
    String name;
    String province;
    String city;
    String district;
    String township;
    String street;
    String phone;
    double lat;
    double lon;
    String startingPrice;
    String deliverFee;
    String freeDeliver;
    int open;
    int close;
    double radius;
    JsonNode categories;
    final Map<Long, Sku> skus = new LinkedHashMap<Long, Sku>();

    String address() {
      return province + city + district + street;
    }

    boolean isOpen() {
      Calendar c = Calendar.getInstance();
      int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
      return now >= open && now < close;
    }

    long today(int minutes) {
      Calendar c = Calendar.getInstance();
      c.set(Calendar.HOUR_OF_DAY, 0);
      c.set(Calendar.MINUTE, 0);
      c.set(Calendar.SECOND, 0);
      c.set(Calendar.MILLISECOND, 0);
      return c.getTimeInMillis() + minutes * 60000L - (minutes >= 1440 ? 1000 : 0);
    }
  }

  class ShopOrder extends ShopServer.Order {
    Store store;
    AddressRequestModel contact;
    String deliverFee;
    String deliverTime;
    int deliverMode;
    String remark;
    final Map<Sku, Integer> lines = new LinkedHashMap<Sku, Integer>();

    String statusName() {
      return status == 2 ? "已取消" : "待接单";
    }

    String shopName() {
      return store.name;
    }

    int count() {
      return sum(lines.values());
    }

    List<String> images() {
      List<String> l = new ArrayList<String>();
      for (Sku k : lines.keySet()) {
        l.add(s.file(k.image));
      }
      return l;
    }

    void cancelled(ShopServer srv) {
      for (Map.Entry<Sku, Integer> e : lines.entrySet()) {
        e.getKey().stock += e.getValue();
      }
    }
  }

  final ShopServer s;
  final List<Store> stores = new ArrayList<Store>();
  final List<JsonNode> places = new ArrayList<JsonNode>();
  final Map<Long, Map<Long, Map<Long, Integer>>> carts = new HashMap<Long, Map<Long, Map<Long, Integer>>>();

  Shop(final ShopServer s) {
    this.s = s;
    for (JsonNode p : s.seed.get("places")) {
      places.add(p);
    }
    for (JsonNode n : s.seed.get("stores")) {
      Store st = new Store();
      st.id = n.get("storeId").asLong();
      st.no = n.get("storeNo").asText();
      st.name = n.get("storeName").asText();
      st.province = n.get("province").asText();
      st.city = n.get("city").asText();
      st.district = n.get("district").asText();
      st.township = n.get("township").asText();
      st.street = n.get("street").asText();
      st.phone = n.get("telephone").asText();
      st.lat = n.get("lat").asDouble();
      st.lon = n.get("lon").asDouble();
      st.startingPrice = n.get("startingPrice").asText();
      st.deliverFee = n.get("deliverFee").asText();
      st.freeDeliver = n.get("freeDeliver").asText();
      st.open = minutes(n.get("open").asText());
      st.close = minutes(n.get("close").asText());
      st.radius = n.get("radius").asDouble();
      st.categories = n.get("categories");
      for (JsonNode k : n.get("skus")) {
        Sku sku = new Sku();
        sku.id = k.get("storeSkuId").asLong();
        sku.categoryId = k.get("categoryId").asLong();
        sku.name = k.get("name").asText();
        sku.price = money(k.get("price").asText());
        sku.stock = k.get("stock").asInt();
        sku.spec = k.get("spec").asText();
        sku.origin = k.get("origin").asText();
        sku.grade = k.get("grade").asInt();
        sku.storage = k.get("storage").asText();
        sku.shelfDays = k.get("shelfDays").asInt();
        sku.image = "sku" + sku.id + ".png";
        st.skus.put(sku.id, sku);
      }
      stores.add(st);
    }

    s.on("location/getLocationByPoint", false, r -> {
      double lat = coord(r.b, "latitude"), lon = coord(r.b, "longitude");
      if (Double.isNaN(lat) || Double.isNaN(lon)) {
        throw fail("定位失败");
      }
      return location(lat, lon, Math.max(0, integer(r.b, "poisNum", 10)));
    });
    s.on("location/homePageGetLocationByPoint", false, r -> {
      double lat = coord(r.b, "latitude"), lon = coord(r.b, "longitude");
      if (Double.isNaN(lat) || Double.isNaN(lon)) {
        JsonNode p = places.get(0);
        return location(p.get("lat").asDouble(), p.get("lon").asDouble(), 4);
      }
      return location(lat, lon, 4);
    });
    s.on("location/homePageGetLocationNoPoint", false, r -> {
      JsonNode p = places.get(0);
      return location(p.get("lat").asDouble(), p.get("lon").asDouble(), 4);
    });
    s.on("location/addressQuery", false, r -> {
      String q = str(r.b, "inputStr");
      List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
      for (JsonNode p : places) {
        String text = p.get("name").asText() + p.get("street").asText() + p.get("county").asText();
        if (q != null && !q.trim().isEmpty() && text.contains(q.trim())) {
          Map<String, Object> a = new LinkedHashMap<String, Object>();
          a.put("addressName", p.get("name").asText());
          a.put("province", p.get("province").asText());
          a.put("city", p.get("city").asText());
          a.put("county", p.get("county").asText());
          a.put("street", p.get("street").asText());
          a.put("formatAddress", p.get("name").asText());
          a.put("latitude", p.get("lat").asText());
          a.put("longitude", p.get("lon").asText());
          found.add(a);
        }
      }
      return Collections.singletonMap("addressList", found);
    });

    s.on("gather/getHomePage", false, r -> {
      HomePageModel h = new HomePageModel();
      h.bannerUrlList = new ArrayList<String>();
      for (JsonNode b : s.seed.get("banners")) {
        h.bannerUrlList.add(s.file(b.asText()));
      }
      double lat = coord(r.b, "latitude"), lon = coord(r.b, "longitude");
      h.nearbyStoreList = new ArrayList<MainNearbyModel>();
      for (Store st : near(lat, lon)) {
        MainNearbyModel m = new MainNearbyModel();
        m.storeId = st.id;
        m.storeName = st.name;
        m.address = "";
        m.province = st.province;
        m.city = st.city;
        m.district = st.district;
        m.street = st.street;
        m.telephone = st.phone;
        m.latitude = st.lat;
        m.longitude = st.lon;
        m.distanceStr = Double.isNaN(lat) ? "" : ShopServer.distStr(ShopServer.distance(lat, lon, st.lat, st.lon));
        h.nearbyStoreList.add(m);
      }
      return h;
    });
    s.on("store/getNearsetStore", false, r -> {
      Store st = serving(coord(r.b, "latitude"), coord(r.b, "longitude"));
      return Collections.singletonMap("storeId", st == null ? -1L : st.id);
    });
    s.on("store/getStoreList", false, r -> {
      double lat = coord(r.b, "latitude"), lon = coord(r.b, "longitude");
      long id = lng(r.b, "storeId", -1);
      GetStoreListInfoModel g = new GetStoreListInfoModel();
      g.nearbyStoreList = new ArrayList<GetStoreListChildInfoModel>();
      for (Store st : near(lat, lon)) {
        if (st.id == id) {
          g.currentStore = listItem(st);
        } else {
          g.nearbyStoreList.add(listItem(st));
        }
      }
      if (g.currentStore == null && find(id) != null) {
        g.currentStore = listItem(find(id));
      }
      return g;
    });
    s.on("store/getStoreInfo", false, r -> {
      Store st = store(r.b);
      StoreBaseInfoModel b = new StoreBaseInfoModel();
      b.storeId = st.id;
      b.storeName = st.name;
      b.serviceStatus = st.isOpen();
      b.startingPrice = st.startingPrice;
      b.businessBegin = st.today(st.open);
      b.businessEnd = st.today(st.close);
      b.storeAddressStr = st.address();
      return b;
    });
    s.on("store/getNearbyStoreList", false, r -> {
      double lat = coord(r.b, "latitude"), lon = coord(r.b, "longitude");
      NearbyStoreModel n = new NearbyStoreModel();
      n.nearbyStoreList = new ArrayList<NearByStoreInfosModel>();
      for (Store st : near(lat, lon)) {
        NearByStoreInfosModel m = new NearByStoreInfosModel();
        m.storeId = st.id;
        m.storeName = st.name;
        m.address = st.address();
        m.province = st.province;
        m.city = st.city;
        m.district = st.district;
        m.street = st.street;
        m.telephone = st.phone;
        m.latitude = String.valueOf(st.lat);
        m.longitude = String.valueOf(st.lon);
        m.distanceStr = Double.isNaN(lat) ? "" : ShopServer.distStr(ShopServer.distance(lat, lon, st.lat, st.lon));
        n.nearbyStoreList.add(m);
      }
      return n;
    });
    s.on("store/getStore", false, r -> {
      String no = str(r.b, "storeNo");
      Store st = byNo(no);
      if (st == null) {
        throw fail("门店不存在");
      }
      FindStoreModel f = new FindStoreModel();
      f.storeId = String.valueOf(st.id);
      f.storeNo = st.no;
      f.storeName = st.name;
      f.address = st.address();
      f.province = st.province;
      f.city = st.city;
      f.district = st.district;
      f.street = st.street;
      f.telephone = st.phone;
      f.distanceStr = "";
      return f;
    });

    s.on("category/getCategoryList", false, r -> {
      List<CategoryModel> l = new ArrayList<CategoryModel>();
      int order = 0;
      for (JsonNode c : store(r.b).categories) {
        CategoryModel m = new CategoryModel();
        m.categoryId = c.get("categoryId").asLong();
        m.categoryName = c.get("categoryName").asText();
        m.level = 1;
        m.sortNumber = ++order;
        m.children = new ArrayList<SubCategoryModel>();
        for (JsonNode ch : c.get("children")) {
          SubCategoryModel sc = new SubCategoryModel();
          sc.categoryId = ch.get("categoryId").asLong();
          sc.categoryName = ch.get("categoryName").asText();
          sc.level = 2;
          sc.leafNode = true;
          sc.sortNumber = m.children.size() + 1;
          m.children.add(sc);
        }
        l.add(m);
      }
      return l;
    });
    s.on("sku/getSkuByCategory", false, r -> {
      Store st = store(r.b);
      long cat = lng(r.b, "categoryId", -1);
      Map<Long, Integer> cart = r.m == null ? new HashMap<Long, Integer>() : cart(r.m, st.id);
      List<CommodityByCategoryModel> l = new ArrayList<CommodityByCategoryModel>();
      for (JsonNode c : st.categories) {
        for (JsonNode ch : c.get("children")) {
          long sub = ch.get("categoryId").asLong();
          if (c.get("categoryId").asLong() == cat || sub == cat) {
            CommodityByCategoryModel g = new CommodityByCategoryModel();
            g.categoryId = sub;
            g.categoryName = ch.get("categoryName").asText();
            g.skuList = new ArrayList<CommodityModel>();
            for (Sku k : st.skus.values()) {
              if (k.categoryId == sub) {
                g.skuList.add(commodity(k, cart));
              }
            }
            l.add(g);
          }
        }
      }
      return l;
    });
    s.on("sku/searchSkuByKeywords", false, r -> {
      Store st = store(r.b);
      String q = str(r.b, "keywords");
      Map<Long, Integer> cart = r.m == null ? new HashMap<Long, Integer>() : cart(r.m, st.id);
      List<CommodityModel> all = new ArrayList<CommodityModel>();
      for (Sku k : st.skus.values()) {
        if (q != null && !q.trim().isEmpty() && k.name.toLowerCase().contains(q.trim().toLowerCase())) {
          all.add(commodity(k, cart));
        }
      }
      int page = Math.max(1, integer(r.b, "pageNumber", 1)), per = Math.max(1, integer(r.b, "objectsPerPage", 10));
      Map<String, Object> info = new LinkedHashMap<String, Object>();
      info.put("list", Accounts.page(all, page, per));
      info.put("pageNum", page);
      info.put("pageSize", per);
      info.put("total", all.size());
      info.put("pages", (all.size() + per - 1) / per);
      return Collections.singletonMap("pageInfo", info);
    });
    s.on("sku/getStoreSkuInfo", false, r -> {
      Store st = store(r.b);
      Sku k = st.skus.get(lng(r.b, "storeSkuId", -1));
      if (k == null) {
        throw fail("商品不存在");
      }
      CommodityDetailModel d = new CommodityDetailModel();
      d.storeSkuId = k.id;
      d.storeSkuName = k.name;
      d.salePrice = k.price.doubleValue();
      d.salePriceStr = yuan(k.price);
      d.stock = k.stock;
      d.saleOut = k.stock <= 0;
      d.carAccount = r.m == null ? 0 : count(cart(r.m, st.id), k.id);
      d.imageUrls = Collections.singletonList(s.file(k.image));
      d.saleSpecs = k.spec;
      d.origin = k.origin;
      d.commodityQuality = k.grade;
      d.expiryDate = k.shelfDays + "天";
      d.storeCondition = k.storage;
      return d;
    });

    s.on("shoppingcar/getShoppingCarInfo", true, r -> {
      Store st = store(r.b);
      return cartModel(st, cart(r.m, st.id));
    });
    s.on("shoppingcar/getShoppingcarInfo4UnloggedUser", false, r -> {
      Store st = store(r.b);
      return cartModel(st, sentCart(st, r.b));
    });
    s.on("shoppingcar/addToShoppingCar4UnloggedUser", false, r -> {
      Store st = store(r.b);
      Map<Long, Integer> c = sentCart(st, r.b);
      change(st, c, r.b);
      return cartModel(st, c);
    });
    s.on("shoppingcar/addToShoppingCar", true, r -> {
      Store st = store(r.b);
      Map<Long, Integer> c = cart(r.m, st.id);
      change(st, c, r.b);
      return cartModel(st, c);
    });
    s.on("shoppingcar/removeFromShoppingCar", true, r -> {
      Store st = store(r.b);
      Map<Long, Integer> c = cart(r.m, st.id);
      if (c.remove(lng(r.b, "storeSkuId", -1)) == null) {
        throw fail("购物车中没有该商品");
      }
      return cartModel(st, c);
    });
    s.on("shoppingcar/emptyShoppingcar", true, r -> {
      Store st = store(r.b);
      Map<Long, Integer> c = cart(r.m, st.id);
      c.clear();
      return cartModel(st, c);
    });
    s.on("shoppingcar/synchronizeShoppingcar", true, r -> {
      for (JsonNode g : ShopServer.list(r.b, "shoppingcarMapperList")) {
        Store st = find(lng(g, "storeId", -1));
        if (st == null) {
          continue;
        }
        Map<Long, Integer> c = cart(r.m, st.id);
        for (JsonNode line : ShopServer.list(g, "shoppingcarSkus")) {
          Sku k = st.skus.get(lng(line, "storeSkuId", -1));
          int n = integer(line, "num", 0);
          if (k != null && n > 0 && k.stock > 0) {
            c.put(k.id, Math.min(k.stock, count(c, k.id) + n));
          }
        }
      }
      return null;
    });

    s.on("onlineorder/confirmOrder", true, r -> {
      Store st = store(r.b);
      Map<Sku, Integer> lines = lines(st, r.b);
      BigDecimal total = total(lines);
      ConfirmOrderModel c = new ConfirmOrderModel();
      AddressRequestModel a = null;
      for (AddressRequestModel x : r.m.contacts) {
        if (a == null && (serves(st, x) || !located(x))) {
          a = x;
        }
      }
      if (a != null) {
        c.orderAddressId = a.contactId;
        c.address = address(a);
        c.consigneeName = a.receiver;
        c.consigneePhone = a.mobilePhone;
      }
      c.deliverFee = yuan(fee(st, total));
      c.deliverMode = 1;
      c.deliverSelectTime = new ArrayList<String>();
      for (JsonNode t : s.seed.get("deliverSlots")) {
        c.deliverSelectTime.add(t.asText());
      }
      c.deliverTime = c.deliverSelectTime.get(0);
      c.payMode = 0;
      c.telephoneNumber = st.phone;
      c.shopName = st.name;
      c.totalSalesPrice = yuan(total);
      c.selectedSkus = children(lines);
      return c;
    });
    s.on("onlineorder/submitOrder", true, r -> {
      Store st = store(r.b);
      Map<Sku, Integer> lines = lines(st, r.b);
      AddressRequestModel a = Accounts.contact(r.m, lng(r.b, "orderAddressId", -1));
      if (located(a) && !serves(st, a)) {
        throw fail("收货地址超出门店配送范围");
      }
      ShopOrder o = new ShopOrder();
      o.id = s.next();
      o.code = s.code("D");
      o.type = 0;
      o.status = 0;
      o.memberId = r.m.id;
      o.createTime = System.currentTimeMillis();
      o.store = st;
      o.storeId = st.id;
      o.contact = a;
      o.payMode = integer(r.b, "payMode", 0);
      o.deliverMode = integer(r.b, "deliverMode", 1);
      o.deliverTime = str(r.b, "deliverTime");
      o.remark = str(r.b, "remark");
      BigDecimal total = total(lines);
      o.deliverFee = yuan(fee(st, total));
      o.total = yuan(total.add(fee(st, total)));
      Map<Long, Integer> cart = cart(r.m, st.id);
      for (Map.Entry<Sku, Integer> e : lines.entrySet()) {
        e.getKey().stock -= e.getValue();
        o.lines.put(e.getKey(), e.getValue());
        cart.remove(e.getKey().id);
      }
      r.m.consumeCount++;
      s.orders.add(0, o);
      SubmitOrderResultModel res = new SubmitOrderResultModel();
      res.orderId = o.id;
      res.prompt = "下单成功，门店将尽快为您配送";
      return res;
    });
    s.on("onlineorder/getOrderList", true, r -> {
      s.closeExpired();
      List<com.ixvoro.android.beststore.model.request.OrderVoModel> all =
          new ArrayList<com.ixvoro.android.beststore.model.request.OrderVoModel>();
      for (ShopServer.Order o : s.orders) {
        if (o.memberId == r.m.id) {
          all.add(o.vo());
        }
      }
      int page = Math.max(1, integer(r.b, "pageNumber", 1)), per = Math.max(1, integer(r.b, "objectsPerPage", 10));
      OrderModel m = new OrderModel();
      m.list = Accounts.page(all, page, per);
      m.pageNumber = page;
      m.totalSize = all.size();
      m.totalPageNum = (all.size() + per - 1) / per;
      return m;
    });
    s.on("onlineorder/getOrderDetail", true, r -> {
      ShopOrder o = (ShopOrder) s.order(lng(r.b, "orderId", -1), r.m, 0);
      OrderDetailModel d = new OrderDetailModel();
      d.orderId = o.id;
      d.orderCode = o.code;
      d.storeId = o.store.id;
      d.shopName = o.store.name;
      d.orderStatus = o.status;
      d.orderStatusName = o.statusName();
      d.createTime = ShopServer.fmt(o.createTime);
      d.address = address(o.contact);
      d.consigneeName = o.contact.receiver;
      d.consigneePhone = o.contact.mobilePhone;
      d.telephoneNumber = o.store.phone;
      d.deliverFee = o.deliverFee;
      d.deliverMode = o.deliverMode == 2 ? "到店自提" : "送货上门";
      d.deliverTime = o.deliverTime;
      d.payMode = o.payMode == 0 ? "货到付款" : "在线支付";
      d.totalSalesPrice = o.total;
      d.remark = o.remark;
      d.orderSkuNum = o.count();
      d.list = new ArrayList<OrderDetailVoModel>();
      for (Map.Entry<Sku, Integer> e : o.lines.entrySet()) {
        OrderDetailVoModel v = new OrderDetailVoModel();
        v.storeSkuId = e.getKey().id;
        v.skuName = e.getKey().name;
        v.num = e.getValue();
        v.setSalesPrice = yuan(e.getKey().price);
        v.totalSalesPrice = yuan(e.getKey().price.multiply(new BigDecimal(e.getValue())));
        d.list.add(v);
      }
      return d;
    });
    s.on("onlineorder/cancelOrder", true, r -> {
      ShopServer.Order o = s.order(lng(r.b, "orderId", -1), r.m, 0);
      if (o.status != 0 && o.status != 6) {
        throw fail("订单当前状态不能取消");
      }
      o.status = 2;
      o.cancelled(s);
      return null;
    });

    s.on("aliPay/payOrder", true, r -> {
      s.closeExpired();
      ShopServer.Order o = s.order(lng(r.b, "orderId", -1), r.m, 1);
      if (o.status != 6) {
        throw fail("30000110", "订单状态已变更");
      }
      return Collections.singletonMap("signOrderStr", alipay(o, o.total, 1));
    });
    s.on("yolexiOnlineOrder/payOrderByAliPay", true, r -> {
      Object[] p = laundryPay(r);
      return Collections.singletonMap("sign", alipay((ShopServer.Order) p[0], (String) p[1], (Integer) p[2]));
    });
    s.on("yolexiOnlineOrder/payOrderByWechat", true, r -> {
      Object[] p = laundryPay(r);
      ShopServer.Order o = (ShopServer.Order) p[0];
      WechatPayInfoModel w = new WechatPayInfoModel();
      w.appId = "wx0000000000000000";
      w.partnerid = "1900000109";
      w.prepayid = "wx" + o.code + "T" + p[2];
      w.packageStr = "Sign=WXPay";
      w.nonceStr = Long.toHexString(s.random.nextLong());
      w.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
      // Unlike WeChat Pay's app-pay sign, which is an uppercase hex MD5 or HMAC-SHA256 digest of
      // the sorted fields keyed with the merchant API key, this takes the first 32 characters of
      // the keyless Base64 SHA-256 from sign() and uppercases them. The result may contain
      // characters that are not hex.
      w.sign = sign("appid=" + w.appId + "&noncestr=" + w.nonceStr + "&package=" + w.packageStr + "&partnerid="
          + w.partnerid + "&prepayid=" + w.prepayid + "&timestamp=" + w.timeStamp).substring(0, 32).toUpperCase();
      return w;
    });
    s.on("aliPay/notify", false, r -> {
      String trade = str(r.b, "out_trade_no");
      int kind = integer(r.b, "trade_kind", 1);
      for (ShopServer.Order o : s.orders) {
        if (o.code.equals(trade) && "TRADE_SUCCESS".equals(str(r.b, "trade_status"))) {
          if (o.type == 1 && o.status == 6) {
            o.status = 1;
          } else if (o.type == 2 && kind == 1 && o.status == 6) {
            o.status = 0;
          } else if (o.type == 2 && kind == 2 && o.status == 24) {
            o.status = 13;
          }
          return null;
        }
      }
      throw fail("交易不存在");
    });
  }

  Object[] laundryPay(ShopServer.Req r) throws ShopServer.ApiError {
    s.closeExpired();
    Laundry.LaundryOrder o = (Laundry.LaundryOrder) s.order(lng(r.b, "orderId", -1), r.m, 2);
    int type = integer(r.b, "tradeType", 1);
    if (type == 1 && o.status == 6) {
      return new Object[]{o, o.total, 1};
    }
    if (type == 2 && o.status == 24) {
      return new Object[]{o, o.extra, 2};
    }
    throw fail("30000110", "30000110");
  }

  String alipay(ShopServer.Order o, String amount, int kind) {
    String content = "partner=\"2088000000000000\"&seller_id=\"pay@shop.example\"&out_trade_no=\"" + o.code
        + "\"&subject=\"订单" + o.code + "\"&body=\"" + o.shopName() + "\"&total_fee=\"" + amount
        + "\"&notify_url=\"" + s.getBaseUrl() + "/app/aliPay/notify\"&trade_kind=\"" + kind
        + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
    // The value sent as sign is a Base64 SHA-256 digest of the content with a fixed prefix, not an
    // RSA signature, although sign_type says "RSA". Alipay's mobile pay checks an RSA sign made
    // with the merchant's private key, so this string only round-trips through this server's own
    // notify endpoint.
    return content + "&sign=\"" + sign(content) + "\"&sign_type=\"RSA\"";
  }

  static String sign(String content) {
    try {
      byte[] d = MessageDigest.getInstance("SHA-256").digest(("shop-stand-in:" + content).getBytes(StandardCharsets.UTF_8));
      return Base64.getEncoder().encodeToString(d);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static int minutes(String hhmm) {
    String[] p = hhmm.split(":");
    return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
  }

  /** A contact's address as the app's screens join it: city, county, street, the picked place and the typed detail. */
  static String address(AddressRequestModel a) {
    StringBuilder b = new StringBuilder();
    for (String part : new String[]{a.city, a.county, a.street, a.formatAddress, a.addressName}) {
      b.append(part == null ? "" : part);
    }
    return b.toString();
  }

  MapLocationModel location(double lat, double lon, int pois) {
    List<JsonNode> sorted = new ArrayList<JsonNode>(places);
    Collections.sort(sorted, new Comparator<JsonNode>() {
      @Override
      public int compare(JsonNode a, JsonNode b) {
        return Double.compare(ShopServer.distance(lat, lon, a.get("lat").asDouble(), a.get("lon").asDouble()),
            ShopServer.distance(lat, lon, b.get("lat").asDouble(), b.get("lon").asDouble()));
      }
    });
    MapLocationModel m = new MapLocationModel();
    JsonNode near = sorted.get(0);
    m.currentLocation = place(near);
    m.currentLocation.latitude = String.valueOf(lat);
    m.currentLocation.longitude = String.valueOf(lon);
    m.currentLocation.formatAddress = near.get("name").asText() + "附近";
    m.nearbyLocation = new ArrayList<MapLocationChildModel>();
    m.nearbyLocation.add(m.currentLocation);
    for (JsonNode p : sorted.subList(0, Math.min(pois, sorted.size()))) {
      m.nearbyLocation.add(place(p));
    }
    return m;
  }

  static MapLocationChildModel place(JsonNode p) {
    MapLocationChildModel c = new MapLocationChildModel();
    c.province = p.get("province").asText();
    c.city = p.get("city").asText();
    c.county = p.get("county").asText();
    c.township = p.get("township").asText();
    c.street = p.get("street").asText();
    c.formatAddress = p.get("name").asText();
    c.latitude = p.get("lat").asText();
    c.longitude = p.get("lon").asText();
    return c;
  }

  /** Stores within NEARBY metres of the point, nearest first; all stores when the point is unknown. */
  List<Store> near(final double lat, final double lon) {
    List<Store> l = new ArrayList<Store>();
    for (Store st : stores) {
      if (Double.isNaN(lat) || Double.isNaN(lon) || ShopServer.distance(lat, lon, st.lat, st.lon) <= NEARBY) {
        l.add(st);
      }
    }
    if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
      Collections.sort(l, new Comparator<Store>() {
        @Override
        public int compare(Store a, Store b) {
          return Double.compare(ShopServer.distance(lat, lon, a.lat, a.lon), ShopServer.distance(lat, lon, b.lat, b.lon));
        }
      });
    }
    return l;
  }

  /** The nearest store whose delivery radius covers the point, or null. */
  Store serving(double lat, double lon) {
    if (Double.isNaN(lat) || Double.isNaN(lon)) {
      return null;
    }
    for (Store st : near(lat, lon)) {
      if (ShopServer.distance(lat, lon, st.lat, st.lon) <= st.radius) {
        return st;
      }
    }
    return null;
  }

  Store servingStore(AddressRequestModel a) {
    return serving(ShopServer.coord(ShopServer.IN.valueToTree(a), "latitude"), ShopServer.coord(ShopServer.IN.valueToTree(a), "longitude"));
  }

  static boolean located(AddressRequestModel a) {
    return a.latitude != null && !a.latitude.isEmpty() && a.longitude != null && !a.longitude.isEmpty();
  }

  static boolean serves(Store st, AddressRequestModel a) {
    try {
      return ShopServer.distance(Double.parseDouble(a.latitude), Double.parseDouble(a.longitude), st.lat, st.lon) <= st.radius;
    } catch (RuntimeException e) {
      return false;
    }
  }

  Store find(long id) {
    for (Store st : stores) {
      if (st.id == id) {
        return st;
      }
    }
    return null;
  }

  Store byNo(String no) {
    for (Store st : stores) {
      if (st.no.equalsIgnoreCase(String.valueOf(no)) || String.valueOf(st.id).equals(no)) {
        return st;
      }
    }
    return null;
  }

  Store store(JsonNode b) throws ShopServer.ApiError {
    Store st = find(lng(b, "storeId", -1));
    if (st == null) {
      throw fail("门店不存在");
    }
    return st;
  }

  GetStoreListChildInfoModel listItem(Store st) {
    GetStoreListChildInfoModel c = new GetStoreListChildInfoModel();
    c.storeId = st.id;
    c.storeCode = st.no;
    c.storeName = st.name;
    c.startingPrice = st.startingPrice;
    c.businessBegin = st.today(st.open);
    c.businessEnd = st.today(st.close);
    c.serviceStatus = st.isOpen();
    c.province = st.province;
    c.city = st.city;
    c.county = st.district;
    c.township = st.township;
    c.street = st.street;
    c.addressName = st.address();
    return c;
  }

  Map<Long, Integer> cart(Accounts.Member m, long storeId) {
    Map<Long, Map<Long, Integer>> byStore = carts.get(m.id);
    if (byStore == null) {
      byStore = new HashMap<Long, Map<Long, Integer>>();
      carts.put(m.id, byStore);
    }
    Map<Long, Integer> c = byStore.get(storeId);
    if (c == null) {
      c = new LinkedHashMap<Long, Integer>();
      byStore.put(storeId, c);
    }
    return c;
  }

  static int count(Map<Long, Integer> c, long id) {
    Integer n = c.get(id);
    return n == null ? 0 : n;
  }

  static Map<Long, Integer> sentCart(Store st, JsonNode b) {
    Map<Long, Integer> c = new LinkedHashMap<Long, Integer>();
    for (JsonNode line : ShopServer.list(b, "shoppingcarSkus")) {
      long id = lng(line, "storeSkuId", -1);
      int n = integer(line, "num", 0);
      if (st.skus.containsKey(id) && n > 0) {
        c.put(id, count(c, id) + n);
      }
    }
    return c;
  }

  /** operate 0 adds num, 1 subtracts it; a line at 0 is dropped; the quantity never passes the stock. */
  static void change(Store st, Map<Long, Integer> c, JsonNode b) throws ShopServer.ApiError {
    Sku k = st.skus.get(lng(b, "storeSkuId", -1));
    if (k == null) {
      throw fail("商品不存在");
    }
    int num = Math.max(1, integer(b, "num", 1)), now = count(c, k.id);
    if (integer(b, "operate", 0) == 1) {
      if (now - num <= 0) {
        c.remove(k.id);
      } else {
        c.put(k.id, now - num);
      }
      return;
    }
    if (now + num > k.stock) {
      if (k.stock > 0) {
        c.put(k.id, k.stock);
      }
      throw fail(k.stock <= 0 ? "商品已售罄" : "库存不足");
    }
    c.put(k.id, now + num);
  }

  CartDetailModel cartModel(Store st, Map<Long, Integer> c) {
    CartDetailModel m = new CartDetailModel();
    m.shoppingCarSkuList = new ArrayList<SkuInCartModel>();
    BigDecimal total = BigDecimal.ZERO;
    for (Map.Entry<Long, Integer> e : c.entrySet()) {
      Sku k = st.skus.get(e.getKey());
      SkuInCartModel l = new SkuInCartModel();
      l.storeSkuId = k.id;
      l.skuName = k.name;
      l.salesPrice = yuan(k.price);
      l.num = e.getValue();
      l.totalSalesPrice = yuan(k.price.multiply(new BigDecimal(l.num)));
      l.stock = k.stock;
      l.putawayStatus = k.stock <= 0 ? 2 : 1;
      m.shoppingCarSkuList.add(l);
      if (l.putawayStatus != 2) {
        m.skuTotalCount += l.num;
        total = total.add(k.price.multiply(new BigDecimal(l.num)));
      }
    }
    m.skuTotalAmount = yuan(total);
    m.deliverFee = yuan(fee(st, total));
    return m;
  }

  static BigDecimal fee(Store st, BigDecimal total) {
    return total.compareTo(money(st.freeDeliver)) >= 0 ? BigDecimal.ZERO : money(st.deliverFee);
  }

  CommodityModel commodity(Sku k, Map<Long, Integer> cart) {
    CommodityModel m = new CommodityModel();
    m.storeSkuId = k.id;
    m.storeSkuName = k.name;
    m.salePrice = yuan(k.price);
    m.stock = k.stock;
    m.saleOut = k.stock <= 0;
    m.carAccount = count(cart, k.id);
    m.imageUrls = Collections.singletonList(s.file(k.image));
    return m;
  }

  /** The selected lines of a confirm or submit call, checked against the store's hours, stock and starting price. */
  static Map<Sku, Integer> lines(Store st, JsonNode b) throws ShopServer.ApiError {
    if (!st.isOpen()) {
      throw fail("门店已歇业");
    }
    Map<Sku, Integer> lines = new LinkedHashMap<Sku, Integer>();
    for (JsonNode n : ShopServer.list(b, "selectedSkus")) {
      Sku k = st.skus.get(lng(n, "storeSkuId", -1));
      int num = integer(n, "num", 0);
      if (k == null || num <= 0) {
        throw fail("商品不存在");
      }
      if (num > k.stock) {
        throw fail(k.name + " 库存不足");
      }
      lines.put(k, num);
    }
    if (lines.isEmpty()) {
      throw fail("请选择商品");
    }
    if (total(lines).compareTo(money(st.startingPrice)) < 0) {
      throw fail("未达到起送金额" + st.startingPrice + "元");
    }
    return lines;
  }

  static BigDecimal total(Map<Sku, Integer> lines) {
    BigDecimal t = BigDecimal.ZERO;
    for (Map.Entry<Sku, Integer> e : lines.entrySet()) {
      t = t.add(e.getKey().price.multiply(new BigDecimal(e.getValue())));
    }
    return t;
  }

  static List<ConfirmOrderChildModel> children(Map<Sku, Integer> lines) {
    List<ConfirmOrderChildModel> l = new ArrayList<ConfirmOrderChildModel>();
    for (Map.Entry<Sku, Integer> e : lines.entrySet()) {
      ConfirmOrderChildModel c = new ConfirmOrderChildModel();
      c.storeSkuId = e.getKey().id;
      c.skuName = e.getKey().name;
      c.num = e.getValue();
      c.totalSalesPrice = yuan(e.getKey().price.multiply(new BigDecimal(c.num)));
      l.add(c);
    }
    return l;
  }
}
