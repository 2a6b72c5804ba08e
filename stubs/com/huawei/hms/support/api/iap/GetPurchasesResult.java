// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.iap;

import java.util.List;

/** Purchases: their product ids, their data and its signatures, index by index. */
public class GetPurchasesResult extends ReturnCodeResult {
    private final List<String> itemList;
    private final List<String> inAppPurchaseDataList;
    private final List<String> inAppSignature;

    public GetPurchasesResult(int returnCode, List<String> itemList, List<String> inAppPurchaseDataList,
                              List<String> inAppSignature) {
        super(returnCode);
        this.itemList = itemList;
        this.inAppPurchaseDataList = inAppPurchaseDataList;
        this.inAppSignature = inAppSignature;
    }

    public List<String> getItemList() {
        return itemList;
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }

    /** Purchases still being placed; the stand-in places none. */
    public List<String> getPlacedInappPurchaseDataList() {
        return null;
    }
}
