/*
 * Shows and hides a looping Lottie animation that marks whose turn it is.
 */
package utility;

import android.app.Activity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public class UserTurn {

    private final Activity mActivity;
    private final LottieAnimationView TurnProcess;

    public UserTurn(Activity activity, LottieAnimationView TurnProcess) {
        this.TurnProcess = TurnProcess;
        this.mActivity = activity;
    }

    /**
     * Hides the view and stops playback, so the next start begins fresh.
     */
    public void ClearTurnAnimation() {
        TurnProcess.setVisibility(View.GONE);
        TurnProcess.cancelAnimation();
    }

    /**
     * Reloads the turn asset on every start and loops it from the first frame until
     * ClearTurnAnimation is called.
     */
    public void StartTurnAnimation() {
        TurnProcess.setVisibility(View.VISIBLE);
        TurnProcess.setAnimation("turn_anim/turn.json");
        TurnProcess.setRepeatCount(LottieDrawable.INFINITE);
        TurnProcess.setRepeatMode(LottieDrawable.RESTART);
        TurnProcess.playAnimation();
    }
}
