package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import popups.HistoryPopup;
import popups.MenuPopup;
import popups.Popup_Simple;
import popups.Remaining_CardPopup;

import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;
import utility.UserTurn;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    TextView tvMyBidLeft;
    TextView tvMyBidTop;
    TextView tvMyBidRight;
    TextView tvMyBidBottom;
    
    /**
     * The seat indices are static, so every instance shares them. bottomSeatIndex defaults to 0.
     */
    static public int bottomSeatIndex;
    static public int leftSeatIndex = 3;
    static public int rightSeatIndex = 1;
    static public int topSeatIndex = 2;
    
    
    static public Map<Integer, UserData> mUsers;
    int Rank;
    private int _CardHeightUser;
    public Map<Integer, CardImage> centerFourCards = new LinkedHashMap<>();
    public int undoCnt = 0;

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
                locY[i] = (( GamePreferences.getGameHeightLandScape() - _CardHeightUser) + GameData.getScreenHeight(4));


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
                            msg.what = 2;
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

    MenuPopup Popup_menu;
    Remaining_CardPopup popup_remaining_card;
    Popup_Simple popup_simple;
    HistoryPopup popup_history;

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

    public static GameHandlerClass PlayingHandler;
   



    /**
     * The default dealer is seat 2, so the first turn defaults to seat 3.
     */
    private int gameDealer = 2;
    UserTurn turnBottom, turnRight, turnLeft, turnTop;
    int currentTurn = 0;


    private boolean trumpdeclared;


    ImageView ivMagicChest;
    TextView tvMagicChestTimer;
    Animation magicChestVibrate;
    CountDownTimer magicChestTimer;


    long JackPotTotalCoins = 0;
    /**
     * The handler is bound to this activity. Posted work is skipped whenever it is null.
     */
    GameHandlerClass gameHandler = new GameHandlerClass(PlayingActivity__.this, "GameHandler29");
}
