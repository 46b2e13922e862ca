package com.welneto.twentynineplus;

/**
 * The launcher activity.
 */
public class SplashActivity extends BaseActivity {
}
