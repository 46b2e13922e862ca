package brivoZa;

import java.util.ArrayList;
import java.util.Map;

import utility.CardImage;

/**
 * Snapshot of one played trick for the history popup. Setters store references as given, so later
 * changes to a passed map or list show through the getters.
 */
public class HistoryCenterCards {
    private Map<Integer, CardImage> Cards;
    private int scoreHandOne;
    private int OppoPOints;
    private int userPOints;
    private int rightPoints;
    private int topPoints;
    private int leftPoints;
    private int bottomPoints;
    private boolean Entertime;
    private int FirstTu;
    private int scoreHandTwo;
    private int HIGHESTBIDD;
    private boolean isTrumpShown;
    /**
     * Defaults to 0 when never set, which equals HistoryPopup.bottomSeatIndex, so an unset winner
     * shows as the bottom seat.
     */
    private int winnerSeatIndex;
    private ArrayList<String> firstCardStrings;
    private Map<Integer, Boolean> TrumpDEt;
    private Map<Integer, Boolean> TOSI;

    public void SetBOTTOMPOINTS(int bOTTOMPOINTS) {
        bottomPoints = bOTTOMPOINTS;
    }

    /**
     * Must be set before the entry is shown, because HistoryPopup copies this map with putAll,
     * which fails on null. Keys are seat indices and values are the card drawn for that seat.
     */
    public void SetCards(Map<Integer, CardImage> cards2) {
        Cards = cards2;
    }

    public void SetFIRSTCARDSTRING(ArrayList<String> fIRSTCARDSTRING) {
        firstCardStrings = fIRSTCARDSTRING;
    }

    public void SetFirstTimeEnter(boolean xtime) {
        Entertime = xtime;
    }

    public void SetFirstTurn(int index) {
        FirstTu = index;
    }

    public void SetISTRUMPCARDSHOWN(boolean isTrumpCardShown) {
        isTrumpShown = isTrumpCardShown;
    }

    public void SetLEFTPOINTS(int lEFTPOINTS) {
        leftPoints = lEFTPOINTS;
    }

    public void SetOPPOTEAMPOINTS(int oPPOTEAMPOINTS) {
        OppoPOints = oPPOTEAMPOINTS;
    }

    public void SetRIGHTPOINTS(int rIGHTPOINTS) {
        rightPoints = rIGHTPOINTS;
    }

    public void SetSHO(int lastScoreHandOne) {
        scoreHandOne = lastScoreHandOne;
    }

    public void SetSHU(int lastScoreHandTwo) {
        scoreHandTwo = lastScoreHandTwo;
    }

    public void SetTOPPOINTS(int tOPPOINTS) {
        topPoints = tOPPOINTS;
    }

    public void SetUSERTEAMPOINTS(int uSERTEAMPOINTS) {
        userPOints = uSERTEAMPOINTS;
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
        return Entertime;
    }

    public int getFirstTurn() {
        return FirstTu;
    }

    public int getHIGHESTBID() {
        return HIGHESTBIDD;
    }

    public boolean getISTRUMPCARDSHOWN() {
        return isTrumpShown;
    }

    public int getLEFTPOINTS() {
        return leftPoints;
    }

    public int getOPPOTEAMPOINTS() {
        return OppoPOints;
    }

    public int getRIGHTPOINTS() {
        return rightPoints;
    }

    public int getSHO() {
        return scoreHandOne;
    }

    public int getSHU() {
        return scoreHandTwo;
    }

    public int getTOPPOINTS() {
        return topPoints;
    }

    /**
     * Returns the stored map itself, or null until setTrumpDetails is called.
     */
    public Map<Integer, Boolean> getTrumpDetails() {
        return TrumpDEt;
    }

    public int getUSERTEAMPOINTS() {
        return userPOints;
    }

    public int getWinnerSeatIndex() {
        return winnerSeatIndex;
    }

    public void setHIGHESTBID(int bid) {
        HIGHESTBIDD = bid;
    }

    public void setTrumpDetails(Map<Integer, Boolean> input) {
        TrumpDEt = input;
    }
}
