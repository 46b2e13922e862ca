package com.welneto.twentynineplus;

import HandlerUtils.GameHandlerClass;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;
import utility.UserData;

/**
 * Game table screen. Seats are keyed by the static indexes below, and the same indexes are used as
 * keys into mUsers.
 */
public class PlayingActivity__ extends BaseActivity implements OnClickListener{

    TextView tvRoundTimer;

    TextView tvMyBidTop,tvMyBidLeft,tvMyBidBottom,tvMyBidRight;

    /**
     * Seat indexes run bottom 0, right 1, top 2, left 3. Bottom is the local player; the other
     * three seats choose trump automatically in SelectTrumpCard.
     */
    public static int bottomSeatIndex = 0, topSeatIndex = 2, rightSeatIndex = 1, leftSeatIndex = 3;
    Animation outfromleft;

    /**
     * Static map shared by every instance, keyed by seat index. SelectTrumpCard reads the name and
     * cards of whichever bot seat is choosing trump.
     */
    public static Map<Integer, UserData> mUsers;
    GameHandlerClass gameHandler = new GameHandlerClass(this, "GameHandler29");
    /**
     * TrumpThinikngTime is how long, in ms, a bot's "thinking" banner stays up.
     * SeventhCardSelected holds the seat index of the player who pressed the seventh-card button.
     */
    int TrumpThinikngTime,SeventhCardSelected;

    /**
     * Set to true only from the delayed runnables that start card dealing, and always just before
     * cardDealingAnimation() is called.
     */
    private boolean trumpdeclared;


    /**
     * Picks the trump for the seat whose turn it is. For bottomSeatIndex it shows a dialog and
     * returns at once, and the dialog's cancel listener starts dealing. For any other seat it
     * shows a banner, chooses a suit from that seat's cards, stores it with
     * GamePreferences.set_trump, then starts dealing after 3000 ms.
     */
    private void SelectTrumpCard(int currentTurnIndex) {
        startAnimation(-1);
        // Hide every seat's bid bubble first, so only the choosing seat's thinking bubble is
        // visible afterwards.
        setChatAnim(tvMyBidBottom,View.INVISIBLE, bottomSeatIndex);
        setChatAnim(tvMyBidLeft,View.INVISIBLE, leftSeatIndex);
        setChatAnim(tvMyBidRight,View.INVISIBLE, rightSeatIndex);
        setChatAnim(tvMyBidTop, View.INVISIBLE, topSeatIndex);
        // Filled only by the right, top and left branches below. The bottom branch returns before
        // the counting code reads it.
        ArrayList<CardImage> card = null;
        if (currentTurnIndex == bottomSeatIndex) {
            final Dialog select_trump_dialog = new Dialog(PlayingActivity__.this,R.style.Theme_Transparent);
            select_trump_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            select_trump_dialog.setContentView(R.layout.set_trump_layout);
            // Not cancelable, so back and outside taps cannot close it. Only the six buttons close
            // it, each through cancel(), which always reaches the cancel listener that starts
            // dealing.
            select_trump_dialog.setCancelable(false);
            select_trump_dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

            // Sizes are scaled from a 164-unit reference height. Multiplying before dividing keeps
            // integer precision. Example: a height of 328 gives a width of 328*444/164 = 888.
            int mhght = GameData.getScreenHeight(164);
            android.widget.FrameLayout.LayoutParams param = (android.widget.FrameLayout.LayoutParams) select_trump_dialog.findViewById(R.id.frmTrump).getLayoutParams();
            param.height = mhght;
            param.width = (mhght * 444/ 164);

            LinearLayout.LayoutParams params;
            mhght = GameData.getScreenHeight(11);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.tvSelectTrump).getLayoutParams();
            params.topMargin = mhght;

            ((TextView) select_trump_dialog.findViewById(R.id.tvSelectTrump)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(26));
            ((TextView) select_trump_dialog.findViewById(R.id.tvSelectTrump)).setTypeface(GamePreferences.fontBold);

            mhght = GameData.getScreenHeight(74);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.linSelectTrump).getLayoutParams();
            params.height = mhght;
            // Keeps the 391:74 shape. Example: a height of 148 gives a width of 782 and a bottom
            // margin of 8.
            params.width = (mhght * 391/ 74);
            params.bottomMargin = (mhght * 4/ 74);

