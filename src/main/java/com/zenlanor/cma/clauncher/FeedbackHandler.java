package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.Message;

/**
 * Reports a feedback submission on the main thread: 0 shows the sending dialog, 2 ends it with
 * success and closes the screen, 1 ends it with failure, 5 says nothing was entered.
 */
final class FeedbackHandler extends Handler {
    final UserFeedBack feedBack;

    FeedbackHandler(UserFeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages can arrive after the screen started finishing; no dialog or toast is shown
        // then.
        if (feedBack.isFinishing()) {
            return;
        }
        switch (msg.what) {
        case 0:
            // Cases 1 and 2 remove this dialog by the same id, 1001.
            feedBack.showDialog(1001);
            break;
        case 1:
            feedBack.removeDialog(1001);
            UserFeedBack.showToast(feedBack, R.string.userfeedback_failed);
            break;
        case 2:
            feedBack.removeDialog(1001);
            UserFeedBack.showToast(feedBack, R.string.userfeedback_success);
            feedBack.finish();
            break;
        case 5:
            UserFeedBack.showToast(feedBack, R.string.userfeedback_no_text);
            break;
        // Any other code is ignored.
        default:
            break;
        }
    }
}
