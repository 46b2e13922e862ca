package com.welneto.twentynineplus;

import android.os.Handler;

/**
 * The main menu.
 */
public class Dashboard extends BaseActivity {

    private static Dashboard instance;
    public static Handler dashboardHandler;

    /**
     * The Dashboard while it is alive, else null.
     */
    public static Dashboard getInstance() {
        return instance;
    }
}
