package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CardImage;
import utility.GAchievements;
import utility.GQuests;
import utility.GameData;
import utility.GamePreferences;
import utility.MyToastMsg;
import utility.UserData;
import utility.WinnerAnimation;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener{

	public boolean IsSingleHandSelectedUser = false;
	/**
	 * Indexed by seat number, 0 to 3.
	 */
	public boolean[] IsEliminate = new boolean[4];
	/**
	 * Seats are 0 bottom (the static default), 1 right, 2 top, 3 left. Bottom and top form one
	 * team, left and right the other. These are static, so every instance shares them.
	 */
	public static int bottomSeatIndex;
	public static int topSeatIndex = 2, leftSeatIndex = 3,rightSeatIndex = 1;
	public static Map<Integer, UserData> mUsers;
	CardImage TrickCard;
	String TrickSuit;
	int TrickTurn;
	float RotationX = 0;
	long WinCoinValue = 0;
	boolean UserWin;

	GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");
	int currentTurn = 0;
	int endTurn = 3;
	ArrayList<CardImage> discardedCards = new ArrayList<CardImage>();

    private ImageView ivUserBottomThrownCenterCard;
    private ImageView ivUserRightThrownCenterCard;
    private ImageView  ivUserLeftThrownCenterCard;
    private ImageView  ivUserTopThrownCenterCard;

	private ImageView ivBottomUserThrowCard, ivLeftUserThrowCard;
	private ImageView ivRightUserThrowCard, ivTopUserThrowCard;

    public static GameHandlerClass PlayingHandler;

	private int _CardWidthUser = 0;
	private int _CardHeightUser = 0;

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
	private void UpDate29Pareference(boolean isWin, boolean isJackpot) {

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

			if(GamePreferences.getHighestHandWon() < WinCoinValue){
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
		aniHandWinner.ClearTurnAnimation();
		aniHandWinner.StartTurnAnimation();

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

            // Literal seats 0 and 2 are bottom and top here. The end rotation depends on the
            // winner's seat and on which seat threw each card.
            if (cardWinnerTurn == 0 || cardWinnerTurn == 2) {

                if (key == 0 || key == 3) {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), -180f);
                } else {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), 180);
                }
            } else if (cardWinnerTurn == 1) {
                if (key == 0) {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), -270);
                } else if (key == 2) {
                    // Starting one full turn lower looks the same at the start but changes the
                    // direction and length of the spin.
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation() - 360, 90);
                } else {
                    pvhrotX = PropertyValuesHolder.ofFloat(View.ROTATION,
                            centerFourCards.get(key).getRotation(), 90);
                }
            } else if (cardWinnerTurn == 3) {
                if (key == 2) {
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
     * LinkedHashMap keeps play order, so the first key is the seat that led the trick. The
     * trick-leader loop in the throw animation and the sweep in animationOfWinningHand both rely
     * on that order.
     */
    public Map<Integer,CardImage> centerFourCards = new LinkedHashMap<Integer, CardImage>();
    float SCALE_CENTER = 0.8f;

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
                                        data.put("si", rightSeatIndex);
                                        Message msg = new Message();
                                        msg.obj = data;
                                        // Message code 1 with "si" in a JSONObject is what
                                        // PlayingHandler receives for the next seat's turn.
                                        msg.what = 1;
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
										msg.what = 1;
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
			if(PlayerTurn == 2) card.setRotation(180);

			int[] userImageLoc = new int[2];
			mUsers.get(PlayerTurn).getUserImage().getLocationInWindow(userImageLoc);

			card.setScaleX(1f);
			card.setScaleY(1f);
			card.setX(userImageLoc[0]);
			card.setY(userImageLoc[1]);
			// Other seats' cards are given the user-card size before moving.
			card.setLayoutParams(new FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser));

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
}
