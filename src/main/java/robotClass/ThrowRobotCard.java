/*
 * Chooses which card a computer-controlled seat plays into the current trick. BestCardtothrow
 * counts the cards already in the shared centerFourCards map and hands off to one of four position
 * routines. Those routines weigh the robot's hand against the per-suit discard lists and the trick
 * history kept on the playing activity. They share helpers for rank-sorted suit filters, "highest
 * still outstanding" tests, off-suit checks over past tricks, and fallback discard pickers. Lower
 * rank numbers beat higher ones, and the hand list is re-sorted in place with rank 1 first, which
 * every index-0 and last-index pick relies on.
 */
package robotClass;

import com.welneto.twentynineplus.PlayingActivity__;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import brivoZa.HistoryCenterCards;

import utility.CardImage;
import utility.GamePreferences;

/**
 * Holds the state for one decision. The trump list is filled only in the constructor, so an
 * instance does not follow later changes to the hand or to trump.
 */
public class ThrowRobotCard {
	private final PlayingActivity__ playing;
	/**
	 * The caller's hand list itself, not a copy, so every sort done here also reorders the
	 * caller's list.
	 */
	private  final ArrayList<CardImage>RobotCards ;
	/**
	 * Live reference to the activity's trick map from seat index to card; its size tells which
	 * position in the trick the robot is playing.
	 */
	private final  Map<Integer,CardImage>CenterCardsMap ;
	private final int Seatindex;
	private  final Boolean IsTrumpDeclare;
	/**
	 * The robot's trump cards, strongest first. Left empty when trump is undeclared and the robot
	 * is not the bidder, so size checks on it also stand in for "trump usable here".
	 */
	private final ArrayList<CardImage> TrumpMatchingCards ;
	public String TAG="ThrowCards";
	/**
	 * Output slot written only by hasBiggerCard; read it right after that call returns true, since
	 * an earlier value may still be sitting here.
	 */
	CardImage BestcardThrow ;
	final private int BidderSeat;
	
	/**
	 * Fields are assigned before FindTrumpMatchingCards runs because it reads IsTrumpDeclare,
	 * BidderSeat and RobotCards.
	 */
	public ThrowRobotCard(PlayingActivity__ playing, int seatindex, ArrayList<CardImage> RobotCards,Boolean IsTrumpDeclare,int BidderSeat ) {
		this.playing =playing;
		this.Seatindex= seatindex; 
		this.BidderSeat= BidderSeat;
		this.IsTrumpDeclare=IsTrumpDeclare;
		this.RobotCards= RobotCards;
		this.CenterCardsMap= playing.centerFourCards;
		TrumpMatchingCards = new ArrayList<CardImage>();
		FindTrumpMatchingCards();
	}

	private boolean AllTrumpThrow() {
		if( IsTrumpDeclare || Seatindex==BidderSeat)
			{
			// For example, 5 discarded trumps plus 3 held makes 8 and gives true; 4 plus 3 gives
			// false.
			return getCounterofDiscardCard(GamePreferences.get_trump()) + getTrumpCardcntUser(GamePreferences.get_trump()) == 8 ;
			} else {
				return false;
			}
	}

	/**
	 * Gives false only for the bidder asking about the trump suit, so callers skip leading or
	 * discarding trump from the bidder's hand.
	 */
	private boolean CheckforTrumpBidder(String suit) {
		
		if(Seatindex==BidderSeat)
		{
			if(suit.equals(GamePreferences.get_trump()))
				return false;
			else
				return true;
		} else {
			return true;
		}
		
	}

	/**
	 * Side effect: re-sorts the whole hand by rank first, so the returned same-suit list has its
	 * strongest card at index 0 and its weakest last.
	 */
	private ArrayList<CardImage> FindRobotMatchSuitCard(String suit) {
			sortByRankLowToHigh(RobotCards);
			ArrayList<CardImage> NewList = new ArrayList<CardImage>();
			for(int i=0;i<RobotCards.size();i++)
			{
				CardImage img = RobotCards.get(i);
				if(img.getSuit().equals(suit)){
					NewList.add(img);
				}
			}
			return NewList;
	}

	/**
	 * Picks a lead card. Each branch first tries a rule for a card nothing outstanding can beat,
	 * then falls back to a short-suit discard picker; the final line catches anything the branches
	 * leave unreturned.
	 */
	private CardImage FirstCardThrow() {
		// The discarded-trump and held-trump counts reaching 8 together lifts two of the
		// suit-safety skips in the declared-trump scan below.
		int DropnoTrump = getCounterofDiscardCard(GamePreferences.get_trump());
		int TrumpCnt = getTrumpCardcntUser(GamePreferences.get_trump());
		
		// Single-hand mode: lead the first card, in strongest-first order, that isBiggestinPlay
		// calls a sure winner.
		if(playing.IsSingleHandSelectedUser)
		{
			for(int i=0;i<RobotCards.size();i++){
				CardImage card = RobotCards.get(i);
				if(isBiggestinPlay(card)){ return card; }
			}
		} else {
			if(IsTrumpDeclare){
				// Trump known: first lead the strongest trump that is already the top remaining
				// trump.
				for(int i=0;i<TrumpMatchingCards.size();i++){
					CardImage card = TrumpMatchingCards.get(i);
					if(isBiggestinPlay(card)){ return card; }
				}
			
			
			
				// Then any sure winner, skipped when a non-partner seat played off this suit on an
				// earlier trick, when held plus discarded cards of the suit reach 5, or when
				// InSuitPossibleKapat flags the suit. The first two skips are lifted once trumps
				// total 8.
				for(int i=0;i<RobotCards.size();i++){
					CardImage card = RobotCards.get(i);
					if(isBiggestinPlay(card)){ }else{ continue; }
					if(InKapatGiven(card) && DropnoTrump+TrumpCnt != 8) {continue;} /*Check if paas is given on that suit*/
					if(getSuitCardCnt(card.getSuit())+getCounterofDiscardCard(card.getSuit())>=5 && DropnoTrump+TrumpCnt != 8){continue;}
					if(InSuitPossibleKapat(card.getSuit())){ continue; }					
					return card;
				}
			// No qualifying winner: lead from the shortest suit, avoiding suits where others have
			// played off-suit.
			CardImage Lcard = getLowestCardToThrowFirst(RobotCards);
			if(Lcard != null)
				return Lcard;
				
			}else {
				
				
			/*Not Trump*/	
			if(Seatindex==BidderSeat)
				{
				// Undeclared bidder: lead the top trump when holding at least 5 trumps, or when
				// discarded plus held trumps reach 6 (e.g. 2 discarded plus 4 held), but only if
				// it is already the highest remaining trump.
				if(TrumpMatchingCards!=null)
			{
				if(TrumpMatchingCards.size()>0){
					if(TrumpMatchingCards.size()>=5 || DropnoTrump+TrumpCnt >= 6){
						if(isBiggestinPlay(TrumpMatchingCards.get(0))){
						return TrumpMatchingCards.get(0);
						}
					}
				}
			}
				}
			// Otherwise lead from a suit where the robot holds fewer than 3 cards. The card must
			// be a sure winner, must not be the bidder's trump, and fewer than 5 cards of its suit
			// may be discarded or held.
			for(int i=0;i<RobotCards.size();i++)
			{
					/*If less than 3 card than Throw them*/
					if(getSuitCardCnt(RobotCards.get(i).getSuit())<3){
						
									if(!isBiggestinPlay(RobotCards.get(i))){
										continue;
									}
						if(CheckforTrumpBidder(RobotCards.get(i).getSuit()))
						if(!IsPossibleKapat(RobotCards.get(i))){
										return RobotCards.get(i);
									 }
					}
			}
				CardImage Lcard = getLowestCardToThrowFirst(RobotCards);
				if(Lcard != null)
					return Lcard;
			
		}
		}
		return getLowestCardToThrow(RobotCards);
	}

