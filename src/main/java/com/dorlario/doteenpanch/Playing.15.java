package com.dorlario.doteenpanch;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.save.ActionCodes;
import app.save.GameStateStore;

import messaging.MessageHandler;

import app.dialog.RoundResultDialog;
import app.ids.ResIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.DebugLogger;
import utility.GamePreferences;
import utility.Player;

/**
 * Game screen activity. Most round state is static, so it outlives this instance and is shared by
 * every instance of the class.
 */
public class Playing extends BaseActivity implements View.OnClickListener {

	public static boolean hasScores;
	public static int cardWidth2;
	public static int cardHeight2;
	public static MessageHandler gameHandler;
	public static HashMap players = new HashMap<>();
	public static ArrayList playerList = new ArrayList<>();
	public static int SEAT_BOTTOM = 0;
	public static int SEAT_LEFT = 1;
	public static int SEAT_RIGHT = 2;
	public static ArrayList discardPile = new ArrayList<>();
	public static ArrayList dealOrder = new ArrayList<>();
	public static boolean isDealing = false;
	public static boolean autoPlay2 = true;
	public static int bidsMade = 0;
	public static int pendingCount2 = 0;
	public static int leftPoints = 0;
	public static int currentTurn = 0;
	public static int bidsLost = 0;
	public static int lastZ = 0;

	private CountDownTimer timer;
	ImageView cardDeck;
	TextView bidText;
	TextView fourthTeamText;
	TextView bidMessageView;
	RoundResultDialog roundResultDialog;
	GameStateStore board;
	private Animation dealAnimation;
	int bidCount;
	int rightPoints;
	public int gameMode;
	public MessageHandler handler;
	ImageView handImage;
	ImageView trumpView;
	ImageView dealerView2;
	AnalyticsEvents soundPlayer;
	ViewPager viewPager;
	TextView bottomLeftText;
	TextView bottomRightText;
	TextView coinText;
	Button actionButton;
	TextView bottomCenterText;
	public int betAmount;
	TextView bottomPointsView;
	TextView rightNameView;
	TextView bottomScoreLabel;
	private Dialog resultDialog;
	public int selectedIndex = 0;
	private final int handSize;
	private final int dealCount;
	public int[] seatScores;
	public int[] seatTargets;
	int handCount;
	public int currentBid;
	public ArrayList deckCards;
	public int leadSeat;
	public int activeSeat;
	View.OnTouchListener cardTouch;
	int countA;
	int countC;
	int countB;
	int countD;
	int countF;
	int countE;
	int animCounter;
	private final float cardScale;
	int cardIndex;
	int seatIndex;
	boolean autoPlayChange;
	public int[] seatOffsets;
	ArrayList cardList;

