package com.dratalor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dratalor.appconstant.AppPrefrences;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Time in milliseconds the splash stays up before the next screen is chosen.
     */
    private long mDelay = 3000;
    private static Animation ANIM_CLC_WISE, ANIM_ANTI_CLC_WISE;
    private static ProgressDialog mCstPrgDia;
    private Handler mHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        FirebaseApp.initializeApp(this.getApplicationContext());
        // The token is only logged here, after Firebase has been initialised on the line above.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Not", "Token [" + token + "]");


        // The status bar is painted gray only from API 28 onward; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.GRAY);
        }
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                AppPrefrences appPrefrences = new AppPrefrences(SplashScreenActivity.this);
                // Goes to the home screen unless the login type is "s" and the profile is not
                // saved ("n"); in that case the profile screen opens, which goes home once saved.
                if (!appPrefrences.getLoginType().equalsIgnoreCase("s")
                        || !appPrefrences.getIsProfileSaved().equalsIgnoreCase("n")) {
                    startActivity(new Intent(SplashScreenActivity.this, HomeScreen.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashScreenActivity.this, EditProfileScreen.class));
                    finish();
                }
            }
        }, mDelay);
    }

    /**
     * The splash finishes whenever it is paused, so back navigation never returns to it; the
     * pending start of the next screen is dropped with it, as no resume follows (a rotation keeps
     * it, so turning the phone during the splash still opens the next screen).
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isChangingConfigurations())
            mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
