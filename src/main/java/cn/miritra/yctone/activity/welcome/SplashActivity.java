/*
 * Launcher activity whose whole content area is a SplashFragment.
 */
package cn.miritra.yctone.activity.welcome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 启动页: the launcher activity, hosts SplashFragment.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and replacing again would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SplashFragment())
                    .commit();
        }
    }
}
