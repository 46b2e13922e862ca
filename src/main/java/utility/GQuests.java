/*
 * Four quests, each with a resource index, key, chip amount and target; getTitle reads entry index
 * of the quest_arry string resource and prefixes "q-".
 */
package utility;

import android.app.Activity;

import com.welneto.twentynineplus.R;

public enum GQuests {
    q_WinGame(0, "q1", 500, 5),
    q_CollectJackpot(1, "q2", 1000, 5),
    q_SpinTheWheel(2, "q3", 500, 5),
    q_WatchAds(3, "q4", 500, 5);

    /**
     * Runs 0 to 3 in declaration order, matching ordinal().
     */
    public int index;
    public String key;
    public int chips;
    public int target;

    GQuests(int index, String key, int chips, int target) {
        this.index = index;
        this.key = key;
        this.chips = chips;
        this.target = target;
    }


    public String getTitle(Activity mActivity) {
        return "q-" + mActivity.getResources().getStringArray(R.array.quest_arry)[index];
    }

    @Override
    public String toString() {
        return "GQuests{" +
                "index=" + index +
                ", key='" + key + '\'' +
                ", chips=" + chips +
                ", target=" + target +
                '}';
    }
}
