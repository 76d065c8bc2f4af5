package com.tencent.android.tpush;

/**
 * Stand-in for XG push's SDK (not served): the result of binding an account, handed to
 * XGPushBaseReceiver.onRegisterResult.
 */
public class XGPushRegisterResult {
    private final String mAccount;

    public XGPushRegisterResult(String account) {
        mAccount = account;
    }

    public String getAccount() {
        return mAccount;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult{account='" + mAccount + "'}";
    }
}
