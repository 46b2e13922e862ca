/*
 * Shows achievement and quest notifications as sliding banners, starting as soon as the object is
 * built. Each list entry is split on '-': the first piece picks the title ("a" or "q"), and any
 * other entry is skipped. Every accepted entry gets its own inflated layout, and a
 * NotificationRunnable is posted to the UI thread. That runnable adds the banner, animates it, and
 * removes it through NotificationAnimationListener.
 */
package utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welneto.twentynineplus.R;

import java.util.ArrayList;

public class MyToastMsg {

    protected Activity mActivity;
    protected Window window;
    protected ArrayList<String> listNotification;

    public MyToastMsg(Activity mActivity, ArrayList<String> list, EventListener listener) {
        this(mActivity, null, list, listener);
    }

    public MyToastMsg(Activity mActivity, Window window, ArrayList<String> list, EventListener listener) {
        this.mActivity = mActivity;
        this.window = window;
        this.listNotification = list;

        showToast(listener);

    }

    /**
     * Converts a design value into pixels as value × landscape game height ÷ screen size.
     * Multiplying first keeps integer precision. With 1080 and 720 as those two figures, 63
     * becomes 68040 / 720 = 94.
     */
    public static int getScreenHeight(int screenHeight) {
        int scaledHeight = GamePreferences.getGameHeightLandScape() * screenHeight;
        return scaledHeight / GameData.getScreenSize();
    }

    private void showToast(EventListener listener) {
        Typeface gameFontBold = GamePreferences.fontBold;

        // The delay later uses i, the position in the full list, so a skipped entry still leaves
        // an empty 4-second slot in the sequence.
        for (int i = 0; i < listNotification.size(); i++) {
            // Only the first two pieces are shown, so any text after a second '-' is dropped.
            String[] notificationSplitString = listNotification.get(i).split("-");
            if (notificationSplitString[0].contentEquals("a")) {
                notificationSplitString[0] = mActivity.getResources().getString(R.string.Achievement_unlock);
            } else if (notificationSplitString[0].contentEquals("q")) {
                notificationSplitString[0] = mActivity.getResources().getString(R.string.Quest_unlock);
            } else {
                continue;
            }

            ViewGroup container;
            // A caller-supplied window, such as a dialog's, receives the banner instead of the
            // activity's own content view.
            if (window != null) {
                container = window.getDecorView().findViewById(android.R.id.content);
            } else {
                container = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            }
            // It is inflated without a parent, so it gets its layout params when run() adds it to
            // the container.
            @SuppressLint("InflateParams")
            ConstraintLayout toastLayout = (ConstraintLayout) LayoutInflater.from(mActivity)
                    .inflate(R.layout.toast_layout, null, false);
            mActivity.runOnUiThread(new NotificationRunnable(this, container, toastLayout, notificationSplitString, gameFontBold, i, listener));
        }
    }
}
