package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {
    public static GameHandlerClass PlayingHandler;
    public static int bottomSeatIndex;
    public static Map<Integer, UserData> mUsers;
    CardImage CardToThrowTrump;
    // Width and Height of a user card.
    private int _CardWidthUser, _CardHeightUser;
    ImageView imageViewCenter;
    private ImageView ivCardForDeal;
    private ImageView ivPile;
    ImageView trump_image;
    float RotationX = 0.0F;
    GameHandlerClass gameHandler = new GameHandlerClass(PlayingActivity__.this, "GameHandler29");
    /**
     * This is a modifiable copy in the same order as CardImage.stringCards29. Changes to the list
     * do not write through to the array.
     */
    private ArrayList<String> distributeCard123 = new ArrayList<String>(Arrays.asList(CardImage.stringCards29));
    int currentTurn = 0;

    float Turmp_Scale;
    int SeventhCardSelected;
    String User_Seventh_Card_String;
    private int SuitSeventhCard;


    /* Moves the seventh card to the pile, flips it face down and sends it to the trump image */
    private void TrumpCardHideAnimation() {

        // Only the bottom seat's seventh card (index 6) is picked from its hand here. For any
        // other seat, CardToThrowTrump and SuitSeventhCard must already be set.
        int Seat = SeventhCardSelected;
        if (Seat == bottomSeatIndex) {
            CardToThrowTrump = (CardImage) mUsers.get(bottomSeatIndex).getCards().get(6);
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
        // units up. RotationX and Turmp_Scale set the tilt and size the card keeps in the trump
        // slot.
        ani.playTogether(ObjectAnimator.ofFloat(CardToThrowTrump, View.X, findViewById(R.id.trump_image).getX() - GameData.getScreenHeight(14)),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.Y, findViewById(R.id.trump_image).getY() - GameData.getScreenHeight(20)),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.ROTATION_X, RotationX),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.SCALE_X, Turmp_Scale),
                ObjectAnimator.ofFloat(CardToThrowTrump, View.SCALE_Y, Turmp_Scale));
        ani.setInterpolator(new LinearOutSlowInInterpolator());
        ani.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The hand is sorted only after the seventh card has gone, and is then relaid out.
                Collections.sort(mUsers.get(bottomSeatIndex).getCards());
                ReArrangeCards(200);
                if (gameHandler != null) {
                    // After a 2000 ms pause, message 1 carries the current turn under "si" to
                    // PlayingHandler, which moves the game on.
                    gameHandler.postDelayedClass(new Runnable() {
                        public void run() {
                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonObj.put("si", currentTurn);
                                Message msg = new Message();
                                msg.obj = jsonObj;
                                msg.what = 1;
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
                Handler smapler2 = new Handler();
                smapler2.postDelayed(new Runnable() {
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
                            User_Seventh_Card_String = ((CardImage) mUsers.get(bottomSeatIndex).getCards().get(6)).getCardsParam();
                            // Index 6 is taken again here, not the earlier CardToThrowTrump. This
                            // assumes the bottom hand has not changed order in the 400 ms since.
                            removeElement_Card((CardImage) mUsers.get(bottomSeatIndex).getCards().get(6), mUsers.get(bottomSeatIndex).getCards());
                            ReArrangeCards(300);
                        }
                    }, 400);
                }
            }
        });
        animatorSet1.start();
    }


    /* Moves the trump card back to the pile, flips it open and sets the trump suit */
    private void TrumpCardShowAnimation(final int viewId2) {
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
                SuitSeventhCard = getCard(distributeCard123.get(trumpIndex)).getSuitInt();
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
                    Handler smapler2 = new Handler();
                    smapler2.postDelayed(new Runnable() {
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
        // The view takes the user card size, so with Turmp_Scale applied it matches the card sent
        // to the trump slot by TrumpCardHideAnimation.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser);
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
        Handler smapler2 = new Handler();
        smapler2.postDelayed(new Runnable() {
            public void run() {
                gameSound.HandWinner();
            }
        }, 100);
        findViewById(R.id.trump_image).getLocationInWindow(loc);
        PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat(View.X, loc[0] - GameData.getScreenHeight(14));
        PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat(View.Y, loc[1] - GameData.getScreenHeight(20));
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, Turmp_Scale);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, Turmp_Scale);
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION_X, RotationX);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageViewCenter, pvhX1, pvhY1, pvhR, pvhScaleX, pvhScaleY);
        animator.setDuration(700);
        animator.start();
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

}
