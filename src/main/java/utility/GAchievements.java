/*
 * Fixed list of achievements. Each carries an index into the achievement_arry string resource, a
 * key, a chip amount and a target count, and getTitle reads the resource entry at that index and
 * prefixes "a-".
 */
package utility;

import android.app.Activity;

import com.welneto.twentynineplus.R;

public enum GAchievements {

    a_WelcomeToGame(0, "a1", 100, 1),
    a_GameWon(1, "a2", 15000, 100 ),
    a_WinThreeGameRow(2, "a3", 5000, 3),
    a_WinFiveGameRow(3, "a4", 5000, 5),
    a_WinTenGameRow(4, "a5", 10000, 10),
    a_CollectJackpot(5, "a6", 40000, 100),
    a_Reach7Level(6, "a7", 2000, 7),
    a_Reach25Level(7, "a8", 5000, 25),
    a_Reach50Level(8, "a9", 10000, 50),
    a_WatchAds(9, "a10", 20000, 100),
    a_SpinTheWheel(10, "a11", 25000, 100),
    a_RemoveAds(11, "a12", 5000, 1);

    /**
     * Runs 0 to 11 in declaration order, so it matches ordinal() and stays inside the resource
     * array only if that array has at least twelve entries.
     */
    public int index;
    public String key;
    public int chips;
    public int target;

    GAchievements(int index, String key, int chips, int target) {
        this.key = key;
        this.index = index;
        this.chips = chips;
        this.target = target;
    }

    public String getTitle(Activity mActivity) {
        return "a-" + mActivity.getResources().getStringArray(R.array.achievement_arry)[index];
    }

    @Override
    public String toString() {
        return "GAchievements{" +
                "index=" + index +
                ", key='" + key + '\'' +
                ", chips=" + chips +
                ", target=" + target +
                '}';
    }
}
