package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import brivoZa.HistoryCenterCards;
import popups.PopupClickListener;
import popups.Popup_Simple;
import robotClass.ThrowRobotCard;

import scorecard.ScoreCardData;

import utility.CardImage;
import utility.GamePreferences;
import utility.UserData;

/**
 * Runs a round of play by posting messages to PlayingHandler: 1 is a turn for seat si, 2 starts
 * bidding, 3 starts a new round, 5 ends the game, 9 starts the next round and 10 resumes.
 */
public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {
	int[] magicChestTime;

	public static GameHandlerClass PlayingHandler;
	GameHandlerClass gameHandler = new GameHandlerClass(this,"GameHandler29");

	public static ArrayList<ScoreCardData> scorecardlist = new ArrayList<ScoreCardData>();


	public static Map<Integer, UserData> mUsers;
	public static int bottomSeatIndex;
	/**
	 * Turns move bottom, right, top, left and back to bottom.
	 */
	public static int rightSeatIndex = 1;
	public static int topSeatIndex = 2;
	public static int leftSeatIndex = 3;

	private ImageView ivUserTopThrownCenterCard;
	private ImageView ivUserLeftThrownCenterCard;
	private ImageView ivUserRightThrownCenterCard;

	int currentTurn = 0;

	/**
	 * LinkedHashMap keeps insertion order. An empty map means no card is on the table for the
	 * current trick.
	 */
	public Map<Integer,CardImage> centerFourCards =  new LinkedHashMap<Integer, CardImage>();

	public ArrayList<HistoryCenterCards> HistoryCenterCardsList = new ArrayList<HistoryCenterCards>();

	boolean IsUserCallDouble = false;
	boolean IsUserCallReDouble = false;
	boolean IsOpponentCallReDouble = false;

	int RightFinalBid = 0;
	int LeftFinaldBid = 0;

	int HighestBidSeatIndex = 4;

	/**
	 * IsEliminate is indexed by seat index, 0 to 3.
	 */
	public boolean IsSingleHandSelectedUser = false, IsEliminate[] = new boolean[4];

	private boolean isTrumpCardShown = false;

	ArrayList<String> FirstThrownCard;

	ThrowRobotCard cardToThrow;

	int TurnPassTime;

	private int USerGamePoint, OppoGamePoint;

	boolean IsNewGame;

	long JackPotTotalCoins = 0;
	@SuppressLint("HandlerLeak")
	private void initializeHandler() {
		PlayingHandler = new GameHandlerClass(this,"PlayingHandler29") {

			@Override
			public void handleMessage(Message msg) {

				// One-element array so the anonymous Runnables below can replace the JSONObject; a
				// plain local would have to stay effectively final.
				final JSONObject[] obj = new JSONObject[1];

				if (msg.what == 1) {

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
											setClickable(1);
									} else
										setClickable(1);
								}else{
									setClickable(1);
								}
							} else {
								// Only reached with an empty hand, which ends the game through
								// message 5.
								if(mUsers.get(bottomSeatIndex).getCards().size() == 0) { //game over
									Message m = new Message();
									m.what = 5;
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
												msg.what=1;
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
												m.what = 5;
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
												msg.what=1;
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
												m.what = 5;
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
												msg.what = 1;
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
												m.what = 5;
												PlayingHandler.sendMessage(m);
											}
										}
									}, TurnPassTime);


							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}


				} else if(msg.what == 2) {	// bidStart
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

				}else if (msg.what == 3) { //new round start


					// The new round setup waits 2000 ms after message 3.
					if(gameHandler!=null)
						gameHandler.postDelayedClass(new Runnable() {							@Override
						public void run() {
							setUpforNewRound();
						}}, 2000);


				} else if (msg.what == 5) {

					// Other running activities are closed before the winner is shown.
					CloseAllRunningActivity();

					ShowWinner();

				} else if (msg.what == 10) {

					// Calls the lifecycle method directly rather than waiting for the system to
					// resume the activity.
					onResume();

				} else if (msg.what == 9) {  //next round start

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
				// CBVB instead.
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
				if(RightFinalBid >= 23 || LeftFinaldBid >= 23) {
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
					CBVB();
				}


			}
		});
		popUp_Simple.setMaginBottom(50);
	}

	private void openPopUp_CallReDouble(String msgTitle, final int SeatInd) {

		// The right seat stands for an opponent re-double, which the user can only acknowledge.
		// Every other seat lets the user choose, and all paths continue with CBVB.
		if (SeatInd == rightSeatIndex) {
			Popup_Simple popUp_Simple = new Popup_Simple(PlayingActivity__.this);
			popUp_Simple.setTitleText(R.string.title_call_redouble).setDescription(msgTitle).setOkButton("Ok", R.drawable.click_btn_send, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = true;
					CBVB();

				}
			});
			popUp_Simple.setMaginBottom(50);
		} else if (SeatInd == bottomSeatIndex) {
			Popup_Simple popUp_Simple = new Popup_Simple(PlayingActivity__.this);
			popUp_Simple.setTitleText(R.string.title_call_redouble).setDescription(msgTitle).setCancelButton("NO", R.drawable.click_btn_cancel, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = false;
					CBVB();
				}
			}).setOkButton("YES", R.drawable.click_btn_send, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = true;
					CBVB();

				}
			});
			popUp_Simple.setMaginBottom(50);
		} else {
			Popup_Simple popUp_Simple = new Popup_Simple(PlayingActivity__.this);
			popUp_Simple.setTitleText(R.string.title_call_redouble).setDescription(msgTitle).setCancelButton("NO", R.drawable.click_btn_cancel, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = false;
					CBVB();
				}
			}).setOkButton("YES", R.drawable.click_btn_send, new PopupClickListener() {
				@Override
				public void onClick() {
					IsUserCallReDouble = true;
					CBVB();

				}
			});
			popUp_Simple.setMaginBottom(50);
		}
	}

}
