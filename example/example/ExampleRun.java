/*
 * Drives the example game from start to finish under Robolectric. It starts the login server, sets
 * up a GameActivity, waits until login has shown the float window, and then places three orders.
 * For each order it answers every page the activity starts for a result with RESULT_OK, stopping
 * when no page opens for three seconds. waitFor and nextPage check their condition between idles
 * of the main looper, so work posted there runs on the test thread; HuaweiAgentTest uses both
 * helpers.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.support.api.game.HuaweiGame;

import loginserver.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.function.BooleanSupplier;

/**
 * Runs the example game under Robolectric with the login server stand-in: it logs in, buys two
 * items of the fee file and one that isn't in it, and answers each pay page as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        LoginServer.start();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The returned boolean is ignored, so the orders are placed even if login takes longer
        // than 10 seconds.
        waitFor(() -> HuaweiGame.floatWindowShown, 10000);
        System.out.println("game hears: logged in, float window shown");
        buyAndAnswerPages(game, 1, 600, "60 coins");
        buyAndAnswerPages(game, 2, 3000, "300 coins");
        buyAndAnswerPages(game, 9, 100, "not in the fee file");
    }

    private static void buyAndAnswerPages(GameActivity game, int payId, int price, String desc) throws Exception {
        System.out.println("game buys: payId=" + payId + " (" + desc + ")");
        game.buy(payId, price, desc);
        // Loops until nextPage gives null, so a page opened in reply to a result, such as a second
        // pay page, is answered in the same loop.
        for (IntentForResult page; (page = nextPage(game, 3000)) != null; ) {
            Thread.sleep(2000);
            // The empty RESULT_OK intent reaches GameActivity.onActivityResult, which hands it to
            // the agent.
            shadowOf(game).receiveResult(page.intent, Activity.RESULT_OK, new Intent());
        }
    }

    /** The next page that the activity starts for a result, or null when none opens in time. */
    public static IntentForResult nextPage(Activity activity, long millis) {
        // getNextStartedActivityForResult removes the page it returns, so the lambda keeps it in
        // this one-element array instead of asking twice.
        IntentForResult[] page = new IntentForResult[1];
        waitFor(() -> (page[0] = shadowOf(activity).getNextStartedActivityForResult()) != null, millis);
        return page[0];
    }

    /** Runs the main looper until the condition holds or the time is up; tells whether it holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while checks at least once, even when millis is zero or negative.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked so neither helper has to declare InterruptedException.
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
