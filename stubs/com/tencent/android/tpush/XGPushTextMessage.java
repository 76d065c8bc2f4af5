package com.tencent.android.tpush;

/**
 * Stand-in for XG push's SDK (not served): a pushed text message, handed to
 * XGPushBaseReceiver.onTextMessage.
 */
public class XGPushTextMessage {
    private final String mTitle;
    private final String mContent;

    public XGPushTextMessage(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage{title='" + mTitle + "', content='" + mContent + "'}";
    }
}
