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
    Animation intoright, outfromleft, magicChestVibrate, cardhalfflip_;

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
    private ArrayList<String> distributeCard123 = new ArrayList<>(Arrays.asList(CardImage.stringCards29));
    private int gameDealer = 2, _CardWidthUser, _CardHeightUser;
    private int height_uc, TimeToAnimateDealIcon;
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
    int RightFinalBid = 0, LeftFinaldBid = 0, TopFinalBid = 0, HighestBid = 0, HighestBidSeatIndex = 4;

    public boolean IsSingleHandSelectedUser = false;
    public boolean IsEliminate[] = new boolean[4];
    private boolean isTrumpCardShown = false;

    int afirst = 0, bfirst = 0, LastTrickPoint;
    boolean RoyalPair[] = {false, false, false, false};

    int RightUserDeclaredBid = 0, LeftUserDeclaredBid = 0, TopUserDeclaredBid = 0, BottomUserDeclaredBid = 0;

    boolean counterBidOppo = true, counterBidUser = true, IsBottomDeclareBid = false;

    boolean IsLeftDeclareBid = false, IsRightDeclareBid = false, IsTopDeclareBid = false, bo = false, to = false;

    boolean le = false, ri = false, boj = false, toj = false;

    boolean lej = false, rij = false, FirstTimeBB = true, firstTime = true;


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
                        setUndoButtonBg(8);
                        break;
                    case MotionEvent.ACTION_UP:
                        String str = view.toString();
                        setClickable(CLICK_THROW_CARD_BY_USER);
                        setUndoButtonBg(8);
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

    int TrumpThinikngTime = 3000;

    private long mLastPopupClickTime = 0;
    private final ArrayList<Integer> RobotProfileIndexArray = new ArrayList<>();


    /**
     * magicChestChips and magicChestTime are read with the same magicChestDataIndex, so both must
     * keep four entries in step.
     */
    int[] magicChestChips = {50, 100, 200, 400};
    int[] magicChestTime = {180, 300, 480, 600};
    int magicChestDataIndex = 0;

    float Turmp_Scale = 0.6F;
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
    int bidpassTime = 1500, GP = 0;
    WinnerAnimation mWATop, mWARight, mWALeft, mWABottom;
    UserTurn turnBottom, turnLeft, turnRight, turnTop;


    private void C_ROBOTCenter(int SeatIndex) {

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
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser);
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
    private void CBVB() {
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
}
