/*
 * A single process-wide hub between the pay agents and the game. onPayFinish always tells the
 * listener first. It then passes an order with result 1 to the second-pay callback while the
 * order's payTimes is below secondPay; with the default of 1, no order is passed on.
 * onGotInventoryFinish only forwards recovered orders to the listener.
 */
package unnamed;

/**
 * Hands the pay agents' results to the game, and a failed order to the agent's second-pay
 * callback while the order has tries left.
 */
public class PayManager {
    private static final PayManager instance = new PayManager();

    private int secondPay = 1;
    private SecondPayCallback paySecondCallback;
    private PayListener payListener;

    public static PayManager getInstance() {
        return instance;
    }

    /** The game's listener for the results of every order. */
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /** How many tries an order gets in all. */
    public void setSecondPay(int secondPay) {
        this.secondPay = secondPay;
    }

    public void setPaySecondCallback(SecondPayCallback paySecondCallback) {
        this.paySecondCallback = paySecondCallback;
    }

    public void onPayFinish(PayParams payParams) {
        if (payListener != null) {
            payListener.onPayFinish(payParams);
        }
        // Example: after setSecondPay(2), a failed order with payTimes 1 goes to the callback, and
        // one with payTimes 2 stops here.
        if (payParams.getPayResult() == 1 && payParams.getPayTimes() < secondPay && paySecondCallback != null) {
            paySecondCallback.onPay(payParams);
        }
    }

    public void onGotInventoryFinish(PayParams payParams) {
        if (payListener != null) {
            payListener.onGotInventoryFinish(payParams);
        }
    }

    public interface SecondPayCallback {
        void onPay(PayParams originPayParams);
    }

    public interface PayListener {
        void onPayFinish(PayParams payParams);

        /** An order paid earlier and recovered now. */
        void onGotInventoryFinish(PayParams payParams);
    }
}
