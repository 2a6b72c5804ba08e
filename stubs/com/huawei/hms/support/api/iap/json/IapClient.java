// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.iap.json;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.iap.ConsumePurchaseReq;
import com.huawei.hms.support.api.entity.iap.GetBuyIntentReq;
import com.huawei.hms.support.api.entity.iap.GetPurchaseReq;
import com.huawei.hms.support.api.iap.BuyResultInfo;
import com.huawei.hms.support.api.iap.ConsumePurchaseResult;
import com.huawei.hms.support.api.iap.GetBuyIntentResult;
import com.huawei.hms.support.api.iap.GetPurchasesResult;
import com.huawei.hms.support.api.iap.IsBillingSupportedResult;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Billing. It answers unpaid: the pay page's result is cancelled unless a test's own call sets
 * {@link #paying}. Paid, the page records a purchase of the order it was opened for, signed with
 * the store's private key, whose public half is the fee file's appKey (a key pair of the stand-in).
 */
public class IapClient {
    public static final int CANCELLED = 60000;
    public static final String ACTION_PAY = "com.huawei.hms.standin.PAY";
    public static PrivateKey storeKey = key("MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQC17VVSVnuUj76Uq2eiPs2/qTvzyDsFtbGfgcptwO7+yWH0kYf5J525UTvmArl+ma3vdvnovi5A4asQGjr8rux/DnONuHzyArf+pQB0OFGx2g0wnoe3oSvtPCDFZ1o7RXIai/7ijCgp9ZDb2DBnBzjo6LXim4jDvlDxY5YD+bBRDOzw0t2jgvg4UCcW+hKmoKIRaP4cJ8i7x9+PYQ6D/gsrMRQES3vV/iDGlcFphZfWUf3X7FPznRGhHHc33ZVCWFIq0DMveN6CqWrFuqE6GlPZ4gGm0XNygsUvtoXSt5cUI7gZBG1SP646k+PFQlhRez3Qr1vUPizJtlVnCx/89W84TiRGOPTRvqZVVP1RNkAJcSNEpBuOpT+oPThxrycdivDm2SgVe1HAh6cpxmgeO2g+79rIxGqyrC5mXLBOuWkl7IP2V8APSP0oVpKGnND1TGt9ADDa1jsVQdM5A0bK13Nbp5Yr3KC9Tuii0jyPzx4OHZvmsJ4B1kj6cjHHNv93PbJyz74PVrYhhsEpx8/5b7nIqogZBdXXNU7MMtR2H5/F1Anii4VlLNzWRYmD6J4RPNMAnhGouygYEOk+0xigaG+K4cThP5ulFTws0f6g6b/UF40FDjADt+dhkxnaQtrPvT2RzvComcfetoXuqq9rpJOiRfSSL453wxwcBX58anCCT6CJ68BdsNEZ0OADrQA4mosIUyXH2pVjsNtc4CXb9c6d81RQngwdXquT3A21at59ys7uCaeMQq9IYNsikbkgRAYbSSH04f5Cm8W9LTMbMNUi0sydT2d8s1ScZx60v01hvTXTrcOGNrjcf7yoV8joUnzXgsxhAq0MosBNpX4yV+7NZjNle//94tCLXi44MEPTbCT5n1gkahyfUeiVSGsgcqwcR/l338dHI0znv1tgy+Vbmu3+CT6yvIsZudYNzoHMjpNvu4Qda19uVRXXJ4B24HYhg5gpP8rSA6HgI6J7a6lmPPj76XBTz4txf+5LUOUOVkbExnOgmmvza9DDcU71UvoaA9HJctiL13v5TbLhXD068jJEnFDG/8OLBD0fUqWtCWeXR+BJsviKf0MRvSX7FpdSpw67S7T6quMzZ0eLeVNvT3qJtMoGVkgYXCoE66SXYzj8mVAETtzz2qlk5doQ+uYGQU76IPy/Sm7dI3Eq+0FdS/qiEXojSi1xwcvkRBIFiK+zFuMqhyXmMOncTX/FojkjCcMHSdRFOSmoFV0SKZb5CSMeog1b24BcRCJ7kx+Q2H5AMMJsFpuMOvL2dZUvv4Ik41lUrw04wOVRL2fQtzviNVfn31eDTwf4NAalG90BAOI9WgxtOeL5DsvEULf6Q+f+wHRhfRh/oL+MN30iNQwfNVdtexxGDA/0LaUTRgZc7I9c57cUXr7BbTAZ5x5K6S5Lv1C+v+7iNKT2HNQZMCc3huTlXITRE/ebLkO4caa7NjTj+QxmzTZlWyT1jeFQgXmafT+iAZkioKGFFawyDmu3btuKCvwSa9kJIBy6H/66XoxvAu88To00mPa6IikaLq3XsFECkF979p681D/i9jcx1pK3PNPXen+N5w==");
    public static boolean paying = false;
    /** A status code that isBillingSupported fails with; 0 for none. */
    public static int billingFailure = 0;
    /** Purchases owned, not yet consumed, and those consumed. */
    public static final List<Purchase> owned = new ArrayList<>();
    public static final List<Purchase> consumed = new ArrayList<>();
    private static GetBuyIntentReq pageOrder;

    public Task<IsBillingSupportedResult> isBillingSupported() {
        if (billingFailure != 0) {
            Intent signIn = billingFailure == 60050 ? new Intent(HuaweiIdSignIn.ACTION_SIGN_IN) : null;
            return new Task<>(null, new IapApiException(new Status(billingFailure, "billing failed", signIn)));
        }
        return new Task<>(new IsBillingSupportedResult(0), null);
    }

    public Task<GetBuyIntentResult> getBuyIntent(GetBuyIntentReq req) {
        for (Purchase purchase : owned) {
            if (purchase.productId.equals(req.productId)) {
                return new Task<>(null, new IapApiException(new Status(60051, "product already owned", null)));
            }
        }
        pageOrder = req;
        Intent page = new Intent(ACTION_PAY).putExtra("productId", req.productId)
                .putExtra("developerPayload", req.developerPayload);
        return new Task<>(new GetBuyIntentResult(new Status(0, "success", page)), null);
    }

    /** The result of the pay page last opened. */
    public BuyResultInfo getBuyResultInfoFromIntent(Intent data) {
        // The intent is ignored: the result comes from the order of the last getBuyIntent and from
        // paying, whereas HMS reads it from the intent the pay page returns. Taking the order
        // clears it, so a second read for the same page answers cancelled.
        GetBuyIntentReq order = pageOrder;
        pageOrder = null;
        if (!paying || order == null) {
            return new BuyResultInfo(CANCELLED, null, null);
        }
        try {
            // Only these three fields make up the purchase data, fewer than in HMS, whose purchase
            // data also carries the order id, purchase time and purchase state.
            String json = new JSONObject().put("productId", order.productId)
                    .put("developerPayload", order.developerPayload)
                    .put("purchaseToken", UUID.randomUUID().toString()).toString();
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(storeKey);
            signature.update(json.getBytes(StandardCharsets.UTF_8));
            Purchase purchase = new Purchase(json, Base64.getEncoder().encodeToString(signature.sign()));
            owned.add(purchase);
            return new BuyResultInfo(0, purchase.data, purchase.signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Task<ConsumePurchaseResult> consumePurchase(ConsumePurchaseReq req) {
        for (Purchase purchase : owned) {
            if (purchase.token.equals(req.purchaseToken)) {
                owned.remove(purchase);
                consumed.add(purchase);
                return new Task<>(new ConsumePurchaseResult(0), null);
            }
        }
        return new Task<>(null, new IapApiException(new Status(60052, "no such purchase", null)));
    }

    public Task<GetPurchasesResult> getPurchases(GetPurchaseReq req) {
        // The request's price type is ignored, so every owned purchase is listed, whereas HMS
        // lists only those of the requested type; the same holds for the history below.
        return new Task<>(list(owned), null);
    }

    public Task<GetPurchasesResult> getPurchaseHistory(GetPurchaseReq req) {
        return new Task<>(list(consumed), null);
    }

    private static GetPurchasesResult list(List<Purchase> purchases) {
        List<String> items = new ArrayList<>();
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (Purchase purchase : purchases) {
            items.add(purchase.productId);
            data.add(purchase.data);
            signatures.add(purchase.signature);
        }
        return new GetPurchasesResult(0, items, data, signatures);
    }

    private static PrivateKey key(String pkcs8) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pkcs8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Purchase {
        public final String productId;
        public final String data;
        public final String signature;
        public final String token;

        Purchase(String data, String signature) throws Exception {
            JSONObject json = new JSONObject(data);
            this.productId = json.getString("productId");
            this.data = data;
            this.signature = signature;
            this.token = json.getString("purchaseToken");
        }
    }
}
