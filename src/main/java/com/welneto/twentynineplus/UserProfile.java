/*
 * Shows the player's profile screen: a statistics panel, and an avatar panel that lists catalogue
 * avatars for sale by gender, the avatars already owned, and images picked from the gallery and
 * cropped. onCreate loads the avatar catalogue from a JSON asset and the owned-id list from
 * GamePreferences, then defineIds binds views and listeners and setUpLayout sizes every view from
 * GameData.getScreenHeight values. Two radio groups drive the avatar lists: each list method
 * clears llAvatarContainer and inflates one tile per entry, and buying or choosing an avatar
 * writes straight to GamePreferences and updates ivUserProfile. A gallery image goes from
 * pickMedia through beginCrop, the cropper and onActivityResult into handleCrop, which stores the
 * cropped file path. Closing saves the edited name and clears the static instance.
 */
package com.welneto.twentynineplus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import popups.PopupClickListener;
import popups.Popup_Simple;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

/**
 * Its own onClick handles the close button and the two scroll arrows. The avatar tiles and radio
 * groups get their own anonymous listeners instead.
 */
public class UserProfile extends BaseActivityAppCompat implements OnClickListener {


    LinearLayout llStatistics;
    TextView tvGamesPlayed, tvHighestChips, tvGameWon, tvHighestHandWon, tvSuccessRatio;
    /**
     * Static handle on the screen that is showing, returned by getInstance. onCreate assigns it
     * only after the process check passes and the layout is set.
     */
    public static UserProfile mInstance;
    /**
     * Request code that onActivityResult treats as a finished camera capture.
     */
    public static final int PICTURE_FROM_CAMERA = 2;
    /**
     * Image uri that is cropped when a PICTURE_FROM_CAMERA result arrives, instead of any uri
     * carried by the result intent.
     */
    Uri mImageCaptureUri;
    ImageView btnClose;
    HorizontalScrollView hsvAvatarScroll;
    ImageView btnScrollLeft, btnScrollRight;
    /**
     * Catalogue of bundled avatars parsed from json/gameavatars.json; each entry is read for
     * gender, id, filename and price. Purchase and My Avatars code index it by id minus one, so
     * the entry with id n must sit at position n-1.
     */
    JSONArray avatarArray;
    TextView noDataFound;
    LinearLayout llAvatarContainer;
    RoundedImageView ivUserProfile;
    TextView tvChips, tvLevel;
    /**
     * Toggles name editing. Checked enables et_userName and shows the keyboard; unchecked disables
     * it and hides the keyboard.
     */
    CheckBox btn_edit;
    GameSound gameSound;
    RadioButton btnStatistics, btnAvatars, rbMale, rbFemale, rbMyAvatars;
    RadioGroup rdgAvatarGenderSelection, rdgStatsAvatarSelection;
    TextView tvStatisticsHeader;
    /**
     * Paths of cropped images, reloaded from GamePreferences each time setDataForMyAvatars runs.
     * The Select buttons of gallery tiles hold indexes into this list.
     */
    ArrayList<String> galleryAvatars;
    /**
     * Ids of bought catalogue avatars. The male and female lists skip any id in here, and
     * setDataForMyAvatars reloads it from GamePreferences, so a purchase made since onCreate
     * counts on the next rebuild.
     */
    ArrayList<Integer> userAvatars;
    /**
     * Preference key under which the owned avatar ids are saved and loaded.
     */
    private final String USER_AVATAR_ARRAY = "userAvatar";
    /**
     * Read from the openFromDashboard extra, which defaults to true. When it is false, setUpLayout
     * hides linStatic and the name edit checkbox.
     */
    private boolean isOpenFromDashboard = true;
    /**
     * Preference key for the list of cropped gallery image paths.
     */
    final String CAMERA_GALLERY_AVATAR = "cameraGalleryAvatar";

