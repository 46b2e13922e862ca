package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.Map;
import org.json.JSONObject;
import utility.GamePreferences;
import utility.UserData;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    /**
     * Receives message 3 when a round is dropped for a weak hand or four jacks.
     */
    public static GameHandlerClass PlayingHandler;
    /**
     * Seat keys into mUsers. The default turn order is bottom 0, right 1, top 2, left 3, and back
     * to bottom.
     */
    public static int bottomSeatIndex = 0;
    public static int rightSeatIndex = 1;
    public static int topSeatIndex = 2;
    public static int leftSeatIndex = 3;
    /**
     * startBidNew reads all four seats by these keys, so the map must hold 0 to 3 before bidding
     * starts.
     */
    public static Map<Integer, UserData> mUsers;
    /**
     * Posts the delayed computer turns and the round-reset message.
     */
    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");

    Animation outfromleft;
    FrameLayout frmBidContainer;
    TextView tvRoundTimer, tvHighestBidCenterValue, tvBidValue, tvMyBidTop, tvMyBidRight, tvMyBidLeft;
    /**
     * Seat index of the dealer. It decides which seat may not pass on its opening turn and which
     * seat must raise or may match. It starts at the top seat.
     */
    private int gameDealer = 2;
    boolean toj = false, lej = false;

    boolean IsFromCallDouble = false;
    boolean OpponentTrumpSelected = false, IsPointLessCards = false, UserTrumpSelected = false;
    /**
     * Declared bids use -1 for a pass, 0 for not yet bid, and a positive value for a bid. The
     * FinalBid fields hold each computer seat's ceiling. HighestBidSeatIndex starts at 4, outside
     * the seat range, until a winner is set.
     */
    int RightFinalBid = 0, LeftFinaldBid = 0, TopFinalBid = 0, HighestBid = 0, HighestBidSeatIndex = 4
            , RightUserDeclaredBid = 0, LeftUserDeclaredBid = 0, TopUserDeclaredBid = 0, BottomUserDeclaredBid = 0;
    /**
     * The DeclareBid flags are set after a seat's first turn. bo, to, le and ri hold the
     * low-points result for each hand.
     */
    boolean IsBottomDeclareBid = false, IsLeftDeclareBid = false, IsRightDeclareBid = false, IsTopDeclareBid = false, bo = false, to = false, le = false, ri = false;
    boolean boj = false, rij = false;

    /**
     * Makes the no-pass rule for bottom apply only to its first turn.
     */
    boolean FirstTimeBB = true;
    boolean firstTime = true;
    /**
     * Bid buttons for the bottom seat. Disabling starts from index 0, and btnBids[13] is hidden
     * together with the pass row.
     */
    public TextView[] btnBids = new TextView[14];
    /**
     * Set when the seat passes. Later turns for that seat only hand the turn on.
     */
    boolean RiBID, ToBID, LeBID;
    /**
     * While true, the seat's next turn computes its ceiling with getBidCounterNew.
     */
    boolean RiBIDfirstTime, ToBIDfirstTime, LeBIDfirstTime;
    /**
     * Delay before each computer seat's follow-up turn, used with gameHandler.postDelayedClass.
     */
    int bidpassTime;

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
        // stops bidding on any turn. bo, ri, to and le hold the low-points result, and boj, rij,
        // toj and lej hold the jack result.
        bo = LessPointsBeforeTrump(mUsers.get(bottomSeatIndex).getCards());
        ri = LessPointsBeforeTrump(mUsers.get(rightSeatIndex).getCards());
        to = LessPointsBeforeTrump(mUsers.get(topSeatIndex).getCards());
        le = LessPointsBeforeTrump(mUsers.get(leftSeatIndex).getCards());

        boj = NoOfJack(mUsers.get(bottomSeatIndex).getCards());
        rij = NoOfJack(mUsers.get(rightSeatIndex).getCards());
        toj = NoOfJack(mUsers.get(topSeatIndex).getCards());
        lej = NoOfJack(mUsers.get(leftSeatIndex).getCards());


        // A hand with too few points or with the four jacks forces a new round
        if (bo || to || ri || le || boj || toj || rij || lej) {
            String mTurn = "";
            startAnimation(-1);
            // Set when the round is dropped for a weak hand or four jacks.
            IsPointLessCards = true;
            ClearAnimBid();
            // Picks the first flagged hand in the order bottom, top, left, right, which differs
            // from turn order. The bottom seat is named with the stored username, the others with
            // their user names.
            if (bo || boj) {
                mTurn = GamePreferences.getUsername();
            } else if (to || toj) {
                mTurn = mUsers.get(topSeatIndex).getName();
            } else if (le || lej) {
                mTurn = mUsers.get(leftSeatIndex).getName();
            } else {
                mTurn = mUsers.get(rightSeatIndex).getName();
            }
            tvRoundTimer.bringToFront();
            tvRoundTimer.setVisibility(View.VISIBLE);

            // The low-points text is chosen whenever any hand is short of points, even if the
            // named seat was picked for its jacks.
            if (bo || to || ri || le) {
                tvRoundTimer.setText("\t\t" + mTurn + " have point Less Card So,new Round Start\t\t");
            } else if (boj || toj || rij || lej) {
                tvRoundTimer.setText("\t\t" + mTurn + " have point Four Jack Card So,new Round Start\t\t");
            }

            // Clears the bid shown in the header and centre before the new deal.
            tvBidValue.setText("BID : ");
            tvHighestBidCenterValue.setText("-");

            // Waits 1500 ms so the message can be read, then hides it and sends PlayingHandler
            // message 3 with an empty JSONObject.
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    tvRoundTimer.setVisibility(View.INVISIBLE);
                    JSONObject jsonObject = new JSONObject();
                    Message message = new Message();
                    message.obj = jsonObject;
                    message.what = 3;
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
                                                // pass there. FirstTimeBB is cleared and not
                                                // restored in this method, so every later turn shows
                                                // them again.
                                                if (gameDealer==leftSeatIndex && FirstTimeBB){
                                                    findViewById(R.id.linPass).setVisibility(View.GONE);
                                                    btnBids[13].setVisibility(View.GONE);
                                                    FirstTimeBB=false;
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
                                                        // announced bid, and passes when LeftFinaldBid is
                                                        // higher. Example: RightFinalBid 20, LeftFinaldBid
                                                        // 22, left announced 18, so right passes instead of
                                                        // raising to 19.
                                                        if (RightFinalBid < LeftFinaldBid) {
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
                                                    // Left's ceiling is kept in LeftFinaldBid for later
                                                    // turns, including right's comparison against it.
                                                    LeftUserDeclaredBid = getBidCounterNew(mUsers.get(leftSeatIndex).getCards(), leftSeatIndex);
                                                    LeftFinaldBid = LeftUserDeclaredBid;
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
                                                    // Later turns weigh LeftFinaldBid against top's bid
                                                    // first.
                                                    if (LeftFinaldBid >= TopUserDeclaredBid
                                                            && TopUserDeclaredBid != -1
                                                            && IsTopDeclareBid && LeftUserDeclaredBid <= LeftFinaldBid) {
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
                                                    } else if (LeftFinaldBid >= RightUserDeclaredBid
                                                            && RightUserDeclaredBid != -1
                                                            && IsRightDeclareBid && LeftUserDeclaredBid <= LeftFinaldBid) {
                                                        // Left contests right only when its own ceiling is
                                                        // strictly above RightFinalBid. On a tie or below it
                                                        // passes. Example: LeftFinaldBid 21 against
                                                        // RightFinalBid 21 is a pass.
                                                        if (LeftFinaldBid > RightFinalBid) {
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
                                                    } else if (LeftFinaldBid >= BottomUserDeclaredBid
                                                            && BottomUserDeclaredBid != -1
                                                            && IsBottomDeclareBid && LeftUserDeclaredBid <= LeftFinaldBid) {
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
}
