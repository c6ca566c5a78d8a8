/*
 * Part of the shop backend stand-in (see ShopServer): members, staff numbers, SMS and image captchas,
 * tokens, contacts, real-name records, points, messages, push ids, version check.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.request.GetUserInfosChildModel;
import com.ixvoro.android.beststore.model.response.AppVersionInfoModel;
import com.ixvoro.android.beststore.model.response.GetImageCaptchaModel;
import com.ixvoro.android.beststore.model.response.GetPointPayCodeModel;
import com.ixvoro.android.beststore.model.response.GetUserInfosModel;
import com.ixvoro.android.beststore.model.response.MarkedWordsModel;
import com.ixvoro.android.beststore.model.response.MemberAccountModel;
import com.ixvoro.android.beststore.model.response.MessageCenterInfosModel;
import com.ixvoro.android.beststore.model.response.MessageCenterModel;
import com.ixvoro.android.beststore.model.response.MyBestBeansInfosModel;
import com.ixvoro.android.beststore.model.response.MyBestBeansModel;
import com.ixvoro.android.beststore.model.response.OverSeaCertivicationModel;
import com.ixvoro.android.beststore.model.response.OverSeaCheckCaptchaModel;
import com.ixvoro.android.beststore.model.response.OverSeaCredentialsInfo;
import com.ixvoro.android.beststore.model.response.OverSeaSettingPwdModel;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.util.CommonTools;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.integer;
import static shopserver.ShopServer.lng;
import static shopserver.ShopServer.str;

class Accounts {
  static final int CAPTCHA_AFTER = 3;
  static final int LOCK_AFTER = 10;

  static class Member {
    long id;
    String phone;
    String password;
    int passworded;
    String nickName;
    int failures;
    long points;
    int consumeCount;
    String boundStore;
    final List<Staff> staff = new ArrayList<Staff>();
    final List<AddressRequestModel> contacts = new ArrayList<AddressRequestModel>();
    final List<OverSeaCredentialsInfo> auths = new ArrayList<OverSeaCredentialsInfo>();
    final List<MessageCenterInfosModel> messages = new ArrayList<MessageCenterInfosModel>();
    final List<MyBestBeansInfosModel> beans = new ArrayList<MyBestBeansInfosModel>();
    final Set<String> pushIds = new LinkedHashSet<String>();
    final List<String> payCodes = new ArrayList<String>();
  }

  static class Staff {
    String number;
    String password;
    String realName;
    Member member;
  }

  final ShopServer s;
  final Map<String, Member> members = new LinkedHashMap<String, Member>();
  final Map<String, Staff> staff = new HashMap<String, Staff>();
  final Map<String, Member> tokens = new HashMap<String, Member>();
  final Map<String, String> sms = new HashMap<String, String>();
  final Map<String, String> lastSms = new HashMap<String, String>();
  final Map<String, String> images = new HashMap<String, String>();
  String lastImage;
  final Map<String, String> devices = new HashMap<String, String>();

  Accounts(final ShopServer s) {
    this.s = s;
    for (JsonNode n : s.seed.get("staff")) {
      Staff st = new Staff();
      st.number = n.get("number").asText();
      st.realName = n.get("realName").asText();
      st.password = CommonTools.encryptWithSalt(st.number, n.get("password").asText());
      staff.put(st.number, st);
    }

    s.on("captcha/getCaptcha4Register", false, r -> {
      String phone = phone(r.b, "mobilePhone");
      Member m = members.get(phone);
      if (m != null && m.passworded == 1) {
        throw fail("该手机号已注册");
      }
      return sendSms(phone, "register");
    });
    s.on("login/register", false, r -> {
      String phone = phone(r.b, "memberName");
      checkSms(phone, "register", str(r.b, "captcha"));
      Member m = members.get(phone);
      if (m != null && m.passworded == 1) {
        throw fail("该手机号已注册");
      }
      m = m == null ? create(phone) : m;
      m.password = required(r.b, "password");
      m.passworded = 1;
      return null;
    });
    s.on("login/loginNew", false, r -> login(r.b));
    s.on("captcha/checkCaptcha", false, r -> {
      OverSeaCheckCaptchaModel c = new OverSeaCheckCaptchaModel();
      Member m = members.get(str(r.b, "memberName"));
      Staff st = staff.get(str(r.b, "memberName"));
      int failures = m != null ? m.failures : st != null && st.member != null ? st.member.failures : 0;
      if (failures >= CAPTCHA_AFTER) {
        c.needCaptcha = 1;
        c.token = UUID.randomUUID().toString();
        c.imageStr = newImage(c.token);
      } else {
        c.needCaptcha = 2;
        c.token = str(r.b, "token");
      }
      return c;
    });
    s.on("captcha/getImageCaptcha", false, r -> {
      GetImageCaptchaModel c = new GetImageCaptchaModel();
      String token = str(r.b, "token");
      c.token = token == null || token.isEmpty() ? UUID.randomUUID().toString() : token;
      c.imageStr = newImage(c.token);
      return c;
    });
    s.on("captcha/getCaptcha4FastLogin", false, r -> sendSms(phone(r.b, "mobilePhone"), "fast"));
    s.on("login/fastLoginNew", false, r -> {
      String phone = phone(r.b, "memberName");
      checkSms(phone, "fast", str(r.b, "captcha"));
      Member m = members.get(phone);
      m = m == null ? create(phone) : m;
      m.failures = 0;
      return user(m, null);
    });
    s.on("captcha/getCaptcha4ForceRestPassword", false, r -> {
      String phone = phone(r.b, "mobilePhone");
      if (!members.containsKey(phone)) {
        throw fail("该手机号未注册");
      }
      return sendSms(phone, "reset");
    });
    s.on("login/forceRestPassword", false, r -> {
      String phone = phone(r.b, "mobilePhone");
      Member m = members.get(phone);
      if (m == null) {
        throw fail("该手机号未注册");
      }
      checkSms(phone, "reset", str(r.b, "captcha"));
      m.password = required(r.b, "newPassword");
      m.passworded = 1;
      m.failures = 0;
      return null;
    });
    s.on("login/restPassword", true, r -> {
      if (r.m.passworded != 1 || !r.m.password.equals(str(r.b, "oldPassword"))) {
        throw fail("原密码不正确");
      }
      r.m.password = required(r.b, "newPassword");
      return null;
    });
    s.on("member/setPasssword", true, r -> {
      r.m.password = required(r.b, "passWord");
      r.m.passworded = 1;
      return null;
    });
    s.on("member/updateNickName", true, r -> {
      String nick = str(r.b, "nickName");
      if (nick == null || nick.trim().isEmpty()) {
        throw fail("昵称不能为空");
      }
      r.m.nickName = nick.trim();
      return null;
    });
    s.on("member/getMemberInfo", true, r -> info(r.m));
    s.on("captcha/getCaptcha4Bind", false, r -> sendSms(phone(r.b, "mobilePhone"), "bind"));
    s.on("member/bind", false, r -> {
      String phone = phone(r.b, "memberName");
      Staff st = staff(r.b);
      checkSms(phone, "bind", str(r.b, "captcha"));
      Member m = members.get(phone);
      m = m == null ? create(phone) : m;
      link(st, m);
      return user(m, st);
    });
    s.on("member/bindOmember", true, r -> {
      link(staff(r.b), r.m);
      OverSeaSettingPwdModel p = new OverSeaSettingPwdModel();
      p.StoreBoolean = true;
      return p;
    });
    s.on("member/unbind", true, r -> {
      for (Staff st : r.m.staff) {
        st.member = null;
      }
      r.m.staff.clear();
      OverSeaSettingPwdModel p = new OverSeaSettingPwdModel();
      p.StoreBoolean = true;
      return p;
    });

    s.on("contact/createContact", true, r -> {
      AddressRequestModel a = ShopServer.IN.treeToValue(r.b, AddressRequestModel.class);
      a.contactId = s.next();
      a.memberId = r.m.id;
      a.createTime = ShopServer.fmt(System.currentTimeMillis());
      if (a.receiver == null || a.receiver.trim().isEmpty() || a.mobilePhone == null || a.mobilePhone.trim().isEmpty()) {
        throw fail("请填写收货人和手机号");
      }
      r.m.contacts.add(0, a);
      return null;
    });
    s.on("contact/updateContact", true, r -> {
      AddressRequestModel old = contact(r.m, lng(r.b, "contactId", -1));
      AddressRequestModel a = ShopServer.IN.treeToValue(r.b, AddressRequestModel.class);
      a.memberId = r.m.id;
      a.createTime = old.createTime;
      r.m.contacts.set(r.m.contacts.indexOf(old), a);
      return null;
    });
    s.on("contact/deleteContact", true, r -> {
      r.m.contacts.remove(contact(r.m, lng(r.b, "contactId", -1)));
      return null;
    });
    s.on("contact/getContact", true, r -> contact(r.m, lng(r.b, "contactId", -1)));
    s.on("contact/getContactList", true, r -> {
      for (AddressRequestModel a : r.m.contacts) {
        a.available = s.shop.servingStore(a) != null ? 1 : 0;
      }
      return Collections.singletonMap("contactList", r.m.contacts);
    });
    s.on("contact/getContactListInCity", true, r -> {
      String city = str(r.b, "cityName");
      for (AddressRequestModel a : r.m.contacts) {
        a.available = s.laundry.serves(city, a) ? 1 : 0;
      }
      return Collections.singletonMap("contactList", r.m.contacts);
    });

    s.on("authentication/getAuthList", true, r -> {
      OverSeaCertivicationModel c = new OverSeaCertivicationModel();
      c.authList = r.m.auths;
      return c;
    });
    s.on("authentication/getAuthByAuthId", true, r -> auth(r.m, lng(r.b, "authId", -1)));
    s.on("authentication/addAuth", true, r -> {
      OverSeaCredentialsInfo a = new OverSeaCredentialsInfo();
      a.authId = s.next();
      a.memberId = r.m.id;
      a.createTime = ShopServer.fmt(System.currentTimeMillis());
      fillAuth(a, r.b);
      for (OverSeaCredentialsInfo o : r.m.auths) {
        o.isSelected = false;
      }
      a.isSelected = true;
      r.m.auths.add(0, a);
      return null;
    });
    s.on("authentication/updateAuth", true, r -> {
      fillAuth(auth(r.m, lng(r.b, "authId", -1)), r.b);
      return null;
    });
    s.on("authentication/deleteAuth", true, r -> {
      r.m.auths.remove(auth(r.m, lng(r.b, "authId", -1)));
      return null;
    });

    s.on("appVersion/checkAppVersion", false, r -> {
      JsonNode v = s.seed.get("appVersion");
      AppVersionInfoModel a = new AppVersionInfoModel();
      a.appVersion = v.get("appVersion").asInt();
      a.coding = v.get("coding").asInt();
      a.upgradeTitle = v.get("upgradeTitle").asText();
      a.upgradeContent = v.get("upgradeContent").asText();
      a.description = a.upgradeContent;
      a.appUrl = s.file(v.get("apk").asText());
      return a;
    });
    s.on("member/getStatementUrl", false, r ->
        Collections.singletonMap("statementUrl", s.file(s.seed.get("statementImage").asText())));
    s.on("member/getMemberAccount", true, r -> {
      MemberAccountModel a = new MemberAccountModel();
      a.accountNo = String.format("%012d", r.m.id);
      a.consumeCount = r.m.consumeCount;
      a.consumeLine = s.seed.get("consumeLine").asInt();
      a.bound = !r.m.staff.isEmpty() || r.m.boundStore != null;
      a.memberLevel = r.m.consumeCount >= a.consumeLine ? 2 : 1;
      a.point = String.valueOf(r.m.points);
      a.hasBindActivity = a.bound ? 0 : 1;
      return a;
    });
    s.on("point/getBindActivityPromot", true, r -> {
      MarkedWordsModel w = new MarkedWordsModel();
      w.promot = s.seed.get("bindPromot").asText();
      w.remark = s.seed.get("bindRemark").asText();
      return w;
    });
    s.on("point/getPointPayCode", true, r -> {
      for (JsonNode c : ShopServer.list(r.b, "outdateCodeList")) {
        r.m.payCodes.remove(c.asText());
      }
      while (r.m.payCodes.size() < 5) {
        r.m.payCodes.add(String.format("%016d", Math.abs(s.random.nextLong()) % 10000000000000000L));
      }
      GetPointPayCodeModel p = new GetPointPayCodeModel();
      p.pointPayCodeList = new ArrayList<String>(r.m.payCodes);
      return p;
    });
    s.on("point/getMyPointDetail", true, r -> {
      MyBestBeansModel b = new MyBestBeansModel();
      int page = Math.max(1, integer(r.b, "pageNumber", 1)), per = Math.max(1, integer(r.b, "objectsPerPage", 10));
      b.list = page(r.m.beans, page, per);
      b.pageNumber = page;
      b.totalPageNum = (r.m.beans.size() + per - 1) / per;
      b.totalPoint = String.valueOf(r.m.points);
      b.remark = "积分可在下单时抵扣";
      return b;
    });
    s.on("gtpush/getMessageList", true, r -> {
      MessageCenterModel c = new MessageCenterModel();
      c.messageList = page(r.m.messages, Math.max(1, integer(r.b, "pageNumber", 1)), Math.max(1, integer(r.b, "objectsPerPage", 10)));
      return c;
    });
    s.on("gtpush/bindMemberWithClientId", true, r -> {
      String id = str(r.b, "");
      if (id != null) {
        r.m.pushIds.add(id);
      }
      return null;
    });
    s.on("gtpush/unbindMemberWithClientId", true, r -> {
      r.m.pushIds.remove(str(r.b, ""));
      return null;
    });
    s.on("point/bindStore", true, r -> {
      String store = str(r.b, "storeNo"), device = str(r.b, "deviceId");
      if (s.shop.byNo(store) == null) {
        throw fail("门店不存在");
      }
      if (device == null || device.isEmpty()) {
        throw fail("设备号为空");
      }
      devices.put(device, store);
      r.m.boundStore = store;
      return null;
    });
    s.on("point/deviceUseStatus", false, r -> Collections.singletonMap("hasBind", devices.containsKey(str(r.b, "deviceId"))));
  }

  static <T> List<T> page(List<T> all, int page, int per) {
    int from = Math.min(all.size(), (page - 1) * per);
    return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + per)));
  }

  Member byToken(String token) {
    return token == null ? null : tokens.get(token);
  }

  Member create(String phone) {
    Member m = new Member();
    m.id = s.next();
    m.phone = phone;
    m.nickName = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    members.put(phone, m);
    long bonus = s.seed.get("newMemberPoints").asLong();
    m.points = bonus;
    MyBestBeansInfosModel b = new MyBestBeansInfosModel();
    b.flowId = s.next();
    b.title = "新会员注册";
    b.pointChange = "+" + bonus;
    b.detail = "注册赠送积分";
    b.date = ShopServer.fmt(System.currentTimeMillis());
    m.beans.add(b);
    for (JsonNode n : s.seed.get("welcomeMessages")) {
      MessageCenterInfosModel msg = new MessageCenterInfosModel();
      msg.notificationId = s.next();
      msg.notificationTitle = n.get("title").asText();
      msg.notificationContent = n.get("content").asText();
      msg.createTimeStr = b.date;
      m.messages.add(msg);
    }
    return m;
  }

  UserModel user(Member m, Staff st) {
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, m);
    UserModel u = new UserModel();
    u.memberId = m.id;
    u.memberName = m.phone;
    u.nickName = m.nickName;
    u.token = token;
    u.staffRealName = st != null ? st.realName : m.staff.isEmpty() ? null : m.staff.get(0).realName;
    return u;
  }

  GetUserInfosModel info(Member m) {
    GetUserInfosModel g = new GetUserInfosModel();
    g.memberName = m.phone;
    g.nickName = m.nickName;
    g.passworded = m.passworded;
    g.openList = new ArrayList<GetUserInfosChildModel>();
    for (Staff st : m.staff) {
      GetUserInfosChildModel c = new GetUserInfosChildModel();
      c.openMemberName = st.number;
      c.type = 1;
      g.openList.add(c);
    }
    return g;
  }

  Object login(JsonNode b) throws ShopServer.ApiError {
    String name = str(b, "memberName"), pw = str(b, "password");
    Staff st = staff.get(name);
    Member m = st != null ? st.member : members.get(name);
    String expected = st != null ? st.password : m != null ? m.password : null;
    if (st == null && m == null) {
      throw fail("login0002", "账号或密码不正确");
    }
    if (st == null && m.passworded != 1) {
      throw new ShopServer.ApiError(409, "409", "该账号未设置密码，请使用验证码登录");
    }
    int failures = m != null ? m.failures : 0;
    if (failures >= LOCK_AFTER) {
      throw fail("login0004", "密码错误次数过多，账号已锁定，请找回密码");
    }
    if (failures >= CAPTCHA_AFTER) {
      String token = str(b, "token"), captcha = str(b, "captcha");
      String code = token == null ? null : images.remove(token);
      if (code == null || !code.equalsIgnoreCase(captcha == null ? "" : captcha.trim())) {
        throw fail("login0003", "图片验证码不正确");
      }
    }
    if (pw == null || !pw.equals(expected)) {
      if (m != null) {
        m.failures++;
      }
      throw fail("login0002", "账号或密码不正确");
    }
    if (st != null && m == null) {
      UserModel u = new UserModel();
      u.memberName = st.number;
      u.staffRealName = st.realName;
      u.bind = 1;
      return u;
    }
    m.failures = 0;
    return user(m, st);
  }

  Staff staff(JsonNode b) throws ShopServer.ApiError {
    Staff st = staff.get(str(b, "staffMemberName"));
    if (st == null || !st.password.equals(str(b, "staffPassword"))) {
      throw fail("工号或密码不正确");
    }
    return st;
  }

  void link(Staff st, Member m) throws ShopServer.ApiError {
    if (st.member != null && st.member != m) {
      throw fail("该工号已绑定其他手机号");
    }
    if (st.member == null && !m.staff.isEmpty()) {
      throw fail("该手机号已绑定工号");
    }
    st.member = m;
    if (!m.staff.contains(st)) {
      m.staff.add(st);
    }
  }

  static String phone(JsonNode b, String k) throws ShopServer.ApiError {
    String p = str(b, k);
    if (p == null || !p.trim().matches("1\\d{10}")) {
      throw fail("手机号格式不正确");
    }
    return p.trim();
  }

  static String required(JsonNode b, String k) throws ShopServer.ApiError {
    String v = str(b, k);
    if (v == null || v.isEmpty()) {
      throw fail("密码不能为空");
    }
    return v;
  }

  Object sendSms(String phone, String purpose) {
    String code = String.format("%06d", s.random.nextInt(1000000));
    sms.put(purpose + ":" + phone, code);
    lastSms.put(phone, code);
    System.out.println("SMS to " + phone + ": " + code);
    return null;
  }

  void checkSms(String phone, String purpose, String code) throws ShopServer.ApiError {
    String want = sms.get(purpose + ":" + phone);
    if (want == null || code == null || !want.equals(code.trim())) {
      throw fail("验证码不正确");
    }
    sms.remove(purpose + ":" + phone);
  }

  String newImage(String token) throws java.io.IOException {
    String code = String.format("%04d", s.random.nextInt(10000));
    images.put(token, code);
    lastImage = code;
    return Base64.getEncoder().encodeToString(ShopServer.png(ShopServer.captcha(code, s.random)));
  }

  static AddressRequestModel contact(Member m, long id) throws ShopServer.ApiError {
    for (AddressRequestModel a : m.contacts) {
      if (a.contactId == id) {
        return a;
      }
    }
    throw fail("地址不存在");
  }

  static OverSeaCredentialsInfo auth(Member m, long id) throws ShopServer.ApiError {
    for (OverSeaCredentialsInfo a : m.auths) {
      if (a.authId == id) {
        return a;
      }
    }
    throw fail("实名信息不存在");
  }

  static void fillAuth(OverSeaCredentialsInfo a, JsonNode b) throws ShopServer.ApiError {
    String name = str(b, "authName"), card = str(b, "authIdCardNum");
    if (name == null || name.trim().isEmpty() || card == null || !card.trim().matches("\\d{17}[\\dXx]")) {
      throw fail("请填写正确的姓名和身份证号");
    }
    a.authName = name.trim();
    a.authIdCardNum = card.trim().toUpperCase();
    a.lastupdateTime = ShopServer.fmt(System.currentTimeMillis());
  }
}
