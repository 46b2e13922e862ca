/*
 * App-wide helpers behind one eagerly created instance plus static fields. They format chip counts
 * as short or grouped text, scale layout sizes against the landscape game size from
 * GamePreferences, choose a boot value from the player's chips, check connectivity and shorten
 * player names. getScreenHeight depends on the static screenSize being set before it is called,
 * because getScreenSize reads it. The character table pairs by index with the green and red
 * glyph-image tables, so formatted text can be drawn one character at a time.
 */
package utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.welneto.twentynineplus.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class GameData {
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static GameData gameData = new GameData();
    public String google_leaderboard_id = "YOUR_LEADERBOARD_ID";
    public boolean isOutOfChips = false;
    public static boolean isAdRunning = false;
    /**
     * Groups digits with US separators. Null or the text "null" gives "0", and non-numeric text
     * throws for the caller to handle.
     */
    private static String GetNumberFormat(String str) {
        if (str != null && !str.equals("null")) {
            return NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(str));
        }
        return "0";
    }

    /**
     * US symbols keep a dot as the decimal mark, so Double.valueOf can parse the result under any
     * device locale; the pattern keeps at most two decimals.
     */
    private static double RoundTo2Decimals(double toRound) {
        DecimalFormat df2 = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(df2.format(toRound));
    }

    /**
     * Picks the largest divisor the amount reaches and appends its letter. For 250000, the divisor
     * 100000 gives 2.5 and "L"; times 10 that is 25, not a multiple of 10, so the rounded branch
     * returns "2.5L". For 3000, it gives 3.0, times 10 is 30, so the result is "3.0K". Below 1000,
     * such as 950, the plain grouped number "950" is returned.
     */
    public static String getCoinsFormat(long coins) {
        try {
            double coinsDouble = 1;
            String coinStr = "1";
            int factor = 1;
            if (coins / 10000000 >= 1) {
                coinsDouble = (double) coins / 10000000;
                coinStr = "C";
            } else if (coins / 100000 >= 1) {
                coinsDouble = (double) coins / 100000;
                coinStr = "L";
            } else if (coins / 1000 >= 1) {
                coinsDouble = (double) coins / 1000;
                coinStr = "K";
            } else {
                return GetNumberFormat(String.valueOf(coins));
            }
            // factor is 1, so this only scales by 10 so the next line can test whether the value
            // is whole.
            coinsDouble *= factor * 10;
            return (coinsDouble % 10 == 0) ? (coinsDouble / 10) + coinStr : RoundTo2Decimals(coinsDouble / 10) + coinStr;
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(coins);
        }
    }

    /**
     * DecimalFormat applies only the last grouping size in the pattern, so this groups in threes:
     * 1234567 becomes "1,234,567".
     */
    public static String getCoinsFormatProfile(long coins) {
        final double amount = coins;
        DecimalFormat formatter = new DecimalFormat("#,##,##,###",
                new DecimalFormatSymbols(Locale.US));
        return formatter.format(amount);
    }

    public static GameData getInstance() {
        return gameData;
    }

    /**
     * Scales a design value by the stored landscape game height over the baseline from
     * getScreenSize. Multiplying first means integer division truncates only once. With height
     * 1080, value 100 and baseline 446, the result is 242.
     */
    public static int getScreenHeight(int value) {
        return (GamePreferences.getGameHeightLandScape() * value) / GameData.getScreenSize();

    }

    /**
     * Maps screenSize to a baseline height that drops by 21 per band, from 551 below 1 to 362 at
     * 1.89 and above; 1.5 falls in the 1.45 to 1.56 band and gives 446. Shared edges such as 1.12
     * take the earlier band. The last else is reached only for NaN, since every number meets one
     * of the tests.
     */
    public static int getScreenSize() {
        float finalHeight;
        double size = GameData.screenSize;
        Log.d("TAG", "getScreenSize: " + size);
        if (size < 1) {
            finalHeight = 320 + 21 * 11;
        } else if (size >= 1 && size <= 1.12) {
            finalHeight = 320 + 21 * 10;
        } else if (size >= 1.12 && size <= 1.23) {
            finalHeight = 320 + 21 * 9;
        } else if (size >= 1.23 && size <= 1.34) {
            finalHeight = 320 + 21 * 8;
        } else if (size >= 1.34 && size <= 1.45) {
            finalHeight = 320 + 21 * 7;
        } else if (size >= 1.45 && size <= 1.56) {
            finalHeight = 320 + 21 * 6;
        } else if (size >= 1.56 && size <= 1.67) {
            finalHeight = 320 + 21 * 5;
        } else if (size >= 1.67 && size <= 1.77) {
            finalHeight = 320 + 21 * 4;
        } else if (size >= 1.77 && size <= 1.89) {
            finalHeight = 320 + 21 * 3;
        } else if (size >= 1.89) {
            finalHeight = 320 + 21 * 2;
        } else {
            finalHeight = 320;
        }
        return (int) finalHeight;
    }

    /**
     * Same scaling as getScreenHeight, against a fixed width of 719.
     */
    public static int getScreenWidth(int value) {
        return (GamePreferences.getGameWidthLandScape() * value) / 719;

    }

    /**
     * Read by getScreenSize; at its default of 0 the baseline is 551.
     */
    public static float screenSize;
    public static float appScreenSizeManual;

    /**
     * Returns true as soon as any reported network is connected. No ConnectivityManager, or any
     * exception, yields false.
     */
    public boolean IsNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Holds 25 images, the same count as UserName, so one index is valid in both.
     */
    public static int[] UserImages = {
            R.drawable.u1, R.drawable.u2, R.drawable.u3,
            R.drawable.u4, R.drawable.u5, R.drawable.u6,
            R.drawable.u7, R.drawable.u8, R.drawable.u9,
            R.drawable.u10, R.drawable.u11, R.drawable.u12,
            R.drawable.u13, R.drawable.u14, R.drawable.u15,
            R.drawable.u16, R.drawable.u17, R.drawable.u18,
            R.drawable.u19, R.drawable.u20, R.drawable.u21
            , R.drawable.u22, R.drawable.u23, R.drawable.u24
            , R.drawable.u25
    };

    public static String[] UserName = {
            "Viren", "Mayur", "Akash", "Pratik",
            "Milan", "Rahul", "Rohan", "Mitul", "Hardik",
            "Chirag", "Jaydeep", "Parth", "Jenil"
            , "Dhruv", "Jay", "Himanshu", "Piyush",
            "Krunal", "Jiger", "Uttam", "Bhavin",
            "Vivek", "Dharmik", "Jayesh", "Arpit"
    };

    public static long bootValue;
    public static long CoinsWhenStarted;

    /**
     * Picks a boot value from the GamePreferences chips: 1000 or fewer gives 100, and larger
     * counts use a tier divisor and round down to a multiple of 100. For 250000: /10 = 25000, /100
     * = 250, *100 = 25000. For 7000000: /30 = 233333, /100 = 2333, giving 233300. Above 100000000
     * the value is fixed at 1500000.
     */
    public long chooseBootValue() {
        if (GamePreferences.getChips() <= 1000 && GamePreferences.getChips() > 100) {
            return 100;
        } else if (GamePreferences.getChips() > 1000 && GamePreferences.getChips() <= 500000) {
            return (int) (GamePreferences.getChips() / 10 / 100) * 100;
        } else if (GamePreferences.getChips() > 500000 && GamePreferences.getChips() <= 5000000) {
            return (int) (GamePreferences.getChips() / 20 / 100) * 100;
        } else if (GamePreferences.getChips() > 5000000 && GamePreferences.getChips() <= 10000000) {
            return (int) (GamePreferences.getChips() / 30 / 100) * 100;
        } else if (GamePreferences.getChips() > 10000000 && GamePreferences.getChips() <= 50000000) {
            return (int) (GamePreferences.getChips() / 40 / 100) * 100;
        } else if (GamePreferences.getChips() > 50000000 && GamePreferences.getChips() <= 100000000) {
            return (int) (GamePreferences.getChips() / 50 / 100) * 100;
        } else if (GamePreferences.getChips() > 100000000) {
            return 1500 * 1000;
        } else {
            return 100;
        }
    }

    /**
     * Private, so the eagerly built object behind getInstance is the only instance.
     */
    private GameData() {
    }

    /**
     * Shortens "First Last" to "First L.", and a single word comes back unchanged. With a double
     * space the second token is empty, substring throws, and the catch returns the name as given;
     * null also ends in the catch.
     */
    public String getUserName(String name) {
        try {
            String[] uName = name.split(" ");
            if (uName.length > 1) {
                return uName[0] + " " + uName[1].substring(0, 1) + ".";
            } else {
                return name;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return name;
        }
    }

    /**
     * A character's index here selects its image in _greenNumber or _redNumber. The table covers
     * the digits and the K, L, C and dot that getCoinsFormat emits, plus minus and plus; for
     * example, 'K' at index 10 is drawn by tx_k_g or tx_k_r.
     */
    public static final char[] character = {
            '0',    //0
            '1',    //1
            '2',    //2
            '3',    //3
            '4',    //4
            '5',    //5
            '6',    //6
            '7',    //7
            '8',    //8
            '9',    //9
            'K',    //10
            'L',    //11
            'C',    //12
            '.',    //13
            '-',     //14
            '+'      //15
    };

    /**
     * Green glyph images in the same index order as character.
     */
    public static final int[] _greenNumber = {
            R.drawable.tx_0_g,    //0
            R.drawable.tx_1_g,    //1
            R.drawable.tx_2_g,    //2
            R.drawable.tx_3_g,    //3
            R.drawable.tx_4_g,    //4
            R.drawable.tx_5_g,    //5
            R.drawable.tx_6_g,    //6
            R.drawable.tx_7_g,    //7
            R.drawable.tx_8_g,    //8
            R.drawable.tx_9_g,    //9
            R.drawable.tx_k_g,    //10
            R.drawable.tx_l_g,    //11
            R.drawable.tx_c_g,    //12
            R.drawable.tx_dot_g,    //13
            R.drawable.tx_mns_g,     //14
            R.drawable.tx_pls_g     //15
    };

    /**
     * Red glyph images in the same index order as character.
     */
    public static final int[] _redNumber = {
            R.drawable.tx_0_r,    //0
            R.drawable.tx_1_r,    //1
            R.drawable.tx_2_r,    //2
            R.drawable.tx_3_r,    //3
            R.drawable.tx_4_r,    //4
            R.drawable.tx_5_r,    //5
            R.drawable.tx_6_r,    //6
            R.drawable.tx_7_r,    //7
            R.drawable.tx_8_r,    //8
            R.drawable.tx_9_r,    //9
            R.drawable.tx_k_r,    //10
            R.drawable.tx_l_r,    //11
            R.drawable.tx_c_r,    //12
            R.drawable.tx_dot_r,    //13
            R.drawable.tx_mns_r,     //14
            R.drawable.tx_pls_r     //15
    };
}
