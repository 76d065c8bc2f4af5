package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for XG push's SDK (not served): the receiver base class an app extends to get push
 * messages and results. It turns each intent it is delivered into the matching callback. The
 * callbacks run off the main thread, one at a time in delivery order, on the receiver's own
 * thread (the broadcast is kept open with goAsync until the callback returns), so a callback may
 * use the database.
 *
 * Intents: ACTION_PUSH_MESSAGE with EXTRA_TITLE and EXTRA_CONTENT is a text message
 * (newTextMessageIntent builds one). ACTION_FEEDBACK with EXTRA_FEEDBACK_TYPE (one of the
 * FEEDBACK_* values) and EXTRA_ERROR_CODE is a result: FEEDBACK_REGISTER also carries
 * EXTRA_ACCOUNT, FEEDBACK_SET_TAG and FEEDBACK_DELETE_TAG carry EXTRA_TAG, FEEDBACK_CLICKED and
 * FEEDBACK_SHOWED carry EXTRA_TITLE and EXTRA_CONTENT of the notification.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_FEEDBACK_TYPE = "feedbackType";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TAG = "tag";

    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_UNREGISTER = 2;
    public static final int FEEDBACK_SET_TAG = 3;
    public static final int FEEDBACK_DELETE_TAG = 4;
    public static final int FEEDBACK_CLICKED = 5;
    public static final int FEEDBACK_SHOWED = 6;

    private static final Executor sExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "xg-push-receiver");
        thread.setDaemon(true);
        return thread;
    });

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    /**
     * A text message for the receivers of the app that context belongs to.
     */
    public static Intent newTextMessageIntent(Context context, String title, String content) {
        return new Intent(ACTION_PUSH_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content);
    }

    static Intent newFeedbackIntent(Context context, int feedbackType, int errorCode) {
        return new Intent(ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_FEEDBACK_TYPE, feedbackType)
                .putExtra(EXTRA_ERROR_CODE, errorCode);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Null when onReceive is called directly rather than for a broadcast.
        PendingResult pendingResult = goAsync();
        sExecutor.execute(() -> {
            try {
                dispatch(context, intent);
            } finally {
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        });
    }

    private void dispatch(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
            case FEEDBACK_REGISTER:
                onRegisterResult(context, errorCode,
                        new XGPushRegisterResult(intent.getStringExtra(EXTRA_ACCOUNT)));
                break;
            case FEEDBACK_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case FEEDBACK_SET_TAG:
                onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            case FEEDBACK_DELETE_TAG:
                onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            case FEEDBACK_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(title, content));
                break;
            case FEEDBACK_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(title, content));
                break;
        }
    }
}
