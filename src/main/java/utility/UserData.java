/*
 * Holds one seat's player state together with the views that show it. Most setters update both the
 * field and its view. Seat 0 also saves its chip count through GamePreferences whenever the coin
 * value is set.
 */
package utility;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Random;

public class UserData {

    /**
     * A drawable resource id, changed only by setImage(int) and setImage().
     */
    private int Image = 0;
    private int BidValue = 0;
    private String Name = "";
    private long Coin = 0;
    private RoundedImageView userImage;
    private FrameLayout userFrame;
    private TextView userCoins, userName;
    private ImageView mUserCoinIcon = null;
    private int Seat = -1;
    private ArrayList<CardImage> cards = null;
    /**
     * -1 means no avatar has been picked yet; getImageIndexInArray picks one at random the first
     * time and keeps it.
     */
    private int ImageIndexInArray = -1;
    private String ImageStr = "";
    /**
     * 0 plays the plain trump reveal for this seat in TRUMP_ANIMATION, any other value the royal one.
     */
    public int UserRoyalPair = 0;

    public UserData(int seat, RoundedImageView image, TextView coins, TextView name, FrameLayout frame) {

        cards = new ArrayList<>();

        Seat = seat;
        userImage = image;
        userCoins = coins;
        userName = name;
        userFrame = frame;
    }

    public void addCard(CardImage cardImage) {
        cards.add(cardImage);
    }

    public void addCard(ArrayList<CardImage> cardImageArrayList) {
        cards.addAll(cardImageArrayList);
    }

    public int getBidValue() {
        return BidValue;
    }

    public void setBidValue(int bidValue) {
        BidValue = bidValue;
    }

    public ArrayList<CardImage> getCards() {
        return cards;
    }

    /**
     * Replaces the list reference, so later addCard calls append to the caller's list.
     */
    public void setCards(ArrayList<CardImage> cards) {
        this.cards = cards;
    }

    public long getCoin() {
        return Coin;
    }

    public TextView getCoinView() {
        return userCoins;
    }

    public void setCoin(long newCoin) {
        Coin = newCoin;
        userCoins.setText(GameData.getCoinsFormat(Coin));
        if (mUserCoinIcon != null) {
            mUserCoinIcon.setVisibility(View.VISIBLE);
        }

        // Only seat 0 saves its chips, so opponents' coin changes stay in memory.
        if (Seat == 0) {
            GamePreferences.setChips(newCoin);
        }
    }

    public void addCoin(long coin) {
        Coin += coin;
        setCoin(Coin);
    }

    /**
     * Clamped at zero, so 300 coins minus 500 leaves 0.
     */
    public void deductCoin(long coin) {
        Coin -= coin;
        if (Coin < 0) {
            Coin = 0;
        }
        setCoin(Coin);
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
        userImage.setImageResource(image);
    }

    /**
     * Changes only the view, so getImage still returns the last resource id.
     */
    public void setImage(Drawable image) {
        userImage.setImageDrawable(image);
    }

    public int getImageIndexInArray() {
        if (ImageIndexInArray == -1) {
            ImageIndexInArray = new Random().nextInt(GameData.UserImages.length);
        }
        return ImageIndexInArray;
    }

    public void setImageIndexInArray(int imageIndexInArray) {
        ImageIndexInArray = imageIndexInArray;
    }

    public String getImageString() {
        return ImageStr;
    }

    /**
     * Only stores the string; neither the view nor Image changes.
     */
    public void setImage(String imageStr) {
        ImageStr = imageStr;
    }

    /**
     * Name starts as "" and becomes null only through setName(null), which is when "Guest" is
     * returned.
     */
    public String getName() {
        return Name == null ? "Guest" : Name;
    }

    public void setName(String name) {
        Name = name;
        userName.setText(name);
    }

    /**
     * Shows the stored name again without changing it.
     */
    public void setName() {
        userName.setText(Name);
    }

    public RoundedImageView getUserImage() {
        return userImage;
    }

    public void setImage() {
        int imageInt = GameData.UserImages[getImageIndexInArray()];
        userImage.setImageResource(imageInt);
        Image = imageInt;
    }

    public FrameLayout getUserFrame() {
        return userFrame;
    }

    /**
     * Refreshes the coin text without saving chips, unlike setCoin(long).
     */
    public void setCoin() {
        userCoins.setText(GameData.getCoinsFormat(Coin));
    }

    @NonNull
    @Override
    public String toString() {
        return "UserData{" + "Seat=" + Seat + ", cards=" + cards.toString() + ", Coin=" + Coin + ", Name='" + Name + '\'' + '}';
    }

    public TextView getNameView() {
        return userName;
    }
}
