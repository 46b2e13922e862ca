/*
 * A dialog that pages through recorded tricks, with one ViewPager page per HistoryCenterCards
 * entry. Each page places the four seats' cards in a cross and tints the winner's card yellow,
 * while the labels above the pager show the page count and who won the trick. The constructor
 * sizes the views, installs the adapter and the scroll listener, wires the arrow buttons, and then
 * shows itself at once unless the activity is finishing. Callers attach close handling afterwards
 * through btnClose, which returns the dialog for chaining. All three buttons share one debounce
 * timestamp, and the public static seat indices decide which ImageView and label each seat uses.
 */
package popups;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff.Mode;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welneto.twentynineplus.PlayingActivity__;
import com.welneto.twentynineplus.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import brivoZa.HistoryCenterCards;

import utility.CardImage;
import utility.EventListener;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class HistoryPopup extends Dialog {
    /**
     * Has no initializer, so it starts at 0. These four fields are public static, so changing one
     * affects every instance and changes which image and label a seat maps to.
     */
    public static int bottomSeatIndex;
    public static int leftSeatIndex = 3;
    public static int rightSeatIndex = 1;
    public static int topSeatIndex = 2;
    ViewPager HistoryViewPager;
    PageChangeListener pageChangeListener;
    /**
     * Fixed at 1000 ms in the constructor; it is the minimum gap between accepted button clicks.
     */
    private final long mClickDelayTime;
    private final Activity mActivity;
    /**
     * Shared by the left, right and close buttons, so an accepted click on one blocks all three
     * for the delay period.
     */
    private long mLastClickTime;
    /**
     * A copy of the caller's list. Tricks the caller adds after construction do not change this
     * list, so getCount and the labels ignore them. The list copy still shares the
     * HistoryCenterCards objects themselves.
     */
    private ArrayList<HistoryCenterCards> HistoryCenterCardsList;

    public HistoryPopup(final Activity activity, ArrayList<HistoryCenterCards> historyCenterCardsList) {
        super(activity, R.style.Theme_Transparent);
        mLastClickTime = 0;
        mClickDelayTime = 1000;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_history);
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        mActivity = activity;
        // A null list throws a NullPointerException here, because the ArrayList copy constructor
        // needs a collection.
        HistoryCenterCardsList = new ArrayList<>(historyCenterCardsList);
        // setLayout and setData call findViewById, so they must run after setContentView above.
        setLayout();
        setData();
        setClickEvent();


        // When the activity is finishing or the dialog is already showing, this returns before
        // show() and before the system UI listener is installed.
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        // Show without focus so the dialog takes over the activity's system UI visibility
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        show();
        // This runs after show() because the decor view's flags are copied from the activity only
        // once the window exists.
        getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new android.view.View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Whenever SYSTEM_UI_FLAG_FULLSCREEN is cleared in the reported visibility, the
                // activity's current flags are copied again so the dialog keeps matching it.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                }
            }
        });
        // Clears the flag only after the flags have been copied, so the dialog can take focus and
        // key input again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Despite its name, this sets no background. It writes the size into the view's layout params
     * and multiplies the card image by the Yellow color. Pages are inflated fresh each time (see
     * getItemPosition), so the tint does not carry over to other tricks.
     */
    private void SetCardBackGround(int height, int width, ImageView imageView) {
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setColorFilter(mActivity.getResources().getColor(R.color.Yellow), Mode.MULTIPLY);
    }

    /**
     * Builds the "suit-rank" key that PlayingActivity__.IndexInCardSting turns into an index into
     * CardImage.imageCards29.
     */
    private String getCardString(CardImage c) {
        return c.getSuit() + "-" + c.getRank();
    }

    private void setClickEvent() {
        findViewById(R.id.btnHistoryScrollLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click is ignored if it comes within 1000 ms of the last accepted one. With the
                // last click at 5000 ms, a click at 5600 is dropped and a click at 6000 goes
                // through.
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(mActivity).buttonClick();
                int currentItem = HistoryViewPager.getCurrentItem();
                // On the first page the left arrow does nothing, because paging does not wrap
                // around.
                if (currentItem != 0) {
                    HistoryViewPager.setCurrentItem(currentItem - 1);
                }
            }
        });
        findViewById(R.id.btnHistoryScrollRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(mActivity).buttonClick();
                int currentItem = HistoryViewPager.getCurrentItem();
                // On the last page the right arrow does nothing. The adapter is non-null here
                // because setData installs it in the constructor.
                if (currentItem != HistoryViewPager.getAdapter().getCount() - 1) {
                    HistoryViewPager.setCurrentItem(currentItem + 1);
                }
            }
        });
    }

    private void setData() {
        HistoryViewPager = findViewById(R.id.viewpagerHistory);
        pageChangeListener = new PageChangeListener();
        // The listener is registered before the adapter and the jump below, so scroll callbacks
        // from the first positioning reach it and fill in the labels.
        HistoryViewPager.setOnPageChangeListener(pageChangeListener);
        HistoryViewPager.setAdapter(new CardHistoryAdapter());
        // Opens on the most recent trick: with 8 tricks this is index 7, and the label reads
        // "8/8".
        HistoryViewPager.setCurrentItem(HistoryCenterCardsList.size() - 1, true);
    }

    private void setLayout() {
        // Each size comes from GameData.getScreenHeight with a design base, and the other
        // dimensions scale by fixed ratios over that same base. If getScreenHeight(224) returns
        // 448, the width is 448*330/224 = 660 and the bottom margin is 448*25/224 = 50, with
        // integer division truncating.
        int screenHeight = GameData.getScreenHeight(224);
        // The cast requires frmHistory's parent to be a FrameLayout; any other parent layout
        // throws a ClassCastException.
        LayoutParams layoutParams = (LayoutParams) findViewById(R.id.frmHistory).getLayoutParams();
        layoutParams.height = screenHeight;
        layoutParams.width = (screenHeight * 330) / 224;
        layoutParams.bottomMargin = (screenHeight * 25) / 224;
        int screenHeight2 = GameData.getScreenHeight(25);
        LayoutParams layoutParams2 = (LayoutParams) findViewById(R.id.linTrick).getLayoutParams();
        layoutParams2.height = screenHeight2;
        layoutParams2.topMargin = (screenHeight2 * 7) / 25;
        ((TextView) findViewById(R.id.tvTrick)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(22));
        ((TextView) findViewById(R.id.tvTrick)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.tvTrickValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(22));
        ((TextView) findViewById(R.id.tvTrickValue)).setTypeface(GamePreferences.fontBold);
        int screenHeight3 = GameData.getScreenHeight(170);
        LayoutParams layoutParams3 = (LayoutParams) findViewById(R.id.linHistoryInner).getLayoutParams();
        layoutParams3.height = screenHeight3;
        layoutParams3.width = (screenHeight3 * 310) / 170;
        layoutParams3.topMargin = (screenHeight3 * 39) / 170;
        // screenHeight3/170 comes to about one pixel of margin at most sizes.
        layoutParams3.rightMargin = screenHeight3 / 170;
        int screenHeight4 = GameData.getScreenHeight(45);
        // The arrow buttons and the pager use LinearLayout params, so these views must sit inside
        // a LinearLayout for the casts to succeed.
        android.widget.LinearLayout.LayoutParams layoutParams4 = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.btnHistoryScrollLeft).getLayoutParams();
        layoutParams4.height = screenHeight4;
        layoutParams4.width = (screenHeight4 * 43) / 45;
        layoutParams4.rightMargin = (screenHeight4 * 5) / 45;
        int screenHeight5 = GameData.getScreenHeight(140);
        android.widget.LinearLayout.LayoutParams layoutParams5 = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.viewpagerHistory).getLayoutParams();
        layoutParams5.height = screenHeight5;
        layoutParams5.width = (screenHeight5 * 190) / 140;
        int screenHeight6 = GameData.getScreenHeight(45);
        android.widget.LinearLayout.LayoutParams layoutParams6 = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.btnHistoryScrollRight).getLayoutParams();
        layoutParams6.height = screenHeight6;
        layoutParams6.width = (screenHeight6 * 43) / 45;
        layoutParams6.leftMargin = (screenHeight6 * 5) / 45;
        ((TextView) findViewById(R.id.tvWhoWinHand)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        ((TextView) findViewById(R.id.tvWhoWinHand)).setTypeface(GamePreferences.fontBold);
        int screenHeight7 = GameData.getScreenHeight(37);
        LayoutParams layoutParams7 = (LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        layoutParams7.height = screenHeight7;
        layoutParams7.width = (screenHeight7 * 35) / 37;
        layoutParams7.leftMargin = (screenHeight7 * 160) / 37;
        layoutParams7.bottomMargin = (screenHeight7 * 130) / 37;
    }

    public int IntForImage(int i) {
        // Returns a drawable resource id. The index has to fall inside imageCards29, or an
        // ArrayIndexOutOfBoundsException is thrown.
        return CardImage.imageCards29[i];
    }

    public void NotifyAdapter() {
        try {
            // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the
            // popup's own copy of the list. Any exception is printed and swallowed.
            HistoryViewPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until this is called, the close button has no click handler from this class. It uses the
     * shared debounce. Once a click gets past the debounce, onEnd runs whenever a listener was
     * given, even if the dialog was not showing and so was not dismissed.
     */
    public HistoryPopup btnClose(final EventListener eventListener) {
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelayTime) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(mActivity).buttonClick();
                if (!mActivity.isFinishing() && isShowing()) {
                    dismiss();
                }
                if (eventListener != null) {
                    eventListener.onEnd();
                }
            }
        });
        return this;
    }

    /**
     * One page per trick, with the pages in the same order as the copied list.
     */
    private class CardHistoryAdapter extends PagerAdapter {
        private CardHistoryAdapter() {
        }

        private void bindItem(int position, ViewGroup viewGroup) {
            // If getScreenHeight(75) returns 150, the card width is (int)(150*0.736) = 110. The
            // right card then shifts by +70 and the left by -70, and the bottom and top cards use
            // bottom margins of -60 and +60, which places the cards in a cross. Negative products
            // truncate toward zero, so 150*-2/75 gives -4.
            int cardHeight = GameData.getScreenHeight(75);
            int cardWidth = (int) (cardHeight * 0.736f);
            int screenHeight2 = GameData.getScreenHeight(140);
            LayoutParams layoutParams = (LayoutParams) viewGroup.findViewById(R.id.frmHistoryItem).getLayoutParams();
            layoutParams.height = screenHeight2;
            layoutParams.width = (screenHeight2 * 190) / 140;
            int screenHeight3 = GameData.getScreenHeight(3);
            viewGroup.findViewById(R.id.frmHistoryItem).setPadding(screenHeight3, screenHeight3, screenHeight3, screenHeight3);
            LayoutParams layoutParams2 = (LayoutParams) viewGroup.findViewById(R.id.HistoryIvUserRightThrownCenterCard).getLayoutParams();
            layoutParams2.height = cardHeight;
            layoutParams2.width = cardWidth;
            layoutParams2.leftMargin = (cardHeight * 35) / 75;
            LayoutParams layoutParams3 = (LayoutParams) viewGroup.findViewById(R.id.HistoryIvUserLeftThrownCenterCard).getLayoutParams();
            layoutParams3.height = cardHeight;
            layoutParams3.width = cardWidth;
            layoutParams3.leftMargin = (cardHeight * -35) / 75;
            layoutParams3.bottomMargin = (cardHeight * -2) / 75;
            LayoutParams layoutParams4 = (LayoutParams) viewGroup.findViewById(R.id.HistoryIvUserBottomThrownCenterCard).getLayoutParams();
            layoutParams4.height = cardHeight;
            layoutParams4.width = cardWidth;
            layoutParams4.bottomMargin = (cardHeight * -30) / 75;
            LayoutParams layoutParams5 = (LayoutParams) viewGroup.findViewById(R.id.HistoryIvUserTopThrownCenterCard).getLayoutParams();
            layoutParams5.height = cardHeight;
            layoutParams5.width = cardWidth;
            layoutParams5.bottomMargin = (cardHeight * 30) / 75;
            ImageView rightCard = viewGroup.findViewById(R.id.HistoryIvUserRightThrownCenterCard);
            ImageView leftCard = viewGroup.findViewById(R.id.HistoryIvUserLeftThrownCenterCard);
            ImageView bottomCard = viewGroup.findViewById(R.id.HistoryIvUserBottomThrownCenterCard);
            ImageView topCard = viewGroup.findViewById(R.id.HistoryIvUserTopThrownCenterCard);
            // putAll walks the source map in its own order, and each matched card is brought to
            // the front in that order. Where cards overlap, the last seat in the iteration ends up
            // on top. A null card map throws a NullPointerException here.
            LinkedHashMap<Integer, CardImage> seatCards = new LinkedHashMap<>();
            seatCards.putAll(HistoryCenterCardsList.get(position).getCards());
            for (int seat : seatCards.keySet()) {
                int cardIndex;
                // A seat missing from the map leaves its ImageView showing whatever the layout
                // defines.
                if (seat == bottomSeatIndex) {
                    cardIndex = PlayingActivity__.IndexInCardSting(getCardString(seatCards.get(seat)));
                    bottomCard.setImageResource(IntForImage(cardIndex));
                    bottomCard.bringToFront();
                } else if (seat == leftSeatIndex) {
                    cardIndex = PlayingActivity__.IndexInCardSting(getCardString(seatCards.get(seat)));
                    leftCard.setImageResource(IntForImage(cardIndex));
                    leftCard.bringToFront();
                } else if (seat == rightSeatIndex) {
                    cardIndex = PlayingActivity__.IndexInCardSting(getCardString(seatCards.get(seat)));
                    rightCard.setImageResource(IntForImage(cardIndex));
                    rightCard.bringToFront();
                } else if (seat == topSeatIndex) {
                    cardIndex = PlayingActivity__.IndexInCardSting(getCardString(seatCards.get(seat)));
                    topCard.setImageResource(IntForImage(cardIndex));
                    topCard.bringToFront();
                }
            }
            // Clears any background on all four cards before the winner is marked.
            rightCard.setBackgroundResource(0);
            leftCard.setBackgroundResource(0);
            bottomCard.setBackgroundResource(0);
            topCard.setBackgroundResource(0);
            // The winner's card gets the same size set again and the yellow tint. A winner index
            // that matches no seat leaves all four cards untinted.
            int winnerSeatIndex = HistoryCenterCardsList.get(position).getWinnerSeatIndex();
            if (winnerSeatIndex == rightSeatIndex) {
                LayoutParams winnerParams = (LayoutParams) rightCard.getLayoutParams();
                winnerParams.width = cardWidth;
                winnerParams.height = cardHeight;
                SetCardBackGround(cardHeight, cardWidth, rightCard);
            } else if (winnerSeatIndex == leftSeatIndex) {
                LayoutParams winnerParams = (LayoutParams) leftCard.getLayoutParams();
                winnerParams.width = cardWidth;
                winnerParams.height = cardHeight;
                SetCardBackGround(cardHeight, cardWidth, leftCard);
            } else if (winnerSeatIndex == bottomSeatIndex) {
                LayoutParams winnerParams = (LayoutParams) bottomCard.getLayoutParams();
                winnerParams.width = cardWidth;
                winnerParams.height = cardHeight;
                SetCardBackGround(cardHeight, cardWidth, bottomCard);
            } else if (winnerSeatIndex == topSeatIndex) {
                LayoutParams winnerParams = (LayoutParams) topCard.getLayoutParams();
                winnerParams.width = cardWidth;
                winnerParams.height = cardHeight;
                SetCardBackGround(cardHeight, cardWidth, topCard);
            }
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            // Removes the page view that instantiateItem returned as this position's key.
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            return HistoryCenterCardsList.size();
        }

        @Override
        public int getItemPosition(Object obj) {
            // POSITION_NONE, so on notifyDataSetChanged every page is destroyed and rebuilt
            // rather than reused.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // The view is inflated without attaching, added to the pager explicitly, and bound
            // afterwards. The page is returned as the key that isViewFromObject matches by
            // identity.
            ViewGroup page = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.cardhistoryitem, viewGroup, false);
            viewGroup.addView(page);
            bindItem(position, page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the "n/total" counter and the winner line in step with the page being scrolled.
     */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost visible page and this fires on every scroll frame, so during a
            // swipe both labels describe the page at the left edge. Page index 2 of 8 shows "3/8".
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            ((TextView) findViewById(R.id.tvTrickValue)).setText((position + 1) + "/" + HistoryCenterCardsList.size());
            // For seat 1 as the winner, the text is mUsers.get(1)'s name followed by " Won This
            // Trick". The bottom seat gets "You Won This Trick" instead, and a winner matching no
            // seat leaves the text unchanged.
            int winnerSeatIndex = HistoryCenterCardsList.get(position).getWinnerSeatIndex();
            if (winnerSeatIndex == rightSeatIndex) {
                ((TextView) findViewById(R.id.tvWhoWinHand)).setText(PlayingActivity__.mUsers.get(rightSeatIndex).getName() + " Won This Trick");
            } else if (winnerSeatIndex == leftSeatIndex) {
                ((TextView) findViewById(R.id.tvWhoWinHand)).setText(PlayingActivity__.mUsers.get(leftSeatIndex).getName() + " Won This Trick");
            } else if (winnerSeatIndex == bottomSeatIndex) {
                ((TextView) findViewById(R.id.tvWhoWinHand)).setText("You Won This Trick");
            } else if (winnerSeatIndex == topSeatIndex) {
                ((TextView) findViewById(R.id.tvWhoWinHand)).setText(PlayingActivity__.mUsers.get(topSeatIndex).getName() + " Won This Trick");
            }
        }
    }
}
