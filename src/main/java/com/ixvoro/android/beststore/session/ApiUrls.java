/*
 * Builds the full URL of every server endpoint the app calls as public static strings, once, at
 * class initialization. Two bases are computed first from an optional system property, and each
 * endpoint appends a fixed path to one of them. Static initializers run in textual order, and a
 * forward reference by simple name does not compile, so the bases must stay above every field that
 * reads them. Because each string is computed only once, reassigning a base at run time leaves
 * every derived URL unchanged.
 */
package com.ixvoro.android.beststore.session;

import com.squareup.okhttp.MediaType;

public class ApiUrls {
  /**
   * Declares JSON with an explicit UTF-8 charset. OkHttp's RequestBody.create(MediaType, String)
   * encodes the string with the charset carried by the media type it is given.
   */
  public final static MediaType jsonMediaType = MediaType.parse("application/json;charset=UTF-8");
  /**
   * The setting beststore.server ("http://HOST:PORT"), read once here, points baseUrl and
   * secureBaseUrl at another server.
   */
  private static final String server = System.getProperty("beststore.server", "");
  /**
   * Only secureBaseUrl's initializer reads this; baseUrl spells its host out itself. Both are
   * fixed at class load, so assigning host later changes neither.
   */
  public static String host = "shopapp.example";
  public static String baseUrl = server.isEmpty() ? "https://shopapp.example/shop2c-app" : server + "/shop2c-app";
  /**
   * With host at its initial value and no override, this equals baseUrl, and with an override both
   * bases are the same string.
   */
  public static String secureBaseUrl = server.isEmpty() ? "https://" + host + "/shop2c-app" : server + "/shop2c-app";
  public static String captchaRegisterUrl = secureBaseUrl + "/app/captcha/getCaptcha4Register";
  public static String captchaForceResetUrl = secureBaseUrl + "/app/captcha/getCaptcha4ForceRestPassword";
  public static String registerUrl = secureBaseUrl + "/app/login/register";
  public static String loginUrl = secureBaseUrl + "/app/login/loginNew";
  public static String resetPasswordUrl = secureBaseUrl + "/app/login/restPassword";
  public static String forceResetPasswordUrl = secureBaseUrl + "/app/login/forceRestPassword";
  public static String updateNickNameUrl = secureBaseUrl + "/app/member/updateNickName";
  public static String memberInfoUrl = secureBaseUrl + "/app/member/getMemberInfo";
  //订单相关
  public static String orderListUrl = baseUrl + "/app/onlineorder/getOrderList";
  /**
   * Detail, submit, confirm and cancel share the onlineorder path. The hitao and yolexi order
   * flows use their own paths further down, so editing these strings does not change them.
   */
  public static String orderDetailUrl = baseUrl + "/app/onlineorder/getOrderDetail";
  public static String submitOrderUrl = baseUrl + "/app/onlineorder/submitOrder";
  public static String confirmOrderUrl = baseUrl + "/app/onlineorder/confirmOrder";
  public static String cancelOrderUrl = baseUrl + "/app/onlineorder/cancelOrder";
  //地址相关
  public static String createContactUrl = baseUrl + "/app/contact/createContact";
  public static String updateContactUrl = baseUrl + "/app/contact/updateContact";
  public static String contactListUrl = baseUrl + "/app/contact/getContactList";
  public static String contactUrl = baseUrl + "/app/contact/getContact";
  public static String deleteContactUrl = baseUrl + "/app/contact/deleteContact";
  public static String locationByPointUrl = baseUrl + "/app/location/getLocationByPoint";
  public static String nearestStoreUrl = baseUrl + "/app/store/getNearsetStore";
  public static String storeListUrl = baseUrl + "/app/store/getStoreList";
  public static String storeInfoUrl = baseUrl + "/app/store/getStoreInfo";
  //分类列表及商品相关
  public static String categoryListUrl = baseUrl + "/app/category/getCategoryList";
  public static String skuByCategoryUrl = baseUrl + "/app/sku/getSkuByCategory";
  public static String searchSkuByNameUrl = baseUrl + "/app/sku/searchSkuByName";
  //购物车相关
  public static String unloggedCartInfoUrl = baseUrl + "/app/shoppingcar/getShoppingcarInfo4UnloggedUser";
  /**
   * Cart info and add-to-cart each come as a pair: a variant ending in 4UnloggedUser and a plain
   * one, both under /app/shoppingcar. The casing of shoppingcar differs between the method names,
   * and each path is sent exactly as written.
   */
  public static String cartInfoUrl = baseUrl + "/app/shoppingcar/getShoppingCarInfo";
  public static String addToUnloggedCartUrl = baseUrl + "/app/shoppingcar/addToShoppingCar4UnloggedUser";
  public static String addToCartUrl = baseUrl + "/app/shoppingcar/addToShoppingCar";
  //搜索商品相关
  public static String searchSkuByKeywordsUrl = baseUrl + "/app/sku/searchSkuByKeywords";
  public static String storeSkuInfoUrl = baseUrl + "/app/sku/getStoreSkuInfo";
  /**
   * These three cart operations sit under the search heading but use the shoppingcar path, like
   * the cart block above, not the sku path of the two URLs before them.
   */
  public static String synchronizeCartUrl = baseUrl + "/app/shoppingcar/synchronizeShoppingcar";
  public static String removeFromCartUrl = baseUrl + "/app/shoppingcar/removeFromShoppingCar";
  public static String emptyCartUrl = baseUrl + "/app/shoppingcar/emptyShoppingcar";
  //地址选择相关
  public static String homeLocationByPointUrl = baseUrl + "/app/location/homePageGetLocationByPoint";
  public static String homeLocationNoPointUrl = baseUrl + "/app/location/homePageGetLocationNoPoint";
  public static String addressQueryUrl = baseUrl + "/app/location/addressQuery";
  //更新相关
  public static String checkAppVersionUrl = baseUrl + "/app/appVersion/checkAppVersion";
  //快速登录相关
  public static String fastLoginUrl = baseUrl + "/app/login/fastLoginNew";
  public static String setPasswordUrl = baseUrl + "/app/member/setPasssword";
  public static String bindOmemberUrl = baseUrl + "/app/member/bindOmember";
  public static String unbindUrl = baseUrl + "/app/member/unbind";
  //验证码相关
  public static String captchaBindUrl = baseUrl + "/app/captcha/getCaptcha4Bind";
  /**
   * Captcha getters appear in three places: the register and force-reset ones on secureBaseUrl at
   * the top, these two on baseUrl, and checkCaptchaUrl and imageCaptchaUrl further down.
   */
  public static String captchaFastLoginUrl = baseUrl + "/app/captcha/getCaptcha4FastLogin";
  public static String bindUrl = baseUrl + "/app/member/bind";
  //hitao相关
  public static String hitaoSkuDetailUrl = baseUrl + "/app/hitaoSku/getSkuDetail";
  /**
   * The hitao URLs span three paths, hitaoSku, hitaoshoppingcar and hitaoOnlineorder, each with
   * its own casing. The authentication endpoints are interleaved with them before
   * hitaoSubmitOrderUrl.
   */
  public static String hitaoLastPropertyUrl = baseUrl + "/app/hitaoSku/getLastProperty";
  public static String hitaoAddToCartUrl = baseUrl + "/app/hitaoshoppingcar/addToshoppingcar";
  public static String hitaoConfirmOrderUrl = baseUrl + "/app/hitaoOnlineorder/confirmOrder";
  public static String hitaoCartInfoUrl = baseUrl + "/app/hitaoshoppingcar/getShoppingcarInfo";
  public static String hitaoChangeAllSelectedUrl = baseUrl + "/app/hitaoshoppingcar/changeAllSelectedStatus";
  public static String hitaoChangeSelectedUrl = baseUrl + "/app/hitaoshoppingcar/changeSelectedStatus";
  public static String hitaoBatchRemoveUrl = baseUrl + "/app/hitaoshoppingcar/batchRemoveFromShoppingCar";
  public static String authListUrl = baseUrl + "/app/authentication/getAuthList";
  public static String deleteAuthUrl = baseUrl + "/app/authentication/deleteAuth";
  public static String authByIdUrl = baseUrl + "/app/authentication/getAuthByAuthId";
  public static String addAuthUrl = baseUrl + "/app/authentication/addAuth";
  public static String updateAuthUrl = baseUrl + "/app/authentication/updateAuth";
  public static String hitaoSubmitOrderUrl = baseUrl + "/app/hitaoOnlineorder/submitOrder";
  //支付宝支付
  public static String aliPayOrderUrl = baseUrl + "/app/aliPay/payOrder";
  //hitao订单相关
  public static String hitaoOrderDetailUrl = baseUrl + "/app/hitaoOnlineorder/getOrderDetail";
  public static String hitaoCancelOrderUrl = baseUrl + "/app/hitaoOnlineorder/cancelOrder";
  public static String hitaoCurrentTimeUrl = baseUrl + "/app/hitaoOnlineorder/getCurrentTime";
  //海淘ｈ５
  public static String hitaoH5Url = baseUrl + "/app/hitaoSku/getHitaoH5Url";
  //验证码
  public static String checkCaptchaUrl = baseUrl + "/app/captcha/checkCaptcha";
  public static String imageCaptchaUrl = baseUrl + "/app/captcha/getImageCaptcha";
  //yolexi相关
  public static String yolexiSkuListUrl = baseUrl + "/app/yolexiSku/getYlxSkuList";
  /**
   * The yolexi block spans the yolexiSku, yolexiLocation, yolexiShoppingcar and yolexiOnlineOrder
   * paths, and contactListInCityUrl among them uses the shared contact path instead.
   */
  public static String yolexiLocationUrl = baseUrl + "/app/yolexiLocation/getLocation4City";
  public static String yolexiSelectCityUrl = baseUrl + "/app/yolexiLocation/selectCity";
  public static String yolexiCartInfoUrl = baseUrl + "/app/yolexiShoppingcar/getShoppingcarInfo";
  public static String yolexiAddToCartUrl = baseUrl + "/app/yolexiShoppingcar/addtoShoppingcar";
  public static String yolexiRemoveFromCartUrl = baseUrl + "/app/yolexiShoppingcar/removeFromShoppingcar";
  public static String yolexiEmptyCartUrl = baseUrl + "/app/yolexiShoppingcar/emptyShoppingcar";
  public static String yolexiSetServiceInfoUrl = baseUrl + "/app/yolexiOnlineOrder/setServiceInfo";
  public static String yolexiFetchTimeUrl = baseUrl + "/app/yolexiOnlineOrder/getFetchTime2Home";
  public static String contactListInCityUrl = baseUrl + "/app/contact/getContactListInCity";
  public static String yolexiConfirmHomeUrl = baseUrl + "/app/yolexiOnlineOrder/confirmOrder2Home";
  public static String yolexiConfirmStoreUrl = baseUrl + "/app/yolexiOnlineOrder/confirmOrder2Store";
  public static String yolexiSubmitOrderUrl = baseUrl + "/app/yolexiOnlineOrder/submitOrder";
  public static String yolexiAliPayUrl = baseUrl + "/app/yolexiOnlineOrder/payOrderByAliPay";
  public static String yolexiOrderDetailUrl = baseUrl + "/app/yolexiOnlineOrder/getOrderDetail";
  public static String yolexiCancelOrderUrl = baseUrl + "/app/yolexiOnlineOrder/cancelOrder";
  public static String yolexiStoreListByDistanceUrl = baseUrl + "/app/yolexiLocation/getStoreListByDistanceSort";
  public static String yolexiWechatPayUrl = baseUrl + "/app/yolexiOnlineOrder/payOrderByWechat";
  public static String yolexiAddressQueryUrl = baseUrl + "/app/yolexiLocation/addressQuery";
  public static String yolexiDetailImageUrl = baseUrl + "/app/yolexiSku/getYlxDetailImage";
  /**
   * The fields from here to the end have no heading and mix the point, gtpush, store, member and
   * gather paths.
   */
  public static String myPointDetailUrl = baseUrl + "/app/point/getMyPointDetail";
  public static String bindGtPushUrl = baseUrl + "/app/gtpush/bindMemberWithClientId";
  public static String unbindGtPushUrl = baseUrl + "/app/gtpush/unbindMemberWithClientId";
  public static String nearbyStoreListUrl = baseUrl + "/app/store/getNearbyStoreList";
  public static String statementUrl = baseUrl + "/app/member/getStatementUrl";
  public static String homePageUrl = baseUrl + "/app/gather/getHomePage";
  public static String storeUrl = baseUrl + "/app/store/getStore";
  public static String bindStoreUrl = baseUrl + "/app/point/bindStore";
  public static String messageListUrl = baseUrl + "/app/gtpush/getMessageList";
  public static String pointPayCodeUrl = baseUrl + "/app/point/getPointPayCode";
  public static String memberAccountUrl = baseUrl + "/app/member/getMemberAccount";
  public static String bindActivityPromotUrl = baseUrl + "/app/point/getBindActivityPromot";
  public static String deviceUseStatusUrl = baseUrl + "/app/point/deviceUseStatus";
}
