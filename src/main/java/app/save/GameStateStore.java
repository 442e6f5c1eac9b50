/*
 * Saves a running game to two JSON files and restores the table state from a parsed game file.
 * persistState collects static state from Playing, AdShowState, GamePreferences and HomeScreen,
 * along with fields of the Playing instance it holds. It then writes the score file, built by
 * SaveWriter.buildScoreJson, and after that the game file, both through SaveWriter. restoreState
 * writes the values back into the same static and instance fields and rebuilds the center cards
 * and round history as CardGroup and Round objects. The helpers convert card maps, card lists and
 * int arrays to and from JSON.
 */
package app.save;

import android.os.SystemClock;
import android.util.Log;
import android.widget.FrameLayout;

import com.dorlario.doteenpanch.HomeScreen;
import com.dorlario.doteenpanch.Playing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.AdShowState;
import utility.CardGroup;
import utility.GameDefaults;
import utility.GamePreferences;
import utility.Round;

/**
 * The held game supplies the instance fields that are saved and restored. It also serves as the
 * Context for the file writes and for new CardGroup objects.
 */
public class GameStateStore {
	private Playing game_ = null;

	public GameStateStore(Playing game_) {
		this.game_ = game_;
	}// end constructor

	/**
	 * action_ decides whether anything is written. CODE_1 and CODE_9 clear the saved-game flag and
	 * return without writing, so any existing files stay as they are. Every other code writes both
	 * files.
	 */
	public void persistState(final int action_) {
		Thread thread_ = new Thread() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				super.run();
				JSONObject stateObj_ = new JSONObject();

				Log.d("Time--->Staring", "" + SystemClock.currentThreadTimeMillis());

				if (action_ == ActionCodes.CODE_1 || action_ == ActionCodes.CODE_9)
				{
					GamePreferences.setGameSavedFlag(false);
				
				    return; 
				}
				else
				{
					// Every code but 21 sets the saved-game flag.
					if (action_ != ActionCodes.CODE_21
							|| action_ == ActionCodes.CODE_10)
						GamePreferences.setGameSavedFlag(true);

				}

				

				// ////////////Save Game Values /////////
				try {

					stateObj_.put(SaveKeys.finalScoreKey, AdShowState.finalScore);
					stateObj_.put(SaveKeys.stuckDealerKey, AdShowState.stuckDealer);
					stateObj_.put(SaveKeys.goUnerKey, AdShowState.goUnder);
					stateObj_.put(SaveKeys.canadianLonerKey, AdShowState.canadianLoner);
					stateObj_.put(SaveKeys.suitToCallKey, AdShowState.suitToCall);
					stateObj_.put(SaveKeys.sevenHighKey, GamePreferences.isSahEnabled());

					// /////////////// more data
					try {
						// A failing put here drops the rest of this group, center cards included.
						// The save still goes on with the players and counters.
						stateObj_.put(SaveKeys.coinsStartedKey, HomeScreen.coinsAtStart);
						stateObj_.put(SaveKeys.phaseNumKey,game_.phaseCode);
						stateObj_.put(SaveKeys.bootValueKey,AdShowState.baseUnit);
						stateObj_.put(SaveKeys.currentTurnKey,game_.activeSeat);						
						stateObj_.put(SaveKeys.trumpKey,AdShowState.emptyText);
						stateObj_.put(SaveKeys.roundKey,GamePreferences.getRoundsChoice());
					
						// restoreState reads "getChips" and "CoinsWhenStarted" from these literal
						// keys. It does not read coinsStartedKey, which holds the same start
						// coins.
						stateObj_.put("getChips",GamePreferences.getChips());
						stateObj_.put("CoinsWhenStarted",HomeScreen.coinsAtStart );
						stateObj_.put("CompleteSup",Playing.pendingCount);
						stateObj_.put("round",AdShowState.roundsPerGame);
						

						// Dealt and discard cards are stored as each card's string form, in list
						// order.
						JSONArray dealtJson = new JSONArray();
						for (int i = 0; i <game_.dealOrder.size(); i++) {
							dealtJson.put(game_.dealOrder.get(i).toString());
						}
						stateObj_.put(GameDefaults.keyDealt, dealtJson);
		
						JSONArray discardJson = new JSONArray();
						for (int i = 0; i < game_.discardPile.size(); i++) {
							discardJson.put(game_.discardPile.get(i).toString());
						}
						stateObj_.put(GameDefaults.keyDiscard, discardJson);
						// save center Arry
						stateObj_.put(SaveKeys.centerCardsKey,centerCardsToJson(game_.playedCards));


					} catch (Exception e) {
						e.printStackTrace();
					}
					// /////////////// more data end



					JSONArray jArray = new JSONArray();
					// restoreState maps entry i back onto Playing.players index i, so the player
					// order must be the same at save and restore.
					for (int i = 0; i < Playing.players.size(); i++) {
						JSONObject sObject = new JSONObject();
						try {
							sObject.put(SaveKeys.userNameKey, Playing.players.get(i).getUserName());
							sObject.put( SaveKeys.userCoinKey, Playing.players.get(i).getChips());
							sObject.put( SaveKeys.userCardKey, cardsToJson(Playing.players.get(i).getItems()));
							sObject.put( SaveKeys.userImageKey, Playing.players.get(i).getAvatarIndex());
							sObject.put( SaveKeys.userHandKey, Playing.players.get(i).getTurnCount());
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Putting the object in finally keeps one entry per player even when a
							// getter throws, so later players keep their indexes.
							jArray.put(sObject);
						}
					}

					///// save scoreBoard Value
					int[] scores = { Playing.bottomTarget, Playing.bottomTricksMade, Playing.leftTarget,Playing.leftTricksMade, Playing.rightTarget, Playing.rightTricksMade };
					// The array holds the target, then the tricks made, for the bottom, left and
					// right seats in turn. The loop bounds 6, 3, 8 and 2 below must match their
					// array lengths. A longer array loses its tail silently, and a shorter one
					// throws and aborts the whole save.
					JSONArray scoresJson = new JSONArray();
					for (int i = 0; i < 6; i++) {
						scoresJson.put(scores[i]);
					}
					try {
						stateObj_.put(GameDefaults.keyScores,scoresJson);
			

					} catch (JSONException e) {

						e.printStackTrace();
					}

					// The score records also go to GamePreferences under "scoreBoard", apart from
					// the score file written at the end.
					GamePreferences.saveHands(Playing.placedCards, "scoreBoard");

					try {
						stateObj_.put(SaveKeys.userSaveKey, jArray);
					} catch (Exception e) {
						e.printStackTrace();
					}

					int[] counts = { Playing.bottomBalance, Playing.leftBalance, Playing.rightBalance };
					JSONArray countsJson = new JSONArray();
					for (int i = 0; i < 3; i++) {
						countsJson.put(counts[i]);
					}
					try {
						stateObj_.put(GameDefaults.keyCounts, countsJson);

					} catch (JSONException e) {

						e.printStackTrace();
					}

					int[] points = { Playing.leftTricksWon, Playing.pointsB, Playing.leftPlacedCount,Playing.passCount, Playing.pointsE, Playing.pointsF };
					JSONArray pointsJson = new JSONArray();
					for (int i = 0; i < 6; i++) {
						pointsJson.put(points[i]);
					}
					try {
						stateObj_.put(GameDefaults.keyPoints,pointsJson);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// boolean variable Array save
					boolean[] flags = { Playing.bottomGiving, Playing.autoPlay, Playing.isHintOn,Playing.autoPlay2, Playing.isAutoPlay, Playing.isSoundOn, Playing.isWaiting, Playing.bottomReady };
					JSONArray flagsJson = new JSONArray();
					for (int i = 0; i < 8; i++) {
						flagsJson.put(flags[i]);
					}
					try {
						stateObj_.put(GameDefaults.keyFlags,flagsJson);
				

					} catch (JSONException e) {

						e.printStackTrace();
					}

					int[] turn = {Playing.bottomGiveIndex, Playing.lastCardIndex2 };
					JSONArray turnJson = new JSONArray();
					for (int i = 0; i < 2; i++) {
						turnJson.put(turn[i]);
					}
					try {
						stateObj_.put(GameDefaults.keyTurn,turnJson);
	

					} catch (JSONException e) {

						e.printStackTrace();
					}
					
					/////Save HistroyCard
					
					JSONArray historyJson = new JSONArray();
					// Each history element is cast to Round. A failed cast or put is caught for
					// that entry alone, and finally still stores a possibly empty object in its
					// slot.
					for (int i = 0; i < game_.deckCards.size(); i++) {
						JSONObject sObject = new JSONObject();
						try {
							sObject.put( SaveKeys.historyWinnerIndexKey, ((Round) game_.deckCards.get(i)).getWinnerSeatIndex());
							sObject.put( SaveKeys.historyCardKey,cardMapToJson(((Round) game_.deckCards.get(i)).getCards()));
							sObject.put( SaveKeys.historyHandKey,intArrayToJson(((Round) game_.deckCards.get(i)).getHands()));
	
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							historyJson.put(sObject);
						}
					}
					try {
						stateObj_.put(SaveKeys.historyCardsKey, historyJson);
		
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					// buildScoreJson returns null only when its last put fails, and writeSave then
					// writes nothing. writeSave swallows its own errors, so persistState never
					// reports a failed write.
					JSONObject stateObjScore_ = SaveWriter.buildScoreJson();
					Log.d("LIS OF SCORE", "run:--> :" + stateObjScore_.toString());
					Log.d("LIS OF DATA", "run:--> :" + stateObj_.toString());
					SaveWriter writer = new SaveWriter();
					writer.writeSave(game_, stateObjScore_, true);
					writer.writeSave(game_, stateObj_, false);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		// run() is called directly, so the whole save runs on the caller's thread and ends before
		// persistState returns. join returns at once because this thread was never started.
		thread_.run();
		try {
			thread_.join();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}
	
	

	
	
	/**
	 * Expects the object that persistState writes to the game file. In the first block, a missing
	 * or mistyped key throws and skips every later assignment in that block, while the values set
	 * before it stay applied. The center-card read sits outside any try, so a missing center key
	 * throws JSONException out of this method before players and history are restored.
	 */
	public void restoreState(final JSONObject gameInfo_) throws JSONException {
			
			// /////////////////////////////// Restore Game

			try {
				AdShowState.finalScore = gameInfo_.getInt(SaveKeys.finalScoreKey);
				AdShowState.stuckDealer = gameInfo_.getBoolean(SaveKeys.stuckDealerKey);
				AdShowState.goUnder = gameInfo_.getBoolean(SaveKeys.goUnerKey);
				
				AdShowState.canadianLoner = gameInfo_.getBoolean(SaveKeys.canadianLonerKey);
				AdShowState.suitToCall = gameInfo_.getBoolean(SaveKeys.suitToCallKey);
				GamePreferences.setRoundsChoice(gameInfo_.getInt(SaveKeys.roundKey));
				GamePreferences.setChips(gameInfo_.getInt( "getChips"));
				
				GamePreferences.setSahEnabled(gameInfo_.getBoolean(SaveKeys.sevenHighKey));
			
				
				game_.phaseCode=gameInfo_.getInt(SaveKeys.phaseNumKey);
				AdShowState.baseUnit=gameInfo_.getInt(SaveKeys.bootValueKey);
				game_.activeSeat=gameInfo_.getInt(SaveKeys.currentTurnKey);
			
				AdShowState.emptyText=gameInfo_.getString(SaveKeys.trumpKey);
				HomeScreen.coinsAtStart=gameInfo_.getLong("CoinsWhenStarted");
				
								
				
			} catch (Exception e) {
				e.printStackTrace();

			}
			// center arry
			game_.playedCards.clear();
			// clear() empties the old map before a new one replaces it. If the read throws,
			// playedCards stays as the cleared old map.
			game_.playedCards=	centerCardsFromJson(gameInfo_.getJSONArray(SaveKeys.centerCardsKey));

			try {
				JSONArray jArrayuser = gameInfo_.getJSONArray(SaveKeys.userSaveKey);
			
				// Entry it overwrites player it. If the file has more entries than there are
				// players, the first extra entry throws; this is caught, and the earlier players
				// stay loaded.
				for (int it = 0; it < jArrayuser.length(); it++) {

					JSONObject userObject = jArrayuser.getJSONObject(it);
					Playing.players.get(it).loadFromJson(userObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// History is cleared first, so a failure partway through leaves only the rounds read
			// before it.
			game_.deckCards.clear();
			// card history
			try {
				JSONArray historyJson = gameInfo_.getJSONArray(SaveKeys.historyCardsKey);
		
				for (int i = 0; i < historyJson.length(); i++) {

					Round round = new Round();
					round.setWinnerSeatIndex(historyJson.getJSONObject(i).getInt(SaveKeys.historyWinnerIndexKey));
					round.setHands(toIntArray(historyJson.getJSONObject(i).getJSONArray(SaveKeys.historyHandKey)));
					Map cards  = cardMapFromJson(historyJson.getJSONObject(i).getJSONArray(SaveKeys.historyCardKey));
					round.setCards(cards);
			
					game_.deckCards.add(round);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			////////////////////////////////////////////////////////////////////////////
		
		
		}

		
		
	// center cards from json

	Map centerCardsFromJson(JSONArray jArray_center) {
		// LinkedHashMap keeps the saved key order. Each card is also added to Playing.overlayFrame
		// at cardWidth2 by cardHeight2, so every call adds new views.
		Map<Integer,CardGroup> centerCards = new LinkedHashMap<Integer,CardGroup>();
		try {
			for (int it = 0; it < jArray_center.length(); it++) {
				JSONObject cardObject = jArray_center.getJSONObject(it);
				CardGroup card = new CardGroup(game_);
				card.loadCard(cardObject.getString("centercard"));
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Playing.cardWidth2,Playing.cardHeight2);
				Playing.overlayFrame.addView(card,params);
				centerCards.put(cardObject.getInt("centercardkey"),  card);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return centerCards;
	}

	/**
	 * Reads the map-key and map-card pairs written by cardMapToJson. Unlike the center reader, it
	 * adds no views.
	 */
	Map cardMapFromJson(JSONArray jArray_map) {
		Map<Integer,CardGroup> mapArry = new LinkedHashMap<Integer,CardGroup>();
		try {

			for (int it = 0; it < jArray_map.length(); it++) {
				JSONObject cardObject = jArray_map.getJSONObject(it);
				CardGroup card = new CardGroup(game_);
				card.loadCard(cardObject.getString(SaveKeys.mapCardKey));
				mapArry.put(cardObject.getInt(SaveKeys.mapKeyName), card);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapArry;
	}

	// ::card map to json::
	public JSONArray cardMapToJson(Map cards) {
		JSONArray jArray = new JSONArray();
		// An empty map gives an empty array.
		if (cards.size() > 0) {
			try {
				// Keys are written as given, and cardMapFromJson reads them back with getInt, so
				// they must be integers. The card is read back through getString and loadCard.
				for (Object key : cards.keySet()) {
					JSONObject centerCard = new JSONObject();
					centerCard.put(SaveKeys.mapKeyName,key);
					centerCard.put(SaveKeys.mapCardKey, cards.get(key));
					jArray.put(centerCard);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jArray;
	}

	// center cards to Json
	public JSONArray centerCardsToJson(Map centerCards) {
		JSONArray jArray = new JSONArray();
		if (centerCards.size() > 0) {
			try {
				// Iterates the game's center map, not the argument; the two only agree when the
				// caller passes game_.playedCards.
				for (Integer key : (Set<Integer>) game_.playedCards.keySet()) {
					JSONObject centerCard = new JSONObject();
					centerCard.put("centercardkey", key);
					centerCard.put("centercard", centerCards.get(key));
					jArray.put(centerCard);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jArray;
	}

	// ///////////////////// JsonObject parsing into Related Data///////////
	
	
	public static int[] toIntArray(JSONArray jsonArray) {
		// The array is sized before reading, so a bad element leaves its slot and all later slots
		// at 0. For example, [4, "x", 6] gives {4, 0, 0}.
		int[] values = new int[jsonArray.length()];
		try {
			for (int it = 0; it < jsonArray.length(); it++) {

				values[it] = jsonArray.getInt(it);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * Cards are built with AdShowState.context, and each is added to Playing.overlayFrame. Each
	 * element's string form goes to loadCard.
	 */
	public static ArrayList cardsFromJson(JSONArray jsonArray) {
		ArrayList mCardsOrder = new ArrayList();

		try {
			for (int it = 0; it < jsonArray.length(); it++) {
				CardGroup card = new CardGroup(AdShowState.context);
				card.loadCard((jsonArray.get(it).toString()));
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Playing.cardWidth2,Playing.cardHeight2);
				Playing.overlayFrame.addView(card,params);
				mCardsOrder.add(card);
			}

			Log.d("savagames", "getCardArrayListFromJson: " + mCardsOrder.toString());

		} catch (JSONException e) {
			// Only JSONException is caught here; any other exception propagates to the caller.
			e.printStackTrace();
		}
		return mCardsOrder;
	}

	// Int aRRay to json

	public static JSONArray intArrayToJson(int[] values) {
		// Null and empty input both give an empty array.
		if (values == null || values.length <= 0)
			return new JSONArray();

		JSONArray array = new JSONArray();
		for (int value : values) {
			array.put(value);
		}
		return array;
	}

	/**
	 * Every element must be a CardGroup. Anything else throws ClassCastException, which is not
	 * caught here; in persistState the per-player catch takes it.
	 */
	public static JSONArray cardsToJson(ArrayList mCardsOrder) {
		JSONArray array = new JSONArray();
		for (Object card : mCardsOrder) {
			array.put(((CardGroup) card).getCardsParam());
		}

		return array;
	}

}
