/*
 * Holds one round's scorecard for the four table positions: hands played, hands won and points
 * earned, each stored per seat. Setters and getters copy values in and out unchanged, so the
 * object does no arithmetic of its own. toString joins the per-seat figures into one line for
 * logging.
 */
package pojo;

public class ScorecardData {
    private int roundNo;
    private int totalHandBottom;
    private int totalHandLeft;
    private int totalHandRight;
    private int totalHandTop;
    private int winHandBottom;
    private int winHandLeft;
    private int winHandRight;
    private int winHandTop;
    /**
     * Points are floats, unlike the hand counts, so fractional scores are kept and print with a
     * decimal point (for example 2.0).
     */
    private float pointsBottom;
    private float pointsLeft;
    private float pointsRight;
    private float pointsTop;

    public int getRoundNo() {
        return this.roundNo;
    }

    public int getTotalHandBottom() {
        return this.totalHandBottom;
    }

    public int getTotalHandLeft() {
        return this.totalHandLeft;
    }

    public int getTotalHandRight() {
        return this.totalHandRight;
    }

    public int getTotalHandTop() {
        return this.totalHandTop;
    }

    public int getWinHandBottom() {
        return this.winHandBottom;
    }

    public int getWinHandLeft() {
        return this.winHandLeft;
    }

    public int getWinHandRight() {
        return this.winHandRight;
    }

    public int getWinHandTop() {
        return this.winHandTop;
    }

    /**
     * Returns pointsBottom; each getWinPoints and setWinPoints pair reads or writes the matching
     * points field.
     */
    public float getWinPointsBottom() {
        return this.pointsBottom;
    }

    public float getWinPointsLeft() {
        return this.pointsLeft;
    }

    public float getWinPointsRight() {
        return this.pointsRight;
    }

    public float getWinPointsTop() {
        return this.pointsTop;
    }

    public void setRoundNo(int roundNo) {
        this.roundNo = roundNo;
    }

    public void setTotalHandBottom(int totalHandBottom) {
        this.totalHandBottom = totalHandBottom;
    }

    public void setTotalHandLeft(int totalHandLeft) {
        this.totalHandLeft = totalHandLeft;
    }

    public void setTotalHandRight(int totalHandRight) {
        this.totalHandRight = totalHandRight;
    }

    public void setTotalHandTop(int totalHandTop) {
        this.totalHandTop = totalHandTop;
    }

    public void setWinHandBottom(int winHandBottom) {
        this.winHandBottom = winHandBottom;
    }

    public void setWinHandLeft(int winHandLeft) {
        this.winHandLeft = winHandLeft;
    }

    public void setWinHandRight(int winHandRight) {
        this.winHandRight = winHandRight;
    }

    public void setWinHandTop(int winHandTop) {
        this.winHandTop = winHandTop;
    }

    public void setWinPointsBottom(float pointsBottom) {
        this.pointsBottom = pointsBottom;
    }

    public void setWinPointsLeft(float pointsLeft) {
        this.pointsLeft = pointsLeft;
    }

    public void setWinPointsRight(float pointsRight) {
        this.pointsRight = pointsRight;
    }

    public void setWinPointsTop(float pointsTop) {
        this.pointsTop = pointsTop;
    }

    @Override
    public String toString() {
        // Seats print in the order Bottom, Right, Top, Left, each as total, won, then points;
        // roundNo is left out. With 8 bottom hands, 3 won and 1.5 points, the output starts "
        // Bottom : 8 3 1.5 Right : ".
        return " Bottom : " + this.totalHandBottom + " " + this.winHandBottom + " " + this.pointsBottom + " Right : " + this.totalHandRight + " " + this.winHandRight + " " + this.pointsRight + " Top : " + this.totalHandTop + " " + this.winHandTop + " " + this.pointsTop + " Left : " + this.totalHandLeft + " " + this.winHandLeft + " " + this.pointsLeft;
    }
}
