package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import popups.PopupClickListener;
import popups.Popup_Simple;

import robotClass.DiscardedCard;

import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;
import utility.WinnerAnimation;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    public static Map<Integer, UserData> mUsers;
    public static int rightSeatIndex = 1;
    public static int topSeatIndex = 2;
    public static int leftSeatIndex = 3;
    public static int bottomSeatIndex = 0;
    public static long BootValue = 0;
    WinnerAnimation mWABottom;
    WinnerAnimation mWALeft;
    WinnerAnimation mWARight;
    WinnerAnimation mWATop;
    long WinCoinValue = 0, TotalBootAmt = 0, JackpotAmt = 0;
    TextView tvHighestBidCenterValue, tvMyBidBottom, tvMyBidRight, tvMyBidTop, tvMyBidLeft;
    TextView tvBidValue;
    ImageView imageTrump, trump_image;
    FrameLayout[] frmUser;
    ImageView[] DisableImg, TextImg;
    private ImageView DealerIcon;
    private ImageView ivPile;
    private ImageView ivCardForDeal;
    private ImageView ivRightUserThrowCard;
    private ImageView ivTopUserThrowCard;
    private ImageView ivLeftUserThrowCard;
    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");
    int endTurn = 3;
    CardImage CardToThrowTrump;
    ArrayList<CardImage> discardedCards = new ArrayList<CardImage>();
    public Map<Integer, CardImage> centerFourCards = new LinkedHashMap<Integer, CardImage>();
    public LinkedHashMap<String, ArrayList<DiscardedCard>> DiscardedCardList = new LinkedHashMap<>();
    boolean IsFromCallDouble = false;
    boolean OpponentTrumpSelected = false;
    boolean UserTrumpSelected = false;
    boolean IsUserCallDouble = false;
    boolean IsOpponentCallDouble = false;
    boolean IsUserCallReDouble = false;
    boolean IsOpponentCallReDouble = false;
    public boolean IsSingleHandSelectedUser = false;
    public boolean[] IsEliminate = new boolean[4];
    private boolean isTrumpCardShown = false;
    int afirst = 0;
    int bfirst = 0;
    boolean RoyalPair[] = {false, false, false, false};
    int RightUserDeclaredBid = 0;
    int LeftUserDeclaredBid = 0;
    int TopUserDeclaredBid = 0;
    int BottomUserDeclaredBid = 0;
    boolean IsBottomDeclareBid = false;
    boolean IsLeftDeclareBid = false;
    boolean IsRightDeclareBid = false;
    boolean IsTopDeclareBid = false;
    boolean bo = false;
    boolean to = false;
    boolean le = false;
    boolean ri = false;
    boolean FirstTimeBB = true;
    boolean firstTime = true;
    public TextView[] btnBids = new TextView[14];
    public int undoCnt = 0;
    int pointWinsUser,
            pointWinsOpponent,
            USerSingleHandWin,
            OpponentSingleHandWin;
    int[] USER_SCORE;
    boolean
            FirstTimeEnter, SameCard;
    ArrayList<String> FirstThrownCard;
    boolean TrumpShowSI[];
    ArrayList<String> CardsForDistribute;
    private boolean trumpdeclared;

    boolean isBottomUserTurn;
    int[] U_COUNT_BEFORE_TRUMP;
    int[] U_COUNT_AFTER_TRUMP;
    int DealCounter;
    boolean
            FirstTime;
    int SeventhCardSelected;
    String StringCard;
    private int SuitSeventhCard;
    boolean UserWin, OppWin;
    boolean IsShowWinner;
    boolean IsRoyalOkClicked;
    boolean RiBID, ToBID, LeBID, RiBIDfirstTime, ToBIDfirstTime, LeBIDfirstTime;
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
            if (Cards.get(i).getSuit().contains((String) FirstThrownCard.get(0).substring(0, 1))) {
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
        ri = false;
        le = false;
        to = false;
        bo = false;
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
        bfirst = 0;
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
        FirstTimeBB = true;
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
        USER_SCORE[(int) topSeatIndex] = 0;
        USER_SCORE[(int) bottomSeatIndex] = 0;
        USER_SCORE[(int) leftSeatIndex] = 0;
        USER_SCORE[(int) rightSeatIndex] = 0;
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
        mWABottom.ClearTurnAnimation();
        mWARight.ClearTurnAnimation();
        mWALeft.ClearTurnAnimation();
        mWATop.ClearTurnAnimation();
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
        boolean isM1 = false;
        int Count = 0;
        for (int i = 0; i < IsEliminate.length; i++) {
            if (IsEliminate[i]) {
                Count++;
            }
        }
        if (Count >= 2) {
            isM1 = true;
        }
        return isM1;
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
    private boolean NoOfJack(ArrayList<CardImage> U_CURRENT_CARDS) {
        int TotalJack = 0;
        boolean isStartBidder = false;
        for (int i = 0; i < U_CURRENT_CARDS.size(); i++) {
            CardImage cardImage = U_CURRENT_CARDS.get(i);
            if (cardImage.getRank() == 1) {
                TotalJack++;
            }
        }
        if (TotalJack == 4) {
            isStartBidder = true;
        }
        return isStartBidder;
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
                        setClickable(1);
                    }
                })
                .setOkButton("YES", R.drawable.click_btn_send, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        setUndoButtonBg(8);
                        isBottomUserTurn = true;
                        setCardClickable(3);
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
                .setMaginBottom(50);


    }



}
