/*
 * Keeps the app's shopping-cart state in one process-wide instance and forwards each add or remove
 * of a single SKU to the server. A guest gets one cached cart per store in storeCarts, capped at
 * five stores by the order kept in recentStoreIds; a signed-in user has a single loginCart. Each
 * operation builds a request model and sends it through a new requester object. The matching
 * listener field writes the server's cart back with updateStoreCart or updateLoginCart, which
 * broadcast totals, the SKU list as JSON and the delivery fee to every activity in ActivityStack.
 * A null reply or an error broadcasts only a hideWaiting flag, and an error also shows a toast.
 */
package com.ixvoro.android.beststore.api;

import com.ixvoro.android.beststore.model.request.AddCommodityRequestModel;
import com.ixvoro.android.beststore.model.request.SkuItemRequestModel;
import com.ixvoro.android.beststore.model.request.UnloginAddCommodityRequestModel;
import com.ixvoro.android.beststore.model.request.UpdateForUnloginRequestModel;
import com.ixvoro.android.beststore.model.response.CartDetailModel;
import com.ixvoro.android.beststore.model.response.CommodityModel;
import com.ixvoro.android.beststore.model.response.SkuInCartModel;
import com.ixvoro.android.beststore.model.response.StoreBaseInfoModel;
import com.ixvoro.android.beststore.model.response.StoreWithCartModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 购物车管理，负责维护购物车数据和向服务器发送更新请求。提供的所有购物车操作均以单品SKU为单位
 */
public class ShoppingCartManager {

    /**
     * Created lazily by getInstance.
     */
    private static ShoppingCartManager instance = null;

    /**
     * Guest carts keyed by the store id written as a decimal string, so store 42 is key "42";
     * updateStoreCart adds and evicts entries, and clearStoreCarts empties the map.
     */
    private HashMap<String, StoreWithCartModel> storeCarts;

    /**
     * Store ids in the order they first received a cart, oldest first; used only to choose which
     * store cart to drop once five are held.
     */
    private LinkedList<String> recentStoreIds;

    /**
     * Cart of the signed-in user; it starts as an empty StoreWithCartModel and updateLoginCart
     * replaces it whole.
     */
    private StoreWithCartModel loginCart = null;

    private CommodityModel currentCommodity;

    private ShoppingCartManager() {
        // All three holders start empty but non-null.
        storeCarts = new HashMap<String, StoreWithCartModel>();
        recentStoreIds = new LinkedList<String>();
        loginCart = new StoreWithCartModel();
    }

    public static ShoppingCartManager getInstance() {
        // Only a call that finds instance still null builds the manager; later calls return the
        // same object.
        if(instance == null) {
            synchronized (ShoppingCartManager.class) {
                instance = new ShoppingCartManager();
            }
        }

        return instance;
    }

    /**
     * 获取当前的未登录购物车
     */
    public UpdateForUnloginRequestModel getUnloginCartRequest(long storeId) {
        // Returns null while no guest cart is held at all. If other stores have carts but this one
        // does not, the request carries this store id and an empty SKU list. Only storeSkuId and
        // num are copied from each cached SKU.
        UpdateForUnloginRequestModel unloginRequest = null;
        if(storeCarts.isEmpty()) {

        } else {
            unloginRequest = new UpdateForUnloginRequestModel();
            StoreWithCartModel storeCart = storeCarts.get(String.valueOf(storeId));
            unloginRequest.storeId = storeId;
            unloginRequest.shoppingcarSkus = new ArrayList<SkuItemRequestModel>();

            if(storeCart != null && storeCart.cart != null && storeCart.cart.shoppingCarSkuList != null) {
                for(SkuInCartModel sic: storeCart.cart.shoppingCarSkuList) {
                    SkuItemRequestModel item = new SkuItemRequestModel();
                    item.storeSkuId = sic.storeSkuId;
                    item.num = sic.num;
                    unloginRequest.shoppingcarSkus.add(item);
                }
            }
        }

        return unloginRequest;
    }

