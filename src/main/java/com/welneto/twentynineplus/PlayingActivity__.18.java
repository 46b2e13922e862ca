package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import brivoZa.HistoryCenterCards;

import popups.HistoryPopup;

import robotClass.DiscardedCard;

import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");
    public static int leftSeatIndex = 3;
    public static int rightSeatIndex = 1;
    public static int topSeatIndex = 2;
    public static int bottomSeatIndex;
    TextView tvBidValue;
    TextView tvHighestBidCenterValue;
    int currentTurn = 0;
    int endTurn = 3;
    HistoryPopup popup_history;
    public static GameHandlerClass PlayingHandler;
    ArrayList<CardImage> discardedCards = new ArrayList<>();
    public static Map<Integer, UserData> mUsers;
    public Map<Integer, CardImage> centerFourCards = new LinkedHashMap<Integer, CardImage>();
    public ArrayList<HistoryCenterCards> HistoryCenterCardsList = new ArrayList<HistoryCenterCards>();
    public LinkedHashMap<String, ArrayList<DiscardedCard>> DiscardedCardList = new LinkedHashMap<>();
    int HighestBid = 0;
    /**
     * 4 matches none of the seat indices 0 to 3.
     */
    int HighestBidSeatIndex = 4;
    private boolean isTrumpCardShown = false;
    int bfirst = 0;
    public int undoCnt = 0;
    int pointWinsUser;
    int pointWinsOpponent;
    int USerSingleHandWin;
    int OpponentSingleHandWin;
    int[] USER_SCORE;
    boolean FirstTimeEnter;
    ArrayList<String> FirstThrownCard;
    public static PlayingActivity__ mInstance;

    /**
     * Rolls back the trick in progress and the last completed trick, restoring bid, scores and
     * hands from the snapshot SetHistoryOfCards stored for it. HistoryCenterCardsList must be
     * non-empty, since its last entry is read before any size check.
     */
    public void PerformUndo() {
        Iterator<Integer> iterat = centerFourCards.keySet().iterator();

        while (iterat.hasNext()) {
            int key = iterat.next();
            // Each card on the table is first marked as not added in DiscardedCardList, looked up
            // by suit and then by getRank() as a list index.
            DiscardedCardList.get(centerFourCards.get(key).getSuit()).get(centerFourCards.get(key).getRank()).setIsadded(false);

            // The bottom player's card goes back through addCardToBottomUserCardList from its
            // params; robot cards are put back in their hand and hidden instead.
            if (key == bottomSeatIndex) {
                CardImage card = centerFourCards.get(bottomSeatIndex);
                addCardToBottomUserCardList(card.getCardsParam());

            } else if (key == rightSeatIndex) {
                mUsers.get(rightSeatIndex).getCards().add(centerFourCards.get(rightSeatIndex));
                centerFourCards.get(rightSeatIndex).setVisibility(View.GONE);


            } else if (key == leftSeatIndex) {
                mUsers.get(leftSeatIndex).getCards().add(centerFourCards.get(leftSeatIndex));
                centerFourCards.get(leftSeatIndex).setVisibility(View.GONE);
            } else if (key == topSeatIndex) {
                mUsers.get(topSeatIndex).getCards().add(centerFourCards.get(topSeatIndex));
                centerFourCards.get(topSeatIndex).setVisibility(View.GONE);
            }

        }
        centerFourCards.clear();

        // These reads must come before the remove below, while the undone trick is still the last
        // entry.
        int FIRSTTURN = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getFirstTurn();
        HighestBid = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getHIGHESTBID();
        tvBidValue.setText("BID : " + HighestBid);

        // HighestBidSeatIndex starts at 4, which matches no seat, so the centre name stays
        // unchanged until a bid has been won.
        if (HighestBidSeatIndex == bottomSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(bottomSeatIndex).getName());

        } else if (HighestBidSeatIndex == rightSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(rightSeatIndex).getName());

        } else if (HighestBidSeatIndex == leftSeatIndex) {
            tvHighestBidCenterValue.setText(mUsers.get(leftSeatIndex).getName());

        } else if (HighestBidSeatIndex == topSeatIndex) {

            tvHighestBidCenterValue.setText(mUsers.get(topSeatIndex).getName());
        }

        Map<Integer, CardImage> tempCardList = new LinkedHashMap<Integer, CardImage>();

        Map<Integer, Boolean> tempTrumpCardShown = new LinkedHashMap<Integer, Boolean>();
        tempCardList.putAll(HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getCards());
        tempTrumpCardShown.putAll(HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getTrumpDetails());


        FirstThrownCard.clear();


        if (tempCardList.size() > 0) {
            FirstThrownCard.addAll(HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getFIRSTCARDSTRING());

        }


        // After this the last entry is the trick before the undone one, so the scores below come
        // from it; with no entry left, every score goes back to zero.
        HistoryCenterCardsList.remove(HistoryCenterCardsList.size() - 1);

        if (popup_history != null) {
            popup_history.NotifyAdapter();
        }

        boolean trumpcardshown = false;

        if (HistoryCenterCardsList.size() == 0) {
            for (int i = 0; i < USER_SCORE.length; i++) {
                USER_SCORE[i] = 0;
            }
            pointWinsOpponent = 0;
            pointWinsUser = 0;
            OpponentSingleHandWin = 0;
            USerSingleHandWin = 0;

        } else {
            USER_SCORE[bottomSeatIndex] = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getBOTTOMPOINTS();
            USER_SCORE[rightSeatIndex] = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getRIGHTPOINTS();
            USER_SCORE[topSeatIndex] = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getTOPPOINTS();
            USER_SCORE[leftSeatIndex] = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getLEFTPOINTS();
            USerSingleHandWin = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getSHU();
            OpponentSingleHandWin = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getSHO();
            pointWinsUser = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getUSERTEAMPOINTS();
            pointWinsOpponent = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getOPPOTEAMPOINTS();
            trumpcardshown = HistoryCenterCardsList.get(HistoryCenterCardsList.size() - 1).getISTRUMPCARDSHOWN();
        }

        TextView tvUserTeamPointsValue = (TextView) findViewById(R.id.tvUserTeamPointsValue);


        tvUserTeamPointsValue.setText(String.valueOf(pointWinsUser));


        TextView tvOpponentsTeamPointsValue = (TextView) findViewById(R.id.tvOpponentsTeamPointsValue);
        tvOpponentsTeamPointsValue.setText(String.valueOf(pointWinsOpponent));


        ArrayList<Integer> keysToremove = new ArrayList<>();


        // Cards played by robots before the bottom user stay on the table
        for (int key : tempCardList.keySet()) {

            // tempCardList keeps play order, so stopping at the bottom seat leaves only the robots
            // that played before the user on the table.
            if (key == bottomSeatIndex)
                break;
            else if (key == rightSeatIndex) {
                centerFourCards.put(rightSeatIndex, tempCardList.get(rightSeatIndex));
                keysToremove.add(rightSeatIndex);
                C_ROBOTCenter(rightSeatIndex);

            } else if (key == leftSeatIndex) {
                centerFourCards.put(leftSeatIndex, tempCardList.get(leftSeatIndex));
                keysToremove.add(leftSeatIndex);
                C_ROBOTCenter(leftSeatIndex);
            } else if (key == topSeatIndex) {
                centerFourCards.put(topSeatIndex, tempCardList.get(topSeatIndex));
                keysToremove.add(topSeatIndex);
                C_ROBOTCenter(topSeatIndex);
            }

        }

        // Removing those keys leaves only the bottom card and the cards played after it, which go
        // back to their hands below.
        for (int i = 0; i < keysToremove.size(); i++) {
            tempCardList.remove(keysToremove.get(i));
        }


        for (int key : tempCardList.keySet()) {


            discardedCards.remove(tempCardList.get(key));
            DiscardedCardList.get(tempCardList.get(key).getSuit()).get(tempCardList.get(key).getRank()).setIsadded(false);

            if (key == bottomSeatIndex) {
                addCardToBottomUserCardList(tempCardList.get(bottomSeatIndex).getCardsParam());
                ReArrangeCards(300);

            } else if (key == rightSeatIndex) {
                mUsers.get(rightSeatIndex).getCards().add(tempCardList.get(rightSeatIndex));

            } else if (key == leftSeatIndex) {
                mUsers.get(leftSeatIndex).getCards().add(tempCardList.get(leftSeatIndex));

            } else if (key == topSeatIndex) {
                mUsers.get(topSeatIndex).getCards().add(tempCardList.get(topSeatIndex));

            }
        }

        // Any card now in a hand is taken out of discardedCards so it no longer counts as played.
        discardedCards.removeAll(mUsers.get(bottomSeatIndex).getCards());
        discardedCards.removeAll(mUsers.get(leftSeatIndex).getCards());
        discardedCards.removeAll(mUsers.get(rightSeatIndex).getCards());
        discardedCards.removeAll(mUsers.get(topSeatIndex).getCards());

        // endTurn is the seat before the trick's first player, wrapping 0 to 3; for example
        // FIRSTTURN 2 gives 1.
        if (FIRSTTURN == 0) {
            endTurn = 3;
        } else {
            endTurn = FIRSTTURN - 1;
        }
        if (HistoryCenterCardsList.size() == 0) {


            // With no history left there is nothing more to undo.
            setUndoButtonBg(View.GONE);

        }


        // Hide the trump again if it was revealed during the undone trick
        if (isTrumpCardShown && !trumpcardshown) {
            // The trump is hidden again when no seat had it shown in the undone trick (all four
            // false), or when it was shown at the bottom seat or a seat after it in play order.
            int cntt = 0;
            boolean iscontain = false;
            Iterator<Integer> it34 = tempTrumpCardShown.keySet().iterator();
            while (it34.hasNext()) {
                int key = it34.next();
                if (!tempTrumpCardShown.get(key))
                    cntt++;

            }


            if (cntt == 4)
                iscontain = true;
            else {
                boolean isbitrumpShwon = false;
                boolean isitContainBottom = false;
                Iterator<Integer> it = tempTrumpCardShown.keySet().iterator();
                while (it.hasNext()) {
                    int key = it.next();
                    if (key == bottomSeatIndex)
                        isitContainBottom = true;
                    if (isitContainBottom) {
                        if (tempTrumpCardShown.get(key)) {
                            isbitrumpShwon = true;
                        }
                    }

                }

                if (isbitrumpShwon) {
                    iscontain = true;
                }
            }

            if (iscontain) {
                isTrumpCardShown = false;
                FirstTimeEnter = true;
                bfirst = 0;
                setRoyalBidCounter();
                SetFalseTrumpShowSI();
                ReArrangmentOfTrump();
            }
        }


        // The turn always returns to the bottom player; the handler gets message what 1 with that
        // seat as "si".
        undoCnt = 1;
        currentTurn = bottomSeatIndex;
        JSONObject data = new JSONObject();
        try {
            data.put("si", currentTurn);
            Message msg = new Message();
            msg.obj = data;
            msg.what = 1;
            PlayingHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the playable state of the bottom hand: sorts it, then enables cards by the suit of
     * the first card on the table.
     */
    public void ReDraw() {
        for (int i = 0; i < mUsers.get(bottomSeatIndex).getCards().size(); i++) {
            ClearColorFilter(mUsers.get(bottomSeatIndex).getCards().get(i));
            mUsers.get(bottomSeatIndex).getCards().get(i).setOnTouchListener(cardTouch);
            mUsers.get(bottomSeatIndex).getCards().get(i).setClickable(false);

        }
        Collections.sort(mUsers.get(bottomSeatIndex).getCards());

        // ishave stays true when the table is empty or the hand holds no card of the led suit;
        // then every card is playable.
        boolean ishave = true;
        int firstsuit = -1;
        if (centerFourCards.size() > 0) {
            Iterator<Integer> it = centerFourCards.keySet().iterator();
            while (it.hasNext()) {
                int s = it.next();
                // Keys are in play order, so only the first, leading card sets the suit.
                firstsuit = centerFourCards.get(s).getSuitInt();
                break;
            }

            for (CardImage ci : mUsers.get(bottomSeatIndex).getCards()) {
                if (ci.getSuitInt() == firstsuit) {
                    ishave = false;
                    break;
                }
            }
        }

        for (CardImage ci : mUsers.get(bottomSeatIndex).getCards()) {

            ClearColorFilter(ci);
            ci.setImage();
            if (ishave) {

                if (centerFourCards.size() == 0) {

                    if (isTrumpCardShown) {
                        ci.setClickable(true);
                        // While the trump is shown, trump cards are tinted green and tagged
                        // "GREEN".
                        if (ci.getSuit().equals(GamePreferences.get_trump())) {
                            ci.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                            ci.setTag("GREEN");

                        }

                    } else {

                        ci.setClickable(true);
                    }

                } else {
                    ci.setClickable(true);

                    if (ci.getSuit().equals(GamePreferences.get_trump()) && isTrumpCardShown) {
                        ci.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                        ci.setTag("GREEN");

                    }
                }
            } else if (ci.getSuitInt() == firstsuit) {

                ci.setClickable(true);

                if (ci.getSuit().equals(GamePreferences.get_trump()) && isTrumpCardShown) {
                    ci.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
                    ci.setTag("GREEN");
                }


            } else {

                // A hand holding the led suit must follow it; other cards lose their touch
                // listener, are dimmed and tagged "BLACK".
                ci.setClickable(false);
                ci.setOnTouchListener(null);
                ci.setColorFilter(getResources().getColor(R.color.clickTransparent));
                ci.setTag("BLACK");

            }
        }

    }


    /**
     * Saves a snapshot of a finished trick for undo. tempCardList must be non-empty and in play
     * order, since its first key is stored as the first turn. The card map and FirstThrownCard2
     * are copied; tempTrumpCardShown is stored as passed.
     */
    public void SetHistoryOfCards(int winnerseatindex, Map<Integer, CardImage> tempCardList, boolean firstTimeEnter, int userTeamPoints, int opponentTeamPoints, int[] playerPoints, int ushu, int usho, ArrayList<String> FirstThrownCard2, Map<Integer, Boolean> tempTrumpCardShown, boolean trumpCardShown, int highest) {

        HistoryCenterCards historyCenterCard = new HistoryCenterCards();
        Map<Integer, CardImage> tempList = new LinkedHashMap<Integer, CardImage>();
        tempList.putAll(tempCardList);
        historyCenterCard.SetFirstTurn(tempCardList.keySet().iterator().next());
        historyCenterCard.SetISTRUMPCARDSHOWN(trumpCardShown);
        historyCenterCard.SetCards(tempList);
        historyCenterCard.setTrumpDetails(tempTrumpCardShown);
        historyCenterCard.SetWinnerSeatIndex(winnerseatindex);
        historyCenterCard.SetFirstTimeEnter(firstTimeEnter);
        historyCenterCard.SetUSERTEAMPOINTS(userTeamPoints);
        historyCenterCard.SetOPPOTEAMPOINTS(opponentTeamPoints);


        // playerPoints is indexed by seat, so it needs at least four entries.
        historyCenterCard.SetTOPPOINTS(playerPoints[topSeatIndex]);
        historyCenterCard.SetRIGHTPOINTS(playerPoints[rightSeatIndex]);
        historyCenterCard.SetLEFTPOINTS(playerPoints[leftSeatIndex]);
        historyCenterCard.SetBOTTOMPOINTS(playerPoints[bottomSeatIndex]);

        historyCenterCard.SetSHU(ushu);
        historyCenterCard.SetSHO(usho);


        historyCenterCard.SetFIRSTCARDSTRING(new ArrayList<String>(FirstThrownCard2));

        historyCenterCard.setHIGHESTBID(highest);
        HistoryCenterCardsList.add(historyCenterCard);
        HistoryCenterCardsList.size();


    }

    /**
     * Inserts ch before index position; for example ("12", ':', 1) gives "1:2". position must lie
     * between 0 and str.length().
     */
    public String addChar(String str, char ch, int position) {
        StringBuilder sb = new StringBuilder(str);
        sb.insert(position, ch);
        return sb.toString();
    }

    /**
     * Drops pending messages and the static handler and instance references, so static fields no
     * longer reach a finished activity. The transition is set after finish() so it applies to this
     * exit.
     */
    void doOnFinish() {

        if (PlayingHandler != null) {
            PlayingHandler.removeCallbacksAndMessages(null);
            PlayingHandler = null;
        }
        if (gameHandler != null) {
            gameHandler.removeCallbacksAndMessages(null);
            gameHandler = null;
        }
        mInstance = null;
        finish();

        overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * Builds one bitmap from a digit image per character; an empty string returns null. A leading
     * '-' or any ':' switches to red digits. Every character must appear in GameData.character,
     * otherwise position stays -1 and the array lookup throws.
     */
    public Bitmap drawMultipleBitmapsOnImageView(String string) {
        ArrayList<Bitmap> bitArray = new ArrayList<>();

        int[] _numbers = GameData._greenNumber;
        Bitmap freshBitmap = null;
        if (!string.equals("")) {

            char[] arrCharacters = string.toCharArray();
            if (arrCharacters[0] == '-') {

                _numbers = GameData._redNumber;
            }
            if (string.contains(":")) {
                _numbers = GameData._redNumber;
            }

            for (int i : arrCharacters) {

                int position = -1;
                for (int j = 0; j < GameData.character.length; j++) {
                    if (i == GameData.character[j]) {
                        position = j;
                        break;
                    }
                }

                Bitmap bitMapResurceNumber = BitmapFactory.decodeResource(getResources(), _numbers[position]);
                bitMapResurceNumber = getResizedBitmap(bitMapResurceNumber, GameData.getScreenWidth(12), GameData.getScreenHeight(16));
                bitArray.add(bitMapResurceNumber);
            }

            // Width sums each digit width plus a gap; height is taken from the last digit plus
            // extra space.
            int freshStringBitmap_Width = 0;
            int freshBitmap_height = 0;
            for (int i = 0; i < bitArray.size(); i++) {
                freshStringBitmap_Width += bitArray.get(i).getWidth() + GameData.getScreenHeight(4);
                freshBitmap_height = bitArray.get(i).getHeight() + GameData.getScreenHeight(15);
            }
            try {
                freshBitmap = Bitmap.createBitmap(freshStringBitmap_Width, freshBitmap_height, Bitmap.Config.ARGB_8888);
                Canvas newCanvas = new Canvas(freshBitmap);

                int marginLeft = 0;


                for (int i = 0; i < bitArray.size(); i++) {

                    newCanvas.drawBitmap(bitArray.get(i), marginLeft, 0, null);
                    marginLeft = marginLeft + bitArray.get(i).getWidth() + GameData.getScreenHeight(4);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return freshBitmap;
    }

    /**
     * Replaces any list for suit with one DiscardedCard per string, in array order, which is the
     * order getRank() indexes in PerformUndo.
     */
    void fillmap(String[] profileData, String suit) {
        ArrayList<DiscardedCard> discartarray = new ArrayList<>();
        for (int i = 0; i < profileData.length; i++) {
            discartarray.add(new DiscardedCard(profileData[i]));
        }

        DiscardedCardList.put(suit, discartarray);
    }

    /**
     * Keeps aspect ratio: the longer side takes its target and the other side is derived. For
     * example 200x100 with scaleWidth 50 gives ratio 4 and height 25. Square images use both
     * targets unchanged.
     */
    public Bitmap getResizedBitmap(Bitmap image, int scaleWidth, int scaleHeight) {
        int width = image.getWidth();
        int height = image.getHeight();

        Log.v("Pictures_Playing", "Width and height are " + width + "--" + height);

        if (width > height) {
            // landscape
            float ratio = (float) width / (float) scaleWidth;
            scaleHeight = (int) (height / ratio);
        } else if (height > width) {
            // portrait
            float ratio = (float) height / (float) scaleHeight;
            scaleWidth = (int) (width / ratio);
        }

        Log.v("Pictures_Playing", "after scaling Width and height are " + scaleWidth + "--" + scaleHeight);

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(image, scaleWidth, scaleHeight, true);
        return resizedBitmap;
    }

    /**
     * Any code other than these four falls back to the joker drawable.
     */
    int getSuitDrwable(String suit) {
        int suit_drwable = R.drawable.iv_joker;
        if (suit.contentEquals("k")) {
            suit_drwable = R.drawable.iv_spade;
        } else if (suit.contentEquals("l")) {
            suit_drwable = R.drawable.iv_heart;
        } else if (suit.contentEquals("f")) {
            suit_drwable = R.drawable.iv_club;
        } else if (suit.contentEquals("c")) {
            suit_drwable = R.drawable.iv_diamond;
        }

        return suit_drwable;
    }
}
