package com.welneto.twentynineplus;

import EvdaNex.AdsCallback;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import popups.Remaining_CardPopup;

import utility.CardImage;
import utility.EventListener;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;

/**
 * Playing screen for one four-seat game; seat indices 0 to 3 key both the players map and the
 * thrown center cards.
 */
public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    /**
     * Seat numbers used as map keys; the bottom seat is the hand laid out and animated on this
     * device.
     */
    public static int bottomSeatIndex = 0, rightSeatIndex = 1, topSeatIndex = 2, leftSeatIndex = 3;
    public static Map<Integer, UserData> mUsers;
    float RotationX = 0;
    float SCALE_CENTER = 0.8f;
    float Turmp_Scale;

    CardImage CardToThrowTrump;
    ImageView imageTrump;
    ImageView imageViewCenter;
    ImageView trump_image;

    /**
     * LinkedHashMap keeps insertion order, so iterating it visits thrown cards in the order they
     * were added.
     */
    public Map<Integer, CardImage> centerFourCards = new LinkedHashMap<>();
    private int _CardWidthUser, _CardHeightUser;

    boolean IsNewGame;

    private boolean isTrumpCardShown = false;
    private int USerGamePoint;
    private int OppoGamePoint;
    int SeventhCardSelected;
    String User_Seventh_Card_String;


    /**
     * One flag per seat, indexed by the seat numbers above.
     */
    boolean[] RoyalPair = {false, false, false, false};


    private void PointCardLayout() {
        int _CardHeight = GameData.getScreenHeight(40);
        // Width is three quarters of the height; multiplying before dividing keeps integer
        // precision, e.g. a height of 120 gives 30 * 120 / 40 = 90.
        int _CardWidth = 30 * _CardHeight / 40;
        findViewById(R.id.OpponentPointCardCover).setRotation(0);
        findViewById(R.id.UserPointCardCover).setRotation(0);
        findViewById(R.id.UserPointCardCover).setVisibility(View.VISIBLE);
        findViewById(R.id.UserPointCard).setVisibility(View.VISIBLE);
        findViewById(R.id.OpponentPointCardCover).setVisibility(View.VISIBLE);
        findViewById(R.id.OpponentPointCard).setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams();
        param.setMargins(0, 0, 0, 0);
        param.width = _CardWidth;
        param.height = _CardHeight;
        findViewById(R.id.UserPointCard).setLayoutParams(param);

        param = (FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams();
        param.setMargins(0, 0, 0, 0);
        param.width = _CardWidth;
        param.height = _CardHeight;
        findViewById(R.id.UserPointCardCover).setLayoutParams(param);


        param = (FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams();
        param.setMargins(0, 0, 0, 0);
        param.width = _CardWidth;
        param.height = _CardHeight;
        findViewById(R.id.OpponentPointCard).setLayoutParams(param);

        param = (FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams();
        param.setMargins(0, 0, 0, 0);
        param.width = _CardWidth;
        param.height = _CardHeight;
        findViewById(R.id.OpponentPointCardCover).setLayoutParams(param);
        // Cleared once the point cards are sized, so later code sees the game as already started.
        IsNewGame = false;
        TextView tvTopUserPointCard = (TextView) findViewById(R.id.tvTopUserPointCard), tvTopOpponentPointCard = (TextView) findViewById(R.id.tvTopOpponentPointCard);
        tvTopUserPointCard.setText(String.valueOf("Your : " + USerGamePoint));
        tvTopOpponentPointCard.setText(String.valueOf("Oppo. : " + OppoGamePoint));
    }

    final void ReArrangeCards(int duration) {
        // Returns with no change while there are no users or the bottom hand is null.
        if (mUsers == null || mUsers.get(bottomSeatIndex).getCards() == null)
            return;
        int size = mUsers.get(bottomSeatIndex).getCards().size();

        // Both arrays are sized from the current hand count and indexed by position, so they must
        // be rebuilt whenever the hand changes.
        float[] ArrayX = Manage_cards_Locations(mUsers.get(bottomSeatIndex).getCards().size(), true);
        float[] ArrayY = Manage_cards_Locations(mUsers.get(bottomSeatIndex).getCards().size(), false);

        for (int i = 0; i < size; i++) {
            CardImage img = mUsers.get(bottomSeatIndex).getCards().get(i);
            ClearColorFilter(img);
            img.setVisibility(View.VISIBLE);
            img.setImage();
            img.bringToFront();
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.X, ArrayX[i]);
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.Y, ArrayY[i]);
            // Animating rotation to 0 straightens any card left tilted by an earlier animation.
            PropertyValuesHolder rot = PropertyValuesHolder.ofFloat(View.ROTATION, 0f);
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(img, x, y, rot);
            oa.setDuration(duration);
            oa.start();
        }
    }

    /**
     * Same layout as ReArrangeCards, but it does not clear filters or reset images; any exception
     * is printed, so resuming carries on.
     */
    private void ReArrangeCardsAtResume(int duration) {
        try {
            int size = mUsers.get(bottomSeatIndex).getCards().size();

            float[] ArrayX = Manage_cards_Locations(mUsers.get(bottomSeatIndex).getCards().size(), true);
            float[] ArrayY = Manage_cards_Locations(mUsers.get(bottomSeatIndex).getCards().size(), false);

            for (int i = 0; i < size; i++) {
                CardImage img = mUsers.get(bottomSeatIndex).getCards().get(i);
                img.setVisibility(View.VISIBLE);
                img.bringToFront(); // draws the card above its siblings
                float centerCardDestinationY = findViewById(R.id.ivMyCard7).getY();
                PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.X, ArrayX[i]);
                PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.Y, ArrayY[i]);
                PropertyValuesHolder rot = PropertyValuesHolder.ofFloat(View.ROTATION, 0f);
                ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(img, x, y, rot);
                oa.setDuration(duration);
                oa.start();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Snaps each thrown card to the placeholder view of its seat, with the center scale and tilt;
     * a key outside the four seats keeps its position but is still shown.
     */
    private void ReArrangeCenterCardsOnResume() {
        for (Integer i : centerFourCards.keySet()) {
            CardImage Img = centerFourCards.get(i);
            Img.setScaleX(SCALE_CENTER);
            Img.setScaleY(SCALE_CENTER);
            Img.setRotationX(RotationX);
            if (i == bottomSeatIndex) {
                Img.setX(findViewById(R.id.ivUserBottomThrownCenterCard).getX());
                Img.setY(findViewById(R.id.ivUserBottomThrownCenterCard).getY());

            } else {
                if (i == leftSeatIndex) {
                    Img.setX(findViewById(R.id.ivUserLeftThrownCenterCard).getX());
                    Img.setY(findViewById(R.id.ivUserLeftThrownCenterCard).getY());
                } else {
                    if (i == topSeatIndex) {
                        Img.setX(findViewById(R.id.ivUserTopThrownCenterCard).getX());
                        Img.setY(findViewById(R.id.ivUserTopThrownCenterCard).getY());
                    } else if (i == rightSeatIndex) {
                        Img.setX(findViewById(R.id.ivUserRightThrownCenterCard).getX());
                        Img.setY(findViewById(R.id.ivUserRightThrownCenterCard).getY());
                    }
                }
            }
            Img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the trump display, which shows a face-down card whichever seat chose the seventh
     * card.
     */
    private void ReArrangmentOfTrump() {
        if (imageTrump != null) {
            try {
                imageTrump.setVisibility(View.INVISIBLE);
                ((ObjectAnimator) imageTrump.getTag()).cancel();
                if (imageTrump.getParent() != null)
                    ((ViewGroup) imageTrump.getParent()).removeView(imageTrump);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        trump_image.setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.btnTrump)).setVisibility(View.INVISIBLE);
        if (SeventhCardSelected == bottomSeatIndex) {
            if (CardToThrowTrump != null && CardToThrowTrump != null)
                if (CardToThrowTrump.getParent() != null)
                    ((ViewGroup) CardToThrowTrump.getParent()).removeView(CardToThrowTrump);
            CardToThrowTrump = new CardImage(this);
            CardToThrowTrump.setLayoutParams(new android.widget.FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser));
            // Offset from the trump marker by 14 and 20 screen-height units; the else branch uses
            // the same offsets so both variants sit in the same spot.
            CardToThrowTrump.setX(findViewById(R.id.trump_image).getX() - GameData.getScreenHeight(14));
            CardToThrowTrump.setY(findViewById(R.id.trump_image).getY() - GameData.getScreenHeight(20));
            CardToThrowTrump.setImageResource(R.drawable.blindcard);
            CardToThrowTrump.setScaleX(Turmp_Scale);
            CardToThrowTrump.setScaleY(Turmp_Scale);
            CardToThrowTrump.setRotationX(RotationX);
            CardToThrowTrump.setVisibility(View.VISIBLE);
            ((FrameLayout) findViewById(R.id.frmUserCards)).addView(CardToThrowTrump);
            // Stays -1 unless the bottom hand holds a card whose param equals
            // User_Seventh_Card_String; the get calls below need that card present.
            int TrumpIndex = -1;
            for (int i = 0; i < mUsers.get(bottomSeatIndex).getCards().size(); i++) {
                if (mUsers.get(bottomSeatIndex).getCards().get(i).getCardsParam().contentEquals(User_Seventh_Card_String)) {
                    TrumpIndex = i;
                    break;
                }
            }
            mUsers.get(bottomSeatIndex).getCards().get(TrumpIndex).setVisibility(View.GONE);
            removeElement_Card(mUsers.get(bottomSeatIndex).getCards().get(TrumpIndex), mUsers.get(bottomSeatIndex).getCards());
            removeElement_Card(getCard(User_Seventh_Card_String), mUsers.get(bottomSeatIndex).getCards());
            // Closes the gap left by the removed card over 300 ms.
            ReArrangeCards(300);
        } else {
            if (imageTrump != null)
                try {
                    ((ObjectAnimator) imageTrump.getTag()).cancel();
                    if (imageTrump.getParent() != null)
                        ((ViewGroup) imageTrump.getParent()).removeView(imageTrump);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            // The old view is detached first so only one center image stays in the frame.
            if (imageViewCenter != null)
                if (imageViewCenter.getParent() != null)
                    ((ViewGroup) imageViewCenter.getParent()).removeView(imageViewCenter);
            imageViewCenter = new ImageView(this);
            imageViewCenter.setLayoutParams(new android.widget.FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser));
            imageViewCenter.setX(findViewById(R.id.trump_image).getX() - GameData.getScreenHeight(14));
            imageViewCenter.setY(findViewById(R.id.trump_image).getY() - GameData.getScreenHeight(20));
            imageViewCenter.setScaleX(Turmp_Scale);
            imageViewCenter.setScaleY(Turmp_Scale);
            imageViewCenter.setRotationX(RotationX);
            ((FrameLayout) findViewById(R.id.frmUserCards)).addView(imageViewCenter);
            imageViewCenter.setImageResource(R.drawable.blindcard);
            imageViewCenter.setVisibility(View.VISIBLE);
        }
    }

    //Mark:- The History OF Remaining_CardPopup_________________________________
    Remaining_CardPopup popup_remaining_card;

    private void RemainingCards_History() {
        popup_remaining_card = new Remaining_CardPopup(PlayingActivity__.this).btnCLose(new EventListener() {
            @Override
            public void onEnd() {
                super.onEnd();
                // Closing the history popup calls SetHandler(false).
                SetHandler(false);
            }
        });
    }


    //Mark:- The Royal Pair ___________________________________________________________

    private boolean RoyalPair(ArrayList<CardImage> Cards) {
        // Before the trump is shown this always returns false.
        if (isTrumpCardShown) {
            // counts trump cards of rank 5 or 6 in the hand
            int royalCount = 0;
            for (int i = 0; i < Cards.size(); i++) {
                if (Cards.get(i).getSuit().contentEquals(GamePreferences.get_trump())
                        && (Cards.get(i).getRank() == 5 || Cards.get(i).getRank() == 6))
                    royalCount++;
            }
            // True only for exactly two matching trump cards; one or three gives false.
            if (royalCount == 2)
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Undo is offered only after a rewarded ad; the dialog cannot be cancelled, so the player must
     * pick a button.
     */
    private void PopupConfimationForAd() {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(PlayingActivity__.this, com.google.android.material.R.style.Theme_AppCompat_Light_Dialog)).create();
        alertDialog.setTitle(getString(R.string.hsTitleUndo));
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(getString(R.string.hsWatchAdUndo));

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.hsWatchAd), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (GamePreferences.isNetworkAvailable(getApplicationContext())) {
                    GamePreferences.mAdsHelper.ShowRewardedAd(new AdsCallback() {
                        @Override
                        public void onAdDismissed() {
                            super.onAdDismissed();
                            // Dismissing the ad re-enables clicks whether or not the reward was
                            // earned.
                            setClickable(1);
                        }

                        @Override
                        public void onEarnedReward() {
                            super.onEarnedReward();
                            setAchieveData();
                            // The undo runs on the UI thread whichever thread delivers the reward
                            // callback, because it changes views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PerformUndo();
                                }
                            });
                        }
                    });
                } else {
                    // Without a network no ad is requested and setClickable is not called on this
                    // path.
                    Toast.makeText(PlayingActivity__.this, getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
                }
                // The dialog closes on every path once the ad is requested or the toast is shown.
                dialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.hsWatchAdCancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setClickable(1);
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }


}