    /**
     * 获取所有店铺的未登录购物车
     */
    public List<UpdateForUnloginRequestModel> getAllUnloginRequests() {
        // Null when storeCarts is empty, otherwise one request per cached store in HashMap
        // iteration order, which is unspecified.
        List<UpdateForUnloginRequestModel> allUnloginRequests = null;
        if(storeCarts.isEmpty()) {

        } else {
            allUnloginRequests = new ArrayList<UpdateForUnloginRequestModel>();
            Iterator<Map.Entry<String, StoreWithCartModel>> entries = storeCarts.entrySet().iterator();
            while (entries.hasNext()) {
                UpdateForUnloginRequestModel unloginRequest = new UpdateForUnloginRequestModel();
                StoreWithCartModel storeCart = entries.next().getValue();
                // The store id is taken from the cached store model, not from the map key.
                unloginRequest.storeId = storeCart.store.storeId;
                unloginRequest.shoppingcarSkus = new ArrayList<SkuItemRequestModel>();

                for(SkuInCartModel sic: storeCart.cart.shoppingCarSkuList) {
                    SkuItemRequestModel item = new SkuItemRequestModel();
                    item.storeSkuId = sic.storeSkuId;
                    item.num = sic.num;
                    unloginRequest.shoppingcarSkus.add(item);
                }

                allUnloginRequests.add(unloginRequest);
            }
        }

        return allUnloginRequests;
    }

    /**
     * 获取当前购物车
     */
    public CartDetailModel getCart() {
        // Returns null when loginCart, its cart or its SKU list is null.
        CartDetailModel cartDetail = null;

        if(loginCart == null) {

        } else {
            if(loginCart.cart == null || loginCart.cart.shoppingCarSkuList == null) {

            } else {
                // 只保留putawayStatus为1的商品
                Iterator<SkuInCartModel> skuList = loginCart.cart.shoppingCarSkuList.iterator();
                while(skuList.hasNext()) {
                    if(skuList.next().putawayStatus != 1) {
                        skuList.remove();
                    }
                }
                cartDetail = loginCart.cart;
            }
        }

        return cartDetail;
    }

    /**
     * 更新店铺购物车并通知所有界面
     */
    public void updateStoreCart(long storeId, CartDetailModel cart, StoreBaseInfoModel store) {
        // An id of -1 or a missing cart or store takes the else branch, which empties this store's
        // cart instead of saving one.
        if(storeId != -1 && cart != null && store != null) {
            StoreWithCartModel storeCart = new StoreWithCartModel();
            storeCart.cart = cart;
            storeCart.store = store;

            // Remove then put replaces any earlier entry for the store.
            storeCarts.remove(String.valueOf(storeId));
            storeCarts.put(String.valueOf(storeId), storeCart);

            // 最多保留5个店铺的购物车
            if (!recentStoreIds.contains(String.valueOf(storeId))) {
                // A store already in the list keeps its place, so eviction follows first
                // insertion, not the latest update. With stores 1 to 5 held, saving store 6 drops
                // store 1 from both the list and the map, then appends 6.
                if (recentStoreIds.size() == 5) {
                    String currentRemoved = recentStoreIds.removeFirst();

                    if(!StringUtil.isEmpty(currentRemoved) ) {
                        storeCarts.remove(currentRemoved);
                    }
                }

                recentStoreIds.addLast(String.valueOf(storeId));
            }

            // Every screen receives the same four keys; updateSkuList is the SKU list as JSON
            // text.
            HashMap<String, Object> updatedCart = new HashMap<String, Object>();
            updatedCart.put("skuTotalAmount", cart.skuTotalAmount);
            updatedCart.put("skuTotalCount", cart.skuTotalCount);
            updatedCart.put("updateSkuList", JsonUtil.toJson(cart.shoppingCarSkuList));
            updatedCart.put("deliverFee", cart.deliverFee);
            ActivityStack.getInstance().sendDataToAllActivities(updatedCart);
        } else {
            // Clearing also drops the id from the recency list and broadcasts a count of 0, an
            // amount of 0.00, and an empty SKU list and fee.
            storeCarts.remove(String.valueOf(storeId));

            if(recentStoreIds.contains(String.valueOf(storeId))) {
                recentStoreIds.remove(String.valueOf(storeId));
            }

            HashMap<String, Object> updatedCart = new HashMap<String, Object>();
            updatedCart.put("skuTotalAmount", "0.00");
            updatedCart.put("skuTotalCount", 0);
            updatedCart.put("updateSkuList", "");
            updatedCart.put("deliverFee", "");
            ActivityStack.getInstance().sendDataToAllActivities(updatedCart);
        }
    }

