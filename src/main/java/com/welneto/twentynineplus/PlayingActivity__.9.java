package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import brivoZa.HistoryCenterCards;

import popups.HistoryPopup;
import popups.MenuPopup;
import popups.PopupClickListener;
import popups.Popup_Simple;
import popups.Remaining_CardPopup;
import popups.Scorecard;

import robotClass.DiscardedCard;

import utility.CardImage;
import utility.EventListener;
import utility.GAchievements;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener{

    /**
     * Seats are numbered 0 to 3 as bottom, right, top, left; bottom and top score for the user's
     * team, left and right for the opponents.
     */
    public static int bottomSeatIndex, rightSeatIndex = 1, topSeatIndex = 2, leftSeatIndex = 3;

    MenuPopup Popup_menu;
    Popup_Simple popup_simple;
    HistoryPopup popup_history;
    Scorecard PopupScorecard;
    Remaining_CardPopup popup_remaining_card;


    /**
     * The round also ends once this list reaches 52 cards, whatever the hands still hold.
     */
    ArrayList<CardImage> discardedCards = new ArrayList<>();
    public LinkedHashMap<String, ArrayList<DiscardedCard>> DiscardedCardList = new LinkedHashMap<>();

    int HighestBid = 0;
    public boolean IsSingleHandSelectedUser = false;
    CardImage CardToThrowTrump;
    public static Map<Integer, UserData> mUsers;
    int pointWinsUser, pointWinsOpponent, USerSingleHandWin, OpponentSingleHandWin;
    int LastTrickPoint;
    boolean FirstTimeEnter;
    ArrayList<String> FirstThrownCard;
    private boolean isTrumpCardShown = false;


    private void doOnCardHistory() {


        // An empty history shows a short toast instead of opening a popup.
        if (HistoryCenterCardsList.size()>0) {
            popup_history = new HistoryPopup(this, HistoryCenterCardsList)
                    .btnCLose(new EventListener() {
                        @Override
                        public void onEnd() {
                            super.onEnd();
                        }
                    });
        }else{
            Toast.makeText(this,"No History Found",Toast.LENGTH_SHORT).show();
        }
    }

    private void doOnRemaininHistory() {
        RemainingCards_History();
    }

    private void doOnLeave() {
        // SetHandler(true) is called while the leave popup is open, and Keep Playing calls
        // SetHandler(false) to reverse it.
        SetHandler(true);
        popup_simple = new Popup_Simple(this)
                .setTitleText(R.string.title_exit)
                .setDescription(getResources().getString(R.string.txt_leave_desc))
                .setCancelButton("Exit",R.drawable.click_btn_cancel, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        // This is chips now minus chips at game start, so it is negative after a
                        // loss: 800 now from 1000 at start stores -200.
                        int c_v = (GamePreferences.getChips() - GamePreferences.get_coins_when_start_game());
                        GamePreferences.set_lost_coins(c_v);
                        GamePreferences.put_is_game_played(true);
                        // Leaving mid-game resets all three win-in-a-row achievements to 0.
                        GamePreferences.setAchievements(GAchievements.a_WinThreeGameRow.key, 0);
                        GamePreferences.setAchievements(GAchievements.a_WinFiveGameRow.key, 0);
                        GamePreferences.setAchievements(GAchievements.a_WinTenGameRow.key, 0);
                        doOnFinish();
                    }
                })
                .setOkButton("Keep PLaying", R.drawable.click_btn_send, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        SetHandler(false);
                    }
                })
                .setMaginBottom(50);

    }

    private void doOnLackOfCoins() {
        // The flag is set before finish(), so it is already true when this activity closes.
        GameData.getInstance().isOutOfChips = true;
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * Each popup is dismissed only if it exists and is showing, and the other screens are finished
     * only when their instance is non-null.
     */
    private void dismissAllDilogs() {
        if (PopupScorecard != null && PopupScorecard.isShowing())
            PopupScorecard.dismiss();
        if (Popup_menu != null && Popup_menu.isShowing())
            Popup_menu.dismiss();
        if (popup_history != null && popup_history.isShowing())
            popup_history.dismiss();
        if (popup_remaining_card != null && popup_remaining_card.isShowing())
            popup_remaining_card.dismiss();
        if (CoinMarket.getInstance() != null)
            CoinMarket.getInstance().finish();
        if (UserProfile.getInstance() != null)
            UserProfile.getInstance().finish();
    }


    /**
     * Sorts ascending by rank. Equal ranks compare as 0, and Collections.sort is stable, so such
     * cards keep their order.
     */
    public class CustomComparator implements Comparator<CardImage> {
        @Override
        public int compare(CardImage o1, CardImage o2) {
            if(o1.getRank()>o2.getRank())
                return 1;
            else if(o1.getRank()<o2.getRank()){
                return -1;
            }
            else
                return 0;
        }
    }


    /**
     * Returns true when the hand at index matches any rule below. IsEliminate is only ever set to
     * true, so later rules never undo an earlier match.
     */
    private boolean checkCards(int index) {

        // count_A, count_K and count_Q count cards of rank 1, 2 and 3.
        int count_A = 0, count_K = 0, count_Q = 0;
        boolean IsEliminate = false;
        for (int i = 0; i < mUsers.get(index).getCards().size(); i++) {
            CardImage obj_CardImage = mUsers.get(index).getCards().get(i);
            if (obj_CardImage.getRank() == 1)
                count_A++;
            if (obj_CardImage.getRank() == 2)
                count_K++;
            if (obj_CardImage.getRank() == 3)
                count_Q++;
        }
        int count_AandK = count_A + count_K;
        // For example 4 cards of rank 1 plus 3 of rank 2 gives 7 and matches at once.
        if (count_AandK >= 7) {
            IsEliminate = true;
        } else if ((count_A >= 3 && count_K >= 2 && (count_Q >= 2 || (count_AandK > 6)))||
               ( (count_A >= 3 && count_K >= 4 && (count_Q >= 1 || (count_AandK > 7)))) ||
               (count_A >= 3 && count_K >= 3 && count_Q >= 2)) {
            IsEliminate = true;
        } else {
            // A copy of the hand is passed, so the hand list itself is not handed over.
            ArrayList<ArrayList<CardImage>> list_FindMeldsSequence = FindMeldsSequence(new ArrayList<>(mUsers.get(index).getCards()));
            if (list_FindMeldsSequence.size() > 0) {
                for (int p = 0; p < list_FindMeldsSequence.size(); p++) {
                    if (list_FindMeldsSequence.get(p).size()>= 8) {
                        IsEliminate = true;
                    } else if (list_FindMeldsSequence.get(p).size() >= 6 && (count_A - 1) >= 1 && (count_K - 1) >= 1) {
                            IsEliminate = true;
                    } else if ((list_FindMeldsSequence.get(p).size() + (count_A - 1)) == 8) {
                        IsEliminate = true;
                    }
                    if(list_FindMeldsSequence.get(p).size() >= 4 && (count_A - 1) >= 1) {
                        if(((count_K - 1)>=2 && count_Q>=1) || ((count_K - 1)>=2 && ((list_FindMeldsSequence.get(p).size() +(count_Q-1)) >= 5)) ||
                           ((count_K -1)>=1 && (count_Q-1)>=1 && ((list_FindMeldsSequence.get(p).size() +(count_Q-1)) == 6))) {
                            IsEliminate = true;
                        }
                    }
                }
            }

            // This check runs even when a sequence rule has already matched. Cards whose suit is
            // not one of the four letters are left out.
            ArrayList<ArrayList<CardImage>> SuitesList = new ArrayList<>();
            ArrayList<CardImage> objArrayLists1 = new ArrayList<>();
            ArrayList<CardImage> objArrayLists2 = new ArrayList<>();
            ArrayList<CardImage> objArrayLists3 = new ArrayList<>();
            ArrayList<CardImage> objArrayLists4 = new ArrayList<>();

            for (int k = 0; k < mUsers.get(index).getCards().size(); k++) {
                if (mUsers.get(index).getCards().get(k).getSuit().equals("k")) {
                    objArrayLists1.add(mUsers.get(index).getCards().get(k));
                } else if (mUsers.get(index).getCards().get(k).getSuit().equals("l")) {
                    objArrayLists2.add(mUsers.get(index).getCards().get(k));
                } else if (mUsers.get(index).getCards().get(k).getSuit().equals("f")) {
                    objArrayLists3.add(mUsers.get(index).getCards().get(k));
                } else if (mUsers.get(index).getCards().get(k).getSuit().equals("c")) {
                    objArrayLists4.add(mUsers.get(index).getCards().get(k));
                }
            }
            if (!objArrayLists1.isEmpty()) {
                SuitesList.add(objArrayLists1);
            }
            if (!objArrayLists2.isEmpty()) {
                SuitesList.add(objArrayLists2);
            }
            if (!objArrayLists3.isEmpty()) {
                SuitesList.add(objArrayLists3);
            }
            if (!objArrayLists4.isEmpty()) {
                SuitesList.add(objArrayLists4);
            }

            if (!SuitesList.isEmpty()) {
                for (int l = 0; l < SuitesList.size(); l++) {
                    ArrayList<CardImage> data = SuitesList.get(l);
                    // Only the per-suit list is sorted, by CardImage's natural order; the hand
                    // order is untouched.
                    Collections.sort(data);
                    if (IsInJ9(0, data) && data.size() >= 4 && (count_AandK - 2) >= 4) {
                        IsEliminate = true;
                    } else if (IsInJ9(1, data) && data.size() >= 6 && (count_AandK - 2) >= 2) {
                        IsEliminate = true;
                    } else if (IsInJ9(1, data) && data.size() >= 7 && (count_AandK + count_Q - 2) >= 1) {
                        IsEliminate = true;
                    } else if (data.size() == 8) {
                        IsEliminate = true;
                    }
                }
            }

        }
        return IsEliminate;
    }

    /**
     * The left hand is checked first. A match returns the opposite seat, and -1 means neither hand
     * matched.
     */
    private int checkRobotElimination() {

        if (checkCards(leftSeatIndex)) {
            return rightSeatIndex;
        } else if (checkCards(rightSeatIndex)) {
            return leftSeatIndex;
        } else
            return -1;

    }

    private void doOnRobotEliminate(int winner) {
        IsSingleHandSelectedUser = true;
        IsEliminate[winner] = true;
        GamePreferences.set_trump("");
        if (winner == rightSeatIndex) {
            ivUserRightThrownCenterCard.setVisibility(View.GONE);
        } else if (winner == leftSeatIndex) {
            ivUserLeftThrownCenterCard.setVisibility(View.GONE);
        } else if (winner == topSeatIndex) {
            ivUserLeftThrownCenterCard.setVisibility(View.GONE);
        }
        // The eliminate text and the disabled overlay are shown on the seat passed in.
        TextImg[winner].setVisibility(View.VISIBLE);
        TextImg[winner].startAnimation(AnimationUtils.loadAnimation(this,R.anim.anim_text_eliminate));
        ObjectAnimator animX1 = ObjectAnimator.ofFloat(frmUser[winner], View.SCALE_X, 1f, 1f);
        ObjectAnimator animY1 = ObjectAnimator.ofFloat(frmUser[winner], View.SCALE_Y, 1f, 1f);

        ObjectAnimator animX2 = ObjectAnimator.ofFloat(DisableImg[winner], View.SCALE_X, 0f, 1f);
        ObjectAnimator animY2 = ObjectAnimator.ofFloat(DisableImg[winner], View.SCALE_Y, 0f, 1f);

        AnimatorSet animSetXY_Profile = new AnimatorSet();
        animSetXY_Profile.playTogether(animX1, animY1, animX2, animY2);
        animSetXY_Profile.setDuration(500);
        animSetXY_Profile.setStartDelay(800);
        final ImageView disabledImage = DisableImg[winner];
        // The 800 ms delay matches the animator start delay, so the overlay becomes visible when
        // its scale from 0 begins.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               disabledImage.setVisibility(View.VISIBLE);
            }
        }, 800);
        animSetXY_Profile.start();
        // when single hand is selected
        if ((CardToThrowTrump != null) && (CardToThrowTrump.getParent() != null)) {
            ((ViewGroup) CardToThrowTrump.getParent()).removeView(CardToThrowTrump);
        }
        if ((imageViewCenter != null) && (imageViewCenter.getParent() != null)) {
            ((ViewGroup) imageViewCenter.getParent()).removeView(imageViewCenter);
        }
        // The next turn and the seat that ends the trick are set for each winner seat. For the
        // right seat, play starts at left (3) and ends at top (2).
        if (winner == rightSeatIndex) {
            currentTurn = leftSeatIndex;
            endTurn = topSeatIndex;
        } else if (winner == leftSeatIndex) {
            currentTurn = rightSeatIndex;
            endTurn = bottomSeatIndex;
        } else if (winner == topSeatIndex) {
            currentTurn = bottomSeatIndex;
            endTurn = leftSeatIndex;
        }
        // All three non-bottom hands are re-sorted ascending by rank.
        Collections.sort(mUsers.get(rightSeatIndex).getCards(), new CustomComparator());
        Collections.sort(mUsers.get(leftSeatIndex).getCards(), new CustomComparator());
        Collections.sort(mUsers.get(topSeatIndex).getCards(), new CustomComparator());


    }

    /**
     * Marks the four center cards as added in DiscardedCardList, picks the trick winner, scores it
     * and schedules the next trick or the round end.
     */
    final void chooseWinnerOfHand() {

        int winner = 0;
        CardImage card = null;
        // centerFourCards is a LinkedHashMap, so keys come back in the order cards were thrown and
        // the first card sets the suit to beat.
        Set<Integer> keys = centerFourCards.keySet();
        if (!isTrumpCardShown) {
            for (int i : keys) {
                // DiscardedCardList is looked up by suit, then indexed by rank.
                DiscardedCardList.get((centerFourCards.get(i).getSuit())).get(centerFourCards.get(i)
                        .getRank()).setIsadded(true);

                // A lower rank beats the current best only in the same suit, and other suits never
                // win.
                if ((card != null && centerFourCards.get(i).getRank() < card.getRank() &&
                        (centerFourCards.get(i).getSuit()).contentEquals(card.getSuit()))
                        || card == null) {
                    card = centerFourCards.get(i);

                    winner = i;
                }
            }
        } else {
            for (int i : keys) {
                DiscardedCardList.get((centerFourCards.get(i).getSuit())).get(centerFourCards.get(i)
                        .getRank()).setIsadded(true);

                // A trump card beats any non-trump best regardless of rank. Between two trumps, or
                // two cards of the same suit, the lower rank wins.
                if ((card != null) &&
                        ((centerFourCards.get(i).getRank() < card.getRank() &&
                                (centerFourCards.get(i).getSuit()).contentEquals(card.getSuit())) ||
                                (centerFourCards.get(i).getRank() < card.getRank() &&
                                        (centerFourCards.get(i).getSuit()).contentEquals(GamePreferences.get_trump())) ||
                                (centerFourCards.get(i).getSuit()).contentEquals(GamePreferences.get_trump()) &&
                                        !(card.getSuit()).contentEquals(GamePreferences.get_trump())) || card == null) {
                    card = centerFourCards.get(i);

                    winner = i;
                }


            }
        }
        final int winnerIndex = winner;
        // The winning card is tinted yellow while it is still in the center.
        centerFourCards.get(winnerIndex).setColorFilter(getResources().getColor(R.color.Yellow), PorterDuff.Mode.MULTIPLY);


        // The win animation at 1500 ms runs before the center map is cleared at 2000 ms, so the
        // cards are still there when it starts.
        if (gameHandler != null)
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    startAnimation(-1);
                    animationOfWinningHand(winnerIndex);

                }
            }, 1500);

        // Cards are already thrown at this point, so all four hands being empty means this is the
        // last trick, which earns 1 extra point.
        if (mUsers.get(bottomSeatIndex).getCards().size() == 0 && mUsers.get(leftSeatIndex).getCards().size() == 0 && mUsers.get(rightSeatIndex).getCards().size() == 0 && mUsers.get(topSeatIndex).getCards().size() == 0) {
            LastTrickPoint = 1;

        } else LastTrickPoint = 0;
        if (winnerIndex == bottomSeatIndex) {

            USER_SCORE[bottomSeatIndex] += winningPoints() + LastTrickPoint;

        } else if (winnerIndex == leftSeatIndex) {
            USER_SCORE[leftSeatIndex] += winningPoints() + LastTrickPoint;

        } else if (winnerIndex == rightSeatIndex) {

            USER_SCORE[rightSeatIndex] += winningPoints() + LastTrickPoint;

        } else if (winnerIndex == topSeatIndex) {
            USER_SCORE[topSeatIndex] += winningPoints() + LastTrickPoint;

        }


        // In single-hand mode the tricks won by each team are also counted, for the round-end
        // check below.
        if (IsSingleHandSelectedUser) {
            if (winnerIndex == bottomSeatIndex || winnerIndex == topSeatIndex) {
                pointWinsUser += winningPoints() + LastTrickPoint;
                ((TextView) findViewById(R.id.tvUserTeamPointsValue)).setText(String.valueOf(pointWinsUser));
                USerSingleHandWin++;
            } else if (winnerIndex == leftSeatIndex || winnerIndex == rightSeatIndex) {
                pointWinsOpponent += winningPoints() + LastTrickPoint;
                ((TextView) findViewById(R.id.tvOpponentsTeamPointsValue)).setText(String.valueOf(pointWinsOpponent));
                OpponentSingleHandWin++;
            }
        } else {

            if (winnerIndex == bottomSeatIndex || winnerIndex == topSeatIndex) {
                pointWinsUser += winningPoints() + LastTrickPoint;
                ((TextView) findViewById(R.id.tvUserTeamPointsValue)).setText(String.valueOf(pointWinsUser));

            } else if (winnerIndex == leftSeatIndex || winnerIndex == rightSeatIndex) {
                pointWinsOpponent += winningPoints() + LastTrickPoint;
                ((TextView) findViewById(R.id.tvOpponentsTeamPointsValue)).setText(String.valueOf(pointWinsOpponent));

            }
        }

        SetHistoryOfCards(winnerIndex, centerFourCards, FirstTimeEnter, pointWinsUser, pointWinsOpponent, USER_SCORE, USerSingleHandWin, OpponentSingleHandWin, FirstThrownCard, GetDetailOfTrump(centerFourCards, TrumpShowSI), isTrumpCardShown, HighestBid);
        // The first-thrown list is cleared only after the history has been recorded, so the next
        // trick starts empty.
        if (FirstThrownCard.size() > 0) {
            FirstThrownCard.clear();

        }
        if (gameHandler != null)
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    Set<Integer> key = centerFourCards.keySet();
                    for (Integer i : key) {
                        centerFourCards.get(i).setVisibility(View.GONE);
                    }

                    // The map is cleared after the card views are hidden, once the delayed
                    // animation has used them.
                    centerFourCards.clear();
                    // the round ends when all cards are played or a single hand decides the partner's elimination
                    if ((discardedCards.size() == 52)
                            || ((mUsers.get(bottomSeatIndex).getCards().size() == 0) && (mUsers.get(topSeatIndex).getCards().size() == 0) && !IsSingleHandSelectedUser && (mUsers.get(leftSeatIndex).getCards().size() == 0) && (mUsers.get(rightSeatIndex).getCards().size() == 0))
                            || (IsSingleHandSelectedUser && ((USerSingleHandWin == 1 && partnerEliminate(leftSeatIndex)) || (OpponentSingleHandWin == 1 && partnerEliminate(bottomSeatIndex))))) {
                        // Message 5 is sent to PlayingHandler when the round ends; otherwise
                        // message 1 carries the winner seat as "si".
                        Message message = new Message();
                        message.what = 5;
                        PlayingHandler.sendMessage(message);
                    } else {

                        currentTurn = winnerIndex;
                        // The seat before the winner ends the trick. A winner at 2 gives endTurn
                        // 1, and a winner at 0 wraps to 3.
                        if (currentTurn == 0) {
                            endTurn = 3;
                        } else endTurn = currentTurn - 1;
                        if (gameHandler != null) {
                            // The message is posted after 100 ms, then posted again with 0 ms
                            // delay before being sent.
                            gameHandler.postDelayedClass(new Runnable() {
                                @Override
                                public void run() {
                                    gameHandler.postDelayedClass(new Runnable() {
                                        @Override
                                        public void run() {
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("si", winnerIndex);
                                                Message message = new Message();
                                                message.obj = object;
                                                message.what = 1;
                                                PlayingHandler.sendMessage(message);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 0);

                                }
                            }, 100);
                        }
                    }
                }
            }, 2000);


    }



    ImageView[] DisableImg, TextImg;
    FrameLayout[] frmUser;
    public static GameHandlerClass PlayingHandler;
    public Map<Integer, CardImage> centerFourCards = new LinkedHashMap<>();
    public ArrayList<HistoryCenterCards> HistoryCenterCardsList = new ArrayList<>();
    /**
     * Indexed by seat, 0 to 3.
     */
    public boolean[] IsEliminate = new boolean[4];
    ImageView imageViewCenter;
    private ImageView ivUserLeftThrownCenterCard, ivUserRightThrownCenterCard;
    boolean[] TrumpShowSI;
    int[] USER_SCORE;
    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");
    int currentTurn = 0, endTurn = 3;
}
