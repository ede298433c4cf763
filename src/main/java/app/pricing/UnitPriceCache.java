/*
 * Caches per-user unit prices in a process-wide singleton keyed by uid. updatePrices replaces the
 * whole map, and getPrice falls back to one shared default with a video chat price of 60. The
 * loading flag is only handed out to callers; this class never reads or sets it.
 */
package app.pricing;

import com.selnevex.chat.data.model.chat.UnitPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UnitPriceCache {

    private static UnitPriceCache instance;
    private Map<String, UnitPrice> priceMap = new HashMap<>();
    private AtomicBoolean loading = new AtomicBoolean(false);

    public UnitPrice defaultPrice;

    public static UnitPriceCache getInstance() {
        if (instance == null) {
            synchronized (UnitPriceCache.class) {
                if (instance == null) {
                    instance = new UnitPriceCache();
                }
            }
        }
        return instance;
    }

    public AtomicBoolean getLoading() {
        return loading;
    }

    public void updatePrices(List<UnitPrice> newPrices) {
        if (newPrices == null) {
            return;
        }

        // A null list keeps the old prices and an empty list removes them all. For a repeated uid,
        // the last entry wins.
        priceMap.clear();
        for (UnitPrice price : newPrices) {
            priceMap.put(price.getUid(), price);
        }
    }

    public UnitPrice getPrice(String uid) {
        UnitPrice price = priceMap.get(uid);
        if (price != null) {
            return price;
        }

        // 返回默认价格
        if (defaultPrice == null) {
            defaultPrice = new UnitPrice();
            defaultPrice.setVideoChatPrice(60);
        }
        // The same default object is returned for every unknown uid, and its uid is overwritten on
        // each call, so a reference from an earlier call shows the latest uid.
        defaultPrice.setUid(uid);
        return defaultPrice;
    }

}
