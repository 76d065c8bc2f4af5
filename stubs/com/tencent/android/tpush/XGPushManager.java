package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for XG push's SDK (not served): binding the device to an account. It connects to no
 * push service: bindAccount records the account (getBoundAccount reads it back) and reports the
 * binding to the app's receiver as a FEEDBACK_REGISTER result with error code 0.
 */
public class XGPushManager {
    private static volatile String sBoundAccount;

    public static void bindAccount(Context context, String account) {
        sBoundAccount = account;
        context.sendBroadcast(XGPushBaseReceiver.newFeedbackIntent(context,
                XGPushBaseReceiver.FEEDBACK_REGISTER, 0)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
    }

    public static String getBoundAccount() {
        return sBoundAccount;
    }
}