            // All six buttons share the same sizing. Example: a height of 112 gives a width of
            // 108, a top margin of 2 and a left margin of 14. Any height under 56 makes the top
            // margin 0 through integer division.
            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btn7thTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);

            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnSpadeTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);

            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnHeartTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);


            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnClubTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);


            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnDiamondTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);

            mhght = GameData.getScreenHeight(56);
            params = (LinearLayout.LayoutParams) select_trump_dialog.findViewById(R.id.btnJokerTrump).getLayoutParams();
            params.height = mhght;
            params.width = (mhght * 54/ 56);
            params.topMargin = (mhght/56);
            params.leftMargin = (mhght * 7/ 56);





            select_trump_dialog.findViewById(R.id.btnSpadeTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    GamePreferences.set_trump("k");
                    select_trump_dialog.cancel();
                }
            });
            select_trump_dialog.findViewById(R.id.btnHeartTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    GamePreferences.set_trump("l");
                    select_trump_dialog.cancel();
                }
            });
            select_trump_dialog.findViewById(R.id.btnClubTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    GamePreferences.set_trump("f");
                    select_trump_dialog.cancel();
                }
            });
            select_trump_dialog.findViewById(R.id.btnDiamondTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    GamePreferences.set_trump("c");
                    select_trump_dialog.cancel();
                }
            });
            // Records the seat instead of a suit and does not call set_trump. It still closes
            // through cancel(), so dealing continues the same way as for the suit buttons.
            select_trump_dialog.findViewById(R.id.btn7thTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeventhCardSelected = bottomSeatIndex;
                    gameSound.buttonClick();
                    select_trump_dialog.cancel();
                }
            });
            select_trump_dialog.findViewById(R.id.btnJokerTrump).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSound.buttonClick();
                    // Stores the same empty trump that the automatic choice below uses when no
                    // suit is picked.
                    GamePreferences.set_trump("");
                    select_trump_dialog.cancel();
                }
            });
            // Runs for every button, because each one calls cancel(). Dealing starts 1500 ms after
            // the choice.
            select_trump_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (gameHandler != null) {
                        gameHandler.postDelayedClass(new Runnable() {
                            @Override
                            public void run() {
                                trumpdeclared=true;
                                cardDealingAnimation();
                            }
                        }, 1500);
                    }
                }
            });
            // Skips showing when the activity is finishing or this dialog is already up.
            if (!isFinishing() && !select_trump_dialog.isShowing()) {
                // The same window flag is set before show() and cleared after the activity's
                // system UI visibility has been copied onto the dialog's decor view. This way the
                // dialog takes the activity's UI flags before the flag is removed.
                select_trump_dialog.getWindow().setFlags(8, 8);
                select_trump_dialog.show();

                select_trump_dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                select_trump_dialog.getWindow().clearFlags(8);
                overridePendingTransition(R.anim.outfromleft,0);
            }
            // The local player's choice comes from the dialog, so the automatic selection below
            // runs only for the other seats.
            return;
        }
        // The three bot branches are separate ifs, but at most one can match because the seat
        // indexes differ. None of them returns, so control falls through to the automatic choice.
        if (currentTurnIndex == rightSeatIndex) {
            card=mUsers.get(rightSeatIndex).getCards();
            tvRoundTimer.bringToFront();
            tvRoundTimer.setVisibility(View.VISIBLE);
            tvRoundTimer.setText("\t\t"+mUsers.get(rightSeatIndex).getName()+" Selecting Trump Suit"+"\t\t");

            setChatAnim(tvMyBidRight,View.VISIBLE, rightSeatIndex);
            tvMyBidRight.setText(R.string.ThinkingText);
            // Only hides the banner and bubble after TrumpThinikngTime. This timer runs on its
            // own, apart from the 3000 ms post that starts dealing, so the two delays can end in
            // either order.
            if (gameHandler!=null)
                gameHandler.postDelayedClass(new Runnable() {
                    @Override
                    public void run() {
                        setChatAnim(tvMyBidRight,View.INVISIBLE, rightSeatIndex);
                        tvRoundTimer.setVisibility(View.INVISIBLE);
                    }
                }, TrumpThinikngTime);
        }
        if (currentTurnIndex == topSeatIndex) {
            card=mUsers.get(topSeatIndex).getCards();
            tvRoundTimer.bringToFront();
            tvRoundTimer.setVisibility(View.VISIBLE);
            tvRoundTimer.setText("\t\t"+mUsers.get(topSeatIndex).getName()+" Selecting Trump Suit"+"\t\t");

            setChatAnim(tvMyBidTop,View.VISIBLE, topSeatIndex);
            tvMyBidTop.setText(R.string.ThinkingText);
            if (gameHandler!=null)gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    setChatAnim(tvMyBidTop,View.INVISIBLE, topSeatIndex);
                    tvRoundTimer.setVisibility(View.INVISIBLE);
                }
            }, TrumpThinikngTime);
        }
        if (currentTurnIndex == leftSeatIndex) {
            card=mUsers.get(leftSeatIndex).getCards();
            tvRoundTimer.bringToFront();
            tvRoundTimer.setVisibility(View.VISIBLE);
            tvRoundTimer.setText("\t\t"+mUsers.get(leftSeatIndex).getName()+" Selecting Trump Suit"+"\t\t");

            setChatAnim(tvMyBidLeft, View.VISIBLE, leftSeatIndex);
            tvMyBidLeft.setText(R.string.ThinkingText);
            if (gameHandler!=null)gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    setChatAnim(tvMyBidLeft,View.INVISIBLE, leftSeatIndex);
                    tvRoundTimer.setVisibility(View.INVISIBLE);
                }
            }, TrumpThinikngTime);
        }

