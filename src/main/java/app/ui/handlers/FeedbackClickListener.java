/*
 * Sends clicks to one of three FeedbackActivity handlers, chosen by the actionId fixed when the
 * listener is built: 0 goes back, 1 attaches, and any other value sends.
 */
package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.FeedbackActivity;

public final class FeedbackClickListener implements View.OnClickListener {

    public final int actionId;

    public final FeedbackActivity feedbackActivity;

    public FeedbackClickListener(FeedbackActivity feedbackActivity, int actionId) {
        this.actionId = actionId;

        this.feedbackActivity = feedbackActivity;
    }

    @Override

    public final void onClick(View view) {
        // Every id other than 0 or 1, negative ones included, falls through to the send handler.
        switch (actionId) {
            case 0:
                FeedbackActivity.onBackClick(feedbackActivity, view);
                return;
            case 1:
                FeedbackActivity.onAttachClick(feedbackActivity, view);
                return;
            default:
                FeedbackActivity.onSendClick(feedbackActivity, view);
                return;
        }
    }
}