    // Picks an image from the gallery and hands it to the cropper
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            new ActivityResultCallback<Uri>() {
                // registerForActivityResult runs as a field initializer, so the launcher is
                // registered while the activity is constructed, before it starts, as the Activity
                // Result API requires.
                @Override
                public void onActivityResult(Uri uri) {
                    // The progress overlay shown when the picker launched is hidden on every
                    // return. This includes a cancel, where the contract delivers a null uri and
                    // no crop starts.
                    findViewById(R.id.frm_progress).setVisibility(View.GONE);
                    if (uri != null) {
                        beginCrop(uri);
                    }
                }
            });
    /**
     * Time of the last accepted close tap, in SystemClock.elapsedRealtime milliseconds. Repeat
     * taps within one second of it are ignored.
     */
    private long mLastClickTime = 0L;

    /**
     * Starts the cropper on the chosen image. The cropper reports back through onActivityResult
     * with Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        ArrayList<String> galleryAvatars = GamePreferences.loadCameraGallaryAvatar(CAMERA_GALLERY_AVATAR);
        // The file name carries the current count of saved gallery avatars. With 3 saved, the crop
        // is written to "cropped3" in the files dir, so each new crop gets the next number while
        // the list only grows.
        Uri destination = Uri.fromFile(new File(getFilesDir(), "cropped" + galleryAvatars.size()));
        // The crop is forced square and capped at 100 by 100 pixels before it is written to
        // destination.
        Crop.of(source, destination).asSquare().withMaxSize(100, 100).start(this);
    }

    /**
     * Finishes a crop result. On success the cropped file path is appended to the saved gallery
     * list, made the current avatar and shown at once; on a crop error the message is toasted. Any
     * other result code, such as a cancelled crop, changes nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            String img_path = Crop.getOutput(result).getPath();
            if (img_path == null) return;
            // The list is reloaded from GamePreferences rather than taken from the galleryAvatars
            // field, so the append is made to the saved list, not to what the screen last showed.
            ArrayList<String> cameraAvatarArray = GamePreferences.loadCameraGallaryAvatar(CAMERA_GALLERY_AVATAR);
            cameraAvatarArray.add(img_path);
            GamePreferences.saveCameraGallaryAvatar(cameraAvatarArray,
                    CAMERA_GALLERY_AVATAR,
                    getApplicationContext());
            // A file path is stored here with false, while bundled avatars are stored by drawable
            // name with true. onResume decodes the stored value as a file when getAvatarType is
            // false and looks it up as a resource name otherwise.
            GamePreferences.setUserAvatar(img_path, false);
            // Reads the avatar back from preferences, so the image shown is the path just stored.
            Drawable d = Drawable.createFromPath(GamePreferences.getUserAvatar());
            ivUserProfile.setImageDrawable(d);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private EditText mEditText;
    private InputMethodManager inputMethodManager;

    /**
     * Binds views and listeners and fills the name, coins, level and statistics from
     * GamePreferences. It must run after setContentView, and after onCreate has set gameSound and
     * avatarArray, because the listeners and list builders it wires use them.
     */
    private void defineIds() {
        btn_edit = findViewById(R.id.cb_UserName);
        // Unchecked before its listener is attached, so the screen starts read-only without
        // playing a click or touching the keyboard.
        btn_edit.setChecked(false);
        mEditText = findViewById(R.id.et_userName);
        btn_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                gameSound.buttonClick();
                if (isChecked) {
                    mEditText.setEnabled(true);
                    mEditText.requestFocus();
                    // Places the cursor after the last character, so typing appends to the current
                    // name.
                    mEditText.setSelection(mEditText.length());
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(mEditText, 0);
                } else {
                    // Disabling the field ends editing. The typed text stays in the field and is
                    // saved only when the screen closes through FinishActivity.
                    mEditText.setEnabled(false);
                    hideKeyboard(UserProfile.this);
                }
            }
        });

        ((EditText) findViewById(R.id.et_userName)).setText(GameData.getInstance().getUserName(GamePreferences.getUsername()));
        ((EditText) findViewById(R.id.et_userName)).setAllCaps(true);
        ((EditText) findViewById(R.id.et_userName)).setEnabled(false);


        // Message view for an empty gender list. It stays hidden until setDataForMaleAvatar or
        // setDataForFemaleAvatar finds nothing left to sell.
        noDataFound = findViewById(R.id.tvCheckAllPurchase);
        noDataFound.setVisibility(View.GONE);

        tvChips = findViewById(R.id.tvCoin);
        // Uses the profile coin format, whereas a purchase later rewrites this label with
        // GameData.getCoinsFormat.
        tvChips.setText(GameData.getCoinsFormatProfile(GamePreferences.getChips()));


        tvLevel = findViewById(R.id.tvLevel);
        // The level is floored to a whole number before display, so a stored 4.7 shows as 4.
        tvLevel.setText("" + (int) Math.floor(GamePreferences.getLevel()));

        tvStatisticsHeader = findViewById(R.id.tvStatistics);

        btnStatistics = findViewById(R.id.rb_1);
        btnAvatars = findViewById(R.id.rb_2);


        // Close taps go through onClick, where they are debounced and FinishActivity may refuse
        // them.
        btnClose = findViewById(R.id.ivClose);
        btnClose.setOnClickListener(this);

        rbMale = findViewById(R.id.rb_Male);
        rbFemale = findViewById(R.id.rb_Female);
        rbMyAvatars = findViewById(R.id.rb_Avatar);

        rdgAvatarGenderSelection = findViewById(R.id.rg_MaleFemale);
        // Each choice plays a click and rebuilds llAvatarContainer for that choice. The listener
        // fires only when the checked button changes, so re-checking the button that is already
        // checked does nothing here.
        rdgAvatarGenderSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id.rb_Male) {
                    gameSound.buttonClick();
                    setDataForMaleAvatar();
                } else if (checkedId == R.id.rb_Female) {
                    gameSound.buttonClick();
                    setDataForFemaleAvatar();
                } else if (checkedId == R.id.rb_Avatar) {
                    gameSound.buttonClick();
                    setDataForMyAvatars();
                }
            }
        });

        llStatistics = findViewById(R.id.linProfileDetail);

        tvGamesPlayed = findViewById(R.id.tvGamePlayedValue);
        // Concatenating with an empty string turns the int into text. Passing the int alone to
        // setText would be read as a string resource id.
        tvGamesPlayed.setText("" + GamePreferences.getGamePlayed());

        tvHighestChips = findViewById(R.id.tvHighestCoinValue);
        tvHighestChips.setText("" + GameData.getCoinsFormat(GamePreferences.getHighestChipsLevel()));

        tvGameWon = findViewById(R.id.tvGameWonValue);
        tvGameWon.setText("" + GamePreferences.getGameWon());

        tvHighestHandWon = findViewById(R.id.tvHighestHandWonValue);
        tvHighestHandWon.setText("" + GameData.getCoinsFormat(GamePreferences.getHighestHandWon()));

        tvSuccessRatio = findViewById(R.id.tvSuccessRateValue);

        try {
            // Integer percentage, truncated toward zero: 7 won of 20 played gives 700 / 20 = 35,
            // and 2 of 3 gives 66. With no games played the division throws ArithmeticException,
            // and the catch below shows 0%.
            int successRatio = GamePreferences.getGameWon() * 100 / GamePreferences.getGamePlayed();
            tvSuccessRatio.setText(successRatio + "%");
        } catch (Exception e) {
            tvSuccessRatio.setText("0%");
            e.printStackTrace();
        }

        llAvatarContainer = findViewById(R.id.llAvatarScroll);

        btnScrollLeft = findViewById(R.id.btnLeft);
        // The arrows start invisible because the statistics tab is shown first. The avatar tab and
        // the list builders make them visible.
        btnScrollLeft.setVisibility(View.INVISIBLE);
        btnScrollLeft.setOnClickListener(this);

        btnScrollRight = findViewById(R.id.btnRight);
        btnScrollRight.setVisibility(View.INVISIBLE);
        btnScrollRight.setOnClickListener(this);

        hsvAvatarScroll = findViewById(R.id.horizontalScrollAvatar);

        ivUserProfile = findViewById(R.id.ivUserImage);
        ivUserProfile.setOnClickListener(this);

        // Checked before the group's listener is attached below, so the screen opens on statistics
        // without running the tab-switch code or playing a sound.
        btnStatistics.setChecked(true);
        rdgStatsAvatarSelection = findViewById(R.id.rgProfileVariation);
        rdgStatsAvatarSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Avatars tab: shows the scroll area and gender choice, hides the statistics, and
                // opens on the male list.
                if (checkedId == R.id.rb_2) {
                    // setChecked on an already checked button fires no change event, so the click
                    // is played here only in that case. Otherwise the gender listener plays it
                    // when rbMale becomes checked, and also builds the male list before the
                    // explicit call below builds it again.
                    if (rbMale.isChecked()) {
                        gameSound.buttonClick();
                    }
                    rbMale.setChecked(true);
                    btnScrollLeft.setVisibility(View.VISIBLE);
                    btnScrollRight.setVisibility(View.VISIBLE);
                    hsvAvatarScroll.setVisibility(View.VISIBLE);
                    rdgAvatarGenderSelection.setVisibility(View.VISIBLE);
                    tvStatisticsHeader.setVisibility(View.INVISIBLE);
                    llStatistics.setVisibility(View.GONE);
                    setDataForMaleAvatar();

                } else if (checkedId == R.id.rb_1) {
                    gameSound.buttonClick();
                    noDataFound.setVisibility(View.GONE);
                    hsvAvatarScroll.setVisibility(View.INVISIBLE);
                    btnScrollLeft.setVisibility(View.INVISIBLE);
                    btnScrollRight.setVisibility(View.INVISIBLE);
                    rdgAvatarGenderSelection.setVisibility(View.INVISIBLE);
                    tvStatisticsHeader.setVisibility(View.VISIBLE);
                    llStatistics.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Returns the live screen. It is set in onCreate and cleared in FinishActivity and onDestroy,
     * so callers get null before creation and after closing.
     */
    public static UserProfile getInstance() {
        return mInstance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // Only RESULT_OK results and crop results are routed on; a cancelled pick or camera shot
        // stops here, and handleCrop shows a crop error.
        if (resultCode != RESULT_OK && requestCode != Crop.REQUEST_CROP) {
            Log.d("onActivityResult-1->", "requestCode=" + requestCode + "\n resultCode=" + resultCode);
            return;
        } else {
            Log.d("onActivityResult-2->", "requestCode=" + requestCode + "\n resultCode=" + resultCode);
            // A result from the cropper's own picker carries the image uri in the intent data, and
            // that uri is passed on to the cropper.
            if (requestCode == Crop.REQUEST_PICK) {
                beginCrop(result.getData());
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, result);
            } else if (requestCode == PICTURE_FROM_CAMERA) {
                // The camera branch crops from the mImageCaptureUri field rather than from the
                // result intent.
                beginCrop(mImageCaptureUri);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button is debounced. With the last accepted tap at 5000 ms, a tap at 5600
        // ms is ignored and one at 6100 ms goes through.
        if (v == btnClose) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // The time is recorded before FinishActivity runs, so a refused close (empty name)
            // also starts the one-second window.
            mLastClickTime = SystemClock.elapsedRealtime();
            gameSound.buttonClick();
            FinishActivity();
        } else if (v == btnScrollLeft) {
            gameSound.buttonClick();
            // Each arrow tap moves the avatar strip 200 pixels. HorizontalScrollView clamps the
            // position, so scrolling past either end stops at the edge.
            hsvAvatarScroll.scrollTo(hsvAvatarScroll.getScrollX() - 200,
                    hsvAvatarScroll.getScrollY());
        } else if (v == btnScrollRight) {
            gameSound.buttonClick();
            hsvAvatarScroll.scrollTo(hsvAvatarScroll.getScrollX() + 200,
                    hsvAvatarScroll.getScrollY());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When MyPIDisChanged returns true, onCreate stops before setContentView, so no views,
        // mInstance or lists are set up. onResume makes the same check before it touches views.
        if (MyPIDisChanged()) {
            return;
        }
        setContentView(R.layout.content_profile);
        mInstance = this;

        try {
            // A JSON parse error is only logged, and avatarArray then stays null.
            avatarArray = new JSONArray(loadJSONFromAsset("gameavatars.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isOpenFromDashboard = getIntent().getBooleanExtra("openFromDashboard", true);
        gameSound = GameSound.getInstance(getApplicationContext());
        // Owned ids are loaded before defineIds, so the first male list, built when the avatars
        // tab is chosen, can leave them out.
        userAvatars = GamePreferences.loadArray(USER_AVATAR_ARRAY, getApplicationContext());
        // defineIds binds and fills the views first, and setUpLayout then resizes them. Both rely
        // on setContentView above.
        defineIds();
        setUpLayout();
    }

    /**
     * Closes the screen only when the trimmed name is non-empty. In that case the name is saved,
     * the static instance cleared and the screen finished with an exit animation. A name of only
     * spaces trims to empty, shows the enter-name toast and keeps the screen open.
     */
    void FinishActivity() {
        String name = mEditText.getText().toString().trim();
        if (name.length() > 0) {
            hideKeyboard(UserProfile.this);
            GamePreferences.setUsername(name);
            mInstance = null;
            finish();
            // Called right after finish, so it applies to this closing transition: no enter
            // animation, and intoright for the exit.
            overridePendingTransition(0, R.anim.intoright);
        } else {
            Toast.makeText(UserProfile.this, getResources().getString(R.string._TextEnterName), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the activity's content view. Nothing
     * happens if that view is missing.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads assets/json/json_name into one string decoded as UTF-8. The buffer is sized from
     * InputStream.available and filled with a single read. Returns null when the asset cannot be
     * opened or read.
     */
    public String loadJSONFromAsset(String json_name) {
        String json = null;
        try {
            InputStream is = getAssets().open("json/" + json_name);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }



    /**
     * Rebuilds llAvatarContainer with one purchasable tile for each male catalogue entry the
     * player does not own, in catalogue order. Each tile shows the drawable named by filename and
     * a price button tagged with the avatar id. When no tile was added, the all-purchased message
     * appears and the scroll arrows are hidden.
     */
    private void setDataForMaleAvatar() {
        llAvatarContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        int validAvatarCount = 0;
        for (int i = 0; i < avatarArray.length(); i++) {
            try {
                if (!avatarArray.getJSONObject(i).getString("gender").contentEquals("male"))
                    continue;

                // Checks the userAvatars field, which is refreshed in onCreate and by
                // setDataForMyAvatars, rather than reading preferences.
                if (userAvatars.contains(avatarArray.getJSONObject(i).getInt("id"))) {
                    continue;
                }

                validAvatarCount++;
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                FrameLayout avatarTile = (FrameLayout) inflater.inflate(R.layout.avatarlistitem, null, false);

                String imageName = avatarArray.getJSONObject(i).getString("filename");

                // Resolves the catalogue filename to a drawable resource id in this package, by
                // name.
                int imageId = getResources().getIdentifier(imageName, "drawable", getPackageName());
                Drawable image = getResources().getDrawable(imageId);

                FrameLayout frmImageContainer = avatarTile.findViewById(R.id.frmImageContainer);
                FrameLayout.LayoutParams frmImageContainerParams = (FrameLayout.LayoutParams) frmImageContainer.getLayoutParams();
                frmImageContainerParams.bottomMargin = GameData.getScreenHeight(10);


                ImageView ivBackPic = avatarTile.findViewById(R.id.ivAvatarBackPic);
                FrameLayout.LayoutParams frameLayout_params = (FrameLayout.LayoutParams) ivBackPic.getLayoutParams();
                // The back picture's height is a scaled value and its width keeps an 80:92 ratio.
                // If getScreenHeight(92) returns 184, the width is 184 * 80 / 92 = 160.
                int h1 = GameData.getScreenHeight(92);
                frameLayout_params.height = h1;
                frameLayout_params.width = h1 * 80 / 92;

                ImageView ivAvatarPic = avatarTile.findViewById(R.id.ivAvatarPic);
                ivAvatarPic.setBackgroundDrawable(image);
                frameLayout_params = (FrameLayout.LayoutParams) ivAvatarPic.getLayoutParams();
                int h2 = GameData.getScreenHeight(70);
                frameLayout_params.height = h2;
                frameLayout_params.width = h2;
                // The avatar is square, and its bottom margin is 6/70 of its size: a 140-pixel
                // avatar gets a margin of 12.
                frameLayout_params.bottomMargin = h2 * 6 / 70;

                Button btnPrice = avatarTile.findViewById(R.id.btnPriceButton);
                btnPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(14));
                btnPrice.setPadding(GameData.getScreenHeight(15), 0, 0, 0);
                btnPrice.setTypeface(GamePreferences.fontBold);

                btnPrice.setText("" + avatarArray.getJSONObject(i).getInt("price"));
                // The tag carries the catalogue id, which the click handler uses both to check
                // ownership and to find the price.
                btnPrice.setTag(avatarArray.getJSONObject(i).getInt("id"));

                btnPrice.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int tag = (Integer) view.getTag();
                        // Ownership is reloaded from preferences on each tap, so a second tap on a
                        // tile bought moments ago is ignored instead of charging twice.
                        ArrayList<Integer> ownedAvatars = GamePreferences.loadArray(USER_AVATAR_ARRAY, getApplicationContext());
                        if (!ownedAvatars.contains(tag)) {
                            try {
                                // The price is looked up at index tag - 1, which relies on id n
                                // sitting at catalogue position n-1: tapping id 5 reads entry 4.
                                // With 300 coins and a price of 500, the popup opens and nothing
                                // is bought.
                                if (GamePreferences.getChips() < avatarArray.getJSONObject(tag - 1).getInt("price")) {
                                    openLackOfChipsPopup();
                                    return;
                                }
                                // The new owned list is saved first, then the price is deducted:
                                // 800 coins and a price of 500 leave 300.
                                ownedAvatars.add(tag);
                                GamePreferences.saveArray(ownedAvatars, USER_AVATAR_ARRAY, getApplicationContext());
                                GamePreferences.setChips(GamePreferences.getChips() - avatarArray.getJSONObject(tag - 1).getInt("price"));
                                tvChips.setText(GameData.getCoinsFormat(GamePreferences.getChips()));
                                // Checking My Avatars fires the gender listener, which rebuilds
                                // the list with the new avatar and reloads userAvatars. The male
                                // list therefore no longer offers it the next time it is built.
                                rbMyAvatars.setChecked(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

                FrameLayout.LayoutParams btnLayoutParams = (FrameLayout.LayoutParams) btnPrice.getLayoutParams();
                int h = GameData.getScreenHeight(24);
                btnLayoutParams.height = h;
                // The price button's width keeps a 55:24 ratio to its scaled height: a height of
                // 48 gives 110.
                btnLayoutParams.width = h * 55 / 24;
                // Every tile gets a 20-pixel left gap except the first one added, for which
                // validAvatarCount has just become 1. A fresh LayoutParams for each tile keeps the
                // margins separate.
                ll.leftMargin = 20;
                if (validAvatarCount == 1) {
                    ll.leftMargin = 0;
                }
                llAvatarContainer.addView(avatarTile, ll);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (validAvatarCount == 0) {
            noDataFound.setVisibility(View.VISIBLE);
            noDataFound.setText("You have purchased all Male Avatars, Please check in My Avatars");
            btnScrollLeft.setVisibility(View.INVISIBLE);
            btnScrollRight.setVisibility(View.INVISIBLE);
        } else {
            btnScrollLeft.setVisibility(View.VISIBLE);
            btnScrollRight.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
        }
    }

    /**
     * Works like the male list, but for catalogue entries whose gender is female, and with its own
     * all-purchased message.
     */
    private void setDataForFemaleAvatar() {
        llAvatarContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        int validAvatarCount = 0;
        for (int i = 0; i < avatarArray.length(); i++) {
            try {
                if (!avatarArray.getJSONObject(i).getString("gender").contentEquals("female"))
                    continue;

                if (userAvatars.contains(avatarArray.getJSONObject(i).getInt("id"))) {
                    continue;
                }
                validAvatarCount++;
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                FrameLayout avatarTile = (FrameLayout) inflater.inflate(R.layout.avatarlistitem, null, false);

                String imageName = avatarArray.getJSONObject(i).getString("filename");

                int imageId = getResources().getIdentifier(imageName, "drawable", getPackageName());
                Drawable image = getResources().getDrawable(imageId);
                FrameLayout frmImageContainer = avatarTile.findViewById(R.id.frmImageContainer);
                FrameLayout.LayoutParams frmImageContainerParams = (FrameLayout.LayoutParams) frmImageContainer.getLayoutParams();
                frmImageContainerParams.bottomMargin = GameData.getScreenHeight(10);
                ImageView ivBackPic = avatarTile.findViewById(R.id.ivAvatarBackPic);
                FrameLayout.LayoutParams frameLayout_params = (FrameLayout.LayoutParams) ivBackPic.getLayoutParams();
                int h1 = GameData.getScreenHeight(92);
                frameLayout_params.height = h1;
                frameLayout_params.width = h1 * 80 / 92;

                ImageView ivAvatarPic = avatarTile.findViewById(R.id.ivAvatarPic);
                ivAvatarPic.setBackgroundDrawable(image);


                frameLayout_params = (FrameLayout.LayoutParams) ivAvatarPic.getLayoutParams();
                int h2 = GameData.getScreenHeight(70);
                frameLayout_params.height = h2;
                frameLayout_params.width = h2;
                frameLayout_params.bottomMargin = h2 * 6 / 70;

                Button btnPrice = avatarTile.findViewById(R.id.btnPriceButton);
                btnPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(14));
                btnPrice.setTypeface(GamePreferences.fontBold);
                btnPrice.setPadding(GameData.getScreenHeight(15), 0, 0, 0);

                btnPrice.setText("" + avatarArray.getJSONObject(i).getInt("price"));
                btnPrice.setTag(avatarArray.getJSONObject(i).getInt("id"));

                btnPrice.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int tag = (Integer) view.getTag();
                        ArrayList<Integer> ownedAvatars = GamePreferences.loadArray(USER_AVATAR_ARRAY, getApplicationContext());
                        if (!ownedAvatars.contains(tag)) {
                            try {
                                // Same lookup of the price at id minus one as in the male list.
                                if (GamePreferences.getChips() < avatarArray.getJSONObject(tag - 1).getInt("price")) {
                                    openLackOfChipsPopup();
                                    return;
                                }
                                ownedAvatars.add(tag);
                                GamePreferences.saveArray(ownedAvatars, USER_AVATAR_ARRAY, getApplicationContext());
                                GamePreferences.setChips(GamePreferences.getChips() - avatarArray.getJSONObject(tag - 1).getInt("price"));
                                tvChips.setText(GameData.getCoinsFormat(GamePreferences.getChips()));
                                rbMyAvatars.setChecked(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

                FrameLayout.LayoutParams btnLayoutParams = (FrameLayout.LayoutParams) btnPrice.getLayoutParams();
                int h = GameData.getScreenHeight(24);
                btnLayoutParams.height = h;
                btnLayoutParams.width = h * 55 / 24;
                ll.leftMargin = 20;
                if (validAvatarCount == 1) {
                    ll.leftMargin = 0;
                }
                llAvatarContainer.addView(avatarTile, ll);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (validAvatarCount == 0) {
            noDataFound.setVisibility(View.VISIBLE);
            noDataFound.setText("You have purchased all Female Avatars, Please check in My Avatars");
            btnScrollLeft.setVisibility(View.INVISIBLE);
            btnScrollRight.setVisibility(View.INVISIBLE);
        } else {
            btnScrollLeft.setVisibility(View.VISIBLE);
            btnScrollRight.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds llAvatarContainer as the player's own avatars. It adds a tile holding only the
     * gallery button first, then every saved cropped image newest first, then every bought
     * catalogue avatar in reverse order of purchase. Select buttons set the profile avatar
     * directly, and no coins are involved.
     */
    private void setDataForMyAvatars() {
        noDataFound.setVisibility(View.GONE);
        llAvatarContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        LinearLayout.LayoutParams ll;
        FrameLayout avatarTile;
        ImageView ivBackPic;
        ImageView ivUserPic;
        Button btnPrice;
        FrameLayout.LayoutParams frameLayout_params;


        // The first tile reuses the avatar tile layout but hides its price button and picture, so
        // only the back picture and the gallery button show.
        avatarTile = (FrameLayout) inflater.inflate(R.layout.avatarlistitem, null, false);
        FrameLayout clickBtnContainerFrame = avatarTile.findViewById(R.id.frmImageContainer);
        FrameLayout.LayoutParams frameLayout_params2 = (FrameLayout.LayoutParams) clickBtnContainerFrame.getLayoutParams();
        frameLayout_params2.bottomMargin = GameData.getScreenHeight(10);

        ivBackPic = avatarTile.findViewById(R.id.ivAvatarBackPic);
        frameLayout_params = (FrameLayout.LayoutParams) ivBackPic.getLayoutParams();
        int h1 = GameData.getScreenHeight(92);
        frameLayout_params.height = h1;
        frameLayout_params.width = h1 * 80 / 92;
        btnPrice = avatarTile.findViewById(R.id.btnPriceButton);
        btnPrice.setVisibility(View.INVISIBLE);
        ivUserPic = avatarTile.findViewById(R.id.ivAvatarPic);
        ivUserPic.setVisibility(View.INVISIBLE);

        Button btnGalleryButton = avatarTile.findViewById(R.id.GalleryButton);

        btnGalleryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        btnGalleryButton.setTypeface(GamePreferences.fontBold);
        btnGalleryButton.setVisibility(View.VISIBLE);
        btnGalleryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gameSound.buttonClick();
                // The progress overlay stays up until the pickMedia callback hides it.
                findViewById(R.id.frm_progress).setVisibility(View.VISIBLE);
                // Opens the system photo picker limited to images. The chosen uri arrives in the
                // pickMedia callback, which starts cropping.
                pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
        });
        frameLayout_params = (FrameLayout.LayoutParams) btnGalleryButton.getLayoutParams();
        int h = GameData.getScreenHeight(24);
        frameLayout_params.height = h;
        // The gallery button is 75/24 of its height wide, with a top margin of 40/24 of its
        // height: a height of 48 gives a width of 150 and a margin of 80.
        frameLayout_params.width = h * 75 / 24;
        frameLayout_params.topMargin = h * 40 / 24;

        ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This first tile is added with its own params and no left margin.
        llAvatarContainer.addView(avatarTile, ll);

        // Reloaded on every rebuild, so a crop saved by handleCrop appears the next time this list
        // is built.
        galleryAvatars = GamePreferences.loadCameraGallaryAvatar(CAMERA_GALLERY_AVATAR);

        // One params object with a 20-pixel left margin is shared by every tile added after the
        // gallery tile.
        ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ll.leftMargin = 20;
        // Walks the list backwards so the latest crop comes first: with three paths, indexes 2, 1
        // and 0 are added in that order.
        for (int i = galleryAvatars.size() - 1; i >= 0; i--) {
            avatarTile = (FrameLayout) inflater.inflate(R.layout.avatarlistitem, null, false);

            String imgPath = galleryAvatars.get(i);

            try {
                // createFromPath decodes the stored file. An exception while building a tile skips
                // only that image.
                Drawable image = Drawable.createFromPath(imgPath);
                FrameLayout frmImageContainer = avatarTile.findViewById(R.id.frmImageContainer);
                FrameLayout.LayoutParams frmImageContainerParams = (FrameLayout.LayoutParams) frmImageContainer.getLayoutParams();
                frmImageContainerParams.bottomMargin = GameData.getScreenHeight(10);
                ivBackPic = avatarTile.findViewById(R.id.ivAvatarBackPic);
                frameLayout_params = (FrameLayout.LayoutParams) ivBackPic.getLayoutParams();
                int h2 = GameData.getScreenHeight(92);
                frameLayout_params.height = h2;
                frameLayout_params.width = h2 * 80 / 92;

                ivUserPic = avatarTile.findViewById(R.id.ivAvatarPic);
                ivUserPic.setBackgroundDrawable(image);
                frameLayout_params = (FrameLayout.LayoutParams) ivUserPic.getLayoutParams();
                int h3 = GameData.getScreenHeight(70);
                frameLayout_params.height = h3;
                frameLayout_params.width = h3;
                frameLayout_params.bottomMargin = h3 * 6 / 70;

                btnPrice = avatarTile.findViewById(R.id.btnPriceButton);
                btnPrice.setBackgroundResource(R.drawable.avatarselectbutton);
                btnPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(14));
                btnPrice.setTypeface(GamePreferences.fontBold);
                btnPrice.setPadding(0, 0, 0, 0);
                btnPrice.setText("Select");
                // The tag is an index into galleryAvatars and is read from that field again
                // on tap. The field is reloaded only together with these tiles, so index and list
                // stay in step.
                btnPrice.setTag(i);
                btnPrice.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        int tag = (Integer) view.getTag();
                        Drawable d;
                        try {
                            String imageName = galleryAvatars.get(tag);
                            d = Drawable.createFromPath(imageName);
                            GamePreferences.setUserAvatar(imageName, false);
                            ivUserProfile.setImageDrawable(d);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

                FrameLayout.LayoutParams btnLayoutParams2 = (FrameLayout.LayoutParams) btnPrice.getLayoutParams();
                int h4 = GameData.getScreenHeight(24);
                btnLayoutParams2.height = h4;
                btnLayoutParams2.width = h4 * 55 / 24;
                llAvatarContainer.addView(avatarTile, ll);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reloaded from preferences so avatars bought since onCreate appear here, and so the male
        // and female lists filter against the current owned set.
        userAvatars = GamePreferences.loadArray(USER_AVATAR_ARRAY, getApplicationContext());


        // Walks the owned ids backwards. Because the buy handlers append each new id, the most
        // recently bought avatar comes first.
        for (int i = userAvatars.size() - 1; i >= 0; i--) {

            try {
                // The id becomes a catalogue index by subtracting one: id 3 reads entry 2.
                JSONObject obj = avatarArray.getJSONObject(userAvatars.get(i) - 1);

                avatarTile = (FrameLayout) inflater.inflate(R.layout.avatarlistitem, null, false);

                String imageName = obj.getString("filename");


                int imageId = getResources().getIdentifier(imageName, "drawable", getPackageName());
                Drawable image = getResources().getDrawable(imageId);
                FrameLayout frmImageContainer = avatarTile.findViewById(R.id.frmImageContainer);
                FrameLayout.LayoutParams frmImageContainerParams = (FrameLayout.LayoutParams) frmImageContainer.getLayoutParams();
                frmImageContainerParams.bottomMargin = GameData.getScreenHeight(10);
                ivBackPic = avatarTile.findViewById(R.id.ivAvatarBackPic);
                frameLayout_params = (FrameLayout.LayoutParams) ivBackPic.getLayoutParams();
                int h5 = GameData.getScreenHeight(92);
                frameLayout_params.height = h5;
                frameLayout_params.width = h5 * 80 / 92;

                ivUserPic = avatarTile.findViewById(R.id.ivAvatarPic);
                ivUserPic.setBackgroundDrawable(image);
                frameLayout_params = (FrameLayout.LayoutParams) ivUserPic.getLayoutParams();
                int h6 = GameData.getScreenHeight(70);
                frameLayout_params.height = h6;
                frameLayout_params.width = h6;
                frameLayout_params.bottomMargin = h6 * 6 / 70;

                btnPrice = avatarTile.findViewById(R.id.btnPriceButton);
                btnPrice.setBackgroundResource(R.drawable.avatarselectbutton);
                btnPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(14));
                btnPrice.setTypeface(GamePreferences.fontBold);
                btnPrice.setPadding(0, 0, 0, 0);
                btnPrice.setText("Select");
                // Catalogue tiles are tagged with the avatar id, whereas gallery tiles are tagged
                // with a list index.
                btnPrice.setTag(obj.getInt("id"));
                btnPrice.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int tag = (Integer) view.getTag();
                        Drawable d;
                        try {

                            String imageName = avatarArray.getJSONObject(tag - 1)
                                    .getString("filename");

                            int imageId = getResources().getIdentifier(imageName, "drawable", getPackageName());
                            d = getResources().getDrawable(imageId);
                            // The drawable name is stored with true, the case that onResume
                            // resolves as a resource rather than as a file path.
                            GamePreferences.setUserAvatar(imageName, true);
                            ivUserProfile.setImageDrawable(d);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


                FrameLayout.LayoutParams btnLayoutParams2 = (FrameLayout.LayoutParams) btnPrice.getLayoutParams();
                int h7 = GameData.getScreenHeight(24);
                btnLayoutParams2.height = h7;
                btnLayoutParams2.width = h7 * 55 / 24;
                llAvatarContainer.addView(avatarTile, ll);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Offers the coin store when an avatar costs more coins than the player has. Cancel has an
     * empty handler. Buy coins starts CoinMarket with the outfromleft animation without finishing
     * this screen.
     */
    private void openLackOfChipsPopup() {
        new Popup_Simple(this).setTitleText("Lack Of Coins?")
                .setDescription("YOU DON'T HAVE ENOUGH\nCOINS, LETS PURCHASE AND\nCONTINUE")
                .setCancelButton("CANCEL", R.drawable.click_btn_cancel, new PopupClickListener() {

                    @Override
                    public void onClick() {
                    }
                }).setOkButton("BUY COINS", R.drawable.click_btn_send, new PopupClickListener() {

                    @Override
                    public void onClick() {
                        Intent i = new Intent(UserProfile.this, CoinMarket.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.outfromleft, 0);
                    }
                });
    }

    /**
     * Sizes the views of the profile screen from GameData.getScreenHeight values, deriving widths
     * and margins as fixed ratios of each height so the screen keeps its proportions at any scale.
     * It runs once, in onCreate after defineIds. At the end it hides linStatic and the name edit
     * toggle when the screen was not opened from the dashboard.
     */
    @SuppressLint("WrongViewCast")
    private void setUpLayout() {
        int h = GameData.getScreenHeight(302);
        FrameLayout.LayoutParams layout_params = (FrameLayout.LayoutParams) findViewById(R.id.frmMain).getLayoutParams();
        layout_params.height = h;
        // The main frame keeps a 538:302 aspect: if getScreenHeight(302) returns 604, the width is
        // 1076.
        layout_params.width = h * 538 / 302;

        int h1 = GameData.getScreenHeight(45);

        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
        int h2 = GameData.getScreenHeight(9);
        layout_params.topMargin = h2;

        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(30));
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontBold);

        View linView = findViewById(R.id.linProfileMain);

        layout_params = (FrameLayout.LayoutParams) linView.getLayoutParams();
        int h3 = GameData.getScreenHeight(225);
        layout_params.height = h3;


        // Margins are fractions of the body height: for a height of 450, the side margins are 30
        // and the top margin is 118.
        layout_params.leftMargin = h3 * 15 / 225;
        layout_params.topMargin = h3 * 59 / 225;
        layout_params.rightMargin = h3 * 15 / 225;


        linView = findViewById(R.id.linProfileTop);
        LinearLayout.LayoutParams layout_params2 = (LinearLayout.LayoutParams) linView.getLayoutParams();
        int h4 = GameData.getScreenHeight(85);
        layout_params2.height = h4;


        View frmProfileImage = findViewById(R.id.frmUserImage);

        layout_params2 = (LinearLayout.LayoutParams) frmProfileImage.getLayoutParams();
        int h5 = GameData.getScreenHeight(380);
        layout_params2.width = h5;

        layout_params2.leftMargin = GameData.getScreenHeight(18);

        linView = findViewById(R.id.linUserName);
        layout_params = (FrameLayout.LayoutParams) linView.getLayoutParams();

        int h6 = GameData.getScreenHeight(30);
        layout_params.height = h6;
        // The name row is 285/30 of its height wide and is offset 85/30 of its height from the
        // left: a 60-pixel row is 570 wide, with a left margin of 170.
        layout_params.width = h6 * 285 / 30;

        layout_params.leftMargin = h6 * 85 / 30;
        layout_params.bottomMargin = h6 * 17 / 30;

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.ivUserName).getLayoutParams();
        int h7 = GameData.getScreenHeight(22);
        layout_params2.height = h7;
        layout_params2.width = h7 * 19 / 22;

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.et_userName).getLayoutParams();
        layout_params2.width = GameData.getScreenHeight(225);




        ((EditText) findViewById(R.id.et_userName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        ((EditText) findViewById(R.id.et_userName)).setTypeface(GamePreferences.fontBold);
        ((EditText) findViewById(R.id.et_userName)).setAllCaps(true);

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.cb_UserName).getLayoutParams();
        int h8 = GameData.getScreenHeight(29);
        layout_params2.height = h8;
        layout_params2.width = h8 * 32 / 29;

        linView = findViewById(R.id.linCoin);
        layout_params = (FrameLayout.LayoutParams) linView.getLayoutParams();
        int h9 = GameData.getScreenHeight(30);
        layout_params.height = h9;
        // The coin and level rows share the same size and top margin. They differ only in left
        // offset: 85/30 of the row height for coins, 230/30 for level.
        layout_params.width = h9 * 140 / 30;

        layout_params.leftMargin = h9 * 85 / 30;
        layout_params.topMargin = h9 * 17 / 30;

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.ivCoin).getLayoutParams();
        int h10 = GameData.getScreenHeight(23);
        layout_params2.height = h10;
        layout_params2.width = h10 * 19 / 23;

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.tvCoin).getLayoutParams();
        int h11 = GameData.getScreenHeight(108);
        layout_params2.width = h11;
        layout_params2.leftMargin = h11 * 4 / 108;
        ((TextView) findViewById(R.id.tvCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvCoin)).setTypeface(GamePreferences.fontBold);


        linView = findViewById(R.id.linLevel);
        layout_params = (FrameLayout.LayoutParams) linView.getLayoutParams();

        int h12 = GameData.getScreenHeight(30);
        layout_params.height = h12;
        layout_params.width = h12 * 140 / 30;

        layout_params.leftMargin = h12 * 230 / 30;
        layout_params.topMargin = h12 * 17 / 30;

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.ivLevel).getLayoutParams();
        int h13 = GameData.getScreenHeight(21);
        layout_params2.width = h13;
        layout_params2.height = h13;

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.tvLevel).getLayoutParams();
        int h14 = GameData.getScreenHeight(108);
        layout_params2.width = h14;
        layout_params2.leftMargin = h14 * 4 / 108;
        ((TextView) findViewById(R.id.tvLevel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvLevel)).setTypeface(GamePreferences.fontBold);

        View frm = findViewById(R.id.frmUserImageInner);
        FrameLayout.LayoutParams frameLayout_params = (FrameLayout.LayoutParams) frm.getLayoutParams();
        int h15 = GameData.getScreenHeight(80);
        frameLayout_params.width = h15;
        frameLayout_params.height = h15;

        ((RoundedImageView) findViewById(R.id.ivUserImage)).setCornerRadius(GameData.getScreenHeight(15));
        // Equal scaled padding on every side insets the picture inside its rounded frame.
        findViewById(R.id.ivUserImage).setPadding(GameData.getScreenHeight(3),
                GameData.getScreenHeight(3),
                GameData.getScreenHeight(3),
                GameData.getScreenHeight(3));

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.rb_1).getLayoutParams();
        int h16 = GameData.getScreenHeight(40);
        layout_params2.height = h16;
        layout_params2.width = h16 * 96 / 40;

        ((TextView) findViewById(R.id.rb_1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(14));
        ((TextView) findViewById(R.id.rb_1)).setTypeface(GamePreferences.fontBold);

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.rb_2).getLayoutParams();
        int h17 = GameData.getScreenHeight(40);
        layout_params2.height = h17;
        layout_params2.width = h17 * 96 / 40;

        ((TextView) findViewById(R.id.rb_2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(14));
        ((TextView) findViewById(R.id.rb_2)).setTypeface(GamePreferences.fontBold);

        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.frmProfileInnerTitle).getLayoutParams();
        int h18 = GameData.getScreenHeight(30);
        layout_params.height = h18;

        ((TextView) findViewById(R.id.tvStatistics)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvStatistics)).setTypeface(GamePreferences.fontBold);

        ((RadioButton) findViewById(R.id.rb_Male)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((RadioButton) findViewById(R.id.rb_Male)).setTypeface(GamePreferences.fontBold);

        ((RadioButton) findViewById(R.id.rb_Female)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((RadioButton) findViewById(R.id.rb_Female)).setTypeface(GamePreferences.fontBold);

        ((RadioButton) findViewById(R.id.rb_Avatar)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((RadioButton) findViewById(R.id.rb_Avatar)).setTypeface(GamePreferences.fontBold);

        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.frmProfileDetail).getLayoutParams();
        int h19 = GameData.getScreenHeight(32);
        layout_params.topMargin = h19;

        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.frmGamePlayed).getLayoutParams();
        int h20 = GameData.getScreenHeight(62);
        layout_params.height = h20;
        // Each statistic box is 152/62 as wide as it is tall: a height of 124 gives a width of
        // 304.
        layout_params.width = h20 * 152 / 62;


        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvGamePlayed).getLayoutParams();
        int h21 = GameData.getScreenHeight(25);
        layout_params.height = h21;
        layout_params.topMargin = h21 * 6 / 25;
        ((TextView) findViewById(R.id.tvGamePlayed)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvGamePlayed)).setTypeface(GamePreferences.fontBold);


        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvGamePlayedValue).getLayoutParams();
        int h22 = GameData.getScreenHeight(20);
        layout_params.height = h22;
        layout_params.bottomMargin = h22 * 11 / 20;
        ((TextView) findViewById(R.id.tvGamePlayedValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        ((TextView) findViewById(R.id.tvGamePlayedValue)).setTypeface(GamePreferences.fontBold);


        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.frmGameWon).getLayoutParams();
        int h23 = GameData.getScreenHeight(62);
        layout_params.height = h23;
        layout_params.width = h23 * 152 / 62;

        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvGameWon).getLayoutParams();
        int h24 = GameData.getScreenHeight(25);
        layout_params.height = h24;
        layout_params.topMargin = h24 * 6 / 25;
        ((TextView) findViewById(R.id.tvGameWon)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvGameWon)).setTypeface(GamePreferences.fontBold);


        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvGameWonValue).getLayoutParams();
        int h25 = GameData.getScreenHeight(20);
        layout_params.height = h25;
        layout_params.bottomMargin = h25 * 11 / 20;
        ((TextView) findViewById(R.id.tvGameWonValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        ((TextView) findViewById(R.id.tvGameWonValue)).setTypeface(GamePreferences.fontBold);


        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.frmSuccessRate).getLayoutParams();
        int h26 = GameData.getScreenHeight(62);
        layout_params.height = h26;

        layout_params.width = h26 * 152 / 62;

        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvSuccessRate).getLayoutParams();
        int h27 = GameData.getScreenHeight(25);
        layout_params.height = h27;
        layout_params.bottomMargin = h27 * 6 / 25;
        ((TextView) findViewById(R.id.tvSuccessRate)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvSuccessRate)).setTypeface(GamePreferences.fontBold);

        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvSuccessRateValue).getLayoutParams();
        int h28 = GameData.getScreenHeight(20);
        layout_params.height = h28;
        layout_params.bottomMargin = h28 * 11 / 20;
        ((TextView) findViewById(R.id.tvSuccessRateValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        ((TextView) findViewById(R.id.tvSuccessRateValue)).setTypeface(GamePreferences.fontBold);

        layout_params2 = (LinearLayout.LayoutParams) findViewById(R.id.linProfileDetailFooter).getLayoutParams();
        int h29 = GameData.getScreenHeight(42);
        layout_params2.height = h29;

        linView = findViewById(R.id.frmHighestCoin);
        layout_params2 = (LinearLayout.LayoutParams) linView.getLayoutParams();
        int h30 = GameData.getScreenHeight(40);
        layout_params2.height = h30;
        // Footer boxes are 235/40 of their height wide, so a 40-pixel box is 235 wide. The
        // highest-coin box also gets a right gap of a quarter of its height.
        layout_params2.width = h30 * 235 / 40;
        layout_params2.rightMargin = h30 * 10 / 40;


        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvHighestCoin).getLayoutParams();
        int h31 = GameData.getScreenHeight(137);
        layout_params.width = h31;
        layout_params.leftMargin = GameData.getScreenHeight(5);

        ((TextView) findViewById(R.id.tvHighestCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvHighestCoin)).setTypeface(GamePreferences.fontBold);
        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvHighestCoinValue).getLayoutParams();
        int h32 = GameData.getScreenHeight(86);
        layout_params.width = h32;
        layout_params.rightMargin = GameData.getScreenHeight(7);
        ((TextView) findViewById(R.id.tvHighestCoinValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvHighestCoinValue)).setTypeface(GamePreferences.fontBold);


        linView = findViewById(R.id.frmHighestHandWon);
        layout_params2 = (LinearLayout.LayoutParams) linView.getLayoutParams();
        int h33 = GameData.getScreenHeight(40);
        layout_params2.height = h33;
        layout_params2.width = h33 * 235 / 40;

        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvHighestHandWon).getLayoutParams();
        int h34 = GameData.getScreenHeight(137);
        layout_params.width = h34;

        layout_params.leftMargin = GameData.getScreenHeight(5);
        ((TextView) findViewById(R.id.tvHighestHandWon)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        ((TextView) findViewById(R.id.tvHighestHandWon)).setTypeface(GamePreferences.fontBold);
        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.tvHighestHandWonValue).getLayoutParams();
        int h35 = GameData.getScreenHeight(86);
        layout_params.width = h35;
        layout_params.rightMargin = GameData.getScreenHeight(7);

        ((TextView) findViewById(R.id.tvHighestHandWonValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvHighestHandWonValue)).setTypeface(GamePreferences.fontBold);

        View arrowButton = findViewById(R.id.btnLeft);
        frameLayout_params = (FrameLayout.LayoutParams) arrowButton.getLayoutParams();
        int h36 = GameData.getScreenHeight(37);
        frameLayout_params.height = h36;
        frameLayout_params.width = h36 * 22 / 37;


        arrowButton = findViewById(R.id.btnRight);
        frameLayout_params = (FrameLayout.LayoutParams) arrowButton.getLayoutParams();
        int h37 = GameData.getScreenHeight(37);
        frameLayout_params.height = h37;
        frameLayout_params.width = h37 * 22 / 37;

        ((TextView) findViewById(R.id.tvCheckAllPurchase)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(14));
        ((TextView) findViewById(R.id.tvCheckAllPurchase)).setTypeface(GamePreferences.fontBold);

        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.ivClose)
                .getLayoutParams();
        int h38 = GameData.getScreenHeight(44);
        layout_params.height = h38;
        layout_params.width = h38 * 42 / 44;
        // The close button's width is 42/44 of its height, and its left and bottom margins are
        // 260/44 and 143/44 of it: a 44-pixel button sits 260 from the left and 143 from the
        // bottom.
        layout_params.leftMargin = h38 * 260 / 44;
        layout_params.bottomMargin = h38 * 143 / 44;

        //horizontalScrollAvatar
        layout_params = (FrameLayout.LayoutParams) findViewById(R.id.horizontalScrollAvatar).getLayoutParams();
        // The avatar strip's width is a scaled constant, not a ratio of another size.
        layout_params.width = GameData.getScreenHeight(460);

        int h39 = GameData.getScreenHeight(60);

        frameLayout_params = (FrameLayout.LayoutParams) findViewById(R.id.iv_progress).getLayoutParams();
        frameLayout_params.width = h39;
        frameLayout_params.height = h39;
        if (!isOpenFromDashboard) {
            findViewById(R.id.linStatic).setVisibility(View.GONE);
            findViewById(R.id.cb_UserName).setVisibility(View.GONE);
        }
    }

    /**
     * Clears the static handle only while it still points at this activity, so a newer profile
     * screen created before this one is destroyed keeps its handle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) mInstance = null;
    }

    /**
     * Each time the screen comes forward, it refreshes the profile picture from preferences and
     * rebuilds My Avatars if that choice is checked, so changes made elsewhere show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyPIDisChanged()) {
            return;
        }
        // When getAvatarType is true, the stored avatar is looked up as a drawable resource name;
        // otherwise it is decoded as a file path.
        if (GamePreferences.getAvatarType()) {

            int imageId = getResources().getIdentifier(GamePreferences.getUserAvatar(), "drawable", getPackageName());
            Drawable image = getResources().getDrawable(imageId);
            ivUserProfile.setImageDrawable(image);
        } else {
            Drawable image = Drawable.createFromPath(GamePreferences.getUserAvatar());
            ivUserProfile.setImageDrawable(image);
        }
        // Only the My Avatars list is rebuilt here. The male and female lists keep the tiles they
        // already have.
        int checkedRadioButtonId = rdgAvatarGenderSelection.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_Avatar) {
            setDataForMyAvatars();
        }

    }

    /**
     * Has the public void (View) signature that layout onClick attributes need. Calling it has no
     * effect.
     */
    public void donothing(View view) {
    }
}