	/**
	 * Maps top to bottom and left to right; every other seat maps to left.
	 */
	private int GetPartnerindex() {
		if(Seatindex==PlayingActivity__.topSeatIndex)
			return PlayingActivity__.bottomSeatIndex;
		else if(Seatindex==PlayingActivity__.leftSeatIndex)
			return PlayingActivity__.rightSeatIndex;
		else
		return PlayingActivity__.leftSeatIndex;
	}

	/**
	 * Scans past tricks led in img's suit and returns true on the first one where a seat other
	 * than the partner played a different suit, unless that trick was led in trump. The leading
	 * seat always matches its own led suit, so it never triggers the test.
	 */
	private boolean InKapatGiven(CardImage img) {
		/*Check if pass on that suit*/
		int seatindex;
		for(HistoryCenterCards Hlist: playing.HistoryCenterCardsList )
		{
			Map<Integer,CardImage> ImgM=Hlist.getCards();
			Iterator<Integer> Ki =  ImgM.keySet().iterator();
			if(img.getSuit().contentEquals(ImgM.get(Hlist.getFirstTurn()).getSuit()))
			while(Ki.hasNext())
			{
				seatindex=Ki.next();
				if(!ImgM.get(seatindex).getSuit().contentEquals(ImgM.get(Hlist.getFirstTurn()).getSuit()))
					if(seatindex != GetPartnerindex())
					{
						if(!ImgM.get(Hlist.getFirstTurn()).getSuit().contentEquals(GamePreferences.get_trump()))
							return true;
					}
			}
		}
		
		return false;
	}

	/**
	 * Same scan as InKapatGiven, but only one seat counts: top maps to left, left maps to bottom,
	 * and any other seat maps to top.
	 */
	private boolean InKapatGivenByNextPlayer(CardImage img) {
				/*Check if pass on that suit*/
				int seatindex;
				int INextIndex = 0;
				if(Seatindex==PlayingActivity__.topSeatIndex)
					INextIndex=PlayingActivity__.leftSeatIndex;
				else if(Seatindex==PlayingActivity__.leftSeatIndex)
					INextIndex=PlayingActivity__.bottomSeatIndex;
				else
					INextIndex=PlayingActivity__.topSeatIndex;
				
				for(HistoryCenterCards Hlist: playing.HistoryCenterCardsList )
				{
					Map<Integer,CardImage> ImgM=Hlist.getCards();
					Iterator<Integer> Ki =  ImgM.keySet().iterator();
					if(img.getSuit().contentEquals(ImgM.get(Hlist.getFirstTurn()).getSuit()))
					while(Ki.hasNext())
					{
						seatindex=Ki.next();
						if(!ImgM.get(seatindex).getSuit().contentEquals(ImgM.get(Hlist.getFirstTurn()).getSuit()))
							if(seatindex==INextIndex )
							{
								if(!ImgM.get(Hlist.getFirstTurn()).getSuit().contentEquals(GamePreferences.get_trump()))
									return true;
							}
					}
				}
				
				return false;
	}

	/**
	 * True only for the bidder before trump is declared, when imgT is a trump and the hand, in
	 * CardImage's natural order, has a trump of rank 5 directly followed by a trump of rank 6.
	 * Callers that see true hold back cards of ranks 5 and 6.
	 */
	private boolean InMarriageAvailable(CardImage imgT){	
		ArrayList<CardImage> Xlist;
		if(Seatindex==BidderSeat)
			if(IsTrumpDeclare==false ){
				if(imgT.getSuit().equals(GamePreferences.get_trump())){
					Xlist = new ArrayList<CardImage>(RobotCards);
					Collections.sort(Xlist);
					// Stops one short so that i+1 stays within the list.
					for(int i=0;i<Xlist.size()-1;i++){
						if(Xlist.get(i).getSuit().equals(GamePreferences.get_trump()))
							if(Xlist.get(i).getRank()==5)
								if(Xlist.get(i+1).getRank()==6)
									if(Xlist.get(i).getSuit().equals(Xlist.get(i+1).getSuit()))
										return true;
					}
				}
			}
		
		return false;
	}
	
	/**
	 * Same scan as InKapatGiven, restricted to the partner's seat.
	 */
	private boolean InPartnerKapatGiven(CardImage img) {
		/*Check if pass on that suit*/
		int seatindex;
		for(HistoryCenterCards Hlist: playing.HistoryCenterCardsList )
		{
			Map<Integer,CardImage> ImgM=Hlist.getCards();
			Iterator<Integer> Ki =  ImgM.keySet().iterator();
			if(img.getSuit().contentEquals(ImgM.get(Hlist.getFirstTurn()).getSuit()))
			while(Ki.hasNext())
			{
				seatindex=Ki.next();
				if(!ImgM.get(seatindex).getSuit().contentEquals(ImgM.get(Hlist.getFirstTurn()).getSuit()))
					if(seatindex == GetPartnerindex())
					{
						if(!ImgM.get(Hlist.getFirstTurn()).getSuit().contentEquals(GamePreferences.get_trump()))
							return true;
					}
			}
		}
		
		return false;
	}
	
	
	/**
	 * True when the robot holds at least 3 of the suit and those plus the discards reach 4. The
	 * held count and getSuitCardCnt measure the same thing.
	 */
	private boolean InSuitPossibleKapat(String suit) {
		
		int playedCnt = getCounterofDiscardCard(suit);
		int heldCnt = getTrumpCardcntUser(suit);
		if(getSuitCardCnt(suit)>=3)
		{
			if(playedCnt+heldCnt >=4)
				return true;
		} 
		return false;
	}

	/**
	 * True once discarded plus held cards of the suit reach 5, for example 2 discarded and 3 in
	 * hand.
	 */
	private boolean IsPossibleKapat(CardImage Card) {
		
		int playedCnt = getCounterofDiscardCard(Card.getSuit());
		int heldCnt = getTrumpCardcntUser(Card.getSuit());
		if(playedCnt+heldCnt >=5)
				return true;
		
		return false;
	}

