/*
 * Plays a one-shot Lottie winner animation, then pops in a tag image once it ends.
 * StartWinnerAnimation shows and plays the Lottie view, and its end listener runs a bounce
 * scale-and-fade on the tag. ClearWinnerAnimation hides both views and stops playback, so a later
 * start begins from a hidden tag.
 */
package utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

public class WinnerAnimation {
    private final ImageView winnerTag;
    private final LottieAnimationView WinnerAnim;
    private final Activity mActivity;

    public WinnerAnimation(Activity activity, LottieAnimationView view, ImageView imageView) {
        this.WinnerAnim = view;
        mActivity = activity;
        this.winnerTag = imageView;
    }


    public void ClearWinnerAnimation() {
        // This call is what hides the tag, because StartWinnerAnimation only ever makes it
        // visible.
        winnerTag.setVisibility(View.GONE);
        WinnerAnim.setVisibility(View.GONE);
        WinnerAnim.cancelAnimation();
    }

    public void StartWinnerAnimation() {
        WinnerAnim.setVisibility(View.VISIBLE);
        WinnerAnim.setAnimation("winner_animation/winner.json");
        WinnerAnim.setImageAssetsFolder("winner_animation/images");
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires after a single run
        // rather than never.
        WinnerAnim.setRepeatCount(0);
        // Speed 2.0 plays the animation in half its authored time.
        WinnerAnim.setSpeed(2.0f);
        WinnerAnim.playAnimation();

        // The tag pops in only after the Lottie animation finishes; the last start's listener is
        // dropped first, so it pops in once per playback.
        WinnerAnim.removeAllAnimatorListeners();
        WinnerAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AnimatorSet animatorSet = new AnimatorSet();
                // Both scale axes grow from 0 to 1 while alpha rises from 0.5 to 1, all in one 500
                // ms set, so the tag grows out of its centre.
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(
                                winnerTag, View.SCALE_X,
                                0.0f, 1.0f),
                        ObjectAnimator.ofFloat(
                                winnerTag, View.SCALE_Y,
                                0.0f, 1.0f),
                        ObjectAnimator.ofFloat(
                                winnerTag, View.ALPHA,
                                0.5f, 1.0f));
                animatorSet.setInterpolator(new BounceInterpolator());
                animatorSet.setDuration(500);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The tag is shown only when the set starts, so it never appears at full
                        // size before scaling up from zero.
                        winnerTag.setVisibility(View.VISIBLE);
                    }

                });
                animatorSet.start();
            }
        });
    }


}
