/*
 * Stores one scorecard round: bid, score and coins per user, a win flag, a round number and totals
 * for two teams. The per-user accessors index four-slot arrays directly, so userNo must be 0 to 3,
 * and any other value throws ArrayIndexOutOfBoundsException.
 */
package scorecard;

public class ScoreCardData {



    // bid of each user
   private int [] UserBid=new int[4];
   // score of each user
   private int [] UserScore=new int[4];
   // coins of each user
   private int [] UserCoin=new int[4];
   // whether the user won
   private Boolean IsUserWin= Boolean.FALSE;
   // round no
   private int RoundNo;
 // total points of both teams
   private int [] TeamTotalPointsValue=new int[2];


    public int getRoundNo() {
        return RoundNo;
    }

    /**
     * Returns the array itself, not a copy, so writes by the caller change this object.
     */
    public int[] getTeamTotalPointsValue() {
        return TeamTotalPointsValue;
    }

    public int getUserBid(int userNo) {
        return UserBid[userNo];
    }

    public int getUserCoin(int userNo) {
        return UserCoin[userNo];
    }

    public int getUserScore(int userNo) {
        return UserScore[userNo];
    }

    /**
     * Boxed Boolean that starts as FALSE; setUserWin also accepts null, which then comes back from
     * here.
     */
    public Boolean getUserWin() {
        return IsUserWin;
    }

    public void setRoundNo(int roundNo) {
        this.RoundNo = roundNo;
    }

    /**
     * Keeps the caller's array without copying or checking its length, so both sides share later
     * changes.
     */
    public void setTeamTotalPointsValue(int[] teamTotalPointsValue) {
        this.TeamTotalPointsValue = teamTotalPointsValue;
    }

    public void setUserBid(int userNo, int userBid) {
        this.UserBid[userNo] = userBid;
    }

    public void setUserCoin(int userNo, int userCoin) {
        this.UserCoin[userNo] = userCoin;
    }

    public void setUserScore(int userNo, int userScore) {
        this.UserScore[userNo] = userScore;
    }

    public void setUserWin(Boolean userWin) {
        this.IsUserWin = userWin;
    }
}
