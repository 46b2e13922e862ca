package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import brivoZa.HistoryCenterCards;

import popups.HistoryPopup;
import popups.MenuPopup;
import popups.Popup_Simple;
import popups.Remaining_CardPopup;
import popups.Scorecard;

import robotClass.DiscardedCard;
import robotClass.ThrowRobotCard;

import scorecard.ScoreCardData;

import utility.CardImage;
import utility.GameData;
import utility.UserData;
import utility.UserTurn;
import utility.WinnerAnimation;

import android.os.Handler;
import android.view.ViewGroup;
import java.util.List;
import popups.PopupClickListener;
import utility.GamePreferences;
import EvdaNex.AdsCallback;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.Toast;
import utility.EventCodes;
import utility.EventListener;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import java.util.Collections;
import android.animation.Animator;
import android.os.Message;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.animation.LinearInterpolator;
import utility.GAchievements;
import utility.GQuests;
import utility.MyToastMsg;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.graphics.PorterDuff;
import android.view.animation.AnimationUtils;
import java.util.Comparator;
import java.util.Set;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import java.util.Iterator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * Playing screen for one four-seat game; seat indices 0 to 3 key both the players map and the
 * thrown center cards.
 *
 * Game table screen. Seats are keyed by the static indexes below, and the same indexes are used as
 * keys into mUsers.
 *
 * Runs a round of play by posting messages to PlayingHandler (utility.EventCodes):
 * USER_TURN_START is a turn for seat si, PLACE_BID starts bidding, NEW_ROUND_BEGINS starts a new
 * round, SHOW_WINNER ends the game, EVENT_START_NEW_GAME starts the next round and M_ONRESUME
 * resumes.
 *
 * Activity for the playing screen. setUpLayout sizes the table, the four seats, the thrown-card
 * slots, the score cards and the bid panel in code. Every base size comes from
 * GameData.getScreenHeight(n). Each dependent width or margin is written as (size * a) / n, so it
 * keeps the ratio a:n to that base size whatever getScreenHeight returns.
 */
public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    // ImageView List
    private ImageView ivBottomUserThrowCard, ivLeftUserThrowCard, ivTopUserThrowCard, ivRightUserThrowCard;
    private ImageView ivUserBottomThrownCenterCard, ivUserLeftThrownCenterCard, ivUserTopThrownCenterCard;
    private ImageView ivUserRightThrownCenterCard;
    private ImageView ivCardForDeal, ivPile;

    /**
     * Seat numbers are bottom 0, right 1, top 2, left 3. Maps and arrays keyed by seat, such as
     * mUsers, IsEliminate and TrumpShowSI, rely on these values.
     */
    public static int leftSeatIndex = 3;
    public static int topSeatIndex = 2;
    public static int rightSeatIndex = 1;
    public static int bottomSeatIndex = 0;

    public static String fileNameDetails = "DataFile";
    TextView tvBidValue, tvMyBidLeft, tvMyBidRight, tvMyBidBottom, tvMyBidTop, tvMagicChestTimer, tvRoundTimer;
    TextView tvHighestBidCenterValue;
    public static PlayingActivity__ mInstance;

    public static Map<Integer, UserData> mUsers;

    public static GameHandlerClass PlayingHandler;
    public static long BootValue;


    public static ArrayList<ScoreCardData> scorecardlist = new ArrayList<ScoreCardData>();

    ImageView ivMagicChest, imageViewCenter;
    FrameLayout frmUser[], frmBidContainer;
    Animation intoright, outfromleft, magicChestVibrate, cardHalfFlip;

    float RotationX = 0;


    ImageView trump_image, imageTrump;

    long JackPotTotalCoins = 0;

    long WinCoinValue = 0, TotalBootAmt = 0, JackpotAmt = 0;

    private double CardImageParamsRatio;


    ImageView[] TextImg, DisableImg;

    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29"); // GameHandler Class
    private ArrayList<String> distributeCards = new ArrayList<>(Arrays.asList(CardImage.stringCards29));
    /**
     * Copying into a new ArrayList lets cards be removed or reordered without touching
     * CardImage.stringCards29, whose Arrays.asList view has a fixed size.
     */
    private ArrayList<String> orderedCards = new ArrayList<>(Arrays.asList(CardImage.stringCards29));
    private int gameDealer = 2, userCardWidth, userCardHeight;
    private int userCardHeightUnits, TimeToAnimateDealIcon;
    int currentTurn = 0, endTurn = 3, TrickTurn;
    int Rank;

    private ImageView DealerIcon;
    ArrayList<CardImage> discardedCards = new ArrayList<>();

    int fromx, fromy;
    CountDownTimer roundTimer, magicChestTimer;

    /**
     * Keyed by seat; the LinkedHashMap keeps the order in which the cards were thrown.
     */
    public Map<Integer, CardImage> centerFourCards = new LinkedHashMap<Integer, CardImage>();
    public ArrayList<HistoryCenterCards> HistoryCenterCardsList = new ArrayList<HistoryCenterCards>();
    public LinkedHashMap<String, ArrayList<DiscardedCard>> DiscardedCardList = new LinkedHashMap<String, ArrayList<DiscardedCard>>();

    CardImage CardToThrowTrump;
    CardImage TrickCard;


    ///*************  Popup  ************************///////////
    HistoryPopup popup_history;
    Remaining_CardPopup popup_remaining_card;
    Scorecard PopupScorecard;
    Popup_Simple popup_simple;
    MenuPopup Popup_menu;

    boolean IsFromCallDouble = false, OpponentTrumpSelected = false, IsPointLessCards = false;


    boolean UserTrumpSelected = false, IsUserCallDouble = false, IsOpponentCallDouble = false, IsUserCallReDouble = false, IsOpponentCallReDouble = false;


    /**
     * 4 lies outside the seat range 0 to 3, so it matches no seat until a highest bid is recorded.
     */
    int RightFinalBid = 0, LeftFinalBid = 0, TopFinalBid = 0, HighestBid = 0, HighestBidSeatIndex = 4;

    public boolean IsSingleHandSelectedUser = false;
    public boolean IsEliminate[] = new boolean[4];
    private boolean isTrumpCardShown = false;

    int afirst = 0, royalPairCheckCount = 0, LastTrickPoint;
    boolean RoyalPair[] = {false, false, false, false};

    int RightUserDeclaredBid = 0, LeftUserDeclaredBid = 0, TopUserDeclaredBid = 0, BottomUserDeclaredBid = 0;

    boolean counterBidOppo = true, counterBidUser = true, IsBottomDeclareBid = false;

    boolean IsLeftDeclareBid = false, IsRightDeclareBid = false, IsTopDeclareBid = false, bottomLowPoints = false, topLowPoints = false;

    boolean leftLowPoints = false, rightLowPoints = false, bottomFourJacks = false, topFourJacks = false;

    boolean leftFourJacks = false, rightFourJacks = false, FirstTimeBottomBid = true, firstTime = true;


    /**
     * One button per bid level, 14 in all, which bounds the disable loop in bidClick.
     */
    public TextView btnBids[] = new TextView[14];


    String strBottomUserBid = " ";


    View.OnClickListener bidClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            long elapsedRealtime = SystemClock.elapsedRealtime();
            // A tap within 1000 ms of the last accepted one is ignored, so a quick double tap
            // cannot declare two bids.
            if ((elapsedRealtime - mLastClickTime) < 1000) return;
            mLastClickTime = SystemClock.elapsedRealtime();

            IsBottomDeclareBid = true;
            findViewById(R.id.ivBlack).setVisibility(View.GONE);
            frmBidContainer.setVisibility(View.GONE);
            frmBidContainer.startAnimation(intoright);
            strBottomUserBid = ((TextView) view).getText().toString();

            if (!strBottomUserBid.equals("PASS")) {
                // Every button other than PASS must carry a plain number, or parseInt throws.
                BottomUserDeclaredBid = Integer.parseInt(strBottomUserBid);

                // Each accepted bid disables the first BottomUserDeclaredBid - 15 buttons, so a
                // bid of 17 disables btnBids[0] and btnBids[1]. With 14 buttons, the bid must stay
                // at or below 29, or the loop runs past the array.
                for (int i = 0; i < BottomUserDeclaredBid - 15; i++) {
                    btnBids[i].setBackgroundResource(R.drawable.iv_bid_disable);
                    btnBids[i].setClickable(false);
                }
                ((TextView) findViewById(R.id.tv_BU_Points)).setText("" + BottomUserDeclaredBid);
                setChatAnim(tvMyBidBottom, 0, bottomSeatIndex);
                tvMyBidBottom.setText("I Bid " + BottomUserDeclaredBid);
            } else {
                setChatAnim(tvMyBidBottom, 0, bottomSeatIndex);
                tvMyBidBottom.setText("PASS");
                ((TextView) findViewById(R.id.tv_BU_Points)).setText("PASS");
                // -1 marks a pass; the routing below tests every seat against -1.
                BottomUserDeclaredBid = -1;
            }


            // The next bidder is chosen only after bidpassTime (1500 ms), once this seat's bid has
            // been shown.
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    // After a bottom pass, the turn goes only to a seat that has not passed. With
                    // both right and top out, left is next.
                    if (BottomUserDeclaredBid == -1) {
                        if (RightUserDeclaredBid == -1 && TopUserDeclaredBid == -1)
                            startBidNew(leftSeatIndex, 1);
                        else if (RightUserDeclaredBid == -1 && !IsTopDeclareBid)
                            startBidNew(topSeatIndex, 1);
                        else if (RightUserDeclaredBid == -1)
                            startBidNew(leftSeatIndex, 1);
                        else if (TopUserDeclaredBid == -1 && IsRightDeclareBid)
                            startBidNew(leftSeatIndex, 1);
                        else if (IsRightDeclareBid)
                            startBidNew(topSeatIndex, 1);
                        else
                            startBidNew(rightSeatIndex, 1);
                    } else {
                        if (RightUserDeclaredBid == -1 && TopUserDeclaredBid == -1) {
                            if (gameDealer == leftSeatIndex)
                                startBidNew(leftSeatIndex, 1);
                            else startBidNew(leftSeatIndex, 0);
                        } else if (LeftUserDeclaredBid != -1 && IsLeftDeclareBid) {
                            startBidNew(leftSeatIndex, 0);
                        } else if (TopUserDeclaredBid != -1 && IsTopDeclareBid && LeftUserDeclaredBid == -1) {
                            if (gameDealer == topSeatIndex)
                                startBidNew(topSeatIndex, 1);
                            else startBidNew(topSeatIndex, 0);
                        } else if (RightUserDeclaredBid == -1) {
                            startBidNew(topSeatIndex, 1);
                        } else if (!IsRightDeclareBid) startBidNew(rightSeatIndex, 1);
                        else if (LeftUserDeclaredBid == -1 && TopUserDeclaredBid == -1) {
                            if (gameDealer == rightSeatIndex)
                                startBidNew(rightSeatIndex, 1);
                            else startBidNew(rightSeatIndex, 0);
                        } else startBidNew(rightSeatIndex, 1);
                    }
                }
            }, bidpassTime);
        }
    };

    ThrowRobotCard cardToThrow;

    View.OnTouchListener cardTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // This listener must only be set on CardImage views, or the cast throws.
            CardImage c = (CardImage) view;

            Log.d(TAG, "setClickable: ATCLICKABLETOUCH " + isBottomUserTurn);

            // The touch is consumed only on the bottom user's turn with a clickable card.
            // Otherwise false lets the event pass on.
            if (isBottomUserTurn && c.isClickable()) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        setUndoButtonBg(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        String str = view.toString();
                        setClickable(CLICK_THROW_CARD_BY_USER);
                        setUndoButtonBg(View.GONE);
                        // The empty check must run before the throw so that an empty center means
                        // this card leads the trick. Its text goes to the front of
                        // FirstThrownCard.
                        if (centerFourCards.size() == 0) FirstThrownCard.add(0, str);
                        cardAnimationOfThrowCard(bottomSeatIndex, c);
                        break;
                }
                return true;
            }
            return false;
        }
    };


    public int undoCnt = 0;
    float SCALE_CENTER = 0.8F;
    final int animationTime = 400;


    int pointWinsUser = 0, pointWinsOpponent = 0, USerSingleHandWin = 0, OpponentSingleHandWin = 0;
    int[] USER_SCORE = {0, 0, 0, 0};
    boolean FirstTimeEnter = true, SameCard = false;
    ArrayList<String> FirstThrownCard = new ArrayList<>();
    boolean[] TrumpShowSI = new boolean[4];
    int TurnPassTime = 200;

    private int USerGamePoint = 0, OppoGamePoint = 0;

    boolean IsNewGame = false;

    int TrumpThinkingTime = 3000;

    private long mLastPopupClickTime = 0;
    private final ArrayList<Integer> RobotProfileIndexArray = new ArrayList<>();


    /**
     * magicChestChips and magicChestTime are read with the same magicChestDataIndex, so both must
     * keep four entries in step.
     */
    int[] magicChestChips = {50, 100, 200, 400};
    int[] magicChestTime = {180, 300, 480, 600};
    int magicChestDataIndex = 0;

    float TrumpScale = 0.6F;
    ArrayList<String> CardsForDistribute = new ArrayList<>();

    private boolean trumpdeclared = false;


    private final int CLICK_USER_TURN_START = 1;
    private final int CLICK_THROW_CARD_BY_USER = 3;

    boolean isBottomUserTurn = false;

    int[] U_COUNT_BEFORE_TRUMP = {0, 0, 0, 0}, U_COUNT_AFTER_TRUMP = {0, 0, 0, 0};
    int DealCounter = 0;
    boolean FirstTime = true;
    int SeventhCardSelected = 4;
    String TAG = "PLAYING29__";
    String User_Seventh_Card_String = "";
    String StringCard = "", TrickSuit;
    private int SuitSeventhCard = 0;

    boolean UserWin = false, OppWin = false, IsShowWinner = false;

    boolean IsRoyalOkClicked = false, RiBID = false, ToBID = false;

    boolean LeBID = false, RiBIDfirstTime = true, ToBIDfirstTime = true;

    boolean LeBIDfirstTime = true;
    int bidpassTime = 1500, roundGamePoints = 0;
    WinnerAnimation mWATop, mWARight, mWALeft, mWABottom;
    UserTurn turnBottom, turnLeft, turnRight, turnTop;


    private void placeRobotCenterCard(int SeatIndex) {

        ImageView ivCenter = null;
        int AngleCenter = 0;
        // Only left, top and right have a target view below. For any other seat ivCenter stays
        // null and getX() throws, so bottom must never reach this.
        if (centerFourCards.get(SeatIndex) != null) {

            if (SeatIndex == leftSeatIndex) {
                ivCenter = findViewById(R.id.ivUserLeftThrownCenterCard);
                AngleCenter = -90;
            } else if (SeatIndex == topSeatIndex) {
                ivCenter = findViewById(R.id.ivUserTopThrownCenterCard);
                AngleCenter = 360;
            } else if (SeatIndex == rightSeatIndex) {
                ivCenter = findViewById(R.id.ivUserRightThrownCenterCard);
                AngleCenter = 90;
            }

            CardImage cardToThrow = centerFourCards.get(SeatIndex);
            // A view that already has a parent cannot be added again without an exception, so it
            // is added only when detached.
            if (cardToThrow.getParent() == null)
                ((FrameLayout) findViewById(R.id.frmUserCards)).addView(cardToThrow);

            cardToThrow.bringToFront();
            cardToThrow.setScaleX(SCALE_CENTER);
            cardToThrow.setScaleY(SCALE_CENTER);
            cardToThrow.setX(ivCenter.getX());
            cardToThrow.setY(ivCenter.getY());
            // Left is turned -90 degrees and right 90; top uses 360, a full turn that leaves the
            // card upright.
            cardToThrow.setRotation(AngleCenter);
            cardToThrow.setRotationX(RotationX);
            cardToThrow.setImage();

            // Fresh layout params reset the card to the user card size, whatever size it had
            // before.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(userCardWidth, userCardHeight);
            cardToThrow.setLayoutParams(params);
            cardToThrow.setVisibility(View.VISIBLE);
            cardToThrow.setAlpha(1f);
        }


    }

    private void AnimCoinsToUser(int SeatIndex, long AnimMoneyCount, boolean IsinField, boolean IsWinAmt) {

        int winnerX = 0;
        if (mUsers != null) {
            if (mUsers.containsKey(SeatIndex)) {
                int[] location = new int[2];
                if (SeatIndex == bottomSeatIndex) {
                    findViewById(R.id.ivUserImageBottom).getLocationInWindow(location);
                    winnerX = location[0] + (findViewById(R.id.ivUserImageBottom).getWidth() / 2);
                } else if (SeatIndex == leftSeatIndex) {
                    findViewById(R.id.ivUserImageLeft).getLocationInWindow(location);
                    winnerX = location[0] + (findViewById(R.id.ivUserImageLeft).getWidth() / 2);
                } else if (SeatIndex == topSeatIndex) {
                    findViewById(R.id.ivUserImageTop).getLocationInWindow(location);
                    winnerX = location[0] + (findViewById(R.id.ivUserImageTop).getWidth() / 2);
                } else if (SeatIndex == rightSeatIndex) {
                    findViewById(R.id.ivUserImageRight).getLocationInWindow(location);
                    winnerX = location[0] + (findViewById(R.id.ivUserImageRight).getWidth() / 2);
                }
                int fromY = location[1];
                // If the centre point comes out at zero or less, the raw left edge is used
                // instead. A seat matching none of the four leaves location at {0, 0}.
                if (winnerX <= 0) {
                    winnerX = location[0];
                }

                ImageView StartchipsData = new ImageView(this);
                // The sign is added by hand and the magnitude formatted, so -300 shows as "-"
                // followed by the formatted 300.
                StartchipsData.setImageBitmap(drawMultipleBitmapsOnImageView((AnimMoneyCount < 0 ? "-" : "+") + GameData.getCoinsFormat(AnimMoneyCount < 0 ? -AnimMoneyCount : AnimMoneyCount)));
                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                ((FrameLayout) findViewById(R.id.frmuserFrameLayout)).addView(StartchipsData, parms);
                StartchipsData.setVisibility(View.INVISIBLE);
                // The chip stays invisible and its animation is posted, so it starts only after
                // the view has been attached.
                StartchipsData.post(new ChipAnimationRunnable(this, StartchipsData, winnerX, IsWinAmt, fromY, SeatIndex, AnimMoneyCount, IsinField));
            }
        }
    }

    /**
     * Charges all four seats for a double or redouble, and redouble wins when both flags are set.
     * With BootValue 100, a double costs each seat 100, sets TotalBootAmt to 200 and WinCoinValue
     * to 800 - JackpotAmt. A redouble costs 300 each, with 400 and 1600 - JackpotAmt. With neither
     * flag set, deductAmt is 0: the sound and the "+0" chips still show and the labels stay
     * unchanged.
     */
    private void chargeDoubleStakes() {
        long deductAmt = 0;
        if (IsUserCallReDouble || IsOpponentCallReDouble)
            deductAmt = BootValue * 3;
        else if (IsOpponentCallDouble || IsUserCallDouble)
            deductAmt = BootValue;

        gameSound.CoinCollection();
        AnimCoinsToUser(bottomSeatIndex, -deductAmt, true, false);
        AnimCoinsToUser(leftSeatIndex, -deductAmt, false, false);
        AnimCoinsToUser(topSeatIndex, -deductAmt, false, false);
        AnimCoinsToUser(rightSeatIndex, -deductAmt, false, false);

        // Only the bottom player's starting coins are reduced here; the other seats get just the
        // animation.
        GameData.CoinsWhenStarted -= deductAmt;
        if (IsUserCallReDouble || IsOpponentCallReDouble) {
            WinCoinValue = (BootValue * 16) - JackpotAmt;
            TotalBootAmt = BootValue * 4;
            ((TextView) findViewById(R.id.tvBet)).setText(String.valueOf(GameData.getCoinsFormat(TotalBootAmt)));
            ((TextView) findViewById(R.id.tvTotalBetVal)).setText(GameData.getCoinsFormat(WinCoinValue));
        } else if (IsOpponentCallDouble || IsUserCallDouble) {
            WinCoinValue = (BootValue * 8) - JackpotAmt;
            TotalBootAmt = BootValue * 2;
            ((TextView) findViewById(R.id.tvBet)).setText(String.valueOf(GameData.getCoinsFormat(TotalBootAmt)));
            ((TextView) findViewById(R.id.tvTotalBetVal)).setText(GameData.getCoinsFormat(WinCoinValue));

        }
    }

    private void AddNewRobot(int SeatIndex) {
        int Index = getRobotProfileIndex();
        // nextInt(20) gives 0 to 19, so a robot starts with 31 to 50 boots. With BootValue 100
        // that is 3100 to 5000 coins. The seat must already be in mUsers.
        long coins = 50 - (new Random().nextInt(20));

        mUsers.get(SeatIndex).setCoin(coins * BootValue);
        mUsers.get(SeatIndex).setName(GameData.UserName[Index]);
        mUsers.get(SeatIndex).setImage(GameData.UserImages[Index]);
        mUsers.get(SeatIndex).setImageIndexInArray(Index);


    }
    /**
     * Returns 500 when the seat holds a card of the suit taken from FirstThrownCard, or once
     * FirstTimeEnter is false. Otherwise it returns 5000, 5500 or 7500, depending on
     * SeventhCardSelected and the RoyalPair flags.
     */
    private int CheckSuitToShowtrump(final int seatIndex, ArrayList<CardImage> Cards) {

        for (int i = 0; i < Cards.size(); i++) {
            // SameCard ends true as soon as any held card's suit contains the first character of
            // FirstThrownCard's first entry. An empty Cards list runs no iterations, so SameCard
            // keeps whatever value it had before.
            if (Cards.get(i).getSuit().contains(FirstThrownCard.get(0).substring(0, 1))) {
                SameCard = true;
                break;
            } else {
                SameCard = false;
            }
        }

        if (FirstTimeEnter && SameCard == false) {
            if (isTrumpCardShown == false) {
                if ( FirstThrownCard.size() > 0 ) {
                    // The flag is set before the delayed post, so a second call inside the 1000 ms
                    // wait does not schedule a second trump animation.
                    isTrumpCardShown = true;
                    if ( seatIndex == rightSeatIndex ) {
                        setChatAnim(tvMyBidRight, 0, rightSeatIndex);
                        (( TextView ) findViewById(R.id.tvMyBidRight)).setText("IT's TIME FOR TRUMP");
                    } else if ( seatIndex == topSeatIndex ) {
                        setChatAnim(tvMyBidTop, 0, topSeatIndex);
                        (( TextView ) findViewById(R.id.tvMyBidTop)).setText("IT's TIME FOR TRUMP");
                    } else if ( seatIndex == leftSeatIndex ) {
                        setChatAnim(tvMyBidLeft, 0, leftSeatIndex );
                        (( TextView ) findViewById(R.id.tvMyBidLeft)).setText("IT's TIME FOR TRUMP");
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // FirstTimeEnter is cleared only when the delayed runnable runs, so
                            // calls made during the wait still take the branch that returns the
                            // larger values.
                            FirstTimeEnter = false;
                            TrumpCardShowAnimation(seatIndex);
                            // All flags are cleared first, so after this runnable only this seat
                            // has TrumpShowSI set.
                            SetFalseTrumpShowSI();
                            TrumpShowSI[seatIndex] = true;
                        }
                    }, 1000);
                }
            }
            // 4 is the value ClearDataForRound gives SeventhCardSelected, so any other value means
            // it was set during the round.
            if (SeventhCardSelected != 4) {
                if (RoyalPair[bottomSeatIndex] == false && RoyalPair[PlayingActivity__.leftSeatIndex] == false && RoyalPair[PlayingActivity__.topSeatIndex] == false && RoyalPair[PlayingActivity__.rightSeatIndex] == false) {
                    return 5500;
                } else {
                    return 7500;
                }
            } else {
                return 5000;
            }
        }
        return 500;
    }



    private void ClearDataForRound() {

        findViewById(R.id.btnTrump).setVisibility(View.INVISIBLE);
        undoCnt = 0;
        SetHandler(false);
        for (String key : DiscardedCardList.keySet()) {
            ArrayList<DiscardedCard> cArry = DiscardedCardList.get(key);
            for (int i = 0; i < cArry.size(); i++) {
                cArry.get(i).setIsadded(false);
            }
        }
        if (imageTrump != null) {
            // Failures while detaching imageTrump are printed and swallowed, so the rest of the
            // reset still runs.
            try {
                imageTrump.setVisibility(View.INVISIBLE);
                if (imageTrump.getParent()!=null) {
                    ((ViewGroup) imageTrump.getParent()).removeView(imageTrump);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CardToThrowTrump = null;
        findViewById(R.id.trump_image).setVisibility(View.INVISIBLE);
        StringCard = "";
        SuitSeventhCard = 0;
        findViewById(R.id.ivCenterTrumpCard).setBackgroundResource(R.drawable.blindcard);
        findViewById(R.id.ivCenterTrumpCard).setVisibility(View.INVISIBLE);
        tvBidValue.setText("BID : ");
        tvHighestBidCenterValue.setText("-");
        trump_image.setVisibility(View.INVISIBLE);
        ivPile.setImageResource(R.drawable.img_bunch);
        ivPile.invalidate();
        ivCardForDeal.invalidate();
        ivCardForDeal.setImageResource(R.drawable.blindcard);
        SeventhCardSelected = 4;
        // The seat indices go back to 0..3 here, before USER_SCORE is indexed, before the
        // bottom-seat check in the robot loop, and before the top-seat scaling below. Moving this
        // reset later would make those steps use last round's seats.
        bottomSeatIndex = 0;
        rightSeatIndex = 1;
        topSeatIndex = 2;
        leftSeatIndex = 3;
        endTurn = 3;
        IsSingleHandSelectedUser = false;
        rightLowPoints = false;
        leftLowPoints = false;
        topLowPoints = false;
        bottomLowPoints = false;
        IsOpponentCallDouble = false;
        IsOpponentCallReDouble = false;
        IsUserCallReDouble = false;
        IsUserCallDouble = false;
        LeBID = false;
        ToBID = false;
        RiBID = false;
        IsTopDeclareBid = false;
        IsLeftDeclareBid = false;
        IsRightDeclareBid = false;
        IsBottomDeclareBid = false;
        SameCard = false;
        IsShowWinner = false;
        IsFromCallDouble = false;
        isTrumpCardShown = false;
        IsRoyalOkClicked = false;
        trumpdeclared = false;
        OpponentTrumpSelected = false;
        UserTrumpSelected = false;
        OppWin = false;
        UserWin = false;
        DealCounter = 0;
        pointWinsOpponent = 0;
        pointWinsUser = 0;
        OpponentSingleHandWin = 0;
        USerSingleHandWin = 0;
        LeftUserDeclaredBid = 0;
        TopUserDeclaredBid = 0;
        RightUserDeclaredBid = 0;
        BottomUserDeclaredBid = 0;
        royalPairCheckCount = 0;
        afirst = 0;
        for (int i = 0; i < IsEliminate.length; i++) {
            IsEliminate[i] = false;
        }
        if (centerFourCards.size() > 0) {
            centerFourCards.clear();
        }
        if (discardedCards.size() > 0) {
            discardedCards.clear();
        }
        if (CardsForDistribute.size() > 0) {
            CardsForDistribute.clear();
        }
        findViewById(R.id.tv_BU_Points).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_TU_Points).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_RU_Points).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_LU_Points).setVisibility(View.INVISIBLE);
        findViewById(R.id.txt_eliminateT).setVisibility(View.INVISIBLE);
        findViewById(R.id.txt_eliminateR).setVisibility(View.INVISIBLE);
        findViewById(R.id.txt_eliminateL).setVisibility(View.INVISIBLE);
        // All 14 bid buttons are re-enabled first, then index 13 is restyled and relabelled as the
        // pass button, so that order must stay.
        for (TextView btnBid : btnBids) {
            btnBid.setBackgroundResource(R.drawable.click_btn_bid_enable);
            btnBid.setClickable(true);
        }
        btnBids[13].setBackgroundResource(R.drawable.click_btn_pass);
        btnBids[13].setText(R.string.PASSText);
        btnBids[13].setVisibility(View.VISIBLE);
        findViewById(R.id.linPass).setVisibility(View.VISIBLE);
        if (ivRightUserThrowCard.getAnimation() != null) {
            ivRightUserThrowCard.clearAnimation();
        }
        if (ivTopUserThrowCard.getAnimation() != null) {
            ivTopUserThrowCard.clearAnimation();
        }
        if (ivLeftUserThrowCard.getAnimation() != null) {
            ivLeftUserThrowCard.clearAnimation();
        }
        ivPile.setVisibility(View.INVISIBLE);
        ivCardForDeal.setVisibility(View.INVISIBLE);
        FirstTimeBottomBid = true;
        FirstTime=true;
        LeBIDfirstTime = true;
        ToBIDfirstTime = true;
        RiBIDfirstTime = true;
        firstTime = true;
        FirstTimeEnter = true;
        for (int i = 0; i < 4; i++) {
            U_COUNT_BEFORE_TRUMP[i] = 0;
            U_COUNT_AFTER_TRUMP[i] = 0;
            RoyalPair[i] = false;
            TrumpShowSI[i] = false;
        }
        USER_SCORE[topSeatIndex] = 0;
        USER_SCORE[bottomSeatIndex] = 0;
        USER_SCORE[leftSeatIndex] = 0;
        USER_SCORE[rightSeatIndex] = 0;
        ((TextView) findViewById(R.id.tvUserTeamPointsValue)).setText("0");
        ((TextView) findViewById(R.id.tvOpponentsTeamPointsValue)).setText("0");
        tvMyBidRight.setVisibility(View.INVISIBLE);
        tvMyBidTop.setVisibility(View.INVISIBLE);
        tvMyBidBottom.setVisibility(View.INVISIBLE);
        tvMyBidLeft.setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_BU_Points)).setText("0");
        ((TextView) findViewById(R.id.tv_TU_Points)).setText("0");
        ((TextView) findViewById(R.id.tv_RU_Points)).setText("0");
        ((TextView) findViewById(R.id.tv_LU_Points)).setText("0");
        // The stored trump is emptied, so a later read does not pick up the previous round's
        // trump.
        GamePreferences.set_trump("");
        ClearCardsArrayList();
        // With no users, the method returns here and skips robot replacement and the seat-frame
        // reset below.
        if (mUsers == null) {
            return;
        }
        // Keys are read as 0..size-1, so mUsers is expected to be keyed by seat index.
        for (int i = 0; i < mUsers.size(); i++) {
            if (mUsers.get(i) == null) {
                continue;
            }
            mUsers.get(i).getCards().clear();
        }
        for (int i = 0; i < mUsers.size(); i++) {
            mUsers.get(i).getCards().clear();
            // Robots that can no longer cover four boots are replaced
            if (i != bottomSeatIndex && mUsers.get(i).getCoin() < (BootValue * 4)) {
                // The bottom seat is never replaced. With BootValue 250 the limit is 1000, so a
                // robot holding 999 coins is swapped out.
                AddNewRobot(i);
            }
        }
        // The loop starts at 1, so the bottom seat's views are left as they are. Every other seat
        // is reset to scale 1, and the top seat is then shrunk to 0.92.
        for (int i = 1; i < TextImg.length; i++) {
            TextImg[i].setVisibility(View.INVISIBLE);
            DisableImg[i].setVisibility(View.GONE);
            frmUser[i].setScaleX(1);
            frmUser[i].setScaleY(1);
            if (i == topSeatIndex) {
                frmUser[i].setScaleX((float) 0.92);
                frmUser[i].setScaleY((float) 0.92);
            }
        }
    }

    private void ClearWinAnimation() {
        mWABottom.ClearWinnerAnimation();
        mWARight.ClearWinnerAnimation();
        mWALeft.ClearWinnerAnimation();
        mWATop.ClearWinnerAnimation();
        findViewById(R.id.ivWinnerTagBottom).setVisibility(View.INVISIBLE);
        findViewById(R.id.ivWinnerTagRight).setVisibility(View.INVISIBLE);
        findViewById(R.id.ivWinnerTagTop).setVisibility(View.INVISIBLE);
        findViewById(R.id.ivWinnerTagLeft).setVisibility(View.INVISIBLE);
    }

    /**
     * Multiplication comes before the integer division, and the jackpot takes four fifths of the
     * four boots. With BootValue 1000: JackpotAmt = 4000 / 5 = 800 and WinCoinValue = 3200. With
     * BootValue 3: JackpotAmt = 12 / 5 = 2 (rounded down) and WinCoinValue = 10.
     */
    private void CollectBootValue() {
        JackpotAmt = (BootValue * 4) / 5;
        CoinAddAnim(true, findViewById(R.id.tvJackPotCoinValue), JackpotAmt);
        findViewById(R.id.txt_eliminateL).setVisibility(View.GONE);
        UpdateGamePlayed();
        gameSound.CoinCollection();
        // Only one boot is taken from the starting coin count, since this player pays for one
        // seat.
        GameData.CoinsWhenStarted -= BootValue;
        WinCoinValue = (BootValue * 4) - (JackpotAmt);
        TotalBootAmt = BootValue;
        ((TextView) findViewById(R.id.tvTotalBetVal)).setText(GameData.getCoinsFormat(WinCoinValue));
        ((TextView) findViewById(R.id.tvBet)).setText(GameData.getCoinsFormat(TotalBootAmt));


        // Every seat, 3 down to 0, gets a deduction animation of one boot. Only the bottom seat
        // gets true as the third argument.
        for (int i = 3; i >= 0; i--) {
            AnimCoinsToUser(i, -BootValue, i == bottomSeatIndex, false);

        }
    }

    /**
     * Entries come out in the insertion order of centerFourCards2, each mapped to wt at that seat.
     * A key that matches no current seat index is dropped, and wt needs at least four entries.
     */
    private Map<Integer, Boolean> GetDetailOfTrump(Map<Integer, CardImage> centerFourCards2, boolean[] wt) {

        Map<Integer, Boolean> map = new LinkedHashMap<>();
        map.clear();


        Map<Integer, CardImage> sortedMap = new LinkedHashMap<>();
        sortedMap.putAll(centerFourCards2);
        for (Integer key :
                sortedMap.keySet()) {
            if (key == bottomSeatIndex) {
                map.put(bottomSeatIndex, wt[bottomSeatIndex]);
            } else if (key == leftSeatIndex) {
                map.put(leftSeatIndex, wt[leftSeatIndex]);
            } else if (key == rightSeatIndex) {
                map.put(rightSeatIndex, wt[rightSeatIndex]);
            } else if (key == topSeatIndex) {
                map.put(topSeatIndex, wt[topSeatIndex]);
            }
        }



        return map;
    }
    /**
     * Returns -1 when the card string is not in stringCards29, because List.indexOf returns -1 on
     * no match.
     */
    public static int IndexInCardSting(String card) {

        List<String> CardsArray = Arrays.asList(CardImage.stringCards29);
        return CardsArray.indexOf(card);
    }


    private void InitializeRoundFlags() {
        DealerIcon = GenerateDealerIcon();
    }

    /**
     * True when at least two of the four seats are flagged as eliminated.
     */
    final boolean IsAny2Eliminate() {
        boolean anyTwoEliminated = false;
        int Count = 0;
        for (int i = 0; i < IsEliminate.length; i++) {
            if (IsEliminate[i]) {
                Count++;
            }
        }
        if (Count >= 2) {
            anyTwoEliminated = true;
        }
        return anyTwoEliminated;
    }

    /**
     * Bid 0 needs both a rank-1 and a rank-2 card, and bid 1 needs only a rank-1 card. Any other
     * bid, or an empty hand, gives false.
     */
    private boolean IsInJ9(int currentBid, ArrayList<CardImage> U_CURRENT_CARDS) {
        boolean isInJ9 = false;
        if (currentBid == 0) {
            for (int i = 0; i < U_CURRENT_CARDS.size(); i++) {
                if (U_CURRENT_CARDS.get(i).getRank() == 1) {
                    // The break leaves only this inner loop, so the outer loop keeps scanning, but
                    // the result stays true.
                    for (int j = 0; j < U_CURRENT_CARDS.size(); j++) {
                        if (U_CURRENT_CARDS.get(j).getRank() == 2) {
                            isInJ9 = true;
                            break;
                        }
                    }
                }
            }
        } else if (currentBid == 1) {
            for (int i = 0; i < U_CURRENT_CARDS.size(); i++) {
                if (U_CURRENT_CARDS.get(i).getRank() == 1) {
                    isInJ9 = true;
                    break;
                }
            }
        } else if (currentBid == 1) {
            for (int i = 0; i < U_CURRENT_CARDS.size(); i++) {
                if (U_CURRENT_CARDS.get(i).getRank() == 1) {
                    for (int j = 0; j < U_CURRENT_CARDS.size(); j++) {
                        if (U_CURRENT_CARDS.get(j).getRank() == 3) {
                            isInJ9 = true;
                            break;
                        }
                    }
                }
            }
        }
        return isInJ9;
    }

    /**
     * True only when the hand has no card of rank 1, 2, 3 or 4. An empty hand also gives true.
     */
    private boolean LessPointsBeforeTrump(ArrayList<CardImage> U_CURRENT_CARDS) {
        int NoOfJack = 0;
        int NoOfNine = 0;
        int NoOfTen = 0;
        for (int i = 0; i < U_CURRENT_CARDS.size(); i++) {
            CardImage cardImage = U_CURRENT_CARDS.get(i);
            if (cardImage.getRank() == 1) {
                NoOfJack++;
            }
            if (cardImage.getRank() == 2) {
                NoOfNine++;
            }
            if (cardImage.getRank() == 3 || cardImage.getRank() == 4) {
                NoOfTen++;
            }
        }
        return NoOfJack == 0 && NoOfNine == 0 && NoOfTen == 0;
    }

    /**
     * True only when the hand holds exactly four rank-1 cards.
     */
    private boolean HasFourJacks(ArrayList<CardImage> U_CURRENT_CARDS) {
        int TotalJack = 0;
        boolean hasFourJacks = false;
        for (int i = 0; i < U_CURRENT_CARDS.size(); i++) {
            CardImage cardImage = U_CURRENT_CARDS.get(i);
            if (cardImage.getRank() == 1) {
                TotalJack++;
            }
        }
        if (TotalJack == 4) {
            hasFourJacks = true;
        }
        return hasFourJacks;
    }

    private void OpenTrumpPopUp() {
        final Popup_Simple simple = new Popup_Simple(this);
        simple.setTitleText(R.string.title_declare_trump)
                .setDescription(R.string.TRUMPOOPENDIALOText)
                .setCancelButton("NO", R.drawable.click_btn_cancel, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        SetFalseTrumpShowSI();
                        isTrumpCardShown = false;
                        setClickable(CLICK_USER_TURN_START);
                    }
                })
                .setOkButton("YES", R.drawable.click_btn_send, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        setUndoButtonBg(View.GONE);
                        isBottomUserTurn = true;
                        setCardClickable(CLICK_THROW_CARD_BY_USER);
                        SetFalseTrumpShowSI();
                        isTrumpCardShown = true;
                        // After the reset, only the bottom seat is marked as the one showing
                        // trump. The animation then waits 500 ms on gameHandler.
                        TrumpShowSI[bottomSeatIndex] = true;
                        if (gameHandler != null)
                            gameHandler.postDelayedClass(new Runnable() {
                                @Override
                                public void run() {
                                    TrumpCardShowAnimation(bottomSeatIndex);
                                }
                            }, 500);
                    }
                })
                .setMarginBottom(50);


    }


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
        findViewById(R.id.btnTrump).setVisibility(View.INVISIBLE);
        if (SeventhCardSelected == bottomSeatIndex) {
            if (CardToThrowTrump != null && CardToThrowTrump != null)
                if (CardToThrowTrump.getParent() != null)
                    ((ViewGroup) CardToThrowTrump.getParent()).removeView(CardToThrowTrump);
            CardToThrowTrump = new CardImage(this);
            CardToThrowTrump.setLayoutParams(new android.widget.FrameLayout.LayoutParams(userCardWidth, userCardHeight));
            // Offset from the trump marker by 14 and 20 screen-height units; the else branch uses
            // the same offsets so both variants sit in the same spot.
            CardToThrowTrump.setX(findViewById(R.id.trump_image).getX() - GameData.getScreenHeight(14));
            CardToThrowTrump.setY(findViewById(R.id.trump_image).getY() - GameData.getScreenHeight(20));
            CardToThrowTrump.setImageResource(R.drawable.blindcard);
            CardToThrowTrump.setScaleX(TrumpScale);
            CardToThrowTrump.setScaleY(TrumpScale);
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
            imageViewCenter.setLayoutParams(new android.widget.FrameLayout.LayoutParams(userCardWidth, userCardHeight));
            imageViewCenter.setX(findViewById(R.id.trump_image).getX() - GameData.getScreenHeight(14));
            imageViewCenter.setY(findViewById(R.id.trump_image).getY() - GameData.getScreenHeight(20));
            imageViewCenter.setScaleX(TrumpScale);
            imageViewCenter.setScaleY(TrumpScale);
            imageViewCenter.setRotationX(RotationX);
            ((FrameLayout) findViewById(R.id.frmUserCards)).addView(imageViewCenter);
            imageViewCenter.setImageResource(R.drawable.blindcard);
            imageViewCenter.setVisibility(View.VISIBLE);
        }
    }

    //Mark:- The History OF Remaining_CardPopup_________________________________
    private void RemainingCards_History() {
        popup_remaining_card = new Remaining_CardPopup(PlayingActivity__.this).btnClose(new EventListener() {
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
                            setClickable(CLICK_USER_TURN_START);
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
                    // Without a network no ad is requested and clicks are re-enabled at once.
                    Toast.makeText(PlayingActivity__.this, getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
                    setClickable(CLICK_USER_TURN_START);
                }
                // The dialog closes on every path once the ad is requested or the toast is shown.
                dialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.hsWatchAdCancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setClickable(CLICK_USER_TURN_START);
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Picks the trump for the seat whose turn it is. For bottomSeatIndex it shows a dialog and
     * returns at once, and the dialog's cancel listener starts dealing. For any other seat it
     * shows a banner, chooses a suit from that seat's cards, stores it with
     * GamePreferences.set_trump, then starts dealing after 3000 ms.
     */
    private void SelectTrumpCard(int currentTurnIndex) {
        startAnimation(-1);
        // Hide every seat's bid bubble first, so only the choosing seat's thinking bubble is
        // visible afterwards.
        setChatAnim(tvMyBidBottom,View.INVISIBLE, bottomSeatIndex);
        setChatAnim(tvMyBidLeft,View.INVISIBLE, leftSeatIndex);
        setChatAnim(tvMyBidRight,View.INVISIBLE, rightSeatIndex);
        setChatAnim(tvMyBidTop, View.INVISIBLE, topSeatIndex);
        // Filled only by the right, top and left branches below. The bottom branch returns before
        // the counting code reads it.
        ArrayList<CardImage> card = null;
        if (currentTurnIndex == bottomSeatIndex) {
            final Dialog select_trump_dialog = new Dialog(PlayingActivity__.this,R.style.Theme_Transparent);
            select_trump_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            select_trump_dialog.setContentView(R.layout.set_trump_layout);
            // Not cancelable, so back and outside taps cannot close it. Only the six buttons close
            // it, each through cancel(), which always reaches the cancel listener that starts
            // dealing.
            select_trump_dialog.setCancelable(false);
            select_trump_dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

            // Sizes are scaled from a 164-unit reference height. Multiplying before dividing keeps
            // integer precision. Example: a height of 328 gives a width of 328*444/164 = 888.
            int mhght = GameData.getScreenHeight(164);
            android.widget.FrameLayout.LayoutParams param = (android.widget.FrameLayout.LayoutParams) select_trump_dialog.findViewById(R.id.frmTrump).getLayoutParams();
            param.height = mhght;
            param.width = (mhght * 444/ 164);

            LinearLayout.LayoutParams params;
            mhght = GameData.getScreenHeight(11);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.tvSelectTrump).getLayoutParams();
            params.topMargin = mhght;

            ((TextView) select_trump_dialog.findViewById(R.id.tvSelectTrump)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(26));
            ((TextView) select_trump_dialog.findViewById(R.id.tvSelectTrump)).setTypeface(GamePreferences.fontBold);

            mhght = GameData.getScreenHeight(74);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.linSelectTrump).getLayoutParams();
            params.height = mhght;
            // Keeps the 391:74 shape. Example: a height of 148 gives a width of 782 and a bottom
            // margin of 8.
            params.width = (mhght * 391/ 74);
            params.bottomMargin = (mhght * 4/ 74);

            // All six buttons share the same sizing. Example: a height of 112 gives a width of
            // 108, a top margin of 2 and a left margin of 14. Any height under 56 makes the top
            // margin 0 through integer division.
            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btn7thTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);

            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnSpadeTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);

            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnHeartTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);


            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnClubTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);


            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnDiamondTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);

            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnJokerTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);





            select_trump_dialog.findViewById(R.id.btnSpadeTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    GamePreferences.set_trump("k");
                    select_trump_dialog.cancel();
                }
            });
            select_trump_dialog.findViewById(R.id.btnHeartTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    GamePreferences.set_trump("l");
                    select_trump_dialog.cancel();
                }
            });
            select_trump_dialog.findViewById(R.id.btnClubTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    GamePreferences.set_trump("f");
                    select_trump_dialog.cancel();
                }
            });
            select_trump_dialog.findViewById(R.id.btnDiamondTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    GamePreferences.set_trump("c");
                    select_trump_dialog.cancel();
                }
            });
            // Records the seat instead of a suit and does not call set_trump. It still closes
            // through cancel(), so dealing continues the same way as for the suit buttons.
            select_trump_dialog.findViewById(R.id.btn7thTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeventhCardSelected = bottomSeatIndex;
                    gameSound.buttonClick();
                    select_trump_dialog.cancel();
                }
            });
            select_trump_dialog.findViewById(R.id.btnJokerTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    // Stores the same empty trump that the automatic choice below uses when no
                    // suit is picked.
                    GamePreferences.set_trump("");
                    select_trump_dialog.cancel();
                }
            });
            // Runs for every button, because each one calls cancel(). Dealing starts 1500 ms after
            // the choice.
            select_trump_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (gameHandler != null) {
                        gameHandler.postDelayedClass(new Runnable() {
                            @Override
                            public void run() {
                                trumpdeclared=true;
                                cardDealingAnimation();
                            }
                        }, 1500);
                    }
                }
            });
            // Skips showing when the activity is finishing or this dialog is already up.
            if (!isFinishing() && !select_trump_dialog.isShowing()) {
                // The same window flag is set before show() and cleared after the activity's
                // system UI visibility has been copied onto the dialog's decor view. This way the
                // dialog takes the activity's UI flags before the flag is removed.
                select_trump_dialog.getWindow().setFlags(8, 8);
                select_trump_dialog.show();

                select_trump_dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                select_trump_dialog.getWindow().clearFlags(8);
                overridePendingTransition(R.anim.outfromleft,0);
            }
            // The local player's choice comes from the dialog, so the automatic selection below
            // runs only for the other seats.
            return;
        }
        // The three bot branches are separate ifs, but at most one can match because the seat
        // indexes differ. None of them returns, so control falls through to the automatic choice.
        if (currentTurnIndex == rightSeatIndex) {
            card=mUsers.get(rightSeatIndex).getCards();
            tvRoundTimer.bringToFront();
            tvRoundTimer.setVisibility(View.VISIBLE);
            tvRoundTimer.setText("\t\t"+mUsers.get(rightSeatIndex).getName()+" Selecting Trump Suit"+"\t\t");

            setChatAnim(tvMyBidRight,View.VISIBLE, rightSeatIndex);
            tvMyBidRight.setText(R.string.ThinkingText);
            // Only hides the banner and bubble after TrumpThinkingTime. This timer runs on its
            // own, apart from the 3000 ms post that starts dealing, so the two delays can end in
            // either order.
            if (gameHandler!=null)
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        setChatAnim(tvMyBidRight,View.INVISIBLE, rightSeatIndex);
                        tvRoundTimer.setVisibility(View.INVISIBLE);
                    }
                }, TrumpThinkingTime);
        }
        if (currentTurnIndex == topSeatIndex) {
            card=mUsers.get(topSeatIndex).getCards();
            tvRoundTimer.bringToFront();
            tvRoundTimer.setVisibility(View.VISIBLE);
            tvRoundTimer.setText("\t\t"+mUsers.get(topSeatIndex).getName()+" Selecting Trump Suit"+"\t\t");

            setChatAnim(tvMyBidTop,View.VISIBLE, topSeatIndex);
            tvMyBidTop.setText(R.string.ThinkingText);
            if (gameHandler!=null)gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    setChatAnim(tvMyBidTop,View.INVISIBLE, topSeatIndex);
                    tvRoundTimer.setVisibility(View.INVISIBLE);
                }
            }, TrumpThinkingTime);
        }
        if (currentTurnIndex == leftSeatIndex) {
            card=mUsers.get(leftSeatIndex).getCards();
            tvRoundTimer.bringToFront();
            tvRoundTimer.setVisibility(View.VISIBLE);
            tvRoundTimer.setText("\t\t"+mUsers.get(leftSeatIndex).getName()+" Selecting Trump Suit"+"\t\t");

            setChatAnim(tvMyBidLeft, View.VISIBLE, leftSeatIndex);
            tvMyBidLeft.setText(R.string.ThinkingText);
            if (gameHandler!=null)gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    setChatAnim(tvMyBidLeft,View.INVISIBLE, leftSeatIndex);
                    tvRoundTimer.setVisibility(View.INVISIBLE);
                }
            }, TrumpThinkingTime);
        }

//k spade
//l heart
//f clubs
//c diamond

        int spadetotal=0,hearttotal=0,clubstotal=0,diamondtotal=0;
        // Per-suit tallies by rank group. Ranks 1 and 2 each have their own count, ranks 3 and 4
        // share one, and ranks 5 and 6 go to "low". Any other rank adds only to the suit total. A
        // card whose suit is not one of the four codes is not counted at all.
        int spadecountace=0,spadecounttwo=0,spadecountthreefour=0,spadecountlow=0;
        int heartcountace=0,heartcounttwo=0,heartcountthreefour=0,heartcountlow=0;
        int clubscountace=0,clubscounttwo=0,clubscountthreefour=0,clubscountlow=0;
        int diamondcountace=0,diamondcounttwo=0,diamondcountthreefour=0,diamondcountlow=0;

        // count the cards of each suit by rank group: 1, 2, 3-4 and 5-6
        for (int k=0;k<card.size();k++){
            if (card.get(k).getSuit().contentEquals("k")){//spade card
                spadetotal=spadetotal+1;
                if (card.get(k).getRank()==1) {
                    spadecountace = spadecountace + 1;
                }else if (card.get(k).getRank()==2) {
                    spadecounttwo = spadecounttwo + 1;
                }else if (card.get(k).getRank()==3) {
                    spadecountthreefour = spadecountthreefour + 1;
                }else if (card.get(k).getRank()==4) {
                    spadecountthreefour = spadecountthreefour + 1;
                }else if (card.get(k).getRank()<=6) {
                    spadecountlow = spadecountlow + 1;
                }
            }else if (card.get(k).getSuit().contentEquals("l")){//heart card
                hearttotal=hearttotal+1;
                if (card.get(k).getRank()==1) {
                    heartcountace = heartcountace + 1;
                }else if (card.get(k).getRank()==2) {
                    heartcounttwo = heartcounttwo + 1;
                }else if (card.get(k).getRank()==3) {
                    heartcountthreefour = heartcountthreefour + 1;
                }else if (card.get(k).getRank()==4) {
                    heartcountthreefour = heartcountthreefour + 1;
                }else if (card.get(k).getRank()<=6) {
                    heartcountlow = heartcountlow + 1;
                }
            }else if (card.get(k).getSuit().contentEquals("f")){//clubs card
                clubstotal=clubstotal+1;
                if (card.get(k).getRank()==1) {
                    clubscountace = clubscountace + 1;
                }else if (card.get(k).getRank()==2) {
                    clubscounttwo = clubscounttwo + 1;
                }else if (card.get(k).getRank()==3) {
                    clubscountthreefour = clubscountthreefour + 1;
                }else if (card.get(k).getRank()==4) {
                    clubscountthreefour = clubscountthreefour + 1;
                }else if (card.get(k).getRank()<=6) {
                    clubscountlow = clubscountlow + 1;
                }
            }else if (card.get(k).getSuit().contentEquals("c")){//diamond card
                // rank is read once here, but only the rank == 1 test uses it. The other tests
                // call getRank() again.
                int rank = card.get(k).getRank();
                diamondtotal=diamondtotal+1;

                if (rank==1) {
                    diamondcountace = diamondcountace + 1;
                }else if (card.get(k).getRank()==2) {
                    diamondcounttwo = diamondcounttwo + 1;
                }else if (card.get(k).getRank()==3) {
                    diamondcountthreefour = diamondcountthreefour + 1;
                }else if (card.get(k).getRank()==4) {
                    diamondcountthreefour = diamondcountthreefour + 1;
                }else if (card.get(k).getRank()<=6) {
                    diamondcountlow = diamondcountlow + 1;
                }
            }
        }
        Boolean isSequence=false;
        String SequenceSuit="";
        // Sorts the list returned by getCards in place, using CardImage's natural order.
        Collections.sort(card);
        // look for a rank 5 and rank 6 pair of the same suit
        for (int k=0;k<card.size()-1;k++){
            if (card.get(k).getRank()==5) {
                if (card.get(k + 1).getRank() == 6) {
                    if (card.get(k).getSuit().equals(card.get(k + 1).getSuit())) {
                        isSequence = true;
                        SequenceSuit=card.get(k).getSuit();
                        break;
                    }
                }
            }
        }
        //select trump
        String selectedTrumpSuit = "";
        // Any suit holding 3 or more cards wins outright. The checks run in the order spade,
        // heart, diamond, clubs, so diamond is tested before clubs.
        if (spadetotal>=3){
            selectedTrumpSuit="k";
        }else if (hearttotal>=3){
            selectedTrumpSuit="l";
        }else if (diamondtotal>=3){
            selectedTrumpSuit="c";
        }else if (clubstotal>=3){
            selectedTrumpSuit="f";
        }else  if (spadetotal==2 && (spadetotal==hearttotal || spadetotal==clubstotal || spadetotal==diamondtotal) && spadecountace!=0){
            if (spadecountace+spadecounttwo==2){
                selectedTrumpSuit="k";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }else if (((spadecountace==heartcountace && spadecounttwo>=heartcounttwo)
                    || (spadecountace==clubscountace && spadecounttwo>=clubscounttwo)
                    || (spadecountace==diamondcountace && spadecounttwo>=diamondcounttwo)) && spadecounttwo!=0){
                selectedTrumpSuit="k";
            } else if (spadecountace==heartcountace && spadecounttwo<heartcounttwo) {
                selectedTrumpSuit="l";
            }else if (spadecountace==clubscountace && spadecounttwo<clubscounttwo) {
                selectedTrumpSuit="f";
            }else if (spadecountace==diamondcountace && spadecounttwo<diamondcounttwo) {
                selectedTrumpSuit="c";
            }
        }else if (hearttotal==2 && (hearttotal==clubstotal || hearttotal==diamondtotal)  && heartcountace!=0){
                if (heartcountace+heartcounttwo==2){
                    selectedTrumpSuit="l";
                }else if (isSequence){
                    selectedTrumpSuit=SequenceSuit;
                }
            if (((heartcountace==clubscountace && heartcounttwo>=clubscounttwo)
                    || (heartcountace==diamondcountace && heartcounttwo>=diamondcounttwo)) && heartcounttwo!=0){
                selectedTrumpSuit="l";
            } else if (heartcountace==clubscountace && heartcounttwo<clubscounttwo) {
                selectedTrumpSuit="f";
            } else if (heartcountace==diamondcountace && heartcounttwo<diamondcounttwo) {
                selectedTrumpSuit="c";
            }
        }else if (diamondtotal==2 && diamondtotal==clubstotal  && diamondcountace!=0){
                if (diamondcountace+diamondcounttwo==2){
                    selectedTrumpSuit="c";
                }else if (isSequence){
                    selectedTrumpSuit=SequenceSuit;
                }
            if (diamondcountace==clubscountace && diamondcounttwo>=clubscounttwo && diamondcounttwo!=0){
                selectedTrumpSuit="c";
            } else if (diamondcountace==clubscountace && diamondcounttwo<clubscounttwo) {
                selectedTrumpSuit="f";
            }
        }else if (clubstotal==2  && clubscountace!=0){
            // A two-card club suit with a rank 1 card is kept unless a 5-6 pair exists and the
            // clubs are not rank 1 plus rank 2.
            if (clubscountace+clubscounttwo==2 || !isSequence){
                selectedTrumpSuit="f";
            }else {
                selectedTrumpSuit=SequenceSuit;
            }
        }

        // Fallback for two-card suits that the branches above left unresolved, because no rank 1
        // card was held or no rule matched. A suit needs two cards among ranks 1 and 2, or else
        // the 5-6 pair suit is taken. Each check runs only while the choice is still empty, so
        // earlier suits win.
        if (selectedTrumpSuit.isEmpty() && spadetotal==2){
            if (spadecountace+spadecounttwo>=2){
                selectedTrumpSuit="k";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }
        }
        if (selectedTrumpSuit.isEmpty() && hearttotal==2){
            if (heartcountace+heartcounttwo>=2){
                selectedTrumpSuit="l";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }
        }
        if (selectedTrumpSuit.isEmpty() && clubstotal==2){
            if (clubscountace+clubscounttwo>=2){
                selectedTrumpSuit="f";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }
        }
        if (selectedTrumpSuit.isEmpty() && diamondtotal==2){
            if (diamondcountace+diamondcounttwo>=2){
                selectedTrumpSuit="c";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }
        }

        // Compares rank groups from high to low: rank 1 counts first, then rank 2, then ranks 3-4,
        // then low cards. Within a group, ties go to spade, because spade uses >= while later
        // suits need > against earlier suits. A suit that ties on the higher group but has more
        // cards in the next group takes the trump instead.
        if (selectedTrumpSuit.isEmpty()) {// still no trump: compare the rank groups suit by suit
                // Example: spade and heart each hold one rank 1 card, and hearts have two rank 2
                // cards against spade's one. The first test fails and the next one picks "l".
                if (spadecountace>= heartcountace && spadecountace>= clubscountace && spadecountace>= diamondcountace && spadecountace!=0) {//spade rank 1 high
                    if (((spadecountace == heartcountace && spadecounttwo >= heartcounttwo) || (spadecountace == clubscountace && spadecounttwo >= clubscounttwo) || (spadecountace == diamondcountace && spadecounttwo >= diamondcounttwo)) && spadecounttwo != 0) {
                        selectedTrumpSuit = "k";
                    } else if (spadecountace == heartcountace && spadecounttwo < heartcounttwo) {
                        selectedTrumpSuit = "l";
                    } else if (spadecountace == clubscountace && spadecounttwo < clubscounttwo) {
                        selectedTrumpSuit = "f";
                    } else if (spadecountace == diamondcountace && spadecounttwo < diamondcounttwo) {
                        selectedTrumpSuit = "c";
                    } else if (((spadecountace == heartcountace && spadecountthreefour >= heartcountthreefour) || (spadecountace == clubscountace && spadecountthreefour >= clubscountthreefour) || (spadecountace == diamondcountace && spadecountthreefour >= diamondcountthreefour)) && spadecountthreefour != 0) {
                        selectedTrumpSuit = "k";
                    } else if (spadecountace == heartcountace && spadecountthreefour < heartcountthreefour) {
                        selectedTrumpSuit = "l";
                    } else if (spadecountace == clubscountace && spadecountthreefour < clubscountthreefour) {
                        selectedTrumpSuit = "f";
                    } else if (spadecountace == diamondcountace && spadecountthreefour < diamondcountthreefour) {
                        selectedTrumpSuit = "c";
                    } else if ((spadecountace == heartcountace && spadecountlow >= heartcountlow) || (spadecountace == clubscountace && spadecountlow >= clubscountlow) || (spadecountace == diamondcountace && spadecountlow >= diamondcountlow)) {
                        selectedTrumpSuit = "k";
                    } else if (spadecountace == heartcountace && spadecountlow < heartcountlow) {
                        selectedTrumpSuit = "l";
                    } else if (spadecountace == clubscountace && spadecountlow < clubscountlow) {
                        selectedTrumpSuit = "f";
                    } else if (spadecountace == diamondcountace && spadecountlow < diamondcountlow) {
                        selectedTrumpSuit = "c";
                    } else {
                        selectedTrumpSuit = "k";
                    }
                } else if (heartcountace> spadecountace && heartcountace>= clubscountace && heartcountace>= diamondcountace && heartcountace!=0) {//heart rank 1 high
                    if (((heartcountace == clubscountace && heartcounttwo >= clubscounttwo) || (heartcountace == diamondcountace && heartcounttwo >= diamondcounttwo)) && heartcounttwo != 0) {
                        selectedTrumpSuit = "l";
                    } else if (heartcountace == clubscountace && heartcounttwo < clubscounttwo) {
                        selectedTrumpSuit = "f";
                    } else if (heartcountace == diamondcountace && heartcounttwo < diamondcounttwo) {
                        selectedTrumpSuit = "c";
                    } else if (((heartcountace == clubscountace && heartcountthreefour >= clubscountthreefour) || (heartcountace == diamondcountace && heartcountthreefour >= diamondcountthreefour)) && heartcountthreefour != 0) {
                        selectedTrumpSuit = "l";
                    } else if (heartcountace == clubscountace && heartcountthreefour < clubscountthreefour) {
                        selectedTrumpSuit = "f";
                    } else if (heartcountace == diamondcountace && heartcountthreefour < diamondcountthreefour) {
                        selectedTrumpSuit = "c";
                    } else if ((heartcountace == clubscountace && heartcountlow >= clubscountlow) || (heartcountace == diamondcountace && heartcountlow >= diamondcountlow)) {
                        selectedTrumpSuit = "l";
                    } else if ((heartcountace == clubscountace && heartcountlow < clubscountlow)) {
                        selectedTrumpSuit = "f";
                    } else if (heartcountace == diamondcountace && heartcountlow < diamondcountlow) {
                        selectedTrumpSuit = "c";
                    } else {
                        selectedTrumpSuit = "l";
                    }
                } else if (clubscountace> spadecountace && clubscountace> heartcountace && clubscountace>= diamondcountace && clubscountace!=0) {//clubs rank 1 high

                    if (clubscountace == diamondcountace && clubscounttwo >= diamondcounttwo && clubscounttwo != 0) {
                        selectedTrumpSuit = "f";
                    } else if (clubscountace == diamondcountace && clubscounttwo < diamondcounttwo) {
                        selectedTrumpSuit = "c";
                    } else if (clubscountace == diamondcountace && clubscountthreefour >= diamondcountthreefour && clubscountthreefour != 0) {
                        selectedTrumpSuit = "f";
                    } else if (clubscountace == diamondcountace && clubscountthreefour < diamondcountthreefour) {
                        selectedTrumpSuit = "c";
                    } else if (clubscountace == diamondcountace && clubscountlow < diamondcountlow) {
                        selectedTrumpSuit = "c";
                    } else {
                        selectedTrumpSuit = "f";
                    }
                } else if (diamondcountace> spadecountace && diamondcountace> clubscountace && diamondcountace> heartcountace && diamondcountace!=0) {//diamond rank 1 high
                    selectedTrumpSuit = "c";
                }else if (spadecounttwo>= heartcounttwo && spadecounttwo>= clubscounttwo && spadecounttwo>= diamondcounttwo && spadecounttwo!=0) {//spade Two High
                if (((spadecounttwo == heartcounttwo && spadecountthreefour >= heartcountthreefour) || (spadecounttwo == clubscounttwo && spadecountthreefour >= clubscountthreefour) || (spadecounttwo == diamondcounttwo && spadecountthreefour >= diamondcountthreefour)) && spadecountthreefour != 0) {
                    selectedTrumpSuit = "k";
                } else if (spadecounttwo == heartcounttwo && spadecountthreefour < heartcountthreefour) {
                    selectedTrumpSuit = "l";
                } else if (spadecounttwo == clubscounttwo && spadecountthreefour < clubscountthreefour) {
                    selectedTrumpSuit = "f";
                } else if (spadecounttwo == diamondcounttwo && spadecountthreefour < diamondcountthreefour) {
                    selectedTrumpSuit = "c";
                } else if ((spadecounttwo == heartcounttwo && spadecountlow >= heartcountlow) || (spadecounttwo == clubscounttwo && spadecountlow >= clubscountlow) || (spadecounttwo == diamondcounttwo && spadecountlow >= diamondcountlow)) {
                    // At equal rank 2 and 3-4 counts, a spade suit with no low cards gives way to
                    // any longer suit, checked in the order heart, clubs, diamond.
                    if (hearttotal > spadetotal && spadecountlow == 0) {
                        selectedTrumpSuit = "l";
                    } else if (clubstotal > spadetotal && spadecountlow == 0) {
                        selectedTrumpSuit = "f";
                    } else if (diamondtotal > spadetotal && spadecountlow == 0) {
                        selectedTrumpSuit = "c";
                    } else
                        selectedTrumpSuit = "k";
                } else if ((spadecounttwo == heartcounttwo && spadecountlow < heartcountlow)) {
                    selectedTrumpSuit = "l";
                } else if ((spadecounttwo == clubscounttwo && spadecountlow < clubscountlow)) {
                    selectedTrumpSuit = "f";
                } else if (spadecounttwo == diamondcounttwo && spadecountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                } else {
                    selectedTrumpSuit = "k";
                }
            }else if (heartcounttwo> spadecounttwo && heartcounttwo>= clubscounttwo && heartcounttwo>= diamondcounttwo && heartcounttwo!=0) {//heart Two High
                if (((heartcounttwo == clubscounttwo && heartcountthreefour >= clubscountthreefour) || (heartcounttwo == diamondcounttwo && heartcountthreefour >= diamondcountthreefour)) && heartcountthreefour != 0) {
                    selectedTrumpSuit = "l";
                } else if (heartcounttwo == clubscounttwo && heartcountthreefour < clubscountthreefour) {
                    selectedTrumpSuit = "f";
                } else if (heartcounttwo == diamondcounttwo && heartcountthreefour < diamondcountthreefour) {
                    selectedTrumpSuit = "c";
                } else if ((heartcounttwo == clubscounttwo && heartcountlow >= clubscountlow) || (heartcounttwo == diamondcounttwo && heartcountlow >= diamondcountlow)) {
                    if (clubstotal > hearttotal && heartcountlow == 0) {
                        selectedTrumpSuit = "f";
                    } else if (diamondtotal > hearttotal && heartcountlow == 0) {
                        selectedTrumpSuit = "c";
                    } else
                        selectedTrumpSuit = "l";
                } else if ((heartcounttwo == clubscounttwo && heartcountlow < clubscountlow)) {
                    selectedTrumpSuit = "f";
                } else if (heartcounttwo == diamondcounttwo && heartcountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                } else {
                    selectedTrumpSuit = "l";
                }
            } else if (clubscounttwo> spadecounttwo && clubscounttwo> heartcounttwo && clubscounttwo>= diamondcounttwo && clubscounttwo!=0) {//clubs Two High
                if (clubscounttwo == diamondcounttwo && clubscountthreefour >= diamondcountthreefour && clubscountthreefour != 0) {
                    selectedTrumpSuit = "f";
                } else if (clubscounttwo == diamondcounttwo && clubscountthreefour < diamondcountthreefour) {
                    selectedTrumpSuit = "c";
                } else if ((clubscounttwo == diamondcounttwo && clubscountlow >= diamondcountlow)) {
                    if (diamondtotal > clubstotal && clubscountlow == 0) {
                        selectedTrumpSuit = "c";
                    } else
                        selectedTrumpSuit = "f";
                } else if (clubscounttwo == diamondcounttwo && clubscountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                }else
                    selectedTrumpSuit = "f";
            }else if (diamondcounttwo> spadecounttwo && diamondcounttwo> clubscounttwo && diamondcounttwo> heartcounttwo && diamondcounttwo!=0) {//diamond Two High
                selectedTrumpSuit = "c";
            }else if (spadecountthreefour>= heartcountthreefour && spadecountthreefour>= clubscountthreefour && spadecountthreefour>= diamondcountthreefour && spadecountthreefour!=0) {//spade Three-Four High
                if ((spadecountthreefour == heartcountthreefour && spadecountlow >= heartcountlow) || (spadecountthreefour == clubscountthreefour && spadecountlow >= clubscountlow) || (spadecountthreefour == diamondcountthreefour && spadecountlow >= diamondcountlow)) {
                    selectedTrumpSuit = "k";
                }else  if (spadecountthreefour == heartcountthreefour && spadecountlow < heartcountlow) {
                    selectedTrumpSuit = "l";
                } else if (spadecountthreefour == clubscountthreefour && spadecountlow < clubscountlow) {
                    selectedTrumpSuit = "f";
                } else if (spadecountthreefour == diamondcountthreefour && spadecountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                }
                else {
                    selectedTrumpSuit = "k";
                }

            }else if (heartcountthreefour>= spadecountthreefour && heartcountthreefour>= clubscountthreefour && heartcountthreefour>= diamondcountthreefour && heartcountthreefour!=0) {//heart Three-Four High
                if ((heartcountthreefour == clubscountthreefour && heartcountlow >= clubscountlow) || (heartcountthreefour == diamondcountthreefour && heartcountlow >= diamondcountlow)) {
                    selectedTrumpSuit = "l";
                }else  if (heartcountthreefour == clubscountthreefour && heartcountlow < clubscountlow) {
                    selectedTrumpSuit = "f";
                } else if (heartcountthreefour == diamondcountthreefour && heartcountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                }else {
                    selectedTrumpSuit = "l";
                }
            }else if (clubscountthreefour>= spadecountthreefour && clubscountthreefour> heartcountthreefour && clubscountthreefour>= diamondcountthreefour && clubscountthreefour!=0) {//clubs Three-four High
                if (clubscountthreefour == diamondcountthreefour && clubscountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                }else {
                    selectedTrumpSuit = "f";
                }
            }else if (diamondcountthreefour>= spadecountthreefour && diamondcountthreefour>= clubscountthreefour && diamondcountthreefour>= heartcountthreefour && diamondcountthreefour!=0) {//diamond Three-Four High
                selectedTrumpSuit = "c";
            }else if (spadecountlow> clubscountlow || spadecountlow> diamondcountlow || spadecountlow> heartcountlow) {//spade low High
                selectedTrumpSuit = "k";
            }else if (heartcountlow> clubscountlow || heartcountlow> diamondcountlow || heartcountlow> spadecountlow) {//heart low High
                selectedTrumpSuit = "l";
            }else if (clubscountlow> spadecountlow || clubscountlow> diamondcountlow || clubscountlow> heartcountlow) {//clubs low High
                selectedTrumpSuit = "f";
            }else if (diamondcountlow<= clubscountlow && diamondcountlow<= spadecountlow && diamondcountlow<= heartcountlow) {
                selectedTrumpSuit = "";
            }else {//diamond low High
                selectedTrumpSuit = "c";
            }
    }

        // Each recognised code is stored unchanged. Any other value, including the empty choice,
        // stores the empty trump.
        switch (selectedTrumpSuit){
            case "k":
                GamePreferences.set_trump("k");
                break;
            case "l":
                GamePreferences.set_trump("l");
                break;
            case "f":
                GamePreferences.set_trump("f");
                break;
            case "c":
                GamePreferences.set_trump("c");
                break;
            default:
                GamePreferences.set_trump("");
                break;
        }
        // A bot's choice is stored at once, but dealing waits 3000 ms, so the thinking banner is
        // shown first.
        if (gameHandler!=null)
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    trumpdeclared=true;
                    cardDealingAnimation();
                }
            }, 3000);
    }

    /**
     * TrumpShowSI must already be allocated with at least four entries, one per seat.
     */
    private void SetFalseTrumpShowSI(){
        for(int i = 0; i < 4; i++) TrumpShowSI[i] = false;
    }

    /**
     * Both handlers are paused or resumed together so that delayed game steps do not run while the
     * other handler is stopped.
     */
    private void SetHandler(boolean pause) {
        if (pause) {
            if (gameHandler != null) gameHandler.pause();
            if (PlayingHandler != null) PlayingHandler.pause();
        } else {
            if (gameHandler != null) gameHandler.resume();
            if (PlayingHandler != null) PlayingHandler.resume();
        }
    }

    /**
     * This places the icon on the dealer's slot without animating it. It does nothing when
     * DealerIcon has not been created.
     */
    private void SetOfDealerIconFromResume() {
        int startX = 0;
        int startY = 0;
        final int[] parentArray = new int[2];

        // If gameDealer matches no seat, parentArray stays {0, 0} and the icon is placed at the
        // window origin.
        if (gameDealer == bottomSeatIndex) {
            findViewById(R.id.tvUserBottomDealericon).getLocationInWindow(parentArray);
        } else if (gameDealer == leftSeatIndex) {
            findViewById(R.id.tvUserLeftDealericon).getLocationInWindow(parentArray);
        } else if (gameDealer == rightSeatIndex) {
            findViewById(R.id.tvUserRightDealericon).getLocationInWindow(parentArray);
        } else if (gameDealer == topSeatIndex) {
            findViewById(R.id.tvUserTopDealericon).getLocationInWindow(parentArray);
        }

        startX = parentArray[0];
        startY = parentArray[1];

        if (DealerIcon != null) {
            DealerIcon.setX(startX);
            DealerIcon.setY(startY);
        }
    }

    private void SetOfDealerIconPosition() {
        final int screenHeight = GameData.getScreenHeight(19);
        int startX = 0;
        int startY = 0;
        final int[] parentArray = new int[2];

        if (gameDealer == bottomSeatIndex) {
            findViewById(R.id.tvUserBottomDealericon).getLocationInWindow(parentArray);
        } else if (gameDealer == leftSeatIndex) {
            findViewById(R.id.tvUserLeftDealericon).getLocationInWindow(parentArray);
        } else if (gameDealer == rightSeatIndex) {
            findViewById(R.id.tvUserRightDealericon).getLocationInWindow(parentArray);
        } else if (gameDealer == topSeatIndex) {
            findViewById(R.id.tvUserTopDealericon).getLocationInWindow(parentArray);
        }

        startX = parentArray[0];
        startY = parentArray[1];

        // The icon keeps a 17:19 width-to-height ratio. For example, a height of 190 gives a width
        // of 170.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenHeight * 17 / 19, screenHeight);
        DealerIcon.setLayoutParams(params);
        DealerIcon.setVisibility(View.VISIBLE);
        DealerIcon.setRotationX(35);
        DealerIcon.bringToFront();

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.X, startX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.Y, startY);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(DealerIcon, pvhX, pvhY);
        animation.setDuration(TimeToAnimateDealIcon);

        final float startX_ = startX;
        final float startY_ = startY;
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // The final position is set again when the animation ends, so the icon lands exactly
            // on the dealer slot.
            @Override
            public void onAnimationEnd(Animator animation) {
                DealerIcon.setX(startX_);
                DealerIcon.setY(startY_);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
        });

        animation.start();
    }

    private void ShowWinner() {
        IsShowWinner = true;
        startAnimation(-1);
        roundGamePoints = 0;
        // Multiplier precedence: a redouble by either side scores 4, otherwise any double scores
        // 2, otherwise a single hand scores 3, otherwise 1. A doubled single hand therefore scores
        // 2, not 3.
        if (IsOpponentCallReDouble || IsUserCallReDouble) {
            roundGamePoints = 4;
        } else if (IsUserCallDouble || IsOpponentCallDouble) {
            roundGamePoints = 2;
        } else if (IsSingleHandSelectedUser) {
            roundGamePoints = 3;
        } else {
            roundGamePoints = 1;
        }
        // Only the first matching branch runs, so the two single-hand win flags are checked before
        // the plain partnerEliminate cases. The user side's tally is always tested first.
        if (IsSingleHandSelectedUser) {
            if (OpponentSingleHandWin == 1 && partnerEliminate(bottomSeatIndex)) {
                OppWin = true;
                USerGamePoint -= roundGamePoints;
                AnimationOfSixCard(bottomSeatIndex, USerGamePoint);
            } else if (USerSingleHandWin == 1 && partnerEliminate(leftSeatIndex)) {
                UserWin = true;
                OppoGamePoint -= roundGamePoints;
                AnimationOfSixCard(rightSeatIndex, OppoGamePoint);
            } else if (partnerEliminate(bottomSeatIndex)) {
                UserWin = true;
                USerGamePoint += roundGamePoints;
                AnimationOfSixCard(bottomSeatIndex, USerGamePoint);
            } else if (partnerEliminate(leftSeatIndex)) {
                OppWin = true;
                OppoGamePoint += roundGamePoints;
                AnimationOfSixCard(rightSeatIndex, OppoGamePoint);
            }
        } else {
            // The side whose declared bid equals HighestBid is the bidding side, and the user side
            // is checked first. If nobody bid, HighestBid and every declared bid are 0, so the
            // user side is taken and pointWinsUser >= 0 makes it win.
            if ((BottomUserDeclaredBid == HighestBid)
                    || (TopUserDeclaredBid == HighestBid)) {
                if (pointWinsUser >= HighestBid) {
                    UserWin = true;
                    USerGamePoint += roundGamePoints;
                    AnimationOfSixCard(bottomSeatIndex, USerGamePoint);
                } else {
                    OppWin = true;
                    USerGamePoint -= roundGamePoints;
                    AnimationOfSixCard(bottomSeatIndex, USerGamePoint);
                }
            } else if ((RightUserDeclaredBid == HighestBid)
                    || (LeftUserDeclaredBid == HighestBid)) {
                if (pointWinsOpponent >= HighestBid) {
                    OppWin = true;
                    OppoGamePoint += roundGamePoints;
                    AnimationOfSixCard(rightSeatIndex, OppoGamePoint);
                } else {
                    UserWin = true;
                    OppoGamePoint -= roundGamePoints;
                    AnimationOfSixCard(rightSeatIndex, OppoGamePoint);
                }
            }
        }

        ((TextView) findViewById(R.id.tvTopUserPointCard)).setText(String
                .valueOf("Your : " + USerGamePoint));
        ((TextView) findViewById(R.id.tvTopOpponentPointCard)).setText(String
                .valueOf("Oppo. : " + OppoGamePoint));

        if (UserWin) {
            gameSound.winner();
            UserWinAnim(mWABottom);
            UserWinAnim(mWATop);

        } else if (OppWin) {
            gameSound.winner();
            UserWinAnim(mWALeft);
            UserWinAnim(mWARight);
        }
        boolean JackPotWin = false;

        if (UserWin) {
            // The jackpot is paid only once either side's game points reach +6 or -6. For example,
            // USerGamePoint 6 with WinCoinValue 100 and JackPotTotalCoins 40 credits (100 + 40) /
            // 2 = 70.
            if (USerGamePoint < 6 && USerGamePoint > -6 && OppoGamePoint < 6 && OppoGamePoint > -6) {
                GameData.CoinsWhenStarted += (WinCoinValue / 2);
            } else {
                WinCoinValue += JackPotTotalCoins;
                JackPotWin = true;
                GameData.CoinsWhenStarted += (WinCoinValue / 2);
                startCountAnimation((int) JackPotTotalCoins, 0, findViewById(R.id.tvJackPotCoinValue));
                JackPotTotalCoins = 0;
            }

            // Only the local player's half is added to the stored chips, using long division, so
            // an odd WinCoinValue of 15 gives 7. A loss leaves the stored chips unchanged here.
            GamePreferences.setChips((GamePreferences.getChips() + WinCoinValue / 2));
            WinnerCoinAddAnimation(bottomSeatIndex);
            updateStatsAndAchievements(UserWin, JackPotWin);
        } else {
            // On a loss the jackpot is still folded into WinCoinValue and cleared once the ±6
            // limit is hit, so it is never carried into the next round.
            if (!(USerGamePoint < 6 && USerGamePoint > -6 && OppoGamePoint < 6 && OppoGamePoint > -6)) {
                WinCoinValue += JackPotTotalCoins;
                startCountAnimation((int) JackPotTotalCoins, 0, findViewById(R.id.tvJackPotCoinValue));
                JackPotTotalCoins = 0;
            }
            WinnerCoinAddAnimation(leftSeatIndex);
            updateStatsAndAchievements(UserWin, false);
        }
        gameHandler.postDelayedClass(new Runnable() {
            @Override
            public void run() {
                tvRoundTimer.setVisibility(View.INVISIBLE);
            }
        }, 3000);

        ScoreCardData scoreCardData = new ScoreCardData();
        scoreCardData.setRoundNo(scorecardlist.size() + 1);
        scoreCardData.setUserWin(UserWin);

        // Each winner is recorded with half of WinCoinValue and each loser with TotalBootAmt. Both
        // long values are cast to int.
        if (UserWin) {
            scoreCardData.setUserCoin(bottomSeatIndex, (int) (WinCoinValue / 2));
            // set top user user coin....
            scoreCardData.setUserCoin(topSeatIndex, (int) (WinCoinValue / 2));
            scoreCardData.setUserCoin(rightSeatIndex,
                    (int) TotalBootAmt);
            scoreCardData
                    .setUserCoin(leftSeatIndex, (int) TotalBootAmt);
        } else if (OppWin) {
            scoreCardData.setUserCoin(rightSeatIndex, (int) (WinCoinValue / 2));
            // set left user user coin....
            scoreCardData.setUserCoin(leftSeatIndex, (int) (WinCoinValue / 2));
            scoreCardData.setUserCoin(bottomSeatIndex,
                    (int) TotalBootAmt);
            scoreCardData.setUserCoin(topSeatIndex,
                    (int) TotalBootAmt);
        }

        // The seat that made the highest bid gets HighestBid and the other three get 0. With the
        // initial HighestBidSeatIndex of 4 no seat matches, so no bids are recorded.
        if (HighestBidSeatIndex == bottomSeatIndex) {
            // set bottom user bid...
            scoreCardData.setUserBid(bottomSeatIndex, HighestBid);
            // set other user bid...
            scoreCardData.setUserBid(topSeatIndex, 0);
            scoreCardData.setUserBid(rightSeatIndex, 0);
            scoreCardData.setUserBid(leftSeatIndex, 0);
        } else if (HighestBidSeatIndex == topSeatIndex) {

            // set top user bid...
            scoreCardData.setUserBid(topSeatIndex, HighestBid);
            // set other user bid...
            scoreCardData.setUserBid(bottomSeatIndex, 0);
            scoreCardData.setUserBid(rightSeatIndex, 0);
            scoreCardData.setUserBid(leftSeatIndex, 0);
        } else if (HighestBidSeatIndex == leftSeatIndex) {
            // set left user bid...
            scoreCardData.setUserBid(leftSeatIndex, HighestBid);
            // set other user bid...
            scoreCardData.setUserBid(topSeatIndex, 0);
            scoreCardData.setUserBid(rightSeatIndex, 0);
            scoreCardData.setUserBid(bottomSeatIndex, 0);
        } else if (HighestBidSeatIndex == rightSeatIndex) {
            // set right user bid...
            scoreCardData.setUserBid(rightSeatIndex, HighestBid);
            // set other user bid...
            scoreCardData.setUserBid(topSeatIndex, 0);
            scoreCardData.setUserBid(bottomSeatIndex, 0);
            scoreCardData.setUserBid(leftSeatIndex, 0);
        }

        scoreCardData.setUserScore(rightSeatIndex,
                USER_SCORE[rightSeatIndex]);
        scoreCardData.setUserScore(topSeatIndex,
                USER_SCORE[topSeatIndex]);
        scoreCardData.setUserScore(bottomSeatIndex,
                USER_SCORE[bottomSeatIndex]);
        scoreCardData.setUserScore(leftSeatIndex,
                USER_SCORE[leftSeatIndex]);

        scorecardlist.add(scoreCardData);

        // This runs 2100 ms after the result, before the 3000 ms timer-hide above. PlayingHandler
        // is static and checked for null at run time, not when posting.
        gameHandler.postDelayedClass(new Runnable() {
            @Override
            public void run() {
                if (PlayingHandler != null) {
                    Message message = new Message();
                    message.what = EventCodes.NEW_ROUND_BEGINS;
                    PlayingHandler.sendMessage(message);
                }
            }
        }, 2100);
    }

    private void TRUMP_ANIMATION() {
        findViewById(R.id.tvMyBidTop).setVisibility(
                View.INVISIBLE);
        findViewById(R.id.tvMyBidLeft).setVisibility(
                View.INVISIBLE);
        findViewById(R.id.tvMyBidRight).setVisibility(
                View.INVISIBLE);

        StringCard = GamePreferences.get_trump();
        if (isTrumpCardShown) {
            // royalPairCheckCount makes the royal-pair check run only on the first call after the
            // trump is shown. Later calls reuse the stored RoyalPair flags.
            if (royalPairCheckCount == 0) {
                royalPairCheckCount++;
                RoyalPair[topSeatIndex] = RoyalPair(mUsers.get(topSeatIndex).getCards());
                RoyalPair[bottomSeatIndex] = RoyalPair(mUsers.get(bottomSeatIndex).getCards());
                RoyalPair[leftSeatIndex] = RoyalPair(mUsers.get(leftSeatIndex).getCards());
                RoyalPair[rightSeatIndex] = RoyalPair(mUsers.get(rightSeatIndex).getCards());
            }
        }

        // Each call adds a new invisible ImageView to frmMain, sharing Trump_middle's layout
        // params so it sits exactly where Trump_middle is.
        imageTrump = new ImageView(PlayingActivity__.this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                findViewById(R.id.Trump_middle).getLayoutParams();
        imageTrump.setLayoutParams(layoutParams);
        imageTrump.setVisibility(View.INVISIBLE);
        FrameLayout mLayout = (FrameLayout) findViewById(R.id.frmMain);
        mLayout.addView(imageTrump, layoutParams);

        imageTrump.setImageResource(getSuitDrwable(StringCard));
        final int[] parentArray = new int[2];
        findViewById(R.id.Trump_middle).getLocationInWindow(parentArray);
        // The seat animations start 500 ms later. mUsers must hold an entry for all four seats by
        // then.
        if (gameHandler != null)
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    // A seat with UserRoyalPair 0 plays the plain trump animation toward
                    // Trump_middle, 9 px above it. Any other value plays the royal animation
                    // instead.
                    if (mUsers.get(topSeatIndex).UserRoyalPair == 0) {
                        if (gameHandler != null) {
                            runTrumpAnimation(topSeatIndex, 0f, 0f, 0f, parentArray[0], parentArray[1] - 9, 100, 0);
                        }
                    } else {
                        if (gameHandler != null) {
                            startRoyalAnimationfun(0f, 0f, 0f, 0f, topSeatIndex, 0, -1, null);
                        }
                    }
                    if (mUsers.get(bottomSeatIndex).UserRoyalPair == 0) {
                        if (gameHandler != null) {
                            runTrumpAnimation(bottomSeatIndex, 0f, 0f, 0f, parentArray[0], parentArray[1] - 9, 100, 0);
                        }
                    } else {
                        if (gameHandler != null) {
                            startRoyalAnimationfun(0f, 0f, 0f, 0f, bottomSeatIndex, 0, -1, null);
                        }
                    }
                    if (mUsers.get(leftSeatIndex).UserRoyalPair == 0) {
                        if (gameHandler != null) {
                            runTrumpAnimation(leftSeatIndex, 0f, 0f, 0f, parentArray[0], parentArray[1] - 9, 100, 0);
                        }
                    } else {
                        if (gameHandler != null) {
                            startRoyalAnimationfun(0f, 0f, 0f, 0f, leftSeatIndex, 0, -1, null);
                        }
                    }
                    if (mUsers.get(rightSeatIndex).UserRoyalPair == 0) {
                        if (gameHandler != null) {
                            runTrumpAnimation(rightSeatIndex, 0f, 0f, 0f, parentArray[0], parentArray[1] - 9, 100, 0);
                        }
                    } else {
                        if (gameHandler != null) {
                            startRoyalAnimationfun(0f, 0f, 0f, 0f, rightSeatIndex, 0, -1, null);
                        }
                    }
                }
            }, 500);
    }


    /**
     * The trump reveal of one seat, started by TRUMP_ANIMATION for each of the four seats: only
     * the seat that showed the trump (TrumpShowSI) starts TrumpRevealRunnable, which pops
     * imageTrump at (x, y), flies it to btnTrump and then makes the legal cards clickable again.
     */
    private void runTrumpAnimation(int seatIndex, float scaleX, float scaleY, float rotation, int x, int y, int alpha, int delay) {
        if (TrumpShowSI[seatIndex]) {
            gameHandler.postDelayedClass(new TrumpRevealRunnable(this, new int[]{x, y}), delay);
        }
    }

    /**
     * The same reveal for a seat whose UserRoyalPair is set; the reveal's RoyalPairListener
     * announces the pair.
     */
    private void startRoyalAnimationfun(float scaleX, float scaleY, float rotation, float alpha, int seatIndex, int x, int y, Animator.AnimatorListener listener) {
        int[] position = new int[2];
        findViewById(R.id.Trump_middle).getLocationInWindow(position);
        runTrumpAnimation(seatIndex, scaleX, scaleY, rotation, position[0], position[1] - 9, 100, 0);
    }

    /* Moves the seventh card to the pile, flips it face down and sends it to the trump image */
    private void TrumpCardHideAnimation() {

        // Only the bottom seat's seventh card (index 6) is picked from its hand here. For any
        // other seat, CardToThrowTrump and SuitSeventhCard must already be set.
        int Seat = SeventhCardSelected;
        if (Seat == bottomSeatIndex) {
            CardToThrowTrump = mUsers.get(bottomSeatIndex).getCards().get(6);
            SuitSeventhCard = CardToThrowTrump.getSuitInt();

        }

        // The chain is: move to pile (animatorSet1), then flip face down (animatorSet2), then fly
        // to the trump slot (ani). Each step is started from the previous one's onAnimationEnd.
        final AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(1200);
        animatorSet1.playTogether(ObjectAnimator.ofFloat(CardToThrowTrump, View.X, findViewById(R.id.ivPile).getX()),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.Y, findViewById(R.id.ivPile).getY()),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.ROTATION, 0f));
        animatorSet1.setInterpolator(new LinearOutSlowInInterpolator());

        ObjectAnimator animator_1 = ObjectAnimator.ofFloat(CardToThrowTrump, View.ROTATION_Y, 0, 90).setDuration(200);

        ObjectAnimator animator_2 = ObjectAnimator.ofFloat(CardToThrowTrump, View.ROTATION_Y, 180).setDuration(200);

        final AnimatorSet animatorSet2 = new AnimatorSet();
        // AnimatorSet.setDuration applies to every child, so both halves of this flip run 500 ms
        // and not the 200 ms given to them. The whole flip takes about 1000 ms.
        animatorSet2.setDuration(500);
        animatorSet2.play(animator_1).before(animator_2);
        animator_1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The face is swapped to the card back at 90 degrees, while the card is edge-on,
                // so the change is never seen.
                CardToThrowTrump.setImageResource(R.drawable.blindcard);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        final AnimatorSet ani = new AnimatorSet();
        ani.setDuration(1000);
        // The target is offset from the trump image by screen-based amounts: 14 units left and 20
        // units up. RotationX and TrumpScale set the tilt and size the card keeps in the trump
        // slot.
        ani.playTogether(ObjectAnimator.ofFloat(CardToThrowTrump, View.X, findViewById(R.id.trump_image).getX() - GameData.getScreenHeight(14)),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.Y, findViewById(R.id.trump_image).getY() - GameData.getScreenHeight(20)),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.ROTATION_X, RotationX),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.SCALE_X, TrumpScale),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.SCALE_Y, TrumpScale));
        ani.setInterpolator(new LinearOutSlowInInterpolator());
        ani.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The hand is sorted only after the seventh card has gone, and is then relaid out.
                Collections.sort(mUsers.get(bottomSeatIndex).getCards());
                ReArrangeCards(200);
                if (gameHandler != null) {
                    // After a 2000 ms pause, USER_TURN_START carries the current turn under "si" to
                    // PlayingHandler, which moves the game on.
                    gameHandler.postDelayedClass(new Runnable() {
                        public void run() {
                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonObj.put("si", currentTurn);
                                Message msg = new Message();
                                msg.obj = jsonObj;
                                msg.what = EventCodes.USER_TURN_START;
                                PlayingHandler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gameSound.HandWinner();
                    }
                }, 100);
            }
        });
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ani.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet1.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet2.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (gameHandler != null) {
                    gameHandler.postDelayedClass(new Runnable() {
                        public void run() {
                            // This runs 400 ms into the 1200 ms move to the pile. The card string
                            // must be read before the card is removed, because
                            // TrumpCardShowAnimation looks it up later to restore the same card.
                            User_Seventh_Card_String = mUsers.get(bottomSeatIndex).getCards().get(6).getCardsParam();
                            // Index 6 is taken again here, not the earlier CardToThrowTrump. This
                            // assumes the bottom hand has not changed order in the 400 ms since.
                            removeElement_Card(mUsers.get(bottomSeatIndex).getCards().get(6), mUsers.get(bottomSeatIndex).getCards());
                            ReArrangeCards(300);
                        }
                    }, 400);
                }
            }
        });
        animatorSet1.start();
    }


    /* Moves the trump card back to the pile, flips it open and sets the trump suit */
    private void TrumpCardShowAnimation(final int seatIndex) {
        // When SeventhCardSelected is 4, the card view is not used. The centre image made by
        // TrumpCenterHideAnimation is revealed instead, 100 ms later.
        if (SeventhCardSelected != 4) {
            // The card starts at 180 degrees, the back-facing pose that TrumpCardHideAnimation
            // left it in.
            CardToThrowTrump.setRotationY(180);
            CardToThrowTrump.setVisibility(View.VISIBLE);
            CardToThrowTrump.bringToFront();
            CardToThrowTrump.invalidate();

            final int trumpIndex;
            if (SeventhCardSelected == bottomSeatIndex) {
                // User_Seventh_Card_String must be one of CardImage.stringCards29. Otherwise
                // indexOf returns -1 and the get below throws.
                trumpIndex = Arrays.asList(CardImage.stringCards29).indexOf(User_Seventh_Card_String);
                SuitSeventhCard = getCard(orderedCards.get(trumpIndex)).getSuitInt();
            } else {
                trumpIndex = 0;
            }

            ObjectAnimator animator_3 = ObjectAnimator.ofFloat(CardToThrowTrump, View.ROTATION_Y, 180, 90).setDuration(200);

            ObjectAnimator animator_4 = ObjectAnimator.ofFloat(CardToThrowTrump, View.ROTATION_Y, 0).setDuration(200);

            final AnimatorSet animatorSet4 = new AnimatorSet();
            // As in the hide flip, 500 ms overrides the 200 ms of each half.
            animatorSet4.setDuration(500);
            animatorSet4.play(animator_3).before(animator_4);
            animator_3.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the bottom seat gets its real face back. For other seats the card still
                    // shows its back after the flip.
                    if (SeventhCardSelected == bottomSeatIndex) {
                        CardToThrowTrump.setImageResource(CardImage.imageCards29[trumpIndex]);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet4.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    if (SeventhCardSelected == bottomSeatIndex) {
                        if (CardToThrowTrump != null) {
                            // The animated view is dropped and replaced by a fresh card view with
                            // touch handling. The new view is inserted at the index
                            // IndexForInsertTheCard gives, so the hand keeps its order.
                            if (CardToThrowTrump.getParent() != null) {
                                ((ViewGroup) CardToThrowTrump.getParent()).removeView(CardToThrowTrump);
                            }
                        }

                        CardImage card_pile = getCardwithLayoutAndframe(User_Seventh_Card_String, true);
                        card_pile.setOnTouchListener(cardTouch);
                        card_pile.setClickable(true);
                        card_pile.setX(findViewById(R.id.ivPile).getX());
                        card_pile.setY(findViewById(R.id.ivPile).getY());

                        int k = IndexForInsertTheCard(mUsers.get(bottomSeatIndex).getCards(), card_pile);
                        mUsers.get(bottomSeatIndex).getCards().add(k, card_pile);
                    }
                    // Suit numbers map to trump letters: 0 is "c", 1 is "f", 2 is "l" and 3 is
                    // "k". TrumpCenterShowAnimation reads the same letters. Any other suit value
                    // leaves the stored trump unchanged.
                    if (SuitSeventhCard == 2) {
                        GamePreferences.set_trump("l");
                    } else if (SuitSeventhCard == 1) {
                        GamePreferences.set_trump("f");
                    } else if (SuitSeventhCard == 0) {
                        GamePreferences.set_trump("c");
                    } else if (SuitSeventhCard == 3) {
                        GamePreferences.set_trump("k");
                    }

                    // Relayout and the pile image reset happen only after the trump is stored, so
                    // TRUMP_ANIMATION sees the new trump.
                    ReArrangeCards(500);
                    ivPile.setImageResource(R.drawable.img_bunch);
                    TRUMP_ANIMATION();// starting trump animation over trump image
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });


            final AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.setDuration(1200);
            // This undoes the tilt and scale applied on the way to the trump slot, bringing the
            // card back to normal size and angle at the pile.
            animatorSet2.playTogether(ObjectAnimator.ofFloat(CardToThrowTrump, View.X, findViewById(R.id.ivPile).getX()),
                    ObjectAnimator.ofFloat(CardToThrowTrump, View.Y, findViewById(R.id.ivPile).getY()),
                    ObjectAnimator.ofFloat(CardToThrowTrump, View.ROTATION_X, 0),
                    ObjectAnimator.ofFloat(CardToThrowTrump, View.SCALE_Y, 1),
                    ObjectAnimator.ofFloat(CardToThrowTrump, View.SCALE_X, 1));
            animatorSet2.setInterpolator(new LinearOutSlowInInterpolator());
            final AnimatorSet finalAnimatorSet = animatorSet4;

            animatorSet2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    finalAnimatorSet.start();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            gameSound.HandWinner();
                        }
                    }, 100);
                }
            });
            animatorSet2.start();
        } else {

            if (gameHandler != null) {
                gameHandler.postDelayedClass(new Runnable() {
                    public void run() {
                        TrumpCenterShowAnimation();
                    }
                }, 100);
            }
        }

    }

    /**
     * Creates the temporary card back in imageViewCenter and flies it to the trump slot.
     * TrumpCenterShowAnimation depends on this view, so this method must run first.
     */
    private void TrumpCenterHideAnimation() {
        int[] loc = new int[2];
        int[] loc1 = new int[2];
        findViewById(R.id.ivCardForDeal).getLocationInWindow(loc1);
        imageViewCenter = new ImageView(this);
        // The view takes the user card size, so with TrumpScale applied it matches the card sent
        // to the trump slot by TrumpCardHideAnimation.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(userCardWidth, userCardHeight);
        imageViewCenter.setLayoutParams(params1);
        imageViewCenter.setRotationX(RotationX);
        // getLocationInWindow gives window coordinates, while setX and setY are relative to
        // frmUserCards. The two match only when that frame sits at the window origin.
        imageViewCenter.setX(loc1[0]);
        imageViewCenter.setY(loc1[1]);
        FrameLayout parent = (FrameLayout) findViewById(R.id.frmUserCards);
        parent.addView(imageViewCenter);
        imageViewCenter.setImageResource(R.drawable.blindcard);
        imageViewCenter.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                gameSound.HandWinner();
            }
        }, 100);
        findViewById(R.id.trump_image).getLocationInWindow(loc);
        PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat(View.X, loc[0] - GameData.getScreenHeight(14));
        PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat(View.Y, loc[1] - GameData.getScreenHeight(20));
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, TrumpScale);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, TrumpScale);
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION_X, RotationX);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageViewCenter, pvhX1, pvhY1, pvhR, pvhScaleX, pvhScaleY);
        animator.setDuration(700);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                imageViewCenter.setVisibility(View.VISIBLE);
                ivPile.setVisibility(View.INVISIBLE);
                ivCardForDeal.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ReArrangeCards(300);
                ivPile.setVisibility(View.VISIBLE);
                ivCardForDeal.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * Flips imageViewCenter face up at the pile and then removes it. imageViewCenter must not be
     * null here.
     */
    private void TrumpCenterShowAnimation() {
        imageViewCenter.setRotationY(180);
        imageViewCenter.setVisibility(View.VISIBLE);
        imageViewCenter.bringToFront();
        imageViewCenter.invalidate();

        ObjectAnimator animator_3 = ObjectAnimator.ofFloat(imageViewCenter, View.ROTATION_Y, 180, 90).setDuration(200);
        ObjectAnimator animator_4 = ObjectAnimator.ofFloat(imageViewCenter, View.ROTATION_Y, 0).setDuration(200);

        final AnimatorSet animatorSet4 = new AnimatorSet();
        animatorSet4.setDuration(500);
        animatorSet4.play(animator_3).before(animator_4);
        animator_3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (gameHandler != null) {
                    String mytrump = GamePreferences.get_trump();

                    // The letters match the mapping in TrumpCardShowAnimation: "k" is spade, "l"
                    // is heart, "c" is diamond and "f" is club. An empty trump shows the joker
                    // image. Any other value leaves the card back showing.
                    if (mytrump.contentEquals("k")) {
                        imageViewCenter.setImageResource(R.drawable.trumpspade);
                    } else if (mytrump.contentEquals("l")) {
                        imageViewCenter.setImageResource(R.drawable.trumpheart);

                    } else if (mytrump.contentEquals("c")) {
                        imageViewCenter.setImageResource(R.drawable.trumpdiamond);

                    } else if (mytrump.contentEquals("f")) {
                        imageViewCenter.setImageResource(R.drawable.trumpclub);

                    } else if (mytrump.contentEquals("")) {
                        imageViewCenter.setImageResource(R.drawable.jokerimg);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (gameHandler != null) {
                    gameHandler.postDelayedClass(new Runnable() {
                        public void run() {
                            // Once the flip ends, the temporary view is taken out of its parent
                            // after 300 ms, so a later TrumpCenterHideAnimation starts with a new
                            // one.
                            findViewById(R.id.ivCenterTrumpCard).setVisibility(View.INVISIBLE);
                            if (imageViewCenter != null) {
                                imageViewCenter.setVisibility(View.GONE);
                                if (imageViewCenter.getParent() != null) {
                                    ((ViewGroup) imageViewCenter.getParent()).removeView(imageViewCenter);
                                }
                            }
                            TRUMP_ANIMATION();// starting trump animation over trump image
                        }
                    }, 300);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        final AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(1200);
        animatorSet2.playTogether(ObjectAnimator.ofFloat(imageViewCenter, View.X, findViewById(R.id.ivPile).getX()),
                ObjectAnimator.ofFloat(imageViewCenter, View.Y, findViewById(R.id.ivPile).getY()),
                ObjectAnimator.ofFloat(imageViewCenter, View.ROTATION_X, 0),
                ObjectAnimator.ofFloat(imageViewCenter, View.SCALE_Y, 1),
                ObjectAnimator.ofFloat(imageViewCenter, View.SCALE_X, 1));
        animatorSet2.setInterpolator(new LinearOutSlowInInterpolator());
        final AnimatorSet finalAnimatorSet = animatorSet4;
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finalAnimatorSet.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Here the sound plays at once. The other two moves delay it by 100 ms.
                gameSound.HandWinner();
            }
        });
        animatorSet2.start();
    }

	/**
	 * Adds a card to the bottom user's hand at its sorted position.
	 * @param card
	 */
	private void addCardToBottomUserCardList(String card) {

		final CardImage im = getCardwithLayoutAndframe(card, true);
		im.setOnTouchListener(cardTouch);
		// The card starts hidden at the bottom-centre edge of the landscape screen.
		im.setX(GamePreferences.getGameWidthLandScape() / 2);
		im.setY(GamePreferences.getGameHeightLandScape());
		im.setVisibility(View.GONE);
		// The insert position keeps the bottom hand sorted.
		final int insertIndex = IndexForInsertTheCard(mUsers.get(bottomSeatIndex).getCards(), im);

		mUsers.get(bottomSeatIndex).getCards().add(insertIndex, im);
	}
	//-------------------------------------------------------------
	/**
	 * Updates statistics and achievements after a game and shows the unlocked ones.
	 * @param isWin
	 * @param isJackpot
	 */
	private void updateStatsAndAchievements(boolean isWin, boolean isJackpot) {

		// Titles of every achievement or quest that AddAchievements reports are collected and
		// shown together in one toast at the end.
		ArrayList<String> ach = new ArrayList<String>();
		if(UserWin) {
			GamePreferences.setGameWon(GamePreferences.getGameWon() + 1);

			if(GamePreferences.AddAchievements(GAchievements.a_GameWon.key, 1))
				ach.add(GAchievements.a_GameWon.getTitle(PlayingActivity__.this));
			if(GamePreferences.AddAchievements(GQuests.q_WinGame.key, 1))
				ach.add(GQuests.q_WinGame.getTitle(PlayingActivity__.this));


			if(isJackpot) {
				if(GamePreferences.AddAchievements(GAchievements.a_CollectJackpot.key, 1))
					ach.add(GAchievements.a_CollectJackpot.getTitle(PlayingActivity__.this));
				if(GamePreferences.AddAchievements(GQuests.q_CollectJackpot.key, 1))
					ach.add(GQuests.q_CollectJackpot.getTitle(PlayingActivity__.this));
			}


			// A win adds 0.2 to the level and a loss 0.1. Level achievements are counted only when
			// setLevel returns true.
			if(GamePreferences.setLevel(GamePreferences.getLevel() + 0.2f)) {
				if(GamePreferences.AddAchievements(GAchievements.a_Reach50Level.key, 1))
					ach.add(GAchievements.a_Reach50Level.getTitle(PlayingActivity__.this));
				if(GamePreferences.AddAchievements(GAchievements.a_Reach25Level.key, 1))
					ach.add(GAchievements.a_Reach25Level.getTitle(PlayingActivity__.this));
				if(GamePreferences.AddAchievements(GAchievements.a_Reach7Level.key, 1))
					ach.add(GAchievements.a_Reach7Level.getTitle(PlayingActivity__.this));
			}

			if(GamePreferences.AddAchievements(GAchievements.a_WelcomeToGame.key, 1))
				ach.add(GAchievements.a_WelcomeToGame.getTitle(PlayingActivity__.this));

			// Streak counters go up on every win. A loss resets all three to 0.
			if(GamePreferences.AddAchievements(GAchievements.a_WinThreeGameRow.key, 1))
				ach.add(GAchievements.a_WinThreeGameRow.getTitle(PlayingActivity__.this));
			if(GamePreferences.AddAchievements(GAchievements.a_WinFiveGameRow.key, 1))
				ach.add(GAchievements.a_WinFiveGameRow.getTitle(PlayingActivity__.this));
			if(GamePreferences.AddAchievements(GAchievements.a_WinTenGameRow.key, 1))
				ach.add(GAchievements.a_WinTenGameRow.getTitle(PlayingActivity__.this));

			if(GamePreferences.getHighestHandWon() < WinCoinValue/2){
				// Only half of WinCoinValue is stored, the same per-seat share
				// WinnerCoinAddAnimation pays out.
				GamePreferences.setHighestHandWon(WinCoinValue/2);
			}

		}

		else {

			if(GamePreferences.setLevel(GamePreferences.getLevel() + 0.1f)) {
				if(GamePreferences.AddAchievements(GAchievements.a_Reach50Level.key, 1))
					ach.add(GAchievements.a_Reach50Level.getTitle(PlayingActivity__.this));
				if(GamePreferences.AddAchievements(GAchievements.a_Reach25Level.key, 1))
					ach.add(GAchievements.a_Reach25Level.getTitle(PlayingActivity__.this));
				if(GamePreferences.AddAchievements(GAchievements.a_Reach7Level.key, 1))
					ach.add(GAchievements.a_Reach7Level.getTitle(PlayingActivity__.this));
			}

			GamePreferences.setAchievements(GAchievements.a_WinThreeGameRow.key, 0);
			GamePreferences.setAchievements(GAchievements.a_WinFiveGameRow.key, 0);
			GamePreferences.setAchievements(GAchievements.a_WinTenGameRow.key, 0);
		}

		new MyToastMsg(this, ach, null);

	}

	private void UpdateGamePlayed () {
		GamePreferences.setGamePlayed(GamePreferences.getGamePlayed() + 1);
	}
	//-------------------------------------------------------------
	private void UserWinAnim(final WinnerAnimation aniHandWinner) {
		// No win animation is started while the activity is finishing.
		if(isFinishing()) return;


        startAnimation(-1);


		// The previous turn animation is cleared first so a fresh one starts.
		aniHandWinner.ClearWinnerAnimation();
		aniHandWinner.StartWinnerAnimation();

	}

	/**
	 * Shows the won coins moving down from both seats of the winning team.
	 */
	private void WinnerCoinAddAnimation(final int turnwinner){
        // Only a bottom or left winner sets positions: bottom pairs with top, left with right. Any
        // other seat leaves both coins at window origin (0, 0).
        final int[] startLoc = new int[2];
        int[] successLoc = new int[2];
        int x = 0;
        int successX = 0;

        if(turnwinner == bottomSeatIndex){
            findViewById(R.id.ivUserImageBottom).getLocationInWindow(startLoc);
            x = startLoc[0]+findViewById(R.id.ivUserImageBottom).getWidth()/2;

            findViewById(R.id.ivUserImageTop).getLocationInWindow(successLoc);
            successX = successLoc[0]+findViewById(R.id.ivUserImageTop).getWidth()/2;
        }
        else if (turnwinner == leftSeatIndex){
            findViewById(R.id.ivUserImageLeft).getLocationInWindow(startLoc);
            x = startLoc[0]+findViewById(R.id.ivUserImageLeft).getWidth()/2;

            findViewById(R.id.ivUserImageRight).getLocationInWindow(successLoc);
            successX = successLoc[0]+findViewById(R.id.ivUserImageRight).getWidth()/2;
        }

        int y=startLoc[1];
        int successY=successLoc[1];

        // A centre of zero or less, as before layout when width and location are both 0, falls
        // back to the raw left edge.
        if(x <= 0) x = startLoc[0];
        if(successX <= 0) successX = successLoc[0];

        final ImageView imgCoin = new ImageView(this);
        final ImageView successimgCoin = new ImageView(this);

        // Each winning seat shows and receives half the pot. For example, WinCoinValue 1000 gives
        // "+500" over both seats, and -1000 gives "-500".
        final long wincoin =  WinCoinValue/2 ;

        imgCoin.setImageBitmap(drawMultipleBitmapsOnImageView((wincoin < 0 ? "-":"+") + GameData.getCoinsFormat(wincoin < 0 ? -wincoin : wincoin)));
        FrameLayout.LayoutParams coinTextFormat = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout)findViewById(R.id.frmuserFrameLayout)).addView(imgCoin,coinTextFormat);
        imgCoin.setVisibility(View.INVISIBLE);

        final int _y=y;
        final int _x=x;
        // Posting waits for layout, so getWidth() returns the measured width used to centre the
        // coin.
        imgCoin.post(new Runnable(){
            @Override
            public void run(){
                imgCoin.setVisibility(View.VISIBLE);
                imgCoin.setX(_x-imgCoin.getWidth()/2);
                imgCoin.setY(_y);

                ObjectAnimator animX = ObjectAnimator.ofFloat(imgCoin, View.TRANSLATION_Y,  _y + GameData.getScreenHeight(40));
                // Alpha stays at 1 for the whole 2000 ms, so the coin stays fully visible while it
                // drifts down.
                ObjectAnimator animalpha = ObjectAnimator.ofFloat(imgCoin, View.ALPHA, new float[] { 1f, 1f });
                AnimatorSet animator = new AnimatorSet();
                animator.playTogether(animX,animalpha);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(2000);
                animator.start();
                // A bottom win adds to the top partner and resyncs the bottom seat from the stored
                // chip count. A left win adds to both left and right.
                if(turnwinner == bottomSeatIndex){
                    mUsers.get(topSeatIndex).addCoin(wincoin);
                    mUsers.get(bottomSeatIndex).setCoin(GamePreferences.getChips());
                } else {
                    mUsers.get(leftSeatIndex).addCoin(wincoin);
                    mUsers.get(rightSeatIndex).addCoin(wincoin);
                }


                // Removal is timed to the 2000 ms animation. A missing parent throws inside the
                // try, is caught and only logged.
                if (gameHandler != null)
                gameHandler.postDelayedClass(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             imgCoin.setVisibility(View.GONE);
                                                             ViewGroup parent = (ViewGroup) imgCoin.getParent();
                                                             try {
                                                                 parent.removeView(imgCoin);
                                                             }
                                                             catch (Exception e){
                                                                 e.printStackTrace();
                                                             }
                                                         }
                                                     },
                        2000
                );
            }});

        final int _sy=successY;
        final int _sx=successX;
        successimgCoin.setImageBitmap(drawMultipleBitmapsOnImageView((wincoin < 0 ? "-":"+") + GameData.getCoinsFormat(wincoin < 0 ? -wincoin : wincoin)));
        FrameLayout.LayoutParams successcoinTextFormat = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout)findViewById(R.id.frmuserFrameLayout)).addView(successimgCoin,successcoinTextFormat);
        successimgCoin.setVisibility(View.INVISIBLE);

        // Posted through imgCoin's queue, so it runs after the first coin's runnable.
        imgCoin.post(new Runnable(){
            @Override
            public void run(){
                successimgCoin.setVisibility(View.VISIBLE);
                successimgCoin.setX(_sx-successimgCoin.getWidth()/2);
                successimgCoin.setY(_sy);

                ObjectAnimator animX = ObjectAnimator.ofFloat(successimgCoin, View.TRANSLATION_Y,  _sy + GameData.getScreenHeight(40));

                ObjectAnimator animalpha = ObjectAnimator.ofFloat(successimgCoin, View.ALPHA, new float[] { 1f, 1f });

                AnimatorSet animator = new AnimatorSet();
                animator.playTogether(animX,animalpha);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(2000);
                animator.start();
                if (gameHandler != null)
                gameHandler.postDelayedClass(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             successimgCoin.setVisibility(View.GONE);
                                                             ViewGroup parent = (ViewGroup) successimgCoin.getParent();
                                                             try {
                                                                 parent.removeView(successimgCoin);
                                                             }
                                                             catch (Exception e){
                                                                 e.printStackTrace();
                                                             }
                                                         }
                                                     },
                        2000
                );
            }});

	}

	private void animationOfWinningHand(final int cardWinnerTurn) {

        int[] startLoc = new int[2];

        // If cardWinnerTurn matches no seat, every card flies to window origin (0, 0).
        if(cardWinnerTurn == bottomSeatIndex)      	findViewById(R.id.ivBottomUserThrowCard).getLocationInWindow(startLoc);
        if(cardWinnerTurn == leftSeatIndex)       	findViewById(R.id.ivLeftUserThrowCard).getLocationInWindow(startLoc);
        if(cardWinnerTurn == rightSeatIndex)      	findViewById(R.id.ivRightUserThrowCard).getLocationInWindow(startLoc);
        if(cardWinnerTurn == topSeatIndex)      	findViewById(R.id.ivTopUserThrowCard).getLocationInWindow(startLoc);

        ArrayList<ObjectAnimator> anims = new ArrayList<ObjectAnimator>();
		for(final int key : centerFourCards.keySet()) {

            // Each card flies to the winner's throw-card spot, shrinks to 0.3 and fades out over
            // 400 ms.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.X, centerFourCards.get(key).getX(), startLoc[0]);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.Y, centerFourCards.get(key).getY(), startLoc[1]);

            PropertyValuesHolder pvhSx = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.3f);
            PropertyValuesHolder pvhSy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.3f);

            PropertyValuesHolder pvhalpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f,0f);
            PropertyValuesHolder pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,centerFourCards.get(key).getRotation(), 0f);

            // The end rotation depends on the winner's seat and on which seat threw each card.
            if (cardWinnerTurn == bottomSeatIndex || cardWinnerTurn == topSeatIndex) {

                if (key == bottomSeatIndex || key == leftSeatIndex) {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), -180f);
                } else {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), 180);
                }
            } else if (cardWinnerTurn == rightSeatIndex) {
                if (key == bottomSeatIndex) {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), -270);
                } else if (key == topSeatIndex) {
                    // Starting one full turn lower looks the same at the start but changes the
                    // direction and length of the spin.
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation() - 360, 90);
                } else {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), 90);
                }
            } else if (cardWinnerTurn == leftSeatIndex) {
                if (key == topSeatIndex) {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), 270);
                } else {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), -90);
                }
            }
            ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(centerFourCards.get(key), pvhX, pvhY, pvhrotX, pvhalpha, pvhSx, pvhSy);
            anim1.setDuration(400);
            anims.add(anim1);
        }

        if (anims.size() > 0) {

            // All animators share a 400 ms duration and start together, so the last one's listener
            // stands for the whole sweep.
            anims.get(anims.size() - 1).addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                	gameSound.HandWinner();

                    for (final int key : centerFourCards.keySet()) {
                        centerFourCards.get(key).setVisibility(View.VISIBLE);
                        centerFourCards.get(key).bringToFront();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {

					// Only the winning seat's own card has its colour filter cleared.
					if(centerFourCards != null &&
							centerFourCards.get(cardWinnerTurn) != null){
						centerFourCards.get(cardWinnerTurn).clearColorFilter();
					}
                }

                @Override
                public void onAnimationCancel(Animator arg0) {

                }
            });

        }
        for (ObjectAnimator animator : anims) {
            animator.start();
        }

    }

    /**
     * The bottom seat animates straight to the centre. Other seats start at their user image and
     * hand off to CardPlayRunnable after 150 ms.
     */
    private void cardAnimationOfThrowCard(final int PlayerTurn, final CardImage card) {

		card.clearColorFilter();
		card.setTag(null);


        if (PlayerTurn == bottomSeatIndex) {

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.X,findViewById(R.id.ivUserBottomThrownCenterCard).getX());
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.Y, findViewById(R.id.ivUserBottomThrownCenterCard).getY());
            // The bottom card ends turned -180 degrees and at SCALE_CENTER (0.8) size.
            PropertyValuesHolder pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION, -180f);
            PropertyValuesHolder pvhrotXValue = PropertyValuesHolder.ofFloat(View.ROTATION_X, RotationX);
            PropertyValuesHolder pvhSx = PropertyValuesHolder.ofFloat(View.SCALE_X, SCALE_CENTER);
            PropertyValuesHolder pvhSy = PropertyValuesHolder.ofFloat(View.SCALE_Y, SCALE_CENTER);

            ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(card, pvhX, pvhY, pvhrotX, pvhSx, pvhSy, pvhrotXValue);
            anim1.setDuration(400);

            anim1.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    card.setVisibility(View.VISIBLE);
                    gameSound.cardPickThrow();
                    mUsers.get(bottomSeatIndex).getCards().remove(card);
                    removeElement_Card(card, mUsers.get(bottomSeatIndex).getCards());
                    // The bottom card is keyed by seat in centerFourCards before any other seat's
                    // card can be added for this trick.
                    centerFourCards.put(bottomSeatIndex, card);
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // The card is counted as discarded only once it has reached the centre.
                    discardedCards.add(card);
                    ReArrangeCards(300);

					// The first card on the table leads the trick
					for(int key:centerFourCards.keySet()){
						TrickSuit = centerFourCards.get(key).getSuit();
						TrickTurn = key;
						TrickCard = centerFourCards.get(key);
						break;
					}

                    if (IsSingleHandSelectedUser) {
                        // In single-hand mode only three seats play, so the hand ends at three
                        // cards. It ends at two cards when IsAny2Eliminate() reports a second
                        // eliminated seat.
                        if (centerFourCards.size() == 3 || (centerFourCards.size() == 2 && IsAny2Eliminate())) {
                            chooseWinnerOfHand();
                        } else {
                            gameHandler.postDelayedClass(new Runnable() {
                                @Override
                                public void run() {
                                    currentTurn = rightSeatIndex;
                                    // An eliminated right seat is skipped and the turn passes to
                                    // the top seat.
                                    if (IsEliminate[currentTurn]) currentTurn = topSeatIndex;
                                    JSONObject data = new JSONObject();
                                    try {
                                        data.put("si", currentTurn);
                                        Message msg = new Message();
                                        msg.obj = data;
                                        // USER_TURN_START with "si" in a JSONObject is what
                                        // PlayingHandler receives for the next seat's turn.
                                        msg.what = EventCodes.USER_TURN_START;
                                        PlayingHandler.sendMessage(msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },0);
                        }
                    }
                    else {
						// In normal play the hand is scored once the turn reaches endTurn, seat 3
						// by default. Otherwise play passes on.
						if(currentTurn == endTurn) {
							chooseWinnerOfHand();
						} else {
							// Even with a zero delay, the next turn is posted and runs after this
							// animation callback returns.
							gameHandler.postDelayedClass(new Runnable() {
								@Override
								public void run() {
									currentTurn = rightSeatIndex;
									JSONObject data = new JSONObject();
									try {
										data.put("si", rightSeatIndex);
										Message msg = new Message();
										msg.obj = data;
										msg.what = EventCodes.USER_TURN_START;
										PlayingHandler.sendMessage(msg);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							},0);
						}
					}
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });

            card.bringToFront();
            anim1.start();

        } else { // Left, top or right player

			// Other seats' cards stay hidden until CardPlayRunnable runs. The top seat's card is
			// turned 180 degrees to face that player.
			card.setVisibility(View.INVISIBLE);
			card.setRotation(0);
			if(PlayerTurn == topSeatIndex) card.setRotation(180);

			int[] userImageLoc = new int[2];
			mUsers.get(PlayerTurn).getUserImage().getLocationInWindow(userImageLoc);

			card.setScaleX(1f);
			card.setScaleY(1f);
			card.setX(userImageLoc[0]);
			card.setY(userImageLoc[1]);
			// Other seats' cards are given the user-card size before moving.
			card.setLayoutParams(new FrameLayout.LayoutParams(userCardWidth, userCardHeight));

			// addView throws if the view already has a parent, so the card is added only when it
			// is detached.
			if(card.getParent() == null)
			((FrameLayout)findViewById(R.id.frmUserCards)).addView(card);

			ImageView ImageView = null;
			int rot = 0;
			if(PlayerTurn == leftSeatIndex){
				ImageView = findViewById(R.id.ivUserLeftThrownCenterCard);
				rot = -90;
			}
			else if(PlayerTurn == topSeatIndex) {
				ImageView = findViewById(R.id.ivUserTopThrownCenterCard);
				rot = 360;
			}
			else if(PlayerTurn == rightSeatIndex) {
				ImageView = findViewById(R.id.ivUserRightThrownCenterCard);
				rot = 90;
			}



            // The 150 ms delay lets the card settle at the user image before it moves.
            if (gameHandler != null)
                gameHandler.postDelayedClass(new CardPlayRunnable(this,ImageView,rot,PlayerTurn,card), 150L);

		}
	}

    final void cardDealingAnimation() {
        // Shuffling and filling CardsForDistribute happen only before trump. The post-trump call
        // reuses the cards left in the list instead of reshuffling. Entries are appended, so any
        // earlier contents would stay ahead of the new ones.
        if(!trumpdeclared)
        {
          // Centre-card history is cleared only at the start of a fresh deal, not between the two
          // dealing rounds.
          HistoryCenterCardsList.clear();
            findViewById(R.id.ivBlack).setVisibility(View.GONE);
            Collections.shuffle(distributeCards);
            for (int i = 0; i < distributeCards.size(); i++) {
                CardsForDistribute.add(distributeCards.get(i));
            }
            SetOfDealerIconPosition();
        }

        ivPile.setVisibility(View.VISIBLE);
        ivCardForDeal.setVisibility(View.VISIBLE);

        setClickable(CLICK_THROW_CARD_BY_USER);
        Animation rotateAnimation = new RotateAnimation(0f, 180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        long duration = 280;
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(false);
        Animation alpha = new AlphaAnimation(1, 0.4F);
        alpha.setDuration(duration);
        alpha.setFillAfter(false);
        // Each card start rotates the deal card's X rotation from RotationX to 0. The end listener
        // puts it back to RotationX, so every card starts from the same angle.
        final ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(ivCardForDeal, View.ROTATION_X, RotationX, 0f);
        flipAnimator.setDuration(duration);
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivCardForDeal.setRotationX(RotationX);
            }
        });
        int[] pileLocation = new int[2];
        ivPile.getLocationInWindow(pileLocation);
        int xPile = pileLocation[0];
        int yPile = pileLocation[1];

        int[] bottomLocation = new int[2];
        ivBottomUserThrowCard.getLocationInWindow(bottomLocation);
        int bottomLocationx = bottomLocation[0];
        int bottomLocationy = bottomLocation[1];

        // Only the bottom target gets an extra vertical offset of GameData.getScreenHeight(25).
        // The other seats fly to the exact window position of their throw-card view.
        bottomLocationy += GameData.getScreenHeight(25);
        // Deltas are relative to the pile, because the moving view starts there. For example, pile
        // at (500, 300) and bottom slot at (500, 700) gives a move of (0, 400) plus the offset
        // above.
        Animation bottomUser = new TranslateAnimation(0, bottomLocationx - xPile, 0,
                bottomLocationy - yPile);
        bottomUser.setDuration(duration);
        bottomUser.setFillAfter(false);

        // Add animations to an AnimationSet

        final AnimationSet bottomDraw = new AnimationSet(false);
        // alpha and rotateAnimation are the same instances in all four sets. Changing one changes
        // every seat's card flight.
        bottomDraw.addAnimation(alpha);
        bottomDraw.addAnimation(rotateAnimation);
        bottomDraw.addAnimation(bottomUser);
        bottomDraw.setDuration(duration);
        bottomDraw.setFillAfter(false);

        int[] rightLocation = new int[2];
        ivRightUserThrowCard.getLocationInWindow(rightLocation);

        int rightLocationX = rightLocation[0];
        int rightLocationY = rightLocation[1];

        Animation rightUser = new TranslateAnimation(0, rightLocationX - xPile, 0,
                rightLocationY - yPile);
        rightUser.setDuration(duration);
        rightUser.setFillAfter(false);

        // Add animations to an AnimationSet


        final AnimationSet rightDraw = new AnimationSet(false);
        rightDraw.addAnimation(alpha);
        rightDraw.addAnimation(rotateAnimation);
        rightDraw.addAnimation(rightUser);
        rightDraw.setDuration(duration);
        rightDraw.setFillAfter(false);

        int[] topLocation = new int[2];
        ivTopUserThrowCard.getLocationInWindow(topLocation);

        int topLocationx = topLocation[0];
        int topLocationy = topLocation[1];


        Animation topUser = new TranslateAnimation(0, topLocationx - xPile, 0,
                topLocationy - yPile);
        topUser.setDuration(duration);
        topUser.setFillAfter(false);

        // Add animations to an AnimationSet

        final AnimationSet topDraw = new AnimationSet(false);
        topDraw.addAnimation(alpha);
        topDraw.addAnimation(rotateAnimation);
        topDraw.addAnimation(topUser);
        topDraw.setDuration(duration);
        topDraw.setFillAfter(false);

        int[] leftLocation = new int[2];
        ivLeftUserThrowCard.getLocationInWindow(leftLocation);

        int leftLocationx = leftLocation[0];
        int leftLocationy = leftLocation[1];


        Animation leftUser = new TranslateAnimation(0, leftLocationx - xPile, 0,
                leftLocationy - yPile);
        leftUser.setDuration(duration);
        leftUser.setFillAfter(false);

        // Add animations to an AnimationSet

        final AnimationSet leftDraw = new AnimationSet(false);
        leftDraw.addAnimation(alpha);
        leftDraw.addAnimation(rotateAnimation);
        leftDraw.addAnimation(leftUser);
        leftDraw.setDuration(duration);
        leftDraw.setFillAfter(false);

        // One slot per seat, indexed by seat number, so the static seat indices must stay within
        // 0..3. Each entry is size() - 1, which is 2 here: the last animation added to each set,
        // its translate.
        final int[] animationCount = new int[4];

        animationCount[bottomSeatIndex] = bottomDraw.getAnimations().size() - 1;
        animationCount[leftSeatIndex] = leftDraw.getAnimations().size() - 1;
        animationCount[rightSeatIndex] = rightDraw.getAnimations().size() - 1;
        animationCount[topSeatIndex] = topDraw.getAnimations().size() - 1;


        // The listener goes on the seat's own TranslateAnimation, not on the set. The alpha and
        // rotate objects are shared by all four sets, so a listener set on them would be
        // overwritten by the next seat's registration.
        bottomDraw.getAnimations().get(animationCount[bottomSeatIndex]).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("___TAG___", "5629 onAnimationStart: ");
                gameSound.cardDistribute();

                flipAnimator.start();
                // Counts go to a separate array per phase. The post-trump round starts counting
                // each seat at the value left in U_COUNT_AFTER_TRUMP, so that array must start at
                // 0 for the 4-card groups to hold.
                if(!trumpdeclared)
                {
                    U_COUNT_BEFORE_TRUMP[bottomSeatIndex]++;
                }
                else
                {
                    U_COUNT_AFTER_TRUMP[bottomSeatIndex]++;
                }

                try {
                    // A seat already holding 8 cards receives no new CardImage. The seat counters
                    // and DealCounter still advance, so the animation chain keeps its length.
                    if (mUsers.get(bottomSeatIndex).getCards().size() < 8) {
                        CardImage cardImage = new CardImage(PlayingActivity__.this);
                        // Cards are taken from the front of CardsForDistribute. The second
                        // (post-trump) round continues from wherever the first round stopped.
                        cardImage.Create(CardsForDistribute.get(0));
                        CardsForDistribute.remove(0);
                        // The new card starts hidden at the slot of ivMyCard7. It is added to the
                        // model here, but the flight animation is only ivCardForDeal.
                        cardImage.setVisibility(View.GONE);
                        mUsers.get(bottomSeatIndex).addCard(cardImage);
                        fromx = (int) findViewById(R.id.ivMyCard7).getX();
                        fromy = (int) findViewById(R.id.ivMyCard7).getY();
                        cardImage.setX(fromx);
                        cardImage.setY(fromy);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(userCardWidth, userCardHeight);
                        ((FrameLayout) findViewById(R.id.frmUserCards)).addView(cardImage, lp);

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // This runs even when card creation throws inside the try, so the chain still ends
                // at 16 or 32.
                DealCounter++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("___TAG___", " 5659 onAnimationStart: ");
                // Clearing the finished set and restoring rotation before the next startAnimation
                // keeps the next card from starting at the last frame's angle.
                if ((ivCardForDeal.getAnimation() != null)) {
                    ivCardForDeal.clearAnimation();
                    ivCardForDeal.setRotationX(RotationX);
                }
                // Each seat gets 4 consecutive cards before handing on. 4 seats × 4 = 16 cards
                // before trump, and 32 in total after it. This is why DealCounter is compared with
                // 16 and then 32, and why it is never reset between the two rounds.
                if(!trumpdeclared)
                {
                    // This seat's per-phase counter was incremented in onAnimationStart. The
                    // fourth card ends with the count at 4, and the chain then moves to the next
                    // seat.
                    if (U_COUNT_BEFORE_TRUMP[bottomSeatIndex] < 4) {

                        ivCardForDeal.startAnimation(bottomDraw);
                    } else {

                        DrawCards();
                        // The chain only stops, and startGame() only runs, once DealCounter
                        // reaches the phase total. Any seat may be the one that hits it, so every
                        // listener carries the same check.
                        if(DealCounter<16)
                        {
                            ivCardForDeal.startAnimation(rightDraw);
                        }
                        else
                        {
                            startGame();
                        }
                    }

                }
                else
                {
                    if(U_COUNT_AFTER_TRUMP[bottomSeatIndex]<4) {
                        ivCardForDeal.startAnimation(bottomDraw);
                    }
                    else {

                        DrawCards();
                        if(DealCounter<32)
                        {
                            ivCardForDeal.startAnimation(rightDraw);
                        }
                        else
                        {
                            // Both the pile and the deal card are hidden only when the full
                            // 32-card deal ends. After the first 16, they stay visible for the
                            // second round.
                            ivCardForDeal.setVisibility(View.INVISIBLE);
                            ivPile.setVisibility(View.INVISIBLE);
                            startGame();
                        }
                    }
                }

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        rightDraw.getAnimations().get(animationCount[rightSeatIndex]).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Log.d("___TAG___", "5700 onAnimationStart: ");
                flipAnimator.start();
                gameSound.cardDistribute();

                if(!trumpdeclared)
                {
                    U_COUNT_BEFORE_TRUMP[rightSeatIndex]++;
                }
                else
                {
                    U_COUNT_AFTER_TRUMP[rightSeatIndex]++;
                }
                try {
                    if (mUsers.get(rightSeatIndex).getCards().size() < 8) {
                        CardImage cardImage = new CardImage(PlayingActivity__.this);
                        cardImage.Create(CardsForDistribute.get(0));
                        CardsForDistribute.remove(0);
                        cardImage.setVisibility(View.GONE);
                        mUsers.get(rightSeatIndex).addCard(cardImage);
                        fromx = (int) findViewById(R.id.frmUserRightContainer).getX();
                        fromy = (int) findViewById(R.id.frmUserRightContainer).getY();
                        cardImage.setX(fromx);
                        cardImage.setY(fromy);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(userCardWidth, userCardHeight);
                        ((FrameLayout) findViewById(R.id.frmUserCards)).addView(cardImage, lp);
                    }
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                }

                DealCounter++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Log.d("___TAG___", "5731 onAnimationStart: ");

                if ((ivCardForDeal.getAnimation() != null)) {
                    ivCardForDeal.clearAnimation();
                    ivCardForDeal.setRotationX(RotationX);
                }

               if(!trumpdeclared)
               {
                   // Same hand-off as the bottom seat: four cards here, then top, unless the phase
                   // total is already reached.
                   if (U_COUNT_BEFORE_TRUMP[rightSeatIndex] < 4)  {
                       ivCardForDeal.startAnimation(rightDraw);
                   } else if(DealCounter<16) {
                       ivCardForDeal.startAnimation(topDraw);
                   }
                   else {
                       startGame();
                   }
               }
               else{

                   if(U_COUNT_AFTER_TRUMP[rightSeatIndex]<4) {
                       ivCardForDeal.startAnimation(rightDraw);
                   }
                   else if(DealCounter<32)
                   {
                       ivCardForDeal.startAnimation(topDraw);

                   }
                   else {
                       // All cards dealt
                       ivCardForDeal.setVisibility(View.INVISIBLE);
                       ivPile.setVisibility(View.INVISIBLE);
                       startGame();
                   }
               }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        topDraw.getAnimations().get(animationCount[topSeatIndex]).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Log.d("___TAG___", "5771 onAnimationStart: ");

                gameSound.cardDistribute();
                flipAnimator.start();
                if(!trumpdeclared)
                {
                    U_COUNT_BEFORE_TRUMP[topSeatIndex]++;
                }
                else
                {
                    U_COUNT_AFTER_TRUMP[topSeatIndex]++;
                }
                try {
                    if (mUsers.get(topSeatIndex).getCards().size() < 8) {
                        CardImage cardImage = new CardImage(PlayingActivity__.this);
                        cardImage.Create(CardsForDistribute.get(0));
                        CardsForDistribute.remove(0);
                        cardImage.setVisibility(View.GONE);
                        mUsers.get(topSeatIndex).addCard(cardImage);
                        fromx = (int) findViewById(R.id.frmUserTopContainer).getX();
                        fromy = (int) findViewById(R.id.frmUserTopContainer).getY();
                        cardImage.setX(fromx);
                        cardImage.setY(fromy);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(userCardWidth, userCardHeight);
                        ((FrameLayout) findViewById(R.id.frmUserCards)).addView(cardImage, lp);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                DealCounter++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("___TAG___", "5803 onAnimationStart: ");
                if ((ivCardForDeal.getAnimation() != null)) {

                    ivCardForDeal.clearAnimation();
                    ivCardForDeal.setRotationX(RotationX);
                }

               if(!trumpdeclared)
               {
                   // Four cards to top, then the chain passes to left.
                   if (U_COUNT_BEFORE_TRUMP[topSeatIndex] < 4) {
                       ivCardForDeal.startAnimation(topDraw);
                   }
                   else
                   {
                       if(DealCounter<16)
                       {
                           ivCardForDeal.startAnimation(leftDraw);

                       }
                       else
                       {
                           startGame();
                       }

                   }

               }
               else {
                   if (U_COUNT_AFTER_TRUMP[topSeatIndex] < 4) {
                       ivCardForDeal.startAnimation(topDraw);
                   }
                   else
                   {
                       if(DealCounter<32)
                       {
                           ivCardForDeal.startAnimation(leftDraw);

                       }
                       else
                       {
                           ivCardForDeal.setVisibility(View.INVISIBLE);
                           ivPile.setVisibility(View.INVISIBLE);
                           startGame();
                       }
                   }
               }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        leftDraw.getAnimations().get(animationCount[leftSeatIndex]).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Log.d("___TAG___", "5843 onAnimationStart: ");
                gameSound.cardDistribute();
                flipAnimator.start();
                if(!trumpdeclared)
                {
                    U_COUNT_BEFORE_TRUMP[leftSeatIndex]++;
                }
                else
                {
                    U_COUNT_AFTER_TRUMP[leftSeatIndex]++;
                }
                try {
                    if (mUsers.get(leftSeatIndex).getCards().size() < 8) {
                        CardImage cardImage = new CardImage(PlayingActivity__.this);
                        cardImage.Create(CardsForDistribute.get(0));
                        CardsForDistribute.remove(0);
                        cardImage.setVisibility(View.GONE);

                        mUsers.get(leftSeatIndex).addCard(cardImage);

                        fromx = (int) findViewById(R.id.frmUserLeftContainer).getX();
                        fromy = (int) findViewById(R.id.frmUserLeftContainer).getY();
                        cardImage.setX(fromx);
                        cardImage.setY(fromy);

                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(userCardWidth, userCardHeight);


                        ((FrameLayout) findViewById(R.id.frmUserCards)).addView(cardImage, lp);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                DealCounter++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Log.d("___TAG___", "5874 onAnimationStart: ");
                if ((ivCardForDeal.getAnimation() != null)) {
                    ivCardForDeal.clearAnimation();
                    ivCardForDeal.setRotationX(RotationX);
                }

                if(!trumpdeclared)
                {
                    // Four cards to left, then the chain wraps round to bottom.
                    if (U_COUNT_BEFORE_TRUMP[leftSeatIndex] < 4) {

                        ivCardForDeal.startAnimation(leftDraw);
                    } else {

                        if(DealCounter<16)
                        {
                            ivCardForDeal.startAnimation(bottomDraw);
                        }
                        else
                        {
                            startGame();
                        }
                    }

                }
                else
                {
                    if(U_COUNT_AFTER_TRUMP[leftSeatIndex]<4) {
                        ivCardForDeal.startAnimation(leftDraw);
                    }
                    else
                    {

                        if(DealCounter<32)
                        {
                            ivCardForDeal.startAnimation(bottomDraw);
                        }
                        else
                        {
                            ivCardForDeal.setVisibility(View.INVISIBLE);
                            ivPile.setVisibility(View.INVISIBLE);
                            startGame();

                        }
                    }
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



        // The first call after trump is declared starts no flight. It hides the centre trump card
        // unless the bottom seat picked it, opens a double/re-double popup or schedules this
        // method again after 1500 ms. FirstTime is false by then, so that next call reaches the
        // else branch and deals the second round.
        if (FirstTime && trumpdeclared) {
            // The centre trump card is hidden only when a seat other than the bottom one chose the
            // seventh card.
            if(SeventhCardSelected!=bottomSeatIndex) {
                    TrumpCenterHideAnimation();
            }
            FirstTime = false;

            // When the opponent selected trump, the bottom player is offered the double after 1500
            // ms. Dealing resumes only through that popup's handling.
            if(OpponentTrumpSelected)
            {
                if (gameHandler != null) {
                    gameHandler.postDelayedClass(new Runnable() {
                        public void run() {
                            openPopUp_CallDouble("WOULD YOU LIKE TO CALL DOUBLE?");
                        }
                    }, 1500);
                }

            }
            else
            {

              // With no opponent trump, a final bid of 20 or more from either the left or the
              // right seat is treated as the opponent calling double.
              if(LeftFinalBid>=20||RightFinalBid>=20)
              {
                  IsOpponentCallDouble=true;
                  if (gameHandler != null) {
                      gameHandler.postDelayedClass(new Runnable() {
                          public void run() {
                              openPopUp_CallReDouble("OPPONENT CALLED DOUBLE,\nWOULD YOU LIKE TO CALL RE-DOUBLE?",bottomSeatIndex);
                          }
                      }, 1500);
                  }
              }
              else
              {
             // No double is pending, so the second dealing round follows after the same 1500 ms
             // delay.
             IsOpponentCallDouble=false;
              if (gameHandler != null) {
                  gameHandler.postDelayedClass(new Runnable() {
                      public void run() {
                          cardDealingAnimation();
                      }
                  }, 1500);
              }
              }
            }
        } else {

            // The first card goes to the seat after the dealer in the chain bottom → right → top →
            // left → bottom. For example, dealer right means top is served first.
            if (gameDealer == rightSeatIndex) {
                ivCardForDeal.startAnimation(topDraw);
            } else if (gameDealer == leftSeatIndex) {
                ivCardForDeal.startAnimation(bottomDraw);
            } else if (gameDealer == bottomSeatIndex) {
                ivCardForDeal.startAnimation(rightDraw);
            }
            else if (gameDealer == topSeatIndex) {
                ivCardForDeal.startAnimation(leftDraw);
            }
        }


    }


    private void doOnCardHistory() {


        // An empty history shows a short toast instead of opening a popup.
        if (HistoryCenterCardsList.size()>0) {
            popup_history = new HistoryPopup(this, HistoryCenterCardsList)
                    .btnClose(new EventListener() {
                        @Override
                        public void onEnd() {
                            super.onEnd();
                        }
                    });
        }else{
            Toast.makeText(this,"No History Found",Toast.LENGTH_SHORT).show();
        }
    }

    private void doOnRemaininHistory() {
        RemainingCards_History();
    }

    private void doOnLeave() {
        // SetHandler(true) is called while the leave popup is open, and Keep Playing calls
        // SetHandler(false) to reverse it.
        SetHandler(true);
        popup_simple = new Popup_Simple(this)
                .setTitleText(R.string.title_exit)
                .setDescription(getResources().getString(R.string.txt_leave_desc))
                .setCancelButton("Exit",R.drawable.click_btn_cancel, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        // This is chips now minus chips at game start, so it is negative after a
                        // loss: 800 now from 1000 at start stores -200.
                        GamePreferences.set_lost_coins(GamePreferences.getChips() - GamePreferences.get_coins_when_start_game());
                        GamePreferences.put_is_game_played(true);
                        // Leaving mid-game resets all three win-in-a-row achievements to 0.
                        GamePreferences.setAchievements(GAchievements.a_WinThreeGameRow.key, 0);
                        GamePreferences.setAchievements(GAchievements.a_WinFiveGameRow.key, 0);
                        GamePreferences.setAchievements(GAchievements.a_WinTenGameRow.key, 0);
                        doOnFinish();
                    }
                })
                .setOkButton("Keep PLaying", R.drawable.click_btn_send, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        SetHandler(false);
                    }
                })
                .setMarginBottom(50);

    }

    private void doOnLackOfCoins() {
        // The flag is set before finish(), so it is already true when this activity closes.
        GameData.getInstance().isOutOfChips = true;
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * Each popup is dismissed only if it exists and is showing, and the other screens are finished
     * only when their instance is non-null.
     */
    private void dismissAllDilogs() {
        if (PopupScorecard != null && PopupScorecard.isShowing())
            PopupScorecard.dismiss();
        if (Popup_menu != null && Popup_menu.isShowing())
            Popup_menu.dismiss();
        if (popup_history != null && popup_history.isShowing())
            popup_history.dismiss();
        if (popup_remaining_card != null && popup_remaining_card.isShowing())
            popup_remaining_card.dismiss();
        if (CoinMarket.getInstance() != null)
            CoinMarket.getInstance().finish();
        if (UserProfile.getInstance() != null)
            UserProfile.getInstance().finish();
    }


    /**
     * Returns true when the hand at index matches any rule below. IsEliminate is only ever set to
     * true, so later rules never undo an earlier match.
     */
    private boolean checkCards(int index) {

        // count_A, count_K and count_Q count cards of rank 1, 2 and 3.
        int count_A = 0, count_K = 0, count_Q = 0;
        boolean IsEliminate = false;
        for (int i = 0; i < mUsers.get(index).getCards().size(); i++) {
            CardImage obj_CardImage = mUsers.get(index).getCards().get(i);
            if (obj_CardImage.getRank() == 1)
                count_A++;
            if (obj_CardImage.getRank() == 2)
                count_K++;
            if (obj_CardImage.getRank() == 3)
                count_Q++;
        }
        int count_AandK = count_A + count_K;
        // For example 4 cards of rank 1 plus 3 of rank 2 gives 7 and matches at once.
        if (count_AandK >= 7) {
            IsEliminate = true;
        } else if ((count_A >= 3 && count_K >= 2 && (count_Q >= 2 || (count_AandK > 6)))||
               ( (count_A >= 3 && count_K >= 4 && (count_Q >= 1 || (count_AandK > 7)))) ||
               (count_A >= 3 && count_K >= 3 && count_Q >= 2)) {
            IsEliminate = true;
        } else {
            // A copy of the hand is passed, so the hand list itself is not handed over.
            ArrayList<ArrayList<CardImage>> list_FindMeldsSequence = FindMeldsSequence(new ArrayList<>(mUsers.get(index).getCards()));
            if (list_FindMeldsSequence.size() > 0) {
                for (int p = 0; p < list_FindMeldsSequence.size(); p++) {
                    if (list_FindMeldsSequence.get(p).size()>= 8) {
                        IsEliminate = true;
                    } else if (list_FindMeldsSequence.get(p).size() >= 6 && (count_A - 1) >= 1 && (count_K - 1) >= 1) {
                            IsEliminate = true;
                    } else if ((list_FindMeldsSequence.get(p).size() + (count_A - 1)) == 8) {
                        IsEliminate = true;
                    }
                    if(list_FindMeldsSequence.get(p).size() >= 4 && (count_A - 1) >= 1) {
                        if(((count_K - 1)>=2 && count_Q>=1) || ((count_K - 1)>=2 && ((list_FindMeldsSequence.get(p).size() +(count_Q-1)) >= 5)) ||
                           ((count_K -1)>=1 && (count_Q-1)>=1 && ((list_FindMeldsSequence.get(p).size() +(count_Q-1)) == 6))) {
                            IsEliminate = true;
                        }
                    }
                }
            }

            // This check runs even when a sequence rule has already matched. Cards whose suit is
            // not one of the four letters are left out.
            ArrayList<ArrayList<CardImage>> SuitesList = new ArrayList<>();
            ArrayList<CardImage> kiteCards = new ArrayList<>();
            ArrayList<CardImage> leavesCards = new ArrayList<>();
            ArrayList<CardImage> flowersCards = new ArrayList<>();
            ArrayList<CardImage> clubsCards = new ArrayList<>();

            for (int k = 0; k < mUsers.get(index).getCards().size(); k++) {
                if (mUsers.get(index).getCards().get(k).getSuit().equals("k")) {
                    kiteCards.add(mUsers.get(index).getCards().get(k));
                } else if (mUsers.get(index).getCards().get(k).getSuit().equals("l")) {
                    leavesCards.add(mUsers.get(index).getCards().get(k));
                } else if (mUsers.get(index).getCards().get(k).getSuit().equals("f")) {
                    flowersCards.add(mUsers.get(index).getCards().get(k));
                } else if (mUsers.get(index).getCards().get(k).getSuit().equals("c")) {
                    clubsCards.add(mUsers.get(index).getCards().get(k));
                }
            }
            if (!kiteCards.isEmpty()) {
                SuitesList.add(kiteCards);
            }
            if (!leavesCards.isEmpty()) {
                SuitesList.add(leavesCards);
            }
            if (!flowersCards.isEmpty()) {
                SuitesList.add(flowersCards);
            }
            if (!clubsCards.isEmpty()) {
                SuitesList.add(clubsCards);
            }

            if (!SuitesList.isEmpty()) {
                for (int l = 0; l < SuitesList.size(); l++) {
                    ArrayList<CardImage> data = SuitesList.get(l);
                    // Only the per-suit list is sorted, by CardImage's natural order; the hand
                    // order is untouched.
                    Collections.sort(data);
                    if (IsInJ9(0, data) && data.size() >= 4 && (count_AandK - 2) >= 4) {
                        IsEliminate = true;
                    } else if (IsInJ9(1, data) && data.size() >= 6 && (count_AandK - 2) >= 2) {
                        IsEliminate = true;
                    } else if (IsInJ9(1, data) && data.size() >= 7 && (count_AandK + count_Q - 2) >= 1) {
                        IsEliminate = true;
                    } else if (data.size() == 8) {
                        IsEliminate = true;
                    }
                }
            }

        }
        return IsEliminate;
    }

    /**
     * The left hand is checked first. A match returns the opposite seat, and -1 means neither hand
     * matched.
     */
    private int checkRobotElimination() {

        if (checkCards(leftSeatIndex)) {
            return rightSeatIndex;
        } else if (checkCards(rightSeatIndex)) {
            return leftSeatIndex;
        } else
            return -1;

    }

    private void doOnRobotEliminate(int winner) {
        IsSingleHandSelectedUser = true;
        IsEliminate[winner] = true;
        GamePreferences.set_trump("");
        if (winner == rightSeatIndex) {
            ivUserRightThrownCenterCard.setVisibility(View.GONE);
        } else if (winner == leftSeatIndex) {
            ivUserLeftThrownCenterCard.setVisibility(View.GONE);
        } else if (winner == topSeatIndex) {
            ivUserLeftThrownCenterCard.setVisibility(View.GONE);
        }
        // The eliminate text and the disabled overlay are shown on the seat passed in.
        TextImg[winner].setVisibility(View.VISIBLE);
        TextImg[winner].startAnimation(AnimationUtils.loadAnimation(this,R.anim.anim_text_eliminate));
        ObjectAnimator animX1 = ObjectAnimator.ofFloat(frmUser[winner], View.SCALE_X, 1f, 1f);
        ObjectAnimator animY1 = ObjectAnimator.ofFloat(frmUser[winner], View.SCALE_Y, 1f, 1f);

        ObjectAnimator animX2 = ObjectAnimator.ofFloat(DisableImg[winner], View.SCALE_X, 0f, 1f);
        ObjectAnimator animY2 = ObjectAnimator.ofFloat(DisableImg[winner], View.SCALE_Y, 0f, 1f);

        AnimatorSet animSetXY_Profile = new AnimatorSet();
        animSetXY_Profile.playTogether(animX1, animY1, animX2, animY2);
        animSetXY_Profile.setDuration(500);
        animSetXY_Profile.setStartDelay(800);
        final ImageView disabledImage = DisableImg[winner];
        // The 800 ms delay matches the animator start delay, so the overlay becomes visible when
        // its scale from 0 begins.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               disabledImage.setVisibility(View.VISIBLE);
            }
        }, 800);
        animSetXY_Profile.start();
        // when single hand is selected
        if ((CardToThrowTrump != null) && (CardToThrowTrump.getParent() != null)) {
            ((ViewGroup) CardToThrowTrump.getParent()).removeView(CardToThrowTrump);
        }
        if ((imageViewCenter != null) && (imageViewCenter.getParent() != null)) {
            ((ViewGroup) imageViewCenter.getParent()).removeView(imageViewCenter);
        }
        // The next turn and the seat that ends the trick are set for each winner seat. For the
        // right seat, play starts at left (3) and ends at top (2).
        if (winner == rightSeatIndex) {
            currentTurn = leftSeatIndex;
            endTurn = topSeatIndex;
        } else if (winner == leftSeatIndex) {
            currentTurn = rightSeatIndex;
            endTurn = bottomSeatIndex;
        } else if (winner == topSeatIndex) {
            currentTurn = bottomSeatIndex;
            endTurn = leftSeatIndex;
        }
        // All three non-bottom hands are re-sorted ascending by rank.
        Collections.sort(mUsers.get(rightSeatIndex).getCards(), new CustomComparator());
        Collections.sort(mUsers.get(leftSeatIndex).getCards(), new CustomComparator());
        Collections.sort(mUsers.get(topSeatIndex).getCards(), new CustomComparator());


    }

    /**
     * Marks the four center cards as added in DiscardedCardList, picks the trick winner, scores it
     * and schedules the next trick or the round end.
     */
    final void chooseWinnerOfHand() {

        int winner = 0;
        CardImage card = null;
        // centerFourCards is a LinkedHashMap, so keys come back in the order cards were thrown and
        // the first card sets the suit to beat.
        Set<Integer> keys = centerFourCards.keySet();
        if (!isTrumpCardShown) {
            for (int i : keys) {
                // DiscardedCardList is looked up by suit, then indexed by rank.
                DiscardedCardList.get((centerFourCards.get(i).getSuit())).get(centerFourCards.get(i)
                        .getRank()).setIsadded(true);

                // A lower rank beats the current best only in the same suit, and other suits never
                // win.
                if ((card != null && centerFourCards.get(i).getRank() < card.getRank() &&
                        (centerFourCards.get(i).getSuit()).contentEquals(card.getSuit()))
                        || card == null) {
                    card = centerFourCards.get(i);

                    winner = i;
                }
            }
        } else {
            for (int i : keys) {
                DiscardedCardList.get((centerFourCards.get(i).getSuit())).get(centerFourCards.get(i)
                        .getRank()).setIsadded(true);

                // A trump card beats any non-trump best regardless of rank. Between two trumps, or
                // two cards of the same suit, the lower rank wins.
                if ((card != null) &&
                        ((centerFourCards.get(i).getRank() < card.getRank() &&
                                (centerFourCards.get(i).getSuit()).contentEquals(card.getSuit())) ||
                                (centerFourCards.get(i).getRank() < card.getRank() &&
                                        (centerFourCards.get(i).getSuit()).contentEquals(GamePreferences.get_trump())) ||
                                (centerFourCards.get(i).getSuit()).contentEquals(GamePreferences.get_trump()) &&
                                        !(card.getSuit()).contentEquals(GamePreferences.get_trump())) || card == null) {
                    card = centerFourCards.get(i);

                    winner = i;
                }


            }
        }
        final int winnerIndex = winner;
        // The winning card is tinted yellow while it is still in the center.
        centerFourCards.get(winnerIndex).setColorFilter(getResources().getColor(R.color.Yellow), PorterDuff.Mode.MULTIPLY);


        // The win animation at 1500 ms runs before the center map is cleared at 2000 ms, so the
        // cards are still there when it starts.
        if (gameHandler != null)
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    startAnimation(-1);
                    animationOfWinningHand(winnerIndex);

                }
            }, 1500);

        // Cards are already thrown at this point, so all four hands being empty means this is the
        // last trick, which earns 1 extra point.
        if (mUsers.get(bottomSeatIndex).getCards().size() == 0 && mUsers.get(leftSeatIndex).getCards().size() == 0 && mUsers.get(rightSeatIndex).getCards().size() == 0 && mUsers.get(topSeatIndex).getCards().size() == 0) {
            LastTrickPoint = 1;

        } else LastTrickPoint = 0;
        if (winnerIndex == bottomSeatIndex) {

            USER_SCORE[bottomSeatIndex] += winningPoints() + LastTrickPoint;

        } else if (winnerIndex == leftSeatIndex) {
            USER_SCORE[leftSeatIndex] += winningPoints() + LastTrickPoint;

        } else if (winnerIndex == rightSeatIndex) {

            USER_SCORE[rightSeatIndex] += winningPoints() + LastTrickPoint;

        } else if (winnerIndex == topSeatIndex) {
            USER_SCORE[topSeatIndex] += winningPoints() + LastTrickPoint;

        }


        // In single-hand mode the tricks won by each team are also counted, for the round-end
        // check below.
        if (IsSingleHandSelectedUser) {
            if (winnerIndex == bottomSeatIndex || winnerIndex == topSeatIndex) {
                pointWinsUser += winningPoints() + LastTrickPoint;
                ((TextView) findViewById(R.id.tvUserTeamPointsValue)).setText(String.valueOf(pointWinsUser));
                USerSingleHandWin++;
            } else if (winnerIndex == leftSeatIndex || winnerIndex == rightSeatIndex) {
                pointWinsOpponent += winningPoints() + LastTrickPoint;
                ((TextView) findViewById(R.id.tvOpponentsTeamPointsValue)).setText(String.valueOf(pointWinsOpponent));
                OpponentSingleHandWin++;
            }
        } else {

            if (winnerIndex == bottomSeatIndex || winnerIndex == topSeatIndex) {
                pointWinsUser += winningPoints() + LastTrickPoint;
                ((TextView) findViewById(R.id.tvUserTeamPointsValue)).setText(String.valueOf(pointWinsUser));

            } else if (winnerIndex == leftSeatIndex || winnerIndex == rightSeatIndex) {
                pointWinsOpponent += winningPoints() + LastTrickPoint;
                ((TextView) findViewById(R.id.tvOpponentsTeamPointsValue)).setText(String.valueOf(pointWinsOpponent));

            }
        }

        SetHistoryOfCards(winnerIndex, centerFourCards, FirstTimeEnter, pointWinsUser, pointWinsOpponent, USER_SCORE, USerSingleHandWin, OpponentSingleHandWin, FirstThrownCard, GetDetailOfTrump(centerFourCards, TrumpShowSI), isTrumpCardShown, HighestBid);
        // The first-thrown list is cleared only after the history has been recorded, so the next
        // trick starts empty.
        if (FirstThrownCard.size() > 0) {
            FirstThrownCard.clear();

        }
        if (gameHandler != null)
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    Set<Integer> key = centerFourCards.keySet();
                    for (Integer i : key) {
                        centerFourCards.get(i).setVisibility(View.GONE);
                    }

                    // The map is cleared after the card views are hidden, once the delayed
                    // animation has used them.
                    centerFourCards.clear();
                    // the round ends when all cards are played or a single hand decides the partner's elimination
                    if ((discardedCards.size() == 52)
                            || ((mUsers.get(bottomSeatIndex).getCards().size() == 0) && (mUsers.get(topSeatIndex).getCards().size() == 0) && !IsSingleHandSelectedUser && (mUsers.get(leftSeatIndex).getCards().size() == 0) && (mUsers.get(rightSeatIndex).getCards().size() == 0))
                            || (IsSingleHandSelectedUser && ((USerSingleHandWin == 1 && partnerEliminate(leftSeatIndex)) || (OpponentSingleHandWin == 1 && partnerEliminate(bottomSeatIndex))))) {
                        // SHOW_WINNER is sent to PlayingHandler when the round ends; otherwise
                        // USER_TURN_START carries the winner seat as "si".
                        Message message = new Message();
                        message.what = EventCodes.SHOW_WINNER;
                        PlayingHandler.sendMessage(message);
                    } else {

                        currentTurn = winnerIndex;
                        // The seat before the winner ends the trick. A winner at 2 gives endTurn
                        // 1, and a winner at 0 wraps to 3.
                        if (currentTurn == 0) {
                            endTurn = 3;
                        } else endTurn = currentTurn - 1;
                        if (gameHandler != null) {
                            // The message is posted after 100 ms, then posted again with 0 ms
                            // delay before being sent.
                            gameHandler.postDelayedClass(new Runnable() {
                                @Override
                                public void run() {
                                    gameHandler.postDelayedClass(new Runnable() {
                                        @Override
                                        public void run() {
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("si", winnerIndex);
                                                Message message = new Message();
                                                message.obj = object;
                                                message.what = EventCodes.USER_TURN_START;
                                                PlayingHandler.sendMessage(message);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 0);

                                }
                            }, 100);
                        }
                    }
                }
            }, 2000);


    }

    /**
     * Estimates a robot's bid from its hand, or returns -1 when it should pass. The result is
     * always -1 or between 16 and 28. The score builds from a base of 5 or 7, plus a random 6 to
     * 8, plus a bonus for suit length and high cards, plus a bonus for a 5-6 pair.
     */
    private int getBidCounterNew(ArrayList<CardImage> _CardArray, int gameContext) {
        int bidScore = 0;
        int count = 0;
        float sumPoints = 0;
        int aceCount = 0;
        int twoCount = 0;
        int threeFour = 0;

        for (count = 0; count < _CardArray.size(); count++) {
            CardImage cd = _CardArray.get(count);
            if (cd.getRank() == 1) {
                sumPoints += 3;
                aceCount++;
            }
            if (cd.getRank() == 2) {
                sumPoints += 2;
                twoCount++;
            }
            if (cd.getRank() == 3 || cd.getRank() == 4) {
                sumPoints++;
                threeFour++;
            }
        }

        // Without an ace or a two, this needs three cards of rank 3 or 4 to reach 3 points.
        if (aceCount >= 1 || twoCount >= 1 || sumPoints >= 3) {
            bidScore = 7;
        } else {
            bidScore = 5;
        }
        Random random = new Random();
        // Gives 6, 7 or 8. The later branches overwrite numToAdd, so this first draw is added only
        // once.
        int numToAdd = random.nextInt(3) + 6;
        bidScore += numToAdd;

        int clubsCount = 0, flowersCount = 0, leavesCount = 0, kiteCount = 0;
        int cAce = 0, cTwo = 0, lAce = 0, lTwo = 0, fAce = 0, fTwo = 0, kAce = 0, kTwo = 0;
        int cThreeFour = 0, lThreeFour = 0, fThreeFour = 0, kThreeFour = 0;
        int cLow = 0, lLow = 0, fLow = 0, kLow = 0;
        for (int i = 0; i < _CardArray.size(); i++) {
            if (_CardArray.get(i).getSuit().contentEquals("k")) {
                kiteCount++;
                if (_CardArray.get(i).getRank() == 1) {
                    kAce++;
                } else if (_CardArray.get(i).getRank() == 2) {
                    kTwo++;
                } else if (_CardArray.get(i).getRank() == 3 || _CardArray.get(i).getRank() == 4) {
                    kThreeFour++;
                } else {
                    if (_CardArray.get(i).getRank() <= 6) {
                        kLow++;
                    }
                }
            } else if (_CardArray.get(i).getSuit().contentEquals("l")) {
                leavesCount++;
                if (_CardArray.get(i).getRank() == 1) {
                    lAce++;
                } else if (_CardArray.get(i).getRank() == 2) {
                    lTwo++;
                } else if (_CardArray.get(i).getRank() == 3 || _CardArray.get(i).getRank() == 4) {
                    lThreeFour++;
                } else {
                    if (_CardArray.get(i).getRank() <= 6) {
                        lLow++;
                    }
                }
            } else if (_CardArray.get(i).getSuit().contentEquals("f")) {
                flowersCount++;
                if (_CardArray.get(i).getRank() == 1) {
                    fAce++;
                } else if (_CardArray.get(i).getRank() == 2) {
                    fTwo++;
                } else if (_CardArray.get(i).getRank() == 3 || _CardArray.get(i).getRank() == 4) {
                    fThreeFour++;
                } else {
                    if (_CardArray.get(i).getRank() <= 6) {
                        fLow++;
                    }
                }
            } else if (_CardArray.get(i).getSuit().contentEquals("c")) {
                clubsCount++;
                if (_CardArray.get(i).getRank() == 1) {
                    cAce++;
                } else if (_CardArray.get(i).getRank() == 2) {
                    cTwo++;
                } else if (_CardArray.get(i).getRank() == 3 || _CardArray.get(i).getRank() == 4) {
                    cThreeFour++;
                } else {
                    if (_CardArray.get(i).getRank() <= 6) {
                        cLow++;
                    }
                }
            }
        }
//      a suit holding four or more cards
        if (clubsCount >= 4 || flowersCount >= 4 || kiteCount >= 4 || leavesCount >= 4) {
            if (aceCount + twoCount == 2 && threeFour >= 2) {
                numToAdd = new Random().nextInt(2) + 7;
            } else if ((aceCount + twoCount >= 1 && threeFour >= 2) || (aceCount + twoCount >= 2 && threeFour >= 1) || (aceCount + twoCount >= 1 && threeFour >= 1)) {
                numToAdd = new Random().nextInt(2) + 5;
            } else {
                if (aceCount + twoCount + threeFour >= 2) {
                    // nextInt(1) always returns 0, so this adds exactly 4.
                    numToAdd = new Random().nextInt(1) + 4;
                } else {
                    numToAdd = new Random().nextInt(1) + 2;
                }
            }
        } else if (clubsCount >= 3 || flowersCount >= 3 || kiteCount >= 3 || leavesCount >= 3) {
            if (kAce + kTwo == 2 && kThreeFour >= 1 || cAce + cTwo == 2 && cThreeFour >= 1 || fAce + fTwo == 2 && fThreeFour >= 1 || lAce + lTwo == 2 && lThreeFour >= 1) {
                numToAdd = new Random().nextInt(2) + 7;
            } else if (kAce + kTwo >= 1 && kThreeFour >= 1 || cAce + cTwo >= 1 && cThreeFour >= 1 || fAce + fTwo >= 1 && fThreeFour >= 1 || lAce + lTwo >= 1 && lThreeFour >= 1) {
                numToAdd = new Random().nextInt(2) + 5;
            } else if (kAce + kTwo + kThreeFour >= 2 || cAce + cTwo + cThreeFour >= 2 || fAce + fTwo + fThreeFour >= 2 || lAce + lTwo + lThreeFour >= 2) {
                numToAdd = new Random().nextInt(1) + 4;
            } else {
                numToAdd = new Random().nextInt(1) + 2;
            }
        } else if (clubsCount >= 2 || flowersCount >= 2 || kiteCount >= 2 || leavesCount >= 2) {
            if (kAce + kTwo == 2 || cAce + cTwo == 2 || fAce + fTwo == 2 || lAce + lTwo == 2) {
                numToAdd = 5;
            } else if (kAce == 1 || cAce == 1 || fAce == 1 || lAce == 1) {
                numToAdd = new Random().nextInt(1) + 3;
            } else if (kTwo == 1 || cTwo == 1 || fTwo == 1 || lTwo == 1) {
                numToAdd = new Random().nextInt(1) + 2;
            } else {
                numToAdd = new Random().nextInt(3) + 2;
            }
        } else if ((aceCount >= 2 && twoCount >= 1) || aceCount >= 3) {
            numToAdd = new Random().nextInt(2) + 4;
        } else if (aceCount >= 2) {
            numToAdd = new Random().nextInt(1) + 3;

        } else if (twoCount >= 3) {

            numToAdd = new Random().nextInt(1) + 3;

        } else if (twoCount >= 2) {

            numToAdd = new Random().nextInt(2) + 2;

        } else if (aceCount + twoCount >= 2) {

            numToAdd = new Random().nextInt(2) + 2;

        } else if (aceCount >= 1) {

            // bidScore here already includes the base and the first random draw, so it is between
            // 13 and 15.
            if (bidScore >= 14) {
                numToAdd = 3;
            } else {
                numToAdd = 4;
            }
        } else if (kLow + lLow + cLow + fLow >= 3) {
            numToAdd = 2;
        } else {
            numToAdd = 0;
        }
        bidScore += numToAdd;

        // a 5 followed by a 6 of the same suit
        int sequence = 0;
        // Only neighbours in list order are compared, so a 5 and 6 of the same suit are found only
        // if they sit next to each other.
        for (int count1 = 0; count1 < _CardArray.size() - 1; count1++) {
            if (_CardArray.get(count1).getRank() == 5 && _CardArray.get(count1 + 1).getRank() == 6) {
                if (_CardArray.get(count1).getSuit().equals(_CardArray.get(count1 + 1).getSuit())) {
                    sequence = 1;
                    break;
                }
            }
        }

        if ((bidScore < 20) && sequence == 1) {
            // The second test sees the updated score. For example, 12 becomes 17 and then 20,
            // while 14 becomes 19 and then 21.
            if (bidScore <= 14) {

                bidScore += 5;
            }
            if (bidScore <= 18) {
                bidScore += 3;
            } else {
                bidScore += 2;
            }
        }
        if (bidScore > 28) {
            bidScore = 28;
        }
//        final bid:
        if (bidScore >= 16) {
            return bidScore;
        } else {
            return -1;
        }
    }

    /**
     * Expects "suit-rank", e.g. "k-1" gives suit "k" and rank 1. A string without a dash or with a
     * non-numeric rank throws.
     */
    private CardImage getCard(String data) {
        String[] info = data.split("-");
        CardImage card = new CardImage(this);
        card.setSuit(info[0]);
        card.setRank(Integer.parseInt(info[1]));
        return card;
    }

    private CardImage getCardwithLayoutAndframe(String info, boolean isRearrange) {
        CardImage card = new CardImage(this);
        card.Create(info);
        // Attaches the card to the user card frame only if it has no parent, since adding a view
        // that already has a parent throws.
        if (card.getParent() == null) {
            FrameLayout frmUserCards = (FrameLayout) findViewById(R.id.frmUserCards);
            frmUserCards.addView(card);
        }
        card.bringToFront();
        card.invalidate();
        card.setImage();
        // Every card gets the user card size. The caller sets position.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(userCardWidth, userCardHeight);
        card.setLayoutParams(layout);
        return card;
    }

    public static PlayingActivity__ getInstance() {
        return mInstance;
    }

    /**
     * Returns horizontal offsets in ascending order, symmetric around 0, one per card. An odd
     * count puts one card at 0. A count of 0 gives an empty list.
     */
    private ArrayList<Float> getLeftMargin(int totalCardCount) {
        ArrayList<Float> marginList = new ArrayList<Float>();
        float screenWidth = GamePreferences.getGameWidthLandScape();
        // The score box sits on both sides, hence the doubling below. Before layout, getWidth()
        // returns 0.
        float scoreWidth = findViewById(R.id.frmYourScore).getWidth() + GameData.getScreenHeight(30);
//   calculating free-space excluding width of the user score-box.
        float availableScreenWidth = screenWidth - scoreWidth * 2;
        if (totalCardCount % 2 == 0) {
//   for even number of cards:
            float cardIncrement = 0f;
            if (totalCardCount < 7) {
                cardIncrement = GameData.getScreenWidth(55);
            } else {

                // With 800 available and 8 cards, the step is 100, giving ±50, ±150, ±250 and
                // ±350.
                cardIncrement = availableScreenWidth / totalCardCount;
            }
            for (int posLoop = 0; posLoop < totalCardCount / 2; posLoop++) {
                float marginLeft = cardIncrement / 2 + (posLoop * cardIncrement);
                marginList.add(marginLeft);
                marginList.add(0, -marginLeft);
            }
        } else {
//   for odd number of cards:
            float cardIncrement = 0f;
            if (totalCardCount < 7) {
                cardIncrement = GameData.getScreenWidth(55);
            } else {
                // With 800 available and 7 cards, the step is 800 / 8 = 100, giving 0, ±100, ±200
                // and ±300.
                cardIncrement = availableScreenWidth / (totalCardCount + 1);
            }
            marginList.add(0f);
            for (int posLoop = 0; posLoop < totalCardCount / 2; posLoop++) {
                float marginLeft = (posLoop + 1) * cardIncrement;
                marginList.add(marginLeft);
                marginList.add(0, -marginLeft);
            }
        }
        return marginList;
    }

    private int getRank(String data) {
        String[] token = data.split("-");
        return Integer.valueOf(token[1]).intValue();
    }

    /**
     * Draws a random index into GameData.UserImages without repeats. The pool refills only once
     * every index has been taken.
     */
    private int getRobotProfileIndex() {
        if (RobotProfileIndexArray.size() <= 0) {
            for (int loop = 0; loop < GameData.UserImages.length; loop++) {
                RobotProfileIndexArray.add(loop);
            }
        }
        Collections.shuffle(RobotProfileIndexArray);
        int index = RobotProfileIndexArray.get(0);
        RobotProfileIndexArray.remove(0);
        return index;
    }

    /**
     * Returns the first run of four or more cards of one suit with consecutive ranks starting at
     * rank 1, or null if there is none, including for an empty list.
     */
    private ArrayList<CardImage> getSequence(ArrayList<CardImage> _CardArray21) {
        // Sorts the caller's list in place, so the caller sees the new order.
        Collections.sort(_CardArray21);

        ArrayList<CardImage> _TempCardArray = new ArrayList<CardImage>();
        String prevSuit = "";
        int rank = -1, count = 0;

        for (int loop = 0; loop < _CardArray21.size(); loop++) {

            CardImage card = _CardArray21.get(loop);

            if (rank == -1) {
                rank = card.getRank();
                count++;
                prevSuit = card.getSuit();
                _TempCardArray.add(card);
            } else {

                if ((!card.getSuit().contentEquals(prevSuit)) || ((card.getRank() - 1) != rank)) {

                    // Once a qualifying run is held, the scan stops. Otherwise a break in suit or
                    // rank starts a new run from this card.
                    if (!(count >= 4 && (_TempCardArray.get(0)).getRank() == 1)) {

                        rank = card.getRank();
                        prevSuit = card.getSuit();
                        _TempCardArray.clear();
                        _TempCardArray.add(card);
                        count = 1;
                    } else {
                        break;
                    }

                } else {

                    rank = card.getRank();
                    count++;
                    _TempCardArray.add(card);
                }

            }
        }
        if (count >= 4 && (_TempCardArray.get(0)).getRank() == 1) {

            return _TempCardArray;
        } else {
            return null;
        }
    }

    private String getSuit(String data) {
        String[] token = data.split("-");
        return token[0];
    }
	@SuppressLint("HandlerLeak")
	private void initializeHandler() {
		PlayingHandler = new GameHandlerClass(this,"PlayingHandler29") {

			@Override
			public void handleMessage(Message msg) {

				// One-element array so the anonymous Runnables below can replace the JSONObject; a
				// plain local would have to stay effectively final.
				final JSONObject[] obj = new JSONObject[1];

				if (msg.what == EventCodes.USER_TURN_START) {

					try {
						obj[0] = new JSONObject(msg.obj.toString());
						int si = obj[0].getInt("si");

						// Reset on every turn message. A robot throw waits TurnPassTime, then
						// delay + TurnPassTime, e.g. 200 + (200 + 200) = 600 ms when no trump
						// check runs.
						TurnPassTime = 200;

						// In single-hand mode an eliminated seat's center card is hidden and its
						// turn is skipped before any animation. The skips follow the turn order
						// bottom, right, top, left.
						if(IsSingleHandSelectedUser) {
							if(IsEliminate[topSeatIndex]) {
								ivUserTopThrownCenterCard.setVisibility(View.GONE);
								if(si == topSeatIndex) {
									passTurn(leftSeatIndex);
									return;
								}
							}
							if(IsEliminate[rightSeatIndex]) {
								ivUserRightThrownCenterCard.setVisibility(View.GONE);
								if(si == rightSeatIndex) {
									passTurn(topSeatIndex);
									return;
								}
							}
							if(IsEliminate[leftSeatIndex]) {
								ivUserLeftThrownCenterCard.setVisibility(View.GONE);
								if(si == leftSeatIndex) {
									passTurn(bottomSeatIndex);
									return;
								}
							}
						}


						startAnimation(si);
						setUndoButtonBg(View.GONE);
						if (si == bottomSeatIndex) {
							if (GamePreferences.getIsVibrate()) {
								Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
								v.vibrate(100);
							}

							if (mUsers.get(bottomSeatIndex).getCards().size()>0) {


								if(HistoryCenterCardsList.size()>0){
									setUndoButtonBg(View.VISIBLE);
								}
								if(!isTrumpCardShown) {
									if (FirstThrownCard.size() > 0) {
										// the user may only open the trump when no card of the led suit is in hand
										boolean isSuitFound = false;
										for(int k = 0; k < mUsers.get(bottomSeatIndex).getCards().size();k++) {
											// Stops at the first card whose suit contains the led
											// suit letter, so isSuitFound ends true only when no
											// card in hand matches. The led suit is the first
											// character of the led card, e.g. "k-5" gives "k".
											if(!mUsers.get(bottomSeatIndex).getCards().get(k).getSuit().contains(FirstThrownCard.get(0).substring(0, 1))) {
												isSuitFound = true;
											}else{
												isSuitFound = false;
												break;
											}
										}
										if(isSuitFound && !IsSingleHandSelectedUser)
											OpenTrumpPopUp();
										else
											setClickable(CLICK_USER_TURN_START);
									} else
										setClickable(CLICK_USER_TURN_START);
								}else{
									setClickable(CLICK_USER_TURN_START);
								}
							} else {
								// Only reached with an empty hand, which ends the game through
								// SHOW_WINNER.
								if(mUsers.get(bottomSeatIndex).getCards().size() == 0) { //game over
									Message m = new Message();
									m.what = EventCodes.SHOW_WINNER;
									PlayingHandler.sendMessage(m);
								}
							}

						} else if (si == rightSeatIndex) {

							if(IsSingleHandSelectedUser && IsEliminate[rightSeatIndex]) {
								if(gameHandler!=null)
									gameHandler.postDelayedClass(new Runnable() {
										public void run() {
											currentTurn = topSeatIndex;
											obj[0] = new JSONObject();
											try {
												obj[0].put("si", topSeatIndex);
												Message msg = new Message();
												msg.obj=obj[0];
												msg.what=EventCodes.USER_TURN_START;
												PlayingHandler.sendMessage(msg);
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									}, 0);

							} else  {
								if(gameHandler!=null)
									gameHandler.postDelayedClass(new Runnable() {
										public void run() {

											if (mUsers.get(rightSeatIndex).getCards().size()>0) {

												int delay;
												// The trump check runs only while the trump is
												// hidden, a card has been led and single-hand mode
												// is off. The delay it returns adds to the throw
												// pause.
												if (!isTrumpCardShown && FirstThrownCard.size() > 0 && !IsSingleHandSelectedUser) {
													delay = CheckSuitToShowtrump(rightSeatIndex, mUsers.get(rightSeatIndex).getCards());
												} else {
													delay = 200;
												}

												// The card is chosen now but animated later, so the
												// hand and trump state seen here are the ones at
												// choice time.
												cardToThrow = new ThrowRobotCard(PlayingActivity__.this, rightSeatIndex, mUsers.get(rightSeatIndex).getCards(), isTrumpCardShown,HighestBidSeatIndex);
												CardImage image = cardToThrow.BestCardtothrow();
												String cardValue = image.getCardsParam();

												// An empty center means this robot leads, so its
												// card goes to index 0 of FirstThrownCard, where the
												// bottom seat's suit check reads it.
												if (centerFourCards.size() == 0) {
													FirstThrownCard.add(0, cardValue);
												}
												if (gameHandler != null)
													gameHandler.postDelayedClass(new Runnable() {
														public void run() {
															cardAnimationOfThrowCard(rightSeatIndex, image);
														}
													}, delay + TurnPassTime);
											}else{
												Message m = new Message();
												m.what = EventCodes.SHOW_WINNER;
												PlayingHandler.sendMessage(m);
											}
										}
									}, TurnPassTime);

							}
						} else if (si == topSeatIndex) {

							if(IsSingleHandSelectedUser && IsEliminate[topSeatIndex]) {
								if(gameHandler!=null)
									gameHandler.postDelayedClass(new Runnable() {
										public void run() {
											currentTurn = leftSeatIndex;
											obj[0] = new JSONObject();
											try {
												obj[0].put("si", leftSeatIndex);
												Message msg = new Message();
												msg.obj=obj[0];
												msg.what=EventCodes.USER_TURN_START;
												PlayingHandler.sendMessage(msg);
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									}, 0);

							} else  {
								if(gameHandler!=null)
									gameHandler.postDelayedClass(new Runnable() {
										public void run() {

											if (mUsers.get(topSeatIndex).getCards().size()>0) {

												int delay;
												if (!isTrumpCardShown && FirstThrownCard.size() > 0 && !IsSingleHandSelectedUser) {
													delay = CheckSuitToShowtrump(topSeatIndex, mUsers.get(topSeatIndex).getCards());
												} else {
													delay = 200;
												}

												cardToThrow = new ThrowRobotCard(PlayingActivity__.this, topSeatIndex, mUsers.get(topSeatIndex).getCards(), isTrumpCardShown,HighestBidSeatIndex);
												CardImage image = cardToThrow.BestCardtothrow();
												String cardValue = image.getCardsParam();

												if (centerFourCards.size() == 0) {
													FirstThrownCard.add(0, cardValue);
												}
												if (gameHandler != null)
													gameHandler.postDelayedClass(new Runnable() {
														public void run() {
															cardAnimationOfThrowCard(topSeatIndex, image);
														}
													}, delay + TurnPassTime);
											}else{
												Message m = new Message();
												m.what = EventCodes.SHOW_WINNER;
												PlayingHandler.sendMessage(m);
											}
										}
									}, TurnPassTime);


							}
						} else if (si == leftSeatIndex) {

							if(IsSingleHandSelectedUser && IsEliminate[leftSeatIndex]) {
								if (gameHandler != null)
									gameHandler.postDelayedClass(new Runnable() {
										public void run() {
											currentTurn = bottomSeatIndex;
											obj[0] = new JSONObject();
											try {
												obj[0].put("si", bottomSeatIndex);
												Message msg = new Message();
												msg.obj = obj[0];
												msg.what = EventCodes.USER_TURN_START;
												PlayingHandler.sendMessage(msg);
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									}, 0);

							} else {
								if (gameHandler != null)
									gameHandler.postDelayedClass(new Runnable() {
										public void run() {

											if (mUsers.get(leftSeatIndex).getCards().size()>0) {

												int delay;
												if (!isTrumpCardShown && FirstThrownCard.size() > 0 && !IsSingleHandSelectedUser) {
													delay = CheckSuitToShowtrump(leftSeatIndex, mUsers.get(leftSeatIndex).getCards());
												} else {
													delay = 200;
												}

												cardToThrow = new ThrowRobotCard(PlayingActivity__.this, leftSeatIndex, mUsers.get(leftSeatIndex).getCards(), isTrumpCardShown,HighestBidSeatIndex);
												CardImage image = cardToThrow.BestCardtothrow();
												String cardValue = image.getCardsParam();

												if (centerFourCards.size() == 0 ) {
													FirstThrownCard.add(0, cardValue);
												}
												if (gameHandler != null)
													gameHandler.postDelayedClass(new Runnable() {
														public void run() {
															cardAnimationOfThrowCard(leftSeatIndex, image);
														}
													}, delay + TurnPassTime);
											}else{
												Message m = new Message();
												m.what = EventCodes.SHOW_WINNER;
												PlayingHandler.sendMessage(m);
											}
										}
									}, TurnPassTime);


							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}


				} else if(msg.what == EventCodes.PLACE_BID) {	// bidStart
					// If parsing fails, si stays 0 and bidding still starts from seat 0.
					int si = 0;
					JSONObject tmpObj;
					try {
						tmpObj = new JSONObject(msg.obj.toString());
						si = tmpObj.getInt("si");

					} catch (JSONException e) {
						e.printStackTrace();
					}

					startBidNew(si,0);

				}else if (msg.what == EventCodes.NEW_ROUND_BEGINS) { //new round start


					// The new round setup waits 2000 ms after NEW_ROUND_BEGINS.
					if(gameHandler!=null)
						gameHandler.postDelayedClass(new Runnable() {							@Override
						public void run() {
							setUpforNewRound();
						}}, 2000);


				} else if (msg.what == EventCodes.SHOW_WINNER) {

					// Other running activities are closed before the winner is shown.
					CloseAllRunningActivity();

					ShowWinner();

				} else if (msg.what == EventCodes.M_ONRESUME) {

					// Calls the lifecycle method directly rather than waiting for the system to
					// resume the activity.
					onResume();

				} else if (msg.what == EventCodes.EVENT_START_NEW_GAME) {  //next round start

					// A new game also clears the scorecard, both game points and the jackpot
					// before the round data is cleared.
					if(IsNewGame) {
						scorecardlist.clear(); // clear score
						USerGamePoint = OppoGamePoint = 0;
						PointCardLayout();
						JackPotTotalCoins = 0;
					}

					ClearDataForRound();

					if(gameHandler!=null)
						gameHandler.postDelayedClass(new Runnable() {
							@Override
							public void run() {
								CollectBootValue();
							}
						}, 1000);

				}
			}
		};
	}


	private void initiateNormalPlaying() {

		// Index 0 holds a blank so that index i holds card number i, e.g. spadeType[3] is "k-3".
		String[] frontType = {" ", "f-1","f-2","f-3","f-4","f-5","f-6","f-7","f-8"};
		String[] spadeType = {" ","k-1","k-2","k-3","k-4","k-5","k-6","k-7","k-8"};
		String[] clubType = {" ","c-1","c-2","c-3","c-4","c-5","c-6","c-7","c-8"};
		String[] diemondType = {" ","l-1","l-2","l-3","l-4","l-5","l-6","l-7","l-8"};
		fillmap(frontType,"f");
		fillmap(spadeType,"k");
		fillmap(clubType,"c");
		fillmap(diemondType,"l");
		// As ClearDataForRound does for later rounds: no trump (not the last game's, nor null) until one is chosen.
		GamePreferences.set_trump("");

		// start magic chest timer
		startMagicChestTimer(magicChestTime[0]*1000);

		setUpIds();
		setUpLayout();
		setUpUsers();
		setUpUserData(false);

		InitializeRoundFlags();

		// PlayingHandler is static and is assigned here, after the views and users are set up. The
		// boot value collection is posted 2000 ms later, once the handler exists.
		initializeHandler();

		gameHandler.postDelayedClass(new Runnable() {

			@Override
			public void run() {

				CollectBootValue();

			}
		}, 2000);
	}


	private void openPopUp_CallDouble(String msgTitle) {
		Popup_Simple popUp_Simple = new Popup_Simple(PlayingActivity__.this);
		popUp_Simple.setTitleText(R.string.title_call_double).setDescription(msgTitle).setCancelButton("NO", R.drawable.click_btn_cancel, new PopupClickListener() {
			@Override
			public void onClick() {
				// Declining the double goes straight to dealing after 1500 ms. Accepting ends in
				// chargeDoubleStakes instead.
				IsUserCallDouble = false;
				if(gameHandler!=null)
					gameHandler.postDelayedClass(new Runnable() {

						@Override
						public void run() {
							cardDealingAnimation();
						}
					}, 1500);

			}
		}).setOkButton("YES", R.drawable.click_btn_send, new PopupClickListener() {
			@Override
			public void onClick() {
				IsUserCallDouble = true;

				// If either opponent's final bid is 23 or more, the opponents re-double after the
				// user's double. The right-seat popup that follows has only an OK button.
				if(RightFinalBid >= 23 || LeftFinalBid >= 23) {
					IsOpponentCallReDouble = true;
					if(gameHandler!=null)
						gameHandler.postDelayedClass(new Runnable() {

							@Override
							public void run() {
								openPopUp_CallReDouble("OPPONENT CALLED RE-DOUBLE ",rightSeatIndex);
							}
						}, 1000);

				} else {
					IsOpponentCallReDouble = false;
					chargeDoubleStakes();
				}


			}
		});
		popUp_Simple.setMarginBottom(50);
	}

	private void openPopUp_CallReDouble(String msgTitle, final int SeatInd) {

		// The right seat stands for an opponent re-double, which the user can only acknowledge.
		// Every other seat lets the user choose, and all paths continue with chargeDoubleStakes.
		if (SeatInd == rightSeatIndex) {
			Popup_Simple popUp_Simple = new Popup_Simple(PlayingActivity__.this);
			popUp_Simple.setTitleText(R.string.title_call_redouble).setDescription(msgTitle).setOkButton("Ok", R.drawable.click_btn_send, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = true;
					chargeDoubleStakes();

				}
			});
			popUp_Simple.setMarginBottom(50);
		} else if (SeatInd == bottomSeatIndex) {
			Popup_Simple popUp_Simple = new Popup_Simple(PlayingActivity__.this);
			popUp_Simple.setTitleText(R.string.title_call_redouble).setDescription(msgTitle).setCancelButton("NO", R.drawable.click_btn_cancel, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = false;
					chargeDoubleStakes();
				}
			}).setOkButton("YES", R.drawable.click_btn_send, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = true;
					chargeDoubleStakes();

				}
			});
			popUp_Simple.setMarginBottom(50);
		} else {
			Popup_Simple popUp_Simple = new Popup_Simple(PlayingActivity__.this);
			popUp_Simple.setTitleText(R.string.title_call_redouble).setDescription(msgTitle).setCancelButton("NO", R.drawable.click_btn_cancel, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = false;
					chargeDoubleStakes();
				}
			}).setOkButton("YES", R.drawable.click_btn_send, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = true;
					chargeDoubleStakes();

				}
			});
			popUp_Simple.setMarginBottom(50);
		}
	}

    // A royal pair held by the bidding side lowers its bid; held by the other side it raises the bid.
    final void openPopUp_RoyalPair(String txt, int seatIndex) {
        // Right and left form one side and top and bottom the other. A pair on the bidding side
        // lowers the bid by 4 with a floor of 16 (22 becomes 18, 19 becomes 16). A pair on the
        // other side raises it by 4 with a ceiling of 28 (22 becomes 26, 25 becomes 28). If
        // HighestBidSeatIndex matches no seat, the bids stay unchanged but the popup still opens.
        if (seatIndex == rightSeatIndex || seatIndex == leftSeatIndex) {
            if (HighestBidSeatIndex == rightSeatIndex) {
                if (RightUserDeclaredBid > 20) {
                    RightUserDeclaredBid -= 4;
                    txt = txt + ",\n OPPONENT BID DECREASE TO " + RightUserDeclaredBid;
                } else {
                    RightUserDeclaredBid = 16;
                    txt = txt + ",\n OPPONENT BID DECREASE TO " + RightUserDeclaredBid;
                }
                HighestBid = RightUserDeclaredBid;
            } else if (HighestBidSeatIndex == leftSeatIndex) {
                if (LeftUserDeclaredBid > 20) {
                    LeftUserDeclaredBid -= 4;
                    txt = txt + ",\n OPPONENT BID DECREASE TO " + LeftUserDeclaredBid;
                } else {
                    LeftUserDeclaredBid = 16;
                    txt = txt + ",\n OPPONENT BID DECREASE TO " + LeftUserDeclaredBid;
                }
                HighestBid = LeftUserDeclaredBid;
            } else if (HighestBidSeatIndex == bottomSeatIndex) {
                if (BottomUserDeclaredBid < 24) {
                    BottomUserDeclaredBid += 4;
                    txt = txt + ",\n YOUR BID INCREASE TO " + BottomUserDeclaredBid;
                } else {
                    BottomUserDeclaredBid = 28;
                    txt = txt + ",\n YOUR BID INCREASE TO " + BottomUserDeclaredBid;
                }
                HighestBid = BottomUserDeclaredBid;
            } else if (HighestBidSeatIndex == topSeatIndex) {
                if (TopUserDeclaredBid < 24) {
                    TopUserDeclaredBid += 4;
                    txt = txt + ",\nYOUR BID INCREASE TO " + TopUserDeclaredBid;
                } else {
                    TopUserDeclaredBid = 28;
                    txt = txt + ",\nYOUR BID INCREASE TO " + TopUserDeclaredBid;
                }
                HighestBid = TopUserDeclaredBid;
            }
        } else if (seatIndex == topSeatIndex || seatIndex == bottomSeatIndex) {
            if (HighestBidSeatIndex == topSeatIndex) {
                if (TopUserDeclaredBid > 20) {
                    TopUserDeclaredBid -= 4;
                    txt = txt + ",\n YOUR BID DECREASE TO " + TopUserDeclaredBid;
                } else {
                    TopUserDeclaredBid = 16;
                    txt = txt + ",\n YOUR BID DECREASE TO " + TopUserDeclaredBid;
                }
                HighestBid = TopUserDeclaredBid;
            } else if (HighestBidSeatIndex == bottomSeatIndex) {
                if (BottomUserDeclaredBid > 20) {
                    BottomUserDeclaredBid -= 4;
                    txt = txt + ",\n YOUR BID DECREASE TO " + BottomUserDeclaredBid;
                } else {
                    BottomUserDeclaredBid = 16;
                    txt = txt + ",\n YOUR BID DECREASE TO " + BottomUserDeclaredBid;
                }
                HighestBid = BottomUserDeclaredBid;
            } else if (HighestBidSeatIndex == rightSeatIndex) {
                if (RightUserDeclaredBid < 24) {
                    RightUserDeclaredBid += 4;
                    txt = txt + ",\n OPPONENT BID INCREASE TO " + RightUserDeclaredBid;
                } else {
                    RightUserDeclaredBid = 28;
                    txt = txt + ",\n OPPONENT BID INCREASE TO " + RightUserDeclaredBid;
                }
                HighestBid = RightUserDeclaredBid;
            } else if (HighestBidSeatIndex == leftSeatIndex) {
                if (LeftUserDeclaredBid < 24) {
                    LeftUserDeclaredBid += 4;
                    txt = txt + ",\n OPPONENT BID INCREASE TO " + LeftUserDeclaredBid;
                } else {
                    LeftUserDeclaredBid = 28;
                    txt = txt + ",\n OPPONENT BID INCREASE TO " + LeftUserDeclaredBid;
                }
                HighestBid = LeftUserDeclaredBid;
            }
        }
        // The per-seat bid labels are hidden so that only the adjusted total and the bidder's name
        // remain.
        tvMyBidLeft.setVisibility(View.GONE);
        tvMyBidTop.setVisibility(View.GONE);
        tvMyBidRight.setVisibility(View.GONE);
        tvMyBidBottom.setVisibility(View.GONE);
        tvBidValue.setText("BID : " + HighestBid);
        if (HighestBidSeatIndex == bottomSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(bottomSeatIndex).getName());
        } else if (HighestBidSeatIndex == rightSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(rightSeatIndex).getName());
        } else if (HighestBidSeatIndex == leftSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(leftSeatIndex).getName());
        } else if (HighestBidSeatIndex == topSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(topSeatIndex).getName());
        }
        new Popup_Simple(this).setTitleText(R.string.title_royal_pair).setDescription(txt)
                .setOkButton("OK", R.drawable.click_btn_send, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        // IsRoyalOkClicked is set only from this OK button.
                        IsRoyalOkClicked = true;
                    }
                }).setMarginBottom(50);
    }

    private void openPopUp_SingleHandPlay(String text) {
        ivPile.setVisibility(View.INVISIBLE);
        ivCardForDeal.setVisibility(View.INVISIBLE);
        // The hand is re-laid out unless the seventh card was chosen by the bottom seat.
        if (SeventhCardSelected != PlayingActivity__.bottomSeatIndex) {
            ReArrangeCards(300);
        }
        new Popup_Simple(this).setTitleText(R.string.title_single_hand).setDescription(text)
                .setCancelButton("NO", R.drawable.click_btn_cancel, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        // On NO, the bidder who matches HighestBid leads and endTurn becomes the
                        // seat before it. With the default seats, left 3 ends at top 2, right 1 at
                        // bottom 0, top 2 at right 1, and bottom 0 at left 3. The checks are
                        // separate ifs, so when several stored bids equal HighestBid the last
                        // match wins.
                        if (!IsSingleHandSelectedUser) {
                            if (HighestBid == LeftUserDeclaredBid) {
                                currentTurn = leftSeatIndex;
                                endTurn = topSeatIndex;
                            }
                            if (HighestBid == RightUserDeclaredBid) {
                                currentTurn = rightSeatIndex;
                                endTurn = bottomSeatIndex;
                            }
                            if (HighestBid == TopUserDeclaredBid) {
                                currentTurn = PlayingActivity__.topSeatIndex;
                                endTurn = rightSeatIndex;
                            }
                            if (HighestBid == BottomUserDeclaredBid) {
                                currentTurn = bottomSeatIndex;
                                endTurn = leftSeatIndex;
                            }
                        }
                        // Robot hands sort by rank through CustomComparator, while the bottom hand
                        // uses the cards' natural ordering.
                        Collections.sort(mUsers.get(rightSeatIndex).getCards(), new CustomComparator());
                        Collections.sort(mUsers.get(leftSeatIndex).getCards(), new CustomComparator());
                        Collections.sort(mUsers.get(PlayingActivity__.topSeatIndex).getCards(), new CustomComparator());
                        // Any value other than 4 runs the trump-hide animation. A value of 4
                        // instead sorts the bottom hand and posts the first turn itself.
                        if (SeventhCardSelected != 4) {
                            TrumpCardHideAnimation();
                        } else {
                            Collections.sort(PlayingActivity__.mUsers.get(bottomSeatIndex).getCards());
                            ReArrangeCards(200);
                            gameHandler.postDelayedClass(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject object = new JSONObject();
                                    try {
                                        // currentTurn is read when the runnable runs, 2000 ms
                                        // later, not when it is posted.
                                        object.put("si", currentTurn);
                                        Message message = new Message();
                                        message.obj = object;
                                        message.what = EventCodes.USER_TURN_START;
                                        PlayingHandler.sendMessage(message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 2000);
                        }
                    }
                }).setOkButton("YES", R.drawable.click_btn_send, new PopupClickListener() {
            @Override
            public void onClick() {
                // Choosing single hand eliminates the top seat and resets the stored trump before
                // play starts. currentTurn is left as it was.
                IsSingleHandSelectedUser = true;
                IsEliminate[topSeatIndex] = true;
                doOnRobotEliminate(topSeatIndex);
                GamePreferences.set_trump("");
                Collections.sort(PlayingActivity__.mUsers.get(bottomSeatIndex).getCards());
                PlayingActivity__.this.ReArrangeCards(200);
                PlayingActivity__.this.gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("si", PlayingActivity__.this.currentTurn);
                            Message message = new Message();
                            message.obj = object;
                            message.what = EventCodes.USER_TURN_START;
                            PlayingHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500);
            }
        }).setMarginBottom(50);
    }

    private void openScoreCard(boolean flag) {
        // Animations and open dialogs are cleared before the scorecard is built, so nothing stays
        // above it.
        ClearWinAnimation();
        ClearTurnAnimation();
        dismissAllDilogs();
        PopupScorecard = new Scorecard(this).setWinnerTag(UserWin, OppWin, flag).homeBtn(new EventListener() {
            public void onEnd() {
                super.onEnd();
                // Lost coins are current chips minus chips at game start, so starting at 5000 and
                // ending at 4200 stores -800.
                GamePreferences.set_lost_coins(GamePreferences.getChips() - GamePreferences.get_coins_when_start_game());
                GamePreferences.put_is_game_played(true);
                PlayingActivity__.this.doOnFinish();
            }
        }).newGameBtn(new EventListener() {
            public void onEnd() {
                super.onEnd();
                if (PlayingActivity__.mUsers != null) {
                    PlayingActivity__.mUsers.get(bottomSeatIndex).setCoin(GamePreferences.getChips());
                }
                // A new game needs at least four times the boot value; with BootValue 500 that is
                // 2000 chips.
                if (GamePreferences.getChips() < PlayingActivity__.BootValue * 4) {
                    PlayingActivity__.this.doOnLackOfCoins();
                } else {
                    // Message 9 is sent only after the interstitial is dismissed, and only if
                    // PlayingHandler still exists.
                    GamePreferences.mAdsHelper.ShowInterstitialAd(new AdsCallback() {
                        public void onAdintDismissed(boolean dismissed) {
                            super.onAdintDismissed(dismissed);
                            if (PlayingHandler != null) {
                                Message message = new Message();
                                message.what = EventCodes.EVENT_START_NEW_GAME;
                                PlayingHandler.sendMessage(message);
                            }
                        }
                    });
                }
            }
        }).setAppReview(UserWin);
    }

    /**
     * For bottom, this is true when top is eliminated. For left, it is true when left or right is
     * eliminated. Every other seat always gets false.
     */
    private boolean partnerEliminate(int seatIndex) {
        if (seatIndex == bottomSeatIndex) {
            if (IsEliminate[topSeatIndex]) {
                return true;
            }
        } else if (seatIndex == leftSeatIndex && (IsEliminate[leftSeatIndex] || IsEliminate[rightSeatIndex])) {
            return true;
        }
        return false;
    }

    private void passTurn(int turn) {
        // currentTurn is set before the message, so anything reading it after the send sees the
        // new seat.
        currentTurn = turn;
        JSONObject object = new JSONObject();
        try {
            object.put("si", currentTurn);
            Message message = new Message();
            message.obj = object;
            // Message 1 carries the seat to move under "si". openPopUp_SingleHandPlay posts the
            // same message.
            message.what = EventCodes.USER_TURN_START;
            PlayingHandler.sendMessage(message);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Only the first element equal to cardImage is removed, in place. The method returns false
     * when none matches.
     */
    final boolean removeElement_Card(CardImage cardImage, ArrayList<CardImage> arrayList) {
        Iterator<CardImage> it = arrayList.iterator();
        while (it.hasNext()) {
            if (it.next().equals(cardImage)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private void setAchieveData() {
        ArrayList<String> arrayList = new ArrayList<>();
        GAchievements a_WatchAds = GAchievements.a_WatchAds;
        // The titles of the achievement and the quest are shown only when AddAchievements returns
        // true for that key.
        if (GamePreferences.AddAchievements(a_WatchAds.key, 1)) {
            arrayList.add(a_WatchAds.getTitle(this));
        }
        GQuests q_WatchAds = GQuests.q_WatchAds;
        if (GamePreferences.AddAchievements(q_WatchAds.key, 1)) {
            arrayList.add(q_WatchAds.getTitle(this));
        }
        new MyToastMsg(this, null, arrayList, null);
    }

    private void setBtnUndoVisibility(int visibility) {
        findViewById(R.id.btnUndo).setVisibility(visibility);
    }

    /**
     * Unlike setClickable, this never changes isBottomUserTurn. State 1 redraws only when it is
     * already the bottom user's turn, and states other than 1 and 3 do nothing.
     */
    final void setCardClickable(int state) {
        if (state == 1) {
            if (isBottomUserTurn) {
                ReDraw();
            }
        } else if (state == 3) {
            Log.d(TAG, "setClickable: ATCLICKABLECARD");
            for (int index = 0; index < mUsers.get(bottomSeatIndex).getCards().size(); index++) {
                mUsers.get(bottomSeatIndex).getCards().get(index).setClickable(false);
            }
        }
    }

    /**
     * State 1 gives the turn to the bottom user and redraws. State 3 takes the turn away and makes
     * every bottom card unclickable.
     */
    private void setClickable(int state) {
        if (state == 1) {
            isBottomUserTurn = true;
            ReDraw();
        } else if (state == 3) {
            Log.d(TAG, "setClickable: ATCLICKABLE");
            isBottomUserTurn = false;
            for (int index = 0; index < mUsers.get(bottomSeatIndex).getCards().size(); index++) {
                mUsers.get(bottomSeatIndex).getCards().get(index).setClickable(false);
            }
        }
    }

    private void setMagicBoxDataAndAnimation() {
        int[] location = new int[2];
        findViewById(R.id.ivUserImageBottom).getLocationInWindow(location);
        int centerX = location[0] + (findViewById(R.id.ivUserImageBottom).getWidth() / 2);
        long chips = magicChestChips[magicChestDataIndex];
        long leftX = (long) location[0];
        int screenHeight = location[1] - GameData.getScreenHeight(10);
        // If the computed centre is not positive, the image is aligned to the avatar's left x
        // instead.
        if (centerX <= 0) {
            centerX = (int) leftX;
        }
        ImageView imageView = new ImageView(this);
        // The sign is drawn on its own and only the magnitude is formatted. For example, -250
        // gives "-" and the formatted 250.
        imageView.setImageBitmap(drawMultipleBitmapsOnImageView((chips < 0 ? "-" : "+") + GameData.getCoinsFormat(chips < 0 ? -chips : chips)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        ((FrameLayout) findViewById(R.id.frmuserFrameLayout)).addView(imageView, layoutParams);
        imageView.setVisibility(View.INVISIBLE);
        ImageView finalImageView = imageView;
        int finalCenterX = centerX;
        int finalScreenHeight = screenHeight;
        long finalChips = chips;
        // Posting waits for layout, so getWidth() returns the measured width needed to centre the
        // image over the avatar.
        finalImageView.post(new Runnable() {
            @Override
            public void run() {
                finalImageView.setVisibility(View.VISIBLE);
                finalImageView.setX((float) (finalCenterX - (finalImageView.getWidth() / 2)));
                finalImageView.setY((float) finalScreenHeight);
                // With a single value, TRANSLATION_Y animates from its current value to this
                // target, moving the image down by GameData.getScreenHeight(35) over 2000 ms.
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(finalImageView, View.TRANSLATION_Y, new float[]{(float) (finalScreenHeight + GameData.getScreenHeight(35))});
                // Alpha goes from 1 to 1, so the image stays fully opaque for the whole move.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(finalImageView, View.ALPHA, new float[]{1.0f, 1.0f});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveAnimator, alphaAnimator);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.setDuration(2000);
                animatorSet.start();
                // Coins are added when the animation starts. The bottom coin label is refreshed
                // 2000 ms later, after the image is removed.
                mUsers.get(bottomSeatIndex).addCoin(finalChips);
                if (gameHandler != null) {
                    gameHandler.postDelayedClass(new Runnable() {
                        @Override
                        public void run() {
                            finalImageView.setVisibility(View.GONE);
                            ViewGroup viewGroup = (ViewGroup) finalImageView.getParent();
                            try {
                                viewGroup.removeView(finalImageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((TextView) findViewById(R.id.tvUserCoinBottom)).setText("" + GameData.getCoinsFormat(GamePreferences.getChips()));
                            // The index stops at 3, so magicChestChips and magicChestTime need at
                            // least four entries. After the last chest, the last delay repeats for
                            // every later timer.
                            if (magicChestDataIndex != 3) {
                                magicChestDataIndex++;
                            }
                            // magicChestTime holds seconds and the timer takes milliseconds, so 30
                            // becomes 30000.
                            startMagicChestTimer(magicChestTime[magicChestDataIndex] * 1000);
                        }
                    }, 2000);
                }
            }
        });
    }

    private void setRoyalBidCounter() {
        // openPopUp_RoyalPair adjusts the per-seat declared bids, so the current bidder's field is
        // filled from its user data here. The other seats' fields are left unchanged.
        HighestBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        if (HighestBidSeatIndex == rightSeatIndex) {
            RightUserDeclaredBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        }
        if (HighestBidSeatIndex == leftSeatIndex) {
            LeftUserDeclaredBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        }
        if (HighestBidSeatIndex == topSeatIndex) {
            TopUserDeclaredBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        }
        if (HighestBidSeatIndex == bottomSeatIndex) {
            BottomUserDeclaredBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        }
        tvBidValue.setText("BID : " + HighestBid);
    }

    /**
     * Cards are ordered ascending by rank alone. Equal ranks compare as 0, and Collections.sort is
     * stable, so such cards keep their relative order.
     */
    public class CustomComparator implements Comparator<CardImage> {

        @Override
        public int compare(CardImage cardImage, CardImage cardImage2) {
            if (cardImage.getRank() > cardImage2.getRank()) {
                return 1;
            }
            if (cardImage.getRank() < cardImage2.getRank()) {
                return -1;
            }
            return 0;
        }
    }

    private void setTableData() {
        // Green is the fallback when the stored table name matches none of the cases. The stored
        // names and the drawables they pick are paired as written and are not the same words.
        int tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_green;
        if (GamePreferences.getTable().contentEquals("green")) {
            tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_green;
        } else if (GamePreferences.getTable().contentEquals("red")) {
            tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_yellow;
        } else if (GamePreferences.getTable().contentEquals("black")) {
            tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_black;
        } else if (GamePreferences.getTable().contentEquals("blue")) {
            tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_pink;
        }

        // The screen size is measured only when the stored width or height is not positive. This
        // must run before the half-size refs below are taken from it.
        if (GamePreferences.getGameWidthLandScape() <= 0 || GamePreferences.getGameHeightLandScape() <= 0) {
            DisplayMetrics metrics_dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics_dm);
            GamePreferences.setGameHeightLandScape(metrics_dm.heightPixels);
            GamePreferences.setGameWidthLandScape(metrics_dm.widthPixels);
        }

        // First pass only reads the image bounds to pick a sample size
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), tableImageResource, options);
        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;

        final int refWidth = GamePreferences.getGameWidthLandScape() / 2;
        final int refHeight = GamePreferences.getGameHeightLandScape() / 2;

        // Sample size is the smaller of the two whole-number ratios between the image and half the
        // stored screen size. For example, a 2048x1536 image on a 1920x1080 screen gives refs
        // 960x540, ratios 2 and 2, so it decodes at half size. A ratio of 0 or 1 decodes at full
        // size.
        final int inSampleSize = Math.min(originalWidth / refWidth, originalHeight / refHeight);
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;

        // This decode may return null. The posted runnable then falls back to setting the resource
        // directly.
        final Bitmap bitmapSmall = BitmapFactory.decodeResource(getResources(), tableImageResource, options);

        final int tableResource = tableImageResource;

        // The image is set in a runnable queued on the table view rather than at once.
        findViewById(com.welneto.twentynineplus.R.id.frmPlayingTable).post(new Runnable() {

            @Override
            public void run() {
                if (bitmapSmall != null) {
                    ((ImageView)findViewById(com.welneto.twentynineplus.R.id.frmPlayingTable)).setImageBitmap(bitmapSmall);
                } else {
                    ((ImageView)findViewById(com.welneto.twentynineplus.R.id.frmPlayingTable)).setImageResource(tableResource);
                }
            }
        });
    }

    /**
     * visible is a View visibility constant. A nonzero undoCnt picks the _ad background, and zero
     * picks the plain one.
     */
    final void setUndoButtonBg(int visible){
        findViewById(com.welneto.twentynineplus.R.id.btnUndo).setVisibility(visible);
        if(undoCnt!=0){
            findViewById(com.welneto.twentynineplus.R.id.btnUndo).setBackgroundResource(com.welneto.twentynineplus.R.drawable.click_btn_undo_ad);
        }else{
            findViewById(com.welneto.twentynineplus.R.id.btnUndo).setBackgroundResource(com.welneto.twentynineplus.R.drawable.click_btn_undo);
        }
    }

    private void setUpIds () {

        setTableData();

        magicChestVibrate = AnimationUtils.loadAnimation(this, com.welneto.twentynineplus.R.anim.magicchestvibrate);
        intoright = AnimationUtils.loadAnimation(getApplicationContext(), com.welneto.twentynineplus.R.anim.intoright);
        outfromleft = AnimationUtils.loadAnimation(getApplicationContext(), com.welneto.twentynineplus.R.anim.outfromleft);
        cardHalfFlip = AnimationUtils.loadAnimation(this, com.welneto.twentynineplus.R.anim.cardhalfflip_);
        ivCardForDeal = (ImageView) findViewById(com.welneto.twentynineplus.R.id.ivCardForDeal);
        trump_image = (ImageView) findViewById(com.welneto.twentynineplus.R.id.trump_image);
        tvHighestBidCenterValue = (TextView) findViewById(com.welneto.twentynineplus.R.id.tvHighestBidCenterValue);
        tvBidValue = (TextView) findViewById(com.welneto.twentynineplus.R.id.tvBidValue);

        ivMagicChest = (ImageView) findViewById(com.welneto.twentynineplus.R.id.ivMagicChest);
        ivMagicChest.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so disabling clicks has to come after it or
        // it would be undone.
        ivMagicChest.setClickable(false);
        tvMagicChestTimer = (TextView) findViewById(R.id.tvMagicChestTimer);
        setTextSize(tvMagicChestTimer, 16);
        // TextImg, DisableImg and frmUser share one seat order. Slot 0 is left null, and 1, 2 and
        // 3 are the right, top and left seats. Code indexing these arrays must not dereference
        // slot 0.
        TextImg = new ImageView[4];
        DisableImg = new ImageView[4];

        TextImg[0] = null;
        TextImg[1] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.txt_eliminateR);
        TextImg[2] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.txt_eliminateT);
        TextImg[3] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.txt_eliminateL);
        DisableImg[0] = null;   
        DisableImg[1] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.disableCellR);
        DisableImg[2] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.disableCellT);
        DisableImg[3] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.disableCellL);

        frmUser = new FrameLayout[4];
        frmUser[0] = null;
        frmUser[1] = ((FrameLayout) findViewById(com.welneto.twentynineplus.R.id.frmUserRightContainer));
        frmUser[2] = ((FrameLayout) findViewById(com.welneto.twentynineplus.R.id.frmUserTopContainer));
        frmUser[3] = ((FrameLayout) findViewById(com.welneto.twentynineplus.R.id.frmUserLeftContainer));

        // btnBids[i] is bid 16 + i for i from 0 to 12, and btnBids[13] is pass. Every slot must be
        // filled, because the loop below calls methods on each element.
        btnBids[0] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid16);
        btnBids[1] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid17);
        btnBids[2] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid18);
        btnBids[3] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid19);
        btnBids[4] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid20);
        btnBids[5] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid21);
        btnBids[6] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid22);
        btnBids[7] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid23);
        btnBids[8] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid24);
        btnBids[9] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid25);
        btnBids[10] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid26);
        btnBids[11] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid27);
        btnBids[12] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid28);
        btnBids[13] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBidpass);

        int index = 0;

        // The last button (pass) gets a smaller text size than the bid values
        for (TextView button : btnBids) {
            button.setOnClickListener(bidClick);
            // The last index is the pass button.
            if ((index != btnBids.length - 1)) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(21));
            } else {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
            }
            button.setTypeface(GamePreferences.fontBold);
            ++index;
         }
        frmBidContainer = (FrameLayout) findViewById(com.welneto.twentynineplus.R.id.frmBidContainerMain);
        tvMyBidBottom = (TextView) findViewById(R.id.tvMyBidBottom);
        tvMyBidLeft = (TextView) findViewById(R.id.tvMyBidLeft);
        tvMyBidRight = (TextView) findViewById(R.id.tvMyBidRight);
        tvMyBidTop = (TextView) findViewById(R.id.tvMyBidTop);
        ivUserBottomThrownCenterCard= (ImageView) findViewById(R.id.ivUserBottomThrownCenterCard);
        // Thrown-card views start INVISIBLE, so they keep their layout space until a card is
        // shown.
        ivUserBottomThrownCenterCard.setVisibility(View.INVISIBLE);
        ivUserRightThrownCenterCard= (ImageView) findViewById(R.id.ivUserRightThrownCenterCard);
        ivUserRightThrownCenterCard.setVisibility(View.INVISIBLE);
        ivUserTopThrownCenterCard= (ImageView) findViewById(R.id.ivUserTopThrownCenterCard);
        ivUserTopThrownCenterCard.setVisibility(View.INVISIBLE);
        ivUserLeftThrownCenterCard= (ImageView) findViewById(R.id.ivUserLeftThrownCenterCard);
        ivUserLeftThrownCenterCard.setVisibility(View.INVISIBLE);
        ivBottomUserThrowCard=(ImageView) findViewById(R.id.ivBottomUserThrowCard);
        ivBottomUserThrowCard.setVisibility(View.INVISIBLE);
        ivRightUserThrowCard=(ImageView) findViewById(R.id.ivRightUserThrowCard);
        ivRightUserThrowCard.setVisibility(View.INVISIBLE);
        ivLeftUserThrowCard=(ImageView) findViewById(R.id.ivLeftUserThrowCard);
        ivLeftUserThrowCard.setVisibility(View.INVISIBLE);
        ivTopUserThrowCard=(ImageView) findViewById(R.id.ivTopUserThrowCard);
        ivTopUserThrowCard.setVisibility(View.INVISIBLE);
        tvRoundTimer = (TextView) findViewById(R.id.tvRoundTimer);
        setTextSize(tvRoundTimer, 18);
        // The round timer starts GONE, unlike the card views, so it takes no space until shown.
        tvRoundTimer.setVisibility(View.GONE);
        ivPile=(ImageView) findViewById(R.id.ivPile);
        findViewById(com.welneto.twentynineplus.R.id.btn_Menu).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.btnBuyCoin).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.btnHistory).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.btncardsHistory).setOnClickListener(this);
        findViewById(R.id.ivUserImageBottom).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.btnUndo).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.frmYourScore).setOnClickListener(this);
        findViewById(R.id.frmoppoScore).setOnClickListener(this);
    }

    /**
     * Sets the layout of PlayingActivity from the screen height.
     */
    private void setUpLayout() {

        // Card width divided by card height. For a card height of 103 this gives a width of about
        // 75.8.
        CardImageParamsRatio = 0.7360000014305115;

        userCardHeightUnits = 103;

        // The chained assignment stores the int result in userCardHeight and widens the same
        // value to double for the width computation. Height and width therefore start from one
        // identical number.
        double cardHeight = userCardHeight = GameData.getScreenHeight(103);

        // userCardHeightUnits appears once in the numerator and once in the denominator and
        // cancels, so this is cardHeight * CardImageParamsRatio. The int cast truncates. For
        // example, a height of 103 gives 75.808, stored as 75, and a height of 206 gives 151.616,
        // stored as 151.
        userCardWidth = (int) ((cardHeight * (userCardHeightUnits * CardImageParamsRatio)) / userCardHeightUnits);

        // ------------- < Table > -------------
        final int ht_table_FL = GameData.getScreenHeight(273);

        // Each cast must match the actual parent layout of the view in the XML. A
        // FrameLayout.LayoutParams cast on a view inside a LinearLayout throws ClassCastException.
        // An id missing from the content view makes findViewById return null, and the next call
        // throws NullPointerException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.frmPlayingTable)
                .getLayoutParams();
        params.height = ht_table_FL;
        // The code multiplies before dividing because int division truncates. (h * 633) / 273
        // keeps precision, while h / 273 * 633 would only yield multiples of 633, and 0 for any h
        // under 273. For example, h = 300 gives 189900 / 273 = 695.
        params.width = (ht_table_FL * 633) / 273;
        params.topMargin = (ht_table_FL * 7) / 273;

        int ht_bet_FL = GameData.getScreenHeight(52);

        FrameLayout.LayoutParams frm_bet_params = (FrameLayout.LayoutParams) findViewById(R.id.frmBet)
                .getLayoutParams();
        frm_bet_params.height = ht_bet_FL;
        frm_bet_params.width = (ht_bet_FL * 100) / 52;
        // The chained assignment gives the right and top margins the same value, 5/52 of the frame
        // height. That is 5 for a height of 52 and 0 for heights under 11.
        frm_bet_params.rightMargin = frm_bet_params.topMargin = (ht_bet_FL * 5) / 52;

        int ht_bet_val_FL = GameData.getScreenHeight(15);

        LinearLayout.LayoutParams linbet_params = (LinearLayout.LayoutParams) findViewById(R.id.linBet)
                .getLayoutParams();
        linbet_params.height = ht_bet_val_FL;
        // The top margin is 1/5 of the row height: 3 for a height of 15, and 0 once the height
        // drops below 5.
        linbet_params.topMargin = (ht_bet_val_FL * 3) / 15;

        TextView tvBetText = (TextView) findViewById(R.id.tvBetText);
        tvBetText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvBetText.setTypeface(GamePreferences.fontBold);

        TextView tvBet = (TextView) findViewById(R.id.tvBet);
        tvBet.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvBet.setTypeface(GamePreferences.fontBold);

        TextView tvTurnName = (TextView) findViewById(R.id.txtTurnName);
        tvTurnName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvTurnName.setTypeface(GamePreferences.fontBold);
        // --------------Price Layout height

        int price_layout_mg_bottom = GameData.getScreenHeight(5);
        LinearLayout.LayoutParams linear_price_params = (LinearLayout.LayoutParams) findViewById(R.id.linPrice)
                .getLayoutParams();

        linear_price_params.bottomMargin = price_layout_mg_bottom;

        int tvtotalbetheight = GameData.getScreenHeight(14);
        // This is the same view that is looked up again as tvTotalBetValText just below. Here only
        // its height is set; the text size and font are set after the second lookup.
        LinearLayout.LayoutParams tvTotalBetParams = (LinearLayout.LayoutParams) findViewById(R.id.tvTotalBetValText)
                .getLayoutParams();
        tvTotalBetParams.height = tvtotalbetheight;

        TextView tvTotalBetValText = (TextView) findViewById(R.id.tvTotalBetValText);
        tvTotalBetValText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvTotalBetValText.setTypeface(GamePreferences.fontBold);

        int tvtotalbetvalheight = GameData.getScreenHeight(14);

        LinearLayout.LayoutParams tvTotalBetValParams = (LinearLayout.LayoutParams) findViewById(R.id.tvTotalBetVal)
                .getLayoutParams();
        tvTotalBetValParams.height = tvtotalbetvalheight;

        TextView tvTotalBetVal = (TextView) findViewById(R.id.tvTotalBetVal);
        tvTotalBetVal.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvTotalBetVal.setTypeface(GamePreferences.fontBold);

        int frm_addCoin_ht = GameData.getScreenHeight(33);
        FrameLayout.LayoutParams frm_buycoin_params = (FrameLayout.LayoutParams) findViewById(R.id.btnBuyCoin)
                .getLayoutParams();
        frm_buycoin_params.height = frm_addCoin_ht;
        frm_buycoin_params.width = (frm_addCoin_ht * 95) / 33;
        int frm_addCoin_mg_top = (frm_addCoin_ht * 5) / 33;
        frm_buycoin_params.topMargin = frm_addCoin_mg_top;

        // This value goes into the right margin even though the variable name says left. It is
        // 110/33 of the button height, more than three button heights (110 for 33).
        int frm_addCoin_mg_left = (frm_addCoin_ht * 110) / 33;

        frm_buycoin_params.rightMargin = frm_addCoin_mg_left;

        int coin_value_ht = GameData.getScreenHeight(50);
        LinearLayout.LayoutParams coin_value_params = (LinearLayout.LayoutParams) findViewById(R.id.tvJackPotCoinValue)
                .getLayoutParams();
        coin_value_params.height = coin_value_ht;
        coin_value_params.width = (coin_value_ht * 100) / 50;
        int coin_mg_left = (coin_value_ht * 5) / 50;
        coin_value_params.leftMargin = coin_mg_left;

        TextView tvJackPotCoinValue = (TextView) findViewById(R.id.tvJackPotCoinValue);
        tvJackPotCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tvJackPotCoinValue.setTypeface(GamePreferences.fontBold);
        int up_coin_val_pd = GameData.getScreenHeight(22);
        // Only top padding is set. Its value comes from its own getScreenHeight(22) call, not from
        // coin_value_ht, so it does not follow that height's ratio.
        tvJackPotCoinValue.setPadding(0, up_coin_val_pd, 0, 0);
        // -------------<Layout for bidder> ----------
        int frm_bidder_ht_FL = GameData.getScreenHeight(70);
        FrameLayout.LayoutParams frm_bidder_params = (FrameLayout.LayoutParams) findViewById(R.id.frmBidder)
                .getLayoutParams();
        frm_bidder_params.height = frm_bidder_ht_FL;
        frm_bidder_params.width = (frm_bidder_ht_FL * 98) / 70;
        int frm_bidder_mg_left = (frm_bidder_ht_FL * 160) / 70;
        frm_bidder_params.leftMargin = frm_bidder_mg_left;
        // A factor of 70 over 70 makes the bottom margin equal to the frame height.
        int frm_bidder_mg_bottom = (frm_bidder_ht_FL * 70) / 70;
        frm_bidder_params.bottomMargin = frm_bidder_mg_bottom;

        int bid_val_ht_FL = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams bid_val_params = (FrameLayout.LayoutParams) findViewById(R.id.tvBidValue)
                .getLayoutParams();
        bid_val_params.height = bid_val_ht_FL;
        int bid_val_mg_top = (bid_val_ht_FL * 11) / 25;
        bid_val_params.topMargin = bid_val_mg_top;

        TextView tvBidValue = (TextView) findViewById(R.id.tvBidValue);
        tvBidValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tvBidValue.setTypeface(GamePreferences.fontBold);

        int highest_bid_ht = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams highest_bid_params = (FrameLayout.LayoutParams) findViewById(R.id.tvHighestBidCenterValue)
                .getLayoutParams();
        highest_bid_params.height = highest_bid_ht;
        // The highest-bid text width is 70/25 of its height, with margins of 7/25 on the left and
        // 34/25 on top. For a height of 25 those are 70, 7 and 34.
        highest_bid_params.width = (highest_bid_ht * 70) / 25;
        int highest_bid_mg_left = (highest_bid_ht * 7) / 25;
        highest_bid_params.leftMargin = highest_bid_mg_left;
        int highest_bid_mg_top = (highest_bid_ht * 34) / 25;
        highest_bid_params.topMargin = highest_bid_mg_top;

        TextView tvHighestBidCenterValue = (TextView) findViewById(R.id.tvHighestBidCenterValue);
        tvHighestBidCenterValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(18));
        tvHighestBidCenterValue.setTypeface(GamePreferences.fontBold);

        // ------------------<score layout -----------------
        int frm_score_ht_FL = GameData.getScreenHeight(70);
        FrameLayout.LayoutParams frm_score_params = (FrameLayout.LayoutParams) findViewById(R.id.frmScore)
                .getLayoutParams();
        frm_score_params.height = frm_score_ht_FL;
        frm_score_params.width = (frm_score_ht_FL * 98) / 70;
        int frm_score_mg_right = (frm_score_ht_FL * 155) / 70;
        frm_score_params.rightMargin = frm_score_mg_right;
        // As with the bidder frame, the bottom margin equals the frame height.
        int frm_score_mg_bottom = (frm_score_ht_FL * 70) / 70;
        frm_score_params.bottomMargin = frm_score_mg_bottom;

        int YourTeam_ht_FL = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams yourteam_params = (FrameLayout.LayoutParams) findViewById(R.id.linYoutTeam)
                .getLayoutParams();
        yourteam_params.height = YourTeam_ht_FL;
        int youteam_mg_top = (YourTeam_ht_FL * 11) / 25;
        yourteam_params.topMargin = youteam_mg_top;

        TextView tvUserTeamPointsText = (TextView) findViewById(R.id.tvUserTeamPointsText);
        tvUserTeamPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tvUserTeamPointsText.setTypeface(GamePreferences.fontBold);
        TextView tvUserTeamPointsValue = (TextView) findViewById(R.id.tvUserTeamPointsValue);
        tvUserTeamPointsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tvUserTeamPointsValue.setTypeface(GamePreferences.fontBold);

        // ---------------oppo team
        int oppoTeam_ht_FL = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams oppoteam_params = (FrameLayout.LayoutParams) findViewById(R.id.linOppoTeam)
                .getLayoutParams();
        oppoteam_params.height = oppoTeam_ht_FL;
        oppoteam_params.width = (oppoTeam_ht_FL * 70) / 25;
        // The opponent team row uses a left margin of 20/25 and a top margin of 33/25 of its
        // height. For a height of 25 those are 20 and 33.
        int oppoteam_left_mg = (oppoTeam_ht_FL * 20) / 25;
        oppoteam_params.leftMargin = oppoteam_left_mg;
        int oppoteam_top_mg = (oppoTeam_ht_FL * 33) / 25;
        oppoteam_params.topMargin = oppoteam_top_mg;

        TextView tvOpponentsTeamPointsText = (TextView) findViewById(R.id.tvOpponentsTeamPointsText);
        tvOpponentsTeamPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tvOpponentsTeamPointsText.setTypeface(GamePreferences.fontBold);
        TextView tvOpponentsTeamPointsValue = (TextView) findViewById(R.id.tvOpponentsTeamPointsValue);
        tvOpponentsTeamPointsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tvOpponentsTeamPointsValue.setTypeface(GamePreferences.fontBold);

        // ------------------- Bid Value of user----------
        int bidvalue_U_Ht = GameData.getScreenHeight(37);
        TextView tvMyBidRight = (TextView) findViewById(R.id.tvMyBidRight);
        FrameLayout.LayoutParams pTop = (FrameLayout.LayoutParams) tvMyBidRight
                .getLayoutParams();
        pTop.height = bidvalue_U_Ht;
        pTop.width = (bidvalue_U_Ht * 85) / 37;

        int mLeft = (bidvalue_U_Ht * 210) / 37;
        pTop.leftMargin = mLeft;
        pTop.bottomMargin = (bidvalue_U_Ht * 5) / 37;

        setTextSize(tvMyBidRight, 14);

        int bidpadding_lr = GameData.getScreenHeight(10);

        int bidpadding_bot = GameData.getScreenHeight(3);
        // setPadding takes left, top, right, bottom in that order. This right-seat bid text gets
        // right and bottom padding. The left and top seat texts below get left and bottom padding
        // instead.
        tvMyBidRight.setPadding(0, 0, bidpadding_lr, bidpadding_bot);

        int bid_val_u_l_h = GameData.getScreenHeight(37);
        TextView tvMyBidLeft = (TextView) findViewById(R.id.tvMyBidLeft);
        FrameLayout.LayoutParams pleft = (FrameLayout.LayoutParams) tvMyBidLeft
                .getLayoutParams();
        pleft.height = bid_val_u_l_h;
        pleft.width = (bid_val_u_l_h * 85) / 37;

        int mLeftL = (bid_val_u_l_h * 205) / 37;
        pleft.rightMargin = mLeftL;
        pleft.bottomMargin = (bid_val_u_l_h * 5) / 37;

        setTextSize(tvMyBidLeft, 14);

        int bidpadding_lrL = GameData.getScreenHeight(10);

        int bidpadding_botL = GameData.getScreenHeight(3);
        tvMyBidLeft.setPadding(bidpadding_lrL, 0, 0, bidpadding_botL);

        int bid_val_u_T_h = GameData.getScreenHeight(37);
        TextView tvMyBidTop = (TextView) findViewById(R.id.tvMyBidTop);
        FrameLayout.LayoutParams pTopMiddle = (FrameLayout.LayoutParams) tvMyBidTop
                .getLayoutParams();
        pTopMiddle.height = bid_val_u_T_h;
        pTopMiddle.width = (bid_val_u_T_h * 85) / 37;

        int mg_ht_bottomT = (bid_val_u_T_h * 135) / 37;

        int mg_ht_LeftT = (bid_val_u_T_h * 65) / 37;
        pTopMiddle.bottomMargin = mg_ht_bottomT;
        pTopMiddle.leftMargin = mg_ht_LeftT;

        setTextSize(tvMyBidTop, 14);

        int bidpadding_lrT = GameData.getScreenHeight(10);

        int bidpadding_botT = GameData.getScreenHeight(3);
        tvMyBidTop.setPadding(bidpadding_lrT, 0, 0, bidpadding_botT);

        int bid_val_u_b_h = GameData.getScreenHeight(37);
        TextView tvMyBidBottom = (TextView) findViewById(R.id.tvMyBidBottom);
        FrameLayout.LayoutParams pBottom = (FrameLayout.LayoutParams) tvMyBidBottom
                .getLayoutParams();
        pBottom.height = bid_val_u_b_h;
        pBottom.width = (bid_val_u_b_h * 85) / 37;

        int mg_ht_RightB = (bid_val_u_b_h * 10) / 37;

        int mg_ht_bottomB = (bid_val_u_b_h * 40) / 37;
        pBottom.rightMargin = mg_ht_RightB;
        pBottom.bottomMargin = mg_ht_bottomB;

        setTextSize(tvMyBidBottom, 14);
        int bidpadding_lrBottom = GameData.getScreenHeight(10);
        // The bottom seat gets bottom padding only. The value held in bidpadding_lrBottom goes to
        // the bottom side.
        tvMyBidBottom.setPadding(0, 0, 0, bidpadding_lrBottom);

        // ------------- < All function button> --------------------------

        int BtnImages_Margin = GameData.getScreenHeight(5);

        FrameLayout.LayoutParams top_margin_param = (FrameLayout.LayoutParams) findViewById(R.id.linTopButtons)
                .getLayoutParams();

        top_margin_param.topMargin = BtnImages_Margin;
        top_margin_param.leftMargin = BtnImages_Margin;
        // ---------------------------Menu-------------------
        int btn_menu_h = GameData.getScreenHeight(45);
        LinearLayout.LayoutParams mMenuPr = (LinearLayout.LayoutParams) findViewById(R.id.btn_Menu)
                .getLayoutParams();
        mMenuPr.height = btn_menu_h;
        mMenuPr.width = (btn_menu_h * 42) / 45;
        // ----------------History-------------------------

        int btn_history_h = GameData.getScreenHeight(45);
        LinearLayout.LayoutParams mHistoryPr = (LinearLayout.LayoutParams) findViewById(R.id.btnHistory)
                .getLayoutParams();
        mHistoryPr.height = btn_history_h;
        mHistoryPr.width = (btn_history_h * 42) / 45;

        int btn_history_mg = (btn_history_h * 5) / 45;
        mHistoryPr.leftMargin = btn_history_mg;
        // -------------Cards history-----------------------
        int btn_cardhistory_h = GameData.getScreenHeight(45);
        LinearLayout.LayoutParams mcardHistoryPr = (LinearLayout.LayoutParams) findViewById(R.id.btncardsHistory)
                .getLayoutParams();
        mcardHistoryPr.height = btn_cardhistory_h;
        mcardHistoryPr.width = (btn_cardhistory_h * 42) / 45;

        int btn_cardhistory_mg = (btn_cardhistory_h * 5) / 45;
        mcardHistoryPr.rightMargin = btn_cardhistory_mg;
        mcardHistoryPr.leftMargin = btn_cardhistory_mg;

        // frmMagicChestContainer
        FrameLayout.LayoutParams frmMagicChestContainer_mgTop_param = (FrameLayout.LayoutParams) findViewById(R.id.frmMagicChestContainer)
                .getLayoutParams();
        frmMagicChestContainer_mgTop_param.topMargin = GameData.getScreenHeight(55);
        frmMagicChestContainer_mgTop_param.leftMargin = GameData.getScreenHeight(10);
        // ---------Magic Box--------------------------<h=39,w=52 >

        int imggMagicBox_h = GameData.getScreenHeight(39);
        FrameLayout.LayoutParams mMagicBoxPr = (FrameLayout.LayoutParams) findViewById(R.id.ivMagicChest)
                .getLayoutParams();
        mMagicBoxPr.height = imggMagicBox_h;
        mMagicBoxPr.width = (imggMagicBox_h * 52) / 39;
        FrameLayout.LayoutParams tvMagicChest_text_param = (FrameLayout.LayoutParams) findViewById(R.id.tvMagicChestTimer)
                .getLayoutParams();
        tvMagicChest_text_param.topMargin = GameData.getScreenHeight(25);

        // -------------------Trump button-----------
        int btnOpenTDigg_h = GameData.getScreenHeight(45);
        FrameLayout.LayoutParams pOpenTDigg = (FrameLayout.LayoutParams) findViewById(R.id.btnTrump)
                .getLayoutParams();
        pOpenTDigg.height = btnOpenTDigg_h;
        pOpenTDigg.width = (btnOpenTDigg_h * 42) / 45;

        int trump_mg_top = (btnOpenTDigg_h * 62) / 45;
        pOpenTDigg.topMargin = trump_mg_top;

        int trump_mg_right = (btnOpenTDigg_h * 10) / 45;
        pOpenTDigg.rightMargin = trump_mg_right;
        // -----------undo-------------

        int btnback_h = GameData.getScreenHeight(45);
        FrameLayout.LayoutParams mbackPr = (FrameLayout.LayoutParams) findViewById(R.id.btnUndo)
                .getLayoutParams();
        mbackPr.height = btnback_h;
        mbackPr.width = (btnback_h * 42) / 45;
        int back_mg_left = (btnback_h * 200) / 45;
        mbackPr.leftMargin = back_mg_left;
        int back_mg_top = (btnback_h * 43) / 45;
        mbackPr.topMargin = back_mg_top;
        // ============ < user top height >=================<h=82,w=71>

        int frm_height_UT = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams params_top = (FrameLayout.LayoutParams) findViewById(R.id.frmUserTopContainer)
                .getLayoutParams();
        params_top.height = frm_height_UT;
        params_top.width = (frm_height_UT * 71) / 82;

        // The bottom margin is 133/82 of the container height, 133 for a height of 82, which lifts
        // the top seat well above its anchor edge.
        params_top.bottomMargin = (frm_height_UT * 133) / 82;

        int iv_srT_h = GameData.getScreenHeight(80);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) findViewById(R.id.ivSRTop)
                .getLayoutParams();
        p.height = iv_srT_h;
        p.width = (iv_srT_h * 130) / 80;

        int pivTurnT_h = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams pivTurnT = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnTop)
                .getLayoutParams();
        // Width and height both take the same value, so the turn ring is square.
        pivTurnT.width = pivTurnT_h;
        pivTurnT.height = pivTurnT_h;

        int pivTurnT_mg_bot = (pivTurnT_h * 9) / 82;
        pivTurnT.bottomMargin = pivTurnT_mg_bot;

        int pivUserImageTopT = GameData.getScreenHeight(50);
        FrameLayout.LayoutParams pivUserImageTopT_param = (FrameLayout.LayoutParams) findViewById(R.id.ivUserImageTop)
                .getLayoutParams();
        pivUserImageTopT_param.width = pivUserImageTopT;
        pivUserImageTopT_param.height = pivUserImageTopT;
        int UT_img_user_mg_bottom = (pivUserImageTopT * 10) / 50;
        pivUserImageTopT_param.bottomMargin = UT_img_user_mg_bottom;

        int pivpt_h = GameData.getScreenHeight(50);
        TextView tv_TU_Points = (TextView) findViewById(R.id.tv_TU_Points);
        FrameLayout.LayoutParams pivpt = (FrameLayout.LayoutParams) tv_TU_Points
                .getLayoutParams();
        pivpt.width = pivpt_h;
        pivpt.height = pivpt_h;

        int UT_img_pt_mg_bottom = (pivpt_h * 10) / 50;
        pivpt.bottomMargin = UT_img_pt_mg_bottom;

        tv_TU_Points.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tv_TU_Points.setTypeface(GamePreferences.fontBold);

        int pframe = GameData.getScreenHeight(28);
        FrameLayout.LayoutParams pframe_param = (FrameLayout.LayoutParams) findViewById(R.id.frmUserNameContainerTop)
                .getLayoutParams();
        pframe_param.height = pframe;
        pframe_param.width = (pframe * 58) / 28;

        // This is a plain division with no factor. It gives 1 pixel at height 28, 2 at 56, and 0
        // for any height under 28.
        int UT_nameC_mg_right = pframe / 28;
        pframe_param.rightMargin = UT_nameC_mg_right;

        int UT_nameC_mg_bot = (pframe * 4) / 28;
        pframe_param.bottomMargin = UT_nameC_mg_bot;

        int UT_nameC_username_mg_bot = GameData.getScreenHeight(8);
        TextView tvUserNameTop = (TextView) findViewById(R.id.tvUserNameTop);
        FrameLayout.LayoutParams tvUserNameTop_param = (FrameLayout.LayoutParams) tvUserNameTop
                .getLayoutParams();
        tvUserNameTop_param.bottomMargin = UT_nameC_username_mg_bot;

        tvUserNameTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserNameTop.setTypeface(GamePreferences.fontBold);

        int UT_usercoins_mg_top = GameData.getScreenHeight(6);
        TextView tvUserCoinTop = (TextView) findViewById(R.id.tvUserCoinTop);
        FrameLayout.LayoutParams tvUserCoinTop_param = (FrameLayout.LayoutParams) tvUserCoinTop
                .getLayoutParams();
        tvUserCoinTop_param.topMargin = UT_usercoins_mg_top;

        tvUserCoinTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserCoinTop.setTypeface(GamePreferences.fontBold);

        int UT_Wintag_h = GameData.getScreenHeight(13);
        FrameLayout.LayoutParams pWintagT_param = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagTop)
                .getLayoutParams();
        pWintagT_param.height = UT_Wintag_h;
        pWintagT_param.width = (UT_Wintag_h * 54) / 13;

        int UT_winTag_mg_top = (UT_Wintag_h * 3) / 13;

        pWintagT_param.topMargin = UT_winTag_mg_top;

        int UT_dealericonTop_h = GameData.getScreenHeight(19);
        FrameLayout.LayoutParams pImgDealerTop_params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserTopDealericon)
                .getLayoutParams();
        pImgDealerTop_params.height = UT_dealericonTop_h;
        pImgDealerTop_params.width = (UT_dealericonTop_h * 17) / 19;

        // The negative factor gives a negative left margin of about one icon width. Java int
        // division truncates toward zero. A height of 19 gives -20, and a height of 30 gives -600
        // / 19 = -31, not -32.
        int UT_dealericonTop_mg_left = (UT_dealericonTop_h * -20) / 19;
        pImgDealerTop_params.leftMargin = UT_dealericonTop_mg_left;
        int UT_dealericonTop_mg_bottom = (UT_dealericonTop_h * 5) / 19;
        pImgDealerTop_params.bottomMargin = UT_dealericonTop_mg_bottom;

        int eliminated_text_h = GameData.getScreenHeight(17);
        FrameLayout.LayoutParams eliminated_text_params = (FrameLayout.LayoutParams) findViewById(R.id.txt_eliminateT)
                .getLayoutParams();
        eliminated_text_params.height = eliminated_text_h;
        eliminated_text_params.width = (eliminated_text_h * 80) / 17;

        int eliminated_text_mg_top = (eliminated_text_h * 5) / 17;
        eliminated_text_params.topMargin = eliminated_text_mg_top;

        // ============ < user RIGHT height >================== <h=82,w=71 >

        int frm_height_UR = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams params_UR = (FrameLayout.LayoutParams) findViewById(R.id.frmUserRightContainer)
                .getLayoutParams();
        params_UR.height = frm_height_UR;
        params_UR.width = (frm_height_UR * 71) / 82;

        // The right seat container uses a bottom margin of 25/82 and a left margin of 280/82 of
        // its height. For a height of 82 those are 25 and 280.
        int UT_Frame_bottom = (frm_height_UR * 25) / 82;
        params_UR.bottomMargin = UT_Frame_bottom;

        int UT_Frame_Rightmargin = (frm_height_UR * 280) / 82;
        params_UR.leftMargin = UT_Frame_Rightmargin;

        int UT_turn_h = GameData.getScreenHeight(80);
        FrameLayout.LayoutParams pUserTurnR = (FrameLayout.LayoutParams) findViewById(R.id.ivSRRight)
                .getLayoutParams();
        pUserTurnR.height = UT_turn_h;
        pUserTurnR.width = (UT_turn_h * 130) / 80;

        int pivTurnR_h = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams pivturnR = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnRight)
                .getLayoutParams();
        pivturnR.width = pivTurnR_h;
        pivturnR.height = pivTurnR_h;

        int pivTurnR_mg_bot = (pivTurnR_h * 9) / 82;
        pivturnR.bottomMargin = pivTurnR_mg_bot;

        int pivUserImageR_h = GameData.getScreenHeight(50);
        FrameLayout.LayoutParams pivUserImageR = (FrameLayout.LayoutParams) findViewById(R.id.ivUserImageRight)
                .getLayoutParams();
        pivUserImageR.width = pivUserImageR_h;
        pivUserImageR.height = pivUserImageR_h;
        int UT_img_user_mg_bottomR = (pivUserImageR_h * 10) / 50;
        pivUserImageR.bottomMargin = UT_img_user_mg_bottomR;

        int pivpt_hR = GameData.getScreenHeight(50);
        TextView tv_RU_Points = (TextView) findViewById(R.id.tv_RU_Points);
        FrameLayout.LayoutParams pivptR = (FrameLayout.LayoutParams) tv_RU_Points
                .getLayoutParams();
        pivptR.width = pivpt_hR;
        pivptR.height = pivpt_hR;
        int UT_img_pt_mg_bottomR = (pivpt_hR * 10) / 50;
        pivptR.bottomMargin = UT_img_pt_mg_bottomR;

        tv_RU_Points.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tv_RU_Points.setTypeface(GamePreferences.fontBold);

        int pframeR_h = GameData.getScreenHeight(28);
        FrameLayout.LayoutParams pframeR = (FrameLayout.LayoutParams) findViewById(R.id.frmUserNameContainerRight)
                .getLayoutParams();
        pframeR.height = pframeR_h;
        pframeR.width = (pframeR_h * 58) / 28;
        int UR_nameC_mg_right = pframeR_h / 28;
        pframeR.rightMargin = UR_nameC_mg_right;
        int UR_nameC_mg_bot = (pframeR_h * 4) / 28;
        pframeR.bottomMargin = UR_nameC_mg_bot;

        int UR_nameC_username_mg_bot = GameData.getScreenHeight(8);
        TextView tvUserNameRight = (TextView) findViewById(R.id.tvUserNameRight);
        FrameLayout.LayoutParams tvUserNameRight_param = (FrameLayout.LayoutParams) tvUserNameRight
                .getLayoutParams();
        tvUserNameRight_param.bottomMargin = UR_nameC_username_mg_bot;

        tvUserNameRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserNameRight.setTypeface(GamePreferences.fontBold);

        int UR_usercoins_mg_top = GameData.getScreenHeight(6);
        TextView tvUserCoinRight = (TextView) findViewById(R.id.tvUserCoinRight);
        FrameLayout.LayoutParams tvUserCoinRight_param = (FrameLayout.LayoutParams) tvUserCoinRight
                .getLayoutParams();
        tvUserCoinRight_param.topMargin = UR_usercoins_mg_top;

        tvUserCoinRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserCoinRight.setTypeface(GamePreferences.fontBold);

        int UR_Wintag_h = GameData.getScreenHeight(13);
        FrameLayout.LayoutParams pWintagR_param = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagRight)
                .getLayoutParams();
        pWintagR_param.height = UR_Wintag_h;
        pWintagR_param.width = (UR_Wintag_h * 54) / 13;

        int UR_winTag_mg_top = (UR_Wintag_h * 3) / 13;
        pWintagR_param.topMargin = UR_winTag_mg_top;

        int UR_dealericonRight_h = GameData.getScreenHeight(19);
        FrameLayout.LayoutParams pImgDealerRight_params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserRightDealericon)
                .getLayoutParams();
        pImgDealerRight_params.height = UR_dealericonRight_h;
        pImgDealerRight_params.width = (UR_dealericonRight_h * 17) / 19;

        // The negative left margin is computed the same way as for the top seat's dealer icon. A
        // height of 19 gives -20.
        int UR_dealericonRight_mg_left = (UR_dealericonRight_h * -20) / 19;
        pImgDealerRight_params.leftMargin = UR_dealericonRight_mg_left;
        int UR_dealericonRight_mg_bottom = (UR_dealericonRight_h * 5) / 19;
        pImgDealerRight_params.bottomMargin = UR_dealericonRight_mg_bottom;
        int eliminated_text_hR = GameData.getScreenHeight(17);
        FrameLayout.LayoutParams eliminated_text_paramsR = (FrameLayout.LayoutParams) findViewById(R.id.txt_eliminateR).getLayoutParams();
        eliminated_text_paramsR.height = eliminated_text_hR;
        eliminated_text_paramsR.width = (eliminated_text_hR * 80) / 17;
        int eliminated_text_mg_topR = (eliminated_text_hR * 5) / 17;
        eliminated_text_paramsR.topMargin = eliminated_text_mg_topR;

        // ============ < user LEFT height >================== <h=82,w=71
        int frm_height_UL = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams params_UL = (FrameLayout.LayoutParams) findViewById(R.id.frmUserLeftContainer)
                .getLayoutParams();
        params_UL.height = frm_height_UL;
        params_UL.width = (frm_height_UL * 71) / 82;

        int UL_Frame_bottom = (frm_height_UL * 25) / 82;
        params_UL.bottomMargin = UL_Frame_bottom;

        // The left seat mirrors the right one, but with a right margin of 275/82 of its height,
        // 275 for a height of 82.
        int UT_Frame_Leftmargin = (frm_height_UL * 275) / 82;
        params_UL.rightMargin = UT_Frame_Leftmargin;

        int UL_turn_h = GameData.getScreenHeight(80);
        FrameLayout.LayoutParams pUserTurnL = (FrameLayout.LayoutParams) findViewById(R.id.ivSRLeft)
                .getLayoutParams();
        pUserTurnL.height = UL_turn_h;
        pUserTurnL.width = (UL_turn_h * 130) / 80;

        int pivTurnL_h = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams pivturnL = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnLeft)
                .getLayoutParams();
        pivturnL.width = pivTurnL_h;
        pivturnL.height = pivTurnL_h;

        int pivTurnL_mg_bot = (pivTurnL_h * 9) / 82;
        pivturnL.bottomMargin = pivTurnL_mg_bot;

        int pivUserImageL_h = GameData.getScreenHeight(50);
        FrameLayout.LayoutParams pivUserImageL = (FrameLayout.LayoutParams) findViewById(R.id.ivUserImageLeft)
                .getLayoutParams();
        pivUserImageL.width = pivUserImageL_h;
        pivUserImageL.height = pivUserImageL_h;
        int UL_img_user_mg_bottomL = (pivUserImageL_h * 10) / 50;
        pivUserImageL.bottomMargin = UL_img_user_mg_bottomL;

        int pivpt_hL = GameData.getScreenHeight(50);
        TextView tv_LU_Points = (TextView) findViewById(R.id.tv_LU_Points);
        FrameLayout.LayoutParams pivptL = (FrameLayout.LayoutParams) tv_LU_Points
                .getLayoutParams();
        pivptL.width = pivpt_hL;
        pivptL.height = pivpt_hL;
        int UL_img_pt_mg_bottomL = (pivpt_hL * 10) / 50;
        pivptL.bottomMargin = UL_img_pt_mg_bottomL;

        tv_LU_Points.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tv_LU_Points.setTypeface(GamePreferences.fontBold);

        int pframeL_h = GameData.getScreenHeight(28);
        FrameLayout.LayoutParams pframeL = (FrameLayout.LayoutParams) findViewById(R.id.frmUserNameContainerLeft)
                .getLayoutParams();
        pframeL.height = pframeL_h;
        pframeL.width = (pframeL_h * 58) / 28;
        int UL_nameC_mg_right = pframeL_h / 28;
        pframeL.rightMargin = UL_nameC_mg_right;
        int UL_nameC_mg_bot = (pframeL_h * 4) / 28;
        pframeL.bottomMargin = UL_nameC_mg_bot;

        int UL_nameC_username_mg_bot = GameData.getScreenHeight(8);
        TextView tvUserNameLeft = (TextView) findViewById(R.id.tvUserNameLeft);
        FrameLayout.LayoutParams tvUserNameLeft_param = (FrameLayout.LayoutParams) tvUserNameLeft
                .getLayoutParams();
        tvUserNameLeft_param.bottomMargin = UL_nameC_username_mg_bot;

        tvUserNameLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserNameLeft.setTypeface(GamePreferences.fontBold);

        int UL_usercoins_mg_top = GameData.getScreenHeight(6);
        TextView tvUserCoinLeft = (TextView) findViewById(R.id.tvUserCoinLeft);
        FrameLayout.LayoutParams tvUserCoinLeft_param = (FrameLayout.LayoutParams) tvUserCoinLeft
                .getLayoutParams();
        tvUserCoinLeft_param.topMargin = UL_usercoins_mg_top;

        tvUserCoinLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserCoinLeft.setTypeface(GamePreferences.fontBold);

        int UL_Wintag_h = GameData.getScreenHeight(13);
        FrameLayout.LayoutParams pWintagL_param = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagLeft)
                .getLayoutParams();
        pWintagL_param.height = UL_Wintag_h;
        pWintagL_param.width = (UL_Wintag_h * 54) / 13;

        int UL_winTag_mg_top = (UL_Wintag_h * 3) / 13;

        pWintagL_param.topMargin = UL_winTag_mg_top;

        int UL_dealericonLeft_h = GameData.getScreenHeight(19);
        FrameLayout.LayoutParams pImgDealerLeft_params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserLeftDealericon)
                .getLayoutParams();
        pImgDealerLeft_params.height = UL_dealericonLeft_h;
        pImgDealerLeft_params.width = (UL_dealericonLeft_h * 17) / 19;

        int UL_dealericonLeft_mg_left = (UL_dealericonLeft_h * -20) / 19;
        pImgDealerLeft_params.leftMargin = UL_dealericonLeft_mg_left;
        int UL_dealericonLeft_mg_bottom = (UL_dealericonLeft_h * 5) / 19;
        pImgDealerLeft_params.bottomMargin = UL_dealericonLeft_mg_bottom;
        int eliminated_text_hL = GameData.getScreenHeight(17);
        FrameLayout.LayoutParams eliminated_text_paramsL = (FrameLayout.LayoutParams) findViewById(R.id.txt_eliminateL).getLayoutParams();
        eliminated_text_paramsL.height = eliminated_text_hL;
        eliminated_text_paramsL.width = (eliminated_text_hL * 80) / 17;
        int eliminated_text_mg_topL = (eliminated_text_hL * 5) / 17;
        eliminated_text_paramsL.topMargin = eliminated_text_mg_topL;

        // ==================< Pile >============

        int ivPile_h = GameData.getScreenHeight(115);
        FrameLayout.LayoutParams ivPile_params = (FrameLayout.LayoutParams) findViewById(R.id.ivPile)
                .getLayoutParams();
        ivPile_params.height = ivPile_h;
        ivPile_params.width = (ivPile_h * 76) / 115;

        int ivPile_mg_bot = (ivPile_h * 9) / 115;
        ivPile_params.bottomMargin = ivPile_mg_bot;
        // ------------ < Card which Dealing >----------------

        FrameLayout.LayoutParams usercardDeal = (FrameLayout.LayoutParams) findViewById(R.id.ivCardForDeal)
                .getLayoutParams();
        usercardDeal.height = userCardHeight;
        usercardDeal.width = userCardWidth;

        // The 14.5 factor makes the expression double, and the cast truncates toward zero. A card
        // height of 103 gives 14, and 206 gives 29.
        int ivCardForDeal_margin_bottom = (int) ((userCardHeight * 14.5) / userCardHeightUnits);
        usercardDeal.bottomMargin = ivCardForDeal_margin_bottom;
        // -------------<Card height and width of center layout>------------------

        FrameLayout.LayoutParams pImgThrowCardBottom = (FrameLayout.LayoutParams) findViewById(R.id.ivBottomUserThrowCard)
                .getLayoutParams();
        // The thrown and center card slots all reuse userCardHeight and userCardWidth. A change
        // to the card ratio therefore resizes every one of them together.
        pImgThrowCardBottom.height = userCardHeight;
        pImgThrowCardBottom.width = userCardWidth;

        FrameLayout.LayoutParams pCenterTrumpImage = (FrameLayout.LayoutParams) findViewById(R.id.ivCenterTrumpCard)
                .getLayoutParams();
        pCenterTrumpImage.height = userCardHeight;
        pCenterTrumpImage.width = userCardWidth;
        // -----------<Center layout cards of right left top>------------

        FrameLayout.LayoutParams pImgThrowCardRight = (FrameLayout.LayoutParams) findViewById(R.id.ivRightUserThrowCard)
                .getLayoutParams();
        pImgThrowCardRight.height = userCardHeight;
        pImgThrowCardRight.width = userCardWidth;
        // The right thrown card is placed 280/103 of card height to the side and 25/103 up. For a
        // card height of 103 that is 280 and 25.
        int userth_card_marB_Right = (userCardHeight * 280) / userCardHeightUnits;
        pImgThrowCardRight.leftMargin = userth_card_marB_Right;
        int userth_card_marR = (userCardHeight * 25) / userCardHeightUnits;
        pImgThrowCardRight.bottomMargin = userth_card_marR;

        FrameLayout.LayoutParams pImgThrowCardLeft = (FrameLayout.LayoutParams) findViewById(R.id.ivLeftUserThrowCard)
                .getLayoutParams();
        pImgThrowCardLeft.height = userCardHeight;
        pImgThrowCardLeft.width = userCardWidth;
        // userth_card_marB_Left is reused three times. Here it holds the left card's right margin
        // (275/103 of card height). It is then reassigned for that card's bottom margin (25/103)
        // and again for the top card's bottom margin (130/103). Each value is stored into its
        // params before the next reassignment, so the order of these lines matters.
        int userth_card_marB_Left = (userCardHeight * 275) / userCardHeightUnits;
        pImgThrowCardLeft.rightMargin = userth_card_marB_Left;

        userth_card_marB_Left = (userCardHeight * 25) / userCardHeightUnits;
        pImgThrowCardLeft.bottomMargin = userth_card_marB_Left;

        FrameLayout.LayoutParams pImgThrowCardTop = (FrameLayout.LayoutParams) findViewById(R.id.ivTopUserThrowCard)
                .getLayoutParams();
        pImgThrowCardTop.height = userCardHeight;
        pImgThrowCardTop.width = userCardWidth;
        userth_card_marB_Left = (userCardHeight * 130) / userCardHeightUnits;
        pImgThrowCardTop.bottomMargin = userth_card_marB_Left;
        // -----------<User Center image>------------

        FrameLayout.LayoutParams pImgStaticCardBottom = (FrameLayout.LayoutParams) findViewById(R.id.ivUserBottomThrownCenterCard)
                .getLayoutParams();
        pImgStaticCardBottom.height = userCardHeight;
        pImgStaticCardBottom.width = userCardWidth;
        int center_usercard_margtoptop = (userCardHeight * 30) / userCardHeightUnits;
        pImgStaticCardBottom.topMargin = center_usercard_margtoptop;

        FrameLayout.LayoutParams pImgStaticCardRight = (FrameLayout.LayoutParams) findViewById(R.id.ivUserRightThrownCenterCard)
                .getLayoutParams();
        pImgStaticCardRight.height = userCardHeight;
        pImgStaticCardRight.width = userCardWidth;
        int center_usercard_marB_Right = (userCardHeight * 5) / userCardHeightUnits;
        pImgStaticCardRight.bottomMargin = center_usercard_marB_Right;
        int center_usercard_marl_Right = (userCardHeight * 45) / userCardHeightUnits;
        pImgStaticCardRight.leftMargin = center_usercard_marl_Right;

        FrameLayout.LayoutParams pImgStaticCardTop = (FrameLayout.LayoutParams) findViewById(R.id.ivUserTopThrownCenterCard)
                .getLayoutParams();
        pImgStaticCardTop.height = userCardHeight;
        pImgStaticCardTop.width = userCardWidth;
        int center_usercard_marB_Top = (userCardHeight * 45) / userCardHeightUnits;
        pImgStaticCardTop.bottomMargin = center_usercard_marB_Top;

        FrameLayout.LayoutParams pImgStaticCardLeft = (FrameLayout.LayoutParams) findViewById(R.id.ivUserLeftThrownCenterCard)
                .getLayoutParams();
        pImgStaticCardLeft.height = userCardHeight;
        pImgStaticCardLeft.width = userCardWidth;
        int center_usercard_marB_Left = (userCardHeight * 5) / userCardHeightUnits;
        pImgStaticCardLeft.bottomMargin = center_usercard_marB_Left;
        // The negative factor moves the left center card the other way. A card height of 103 gives
        // -40, and 206 gives -80.
        int center_usercard_marl_Left = (userCardHeight * -40) / userCardHeightUnits;
        pImgStaticCardLeft.leftMargin = center_usercard_marl_Left;

        FrameLayout.LayoutParams pImgMyCurrectCard = (FrameLayout.LayoutParams) findViewById(R.id.ivMyCard7)
                .getLayoutParams();
        pImgMyCurrectCard.height = userCardHeight;
        pImgMyCurrectCard.width = userCardWidth;

        // ------------< Trump>----------

        int ivTrumpimage_h = GameData.getScreenHeight(35);
        FrameLayout.LayoutParams ivTrumpimage_params = (FrameLayout.LayoutParams) findViewById(R.id.trump_image)
                .getLayoutParams();
        ivTrumpimage_params.height = ivTrumpimage_h;
        ivTrumpimage_params.width = (ivTrumpimage_h * 32) / 35;
        // The trump image uses the same 62/45 top-margin proportion as the trump button, but
        // relative to its own 35 height. A height of 35 gives 48.
        int trump_image_mg_top = (ivTrumpimage_h * 62) / 35;
        ivTrumpimage_params.topMargin = trump_image_mg_top;
        int trump_image_mg_right = (ivTrumpimage_h * 25) / 35;
        ivTrumpimage_params.rightMargin = trump_image_mg_right;

        // ------------< Trump oval View>----------
        int Trump_backtext_h = GameData.getScreenHeight(45);

        FrameLayout.LayoutParams Trump_backtext_params = (FrameLayout.LayoutParams) findViewById(R.id.Trump_middle)
                .getLayoutParams();
        Trump_backtext_params.height = Trump_backtext_h;
        Trump_backtext_params.width = (Trump_backtext_h * 42) / 45;

        // -------------< User down Height>------------- h=47 ; w=155 ;

        int frm_User_down_h = GameData.getScreenHeight(47);

        FrameLayout.LayoutParams frm_User_down_params = (FrameLayout.LayoutParams) findViewById(R.id.frmBottomUserContainer)
                .getLayoutParams();

        frm_User_down_params.height = frm_User_down_h;

        // The bottom container width is 155/47 of its height: 155 for 47, and 310 for 94.
        frm_User_down_params.width = (frm_User_down_h * 155) / 47;

        // -------------< User Down Height of img turn >-------------

        int turn_height = GameData.getScreenHeight(55);
        FrameLayout.LayoutParams turnparams = (FrameLayout.LayoutParams) findViewById(R.id.ivSRBottom)
                .getLayoutParams();
        turnparams.height = turn_height;
        // The bottom seat's turn highlight is 90/55 of its height wide, with a top margin of 6/55.
        // For a height of 55 those are 90 and 6.
        turnparams.width = (turn_height * 90) / 55;
        int turn_top_margin = (turn_height * 6) / 55;
        turnparams.topMargin = turn_top_margin;
        int turn_user_1 = GameData.getScreenHeight(53);

        FrameLayout.LayoutParams turnUserparams = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnBottom)
                .getLayoutParams();
        turnUserparams.width = turn_user_1;
        turnUserparams.height = turn_user_1;
        int user_bottom_image_h = GameData.getScreenHeight(32);
        FrameLayout.LayoutParams pivUserImageBottom = (FrameLayout.LayoutParams) findViewById(R.id.ivUserImageBottom)
                .getLayoutParams();
        pivUserImageBottom.width = user_bottom_image_h;
        pivUserImageBottom.height = user_bottom_image_h;
        int user_bottom_pt_h = GameData.getScreenHeight(30);
        TextView tv_BU_Points = (TextView) findViewById(R.id.tv_BU_Points);
        FrameLayout.LayoutParams pivUserPointBottom = (FrameLayout.LayoutParams) tv_BU_Points
                .getLayoutParams();
        pivUserPointBottom.width = user_bottom_pt_h;
        pivUserPointBottom.height = user_bottom_pt_h;
        tv_BU_Points.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tv_BU_Points.setTypeface(GamePreferences.fontBold);

        // User coin and name beside the bottom user image

        int coin_down_w = GameData.getScreenHeight(45);
        TextView tvUserCoinBottom = (TextView) findViewById(R.id.tvUserCoinBottom);
        FrameLayout.LayoutParams coinparam_move = (FrameLayout.LayoutParams) tvUserCoinBottom
                .getLayoutParams();
        coinparam_move.width = coin_down_w;
        // The coin text and name text get the same width. One is offset by a right margin and the
        // other by a left margin, each 42/45 of that width, placing them on opposite sides of the
        // bottom user image.
        coinparam_move.rightMargin = (coin_down_w * 42) / 45;
        tvUserCoinBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvUserCoinBottom.setTypeface(GamePreferences.fontBold);
        int name_down_w = GameData.getScreenHeight(45);
        TextView tvUserNameBottom = (TextView) findViewById(R.id.tvUserNameBottom);
        FrameLayout.LayoutParams nameparam_move = (FrameLayout.LayoutParams) tvUserNameBottom
                .getLayoutParams();
        nameparam_move.width = name_down_w;
        nameparam_move.leftMargin = (name_down_w * 42) / 45;
        tvUserNameBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvUserNameBottom.setTypeface(GamePreferences.fontBold);
        int winTag_h = GameData.getScreenHeight(13);
        FrameLayout.LayoutParams winTagparams = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagBottom)
                .getLayoutParams();
        winTagparams.height = winTag_h;
        winTagparams.width = (winTag_h * 54) / 13;
        // The bottom seat's winner tag is offset from the bottom by 2/13 of its height. The other
        // seats use a top margin of 3/13 instead.
        winTagparams.bottomMargin = (winTag_h * 2) / 13;

        int UB_dealericonBottom_h = GameData.getScreenHeight(19);
        FrameLayout.LayoutParams pImgDealerBottom_params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserBottomDealericon).getLayoutParams();
        pImgDealerBottom_params.height = UB_dealericonBottom_h;
        pImgDealerBottom_params.width = (UB_dealericonBottom_h * 17) / 19;

        // This is the same negative left-margin rule as the other dealer icons. A height of 19
        // gives -20.
        int UB_dealericonBottom_mg_left = (UB_dealericonBottom_h * -20) / 19;
        pImgDealerBottom_params.leftMargin = UB_dealericonBottom_mg_left;
        int UB_dealericonBottom_mg_bottom = (UB_dealericonBottom_h * 5) / 19;
        pImgDealerBottom_params.bottomMargin = UB_dealericonBottom_mg_bottom;

        int scoreUserParam_h = GameData.getScreenHeight(104);

        FrameLayout.LayoutParams scorUserParam = (FrameLayout.LayoutParams) findViewById(R.id.frmYourScore)
                .getLayoutParams();
        scorUserParam.height = scoreUserParam_h;
        // The width is 107/104 of the height, so the score card is slightly wider than tall. A
        // height of 104 gives 107, and 52 gives 53.
        scorUserParam.width = (scoreUserParam_h * 107) / 104;
        int userScore_mgc_left = (scoreUserParam_h * 10) / 104;
        scorUserParam.leftMargin = userScore_mgc_left;
        int UserScore_mgc_bot = (scoreUserParam_h * 25) / 104;
        scorUserParam.bottomMargin = UserScore_mgc_bot;
        int TRV_DATA_h = GameData.getScreenHeight(80);
        TextView tvTopUserPointCard = (TextView) findViewById(R.id.tvTopUserPointCard);
        LinearLayout.LayoutParams param_TR = (LinearLayout.LayoutParams) tvTopUserPointCard
                .getLayoutParams();
        param_TR.width = TRV_DATA_h;
        int TRV_Data_orp = GameData.getScreenHeight(8);
        // The right margin takes its own getScreenHeight(8) result rather than a ratio of the 80
        // width. The opponent side uses a left margin instead.
        param_TR.rightMargin = TRV_Data_orp;

        tvTopUserPointCard.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tvTopUserPointCard.setTypeface(GamePreferences.fontBold);

        int TRC_DATA_h = GameData.getScreenHeight(65);
        LinearLayout.LayoutParams param_TRC = (LinearLayout.LayoutParams) findViewById(R.id.frmpointcardUserlayout)
                .getLayoutParams();
        param_TRC.height = TRC_DATA_h;
        param_TRC.width = (TRC_DATA_h * 80) / 65;
        int TRC_Data_orp = (TRC_DATA_h * 8) / 65;
        param_TRC.rightMargin = TRC_Data_orp;
        int TRC_Data_orpm = (TRC_DATA_h * 10) / 65;
        param_TRC.bottomMargin = TRC_Data_orpm;

        int Card_User_h = GameData.getScreenHeight(40);
        FrameLayout.LayoutParams UserCardPr = (FrameLayout.LayoutParams) findViewById(R.id.UserPointCard)
                .getLayoutParams();
        UserCardPr.height = Card_User_h;
        UserCardPr.width = (Card_User_h * 30) / 40;

        int Card_User_cover_h = GameData.getScreenHeight(40);
        FrameLayout.LayoutParams UserCardcoverPr = (FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover)
                .getLayoutParams();
        UserCardcoverPr.height = Card_User_cover_h;
        UserCardcoverPr.width = (Card_User_cover_h * 30) / 40;

        // ===================< Opponent total Score Card >
        int oppoScore_h = GameData.getScreenHeight(104);

        FrameLayout.LayoutParams pOppoScore = (FrameLayout.LayoutParams) findViewById(R.id.frmoppoScore)
                .getLayoutParams();
        pOppoScore.height = oppoScore_h;
        pOppoScore.width = (oppoScore_h * 107) / 104;
        int userOpponent_score_mg_r = (oppoScore_h * 10) / 104;
        pOppoScore.rightMargin = userOpponent_score_mg_r;
        int userOpponent_score_mg_bot = (oppoScore_h * 25) / 104;
        pOppoScore.bottomMargin = userOpponent_score_mg_bot;
        int TOV_DATA_h = GameData.getScreenHeight(80);
        TextView tvTopOpponentPointCard = (TextView) findViewById(R.id.tvTopOpponentPointCard);
        LinearLayout.LayoutParams param_TO = (LinearLayout.LayoutParams) tvTopOpponentPointCard
                .getLayoutParams();
        param_TO.width = TOV_DATA_h;
        int TOV_Data_orp = GameData.getScreenHeight(8);
        param_TO.leftMargin = TOV_Data_orp;
        tvTopOpponentPointCard.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tvTopOpponentPointCard.setTypeface(GamePreferences.fontBold);

        int TOC_DATA_h = GameData.getScreenHeight(65);
        LinearLayout.LayoutParams param_OTOC = (LinearLayout.LayoutParams) findViewById(R.id.frmpointcardOpponentlayout)
                .getLayoutParams();
        param_OTOC.height = TOC_DATA_h;
        param_OTOC.width = (TOC_DATA_h * 80) / 65;
        int TOC_Data_orp = (TOC_DATA_h * 8) / 65;
        param_OTOC.leftMargin = TOC_Data_orp;
        int TOC_Data_orpm = (TOC_DATA_h * 10) / 65;
        param_OTOC.bottomMargin = TOC_Data_orpm;

        int Card_Oppo_h = GameData.getScreenHeight(40);
        FrameLayout.LayoutParams OppoCardPr = (FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard)
                .getLayoutParams();
        OppoCardPr.height = Card_Oppo_h;
        OppoCardPr.width = (Card_Oppo_h * 30) / 40;

        int Card_Oppo_cover_h = GameData.getScreenHeight(40);
        FrameLayout.LayoutParams OppoCardCoverPr = (FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover)
                .getLayoutParams();
        OppoCardCoverPr.height = Card_Oppo_cover_h;
        OppoCardCoverPr.width = (Card_Oppo_cover_h * 30) / 40;
        // Round Time View
        {
            int tvRoundTimer_h = GameData.getScreenHeight(25);
            TextView tvRoundTimer = (TextView) findViewById(R.id.tvRoundTimer);
            FrameLayout.LayoutParams tvRoundTimerPr = (FrameLayout.LayoutParams) tvRoundTimer
                    .getLayoutParams();
            tvRoundTimerPr.height = tvRoundTimer_h;
            // The timer's top margin is 60/25 of its height, 60 for a height of 25. That places it
            // below its own height rather than overlapping it.
            int tvRoundTimer_mg_t = (tvRoundTimer_h * 60) / 25;
            tvRoundTimerPr.topMargin = tvRoundTimer_mg_t;
            tvRoundTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    GameData.getScreenHeight(14));
            // The timer block is in its own braces only to scope its local names. It has no other
            // effect on execution.
            tvRoundTimer.setTypeface(GamePreferences.fontBold);
        }

        // =============== < Middle Bid > ============== h=197, w=444

        int Frm_BidCont_h = GameData.getScreenHeight(197);
        FrameLayout.LayoutParams Frm_BidCont_param = (FrameLayout.LayoutParams) findViewById(R.id.frmBidContainer)
                .getLayoutParams();
        Frm_BidCont_param.height = Frm_BidCont_h;
        // The width is 444/197 of the height. A height of 197 gives 444, and a height of 100 gives
        // 44400 / 197 = 225.
        Frm_BidCont_param.width = (Frm_BidCont_h * 444) / 197;

        int Frm_BidCont_bott = (Frm_BidCont_h * 25) / 197;
        Frm_BidCont_param.bottomMargin = Frm_BidCont_bott;

        int tv_bid_View_h = GameData.getScreenHeight(30);
        TextView tvTitleBid = (TextView) findViewById(R.id.tvTitleBid);
        LinearLayout.LayoutParams tv_bid_View_param = (LinearLayout.LayoutParams) tvTitleBid
                .getLayoutParams();
        tv_bid_View_param.height = tv_bid_View_h;
        // The title's top margin is 13/30 of its height: 13 for a height of 30, and 0 for heights
        // under 3.
        int tv_bid_View_mg_T = (tv_bid_View_h * 13) / 30;
        tv_bid_View_param.topMargin = tv_bid_View_mg_T;
        tvTitleBid.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(26));
        tvTitleBid.setTypeface(GamePreferences.fontBold);

        int bid_Inner_lay = GameData.getScreenHeight(107);
        LinearLayout.LayoutParams linBidIn1 = (LinearLayout.LayoutParams) findViewById(R.id.linBidInner)
                .getLayoutParams();
        linBidIn1.height = bid_Inner_lay;
        // The inner bid row width is 391/107 of its height. A height of 107 gives 391, and 50
        // gives 182.
        linBidIn1.width = (bid_Inner_lay * 391) / 107;
        int Frm_Bid_inner_bott = (bid_Inner_lay * 3) / 107;
        linBidIn1.bottomMargin = Frm_Bid_inner_bott;

        LinearLayout.LayoutParams linBidInnar1 = (LinearLayout.LayoutParams) findViewById(R.id.linBid1)
                .getLayoutParams();
        // setMargins takes left, top, right, bottom. The left and right margins match, top is
        // smaller, and bottom is 0. Each margin comes from its own getScreenHeight call.
        linBidInnar1.setMargins(GameData.getScreenHeight(15), GameData.getScreenHeight(5),
                GameData.getScreenHeight(15), 0);

        // All 14 buttons are sized alike. Width is 45/47 of height, and the right margin is 7/47,
        // giving 45 and 7 for a height of 47. The loop is bounded by btnBids.length, so resizing
        // the array changes which index counts as the last one.
        for (int vRow = 0; vRow < btnBids.length; vRow++) {
            // -----------< Bid Name > -----------

            int bid_ht = GameData.getScreenHeight(47);
            LinearLayout.LayoutParams mBidPr = (LinearLayout.LayoutParams) btnBids[vRow]
                    .getLayoutParams();
            mBidPr.height = bid_ht;
            mBidPr.width = (bid_ht * 45) / 47;

            // no right margin after the last button and the last one of the first row
            if (vRow != (btnBids.length - 1) && vRow != 6) {
                int bid_mg_r = (bid_ht * 7) / 47;
                mBidPr.rightMargin = bid_mg_r;
            }

            btnBids[vRow].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    GameData.getScreenHeight(20));
            btnBids[vRow].setTypeface(GamePreferences.fontBold);

            // Only the last button (index 13) gets no bottom padding. Index 6, which gets no right
            // margin, still gets padding.
            if (vRow != (btnBids.length - 1)) {
                int bid_pd_b = GameData.getScreenHeight(3);
                btnBids[vRow].setPadding(0, 0, 0, bid_pd_b);
            }
        }

        // ----------< Pass Button>--------------

        int bid_pass_ht = GameData.getScreenHeight(34);
        TextView btnBidpass = (TextView) findViewById(R.id.btnBidpass);
        LinearLayout.LayoutParams mBidpassPr = (LinearLayout.LayoutParams) btnBidpass
                .getLayoutParams();
        mBidpassPr.height = bid_pass_ht;
        // The pass button width is 70/34 of its height: 70 for a height of 34, and 140 for 68.
        mBidpassPr.width = (bid_pass_ht * 70) / 34;

        btnBidpass.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        btnBidpass.setTypeface(GamePreferences.fontBold);

        // ===============< Turn Animation>======================

        turnBottom = new UserTurn(this, ((LottieAnimationView) findViewById(R.id.ivTurnBottom)));
        turnLeft = new UserTurn(this, ((LottieAnimationView) findViewById(R.id.ivTurnLeft)));
        turnTop = new UserTurn(this, ((LottieAnimationView) findViewById(R.id.ivTurnTop)));
        turnRight = new UserTurn(this, ((LottieAnimationView) findViewById(R.id.ivTurnRight)));

        // ================Winner animation==========================

        mWABottom = new WinnerAnimation(this, ((LottieAnimationView) findViewById((R.id.ivSRBottom))),
                ((ImageView) findViewById(R.id.ivWinnerTagBottom)));

        mWATop = new WinnerAnimation(this, ((LottieAnimationView) findViewById((R.id.ivSRTop))),
                ((ImageView) findViewById(R.id.ivWinnerTagTop)));
        mWARight = new WinnerAnimation(this, ((LottieAnimationView) findViewById((R.id.ivSRRight))),
                ((ImageView) findViewById(R.id.ivWinnerTagRight)));
        mWALeft = new WinnerAnimation(this, ((LottieAnimationView) findViewById((R.id.ivSRLeft))),
                ((ImageView) findViewById(R.id.ivWinnerTagLeft)));

    }

    private void setUpUserData(boolean isReset) {
        //set user bottom data
        mUsers.get(bottomSeatIndex).setCoin(GamePreferences.getChips());
        mUsers.get(bottomSeatIndex).setName(GamePreferences.getUsername());
        setUserImageAndName(mUsers.get(bottomSeatIndex).getUserImage(), mUsers.get(bottomSeatIndex).getNameView());
        mUsers.get(bottomSeatIndex).setImageIndexInArray(bottomSeatIndex);


        if (isReset) {
            //set User Data on Reset Round
            for (int i = 1; i < mUsers.size(); i++) {
                mUsers.get(i).setCoin();
                mUsers.get(i).setName();
                mUsers.get(i).setImage();
            }
        } else {
            //Set User New Data
            for (int i = 1; i < mUsers.size(); i++) {
                int index = getRobotProfileIndex();//New USer data Array index
                // Robot coins are (25..49) × BootValue, e.g. BootValue 100 gives 2500 to 4900.
                mUsers.get(i).setCoin(((new Random().nextInt(25)) + 25) * BootValue);
                mUsers.get(i).setName(GameData.getInstance().UserName[index]);
                mUsers.get(i).setImage(GameData.getInstance().UserImages[index]);
                mUsers.get(i).setImageIndexInArray(index);

            }
        }

    }


    private void setUpUsers() {
        // Maps are keyed by seat index. This must run before setUpUserData, which calls get() on
        // every seat.
        mUsers.put(bottomSeatIndex, new UserData(
                bottomSeatIndex,
                (RoundedImageView) findViewById(R.id.ivUserImageBottom),
                (TextView) findViewById(R.id.tvUserCoinBottom),
                (TextView) findViewById(R.id.tvUserNameBottom),
                (FrameLayout) findViewById(R.id.frmBottomUserContainer)
        ));
        mUsers.put(leftSeatIndex, new UserData(
                leftSeatIndex,
                (RoundedImageView) findViewById(R.id.ivUserImageLeft),
                (TextView) findViewById(R.id.tvUserCoinLeft),
                (TextView) findViewById(R.id.tvUserNameLeft),
                (FrameLayout) findViewById(R.id.frmUserLeftContainer)
        ));
        mUsers.put(topSeatIndex, new UserData(
                topSeatIndex,
                (RoundedImageView) findViewById(R.id.ivUserImageTop),
                (TextView) findViewById(R.id.tvUserCoinTop),
                (TextView) findViewById(R.id.tvUserNameTop),
                (FrameLayout) findViewById(R.id.frmUserTopContainer)
        ));
        mUsers.put(rightSeatIndex, new UserData(
                rightSeatIndex,
                (RoundedImageView) findViewById(R.id.ivUserImageRight),
                (TextView) findViewById(R.id.tvUserCoinRight),
                (TextView) findViewById(R.id.tvUserNameRight),
                (FrameLayout) findViewById(R.id.frmUserRightContainer)
        ));


    }




    private void setUpforNewRound() {
        //------
        startAnimation(-1);

        TimeToAnimateDealIcon = 600;
        // Captured before IsPointLessCards is cleared below, so the dealer rotation at the end
        // still sees that this round is being redealt.
        boolean isNeedToAnotherRound = IsPointLessCards;

        //While both teams are within the game point limit the game goes on, otherwise it ends
        if (USerGamePoint < 6 && USerGamePoint > -6 && OppoGamePoint < 6 && OppoGamePoint > -6) {
            if (isNeedToAnotherRound) {
                ClearDataForRound();
                IsPointLessCards = false;
                if (gameHandler != null) {
                    // 3500 ms is 500 ms after the 3 second countdown ends, so the deal starts once
                    // the timer is hidden.
                    gameHandler.postDelayedClass(new Runnable() {
                        @Override
                        public void run() {
                            cardDealingAnimation();// Deal the cards again
                        }
                    }, 3500);
                }
                if (!IsNewGame)    //cards had no points, show a 3 second countdown to the new round
                {
                    tvRoundTimer.bringToFront();
                    tvRoundTimer.setVisibility(View.VISIBLE);
                    tvRoundTimer.setText("");
                    roundTimer = new CountDownTimer(3 * 1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            tvRoundTimer.setText("\t\t" + "New Round Start In " + (int) (millisUntilFinished / 1000) + " Seconds." + "\t\t");
                        }

                        public void onFinish() {
                            tvRoundTimer.setVisibility(View.INVISIBLE);
                        }
                    }.start();
                }
            } else {
                //New Score Card
                if (gameHandler != null)
                    gameHandler.postDelayedClass(new Runnable() {
                        @Override
                        public void run() {
                            openScoreCard(false);
                        }
                    }, 500);
            }
        } else {
            PointCardLayout();
            // Marks the next deal as a fresh game, so no redeal countdown is shown.
            IsNewGame = true;
            if (gameHandler != null)
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        openScoreCard(true);
                    }
                }, 500);
        }

        // On a redeal the dealer and turns stay the same, and the same dealer deals again.
        // Rotation also needs the player to hold at least four boots, e.g. 400 chips when
        // BootValue is 100.
        if (GamePreferences.getChips() >= (4 * BootValue) && !isNeedToAnotherRound) {
            //Turn
            //Setting Up the Dealer and current Turn Game
            if (gameDealer == 3) gameDealer = 0;
            else gameDealer++;
            //Current Turn
            if (gameDealer == 3) currentTurn = 0;
            else currentTurn = gameDealer + 1;

            //End Turn
            if (currentTurn == 0) endTurn = 3;
            else endTurn = currentTurn - 1;

        }
    }

    /**
     * Runs one bidding turn for mSeatIndex and schedules the next turn. IsFirstTime 1 makes a
     * computer seat raise by one over the bid it answers; 0 lets it match that bid. For the bottom
     * seat the flag sets how many bid buttons are disabled. Seat values use -1 for a pass, 0 for
     * not yet bid, and a positive number for a bid.
     */
    private void startBidNew(final int mSeatIndex, final int IsFirstTime) {
        startAnimation(mSeatIndex);
        findViewById(R.id.tv_BU_Points).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_TU_Points).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_RU_Points).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_LU_Points).setVisibility(View.VISIBLE);
        // Declared bids are reset only on the first call. firstTime is cleared here and not set
        // back in this method.
        if(firstTime){
            RightUserDeclaredBid = 0;
            TopUserDeclaredBid = 0;
            LeftUserDeclaredBid = 0;
            BottomUserDeclaredBid = 0;
            ((TextView) findViewById(R.id.tv_BU_Points)).setText(" ");
            ((TextView) findViewById(R.id.tv_TU_Points)).setText(" ");
            ((TextView) findViewById(R.id.tv_LU_Points)).setText(" ");
            ((TextView) findViewById(R.id.tv_RU_Points)).setText(" ");
            firstTime = false;
        }else{
            // Labels show "pass" for -1, the number for a bid, and a blank for 0.
            if(RightUserDeclaredBid==-1){
                ((TextView) findViewById(R.id.tv_RU_Points)).setText("pass");
            }else if(RightUserDeclaredBid>0){
                ((TextView) findViewById(R.id.tv_RU_Points)).setText(RightUserDeclaredBid + "");
            }else{
                ((TextView) findViewById(R.id.tv_RU_Points)).setText(" ");
            }
            if(TopUserDeclaredBid==-1){
                ((TextView) findViewById(R.id.tv_TU_Points)).setText("pass");
            }else if(TopUserDeclaredBid>0){
                ((TextView) findViewById(R.id.tv_TU_Points)).setText(TopUserDeclaredBid + "");
            }else ((TextView) findViewById(R.id.tv_TU_Points)).setText(" ");

            if(LeftUserDeclaredBid==-1){
                ((TextView) findViewById(R.id.tv_LU_Points)).setText("pass");
            }else if(LeftUserDeclaredBid>0){
                ((TextView) findViewById(R.id.tv_LU_Points)).setText(LeftUserDeclaredBid + "");
            }else ((TextView) findViewById(R.id.tv_LU_Points)).setText(" ");

            if(BottomUserDeclaredBid ==-1){
                ((TextView) findViewById(R.id.tv_BU_Points)).setText("pass");
            }else if(BottomUserDeclaredBid>0){
                ((TextView) findViewById(R.id.tv_BU_Points)).setText(BottomUserDeclaredBid + "");
            }else ((TextView) findViewById(R.id.tv_BU_Points)).setText(" ");
        }


        // Clears bid animations before the hand checks, which may restart the round.
        ClearAnimBid();

        // Each of the four hands is checked again on every turn, so a hand that fails either check
        // stops bidding on any turn. The four ...LowPoints flags hold the low-points result, and
        // the four ...FourJacks flags hold the jack result.
        bottomLowPoints = LessPointsBeforeTrump(mUsers.get(bottomSeatIndex).getCards());
        rightLowPoints = LessPointsBeforeTrump(mUsers.get(rightSeatIndex).getCards());
        topLowPoints = LessPointsBeforeTrump(mUsers.get(topSeatIndex).getCards());
        leftLowPoints = LessPointsBeforeTrump(mUsers.get(leftSeatIndex).getCards());

        bottomFourJacks = HasFourJacks(mUsers.get(bottomSeatIndex).getCards());
        rightFourJacks = HasFourJacks(mUsers.get(rightSeatIndex).getCards());
        topFourJacks = HasFourJacks(mUsers.get(topSeatIndex).getCards());
        leftFourJacks = HasFourJacks(mUsers.get(leftSeatIndex).getCards());


        // A hand with too few points or with the four jacks forces a new round
        if (bottomLowPoints || topLowPoints || rightLowPoints || leftLowPoints || bottomFourJacks || topFourJacks || rightFourJacks || leftFourJacks) {
            String mTurn = "";
            startAnimation(-1);
            // Set when the round is dropped for a weak hand or four jacks.
            IsPointLessCards = true;
            ClearAnimBid();
            // Picks the first flagged hand in the order bottom, top, left, right, which differs
            // from turn order. The bottom seat is named with the stored username, the others with
            // their user names.
            if (bottomLowPoints || bottomFourJacks) {
                mTurn = GamePreferences.getUsername();
            } else if (topLowPoints || topFourJacks) {
                mTurn = mUsers.get(topSeatIndex).getName();
            } else if (leftLowPoints || leftFourJacks) {
                mTurn = mUsers.get(leftSeatIndex).getName();
            } else {
                mTurn = mUsers.get(rightSeatIndex).getName();
            }
            tvRoundTimer.bringToFront();
            tvRoundTimer.setVisibility(View.VISIBLE);

            // The text gives the named seat's own reason: low points, else the four jacks.
            if ((bottomLowPoints || bottomFourJacks) ? bottomLowPoints : (topLowPoints || topFourJacks) ? topLowPoints : (leftLowPoints || leftFourJacks) ? leftLowPoints : rightLowPoints) {
                tvRoundTimer.setText("\t\t" + mTurn + " have point Less Card So,new Round Start\t\t");
            } else if (bottomFourJacks || topFourJacks || rightFourJacks || leftFourJacks) {
                tvRoundTimer.setText("\t\t" + mTurn + " have point Four Jack Card So,new Round Start\t\t");
            }

            // Clears the bid shown in the header and centre before the new deal.
            tvBidValue.setText("BID : ");
            tvHighestBidCenterValue.setText("-");

            // Waits 1500 ms so the message can be read, then hides it and sends PlayingHandler
            // NEW_ROUND_BEGINS with an empty JSONObject.
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    tvRoundTimer.setVisibility(View.INVISIBLE);
                    JSONObject jsonObject = new JSONObject();
                    Message message = new Message();
                    message.obj = jsonObject;
                    message.what = EventCodes.NEW_ROUND_BEGINS;
                    PlayingHandler.sendMessage(message);
                }
            }, 1500);
        } else {

            // Bidding goes on until three seats have passed or one seat opened with 28
            if ((RightUserDeclaredBid != -1)
                    || TopUserDeclaredBid != -1
                    || LeftUserDeclaredBid != -1 || !IsBottomDeclareBid) {
                // This test, the one enclosing it and the two inside it each fail only when the
                // named seat has declared and the other three all hold -1. The outer test covers
                // bottom, this one right, then top and left. Any failure skips the turn logic and
                // falls through to trump selection for the one bidder left.
                if ((TopUserDeclaredBid != -1)
                        || LeftUserDeclaredBid != -1
                        || BottomUserDeclaredBid != -1 || !IsRightDeclareBid) {
                    if (LeftUserDeclaredBid != -1
                            || BottomUserDeclaredBid != -1
                            || RightUserDeclaredBid != -1 || !IsTopDeclareBid) {
                        if (BottomUserDeclaredBid != -1
                                || RightUserDeclaredBid != -1
                                || TopUserDeclaredBid != -1 || !IsLeftDeclareBid) {
                            // These four tests fail only when one seat holds exactly 28 and the
                            // other three still hold 0. So an opening of 28 made before anyone
                            // else spoke ends the bidding at once. A 28 reached after others have
                            // bid does not match here, since their values are no longer 0.
                            if (BottomUserDeclaredBid != 28
                                    || RightUserDeclaredBid != 0
                                    || TopUserDeclaredBid != 0
                                    || LeftUserDeclaredBid != 0) {
                                if (BottomUserDeclaredBid != 0
                                        || RightUserDeclaredBid != 28
                                        || TopUserDeclaredBid != 0
                                        || LeftUserDeclaredBid != 0) {
                                    if (BottomUserDeclaredBid != 0
                                            || RightUserDeclaredBid != 0
                                            || TopUserDeclaredBid != 28
                                            || LeftUserDeclaredBid != 0) {
                                        if (BottomUserDeclaredBid != 0
                                                || RightUserDeclaredBid != 0
                                                || TopUserDeclaredBid != 0
                                                || LeftUserDeclaredBid != 28) {

                                            if(mSeatIndex==bottomSeatIndex){
                                                // When left dealt, the pass row and btnBids[13] are
                                                // hidden on bottom's first turn, so bottom cannot
                                                // pass there. FirstTimeBottomBid is cleared and not
                                                // restored in this method, so every later turn shows
                                                // them again.
                                                if (gameDealer==leftSeatIndex && FirstTimeBottomBid){
                                                    findViewById(R.id.linPass).setVisibility(View.GONE);
                                                    btnBids[13].setVisibility(View.GONE);
                                                    FirstTimeBottomBid=false;
                                                }else{
                                                    findViewById(R.id.linPass).setVisibility(View.VISIBLE);
                                                    btnBids[13].setVisibility(View.VISIBLE);
                                                }
                                                // Offset from a declared bid to the number of bid
                                                // buttons to disable. Example: right declared 18.
                                                // With IsFirstTime 1, initVal is 15 and buttons 0 to
                                                // 2 are disabled. With 0, initVal is 16 and only
                                                // buttons 0 and 1 are disabled, so one more stays
                                                // open.
                                                int initVal=0;
                                                if (IsFirstTime==1) initVal = 15;
                                                else initVal = 16;
                                                // Each live bid disables its own prefix of buttons,
                                                // so the highest bid decides how many stay off.
                                                // Example: right 18 and left 20 with initVal 15
                                                // disable buttons 0 to 4. A pass is skipped, and an
                                                // undeclared 0 gives a negative count and disables
                                                // nothing. A bid of 28 with initVal 15 stops at
                                                // btnBids[12].
                                                if(RightUserDeclaredBid!=-1)
                                                    for (int x = 0; x < RightUserDeclaredBid-initVal; x++) {
                                                        btnBids[x].setBackgroundResource(R.drawable.iv_bid_disable);
                                                        btnBids[x].setClickable(false);
                                                    }
                                                if(LeftUserDeclaredBid!=-1)
                                                    for (int x = 0; x < LeftUserDeclaredBid-initVal; x++) {
                                                        btnBids[x].setBackgroundResource(R.drawable.iv_bid_disable);
                                                        btnBids[x].setClickable(false);
                                                    }
                                                if(TopUserDeclaredBid!=-1)
                                                    for (int x = 0; x < TopUserDeclaredBid-initVal; x++) {
                                                        btnBids[x].setBackgroundResource(R.drawable.iv_bid_disable);
                                                        btnBids[x].setClickable(false);
                                                    }

                                                findViewById(R.id.ivBlack).setVisibility(View.VISIBLE);
                                                frmBidContainer.setVisibility(View.VISIBLE);
                                                frmBidContainer.startAnimation(outfromleft);
                                                frmBidContainer.bringToFront();
                                                frmBidContainer.invalidate();
                                                overridePendingTransition(
                                                        android.R.anim.slide_in_left, 0);
                                            }
                                            if (mSeatIndex == rightSeatIndex) {
                                                if (RiBIDfirstTime) {
                                                    RiBIDfirstTime = false;
                                                    // getBidCounterNew gives this seat's ceiling, with
                                                    // -1 meaning it will not bid. RightFinalBid keeps
                                                    // the ceiling for later turns, while
                                                    // RightUserDeclaredBid holds only what is announced.
                                                    RightUserDeclaredBid = getBidCounterNew(mUsers.get(rightSeatIndex).getCards(), rightSeatIndex);
                                                    RightFinalBid = RightUserDeclaredBid;
                                                    if (RightUserDeclaredBid == -1) {
                                                        // The seat after the dealer, in the bottom, right,
                                                        // top, left order, may not pass on its opening turn.
                                                        // With bottom as dealer, right's computed pass
                                                        // becomes a forced 16.
                                                        if (gameDealer == bottomSeatIndex) {
                                                            RightUserDeclaredBid = 16;
                                                            setChatAnim(tvMyBidRight,0, rightSeatIndex);
                                                            tvMyBidRight.setText("I Bid " + RightUserDeclaredBid);
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startBidNew(topSeatIndex, 1);
                                                                }
                                                            }, bidpassTime);
                                                        } else {
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                            tvMyBidRight.setText("PASS");
                                                            RiBID = true;
                                                            RightUserDeclaredBid = -1;
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startBidNew(topSeatIndex, 1);
                                                                }
                                                            }, bidpassTime);
                                                        }
                                                    } else if (RightUserDeclaredBid >= BottomUserDeclaredBid
                                                            && BottomUserDeclaredBid != -1
                                                            && IsBottomDeclareBid) {
                                                        // Announces just enough to meet bottom, not the
                                                        // ceiling. Example: ceiling 21 and bottom 17 give 18
                                                        // with IsFirstTime 1, or 17 with 0. Bottom then
                                                        // answers with 0, so it may match back.
                                                        RightUserDeclaredBid = BottomUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            RightUserDeclaredBid = BottomUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        tvMyBidRight.setText("I Bid " + RightUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(bottomSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else if (RightUserDeclaredBid >= LeftUserDeclaredBid
                                                            && LeftUserDeclaredBid != -1
                                                            && IsLeftDeclareBid) {
                                                        // Left is checked only after bottom. The first seat
                                                        // whose live bid the ceiling covers becomes the one
                                                        // right contests and the next to bid.
                                                        RightUserDeclaredBid = LeftUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            RightUserDeclaredBid = LeftUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        tvMyBidRight.setText("I Bid " + RightUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(leftSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else if (RightUserDeclaredBid >= TopUserDeclaredBid
                                                            && TopUserDeclaredBid != -1
                                                            && IsTopDeclareBid) {
                                                        RightUserDeclaredBid = TopUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            RightUserDeclaredBid = TopUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        tvMyBidRight.setText("I Bid " + RightUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(topSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);

                                                    } else {
                                                        // Reached when the ceiling covers no live bid. A
                                                        // declared seat at or above the ceiling makes right
                                                        // pass. Either way the turn then moves to top.
                                                        if (RightUserDeclaredBid <= BottomUserDeclaredBid
                                                                && IsBottomDeclareBid) {
                                                            tvMyBidRight.setText("PASS");
                                                            RightUserDeclaredBid = -1;
                                                            RiBID = true;
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        } else if (RightUserDeclaredBid <= LeftUserDeclaredBid
                                                                && IsLeftDeclareBid) {
                                                            tvMyBidRight.setText("PASS");
                                                            RightUserDeclaredBid = -1;
                                                            RiBID = true;
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        } else if (RightUserDeclaredBid <= TopUserDeclaredBid
                                                                && IsTopDeclareBid) {
                                                            tvMyBidRight.setText("PASS");
                                                            RiBID = true;
                                                            RightUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        } else {
                                                            // Reached only when every declared seat has passed
                                                            // or none has declared. Right then opens at 16
                                                            // rather than at its ceiling.
                                                            RightUserDeclaredBid = 16;
                                                            tvMyBidRight.setText("I Bid " + RightUserDeclaredBid);
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        }
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(topSeatIndex, 1);
                                                            }
                                                        }, bidpassTime);
                                                    }
                                                } else if (RiBID) {
                                                    // A seat that passed stays out. Its value is pinned
                                                    // to -1 and the turn goes straight to the next seat
                                                    // still bidding, without the bidpassTime delay. That
                                                    // seat is top when bottom and left both passed, left
                                                    // when only bottom passed, and bottom otherwise.
                                                    RightUserDeclaredBid = -1;
                                                    if(BottomUserDeclaredBid==-1 && LeftUserDeclaredBid==-1) startBidNew(topSeatIndex, 1);
                                                    else if (BottomUserDeclaredBid==-1) startBidNew(leftSeatIndex, 1);
                                                    else startBidNew(bottomSeatIndex,1);
                                                } else {
                                                    // Later turns compare the stored ceiling
                                                    // RightFinalBid with the current bids, in the order
                                                    // bottom, left, top. The extra test keeps right from
                                                    // acting once its announced bid exceeds the ceiling.
                                                    if(RightFinalBid >= BottomUserDeclaredBid
                                                            && BottomUserDeclaredBid != -1
                                                            && IsBottomDeclareBid && RightUserDeclaredBid <= RightFinalBid){

                                                        RightUserDeclaredBid = BottomUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            RightUserDeclaredBid = BottomUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        tvMyBidRight.setText("I Bid " + RightUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Bottom is called with 1 when it dealt and 0
                                                                // otherwise. The flag only changes how many bid
                                                                // buttons are disabled.
                                                                if (gameDealer==bottomSeatIndex)
                                                                    startBidNew(bottomSeatIndex, 1);
                                                                else startBidNew(bottomSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    }else if (RightFinalBid >= LeftUserDeclaredBid
                                                            && LeftUserDeclaredBid != -1
                                                            && IsLeftDeclareBid && RightUserDeclaredBid <= RightFinalBid) {
                                                        // Right reads left's stored ceiling, not its
                                                        // announced bid, and passes when LeftFinalBid is
                                                        // higher. Example: RightFinalBid 20, LeftFinalBid
                                                        // 22, left announced 18, so right passes instead of
                                                        // raising to 19.
                                                        if (RightFinalBid < LeftFinalBid) {
                                                            tvMyBidRight.setText("PASS");
                                                            RightUserDeclaredBid = -1;
                                                            RiBID = true;
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                            // Runs after bidpassTime and reads the fields at
                                                            // that moment, so changes made in between are seen.
                                                            // Top is the fallback seat.
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    int a;
                                                                    if ((RightUserDeclaredBid != -1
                                                                            && LeftUserDeclaredBid == -1 && TopUserDeclaredBid == -1)) {
                                                                        if (gameDealer==bottomSeatIndex)
                                                                            startBidNew(bottomSeatIndex, 1);
                                                                        else startBidNew(bottomSeatIndex, 0);
                                                                    } else if ((RightUserDeclaredBid != -1
                                                                            && TopUserDeclaredBid == -1 && IsTopDeclareBid)) {
                                                                        a = leftSeatIndex;
                                                                        startBidNew(a, 1);
                                                                    } else if ((IsTopDeclareBid && TopUserDeclaredBid != -1 && LeftUserDeclaredBid == -1)) {
                                                                        a = bottomSeatIndex;
                                                                        startBidNew(a, 1);
                                                                    } else if ((IsTopDeclareBid && TopUserDeclaredBid != -1)) {
                                                                        a = leftSeatIndex;
                                                                        startBidNew(a, 1);
                                                                    } else {
                                                                        a = topSeatIndex;
                                                                        startBidNew(a, 1);
                                                                    }
                                                                }
                                                            }, bidpassTime);
                                                        } else {
                                                            // Right's ceiling is at least left's, so it answers
                                                            // left directly: plus one with IsFirstTime 1, level
                                                            // with 0.
                                                            RightUserDeclaredBid = LeftUserDeclaredBid;
                                                            if (IsFirstTime == 1)
                                                                RightUserDeclaredBid = LeftUserDeclaredBid + 1;
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                            tvMyBidRight.setText("I Bid "
                                                                    + RightUserDeclaredBid);
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Left is called with 1 when bottom or left dealt,
                                                                    // else 0.
                                                                    if (gameDealer==bottomSeatIndex || gameDealer==leftSeatIndex)
                                                                        startBidNew(leftSeatIndex, 1);
                                                                    else startBidNew(leftSeatIndex, 0);
                                                                }
                                                            }, bidpassTime);
                                                        }
                                                    } else if (RightFinalBid >= TopUserDeclaredBid
                                                            && TopUserDeclaredBid != -1
                                                            && IsTopDeclareBid && RightUserDeclaredBid <= RightFinalBid) {
                                                        RightUserDeclaredBid = TopUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            RightUserDeclaredBid = TopUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        tvMyBidRight.setText("I Bid " + RightUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Top may match (0) only when right dealt; otherwise
                                                                // it must raise (1).
                                                                if (gameDealer==rightSeatIndex)
                                                                    startBidNew(topSeatIndex, 0);
                                                                else startBidNew(topSeatIndex, 1);
                                                            }
                                                        }, bidpassTime);
                                                    } else {
                                                        // Right's ceiling covers no live bid. It passes if
                                                        // any declared seat is at or above its current
                                                        // announced bid, otherwise it keeps that bid.
                                                        if (RightUserDeclaredBid <= BottomUserDeclaredBid
                                                                && IsBottomDeclareBid) {
                                                            tvMyBidRight.setText("PASS");
                                                            RightUserDeclaredBid = -1;
                                                            RiBID = true;
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        } else if (RightUserDeclaredBid <= LeftUserDeclaredBid
                                                                && IsLeftDeclareBid) {
                                                            tvMyBidRight.setText("PASS");
                                                            RightUserDeclaredBid = -1;
                                                            RiBID = true;
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        } else if (RightUserDeclaredBid <= TopUserDeclaredBid
                                                                && IsTopDeclareBid) {
                                                            tvMyBidRight.setText("PASS");
                                                            RightUserDeclaredBid = -1;
                                                            RiBID = true;
                                                            setChatAnim(tvMyBidRight,0,rightSeatIndex);
                                                        } else {
                                                            // Keeping the standing bid announces nothing: the
                                                            // text is set but the bubble is hidden.
                                                            tvMyBidRight.setText("I Bid " + RightUserDeclaredBid);
                                                            tvMyBidRight.setVisibility(View.INVISIBLE);
                                                        }
                                                        // Chooses the next seat from the fields as they are
                                                        // when this runs, with top as the fallback.
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                int a;
                                                                if ((RightUserDeclaredBid != -1
                                                                        && LeftUserDeclaredBid == -1 && TopUserDeclaredBid == -1)) {
                                                                    if (gameDealer==bottomSeatIndex)
                                                                        startBidNew(bottomSeatIndex, 1);
                                                                    else startBidNew(bottomSeatIndex, 0);
                                                                } else if ((RightUserDeclaredBid != -1
                                                                        && TopUserDeclaredBid == -1 && IsTopDeclareBid)) {
                                                                    a = leftSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else if ((IsTopDeclareBid && TopUserDeclaredBid != -1 && LeftUserDeclaredBid == -1)) {
                                                                    a = bottomSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else if ((IsTopDeclareBid && TopUserDeclaredBid != -1)) {
                                                                    a = leftSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else {
                                                                    a = topSeatIndex;
                                                                    startBidNew(a, 1);
                                                                }
                                                            }
                                                        }, bidpassTime);
                                                    }
                                                }
                                                // Refreshes right's label from the value decided in
                                                // this call, even though the next turn runs later.
                                                if (RightUserDeclaredBid == -1) {
                                                    ((TextView) findViewById(R.id.tv_RU_Points)).setText("pass");
                                                }else if(RightUserDeclaredBid>0){
                                                    ((TextView) findViewById(R.id.tv_RU_Points)).setText(RightUserDeclaredBid + "");
                                                }else ((TextView) findViewById(R.id.tv_RU_Points)).setText(" ");
                                                // From now on the other seats treat right's value as
                                                // a real bid or pass in their comparisons and in the
                                                // end-of-bidding tests.
                                                IsRightDeclareBid = true;

                                            }
                                            if (mSeatIndex == topSeatIndex) {
                                                if (ToBIDfirstTime) {
                                                    ToBIDfirstTime = false;
                                                    // Top's ceiling is stored in TopFinalBid. Only the
                                                    // announced value goes into TopUserDeclaredBid.
                                                    TopUserDeclaredBid = getBidCounterNew(mUsers.get(topSeatIndex).getCards(), topSeatIndex);
                                                    TopFinalBid = TopUserDeclaredBid;
                                                    if (TopUserDeclaredBid == -1) {
                                                        // With right as dealer, top is the first seat to
                                                        // bid, so its computed pass becomes a forced 16.
                                                        if (gameDealer == rightSeatIndex) {
                                                            TopUserDeclaredBid = 16;
                                                            setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                            tvMyBidTop.setText("I Bid " + TopUserDeclaredBid);
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startBidNew(leftSeatIndex, 1);
                                                                }
                                                            }, bidpassTime);
                                                        } else {
                                                            setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                            tvMyBidTop.setText("PASS");
                                                            ToBID = true;
                                                            TopUserDeclaredBid = -1;
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startBidNew(leftSeatIndex, 1);
                                                                }
                                                            }, bidpassTime);
                                                        }
                                                    } else if (TopUserDeclaredBid >= RightUserDeclaredBid
                                                            && RightUserDeclaredBid != -1
                                                            && IsRightDeclareBid) {
                                                        // Top checks right first, then bottom, then left. It
                                                        // answers the first live bid its ceiling covers,
                                                        // raising by one with IsFirstTime 1 and matching
                                                        // with 0.
                                                        TopUserDeclaredBid = RightUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            TopUserDeclaredBid = RightUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        tvMyBidTop.setText("I Bid " + TopUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(rightSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else if (TopUserDeclaredBid >= BottomUserDeclaredBid
                                                            && BottomUserDeclaredBid != -1
                                                            && IsBottomDeclareBid) {
                                                        TopUserDeclaredBid = BottomUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            TopUserDeclaredBid = BottomUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        tvMyBidTop.setText("I Bid " + TopUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(bottomSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else if (TopUserDeclaredBid >= LeftUserDeclaredBid
                                                            && LeftUserDeclaredBid != -1
                                                            && IsLeftDeclareBid) {
                                                        TopUserDeclaredBid = LeftUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            TopUserDeclaredBid = LeftUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        tvMyBidTop.setText("I Bid " + TopUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(leftSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else {
                                                        // Top's ceiling covers no live bid. Top passes if
                                                        // any declared seat is at or above it, otherwise
                                                        // every declared seat has passed.
                                                        if (TopUserDeclaredBid <= RightUserDeclaredBid
                                                                && IsRightDeclareBid) {
                                                            ToBID = true;
                                                            tvMyBidTop.setText("PASS");
                                                            TopUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        } else if (TopUserDeclaredBid <= BottomUserDeclaredBid
                                                                && IsBottomDeclareBid) {
                                                            ToBID = true;
                                                            tvMyBidTop.setText("PASS");
                                                            TopUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        } else if (TopUserDeclaredBid <= LeftUserDeclaredBid
                                                                && IsLeftDeclareBid) {
                                                            ToBID = true;
                                                            tvMyBidTop.setText("PASS");
                                                            TopUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        } else {
                                                            // Only reached when no live bid exists, so top opens
                                                            // at 16 and the turn moves to left.
                                                            TopUserDeclaredBid = 16;
                                                            setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                            tvMyBidTop.setText("I Bid " + TopUserDeclaredBid);
                                                        }
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(leftSeatIndex, 1);
                                                            }
                                                        }, bidpassTime);
                                                    }
                                                } else if (ToBID) {
                                                    // Top has passed and stays out. The turn skips
                                                    // straight to left if right and bottom both passed,
                                                    // to bottom if only right passed, and to right
                                                    // otherwise.
                                                    TopUserDeclaredBid = -1;
                                                    if (RightUserDeclaredBid == -1 && BottomUserDeclaredBid == -1) startBidNew(leftSeatIndex, 1);
                                                    else if (RightUserDeclaredBid == -1) startBidNew(bottomSeatIndex, 1);
                                                    else startBidNew(rightSeatIndex, 1);
                                                } else {
                                                    // Later turns weigh TopFinalBid against right's bid
                                                    // first.
                                                    if (TopFinalBid >= RightUserDeclaredBid
                                                            && RightUserDeclaredBid != -1
                                                            && IsRightDeclareBid && TopUserDeclaredBid <= TopFinalBid) {
                                                        TopUserDeclaredBid = RightUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            TopUserDeclaredBid = RightUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidTop,0,mSeatIndex);
                                                        tvMyBidTop.setText("I Bid " + TopUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Right is called with 1 when right dealt, else 0.
                                                                if (gameDealer==rightSeatIndex)
                                                                    startBidNew(rightSeatIndex, 1);
                                                                else startBidNew(rightSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else if (TopFinalBid >= BottomUserDeclaredBid
                                                            && BottomUserDeclaredBid != -1
                                                            && IsBottomDeclareBid && TopUserDeclaredBid <= TopFinalBid) {
                                                        // On a later turn top never raises over bottom. When
                                                        // its ceiling would cover bottom's bid, it passes
                                                        // and sets ToBID instead.
                                                        tvMyBidTop.setText("PASS");
                                                        ToBID = true;
                                                        TopUserDeclaredBid = -1;
                                                        setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        // Runs after bidpassTime. Left is the fallback seat
                                                        // when no other branch applies.
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                int a;
                                                                if ((TopUserDeclaredBid != -1
                                                                        && LeftUserDeclaredBid == -1 && IsLeftDeclareBid && BottomUserDeclaredBid == -1 && IsBottomDeclareBid)) {
                                                                    a = rightSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else if ((TopUserDeclaredBid != -1
                                                                        && LeftUserDeclaredBid == -1 && IsLeftDeclareBid)) {
                                                                    a = bottomSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else if ((IsLeftDeclareBid && LeftUserDeclaredBid != -1 && BottomUserDeclaredBid == -1)) {
                                                                    a = rightSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else if ((IsLeftDeclareBid && LeftUserDeclaredBid != -1)) {
                                                                    a = bottomSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else {
                                                                    a = leftSeatIndex;
                                                                    startBidNew(a, 1);
                                                                }
                                                            }
                                                        }, bidpassTime);
                                                    } else if (TopFinalBid >= LeftUserDeclaredBid
                                                            && LeftUserDeclaredBid != -1
                                                            && IsLeftDeclareBid && TopUserDeclaredBid <= TopFinalBid) {
                                                        TopUserDeclaredBid = LeftUserDeclaredBid;
                                                        if (IsFirstTime == 1)
                                                            TopUserDeclaredBid = LeftUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        tvMyBidTop.setText("I Bid " + TopUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Left is called with 0 when top dealt, else 1.
                                                                if (gameDealer==topSeatIndex)
                                                                    startBidNew(leftSeatIndex, 0);
                                                                else startBidNew(leftSeatIndex, 1);
                                                            }
                                                        }, bidpassTime);
                                                    } else {
                                                        // Unlike the right and left seats, this pass check
                                                        // compares the ceiling TopFinalBid, not the
                                                        // announced value.
                                                        if (TopFinalBid <= RightUserDeclaredBid && IsRightDeclareBid) {
                                                            tvMyBidTop.setText("PASS");
                                                            ToBID = true;
                                                            TopUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        } else if (TopFinalBid <= BottomUserDeclaredBid && IsBottomDeclareBid) {
                                                            tvMyBidTop.setText("PASS");
                                                            ToBID = true;
                                                            TopUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        } else if (TopFinalBid <= LeftUserDeclaredBid && IsLeftDeclareBid) {
                                                            tvMyBidTop.setText("PASS");
                                                            ToBID = true;
                                                            TopUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidTop,0,topSeatIndex);
                                                        } else {
                                                            // Top keeps its standing bid without restarting the
                                                            // bubble animation.
                                                            tvMyBidTop.setText("I Bid " + TopUserDeclaredBid);
                                                        }
                                                        // Chooses the next seat from left's and bottom's
                                                        // state at run time, with left as the fallback.
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                int a;
                                                                if ((TopUserDeclaredBid != -1
                                                                        && LeftUserDeclaredBid == -1 && IsLeftDeclareBid
                                                                        && BottomUserDeclaredBid == -1 && IsBottomDeclareBid)) {
                                                                    a = rightSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else if ((TopUserDeclaredBid != -1
                                                                        && LeftUserDeclaredBid == -1 && IsLeftDeclareBid)) {
                                                                    a = bottomSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else if ((IsLeftDeclareBid && LeftUserDeclaredBid != -1
                                                                        && BottomUserDeclaredBid == -1)) {
                                                                    a = rightSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else if ((IsLeftDeclareBid && LeftUserDeclaredBid != -1)) {
                                                                    a = bottomSeatIndex;
                                                                    startBidNew(a, 1);
                                                                } else {
                                                                    a = leftSeatIndex;
                                                                    startBidNew(a, 1);
                                                                }
                                                            }
                                                        }, bidpassTime);
                                                    }
                                                }
                                                // Refreshes top's label from the value decided in
                                                // this call.
                                                if (TopUserDeclaredBid == -1) {
                                                    ((TextView) findViewById(R.id.tv_TU_Points)).setText("pass");
                                                }else if(TopUserDeclaredBid>0){
                                                    ((TextView) findViewById(R.id.tv_TU_Points)).setText(TopUserDeclaredBid + "");
                                                }else ((TextView) findViewById(R.id.tv_TU_Points)).setText(" ");
                                                // Top's value now counts in the others' comparisons
                                                // and in the end-of-bidding tests.
                                                IsTopDeclareBid = true;
                                            }
                                            if (mSeatIndex == leftSeatIndex) {
                                                if (LeBIDfirstTime) {
                                                    LeBIDfirstTime = false;
                                                    // Left's ceiling is kept in LeftFinalBid for later
                                                    // turns, including right's comparison against it.
                                                    LeftUserDeclaredBid = getBidCounterNew(mUsers.get(leftSeatIndex).getCards(), leftSeatIndex);
                                                    LeftFinalBid = LeftUserDeclaredBid;
                                                    if (LeftUserDeclaredBid == -1) {
                                                        // With top as dealer, left bids first, so its
                                                        // computed pass becomes a forced 16.
                                                        if (gameDealer == topSeatIndex) {
                                                            LeftUserDeclaredBid = 16;
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                            tvMyBidLeft.setText("I Bid " + LeftUserDeclaredBid);
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startBidNew(bottomSeatIndex, 1);
                                                                }
                                                            }, bidpassTime);
                                                        } else {
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                            tvMyBidLeft.setText("PASS");
                                                            LeftUserDeclaredBid = -1;
                                                            LeBID = true;
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    startBidNew(bottomSeatIndex, 1);
                                                                }
                                                            }, bidpassTime);
                                                        }
                                                    } else if (LeftUserDeclaredBid >= TopUserDeclaredBid
                                                            && TopUserDeclaredBid != -1
                                                            && IsTopDeclareBid) {
                                                        // Left checks top first, then right, then bottom. It
                                                        // answers the first live bid its ceiling covers,
                                                        // raising by one with IsFirstTime 1 and matching
                                                        // with 0.
                                                        LeftUserDeclaredBid = TopUserDeclaredBid;
                                                        if (IsFirstTime==1) LeftUserDeclaredBid = TopUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        tvMyBidLeft.setText("I Bid " + LeftUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(topSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else if (LeftUserDeclaredBid >= RightUserDeclaredBid
                                                            && RightUserDeclaredBid != -1
                                                            && IsRightDeclareBid) {
                                                        LeftUserDeclaredBid = RightUserDeclaredBid;
                                                        if (IsFirstTime==1) LeftUserDeclaredBid = RightUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        tvMyBidLeft.setText("I Bid " + LeftUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(rightSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else if (LeftUserDeclaredBid >= BottomUserDeclaredBid
                                                            && BottomUserDeclaredBid != -1
                                                            && IsBottomDeclareBid) {
                                                        LeftUserDeclaredBid = BottomUserDeclaredBid;
                                                        if (IsFirstTime==1) LeftUserDeclaredBid = BottomUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        tvMyBidLeft.setText("I Bid " + LeftUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(bottomSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else {
                                                        // Left's ceiling covers no live bid. Left passes if
                                                        // any declared seat is at or above it.
                                                        if (LeftUserDeclaredBid <= TopUserDeclaredBid
                                                                && IsTopDeclareBid) {
                                                            tvMyBidLeft.setText("PASS");
                                                            LeBID = true;
                                                            LeftUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        } else if (LeftUserDeclaredBid <= RightUserDeclaredBid
                                                                && IsRightDeclareBid) {
                                                            tvMyBidLeft.setText("PASS");
                                                            LeBID = true;
                                                            LeftUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        } else if (LeftUserDeclaredBid <= BottomUserDeclaredBid
                                                                && IsBottomDeclareBid) {
                                                            tvMyBidLeft.setText("PASS");
                                                            LeBID = true;
                                                            LeftUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        } else {
                                                            // Only reached when every declared seat has passed
                                                            // or none has declared, so left opens at 16 and the
                                                            // turn goes to bottom.
                                                            LeftUserDeclaredBid = 16;
                                                            tvMyBidLeft.setText("I Bid " + LeftUserDeclaredBid);
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        }
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                startBidNew(bottomSeatIndex, 1);
                                                            }
                                                        }, bidpassTime);
                                                    }
                                                } else if (LeBID) {
                                                    // Left has passed and stays out. The turn goes to
                                                    // bottom if right and top both passed, to right if
                                                    // only top passed, and to top otherwise.
                                                    if(RightUserDeclaredBid==-1 && TopUserDeclaredBid==-1)startBidNew(bottomSeatIndex,1);
                                                    else if (TopUserDeclaredBid==-1) startBidNew(rightSeatIndex, 1);
                                                    else startBidNew(topSeatIndex, 1);
                                                } else {
                                                    // Later turns weigh LeftFinalBid against top's bid
                                                    // first.
                                                    if (LeftFinalBid >= TopUserDeclaredBid
                                                            && TopUserDeclaredBid != -1
                                                            && IsTopDeclareBid && LeftUserDeclaredBid <= LeftFinalBid) {
                                                        LeftUserDeclaredBid = TopUserDeclaredBid;
                                                        if (IsFirstTime==1) LeftUserDeclaredBid = TopUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        tvMyBidLeft.setText("I Bid " + LeftUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Top is called with 1 when top dealt, else 0.
                                                                if (gameDealer==topSeatIndex)
                                                                    startBidNew(topSeatIndex, 1);
                                                                else startBidNew(topSeatIndex, 0);
                                                            }
                                                        }, bidpassTime);
                                                    } else if (LeftFinalBid >= RightUserDeclaredBid
                                                            && RightUserDeclaredBid != -1
                                                            && IsRightDeclareBid && LeftUserDeclaredBid <= LeftFinalBid) {
                                                        // Left contests right only when its own ceiling is
                                                        // strictly above RightFinalBid. On a tie or below it
                                                        // passes. Example: LeftFinalBid 21 against
                                                        // RightFinalBid 21 is a pass.
                                                        if (LeftFinalBid > RightFinalBid) {
                                                            LeftUserDeclaredBid = RightUserDeclaredBid;
                                                            if (IsFirstTime==1)
                                                                LeftUserDeclaredBid = RightUserDeclaredBid + 1;
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                            tvMyBidLeft.setText("I Bid " + LeftUserDeclaredBid);
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Right is called with 1 when right or top dealt,
                                                                    // else 0.
                                                                    if (gameDealer==rightSeatIndex || gameDealer==topSeatIndex)
                                                                        startBidNew(rightSeatIndex, 1);
                                                                    else startBidNew(rightSeatIndex, 0);
                                                                }
                                                            }, bidpassTime);
                                                        } else {
                                                            tvMyBidLeft.setText("PASS");
                                                            LeBID = true;
                                                            LeftUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                            gameHandler.postDelayedClass(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Re-reads the fields when it runs after
                                                                    // bidpassTime. In the last branches the nested
                                                                    // if-else is complete, so the final else pairs with
                                                                    // the BottomUserDeclaredBid == -1 test. If bottom
                                                                    // passed, right goes next, with 1 when right or top
                                                                    // dealt and 0 otherwise. If not, bottom goes next,
                                                                    // with 0 when left dealt and 1 otherwise.
                                                                    if (LeftUserDeclaredBid != -1
                                                                            && BottomUserDeclaredBid == -1
                                                                            && RightUserDeclaredBid == -1) {
                                                                        startBidNew(topSeatIndex, 1);
                                                                    } else if ((LeftUserDeclaredBid != -1
                                                                            && BottomUserDeclaredBid == -1)) {
                                                                        startBidNew(rightSeatIndex, 1);
                                                                    } else if ((IsBottomDeclareBid && BottomUserDeclaredBid != -1 && RightUserDeclaredBid == -1)) {
                                                                        startBidNew(topSeatIndex, 1);
                                                                    } else if ((IsBottomDeclareBid && BottomUserDeclaredBid != -1)) {
                                                                        startBidNew(rightSeatIndex, 1);
                                                                    } else if (BottomUserDeclaredBid == -1)
                                                                        if (gameDealer==rightSeatIndex || gameDealer==topSeatIndex)
                                                                            startBidNew(rightSeatIndex, 1);
                                                                        else startBidNew(rightSeatIndex,0);
                                                                    else if (gameDealer==leftSeatIndex)
                                                                        startBidNew(bottomSeatIndex, 0);

                                                                    else startBidNew(bottomSeatIndex, 1);
                                                                }
                                                            }, bidpassTime);
                                                        }
                                                    } else if (LeftFinalBid >= BottomUserDeclaredBid
                                                            && BottomUserDeclaredBid != -1
                                                            && IsBottomDeclareBid && LeftUserDeclaredBid <= LeftFinalBid) {
                                                        // Left's ceiling covers bottom's bid, so it answers
                                                        // bottom: plus one with IsFirstTime 1, level with 0.
                                                        LeftUserDeclaredBid = BottomUserDeclaredBid;
                                                        if (IsFirstTime==1)
                                                            LeftUserDeclaredBid = BottomUserDeclaredBid + 1;
                                                        setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        tvMyBidLeft.setText("I Bid " + LeftUserDeclaredBid);
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Bottom is called with 0 when left dealt, else 1.
                                                                if (gameDealer==leftSeatIndex)
                                                                    startBidNew(bottomSeatIndex, 0);
                                                                else startBidNew(bottomSeatIndex, 1);
                                                            }
                                                        }, bidpassTime);
                                                    } else {
                                                        // Left's ceiling covers no live bid. Left passes if
                                                        // any declared seat is at or above its announced
                                                        // value, otherwise it keeps that value.
                                                        if (LeftUserDeclaredBid <= TopUserDeclaredBid
                                                                && IsTopDeclareBid) {
                                                            tvMyBidLeft.setText("PASS");
                                                            LeBID = true;
                                                            LeftUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        } else if (LeftUserDeclaredBid <= RightUserDeclaredBid
                                                                && IsRightDeclareBid) {
                                                            tvMyBidLeft.setText("PASS");
                                                            LeBID = true;
                                                            LeftUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        } else if (LeftUserDeclaredBid <= BottomUserDeclaredBid
                                                                && IsBottomDeclareBid) {
                                                            tvMyBidLeft.setText("PASS");
                                                            LeBID = true;
                                                            LeftUserDeclaredBid = -1;
                                                            setChatAnim(tvMyBidLeft,0,leftSeatIndex);
                                                        } else tvMyBidLeft.setText("I Bid " + LeftUserDeclaredBid);

                                                        // Picks the next seat at run time after bidpassTime,
                                                        // using the same order as after left's pass above.
                                                        gameHandler.postDelayedClass(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Same seat choice as after left's pass above. The
                                                                // final else pairs with the BottomUserDeclaredBid ==
                                                                // -1 test, because the inner if-else is already
                                                                // complete.
                                                                if (LeftUserDeclaredBid != -1
                                                                        && BottomUserDeclaredBid == -1
                                                                        && RightUserDeclaredBid == -1) {
                                                                    startBidNew(topSeatIndex, 1);
                                                                } else if ((LeftUserDeclaredBid != -1
                                                                        && BottomUserDeclaredBid == -1)) {
                                                                    startBidNew(rightSeatIndex, 1);
                                                                } else if ((IsBottomDeclareBid && BottomUserDeclaredBid != -1 && RightUserDeclaredBid == -1)) {
                                                                    startBidNew(topSeatIndex, 1);
                                                                } else if ((IsBottomDeclareBid && BottomUserDeclaredBid != -1)) {
                                                                    startBidNew(rightSeatIndex, 1);
                                                                } else if (BottomUserDeclaredBid == -1)
                                                                    if (gameDealer==rightSeatIndex || gameDealer==topSeatIndex)
                                                                        startBidNew(rightSeatIndex, 1);
                                                                    else startBidNew(rightSeatIndex,0);
                                                                else if (gameDealer==leftSeatIndex)
                                                                    startBidNew(bottomSeatIndex, 0);
                                                                else startBidNew(bottomSeatIndex, 1);
                                                            }
                                                        }, bidpassTime);
                                                    }
                                                }
                                                // Refreshes left's label from the value decided in
                                                // this call.
                                                if (LeftUserDeclaredBid == -1) {
                                                    ((TextView) findViewById(R.id.tv_LU_Points)).setText("pass");
                                                }else if(LeftUserDeclaredBid>0){
                                                    ((TextView) findViewById(R.id.tv_LU_Points)).setText(LeftUserDeclaredBid + "");
                                                }else ((TextView) findViewById(R.id.tv_LU_Points)).setText(" ");

                                                // Left's value now counts in the others' comparisons
                                                // and in the end-of-bidding tests.
                                                IsLeftDeclareBid = true;
                                            }
                                            // Every seat turn ends here, so the trump selection
                                            // below runs only once one of the tests above fails.
                                            // The computer seats have already posted their
                                            // follow-up turn. The bottom branch posts nothing and
                                            // leaves the bid panel open.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Bidding is over: the remaining bidder selects the trump
            ClearAnimBid();
            // Left is the winner when it opened 28 or when bottom, right and top have all passed.
            // Otherwise exactly one of the three branches below picks the winner.
            if ((BottomUserDeclaredBid != -1 || RightUserDeclaredBid != -1 || TopUserDeclaredBid != -1) && LeftUserDeclaredBid != 28) {
                // Bottom wins when the other three passed or when it opened 28. Bottom and top set
                // UserTrumpSelected, while right and left set OpponentTrumpSelected and
                // IsFromCallDouble.
                if ((RightUserDeclaredBid == -1 && TopUserDeclaredBid == -1 && LeftUserDeclaredBid == -1) || BottomUserDeclaredBid == 28) {
                    UserTrumpSelected = true;
                    ((TextView) findViewById(R.id.tv_BU_Points)).setText(BottomUserDeclaredBid + "");
                    findViewById(R.id.tv_BU_Points).setVisibility(View.VISIBLE);
                    HighestBid = BottomUserDeclaredBid;
                    HighestBidSeatIndex = bottomSeatIndex;
                    // The winning bid is stored on the user so later play can read it from mUsers.
                    mUsers.get(HighestBidSeatIndex).setBidValue(HighestBid);
                    tvHighestBidCenterValue.setText(GamePreferences.getUsername());
                    tvBidValue.setText("BID : " + HighestBid);
                    SelectTrumpCard(bottomSeatIndex);
                } else if (((TopUserDeclaredBid == -1 && LeftUserDeclaredBid == -1 && BottomUserDeclaredBid == -1) || RightUserDeclaredBid == 28)) {
                    // Right wins when the other three passed or when it opened 28.
                    IsFromCallDouble = true;
                    OpponentTrumpSelected = true;
                    ((TextView) findViewById(R.id.tv_RU_Points)).setText(RightUserDeclaredBid + "");
                    findViewById(R.id.tv_RU_Points).setVisibility(View.VISIBLE);
                    HighestBid = RightUserDeclaredBid;
                    HighestBidSeatIndex = rightSeatIndex;
                    mUsers.get(HighestBidSeatIndex).setBidValue(HighestBid);
                    tvHighestBidCenterValue.setText(mUsers.get(rightSeatIndex).getName());
                    tvBidValue.setText("BID : " + HighestBid);
                    SelectTrumpCard(rightSeatIndex);
                } else if (((LeftUserDeclaredBid == -1 && BottomUserDeclaredBid == -1 && RightUserDeclaredBid == -1) || TopUserDeclaredBid == 28)) {
                    // Top wins when the other three passed or when it opened 28.
                    UserTrumpSelected = true;
                    ((TextView) findViewById(R.id.tv_TU_Points)).setText(TopUserDeclaredBid + "");
                    findViewById(R.id.tv_TU_Points).setVisibility(View.VISIBLE);
                    HighestBid = TopUserDeclaredBid;
                    HighestBidSeatIndex = topSeatIndex;
                    mUsers.get(HighestBidSeatIndex).setBidValue(HighestBid);
                    tvHighestBidCenterValue.setText(mUsers.get(topSeatIndex).getName());
                    tvBidValue.setText("BID : " + HighestBid);
                    SelectTrumpCard(topSeatIndex);
                }
            } else {
                // Left wins, either by opening 28 or because the other three passed.
                IsFromCallDouble = true;
                OpponentTrumpSelected = true;
                ((TextView) findViewById(R.id.tv_LU_Points)).setText(LeftUserDeclaredBid + "");
                findViewById(R.id.tv_LU_Points).setVisibility(View.VISIBLE);
                HighestBid = LeftUserDeclaredBid;
                HighestBidSeatIndex = leftSeatIndex;
                mUsers.get(HighestBidSeatIndex).setBidValue(HighestBid);
                tvHighestBidCenterValue.setText(mUsers.get(leftSeatIndex).getName());
                tvBidValue.setText("BID : " + HighestBid);
                SelectTrumpCard(leftSeatIndex);
            }
            // The bid labels are hidden once trump selection has started, including the winner's
            // label set visible above.
            findViewById(R.id.tv_TU_Points).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_BU_Points).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_RU_Points).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_LU_Points).setVisibility(View.INVISIBLE);
        }
    }

    public void AnimationOfSixCard(final int userIndexPosition, final int PointOfMySix) {

        // Every size below is in fortieths of this card height. With dcHeight 120 the width is 90,
        // and an offset of 4/40 is 12.
        int dcHeight = GameData.getScreenHeight(40); // card height
        int dcWidth = dcHeight * 30 / 40; // card width
        // Only the bottom and right seats have point-card views here. Any other seat index leaves
        // the views untouched.
        if (userIndexPosition == bottomSeatIndex) {


            // Clearing the background first makes sure the card is redrawn even when the face does
            // not change between calls.
            findViewById(R.id.UserPointCard).setBackgroundResource(0);

            // The sign picks the face: positive shows heart6 and negative shows spade6. The
            // magnitude (1..5) picks the cover's offset and angle in the switch below.
            if (PointOfMySix > 0)
                findViewById(R.id.UserPointCard).setBackgroundResource(R.drawable.heart6);
            else
                findViewById(R.id.UserPointCard).setBackgroundResource(R.drawable.spade6);

            FrameLayout.LayoutParams FramParam = (FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams();
            FramParam.width = dcWidth;
            FramParam.height = dcHeight;
            // Margins and rotation are reset to zero before the switch, so offsets from an earlier
            // point value cannot carry over into the new one.
            FramParam.setMargins(0, 0, 0, 0);

            FramParam = (FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams();
            FramParam.width = dcWidth;
            FramParam.height = dcHeight;
            FramParam.setMargins(0, 0, 0, 0);
            findViewById(R.id.UserPointCardCover).setRotation(0);
            findViewById(R.id.UserPointCardCover).setVisibility(View.VISIBLE);



            // A value and its negative get the same layout. A value of 0 keeps the cover visible,
            // unrotated and flush over the card.
            switch (PointOfMySix) {
                case 1:
                case -1:
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams()).bottomMargin = (dcHeight * 4 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams()).rightMargin = (dcHeight * 2 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams()).leftMargin = (dcHeight * 3 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams()).bottomMargin = (dcHeight * 2 / 40);
                    findViewById(R.id.UserPointCardCover).setRotation(45);
                    break;

                case 2:
                case -2:
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams()).bottomMargin = (dcHeight * 4 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams()).topMargin = (dcHeight * 4 / 40);

                    findViewById(R.id.UserPointCardCover).setRotation(90);
                    break;
                case 3:
                case -3:
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams()).bottomMargin = (dcHeight * 6 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams()).rightMargin = (dcHeight * 6 / 40);

                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams()).leftMargin = (dcHeight * 5 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams()).topMargin = (dcHeight * 4 / 40);
                    findViewById(R.id.UserPointCardCover).setRotation(50);
                    break;

                case 4:
                case -4:
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams()).bottomMargin = (dcHeight * 9 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams()).topMargin = (dcHeight * 11 / 40);
                    findViewById(R.id.UserPointCardCover).setRotation(90);
                    break;

                case 5:
                case -5:
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams()).bottomMargin = (dcHeight * 10 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCard).getLayoutParams()).rightMargin = (dcHeight * 11 / 40);

                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams()).leftMargin = (dcHeight * 7 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover).getLayoutParams()).topMargin = (dcHeight * 7 / 40);
                    findViewById(R.id.UserPointCardCover).setRotation(50);
                    break;

                default:
                    // Magnitude 6 or more hides the cover and shows the whole card.
                    if (PointOfMySix >= 6 || PointOfMySix <= -6)
                        findViewById(R.id.UserPointCardCover).setVisibility(View.INVISIBLE);
                    break;


            }

        }
        if (userIndexPosition == rightSeatIndex) {

            findViewById(R.id.OpponentPointCard).setBackgroundResource(0);
            // Positive shows diamond6 and negative shows club6. Otherwise this mirrors the
            // bottom-seat branch.
            if (PointOfMySix > 0)
                findViewById(R.id.OpponentPointCard).setBackgroundResource(R.drawable.diamond6);
            else
                findViewById(R.id.OpponentPointCard).setBackgroundResource(R.drawable.club6);

            FrameLayout.LayoutParams FramParam = (FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams();
            FramParam.width = dcWidth;
            FramParam.height = dcHeight;
            FramParam.setMargins(0, 0, 0, 0);

            FramParam = (FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams();
            FramParam.width = dcWidth;
            FramParam.height = dcHeight;
            FramParam.setMargins(0, 0, 0, 0);
            findViewById(R.id.OpponentPointCardCover).setRotation(0);
            findViewById(R.id.OpponentPointCardCover).setVisibility(View.VISIBLE);


            // Same offset and rotation table as the bottom seat. Keep the two switches in step
            // when changing either one.
            switch (PointOfMySix) {
                case 1:
                case -1:
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams()).bottomMargin = (dcHeight * 4 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams()).rightMargin = (dcHeight * 2 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams()).leftMargin = (dcHeight * 3 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams()).bottomMargin = (dcHeight * 2 / 40);
                    findViewById(R.id.OpponentPointCardCover).setRotation(45);
                    break;

                case 2:
                case -2:
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams()).bottomMargin = (dcHeight * 4 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams()).topMargin = (dcHeight * 4 / 40);

                    findViewById(R.id.OpponentPointCardCover).setRotation(90);
                    break;
                case 3:
                case -3:
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams()).bottomMargin = (dcHeight * 6 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams()).rightMargin = (dcHeight * 6 / 40);

                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams()).leftMargin = (dcHeight * 5 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams()).topMargin = (dcHeight * 4 / 40);
                    findViewById(R.id.OpponentPointCardCover).setRotation(50);
                    break;

                case 4:
                case -4:
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams()).bottomMargin = (dcHeight * 9 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams()).topMargin = (dcHeight * 11 / 40);
                    findViewById(R.id.OpponentPointCardCover).setRotation(90);
                    break;

                case 5:
                case -5:
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams()).bottomMargin = (dcHeight * 10 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard).getLayoutParams()).rightMargin = (dcHeight * 11 / 40);

                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams()).leftMargin = (dcHeight * 7 / 40);
                    ((FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover).getLayoutParams()).topMargin = (dcHeight * 7 / 40);
                    findViewById(R.id.OpponentPointCardCover).setRotation(50);
                    break;

                default:
                    if (PointOfMySix >= 6 || PointOfMySix <= -6)
                        findViewById(R.id.OpponentPointCardCover).setVisibility(View.INVISIBLE);
                    break;


            }

        }
    }

    public void ClearAnimBid() {
        // The bottom bubble hides at once. The other three hide together 1500 ms later.
        setChatAnim(tvMyBidBottom, View.INVISIBLE, bottomSeatIndex);

        // With no handler the right, top and left bubbles are not hidden at all.
        if (gameHandler != null) {
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    setChatAnim(tvMyBidRight, View.INVISIBLE, rightSeatIndex);
                    setChatAnim(tvMyBidTop, View.INVISIBLE, topSeatIndex);
                    setChatAnim(tvMyBidLeft, View.INVISIBLE, leftSeatIndex);
                }
            }, 1500);
        }
    }

    public void ClearCardsArrayList() {

        // Keys are read as 0..size-1, so mUsers must hold contiguous seat keys starting at 0.
        for (int i = 0; i < mUsers.size(); i++) {


            for (int x = 0; x < (mUsers.get(i).getCards().size()); x++) {

                mUsers.get(i).getCards().get(x).setVisibility(View.GONE);

                // Each card is detached from its parent before the list is cleared, so the same
                // view can be added to a layout again later.
                if (mUsers.get(i).getCards().get(x).getParent() != null)
                    ((ViewGroup) mUsers.get(i).getCards().get(x).getParent()).removeView(mUsers.get(i).getCards().get(x));


            }
            mUsers.get(i).getCards().clear();
        }


        ((FrameLayout) findViewById(R.id.frmUserCards)).removeAllViews();

    }


    // Trump Filter Functions
    public void ClearColorFilter(CardImage card) {

        card.clearColorFilter();
        // The tag is cleared before setTrumpFilter runs, so the trump filter is applied to a card
        // with no filter and no tag.
        card.setTag(null);
        setTrumpFilter(card);

    }

    public void ClearTurnAnimation() {

        turnBottom.ClearTurnAnimation();
        turnRight.ClearTurnAnimation();
        turnLeft.ClearTurnAnimation();
        turnTop.ClearTurnAnimation();


    }

    void CloseAllRunningActivity() {
        // A popup is dismissed only when it exists and is showing.
        if (popup_simple != null && popup_simple.isShowing())
            popup_simple.dismiss();

        if (popup_history != null && popup_history.isShowing())
            popup_history.dismiss();

        if (popup_remaining_card != null && popup_remaining_card.isShowing())
            popup_remaining_card.dismiss();

        if (Popup_menu != null && Popup_menu.isShowing())
            Popup_menu.dismiss();

        if (findViewById(R.id.frmBidContainerMain).getVisibility() == View.VISIBLE)
            findViewById(R.id.frmBidContainerMain).setVisibility(View.GONE);

        findViewById(R.id.ivBlack).setVisibility(View.GONE);

        // Handler switching happens last, after every popup and overlay is closed.
        SetHandler(false);

    }


    /**
     * Floats a "+amount" label from the Coins view. The jackpot variant also runs the jackpot
     * counter once the label is gone.
     */
    void CoinAddAnim(final boolean isJackPotAni, View Coins, final long finalJackPotTemp) {
        int[] location = new int[2];
        Coins.getLocationInWindow(location);
        final ImageView iv = new ImageView(PlayingActivity__.this);
        iv.setImageBitmap(drawMultipleBitmapsOnImageView("+" + GameData.getCoinsFormat(finalJackPotTemp)));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        ((FrameLayout) findViewById(R.id.frmMain)).addView(iv, lp);

        ObjectAnimator objectAnimator = null;
        if (isJackPotAni) {

            // The label is added at the frame's top-left, so its Y equals its translationY. The
            // jackpot label starts 50 units below the coin and rises to 15 units below it.
            iv.setX(location[0] + GameData.getScreenHeight(5));
            iv.setY(location[1] + GameData.getScreenHeight(50));

            objectAnimator = ObjectAnimator.ofFloat(iv, "translationY", location[1] + GameData.getScreenHeight(15));

        } else {
            iv.setX(location[0]);
            iv.setY(location[1]);

            // The non-jackpot label falls by the coin view's height.
            objectAnimator = ObjectAnimator.ofFloat(iv, "translationY", location[1] + Coins.getHeight());
            gameSound.CoinCollection();
        }

        objectAnimator.setDuration(2000).start();


        // The listener is attached right after start(). It still receives the end callback because
        // the animation runs for 2000 ms.
        objectAnimator.addListener(new AnimatorListenerAdapter() {


            @Override
            public void onAnimationEnd(Animator animation) {

                iv.setVisibility(View.GONE);

                ViewGroup parent = (ViewGroup) iv.getParent();
                // If the view is already detached, its parent is null. The resulting exception is
                // caught and logged.
                try {
                    parent.removeView(iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isJackPotAni) {
                    // The count runs from the old total to the new one before the field is
                    // updated. Both values are cast to int, so the totals must stay within int
                    // range.
                    startCountAnimation((int) JackPotTotalCoins, (int) (JackPotTotalCoins + finalJackPotTemp), findViewById(R.id.tvJackPotCoinValue));
                    JackPotTotalCoins = JackPotTotalCoins + finalJackPotTemp;
                }

            }
        });


    }


    public void DrawCards() {

        // The other seats' cards are only sorted, not shown. Only the bottom seat gets face images
        // and touch handling.
        Collections.sort(mUsers.get(rightSeatIndex).getCards());
        Collections.sort(mUsers.get(topSeatIndex).getCards());
        Collections.sort(mUsers.get(leftSeatIndex).getCards());
        // A bad card index stops the loop and is logged. The cards after it stay unprepared, but
        // ReArrangeCards still runs.
        try {
            for (int i = 0; i < mUsers.get(bottomSeatIndex).getCards().size(); i++) {
                mUsers.get(bottomSeatIndex).getCards().get(i).setVisibility(View.VISIBLE);
                int index = IndexInCardSting(mUsers.get(bottomSeatIndex).getCards().get(i).getCardsParam());
                mUsers.get(bottomSeatIndex).getCards().get(i).setImageResource(CardImage.imageCards29[index]);

                mUsers.get(bottomSeatIndex).getCards().get(i).setOnTouchListener(cardTouch);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        ReArrangeCards(300);
    }


    /**
     * This consumes originalCards: each sequence found is removed from the caller's list.
     */
    ArrayList<ArrayList<CardImage>> FindMeldsSequence(ArrayList<CardImage> originalCards) {

        ArrayList<ArrayList<CardImage>> allMelds = new ArrayList<>();
        ArrayList<CardImage> res = getSequence(originalCards);

        // The loop ends only when getSequence returns null. It must never return a non-null list
        // that removes nothing, or this never ends.
        while (res != null) {
            originalCards.removeAll(res);

            allMelds.add(res);


            res = getSequence(originalCards);


        }

        return allMelds;
    }

    /**
     * Each call adds a new icon at the centre of the game area, initially invisible. The caller
     * reveals and moves it.
     */
    public ImageView GenerateDealerIcon() {

        ImageView ivDealer = new ImageView(PlayingActivity__.this);
        ivDealer.setX(GameData.getScreenHeight((  GamePreferences.getGameWidthLandScape() / 2)));
        ivDealer.setY(GameData.getScreenHeight((  GamePreferences.getGameHeightLandScape() / 2)));
        ivDealer.setImageResource(R.drawable.icn_dealer);
        ivDealer.setVisibility(View.INVISIBLE);
        ((FrameLayout) findViewById(R.id.frmMain)).addView(ivDealer);

        return ivDealer;
    }


    /**
     * Returns where cardsAdd would sit in sorted order. mainCards itself is not changed.
     */
    public int IndexForInsertTheCard(ArrayList<CardImage> mainCards, CardImage cardsAdd) {

        ArrayList<CardImage> tempCards = new ArrayList<>();
        tempCards.addAll(mainCards);

        Collections.sort(tempCards);
        tempCards.add(cardsAdd);
        Collections.sort(tempCards);

        // If an equal card is already present, indexOf returns the first match.
        return tempCards.indexOf(cardsAdd);


    }

    /**
     * One value per card. An empty array is returned when sizeOfCards is 0.
     */
    public float[] Manage_cards_Locations(int sizeOfCards, boolean TouchEnable) {


        float[] Locations = new float[sizeOfCards];
        int[] location = new int[2];
        findViewById(R.id.ivMyCard7).getLocationInWindow(location);
        // getLeftMargin must return at least sizeOfCards entries.
        ArrayList<Float> Lm = getLeftMargin(sizeOfCards);
        float[] locY = new float[sizeOfCards];

        // With TouchEnable, the entries are horizontal positions offset from ivMyCard7. Without
        // it, every entry is the same vertical position, 4 units above the card bottom edge.
        if (TouchEnable)
            for (int i = 0; i < locY.length; i++)
                locY[i] = (location[0] + Lm.get(i));
        else
            for (int i = 0; i < locY.length; i++)
                locY[i] = (( GamePreferences.getGameHeightLandScape() - userCardHeight) + GameData.getScreenHeight(4));


        for (int i = 0; i < locY.length; i++)
            Locations[i] = locY[i];


        return Locations;


    }



    private void startCountAnimation(int startAmount, int endAmount, final TextView get_TXTCoin) {
        ValueAnimator animator = ValueAnimator.ofInt(startAmount, endAmount);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // The animated Integer is turned into a long through its text form for the coin
                // formatter.
                get_TXTCoin.setText(GameData.getCoinsFormat(Long.parseLong(animation.getAnimatedValue().toString())));
            }
        });
        animator.start();
    }

    private void startGame() {

        //Start Game
        if (trumpdeclared) {

            if(gameHandler != null) {


                gameHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        // -1 means no robot is eliminated. Otherwise, the popup waits 2000 ms
                        // after the elimination.
                        int Robot_Seat_Index = checkRobotElimination();

                        int timer;
                        if (Robot_Seat_Index != -1) {


                            timer = 2000;
                            doOnRobotEliminate(Robot_Seat_Index);

                        } else {
                            timer = 0;
                        }


                        if (gameHandler != null) {
                            gameHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    openPopUp_SingleHandPlay("WOULD YOU LIKE TO PLAY SINGLE HAND?");
                                }
                            }, timer);
                        }


                    }
                }, 1000);
            }

        } else {


            // Start the first turn
            ReArrangeCards(300);

            // The first turn goes to the next seat index after the dealer, wrapping at 3. With the
            // default seats (bottom 0, right 1, top 2, left 3), dealer 2 gives turn 3. An
            // unmatched dealer leaves currentTurn unchanged.
            if (gameDealer == rightSeatIndex)
                currentTurn = topSeatIndex;
            else if (gameDealer == leftSeatIndex)
                currentTurn = bottomSeatIndex;
            else if (gameDealer == bottomSeatIndex)
                currentTurn = rightSeatIndex;
            else if (gameDealer == topSeatIndex)
                currentTurn = leftSeatIndex;

            if(gameHandler != null) {
                gameHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("si", currentTurn);

                            Message msg = new Message();
                            // Message 2 carries the seat whose turn starts, under the key "si".
                            msg.what = EventCodes.PLACE_BID;
                            msg.obj = data;
                            PlayingHandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, 1200);
            }
        }
    }

    private void startMagicChestTimer(long timeDifference) {

        // The old timer is cancelled first, so two timers never write to the same label.
        if (magicChestTimer != null)
            magicChestTimer.cancel();

        magicChestTimer = new CountDownTimer(timeDifference, 1000) {

            public void onTick(long millisUntilFinished) {
                // Minutes are taken modulo 60, so hours are dropped: 3,725,000 ms shows "02:05".
                int minutes = (int) (millisUntilFinished / (1000 * 60) % 60);
                int seconds = (int) (millisUntilFinished / 1000 % 60);
                tvMagicChestTimer.setText(String.format("%02d:%02d", minutes, seconds));
            }

            public void onFinish() {
                ivMagicChest.setClickable(true);
                ivMagicChest.setImageResource(R.drawable.magicchest_open);
                ivMagicChest.startAnimation(magicChestVibrate);
                tvMagicChestTimer.setText("Collect");
                gameSound.magicChestFull();

            }
        }.start();
    }

    private void undo_task() {

        // Only the first undo runs directly. Once undoCnt is non-zero, an ad confirmation comes
        // first.
        if (undoCnt != 0) {

            PopupConfimationForAd();

        } else PerformUndo();
    }

    /**
     * Rank 1 scores 3, rank 2 scores 2, ranks 3 and 4 score 1, and any other rank scores 0. Ranks
     * 1, 2, 3, 7 total 6. This also overwrites the Rank field.
     */
    private int winningPoints() {
        int count = 0;
        for (Integer key : centerFourCards.keySet()) {
            Rank = centerFourCards.get(key).getRank();
            if (Rank == 1)
                count += 3;
            else if (Rank == 2)
                count += 2;
            else if (Rank == 3 || Rank == 4)
                count += 1;
        }
        return count;
    }

    /**
     * Rolls back the trick in progress and the last completed trick, restoring bid, scores and
     * hands from the snapshot SetHistoryOfCards stored for it. HistoryCenterCardsList must be
     * non-empty, since its last entry is read before any size check.
     */
    public void PerformUndo() {
        Iterator<Integer> iterat = centerFourCards.keySet().iterator();

        while (iterat.hasNext()) {
            int key = iterat.next();
            // Each card on the table is first marked as not added in DiscardedCardList, looked up
            // by suit and then by getRank() as a list index.
            DiscardedCardList.get(centerFourCards.get(key).getSuit()).get(centerFourCards.get(key).getRank()).setIsadded(false);

            // The bottom player's card goes back through addCardToBottomUserCardList from its
            // params; robot cards are put back in their hand and hidden instead.
            if (key == bottomSeatIndex) {
                CardImage card = centerFourCards.get(bottomSeatIndex);
                addCardToBottomUserCardList(card.getCardsParam());

            } else if (key == rightSeatIndex) {
                mUsers.get(rightSeatIndex).getCards().add(centerFourCards.get(rightSeatIndex));
                centerFourCards.get(rightSeatIndex).setVisibility(View.GONE);


            } else if (key == leftSeatIndex) {
                mUsers.get(leftSeatIndex).getCards().add(centerFourCards.get(leftSeatIndex));
                centerFourCards.get(leftSeatIndex).setVisibility(View.GONE);
            } else if (key == topSeatIndex) {
                mUsers.get(topSeatIndex).getCards().add(centerFourCards.get(topSeatIndex));
                centerFourCards.get(topSeatIndex).setVisibility(View.GONE);
            }

        }
        centerFourCards.clear();

        // These reads must come before the remove below, while the undone trick is still the last
        // entry.
        int FIRSTTURN = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getFirstTurn();
        HighestBid = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getHIGHESTBID();
        tvBidValue.setText("BID : " + HighestBid);

        // HighestBidSeatIndex starts at 4, which matches no seat, so the centre name stays
        // unchanged until a bid has been won.
        if (HighestBidSeatIndex == bottomSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(bottomSeatIndex).getName());

        } else if (HighestBidSeatIndex == rightSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(rightSeatIndex).getName());

        } else if (HighestBidSeatIndex == leftSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(leftSeatIndex).getName());

        } else if (HighestBidSeatIndex == topSeatIndex) {

            tvHighestBidCenterValue.setText(mUsers.get(topSeatIndex).getName());
        }

        Map<Integer, CardImage> tempCardList = new LinkedHashMap<Integer, CardImage>();

        Map<Integer, Boolean> tempTrumpCardShown = new LinkedHashMap<Integer, Boolean>();
        tempCardList.putAll(HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getCards());
        tempTrumpCardShown.putAll(HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getTrumpDetails());


        FirstThrownCard.clear();


        if (tempCardList.size() > 0) {
            FirstThrownCard.addAll(HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getFIRSTCARDSTRING());

        }


        // After this the last entry is the trick before the undone one, so the scores below come
        // from it; with no entry left, every score goes back to zero.
        HistoryCenterCardsList.remove(HistoryCenterCardsList.size() - 1);

        if (popup_history != null) {
            popup_history.NotifyAdapter();
        }

        boolean trumpcardshown = false;

        if (HistoryCenterCardsList.size() == 0) {
            for (int i = 0; i < USER_SCORE.length; i++) {
                USER_SCORE[i] = 0;
            }
            pointWinsOpponent = 0;
            pointWinsUser = 0;
            OpponentSingleHandWin = 0;
            USerSingleHandWin = 0;

        } else {
            USER_SCORE[bottomSeatIndex] = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getBOTTOMPOINTS();
            USER_SCORE[rightSeatIndex] = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getRIGHTPOINTS();
            USER_SCORE[topSeatIndex] = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getTOPPOINTS();
            USER_SCORE[leftSeatIndex] = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getLEFTPOINTS();
            USerSingleHandWin = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getUserSingleHandWins();
            OpponentSingleHandWin = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getOpponentSingleHandWins();
            pointWinsUser = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getUSERTEAMPOINTS();
            pointWinsOpponent = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getOPPOTEAMPOINTS();
            trumpcardshown = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getISTRUMPCARDSHOWN();
        }

        TextView tvUserTeamPointsValue = (TextView) findViewById(R.id.tvUserTeamPointsValue);


        tvUserTeamPointsValue.setText(String.valueOf(pointWinsUser));


        TextView tvOpponentsTeamPointsValue = (TextView) findViewById(R.id.tvOpponentsTeamPointsValue);
        tvOpponentsTeamPointsValue.setText(String.valueOf(pointWinsOpponent));


        ArrayList<Integer> keysToremove = new ArrayList<>();


        // Cards played by robots before the bottom user stay on the table
        for (int key : tempCardList.keySet()) {

            // tempCardList keeps play order, so stopping at the bottom seat leaves only the robots
            // that played before the user on the table.
            if (key == bottomSeatIndex)
                break;
            else if (key == rightSeatIndex) {
                centerFourCards.put(rightSeatIndex, tempCardList.get(rightSeatIndex));
                keysToremove.add(rightSeatIndex);
                placeRobotCenterCard(rightSeatIndex);

            } else if (key == leftSeatIndex) {
                centerFourCards.put(leftSeatIndex, tempCardList.get(leftSeatIndex));
                keysToremove.add(leftSeatIndex);
                placeRobotCenterCard(leftSeatIndex);
            } else if (key == topSeatIndex) {
                centerFourCards.put(topSeatIndex, tempCardList.get(topSeatIndex));
                keysToremove.add(topSeatIndex);
                placeRobotCenterCard(topSeatIndex);
            }

        }

        // Removing those keys leaves only the bottom card and the cards played after it, which go
        // back to their hands below.
        for (int i = 0; i < keysToremove.size(); i++) {
            tempCardList.remove(keysToremove.get(i));
        }


        for (int key : tempCardList.keySet()) {


            discardedCards.remove(tempCardList.get(key));
            DiscardedCardList.get(tempCardList.get(key).getSuit()).get(tempCardList.get(key).getRank()).setIsadded(false);

            if (key == bottomSeatIndex) {
                addCardToBottomUserCardList(tempCardList.get(bottomSeatIndex).getCardsParam());
                ReArrangeCards(300);

            } else if (key == rightSeatIndex) {
                mUsers.get(rightSeatIndex).getCards().add(tempCardList.get(rightSeatIndex));

            } else if (key == leftSeatIndex) {
                mUsers.get(leftSeatIndex).getCards().add(tempCardList.get(leftSeatIndex));

            } else if (key == topSeatIndex) {
                mUsers.get(topSeatIndex).getCards().add(tempCardList.get(topSeatIndex));

            }
        }

        // Any card now in a hand is taken out of discardedCards so it no longer counts as played.
        discardedCards.removeAll(mUsers.get(bottomSeatIndex).getCards());
        discardedCards.removeAll(mUsers.get(leftSeatIndex).getCards());
        discardedCards.removeAll(mUsers.get(rightSeatIndex).getCards());
        discardedCards.removeAll(mUsers.get(topSeatIndex).getCards());

        // endTurn is the seat before the trick's first player, wrapping 0 to 3; for example
        // FIRSTTURN 2 gives 1.
        if (FIRSTTURN == 0) {
            endTurn = 3;
        } else {
            endTurn = FIRSTTURN - 1;
        }
        if (HistoryCenterCardsList.size() == 0) {


            // With no history left there is nothing more to undo.
            setUndoButtonBg(View.GONE);

        }


        // Hide the trump again if it was revealed during the undone trick
        if (isTrumpCardShown && !trumpcardshown) {
            // The trump is hidden again when no seat had it shown in the undone trick (all four
            // false), or when it was shown at the bottom seat or a seat after it in play order.
            int notShownCount = 0;
            boolean hideTrumpAgain = false;
            Iterator<Integer> seatIterator = tempTrumpCardShown.keySet().iterator();
            while (seatIterator.hasNext()) {
                int key = seatIterator.next();
                if (!tempTrumpCardShown.get(key))
                    notShownCount++;

            }


            if (notShownCount == 4)
                hideTrumpAgain = true;
            else {
                boolean shownFromBottomOn = false;
                boolean reachedBottom = false;
                Iterator<Integer> it = tempTrumpCardShown.keySet().iterator();
                while (it.hasNext()) {
                    int key = it.next();
                    if (key == bottomSeatIndex)
                        reachedBottom = true;
                    if (reachedBottom) {
                        if (tempTrumpCardShown.get(key)) {
                            shownFromBottomOn = true;
                        }
                    }

                }

                if (shownFromBottomOn) {
                    hideTrumpAgain = true;
                }
            }

            if (hideTrumpAgain) {
                isTrumpCardShown = false;
                FirstTimeEnter = true;
                royalPairCheckCount = 0;
                setRoyalBidCounter();
                SetFalseTrumpShowSI();
                ReArrangmentOfTrump();
            }
        }


        // The turn always returns to the bottom player; the handler gets USER_TURN_START with that
        // seat as "si".
        undoCnt = 1;
        currentTurn = bottomSeatIndex;
        JSONObject data = new JSONObject();
        try {
            data.put("si", currentTurn);
            Message msg = new Message();
            msg.obj = data;
            msg.what = EventCodes.USER_TURN_START;
            PlayingHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the playable state of the bottom hand: sorts it, then enables cards by the suit of
     * the first card on the table.
     */
    public void ReDraw() {
        for (int i = 0; i < mUsers.get(bottomSeatIndex).getCards().size(); i++) {
            ClearColorFilter(mUsers.get(bottomSeatIndex).getCards().get(i));
            mUsers.get(bottomSeatIndex).getCards().get(i).setOnTouchListener(cardTouch);
            mUsers.get(bottomSeatIndex).getCards().get(i).setClickable(false);

        }
        Collections.sort(mUsers.get(bottomSeatIndex).getCards());

        // ishave stays true when the table is empty or the hand holds no card of the led suit;
        // then every card is playable.
        boolean ishave = true;
        int firstsuit = -1;
        if (centerFourCards.size() > 0) {
            Iterator<Integer> it = centerFourCards.keySet().iterator();
            while (it.hasNext()) {
                int s = it.next();
                // Keys are in play order, so only the first, leading card sets the suit.
                firstsuit = centerFourCards.get(s).getSuitInt();
                break;
            }

            for (CardImage ci : mUsers.get(bottomSeatIndex).getCards()) {
                if (ci.getSuitInt() == firstsuit) {
                    ishave = false;
                    break;
                }
            }
        }

        for (CardImage ci : mUsers.get(bottomSeatIndex).getCards()) {

            ClearColorFilter(ci);
            ci.setImage();
            if (ishave) {

                if (centerFourCards.size() == 0) {

                    if (isTrumpCardShown) {
                        ci.setClickable(true);
                        // While the trump is shown, trump cards are tinted green and tagged
                        // "GREEN".
                        if (ci.getSuit().equals(GamePreferences.get_trump())) {
                            ci.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                            ci.setTag("GREEN");

                        }

                    } else {

                        ci.setClickable(true);
                    }

                } else {
                    ci.setClickable(true);

                    if (ci.getSuit().equals(GamePreferences.get_trump()) && isTrumpCardShown) {
                        ci.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                        ci.setTag("GREEN");

                    }
                }
            } else if (ci.getSuitInt() == firstsuit) {

                ci.setClickable(true);

                if (ci.getSuit().equals(GamePreferences.get_trump()) && isTrumpCardShown) {
                    ci.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                    ci.setTag("GREEN");
                }


            } else {

                // A hand holding the led suit must follow it; other cards lose their touch
                // listener, are dimmed and tagged "BLACK".
                ci.setClickable(false);
                ci.setOnTouchListener(null);
                ci.setColorFilter(getResources().getColor(R.color.clickTransparent));
                ci.setTag("BLACK");

            }
        }

    }


    /**
     * Saves a snapshot of a finished trick for undo. tempCardList must be non-empty and in play
     * order, since its first key is stored as the first turn. The card map and FirstThrownCard2
     * are copied; tempTrumpCardShown is stored as passed.
     */
    public void SetHistoryOfCards(int winnerseatindex, Map<Integer, CardImage> tempCardList, boolean firstTimeEnter, int userTeamPoints, int opponentTeamPoints, int[] playerPoints, int ushu, int usho, ArrayList<String> FirstThrownCard2, Map<Integer, Boolean> tempTrumpCardShown, boolean trumpCardShown, int highest) {

        HistoryCenterCards historyCenterCard = new HistoryCenterCards();
        Map<Integer, CardImage> tempList = new LinkedHashMap<Integer, CardImage>();
        tempList.putAll(tempCardList);
        historyCenterCard.SetFirstTurn(tempCardList.keySet().iterator().next());
        historyCenterCard.SetISTRUMPCARDSHOWN(trumpCardShown);
        historyCenterCard.SetCards(tempList);
        historyCenterCard.setTrumpDetails(tempTrumpCardShown);
        historyCenterCard.SetWinnerSeatIndex(winnerseatindex);
        historyCenterCard.SetFirstTimeEnter(firstTimeEnter);
        historyCenterCard.SetUSERTEAMPOINTS(userTeamPoints);
        historyCenterCard.SetOPPOTEAMPOINTS(opponentTeamPoints);


        // playerPoints is indexed by seat, so it needs at least four entries.
        historyCenterCard.SetTOPPOINTS(playerPoints[topSeatIndex]);
        historyCenterCard.SetRIGHTPOINTS(playerPoints[rightSeatIndex]);
        historyCenterCard.SetLEFTPOINTS(playerPoints[leftSeatIndex]);
        historyCenterCard.SetBOTTOMPOINTS(playerPoints[bottomSeatIndex]);

        historyCenterCard.SetUserSingleHandWins(ushu);
        historyCenterCard.SetOpponentSingleHandWins(usho);


        historyCenterCard.SetFIRSTCARDSTRING(new ArrayList<String>(FirstThrownCard2));

        historyCenterCard.setHIGHESTBID(highest);
        HistoryCenterCardsList.add(historyCenterCard);
        HistoryCenterCardsList.size();


    }

    /**
     * Inserts ch before index position; for example ("12", ':', 1) gives "1:2". position must lie
     * between 0 and str.length().
     */
    public String addChar(String str, char ch, int position) {
        StringBuilder sb = new StringBuilder(str);
        sb.insert(position, ch);
        return sb.toString();
    }

    /**
     * Drops pending messages and the static handler and instance references, so static fields no
     * longer reach a finished activity. The transition is set after finish() so it applies to this
     * exit.
     */
    void doOnFinish() {

        if (PlayingHandler != null) {
            PlayingHandler.removeCallbacksAndMessages(null);
            PlayingHandler = null;
        }
        if (gameHandler != null) {
            gameHandler.removeCallbacksAndMessages(null);
            gameHandler = null;
        }
        mInstance = null;
        finish();

        overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * Builds one bitmap from a digit image per character; an empty string returns null. A leading
     * '-' or any ':' switches to red digits. Every character must appear in GameData.character,
     * otherwise position stays -1 and the array lookup throws.
     */
    public Bitmap drawMultipleBitmapsOnImageView(String string) {
        ArrayList<Bitmap> bitArray = new ArrayList<>();

        int[] _numbers = GameData._greenNumber;
        Bitmap freshBitmap = null;
        if (!string.equals("")) {

            char[] arrCharacters = string.toCharArray();
            if (arrCharacters[0] == '-') {

                _numbers = GameData._redNumber;
            }
            if (string.contains(":")) {
                _numbers = GameData._redNumber;
            }

            for (int i : arrCharacters) {

                int position = -1;
                for (int j = 0; j < GameData.character.length; j++) {
                    if (i == GameData.character[j]) {
                        position = j;
                        break;
                    }
                }

                Bitmap bitMapResurceNumber = BitmapFactory.decodeResource(getResources(), _numbers[position]);
                bitMapResurceNumber = getResizedBitmap(bitMapResurceNumber, GameData.getScreenWidth(12), GameData.getScreenHeight(16));
                bitArray.add(bitMapResurceNumber);
            }

            // Width sums each digit width plus a gap; height is taken from the last digit plus
            // extra space.
            int freshStringBitmap_Width = 0;
            int freshBitmap_height = 0;
            for (int i = 0; i < bitArray.size(); i++) {
                freshStringBitmap_Width += bitArray.get(i).getWidth() + GameData.getScreenHeight(4);
                freshBitmap_height = bitArray.get(i).getHeight() + GameData.getScreenHeight(15);
            }
            try {
                freshBitmap = Bitmap.createBitmap(freshStringBitmap_Width, freshBitmap_height, Bitmap.Config.ARGB_8888);
                Canvas newCanvas = new Canvas(freshBitmap);

                int marginLeft = 0;


                for (int i = 0; i < bitArray.size(); i++) {

                    newCanvas.drawBitmap(bitArray.get(i), marginLeft, 0, null);
                    marginLeft = marginLeft + bitArray.get(i).getWidth() + GameData.getScreenHeight(4);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return freshBitmap;
    }

    /**
     * Replaces any list for suit with one DiscardedCard per string, in array order, which is the
     * order getRank() indexes in PerformUndo.
     */
    void fillmap(String[] profileData, String suit) {
        ArrayList<DiscardedCard> discartarray = new ArrayList<>();
        for (int i = 0; i < profileData.length; i++) {
            discartarray.add(new DiscardedCard(profileData[i]));
        }

        DiscardedCardList.put(suit, discartarray);
    }

    /**
     * Keeps aspect ratio: the longer side takes its target and the other side is derived. For
     * example 200x100 with scaleWidth 50 gives ratio 4 and height 25. Square images use both
     * targets unchanged.
     */
    public Bitmap getResizedBitmap(Bitmap image, int scaleWidth, int scaleHeight) {
        int width = image.getWidth();
        int height = image.getHeight();

        Log.v("Pictures_Playing", "Width and height are " + width + "--" + height);

        if (width > height) {
            // landscape
            float ratio = (float) width / (float) scaleWidth;
            scaleHeight = (int) (height / ratio);
        } else if (height > width) {
            // portrait
            float ratio = (float) height / (float) scaleHeight;
            scaleWidth = (int) (width / ratio);
        }

        Log.v("Pictures_Playing", "after scaling Width and height are " + scaleWidth + "--" + scaleHeight);

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(image, scaleWidth, scaleHeight, true);
        return resizedBitmap;
    }

    /**
     * Any code other than these four falls back to the joker drawable.
     */
    int getSuitDrwable(String suit) {
        int suit_drwable = R.drawable.iv_joker;
        if (suit.contentEquals("k")) {
            suit_drwable = R.drawable.iv_spade;
        } else if (suit.contentEquals("l")) {
            suit_drwable = R.drawable.iv_heart;
        } else if (suit.contentEquals("f")) {
            suit_drwable = R.drawable.iv_club;
        } else if (suit.contentEquals("c")) {
            suit_drwable = R.drawable.iv_diamond;
        }

        return suit_drwable;
    }


    @Override
    public void onClick(View view) {
        // ignore clicks that follow the previous one within 800 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 800L) { return; }
        mLastClickTime = SystemClock.elapsedRealtime();
        gameSound.buttonClick();
        if(view.getId() == R.id.btn_Menu){
            SetHandler(true);
            Popup_menu = new MenuPopup(this).setCloseButton(new EventListener() {
                @Override
                public void onEnd() {
                    super.onEnd();
                    SetHandler(false);
                }
            }).setLeaveButton(new EventListener() {
                @Override
                public void onEnd() {
                    super.onEnd();
                    doOnLeave();
                }
            }).setTableColor(new EventListener(){
                @Override
                public void onEnd() {
                    setTableData();
                }
            });
        } else  if(view==findViewById(R.id.btnBuyCoin)){
            startActivity(new Intent(this, CoinMarket.class));
            overridePendingTransition(R.anim.outfromleft, 0);

        }
        else if(view==ivMagicChest){
            if (ivMagicChest.getAnimation() != null) {
                ivMagicChest.clearAnimation();
            }
            // The chest is made unclickable before its data and animation are set, so a second tap
            // cannot start them again.
            ivMagicChest.setClickable(false);
            ivMagicChest.setImageResource(R.drawable.magicchest);
            setMagicBoxDataAndAnimation();
        } else   if (view.getId() == R.id.btnHistory) {
            doOnCardHistory();
        } else   if (view.getId() == R.id.btncardsHistory) {
            doOnRemaininHistory();
        }
        else if(view.getId()== R.id.btnUndo){
            // Undo is ignored outside the bottom user's turn, and it needs at least one recorded
            // center card.
            if(!isBottomUserTurn){return;}

            if(HistoryCenterCardsList.size()>0) {
                setClickable(CLICK_THROW_CARD_BY_USER);
                undo_task();
            }else{
                Toast.makeText(this, "YOU ARE AT LAST", Toast.LENGTH_SHORT).show();
            }
        }
        else if(view.getId() == R.id.frmYourScore){
            if(scorecardlist.size()>0) {
                SetHandler(true);
                PopupScorecard = new Scorecard(this).closeBtn(new EventListener() {
                    @Override
                    public void onEnd() {
                        super.onEnd();
                        SetHandler(false);
                    }
                });
            }else{
                Toast.makeText(this, "Scoreboard is not generated.", Toast.LENGTH_SHORT).show();
            }
        }
        else if(view.getId() == R.id.frmoppoScore){
            if(scorecardlist.size()>0) {
                SetHandler(true);
                PopupScorecard = new Scorecard(this).closeBtn(new EventListener() {
                    @Override
                    public void onEnd() {
                        super.onEnd();
                        SetHandler(false);
                            }
                    });
            }else{
                Toast.makeText(this, "Scoreboard is not generated.", Toast.LENGTH_SHORT).show();
            }
        }


  else if(view.getId() ==R.id.ivUserImageBottom){
            Intent intent = new Intent(this, UserProfile.class);
            intent.putExtra("openFromDashboard",false);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        // The static instance is replaced by the newest activity on every create.
        mInstance = this;

        GameData.CoinsWhenStarted = 0;
        GamePreferences.set_coins_when_start_game(GamePreferences.getChips());
        // Falls back to a boot value of 100 when the launching intent has no G_BootValue extra.
        BootValue = getIntent().getLongExtra("G_BootValue", 100L);




            // A LinkedHashMap keeps users in insertion order when iterated.
            mUsers = new LinkedHashMap<>();
            // The old list is cleared as well as replaced, so any code still holding the old
            // reference sees it empty.
            scorecardlist.clear();
            scorecardlist=new ArrayList<>();

            initiateNormalPlaying();

    }




    @Override
    protected void onPause() {
        super.onPause();
        SetHandler(true);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Nothing else on resume runs when MyPIDisChanged() reports true, including re-enabling
        // the handler and the delayed re-layout.
        if(MyPIDisChanged()){return;}

        isFromPlay=true;
        // Pairs with SetHandler(true) in onPause. The popup close listeners use the same
        // true/false pairing.
        SetHandler(false);;

        if(mUsers!=null){
            // Chips can change while another screen such as CoinMarket is open, so the bottom
            // seat's coin is reloaded from preferences.
            mUsers.get(bottomSeatIndex).setCoin(GamePreferences.getChips());

        }

        // The 700 ms delay lets views settle before cards and markers are placed again from window
        // coordinates.
        gameHandler.postDelayedClass(new Runnable() {
            @Override
            public void run() {
                ReArrangeCardsAtResume(0);
                ReArrangeCenterCardsOnResume();
                SetOfDealerIconFromResume();

                if (imageTrump != null) {
                    int cor[] = new int[2];
                    findViewById(R.id.trump_image).getLocationInWindow(cor);
                    // Scale is reset to 1 so the trump card sits at the trump_image anchor at full
                    // size.
                    imageTrump.setScaleX(1);
                    imageTrump.setScaleY(1);
                    imageTrump.setX(cor[0]);
                    imageTrump.setY(cor[1]);
                }

                if(imageViewCenter!=null){
                    int cor[] = new int[2];
                    findViewById(R.id.trump_image).getLocationInWindow(cor);
                    // The center image is offset up and left from the trump anchor by 14 and 18
                    // screen-height units. CardToThrowTrump below uses 14 and 16.
                    imageViewCenter.setX(cor[0] - GameData.getScreenHeight(14));
                    imageViewCenter.setY(cor[1] - GameData.getScreenHeight(18));
                }

                if(CardToThrowTrump != null){
                    int cor[] = new int[2];
                    findViewById(R.id.trump_image).getLocationInWindow(cor);
                    CardToThrowTrump.setX(cor[0] - GameData.getScreenHeight(14));
                    CardToThrowTrump.setY(cor[1] - GameData.getScreenHeight(16));
                }
                    }
        }, 700);


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdowns would otherwise go on updating this closed table.
        if (magicChestTimer != null) magicChestTimer.cancel();
        if (roundTimer != null) roundTimer.cancel();
    }

    public void setChatAnim(TextView view,int operation,int seatIndex){
           // Operation 0 shows the bubble and any other value hides it. Seats other than right and
           // bottom, top included, use the left-side animation.
           if (operation==0) {

               gameSound.chatSound();
               if(seatIndex==rightSeatIndex){
                   view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up_chatr));
               }
               else if(seatIndex==bottomSeatIndex){
                   view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up_chatb));
               }
               else  {
                   view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up_chatl));
               }
                view.setVisibility(View.VISIBLE);
            } else {

                if ( view.getVisibility()==View.VISIBLE){
                    if(seatIndex==rightSeatIndex){
                        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_chatr));

                    }
                   else if(seatIndex==bottomSeatIndex){
                        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_chatb));

                    }
                    else  {
                        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_chatl));

                    }

                }

                               // The bubble is hidden even when it was not visible, and only the
                               // scale-down animation is skipped then.
                               view.setVisibility(View.INVISIBLE);

            }

    }

    void setSuitDrwable(String trump){
        findViewById(R.id.btnTrump).setVisibility(View.VISIBLE);


        // Suit codes map as k to spade, l to heart, f to club and c to diamond. Any other string
        // shows the joker icon.
        if (trump.contentEquals("k")){
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_spade);

        }
        else if (trump.contentEquals("l")){
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_heart);

        }
        else if (trump.contentEquals("f")){
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_club);

        }
        else if (trump.contentEquals("c")){
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_diamond);

        }
        else{
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_joker);

        }


    }




    public void setTextTitleSize(TextView mTextView, int size){
        // Text size is in pixels from a screen-height unit, so it scales with the screen.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(size));
        mTextView.setTypeface(GamePreferences.fontNormal);
        mTextView.setAllCaps(true);
    }

    public void setTrumpFilter(CardImage img){
        // No tint is applied until the trump is revealed. The "GREEN" tag marks cards that were
        // tinted.
        if(!isTrumpCardShown){return;}
        if(img.getSuit().equals(GamePreferences.get_trump()) ) {
            img.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
            img.setTag("GREEN");
        }
    }

    public void setUserImageAndName(RoundedImageView ivImge, TextView tvName){
        try{
            // When the avatar type is true the avatar is a drawable resource name, otherwise it is
            // a file path. On failure the image is left unchanged but the name is still set.
            if(GamePreferences.getAvatarType()) {
                ivImge.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(GamePreferences.getUserAvatar(), "drawable", getPackageName())));
            }else{
                ivImge.setImageDrawable(Drawable.createFromPath(GamePreferences.getUserAvatar()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        tvName.setText(GamePreferences.getUsername());

    }


    public void nothingdo(View v){

        }

    public void startAnimation(int userIndex){

        // Every turn indicator is cleared first, so at most one runs. An index of -1, or one that
        // matches no seat, leaves none running.
        if(turnBottom!=null)turnBottom.ClearTurnAnimation();
        if(turnLeft!=null)turnLeft.ClearTurnAnimation();
        if(turnTop!=null)turnTop.ClearTurnAnimation();
        if(turnRight!=null)turnRight.ClearTurnAnimation();

        if (userIndex == -1) {
            return;

        }
        if(userIndex==bottomSeatIndex){
            turnBottom.StartTurnAnimation();
        }
        else if(userIndex==leftSeatIndex){
            turnLeft.StartTurnAnimation();
        }
        else if(userIndex==topSeatIndex){
            turnTop.StartTurnAnimation();

        }
        else if(userIndex==rightSeatIndex){
             turnRight.StartTurnAnimation();
        }
    }
}
