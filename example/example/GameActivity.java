/*
 * A minimal game Activity that plugs a HuaweiAgent into the Android life cycle and records what
 * PayManager reports. onCreate registers it as PayManager's listener before init, so results
 * raised during init are heard. buy fills a PayParams and hands it to the agent, and the result
 * and life-cycle callbacks forward to the agent after the superclass call. Finished orders land in
 * paid and recovered ones in recovered, which the tests read.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanreLio.PayAgents.HuaweiAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.PayManager;
import unnamed.PayParams;

/**
 * A game's part: it creates the pay agent, inits it with its Activity, forwards its results and
 * life cycle to it, listens to PayManager and buys.
 */
public class GameActivity extends Activity implements PayManager.PayListener {
    public final HuaweiAgent agent = new HuaweiAgent();
    /**
     * Every finished order in the order PayManager reported it; tests index it to find the newest
     * result.
     */
    public final List<PayParams> paid = new ArrayList<PayParams>();
    public final List<PayParams> recovered = new ArrayList<PayParams>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PayManager keeps one listener, so the GameActivity created last hears every result.
        PayManager.getInstance().setPayListener(this);
        agent.init(this);
    }

    public void buy(int payId, int price, String desc) {
        PayParams payParams = new PayParams();
        payParams.setContext(this);
        payParams.setPayId(payId);
        payParams.setPayPrice(price);
        payParams.setPayDesc(desc);
        // Derived from the pay id, so payId 1 gives player-order-1; the recovery test expects this
        // value back.
        payParams.setUserdata("player-order-" + payId);
        // getPayCode reads the fee file through this agent.
        payParams.setPayAgent(agent);
        agent.pay(this, payParams);
    }

    @Override
    public void onPayFinish(PayParams payParams) {
        paid.add(payParams);
        System.out.println("game hears: pay " + describe(payParams));
    }

    @Override
    public void onGotInventoryFinish(PayParams payParams) {
        recovered.add(payParams);
        System.out.println("game hears: recovered " + describe(payParams));
    }

    private static String describe(PayParams payParams) {
        return "payId=" + payParams.getPayId() + " times=" + payParams.getPayTimes() + " result=" + payParams.getPayResult()
                + " reason=" + payParams.getReason() + " reasonCode=" + payParams.getReasonCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        agent.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        agent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        agent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agent.onDestroy(this);
    }
}
