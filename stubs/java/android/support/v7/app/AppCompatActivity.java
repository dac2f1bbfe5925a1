// Stand-in for the support library's android.support.v7.app.AppCompatActivity (appcompat-v7 is not served; the build
// uses AndroidX). The served ucrop 2.2.0 builds its crop screen (UCropActivity) on it, so UCrop.getIntent could not
// load that class. This is the AndroidX class under the old name, as the jetifier maps it.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
