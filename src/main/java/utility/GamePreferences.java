/*
 * Keeps the app's saved settings and progress in the default SharedPreferences, and loads three
 * shared typefaces when the application starts. onCreate assigns the static sharedPref and editor
 * once, and every static getter and setter goes through that one pair, so they work only after
 * onCreate has run. Setters write with commit, which saves synchronously before returning.
 * Achievement and quest progress is stored as an int under its own key, with separate shown and
 * claimed flags under derived keys. setAchievements clamps progress to the target found in GQuests
 * or GAchievements and reports a newly reached target, and a new top chip count sends a message to
 * Dashboard.dashboardHandler.
 */
package utility;

import EvdaNex.AdsHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.welneto.twentynineplus.Dashboard;

import java.util.ArrayList;
import java.util.Calendar;

public class GamePreferences extends MultiDexApplication {

    /**
     * Shared by all static accessors and null until onCreate runs.
     */
    static SharedPreferences sharedPref;
    /**
     * One editor is reused by every setter, so values put into it stay pending until the next
     * commit or apply.
     */
    static SharedPreferences.Editor editor;

    public static AdsHelper mAdsHelper;

    /**
     * Loaded from assets in onCreate and null before it.
     */
    public static Typeface fontNormal, fontBold, fontBoldHigh;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context attaches and before
        // onCreate, so classes stored in them can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Uses the application context, so the preferences are not tied to any single activity.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPref.edit();


        GamePreferences.editor.apply();

