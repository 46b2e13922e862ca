/*
 * Same base behaviour as BaseActivity, but built on AppCompatActivity for screens that need the
 * support library. onCreate sets a transparent style on API 26+, then makes the window full-screen
 * with the screen kept on and the system bars hidden in sticky immersive mode. A visibility
 * listener and the focus callback put the bars away again when they return. It also offers
 * recursive enable/disable, screen-scaled bold all-caps text sizing, a process-restart check that
 * routes to SplashActivity, and shared debounce fields; the back key is ignored.
 */
package com.welneto.twentynineplus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

@SuppressLint("Registered")
public class BaseActivityAppCompat extends AppCompatActivity {

    private static final String TAG = "_BaseActivity";
    /**
     * Subclasses use mLastClickTime with the 800 ms mClickDelay to reject taps that arrive too
     * soon after the last accepted one.
     */
    public long mLastClickTime = 0;
    public final long mClickDelay = 800;
    GameSound gameSound;
    public boolean isFromPlay = false;

    /**
     * Sets the enabled state on this view and recursively on every child when it is a ViewGroup.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Pixel size comes from GameData.getScreenHeight, so a value of 18 scales with screen height
     * like the layout does. The bold typeface and all caps are applied on every call.
     */
    public static void setTextSize(TextView textView, int textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(textSize));
        textView.setTypeface(GamePreferences.fontBold);
        textView.setAllCaps(true);

    }

    /**
     * A stored PID of 0 is treated as unset. Any other stored value that is not this process's ID
     * finishes every activity in the task and restarts at SplashActivity, returning true so the
     * caller can abandon its setup.
     */
    public boolean MyPIDisChanged() {
        if (GamePreferences.getPidID() != 0 && GamePreferences.getPidID() != android.os.Process.myPid()) {
            Log.d(TAG, "MyPIDisChanged: ---------------------->");
            finishAffinity();
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            return true;
        }
        return false;
    }

    public String getRString(int id) {
        return getResources().getString(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style must be applied before super.onCreate so it takes effect when the window is
        // built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getTheme().applyStyle(R.style.Transparent11, true);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screen();
        gameSound= GameSound.getInstance(getApplicationContext());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the immersive flags from screen() whenever focus returns to the window.
            int UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        }
    }

    public void screen() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        int UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                // Runs when the system bars become visible (the FULLSCREEN bit is clear) and hides
                // them again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                    decorView.setSystemUiVisibility(UI_OPTIONS);

                }

            }
        });

        // API 28+ only: the window content never extends into the display cutout.
        if (currentapiVersion >= Build.VERSION_CODES.P) {
            // display cutout mode for the window
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
    }
    /**
     * Back key presses are ignored, so each subclass needs its own way to close.
     */
    @Override
    public void onBackPressed(){
    }
}
