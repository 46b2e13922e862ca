/*
 * Shows a scrollable list of either achievements or quests, chosen by the boolean extra
 * isAchievements read in onCreate, and lets the player collect the chip reward of each finished
 * entry. onCreate sets the title, then SetLayout sizes the fixed views from scaled screen heights
 * and setClickEvents builds the list. getAchieveData pairs each GAchievements or GQuests value
 * with a title string by position. Each AchievementItem reads its progress and claimed flag from
 * GamePreferences on every call, so the adapter's rebind after a claim shows the new state. Close
 * and claim taps share the activity's mLastClickTime debounce.
 */
package com.welneto.twentynineplus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import popups.PopupClickListener;
import popups.Popup_Simple;

import utility.GAchievements;
import utility.GQuests;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class Achievement extends BaseActivity implements View.OnClickListener {
	/**
	 * Sizes each view from GameData.getScreenHeight values while keeping fixed design ratios. For
	 * example, with h = 606 the background becomes 1080 wide (540:303) with a margin of 24 on
	 * every side.
	 */
	@SuppressLint("WrongViewCast")
	private void SetLayout() {
		int h = GameData.getScreenHeight(303);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.MainBackground).getLayoutParams();
		params.width = (h * 540) / 303;
		params.height = h;
		int m = (h * 12) / 303;
		params.setMargins(m, m, m, m);

		params = (FrameLayout.LayoutParams) findViewById(R.id.TitleText).getLayoutParams();
		params.topMargin = GameData.getScreenHeight(isAchievements ? 10 : 8);
		setTextSize((TextView) findViewById(R.id.TitleText), 30);

		h = GameData.getScreenHeight(210);
		params = (FrameLayout.LayoutParams) findViewById(R.id.llScrollView).getLayoutParams();
		params.width = (h * 470) / 210;
		params.topMargin = (h * 15) / 210;
		params.height = h;

		h = GameData.getScreenHeight(44);
		params = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
		params.height = h;
		params.width = (h * 42) / 44;
		// onCreate calls setClickEvents after this method, and it sets the activity itself as this
		// button's listener, so this listener is replaced before any tap can reach it.
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GameSound.getInstance(getApplicationContext()).buttonClick();
				finish();
				overridePendingTransition(0, R.anim.intoright);
			}
		});
	}

	/**
	 * Builds one item per enum value in declaration order, and titles[i] is matched by index. The
	 * string array therefore needs at least as many entries as the enum has values, or the loop
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private ArrayList<AchievementItem> getAchieveData(boolean isAchievements) {
		ArrayList<AchievementItem> achievements = new ArrayList<>();
		String[] titles;
		if (isAchievements) {
			titles = getResources().getStringArray(R.array.achievement_arry);
			for (int i = 0; i < GAchievements.values().length; i++) {
				GAchievements k = GAchievements.values()[i];
				achievements.add(new AchievementItem(k.key, titles[i], k.chips, k.target));
			}
		} else {
			titles = getResources().getStringArray(R.array.quest_arry);
			for (int i = 0; i < GQuests.values().length; i++) {
				GQuests k = GQuests.values()[i];
				achievements.add(new AchievementItem(k.key, titles[i], k.chips, k.target));
			}
		}
		return achievements;
	}

	/**
	 * Must run after setContentView and after isAchievements is read, since it looks up views and
	 * passes the flag to both the data builder and the adapter.
	 */
	private void setClickEvents() {
		findViewById(R.id.btnClose).setOnClickListener(this);
		mRecyclerView = findViewById(R.id.mRecyclerView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(new AchieveAdapter(getAchieveData(isAchievements), isAchievements));
	}

	/**
	 * chips holds the amount just credited. claim() has already added the chips, so OK only
	 * plays the coin sound.
	 */
	public void ShowCollectionPopup(final long chips) {

		Popup_Simple mb = new Popup_Simple(Achievement.this);
		mb.setTitleText(getResources().getString(R.string._TextReward));
		mb.setDescription("Congratulations! " + chips + " Coins Added in Your Account.");

		mb.setOkButton("OK", R.drawable.sendbutton, new PopupClickListener() {
				@Override
				public void onClick() {

					GameSound.getInstance(Achievement.this).CoinCollection();

				}
			});
	}

	/**
	 * Ignores taps that come less than mClickDelay (800 ms) after the last accepted one. For
	 * example, with taps at 1000 ms, 1500 ms and 1900 ms, the second is dropped and the third is
	 * accepted.
	 */
	@Override
	public void onClick(View view) {
		if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelay)
			return;
		mLastClickTime = SystemClock.elapsedRealtime();
		GameSound.getInstance(this).buttonClick();
		if (view.getId() == R.id.btnClose) {
			finish();
			// Called right after finish() so the closing screen leaves with the intoright
			// animation and the screen beneath gets no enter animation.
			overridePendingTransition(0, R.anim.intoright);
		}
	}

	private RecyclerView mRecyclerView;
	boolean isAchievements;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achievement);

		// Defaults to false, so an intent without this extra opens the quest list.
		isAchievements = getIntent().getBooleanExtra("isAchievements",false);
		if(isAchievements)
		{ ((TextView)findViewById(R.id.TitleText)).setText(R.string._TitleAchivement); }
		else {((TextView)findViewById(R.id.TitleText)).setText(R.string._TitleQuest); }

		// Order matters: both calls set the close button's listener, and the one made in
		// setClickEvents wins.
		SetLayout();
		setClickEvents();
	}

	/**
	 * Title, key, reward and target are fixed at construction. Progress and claim state are not
	 * cached but read from GamePreferences by key each time, so they stay current across rebinds.
	 */
	private class AchievementItem {
		private final String title, key;
		private final long chips;
		private final int target;

		public AchievementItem(String key, String title, long chips, int target) {
			this.key = key;
			this.title = title;
			this.chips = chips;
			this.target = target;
		}

		public boolean isClaimed() {
			return GamePreferences.getAchieveClaimBoolean(key);
		}

		/**
		 * Credits the chips to the stored balance first, then sets the claimed flag for this key.
		 * Once isClaimed returns true, bindItem keeps the button disabled.
		 */
		public void claim() {
			GamePreferences.setChips(GamePreferences.getChips() + getChips());
			GamePreferences.setAchieveClaimBoolean(getKey(), true);
		}

		public long getChips() {
			return chips;
		}

		public int getProgress() {
			return GamePreferences.getInteger(this.key);
		}

		public String getDescription() {
			return "(" + getRString(R.string.completed_txt) + getProgress() + getRString(R.string.txt_of) + target + ")";
		}

		public String getKey() {
			return key;
		}

		/**
		 * Integer division truncates: progress 2 of target 3 gives 66, and progress beyond the
		 * target gives more than 100. A target of 0 throws ArithmeticException.
		 */
		public int getPercent() {
			return (getProgress() * 100) / target;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * Raw-typed adapter, so every entry in items must be an AchievementItem because getItem casts
	 * it.
	 */
	class AchieveAdapter extends RecyclerView.Adapter {
		
		ArrayList items;
		/**
		 * itemHeight, frmItemParams and coinParams are scratch values overwritten on each bindItem
		 * call and carry nothing from one row to the next.
		 */
		int itemHeight;
		boolean showAchievements;

		public AchieveAdapter(ArrayList items, boolean showAchievements) {
			this.items = items;
			this.showAchievements = showAchievements;
		}

		AchievementItem getItem(int i) {
			return (AchievementItem) items.get(i);
		}

		LinearLayout.LayoutParams frmItemParams;
		FrameLayout.LayoutParams coinParams;

		/**
		 * Resizes every child of the row on each bind, then fills the texts, progress bar and
		 * claim button from the item at pos. For example, if getScreenHeight(52) returns 104, the
		 * row becomes 940 wide with a bottom margin of 10.
		 */
		public void bindItem(final HolderClass hc, final int pos) {
			itemHeight = GameData.getScreenHeight(52);
			frmItemParams = (LinearLayout.LayoutParams) hc.frmItem.getLayoutParams();
			frmItemParams.width = (itemHeight * 470) / 52;
			frmItemParams.bottomMargin = (itemHeight * 5) / 52;
			frmItemParams.height = itemHeight;
			hc.frmItem.setPadding(GameData.getScreenHeight(11), 0, GameData.getScreenHeight(11), 0);

			itemHeight = GameData.getScreenHeight(46);
			frmItemParams = (LinearLayout.LayoutParams) hc.iv_stack.getLayoutParams();
			frmItemParams.width = (itemHeight * 47) / 46;
			frmItemParams.rightMargin = (itemHeight * 10) / 46;
			frmItemParams.height = itemHeight;

			itemHeight = GameData.getScreenHeight(42);
			frmItemParams = (LinearLayout.LayoutParams) hc.frmCoinAmt.getLayoutParams();
			frmItemParams.height = itemHeight;
			frmItemParams.width = (itemHeight * 40) / 42;
			frmItemParams.leftMargin = (itemHeight * 10) / 42;

			itemHeight = GameData.getScreenHeight(17);
			coinParams = (FrameLayout.LayoutParams) hc.iv_coin.getLayoutParams();
			coinParams.width = itemHeight;
			coinParams.height = itemHeight;
			coinParams.bottomMargin = (itemHeight * 6) / 17;

			((FrameLayout.LayoutParams) hc.tv_coin_amt.getLayoutParams()).topMargin = GameData.getScreenHeight(10);
			setTextSize(hc.tv_coin_amt, 10);

			itemHeight = GameData.getScreenHeight(32);
			frmItemParams = (LinearLayout.LayoutParams) hc.btnClaim.getLayoutParams();
			frmItemParams.width = (itemHeight * 100) / 32;
			frmItemParams.leftMargin = (itemHeight * 10) / 32;
			frmItemParams.height = itemHeight;
			hc.btnClaim.setPadding(0, 0, 0, GameData.getScreenHeight(3));
			setTextSize(hc.btnClaim, 18);

			setTextSize(hc.tv_data, 13);
			setTextSize(hc.tv_des, 11);

			itemHeight = GameData.getScreenHeight(10);
			frmItemParams = (LinearLayout.LayoutParams) hc.progressBar.getLayoutParams();
			frmItemParams.height = itemHeight;

			hc.tv_data.setText(getItem(pos).getTitle());
			hc.tv_des.setText(getItem(pos).getDescription());

			hc.tv_coin_amt.setText(GameData.getInstance().getCoinsFormat(getItem(pos).getChips()));
			hc.progressBar.setProgress(getItem(pos).getPercent());

			hc.btnClaim.setText(getString(getItem(pos).isClaimed() ? R.string.claimed : R.string.claim));

			// The button is enabled only when the item is unclaimed and its percent is at least
			// 100. In the disabled case, a recycled holder keeps any listener from an earlier
			// bind, but a disabled button does not fire it.
			if (getItem(pos).isClaimed() || getItem(pos).getPercent() < 100) {
				hc.btnClaim.setEnabled(false);
				hc.btnClaim.setBackgroundResource(R.drawable.btn_green_disable);
			} else {

				hc.btnClaim.setBackgroundResource(R.drawable.click_green);
				hc.btnClaim.setEnabled(true);
				hc.btnClaim.setVisibility(View.VISIBLE);
				hc.btnClaim.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelay)
							return;
						mLastClickTime = SystemClock.elapsedRealtime();
						GameSound.getInstance(Achievement.this).buttonClick();
						// claim writes to GamePreferences before notifyDataSetChanged, so the
						// rebind reads the claimed flag and disables this button. pos is the
						// position captured when this row was bound.
						getItem(pos).claim();
						notifyDataSetChanged();

						ShowCollectionPopup(getItem(pos).getChips());
					}
				});
			}
		}

		@NonNull
		@Override
		public HolderClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds each row to the parent itself.
			return new HolderClass(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achivements, parent, false));
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			bindItem((HolderClass) holder, position);
		}

		/**
		 * Looks up each child view once per inflated row so that bindItem can reuse the
		 * references.
		 */
		public class HolderClass extends RecyclerView.ViewHolder {
			TextView tv_data, tv_des, tv_coin_amt;
			Button btnClaim;
			ProgressBar progressBar;
			ImageView iv_stack, iv_coin;
			LinearLayout frmItem;
			FrameLayout frmCoinAmt;
			public HolderClass(@NonNull View itemView) {
				super(itemView);
				frmItem = itemView.findViewById(R.id.mainOuterFrame);
				iv_stack = itemView.findViewById(R.id.ivCup);
				btnClaim = itemView.findViewById(R.id.btnClaim);
				tv_data = itemView.findViewById(R.id.tvTitle);
				tv_des = itemView.findViewById(R.id.tvDescription);
				progressBar = itemView.findViewById(R.id.progressBar);
				frmCoinAmt = itemView.findViewById(R.id.llLayoutCoin);
				iv_coin = itemView.findViewById(R.id.imgCoin);
				tv_coin_amt = itemView.findViewById(R.id.tvCoinValue);
			}
		}
	}
}