	/**
	 * Plays third. The first two keys the trick map yields are taken as the led card (LCard) and
	 * the second card (SCard). RobotMatch holds the robot's cards of the led suit, strongest
	 * first.
	 */
	private CardImage ThirdCardThrow() {
		
		CardImage LCard= null,SCard=null;
		ArrayList<CardImage> RobotMatch;
		 Iterator<Integer> Ki = CenterCardsMap.keySet().iterator();
		 while(Ki.hasNext())
		 {
			 int seatindex=Ki.next();
			 if(LCard==null)
				 { LCard=CenterCardsMap.get(seatindex);
			 }
			 else
			 {
				 if(SCard==null)
				 {
					 SCard=CenterCardsMap.get(seatindex);
				 }
			 }
		 }
		 
		 RobotMatch = FindRobotMatchSuitCard(LCard.getSuit());
		 /*If Robot has the Card of Same Suit*/
		  if(RobotMatch.size()>0){
			  /*if 2 finish card on each other than ******pass****  */
				if(InMarriageAvailable(RobotMatch.get(RobotMatch.size()-1))){
						
					  if(RobotMatch.size()>=3){
						  	if(LCard.getRank()==1){
						  		return RobotMatch.get(0);
						  	}else{
						  		if(SCard.getRank()==1)
						  		{
						  			for(int i=RobotMatch.size()-1;i>=0;i--)
										if(RobotMatch.get(i).getRank()!=5 && RobotMatch.get(i).getRank()!=6)
											if(RobotMatch.get(i).getRank()>=3){
												return RobotMatch.get(i);
											}
						  		}else{
						  		CardImage Cimg = RobotMatch.get(0);
								if(isBiggestinPlay(Cimg)){
									return Cimg;
								}else{
									if(RobotMatch.size()>=3){
										for(int i=RobotMatch.size()-1;i>=0;i--)
											if(RobotMatch.get(i).getRank()!=5 && RobotMatch.get(i).getRank()!=6)
												if(RobotMatch.get(i).getRank()>=3)
													return RobotMatch.get(i);
									}
								 }
						  	  }
						  	}
					  }
				 }
				
				// When held plus discarded cards of the led suit reach 8, and trump is known to
				// the robot but not all trumps are accounted for, shed the weakest match.
				if((getCounterofDiscardCard(RobotMatch.get(RobotMatch.size()-1).getSuit())+getSuitCardCnt(RobotMatch.get(RobotMatch.size()-1).getSuit()) == 8))
				{
					if((IsTrumpDeclare || Seatindex==BidderSeat)  && (!(getCounterofDiscardCard(GamePreferences.get_trump())+getSuitCardCnt(GamePreferences.get_trump()) == 8) ))
						return RobotMatch.get(RobotMatch.size()-1);
				}
			   /*Partner Card Itha*/
				if(GetWinner()==GetPartnerindex())  
					{
						// Exactly two matches, the led card tops what is undiscarded, and all
						// trumps are accounted for: play the strongest match if it is not itself a
						// sure winner.
						if(RobotMatch.size()==2 && isBiggestinPlayCenter(LCard) && AllTrumpThrow())
						{
							if(!isBiggestinPlay(RobotMatch.get(0))){
								return RobotMatch.get(0);
							}
						}
						// Led card of rank number 5 or more: if it already tops the suit, shed the
						// weakest match; otherwise win with the strongest match when it is sure,
						// else shed.
						if(LCard.getRank()>=5){
							if(isBiggestinPlayCenter(LCard)){
								return RobotMatch.get(RobotMatch.size()-1);
							}else{
								CardImage Cimg = RobotMatch.get(0);
								if(isBiggestinPlay(Cimg)){
									return Cimg;
								}else {
									return RobotMatch.get(RobotMatch.size()-1);  
								}
							}
						} else{
							// Led card below rank number 5 and already on top: add a rank 3 or 4
							// card, worth 1 point in getTrickPoints, scanning from the weakest
							// end.
							if(isBiggestinPlayCenter(LCard)){
								for(int i=RobotMatch.size()-1;i>=0;i--)
									if(RobotMatch.get(i).getRank()==3 || RobotMatch.get(i).getRank()==4){
										return RobotMatch.get(i);
									} 
							}
							return RobotMatch.get(RobotMatch.size()-1); 
						}
					  }
					else /*No Partner Card Itha*/
					{
					  // Opponent winning: if the second card followed suit, take the trick only
					  // with a sure winner; otherwise shed the weakest match.
					  if(LCard.getSuit().equals(SCard.getSuit()))
						{
						  CardImage Cimg = RobotMatch.get(0);
							if(isBiggestinPlay(Cimg)){
								return Cimg;
							}else{
								return RobotMatch.get(RobotMatch.size()-1);
							}
						}
					  else
						  return RobotMatch.get(RobotMatch.size()-1);
					  }
					   
			  
		}
		else{
		if(IsTrumpDeclare) /*Trump Declare*/
		{
			if(GetWinner()==GetPartnerindex())
			{ 
				// Same two-card rule as above, applied to the whole hand because the robot has
				// none of the led suit.
				if(RobotCards.size()==2 && isBiggestinPlayCenter(LCard) && AllTrumpThrow())
				{
					if(!isBiggestinPlay(RobotCards.get(0))){
						return RobotCards.get(0);
					}
				}
				
				// No trumps: if partner led a trump that tops its suit, give a rank 3 or 4 card
				// from the weakest end. Both remaining returns pick the last element, so every
				// other case plays the weakest card in the hand.
				if(TrumpMatchingCards.size()<=0) {
							for(int i=RobotCards.size()-1;i>=0;i--)
								 if(LCard.getSuit().equals(GamePreferences.get_trump()) && isBiggestinPlayCenter(LCard))
								if(RobotCards.get(i).getRank()==4 || RobotCards.get(i).getRank()==3)
								{
									return RobotCards.get(i);
								}
								for(int i=RobotCards.size()-1;i>=0;i--){
									if(!RobotCards.get(i).getSuit().equals(GamePreferences.get_trump()))
										if(RobotCards.get(i).getRank()>4){
											return RobotCards.get(RobotCards.size()-1);
										}
								}
				return  RobotCards.get(RobotCards.size()-1);
				}else {
					/*Partner has Win on Rank <5*/
					if(LCard.getRank()<5){
						if(isBiggestinPlayCenter(LCard)){
							// Led card tops the suit: first try the weakest trump that is itself a
							// sure winner, scanning from the end.
							for(int i=TrumpMatchingCards.size()-1;i>=0;i--){
								if(isBiggestinPlay(TrumpMatchingCards.get(i))){
									return TrumpMatchingCards.get(i);
								}
							}
							// With at least 2 points on the table (e.g. a rank 3 and a rank 4 give
							// 1+1), play a trump of rank number above 4. Take the strongest such
							// trump when the next seat has not played off this suit before,
							// otherwise the weakest.
							if(getTrickPoints()>=2)
							{
								if(!InKapatGivenByNextPlayer(LCard)){
									for(int i=0;i<TrumpMatchingCards.size();i++){
										if(TrumpMatchingCards.get(i).getRank()>4){
										return TrumpMatchingCards.get(i);
										}
									}
								}else {
									for(int i=TrumpMatchingCards.size()-1;i>=0;i--)
									if(TrumpMatchingCards.get(i).getRank()>4){
										return TrumpMatchingCards.get(i);
									}
									
								}
							}
							// Single trump: play it when it is not a sure winner, keep it back
							// unless the led card is rank 1, and otherwise discard.
							if(TrumpMatchingCards.size()==1){
								if(!isBiggestinPlay(TrumpMatchingCards.get(0))){
									return TrumpMatchingCards.get(0);
								}else if(LCard.getRank()==1){
									return TrumpMatchingCards.get(TrumpMatchingCards.size()-1);
								}else{
									return getLowestCardToThrow(RobotCards);
								}
							}
							else{
								if(LCard.getRank()==1){
									return TrumpMatchingCards.get(TrumpMatchingCards.size()-1);
								}else{
									return getLowestCardToThrow(RobotCards);
								}
							}
						}else{
							// Led card not on top: play the weakest trump only when at least 2
							// points are on the table.
							if(getTrickPoints()>=2)
							{
								return TrumpMatchingCards.get(TrumpMatchingCards.size()-1);
							}else{
								return getLowestCardToThrow(RobotCards);
							}
						}
					}else{
						// Led card of rank number 5 or more. With any points on the table, play
						// the weakest sure-winning trump, then the weakest trump above rank 4,
						// then a discard. With no points, play the first card of rank number above
						// 4 in the strongest-first hand, else fall through.
						if(getTrickPoints()!=0){
									for(int i=TrumpMatchingCards.size()-1;i>=0;i--)
									{
										if(isBiggestinPlay(TrumpMatchingCards.get(i))){
											return TrumpMatchingCards.get(i);
										
										}
									}
							    for(int i=TrumpMatchingCards.size()-1;i>=0;i--)
									if(TrumpMatchingCards.get(i).getRank()>4){
										return TrumpMatchingCards.get(i);
										
									}
									return getLowestCardToThrow(RobotCards);
							}else{
								for(int i=0;i<RobotCards.size();i++)
									if(RobotCards.get(i).getRank()>4)
									{
										return RobotCards.get(i);
									}
							}
					  }
				}
			}
			else
			{
					// Partner not winning: these choices look at SCard, the second card, rather
					// than the GetWinner result.
					if(TrumpMatchingCards.size()>0)
					{
						
						// Second card is a trump already on top, so nothing in hand can beat it:
						// discard.
						if(SCard.getSuit().equals(GamePreferences.get_trump()) && isBiggestinPlayCenter(SCard)){
							return getLowestCardToThrow(RobotCards);
						}else {
							if(SCard.getSuit().equals(GamePreferences.get_trump()))
							{
								// Second card is a lower trump: play over it with the card
								// hasBiggerCard stores, if any.
								if(hasBiggerCard(SCard))
								{
									return BestcardThrow;
								}else{
									return getLowestCardToThrow(RobotCards);
								}
							}else{
							
								// Second card is not a trump: play the weakest trump.
								return TrumpMatchingCards.get(TrumpMatchingCards.size()-1);
							}
						}
					}
					else
					{ return getLowestCardToThrow(RobotCards); }
			}
		}else { /*No Trump*/
			return getLowestCardToThrow(RobotCards);
		}
		}
		return getLowestCardToThrow(RobotCards);
	}

	
	/**
	 * Returns a rank 1 card from the longest eligible suit holding one, or null. Trump cards are
	 * excluded except when trump is undeclared and the robot is not the bidder. Collections.sort
	 * is stable, so equal-length suits keep the k, l, f, c order.
	 */
	private CardImage getHighNoCardJack() {
		String Trump = GamePreferences.get_trump();
		ArrayList<ArrayList<CardImage>> RawList = new ArrayList<ArrayList<CardImage>>();
		ArrayList<CardImage> KList = new ArrayList<CardImage>();
		ArrayList<CardImage> LList = new ArrayList<CardImage>();
		ArrayList<CardImage> CList = new ArrayList<CardImage>();
		ArrayList<CardImage> FList = new ArrayList<CardImage>();
		
		if(IsTrumpDeclare==false && Seatindex!=BidderSeat)
		{
			for(int i=0;i<RobotCards.size();i++){
				if(RobotCards.get(i).getSuit().equals("k"))
					KList.add(RobotCards.get(i));
				else if(RobotCards.get(i).getSuit().equals("l"))
					LList.add(RobotCards.get(i));
				else if(RobotCards.get(i).getSuit().equals("f"))
					FList.add(RobotCards.get(i));
				else if(RobotCards.get(i).getSuit().equals("c"))
					CList.add(RobotCards.get(i));
			}
		} else {
			for(int i=0;i<RobotCards.size();i++){
				if(RobotCards.get(i).getSuit().equals("k") && !Trump.equals("k"))
					KList.add(RobotCards.get(i));
				else if(RobotCards.get(i).getSuit().equals("l") && !Trump.equals("l"))
					LList.add(RobotCards.get(i));
				else if(RobotCards.get(i).getSuit().equals("f") && !Trump.equals("f"))
					FList.add(RobotCards.get(i));
				else if(RobotCards.get(i).getSuit().equals("c") && !Trump.equals("c"))
					CList.add(RobotCards.get(i));
			}
		}
		
			if(!KList.isEmpty())
				RawList.add(KList);
			if(!LList.isEmpty())
				RawList.add(LList);
			if(!FList.isEmpty())
				RawList.add(FList);
			if(!CList.isEmpty())
			RawList.add(CList);
			
			
		   /*Sort list of ArrayLists by size */
			Collections.sort(RawList, new Comparator(){
			    public int compare(Object arg0, Object arg1) {
			       return compareBySizeDescending((ArrayList<CardImage>)arg0,(ArrayList<CardImage>)arg1);
			    }
			    int compareBySizeDescending(ArrayList<CardImage> p1,ArrayList<CardImage> p2) {
			        if(p1.size()>p2.size()) return -1;
			        if(p1.size()==p2.size()) return 0;
			        return 1;
			    }
			});
			
			// Each suit list is sorted by CardImage's natural order, and the first rank 1 found is
			// returned.
			for(int i=0;i<RawList.size();i++)
			{
				
				ArrayList<CardImage> al = RawList.get(i);
				Collections.sort(al);
				for(int p=0;p<al.size();p++)
					if(al.get(p).getRank()==1)
						{
							return al.get(p);
						}
				
			}
		return null;
	}

