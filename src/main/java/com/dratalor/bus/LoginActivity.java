package com.dratalor.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratalor.R;

/**
 * The login screen that a guest reaches from HomeScreen: it opens LoginWithBusIndiaScreen,
 * passing on the "Screen" extra (the screen to open after login), and is what that screen comes
 * back to. LoginWithBusIndiaScreen closes it through mLogin_Obj.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	public static Activity mLogin_Obj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLogin_Obj = this;
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		Button login = new Button(this);
		login.setId(R.id.xBtnLogin);
		login.setText("Login with DRATALOR");
		login.setOnClickListener(this);
		layout.addView(login);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, LoginWithBusIndiaScreen.class);
		intent.putExtra("Screen", getIntent().getStringExtra("Screen"));
		startActivity(intent);
	}
}
