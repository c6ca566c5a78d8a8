/*
 * Home page data: banner image URLs and nearby stores.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class HomePageModel {
    public List<String> bannerUrlList;
    public List<MainNearbyModel> nearbyStoreList;

    /**
     * Relies on each list's own toString. The nearby store items print as default object
     * identities because that type has no toString override.
     */
    @Override
    public String toString() {
        return "HomePageModel{" +
                "bannerUrlList=" + bannerUrlList +
                " nearbyStoreList=" + nearbyStoreList +
                '}';
    }
}
