package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import brivoZa.HistoryCenterCards;
import popups.MenuPopup;
import popups.Scorecard;

import scorecard.ScoreCardData;

import utility.CardImage;
import utility.EventListener;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;
import utility.UserTurn;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener {

    public static long BootValue;
    UserTurn turnBottom,turnLeft, turnTop, turnRight;

     ImageView imageViewCenter;
    Animation outfromleft;


    public static int bottomSeatIndex;
    /**
     * Seat indexes are bottom 0 (default), right 1, top 2 and left 3.
     */
    public static int leftSeatIndex = 3;
    public static int rightSeatIndex = 1;
    public static int topSeatIndex = 2;
    public static Map<Integer, UserData> mUsers;

    ImageView ivMagicChest;
    MenuPopup Popup_menu;
    Scorecard PopupScorecard;

    ImageView imageTrump,trump_image;

    public ArrayList<HistoryCenterCards> HistoryCenterCardsList = new ArrayList<>();
    private boolean isTrumpCardShown = false;

    public static PlayingActivity__ mInstance;
    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");

    CardImage CardToThrowTrump;
    boolean isBottomUserTurn;

    public static ArrayList<ScoreCardData> scorecardlist = new ArrayList<>();


    @Override
    public void onClick(View view) {
        // ignore clicks that follow the previous one within 800 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 800L) { return; }
        mLastClickTime = SystemClock.elapsedRealtime();
        gameSound.buttonClick();
        if(view.getId() == R.id.btn_Menu){
            SetHandler(true);
            Popup_menu = new MenuPopup(this).setCloseButton(new EventListener() {
                @Override
                public void onEnd() {
                    super.onEnd();
                    SetHandler(false);
                }
            }).setLeaveButton(new EventListener() {
                @Override
                public void onEnd() {
                    super.onEnd();
                    doOnLeave();
                }
            }).setTableColor(new EventListener(){
                @Override
                public void onEnd() {
                    setTableData();
                }
            });
        } else  if(view==findViewById(R.id.btnBuyCoin)){
            startActivity(new Intent(this, CoinMarket.class));
            overridePendingTransition(R.anim.outfromleft, 0);

        }
        else if(view==ivMagicChest){
            if (ivMagicChest.getAnimation() != null) {
                ivMagicChest.clearAnimation();
            }
            // The chest is made unclickable before its data and animation are set, so a second tap
            // cannot start them again.
            ivMagicChest.setClickable(false);
            ivMagicChest.setImageResource(R.drawable.magicchest);
            setMagicBoxDataAndAnimation();
        } else   if (view.getId() == R.id.btnHistory) {
            doOnCardHistory();
        } else   if (view.getId() == R.id.btncardsHistory) {
            doOnRemaininHistory();
        }
        else if(view.getId()== R.id.btnUndo){
            // Undo is ignored outside the bottom user's turn, and it needs at least one recorded
            // center card.
            if(!isBottomUserTurn){return;}

            if(HistoryCenterCardsList.size()>0) {
                setClickable(3);
                undo_task();
            }else{
                Toast.makeText(this, "YOU ARE AT LAST", Toast.LENGTH_SHORT).show();
            }
        }
        else if(view.getId() == R.id.frmYourScore){
            if(scorecardlist.size()>0) {
                SetHandler(true);
                PopupScorecard = new Scorecard(this).closeBtn(new EventListener() {
                    @Override
                    public void onEnd() {
                        super.onEnd();
                        SetHandler(false);
                    }
                });
            }else{
                Toast.makeText(this, "Scoreboard is not generated.", Toast.LENGTH_SHORT).show();
            }
        }
        else if(view.getId() == R.id.frmoppoScore){
            if(scorecardlist.size()>0) {
                SetHandler(true);
                PopupScorecard = new Scorecard(this).closeBtn(new EventListener() {
                    @Override
                    public void onEnd() {
                        super.onEnd();
                        SetHandler(false);
                            }
                    });
            }else{
                Toast.makeText(this, "Scoreboard is not generated.", Toast.LENGTH_SHORT).show();
            }
        }


  else if(view.getId() ==R.id.ivUserImageBottom){
            Intent intent = new Intent(this, UserProfile.class);
            intent.putExtra("openFromDashboard",false);
            startActivity(intent);
            overridePendingTransition(R.anim.outfromleft, 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        // The static instance is replaced by the newest activity on every create.
        mInstance = this;

        GameData.CoinsWhenStarted = 0;
        GamePreferences.set_coins_when_start_game(GamePreferences.getChips());
        // Falls back to a boot value of 100 when the launching intent has no G_BootValue extra.
        BootValue = getIntent().getLongExtra("G_BootValue", 100L);




            // A LinkedHashMap keeps users in insertion order when iterated.
            mUsers = new LinkedHashMap<>();
            // The old list is cleared as well as replaced, so any code still holding the old
            // reference sees it empty.
            scorecardlist.clear();
            scorecardlist=new ArrayList<>();

            initiateNormalPlaying();

    }




    @Override
    protected void onPause() {
        super.onPause();
        SetHandler(true);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Nothing else on resume runs when MyPIDisChanged() reports true, including re-enabling
        // the handler and the delayed re-layout.
        if(MyPIDisChanged()){return;}

        isFromPlay=true;
        // Pairs with SetHandler(true) in onPause. The popup close listeners use the same
        // true/false pairing.
        SetHandler(false);;

        if(mUsers!=null){
            // Chips can change while another screen such as CoinMarket is open, so the bottom
            // seat's coin is reloaded from preferences.
            mUsers.get(bottomSeatIndex).setCoin(GamePreferences.getChips());

        }

        // The 700 ms delay lets views settle before cards and markers are placed again from window
        // coordinates.
        gameHandler.postDelayedClass(new Runnable() {
            @Override
            public void run() {
                ReArrangeCardsAtResume(0);
                ReArrangeCenterCardsOnResume();
                SetOfDealerIconFromResume();

                if (imageTrump != null) {
                    int cor[] = new int[2];
                    findViewById(R.id.trump_image).getLocationInWindow(cor);
                    // Scale is reset to 1 so the trump card sits at the trump_image anchor at full
                    // size.
                    imageTrump.setScaleX(1);
                    imageTrump.setScaleY(1);
                    imageTrump.setX(cor[0]);
                    imageTrump.setY(cor[1]);
                }

                if(imageViewCenter!=null){
                    int cor[] = new int[2];
                    findViewById(R.id.trump_image).getLocationInWindow(cor);
                    // The center image is offset up and left from the trump anchor by 14 and 18
                    // screen-height units. CardToThrowTrump below uses 14 and 16.
                    imageViewCenter.setX(cor[0] - GameData.getScreenHeight(14));
                    imageViewCenter.setY(cor[1] - GameData.getScreenHeight(18));
                }

                if(CardToThrowTrump != null){
                    int cor[] = new int[2];
                    findViewById(R.id.trump_image).getLocationInWindow(cor);
                    CardToThrowTrump.setX(cor[0] - GameData.getScreenHeight(14));
                    CardToThrowTrump.setY(cor[1] - GameData.getScreenHeight(16));
                }
                    }
        }, 700);


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setChatAnim(TextView view,int operation,int undex){
           // Operation 0 shows the bubble and any other value hides it. Seats other than right and
           // bottom, top included, use the left-side animation.
           if (operation==0) {

               gameSound.chatSound();
               if(undex==rightSeatIndex){
                   view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up_chatr));
               }
               else if(undex==bottomSeatIndex){
                   view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up_chatb));
               }
               else  {
                   view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up_chatl));
               }
                view.setVisibility(View.VISIBLE);
            } else {

                if ( view.getVisibility()==View.VISIBLE){
                    if(undex==rightSeatIndex){
                        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_chatr));

                    }
                   else if(undex==bottomSeatIndex){
                        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_chatb));

                    }
                    else  {
                        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_chatl));

                    }

                }

                               // The bubble is hidden even when it was not visible, and only the
                               // scale-down animation is skipped then.
                               view.setVisibility(View.INVISIBLE);

            }

    }

    void setSuitDrwable(String trump){
        findViewById(R.id.btnTrump).setVisibility(View.VISIBLE);


        // Suit codes map as k to spade, l to heart, f to club and c to diamond. Any other string
        // shows the joker icon.
        if (trump.contentEquals("k")){
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_spade);

        }
        else if (trump.contentEquals("l")){
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_heart);

        }
        else if (trump.contentEquals("f")){
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_club);

        }
        else if (trump.contentEquals("c")){
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_diamond);

        }
        else{
            ((ImageView) findViewById(R.id.btnTrump)).setImageResource(R.drawable.iv_joker);

        }


    }




    public void setTextTitleSize(TextView mTextView, int size){
        // Text size is in pixels from a screen-height unit, so it scales with the screen.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(size));
        mTextView.setTypeface(GamePreferences.fontNormal);
        mTextView.setAllCaps(true);
    }

    public void setTrumpFilter(CardImage img){
        // No tint is applied until the trump is revealed. The "GREEN" tag marks cards that were
        // tinted.
        if(!isTrumpCardShown){return;}
        if(img.getSuit().equals(GamePreferences.get_trump()) ) {
            img.setColorFilter(getResources().getColor(R.color.chipsgreen), PorterDuff.Mode.MULTIPLY);
            img.setTag("GREEN");
        }
    }

    public void setUserImageAndName(RoundedImageView ivImge, TextView tvName){
        try{
            // When the avatar type is true the avatar is a drawable resource name, otherwise it is
            // a file path. On failure the image is left unchanged but the name is still set.
            if(GamePreferences.getAvatarType()) {
                ivImge.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(GamePreferences.getUserAvatar(), "drawable", getPackageName())));
            }else{
                ivImge.setImageDrawable(Drawable.createFromPath(GamePreferences.getUserAvatar()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        tvName.setText(GamePreferences.getUsername());

    }




    public  class CustomComparator implements Comparator<CardImage> {
        @Override
        public int compare(CardImage o1, CardImage o2) {
            // Sorts cards by ascending rank, and equal ranks compare as 0.
            if(o1.getRank() > o2.getRank()){
                return 1;
            }
            else if (o1.getRank() <o2.getRank()){
                return -1;
            }
            else{
                return 0;
            }
        }
    }


    public void nothingdo(View v){

        }

    public void startAnimation(int userIndex){

        // Every turn indicator is cleared first, so at most one runs. An index of -1, or one that
        // matches no seat, leaves none running.
        if(turnBottom!=null)turnBottom.ClearTurnAnimation();
        if(turnLeft!=null)turnLeft.ClearTurnAnimation();
        if(turnTop!=null)turnTop.ClearTurnAnimation();
        if(turnRight!=null)turnRight.ClearTurnAnimation();

        if (userIndex == -1) {
            return;

        }
        if(userIndex==bottomSeatIndex){
            turnBottom.StartTurnAnimation();
        }
        else if(userIndex==leftSeatIndex){
            turnLeft.StartTurnAnimation();
        }
        else if(userIndex==topSeatIndex){
            turnTop.StartTurnAnimation();

        }
        else if(userIndex==rightSeatIndex){
             turnRight.StartTurnAnimation();
        }
    }



}
