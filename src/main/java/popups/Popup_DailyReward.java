/*
 * Shows a non-cancelable daily reward dialog over an activity for a seven-slot streak: the day
 * index picks the chip amount from a fixed table and marks the past, current and future slots. The
 * constructor saves today's date in GamePreferences, fills the had/got/have amounts, sizes the
 * views through setLayout, sets the day states through SetData, and then shows the dialog itself.
 * Callers then chain collectButton and collect2xButton to attach an ActionListener. Plain collect
 * dismisses the popup and reports rewardAmount at once. The 2x path goes through a confirmation
 * dialog, WatchAdClickListener and RewardedAdCallback, which updates the ad achievements through
 * setAchieveData before it dismisses the popup and reports the same amount.
 */
package popups;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welneto.twentynineplus.R;

import java.util.ArrayList;
import java.util.Calendar;

import utility.GAchievements;
import utility.GQuests;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.MyToastMsg;

/**
 * The constructor builds the dialog and shows it in one step, so the instance is already on screen
 * when the listeners are chained onto it.
 */
public class Popup_DailyReward extends Dialog {

    /**
     * TotalDays is the zero-based slot of today's reward: 0 reads the first table entry, and any
     * value of seven or more is clamped to the last slot; it must not be negative or the array
     * lookup throws.
     */
    public Popup_DailyReward(final Activity activity, int TotalDays) {
        super(activity, R.style.Theme_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_daily_reward);
        // Back and outside touches cannot close the popup, so it closes only through the collect
        // path, the ad path through RewardedAdCallback, or code that calls dismiss.
        setCancelable(false);

        getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        mActivity = activity;
        this.TotalDays = TotalDays;

        // Today's day of month, zero-based month and year are saved as soon as the popup is built,
        // before either button is pressed, so showing the popup alone records the day.
        Calendar calendar = Calendar.getInstance();
        GamePreferences.set_date(calendar.get(Calendar.DATE));
        GamePreferences.set_month(calendar.get(Calendar.MONTH));
        GamePreferences.set_year(calendar.get(Calendar.YEAR));

        long RewardedChips = 0;

        // Long streaks are clamped to the last table entry: TotalDays 2 reads "500", and TotalDays
        // 9 reads "1500".
        if (TotalDays >= RewardValues_array.length) {
            RewardedChips = Integer.parseInt(RewardValues_array[RewardValues_array.length - 1]);
        } else {
            RewardedChips = Integer.parseInt(RewardValues_array[TotalDays]);
        }

        ((TextView) findViewById(R.id.tvYouHadValue)).setText(GameData.getInstance().getCoinsFormat(GamePreferences.getChips()));
        ((TextView) findViewById(R.id.tvYouGotValue)).setText(GameData.getInstance().getCoinsFormat(RewardedChips));
        // TotalAmount is only the displayed sum of the current balance and the reward; this class
        // never writes a new balance back to GamePreferences.
        TotalAmount = GamePreferences.getChips() + RewardedChips;

        // Both button paths hand rewardAmount to the ActionListener.
        rewardAmount = RewardedChips;
        ((TextView) findViewById(R.id.tvYouHaveValue)).setText(GameData.getInstance().getCoinsFormat(TotalAmount));


        // Sizing runs before SetData and before show, so the first layout pass already uses the
        // scaled dimensions.
        setLayout();
        SetData();

        // If the activity is finishing or the dialog is already up, nothing is shown, although the
        // views and the saved date have already been set.
        if (!activity.isFinishing() && !this.isShowing()) {
            // The window is shown while it is not focusable, and the activity's system UI flags
            // are copied onto it, so the activity's fullscreen state is not dropped when the
            // dialog appears; the flag is cleared afterwards so the buttons can take input.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            show();

            getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility());

            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {

                            // Whenever the fullscreen bit is cleared, for example when the status
                            // bar is revealed, the activity's current flags are applied to the
                            // dialog's decor view again.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());

                            }
                        }
                    });

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Opens a second, non-cancelable AlertDialog that asks whether to watch an ad. Its positive
     * button hands off to WatchAdClickListener with this popup and the caller's listener, and the
     * reward popup stays open in the meantime.
     */
    private void PopupConfimationForAd(final ActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mActivity, com.google.android.material.R.style.Theme_AppCompat_Light_Dialog));
        final AlertDialog dialog = builder.create();
        dialog.setTitle(mActivity.getString(R.string.hsTitleDailyReward));
        dialog.setCancelable(false);
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setMessage(mActivity.getString(R.string.hsWatchAdDoubleReward));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, mActivity.getString(R.string.hsWatchAd), new WatchAdClickListener(this, listener));
        // Cancel closes only the confirmation, so the daily reward popup and its buttons are
        // usable again.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.hsWatchAdCancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Set once in the constructor and used for resources, strings, and the sound and toast
     * helpers.
     */
    private final Activity mActivity;
    private final int TotalDays;

    /**
     * Public so other code can read the figures shown in the popup; only the constructor sets
     * them.
     */
    public long TotalAmount = 0;
    public long rewardAmount = 0;

    /**
     * Marks the seven day slots from TotalDays. The arrays are parallel and indexed by the same
     * slot number, so lockSigns and disabledSigns need at least as many entries as iv_db_days or
     * the indexing throws.
     */
    private void SetData() {
        TextView[] tv_days = {(TextView) findViewById(R.id.tv_day_1),
                (TextView) findViewById(R.id.tv_day_2),
                (TextView) findViewById(R.id.tv_day_3),
                (TextView) findViewById(R.id.tv_day_4),
                (TextView) findViewById(R.id.tv_day_5),
                (TextView) findViewById(R.id.tv_day_6),
                (TextView) findViewById(R.id.tv_day_7), };

        ImageView[] iv_db_days = {(ImageView) findViewById(R.id.iv_db_1),
                (ImageView) findViewById(R.id.iv_db_2),
                (ImageView) findViewById(R.id.iv_db_3),
                (ImageView) findViewById(R.id.iv_db_4),
                (ImageView) findViewById(R.id.iv_db_5),
                (ImageView) findViewById(R.id.iv_db_6),
                (ImageView) findViewById(R.id.iv_db_7), };

        ImageView[] lockSigns = {(ImageView) findViewById(R.id.iv_locksign_1),
                (ImageView) findViewById(R.id.iv_locksign_2),
                (ImageView) findViewById(R.id.iv_locksign_3),
                (ImageView) findViewById(R.id.iv_locksign_4),
                (ImageView) findViewById(R.id.iv_locksign_5),
                (ImageView) findViewById(R.id.iv_locksign_6),
                (ImageView) findViewById(R.id.iv_locksign_7), };

        TextView[] tv_chips = {(TextView) findViewById(R.id.tv_coin_value_1),
                (TextView) findViewById(R.id.tv_coin_value_2),
                (TextView) findViewById(R.id.tv_coin_value_3),
                (TextView) findViewById(R.id.tv_coin_value_4),
                (TextView) findViewById(R.id.tv_coin_value_5),
                (TextView) findViewById(R.id.tv_coin_value_6),
                (TextView) findViewById(R.id.tv_coin_value_7), };

        ImageView[] disabledSigns = {(ImageView) findViewById(R.id.iv_disable_1),
                (ImageView) findViewById(R.id.iv_disable_2),
                (ImageView) findViewById(R.id.iv_disable_3),
                (ImageView) findViewById(R.id.iv_disable_4),
                (ImageView) findViewById(R.id.iv_disable_5),
                (ImageView) findViewById(R.id.iv_disable_6),
                (ImageView) findViewById(R.id.iv_disable_7), };

        int i = 0;
        for (TextView tv_day : tv_days) {
            // Today's slot gets the today string, and every other slot gets the day string plus
            // its one-based number, so slot 4 shows the day string followed by 5.
            if (TotalDays == i) {
                tv_day.setText(mActivity.getResources().getString(R.string.today));
            } else {
                tv_day.setText(mActivity.getResources().getString(R.string.day) + (i + 1) + "");
            }

            // With a streak of seven or more, no slot index equals TotalDays, so the last slot is
            // labelled today instead.
            if (TotalDays >= RewardValues_array.length) {
                if (i == RewardValues_array.length - 1) {
                    tv_day.setText(mActivity.getResources().getString(R.string.today));
                }
            }
            i++;
        }

        int j = 0;
        // Every block gets the same green image in both branches; the slot state shows only
        // through the lock and disabled overlays.
        for (ImageView dayBlock : iv_db_days) {
            if (TotalDays == j) {
                dayBlock.setImageResource(R.drawable.iv_block_db_green);
                lockSigns[j].setVisibility(View.GONE);
                disabledSigns[j].setVisibility(View.GONE);
            } else {
                dayBlock.setImageResource(R.drawable.iv_block_db_green);
                lockSigns[j].setVisibility(View.VISIBLE);
                disabledSigns[j].setVisibility(View.VISIBLE);
            }

            if (TotalDays >= RewardValues_array.length) {
                if (j == RewardValues_array.length - 1) {
                    dayBlock.setImageResource(R.drawable.iv_block_db_green);
                    lockSigns[j].setVisibility(View.GONE);
                    disabledSigns[j].setVisibility(View.GONE);
                }
            }

            // Earlier slots keep their visible lock view but switch it to the completed image.
            // Example with TotalDays 3: slots 0 to 2 show completed, slot 3 is open, and slots 4
            // to 6 stay locked. With TotalDays 9, every lock image becomes completed, but slot 6's
            // is hidden.
            if (j < TotalDays) {
                lockSigns[j].setImageResource(R.drawable.iv_db_completed);
            }
            j++;
        }

    }

    /**
     * Adds one to the watch-ads achievement and quest counters through
     * GamePreferences.AddAchievements and keeps the title of each entry whose call returned true.
     * It then hands the list, which may be empty, to MyToastMsg on this dialog's window. It is
     * package-private so that RewardedAdCallback can call it, which it does before it dismisses
     * the popup.
     */
    final void setAchieveData() {
        ArrayList<String> titlesList = new ArrayList<>();
        /* Achievements */
        GAchievements addAchievements = GAchievements.a_WatchAds;
        if (GamePreferences.AddAchievements(addAchievements.key, 1)) {
            titlesList.add(addAchievements.getTitle(mActivity));
        }

        /* Quests */
        GQuests addQuests = GQuests.q_WatchAds;
        // The quest is counted through the same AddAchievements method, keyed by the quest key.
        if (GamePreferences.AddAchievements(addQuests.key, 1)) {
            titlesList.add(addQuests.getTitle(mActivity));
        }

        new MyToastMsg(mActivity, getWindow(), titlesList, null);
    }

    /**
     * Chip reward for each streak day, parsed with Integer.parseInt whenever it is read. As an
     * instance field initializer it is set before the constructor body runs, so the constructor
     * can index it even though it is declared further down. Its seven entries match the seven day
     * slots.
     */
    private final String[] RewardValues_array = {"100", "300", "500", "750", "900", "1200", "1500"};

    /**
     * Sizes the views from GameData.getScreenHeight. Each block sets a height from a base value
     * and derives the other sizes as scaledHeight * X / base, which keeps the X:base ratio in
     * integer arithmetic. The params are edited in place before show, so the first layout pass
     * reads them. Each cast to FrameLayout.LayoutParams or LinearLayout.LayoutParams depends on
     * the view's parent in popup_daily_reward, and changing that parent type makes the cast throw
     * ClassCastException.
     */
    private void setLayout() {

        int base = 72;
        int scaledHeight = GameData.getScreenHeight(base);
        View layout = findViewById(R.id.frmTitle);
        FrameLayout.LayoutParams LayoutParam = (FrameLayout.LayoutParams) layout.getLayoutParams();
        LayoutParam.height = scaledHeight;
        // For example, if getScreenHeight(72) returned 144, each side margin would be 144 * 10 /
        // 72 = 20.
        LayoutParam.leftMargin = scaledHeight * 10 / base;
        LayoutParam.rightMargin = scaledHeight * 10 / base;

        base = 55;
        scaledHeight = GameData.getScreenHeight(base);
        layout = findViewById(R.id.ivTitleInner);
        LayoutParam = (FrameLayout.LayoutParams) layout.getLayoutParams();
        LayoutParam.height = scaledHeight;

        base = 4;
        scaledHeight = GameData.getScreenHeight(base);
        layout = findViewById(R.id.tvTitle);
        LayoutParam = (FrameLayout.LayoutParams) layout.getLayoutParams();
        LayoutParam.topMargin = scaledHeight;

        // Here base goes straight to getScreenHeight for the text size, and scaledHeight still
        // holds the value for base 4.
        base = 30;
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(base));
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontBold);

        base = 70;
        scaledHeight = GameData.getScreenHeight(base);
        layout = findViewById(R.id.linMain);
        LayoutParam = (FrameLayout.LayoutParams) layout.getLayoutParams();
        LayoutParam.topMargin = scaledHeight;

        FrameLayout v_db_days[] = {(FrameLayout) findViewById(R.id.frm_db_1),
                (FrameLayout) findViewById(R.id.frm_db_2),
                (FrameLayout) findViewById(R.id.frm_db_3),
                (FrameLayout) findViewById(R.id.frm_db_4),
                (FrameLayout) findViewById(R.id.frm_db_5),
                (FrameLayout) findViewById(R.id.frm_db_6),
                (FrameLayout) findViewById(R.id.frm_db_7),};

        // Each day frame keeps a 95:152 width-to-height ratio: a height of 304 gives a width of
        // 190 and a right margin of 304 * 2 / 152 = 4. The last frame gets no right margin, so the
        // row ends flush.
        for (int i = 0; i < v_db_days.length; i++) {
            base = 152;
            scaledHeight = GameData.getScreenHeight(base);
            LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) v_db_days[i].getLayoutParams();
            linearParam.height = scaledHeight;
            linearParam.width = scaledHeight * 95 / base;
            if (i != v_db_days.length - 1)
                linearParam.rightMargin = scaledHeight * 2 / base;
        }

        TextView tv_days[] = {(TextView) findViewById(R.id.tv_day_1),
                (TextView) findViewById(R.id.tv_day_2),
                (TextView) findViewById(R.id.tv_day_3),
                (TextView) findViewById(R.id.tv_day_4),
                (TextView) findViewById(R.id.tv_day_5),
                (TextView) findViewById(R.id.tv_day_6),
                (TextView) findViewById(R.id.tv_day_7),};

        for (TextView tv_day : tv_days) {
            base = 15;
            scaledHeight = GameData.getScreenHeight(base);
            LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) tv_day.getLayoutParams();
            linearParam.height = scaledHeight;
            linearParam.width = scaledHeight * 50 / base;
            linearParam.topMargin = scaledHeight * 20 / base;
            // The text size uses base * 0.8 truncated to int, so base 15 calls
            // getScreenHeight(12).
            tv_day.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight((int) (base * 0.8)));
            tv_day.setTypeface(GamePreferences.fontBold);
        }

        ImageView v_db_stack[] = {(ImageView) findViewById(R.id.iv_stack_1),
                (ImageView) findViewById(R.id.iv_stack_2),
                (ImageView) findViewById(R.id.iv_stack_3),
                (ImageView) findViewById(R.id.iv_stack_4),
                (ImageView) findViewById(R.id.iv_stack_5),
                (ImageView) findViewById(R.id.iv_stack_6),
                (ImageView) findViewById(R.id.iv_stack_7),};

        for (View view : v_db_stack) {
            base = 55;
            scaledHeight = GameData.getScreenHeight(base);
            LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearParam.width = scaledHeight;
            linearParam.height = scaledHeight;
            linearParam.topMargin = scaledHeight * 5 / base;

        }

        TextView tv_chips[] = {(TextView) findViewById(R.id.tv_coin_value_1),
                (TextView) findViewById(R.id.tv_coin_value_2),
                (TextView) findViewById(R.id.tv_coin_value_3),
                (TextView) findViewById(R.id.tv_coin_value_4),
                (TextView) findViewById(R.id.tv_coin_value_5),
                (TextView) findViewById(R.id.tv_coin_value_6),
                (TextView) findViewById(R.id.tv_coin_value_7),};

        for (TextView tv_chip : tv_chips) {
            base = 25;
            scaledHeight = GameData.getScreenHeight(base);
            LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) tv_chip.getLayoutParams();
            linearParam.height = scaledHeight;
            linearParam.width = scaledHeight * 50 / base;
            linearParam.topMargin = scaledHeight * 5 / base;
            // The same rule with base 25 calls getScreenHeight(20).
            tv_chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight((int) (base * 0.8)));
            tv_chip.setTypeface(GamePreferences.fontBold);
        }

        ImageView iv_locksigns[] = {(ImageView) findViewById(R.id.iv_locksign_1),
                (ImageView) findViewById(R.id.iv_locksign_2),
                (ImageView) findViewById(R.id.iv_locksign_3),
                (ImageView) findViewById(R.id.iv_locksign_4),
                (ImageView) findViewById(R.id.iv_locksign_5),
                (ImageView) findViewById(R.id.iv_locksign_6),
                (ImageView) findViewById(R.id.iv_locksign_7),};

        // The lock overlays sit in FrameLayout parents, unlike the LinearLayout children above, so
        // the variable named linearParam holds FrameLayout params here.
        for (View view : iv_locksigns) {
            base = 58;
            scaledHeight = GameData.getScreenHeight(base);
            FrameLayout.LayoutParams linearParam = (FrameLayout.LayoutParams) view.getLayoutParams();
            linearParam.height = scaledHeight;
            linearParam.width = scaledHeight * 51 / base;
        }

        // scaledHeight is not updated here; base 30 goes directly to getScreenHeight for the top
        // margin.
        base = 30;
        layout = findViewById(R.id.linRewardData);
        LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) layout.getLayoutParams();
        linearParam.topMargin = GameData.getScreenHeight(base);

        layout = findViewById(R.id.linCoinValue);
        base = 83;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) layout.getLayoutParams();
        linearParam.height = scaledHeight;
        // The coin value row keeps a 504:83 width-to-height ratio.
        linearParam.width = scaledHeight * 504 / base;

        layout = findViewById(R.id.linYouHad);
        base = 66;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) layout.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 115 / base;
        linearParam.bottomMargin = scaledHeight * 3 / base;

        // The had, got and have columns repeat the same sizes. The label font uses base * 82 /
        // 100, so 22 becomes 18 by integer division, and the value font uses 25 * 60 / 100 = 15.
        View view = findViewById(R.id.tvYouHad);
        base = 22;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 90 / base;
        linearParam.topMargin = scaledHeight * 10 / base;
        linearParam.rightMargin = scaledHeight * 1 / base;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(base * 82 / 100));
        ((TextView) view).setTypeface(GamePreferences.fontBold);

        view = findViewById(R.id.tvYouHadValue);
        base = 25;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 85 / base;
        linearParam.topMargin = scaledHeight * 2 / base;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(base * 60 / 100));
        ((TextView) view).setTypeface(GamePreferences.fontBold);

        // The plus sign's bottom margin uses 7 * 45 / 100 = 3 after integer division, that is
        // getScreenHeight(3).
        view = findViewById(R.id.tvPlus1);
        base = 7;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.leftMargin = scaledHeight;
        linearParam.rightMargin = scaledHeight;
        linearParam.bottomMargin = GameData.getScreenHeight(base * 45 / 100);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(30));
        ((TextView) view).setTypeface(GamePreferences.fontBold);

        layout = findViewById(R.id.linYouGot);

        base = 66;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) layout.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 115 / base;
        linearParam.bottomMargin = scaledHeight * 3 / base;

        view = findViewById(R.id.tvYouGot);
        base = 22;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 90 / base;
        linearParam.topMargin = scaledHeight * 10 / base;
        linearParam.rightMargin = scaledHeight * 1 / base;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(base * 82 / 100));
        ((TextView) view).setTypeface(GamePreferences.fontBold);

        view = findViewById(R.id.tvYouGotValue);
        base = 25;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 85 / base;
        linearParam.topMargin = scaledHeight * 2 / base;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(base * 60 / 100));
        ((TextView) view).setTypeface(GamePreferences.fontBold);

        view = findViewById(R.id.tvPlus3);
        base = 7;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.leftMargin = scaledHeight;
        linearParam.rightMargin = scaledHeight;
        linearParam.bottomMargin = GameData.getScreenHeight(base * 45 / 100);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(30));
        ((TextView) view).setTypeface(GamePreferences.fontBold);

        layout = findViewById(R.id.linYouHave);
        base = 66;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) layout.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 115 / base;
        linearParam.bottomMargin = scaledHeight * 3 / base;

        view = findViewById(R.id.tvYouHave);
        base = 22;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 90 / base;
        linearParam.topMargin = scaledHeight * 10 / base;
        linearParam.rightMargin = scaledHeight * 1 / base;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(base * 82 / 100));
        ((TextView) view).setTypeface(GamePreferences.fontBold);

        view = findViewById(R.id.tvYouHaveValue);
        base = 25;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 85 / base;
        linearParam.topMargin = scaledHeight * 2 / base;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(base * 60 / 100));
        ((TextView) view).setTypeface(GamePreferences.fontBold);


        // Both collect buttons share the 121:37 size; only the 2x button has a top margin.
        view = findViewById(R.id.tvCollect);
        base = 37;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 121 / base;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        ((TextView) view).setTypeface(GamePreferences.fontBold);
        ((TextView) view).setPadding(0, 0, 0, GameData.getScreenHeight(2));


        view = findViewById(R.id.tvCollect2x);
        base = 37;
        scaledHeight = GameData.getScreenHeight(base);
        linearParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParam.height = scaledHeight;
        linearParam.width = scaledHeight * 121 / base;
        linearParam.topMargin = scaledHeight * 2 / base;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        ((TextView) view).setTypeface(GamePreferences.fontBold);
        ((TextView) view).setPadding(0, 0, 0, GameData.getScreenHeight(2));

    }

    /**
     * Attaches the 2x handler and returns this for chaining. The click does not dismiss the popup;
     * it only opens the ad confirmation, so the popup stays until RewardedAdCallback reports an
     * earned reward. The listener then gets the same rewardAmount as on the plain collect path,
     * because this class does not double it.
     */
    public Popup_DailyReward collect2xButton(final ActionListener listener) {
        findViewById(R.id.tvCollect2x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(mActivity).buttonClick();
                PopupConfimationForAd(listener);
            }
        });
        return this;
    }

    /**
     * Attaches the plain collect handler and returns this. The popup is dismissed before the
     * listener runs, and the listener is called without a null check. Until this method is called
     * the button has no handler, and because the dialog cannot be cancelled, the popup stays up.
     */
    public Popup_DailyReward collectButton(final ActionListener listener) {
        findViewById(R.id.tvCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(mActivity).buttonClick();
                dismiss();
                listener.onButtonClick(rewardAmount);
            }
        });
        return this;
    }

    /**
     * Single callback that receives the chip amount from either collect path.
     */
    public interface ActionListener {
        void onButtonClick(long rewarded);
    }

}