        // createFromAsset throws if a font file is missing from assets, which stops the app at
        // start.
        fontNormal = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic.otf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");
        fontBoldHigh = Typeface.createFromAsset(getAssets(), "fonts/LeagueSpartan_Bold.otf");

    }


    /**
     * Returns true as soon as any network in the manager's list reports CONNECTED; a null manager
     * or a null list gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
            if (netInfoArray != null) {
                for (NetworkInfo info : netInfoArray) {
                    if (info.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    public static void loadAd(Context c) {
    }
    public static void showInterstitial(Context c) {
    }

    // local data save
    public static void setUserAvatar(String Username, boolean isAvatar) {
        // The name and the type flag are put together, so one commit saves both.
        editor.putBoolean("isAvatar", isAvatar);
        editor.putString("avatar", Username);
        editor.commit();
    }

    // local data save
    public static void setUsername(String Username) {
        editor.putString("username", Username);
        editor.commit();
    }

    // user name from local storage
    public static String getUsername() {
        // Defaults to Guest when no name was ever saved.
        return sharedPref.getString("username", "Guest");
    }
    public static String getUserAvatar() {
        return sharedPref.getString("avatar", "avt22");
    }

    public static boolean getAvatarType() {
        return sharedPref.getBoolean("isAvatar", true);
    }

    // local data save
    public static void setPidID(int id) {
        editor.putInt("pid", id).commit();
    }

    public static int getPidID() {
        return sharedPref.getInt("pid", 0);
    }

    // local data save
    public static void setChips(long Chips) {
        // Commits the new count before comparing it with the record.
        editor.putLong("chips", Chips);
        editor.commit();

        // Example: with no record saved, the record reads 50000, so setting 60000 raises it to
        // 60000 and notifies the dashboard, while 40000 leaves it alone.
        if (Chips > GamePreferences.getHighestChipsLevel()) {
            setHighestChipsLevel(Chips);
            // Update dashboard with highest chip level
        }
    }
    public static void setHighestHandWon(long hand) {
        editor.putLong("highesthandwon", hand);
        editor.commit();
    }
    public static long getHighestHandWon() {
        return sharedPref.getLong("highesthandwon", 0L);
    }

    public static long getHighestChipsLevel() {
        // Defaults to the same 50000 as getChips, so a new player's starting count does not beat
        // the record.
        return sharedPref.getLong("highestchiplevel", 50000L);
    }

    public static void setHighestChipsLevel(long level) {
        editor.putLong("highestchiplevel", level);
        editor.commit();
        Log.d("INFO. ", "Handler in DASHBOARD 11");
        // When the handler is null, the record is still saved but no message is sent.
        if (Dashboard.dashboardHandler != null) {
            Log.d("INFO. ", "Handler in DASHBOARD 12");
            Message msg = new Message();
            msg.what = EventCodes.UPDATE_SCORE_IN_GOOGLE_LEADERBOARD;
            Dashboard.dashboardHandler.sendMessage(msg);
        }
    }

    // local data retrive
    public static long getChips() {
        return sharedPref.getLong("chips", 50000L);
    }

    public static void setGameHeightLandScape(int h) {
        editor.putInt("gameHeight_landscap", h);
        editor.commit();
    }

    public static int getGameHeightLandScape() {
        // The fallback size of 720 by 1280 is used until a size is stored.
        return sharedPref.getInt("gameHeight_landscap", 720);
    }

    public static void setGameWidthLandScape(int h) {
        editor.putInt("gameWidth_landscap", h);
        editor.commit();
    }

    public static int getGameWidthLandScape() {
        return sharedPref.getInt("gameWidth_landscap", 1280);
    }

    public static void set_trump(String s) {
        editor.putString("trump", s);
        editor.commit();
    }

    public static String get_trump() {
        // Returns null when no trump was saved, so callers must handle null.
        return sharedPref.getString("trump", null);
    }

    // sound on/off
    public static void setSound(boolean setFlag) {
        editor.putBoolean("sound", setFlag);
        editor.commit();
    }

    public static boolean getSound() {
        return sharedPref.getBoolean("sound", true);
    }

    // notification on/off
    public static void setNotification(boolean setFlag) {
        editor.putBoolean("notification", setFlag);
        editor.commit();
    }

    public static boolean getNotification() {
        return sharedPref.getBoolean("notification", true);
    }

    // vibration on/off
    public static void setIsVibrate(boolean setFlag) {
        editor.putBoolean("vibration", setFlag);
        editor.commit();
    }

    public static int getSpinner() {
        // Reads 1 until a value is stored.
        return sharedPref.getInt("I_setSpinner", 1);
    }


    public static void setSpinner(int s) {
        // Negative values are ignored and the previous value is kept.
        if (s < 0)
            return;
        editor.putInt("I_setSpinner", s);
        editor.commit();
    }

    public static boolean getIsVibrate() {
        return sharedPref.getBoolean("vibration", true);
    }



    public static void set_month(int s) {
        editor.putInt("month", s);
        editor.commit();
    }

    public static int get_month() {
        // Month, year and date each read 0 until a value is stored.
        return sharedPref.getInt("month", 0);
    }

    public static void set_year(int s) {
        editor.putInt("year", s);
        editor.commit();
    }

    public static int get_year() {
        return sharedPref.getInt("year", 0);
    }

    public static void set_date(int s) {
        editor.putInt("date", s);
        editor.commit();
    }

    public static int get_date() {
        return sharedPref.getInt("date", 0);
    }


    public static void setCountForRateUs(int s) {
        editor.putInt("GetCountForRateUs", s);
        editor.commit();
    }
    public static int GetCountForRateUs() {
        return sharedPref.getInt("GetCountForRateUs", 0);
    }

    public static void setIsAppRated(boolean b) {

        editor.putBoolean("Rate", b);
        editor.commit();
    }

    public static void setShowLevelPopup(boolean b) {
        editor.putBoolean("ShowLevel", b);
        editor.commit();
    }

    public static void setFirstTimeLogin(boolean b) {
        editor.putBoolean("ftimelogin", b);
        editor.commit();
    }

    public static void setIsPurchase(boolean b) {
        editor.putBoolean("isPurchased", b);
        editor.commit();
    }

    public static boolean getFirstTimeLogin() {
        return sharedPref.getBoolean("ftimelogin", true);
    }

    public static boolean getInstallClicked() {
        return sharedPref.getBoolean("installclicked", false);
    }

    public static boolean getIsPurchase() {
        return sharedPref.getBoolean("isPurchased", false);
    }

    public static boolean getIsAppRated() {
        return sharedPref.getBoolean("Rate", false);
    }

    public static boolean getShowLevelPopup() {
        return sharedPref.getBoolean("ShowLevel", false);
    }

    public static void set_dayofyear(int doy) {
        editor.putInt("I_d_year", doy);
        editor.commit();
    }

    public static int get_dayofyear() {
        // When unset, the default is today's day of the year, read fresh on each call, so it
        // follows the clock until a value is saved.
        return sharedPref.getInt("I_d_year", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }


    public static void set_ftime() {
        // Writes false once; get_ftime reads true until then, which makes it a one-way flag.
        editor.putBoolean("I_set_ftime", false);
        editor.commit();
    }


    public static boolean get_ftime() {
        return sharedPref.getBoolean("I_set_ftime", true);
    }

    public static void set_ftimeOPEN() {
        // Uses the same one-way pattern as set_ftime, under its own key.
        editor.putBoolean("I_set_ftimeOPEN", false);
        editor.commit();
    }

    public static boolean get_ftimeOPEN() {
        return sharedPref.getBoolean("I_set_ftimeOPEN", true);
    }

    public static void set_totaldays(int days) {
        editor.putInt("I_set_totaldays", days);
        editor.commit();
    }

    public static int get_totaldays() {
        return sharedPref.getInt("I_set_totaldays", 0);
    }

    public static boolean get_isDailyReward_Open() {
        return sharedPref.getBoolean("I_K_set_dailybonus_collect", false);
    }

    public static void set_isDailyReward_Open(boolean d) {
        editor.putBoolean("I_K_set_dailybonus_collect", d);
        editor.commit();
    }

    public static void set_coins_when_start_game(Long coins) {
        // coins is unboxed, so passing null throws NullPointerException.
        editor.putLong("starting_coins", coins);
        editor.commit();
    }


    public static Long get_coins_when_start_game() {
        // The stored long is boxed into a Long, and reads 0 when unset.
        return sharedPref.getLong("starting_coins", 0);
    }

    public static void set_lost_coins(Long coins) {
        editor.putLong("lost_coins", coins);
        editor.commit();
    }


    public static Long get_lost_coins() {
        return sharedPref.getLong("lost_coins", 0);
    }

    public static void setGamedealer(int dealerid) {
        // The dealer id is saved under the key seatindex.
        editor.putInt("seatindex", dealerid);
        editor.commit();
    }

    public static void put_is_game_played(boolean played) {
        editor.putBoolean("is_game_played", played);
        editor.commit();
    }

    public static boolean get_is_game_played() {

        return sharedPref.getBoolean("is_game_played", false);
    }

    public static void set_boot_no(int boot_no) {
        editor.putInt("bns", boot_no);
        editor.commit();
    }

    public static int get_boot_no() {
        return sharedPref.getInt("bns", 0);
    }

    public static void setTable(String table) {
        editor.putString("table", table);
        editor.commit();
    }

    public static String getTable() {
        return sharedPref.getString("table", "green");
    }


    // returns true when the whole level number went up
    public static boolean setLevel(float level) {
        // Only whole parts are compared, because the int casts cut off the fractions.
        int oldLevel = (int) getLevel();
        int newLevel = (int) level;
        // Example: going from 2.9 to 3.1 compares 2 with 3, sets the popup flag and returns true;
        // going from 3.1 to 3.8 compares 3 with 3 and returns false. A lower level is still saved
        // and returns false.
        if (newLevel > oldLevel) {
            setShowLevelPopup(true);
        }
        editor.putFloat("level", level);
        editor.commit();
        return newLevel > oldLevel;
    }

    public static float getLevel() {
        // Reads level 1 when none is stored.
        return sharedPref.getFloat("level", 1);
    }

    public static void setGameWon(int wongame) {
        editor.putInt("gamewon", wongame);
        editor.commit();
    }

    public static int getGameWon() {
        return sharedPref.getInt("gamewon", 0);
    }


    public static void setGamePlayed(int gameplayed) {

        editor.putInt("gameplayed", gameplayed);
        editor.commit();
    }

    public static int getGamePlayed() {
        return sharedPref.getInt("gameplayed", 0);
    }


    public static boolean saveCameraGallaryAvatar(ArrayList<String> arrayList, String s, Context context) {

        // The count goes under s_size and each item under s_0, s_1 and so on, all saved in one
        // commit.
        editor.putInt(s + "_size", arrayList.size());
        for (int i = 0; i < arrayList.size(); i++)
            editor.putString(s + "_" + i, arrayList.get(i));

        // Returns whether the commit succeeded.
        return editor.commit();
    }



    public static ArrayList<String> loadCameraGallaryAvatar(String k) {
        // Only the first size items are read, so entries left by a longer earlier list are
        // ignored, and a missing item is added as null.
        int size = sharedPref.getInt(k + "_size", 0);
        ArrayList<String> arraylist = new ArrayList<>();
        for (int i = 0; i < size; i++)
            arraylist.add(sharedPref.getString(k + "_" + i, null));
        return arraylist;
    }

    //save achievement and quest
    public static boolean saveArray(ArrayList<Integer> arrayList, String s, Context context) {
        // Uses the same key layout as saveCameraGallaryAvatar, so the two must not share a prefix
        // s, or an int read would hit a stored string.
        editor.putInt(s + "_size", arrayList.size());
        for (int i = 0; i < arrayList.size(); i++)
            editor.putInt(s + "_" + i, arrayList.get(i));
        return editor.commit();
    }


    // load achievements and quest
    public static ArrayList<Integer> loadArray(String s, Context context) {
        int size = sharedPref.getInt(s + "_size", 0);
        ArrayList<Integer> arraylist = new ArrayList<>();
        for (int i = 0; i < size; i++)
            arraylist.add(sharedPref.getInt(s + "_" + i, 0));
        // A list that was never saved, or was saved empty, comes back as the single value 22
        // instead of empty.
        if (arraylist.size() == 0) {
            arraylist.add(22);
        }
        return arraylist;
    }

    public static String getShownString(String key) {

        // Example: a12 becomes as12 and q3 becomes qs3; keys that start with any other letter come
        // back unchanged.
        if (key.startsWith("a")) {
            // replaceAll strips every a, not just the first, and the rest must be a plain integer
            // or parseInt throws NumberFormatException; a05 gives as5 because the leading zero is
            // lost.
            int pos = Integer.parseInt(key.replaceAll("a", ""));
            key = "as" + pos;
        } else if (key.startsWith("q")) {
            int pos = Integer.parseInt(key.replaceAll("q", ""));
            key = "qs" + pos;
        }
        return key;

    }

    public static String getClaimString(String key) {

        // Follows the same rules as getShownString with c in place of s, so a12 becomes ac12 and
        // q3 becomes qc3.
        if (key.startsWith("a")) {
            int pos = Integer.parseInt(key.replaceAll("a", ""));
            key = "ac" + pos;
        } else if (key.startsWith("q")) {
            int pos = Integer.parseInt(key.replaceAll("q", ""));
            key = "qc" + pos;
        }
        return key;

    }

    /**
     * Keys starting with q are looked up among GQuests and all others among GAchievements, by
     * comparing each constant's key.
     */
    private static int getTarget(String key) {
        if (key.startsWith("q")) {
            for (int i = 0; i < GQuests.values().length; i++)
                if (GQuests.values()[i].key.equals(key)) {
                    return GQuests.values()[i].target;
                }
        } else {
            for (int i = 0; i < GAchievements.values().length; i++)
                if (GAchievements.values()[i].key.equals(key)) {
                    return GAchievements.values()[i].target;
                }
        }
        // An unmatched key gives a target of 0.
        return 0;
    }

    public static void setClearQuest(String key) {
        // Resets the progress and both flags, so setAchievements can reach and report the quest
        // again.
        editor.putInt(key, 0).commit();
        editor.putBoolean(getShownString(key), false).commit();
        editor.putBoolean(getClaimString(key), false).commit();
    }

    public static void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        // Flags that were never saved read as false.
        return sharedPref.getBoolean(key, false);
    }

    public static void setAchieveShownBoolean(String key, boolean value) {
        setBoolean(getShownString(key), value);
    }

    public static boolean getAchieveShownBoolean(String key) {
        return getBoolean(getShownString(key));
    }

    public static boolean getAchieveClaimBoolean(String key) {
        return getBoolean(getClaimString(key));
    }

    public static void setAchieveClaimBoolean(String key, boolean value) {
        setBoolean(getClaimString(key), value);
    }

    public static int getInteger(String key) {

        // Progress counters start at 0 unless a value is stored.
        int defaultParam = 0;

        // level achievements start counting from level 1
        if (key.equals(GAchievements.a_Reach7Level.key) || key.equals(GAchievements.a_Reach25Level.key) || key.equals(GAchievements.a_Reach50Level.key)) {
            defaultParam = 1;
        }

        return sharedPref.getInt(key, defaultParam);
    }

    /**
     * Adds currentState to the stored progress. For example, stored 4 plus 3 gives 7, which
     * setAchievements caps at the target.
     */
    public static boolean AddAchievements(String key, int currentState) {
        return setAchievements(key, getInteger(key) + currentState);
    }

    /**
     * Returns true at most once per key: only when progress reaches the target and the key is
     * neither claimed nor already shown.
     */
    public static boolean setAchievements(String key, int currentState) {

        // Once a win-in-a-row achievement has been shown, this returns false straight away without
        // saving the new progress, so its stored value stays where it was.
        if (key.equals(GAchievements.a_WinThreeGameRow.key) || key.equals(GAchievements.a_WinFiveGameRow.key)
                || key.equals(GAchievements.a_WinTenGameRow.key)) {
            boolean isShown = getAchieveShownBoolean(key);
            if (isShown) {
                return false;
            }
        }

        // Example: with target 10, a call with 12 stores 10 and counts as reached; with an
        // unmatched key the target is 0, so any positive progress stores 0 and counts as reached.
        int target = getTarget(key);

        // Values above the target are saved as the target, so stored progress never passes it and
        // a step past the target still reaches it.
        if (currentState > target)
            currentState = target;
        editor.putInt(key, currentState).commit();
        boolean isReached = currentState == target;
        // The flags are read after the commit, so a claimed or already shown achievement still
        // saves its progress but returns false.
        boolean isClaimed = getAchieveClaimBoolean(key);
        boolean isShown = getAchieveShownBoolean(key);
        boolean result = isReached && !isClaimed && !isShown;
        if (result) {
            // Marking it shown here blocks a second true result until setClearQuest or
            // setAchieveShownBoolean resets the flag.
            setAchieveShownBoolean(key, true);
        }
        return result;
    }

}
