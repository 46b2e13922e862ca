/*
 * Runs on the UI thread to place one notification banner. It adds the banner, sizes its box and
 * both texts in proportion to the scaled screen height, and fills in the title and content. It
 * then runs a delayed slide-in, hold and slide-out animation, and NotificationAnimationListener
 * removes the banner when it ends.
 */
package utility;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welneto.twentynineplus.R;

class NotificationRunnable implements Runnable {
    final MyToastMsg toast;
    final ViewGroup group;
    final ConstraintLayout layout;
    final String[] parts;
    final Typeface typeface;
    final int index;
    final EventListener listener;

    NotificationRunnable(MyToastMsg toast, ViewGroup group, ConstraintLayout layout, String[] parts, Typeface typeface, int index, EventListener listener) {
        this.toast = toast;
        this.group = group;
        this.layout = layout;
        this.parts = parts;
        this.typeface = typeface;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d("TAG", "run: IN");
        group.addView(layout);

        ConstraintLayout.LayoutParams layoutLinearParams = (ConstraintLayout.LayoutParams) layout.findViewById(R.id.llNotification).getLayoutParams();
        // The box is 63 design units high with a 340:63 aspect ratio. A scaled height of 94 gives
        // a width of 340 × 94 / 63 = 507 after integer truncation.
        layoutLinearParams.height = MyToastMsg.getScreenHeight(63);
        layoutLinearParams.width = 340 * layoutLinearParams.height / 63;

        TextView notificationTitle = layout.findViewById(R.id.tvNotificationTitle);
        ConstraintLayout.LayoutParams notificationTitleParams = (ConstraintLayout.LayoutParams) notificationTitle.getLayoutParams();
        notificationTitleParams.height = MyToastMsg.getScreenHeight(25);
        // Both text boxes keep a 235:25 aspect ratio on top of the scaled 25-unit height.
        notificationTitleParams.width = notificationTitleParams.height * 235 / 25;

        notificationTitle.setText(parts[0]);
        notificationTitle.setTypeface(typeface);
        notificationTitle.setAllCaps(true);
        // Sizes are given in pixels, because getScreenHeight already returns pixels.
        notificationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyToastMsg.getScreenHeight(18));

        TextView notificationContent = layout.findViewById(R.id.tvNotificationContent);
        ConstraintLayout.LayoutParams notificationContentParams = (ConstraintLayout.LayoutParams) notificationContent.getLayoutParams();
        notificationContentParams.height = MyToastMsg.getScreenHeight(25);
        notificationContentParams.width = notificationContentParams.height * 235 / 25;

        notificationContent.setText(parts[1]);
        notificationContent.setAllCaps(true);
        notificationContent.setTypeface(typeface);
        notificationContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyToastMsg.getScreenHeight(14));
        // Starting one banner-height above its place keeps the banner hidden during the start
        // delay.
        float notificationHeight = -layoutLinearParams.height;
        layout.setY(notificationHeight);
        // The seven keyframes are spread evenly over 4000 ms, about 667 ms each. The banner slides
        // down in the first step, holds at 0 for about 2667 ms, and slides back up in the last
        // step.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(layout, View.TRANSLATION_Y, notificationHeight, 0, 0, 0, 0, 0, notificationHeight);
        slideUp.setDuration(4000);
        // Each banner lasts exactly 4000 ms, so delaying by index × 4000 shows the banners one
        // after another without overlap.
        slideUp.setStartDelay(index * 4000);
        Log.d("TAG", "run: " + parts[1]);
        slideUp.addListener(new NotificationAnimationListener(this));
        slideUp.start();
    }
}
