package com.welneto.twentynineplus;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import utility.GameData;
import utility.GamePreferences;
import utility.UserTurn;
import utility.WinnerAnimation;

/**
 * Activity for the playing screen. setUpLayout sizes the table, the four seats, the thrown-card
 * slots, the score cards and the bid panel in code. Every base size comes from
 * GameData.getScreenHeight(n). Each dependent width or margin is written as (size * a) / n, so it
 * keeps the ratio a:n to that base size whatever getScreenHeight returns.
 */
public class PlayingActivity__ extends BaseActivity implements
        View.OnClickListener {

    /**
     * Card image height variable.
     */
    private int _CardHeightUser;
    /**
     * Card image width variable.
     */
    private int _CardWidthUser;
    /**
     * Bid buttons.
     */
    public TextView[] btnBids = new TextView[14];

    /**
     * Turn for bid with various order.
     */
    UserTurn turnBottom, turnLeft, turnTop, turnRight;

    /**
     * Represents the winning animation with the order.
     */
    WinnerAnimation mWABottom, mWALeft, mWATop, mWARight;

    /**
     * Card image ratio and reference height.
     */
    private double CardImageParamsRatio;
    /**
     * Reference value that the card-relative sizes are divided by. It must stay equal to the 103
     * passed to getScreenHeight for _CardHeightUser. The thrown-card margins below are
     * (_CardHeightUser * a) / height_uc, and they keep their a:103 proportion only while the two
     * numbers match.
     */
    private int height_uc;

    /**
     * Sets the layout of PlayingActivity from the screen height.
     */
    private void setUpLayout() {

        // Card width divided by card height. For a card height of 103 this gives a width of about
        // 75.8.
        CardImageParamsRatio = 0.7360000014305115;

        height_uc = 103;

        // The chained assignment stores the int result in _CardHeightUser and widens the same
        // value to double for the width computation. Height and width therefore start from one
        // identical number.
        double cardHeight = _CardHeightUser = GameData.getScreenHeight(103);

        // height_uc appears once in the numerator and once in the denominator and cancels, so this
        // is cardHeight * CardImageParamsRatio. The int cast truncates. For example, a height of
        // 103 gives 75.808, stored as 75, and a height of 206 gives 151.616, stored as 151.
        _CardWidthUser = (int) ((cardHeight * (height_uc * CardImageParamsRatio)) / height_uc);

        // ------------- < Table > -------------
        final int ht_table_FL = GameData.getScreenHeight(273);

        // Each cast must match the actual parent layout of the view in the XML. A
        // FrameLayout.LayoutParams cast on a view inside a LinearLayout throws ClassCastException.
        // An id missing from the content view makes findViewById return null, and the next call
        // throws NullPointerException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.frmPlayingTable)
                .getLayoutParams();
        params.height = ht_table_FL;
        // The code multiplies before dividing because int division truncates. (h * 633) / 273
        // keeps precision, while h / 273 * 633 would only yield multiples of 633, and 0 for any h
        // under 273. For example, h = 300 gives 189900 / 273 = 695.
        params.width = (ht_table_FL * 633) / 273;
        params.topMargin = (ht_table_FL * 7) / 273;

        int ht_bet_FL = GameData.getScreenHeight(52);

        FrameLayout.LayoutParams frm_bet_params = (FrameLayout.LayoutParams) findViewById(R.id.frmBet)
                .getLayoutParams();
        frm_bet_params.height = ht_bet_FL;
        frm_bet_params.width = (ht_bet_FL * 100) / 52;
        // The chained assignment gives the right and top margins the same value, 5/52 of the frame
        // height. That is 5 for a height of 52 and 0 for heights under 11.
        frm_bet_params.rightMargin = frm_bet_params.topMargin = (ht_bet_FL * 5) / 52;

        int ht_bet_val_FL = GameData.getScreenHeight(15);

        LinearLayout.LayoutParams linbet_params = (LinearLayout.LayoutParams) findViewById(R.id.linBet)
                .getLayoutParams();
        linbet_params.height = ht_bet_val_FL;
        // The top margin is 1/5 of the row height: 3 for a height of 15, and 0 once the height
        // drops below 5.
        linbet_params.topMargin = (ht_bet_val_FL * 3) / 15;

        TextView tvBetText = (TextView) findViewById(R.id.tvBetText);
        tvBetText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvBetText.setTypeface(GamePreferences.fontBold);

        TextView tvBet = (TextView) findViewById(R.id.tvBet);
        tvBet.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvBet.setTypeface(GamePreferences.fontBold);

        TextView tvTurnName = (TextView) findViewById(R.id.txtTurnName);
        tvTurnName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvTurnName.setTypeface(GamePreferences.fontBold);
        // --------------Price Layout height

        int price_layout_mg_bottom = GameData.getScreenHeight(5);
        LinearLayout.LayoutParams linear_price_params = (LinearLayout.LayoutParams) findViewById(R.id.linPrice)
                .getLayoutParams();

        linear_price_params.bottomMargin = price_layout_mg_bottom;

        int tvtotalbetheight = GameData.getScreenHeight(14);
        // This is the same view that is looked up again as tvTotalBetValText just below. Here only
        // its height is set; the text size and font are set after the second lookup.
        LinearLayout.LayoutParams tvTotalBetParams = (LinearLayout.LayoutParams) findViewById(R.id.tvTotalBetValText)
                .getLayoutParams();
        tvTotalBetParams.height = tvtotalbetheight;

        TextView tvTotalBetValText = (TextView) findViewById(R.id.tvTotalBetValText);
        tvTotalBetValText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvTotalBetValText.setTypeface(GamePreferences.fontBold);

        int tvtotalbetvalheight = GameData.getScreenHeight(14);

        LinearLayout.LayoutParams tvTotalBetValParams = (LinearLayout.LayoutParams) findViewById(R.id.tvTotalBetVal)
                .getLayoutParams();
        tvTotalBetValParams.height = tvtotalbetvalheight;

        TextView tvTotalBetVal = (TextView) findViewById(R.id.tvTotalBetVal);
        tvTotalBetVal.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvTotalBetVal.setTypeface(GamePreferences.fontBold);

        int frm_addCoin_ht = GameData.getScreenHeight(33);
        FrameLayout.LayoutParams frm_buycoin_params = (FrameLayout.LayoutParams) findViewById(R.id.btnBuyCoin)
                .getLayoutParams();
        frm_buycoin_params.height = frm_addCoin_ht;
        frm_buycoin_params.width = (frm_addCoin_ht * 95) / 33;
        int frm_addCoin_mg_top = (frm_addCoin_ht * 5) / 33;
        frm_buycoin_params.topMargin = frm_addCoin_mg_top;

        // This value goes into the right margin even though the variable name says left. It is
        // 110/33 of the button height, more than three button heights (110 for 33).
        int frm_addCoin_mg_left = (frm_addCoin_ht * 110) / 33;

        frm_buycoin_params.rightMargin = frm_addCoin_mg_left;

        int coin_value_ht = GameData.getScreenHeight(50);
        LinearLayout.LayoutParams coin_value_params = (LinearLayout.LayoutParams) findViewById(R.id.tvJackPotCoinValue)
                .getLayoutParams();
        coin_value_params.height = coin_value_ht;
        coin_value_params.width = (coin_value_ht * 100) / 50;
        int coin_mg_left = (coin_value_ht * 5) / 50;
        coin_value_params.leftMargin = coin_mg_left;

        TextView tvJackPotCoinValue = (TextView) findViewById(R.id.tvJackPotCoinValue);
        tvJackPotCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tvJackPotCoinValue.setTypeface(GamePreferences.fontBold);
        int up_coin_val_pd = GameData.getScreenHeight(22);
        // Only top padding is set. Its value comes from its own getScreenHeight(22) call, not from
        // coin_value_ht, so it does not follow that height's ratio.
        tvJackPotCoinValue.setPadding(0, up_coin_val_pd, 0, 0);
        // -------------<Layout for bidder> ----------
        int frm_bidder_ht_FL = GameData.getScreenHeight(70);
        FrameLayout.LayoutParams frm_bidder_params = (FrameLayout.LayoutParams) findViewById(R.id.frmBidder)
                .getLayoutParams();
        frm_bidder_params.height = frm_bidder_ht_FL;
        frm_bidder_params.width = (frm_bidder_ht_FL * 98) / 70;
        int frm_bidder_mg_left = (frm_bidder_ht_FL * 160) / 70;
        frm_bidder_params.leftMargin = frm_bidder_mg_left;
        // A factor of 70 over 70 makes the bottom margin equal to the frame height.
        int frm_bidder_mg_bottom = (frm_bidder_ht_FL * 70) / 70;
        frm_bidder_params.bottomMargin = frm_bidder_mg_bottom;

        int bid_val_ht_FL = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams bid_val_params = (FrameLayout.LayoutParams) findViewById(R.id.tvBidValue)
                .getLayoutParams();
        bid_val_params.height = bid_val_ht_FL;
        int bid_val_mg_top = (bid_val_ht_FL * 11) / 25;
        bid_val_params.topMargin = bid_val_mg_top;

        TextView tvBidValue = (TextView) findViewById(R.id.tvBidValue);
        tvBidValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tvBidValue.setTypeface(GamePreferences.fontBold);

        int highest_bid_ht = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams highest_bid_params = (FrameLayout.LayoutParams) findViewById(R.id.tvHighestBidCenterValue)
                .getLayoutParams();
        highest_bid_params.height = highest_bid_ht;
        // The highest-bid text width is 70/25 of its height, with margins of 7/25 on the left and
        // 34/25 on top. For a height of 25 those are 70, 7 and 34.
        highest_bid_params.width = (highest_bid_ht * 70) / 25;
        int highest_bid_mg_left = (highest_bid_ht * 7) / 25;
        highest_bid_params.leftMargin = highest_bid_mg_left;
        int highest_bid_mg_top = (highest_bid_ht * 34) / 25;
        highest_bid_params.topMargin = highest_bid_mg_top;

        TextView tvHighestBidCenterValue = (TextView) findViewById(R.id.tvHighestBidCenterValue);
        tvHighestBidCenterValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(18));
        tvHighestBidCenterValue.setTypeface(GamePreferences.fontBold);

        // ------------------<score layout -----------------
        int frm_score_ht_FL = GameData.getScreenHeight(70);
        FrameLayout.LayoutParams frm_score_params = (FrameLayout.LayoutParams) findViewById(R.id.frmScore)
                .getLayoutParams();
        frm_score_params.height = frm_score_ht_FL;
        frm_score_params.width = (frm_score_ht_FL * 98) / 70;
        int frm_score_mg_right = (frm_score_ht_FL * 155) / 70;
        frm_score_params.rightMargin = frm_score_mg_right;
        // As with the bidder frame, the bottom margin equals the frame height.
        int frm_score_mg_bottom = (frm_score_ht_FL * 70) / 70;
        frm_score_params.bottomMargin = frm_score_mg_bottom;

        int YourTeam_ht_FL = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams yourteam_params = (FrameLayout.LayoutParams) findViewById(R.id.linYoutTeam)
                .getLayoutParams();
        yourteam_params.height = YourTeam_ht_FL;
        int youteam_mg_top = (YourTeam_ht_FL * 11) / 25;
        yourteam_params.topMargin = youteam_mg_top;

        TextView tvUserTeamPointsText = (TextView) findViewById(R.id.tvUserTeamPointsText);
        tvUserTeamPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tvUserTeamPointsText.setTypeface(GamePreferences.fontBold);
        TextView tvUserTeamPointsValue = (TextView) findViewById(R.id.tvUserTeamPointsValue);
        tvUserTeamPointsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tvUserTeamPointsValue.setTypeface(GamePreferences.fontBold);

        // ---------------oppo team
        int oppoTeam_ht_FL = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams oppoteam_params = (FrameLayout.LayoutParams) findViewById(R.id.linOppoTeam)
                .getLayoutParams();
        oppoteam_params.height = oppoTeam_ht_FL;
        oppoteam_params.width = (oppoTeam_ht_FL * 70) / 25;
        // The opponent team row uses a left margin of 20/25 and a top margin of 33/25 of its
        // height. For a height of 25 those are 20 and 33.
        int oppoteam_left_mg = (oppoTeam_ht_FL * 20) / 25;
        oppoteam_params.leftMargin = oppoteam_left_mg;
        int oppoteam_top_mg = (oppoTeam_ht_FL * 33) / 25;
        oppoteam_params.topMargin = oppoteam_top_mg;

        TextView tvOpponentsTeamPointsText = (TextView) findViewById(R.id.tvOpponentsTeamPointsText);
        tvOpponentsTeamPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tvOpponentsTeamPointsText.setTypeface(GamePreferences.fontBold);
        TextView tvOpponentsTeamPointsValue = (TextView) findViewById(R.id.tvOpponentsTeamPointsValue);
        tvOpponentsTeamPointsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tvOpponentsTeamPointsValue.setTypeface(GamePreferences.fontBold);

        // ------------------- Bid Value of user----------
        int bidvalue_U_Ht = GameData.getScreenHeight(37);
        TextView tvMyBidRight = (TextView) findViewById(R.id.tvMyBidRight);
        FrameLayout.LayoutParams pTop = (FrameLayout.LayoutParams) tvMyBidRight
                .getLayoutParams();
        pTop.height = bidvalue_U_Ht;
        pTop.width = (bidvalue_U_Ht * 85) / 37;

        int mLeft = (bidvalue_U_Ht * 210) / 37;
        pTop.leftMargin = mLeft;
        pTop.bottomMargin = (bidvalue_U_Ht * 5) / 37;

        setTextSize(tvMyBidRight, 14);

        int bidpadding_lr = GameData.getScreenHeight(10);

        int bidpadding_bot = GameData.getScreenHeight(3);
        // setPadding takes left, top, right, bottom in that order. This right-seat bid text gets
        // right and bottom padding. The left and top seat texts below get left and bottom padding
        // instead.
        tvMyBidRight.setPadding(0, 0, bidpadding_lr, bidpadding_bot);

        int bid_val_u_l_h = GameData.getScreenHeight(37);
        TextView tvMyBidLeft = (TextView) findViewById(R.id.tvMyBidLeft);
        FrameLayout.LayoutParams pleft = (FrameLayout.LayoutParams) tvMyBidLeft
                .getLayoutParams();
        pleft.height = bid_val_u_l_h;
        pleft.width = (bid_val_u_l_h * 85) / 37;

        int mLeftL = (bid_val_u_l_h * 205) / 37;
        pleft.rightMargin = mLeftL;
        pleft.bottomMargin = (bid_val_u_l_h * 5) / 37;

        setTextSize(tvMyBidLeft, 14);

        int bidpadding_lrL = GameData.getScreenHeight(10);

        int bidpadding_botL = GameData.getScreenHeight(3);
        tvMyBidLeft.setPadding(bidpadding_lrL, 0, 0, bidpadding_botL);

        int bid_val_u_T_h = GameData.getScreenHeight(37);
        TextView tvMyBidTop = (TextView) findViewById(R.id.tvMyBidTop);
        FrameLayout.LayoutParams pTopMiddle = (FrameLayout.LayoutParams) tvMyBidTop
                .getLayoutParams();
        pTopMiddle.height = bid_val_u_T_h;
        pTopMiddle.width = (bid_val_u_T_h * 85) / 37;

        int mg_ht_bottomT = (bid_val_u_T_h * 135) / 37;

        int mg_ht_LeftT = (bid_val_u_T_h * 65) / 37;
        pTopMiddle.bottomMargin = mg_ht_bottomT;
        pTopMiddle.leftMargin = mg_ht_LeftT;

        setTextSize(tvMyBidTop, 14);

        int bidpadding_lrT = GameData.getScreenHeight(10);

        int bidpadding_botT = GameData.getScreenHeight(3);
        tvMyBidTop.setPadding(bidpadding_lrT, 0, 0, bidpadding_botT);

        int bid_val_u_b_h = GameData.getScreenHeight(37);
        TextView tvMyBidBottom = (TextView) findViewById(R.id.tvMyBidBottom);
        FrameLayout.LayoutParams pBottom = (FrameLayout.LayoutParams) tvMyBidBottom
                .getLayoutParams();
        pBottom.height = bid_val_u_b_h;
        pBottom.width = (bid_val_u_b_h * 85) / 37;

        int mg_ht_RightB = (bid_val_u_b_h * 10) / 37;

        int mg_ht_bottomB = (bid_val_u_b_h * 40) / 37;
        pBottom.rightMargin = mg_ht_RightB;
        pBottom.bottomMargin = mg_ht_bottomB;

        setTextSize(tvMyBidBottom, 14);
        int bidpadding_lrBottom = GameData.getScreenHeight(10);
        // The bottom seat gets bottom padding only. The value held in bidpadding_lrBottom goes to
        // the bottom side.
        tvMyBidBottom.setPadding(0, 0, 0, bidpadding_lrBottom);

        // ------------- < All function button> --------------------------

        int BtnImages_Margin = GameData.getScreenHeight(5);

        FrameLayout.LayoutParams top_margin_param = (FrameLayout.LayoutParams) findViewById(R.id.linTopButtons)
                .getLayoutParams();

        top_margin_param.topMargin = BtnImages_Margin;
        top_margin_param.leftMargin = BtnImages_Margin;
        // ---------------------------Menu-------------------
        int btn_menu_h = GameData.getScreenHeight(45);
        LinearLayout.LayoutParams mMenuPr = (LinearLayout.LayoutParams) findViewById(R.id.btn_Menu)
                .getLayoutParams();
        mMenuPr.height = btn_menu_h;
        mMenuPr.width = (btn_menu_h * 42) / 45;
        // ----------------History-------------------------

        int btn_history_h = GameData.getScreenHeight(45);
        LinearLayout.LayoutParams mHistoryPr = (LinearLayout.LayoutParams) findViewById(R.id.btnHistory)
                .getLayoutParams();
        mHistoryPr.height = btn_history_h;
        mHistoryPr.width = (btn_history_h * 42) / 45;

        int btn_history_mg = (btn_history_h * 5) / 45;
        mHistoryPr.leftMargin = btn_history_mg;
        // -------------Cards history-----------------------
        int btn_cardhistory_h = GameData.getScreenHeight(45);
        LinearLayout.LayoutParams mcardHistoryPr = (LinearLayout.LayoutParams) findViewById(R.id.btncardsHistory)
                .getLayoutParams();
        mcardHistoryPr.height = btn_cardhistory_h;
        mcardHistoryPr.width = (btn_cardhistory_h * 42) / 45;

        int btn_cardhistory_mg = (btn_cardhistory_h * 5) / 45;
        mcardHistoryPr.rightMargin = btn_cardhistory_mg;
        mcardHistoryPr.leftMargin = btn_cardhistory_mg;

        // frmMagicChestContainer
        FrameLayout.LayoutParams frmMagicChestContainer_mgTop_param = (FrameLayout.LayoutParams) findViewById(R.id.frmMagicChestContainer)
                .getLayoutParams();
        frmMagicChestContainer_mgTop_param.topMargin = GameData.getScreenHeight(55);
        frmMagicChestContainer_mgTop_param.leftMargin = GameData.getScreenHeight(10);
        // ---------Magic Box--------------------------<h=39,w=52 >

        int imggMagicBox_h = GameData.getScreenHeight(39);
        FrameLayout.LayoutParams mMagicBoxPr = (FrameLayout.LayoutParams) findViewById(R.id.ivMagicChest)
                .getLayoutParams();
        mMagicBoxPr.height = imggMagicBox_h;
        mMagicBoxPr.width = (imggMagicBox_h * 52) / 39;
        FrameLayout.LayoutParams tvMagicChest_text_param = (FrameLayout.LayoutParams) findViewById(R.id.tvMagicChestTimer)
                .getLayoutParams();
        tvMagicChest_text_param.topMargin = GameData.getScreenHeight(25);

        // -------------------Trump button-----------
        int btnOpenTDigg_h = GameData.getScreenHeight(45);
        FrameLayout.LayoutParams pOpenTDigg = (FrameLayout.LayoutParams) findViewById(R.id.btnTrump)
                .getLayoutParams();
        pOpenTDigg.height = btnOpenTDigg_h;
        pOpenTDigg.width = (btnOpenTDigg_h * 42) / 45;

        int trump_mg_top = (btnOpenTDigg_h * 62) / 45;
        pOpenTDigg.topMargin = trump_mg_top;

        int trump_mg_right = (btnOpenTDigg_h * 10) / 45;
        pOpenTDigg.rightMargin = trump_mg_right;
        // -----------undo-------------

        int btnback_h = GameData.getScreenHeight(45);
        FrameLayout.LayoutParams mbackPr = (FrameLayout.LayoutParams) findViewById(R.id.btnUndo)
                .getLayoutParams();
        mbackPr.height = btnback_h;
        mbackPr.width = (btnback_h * 42) / 45;
        int back_mg_left = (btnback_h * 200) / 45;
        mbackPr.leftMargin = back_mg_left;
        int back_mg_top = (btnback_h * 43) / 45;
        mbackPr.topMargin = back_mg_top;
        // ============ < user top height >=================<h=82,w=71>

        int frm_height_UT = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams params_top = (FrameLayout.LayoutParams) findViewById(R.id.frmUserTopContainer)
                .getLayoutParams();
        params_top.height = frm_height_UT;
        params_top.width = (frm_height_UT * 71) / 82;

        // The bottom margin is 133/82 of the container height, 133 for a height of 82, which lifts
        // the top seat well above its anchor edge.
        params_top.bottomMargin = (frm_height_UT * 133) / 82;

        int iv_srT_h = GameData.getScreenHeight(80);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) findViewById(R.id.ivSRTop)
                .getLayoutParams();
        p.height = iv_srT_h;
        p.width = (iv_srT_h * 130) / 80;

        int pivTurnT_h = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams pivTurnT = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnTop)
                .getLayoutParams();
        // Width and height both take the same value, so the turn ring is square.
        pivTurnT.width = pivTurnT_h;
        pivTurnT.height = pivTurnT_h;

        int pivTurnT_mg_bot = (pivTurnT_h * 9) / 82;
        pivTurnT.bottomMargin = pivTurnT_mg_bot;

        int pivUserImageTopT = GameData.getScreenHeight(50);
        FrameLayout.LayoutParams pivUserImageTopT_param = (FrameLayout.LayoutParams) findViewById(R.id.ivUserImageTop)
                .getLayoutParams();
        pivUserImageTopT_param.width = pivUserImageTopT;
        pivUserImageTopT_param.height = pivUserImageTopT;
        int UT_img_user_mg_bottom = (pivUserImageTopT * 10) / 50;
        pivUserImageTopT_param.bottomMargin = UT_img_user_mg_bottom;

        int pivpt_h = GameData.getScreenHeight(50);
        TextView tv_TU_Points = (TextView) findViewById(R.id.tv_TU_Points);
        FrameLayout.LayoutParams pivpt = (FrameLayout.LayoutParams) tv_TU_Points
                .getLayoutParams();
        pivpt.width = pivpt_h;
        pivpt.height = pivpt_h;

        int UT_img_pt_mg_bottom = (pivpt_h * 10) / 50;
        pivpt.bottomMargin = UT_img_pt_mg_bottom;

        tv_TU_Points.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tv_TU_Points.setTypeface(GamePreferences.fontBold);

        int pframe = GameData.getScreenHeight(28);
        FrameLayout.LayoutParams pframe_param = (FrameLayout.LayoutParams) findViewById(R.id.frmUserNameContainerTop)
                .getLayoutParams();
        pframe_param.height = pframe;
        pframe_param.width = (pframe * 58) / 28;

        // This is a plain division with no factor. It gives 1 pixel at height 28, 2 at 56, and 0
        // for any height under 28.
        int UT_nameC_mg_right = pframe / 28;
        pframe_param.rightMargin = UT_nameC_mg_right;

        int UT_nameC_mg_bot = (pframe * 4) / 28;
        pframe_param.bottomMargin = UT_nameC_mg_bot;

        int UT_nameC_username_mg_bot = GameData.getScreenHeight(8);
        TextView tvUserNameTop = (TextView) findViewById(R.id.tvUserNameTop);
        FrameLayout.LayoutParams tvUserNameTop_param = (FrameLayout.LayoutParams) tvUserNameTop
                .getLayoutParams();
        tvUserNameTop_param.bottomMargin = UT_nameC_username_mg_bot;

        tvUserNameTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserNameTop.setTypeface(GamePreferences.fontBold);

        int UT_usercoins_mg_top = GameData.getScreenHeight(6);
        TextView tvUserCoinTop = (TextView) findViewById(R.id.tvUserCoinTop);
        FrameLayout.LayoutParams tvUserCoinTop_param = (FrameLayout.LayoutParams) tvUserCoinTop
                .getLayoutParams();
        tvUserCoinTop_param.topMargin = UT_usercoins_mg_top;

        tvUserCoinTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserCoinTop.setTypeface(GamePreferences.fontBold);

        int UT_Wintag_h = GameData.getScreenHeight(13);
        FrameLayout.LayoutParams pWintagT_param = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagTop)
                .getLayoutParams();
        pWintagT_param.height = UT_Wintag_h;
        pWintagT_param.width = (UT_Wintag_h * 54) / 13;

        int UT_winTag_mg_top = (UT_Wintag_h * 3) / 13;

        pWintagT_param.topMargin = UT_winTag_mg_top;

        int UT_dealericonTop_h = GameData.getScreenHeight(19);
        FrameLayout.LayoutParams pImgDealerTop_params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserTopDealericon)
                .getLayoutParams();
        pImgDealerTop_params.height = UT_dealericonTop_h;
        pImgDealerTop_params.width = (UT_dealericonTop_h * 17) / 19;

        // The negative factor gives a negative left margin of about one icon width. Java int
        // division truncates toward zero. A height of 19 gives -20, and a height of 30 gives -600
        // / 19 = -31, not -32.
        int UT_dealericonTop_mg_left = (UT_dealericonTop_h * -20) / 19;
        pImgDealerTop_params.leftMargin = UT_dealericonTop_mg_left;
        int UT_dealericonTop_mg_bottom = (UT_dealericonTop_h * 5) / 19;
        pImgDealerTop_params.bottomMargin = UT_dealericonTop_mg_bottom;

        int eliminated_text_h = GameData.getScreenHeight(17);
        FrameLayout.LayoutParams eliminated_text_params = (FrameLayout.LayoutParams) findViewById(R.id.txt_eliminateT)
                .getLayoutParams();
        eliminated_text_params.height = eliminated_text_h;
        eliminated_text_params.width = (eliminated_text_h * 80) / 17;

        int eliminated_text_mg_top = (eliminated_text_h * 5) / 17;
        eliminated_text_params.topMargin = eliminated_text_mg_top;

        // ============ < user RIGHT height >================== <h=82,w=71 >

        int frm_height_UR = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams params_UR = (FrameLayout.LayoutParams) findViewById(R.id.frmUserRightContainer)
                .getLayoutParams();
        params_UR.height = frm_height_UR;
        params_UR.width = (frm_height_UR * 71) / 82;

        // The right seat container uses a bottom margin of 25/82 and a left margin of 280/82 of
        // its height. For a height of 82 those are 25 and 280.
        int UT_Frame_bottom = (frm_height_UR * 25) / 82;
        params_UR.bottomMargin = UT_Frame_bottom;

        int UT_Frame_Rightmargin = (frm_height_UR * 280) / 82;
        params_UR.leftMargin = UT_Frame_Rightmargin;

        int UT_turn_h = GameData.getScreenHeight(80);
        FrameLayout.LayoutParams pUserTurnR = (FrameLayout.LayoutParams) findViewById(R.id.ivSRRight)
                .getLayoutParams();
        pUserTurnR.height = UT_turn_h;
        pUserTurnR.width = (UT_turn_h * 130) / 80;

        int pivTurnR_h = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams pivturnR = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnRight)
                .getLayoutParams();
        pivturnR.width = pivTurnR_h;
        pivturnR.height = pivTurnR_h;

        int pivTurnR_mg_bot = (pivTurnR_h * 9) / 82;
        pivturnR.bottomMargin = pivTurnR_mg_bot;

        int pivUserImageR_h = GameData.getScreenHeight(50);
        FrameLayout.LayoutParams pivUserImageR = (FrameLayout.LayoutParams) findViewById(R.id.ivUserImageRight)
                .getLayoutParams();
        pivUserImageR.width = pivUserImageR_h;
        pivUserImageR.height = pivUserImageR_h;
        int UT_img_user_mg_bottomR = (pivUserImageR_h * 10) / 50;
        pivUserImageR.bottomMargin = UT_img_user_mg_bottomR;

        int pivpt_hR = GameData.getScreenHeight(50);
        TextView tv_RU_Points = (TextView) findViewById(R.id.tv_RU_Points);
        FrameLayout.LayoutParams pivptR = (FrameLayout.LayoutParams) tv_RU_Points
                .getLayoutParams();
        pivptR.width = pivpt_hR;
        pivptR.height = pivpt_hR;
        int UT_img_pt_mg_bottomR = (pivpt_hR * 10) / 50;
        pivptR.bottomMargin = UT_img_pt_mg_bottomR;

        tv_RU_Points.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tv_RU_Points.setTypeface(GamePreferences.fontBold);

        int pframeR_h = GameData.getScreenHeight(28);
        FrameLayout.LayoutParams pframeR = (FrameLayout.LayoutParams) findViewById(R.id.frmUserNameContainerRight)
                .getLayoutParams();
        pframeR.height = pframeR_h;
        pframeR.width = (pframeR_h * 58) / 28;
        int UR_nameC_mg_right = pframeR_h / 28;
        pframeR.rightMargin = UR_nameC_mg_right;
        int UR_nameC_mg_bot = (pframeR_h * 4) / 28;
        pframeR.bottomMargin = UR_nameC_mg_bot;

        int UR_nameC_username_mg_bot = GameData.getScreenHeight(8);
        TextView tvUserNameRight = (TextView) findViewById(R.id.tvUserNameRight);
        FrameLayout.LayoutParams tvUserNameRight_param = (FrameLayout.LayoutParams) tvUserNameRight
                .getLayoutParams();
        tvUserNameRight_param.bottomMargin = UR_nameC_username_mg_bot;

        tvUserNameRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserNameRight.setTypeface(GamePreferences.fontBold);

        int UR_usercoins_mg_top = GameData.getScreenHeight(6);
        TextView tvUserCoinRight = (TextView) findViewById(R.id.tvUserCoinRight);
        FrameLayout.LayoutParams tvUserCoinRight_param = (FrameLayout.LayoutParams) tvUserCoinRight
                .getLayoutParams();
        tvUserCoinRight_param.topMargin = UR_usercoins_mg_top;

        tvUserCoinRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserCoinRight.setTypeface(GamePreferences.fontBold);

        int UR_Wintag_h = GameData.getScreenHeight(13);
        FrameLayout.LayoutParams pWintagR_param = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagRight)
                .getLayoutParams();
        pWintagR_param.height = UR_Wintag_h;
        pWintagR_param.width = (UR_Wintag_h * 54) / 13;

        int UR_winTag_mg_top = (UR_Wintag_h * 3) / 13;
        pWintagR_param.topMargin = UR_winTag_mg_top;

        int UR_dealericonRight_h = GameData.getScreenHeight(19);
        FrameLayout.LayoutParams pImgDealerRight_params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserRightDealericon)
                .getLayoutParams();
        pImgDealerRight_params.height = UR_dealericonRight_h;
        pImgDealerRight_params.width = (UR_dealericonRight_h * 17) / 19;

        // The negative left margin is computed the same way as for the top seat's dealer icon. A
        // height of 19 gives -20.
        int UR_dealericonRight_mg_left = (UR_dealericonRight_h * -20) / 19;
        pImgDealerRight_params.leftMargin = UR_dealericonRight_mg_left;
        int UR_dealericonRight_mg_bottom = (UR_dealericonRight_h * 5) / 19;
        pImgDealerRight_params.bottomMargin = UR_dealericonRight_mg_bottom;
        int eliminated_text_hR = GameData.getScreenHeight(17);
        FrameLayout.LayoutParams eliminated_text_paramsR = (FrameLayout.LayoutParams) findViewById(R.id.txt_eliminateR).getLayoutParams();
        eliminated_text_paramsR.height = eliminated_text_hR;
        eliminated_text_paramsR.width = (eliminated_text_hR * 80) / 17;
        int eliminated_text_mg_topR = (eliminated_text_hR * 5) / 17;
        eliminated_text_paramsR.topMargin = eliminated_text_mg_topR;

        // ============ < user LEFT height >================== <h=82,w=71
        int frm_height_UL = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams params_UL = (FrameLayout.LayoutParams) findViewById(R.id.frmUserLeftContainer)
                .getLayoutParams();
        params_UL.height = frm_height_UL;
        params_UL.width = (frm_height_UL * 71) / 82;

        int UL_Frame_bottom = (frm_height_UL * 25) / 82;
        params_UL.bottomMargin = UL_Frame_bottom;

        // The left seat mirrors the right one, but with a right margin of 275/82 of its height,
        // 275 for a height of 82.
        int UT_Frame_Leftmargin = (frm_height_UL * 275) / 82;
        params_UL.rightMargin = UT_Frame_Leftmargin;

        int UL_turn_h = GameData.getScreenHeight(80);
        FrameLayout.LayoutParams pUserTurnL = (FrameLayout.LayoutParams) findViewById(R.id.ivSRLeft)
                .getLayoutParams();
        pUserTurnL.height = UL_turn_h;
        pUserTurnL.width = (UL_turn_h * 130) / 80;

        int pivTurnL_h = GameData.getScreenHeight(82);
        FrameLayout.LayoutParams pivturnL = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnLeft)
                .getLayoutParams();
        pivturnL.width = pivTurnL_h;
        pivturnL.height = pivTurnL_h;

        int pivTurnL_mg_bot = (pivTurnL_h * 9) / 82;
        pivturnL.bottomMargin = pivTurnL_mg_bot;

        int pivUserImageL_h = GameData.getScreenHeight(50);
        FrameLayout.LayoutParams pivUserImageL = (FrameLayout.LayoutParams) findViewById(R.id.ivUserImageLeft)
                .getLayoutParams();
        pivUserImageL.width = pivUserImageL_h;
        pivUserImageL.height = pivUserImageL_h;
        int UL_img_user_mg_bottomL = (pivUserImageL_h * 10) / 50;
        pivUserImageL.bottomMargin = UL_img_user_mg_bottomL;

        int pivpt_hL = GameData.getScreenHeight(50);
        TextView tv_LU_Points = (TextView) findViewById(R.id.tv_LU_Points);
        FrameLayout.LayoutParams pivptL = (FrameLayout.LayoutParams) tv_LU_Points
                .getLayoutParams();
        pivptL.width = pivpt_hL;
        pivptL.height = pivpt_hL;
        int UL_img_pt_mg_bottomL = (pivpt_hL * 10) / 50;
        pivptL.bottomMargin = UL_img_pt_mg_bottomL;

        tv_LU_Points.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tv_LU_Points.setTypeface(GamePreferences.fontBold);

        int pframeL_h = GameData.getScreenHeight(28);
        FrameLayout.LayoutParams pframeL = (FrameLayout.LayoutParams) findViewById(R.id.frmUserNameContainerLeft)
                .getLayoutParams();
        pframeL.height = pframeL_h;
        pframeL.width = (pframeL_h * 58) / 28;
        int UL_nameC_mg_right = pframeL_h / 28;
        pframeL.rightMargin = UL_nameC_mg_right;
        int UL_nameC_mg_bot = (pframeL_h * 4) / 28;
        pframeL.bottomMargin = UL_nameC_mg_bot;

        int UL_nameC_username_mg_bot = GameData.getScreenHeight(8);
        TextView tvUserNameLeft = (TextView) findViewById(R.id.tvUserNameLeft);
        FrameLayout.LayoutParams tvUserNameLeft_param = (FrameLayout.LayoutParams) tvUserNameLeft
                .getLayoutParams();
        tvUserNameLeft_param.bottomMargin = UL_nameC_username_mg_bot;

        tvUserNameLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserNameLeft.setTypeface(GamePreferences.fontBold);

        int UL_usercoins_mg_top = GameData.getScreenHeight(6);
        TextView tvUserCoinLeft = (TextView) findViewById(R.id.tvUserCoinLeft);
        FrameLayout.LayoutParams tvUserCoinLeft_param = (FrameLayout.LayoutParams) tvUserCoinLeft
                .getLayoutParams();
        tvUserCoinLeft_param.topMargin = UL_usercoins_mg_top;

        tvUserCoinLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(11));
        tvUserCoinLeft.setTypeface(GamePreferences.fontBold);

        int UL_Wintag_h = GameData.getScreenHeight(13);
        FrameLayout.LayoutParams pWintagL_param = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagLeft)
                .getLayoutParams();
        pWintagL_param.height = UL_Wintag_h;
        pWintagL_param.width = (UL_Wintag_h * 54) / 13;

        int UL_winTag_mg_top = (UL_Wintag_h * 3) / 13;

        pWintagL_param.topMargin = UL_winTag_mg_top;

        int UL_dealericonLeft_h = GameData.getScreenHeight(19);
        FrameLayout.LayoutParams pImgDealerLeft_params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserLeftDealericon)
                .getLayoutParams();
        pImgDealerLeft_params.height = UL_dealericonLeft_h;
        pImgDealerLeft_params.width = (UL_dealericonLeft_h * 17) / 19;

        int UL_dealericonLeft_mg_left = (UL_dealericonLeft_h * -20) / 19;
        pImgDealerLeft_params.leftMargin = UL_dealericonLeft_mg_left;
        int UL_dealericonLeft_mg_bottom = (UL_dealericonLeft_h * 5) / 19;
        pImgDealerLeft_params.bottomMargin = UL_dealericonLeft_mg_bottom;
        int eliminated_text_hL = GameData.getScreenHeight(17);
        FrameLayout.LayoutParams eliminated_text_paramsL = (FrameLayout.LayoutParams) findViewById(R.id.txt_eliminateL).getLayoutParams();
        eliminated_text_paramsL.height = eliminated_text_hL;
        eliminated_text_paramsL.width = (eliminated_text_hL * 80) / 17;
        int eliminated_text_mg_topL = (eliminated_text_hL * 5) / 17;
        eliminated_text_paramsL.topMargin = eliminated_text_mg_topL;

        // ==================< Pile >============

        int ivPile_h = GameData.getScreenHeight(115);
        FrameLayout.LayoutParams ivPile_params = (FrameLayout.LayoutParams) findViewById(R.id.ivPile)
                .getLayoutParams();
        ivPile_params.height = ivPile_h;
        ivPile_params.width = (ivPile_h * 76) / 115;

        int ivPile_mg_bot = (ivPile_h * 9) / 115;
        ivPile_params.bottomMargin = ivPile_mg_bot;
        // ------------ < Card which Dealing >----------------

        FrameLayout.LayoutParams usercardDeal = (FrameLayout.LayoutParams) findViewById(R.id.ivCardForDeal)
                .getLayoutParams();
        usercardDeal.height = _CardHeightUser;
        usercardDeal.width = _CardWidthUser;

        // The 14.5 factor makes the expression double, and the cast truncates toward zero. A card
        // height of 103 gives 14, and 206 gives 29.
        int ivCardForDeal_margin_bottom = (int) ((_CardHeightUser * 14.5) / height_uc);
        usercardDeal.bottomMargin = ivCardForDeal_margin_bottom;
        // -------------<Card height and width of center layout>------------------

        FrameLayout.LayoutParams pImgThrowCardBottom = (FrameLayout.LayoutParams) findViewById(R.id.ivBottomUserThrowCard)
                .getLayoutParams();
        // The thrown and center card slots all reuse _CardHeightUser and _CardWidthUser. A change
        // to the card ratio therefore resizes every one of them together.
        pImgThrowCardBottom.height = _CardHeightUser;
        pImgThrowCardBottom.width = _CardWidthUser;

        FrameLayout.LayoutParams pCenterTrumpImage = (FrameLayout.LayoutParams) findViewById(R.id.ivCenterTrumpCard)
                .getLayoutParams();
        pCenterTrumpImage.height = _CardHeightUser;
        pCenterTrumpImage.width = _CardWidthUser;
        // -----------<Center layout cards of right left top>------------

        FrameLayout.LayoutParams pImgThrowCardRight = (FrameLayout.LayoutParams) findViewById(R.id.ivRightUserThrowCard)
                .getLayoutParams();
        pImgThrowCardRight.height = _CardHeightUser;
        pImgThrowCardRight.width = _CardWidthUser;
        // The right thrown card is placed 280/103 of card height to the side and 25/103 up. For a
        // card height of 103 that is 280 and 25.
        int userth_card_marB_Right = (_CardHeightUser * 280) / height_uc;
        pImgThrowCardRight.leftMargin = userth_card_marB_Right;
        int userth_card_marR = (_CardHeightUser * 25) / height_uc;
        pImgThrowCardRight.bottomMargin = userth_card_marR;

        FrameLayout.LayoutParams pImgThrowCardLeft = (FrameLayout.LayoutParams) findViewById(R.id.ivLeftUserThrowCard)
                .getLayoutParams();
        pImgThrowCardLeft.height = _CardHeightUser;
        pImgThrowCardLeft.width = _CardWidthUser;
        // userth_card_marB_Left is reused three times. Here it holds the left card's right margin
        // (275/103 of card height). It is then reassigned for that card's bottom margin (25/103)
        // and again for the top card's bottom margin (130/103). Each value is stored into its
        // params before the next reassignment, so the order of these lines matters.
        int userth_card_marB_Left = (_CardHeightUser * 275) / height_uc;
        pImgThrowCardLeft.rightMargin = userth_card_marB_Left;

        userth_card_marB_Left = (_CardHeightUser * 25) / height_uc;
        pImgThrowCardLeft.bottomMargin = userth_card_marB_Left;

        FrameLayout.LayoutParams pImgThrowCardTop = (FrameLayout.LayoutParams) findViewById(R.id.ivTopUserThrowCard)
                .getLayoutParams();
        pImgThrowCardTop.height = _CardHeightUser;
        pImgThrowCardTop.width = _CardWidthUser;
        userth_card_marB_Left = (_CardHeightUser * 130) / height_uc;
        pImgThrowCardTop.bottomMargin = userth_card_marB_Left;
        // -----------<User Center image>------------

        FrameLayout.LayoutParams pImgStaticCardBottom = (FrameLayout.LayoutParams) findViewById(R.id.ivUserBottomThrownCenterCard)
                .getLayoutParams();
        pImgStaticCardBottom.height = _CardHeightUser;
        pImgStaticCardBottom.width = _CardWidthUser;
        int center_usercard_margtoptop = (_CardHeightUser * 30) / height_uc;
        pImgStaticCardBottom.topMargin = center_usercard_margtoptop;

        FrameLayout.LayoutParams pImgStaticCardRight = (FrameLayout.LayoutParams) findViewById(R.id.ivUserRightThrownCenterCard)
                .getLayoutParams();
        pImgStaticCardRight.height = _CardHeightUser;
        pImgStaticCardRight.width = _CardWidthUser;
        int center_usercard_marB_Right = (_CardHeightUser * 5) / height_uc;
        pImgStaticCardRight.bottomMargin = center_usercard_marB_Right;
        int center_usercard_marl_Right = (_CardHeightUser * 45) / height_uc;
        pImgStaticCardRight.leftMargin = center_usercard_marl_Right;

        FrameLayout.LayoutParams pImgStaticCardTop = (FrameLayout.LayoutParams) findViewById(R.id.ivUserTopThrownCenterCard)
                .getLayoutParams();
        pImgStaticCardTop.height = _CardHeightUser;
        pImgStaticCardTop.width = _CardWidthUser;
        int center_usercard_marB_Top = (_CardHeightUser * 45) / height_uc;
        pImgStaticCardTop.bottomMargin = center_usercard_marB_Top;

        FrameLayout.LayoutParams pImgStaticCardLeft = (FrameLayout.LayoutParams) findViewById(R.id.ivUserLeftThrownCenterCard)
                .getLayoutParams();
        pImgStaticCardLeft.height = _CardHeightUser;
        pImgStaticCardLeft.width = _CardWidthUser;
        int center_usercard_marB_Left = (_CardHeightUser * 5) / height_uc;
        pImgStaticCardLeft.bottomMargin = center_usercard_marB_Left;
        // The negative factor moves the left center card the other way. A card height of 103 gives
        // -40, and 206 gives -80.
        int center_usercard_marl_Left = (_CardHeightUser * -40) / height_uc;
        pImgStaticCardLeft.leftMargin = center_usercard_marl_Left;

        FrameLayout.LayoutParams pImgMyCurrectCard = (FrameLayout.LayoutParams) findViewById(R.id.ivMyCard7)
                .getLayoutParams();
        pImgMyCurrectCard.height = _CardHeightUser;
        pImgMyCurrectCard.width = _CardWidthUser;

        // ------------< Trump>----------

        int ivTrumpimage_h = GameData.getScreenHeight(35);
        FrameLayout.LayoutParams ivTrumpimage_params = (FrameLayout.LayoutParams) findViewById(R.id.trump_image)
                .getLayoutParams();
        ivTrumpimage_params.height = ivTrumpimage_h;
        ivTrumpimage_params.width = (ivTrumpimage_h * 32) / 35;
        // The trump image uses the same 62/45 top-margin proportion as the trump button, but
        // relative to its own 35 height. A height of 35 gives 48.
        int trump_image_mg_top = (ivTrumpimage_h * 62) / 35;
        ivTrumpimage_params.topMargin = trump_image_mg_top;
        int trump_image_mg_right = (ivTrumpimage_h * 25) / 35;
        ivTrumpimage_params.rightMargin = trump_image_mg_right;

        // ------------< Trump oval View>----------
        int Trump_backtext_h = GameData.getScreenHeight(45);

        FrameLayout.LayoutParams Trump_backtext_params = (FrameLayout.LayoutParams) findViewById(R.id.Trump_middle)
                .getLayoutParams();
        Trump_backtext_params.height = Trump_backtext_h;
        Trump_backtext_params.width = (Trump_backtext_h * 42) / 45;

        // -------------< User down Height>------------- h=47 ; w=155 ;

        int frm_User_down_h = GameData.getScreenHeight(47);

        FrameLayout.LayoutParams frm_User_down_params = (FrameLayout.LayoutParams) findViewById(R.id.frmBottomUserContainer)
                .getLayoutParams();

        frm_User_down_params.height = frm_User_down_h;

        // The bottom container width is 155/47 of its height: 155 for 47, and 310 for 94.
        frm_User_down_params.width = (frm_User_down_h * 155) / 47;

        // -------------< User Down Height of img turn >-------------

        int turn_height = GameData.getScreenHeight(55);
        FrameLayout.LayoutParams turnparams = (FrameLayout.LayoutParams) findViewById(R.id.ivSRBottom)
                .getLayoutParams();
        turnparams.height = turn_height;
        // The bottom seat's turn highlight is 90/55 of its height wide, with a top margin of 6/55.
        // For a height of 55 those are 90 and 6.
        turnparams.width = (turn_height * 90) / 55;
        int turn_top_margin = (turn_height * 6) / 55;
        turnparams.topMargin = turn_top_margin;
        int turn_user_1 = GameData.getScreenHeight(53);

        FrameLayout.LayoutParams turnUserparams = (FrameLayout.LayoutParams) findViewById(R.id.ivTurnBottom)
                .getLayoutParams();
        turnUserparams.width = turn_user_1;
        turnUserparams.height = turn_user_1;
        int user_bottom_image_h = GameData.getScreenHeight(32);
        FrameLayout.LayoutParams pivUserImageBottom = (FrameLayout.LayoutParams) findViewById(R.id.ivUserImageBottom)
                .getLayoutParams();
        pivUserImageBottom.width = user_bottom_image_h;
        pivUserImageBottom.height = user_bottom_image_h;
        int user_bottom_pt_h = GameData.getScreenHeight(30);
        TextView tv_BU_Points = (TextView) findViewById(R.id.tv_BU_Points);
        FrameLayout.LayoutParams pivUserPointBottom = (FrameLayout.LayoutParams) tv_BU_Points
                .getLayoutParams();
        pivUserPointBottom.width = user_bottom_pt_h;
        pivUserPointBottom.height = user_bottom_pt_h;
        tv_BU_Points.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        tv_BU_Points.setTypeface(GamePreferences.fontBold);

        // User coin and name beside the bottom user image

        int coin_down_w = GameData.getScreenHeight(45);
        TextView tvUserCoinBottom = (TextView) findViewById(R.id.tvUserCoinBottom);
        FrameLayout.LayoutParams coinparam_move = (FrameLayout.LayoutParams) tvUserCoinBottom
                .getLayoutParams();
        coinparam_move.width = coin_down_w;
        // The coin text and name text get the same width. One is offset by a right margin and the
        // other by a left margin, each 42/45 of that width, placing them on opposite sides of the
        // bottom user image.
        coinparam_move.rightMargin = (coin_down_w * 42) / 45;
        tvUserCoinBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvUserCoinBottom.setTypeface(GamePreferences.fontBold);
        int name_down_w = GameData.getScreenHeight(45);
        TextView tvUserNameBottom = (TextView) findViewById(R.id.tvUserNameBottom);
        FrameLayout.LayoutParams nameparam_move = (FrameLayout.LayoutParams) tvUserNameBottom
                .getLayoutParams();
        nameparam_move.width = name_down_w;
        nameparam_move.leftMargin = (name_down_w * 42) / 45;
        tvUserNameBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(12));
        tvUserNameBottom.setTypeface(GamePreferences.fontBold);
        int winTag_h = GameData.getScreenHeight(13);
        FrameLayout.LayoutParams winTagparams = (FrameLayout.LayoutParams) findViewById(R.id.ivWinnerTagBottom)
                .getLayoutParams();
        winTagparams.height = winTag_h;
        winTagparams.width = (winTag_h * 54) / 13;
        // The bottom seat's winner tag is offset from the bottom by 2/13 of its height. The other
        // seats use a top margin of 3/13 instead.
        winTagparams.bottomMargin = (winTag_h * 2) / 13;

        int UB_dealericonBottom_h = GameData.getScreenHeight(19);
        FrameLayout.LayoutParams pImgDealerBottom_params = (FrameLayout.LayoutParams) findViewById(R.id.tvUserBottomDealericon).getLayoutParams();
        pImgDealerBottom_params.height = UB_dealericonBottom_h;
        pImgDealerBottom_params.width = (UB_dealericonBottom_h * 17) / 19;

        // This is the same negative left-margin rule as the other dealer icons. A height of 19
        // gives -20.
        int UB_dealericonBottom_mg_left = (UB_dealericonBottom_h * -20) / 19;
        pImgDealerBottom_params.leftMargin = UB_dealericonBottom_mg_left;
        int UB_dealericonBottom_mg_bottom = (UB_dealericonBottom_h * 5) / 19;
        pImgDealerBottom_params.bottomMargin = UB_dealericonBottom_mg_bottom;

        int scoreUserParam_h = GameData.getScreenHeight(104);

        FrameLayout.LayoutParams scorUserParam = (FrameLayout.LayoutParams) findViewById(R.id.frmYourScore)
                .getLayoutParams();
        scorUserParam.height = scoreUserParam_h;
        // The width is 107/104 of the height, so the score card is slightly wider than tall. A
        // height of 104 gives 107, and 52 gives 53.
        scorUserParam.width = (scoreUserParam_h * 107) / 104;
        int userScore_mgc_left = (scoreUserParam_h * 10) / 104;
        scorUserParam.leftMargin = userScore_mgc_left;
        int UserScore_mgc_bot = (scoreUserParam_h * 25) / 104;
        scorUserParam.bottomMargin = UserScore_mgc_bot;
        int TRV_DATA_h = GameData.getScreenHeight(80);
        TextView tvTopUserPointCard = (TextView) findViewById(R.id.tvTopUserPointCard);
        LinearLayout.LayoutParams param_TR = (LinearLayout.LayoutParams) tvTopUserPointCard
                .getLayoutParams();
        param_TR.width = TRV_DATA_h;
        int TRV_Data_orp = GameData.getScreenHeight(8);
        // The right margin takes its own getScreenHeight(8) result rather than a ratio of the 80
        // width. The opponent side uses a left margin instead.
        param_TR.rightMargin = TRV_Data_orp;

        tvTopUserPointCard.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tvTopUserPointCard.setTypeface(GamePreferences.fontBold);

        int TRC_DATA_h = GameData.getScreenHeight(65);
        LinearLayout.LayoutParams param_TRC = (LinearLayout.LayoutParams) findViewById(R.id.frmpointcardUserlayout)
                .getLayoutParams();
        param_TRC.height = TRC_DATA_h;
        param_TRC.width = (TRC_DATA_h * 80) / 65;
        int TRC_Data_orp = (TRC_DATA_h * 8) / 65;
        param_TRC.rightMargin = TRC_Data_orp;
        int TRC_Data_orpm = (TRC_DATA_h * 10) / 65;
        param_TRC.bottomMargin = TRC_Data_orpm;

        int Card_User_h = GameData.getScreenHeight(40);
        FrameLayout.LayoutParams UserCardPr = (FrameLayout.LayoutParams) findViewById(R.id.UserPointCard)
                .getLayoutParams();
        UserCardPr.height = Card_User_h;
        UserCardPr.width = (Card_User_h * 30) / 40;

        int Card_User_cover_h = GameData.getScreenHeight(40);
        FrameLayout.LayoutParams UserCardcoverPr = (FrameLayout.LayoutParams) findViewById(R.id.UserPointCardCover)
                .getLayoutParams();
        UserCardcoverPr.height = Card_User_cover_h;
        UserCardcoverPr.width = (Card_User_cover_h * 30) / 40;

        // ===================< Opponent total Score Card >
        int oppoScore_h = GameData.getScreenHeight(104);

        FrameLayout.LayoutParams pOppoScore = (FrameLayout.LayoutParams) findViewById(R.id.frmoppoScore)
                .getLayoutParams();
        pOppoScore.height = oppoScore_h;
        pOppoScore.width = (oppoScore_h * 107) / 104;
        int userOpponent_score_mg_r = (oppoScore_h * 10) / 104;
        pOppoScore.rightMargin = userOpponent_score_mg_r;
        int userOpponent_score_mg_bot = (oppoScore_h * 25) / 104;
        pOppoScore.bottomMargin = userOpponent_score_mg_bot;
        int TOV_DATA_h = GameData.getScreenHeight(80);
        TextView tvTopOpponentPointCard = (TextView) findViewById(R.id.tvTopOpponentPointCard);
        LinearLayout.LayoutParams param_TO = (LinearLayout.LayoutParams) tvTopOpponentPointCard
                .getLayoutParams();
        param_TO.width = TOV_DATA_h;
        int TOV_Data_orp = GameData.getScreenHeight(8);
        param_TO.leftMargin = TOV_Data_orp;
        tvTopOpponentPointCard.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(20));
        tvTopOpponentPointCard.setTypeface(GamePreferences.fontBold);

        int TOC_DATA_h = GameData.getScreenHeight(65);
        LinearLayout.LayoutParams param_OTOC = (LinearLayout.LayoutParams) findViewById(R.id.frmpointcardOpponentlayout)
                .getLayoutParams();
        param_OTOC.height = TOC_DATA_h;
        param_OTOC.width = (TOC_DATA_h * 80) / 65;
        int TOC_Data_orp = (TOC_DATA_h * 8) / 65;
        param_OTOC.leftMargin = TOC_Data_orp;
        int TOC_Data_orpm = (TOC_DATA_h * 10) / 65;
        param_OTOC.bottomMargin = TOC_Data_orpm;

        int Card_Oppo_h = GameData.getScreenHeight(40);
        FrameLayout.LayoutParams OppoCardPr = (FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCard)
                .getLayoutParams();
        OppoCardPr.height = Card_Oppo_h;
        OppoCardPr.width = (Card_Oppo_h * 30) / 40;

        int Card_Oppo_cover_h = GameData.getScreenHeight(40);
        FrameLayout.LayoutParams OppoCardCoverPr = (FrameLayout.LayoutParams) findViewById(R.id.OpponentPointCardCover)
                .getLayoutParams();
        OppoCardCoverPr.height = Card_Oppo_cover_h;
        OppoCardCoverPr.width = (Card_Oppo_cover_h * 30) / 40;
        // Round Time View
        {
            int tvRoundTimer_h = GameData.getScreenHeight(25);
            TextView tvRoundTimer = (TextView) findViewById(R.id.tvRoundTimer);
            FrameLayout.LayoutParams tvRoundTimerPr = (FrameLayout.LayoutParams) tvRoundTimer
                    .getLayoutParams();
            tvRoundTimerPr.height = tvRoundTimer_h;
            // The timer's top margin is 60/25 of its height, 60 for a height of 25. That places it
            // below its own height rather than overlapping it.
            int tvRoundTimer_mg_t = (tvRoundTimer_h * 60) / 25;
            tvRoundTimerPr.topMargin = tvRoundTimer_mg_t;
            tvRoundTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    GameData.getScreenHeight(14));
            // The timer block is in its own braces only to scope its local names. It has no other
            // effect on execution.
            tvRoundTimer.setTypeface(GamePreferences.fontBold);
        }

        // =============== < Middle Bid > ============== h=197, w=444

        int Frm_BidCont_h = GameData.getScreenHeight(197);
        FrameLayout.LayoutParams Frm_BidCont_param = (FrameLayout.LayoutParams) findViewById(R.id.frmBidContainer)
                .getLayoutParams();
        Frm_BidCont_param.height = Frm_BidCont_h;
        // The width is 444/197 of the height. A height of 197 gives 444, and a height of 100 gives
        // 44400 / 197 = 225.
        Frm_BidCont_param.width = (Frm_BidCont_h * 444) / 197;

        int Frm_BidCont_bott = (Frm_BidCont_h * 25) / 197;
        Frm_BidCont_param.bottomMargin = Frm_BidCont_bott;

        int tv_bid_View_h = GameData.getScreenHeight(30);
        TextView tvTitleBid = (TextView) findViewById(R.id.tvTitleBid);
        LinearLayout.LayoutParams tv_bid_View_param = (LinearLayout.LayoutParams) tvTitleBid
                .getLayoutParams();
        tv_bid_View_param.height = tv_bid_View_h;
        // The title's top margin is 13/30 of its height: 13 for a height of 30, and 0 for heights
        // under 3.
        int tv_bid_View_mg_T = (tv_bid_View_h * 13) / 30;
        tv_bid_View_param.topMargin = tv_bid_View_mg_T;
        tvTitleBid.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(26));
        tvTitleBid.setTypeface(GamePreferences.fontBold);

        int bid_Inner_lay = GameData.getScreenHeight(107);
        LinearLayout.LayoutParams linBidIn1 = (LinearLayout.LayoutParams) findViewById(R.id.linBidInner)
                .getLayoutParams();
        linBidIn1.height = bid_Inner_lay;
        // The inner bid row width is 391/107 of its height. A height of 107 gives 391, and 50
        // gives 182.
        linBidIn1.width = (bid_Inner_lay * 391) / 107;
        int Frm_Bid_inner_bott = (bid_Inner_lay * 3) / 107;
        linBidIn1.bottomMargin = Frm_Bid_inner_bott;

        LinearLayout.LayoutParams linBidInnar1 = (LinearLayout.LayoutParams) findViewById(R.id.linBid1)
                .getLayoutParams();
        // setMargins takes left, top, right, bottom. The left and right margins match, top is
        // smaller, and bottom is 0. Each margin comes from its own getScreenHeight call.
        linBidInnar1.setMargins(GameData.getScreenHeight(15), GameData.getScreenHeight(5),
                GameData.getScreenHeight(15), 0);

        // All 14 buttons are sized alike. Width is 45/47 of height, and the right margin is 7/47,
        // giving 45 and 7 for a height of 47. The loop is bounded by btnBids.length, so resizing
        // the array changes which index counts as the last one.
        for (int vRow = 0; vRow < btnBids.length; vRow++) {
            // -----------< Bid Name > -----------

            int bid_ht = GameData.getScreenHeight(47);
            LinearLayout.LayoutParams mBidPr = (LinearLayout.LayoutParams) btnBids[vRow]
                    .getLayoutParams();
            mBidPr.height = bid_ht;
            mBidPr.width = (bid_ht * 45) / 47;

            // no right margin after the last button and the last one of the first row
            if (vRow != (btnBids.length - 1) && vRow != 6) {
                int bid_mg_r = (bid_ht * 7) / 47;
                mBidPr.rightMargin = bid_mg_r;
            }

            btnBids[vRow].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    GameData.getScreenHeight(20));
            btnBids[vRow].setTypeface(GamePreferences.fontBold);

            // Only the last button (index 13) gets no bottom padding. Index 6, which gets no right
            // margin, still gets padding.
            if (vRow != (btnBids.length - 1)) {
                int bid_pd_b = GameData.getScreenHeight(3);
                btnBids[vRow].setPadding(0, 0, 0, bid_pd_b);
            }
        }

        // ----------< Pass Button>--------------

        int bid_pass_ht = GameData.getScreenHeight(34);
        TextView btnBidpass = (TextView) findViewById(R.id.btnBidpass);
        LinearLayout.LayoutParams mBidpassPr = (LinearLayout.LayoutParams) btnBidpass
                .getLayoutParams();
        mBidpassPr.height = bid_pass_ht;
        // The pass button width is 70/34 of its height: 70 for a height of 34, and 140 for 68.
        mBidpassPr.width = (bid_pass_ht * 70) / 34;

        btnBidpass.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                GameData.getScreenHeight(16));
        btnBidpass.setTypeface(GamePreferences.fontBold);

        // ===============< Turn Animation>======================

        turnBottom = new UserTurn(this, ((LottieAnimationView) findViewById(R.id.ivTurnBottom)));
        turnLeft = new UserTurn(this, ((LottieAnimationView) findViewById(R.id.ivTurnLeft)));
        turnTop = new UserTurn(this, ((LottieAnimationView) findViewById(R.id.ivTurnTop)));
        turnRight = new UserTurn(this, ((LottieAnimationView) findViewById(R.id.ivTurnRight)));

        // ================Winner animation==========================

        mWABottom = new WinnerAnimation(this, ((LottieAnimationView) findViewById((R.id.ivSRBottom))),
                ((ImageView) findViewById(R.id.ivWinnerTagBottom)));

        mWATop = new WinnerAnimation(this, ((LottieAnimationView) findViewById((R.id.ivSRTop))),
                ((ImageView) findViewById(R.id.ivWinnerTagTop)));
        mWARight = new WinnerAnimation(this, ((LottieAnimationView) findViewById((R.id.ivSRRight))),
                ((ImageView) findViewById(R.id.ivWinnerTagRight)));
        mWALeft = new WinnerAnimation(this, ((LottieAnimationView) findViewById((R.id.ivSRLeft))),
                ((ImageView) findViewById(R.id.ivWinnerTagLeft)));

    }
}
