package com.weltetia.common.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the host's login screen: one button that signs the demo user in and closes.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    public static final String DEMO_PIN = "demo_user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("登录");
        button.setOnClickListener(this);
        setContentView(button);
    }

    @Override
    public void onClick(View view) {
        LoginUserBase.signIn(DEMO_PIN);
        finish();
    }
}
