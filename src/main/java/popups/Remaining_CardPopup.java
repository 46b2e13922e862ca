/*
 * Shows a non-cancelable dialog with one text line per suit, listing the entries that
 * RemainingList.getAvailableCards returns for the cards currently held by the four seats. Like
 * Popup_Simple, it builds, sizes and shows itself in the constructor. setData fills each suit's
 * text view through CharacterGenerator. CharacterGenerator passes the pooled, sorted hands from
 * _Remaining to a RemainingList keyed by a one-letter code, then maps the returned codes to rank
 * labels. Afterwards, btnClose only wires the close button to dismiss and report to an
 * EventListener.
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

import com.welneto.twentynineplus.PlayingActivity__;
import com.welneto.twentynineplus.R;

import java.util.ArrayList;
import java.util.Collections;

import utility.CardImage;
import utility.EventListener;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;
import utility.RemainingList;

public class Remaining_CardPopup extends Dialog {

    private final Activity mActivity;
    /**
     * Timestamp for the one-second click debounce in btnClose, with the same scheme as
     * Popup_Simple.
     */
    private long mLastClickTime = 0;
    private final long mClickDelayTime = 1 * 1000;
    RemainingList spades;
    RemainingList hearts;
    RemainingList clubs;
    RemainingList diamonds;

    public Remaining_CardPopup(final Activity activity) {
        super(activity, R.style.Theme_Transparent);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.popup_remainingcards);
        this.setCancelable(false);
        this.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        mActivity = activity;

        hearts = new RemainingList("l");
        spades = new RemainingList("k");
        clubs = new RemainingList("f");
        diamonds = new RemainingList("c");
        // setLayout and setData both run before show(), so the text is already filled when the
        // dialog appears. The suit lines are read only here and are not refreshed while the dialog
        // stays open.
        setLayout();

        setData();
        // Not shown if the activity is finishing. FLAG_NOT_FOCUSABLE and the visibility copy follow the same
        // order as in Popup_Simple.
        if (!activity.isFinishing()) {
            if (!isShowing()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                show();
                getWindow().getDecorView().setSystemUiVisibility(
                        activity.getWindow().getDecorView().getSystemUiVisibility());
                final View decorView = getWindow().getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int flags) {
                        // When SYSTEM_UI_FLAG_FULLSCREEN is missing from the reported flags, the activity's visibility
                        // is copied back.
                        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                        }
                    }
                });
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    private void setData() {
        TextView tvSpades = (TextView) findViewById(R.id.tvSpadeValue);
        TextView tvDiamond = (TextView) findViewById(R.id.tvDiamondValue);
        TextView tvHeart = (TextView) findViewById(R.id.tvHeartValue);
        TextView tvClub = (TextView) findViewById(R.id.tvClubValue);
        // A fresh RemainingList is built for each text view. The pairing uses the same letters as
        // the fields above: k with spades, c with diamonds, l with hearts and f with clubs.
        RemainingList suitList = new RemainingList("k");
        CharacterGenerator(suitList, tvSpades);
        tvSpades.setText(tvSpades.getText());
        suitList = new RemainingList("c");
        CharacterGenerator(suitList, tvDiamond);
        tvDiamond.setText(tvDiamond.getText());
        suitList = new RemainingList("l");
        CharacterGenerator(suitList, tvHeart);
        tvHeart.setText(tvHeart.getText());
        suitList = new RemainingList("f");
        CharacterGenerator(suitList, tvClub);
        tvClub.setText(tvClub.getText());
    }


    /**
     * Same proportional scheme as Popup_Simple.setLayout, with a 267 design height and a 460:267
     * ratio. The casts assume MainDialog, DialogTitle, DialogContent and btnClose sit in
     * FrameLayouts and the suit label views in LinearLayouts.
     */
    private void setLayout() {
        int fixHeight = 267;
        int popup_height = GameData.getScreenHeight(fixHeight);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.MainDialog).getLayoutParams();
        params.height = popup_height;
        params.width = (popup_height * 460) / fixHeight;

        int titleMargin = 30;
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) findViewById(R.id.DialogTitle).getLayoutParams();
        // 30 - 20 gives a scaled top margin of 10 units for the title.
        params1.topMargin = GameData.getScreenHeight(titleMargin - 20);
        ((TextView) findViewById(R.id.DialogTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(24));
        ((TextView) findViewById(R.id.DialogTitle)).setTypeface(GamePreferences.fontBold);

        int DialogContentHeight = GameData.getScreenHeight(190);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) findViewById(R.id.DialogContent).getLayoutParams();
        params2.height = DialogContentHeight;
        // Content area keeps a 420:190 width-to-height ratio, and its bottom margin is 22:190 of
        // its scaled height; with DialogContentHeight 380, width is 840 and the margin 44.
        params2.width = (DialogContentHeight * 420) / 190;
        params2.bottomMargin = (DialogContentHeight * 22) / 190;
        ((LinearLayout) findViewById(R.id.DialogContent)).setPadding(GameData.getScreenHeight(10), 0, 0, 0);

        // Each suit label is a square of scaled size 40 with a right margin of one eighth of that
        // (5:40); the same value is recomputed before each of the four suits.
        int TextHeight = GameData.getScreenHeight(40);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) findViewById(R.id.tvSpadeText).getLayoutParams();
        params3.width = TextHeight;
        params3.height = TextHeight;
        params3.rightMargin = (TextHeight * 5) / 40;
        ((TextView) findViewById(R.id.tvColanSpade)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvColanSpade)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.tvSpadeValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvSpadeValue)).setTypeface(GamePreferences.fontBold);

        TextHeight = GameData.getScreenHeight(40);
        params3 = (LinearLayout.LayoutParams) findViewById(R.id.tvHeartText).getLayoutParams();
        params3.width = TextHeight;
        params3.height = TextHeight;
        params3.rightMargin = (TextHeight * 5) / 40;
        ((TextView) findViewById(R.id.tvColanHeart)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvColanHeart)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.tvHeartValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvHeartValue)).setTypeface(GamePreferences.fontBold);

        TextHeight = GameData.getScreenHeight(40);
        params3 = (LinearLayout.LayoutParams) findViewById(R.id.tvClubText).getLayoutParams();
        params3.width = TextHeight;
        params3.height = TextHeight;
        params3.rightMargin = (TextHeight * 5) / 40;
        ((TextView) findViewById(R.id.tvColanClub)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvColanClub)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.tvClubValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvClubValue)).setTypeface(GamePreferences.fontBold);

        TextHeight = GameData.getScreenHeight(40);
        params3 = (LinearLayout.LayoutParams) findViewById(R.id.tvDiamondText).getLayoutParams();
        params3.width = TextHeight;
        params3.height = TextHeight;
        params3.rightMargin = (TextHeight * 5) / 40;
        ((TextView) findViewById(R.id.tvColanDiamond)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvColanDiamond)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.tvDiamondValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(25));
        ((TextView) findViewById(R.id.tvDiamondValue)).setTypeface(GamePreferences.fontBold);


        // Close button is sized 39:41 and placed by margins of 220:41 from the left and 130:41
        // from the bottom, all relative to its height. With closeBtnHeight 82, it is 78 wide, 440
        // from the left and 260 from the bottom.
        int closeBtnHeight = GameData.getScreenHeight(41);
        FrameLayout.LayoutParams closeBtnParam = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        closeBtnParam.height = closeBtnHeight;
        closeBtnParam.width = (closeBtnHeight * 39) / 41;
        closeBtnParam.leftMargin = (closeBtnHeight * 220) / 41;
        closeBtnParam.bottomMargin = (closeBtnHeight * 130) / 41;
    }


    /**
     * Only sets the close button's click handler, without changing its visibility. The handler
     * ignores clicks within one second of the last accepted one and plays the click sound. It
     * dismisses while the activity is running and the dialog is showing, then calls onEnd on a
     * non-null listener.
     */
    public Remaining_CardPopup btnClose(final EventListener endListener) {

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
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        return this;
    }

    /**
     * Writes one label per available card into the text view, each followed by a dash. Codes 1 to
     * 8 map to J, 9, A, 10, k, Q, 8 and 7, and any other string is shown as it is. Example: codes
     * 1, 3 and 4 build J-A-10-, which becomes J-A-10 after the trailing dash is dropped.
     */
    void CharacterGenerator(RemainingList cardList, TextView _textView) {
        // Clearing first lets the loop append by reading the current text back on each pass.
        _textView.setText("");

        // The list is fetched anew for the bound check and again for each element, each time from
        // a fresh _Remaining() result.
        for (int x = 0; x < cardList.getAvailableCards(_Remaining()).size(); x++) {
            // The cast assumes every entry returned by getAvailableCards is a String; any other
            // type throws ClassCastException.
            String s = (String) cardList.getAvailableCards(_Remaining()).get(x);
            if (s.contentEquals("1")) {
                _textView.setText(_textView.getText() + "J" + "-");
            } else if (s.contentEquals("2")) {
                _textView.setText(_textView.getText() + "9" + "-");
            } else if (s.contentEquals("3")) {
                _textView.setText(_textView.getText() + "A" + "-");
            } else if (s.contentEquals("4")) {
                _textView.setText(_textView.getText() + "10" + "-");
            } else if (s.contentEquals("5")) {
                _textView.setText(_textView.getText() + "k" + "-");
            } else if (s.contentEquals("6")) {
                _textView.setText(_textView.getText() + "Q" + "-");
            } else if (s.contentEquals("7")) {
                _textView.setText(_textView.getText() + "8" + "-");
            } else if (s.contentEquals("8")) {
                _textView.setText(_textView.getText() + "7" + "-");
            } else {
                _textView.setText(_textView.getText() + s + "-");
            }
        }

        // Drop the trailing separator, or show a placeholder when no card is left
        String finalTxt = _textView.getText().toString();
        if (finalTxt.length() > 0) {
            finalTxt = finalTxt.substring(0, finalTxt.length() - 1);
            _textView.setText(finalTxt);
        } else _textView.setText("--");


    }

    /**
     * Pools the cards of the bottom, left, top and right seats from the static state of
     * PlayingActivity__ into a new list and sorts it by CardImage's natural order, which
     * Collections.sort needs it to have. This game state must already be populated when the popup
     * is created.
     */
    ArrayList<CardImage> _Remaining() {
        ArrayList<CardImage> mycards = new ArrayList<>();


        mycards.addAll(PlayingActivity__.mUsers.get(PlayingActivity__.bottomSeatIndex).getCards());
        mycards.addAll(PlayingActivity__.mUsers.get(PlayingActivity__.leftSeatIndex).getCards());
        mycards.addAll(PlayingActivity__.mUsers.get(PlayingActivity__.topSeatIndex).getCards());
        mycards.addAll(PlayingActivity__.mUsers.get(PlayingActivity__.rightSeatIndex).getCards());

        Collections.sort(mycards);


        return mycards;
    }

}
