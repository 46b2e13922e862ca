package com.welneto.twentynineplus;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import utility.CardImage;
import utility.GameData;
import utility.GamePreferences;

public class PlayingActivity__ extends BaseActivity implements View.OnClickListener{

    public static PlayingActivity__ mInstance;
    private int _CardHeightUser, _CardWidthUser;

    private final ArrayList<Integer> RobotProfileIndexArray;

    /**
     * Estimates a robot's bid from its hand, or returns -1 when it should pass. The result is
     * always -1 or between 16 and 28. The score builds from a base of 5 or 7, plus a random 6 to
     * 8, plus a bonus for suit length and high cards, plus a bonus for a 5-6 pair.
     */
    private int getBidCounterNew(ArrayList<CardImage> _CardArray, int gameContext) {
        int bidScore = 0;
        int count = 0;
        float sumPoints = 0;
        int aceCount = 0;
        int twoCount = 0;
        int threeFour = 0;

        for (count = 0; count < _CardArray.size(); count++) {
            CardImage cd = _CardArray.get(count);
            if (cd.getRank() == 1) {
                sumPoints += 3;
                aceCount++;
            }
            if (cd.getRank() == 2) {
                sumPoints += 2;
                twoCount++;
            }
            if (cd.getRank() == 3 || cd.getRank() == 4) {
                sumPoints++;
                threeFour++;
            }
        }

        // Without an ace or a two, this needs three cards of rank 3 or 4 to reach 3 points.
        if (aceCount >= 1 || twoCount >= 1 || sumPoints >= 3) {
            bidScore = 7;
        } else {
            bidScore = 5;
        }
        Random random = new Random();
        // Gives 6, 7 or 8. The later branches overwrite numToAdd, so this first draw is added only
        // once.
        int numToAdd = random.nextInt(3) + 6;
        bidScore += numToAdd;

        int clubsCount = 0, flowersCount = 0, leavesCount = 0, kiteCount = 0;
        int cAce = 0, cTwo = 0, lAce = 0, lTwo = 0, fAce = 0, fTwo = 0, kAce = 0, kTwo = 0;
        int cThreeFour = 0, lThreeFour = 0, fThreeFour = 0, kThreeFour = 0;
        int cLow = 0, lLow = 0, fLow = 0, kLow = 0;
        for (int i = 0; i < _CardArray.size(); i++) {
            if (_CardArray.get(i).getSuit().contentEquals("k")) {
                kiteCount++;
                if (_CardArray.get(i).getRank() == 1) {
                    kAce++;
                } else if (_CardArray.get(i).getRank() == 2) {
                    kTwo++;
                } else if (_CardArray.get(i).getRank() == 3 || _CardArray.get(i).getRank() == 4) {
                    kThreeFour++;
                } else {
                    if (_CardArray.get(i).getRank() <= 6) {
                        kLow++;
                    }
                }
            } else if (_CardArray.get(i).getSuit().contentEquals("l")) {
                leavesCount++;
                if (_CardArray.get(i).getRank() == 1) {
                    lAce++;
                } else if (_CardArray.get(i).getRank() == 2) {
                    lTwo++;
                } else if (_CardArray.get(i).getRank() == 3 || _CardArray.get(i).getRank() == 4) {
                    lThreeFour++;
                } else {
                    if (_CardArray.get(i).getRank() <= 6) {
                        lLow++;
                    }
                }
            } else if (_CardArray.get(i).getSuit().contentEquals("f")) {
                flowersCount++;
                if (_CardArray.get(i).getRank() == 1) {
                    fAce++;
                } else if (_CardArray.get(i).getRank() == 2) {
                    fTwo++;
                } else if (_CardArray.get(i).getRank() == 3 || _CardArray.get(i).getRank() == 4) {
                    fThreeFour++;
                } else {
                    if (_CardArray.get(i).getRank() <= 6) {
                        fLow++;
                    }
                }
            } else if (_CardArray.get(i).getSuit().contentEquals("c")) {
                clubsCount++;
                if (_CardArray.get(i).getRank() == 1) {
                    cAce++;
                } else if (_CardArray.get(i).getRank() == 2) {
                    cTwo++;
                } else if (_CardArray.get(i).getRank() == 3 || _CardArray.get(i).getRank() == 4) {
                    cThreeFour++;
                } else {
                    if (_CardArray.get(i).getRank() <= 6) {
                        cLow++;
                    }
                }
            }
        }
//      a suit holding four or more cards
        if (clubsCount >= 4 || flowersCount >= 4 || kiteCount >= 4 || leavesCount >= 4) {
            if (aceCount + twoCount == 2 && threeFour >= 2) {
                Random random4 = new Random();
                numToAdd = random4.nextInt(2) + 7;
            } else if ((aceCount + twoCount >= 1 && threeFour >= 2) || (aceCount + twoCount >= 2 && threeFour >= 1) || (aceCount + twoCount >= 1 && threeFour >= 1)) {
                Random random5 = new Random();
                numToAdd = random5.nextInt(2) + 5;
            } else {
                if (aceCount + twoCount + threeFour >= 2) {
                    Random random5 = new Random();
                    // nextInt(1) always returns 0, so this adds exactly 4.
                    numToAdd = random5.nextInt(1) + 4;
                } else {
                    Random random6 = new Random();
                    numToAdd = random6.nextInt(1) + 2;
                }
            }
        } else if (clubsCount >= 3 || flowersCount >= 3 || kiteCount >= 3 || leavesCount >= 3) {
            if (kAce + kTwo == 2 && kThreeFour >= 1 || cAce + cTwo == 2 && cThreeFour >= 1 || fAce + fTwo == 2 && fThreeFour >= 1 || lAce + lTwo == 2 && lThreeFour >= 1) {
                Random random2 = new Random();
                numToAdd = random2.nextInt(2) + 7;
            } else if (kAce + kTwo >= 1 && kThreeFour >= 1 || cAce + cTwo >= 1 && cThreeFour >= 1 || fAce + fTwo >= 1 && fThreeFour >= 1 || lAce + lTwo >= 1 && lThreeFour >= 1) {
                Random random3 = new Random();
                numToAdd = random3.nextInt(2) + 5;
            } else if (kAce + kTwo + kThreeFour >= 2 || cAce + cTwo + cThreeFour >= 2 || fAce + fTwo + fThreeFour >= 2 || lAce + lTwo + lThreeFour >= 2) {
                Random random4 = new Random();
                numToAdd = random4.nextInt(1) + 4;
            } else {
                Random random5 = new Random();

                numToAdd = random5.nextInt(1) + 2;
            }
        } else if (clubsCount >= 2 || flowersCount >= 2 || kiteCount >= 2 || leavesCount >= 2) {
            if (kAce + kTwo == 2 || cAce + cTwo == 2 || fAce + fTwo == 2 || lAce + lTwo == 2) {
                numToAdd = 5;
            } else if (kAce == 1 || cAce == 1 || fAce == 1 || lAce == 1) {
                Random random2 = new Random();
                numToAdd = random2.nextInt(1) + 3;
            } else if (kTwo == 1 || cTwo == 1 || fTwo == 1 || lTwo == 1) {
                Random random3 = new Random();
                numToAdd = random3.nextInt(1) + 2;
            } else {
                Random random4 = new Random();
                numToAdd = random4.nextInt(3) + 2;
            }
        } else if ((aceCount >= 2 && twoCount >= 1) || aceCount >= 3) {
            Random random2 = new Random();
            numToAdd = random2.nextInt(2) + 4;
        } else if (aceCount >= 2) {
            Random random7 = new Random();
            numToAdd = random7.nextInt(1) + 3;

        } else if (twoCount >= 3) {

            Random random4 = new Random();
            numToAdd = random4.nextInt(1) + 3;

        } else if (twoCount >= 2) {

            Random random4 = new Random();
            numToAdd = random4.nextInt(2) + 2;

        } else if (aceCount + twoCount >= 2) {

            Random random4 = new Random();
            numToAdd = random4.nextInt(2) + 2;

        } else if (aceCount >= 1) {

            // bidScore here already includes the base and the first random draw, so it is between
            // 13 and 15.
            if (bidScore >= 14) {
                numToAdd = 3;
            } else {
                numToAdd = 4;
            }
        } else if (kLow + lLow + cLow + fLow >= 3) {
            numToAdd = 2;
        } else {
            numToAdd = 0;
        }
        bidScore += numToAdd;

        // a 5 followed by a 6 of the same suit
        int sequence = 0;
        // Only neighbours in list order are compared, so a 5 and 6 of the same suit are found only
        // if they sit next to each other.
        for (int count1 = 0; count1 < _CardArray.size() - 1; count1++) {
            if (_CardArray.get(count1).getRank() == 5 && _CardArray.get(count1 + 1).getRank() == 6) {
                if (_CardArray.get(count1).getSuit().equals(_CardArray.get(count1 + 1).getSuit())) {
                    sequence = 1;
                    break;
                }
            }
        }

        if ((bidScore < 20) && sequence == 1) {
            // The second test sees the updated score. For example, 12 becomes 17 and then 20,
            // while 14 becomes 19 and then 21.
            if (bidScore <= 14) {

                bidScore += 5;
            }
            if (bidScore <= 18) {
                bidScore += 3;
            } else {
                bidScore += 2;
            }
        }
        if (bidScore > 28) {
            bidScore = 28;
        }
//        final bid:
        if (bidScore >= 16) {
            return bidScore;
        } else {
            return -1;
        }
    }