	/**
	 * Runs one of two deal phases, chosen by isDealing. The first phase shuffles and splits the
	 * deck, the second deals the half kept back. Each phase gives five cards per seat and plays
	 * one dealer flight per card. cutCount picks the first seat to receive a card: 0 is bottom, 1
	 * is left, 2 is right.
	 */
	public void dealRound(int cutCount) {
		deckCards.clear();
		findViewById(ResIds.gmBgT5LnrRgtStrip34).setVisibility(View.GONE);
		viewPager.getAdapter().notifyDataSetChanged();

		bidText = (TextView) findViewById(ResIds.scoreTeam1);
		bidMessageView = (TextView) findViewById(ResIds.scoreTeam2);
		fourthTeamText = (TextView) findViewById(ResIds.scoreTeam3);

		bidText.setText("/");
		bidMessageView.setText("/");
		fourthTeamText.setText("/");

		bottomPointsView.setText("" + bidsMade);
		bottomScoreLabel.setText(""+pendingCount2);
		rightNameView.setText(""+leftPoints);

		bottomLeftText = (TextView) findViewById(ResIds.kingName);
		bottomLeftText.setText("" + currentTurn);

		bottomCenterText = (TextView) findViewById(ResIds.scoreDots);
		bottomCenterText.setText("" + bidsLost);
		bottomRightText = (TextView) findViewById(ResIds.scoreX);
		bottomRightText.setText("" + lastZ);

		// First phase only: the deck is built and split here. The second phase reuses dealOrder as
		// the first phase left it.
		if (!isDealing) {
			discardPile.clear();
			dealOrder.clear();
			ArrayList keyCards;
			if (GamePreferences.isClassicDeck()) {
				keyCards = new ArrayList(Arrays.asList(CardGroup.cardKeys));
			} else {
				keyCards = new ArrayList(Arrays.asList(CardGroup.cardKeysAlt));
			}
			// The split uses integer division, so an odd-sized deck puts the extra card in
			// dealOrder. For example, 33 keys put indices 0-15 in discardPile and 16-32 in
			// dealOrder.
			Collections.shuffle(keyCards);

			// first half of the shuffled deck is dealt now, second half on the next deal
			for (int tmg = 0; tmg < keyCards.size(); tmg++) {
				CardGroup card = new CardGroup(this);
				card.loadCard((String) keyCards.get(tmg));
				if (tmg < keyCards.size() / 2) {
					discardPile.add(card);
				} else {
					dealOrder.add(card);
				}
			}
		}
		cardDeck.setVisibility(View.VISIBLE);
		dealerView2.setVisibility(View.VISIBLE);
		dealerView2.bringToFront();
		highlightSeat(3);

		// Window coordinates are used for both the deck and the seats, so each delta below is in
		// one shared frame.
		int[] loc = new int[2];
		cardDeck.getLocationInWindow(loc);
		int startX = loc[0];
		int startY = loc[1];

		int[] locBottom = new int[2];
		((Player) players.get(SEAT_BOTTOM)).getSeatView().getLocationInWindow(locBottom);
		int destBottomX = locBottom[0];
		int destBottomY = locBottom[1];

		Animation scale1 = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale1.setDuration(160);
		scale1.setFillAfter(false);

		// The flight moves by the seat position minus the deck position. A deck at (500,300) and a
		// bottom seat at (520,900) give a move of (20,600).
		Animation translate1 = new TranslateAnimation(0.0f, destBottomX - startX, 0.0f, destBottomY - startY);
		translate1.setDuration(160);
		translate1.setFillAfter(false);

		final AnimationSet dealToBottom = new AnimationSet(false);//false means dont share interpolator
		dealToBottom.addAnimation(scale1);
		dealToBottom.addAnimation(translate1);
		dealToBottom.setDuration(160);
		dealToBottom.setFillAfter(false);

		DebugLogger.log("destBottomX " + destBottomX + " destBottomY " + destBottomY);

		//////////////////////////////Right//////////////////////////////

		int[] loc2 = new int[2];
		((Player) players.get(SEAT_RIGHT)).getSeatView().getLocationInWindow(loc2);

		int destRightX = loc2[0];
		int destRightY = loc2[1];

		Animation scale2 = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale2.setDuration(160);
		scale2.setFillAfter(false);

		Animation translate2 = new TranslateAnimation(0.0f, destRightX - startX, 0.0f, destRightY - startY);
		translate2.setDuration(160);
		translate2.setFillAfter(false);

		final AnimationSet dealToRight = new AnimationSet(false);//false means dont share interpolator
		dealToRight.addAnimation(scale2);
		dealToRight.addAnimation(translate2);
		dealToRight.setDuration(160);
		dealToRight.setFillAfter(false);

		DebugLogger.log("destRightX " + destRightX + " destRightY " + destRightY);

		//////////////////////////////Left/////////////////////////

		int[] loc3 = new int[2];
		((Player) players.get(SEAT_LEFT)).getSeatView().getLocationInWindow(loc3);
		int destLeftX = loc3[0];
		int destLeftY = loc3[1];

		Animation scale3 = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale3.setDuration(160);
		scale3.setFillAfter(false);

		Animation translate3 = new TranslateAnimation(0.0f, destLeftX - startX, 0.0f, destLeftY - startY);
		translate3.setDuration(160);
		translate3.setFillAfter(false);

		final AnimationSet dealToLeft = new AnimationSet(false);//false means dont share interpolator
		dealToLeft.addAnimation(scale3);
		dealToLeft.addAnimation(translate3);
		dealToLeft.setDuration(160);
		dealToLeft.setFillAfter(false);

		DebugLogger.log("destLeftX " + destLeftX + " destLeftY " + destLeftY);

		if (!isDealing) {
			// This reads indices 0-14, so discardPile needs at least 15 cards, which means a deck
			// of at least 30. Cards past index 14 are never dealt and are dropped by the clear
			// below.
			for (int cg = 0; cg < 15; cg++) {
				// Only the bottom seat's cards get the touch listener.
				if (cg < 5) {
					((CardGroup) discardPile.get(cg)).setOnTouchListener(cardTouch);
					((Player) players.get(SEAT_BOTTOM)).getCards().add((CardGroup) discardPile.get(cg));
				} else if (cg >= 5 && cg < 10) {
					((Player) players.get(SEAT_RIGHT)).getCards().add((CardGroup) discardPile.get(cg));
				} else {
					((Player) players.get(SEAT_LEFT)).getCards().add((CardGroup) discardPile.get(cg));
				}
			}

			// Bottom cards start GONE at the openCards position and are added to the top layer.
			// Other seats' cards are not added to any view here.
			for (int dg = 0; dg < ((Player) players.get(SEAT_BOTTOM)).getCards().size(); dg++) {
				((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getCards().get(dg)).setScaleX(cardScale);
				((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getCards().get(dg)).setScaleY(cardScale);
				((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getCards().get(dg)).setX(findViewById(ResIds.openCards).getX());
				((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getCards().get(dg)).setY(findViewById(ResIds.openCards).getY() + BaseActivity.scaleWidth(8));
				((CardGroup) ((Player) players.get(SEAT_BOTTOM)).getCards().get(dg)).setVisibility(View.GONE);
				FrameLayout.LayoutParams par2 = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
				((FrameLayout) findViewById(ResIds.topLayerFrame)).addView((View) ((Player) players.get(SEAT_BOTTOM)).getCards().get(dg), par2);
			}

			discardPile.clear();

			((Animation) dealToBottom.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				// This listener is set on getAnimations().get(1), which is the translate only
				// because it was added second. Changing the add order moves the callback to the
				// rotate.
				public void onAnimationEnd(Animation an) {
					// The same AnimationSet is restarted on the same view, so the finished one is
					// cleared first.
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					// animCounter counts flights across all seats, and 15 flights end the first
					// phase. Each seat counter allows five flights in a row before handing on:
					// bottom to left, left to right, right to bottom.
					animCounter++;
					countA++;
					if (countA < 5 && animCounter < 15) {
						dealerView2.startAnimation(dealToBottom);
					}  else {
						clearTable2();

						if (animCounter < 15) {
							dealerView2.startAnimation(dealToLeft);

						} else {

							// activeSeat becomes the seat of the first counter among currentTurn,
							// bidsLost and lastZ that equals 5. If none equals 5, activeSeat stays
							// unchanged. Only the chain that ends on the bottom seat calls
							// animateDealing.
							if (currentTurn == 5) {
								animateDealing((int) (GamePreferences.getAnimationSpeed() * 500), true);
								activeSeat = SEAT_BOTTOM;
							} else if (bidsLost == 5) {
								activeSeat = SEAT_LEFT;
							} else if (lastZ == 5) {
								activeSeat = SEAT_RIGHT;
							}
							endRound();
						}
					}
				}
			});

			((Animation) dealToRight.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					animCounter++;
					countB++;
					if (countB < 5 && animCounter < 15) {
						dealerView2.startAnimation(dealToRight);
					} else if (animCounter < 15) {
						dealerView2.startAnimation(dealToBottom);
					} else {

						if (currentTurn == 5) {
							activeSeat = SEAT_BOTTOM;
						} else if (bidsLost == 5) {
							activeSeat = SEAT_LEFT;
						} else if (lastZ == 5) {
							activeSeat = SEAT_RIGHT;
						}
						endRound();
					}
				}
			});

			((Animation) dealToLeft.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}

					animCounter++;
					countC++;

					if (countC < 5 && animCounter < 15) {
						dealerView2.startAnimation(dealToLeft);
					} else if (animCounter < 15) {
						dealerView2.startAnimation(dealToRight);
					} else {

						if (currentTurn == 5) {
							activeSeat = SEAT_BOTTOM;
						} else if (bidsLost == 5) {
							activeSeat = SEAT_LEFT;
						} else if (lastZ == 5) {
							activeSeat = SEAT_RIGHT;
						}
						endRound();
					}
				}
			});

