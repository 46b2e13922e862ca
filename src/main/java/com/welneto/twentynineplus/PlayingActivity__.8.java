package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import brivoZa.HistoryCenterCards;

import utility.CardImage;
import utility.GameData;
import utility.UserData;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    private ImageView ivTopUserThrowCard, ivBottomUserThrowCard, ivRightUserThrowCard, ivLeftUserThrowCard;
    private ImageView ivPile, ivCardForDeal;
    public static Map<Integer, UserData> mUsers;
    float RotationX = 0;
    int fromx,fromy;
    public static int topSeatIndex = 2;
    public static int rightSeatIndex = 1;
    public static int bottomSeatIndex;
    public static int leftSeatIndex =3;

    GameHandlerClass gameHandler=new GameHandlerClass(this,"GameHandler29");

    private ArrayList<String> distributeCards = new ArrayList<>(Arrays.asList(CardImage.stringCards29));
    private int gameDealer = 2;
    boolean OpponentTrumpSelected = false;
    boolean IsOpponentCallDouble = false;
    int RightFinalBid = 0;
    int LeftFinaldBid = 0;
    ArrayList<String> CardsForDistribute;
    private boolean trumpdeclared;
     int[] U_COUNT_BEFORE_TRUMP;
     int[] U_COUNT_AFTER_TRUMP;
     int DealCounter;
    boolean FirstTime;
    int SeventhCardSelected;
    private int _CardWidthUser, _CardHeightUser;

public ArrayList<HistoryCenterCards> HistoryCenterCardsList=new ArrayList<>();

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

        setClickable(3);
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
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser);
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
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser);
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
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser);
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

                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser);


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
              if(LeftFinaldBid>=20||RightFinalBid>=20)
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
}
