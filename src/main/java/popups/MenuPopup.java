/*
 * Builds and immediately shows an in-game menu dialog over the given activity. The constructor
 * sizes every view from screen-height-derived values, binds the sound and vibration checkboxes to
 * stored preferences, and highlights the stored table colour. It then shows the dialog with the
 * activity's system UI flags copied onto it. Callers then chain setCloseButton, setLeaveButton and
 * setTableColor to attach callbacks. Every click handler those methods install shares
 * mLastClickTime, so a tap on any of them blocks taps on all of them for one second.
 */
package popups;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welneto.twentynineplus.R;

import utility.EventListener;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class MenuPopup extends Dialog {

    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime. Starting at 0 lets the
     * first tap pass, since elapsed realtime is counted from boot.
     */
    private long mLastClickTime = 0;
    /**
     * Debounce window in milliseconds, shared by the close, leave and table handlers.
     */
    private final long mClickDelayTime = 1000;

    /**
     * Kept for GameSound lookups and for the isFinishing checks made before dismissing.
     */
    private final Activity mActivity;

    public MenuPopup(Activity activity) {
        super(activity, R.style.Theme_Transparent);
        // FEATURE_NO_TITLE must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_menu);
        setCancelable(false);
        // The animation is set on the window attributes before show() runs below, so it also
        // covers this first appearance.
        getWindow().getAttributes().windowAnimations = R.style.playingMenuAnimation;

        mActivity = activity;

        // Layout sizing and preference binding both run before show(), so the dialog never appears
        // at its XML sizes or with stale checkbox states.
        setLayout();
        setClickEvent();

        // A dialog shown over a finishing activity can fail to attach its window, so showing is
        // skipped entirely in that case.
        if (!activity.isFinishing()) // verify your activity
        {
            // The window is shown unfocusable first so it can take the activity's fullscreen flags
            // before gaining focus. Focus is restored once the flags are copied.
            if(!isShowing()) // check if not already showing
            {
                // Show the dialog without focus first
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Show your dialog
                show();
                // Synchronize the dialog’s system UI state with the activity’s system UI state
                this.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                final View decorView = this.getWindow().getDecorView();
                // The listener keeps the dialog's system bars hidden for as long as it is open.
                decorView.setOnSystemUiVisibilityChangeListener(
                        new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int vis) {
                                // Runs only when the FULLSCREEN bit has been cleared. For example,
                                // vis = 0 gives 0 & FULLSCREEN == 0, so the activity's current
                                // flags are copied back. A vis that still has FULLSCREEN set
                                // leaves the flags alone.
                                if ((vis&View.SYSTEM_UI_FLAG_FULLSCREEN)==0) {
                                    decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                                }
                            }
                        }
                );
                // Clear NOT_FOCUSABLE so user can interact with your dialog
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * Each checkbox is set from its stored preference before its listener is attached. The initial
     * setChecked therefore plays no click sound and writes nothing back. Each later toggle plays
     * the click and stores the new value at once, with no debounce.
     */
    private void setClickEvent() {

        //Sound check box
        ((CheckBox) findViewById(R.id.SoundCheck)).setChecked(GamePreferences.getSound());
        ((CheckBox) findViewById(R.id.SoundCheck)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GameSound.getInstance(mActivity).buttonClick();
                GamePreferences.setSound(isChecked);
            }
        });

        //Vibrate check box
        ((CheckBox) findViewById(R.id.VibrateCheck)).setChecked(GamePreferences.getIsVibrate());
        ((CheckBox) findViewById(R.id.VibrateCheck)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GameSound.getInstance(mActivity).buttonClick();
                GamePreferences.setIsVibrate(isChecked);
            }
        });
    }

    /**
     * Every size is derived from one GameData.getScreenHeight value per view, and the other
     * dimensions keep the design proportions through integer ratios. Multiplication runs before
     * division, so precision is lost only once, by truncation.
     */
    private void setLayout() {
        //Setting popup
        int popupHeight = GameData.getScreenHeight(316);
        FrameLayout.LayoutParams frmSettings = (FrameLayout.LayoutParams) findViewById(R.id.SettingPopup).getLayoutParams();
        frmSettings.height = popupHeight;
        // The ratios keep the design's 250:316 width to height and a 40:316 top margin. For
        // example, popupHeight 632 gives width 632*250/316 = 500 and topMargin 80. popupHeight 300
        // gives 75000/316 = 237.34, truncated to 237.
        frmSettings.width = popupHeight * 250 / 316;
        frmSettings.topMargin = popupHeight * 40 / 316;

        //Leave Table
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) findViewById(R.id.LeaveTable).getLayoutParams();
        layout.height = GameData.getScreenHeight(45);
        // Keeps the button at 210:45 with a 30:45 top margin. For example, height 90 gives width
        // 420 and topMargin 60.
        layout.width = layout.height * 210 / 45;
        layout.topMargin = layout.height * 30 / 45;
        ((TextView) findViewById(R.id.LeaveTable)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.LeaveTable)).setTypeface(GamePreferences.fontBold);

        //Separator 1
        layout = (LinearLayout.LayoutParams) findViewById(R.id.sep1).getLayoutParams();
        layout.height = GameData.getScreenHeight(15);
        // A 225:15 ratio, so height 30 gives width 450.
        layout.width = layout.height * 225 / 15;

        //Separator 2
        layout = (LinearLayout.LayoutParams) findViewById(R.id.sep2).getLayoutParams();
        layout.height = GameData.getScreenHeight(15);
        layout.width = layout.height * 225 / 15;

        //Text sounds
        layout= (LinearLayout.LayoutParams) findViewById(R.id.textSounds).getLayoutParams();
        // Only the width is set here. The height comes from the layout XML.
        layout.width = GameData.getScreenHeight(100);
        ((TextView) findViewById(R.id.textSounds)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        ((TextView) findViewById(R.id.textSounds)).setTypeface(GamePreferences.fontBold);

        //Text Vibration
        layout= (LinearLayout.LayoutParams) findViewById(R.id.textVibration).getLayoutParams();
        layout.width = GameData.getScreenHeight(100);
        ((TextView) findViewById(R.id.textVibration)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        ((TextView) findViewById(R.id.textVibration)).setTypeface(GamePreferences.fontBold);

        //Sound check box
        layout = (LinearLayout.LayoutParams) findViewById(R.id.SoundCheck).getLayoutParams();
        layout.height = GameData.getScreenHeight(36);
        // Keeps 80:36. For example, height 72 gives width 160.
        layout.width = layout.height * 80 / 36;

        //Vibrate check box
        layout = (LinearLayout.LayoutParams) findViewById(R.id.VibrateCheck).getLayoutParams();
        layout.height = GameData.getScreenHeight(36);
        layout.width = layout.height * 80 / 36;
        // Only the vibrate checkbox gets a right margin, 25:36 of its height. Height 72 gives 50.
        layout.rightMargin = layout.height * 25 / 36;

        //Table color selection
        layout = (LinearLayout.LayoutParams) findViewById(R.id.frameTable1).getLayoutParams();
        layout.height = GameData.getScreenHeight(65);
        layout.width = layout.height * 95 / 65;
        // The negative margin pulls the frame up into the row above. Java division truncates
        // toward zero, so height 100 gives -500/65 = -7.69, which becomes -7.
        layout.topMargin = layout.height * -5 / 65;

        layout = (LinearLayout.LayoutParams) findViewById(R.id.frameTable2).getLayoutParams();
        layout.height = GameData.getScreenHeight(65);
        layout.width = layout.height * 95 / 65;
        layout.topMargin = layout.height * -5 / 65;

        layout = (LinearLayout.LayoutParams) findViewById(R.id.frameTable3).getLayoutParams();
        layout.height = GameData.getScreenHeight(65);
        layout.width = layout.height * 95 / 65;
        // Frames 3 and 4 use -8/65 instead of the -5/65 used by frames 1 and 2.
        layout.topMargin = layout.height * -8 / 65;

        layout = (LinearLayout.LayoutParams) findViewById(R.id.frameTable4).getLayoutParams();
        layout.height = GameData.getScreenHeight(65);
        layout.width = layout.height * 95 / 65;
        layout.topMargin = layout.height * -8 / 65;

        layout = (LinearLayout.LayoutParams) findViewById(R.id.TextColor).getLayoutParams();
        layout.topMargin = GameData.getScreenHeight(-5);
        ((TextView) findViewById(R.id.TextColor)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.TextColor)).setTypeface(GamePreferences.fontBold);

        //Select table
        //highlightSelection
        ((FrameLayout) findViewById(R.id.frameTable1)).setBackgroundResource(0);
        ((FrameLayout) findViewById(R.id.frameTable2)).setBackgroundResource(0);
        ((FrameLayout) findViewById(R.id.frameTable3)).setBackgroundResource(0);
        ((FrameLayout) findViewById(R.id.frameTable4)).setBackgroundResource(0);

        // Maps the stored colour to its frame: black to frameTable1, blue to frameTable2, green to
        // frameTable3, red to frameTable4. Any other value leaves all four frames unhighlighted,
        // because all backgrounds were cleared just above. This mapping must match the strings
        // written in setTableColor.
        if (GamePreferences.getTable().contentEquals("green"))
            ((FrameLayout) findViewById(R.id.frameTable3)).setBackgroundResource(R.drawable.play_table_highlighted);
        else if
        (GamePreferences.getTable().contentEquals("red"))
            ((FrameLayout) findViewById(R.id.frameTable4)).setBackgroundResource(R.drawable.play_table_highlighted);
        else if
        (GamePreferences.getTable().contentEquals("black"))
            ((FrameLayout) findViewById(R.id.frameTable1)).setBackgroundResource(R.drawable.play_table_highlighted);
        else if
        (GamePreferences.getTable().contentEquals("blue"))
            ((FrameLayout) findViewById(R.id.frameTable2)).setBackgroundResource(R.drawable.play_table_highlighted);

    }

    /**
     * Regaining focus can bring the system bars back. Each time focus returns, the immersive
     * sticky flags are reapplied to the dialog's decor view.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int SDK_INT = Build.VERSION.SDK_INT;
        if(hasFocus) {
            if(getWindow() == null) {
                return;
        }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
            // The display cutout mode field exists only from API 28, so older devices skip this
            // assignment.
            if (SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
    }
    }

    /**
     * Wires the frmSetting view to close the menu, and returns this so calls can be chained after
     * construction. dismiss() runs only if the activity is not finishing and the dialog is
     * showing. endListener.onEnd runs in every case that passes the debounce, even when nothing
     * was dismissed.
     */
    public MenuPopup setCloseButton(final EventListener endListener) {

        findViewById(R.id.frmSetting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps inside the window are dropped without updating mLastClickTime. For example,
                // a tap accepted at 5000 ms makes a tap at 5600 ms return here, and the next tap
                // is accepted only from 6000 ms.
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(mActivity).buttonClick();
                if(!mActivity.isFinishing())
                    if(isShowing())
                        dismiss();
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        return this;
    }

    /**
     * Same flow as setCloseButton but on the LeaveTable view. It shares the same debounce
     * timestamp, so a close tap followed within one second by a leave tap ignores the leave.
     */
    public MenuPopup setLeaveButton(final EventListener endListener) {

        findViewById(R.id.LeaveTable).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(mActivity).buttonClick();
                if(!mActivity.isFinishing())
                    if(isShowing())
                        dismiss();

                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        return this;
    }

    /**
     * Installs four handlers, Table1 to Table4, that share the close and leave debounce. Each
     * clears all four frames, highlights its own frame, stores its colour (black, blue, green or
     * red) and calls endListener. The dialog stays open after a table is picked.
     */
    public MenuPopup setTableColor(final EventListener endListener) {

        findViewById(R.id.Table1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                GameSound.getInstance(mActivity).buttonClick();
                //highlightSelection
                ((FrameLayout) findViewById(R.id.frameTable1)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable2)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable3)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable4)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable1)).setBackgroundResource(R.drawable.play_table_highlighted);
                // The string must match the checks in setLayout, or the highlight will not be
                // restored the next time the menu opens.
                GamePreferences.setTable("black");
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        findViewById(R.id.Table2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                GameSound.getInstance(mActivity).buttonClick();
                //highlightSelection
                ((FrameLayout) findViewById(R.id.frameTable1)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable2)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable3)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable4)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable2)).setBackgroundResource(R.drawable.play_table_highlighted);

                GamePreferences.setTable("blue");
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        findViewById(R.id.Table3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                GameSound.getInstance(mActivity).buttonClick();
                //highlightSelection
                ((FrameLayout) findViewById(R.id.frameTable1)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable2)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable3)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable4)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable3)).setBackgroundResource(R.drawable.play_table_highlighted);

                GamePreferences.setTable("green");
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });

        findViewById(R.id.Table4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                GameSound.getInstance(mActivity).buttonClick();
                //highlightSelection
                ((FrameLayout) findViewById(R.id.frameTable1)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable2)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable3)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable4)).setBackgroundResource(0);
                ((FrameLayout) findViewById(R.id.frameTable4)).setBackgroundResource(R.drawable.play_table_highlighted);

                GamePreferences.setTable("red");
                if (endListener != null)
                    endListener.onEnd();
            }
        });


        return this;
    }

    /**
     * Does the same highlight-and-store work as setTableColor, but picks the branch by comparing
     * the clicked view with Table1 to Table4 by identity. It has no debounce and no callback. All
     * frames are cleared first, so a view matching none of the four leaves nothing highlighted.
     */
    View.OnClickListener tableSelection = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            //highlightSelection
            ((FrameLayout) findViewById(R.id.frameTable1)).setBackgroundResource(0);
            ((FrameLayout) findViewById(R.id.frameTable2)).setBackgroundResource(0);
            ((FrameLayout) findViewById(R.id.frameTable3)).setBackgroundResource(0);
            ((FrameLayout) findViewById(R.id.frameTable4)).setBackgroundResource(0);

            if (v == findViewById(R.id.Table1)) {
                GameSound.getInstance(mActivity).buttonClick();
                //highlightSelection
                ((FrameLayout) findViewById(R.id.frameTable1)).setBackgroundResource(R.drawable.play_table_highlighted);
                GamePreferences.setTable("black");

            } else if
            (v == findViewById(R.id.Table2)) {
                GameSound.getInstance(mActivity).buttonClick();
                //highlightSelection
                ((FrameLayout) findViewById(R.id.frameTable2)).setBackgroundResource(R.drawable.play_table_highlighted);
                GamePreferences.setTable("blue");

            } else if
            (v == findViewById(R.id.Table3)) {
                GameSound.getInstance(mActivity).buttonClick();
                //highlightSelection
                ((FrameLayout) findViewById(R.id.frameTable3)).setBackgroundResource(R.drawable.play_table_highlighted);
                GamePreferences.setTable("green");

            } else if
            (v == findViewById(R.id.Table4)) {
                GameSound.getInstance(mActivity).buttonClick();
                //highlightSelection
                ((FrameLayout) findViewById(R.id.frameTable4)).setBackgroundResource(R.drawable.play_table_highlighted);

                GamePreferences.setTable("red");
            }


        }
    };
}
