package com.tencent.android.tpush;

/**
 * Stand-in for XG push's SDK (not served): a notification the user clicked, handed to
 * XGPushBaseReceiver.onNotifactionClickedResult.
 */
public class XGPushClickedResult {
    private final String mTitle;
    private final String mContent;

    public XGPushClickedResult(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{title='" + mTitle + "', content='" + mContent + "'}";
    }
}
