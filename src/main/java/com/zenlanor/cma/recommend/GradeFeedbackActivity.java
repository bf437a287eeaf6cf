/*
 * Offers two choices after a low rating: open the user feedback form, or simply close. Either way
 * this screen finishes.
 */
package com.zenlanor.cma.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.UserFeedBack;
import com.zenlanor.cma.clauncher.BaseLauncherActivity;

public class GradeFeedbackActivity extends BaseLauncherActivity implements View.OnClickListener {
    private TextView feedbackButton, closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_feedback);

        feedbackButton = (TextView) findViewById(R.id.feedback_button);
        closeButton = (TextView) findViewById(R.id.close_button);

        // Both buttons share one click handler, which switches on the view id.
        feedbackButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the form falls through to finish(), so going back from the form does not
            // return here.
            case R.id.feedback_button:
                Intent it = new Intent();
                it.setClass(getApplicationContext(), UserFeedBack.class);
                startActivity(it);
                // falls through: this screen closes after opening the feedback form
            case R.id.close_button:
                finish();
                break;

            default:
                break;
        }
    }
}
