package com.welneto.twentynineplus;

import EvdaNex.AdsCallback;

import HandlerUtils.GameHandlerClass;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import popups.PopupClickListener;
import popups.Popup_Simple;
import popups.Scorecard;

import utility.CardImage;
import utility.EventListener;
import utility.GAchievements;
import utility.GQuests;
import utility.GameData;
import utility.GamePreferences;
import utility.MyToastMsg;
import utility.UserData;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    public static GameHandlerClass PlayingHandler;
    public static Map<Integer, UserData> mUsers;
    public static int bottomSeatIndex;
    public static int rightSeatIndex = 1;
    public static int topSeatIndex = 2;
    public static int leftSeatIndex = 3;
    public static long BootValue;
    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");
    int currentTurn = 0;
    int endTurn = 3;
    Scorecard PopupScorecard;
    int HighestBid = 0;
    /**
     * A value of 4 matches none of the default seat indices 0 to 3 until a bid is recorded.
     */
    int HighestBidSeatIndex = 4;
    public boolean IsSingleHandSelectedUser = false;
    /**
     * There is one flag per seat index, 0 to 3.
     */
    public boolean[] IsEliminate = new boolean[4];
    TextView tvBidValue, tvHighestBidCenterValue;
    int RightUserDeclaredBid = 0, LeftUserDeclaredBid = 0, TopUserDeclaredBid = 0, BottomUserDeclaredBid = 0;
    boolean UserWin, OppWin;
    private ImageView ivPile, ivCardForDeal;
    TextView tvMyBidLeft, tvMyBidTop, tvMyBidRight, tvMyBidBottom;
    int[] magicChestChips;
    int[] magicChestTime;
    int magicChestDataIndex;
    boolean isBottomUserTurn;
    int SeventhCardSelected;
    String TAG;
    boolean IsRoyalOkClicked;

    // A royal pair held by the bidding side lowers its bid; held by the other side it raises the bid.
    final void openPopUp_RoyalPair(String txt, int seatIndex) {
        // Right and left form one side and top and bottom the other. A pair on the bidding side
        // lowers the bid by 4 with a floor of 16 (22 becomes 18, 19 becomes 16). A pair on the
        // other side raises it by 4 with a ceiling of 28 (22 becomes 26, 25 becomes 28). If
        // HighestBidSeatIndex matches no seat, the bids stay unchanged but the popup still opens.
        if (seatIndex == rightSeatIndex || seatIndex == leftSeatIndex) {
            if (HighestBidSeatIndex == rightSeatIndex) {
                if (RightUserDeclaredBid > 20) {
                    RightUserDeclaredBid -= 4;
                    txt = txt + ",\n OPPONENT BID DECREASE TO " + RightUserDeclaredBid;
                } else {
                    RightUserDeclaredBid = 16;
                    txt = txt + ",\n OPPONENT BID DECREASE TO " + RightUserDeclaredBid;
                }
                HighestBid = RightUserDeclaredBid;
            } else if (HighestBidSeatIndex == leftSeatIndex) {
                if (LeftUserDeclaredBid > 20) {
                    LeftUserDeclaredBid -= 4;
                    txt = txt + ",\n OPPONENT BID DECREASE TO " + LeftUserDeclaredBid;
                } else {
                    LeftUserDeclaredBid = 16;
                    txt = txt + ",\n OPPONENT BID DECREASE TO " + LeftUserDeclaredBid;
                }
                HighestBid = LeftUserDeclaredBid;
            } else if (HighestBidSeatIndex == bottomSeatIndex) {
                if (BottomUserDeclaredBid < 24) {
                    BottomUserDeclaredBid += 4;
                    txt = txt + ",\n YOUR BID INCREASE TO " + BottomUserDeclaredBid;
                } else {
                    BottomUserDeclaredBid = 28;
                    txt = txt + ",\n YOUR BID INCREASE TO " + BottomUserDeclaredBid;
                }
                HighestBid = BottomUserDeclaredBid;
            } else if (HighestBidSeatIndex == topSeatIndex) {
                if (TopUserDeclaredBid < 24) {
                    TopUserDeclaredBid += 4;
                    txt = txt + ",\nYOUR BID INCREASE TO " + TopUserDeclaredBid;
                } else {
                    TopUserDeclaredBid = 28;
                    txt = txt + ",\nYOUR BID INCREASE TO " + TopUserDeclaredBid;
                }
                HighestBid = TopUserDeclaredBid;
            }
        } else if (seatIndex == topSeatIndex || seatIndex == bottomSeatIndex) {
            if (HighestBidSeatIndex == topSeatIndex) {
                if (TopUserDeclaredBid > 20) {
                    TopUserDeclaredBid -= 4;
                    txt = txt + ",\n YOUR BID DECREASE TO " + TopUserDeclaredBid;
                } else {
                    TopUserDeclaredBid = 16;
                    txt = txt + ",\n YOUR BID DECREASE TO " + TopUserDeclaredBid;
                }
                HighestBid = TopUserDeclaredBid;
            } else if (HighestBidSeatIndex == bottomSeatIndex) {
                if (BottomUserDeclaredBid > 20) {
                    BottomUserDeclaredBid -= 4;
                    txt = txt + ",\n YOUR BID DECREASE TO " + BottomUserDeclaredBid;
                } else {
                    BottomUserDeclaredBid = 16;
                    txt = txt + ",\n YOUR BID DECREASE TO " + BottomUserDeclaredBid;
                }
                HighestBid = BottomUserDeclaredBid;
            } else if (HighestBidSeatIndex == rightSeatIndex) {
                if (RightUserDeclaredBid < 24) {
                    RightUserDeclaredBid += 4;
                    txt = txt + ",\n OPPONENT BID INCREASE TO " + RightUserDeclaredBid;
                } else {
                    RightUserDeclaredBid = 28;
                    txt = txt + ",\n OPPONENT BID INCREASE TO " + RightUserDeclaredBid;
                }
                HighestBid = RightUserDeclaredBid;
            } else if (HighestBidSeatIndex == leftSeatIndex) {
                if (LeftUserDeclaredBid < 24) {
                    LeftUserDeclaredBid += 4;
                    txt = txt + ",\n OPPONENT BID INCREASE TO " + LeftUserDeclaredBid;
                } else {
                    LeftUserDeclaredBid = 28;
                    txt = txt + ",\n OPPONENT BID INCREASE TO " + LeftUserDeclaredBid;
                }
                HighestBid = LeftUserDeclaredBid;
            }
        }
        // The per-seat bid labels are hidden so that only the adjusted total and the bidder's name
        // remain.
        tvMyBidLeft.setVisibility(View.GONE);
        tvMyBidTop.setVisibility(View.GONE);
        tvMyBidRight.setVisibility(View.GONE);
        tvMyBidBottom.setVisibility(View.GONE);
        tvBidValue.setText("BID : " + HighestBid);
        if (HighestBidSeatIndex == bottomSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(bottomSeatIndex).getName());
        } else if (HighestBidSeatIndex == rightSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(rightSeatIndex).getName());
        } else if (HighestBidSeatIndex == leftSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(leftSeatIndex).getName());
        } else if (HighestBidSeatIndex == topSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(topSeatIndex).getName());
        }
        new Popup_Simple(this).setTitleText(R.string.title_royal_pair).setDescription(txt)
                .setOkButton("OK", R.drawable.click_btn_send, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        // IsRoyalOkClicked is set only from this OK button.
                        IsRoyalOkClicked = true;
                    }
                }).setMaginBottom(50);
    }

    private void openPopUp_SingleHandPlay(String text) {
        ivPile.setVisibility(View.INVISIBLE);
        ivCardForDeal.setVisibility(View.INVISIBLE);
        // The hand is re-laid out unless the seventh card was chosen by the bottom seat.
        if (SeventhCardSelected != PlayingActivity__.bottomSeatIndex) {
            ReArrangeCards(300);
        }
        new Popup_Simple(this).setTitleText(R.string.title_single_hand).setDescription(text)
                .setCancelButton("NO", R.drawable.click_btn_cancel, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        // On NO, the bidder who matches HighestBid leads and endTurn becomes the
                        // seat before it. With the default seats, left 3 ends at top 2, right 1 at
                        // bottom 0, top 2 at right 1, and bottom 0 at left 3. The checks are
                        // separate ifs, so when several stored bids equal HighestBid the last
                        // match wins.
                        if (!IsSingleHandSelectedUser) {
                            if (HighestBid == LeftUserDeclaredBid) {
                                currentTurn = leftSeatIndex;
                                endTurn = topSeatIndex;
                            }
                            if (HighestBid == RightUserDeclaredBid) {
                                currentTurn = rightSeatIndex;
                                endTurn = bottomSeatIndex;
                            }
                            if (HighestBid == TopUserDeclaredBid) {
                                currentTurn = PlayingActivity__.topSeatIndex;
                                endTurn = rightSeatIndex;
                            }
                            if (HighestBid == BottomUserDeclaredBid) {
                                currentTurn = bottomSeatIndex;
                                endTurn = leftSeatIndex;
                            }
                        }
                        // Robot hands sort by rank through CustomComparator, while the bottom hand
                        // uses the cards' natural ordering.
                        Collections.sort(mUsers.get(rightSeatIndex).getCards(), new CustomComparator());
                        Collections.sort(mUsers.get(leftSeatIndex).getCards(), new CustomComparator());
                        Collections.sort(mUsers.get(PlayingActivity__.topSeatIndex).getCards(), new CustomComparator());
                        // Any value other than 4 runs the trump-hide animation. A value of 4
                        // instead sorts the bottom hand and posts the first turn itself.
                        if (SeventhCardSelected != 4) {
                            TrumpCardHideAnimation();
                        } else {
                            Collections.sort(PlayingActivity__.mUsers.get(bottomSeatIndex).getCards());
                            ReArrangeCards(200);
                            gameHandler.postDelayedClass(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject object = new JSONObject();
                                    try {
                                        // currentTurn is read when the runnable runs, 2000 ms
                                        // later, not when it is posted.
                                        object.put("si", currentTurn);
                                        Message message = new Message();
                                        message.obj = object;
                                        message.what = 1;
                                        PlayingHandler.sendMessage(message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 2000);
                        }
                    }
                }).setOkButton("YES", R.drawable.click_btn_send, new PopupClickListener() {
            @Override
            public void onClick() {
                // Choosing single hand eliminates the top seat and resets the stored trump before
                // play starts. currentTurn is left as it was.
                IsSingleHandSelectedUser = true;
                IsEliminate[topSeatIndex] = true;
                doOnRobotEliminate(topSeatIndex);
                GamePreferences.set_trump("");
                Collections.sort(PlayingActivity__.mUsers.get(bottomSeatIndex).getCards());
                PlayingActivity__.this.ReArrangeCards(200);
                PlayingActivity__.this.gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("si", PlayingActivity__.this.currentTurn);
                            Message message = new Message();
                            message.obj = object;
                            message.what = 1;
                            PlayingHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500);
            }
        }).setMaginBottom(50);
    }

    private void openScoreCard(boolean flag) {
        // Animations and open dialogs are cleared before the scorecard is built, so nothing stays
        // above it.
        ClearWinAnimation();
        ClearTurnAnimation();
        dismissAllDilogs();
        PopupScorecard = new Scorecard(this).setWinnerTag(UserWin, OppWin, flag).homeBtn(new EventListener() {
            public void onEnd() {
                super.onEnd();
                // Lost coins are current chips minus chips at game start, so starting at 5000 and
                // ending at 4200 stores -800.
                GamePreferences.set_lost_coins(GamePreferences.getChips() - GamePreferences.get_coins_when_start_game());
                GamePreferences.put_is_game_played(true);
                PlayingActivity__.this.doOnFinish();
            }
        }).newGameBtn(new EventListener() {
            public void onEnd() {
                super.onEnd();
                if (PlayingActivity__.mUsers != null) {
                    PlayingActivity__.mUsers.get(bottomSeatIndex).setCoin(GamePreferences.getChips());
                }
                // A new game needs at least four times the boot value; with BootValue 500 that is
                // 2000 chips.
                if (GamePreferences.getChips() < PlayingActivity__.BootValue * 4) {
                    PlayingActivity__.this.doOnLackOfCoins();
                } else {
                    // Message 9 is sent only after the interstitial is dismissed, and only if
                    // PlayingHandler still exists.
                    GamePreferences.mAdsHelper.ShowInterstitialAd(new AdsCallback() {
                        public void onAdintDismissed(boolean dismissed) {
                            super.onAdintDismissed(dismissed);
                            if (PlayingHandler != null) {
                                Message message = new Message();
                                message.what = 9;
                                PlayingHandler.sendMessage(message);
                            }
                        }
                    });
                }
            }
        }).setAppReview(UserWin);
    }

    /**
     * For bottom, this is true when top is eliminated. For left, it is true when left or right is
     * eliminated. Every other seat always gets false.
     */
    private boolean partnerEliminate(int seatIndex) {
        if (seatIndex == bottomSeatIndex) {
            if (IsEliminate[topSeatIndex]) {
                return true;
            }
        } else if (seatIndex == leftSeatIndex && (IsEliminate[leftSeatIndex] || IsEliminate[rightSeatIndex])) {
            return true;
        }
        return false;
    }

    private void passTurn(int turn) {
        // currentTurn is set before the message, so anything reading it after the send sees the
        // new seat.
        currentTurn = turn;
        JSONObject object = new JSONObject();
        try {
            object.put("si", currentTurn);
            Message message = new Message();
            message.obj = object;
            // Message 1 carries the seat to move under "si". openPopUp_SingleHandPlay posts the
            // same message.
            message.what = 1;
            PlayingHandler.sendMessage(message);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Only the first element equal to cardImage is removed, in place. The method returns false
     * when none matches.
     */
    final boolean removeElement_Card(CardImage cardImage, ArrayList<CardImage> arrayList) {
        Iterator<CardImage> it = arrayList.iterator();
        while (it.hasNext()) {
            if (it.next().equals(cardImage)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private void setAchieveData() {
        ArrayList<String> arrayList = new ArrayList<>();
        GAchievements a_WatchAds = GAchievements.a_WatchAds;
        // The titles of the achievement and the quest are shown only when AddAchievements returns
        // true for that key.
        if (GamePreferences.AddAchievements(a_WatchAds.key, 1)) {
            arrayList.add(a_WatchAds.getTitle(this));
        }
        GQuests q_WatchAds = GQuests.q_WatchAds;
        if (GamePreferences.AddAchievements(q_WatchAds.key, 1)) {
            arrayList.add(q_WatchAds.getTitle(this));
        }
        new MyToastMsg(this, null, arrayList, null);
    }

    private void setBtnUndoVisibility(int visibility) {
        findViewById(R.id.btnUndo).setVisibility(visibility);
    }

    /**
     * Unlike setClickable, this never changes isBottomUserTurn. State 1 redraws only when it is
     * already the bottom user's turn, and states other than 1 and 3 do nothing.
     */
    final void setCardClickable(int state) {
        if (state == 1) {
            if (isBottomUserTurn) {
                ReDraw();
            }
        } else if (state == 3) {
            Log.d(TAG, "setClickable: ATCLICKABLECARD");
            for (int index = 0; index < mUsers.get(bottomSeatIndex).getCards().size(); index++) {
                ((CardImage) mUsers.get(bottomSeatIndex).getCards().get(index)).setClickable(false);
            }
        }
    }

    /**
     * State 1 gives the turn to the bottom user and redraws. State 3 takes the turn away and makes
     * every bottom card unclickable.
     */
    private void setClickable(int state) {
        if (state == 1) {
            isBottomUserTurn = true;
            ReDraw();
        } else if (state == 3) {
            Log.d(TAG, "setClickable: ATCLICKABLE");
            isBottomUserTurn = false;
            for (int index = 0; index < mUsers.get(bottomSeatIndex).getCards().size(); index++) {
                ((CardImage) mUsers.get(bottomSeatIndex).getCards().get(index)).setClickable(false);
            }
        }
    }

    private void setMagicBoxDataAndAnimation() {
        int[] location = new int[2];
        findViewById(R.id.ivUserImageBottom).getLocationInWindow(location);
        int centerX = location[0] + (findViewById(R.id.ivUserImageBottom).getWidth() / 2);
        long chips = magicChestChips[magicChestDataIndex];
        long leftX = (long) location[0];
        int screenHeight = location[1] - GameData.getScreenHeight(10);
        // If the computed centre is not positive, the image is aligned to the avatar's left x
        // instead.
        if (centerX <= 0) {
            centerX = (int) leftX;
        }
        ImageView imageView = new ImageView(this);
        // The sign is drawn on its own and only the magnitude is formatted. For example, -250
        // gives "-" and the formatted 250.
        imageView.setImageBitmap(drawMultipleBitmapsOnImageView((chips < 0 ? "-" : "+") + GameData.getCoinsFormat(chips < 0 ? -chips : chips)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        ((FrameLayout) findViewById(R.id.frmuserFrameLayout)).addView(imageView, layoutParams);
        imageView.setVisibility(View.INVISIBLE);
        ImageView finalImageView = imageView;
        int finalCenterX = centerX;
        int finalScreenHeight = screenHeight;
        long finalChips = chips;
        // Posting waits for layout, so getWidth() returns the measured width needed to centre the
        // image over the avatar.
        finalImageView.post(new Runnable() {
            @Override
            public void run() {
                finalImageView.setVisibility(View.VISIBLE);
                finalImageView.setX((float) (finalCenterX - (finalImageView.getWidth() / 2)));
                finalImageView.setY((float) finalScreenHeight);
                // With a single value, TRANSLATION_Y animates from its current value to this
                // target, moving the image down by GameData.getScreenHeight(35) over 2000 ms.
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(finalImageView, View.TRANSLATION_Y, new float[]{(float) (finalScreenHeight + GameData.getScreenHeight(35))});
                // Alpha goes from 1 to 1, so the image stays fully opaque for the whole move.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(finalImageView, View.ALPHA, new float[]{1.0f, 1.0f});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveAnimator, alphaAnimator);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.setDuration(2000);
                animatorSet.start();
                // Coins are added when the animation starts. The bottom coin label is refreshed
                // 2000 ms later, after the image is removed.
                mUsers.get(bottomSeatIndex).addCoin(finalChips);
                if (gameHandler != null) {
                    gameHandler.postDelayedClass(new Runnable() {
                        @Override
                        public void run() {
                            finalImageView.setVisibility(View.GONE);
                            ViewGroup viewGroup = (ViewGroup) finalImageView.getParent();
                            try {
                                viewGroup.removeView(finalImageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((TextView) findViewById(R.id.tvUserCoinBottom)).setText("" + GameData.getCoinsFormat(GamePreferences.getChips()));
                            // The index stops at 3, so magicChestChips and magicChestTime need at
                            // least four entries. After the last chest, the last delay repeats for
                            // every later timer.
                            if (magicChestDataIndex != 3) {
                                magicChestDataIndex++;
                            }
                            // magicChestTime holds seconds and the timer takes milliseconds, so 30
                            // becomes 30000.
                            startMagicChestTimer(magicChestTime[magicChestDataIndex] * 1000);
                        }
                    }, 2000);
                }
            }
        });
    }

    private void setRoyalBidCounter() {
        // openPopUp_RoyalPair adjusts the per-seat declared bids, so the current bidder's field is
        // filled from its user data here. The other seats' fields are left unchanged.
        HighestBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        if (HighestBidSeatIndex == rightSeatIndex) {
            RightUserDeclaredBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        }
        if (HighestBidSeatIndex == leftSeatIndex) {
            LeftUserDeclaredBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        }
        if (HighestBidSeatIndex == topSeatIndex) {
            TopUserDeclaredBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        }
        if (HighestBidSeatIndex == bottomSeatIndex) {
            BottomUserDeclaredBid = mUsers.get(HighestBidSeatIndex).getBidValue();
        }
        tvBidValue.setText("BID : " + HighestBid);
    }

    /**
     * Cards are ordered ascending by rank alone. Equal ranks compare as 0, and Collections.sort is
     * stable, so such cards keep their relative order.
     */
    public class CustomComparator implements Comparator<CardImage> {

        @Override
        public int compare(CardImage cardImage, CardImage cardImage2) {
            if (cardImage.getRank() > cardImage2.getRank()) {
                return 1;
            }
            if (cardImage.getRank() < cardImage2.getRank()) {
                return -1;
            }
            return 0;
        }
    }
}
