package com.welneto.twentynineplus;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import utility.GameData;
import utility.GamePreferences;

/**
 * The launcher activity: stores this process's PID (read by MyPIDisChanged), measures the
 * landscape screen that every size in the game is scaled from, then opens the Dashboard.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        GamePreferences.setPidID(android.os.Process.myPid());

        // The game runs in landscape: the longer side is the width whatever the current rotation.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
        int height = Math.min(metrics.widthPixels, metrics.heightPixels);
        GamePreferences.setGameWidthLandScape(width);
        GamePreferences.setGameHeightLandScape(height);
        GameData.screenSize = (float) width / height;

        startActivity(new Intent(this, Dashboard.class));
        finish();
    }
}