    /**
     * 更新登录用户的购物车并通知所有界面
     */
    public void updateLoginCart(CartDetailModel cart, StoreBaseInfoModel store) {
        // cart must be non-null here, because its fields are read for the broadcast.
        StoreWithCartModel storeCart = new StoreWithCartModel();
        storeCart.cart = cart;
        storeCart.store = store;

        loginCart = storeCart;

        HashMap<String, Object> updatedCart = new HashMap<String, Object>();
        updatedCart.put("skuTotalAmount", cart.skuTotalAmount);
        updatedCart.put("skuTotalCount", cart.skuTotalCount);
        updatedCart.put("updateSkuList", JsonUtil.toJson(cart.shoppingCarSkuList));
        updatedCart.put("deliverFee", cart.deliverFee);
        ActivityStack.getInstance().sendDataToAllActivities(updatedCart);
    }

    /**
     * Handles guest add and remove replies. A cart with no SKUs clears that store's entry through
     * the else branch of updateStoreCart, and a null cart only broadcasts hideWaiting.
     */
    UnloginAddCommodityRequester.ResultListener unloginCartCallback =  new UnloginAddCommodityRequester.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel cart, long storeId, StoreBaseInfoModel store) {
            if(cart != null) {
                if(cart.shoppingCarSkuList == null || cart.shoppingCarSkuList.isEmpty()) {
                    updateStoreCart(storeId, null, store);
                } else {
                    updateStoreCart(storeId, cart, store);
                }
            } else {
                hideLoading();
            }
        }

        @Override
        public void onError(String err) {
            hideLoading();
            CommonTools.showToast(err);
        }
    };

    /**
     * Handles signed-in add and remove replies by replacing loginCart; a null cart only broadcasts
     * hideWaiting.
     */
    AddCommodityRequest.AddCommodityResultListener loginCartCallback = new AddCommodityRequest.AddCommodityResultListener() {
        @Override
        public void onSuccess(CartDetailModel cart, StoreBaseInfoModel store) {
            if(cart != null) {
                updateLoginCart(cart, store);
            } else {
                hideLoading();
            }
        }

        @Override
        public void onError(String err) {
            hideLoading();
            CommonTools.showToast(err);
        }
    };

    /**
     * Handles the cart reload started by refreshCart, in the same way as loginCartCallback.
     */
    CartDetail.CartDetailListener refreshCallback = new CartDetail.CartDetailListener() {
        @Override
        public void onSuccess(CartDetailModel cartDetail, StoreBaseInfoModel store) {
            if(cartDetail != null) {
                updateLoginCart(cartDetail, store);
            } else {
                hideLoading();
            }
        }

        @Override
        public void onError(String err) {
            hideLoading();
            CommonTools.showToast(err);
        }
    };

    /**
     * Sends a map with a single hideWaiting entry set to true to every activity in the stack.
     */
    private void hideLoading() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("hideWaiting", true);
        ActivityStack.getInstance().sendDataToAllActivities(data);
    }

    /**
     * 向店铺购物车添加一个SKU
     */
    public void addCommodity(CommodityModel commodity, long storeId) {
        currentCommodity = commodity;
        if (!AppPreferences.getInstance().isLoggedIn()) {
            // A new requester is built on each call, and each one reports to the shared
            // unloginCartCallback.
            UnloginAddCommodityRequester unloginRequester = new UnloginAddCommodityRequester(unloginCartCallback);
            UnloginAddCommodityRequestModel unloginRequest = new UnloginAddCommodityRequestModel();

            // The add methods send operate 0 and the remove methods send operate 1; every method
            // sends num 1 for the one SKU.
            unloginRequest.operate = 0;
            unloginRequest.salesPrice = commodity.salePrice;
            unloginRequest.storeId = storeId;
            unloginRequest.storeSkuId = commodity.storeSkuId;
            unloginRequest.num = 1;

            // The guest request also carries every SKU and count already cached for this store, so
            // the whole local cart travels with the one SKU being changed.
            unloginRequest.shoppingcarSkus = new ArrayList<SkuItemRequestModel>();
            StoreWithCartModel storeCart = storeCarts.get(String.valueOf(storeId));
            if(storeCart != null) {
                for(SkuInCartModel sic: storeCart.cart.shoppingCarSkuList) {
                    SkuItemRequestModel item = new SkuItemRequestModel();
                    item.storeSkuId = sic.storeSkuId;
                    item.num = sic.num;
                    unloginRequest.shoppingcarSkus.add(item);
                }

                // The store id is written into the cached store model before that model is passed
                // on with the request.
                storeCart.store.storeId = storeId;
                unloginRequester.submit(unloginRequest, storeId, storeCart.store);
            } else {
                // With no cached cart, a fresh store model holding only the id is sent.
                StoreBaseInfoModel store = new StoreBaseInfoModel();
                store.storeId = storeId;
                unloginRequester.submit(unloginRequest, storeId, store);
            }
        } else {
            // A signed-in change sends only the single SKU; the server's cart comes back through
            // loginCartCallback.
            AddCommodityRequest loginRequester = new AddCommodityRequest(loginCartCallback);
            AddCommodityRequestModel loginRequest = new AddCommodityRequestModel();
            loginRequest.num = 1;
            loginRequest.storeId = storeId;
            loginRequest.storeSkuId = commodity.storeSkuId;
            loginRequest.salesPrice = commodity.salePrice;
            loginRequest.operate = 0;

            // The store model passed on is loginCart's with its id overwritten, or a new one
            // holding only the id if loginCart is null.
            if(loginCart == null) {
                StoreBaseInfoModel storeBaseInfoModel = new StoreBaseInfoModel();
                storeBaseInfoModel.storeId = storeId;

                loginRequester.addCommodity(loginRequest, storeBaseInfoModel);
            } else {
                loginCart.store.storeId = storeId;

                loginRequester.addCommodity(loginRequest, loginCart.store);
            }

        }
    }

    /**
     * 向店铺购物车添加一个SKU
     */
    public void addSku(SkuInCartModel sku, long storeId) {
        // Same flow as addCommodity, but the price comes from the cart entry's salesPrice, and
        // currentCommodity is left unchanged.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            UnloginAddCommodityRequester unloginRequester = new UnloginAddCommodityRequester(unloginCartCallback);
            UnloginAddCommodityRequestModel unloginRequest = new UnloginAddCommodityRequestModel();

            unloginRequest.operate = 0;
            unloginRequest.salesPrice = sku.salesPrice;
            unloginRequest.storeId = storeId;
            unloginRequest.storeSkuId = sku.storeSkuId;
            unloginRequest.num = 1;

            unloginRequest.shoppingcarSkus = new ArrayList<SkuItemRequestModel>();
            StoreWithCartModel storeCart = storeCarts.get(String.valueOf(storeId));
            if(storeCart != null) {
                for(SkuInCartModel sic: storeCart.cart.shoppingCarSkuList) {
                    SkuItemRequestModel item = new SkuItemRequestModel();
                    item.storeSkuId = sic.storeSkuId;
                    item.num = sic.num;
                    unloginRequest.shoppingcarSkus.add(item);
                }

                storeCart.store.storeId = storeId;
                unloginRequester.submit(unloginRequest, storeId, storeCart.store);
            } else {
                StoreBaseInfoModel store = new StoreBaseInfoModel();
                store.storeId = storeId;
                unloginRequester.submit(unloginRequest, storeId, store);
            }
        } else {
            AddCommodityRequest loginRequester = new AddCommodityRequest(loginCartCallback);
            AddCommodityRequestModel loginRequest = new AddCommodityRequestModel();
            loginRequest.num = 1;
            loginRequest.storeId = storeId;
            loginRequest.storeSkuId = sku.storeSkuId;
            loginRequest.salesPrice = sku.salesPrice;
            loginRequest.operate = 0;

            if(loginCart == null) {
                StoreBaseInfoModel storeBaseInfoModel = new StoreBaseInfoModel();
                storeBaseInfoModel.storeId = storeId;

                loginRequester.addCommodity(loginRequest, storeBaseInfoModel);
            } else {
                loginCart.store.storeId = storeId;

                loginRequester.addCommodity(loginRequest, loginCart.store);
            }
        }
    }

    /**
     * 从店铺购物车中减少一个SKU
     */
    public void removeCommodity(CommodityModel commodity, long storeId) {
        currentCommodity = commodity;
        // Mirrors addCommodity with operate 1 and reuses the same requester classes and listeners.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            UnloginAddCommodityRequester unloginRequester = new UnloginAddCommodityRequester(unloginCartCallback);
            UnloginAddCommodityRequestModel unloginRequest = new UnloginAddCommodityRequestModel();

            unloginRequest.operate = 1;
            unloginRequest.salesPrice = commodity.salePrice;
            unloginRequest.storeId = storeId;
            unloginRequest.storeSkuId = commodity.storeSkuId;
            unloginRequest.num = 1;

            unloginRequest.shoppingcarSkus = new ArrayList<SkuItemRequestModel>();
            StoreWithCartModel storeCart = storeCarts.get(String.valueOf(storeId));
            if(storeCart != null) {
                for(SkuInCartModel sic: storeCart.cart.shoppingCarSkuList) {
                    SkuItemRequestModel item = new SkuItemRequestModel();
                    item.storeSkuId = sic.storeSkuId;
                    item.num = sic.num;
                    unloginRequest.shoppingcarSkus.add(item);
                }

                storeCart.store.storeId = storeId;
                unloginRequester.submit(unloginRequest, storeId, storeCart.store);
            } else {
                StoreBaseInfoModel store = new StoreBaseInfoModel();
                store.storeId = storeId;
                unloginRequester.submit(unloginRequest, storeId, store);
            }
        } else {
            AddCommodityRequest loginRequester = new AddCommodityRequest(loginCartCallback);
            AddCommodityRequestModel loginRequest = new AddCommodityRequestModel();
            loginRequest.num = 1;
            loginRequest.storeId = storeId;
            loginRequest.storeSkuId = commodity.storeSkuId;
            loginRequest.salesPrice = commodity.salePrice;
            loginRequest.operate = 1;

            if(loginCart == null) {
                StoreBaseInfoModel storeBaseInfoModel = new StoreBaseInfoModel();
                storeBaseInfoModel.storeId = storeId;

                loginRequester.addCommodity(loginRequest, storeBaseInfoModel);
            } else {
                loginCart.store.storeId = storeId;

                loginRequester.addCommodity(loginRequest, loginCart.store);
            }
        }
    }

    /**
     * 从店铺购物车中减少一个SKU
     */
    public void removeSku(SkuInCartModel sku, long storeId) {
        // Mirrors addSku with operate 1.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            UnloginAddCommodityRequester unloginRequester = new UnloginAddCommodityRequester(unloginCartCallback);
            UnloginAddCommodityRequestModel unloginRequest = new UnloginAddCommodityRequestModel();

            unloginRequest.operate = 1;
            unloginRequest.salesPrice = sku.salesPrice;
            unloginRequest.storeId = storeId;
            unloginRequest.storeSkuId = sku.storeSkuId;
            unloginRequest.num = 1;

            unloginRequest.shoppingcarSkus = new ArrayList<SkuItemRequestModel>();
            StoreWithCartModel storeCart = storeCarts.get(String.valueOf(storeId));
            if(storeCart != null) {
                for(SkuInCartModel sic: storeCart.cart.shoppingCarSkuList) {
                    SkuItemRequestModel item = new SkuItemRequestModel();
                    item.storeSkuId = sic.storeSkuId;
                    item.num = sic.num;
                    unloginRequest.shoppingcarSkus.add(item);
                }

                storeCart.store.storeId = storeId;
                unloginRequester.submit(unloginRequest, storeId, storeCart.store);
            } else {
                StoreBaseInfoModel store = new StoreBaseInfoModel();
                store.storeId = storeId;
                unloginRequester.submit(unloginRequest, storeId, store);
            }
        } else {
            AddCommodityRequest loginRequester = new AddCommodityRequest(loginCartCallback);
            AddCommodityRequestModel loginRequest = new AddCommodityRequestModel();
            loginRequest.num = 1;
            loginRequest.storeId = storeId;
            loginRequest.storeSkuId = sku.storeSkuId;
            loginRequest.salesPrice = sku.salesPrice;
            loginRequest.operate = 1;

            if(loginCart == null) {
                StoreBaseInfoModel storeBaseInfoModel = new StoreBaseInfoModel();
                storeBaseInfoModel.storeId = storeId;

                loginRequester.addCommodity(loginRequest, storeBaseInfoModel);
            } else {
                loginCart.store.storeId = storeId;

                loginRequester.addCommodity(loginRequest, loginCart.store);
            }
        }
    }

    /**
     * 清除所有店铺的购物车
     */
    public void clearStoreCarts() {
        // Recreates the map if it is null, otherwise empties it; recentStoreIds is left as it is.
        if (storeCarts == null) {
            storeCarts = new HashMap<String, StoreWithCartModel>();
        } else if (!storeCarts.isEmpty()) {
            storeCarts.clear();
        }
    }

    /**
     * 刷新根据当前店铺更新购物车
     */
    public void refreshCart(long storeId) {
        // A guest refresh discards every cached store cart and broadcasts empty totals through
        // updateStoreCart(-1, ...), without contacting the server.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            clearStoreCarts();
            updateStoreCart(-1, null, null);
        } else {
            // A signed-in refresh reloads this store's cart; the reply goes through
            // refreshCallback into updateLoginCart.
            currentCommodity = null;
            CartDetail cartDetail = new CartDetail(refreshCallback);
            if(loginCart == null) {
                StoreBaseInfoModel store = new StoreBaseInfoModel();
                store.storeId = storeId;

                cartDetail.load(storeId, store);
            } else {
                loginCart.store.storeId = storeId;
                cartDetail.load(storeId, loginCart.store);
            }
        }
    }

    public void updateSkuNum(long storeId, long skuId) {
        // Fetches the cart detail for the store and SKU, and the reply lands in storeCallback,
        // which replaces loginCart. storeCallback is declared further down, but field initialisers
        // run at construction, so it is set before any call.
        CartRequest fetchRequest = new CartRequest(storeCallback);

        if(loginCart == null) {
            StoreBaseInfoModel storeBaseInfoModel = new StoreBaseInfoModel();
            storeBaseInfoModel.storeId = storeId;

            fetchRequest.fetchCartDetail(storeId, skuId, storeBaseInfoModel);
        } else {
            loginCart.store.storeId = storeId;
            fetchRequest.fetchCartDetail(storeId, skuId, loginCart.store);
        }
    }

    /**
     * Handles replies the same way as refreshCallback: a cart replaces loginCart, a null cart or
     * an error broadcasts hideWaiting, and an error also shows a toast.
     */
    CartRequest.CartListener storeCallback = new CartRequest.CartListener() {
        @Override
        public void onCartLoaded(CartDetailModel cartDetailModel, StoreBaseInfoModel store) {
            if(cartDetailModel != null) {
                updateLoginCart(cartDetailModel, store);
            } else {
                hideLoading();
            }
        }

        @Override
        public void onError(String err) {
            hideLoading();
            CommonTools.showToast(err);
        }
    };
}
