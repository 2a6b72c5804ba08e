/*
 * Shared base for pay agents. A subclass names its fee file and implements init and pay.
 * initFeeInfo keeps the Activity and parses the asset into mFeeInfo, onInitFinish makes isInited
 * true, and onPayFinish hands each finished order to the PayManager singleton. The life-cycle
 * hooks do nothing unless a subclass overrides them.
 */
package com.lanreLio;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.InputStream;

import unnamed.PayManager;
import unnamed.PayParams;

/**
 * Base of every pay agent: loads the agent's fee file from the assets, keeps the game's Activity
 * and hands each pay result to PayManager.
 */
public abstract class BasePayAgent {
    public FeeInfo mFeeInfo;
    protected Activity mActivity;
    private boolean inited = false;

    public abstract boolean init(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public abstract String getMarketPackage();

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Returns false and leaves mFeeInfo unchanged when the asset can't be opened or parsed;
     * mActivity is set in either case.
     */
    protected boolean initFeeInfo(Activity activity) {
        mActivity = activity;
        try (InputStream in = activity.getAssets().open(getFeeInfoFileName())) {
            mFeeInfo = new FeeInfo(in);
            return true;
        } catch (Exception e) {
            Log.e("BasePayAgent", "fee file " + getFeeInfoFileName() + " can't be read: " + e);
            return false;
        }
    }

    protected void onInitFinish() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    protected void onPayFinish(PayParams payParams) {
        PayManager.getInstance().onPayFinish(payParams);
    }
}
