/*
 * Tests HuaweiAgent through GameActivity under Robolectric: init, silent and page sign-in, the
 * login retry dialog, pay results, recovery of owned purchases, the second pay, the update dialog,
 * the float window and the real-name check. Static flags on LoginServer, HuaweiIdSignIn,
 * IapClient, JosApps and HuaweiGame set how each collaborator behaves, and they are reset before
 * every test so no test sees another's settings. Helpers wait through ExampleRun.waitFor and
 * nextPage and answer pages with receiveResult, which delivers to onActivityResult.
 */
package com.lanreLio.PayAgents;

import static example.ExampleRun.nextPage;
import static example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.api.entity.iap.GetBuyIntentReq;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.api.iap.json.IapClient;

import example.GameActivity;
import loginserver.LoginServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;

import unnamed.PayManager;
import unnamed.PayParams;

/** The agent, driven as the example game drives it, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiAgentTest {
    /**
     * A sign-in result with status code 0 and an account; the tests that send it expect the login
     * to complete.
     */
    private static final String SIGNED_IN = "{\"statusCode\":0,\"account\":{\"openId\":\"page-open-id\",\"displayName\":\"Page Player\"}}";

    @Before
    public void resetStandIns() throws Exception {
        LoginServer.start();
        LoginServer.refusing = false;
        HuaweiIdSignIn.signedIn = true;
        IapClient.paying = false;
        IapClient.billingFailure = 0;
        // Purchases left owned or consumed by an earlier test would otherwise be recovered or
        // counted in this one.
        IapClient.owned.clear();
        IapClient.consumed.clear();
        JosApps.AppUpdateClient.storeVersionCode = 0;
        HuaweiGame.floatWindowShown = false;
        // certification 1 lets login finish with neither the certification page nor the info
        // dialog; the real-name test switches it to -1.
        HuaweiGame.certification = 1;
    }

    private static GameActivity loggedInGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Login counts as done once the float window is shown.
        assertTrue("logged in", waitFor(() -> HuaweiGame.floatWindowShown, 10000));
        return game;
    }

    private static void answerSignIn(GameActivity game, String result) {
        IntentForResult page = nextPage(game, 5000);
        // Confirms the page is the sign-in page with request code 8888 before sending the result
        // as the HUAWEIID_SIGNIN_RESULT extra.
        assertEquals(HuaweiIdSignIn.ACTION_SIGN_IN, page.intent.getAction());
        assertEquals(8888, page.requestCode);
        shadowOf(game).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", result));
    }

    private static IntentForResult buyAndOpenPage(GameActivity game, int payId, int price) {
        game.buy(payId, price, "item " + payId);
        IntentForResult page = nextPage(game, 5000);
        // If no page opens within 5 seconds, page is null and the test fails here.
        assertEquals(4002, page.requestCode);
        return page;
    }

    private static PayParams answerPayPage(GameActivity game, IntentForResult page) {
        // Counts the results heard before answering, so the wait below returns the result this
        // page produced even when earlier ones are already in the list.
        int heard = game.paid.size();
        shadowOf(game).receiveResult(page.intent, Activity.RESULT_OK, new Intent());
        assertTrue("pay result", waitFor(() -> game.paid.size() > heard, 5000));
        return game.paid.get(heard);
    }

    private static AlertDialog shownDialog() {
        // The latest dialog can be one already dismissed, so it must also be showing; after 5
        // seconds the latest dialog is returned whether or not it is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // Init
    @Test
    public void initReadsFeeFileConnectsAndSignsInSilently() {
        // Counted before setup, so the final check shows exactly one login reached the server.
        int logins = LoginServer.accepted.get();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // isInited is already true right after setup, before the sign-in finishes.
        assertTrue(game.agent.isInited());
        assertEquals("Example Company", game.agent.mFeeInfo.getCompany());
        assertTrue(waitFor(() -> HuaweiGame.floatWindowShown, 10000));
        assertEquals(logins + 1, LoginServer.accepted.get());
    }

    @Test
    public void payBeforeInitOrWithoutFeeFileGivesMinus2() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Points at an asset that doesn't exist, so init fails while reading the fee file.
        HuaweiAgent noFeeFile = new HuaweiAgent() {
            @Override
            public String getFeeInfoFileName() {
                return "missing.xml";
            }
        };
        assertFalse(noFeeFile.init(activity));
        // One agent that was never inited and one whose init failed; heard is read straight after
        // pay with no wait, so both must report -2 synchronously.
        for (HuaweiAgent agent : new HuaweiAgent[]{new HuaweiAgent(), noFeeFile}) {
            PayParams[] heard = new PayParams[1];
            // Replaces the GameActivity listener, since PayManager holds only one.
            PayManager.getInstance().setPayListener(new PayManager.PayListener() {
                public void onPayFinish(PayParams payParams) {
                    heard[0] = payParams;
                }

                public void onGotInventoryFinish(PayParams payParams) {
                }
            });
            PayParams payParams = new PayParams();
            payParams.setPayId(1);
            payParams.setPayPrice(600);
            payParams.setPayAgent(agent);
            agent.pay(activity, payParams);
            assertEquals(-2, heard[0].getPayResult());
        }
    }

    // Login
    @Test
    public void signedOutAccountLogsInThroughSignInPage() {
        HuaweiIdSignIn.signedIn = false;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        answerSignIn(game, SIGNED_IN);
        assertTrue(waitFor(() -> HuaweiGame.floatWindowShown, 10000));
    }

    @Test
    public void failedLoginsShowLoginDialogWhoseButtonLogsInAgain() {
        HuaweiIdSignIn.signedIn = false;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // An unparsable result counts as a failed login and brings up the login dialog.
        answerSignIn(game, "not json");
        AlertDialog loginDialog = shownDialog();
        // The negative button retries the login, which opens the sign-in page again.
        loginDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A non-zero status code also fails, and the dialog shows again.
        answerSignIn(game, "{\"statusCode\":2002}");
        assertTrue(shownDialog().isShowing());

        HuaweiIdSignIn.signedIn = true;
        // Sign-in now succeeds silently but the server refuses the login, so the dialog must hide
        // and then reappear.
        LoginServer.refusing = true;
        loginDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> !loginDialog.isShowing(), 5000));
        assertTrue("shown again after the refusal", waitFor(loginDialog::isShowing, 10000));
        // The float window stays hidden because the login never completed.
        assertFalse(HuaweiGame.floatWindowShown);

        LoginServer.refusing = false;
        loginDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> HuaweiGame.floatWindowShown, 10000));
        // Once the server accepts the login, the dialog is not shown again.
        assertFalse(loginDialog.isShowing());
    }

    // Pay
    @Test
    public void paidOrderIsConsumedAndEndsWithResult0() {
        IapClient.paying = true;
        GameActivity game = loggedInGame();
        IntentForResult page = buyAndOpenPage(game, 1, 600);
        // The fee item with payId 1 and price 600 is sent to the page as product coins_60.
        assertEquals("coins_60", page.intent.getStringExtra("productId"));
        String payload = page.intent.getStringExtra("developerPayload");
        // Before any result arrives, the order is saved in shared preferences named payparams_
        // followed by the page's developer payload.
        assertFalse(game.getSharedPreferences("payparams_" + payload, 0).getAll().isEmpty());

        PayParams result = answerPayPage(game, page);
        assertEquals(0, result.getPayResult());
        assertEquals(1, result.getPayId());
        // Consuming the paid purchase moves it from owned to consumed, and the saved order is
        // cleared.
        assertTrue(IapClient.owned.isEmpty());
        assertEquals(1, IapClient.consumed.size());
        assertTrue(game.getSharedPreferences("payparams_" + payload, 0).getAll().isEmpty());
    }

    @Test
    public void unpaidOrBadlySignedPageResultGivesResult1() throws Exception {
        GameActivity game = loggedInGame();
        // With paying false, the page result is a cancellation: result 1 and reason code
        // IapClient.CANCELLED.
        PayParams unpaid = answerPayPage(game, buyAndOpenPage(game, 1, 600));
        assertEquals(1, unpaid.getPayResult());
        assertEquals(String.valueOf(IapClient.CANCELLED), unpaid.getReasonCode());

        Thread.sleep(2000);
        IapClient.paying = true;
        PrivateKey storeKey = IapClient.storeKey;
        // A purchase signed with a freshly generated key fails verification, giving result 1 and
        // staying owned instead of being consumed.
        IapClient.storeKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        try {
            PayParams unverified = answerPayPage(game, buyAndOpenPage(game, 2, 3000));
            assertEquals(1, unverified.getPayResult());
            assertEquals(1, IapClient.owned.size());
        } finally {
            // Restored in finally so a failed assertion can't leave later tests signing with the
            // wrong key.
            IapClient.storeKey = storeKey;
        }
    }

    @Test
    public void payBeforeLoginWaitsForLoginThenGoesOn() throws Exception {
        HuaweiIdSignIn.signedIn = false;
        IapClient.paying = true;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The order is placed while still signed out and is expected to wait for the login.
        game.buy(2, 3000, "300 coins");
        Thread.sleep(2000);
        answerSignIn(game, SIGNED_IN);
        IntentForResult page = nextPage(game, 10000);
        // Skips any further sign-in pages (request code 8888) until the pay page opens.
        while (page.requestCode == 8888) {
            page = nextPage(game, 10000);
        }
        assertEquals("coins_300", page.intent.getStringExtra("productId"));
        assertEquals(0, answerPayPage(game, page).getPayResult());
    }

    @Test
    public void billingFailureGivesResult1AndOpensLoginPage() {
        // A non-zero billingFailure fails the order with that number as reason code, and then a
        // page with request code 4001 opens.
        IapClient.billingFailure = 60050;
        GameActivity game = loggedInGame();
        game.buy(1, 600, "60 coins");
        assertTrue(waitFor(() -> game.paid.size() == 1, 5000));
        assertEquals(1, game.paid.get(0).getPayResult());
        assertEquals("60050", game.paid.get(0).getReasonCode());
        assertEquals(4001, nextPage(game, 5000).requestCode);
    }

    @Test
    public void itemNotInFeeFileEndsWithNoResult() {
        GameActivity game = loggedInGame();
        game.buy(9, 100, "not sold");
        // No page and no result: an order whose payId and price aren't in the fee file ends
        // without a report.
        assertNull(nextPage(game, 1000));
        assertTrue(game.paid.isEmpty());
    }

    // Recovery of unconsumed purchases
    @Test
    public void ownedPurchasesAreRecoveredAtNextSignIn() throws Exception {
        IapClient.paying = true;
        GameActivity first = loggedInGame();
        // The pay page opens and is never answered.
        buyAndOpenPage(first, 1, 600);
        // The page paid, but the game died before its result came back.
        IapClient store = new IapClient();
        store.getBuyResultInfoFromIntent(null);
        // Two purchases made outside the game with payloads the agent never saved: one signed with
        // the store key, one with a freshly generated key.
        buyOutsideTheGame(store, "coins_300");
        PrivateKey storeKey = IapClient.storeKey;
        IapClient.storeKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        buyOutsideTheGame(store, "coins_forged");
        IapClient.storeKey = storeKey;
        // Cleared so loggedInGame waits for the new activity's login instead of returning at once.
        HuaweiGame.floatWindowShown = false;

        GameActivity restarted = loggedInGame();
        // At the next sign-in, both correctly signed purchases are consumed: the game's order and
        // the outside one.
        assertTrue(waitFor(() -> IapClient.consumed.size() == 2, 5000));
        // Only the order with saved parameters reaches the game as recovered, rebuilt with its
        // userdata; the outside purchase is consumed without being reported.
        assertEquals(1, restarted.recovered.size());
        assertEquals(1, restarted.recovered.get(0).getPayId());
        assertEquals(0, restarted.recovered.get(0).getPayResult());
        assertEquals("player-order-1", restarted.recovered.get(0).getUserdata());
        // The badly signed purchase is neither consumed nor reported.
        assertEquals("coins_forged", IapClient.owned.get(0).productId);
        assertEquals(1, IapClient.owned.size());
    }

    private static void buyOutsideTheGame(IapClient store, String productId) {
        GetBuyIntentReq req = new GetBuyIntentReq();
        req.productId = productId;
        // A payload with no saved order behind it, so nothing can be rebuilt from it.
        req.developerPayload = "unknown-" + productId;
        store.getBuyIntent(req);
        store.getBuyResultInfoFromIntent(null);
    }

    // Second pay
    @Test
    public void failedPayIsPaidOnceMore() throws Exception {
        GameActivity game = loggedInGame();
        IntentForResult page = buyAndOpenPage(game, 1, 600);
        Thread.sleep(2000);
        // With paying false this result fails with result 1, and the agent opens a second pay page
        // with the same request code.
        shadowOf(game).receiveResult(page.intent, Activity.RESULT_OK, new Intent());
        IntentForResult secondPage = nextPage(game, 5000);
        assertEquals(4002, secondPage.requestCode);
        assertEquals(1, game.paid.get(0).getPayResult());
        Thread.sleep(2000);
        PayParams second = answerPayPage(game, secondPage);
        // The second try carries payTimes 2 and the same payId.
        assertEquals(2, second.getPayTimes());
        assertEquals(1, second.getPayId());
        // No third page opens, because the limit on tries has been reached.
        assertNull("not tried again", nextPage(game, 1000));
        assertEquals(2, game.paid.size());
    }

    // Update check
    @Test
    public void newerVersionInStoreShowsUpdateDialog() {
        loggedInGame();
        // With storeVersionCode 0 from the reset, a normal login shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        JosApps.AppUpdateClient.storeVersionCode = 2;
        JosApps.AppUpdateClient.storeVersionName = "2.0";
        // A second activity runs init again, so the update check sees the newer store version and
        // the dialog names version 2.0.
        Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(shadowOf(shownDialog()).getMessage().toString().contains("2.0"));
    }

    // Float window
    @Test
    public void floatWindowFollowsResumeAndPauseOnceLoggedIn() {
        HuaweiIdSignIn.signedIn = false;
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertFalse("not before login", HuaweiGame.floatWindowShown);
        answerSignIn(game.get(), SIGNED_IN);
        assertTrue(waitFor(() -> HuaweiGame.floatWindowShown, 10000));
        // pause and resume hide and show the window directly, with no looper wait.
        game.pause();
        assertFalse(HuaweiGame.floatWindowShown);
        game.resume();
        assertTrue(HuaweiGame.floatWindowShown);
    }

    // Real-name check
    @Test
    public void uncertifiedPlayerGetsCertificationPageOnHms303OrNewerElseInfoDialog() {
        HuaweiGame.certification = -1;
        String[] versions = {"3.0.3", "3.0.2", "4.0", "3.0.3.1", "3", null};
        boolean[] page = {true, false, true, true, false, false};
        for (int i = 0; i < versions.length; i++) {
            if (versions[i] != null) {
                PackageInfo hms = new PackageInfo();
                hms.packageName = "com.huawei.hwid";
                hms.versionName = versions[i];
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hms);
            } else {
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.huawei.hwid");
            }
            assertEquals("HMS " + versions[i], page[i], certificationShown());
        }
        HuaweiGame.certification = 1;
        // A certified player gets neither the page nor the dialog.
        assertNull("certified", certificationShown());
    }

    /** After a login: true for the certification page, false for the info dialog, null for neither. */
    private static Boolean certificationShown() {
        // Cleared so loggedInGame waits for this activity's own login.
        HuaweiGame.floatWindowShown = false;
        GameActivity game = loggedInGame();
        Intent[] started = new Intent[1];
        // Waits up to one second for either a plain started activity, kept in started, or a
        // showing dialog.
        boolean either = waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null
                || ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 1000);
        if (!either) {
            return null;
        }
        if (started[0] != null) {
            assertEquals(HuaweiGame.ACTION_CERTIFICATION, started[0].getAction());
            return true;
        }
        // Dismissed so the next round doesn't count this dialog as showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return false;
    }
}