			// Any cutCount other than 0, 1 or 2 starts no flight, so the chain never reaches
			// endRound.
			if (cutCount == 1) {
				leadSeat = SEAT_BOTTOM;
				animateChipToSeat(true, false);
				dealerView2.startAnimation(dealToLeft);
			} else if (cutCount == 2) {
				leadSeat = SEAT_LEFT;
				animateChipToSeat(true, false);
				dealerView2.startAnimation(dealToRight);
			} else if (cutCount == 0) {
				leadSeat = SEAT_RIGHT;
				animateChipToSeat(true, false);
				dealerView2.startAnimation(dealToBottom);
			}

			dealerView2.setVisibility(View.INVISIBLE);
			cardDeck.setVisibility(View.VISIBLE);

			// This is stored right after the chain starts, while the flights are still running.
			currentBid = ActionCodes.stateFirstDeal;
			board.persistState(currentBid);

		} else {
			// Second phase: every card in dealOrder is dealt. Indices 0-4 go to bottom, 5-9 to
			// right, and everything from 10 on to left.
			for (int dg = 0; dg < dealOrder.size(); dg++) {

				if (dg < 5) {
					((CardGroup) dealOrder.get(dg)).setOnTouchListener(cardTouch);
					((CardGroup) dealOrder.get(dg)).setVisibility(View.INVISIBLE);
					((Player) players.get(SEAT_BOTTOM)).getCards().add((CardGroup) dealOrder.get(dg));
				} else if (dg >= 5 && dg < 10) {
					((Player) players.get(SEAT_RIGHT)).getCards().add((CardGroup) dealOrder.get(dg));
				} else {
					((Player) players.get(SEAT_LEFT)).getCards().add((CardGroup) dealOrder.get(dg));
				}
			}

			for (int hg = 0; hg < dealOrder.size(); hg++) {
				// Only the five bottom cards are added to the layer. They are INVISIBLE rather
				// than GONE, so they still take part in layout.
				if (hg < 5) {
					((CardGroup) dealOrder.get(hg)).setScaleX(cardScale);
					((CardGroup) dealOrder.get(hg)).setScaleY(cardScale);
					((CardGroup) dealOrder.get(hg)).setX(findViewById(ResIds.openCards).getX());
					((CardGroup) dealOrder.get(hg)).setY(findViewById(ResIds.openCards).getY() + BaseActivity.scaleWidth(8));
					FrameLayout.LayoutParams par2 = new FrameLayout.LayoutParams(cardWidth2, cardHeight2);
					((FrameLayout) findViewById(ResIds.topLayerFrame)).addView((View) dealOrder.get(hg), par2);
				}
			}
			// The bottom hand is sorted only after the second deal has added its cards.
			Collections.sort(((Player) players.get(SEAT_BOTTOM)).getCards());
			Log.d("cardsize", "bottomUserCards-" + ((Player) players.get(SEAT_BOTTOM)).getCards().size() + "  rightUserCards-" + ((Player) players.get(SEAT_RIGHT)).getCards().size() + "  leftUserCards-" + ((Player) players.get(SEAT_LEFT)).getCards().size());
			dealOrder.clear();

			((Animation) dealToBottom.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					animCounter++;
					countD++;
					// animCounter is not reset in this method, so stopping at 30 relies on the 15
					// flights already counted in the first phase. countD, countE and countF are
					// separate from the first-phase counters, so each seat again gets five flights
					// in a row.
					if (countD < 5 && animCounter < 30) {
						dealerView2.startAnimation(dealToBottom);
					} else {
						clearTrick();
						if (animCounter < 30) {
							dealerView2.startAnimation(dealToLeft);

						} else {

							seatIndex = 0;
							cardIndex = 0;
							dealerView2.setVisibility(View.INVISIBLE);
							cardDeck.setVisibility(View.INVISIBLE);

							// With hasScores set, the end of the deal is reported as message 40
							// carrying activeSeat under "si". Otherwise nextRound runs. Both are
							// delayed, and nothing is scheduled when handler is null.
							if (hasScores) {
								if(handler!=null){
									handler.runDelayed(new Runnable() {
										@Override
										public void run() {
											JSONObject obj = new JSONObject();
											try {
												obj.put("si", activeSeat);

												Message msg = new Message();
												msg.obj = obj;
												msg.what = 40;
												// With no gameHandler, the message is built and then
												// dropped.
												if (gameHandler != null) {
													gameHandler.sendMessage(msg);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									},500);
								}

							} else {

								if(handler!=null) {
									handler.runDelayed(new Runnable() {
										@Override
										public void run() {
											// Of the three chain endings, only this one stores
											// stateSecondDeal before nextRound, and it waits 700
											// ms instead of 500.
											currentBid = ActionCodes.stateSecondDeal;
											board.persistState(currentBid);
											nextRound();
										}
									},700);
								}

							}

						}

					}

				}
			});

			((Animation) dealToRight.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					animCounter++;
					countE++;
					if (countE < 5 && animCounter < 30) {
						dealerView2.startAnimation(dealToRight);
					} else if (animCounter < 30) {
						dealerView2.startAnimation(dealToBottom);
					} else {
						seatIndex = 0;
						cardIndex = 0;
						dealerView2.setVisibility(View.INVISIBLE);
						cardDeck.setVisibility(View.INVISIBLE);

						if (hasScores) {
							if(handler!=null) {
								handler.runDelayed(new Runnable() {
									@Override
									public void run() {
										JSONObject obj = new JSONObject();
										try {
											obj.put("si", activeSeat);

											Message msg = new Message();
											msg.obj = obj;
											msg.what = 40;
											if (gameHandler != null) {
												gameHandler.sendMessage(msg);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								},500);
							}
						} else {

							if(handler!=null) {
								handler.runDelayed(new Runnable() {
									@Override
									public void run() {
										nextRound();
									}
								},500);
							}

						}

					}

				}
			});

			((Animation) dealToLeft.getAnimations().get(1)).setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation an) {
					AnalyticsEvents.getInstance(getApplicationContext()).playSound(AnalyticsEvents.soundTap);
				}

				public void onAnimationRepeat(Animation an) {

				}

				public void onAnimationEnd(Animation an) {
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}
					if (dealerView2.getAnimation() != null) {
						dealerView2.clearAnimation();
					}

					animCounter++;
					countF++;

					if (countF < 5 && animCounter < 30) {
						dealerView2.startAnimation(dealToLeft);
					} else if (animCounter < 30) {
						dealerView2.startAnimation(dealToRight);
					} else {

						seatIndex = 0;
						cardIndex = 0;
						dealerView2.setVisibility(View.INVISIBLE);
						cardDeck.setVisibility(View.INVISIBLE);

						if (hasScores) {
							if(handler!=null) {
								handler.runDelayed(new Runnable() {
									@Override
									public void run() {
										JSONObject obj = new JSONObject();
										try {
											obj.put("si", activeSeat);

											Message msg = new Message();
											msg.obj = obj;
											msg.what = 40;
											if (gameHandler != null) {
												gameHandler.sendMessage(msg);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								},500);
							}
						} else {

							if(handler!=null) {
								handler.runDelayed(new Runnable() {
									@Override
									public void run() {
										nextRound();
									}
								},500);
							}

						}

					}

				}
			});

			if (cutCount == 1) {
				dealerView2.startAnimation(dealToLeft);
			} else if (cutCount == 2) {
				dealerView2.startAnimation(dealToRight);
			} else if (cutCount == 0) {
				dealerView2.startAnimation(dealToBottom);
			}


		}
	}

	public void prepareRound() {

		// Mode 1 hands the whole deal to dealCards. Every other mode resets playerList, stores
		// stateNewRound and deals each seat itself.
		if (gameMode != 1 ) {

			playerList.clear();

			currentBid = ActionCodes.stateNewRound;
			board.persistState(currentBid);

			if (GamePreferences.shouldShowRules()) {
				showRulesAlert();
			}
			soundPlayer.playSound(AnalyticsEvents.soundLose);

			// Seats go in the order 2, 1, 0, which is right, left, then bottom. The flag is true
			// only for bottom, and each seat gets the same base unit with its compact form shown
			// as a negative label.
			for (int seat = 2; seat >= 0; seat--) {
				dealCard(seat, AdShowState.baseUnit, seat == SEAT_BOTTOM, "-" + AdShowState.formatCompact(AdShowState.baseUnit, false));
			}

		} else {
			dealCards();
		}
	}


}
