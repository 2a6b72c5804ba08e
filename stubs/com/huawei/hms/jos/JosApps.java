// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.jos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity, Object options) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }

    /** The store's side of the update check. */
    public static class AppUpdateClient {
        /** The version that the store holds; none (0) unless a test sets one. */
        public static int storeVersionCode;
        public static String storeVersionName;

        public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
            int appVersionCode;
            try {
                appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Intent intent = new Intent();
            // The store's version here is the static field, not fetched from the store as in HMS.
            if (storeVersionCode > appVersionCode) {
                intent.putExtra("status", 7);
                intent.putExtra("updatesdk_update_info", new ApkUpgradeInfo(storeVersionName));
            } else {
                intent.putExtra("status", 3);
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateInfo(intent));
        }

        public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
            // A plain dialog with an inert OK; HMS shows the store's update dialog, which can
            // download the update.
            new AlertDialog.Builder(context)
                    .setTitle("Update")
                    .setMessage("Version " + info.getVersion() + " is available.")
                    .setCancelable(!forceUpdate)
                    .setPositiveButton("OK", null)
                    .show();
        }
    }
}
