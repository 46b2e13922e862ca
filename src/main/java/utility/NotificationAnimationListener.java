/*
 * After a banner's slide animation finishes, hides the banner, removes it from its container and
 * calls the listener's onEnd. Any exception is logged with the banner's content text.
 */
package utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

class NotificationAnimationListener extends AnimatorListenerAdapter {
    final NotificationRunnable runnable;

    NotificationAnimationListener(NotificationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        try {
            runnable.layout.setVisibility(View.INVISIBLE);
            runnable.group.removeView(runnable.layout);
            runnable.listener.onEnd();
        } catch (Exception e) {
            Log.d("TAG", "run: " + runnable.parts[1]);
            e.printStackTrace();
        }
    }
}
