/*
 * Tests the user profile screen under Robolectric at a fixed landscape size: the stats shown, name
 * editing, buying and choosing avatars with chips, the store offer when chips run short, cropping
 * a gallery image into the profile picture, and the reduced layout opened from a table. Each test
 * starts the activity through open(), which also runs posted work. Each test then clicks views and
 * checks the values saved through GamePreferences. tile() reaches a view inside one entry of the
 * avatar strip, whose contents change as the tabs are switched.
 */
package com.welneto.twentynineplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class UserProfileTest {

    /**
     * Runs before each test, so the game size and aspect ratio (1280 / 720, about 1.78) are in
     * place before any activity is built.
     */
    @Before
    public void measureScreen() {
        GamePreferences.setGameWidthLandScape(1280);
        GamePreferences.setGameHeightLandScape(720);
        GameData.screenSize = 1280f / 720f;
    }

    /**
     * setup() takes the activity through create, start and resume; the idle that follows runs work
     * the activity posted to the main looper while starting.
     */
    private static UserProfile open(Intent intent) {
        UserProfile profile = Robolectric.buildActivity(UserProfile.class, intent).setup().get();
        idle();
        return profile;
    }

    /**
     * Moves the paused main looper's clock on by one second and runs every task due by then,
     * including delayed posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * getChildAt gives null for an index past the strip's end, so a wrong index fails here with a
     * NullPointerException.
     */
    private static View tile(Activity profile, int index, int id) {
        return ((ViewGroup) profile.findViewById(R.id.llAvatarScroll)).getChildAt(index).findViewById(id);
    }

    @Test
    public void showsStatsAndRefusesAnEmptyName() {
        GamePreferences.setGamePlayed(20);
        GamePreferences.setGameWon(7);
        UserProfile profile = open(null);
        assertEquals("20", ((TextView) profile.findViewById(R.id.tvGamePlayedValue)).getText().toString());
        // 7 wins out of 20 games gives 7 * 100 / 20 = 35, shown with a percent sign.
        assertEquals("35%", ((TextView) profile.findViewById(R.id.tvSuccessRateValue)).getText().toString());

        profile.findViewById(R.id.cb_UserName).performClick();
        EditText name = profile.findViewById(R.id.et_userName);
        // A name of only spaces counts as empty: closing shows the enter-name toast and the screen
        // stays open.
        name.setText("  ");
        profile.findViewById(R.id.ivClose).performClick();
        assertEquals(profile.getString(R.string._TextEnterName), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());

        name.setText("Alice");
        // Runs posted work before the second close, so the close is not checked against a
        // half-updated screen.
        idle();
        profile.findViewById(R.id.ivClose).performClick();
        assertTrue(profile.isFinishing());
        assertEquals("Alice", GamePreferences.getUsername());
    }

    @Test
    public void backLeavesNoInstanceBehind() {
        Robolectric.buildActivity(UserProfile.class).setup().pause().stop().destroy();
        assertNull(UserProfile.getInstance());
    }

    @Test
    public void buysAnAvatarWithChipsAndChoosesIt() {
        UserProfile profile = open(null);
        profile.findViewById(R.id.rb_2).performClick();
        // The second tab fills the strip with 11 tiles.
        assertEquals(11, ((ViewGroup) profile.findViewById(R.id.llAvatarScroll)).getChildCount());
        tile(profile, 0, R.id.btnPriceButton).performClick();
        // From a starting balance of 50000 chips, the first tile costs 1000, leaving 49000.
        assertEquals(50000L - 1000L, GamePreferences.getChips());

        // My Avatars: the gallery tile, then the avatar just bought, then the one owned from the start
        assertEquals(3, ((ViewGroup) profile.findViewById(R.id.llAvatarScroll)).getChildCount());
        tile(profile, 1, R.id.btnPriceButton).performClick();
        assertEquals("avt1", GamePreferences.getUserAvatar());
        assertTrue(GamePreferences.getAvatarType());
    }

    @Test
    public void tooFewChipsForAnAvatarLeadsToTheStore() {
        // 500 chips is below the first tile's 1000-chip price, so the buy must be refused.
        GamePreferences.setChips(500);
        UserProfile profile = open(null);
        profile.findViewById(R.id.rb_2).performClick();
        tile(profile, 0, R.id.btnPriceButton).performClick();
        assertEquals(500L, GamePreferences.getChips());
        // The buy leaves the chips untouched and opens a dialog; its right button starts the coin
        // market.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(CoinMarket.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropsAGalleryImageIntoTheProfilePicture() throws Exception {
        UserProfile profile = open(null);
        profile.findViewById(R.id.rb_2).performClick();
        profile.findViewById(R.id.rb_Avatar).performClick();
        tile(profile, 0, R.id.GalleryButton).performClick();
        ShadowActivity shadow = shadowOf(profile);
        // The gallery tile starts a picker for a result. The test answers it with a 300x200 PNG
        // written to the cache folder.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent names the file the cropped picture goes to; the profile later stores
        // this same path as the avatar.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the real cropper of android-crop crops and saves the picked image
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        idle();
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        // The cropper saves off the main thread, so this polls up to 50 times, 100 ms apart (about
        // 5 seconds), idling the looper until the cropper finishes.
        for (int i = 0; i < 50 && !cropper.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        // Hands the cropper's result code and data back to the profile, as the system would on
        // return.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        assertTrue(new File(output.getPath()).length() > 0);
        assertEquals(output.getPath(), GamePreferences.getUserAvatar());
        // False marks a picture from a file, unlike the true seen after choosing a bought avatar.
        assertFalse(GamePreferences.getAvatarType());
        assertEquals(View.GONE, profile.findViewById(R.id.frm_progress).getVisibility());
    }

    @Test
    public void fromTheTableTheTabsAndTheNameEditAreHidden() {
        // Opening with openFromDashboard set to false hides the tabs and the name edit.
        Intent intent = new Intent().putExtra("openFromDashboard", false);
        UserProfile profile = open(intent);
        assertEquals(View.GONE, profile.findViewById(R.id.linStatic).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.cb_UserName).getVisibility());
    }
}
