package com.dorlario.doteenpanch;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.save.ActionCodes;
import app.save.GameStateStore;

import app.ids.DrawableIds;
import app.ids.ResIds;

import messaging.MessageHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.GamePreferences;
import utility.Player;

public class Playing extends BaseActivity implements View.OnClickListener {
	public static int cardWidth2;
	public static int cardHeight2;
	TextView bottomScoreLabel;
	public static HashMap<Integer, Player> players = new HashMap<>();
	public ImageView[] cardIcons;
	public MessageHandler handler;
	public int[] cardCounts;
	public int leadSeat, activeSeat, lastSeat, currentBid;
	public static int SEAT_BOTTOM = 0, SEAT_LEFT = 1, SEAT_RIGHT = 2;
	public Map playedCards;
	int lastCardIndex;
	public int[] seatScores;
	public int[] bonusA;
	public int[] bonusB2;
	boolean cardsDealt;
	boolean biddingDone, isAnimating;
	int dealCount;
	ImageView dealPileImage;
	FrameLayout overlayLayout;
	public static boolean isTopTurn = false, isRightTurn = false,
			autoPlay2 = true;
	public ArrayList deckCards;
	boolean isBusy, gameOver;
	public String[] labels;
	int bonusB, bidCount, bidValue, bonusC, bonusE,
			dealCount2;
	public static int currentTurn = 0, bidsLost = 0, lastZ = 0;
	TextView bidMessageView, levelText;
	GameStateStore board;
	TextView rightNameView;
	private boolean firstRun = true;
	int cardIndex2;
	boolean dealerDone = false;
	public ImageView[] digitImages;

	ArrayList playedCards2;
	boolean awaitingTake;

	private final int columnCount;
	private final int delayMs;
	public ImageView backgroundImage;
	PageChangeListener pageListener;
	public int selectedIndex = 0;
	ImageView trumpView, bottomCardView;

	private Animation cardFlipAnim;
	float cardSpacing, rotationAngle;
	private View.OnClickListener cardClickListener;

	ImageView dealerView;

	int animationDuration;
	int animationDuration2;

	/**
	 * isRight true prompts giving to the right seat; false sets isTopTurn and names the left seat.
	 * Every icon except index is turned face down and disabled, so only the chosen card stays
	 * active. Assumes 10 cardIcons.
	 */
	public void promptGive(final int index, boolean isRight) {
		if (isRight) {
			isTopTurn = false;
			isRightTurn = true;
		} else {
			isTopTurn = true;

			isRightTurn = false;
		}

		overlayLayout = (FrameLayout) findViewById(ResIds.layBiddingM);
		overlayLayout.setVisibility(View.VISIBLE);

		// firstRun is shared with animateCardPlay, so the interstitial is requested at most once
		// per activity instance, whichever method runs first.
		if (firstRun) {
			firstRun = false;
			if (GamePreferences.listener != null) {
				GamePreferences.listener
						.loadInterstitialWithFallback(null);
			}
		}

		backgroundImage.setVisibility(View.INVISIBLE);
		findViewById(ResIds.layhand).bringToFront();
		findViewById(ResIds.layhand).invalidate();
		levelText = (TextView) findViewById(ResIds.levelText);

		levelText.setVisibility(View.VISIBLE);
		for (int j = 0; j < 10; j++) {
			if (j != index) {
				cardIcons[j].setImageResource(DrawableIds.cardBack);
				cardIcons[j].setVisibility(ImageView.VISIBLE);
				cardIcons[j].setEnabled(false);
			}
		}

		lastCardIndex = index;

		if (isTopTurn)
			levelText.setText("Give A Card to "
					+ players.get(SEAT_LEFT).getUserName());

		else {

			levelText.setText("Give A Card to "
					+ players.get(SEAT_RIGHT).getUserName());

		}
	}

	/**
	 * Each card starts on the x of bottomCardView and slides back to its own place, with y
	 * unchanged. Example: card at x=400 and bottomCardView at x=100 gives fromX = -300.
	 */
	public void animateCardsToSeats() {

		int[] pos = new int[2];
		bottomCardView.getLocationInWindow(pos);
		int defaultX = pos[0];
		int[] pos2 = new int[2];

		TranslateAnimation[] anims = new TranslateAnimation[10];
		for (int i = 0; i < 10; i++) {
			cardIcons[i].getLocationInWindow(pos2);
			float newX = -pos2[0] + defaultX;
			float newY = 0;

			anims[i] = new TranslateAnimation(newX, 0, newY, 0);
			anims[i].setDuration(animationDuration);
			anims[i].setFillAfter(true);

		}

		for (int i = 0; i < 10; i++) {

			final int slot = i;
			anims[slot]
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							try {
								cardIcons[slot]
										.setVisibility(ImageView.VISIBLE);
								cardIcons[slot]
										.setImageResource(DrawableIds.cardBack);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onAnimationRepeat(Animation a) {
						}

						// A card becomes clickable only when its own slide ends, not when the
						// first one ends.
						@Override
						public void onAnimationEnd(Animation a) {
							cardIcons[slot].setEnabled(true);
						}
					});
		}