    /**
     * Expects "suit-rank", e.g. "k-1" gives suit "k" and rank 1. A string without a dash or with a
     * non-numeric rank throws.
     */
    private CardImage getCard(String data) {
        String[] info = data.split("-");
        CardImage card = new CardImage(this);
        card.setSuit(info[0]);
        card.setRank(Integer.parseInt(info[1]));
        return card;
    }

    private CardImage getCardwithLayoutAndframe(String info, boolean isRearrange) {
        CardImage card = new CardImage(this);
        card.Create(info);
        // Attaches the card to the user card frame only if it has no parent, since adding a view
        // that already has a parent throws.
        if (card.getParent() == null) {
            FrameLayout frmUserCards = (FrameLayout) findViewById(R.id.frmUserCards);
            frmUserCards.addView(card);
        }
        card.bringToFront();
        card.invalidate();
        card.setImage();
        // Every card gets the user card size. The caller sets position.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(_CardWidthUser, _CardHeightUser);
        card.setLayoutParams(layout);
        return card;
    }

    public static PlayingActivity__ getInstance() {
        return mInstance;
    }

    /**
     * Returns horizontal offsets in ascending order, symmetric around 0, one per card. An odd
     * count puts one card at 0. A count of 0 gives an empty list.
     */
    private ArrayList<Float> getLeftMargin(int totalCardCount) {
        ArrayList<Float> marginList = new ArrayList<Float>();
        float screenWidth = GamePreferences.getGameWidthLandScape();
        // The score box sits on both sides, hence the doubling below. Before layout, getWidth()
        // returns 0.
        float scoreWidth = findViewById(R.id.frmYourScore).getWidth() + GameData.getScreenHeight(30);
//   calculating free-space excluding width of the user score-box.
        float availableScreenWidth = screenWidth - scoreWidth * 2;
        if (totalCardCount % 2 == 0) {
//   for even number of cards:
            float cardIncrement = 0f;
            if (totalCardCount < 7) {
                cardIncrement = GameData.getScreenWidth(55);
            } else {

                // With 800 available and 8 cards, the step is 100, giving ±50, ±150, ±250 and
                // ±350.
                cardIncrement = availableScreenWidth / totalCardCount;
            }
            for (int posLoop = 0; posLoop < totalCardCount / 2; posLoop++) {
                float marginLeft = cardIncrement / 2 + (posLoop * cardIncrement);
                marginList.add(marginLeft);
                marginList.add(0, -marginLeft);
            }
        } else {
//   for odd number of cards:
            float cardIncrement = 0f;
            if (totalCardCount < 7) {
                cardIncrement = GameData.getScreenWidth(55);
            } else {
                // With 800 available and 7 cards, the step is 800 / 8 = 100, giving 0, ±100, ±200
                // and ±300.
                cardIncrement = availableScreenWidth / (totalCardCount + 1);
            }
            marginList.add(0f);
            for (int posLoop = 0; posLoop < totalCardCount / 2; posLoop++) {
                float marginLeft = (posLoop + 1) * cardIncrement;
                marginList.add(marginLeft);
                marginList.add(0, -marginLeft);
            }
        }
        return marginList;
    }

