/*
 * Shows a help and support menu that routes to a complaint screen, a feedback screen or the home
 * screen. onCreate looks up the three views and then calls gonext, which attaches the click
 * listeners and needs those views already set. The complaint and feedback taps start their
 * activity and finish this one.
 */
package com.dratalor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Help_Support extends Activity {


    TextView raiseComplaint, preFeedback;
    LinearLayout backLayout;

    /**
     * Must run after the views are looked up in onCreate; otherwise the setOnClickListener calls
     * would hit null fields.
     */
    private void gonext() {

        raiseComplaint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(Help_Support.this, Raise_complaint.class);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                intent.putExtras(intent);
                startActivity(intent);
                // This screen is finished after the start, so it is not left beneath the complaint
                // screen.
                finish();
            }
        });

        preFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(Help_Support.this, PreFeedback.class);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                intent.putExtras(intent);
                startActivity(intent);
                // This screen is finished here as well, so it is not left beneath the feedback
                // screen.
                finish();

            }
        });


        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the hardware back key, this starts HomeScreen without finishing this
                // screen.
                Intent intent = new Intent(Help_Support.this, HomeScreen.class);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                intent.putExtras(intent);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key opens HomeScreen and finishes this screen.
        Intent intent = new Intent(Help_Support.this, HomeScreen.class);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        intent.putExtras(intent);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help__support);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        raiseComplaint = (TextView) findViewById(R.id.raise_complaint);
        preFeedback = (TextView) findViewById(R.id.pre_feedback);
        backLayout = (LinearLayout) findViewById(R.id.xLinLayBack);

        gonext();


    }
}