	/**
	 * Picks a discard in stages, each tried only when the earlier ones return nothing. Order: rank
	 * number above 4 from the shortest eligible suit; a sure-winning card above rank 4 outside the
	 * bidder's pair; above rank 2 from the shortest suit; any card above rank 4 outside the pair;
	 * finally the weakest card. Trump is excluded from the groups as in getHighNoCardJack.
	 */
	private  CardImage getLowestCardToThrow(ArrayList<CardImage> tempCards) {

		String Trump = GamePreferences.get_trump();
		ArrayList<ArrayList<CardImage>> RawList = new ArrayList<ArrayList<CardImage>>();
		ArrayList<CardImage> KList = new ArrayList<CardImage>();
		ArrayList<CardImage> LList = new ArrayList<CardImage>();
		ArrayList<CardImage> FList = new ArrayList<CardImage>();
		ArrayList<CardImage> CList = new ArrayList<CardImage>();
		
		if(IsTrumpDeclare==false && Seatindex!=BidderSeat)
		{
			for(int i=0;i<tempCards.size();i++){
				if(tempCards.get(i).getSuit().equals("k"))
					KList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("l"))
					LList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("f"))
					FList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("c"))
					CList.add(tempCards.get(i));
			}
		} else {
			for(int i=0;i<tempCards.size();i++){
				if(tempCards.get(i).getSuit().equals("k") && !Trump.equals("k"))
					KList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("l") && !Trump.equals("l"))
					LList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("f") && !Trump.equals("f"))
					FList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("c") && !Trump.equals("c"))
					CList.add(tempCards.get(i));
			}
		}
		
		
			if(!KList.isEmpty())
				RawList.add(KList);
			if(!LList.isEmpty())
				RawList.add(LList);
			if(!FList.isEmpty())
				RawList.add(FList);
			if(!CList.isEmpty())
			RawList.add(CList);
			
			
		   /*Sort list of ArrayLists by size */
			Collections.sort(RawList, new Comparator(){
			    public int compare(Object arg0, Object arg1) {
			       return compareBySizeAscending((ArrayList<CardImage>)arg0,(ArrayList<CardImage>)arg1);
			    }
			    int compareBySizeAscending(ArrayList<CardImage> p1,ArrayList<CardImage> p2) {
			        if(p1.size()<p2.size()) return -1;
			        if(p1.size()==p2.size()) return 0;
			        return 1;
			    }
			});
			
			// Every card was excluded, as with a hand of only trumps, so the whole hand becomes a
			// single group.
			if(RawList.isEmpty())
			{
				RawList.add(new ArrayList<CardImage>(tempCards));
				Collections.sort(RawList.get(0));
			}
			
			// Within each group, scan from the end of the natural-order sort for the first card of
			// rank number above 4.
			for(int i=0;i<RawList.size();i++)
			{
				
				ArrayList<CardImage> al = RawList.get(i);
				Collections.sort(al);
				for(int p=al.size()-1;p>=0;p--)
					if(al.get(p).getRank()>4)
						{
							return al.get(p);
						}
				
			}
			
			// Reached only when no grouped card has rank number above 4, so a hit here is a card
			// outside the groups.
			ArrayList<CardImage> datalist1 = new ArrayList<CardImage>(tempCards);
			sortByRankLowToHigh(datalist1);
			for(int i=datalist1.size()-1;i>=0;i--)
			{
				if(datalist1.get(i).getRank()>4){
					if(isBiggestinPlay(datalist1.get(i))){
						if(!InMarriageAvailable(datalist1.get(i)))
							return datalist1.get(i);
					}
				}
			}	
		
			for(int i=0;i<RawList.size();i++)
				{
			 ArrayList<CardImage> al = RawList.get(i);
			 Collections.sort(al);
				for(int p=al.size()-1;p>=0;p--)
					if(al.get(p).getRank()>2)
						{
							return al.get(p);
						}
			}
			
		ArrayList<CardImage> datalist = new ArrayList<CardImage>(tempCards);
		sortByRankLowToHigh(datalist);
		for(int i=datalist.size()-1;i>=0;i--)
		{
			if(datalist.get(i).getRank()>4){
					if(!InMarriageAvailable(datalist.get(i)))
						return datalist.get(i);
			}
		}
		
		// Last resort: the weakest card of the hand; tempCards must not be empty.
		ArrayList<CardImage> datalist2 = new ArrayList<CardImage>(tempCards);
		sortByRankLowToHigh(datalist2);
		return datalist2.get(datalist2.size()-1);
	}
	
	/**
	 * Lead variant of getLowestCardToThrow with the same grouping and shortest-suit-first order.
	 * The grouped stages also skip cards in suits where a non-partner seat has played off-suit.
	 * After them come non-trump cards above rank 4, cards outside the bidder's pair, and finally
	 * the weakest card.
	 */
	private CardImage getLowestCardToThrowFirst(ArrayList<CardImage> tempCards) {
		
		String Trump = GamePreferences.get_trump();
		ArrayList<ArrayList<CardImage>> RawList = new ArrayList<ArrayList<CardImage>>();
		ArrayList<CardImage> KList = new ArrayList<CardImage>();
		ArrayList<CardImage> LList = new ArrayList<CardImage>();
		ArrayList<CardImage> FList = new ArrayList<CardImage>();
		ArrayList<CardImage> CList = new ArrayList<CardImage>();
		
		if(IsTrumpDeclare==false && Seatindex!=BidderSeat)
		{
			for(int i=0;i<tempCards.size();i++){
				if(tempCards.get(i).getSuit().equals("k"))
					KList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("l"))
					LList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("f"))
					FList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("c"))
					CList.add(tempCards.get(i));
			}
		} else {
			for(int i=0;i<tempCards.size();i++){
				if(tempCards.get(i).getSuit().equals("k") && !Trump.equals("k"))
					KList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("l") && !Trump.equals("l"))
					LList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("f") && !Trump.equals("f"))
					FList.add(tempCards.get(i));
				else if(tempCards.get(i).getSuit().equals("c") && !Trump.equals("c"))
					CList.add(tempCards.get(i));
			}
		}
		
			if(!KList.isEmpty())
				RawList.add(KList);
			if(!LList.isEmpty())
				RawList.add(LList);
			if(!FList.isEmpty())
				RawList.add(FList);
			if(!CList.isEmpty())
			RawList.add(CList);
			
			
		   /*Sort list of ArrayLists by size */
			Collections.sort(RawList, new Comparator(){
			    public int compare(Object arg0, Object arg1) {
			       return compareBySizeAscending((ArrayList<CardImage>)arg0,(ArrayList<CardImage>)arg1);
			    }
			    int compareBySizeAscending(ArrayList<CardImage> p1,ArrayList<CardImage> p2) {
			        if(p1.size()<p2.size()) return -1;
			        if(p1.size()==p2.size()) return 0;
			        return 1;
			    }
			});
			
			if(RawList.isEmpty())
			{
				RawList.add(new ArrayList<CardImage>(tempCards));
				Collections.sort(RawList.get(0));
			}
			
			for(int i=0;i<RawList.size();i++)
			{
				
				ArrayList<CardImage> al = RawList.get(i);
				Collections.sort(al);
				for(int p=al.size()-1;p>=0;p--)
					if(al.get(p).getRank()>4)
						{
							if(!InKapatGiven(al.get(p)))
						   	{
								return al.get(p);
						}
				}
			}
			
			for(int i=0;i<RawList.size();i++)
				{
			 ArrayList<CardImage> al = RawList.get(i);
			 Collections.sort(al);
				for(int p=al.size()-1;p>=0;p--)
					if(al.get(p).getRank()>2)
						{
						if(!InKapatGiven(al.get(p)))
						   	{
								return al.get(p);
						}
				}
			}
			
		ArrayList<CardImage> datalist = new ArrayList<CardImage>(tempCards);
		sortByRankLowToHigh(datalist);
		for(int i=datalist.size()-1;i>=0;i--)
		{
			if(datalist.get(i).getRank()>4){
				if(!datalist.get(i).getSuit().equals(GamePreferences.get_trump()))
					return datalist.get(i);
			}
		}
		
		ArrayList<CardImage> datalist2 = new ArrayList<CardImage>(tempCards);
		sortByRankLowToHigh(datalist2);
		for(int i=datalist2.size()-1;i>=0;i--)
		{
			if(datalist2.get(i).getRank()>4){
					if(!InMarriageAvailable(datalist2.get(i)))
						return datalist2.get(i);
			}
		}
		
		ArrayList<CardImage> datalist3 = new ArrayList<CardImage>(tempCards);
		sortByRankLowToHigh(datalist3);
		for(int i=datalist3.size()-1;i>=0;i--)
		{
			if(datalist3.get(i).getRank()>4){
				if(!datalist3.get(i).getSuit().equals(GamePreferences.get_trump()))
					return datalist3.get(i);
			}
		}
	
		return datalist3.get(datalist3.size()-1);
	}
	
	

	
	/**
	 * Returns false when the suit's discard list is empty or when its entries at positions 1 and 2
	 * are both marked added, and true otherwise. Positions beyond 2 are visited but never counted.
	 */
	private boolean getPointedCardCount(CardImage LCard) {
		ArrayList<DiscardedCard> listDiscard = playing.DiscardedCardList.get(LCard.getSuit());
		if(listDiscard.size()>0)
		{
			int cnt=0;
				for(int i=1;i<=listDiscard.size()-1;i++)	
				{
					if(listDiscard.get(i).isIsadded()){ if((i==1)||(i==2)){cnt++;}}
				}
			if(cnt==2)
				{return false;}
			else
				{return true;}
		} else {
			return false;
		}
		
	}

	/**
	 * Number of cards of the given suit in the robot's hand.
	 */
	private int getSuitCardCnt(String suit) {
		int cnt=0;
		for(int i=0;i<RobotCards.size();i++)
		{
			if(RobotCards.get(i).getSuit().equals(suit))
				cnt++;
		}
		return cnt;
	}

	/**
	 * Sums points for the cards now on the table: rank 1 counts 3, rank 2 counts 2, ranks 3 and 4
	 * count 1, and others count 0. For example, a rank 1 plus a rank 4 gives 4.
	 */
	private int getTrickPoints() {
		 Iterator<Integer> Ki = CenterCardsMap.keySet().iterator();
		 int seats,point=0;
		 while(Ki.hasNext())
		 {
			 seats=Ki.next();
			 CardImage img = CenterCardsMap.get(seats);
			 if(img.getRank()==1)
				 point=point+3;
			 else if(img.getRank()==2)
				 point=point+2;
			 else if(img.getRank()==3 || img.getRank()==4)
				 point=point+1;
		 }
		
		return point;
	}

	/**
	 * Counts the robot's cards of the given suit, the same count getSuitCardCnt gives.
	 */
	private int getTrumpCardcntUser(String suit) {
		int cnt=0;
		for(int i=0;i<RobotCards.size();i++)
		{
			if(RobotCards.get(i).getSuit().equals(suit))
				cnt++;
		}
		return cnt;
	}

	/**
	 * Looks for a same-suit card with a lower rank number than cImg and stores it in
	 * BestcardThrow. With the hand sorted strongest first, as BestCardtothrow leaves it, the
	 * stored card is the strongest of that suit, not the cheapest winner. Rank 1 cannot be beaten,
	 * so it returns false at once.
	 */
	private boolean hasBiggerCard(CardImage cImg) {
		
		if(cImg.getRank()==1) { return false; }
		
		for(int i=0;i<RobotCards.size();i++)
		{
			if(RobotCards.get(i).getRank()<cImg.getRank())
				if(RobotCards.get(i).getSuit().equals(cImg.getSuit()))
					{
						BestcardThrow = RobotCards.get(i);
						return true;
					}
		}
		return false;
		
	}

	/**
	 * Public entry point. Sorts the hand strongest first, then dispatches on how many cards are on
	 * the table: 0 leads and 1 to 3 follow. Returns null if the map holds 4 or more.
	 */
	public CardImage BestCardtothrow() {
		sortByRankLowToHigh(RobotCards);
		if(CenterCardsMap.size()==0) /*First Card*/
		{
			return FirstCardThrow();
		} else if(CenterCardsMap.size()==1) /*Second Card*/
		{
			return SecondCardThrow();
		} else if(CenterCardsMap.size()==2) /*Third Card*/
		{
			return ThirdCardThrow();
		} else if(CenterCardsMap.size()==3) /*fourth Card*/
		{
			return FourthCardThrow();
		}
		
		return null;
	}

	void FindTrumpMatchingCards()
	{
	 // Nothing is collected when trump is undeclared and the robot is not the bidder; otherwise
	 // trump cards are copied in strongest-first order.
	 if(IsTrumpDeclare==false && BidderSeat!=Seatindex) { return; }
	
	 sortByRankLowToHigh(RobotCards);
	 for(int i=0;i<RobotCards.size();i++)
	 {
		 if(RobotCards.get(i).getSuit().equals(GamePreferences.get_trump()))
		 {
			 TrumpMatchingCards.add(RobotCards.get(i));
		 }
	 }
	
	}

	/**
	 * Plays last. The first three keys yielded are taken as the led, second and third cards, and
	 * ICurCard becomes the card currently winning, found with the same rules as GetWinner.
	 */
	CardImage FourthCardThrow() {
		CardImage ICurCard=null,Lcard=null,SCard=null,TCard=null;
		 ArrayList<CardImage> RobotMatch;
		 Iterator<Integer> Ki = CenterCardsMap.keySet().iterator();
		 while(Ki.hasNext())
		 {
			 int seatindex=Ki.next();
			 if(Lcard==null)
			 {
				 Lcard=(CenterCardsMap.get(seatindex)); continue;
			 }
			 if(SCard==null)
			 {
				 SCard=(CenterCardsMap.get(seatindex)); continue; 
			 }
			 if(TCard==null)
			 {
				 TCard=(CenterCardsMap.get(seatindex));
			 }
			
		 }
	
		
		Set<Integer> KeyS= playing.centerFourCards.keySet();
		
		
		if(IsTrumpDeclare==false) { /*Trump false*/
			for( Integer seatindex: KeyS)
			{
				// Undeclared trump: a card takes over only with a lower rank number in the current
				// winner's suit.
				if(ICurCard!=null && playing.centerFourCards.get(seatindex).getRank()<ICurCard.getRank() && playing.centerFourCards.get(seatindex).getSuit().contentEquals(ICurCard.getSuit()) || ICurCard==null)
					ICurCard=playing.centerFourCards.get(seatindex);
			}
		} else {		
			for( Integer seatindex: KeyS)
			{
				// Declared trump: a card takes over if it has a lower rank number in the winner's
				// suit, is a lower-ranked trump, or is any trump while the winner is not.
				if(ICurCard!=null && (playing.centerFourCards.get(seatindex).getRank()<ICurCard.getRank() && playing.centerFourCards.get(seatindex).getSuit().contentEquals(ICurCard.getSuit()) ||
						playing.centerFourCards.get(seatindex).getRank()<ICurCard.getRank() && playing.centerFourCards.get(seatindex).getSuit().contentEquals(GamePreferences.get_trump()) ||	playing.centerFourCards.get(seatindex).getSuit().contentEquals(GamePreferences.get_trump()) && !ICurCard.getSuit().contentEquals(GamePreferences.get_trump())
						)|| ICurCard==null)
					ICurCard=playing.centerFourCards.get(seatindex);
			}
		}
		
		
		RobotMatch = FindRobotMatchSuitCard(Lcard.getSuit());
		if(RobotMatch.size()>0) /*If Robot has the Card of Same Suit*/
		{
			  
			/*if 2 finish card on each other than ******pass****  */
			if(InMarriageAvailable(RobotMatch.get(0)))
				{
					 if(RobotMatch.size()>=3)
					 {
						if(GetWinner()==GetPartnerindex()) /*If Partner has card Win*/
						{
							return RobotMatch.get(0);
						}else{
		
						   if(TCard.getRank()==1 || SCard.getRank()==1)
						   {
							   for(int i=RobotMatch.size()-1;i>=0;i--)
									if(RobotMatch.get(i).getRank()!=5 && RobotMatch.get(i).getRank()!=6)
										if(RobotMatch.get(i).getRank()>=3){
											return RobotMatch.get(i);
										}
						   }else{
							CardImage Cimg = RobotMatch.get(0);
							if(isBiggestinPlay(Cimg)){
								return Cimg;
							}else{
								if(RobotMatch.size()>=3){
									for(int i=RobotMatch.size()-1;i>=0;i--)
										if(RobotMatch.get(i).getRank()!=5 && RobotMatch.get(i).getRank()!=6)
											if(RobotMatch.get(i).getRank()>=3){
												return RobotMatch.get(i);
											}
								}
							}
						 }
					  }
				 	}
			 }
			   
			    // Partner winning on a non-trump lead: the first match with rank number 4 or less,
			    // in strongest-first order, is the strongest match whenever that card scores. On a
			    // trump lead give the weakest rank 3 or 4; otherwise give the weakest match.
			    if(GetWinner()==GetPartnerindex()) /*Partner Card Itha*/
					{
					   if(!RobotMatch.get(0).getSuit().equals(GamePreferences.get_trump())) /*If Not Trump*/
					   {
						    for(int i=0;i<RobotMatch.size();i++)
					   		{
							  if(RobotMatch.get(i).getRank()<=4)
							  return RobotMatch.get(i);
							}
					   }else{ /*When Trump*/
						   for(int i=RobotMatch.size()-1;i>=0;i--)
							   if((RobotMatch.get(i).getRank()==3 || RobotMatch.get(i).getRank()==4))
							  return RobotMatch.get(i);
					   		}
					   return RobotMatch.get(RobotMatch.size()-1);
					} else{
						
					// Opponent winning in the led suit: beat it with hasBiggerCard's card when one
					// outranks it. Otherwise, including when the winner is a trump, shed the
					// weakest match.
					if(hasBiggerCard(ICurCard) && ICurCard.getSuit().equals(Lcard.getSuit()))
					{
						return BestcardThrow;
					} else{
						return RobotMatch.get(RobotMatch.size()-1);
						}
					} 
			  
		}
		else{ /*If Robot has No Suit List*/
		
			if(IsTrumpDeclare){ /*if Trump Declare*/
				if(GetWinner()==GetPartnerindex()){ /*If paartner Is Winning*/
					// Out of suit with partner winning: give the strongest non-trump of rank
					// number 4 or less, then a rank 3 or 4 trump, then a discard.
					for(int i=0;i<RobotCards.size();i++){
						if(!RobotCards.get(i).getSuit().equals(GamePreferences.get_trump()))
							if(RobotCards.get(i).getRank()<=4)
								return RobotCards.get(i);
					}
					for(int i=0;i<RobotCards.size();i++)
						if(RobotCards.get(i).getSuit().equals(GamePreferences.get_trump()) && (RobotCards.get(i).getRank()==3 || RobotCards.get(i).getRank()==4))
								return RobotCards.get(i);
					return getLowestCardToThrow(RobotCards);
				} else { /*If partner No Winning*/
					if(TrumpMatchingCards.size()>0) {
									/*Smallest trump that still beats a winning trump*/
									for(int i=RobotCards.size()-1;i>=0;i--)
									{
										if(ICurCard.getSuit().equals(GamePreferences.get_trump()) && RobotCards.get(i).getRank()<ICurCard.getRank() && RobotCards.get(i).getSuit().equals(ICurCard.getSuit()))
											return RobotCards.get(i);
									}
										if(getTrickPoints()>=0){
											// When the winning card is not a trump, any trump
											// takes the trick, so the weakest one is played.
											if(!ICurCard.getSuit().equals(GamePreferences.get_trump())){
												return TrumpMatchingCards.get(TrumpMatchingCards.size()-1);
											}
										}
										return getLowestCardToThrow(RobotCards);
					} else { return getLowestCardToThrow(RobotCards); }
				}
					
			} else { /*If No Trump*/
				// No trump, partner winning: throw a rank 1 card from the longest suit, or else
				// the strongest card of rank number 4 or less that is not the bidder's trump.
				if(GetWinner()==GetPartnerindex())
				{
					CardImage Cimg = getHighNoCardJack();
					if(Cimg != null){
						return Cimg;
					}else {
						for(int i=0;i<RobotCards.size();i++){
							if(CheckforTrumpBidder(RobotCards.get(i).getSuit()))
								if(RobotCards.get(i).getRank()<=4)
									return RobotCards.get(i);
						}
					}
				}
				
				return getLowestCardToThrow(RobotCards);
				
			}
		}
	}

	/**
	 * Returns the seat of the card currently winning, or -1 on an empty table; the first seat the
	 * key set yields starts as winner. Example with trump declared: a rank 3 lead, a rank 1 of
	 * that suit (takes over), a rank 7 trump (takes over), then a rank 2 of the led suit, which
	 * fails because the winner is now a trump.
	 */
	int GetWinner() {
		Set<Integer> KeyS= playing.centerFourCards.keySet();
		CardImage ICurCard=null;
		int ISeatIndexAtWin=-1;
		
		if(IsTrumpDeclare==false)
		{/*Trump false*/
			for( Integer seatindex: KeyS)
			{
				if(ICurCard!=null && playing.centerFourCards.get(seatindex).getRank()<ICurCard.getRank() && playing.centerFourCards.get(seatindex).getSuit().contentEquals(ICurCard.getSuit()) || ICurCard==null)
				{
					ICurCard=playing.centerFourCards.get(seatindex);
					ISeatIndexAtWin=seatindex;
				}
			}
		} else { 
		
			for( Integer seatindex: KeyS)
			{
				if(ICurCard!=null && (playing.centerFourCards.get(seatindex).getRank()<ICurCard.getRank() && playing.centerFourCards.get(seatindex).getSuit().contentEquals(ICurCard.getSuit()) ||
						playing.centerFourCards.get(seatindex).getRank()<ICurCard.getRank() && playing.centerFourCards.get(seatindex).getSuit().contentEquals(GamePreferences.get_trump()) ||	playing.centerFourCards.get(seatindex).getSuit().contentEquals(GamePreferences.get_trump()) && !ICurCard.getSuit().contentEquals(GamePreferences.get_trump())
						)|| ICurCard==null)
				{
					ICurCard=playing.centerFourCards.get(seatindex);
					ISeatIndexAtWin=seatindex;
				}
			}
		}
		
		return ISeatIndexAtWin;
	}

	/**
	 * Sorts in place by rank number ascending, so rank 1 comes first. If the sort throws, the
	 * stack trace is printed and the method returns normally.
	 */
	public void sortByRankLowToHigh(ArrayList<CardImage> cardList)
	{
		try{
		Collections.sort(cardList, new Comparator(){
		    public int compare(Object arg0, Object arg1) {
		       return compareByRank((CardImage)arg0,(CardImage)arg1);
		    }
		    int compareByRank(CardImage p1,CardImage p2) {
		        if (p1.getRank() > p2.getRank()) return 1;
		        if (p1.getRank() < p2.getRank()) return -1;
		        return 0;
		    }
		});
	
		}catch(Exception E){
			E.printStackTrace();
		}
	}

	/**
	 * Plays second. Lcard is the single card on the table, and RobotMatch holds the robot's cards
	 * of its suit, strongest first.
	 */
	CardImage SecondCardThrow() {
		
		int DropnoTrump = getCounterofDiscardCard(GamePreferences.get_trump());
		int TrumpCnt = getTrumpCardcntUser(GamePreferences.get_trump());
		
		 ArrayList<CardImage> RobotMatch;
		 CardImage Lcard = null;
		 // With one card on the table, the loop leaves Lcard holding that card.
		 Iterator<Integer> Ki = CenterCardsMap.keySet().iterator();
		 while(Ki.hasNext())
		 {
			 int seatindex=Ki.next();
			   
			 Lcard=CenterCardsMap.get(seatindex);
		 }
		 RobotMatch = FindRobotMatchSuitCard(Lcard.getSuit());
		
		 if(IsTrumpDeclare) /*If Trump declare*/
		 {
				// Following suit with trump declared: play the strongest match when it is a sure
				// winner and no non-partner seat has played off this suit, or all trumps are
				// accounted for. Otherwise use hasBiggerCard's card, else shed the weakest match.
				if(RobotMatch.size()>0){
					if(isBiggestinPlay(RobotMatch.get(0))){
						if(!InKapatGiven(RobotMatch.get(0)) || DropnoTrump+TrumpCnt == 8){
							return RobotMatch.get(0);
						}	else if(hasBiggerCard(Lcard)){
							return BestcardThrow;
						}else{
							return RobotMatch.get(RobotMatch.size()-1);
						}
					} else if(hasBiggerCard(Lcard)){
						return BestcardThrow;
					} else 
					return RobotMatch.get(RobotMatch.size()-1);
				} else { /*If Robot Has No Suit than Throw Trump ---- secondcard*/
					if(TrumpMatchingCards.size()>0)
					{
						// Out of suit with trumps: play a sure-winning strongest trump. Against a
						// scoring lead (rank number 4 or less), play a trump above rank 4,
						// strongest if the next seat has not played off this suit and weakest
						// otherwise, then the weakest trump above rank 2.
						if(isBiggestinPlay(TrumpMatchingCards.get(0))){
							return TrumpMatchingCards.get(0);
						}else if(Lcard.getRank()<=4){
							
								if(!InKapatGivenByNextPlayer(Lcard))
								{
									for(int i=0;i<TrumpMatchingCards.size();i++)
										if(TrumpMatchingCards.get(i).getRank()>4)
											return TrumpMatchingCards.get(i);
									
								} else
								{
									for(int i=TrumpMatchingCards.size()-1;i>=0;i--)
										if(TrumpMatchingCards.get(i).getRank()>4)
											return TrumpMatchingCards.get(i);
								}

								for(int i=TrumpMatchingCards.size()-1;i>=0;i--)
										if(TrumpMatchingCards.get(i).getRank()>2)
											return TrumpMatchingCards.get(i);
							
						} else{
							// Non-scoring lead: play the weakest trump above rank 4 only if
							// getPointedCardCount holds or the partner has played off this suit;
							// otherwise fall through to the final discard.
							if(getPointedCardCount(Lcard) ||  InPartnerKapatGiven(Lcard)){
								for(int i=TrumpMatchingCards.size()-1;i>=0;i--)
									if(TrumpMatchingCards.get(i).getRank()>4)
											return TrumpMatchingCards.get(i);
							}
							
						}
					} else { return getLowestCardToThrow(RobotCards); }
				
				}
				      
		} else { /*If Trump not decalre*/
			
				if(RobotMatch.size()>0) /*Secondcard Matches*/
				{
					// Trump undeclared: play the strongest match when it is a sure winner, else
					// play hasBiggerCard's card when it outranks the lead.
					if(isBiggestinPlay(RobotMatch.get(0))) /*If card is Biggest of same Suit*/
					{
						return RobotMatch.get(0); /*Return Lowest*/
					}
						else if(hasBiggerCard(Lcard)) /*if Robot Has Bigger card similar card*/
						{
							return BestcardThrow;
						} else if(Lcard.getRank()==1){
								 if(InMarriageAvailable(RobotMatch.get(0)) ){
										if(RobotMatch.size()>=3){
											for(int i=RobotMatch.size()-1;i>=0;i--)
												if(RobotMatch.get(i).getRank()!=5 && RobotMatch.get(i).getRank()!=6)
													if(RobotMatch.get(i).getRank()>=3)
													return RobotMatch.get(i);
										}
									 }
								return RobotMatch.get(RobotMatch.size()-1);
							} else if(InMarriageAvailable(RobotMatch.get(0)) ){
								if(RobotMatch.size()>=3){
									for(int i=RobotMatch.size()-1;i>=0;i--)
										if(RobotMatch.get(i).getRank()!=5 && RobotMatch.get(i).getRank()!=6)
											if(RobotMatch.get(i).getRank()>=3)
											return RobotMatch.get(i);
								}
								return RobotMatch.get(RobotMatch.size()-1);
							} else {
						return RobotMatch.get(RobotMatch.size()-1);
					}
					
				} else {
					return getLowestCardToThrow(RobotCards);
				}
		}
		return getLowestCardToThrow(RobotCards);
	}

	/**
	 * Counts entries in the suit's discard list that are marked added; a missing list counts as 0.
	 */
	int getCounterofDiscardCard(String Suit)
	{
		int NoCard=0;
		ArrayList<DiscardedCard> listDiscard = playing.DiscardedCardList.get(Suit);
		if(listDiscard==null) { return 0; }
		
		
			for(int i=0;i<listDiscard.size();i++)
			{
				if(listDiscard.get(i).isIsadded())
					NoCard++;
			}
			
		 return NoCard;
	}
	
	/**
	 * True when nothing above Cimg in its suit is outstanding, and rank 1 is always true.
	 * Otherwise each discard-list entry from position rank-1 down to 1 must be marked added or
	 * have its text appear in RobotCards.toString(). For example, rank 3 checks positions 2 and 1.
	 * An empty list gives false.
	 */
	boolean isBiggestinPlay(CardImage Cimg){
		 if(Cimg.getRank()==1)
			 return true;
		 ArrayList<DiscardedCard> listDiscard = playing.DiscardedCardList.get(Cimg.getSuit());
		if(listDiscard.size()>0)
		{
			for(int i=Cimg.getRank()-1;i>0;i--)	
			{
				if(!listDiscard.get(i).isIsadded() && !RobotCards.toString().contains(listDiscard.get(i).getString()))
					{ return false; }
				
				if(i==1){
					return true;
				}
				
			}
		}
		return false;
	}

	/**
	 * Same test as isBiggestinPlay, but only discarded entries count and the robot's own hand is
	 * ignored, which suits judging a card already on the table.
	 */
	boolean isBiggestinPlayCenter(CardImage Cimg) {
		 if(Cimg.getRank()==1)
			 return true;
		 ArrayList<DiscardedCard> listDiscard = playing.DiscardedCardList.get(Cimg.getSuit());
		if(listDiscard.size()>0)
		{
			for(int i=Cimg.getRank()-1;i>0;i--)	
			{
				if(!listDiscard.get(i).isIsadded())
					{ return false; }
				if(i==1){
					return true;
				}
			}
		}
		return false;
	}
}
