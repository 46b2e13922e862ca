/*
 * Holds the record of one finished trick: the card each seat played (keyed by seat index), the
 * winning seat, and score, bid and trump values taken at that moment. It is a plain getter/setter
 * bean with no checks; every object field stores and returns the caller's reference as given.
 * HistoryPopup reads only getCards and getWinnerSeatIndex when it draws a history page, so the
 * other values are carried for whatever code records or restores the trick.
 */
package brivoZa;

import java.util.ArrayList;
import java.util.Map;

import utility.CardImage;

public class HistoryCenterCards {
    /**
     * Keys are seat indices that HistoryPopup compares with its bottom, left, right and top seat
     * indices; an entry whose key matches none of them is not drawn.
     */
    private Map<Integer, CardImage> Cards;
    private int opponentSingleHandWins;
    private int opponentTeamPoints;
    private int userTeamPoints;
    private int rightPoints;
    private int topPoints;
    private int leftPoints;
    private int bottomPoints;
    private boolean firstTimeEnter;
    private int firstTurn;
    private int userSingleHandWins;
    private int highestBid;
    private boolean isTrumpShown;
    /**
     * A value that matches no seat index leaves every card on the history page untinted, and the
     * winner label keeps its previous text.
     */
    private int winnerSeatIndex;
    private ArrayList<String> firstCardStrings;
    /**
     * The stored map is returned as the same object, so changes the caller makes after
     * setTrumpDetails show up here.
     */
    private Map<Integer, Boolean> trumpDetails;
    private Map<Integer, Boolean> TOSI;

    public void SetBOTTOMPOINTS(int points) {
        bottomPoints = points;
    }

    /**
     * Stores the map itself rather than a copy. HistoryPopup copies its entries each time it binds
     * a page, so changes made to the map before a page is built appear on that page.
     */
    public void SetCards(Map<Integer, CardImage> cards) {
        Cards = cards;
    }

    /**
     * The list is kept by reference; getFIRSTCARDSTRING hands back the same object.
     */
    public void SetFIRSTCARDSTRING(ArrayList<String> cardStrings) {
        firstCardStrings = cardStrings;
    }

    public void SetFirstTimeEnter(boolean firstTime) {
        firstTimeEnter = firstTime;
    }

    public void SetFirstTurn(int index) {
        firstTurn = index;
    }

    public void SetISTRUMPCARDSHOWN(boolean isTrumpCardShown) {
        isTrumpShown = isTrumpCardShown;
    }

    public void SetLEFTPOINTS(int points) {
        leftPoints = points;
    }

    public void SetOPPOTEAMPOINTS(int points) {
        opponentTeamPoints = points;
    }

    public void SetRIGHTPOINTS(int points) {
        rightPoints = points;
    }

    public void SetOpponentSingleHandWins(int wins) {
        opponentSingleHandWins = wins;
    }

    public void SetUserSingleHandWins(int wins) {
        userSingleHandWins = wins;
    }

    public void SetTOPPOINTS(int points) {
        topPoints = points;
    }

    public void SetUSERTEAMPOINTS(int points) {
        userTeamPoints = points;
    }

    public void SetWinnerSeatIndex(int winnerSeatIndex) {
        this.winnerSeatIndex = winnerSeatIndex;
    }

    public int getBOTTOMPOINTS() {
        return bottomPoints;
    }

    public Map<Integer, CardImage> getCards() {
        return Cards;
    }

    public ArrayList<String> getFIRSTCARDSTRING() {
        return firstCardStrings;
    }

    public boolean getFirstTimeEnter() {
        return firstTimeEnter;
    }

    public int getFirstTurn() {
        return firstTurn;
    }

    public int getHIGHESTBID() {
        return highestBid;
    }

    public boolean getISTRUMPCARDSHOWN() {
        return isTrumpShown;
    }

    public int getLEFTPOINTS() {
        return leftPoints;
    }

    public int getOPPOTEAMPOINTS() {
        return opponentTeamPoints;
    }

    public int getRIGHTPOINTS() {
        return rightPoints;
    }

    public int getOpponentSingleHandWins() {
        return opponentSingleHandWins;
    }

    public int getUserSingleHandWins() {
        return userSingleHandWins;
    }

    public int getTOPPOINTS() {
        return topPoints;
    }

    public Map<Integer, Boolean> getTrumpDetails() {
        return trumpDetails;
    }

    public int getUSERTEAMPOINTS() {
        return userTeamPoints;
    }

    public int getWinnerSeatIndex() {
        return winnerSeatIndex;
    }

    public void setHIGHESTBID(int bid) {
        highestBid = bid;
    }

    public void setTrumpDetails(Map<Integer, Boolean> details) {
        trumpDetails = details;
    }
}
