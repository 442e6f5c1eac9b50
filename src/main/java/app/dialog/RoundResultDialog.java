package app.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlario.doteenpanch.Playing;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StyleResIds;

import utility.HandRecord;
import utility.AdShowState;
import utility.AnalyticsEvents;
import utility.DialogType;
import utility.GamePreferences;
import utility.MyImageView;
import utility.Player;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class RoundResultDialog extends Dialog implements
		android.view.View.OnClickListener {
	TextView timeLabel;
	TextView cell0, cell1, cell2, cell3, cell4, cell5, cell6, cell7,
			cell8;
	TextView statC1, statC2, statC3;
	TextView statB1, statB2, statB3;
	TextView statA1, statA2, statA3;
	TextView seat2Name, seat3Name, userName;
	ListView playerList;
	ImageView resultImage;
	Button acceptButton, declineButton;
	ImageView indicatorImage1, indicatorImage2, indicatorImage3;
	/**
	 * This list is static and is replaced on every construction. Other code reading
	 * RoundResultDialog.hands sees the latest dialog's data, and the clear() calls in onClick
	 * empty it for them too.
	 */
	public static ArrayList<HandRecord> hands = new ArrayList<HandRecord>();
	AdShowState gameData;
	boolean declined, viewOnly;
	Typeface boldTypeface, normalTypeface;
	private final Activity ownerActivity;
	HashMap playerInfo = new HashMap();
	ArrayList entries = new ArrayList();
	private int handCount;
	private long lastClickTime = 0;
	// The blinking indicators' animators, cancelled when the dialog is dismissed.
	private ArrayList<ObjectAnimator> blinks = new ArrayList<ObjectAnimator>();

	public RoundResultDialog(Activity activity, HashMap seatInfoMap,
			boolean isViewStats, ArrayList data) {
		super(activity, StyleResIds.dialogTheme);
		gameData = AdShowState.getInstance();
		declined = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResIds.roundResultDialog);
		setCancelable(false);
		getWindow().getAttributes().windowAnimations = StyleResIds.dialogAnimation;
		this.ownerActivity = activity;
		playerInfo = new HashMap(seatInfoMap);
		viewOnly = isViewStats;
		hands = new ArrayList<HandRecord>(data);
		handCount = hands.size();
		// entries starts with the real hands, in order. setupViews must run after this loop so the
		// padding rows land after them.
		for (int i = 0; i < handCount; i++) {
			entries.add(hands.get(i));
		}
		setupViews();
		resizeLayout();

		// After one second the list scrolls to the last played hand. The delay lets the ListView
		// lay out first. With no hands, the target position is -1.
		Handler scrollHandler = new Handler();
		scrollHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				playerList.smoothScrollToPosition(hands.size() - 1);
			}
		}, 1000);

		if (!activity.isFinishing()) {
			if (!isShowing()) {
				// The dialog is shown while it cannot take
				// focus, so showing it does not bring back the system bars the activity has
				// hidden. The flag is cleared again once the activity's UI visibility has been
				// copied across.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				show();
				// Copies the owner activity's system UI flags onto the dialog window so both hide
				// the same bars.
				getWindow().getDecorView().setSystemUiVisibility(
						activity.getWindow().getDecorView().getSystemUiVisibility());
				final View decor = getWindow().getDecorView();
				decor.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// Whenever the fullscreen bit drops, for example after the user swipes the
						// bars in, the activity's flags are applied again. This keeps the dialog
						// in the same immersive state as the game screen.
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							decor.setSystemUiVisibility(activity.getWindow()
									.getDecorView().getSystemUiVisibility());
						}
					}
				});
				// Focus is given back only after show() and the flag copy. Clearing the flag
				// before show() would let the bars reappear.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			}
		}

	}

	private void resizeLayout() {
		// setting size to main view
		int w = scaleWidth(560);
		int h;
		FrameLayout.LayoutParams flP = (FrameLayout.LayoutParams) findViewById(
				ResIds.rdresult_imgInnerMain).getLayoutParams();
		flP.width = w;
		flP = (FrameLayout.LayoutParams) findViewById(ResIds.rdresult_imgHeading)
				.getLayoutParams();
		flP.height = scaleHeight(50);

		w = scaleHeight(66);
		// The button bar is 400/66 times as wide as it is tall. At a game height of 720, w = 132,
		// so the bar is 132 px tall and 800 px wide, with a 6 px bottom margin.
		h = w * 400 / 66;
		LinearLayout.LayoutParams linP = (LinearLayout.LayoutParams) findViewById(ResIds.rdresult_layButton)
				.getLayoutParams();
		linP.height = w;
		linP.width = h;
		linP.bottomMargin = w * 3 / 66;

		w = scaleHeight(38);
		h = w * 38 / 38;
		linP = (LinearLayout.LayoutParams) findViewById(ResIds.rdresult_imgPicMain)
				.getLayoutParams();
		linP.width = w;
		linP.height = h;
		findViewById(ResIds.imvUserPic1).setPadding(scaleHeight(2),
				scaleHeight(2), scaleHeight(2), scaleHeight(2));
		w = scaleHeight(38);
		h = w * 38 / 38;
		linP = (LinearLayout.LayoutParams) findViewById(ResIds.rdresult_imgPic2)
				.getLayoutParams();
		linP.width = w;
		linP.height = h;
		findViewById(ResIds.imvUserPic2).setPadding(scaleHeight(2),
				scaleHeight(2), scaleHeight(2), scaleHeight(2));
		w = scaleHeight(38);
		h = w * 38 / 38;
		linP = (LinearLayout.LayoutParams) findViewById(ResIds.rdresult_imgPic3)
				.getLayoutParams();
		linP.width = w;
		linP.height = h;
		findViewById(ResIds.imvUserPic3).setPadding(scaleHeight(2),
				scaleHeight(2), scaleHeight(2), scaleHeight(2));
		w = scaleWidth(45);
		h = w * 25 / 45;
		linP = (LinearLayout.LayoutParams) findViewById(ResIds.rdresult_Name1)
				.getLayoutParams();
		linP.width = w;
		linP.height = h;
		w = scaleWidth(45);
		h = w * 25 / 45;
		linP = (LinearLayout.LayoutParams) findViewById(ResIds.rdresult_Name2)
				.getLayoutParams();
		linP.width = w;
		linP.height = h;

	}

	private void setupViews() {
		playerList = findViewById(ResIds.rdresult_PlayerList);
		playerList.setItemsCanFocus(false);
		// Pads the list with empty HandRecords up to 5 rows so the table always shows a full grid.
		// With 3 hands played, 2 blank rows are added. With 5 or more hands, nothing is added.
		for (int i = 0; i < 5 - handCount; i++) {
			entries.add(new HandRecord());
		}
		final SeatAdapter adapter = new SeatAdapter(entries);
		playerList.setAdapter(adapter);
		playerList.setSelection(entries.size() - 1);
		boldTypeface = Typeface.createFromAsset(ownerActivity.getAssets(),
				"fonts/font_bold.ttf");
		normalTypeface = Typeface.createFromAsset(ownerActivity.getAssets(),
				"fonts/font_normal.ttf");

		Button butDone = findViewById(ResIds.rdresult_BtnDone);
		int w = scaleWidth(120);
		int h = w * 50 / 120;
		LinearLayout.LayoutParams linP = (LinearLayout.LayoutParams) butDone.getLayoutParams();
		linP.width = w;
		linP.height = h;
		linP.rightMargin = w * 10 / 120;

		resultImage = findViewById(ResIds.rdresult_imgHeading);
		FrameLayout.LayoutParams flP = (FrameLayout.LayoutParams)
				findViewById(ResIds.rdresult_PlayerList).getLayoutParams();
		flP.height = scaleHeight(110);
		flP.topMargin = scaleHeight(24);
		flP = (FrameLayout.LayoutParams)
				findViewById(ResIds.rdresult_imgIndicator1).getLayoutParams();
		flP.width = scaleHeight(60);
		flP.height = scaleHeight(13);

		flP = (FrameLayout.LayoutParams)
				findViewById(ResIds.rdresult_imgIndicator2).getLayoutParams();
		flP.width = scaleHeight(53);
		flP.height = scaleHeight(12);
		flP.topMargin = scaleHeight(7);
		flP = (FrameLayout.LayoutParams)
				findViewById(ResIds.rdresult_imgIndicator3).getLayoutParams();
		flP.width = scaleHeight(50);
		flP.height = scaleHeight(12);
		flP.topMargin = scaleHeight(7);

		flP = (FrameLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_StatLabel).getLayoutParams();
		flP.topMargin = scaleHeight(134);
		LinearLayout.LayoutParams linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_layout_Coins_RowA).getLayoutParams();
		linParams.topMargin = scaleHeight(5);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Time1).getLayoutParams();
		linParams.width = scaleWidth(75);
		linParams.height = scaleHeight(20);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Stat_A1).getLayoutParams();
		linParams.height = scaleHeight(20);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Stat_B1).getLayoutParams();
		linParams.height = scaleHeight(20);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Stat_C1).getLayoutParams();
		linParams.height = scaleHeight(20);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Stat_A2).getLayoutParams();
		linParams.height = scaleHeight(20);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Stat_B2).getLayoutParams();
		linParams.height = scaleHeight(20);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Stat_C2).getLayoutParams();
		linParams.height = scaleHeight(20);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Stat_A3).getLayoutParams();
		linParams.height = scaleHeight(20);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Stat_B3).getLayoutParams();
		linParams.height = scaleHeight(20);
		linParams = (LinearLayout.LayoutParams)
				findViewById(ResIds.rdresult_Txt_Stat_C3).getLayoutParams();
		linParams.height = scaleHeight(20);

		w = scaleWidth(75);
		h = w * 20 / 75;
		linParams = (LinearLayout.LayoutParams) findViewById(ResIds.rdresult_Txt_Heading)
				.getLayoutParams();
		linParams.width = w;
		linParams.height = h;
		w = scaleWidth(60);
		h = w * 13 / 60;
		flP = (FrameLayout.LayoutParams) findViewById(ResIds.rdresult_imgIndicator1)
				.getLayoutParams();
		flP.width = w;
		flP.height = h;
		w = scaleWidth(60);
		h = w * 13 / 60;
		flP = (FrameLayout.LayoutParams) findViewById(ResIds.rdresult_imgIndicator2)
				.getLayoutParams();
		flP.width = w;
		flP.height = h;
		w = scaleWidth(60);
		h = w * 13 / 60;
		flP = (FrameLayout.LayoutParams) findViewById(ResIds.rdresult_imgIndicator3)
				.getLayoutParams();
		flP.width = w;
		flP.height = h;
		((TextView) findViewById(ResIds.rdresult_Txt_Heading)).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, scaleWidth(15));
		((TextView) findViewById(ResIds.rdresult_Txt_Heading)).setTypeface(boldTypeface);
		indicatorImage1 = findViewById(ResIds.rdresult_imgIndicator1);
		indicatorImage1.setVisibility(View.INVISIBLE);
		indicatorImage2 = findViewById(ResIds.rdresult_imgIndicator2);
		indicatorImage2.setVisibility(View.INVISIBLE);
		indicatorImage3 = findViewById(ResIds.rdresult_imgIndicator3);
		indicatorImage3.setVisibility(View.INVISIBLE);
		butDone.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
		butDone.setTypeface(boldTypeface);
		butDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing from view-only mode clears the score-dialog flag and sends message 43,
				// the same code continue sends, then dismisses.
				AnalyticsEvents.getInstance(ownerActivity).logEvent(AnalyticsEvents.BUTTON_CLICK);
				Message msg = new Message();
				msg.what = 43;

				if (Playing.gameHandler != null) {
					Playing.gameHandler.sendMessage(msg);
					Playing.gameHandler.resume();
				}
				dismiss();
			}
		});

		playerList = findViewById(ResIds.rdresult_PlayerList);
		userName = findViewById(ResIds.rdresult_Txt_Name1);
		userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(10));
		userName.setTypeface(boldTypeface);
		seat2Name = findViewById(ResIds.rdresult_Txt_Name2);
		seat2Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(10));
		seat2Name.setTypeface(boldTypeface);
		seat3Name = findViewById(ResIds.rdresult_Txt_Name3);
		seat3Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(10));
		seat3Name.setTypeface(boldTypeface);
		// Seat names and avatars are filled only when the map holds more than 2 entries. Otherwise
		// the name and picture views keep their layout defaults. The seatTwo and seatThree keys
		// must map to Player objects.
		if (playerInfo != null && playerInfo.size() > 2) {
			userName.setText(gameData.shortenName(GamePreferences.getUserName()));
			((MyImageView) findViewById(ResIds.imvUserPic1)).setUserProfile(ownerActivity);
			seat2Name.setText("" + ((Player) playerInfo.get(Playing.SEAT_LEFT)).getUserName());
			((MyImageView) findViewById(ResIds.imvUserPic2)).setProfileImage(ownerActivity,
					encodeImageResource(((Player) playerInfo.get(Playing.SEAT_LEFT)).getAvatarIndex()));
			seat3Name.setText("" + ((Player) playerInfo.get(Playing.SEAT_RIGHT)).getUserName());
			((MyImageView) findViewById(ResIds.imvUserPic3)).setProfileImage(ownerActivity,
					encodeImageResource(((Player) playerInfo.get(Playing.SEAT_RIGHT)).getAvatarIndex()));
		}

		cell0 = findViewById(ResIds.rdresult_Txt_Coins0);
		cell0.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
		cell0.setTypeface(boldTypeface);
		w = scaleHeight(20);

		linParams = (LinearLayout.LayoutParams) findViewById(ResIds.rdresult_Layout_RowCoin1)
				.getLayoutParams();
		linParams.height = w;

		TextView[] objTextViewArray = {
				findViewById(ResIds.rdresult_Txt_Coins0),
				findViewById(ResIds.rdresult_Txt_Coins1),
				findViewById(ResIds.rdresult_Txt_Coins2),
				findViewById(ResIds.rdresult_Txt_Coins3),
				findViewById(ResIds.rdresult_Txt_Coins4),
				findViewById(ResIds.rdresult_Txt_Coins5),
				findViewById(ResIds.rdresult_Txt_Coins6),
				findViewById(ResIds.rdresult_Txt_Coins7),
				findViewById(ResIds.rdresult_Txt_Coins8) };

		for (int i = 0; i < 9; i++) {

			TextView xView = objTextViewArray[i];
			int margin = scaleHeight(1);
			linParams = (LinearLayout.LayoutParams) xView.getLayoutParams();
			linParams.setMargins(margin, margin, margin, margin);
		}
		cell3 = findViewById(ResIds.rdresult_Txt_Coins3);
		cell3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
		cell3.setTypeface(boldTypeface);
		cell6 = findViewById(ResIds.rdresult_Txt_Coins6);
		cell6.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
		cell6.setTypeface(boldTypeface);
		cell1 = findViewById(ResIds.rdresult_Txt_Coins1);
		cell1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
		cell1.setTypeface(boldTypeface);

		cell4 = findViewById(ResIds.rdresult_Txt_Coins4);
		cell4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
		cell4.setTypeface(boldTypeface);
		cell7 = findViewById(ResIds.rdresult_Txt_Coins7);
		cell7.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
		cell7.setTypeface(boldTypeface);
		cell2 = findViewById(ResIds.rdresult_Txt_Coins2);
		cell2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
		cell2.setTypeface(boldTypeface);
		cell5 = findViewById(ResIds.rdresult_Txt_Coins5);
		cell5.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
		cell5.setTypeface(boldTypeface);
		cell8 = findViewById(ResIds.rdresult_Txt_Coins8);
		cell8.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14));
		cell8.setTypeface(boldTypeface);

		acceptButton = findViewById(ResIds.rdresult_BtnPlayDeal);
		w = scaleWidth(120);
		h = w * 50 / 120;
		FrameLayout.LayoutParams flL = (FrameLayout.LayoutParams) acceptButton.getLayoutParams();
		flL.width = w;
		flL.height = h;
		acceptButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
		acceptButton.setVisibility(View.INVISIBLE);

		acceptButton.setOnClickListener(this);
		acceptButton.setTypeface(boldTypeface);

		declineButton = findViewById(ResIds.rdresult_BtndealDec);
		w = scaleWidth(120);
		h = w * 50 / 120;
		linP = (LinearLayout.LayoutParams) declineButton.getLayoutParams();
		linP.width = w;
		linP.height = h;
		linP.rightMargin = w * 10 / 120;

		declineButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
		declineButton.setVisibility(View.INVISIBLE);
		declineButton.setOnClickListener(this);
		declineButton.setTypeface(boldTypeface);

		// A game is over when the number of recorded hands equals maxRounds. Only then is the
		// winner highlighted and the decline button offered.
		if (AdShowState.roundsPerGame == hands.size()) {
			resultImage
					.setImageResource(DrawableIds.gameOverHeading);
			highlightRanks();
			if (!viewOnly) {
				declineButton.setVisibility(View.VISIBLE);
				acceptButton.setVisibility(View.VISIBLE);
			} else {
				declineButton.setVisibility(View.GONE);
				acceptButton.setVisibility(View.GONE);
			}
		} else {
			resultImage
					.setImageResource(DrawableIds.roundHeading);

			declineButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.VISIBLE);
		}
		// View-only mode overrides the choices above: just the done button is shown, whatever the
		// round state.
		if (viewOnly) {
			declineButton.setVisibility(View.GONE);
			butDone.setVisibility(View.VISIBLE);
			acceptButton.setVisibility(View.GONE);
		}

		statA1 = findViewById(ResIds.rdresult_Txt_Stat_A1);
		statA1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		statA1.setTypeface(boldTypeface);
		timeLabel = findViewById(ResIds.rdresult_Txt_Time1);
		timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		timeLabel.setTypeface(boldTypeface);
		statB1 = findViewById(ResIds.rdresult_Txt_Stat_B1);
		statB1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		statB1.setTypeface(boldTypeface);
		statC1 = findViewById(ResIds.rdresult_Txt_Stat_C1);
		statC1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		statC1.setTypeface(boldTypeface);
		statA2 = findViewById(ResIds.rdresult_Txt_Stat_A2);
		statA2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		statA2.setTypeface(boldTypeface);
		statB2 = findViewById(ResIds.rdresult_Txt_Stat_B2);
		statB2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		statB2.setTypeface(boldTypeface);
		statC2 = findViewById(ResIds.rdresult_Txt_Stat_C2);
		statC2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		statC2.setTypeface(boldTypeface);
		statA3 = findViewById(ResIds.rdresult_Txt_Stat_A3);
		statA3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		statA3.setTypeface(boldTypeface);
		statB3 = findViewById(ResIds.rdresult_Txt_Stat_B3);
		statB3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		statB3.setTypeface(boldTypeface);
		statC3 = findViewById(ResIds.rdresult_Txt_Stat_C3);
		statC3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(16));
		statC3.setTypeface(boldTypeface);
		// Index 0, 1 and 2 of each stats array map to the user, seat two and seat three. This
		// order must match the three indicator images.
		statA1.setText("" + gameData.roundBids[0]);
		statA2.setText("" + gameData.roundBids[1]);
		statA3.setText("" + gameData.roundBids[2]);
		statB1.setText("" + gameData.roundScores[0]);
		statB2.setText("" + gameData.roundScores[1]);
		statB3.setText("" + gameData.roundScores[2]);
		// The sign is chosen on the value rounded to one decimal, but the unrounded value is
		// printed. A change of 0.04 therefore shows without a "+", while 0.05 shows as "+0.05".
		if (roundTo(gameData.roundTotals[0], 1) < 0) {
			statC1.setText("" + gameData.roundTotals[0]);
		} else if (roundTo(gameData.roundTotals[0], 1) == 0) {
			statC1.setText("" + gameData.roundTotals[0]);
		} else {
			statC1.setText("+" + gameData.roundTotals[0]);
		}
		if (roundTo(gameData.roundTotals[1], 1) < 0) {
			statC2.setText("" + gameData.roundTotals[1]);
		} else if (roundTo(gameData.roundTotals[1], 1) == 0) {
			statC2.setText("" + gameData.roundTotals[1]);
		} else {
			statC2.setText("+" + gameData.roundTotals[1]);
		}
		if (roundTo(gameData.roundTotals[2], 1) < 0) {
			statC3.setText("" + gameData.roundTotals[2]);
		} else if (roundTo(gameData.roundTotals[2], 1) == 0) {
			statC3.setText("" + gameData.roundTotals[2]);
		} else {
			statC3.setText("+" + gameData.roundTotals[2]);
		}
	}

	/**
	 * @param n : which need to be scaled in height
	 * @return int : after scaling
	 */
	public static int scaleHeight(int n) {
		// Scales against the game height on a 360-unit base. With a height
		// of 720, scaleHeight(20) is 720*20/360 = 40. Integer division truncates, so small inputs
		// on short screens can round down to 0.
		return GamePreferences.getGameHeight() * n / 360;
	}

	/**
	 * @param n : which need to be scaled in width
	 * @return int : after scaling
	 */
	static int scaleWidth(int n) {
		// Scales against the game width on a 640-unit base. With a width of 1280, scaleWidth(120)
		// is 240. Callers then derive the other side from it, for example 240*50/120 = 100.
		return GamePreferences.getGameWidth() * n / 640;
	}

	/**
	 * Rounds half up to the given number of decimals. Precision 1 gives a scale of 10.
	 * roundTo(0.04, 1) is 0.0 and roundTo(0.05, 1) is 0.1. A negative precision throws
	 * IllegalArgumentException.
	 */
	public static double roundTo(double value, int precision)

	{
		if (precision < 0)
			throw new IllegalArgumentException();

		double scale = (long) Math.pow(10, precision);

		return Math.round(value * scale) / scale;

	}

	private class SeatScore {
		int seat;
		float score;

		public SeatScore(int seat, float score) {
			super();
			this.seat = seat;
			this.score = score;
		}

		@Override
		public String toString() {
			return "Seat => " + seat + " Score " + score;
		}
	}

	/**
	 * Blinks the indicator of the leading seat or seats, judged on the changes values.
	 */
	private void highlightRanks() {
		ArrayList scores = new ArrayList();
		for (int n = 0; n < 3; n++) {
			SeatScore seatScore = new SeatScore(n, gameData.roundTotals[n]);
			scores.add(n, seatScore);
		}
		// highest score first
		Collections.sort(scores, new Comparator<SeatScore>() {
			public int compare(SeatScore seat1, SeatScore seat2) {
				if (seat1.score > seat2.score)
					return -1;
				else if (seat1.score < seat2.score)
					return 1;
				else
					return 0;
			}
		});
		// When all three changes are equal, every indicator blinks, even if the shared value is
		// zero or negative. A tie between only two seats needs a positive value to blink both.
		if (gameData.roundTotals[0] == gameData.roundTotals[1] && gameData.roundTotals[0] == gameData.roundTotals[2]) {
			blinkImage(indicatorImage1);
			blinkImage(indicatorImage2);
			blinkImage(indicatorImage3);
		} else if (gameData.roundTotals[0] == gameData.roundTotals[1] && gameData.roundTotals[0] > 0) {
			blinkImage(indicatorImage1);
			blinkImage(indicatorImage2);
		} else if (gameData.roundTotals[1] == gameData.roundTotals[2] && gameData.roundTotals[1] > 0) {
			blinkImage(indicatorImage2);
			blinkImage(indicatorImage3);
		} else if (gameData.roundTotals[0] == gameData.roundTotals[2] && gameData.roundTotals[0] > 0) {
			blinkImage(indicatorImage3);
			blinkImage(indicatorImage1);
		} else if (((SeatScore) scores.get(0)).seat == 0) {
			blinkImage(indicatorImage1);
		} else if (((SeatScore) scores.get(0)).seat == 1) {
			blinkImage(indicatorImage2);
		} else if (((SeatScore) scores.get(0)).seat == 2) {
			blinkImage(indicatorImage3);
		}
	}

	/**
	 * Binds one row per HandRecord: the round number, then target, made and change for each of the
	 * three seats.
	 */
	private class SeatAdapter extends BaseAdapter {
		ArrayList items;
		LayoutInflater inflater;
		int cellMargin;
		LinearLayout.LayoutParams params;

		SeatAdapter(ArrayList items) {
			this.items = items;
			inflater = LayoutInflater.from(ownerActivity);
		}

		@Override
		public HandRecord getItem(int position) {
			return (HandRecord) items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View row = convertView;
			try {
				if (row == null) {
					// A new row is inflated only when none is recycled. Text size, typeface,
					// height and margins are set once here, and the holder is cached in the row
					// tag for reuse.
					row = getLayoutInflater().inflate(
							LayoutResIds.roundResultRow, parent,
							false);
					holder = new ViewHolder();
					holder.rowLayout = findViewById(ResIds.rdresult_Layout_GameStat);
					holder.numberView = row
							.findViewById(ResIds.rdresult_Txt_No);
					holder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.numberView.setTypeface(boldTypeface);
					holder.nameView = row
							.findViewById(ResIds.rdresult_Txt_Name);
					holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.nameView.setTypeface(boldTypeface);
					holder.handView = row
							.findViewById(ResIds.rdresult_Txt_Hand);
					holder.handView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.handView.setTypeface(boldTypeface);
					holder.coinsView = row
							.findViewById(ResIds.rdresult_Txt_Coins);
					holder.coinsView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.coinsView.setTypeface(boldTypeface);
					holder.rankView = row
							.findViewById(ResIds.rdresult_Txt_Rank);
					holder.rankView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.rankView.setTypeface(boldTypeface);
					holder.stakeView = row
							.findViewById(ResIds.rdresult_Txt_Stack);
					holder.stakeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.stakeView.setTypeface(boldTypeface);
					holder.tagView = row
							.findViewById(ResIds.rdresult_Txt_Tags);
					holder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.tagView.setTypeface(boldTypeface);

					holder.delta1View = row
							.findViewById(ResIds.rdresult_Txt_Delta1);
					holder.delta1View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.delta1View.setTypeface(boldTypeface);
					holder.delta2View = row
							.findViewById(ResIds.rdresult_Txt_Delta2);
					holder.delta2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.delta2View.setTypeface(boldTypeface);
					holder.delta3View = row
							.findViewById(ResIds.rdresult_Txt_Delta3);
					holder.delta3View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							scaleWidth(14));
					holder.delta3View.setTypeface(boldTypeface);

					int w = scaleHeight(20);

					params = (LinearLayout.LayoutParams) row
							.findViewById(ResIds.rdresult_Layout_GameStat).getLayoutParams();
					params.height = w;

					int w1 = scaleWidth(75);

					params = (LinearLayout.LayoutParams) holder.numberView.getLayoutParams();
					params.width = w1;

					TextView[] objTextViewArray = {
							row.findViewById(ResIds.rdresult_Txt_No),
							row.findViewById(ResIds.rdresult_Txt_Name),
							row.findViewById(ResIds.rdresult_Txt_Rank),
							row.findViewById(ResIds.rdresult_Txt_Delta1),
							row.findViewById(ResIds.rdresult_Txt_Hand),
							row.findViewById(ResIds.rdresult_Txt_Stack),
							row.findViewById(ResIds.rdresult_Txt_Delta2),
							row.findViewById(ResIds.rdresult_Txt_Coins),
							row.findViewById(ResIds.rdresult_Txt_Tags),
							row.findViewById(ResIds.rdresult_Txt_Delta3) };
					for (int i = 0; i < objTextViewArray.length; i++) {
						TextView xView = objTextViewArray[i];
						cellMargin = scaleHeight(1);
						params = (LinearLayout.LayoutParams) xView
								.getLayoutParams();
						params.setMargins(cellMargin, cellMargin,
								cellMargin, cellMargin);
					}
					row.setTag(holder);
				} else {
					holder = (ViewHolder) row.getTag();
				}
				if (position == getCount()) {
					row.setPadding(scaleWidth(10), scaleHeight(0),
							scaleWidth(10), scaleHeight(0));
					row.setBackgroundResource(ColorIds.rowBackground);
				}
				// Only indices below handCount hold real hands. Padding rows at or above it are
				// not written here.
				if (position < handCount) {
					holder.numberView.setText("# "
							+ ((HandRecord) items.get(position)).getRound());
					holder.nameView.setText(""
							+ ((HandRecord) items.get(position)).getSeat1Target());
					holder.rankView.setText(""
							+ ((HandRecord) items.get(position)).getSeat1Made());
					// A "+" is added only for strictly positive changes. Zero and negative values
					// print as they are.
					if (((HandRecord) items.get(position)).getSeat1Change() < 0) {
						holder.delta1View.setText(""
								+ ((HandRecord) items.get(position)).getSeat1Change());
					} else if (((HandRecord) items.get(position)).getSeat1Change() == 0) {
						holder.delta1View.setText(""
								+ ((HandRecord) items.get(position)).getSeat1Change());
					} else {
						holder.delta1View.setText("+"
								+ ((HandRecord) items.get(position)).getSeat1Change());
					}
					holder.handView.setText(""
							+ ((HandRecord) items.get(position)).getSeat2Target());
					holder.stakeView.setText(""
							+ ((HandRecord) items.get(position)).getSeat2Made());
					if (((HandRecord) items.get(position)).getSeat2Change() < 0) {
						holder.delta2View.setText(""
								+ ((HandRecord) items.get(position)).getSeat2Change());
					} else if (((HandRecord) items.get(position)).getSeat2Change() == 0) {
						holder.delta2View.setText(""
								+ ((HandRecord) items.get(position)).getSeat2Change());
					} else {
						holder.delta2View.setText("+"
								+ ((HandRecord) items.get(position)).getSeat2Change());
					}
					holder.coinsView.setText(""
							+ ((HandRecord) items.get(position)).getSeat3Target());
					holder.tagView.setText(""
							+ ((HandRecord) items.get(position)).getSeat3Made());
					if (((HandRecord) items.get(position)).getSeat3Change() < 0) {
						holder.delta3View.setText(""
								+ ((HandRecord) items.get(position)).getSeat3Change());
					} else if (((HandRecord) items.get(position)).getSeat3Change() == 0) {
						holder.delta3View.setText(""
								+ ((HandRecord) items.get(position)).getSeat3Change());
					} else {
						holder.delta3View.setText("+"
								+ ((HandRecord) items.get(position)).getSeat3Change());
					}
				}
				// Blanks every cell of each padding row. A recycled view could otherwise carry the
				// text of an earlier real hand into it.
				if (position >= handCount) {
					holder.numberView.setText("");
					holder.nameView.setText("");
					holder.rankView.setText("");
					holder.delta1View.setText("");
					holder.handView.setText("");
					holder.stakeView.setText("");
					holder.delta2View.setText("");
					holder.coinsView.setText("");
					holder.tagView.setText("");
					holder.delta3View.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return row;
		}

		class ViewHolder {
			LinearLayout rowLayout;
			TextView numberView;
			TextView nameView;
			TextView handView;
			TextView coinsView;
			TextView rankView;
			TextView stakeView;
			TextView tagView;
			TextView delta1View;
			TextView delta2View;
			TextView delta3View;
		}
	}

	/**
	 * Turns a drawable resource into Base64 text of a quality-100 JPEG, because setProfileImage
	 * takes an encoded string. Base64.DEFAULT inserts line breaks into the output.
	 */
	String encodeImageResource(int res) {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Bitmap bm = BitmapFactory.decodeResource(ownerActivity.getResources(),
				res);
		bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] bytes = stream.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);

	}

	/**
	 * Makes the image visible and pulses its alpha between 0.1 and 1.0 every 300 ms until the
	 * dialog is dismissed. A null view is ignored.
	 */
	public void blinkImage(final ImageView iv) {
		if (iv != null) {
			iv.setVisibility(View.VISIBLE);
			ObjectAnimator anim = ObjectAnimator.ofFloat(iv, View.ALPHA, 0.1f,
					1.0f);
			anim.setRepeatMode(ObjectAnimator.REVERSE);
			anim.setRepeatCount(ObjectAnimator.INFINITE);
			anim.setDuration(300);
			anim.start();
			blinks.add(anim);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (ObjectAnimator anim : blinks)
			anim.cancel();
	}

	@Override
	public void onClick(View v) {
		// Clicks within 1500 ms of the last accepted one are dropped, so a double tap cannot send
		// the continue or decline messages twice.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		if (v == acceptButton) {
			AnalyticsEvents.getInstance(ownerActivity).logEvent(AnalyticsEvents.BUTTON_CLICK);
			// At game over, continuing needs at least requiredCoins chips. Otherwise the
			// out-of-coins dialog opens and this dialog stays up.
			if (hands.size() == AdShowState.roundsPerGame) {
				if (GamePreferences.getChips() < AdShowState.requiredCoins) {
					new MessageDialog(ownerActivity, DialogType.OUT_OF_COINS,
							"You don't have enough coins,Let's purchase and continue",
							"Cancel ", "Buy coins", 10);
					return;
				} else {

					// Marks a fresh game. The shared hand list is cleared only when the game is
					// being played, not in view-only mode.
					Playing.handFull = true;
					if (!viewOnly) {
						if (hands.size() > 0) {
							hands.clear();
						}
					}

				}
			}
			// Message 23 is sent only when playing. Message 43 is sent after dismiss in both
			// modes.
			if (!viewOnly) {
				Message msg = new Message();
				msg.what = 23;
				if (Playing.gameHandler != null)
					Playing.gameHandler.sendMessage(msg);
			}
			Playing.hasScores = true;
			dismiss();
			Message msg = new Message();
			msg.what = 43;

			if (Playing.gameHandler != null)
				Playing.gameHandler.sendMessage(msg);
		} else if (v == declineButton) {
			AnalyticsEvents.getInstance(ownerActivity).logEvent(AnalyticsEvents.BUTTON_CLICK);
			// Declining stops play and empties the shared hand list before message 22 is
			// delivered. A failure in that delivery is printed and the dialog still closes.
			declined = true;
			Playing.hasScores = false;
			hands.clear();
			try {

				Message msg = new Message();
				msg.what = 22;
				if (Playing.gameHandler != null)
					Playing.gameHandler.dispatch(msg);
			} catch (Exception e) {

				e.printStackTrace();
			}
			dismiss();
		}
	}
}
