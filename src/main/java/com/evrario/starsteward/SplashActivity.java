package com.evrario.starsteward;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrario.starsteward.module.home.message.MessagePushManager;
import com.evrario.starsteward.support.pass.UserInfoManager;

public final class SplashActivity extends AppCompatActivity {
    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A relaunch of a running task just closes the splash, with no login or main screen.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (!UserInfoManager.instance.isLoggedIn()) {
            UserInfoManager.instance.startLogin();
        } else {
            // Cookies are restored before polling and the main screen start.
            UserInfoManager.instance.setCookies();
            MessagePushManager.INSTANCE.startPolling();
            // Named, as SFPassActivity does: the launcher then builds without every screen
            // MainActivity opens. Same intent as MainActivity.Companion.start.
            startActivity(new Intent().setClassName(this, "com.evrario.starsteward.MainActivity"));
        }
        // Runs on both branches, so the splash never stays on the back stack.
        finish();
    }
}
