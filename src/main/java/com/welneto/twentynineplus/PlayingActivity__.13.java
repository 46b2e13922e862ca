package com.welneto.twentynineplus;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import utility.GameData;
import utility.GamePreferences;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {
    Animation magicChestVibrate,intoright,outfromleft,cardhalfflip_;
    private ImageView ivCardForDeal;
    ImageView trump_image, ivMagicChest;
    private ImageView ivTopUserThrowCard, ivRightUserThrowCard, ivLeftUserThrowCard;
    ImageView[] TextImg;
    ImageView[] DisableImg;
    public TextView[] btnBids = new TextView[14];
    private ImageView ivUserTopThrownCenterCard,ivUserLeftThrownCenterCard,ivUserRightThrownCenterCard,ivUserBottomThrownCenterCard;
    private ImageView ivBottomUserThrowCard,ivPile;
    TextView tvHighestBidCenterValue, tvBidValue ,tvMyBidBottom,tvMyBidLeft,tvMyBidRight,tvMyBidTop, tvRoundTimer, tvMagicChestTimer;
    FrameLayout frmBidContainer;
    FrameLayout[] frmUser;
    public int undoCnt=0;

    private void setTableData() {
        // Green is the fallback when the stored table name matches none of the cases. The stored
        // names and the drawables they pick are paired as written and are not the same words.
        int tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_green;
        if (GamePreferences.getTable().contentEquals("green")) {
            tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_green;
        } else if (GamePreferences.getTable().contentEquals("red")) {
            tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_yellow;
        } else if (GamePreferences.getTable().contentEquals("black")) {
            tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_black;
        } else if (GamePreferences.getTable().contentEquals("blue")) {
            tableImageResource = com.welneto.twentynineplus.R.drawable.iv_table_pink;
        }

        // The screen size is measured only when the stored width or height is not positive. This
        // must run before the half-size refs below are taken from it.
        if (GamePreferences.getGameWidthLandScape() <= 0 || GamePreferences.getGameHeightLandScape() <= 0) {
            DisplayMetrics metrics_dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics_dm);
            GamePreferences.setGameHeightLandScape(metrics_dm.heightPixels);
            GamePreferences.setGameWidthLandScape(metrics_dm.widthPixels);
        }

        // First pass only reads the image bounds to pick a sample size
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), tableImageResource, options);
        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;

        final int refWidth = GamePreferences.getGameWidthLandScape() / 2;
        final int refHeight = GamePreferences.getGameHeightLandScape() / 2;

        // Sample size is the smaller of the two whole-number ratios between the image and half the
        // stored screen size. For example, a 2048x1536 image on a 1920x1080 screen gives refs
        // 960x540, ratios 2 and 2, so it decodes at half size. A ratio of 0 or 1 decodes at full
        // size.
        final int inSampleSize = Math.min(originalWidth / refWidth, originalHeight / refHeight);
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;

        // This decode may return null. The posted runnable then falls back to setting the resource
        // directly.
        final Bitmap bitmapSmall = BitmapFactory.decodeResource(getResources(), tableImageResource, options);

        final int tableResource = tableImageResource;

        // The image is set in a runnable queued on the table view rather than at once.
        findViewById(com.welneto.twentynineplus.R.id.frmPlayingTable).post(new Runnable() {

            @Override
            public void run() {
                if (bitmapSmall != null) {
                    ((ImageView)findViewById(com.welneto.twentynineplus.R.id.frmPlayingTable)).setImageBitmap(bitmapSmall);
                } else {
                    ((ImageView)findViewById(com.welneto.twentynineplus.R.id.frmPlayingTable)).setImageResource(tableResource);
                }
            }
        });
    }

    /**
     * visible is a View visibility constant. A nonzero undoCnt picks the _ad background, and zero
     * picks the plain one.
     */
    final void setUndoButtonBg(int visible){
        findViewById(com.welneto.twentynineplus.R.id.btnUndo).setVisibility(visible);
        if(undoCnt!=0){
            findViewById(com.welneto.twentynineplus.R.id.btnUndo).setBackgroundResource(com.welneto.twentynineplus.R.drawable.click_btn_undo_ad);
        }else{
            findViewById(com.welneto.twentynineplus.R.id.btnUndo).setBackgroundResource(com.welneto.twentynineplus.R.drawable.click_btn_undo);
        }
    }

    private void setUpIds () {

        setTableData();

        magicChestVibrate = AnimationUtils.loadAnimation(this, com.welneto.twentynineplus.R.anim.magicchestvibrate);
        intoright = AnimationUtils.loadAnimation(getApplicationContext(), com.welneto.twentynineplus.R.anim.intoright);
        outfromleft = AnimationUtils.loadAnimation(getApplicationContext(), com.welneto.twentynineplus.R.anim.outfromleft);
        cardhalfflip_ = AnimationUtils.loadAnimation(this, com.welneto.twentynineplus.R.anim.cardhalfflip_);
        ivCardForDeal = (ImageView) findViewById(com.welneto.twentynineplus.R.id.ivCardForDeal);
        trump_image = (ImageView) findViewById(com.welneto.twentynineplus.R.id.trump_image);
        tvHighestBidCenterValue = (TextView) findViewById(com.welneto.twentynineplus.R.id.tvHighestBidCenterValue);
        tvBidValue = (TextView) findViewById(com.welneto.twentynineplus.R.id.tvBidValue);

        ivMagicChest = (ImageView) findViewById(com.welneto.twentynineplus.R.id.ivMagicChest);
        ivMagicChest.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so disabling clicks has to come after it or
        // it would be undone.
        ivMagicChest.setClickable(false);
        tvMagicChestTimer = (TextView) findViewById(R.id.tvMagicChestTimer);
        setTextSize(tvMagicChestTimer, 16);
        // TextImg, DisableImg and frmUser share one seat order. Slot 0 is left null, and 1, 2 and
        // 3 are the right, top and left seats. Code indexing these arrays must not dereference
        // slot 0.
        TextImg = new ImageView[4];
        DisableImg = new ImageView[4];

        TextImg[0] = null;
        TextImg[1] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.txt_eliminateR);
        TextImg[2] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.txt_eliminateT);
        TextImg[3] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.txt_eliminateL);
        DisableImg[0] = null;   
        DisableImg[1] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.disableCellR);
        DisableImg[2] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.disableCellT);
        DisableImg[3] = (ImageView) findViewById(com.welneto.twentynineplus.R.id.disableCellL);

        frmUser = new FrameLayout[4];
        frmUser[0] = null;
        frmUser[1] = ((FrameLayout) findViewById(com.welneto.twentynineplus.R.id.frmUserRightContainer));
        frmUser[2] = ((FrameLayout) findViewById(com.welneto.twentynineplus.R.id.frmUserTopContainer));
        frmUser[3] = ((FrameLayout) findViewById(com.welneto.twentynineplus.R.id.frmUserLeftContainer));

        // btnBids[i] is bid 16 + i for i from 0 to 12, and btnBids[13] is pass. Every slot must be
        // filled, because the loop below calls methods on each element.
        btnBids[0] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid16);
        btnBids[1] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid17);
        btnBids[2] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid18);
        btnBids[3] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid19);
        btnBids[4] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid20);
        btnBids[5] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid21);
        btnBids[6] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid22);
        btnBids[7] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid23);
        btnBids[8] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid24);
        btnBids[9] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid25);
        btnBids[10] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid26);
        btnBids[11] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid27);
        btnBids[12] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBid28);
        btnBids[13] = (TextView) findViewById(com.welneto.twentynineplus.R.id.btnBidpass);

        int index = 0;

        // The last button (pass) gets a smaller text size than the bid values
        for (TextView button : btnBids) {
            button.setOnClickListener(bidClick);
            // The last index is the pass button.
            if ((index != btnBids.length - 1)) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(21));
            } else {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
            }
            button.setTypeface(GamePreferences.fontBold);
            ++index;
         }
        frmBidContainer = (FrameLayout) findViewById(com.welneto.twentynineplus.R.id.frmBidContainerMain);
        tvMyBidBottom = (TextView) findViewById(R.id.tvMyBidBottom);
        tvMyBidLeft = (TextView) findViewById(R.id.tvMyBidLeft);
        tvMyBidRight = (TextView) findViewById(R.id.tvMyBidRight);
        tvMyBidTop = (TextView) findViewById(R.id.tvMyBidTop);
        ivUserBottomThrownCenterCard= (ImageView) findViewById(R.id.ivUserBottomThrownCenterCard);
        // Thrown-card views start INVISIBLE, so they keep their layout space until a card is
        // shown.
        ivUserBottomThrownCenterCard.setVisibility(View.INVISIBLE);
        ivUserRightThrownCenterCard= (ImageView) findViewById(R.id.ivUserRightThrownCenterCard);
        ivUserRightThrownCenterCard.setVisibility(View.INVISIBLE);
        ivUserTopThrownCenterCard= (ImageView) findViewById(R.id.ivUserTopThrownCenterCard);
        ivUserTopThrownCenterCard.setVisibility(View.INVISIBLE);
        ivUserLeftThrownCenterCard= (ImageView) findViewById(R.id.ivUserLeftThrownCenterCard);
        ivUserLeftThrownCenterCard.setVisibility(View.INVISIBLE);
        ivBottomUserThrowCard=(ImageView) findViewById(R.id.ivBottomUserThrowCard);
        ivBottomUserThrowCard.setVisibility(View.INVISIBLE);
        ivRightUserThrowCard=(ImageView) findViewById(R.id.ivRightUserThrowCard);
        ivRightUserThrowCard.setVisibility(View.INVISIBLE);
        ivLeftUserThrowCard=(ImageView) findViewById(R.id.ivLeftUserThrowCard);
        ivLeftUserThrowCard.setVisibility(View.INVISIBLE);
        ivTopUserThrowCard=(ImageView) findViewById(R.id.ivTopUserThrowCard);
        ivTopUserThrowCard.setVisibility(View.INVISIBLE);
        tvRoundTimer = (TextView) findViewById(R.id.tvRoundTimer);
        setTextSize(tvRoundTimer, 18);
        // The round timer starts GONE, unlike the card views, so it takes no space until shown.
        tvRoundTimer.setVisibility(View.GONE);
        ivPile=(ImageView) findViewById(R.id.ivPile);
        findViewById(com.welneto.twentynineplus.R.id.btn_Menu).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.btnBuyCoin).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.btnHistory).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.btncardsHistory).setOnClickListener(this);
        findViewById(R.id.ivUserImageBottom).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.btnUndo).setOnClickListener(this);
        findViewById(com.welneto.twentynineplus.R.id.frmYourScore).setOnClickListener(this);
        findViewById(R.id.frmoppoScore).setOnClickListener(this);
    }
}