//k spade
//l heart
//f clubs
//c diamond

        int spadetotal=0,hearttotal=0,clubstotal=0,diamondtotal=0;
        // Per-suit tallies by rank group. Ranks 1 and 2 each have their own count, ranks 3 and 4
        // share one, and ranks 5 and 6 go to "low". Any other rank adds only to the suit total. A
        // card whose suit is not one of the four codes is not counted at all.
        int spadecountace=0,spadecounttwo=0,spadecountthreefour=0,spadecountlow=0;
        int heartcountace=0,heartcounttwo=0,heartcountthreefour=0,heartcountlow=0;
        int clubscountace=0,clubscounttwo=0,clubscountthreefour=0,clubscountlow=0;
        int diamondcountace=0,diamondcounttwo=0,diamondcountthreefour=0,diamondcountlow=0;

        // count the cards of each suit by rank group: 1, 2, 3-4 and 5-6
        for (int k=0;k<card.size();k++){
            if (card.get(k).getSuit().contentEquals("k")){//spade card
                spadetotal=spadetotal+1;
                if (card.get(k).getRank()==1) {
                    spadecountace = spadecountace + 1;
                }else if (card.get(k).getRank()==2) {
                    spadecounttwo = spadecounttwo + 1;
                }else if (card.get(k).getRank()==3) {
                    spadecountthreefour = spadecountthreefour + 1;
                }else if (card.get(k).getRank()==4) {
                    spadecountthreefour = spadecountthreefour + 1;
                }else if (card.get(k).getRank()<=6) {
                    spadecountlow = spadecountlow + 1;
                }
            }else if (card.get(k).getSuit().contentEquals("l")){//heart card
                hearttotal=hearttotal+1;
                if (card.get(k).getRank()==1) {
                    heartcountace = heartcountace + 1;
                }else if (card.get(k).getRank()==2) {
                    heartcounttwo = heartcounttwo + 1;
                }else if (card.get(k).getRank()==3) {
                    heartcountthreefour = heartcountthreefour + 1;
                }else if (card.get(k).getRank()==4) {
                    heartcountthreefour = heartcountthreefour + 1;
                }else if (card.get(k).getRank()<=6) {
                    heartcountlow = heartcountlow + 1;
                }
            }else if (card.get(k).getSuit().contentEquals("f")){//clubs card
                clubstotal=clubstotal+1;
                if (card.get(k).getRank()==1) {
                    clubscountace = clubscountace + 1;
                }else if (card.get(k).getRank()==2) {
                    clubscounttwo = clubscounttwo + 1;
                }else if (card.get(k).getRank()==3) {
                    clubscountthreefour = clubscountthreefour + 1;
                }else if (card.get(k).getRank()==4) {
                    clubscountthreefour = clubscountthreefour + 1;
                }else if (card.get(k).getRank()<=6) {
                    clubscountlow = clubscountlow + 1;
                }
            }else if (card.get(k).getSuit().contentEquals("c")){//diamond card
                // rank is read once here, but only the rank == 1 test uses it. The other tests
                // call getRank() again.
                int rank = card.get(k).getRank();
                diamondtotal=diamondtotal+1;

                if (rank==1) {
                    diamondcountace = diamondcountace + 1;
                }else if (card.get(k).getRank()==2) {
                    diamondcounttwo = diamondcounttwo + 1;
                }else if (card.get(k).getRank()==3) {
                    diamondcountthreefour = diamondcountthreefour + 1;
                }else if (card.get(k).getRank()==4) {
                    diamondcountthreefour = diamondcountthreefour + 1;
                }else if (card.get(k).getRank()<=6) {
                    diamondcountlow = diamondcountlow + 1;
                }
            }
        }
        Boolean isSequence=false;
        String SequenceSuit="";
        // Sorts the list returned by getCards in place, using CardImage's natural order.
        Collections.sort(card);
        // look for a rank 5 and rank 6 pair of the same suit
        for (int k=0;k<card.size()-1;k++){
            if (card.get(k).getRank()==5) {
                if (card.get(k + 1).getRank() == 6) {
                    if (card.get(k).getSuit().equals(card.get(k + 1).getSuit())) {
                        isSequence = true;
                        SequenceSuit=card.get(k).getSuit();
                        break;
                    }
                }
            }
        }
        //select trump
        String selectedTrumpSuit = "";
        // Any suit holding 3 or more cards wins outright. The checks run in the order spade,
        // heart, diamond, clubs, so diamond is tested before clubs.
        if (spadetotal>=3){
            selectedTrumpSuit="k";
        }else if (hearttotal>=3){
            selectedTrumpSuit="l";
        }else if (diamondtotal>=3){
            selectedTrumpSuit="c";
        }else if (clubstotal>=3){
            selectedTrumpSuit="f";
        }else  if (spadetotal==2 && (spadetotal==hearttotal || spadetotal==clubstotal || spadetotal==diamondtotal) && spadecountace!=0){
            if (spadecountace+spadecounttwo==2){
                selectedTrumpSuit="k";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }else if (((spadecountace==heartcountace && spadecounttwo>=heartcounttwo)
                    || (spadecountace==clubscountace && spadecounttwo>=clubscounttwo)
                    || (spadecountace==diamondcountace && spadecounttwo>=diamondcounttwo)) && spadecounttwo!=0){
                selectedTrumpSuit="k";
            } else if (spadecountace==heartcountace && spadecounttwo<heartcounttwo) {
                selectedTrumpSuit="l";
            }else if (spadecountace==clubscountace && spadecounttwo<clubscounttwo) {
                selectedTrumpSuit="f";
            }else if (spadecountace==diamondcountace && spadecounttwo<diamondcounttwo) {
                selectedTrumpSuit="c";
            }
        }else if (hearttotal==2 && (hearttotal==clubstotal || hearttotal==diamondtotal)  && heartcountace!=0){
                if (heartcountace+heartcounttwo==2){
                    selectedTrumpSuit="l";
                }else if (isSequence){
                    selectedTrumpSuit=SequenceSuit;
                }
            if (((heartcountace==clubscountace && heartcounttwo>=clubscounttwo)
                    || (heartcountace==diamondcountace && heartcounttwo>=diamondcounttwo)) && heartcounttwo!=0){
                selectedTrumpSuit="l";
            } else if (heartcountace==clubscountace && heartcounttwo<clubscounttwo) {
                selectedTrumpSuit="f";
            } else if (heartcountace==diamondcountace && heartcounttwo<diamondcounttwo) {
                selectedTrumpSuit="c";
            }
        }else if (diamondtotal==2 && diamondtotal==clubstotal  && diamondcountace!=0){
                if (diamondcountace+diamondcounttwo==2){
                    selectedTrumpSuit="c";
                }else if (isSequence){
                    selectedTrumpSuit=SequenceSuit;
                }
            if (diamondcountace==clubscountace && diamondcounttwo>=clubscounttwo && diamondcounttwo!=0){
                selectedTrumpSuit="c";
            } else if (diamondcountace==clubscountace && diamondcounttwo<clubscounttwo) {
                selectedTrumpSuit="f";
            }
        }else if (clubstotal==2  && clubscountace!=0){
            // A two-card club suit with a rank 1 card is kept unless a 5-6 pair exists and the
            // clubs are not rank 1 plus rank 2.
            if (clubscountace+clubscounttwo==2 || !isSequence){
                selectedTrumpSuit="f";
            }else {
                selectedTrumpSuit=SequenceSuit;
            }
        }

        // Fallback for two-card suits that the branches above left unresolved, because no rank 1
        // card was held or no rule matched. A suit needs two cards among ranks 1 and 2, or else
        // the 5-6 pair suit is taken. Each check runs only while the choice is still empty, so
        // earlier suits win.
        if (selectedTrumpSuit.isEmpty() && spadetotal==2){
            if (spadecountace+spadecounttwo>=2){
                selectedTrumpSuit="k";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }
        }
        if (selectedTrumpSuit.isEmpty() && hearttotal==2){
            if (heartcountace+heartcounttwo>=2){
                selectedTrumpSuit="l";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }
        }
        if (selectedTrumpSuit.isEmpty() && clubstotal==2){
            if (clubscountace+clubscounttwo>=2){
                selectedTrumpSuit="f";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }
        }
        if (selectedTrumpSuit.isEmpty() && diamondtotal==2){
            if (diamondcountace+diamondcounttwo>=2){
                selectedTrumpSuit="c";
            }else if (isSequence){
                selectedTrumpSuit=SequenceSuit;
            }
        }

        // Compares rank groups from high to low: rank 1 counts first, then rank 2, then ranks 3-4,
        // then low cards. Within a group, ties go to spade, because spade uses >= while later
        // suits need > against earlier suits. A suit that ties on the higher group but has more
        // cards in the next group takes the trump instead.
        if (selectedTrumpSuit.isEmpty()) {// still no trump: compare the rank groups suit by suit
                // Example: spade and heart each hold one rank 1 card, and hearts have two rank 2
                // cards against spade's one. The first test fails and the next one picks "l".
                if (spadecountace>= heartcountace && spadecountace>= clubscountace && spadecountace>= diamondcountace && spadecountace!=0) {//spade rank 1 high
                    if (((spadecountace == heartcountace && spadecounttwo >= heartcounttwo) || (spadecountace == clubscountace && spadecounttwo >= clubscounttwo) || (spadecountace == diamondcountace && spadecounttwo >= diamondcounttwo)) && spadecounttwo != 0) {
                        selectedTrumpSuit = "k";
                    } else if (spadecountace == heartcountace && spadecounttwo < heartcounttwo) {
                        selectedTrumpSuit = "l";
                    } else if (spadecountace == clubscountace && spadecounttwo < clubscounttwo) {
                        selectedTrumpSuit = "f";
                    } else if (spadecountace == diamondcountace && spadecounttwo < diamondcounttwo) {
                        selectedTrumpSuit = "c";
                    } else if (((spadecountace == heartcountace && spadecountthreefour >= heartcountthreefour) || (spadecountace == clubscountace && spadecountthreefour >= clubscountthreefour) || (spadecountace == diamondcountace && spadecountthreefour >= diamondcountthreefour)) && spadecountthreefour != 0) {
                        selectedTrumpSuit = "k";
                    } else if (spadecountace == heartcountace && spadecountthreefour < heartcountthreefour) {
                        selectedTrumpSuit = "l";
                    } else if (spadecountace == clubscountace && spadecountthreefour < clubscountthreefour) {
                        selectedTrumpSuit = "f";
                    } else if (spadecountace == diamondcountace && spadecountthreefour < diamondcountthreefour) {
                        selectedTrumpSuit = "c";
                    } else if ((spadecountace == heartcountace && spadecountlow >= heartcountlow) || (spadecountace == clubscountace && spadecountlow >= clubscountlow) || (spadecountace == diamondcountace && spadecountlow >= diamondcountlow)) {
                        selectedTrumpSuit = "k";
                    } else if (spadecountace == heartcountace && spadecountlow < heartcountlow) {
                        selectedTrumpSuit = "l";
                    } else if (spadecountace == clubscountace && spadecountlow < clubscountlow) {
                        selectedTrumpSuit = "f";
                    } else if (spadecountace == diamondcountace && spadecountlow < diamondcountlow) {
                        selectedTrumpSuit = "c";
                    } else {
                        selectedTrumpSuit = "k";
                    }
                } else if (heartcountace> spadecountace && heartcountace>= clubscountace && heartcountace>= diamondcountace && heartcountace!=0) {//heart rank 1 high
                    if (((heartcountace == clubscountace && heartcounttwo >= clubscounttwo) || (heartcountace == diamondcountace && heartcounttwo >= diamondcounttwo)) && heartcounttwo != 0) {
                        selectedTrumpSuit = "l";
                    } else if (heartcountace == clubscountace && heartcounttwo < clubscounttwo) {
                        selectedTrumpSuit = "f";
                    } else if (heartcountace == diamondcountace && heartcounttwo < diamondcounttwo) {
                        selectedTrumpSuit = "c";
                    } else if (((heartcountace == clubscountace && heartcountthreefour >= clubscountthreefour) || (heartcountace == diamondcountace && heartcountthreefour >= diamondcountthreefour)) && heartcountthreefour != 0) {
                        selectedTrumpSuit = "l";
                    } else if (heartcountace == clubscountace && heartcountthreefour < clubscountthreefour) {
                        selectedTrumpSuit = "f";
                    } else if (heartcountace == diamondcountace && heartcountthreefour < diamondcountthreefour) {
                        selectedTrumpSuit = "c";
                    } else if ((heartcountace == clubscountace && heartcountlow >= clubscountlow) || (heartcountace == diamondcountace && heartcountlow >= diamondcountlow)) {
                        selectedTrumpSuit = "l";
                    } else if ((heartcountace == clubscountace && heartcountlow < clubscountlow)) {
                        selectedTrumpSuit = "f";
                    } else if (heartcountace == diamondcountace && heartcountlow < diamondcountlow) {
                        selectedTrumpSuit = "c";
                    } else {
                        selectedTrumpSuit = "l";
                    }
                } else if (clubscountace> spadecountace && clubscountace> heartcountace && clubscountace>= diamondcountace && clubscountace!=0) {//clubs rank 1 high

                    if (clubscountace == diamondcountace && clubscounttwo >= diamondcounttwo && clubscounttwo != 0) {
                        selectedTrumpSuit = "f";
                    } else if (clubscountace == diamondcountace && clubscounttwo < diamondcounttwo) {
                        selectedTrumpSuit = "c";
                    } else if (clubscountace == diamondcountace && clubscountthreefour >= diamondcountthreefour && clubscountthreefour != 0) {
                        selectedTrumpSuit = "f";
                    } else if (clubscountace == diamondcountace && clubscountthreefour < diamondcountthreefour) {
                        selectedTrumpSuit = "c";
                    } else if (clubscountace == diamondcountace && clubscountlow < diamondcountlow) {
                        selectedTrumpSuit = "c";
                    } else {
                        selectedTrumpSuit = "f";
                    }
                } else if (diamondcountace> spadecountace && diamondcountace> clubscountace && diamondcountace> heartcountace && diamondcountace!=0) {//diamond rank 1 high
                    selectedTrumpSuit = "c";
                }else if (spadecounttwo>= heartcounttwo && spadecounttwo>= clubscounttwo && spadecounttwo>= diamondcounttwo && spadecounttwo!=0) {//spade Two High
                if (((spadecounttwo == heartcounttwo && spadecountthreefour >= heartcountthreefour) || (spadecounttwo == clubscounttwo && spadecountthreefour >= clubscountthreefour) || (spadecounttwo == diamondcounttwo && spadecountthreefour >= diamondcountthreefour)) && spadecountthreefour != 0) {
                    selectedTrumpSuit = "k";
                } else if (spadecounttwo == heartcounttwo && spadecountthreefour < heartcountthreefour) {
                    selectedTrumpSuit = "l";
                } else if (spadecounttwo == clubscounttwo && spadecountthreefour < clubscountthreefour) {
                    selectedTrumpSuit = "f";
                } else if (spadecounttwo == diamondcounttwo && spadecountthreefour < diamondcountthreefour) {
                    selectedTrumpSuit = "c";
                } else if ((spadecounttwo == heartcounttwo && spadecountlow >= heartcountlow) || (spadecounttwo == clubscounttwo && spadecountlow >= clubscountlow) || (spadecounttwo == diamondcounttwo && spadecountlow >= diamondcountlow)) {
                    // At equal rank 2 and 3-4 counts, a spade suit with no low cards gives way to
                    // any longer suit, checked in the order heart, clubs, diamond.
                    if (hearttotal > spadetotal && spadecountlow == 0) {
                        selectedTrumpSuit = "l";
                    } else if (clubstotal > spadetotal && spadecountlow == 0) {
                        selectedTrumpSuit = "f";
                    } else if (diamondtotal > spadetotal && spadecountlow == 0) {
                        selectedTrumpSuit = "c";
                    } else
                        selectedTrumpSuit = "k";
                } else if ((spadecounttwo == heartcounttwo && spadecountlow < heartcountlow)) {
                    selectedTrumpSuit = "l";
                } else if ((spadecounttwo == clubscounttwo && spadecountlow < clubscountlow)) {
                    selectedTrumpSuit = "f";
                } else if (spadecounttwo == diamondcounttwo && spadecountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                } else {
                    selectedTrumpSuit = "k";
                }
            }else if (heartcounttwo> spadecounttwo && heartcounttwo>= clubscounttwo && heartcounttwo>= diamondcounttwo && heartcounttwo!=0) {//heart Two High
                if (((heartcounttwo == clubscounttwo && heartcountthreefour >= clubscountthreefour) || (heartcounttwo == diamondcounttwo && heartcountthreefour >= diamondcountthreefour)) && heartcountthreefour != 0) {
                    selectedTrumpSuit = "l";
                } else if (heartcounttwo == clubscounttwo && heartcountthreefour < clubscountthreefour) {
                    selectedTrumpSuit = "f";
                } else if (heartcounttwo == diamondcounttwo && heartcountthreefour < diamondcountthreefour) {
                    selectedTrumpSuit = "c";
                } else if ((heartcounttwo == clubscounttwo && heartcountlow >= clubscountlow) || (heartcounttwo == diamondcounttwo && heartcountlow >= diamondcountlow)) {
                    if (clubstotal > hearttotal && heartcountlow == 0) {
                        selectedTrumpSuit = "f";
                    } else if (diamondtotal > hearttotal && heartcountlow == 0) {
                        selectedTrumpSuit = "c";
                    } else
                        selectedTrumpSuit = "l";
                } else if ((heartcounttwo == clubscounttwo && heartcountlow < clubscountlow)) {
                    selectedTrumpSuit = "f";
                } else if (heartcounttwo == diamondcounttwo && heartcountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                } else {
                    selectedTrumpSuit = "l";
                }
            } else if (clubscounttwo> spadecounttwo && clubscounttwo> heartcounttwo && clubscounttwo>= diamondcounttwo && clubscounttwo!=0) {//clubs Two High
                if (clubscounttwo == diamondcounttwo && clubscountthreefour >= diamondcountthreefour && clubscountthreefour != 0) {
                    selectedTrumpSuit = "f";
                } else if (clubscounttwo == diamondcounttwo && clubscountthreefour < diamondcountthreefour) {
                    selectedTrumpSuit = "c";
                } else if ((clubscounttwo == diamondcounttwo && clubscountlow >= diamondcountlow)) {
                    if (diamondtotal > clubstotal && clubscountlow == 0) {
                        selectedTrumpSuit = "c";
                    } else
                        selectedTrumpSuit = "f";
                } else if (clubscounttwo == diamondcounttwo && clubscountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                }else
                    selectedTrumpSuit = "f";
            }else if (diamondcounttwo> spadecounttwo && diamondcounttwo> clubscounttwo && diamondcounttwo> heartcounttwo && diamondcounttwo!=0) {//diamond Two High
                selectedTrumpSuit = "c";
            }else if (spadecountthreefour>= heartcountthreefour && spadecountthreefour>= clubscountthreefour && spadecountthreefour>= diamondcountthreefour && spadecountthreefour!=0) {//spade Three-Four High
                if ((spadecountthreefour == heartcountthreefour && spadecountlow >= heartcountlow) || (spadecountthreefour == clubscountthreefour && spadecountlow >= clubscountlow) || (spadecountthreefour == diamondcountthreefour && spadecountlow >= diamondcountlow)) {
                    selectedTrumpSuit = "k";
                }else  if (spadecountthreefour == heartcountthreefour && spadecountlow < heartcountlow) {
                    selectedTrumpSuit = "l";
                } else if (spadecountthreefour == clubscountthreefour && spadecountlow < clubscountlow) {
                    selectedTrumpSuit = "f";
                } else if (spadecountthreefour == diamondcountthreefour && spadecountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                }
                else {
                    selectedTrumpSuit = "k";
                }

            }else if (heartcountthreefour>= spadecountthreefour && heartcountthreefour>= clubscountthreefour && heartcountthreefour>= diamondcountthreefour && heartcountthreefour!=0) {//heart Three-Four High
                if ((heartcountthreefour == clubscountthreefour && heartcountlow >= clubscountlow) || (heartcountthreefour == diamondcountthreefour && heartcountlow >= diamondcountlow)) {
                    selectedTrumpSuit = "l";
                }else  if (heartcountthreefour == clubscountthreefour && heartcountlow < clubscountlow) {
                    selectedTrumpSuit = "f";
                } else if (heartcountthreefour == diamondcountthreefour && heartcountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                }else {
                    selectedTrumpSuit = "l";
                }
            }else if (clubscountthreefour>= spadecountthreefour && clubscountthreefour> heartcountthreefour && clubscountthreefour>= diamondcountthreefour && clubscountthreefour!=0) {//clubs Three-four High
                if (clubscountthreefour == diamondcountthreefour && clubscountlow < diamondcountlow) {
                    selectedTrumpSuit = "c";
                }else {
                    selectedTrumpSuit = "f";
                }
            }else if (diamondcountthreefour>= spadecountthreefour && diamondcountthreefour>= clubscountthreefour && diamondcountthreefour>= heartcountthreefour && diamondcountthreefour!=0) {//diamond Three-Four High
                selectedTrumpSuit = "c";
            }else if (spadecountlow> clubscountlow || spadecountlow> diamondcountlow || spadecountlow> heartcountlow) {//spade low High
                selectedTrumpSuit = "k";
            }else if (heartcountlow> clubscountlow || heartcountlow> diamondcountlow || heartcountlow> spadecountlow) {//heart low High
                selectedTrumpSuit = "l";
            }else if (clubscountlow> spadecountlow || clubscountlow> diamondcountlow || clubscountlow> heartcountlow) {//clubs low High
                selectedTrumpSuit = "f";
            }else if (diamondcountlow<= clubscountlow && diamondcountlow<= spadecountlow && diamondcountlow<= heartcountlow) {
                selectedTrumpSuit = "";
            }else {//diamond low High
                selectedTrumpSuit = "c";
            }
    }

        // Each recognised code is stored unchanged. Any other value, including the empty choice,
        // stores the empty trump.
        switch (selectedTrumpSuit){
            case "k":
                GamePreferences.set_trump("k");
                break;
            case "l":
                GamePreferences.set_trump("l");
                break;
            case "f":
                GamePreferences.set_trump("f");
                break;
            case "c":
                GamePreferences.set_trump("c");
                break;
            default:
                GamePreferences.set_trump("");
                break;
        }
        // A bot's choice is stored at once, but dealing waits 3000 ms, so the thinking banner is
        // shown first.
        if (gameHandler!=null)
            gameHandler.postDelayedClass(new Runnable() {
                @Override
                public void run() {
                    trumpdeclared=true;
                    cardDealingAnimation();
                }
            }, 3000);
    }

}
