package com.tencent.android.tpush;

/**
 * Stand-in for XG push's SDK (not served): a notification that was shown, handed to
 * XGPushBaseReceiver.onNotifactionShowedResult.
 */
public class XGPushShowedResult {
    private final String mTitle;
    private final String mContent;

    public XGPushShowedResult(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult{title='" + mTitle + "', content='" + mContent + "'}";
    }
}