		int index = 0;
		while (index < 10) {
			cardIcons[index].startAnimation(anims[index]);

			index++;

		}

	}

	/**
	 * Returns -4..4. Zero can come from either branch, so it has probability 1/5, while each other
	 * value has 1/10.
	 */
	int randomOffset() {
		Random random = new Random();
		int offset = random.nextInt(2);
		if (offset == 0) {
			return random.nextInt(5);
		} else
			return -random.nextInt(5);

	}

	/**
	 * Animates one back-facing card per call, starting from the left player's icon, and re-enters
	 * itself until cardIndex2 reaches 10. cardIndex2 is never reset here, so it must be below 10
	 * before the first call or the digitImages lookup goes out of range.
	 */
	public void animateCardPlay() {
		dismissDialogs();

		if (findViewById(ResIds.layoutmenu).getVisibility() == View.VISIBLE) {

			hideMenu(View.GONE);
		}
		int[] playerNamePosition = new int[2];
		isRightTurn = true;
		isTopTurn = false;

		((FrameLayout) findViewById(ResIds.layBiddingM)).setVisibility(View.VISIBLE);

		if (firstRun) {
			firstRun = false;
			if (GamePreferences.listener != null) {
				GamePreferences.listener
						.loadInterstitialWithFallback(null);
			}
		}
		levelText = (TextView) findViewById(ResIds.levelText);

		levelText.setVisibility(View.VISIBLE);
		levelText.setText("Select Card From "
				+ players.get(SEAT_RIGHT).getUserName());

		// digitImages needs at least 10 slots; digit_0 is placed last, in slot 9.
		digitImages[0] = (ImageView) findViewById(ResIds.digit_1);
		digitImages[1] = (ImageView) findViewById(ResIds.digit_2);
		digitImages[2] = (ImageView) findViewById(ResIds.digit_3);
		digitImages[3] = (ImageView) findViewById(ResIds.digit_4);
		digitImages[4] = (ImageView) findViewById(ResIds.digit_5);
		digitImages[5] = (ImageView) findViewById(ResIds.digit_6);

		digitImages[6] = (ImageView) findViewById(ResIds.digit_7);
		digitImages[7] = (ImageView) findViewById(ResIds.digit_8);
		digitImages[8] = (ImageView) findViewById(ResIds.digit_9);
		digitImages[9] = (ImageView) findViewById(ResIds.digit_0);

		bottomCardView.setVisibility(View.INVISIBLE);
		bottomCardView.setImageResource(0);
		((FrameLayout) findViewById(ResIds.layBiddingM)).setVisibility(View.VISIBLE);

		ImageView playerInfo = (ImageView) findViewById(ResIds.plL);
		playerInfo.getLocationInWindow(playerNamePosition);

		int goalX = playerNamePosition[0];
		int goalY = playerNamePosition[1];
		int[] pos2 = new int[2];

		digitImages[cardIndex2].getLocationInWindow(pos2);
		float goalX2 = -pos2[0] + goalX;
		float goalY2 = -pos2[1] + goalY;

		TranslateAnimation translateAnimation = new TranslateAnimation(goalX2,
				0, goalY2, 0);
		translateAnimation.setDuration(animationDuration2);
		translateAnimation.setFillAfter(false);

		RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(animationDuration2);
		rotateAnimation.setFillAfter(false);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillAfter(true);

		// The listener sits on the rotation, which has the same duration as the translation, so
		// its end marks the end of the set.
		animationSet.getAnimations().get(0)
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						try {
							digitImages[cardIndex2]
									.setVisibility(ImageView.VISIBLE);

							digitImages[cardIndex2]
									.setImageResource(DrawableIds.cardBack);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onAnimationRepeat(Animation a) {
					}

					@Override
					public void onAnimationEnd(Animation a) {
						// Local copy so the null check and the call use the same reference. With
						// no handler the chain stops and cardIcons stay disabled.
						MessageHandler handler2 = handler;
						if (handler2 != null) {
							handler2.f(new Runnable() {

								@Override
								public void run() {
									cardIndex2++;
									
									if (cardIndex2 < 10) {

										animateCardPlay();
									} else {

										// Cards are enabled only after all 10 have been animated.
										for (int n = 0; n < 10; n++) {
											cardIcons[n].setEnabled(true);

										}

									}
								}

							}, animationDuration2);
						}

					}

				});

		digitImages[cardIndex2].startAnimation(animationSet);

	}

	public void dealCards() {
		int index = 0;
		// Assumes players is keyed 0..size-1; a gap in the keys makes get(k) return null.
		for (int k = 0; k < players.size(); k++) {

			players.get(k).getContainer().setVisibility(View.GONE);

			players.get(k).getNameView().setVisibility(View.VISIBLE);
			if (k != SEAT_BOTTOM) {
				players.get(k).getNameView()
						.setText(players.get(k).getUserName() + "");
			} else {
				players.get(SEAT_BOTTOM).getNameView()
						.setText(GamePreferences.getUserName());

			}

		}
		currentBid = ActionCodes.PICK_DEALER;
		resetGameState();

		ArrayList cardImages = new ArrayList();

		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.addAll(Arrays.asList(labels));

		Collections.shuffle(arrayList);
		// Labels must have the form "suit-rank" with a numeric rank; a label without "-" or with a
		// non-numeric rank throws here. Only the first label of the shuffled copy is used.
		String[] aa = arrayList.toArray()[index].toString().split("-");

		CardGroup cardC2 = new CardGroup(this);
		cardC2.setSuit(aa[0]);
		cardC2.setRank(Integer.parseInt(aa[1]));

		int bb = cardC2.getRank();

		for (int i = 0; i < 3; i++) {
			ImageView imageView = createPileView();
			cardImages.add(imageView);

		}
		((ImageView) cardImages.get(2)).setBackgroundResource(0);
		((ImageView) cardImages.get(1)).setBackgroundResource(0);
		((ImageView) cardImages.get(0)).setBackgroundResource(0);

		((ImageView) cardImages.get(2)).setImageResource(0);
		((ImageView) cardImages.get(1)).setImageResource(0);
		((ImageView) cardImages.get(0)).setImageResource(0);

		((ImageView) cardImages.get(2))
				.setBackgroundResource(DrawableIds.dealerCardFive);
		((ImageView) cardImages.get(1))
				.setBackgroundResource(DrawableIds.dealerCardTwo);
		((ImageView) cardImages.get(0))
				.setBackgroundResource(DrawableIds.dealerCardThree);
		// the drawn rank decides which seat leads and how many tricks each seat needs
		if (bb == 5) {
			leadSeat = SEAT_BOTTOM;
			activeSeat = SEAT_LEFT;
			lastSeat = SEAT_BOTTOM;
			bidsLost = 5;
			lastZ = 3;
			currentTurn = 2;

		} else {
			if (bb == 3) {
				leadSeat = SEAT_LEFT;
				activeSeat = SEAT_RIGHT;
				lastSeat = SEAT_LEFT;
				bidsLost = 2;
				lastZ = 5;
				currentTurn = 3;

			} else {
				if (bb == 2) {
					leadSeat = SEAT_RIGHT;
					activeSeat = SEAT_BOTTOM;
					lastSeat = SEAT_RIGHT;
					bidsLost = 3;
					lastZ = 2;
					currentTurn = 5;

				}

			}

		}

		// Only DEAL_START reaches persistState; DEALER_PICKED is overwritten before it is saved.
		currentBid = ActionCodes.DEALER_PICKED;
		currentBid = ActionCodes.DEAL_START;
		board.persistState(currentBid);
		highlightSeat(3);
		TranslateAnimation translateAnimation0 = new TranslateAnimation(0, 0,
				0, scaleWidth(60));

		translateAnimation0.setDuration(1000);
		translateAnimation0.setFillAfter(true);

		AnimationSet animationSet0 = new AnimationSet(false);
		animationSet0.addAnimation(translateAnimation0);
		animationSet0.setDuration(1000);
		animationSet0.setFillAfter(true);

		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				scaleHeight(100), 0, -scaleWidth(40));
		translateAnimation.setDuration(1000);
		translateAnimation.setFillAfter(false);

		RotateAnimation rotateAnimation = new RotateAnimation(0, 45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setFillAfter(false);

		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setDuration(1000);
		animationSet.setFillAfter(true);

		TranslateAnimation translateAnimation2 = new TranslateAnimation(0,
				-scaleHeight(100), 0, -scaleWidth(40));
		translateAnimation2.setDuration(1000);
		translateAnimation2.setFillAfter(false);

		RotateAnimation rotateAnimation2 = new RotateAnimation(0, -45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation2.setDuration(1000);
		rotateAnimation2.setFillAfter(false);

		AnimationSet animationSet2 = new AnimationSet(false);
		animationSet2.addAnimation(rotateAnimation2);
		animationSet2.addAnimation(translateAnimation2);
		animationSet2.setDuration(1000);
		animationSet2.setFillAfter(true);

		// All three sets last 1000 ms, so this one listener stands for the whole draw animation.
		// It removes the three pile views and calls dealRound 2000 ms later.
		animationSet2.getAnimations().get(0)
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						AnalyticsEvents.getInstance(getApplicationContext())
								.playSound(AnalyticsEvents.soundTap);
					}

					@Override
					public void onAnimationRepeat(Animation a) {
					}

					@Override
					public void onAnimationEnd(Animation a) {
						MessageHandler handler2 = handler;
						if (handler2 != null) {
							handler2.f(new Runnable() {

								@Override
								public void run() {
									int i = 0;
									while (i < 3) {
										((ViewGroup) ((ImageView) cardImages
												.get(i)).getParent())
												.removeView((View) cardImages
														.get(i));
										i++;
									}
									cardImages.clear();
									try {

										dealRound(getTurnSeat());
									} catch (Exception e) {
										e.printStackTrace();
									}

								}

							},2000);
						}

					}

				});
		// Exactly one of the three counts is 5 after the rank branches, which picks the animation
		// layout. If bb was not 5, 3 or 2 and none of these holds, no animation starts and
		// dealRound is never reached from here.
		if (bidsLost == 5) {

			((ImageView) cardImages.get(1))
					.startAnimation(animationSet);

			((ImageView) cardImages.get(0))
					.startAnimation(animationSet2);
			((ImageView) cardImages.get(2))
					.startAnimation(animationSet0);

		} else
			if (lastZ == 5) {

				((ImageView) cardImages.get(0))
						.startAnimation(animationSet);

				((ImageView) cardImages.get(2))
						.startAnimation(animationSet2);
				((ImageView) cardImages.get(1))
						.startAnimation(animationSet0);

			} else
				if (currentTurn == 5) {

					((ImageView) cardImages.get(2))
							.startAnimation(animationSet);

					((ImageView) cardImages.get(1))
							.startAnimation(animationSet2);
					((ImageView) cardImages.get(0))
							.startAnimation(animationSet0);

				}

	}

	void layoutSeats() {
		// Bottom is placed with getX/getY of laylowerm2; left and right use window coordinates of
		// their anchors. Base angles are -180, 135 and 225, each jittered by randomOffset.
		for (Integer seat : (Set<Integer>) this.playedCards.keySet()) {
			int angle;
			if (seat.intValue() == SEAT_BOTTOM) {
				((CardGroup) this.playedCards.get(seat))
						.setX(findViewById(ResIds.laylowerm2).getX());
				((CardGroup) this.playedCards.get(seat))
						.setY(findViewById(ResIds.laylowerm2).getY());
				angle = -180;
			} else {
				int[] pos2 = new int[2];
				if (seat.intValue() == Playing.SEAT_LEFT) {
					findViewById(ResIds.leftm2).getLocationInWindow(pos2);
					angle = 135;
				} else if (seat.intValue() == Playing.SEAT_RIGHT) {
					findViewById(ResIds.rightm2).getLocationInWindow(pos2);
					angle = 225;
				} else {
					// Any other seat key keeps pos2 at (0, 0) and angle 0.
					angle = 0;
				}

				((CardGroup) this.playedCards.get(seat)).setX(pos2[0]);
				((CardGroup) this.playedCards.get(seat)).setY(pos2[1]);
			}

			((CardGroup) this.playedCards.get(seat))
					.setLayoutParams(
							new FrameLayout.LayoutParams(cardWidth2,
									cardHeight2));
			((CardGroup) this.playedCards.get(seat))
					.refreshImage();
			((CardGroup) this.playedCards.get(seat))
					.bringToFront();
			((CardGroup) this.playedCards.get(seat))
					.setRotation(angle + randomOffset());
			((CardGroup) this.playedCards.get(seat))
					.setRotationX(this.rotationAngle);
		}

	}

}
