/*
 * A mutable record of one order, carried from the game through the pay agent and back through
 * PayManager. PayParams2HashMap and the Map constructor turn it into string pairs and back, so an
 * order can be stored and rebuilt later. context and payAgent are left out of that map. getPayCode
 * ties the order to its agent's fee file.
 */
package unnamed;

import android.content.Context;

import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;

import java.util.HashMap;
import java.util.Map;

/** One order: what the game buys, through which pay agent, and how it ended. */
public class PayParams {
    private Context context;
    private int payId;
    private int payPrice;
    private String payDesc;
    /**
     * Starts at 1 for the first try; PayManager compares it with its secondPay limit.
     */
    private int payTimes = 1;
    private String userdata;
    private BasePayAgent payAgent;
    /**
     * PayManager checks for 1 to pick orders for another try; the tests treat 0 as paid and 1 or
     * -2 as not paid.
     */
    private int payResult;
    private String reason;
    private String reasonCode;

    public PayParams() {
    }

    /** The order that {@link #PayParams2HashMap} saved. */
    public PayParams(Map<String, String> map) {
        // Every numeric key must be present and parse, or this throws. A rebuilt order has no
        // context or agent, so getPayCode throws until setPayAgent is called.
        payId = Integer.parseInt(map.get("payId"));
        payPrice = Integer.parseInt(map.get("payPrice"));
        payDesc = map.get("payDesc");
        payTimes = Integer.parseInt(map.get("payTimes"));
        userdata = map.get("userdata");
        payResult = Integer.parseInt(map.get("payResult"));
        reason = map.get("reason");
        reasonCode = map.get("reasonCode");
    }

    public static HashMap<String, String> PayParams2HashMap(PayParams payParams) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("payId", String.valueOf(payParams.payId));
        map.put("payPrice", String.valueOf(payParams.payPrice));
        // Null strings are stored as null values, and the Map constructor reads them back as null.
        map.put("payDesc", payParams.payDesc);
        map.put("payTimes", String.valueOf(payParams.payTimes));
        map.put("userdata", payParams.userdata);
        map.put("payResult", String.valueOf(payParams.payResult));
        map.put("reason", payParams.reason);
        map.put("reasonCode", payParams.reasonCode);
        return map;
    }

    /** The code of the item of this id and price in the pay agent's fee file, or null. */
    public String getPayCode() {
        // Throws when no agent is set or the agent's fee file never loaded, because mFeeInfo is
        // then null.
        FeeInfo.FeeItem item = payAgent.mFeeInfo.getFeeItem(payId, payPrice);
        return item == null ? null : item.getCode();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public int getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }

    public BasePayAgent getPayAgent() {
        return payAgent;
    }

    public void setPayAgent(BasePayAgent payAgent) {
        this.payAgent = payAgent;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }
}
