package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import scorecard.ScoreCardData;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;
import utility.WinnerAnimation;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    public static GameHandlerClass PlayingHandler;

    /*declartion of widget and ui */
    public static ArrayList<ScoreCardData> scorecardlist = new ArrayList<ScoreCardData>();
    ImageView imageTrump;
    TextView tvRoundTimer;
    TextView tvMyBidLeft, tvMyBidRight, tvMyBidTop;
    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");

    /**
     * Seats are 0 to 3: bottom defaults to 0, right 1, top 2, left 3. RoyalPair, USER_SCORE and
     * TrumpShowSI are indexed by these values.
     */
    public static int bottomSeatIndex,
            leftSeatIndex = 3, rightSeatIndex = 1, topSeatIndex = 2;

    private boolean isTrumpCardShown;

    private int TimeToAnimateDealIcon;
    int[] USER_SCORE;

    WinnerAnimation mWATop, mWARight, mWABottom, mWALeft;

    /**
     * The dealer is held as a seat index. 2 starts the deal at the top seat.
     */
    private int gameDealer = 2;

    boolean IsUserCallDouble = false;
    boolean IsOpponentCallDouble = false;
    boolean IsUserCallReDouble = false;
    boolean IsOpponentCallReDouble = false;

    int HighestBid = 0;
    /**
     * 4 matches none of the seat indices 0 to 3, so it means that no seat holds the highest bid
     * yet.
     */
    int HighestBidSeatIndex = 4;
    public boolean IsSingleHandSelectedUser = false;
    boolean IsShowWinner;

    private ImageView DealerIcon;

    String StringCard;
    int bfirst = 0;

    boolean[] RoyalPair = {false, false, false, false};

    int RightUserDeclaredBid = 0;
    int LeftUserDeclaredBid = 0;
    int TopUserDeclaredBid = 0;
    int BottomUserDeclaredBid = 0;

    int pointWinsUser, pointWinsOpponent;
    long JackPotTotalCoins = 0;
    long WinCoinValue = 0, TotalBootAmt = 0;
    int USerSingleHandWin, OpponentSingleHandWin;

    /** some user have shown trump card */
    boolean[] TrumpShowSI;

    public static Map<Integer, UserData> mUsers;
    private int USerGamePoint, OppoGamePoint;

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
        GP = 0;
        // Multiplier precedence: a redouble by either side scores 4, otherwise any double scores
        // 2, otherwise a single hand scores 3, otherwise 1. A doubled single hand therefore scores
        // 2, not 3.
        if (IsOpponentCallReDouble || IsUserCallReDouble) {
            GP = 4;
        } else if (IsUserCallDouble || IsOpponentCallDouble) {
            GP = 2;
        } else if (IsSingleHandSelectedUser) {
            GP = 3;
        } else {
            GP = 1;
        }
        // Only the first matching branch runs, so the two single-hand win flags are checked before
        // the plain partnerEliminate cases. The user side's tally is always tested first.
        if (IsSingleHandSelectedUser) {
            if (OpponentSingleHandWin == 1 && partnerEliminate(bottomSeatIndex)) {
                OppWin = true;
                USerGamePoint -= GP;
                AnimationOfSixCard(bottomSeatIndex, USerGamePoint);
            } else if (USerSingleHandWin == 1 && partnerEliminate(leftSeatIndex)) {
                UserWin = true;
                OppoGamePoint -= GP;
                AnimationOfSixCard(rightSeatIndex, OppoGamePoint);
            } else if (partnerEliminate(bottomSeatIndex)) {
                UserWin = true;
                USerGamePoint += GP;
                AnimationOfSixCard(bottomSeatIndex, USerGamePoint);
            } else if (partnerEliminate(leftSeatIndex)) {
                OppWin = true;
                OppoGamePoint += GP;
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
                    USerGamePoint += GP;
                    AnimationOfSixCard(bottomSeatIndex, USerGamePoint);
                } else {
                    OppWin = true;
                    USerGamePoint -= GP;
                    AnimationOfSixCard(bottomSeatIndex, USerGamePoint);
                }
            } else if ((RightUserDeclaredBid == HighestBid)
                    || (LeftUserDeclaredBid == HighestBid)) {
                if (pointWinsOpponent >= HighestBid) {
                    OppWin = true;
                    OppoGamePoint += GP;
                    AnimationOfSixCard(rightSeatIndex, OppoGamePoint);
                } else {
                    UserWin = true;
                    OppoGamePoint -= GP;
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
                startCountAnimation((int) JackPotTotalCoins, 0, (TextView) findViewById(R.id.tvJackPotCoinValue));
                JackPotTotalCoins = 0;
            }

            // Only the local player's half is added to the stored chips, using long division, so
            // an odd WinCoinValue of 15 gives 7. A loss leaves the stored chips unchanged here.
            GamePreferences.setChips((GamePreferences.getChips() + WinCoinValue / 2));
            WinnerCoinAddAnimation(bottomSeatIndex);
            UpDate29Pareference(UserWin, JackPotWin);
        } else {
            // On a loss the jackpot is still folded into WinCoinValue and cleared once the ±6
            // limit is hit, so it is never carried into the next round.
            if (!(USerGamePoint < 6 && USerGamePoint > -6 && OppoGamePoint < 6 && OppoGamePoint > -6)) {
                WinCoinValue += JackPotTotalCoins;
                startCountAnimation((int) JackPotTotalCoins, 0, (TextView) findViewById(R.id.tvJackPotCoinValue));
                JackPotTotalCoins = 0;
            }
            WinnerCoinAddAnimation(leftSeatIndex);
            UpDate29Pareference(UserWin, false);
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
                (int) USER_SCORE[rightSeatIndex]);
        scoreCardData.setUserScore(topSeatIndex,
                (int) USER_SCORE[topSeatIndex]);
        scoreCardData.setUserScore(bottomSeatIndex,
                (int) USER_SCORE[bottomSeatIndex]);
        scoreCardData.setUserScore(leftSeatIndex,
                (int) USER_SCORE[leftSeatIndex]);

        scorecardlist.add(scoreCardData);

        // This runs 2100 ms after the result, before the 3000 ms timer-hide above. PlayingHandler
        // is static and checked for null at run time, not when posting.
        gameHandler.postDelayedClass(new Runnable() {
            @Override
            public void run() {
                if (PlayingHandler != null) {
                    Message message = new Message();
                    message.what = 3;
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
            // bfirst makes the royal-pair check run only on the first call after the trump is
            // shown. Later calls reuse the stored RoyalPair flags.
            if (bfirst == 0) {
                bfirst++;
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

    boolean OppWin;
    boolean UserWin;
    int GP;

}
