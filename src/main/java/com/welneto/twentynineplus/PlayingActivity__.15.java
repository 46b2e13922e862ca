package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;
import java.util.Map;
import java.util.Random;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {
    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");// Game Handler for event


    //region <---------Variable-------->
    public static Map<Integer, UserData> mUsers;//user data

    /**
     * Seats go bottom 0, right 1, top 2, left 3, and turns advance by index in that order.
     */
    public static int bottomSeatIndex = 0;
    public static int leftSeatIndex = 3;
    public static int topSeatIndex = 2;
    public static int rightSeatIndex = 1;

    //endregion

    //region <----Gameplay Variable---->
    int currentTurn = 0;
    int endTurn = 3;
    private int gameDealer = 2;
    private int USerGamePoint, OppoGamePoint;
    boolean IsNewGame, IsPointLessCards = false;
    //speed of animation
    private int TimeToAnimateDealIcon;

    public static long BootValue;
    CountDownTimer roundTimer;
    TextView tvRoundTimer;
    ///endregion Game Variable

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
}
