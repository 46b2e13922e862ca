/*
 * Builds, sizes and shows a non-cancelable popup dialog inside its constructor, which callers then
 * fill in through chained setters that each return the same instance. setLayout passes fixed
 * design numbers through GameData.getScreenHeight and keeps width-to-height ratios. setData then
 * hides the close, left and right buttons, so only buttons configured by a setter appear. Every
 * button handler shares one click timestamp, plays the click sound, dismisses the dialog and then
 * calls the caller's listener. The dialog copies the activity's system UI visibility when shown
 * and reapplies a fixed value whenever it regains focus.
 */
package popups;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.welneto.twentynineplus.R;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class Popup_Simple extends Dialog{
    
    /**
     * Activity the dialog belongs to; used to resolve string resources, to get the GameSound
     * instance and to check isFinishing before dismissing.
     */
    private final Activity mActivity;
    /**
     * Elapsed-realtime of the last accepted button click, shared by all three button handlers, so
     * a tap on any button blocks taps on the others for the next second. It starts at 0, so the
     * first click passes once more than a second has elapsed since boot.
     */
    private long mLastClickTime = 0;
    /**
     * Debounce window in milliseconds (1 * 1000 = 1000). Example: a click accepted at 5000 ms
     * makes a click at 5600 ms return early, since 600 < 1000, while one at 6000 ms is accepted.
     */
    private final long mClickDelayTime = 1 * 1000;

    /**
     * Because show() runs here, every setter below changes a dialog that is already on screen;
     * callers chain them directly on the new instance.
     */
    public Popup_Simple(final Activity activity) {
        super(activity, R.style.Theme_Transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.popup_simple);
        // Back press and outside taps cannot close the dialog, so it closes through dismiss() in
        // the button handlers or by code holding the instance.
        this.setCancelable(false);
        this.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        mActivity = activity;
        // Sizing must follow setContentView, because both methods look views up with findViewById
        // on the inflated layout; setData then hides all three buttons before the first show.
        setLayout();
        setData();
        // For a finishing activity the constructor skips showing; the dialog is still built and
        // the setters still work on it.
        if (!activity.isFinishing()) {
            if (!isShowing()) {
                // FLAG_NOT_FOCUSABLE is set only around show() and the visibility copy below, then
                // cleared right after; keep these steps in this order.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                show();
                getWindow().getDecorView().setSystemUiVisibility(
                        activity.getWindow().getDecorView().getSystemUiVisibility());
                final View decorView = getWindow().getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(
                        new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int flags) {
                                // Whenever SYSTEM_UI_FLAG_FULLSCREEN is missing from the reported flags, the
                                // activity's current visibility is copied back onto the dialog.
                                if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                    decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                                }
                            }
                        });
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }
    
    private void screen(){
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            getWindow().getDecorView().setSystemUiVisibility(
                    5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        public void onSystemUiVisibilityChange(int flags) {
                            if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                // The system bars are visible; hide them again.
                                decorView.setSystemUiVisibility(5894);

                            }
                        }
                    });

            if (currentapiVersion >= android.os.Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Disable edge to edge for the `window`
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
    }

    private void setData() {
        // setCloseButton, setCancelButton and setOkButton each make their own button visible
        // again, so a dialog with no button setter call shows no button at all.
        findViewById(R.id.btnClose).setVisibility(View.GONE);
        findViewById(R.id.btnLeft).setVisibility(View.GONE);
        findViewById(R.id.btnRight).setVisibility(View.GONE);
    }

    private void setLayout() {
        // 262 is the design height of the popup; it is both the value scaled by
        // GameData.getScreenHeight and the divisor of the width ratio below.
        int fixHeight = 262;
        int popup_height = GameData.getScreenHeight(fixHeight);
        // These casts assume each view's parent type in popup_simple: frmmainouter and btnClose in
        // a FrameLayout, the others in a LinearLayout. Changing a parent in the layout would make
        // the cast throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.frmmainouter).getLayoutParams();
        params.height = popup_height;
        // Keeps the 450:262 width-to-height ratio from the scaled height, with integer division
        // truncating; if popup_height were 524, width would be 524 * 450 / 262 = 900.
        params.width = (popup_height * 450) / fixHeight;
        params.setMargins(GameData.getScreenHeight(10),GameData.getScreenHeight(10),GameData.getScreenHeight(10),GameData.getScreenHeight(10));

        int titleMargin = 30;
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
        // 30 - 18 leaves a scaled top margin of 12 units above the title. Text sizes here are in
        // raw pixels (COMPLEX_UNIT_PX), so they follow the same GameData scaling as the views
        // rather than the system font scale.
        params1.topMargin = GameData.getScreenHeight(titleMargin - 18);
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontBold);



        LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) findViewById(R.id.linMain).getLayoutParams();
        params11.setMargins(GameData.getScreenHeight(10),0,GameData.getScreenHeight(10),GameData.getScreenHeight(11));

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) findViewById(R.id.tvDesc).getLayoutParams();
        params2.setMargins(GameData.getScreenHeight(20),GameData.getScreenHeight(13),GameData.getScreenHeight(20),GameData.getScreenHeight(5));

        ((TextView) findViewById(R.id.tvDesc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvDesc)).setTypeface(GamePreferences.fontBold);

        int fixBottonHeight = 60;
        int bottomHeight = GameData.getScreenHeight(fixBottonHeight);
        LinearLayout.LayoutParams bottomParam = (LinearLayout.LayoutParams) findViewById(R.id.linButtons).getLayoutParams();
        bottomParam.height = bottomHeight;
        // Keeps the 5:60 share of the bar height, so the margin is one twelfth of bottomHeight
        // after truncation.
        bottomParam.bottomMargin = (bottomHeight * 5) / fixBottonHeight;

        int btnfixHeight = 48;
        int btnheight = GameData.getScreenHeight(btnfixHeight);
        LinearLayout.LayoutParams btnParam = (LinearLayout.LayoutParams) findViewById(R.id.btnLeft).getLayoutParams();
        btnParam.height = btnheight;
        // Both action buttons use a 153:48 width-to-height ratio; with btnheight 96 the width is
        // 96 * 153 / 48 = 306.
        btnParam.width = (btnheight * 153) / btnfixHeight;
        ((TextView) findViewById(R.id.btnLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(22));
        ((TextView) findViewById(R.id.btnLeft)).setTypeface(GamePreferences.fontBold);

        btnParam = (LinearLayout.LayoutParams) findViewById(R.id.btnRight).getLayoutParams();
        btnParam.height = btnheight;
        btnParam.width = (btnheight * 153) / btnfixHeight;
        // Only the right button gets a left margin, 10:48 of its height, which spaces it from the
        // left button when both are visible.
        btnParam.leftMargin = (btnheight * 10) / btnfixHeight;
        ((TextView) findViewById(R.id.btnRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(22));
        ((TextView) findViewById(R.id.btnRight)).setTypeface(GamePreferences.fontBold);

        int closeBtnHeight = GameData.getScreenHeight(42);
        FrameLayout.LayoutParams closeBtnParam = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        closeBtnParam.height = closeBtnHeight;
        // Close button keeps a 39:42 width-to-height ratio.
        closeBtnParam.width = (closeBtnHeight * 39)/42;
    }


    /**
     * Shrinks the main frame to 90% on both axes and replaces its margins. Three sides keep 10,
     * and the bottom uses the caller's design value, scaled the same way. setScaleX/Y is a drawing
     * transform, so the laid-out size from setLayout is unchanged.
     */
    public Popup_Simple setMarginBottom(int margin) {

        findViewById(R.id.frmmainouter).setScaleX(0.9f);
        findViewById(R.id.frmmainouter).setScaleY(0.9f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)findViewById(R.id.frmmainouter).getLayoutParams();
        params.setMargins(GameData.getScreenHeight(10),GameData.getScreenHeight(10),GameData.getScreenHeight(10),GameData.getScreenHeight(margin));
        return this;
    }

    /**
     * Resolves the id through the activity's resources and delegates to the String overload; an id
     * that does not exist throws Resources.NotFoundException.
     */
    public Popup_Simple setTitleText(int ResId) {
        String title = mActivity.getResources().getString(ResId);
        return setTitleText(title);
    }

    /**
     * Makes the title visible and sets its text; String.valueOf turns a null argument into the
     * text null rather than clearing the view.
     */
    public Popup_Simple setTitleText(String str) {

        findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(String.valueOf(str));
        return this;
    }

    public Popup_Simple setDescription(int ResId) {
        String Desc = mActivity.getResources().getString(ResId);
        return setDescription(Desc);
    }

    /**
     * Same as setTitleText but for tvDesc, including the null-to-text behavior of String.valueOf.
     */
    public Popup_Simple setDescription(String str) {

        findViewById(R.id.tvDesc).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvDesc)).setText(String.valueOf(str));
        return this;
    }

    /**
     * Shows the close button and sets its handler. A click within a second of the last accepted
     * click on any button is ignored. Otherwise the sound plays, and the dialog is dismissed if
     * the activity is still running and the dialog is showing. Only then is the listener called,
     * so it runs even when dismiss was skipped. A null listener just closes the dialog.
     */
    public Popup_Simple setCloseButton(final PopupClickListener clickListener) {

        findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(mActivity).buttonClick();
                if (!mActivity.isFinishing()) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        return this;
    }

    public Popup_Simple setCancelButton(int textResId, int backgroundResId, final PopupClickListener clickListener) {
        String txt = mActivity.getResources().getString(textResId);
        return setCancelButton(txt, backgroundResId, clickListener);
    }

    /**
     * Fills btnLeft with the background resource, visibility, text and a handler. The handler uses
     * the same debounce, sound, dismiss and listener order as the close button.
     */
    public Popup_Simple setCancelButton(String txt, int backgroundResId, final PopupClickListener clickListener) {

        findViewById(R.id.btnLeft).setBackgroundResource(backgroundResId);
        findViewById(R.id.btnLeft).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.btnLeft)).setText(String.valueOf(txt));
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(mActivity).buttonClick();
                if (!mActivity.isFinishing()) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        return this;
    }

    public Popup_Simple setOkButton(int textResId, int backgroundResId, final PopupClickListener clickListener) {
        String txt = mActivity.getResources().getString(textResId);
        return setOkButton(txt, backgroundResId, clickListener);
    }

    /**
     * Same as setCancelButton but for btnRight.
     */
    public Popup_Simple setOkButton(String txt, int backgroundResId, final PopupClickListener clickListener) {

        findViewById(R.id.btnRight).setBackgroundResource(backgroundResId);
        findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.btnRight)).setText(String.valueOf(txt));
        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(mActivity).buttonClick();
                if (!mActivity.isFinishing()) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        return this;
    }

    /**
     * Whenever the dialog gains focus, it reapplies the fixed system UI visibility value 5894 to
     * its decor view, replacing what the constructor copied from the activity. Losing focus, or a
     * null window, returns right after the super call.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (!hasFocus || getWindow() == null) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(
                5894);
        // On API level P (28) and higher, the cutout mode field of the window's attribute object
        // is set as well.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Disable edge to edge for the `window`
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
    }
}