    private int getRank(String data) {
        String[] token = data.split("-");
        return Integer.valueOf(token[1]).intValue();
    }

    /**
     * Draws a random index into GameData.UserImages without repeats. The pool refills only once
     * every index has been taken.
     */
    private int getRobotProfileIndex() {
        if (RobotProfileIndexArray.size() <= 0) {
            for (int loop = 0; loop < GameData.UserImages.length; loop++) {
                RobotProfileIndexArray.add(loop);
            }
        }
        Collections.shuffle(RobotProfileIndexArray);
        int index = RobotProfileIndexArray.get(0);
        RobotProfileIndexArray.remove(0);
        return index;
    }

    /**
     * Returns the first run of four or more cards of one suit with consecutive ranks starting at
     * rank 1, or null if there is none, including for an empty list.
     */
    private ArrayList<CardImage> getSequence(ArrayList<CardImage> _CardArray21) {
        // Sorts the caller's list in place, so the caller sees the new order.
        Collections.sort(_CardArray21);

        ArrayList<CardImage> _TempCardArray = new ArrayList<CardImage>();
        String prevSuit = "";
        int rank = -1, count = 0;

        for (int loop = 0; loop < _CardArray21.size(); loop++) {

            CardImage card = _CardArray21.get(loop);

            if (rank == -1) {
                rank = card.getRank();
                count++;
                prevSuit = card.getSuit();
                _TempCardArray.add(card);
            } else {

                if ((!card.getSuit().contentEquals(prevSuit)) || ((card.getRank() - 1) != rank)) {

                    // Once a qualifying run is held, the scan stops. Otherwise a break in suit or
                    // rank starts a new run from this card.
                    if (!(count >= 4 && (_TempCardArray.get(0)).getRank() == 1)) {

                        rank = card.getRank();
                        prevSuit = card.getSuit();
                        _TempCardArray.clear();
                        _TempCardArray.add(card);
                        count = 1;
                    } else {
                        break;
                    }

                } else {

                    rank = card.getRank();
                    count++;
                    _TempCardArray.add(card);
                }

            }
        }
        if (count >= 4 && (_TempCardArray.get(0)).getRank() == 1) {

            return _TempCardArray;
        } else {
            return null;
        }
    }

    private String getSuit(String data) {
        String[] token = data.split("-");
        return token[0];
    }

}
