/*
 * One seat's player at the table: its views (avatar, container, badge, points, name, frame) and
 * its state (name, avatar index, chip count, turn count and a list of items). loadFromJson
 * restores the state from saved JSON. updatePoints and deductChips change the chips and refresh
 * the points text, and only the bottom seat writes the chips to preferences. setAvatar turns a
 * drawable into Base64 JPEG text for the avatar view.
 */
package utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.save.GameStateStore;
import app.save.SaveKeys;

import com.dorlario.doteenpanch.Playing;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Player {
  Activity activity;
  private MyImageView avatarView;
  private LinearLayout container;
  private TextView nameView;
  private TextView pointsView;
  private ImageView badgeView;
  private ImageView frameView;
  private String userName = "";
  private int avatarIndex = -1;
  private int turnCount = 0;
  private long chips = 0;
  /**
   * Filled from the saved card array; getItems hands out this live list, not a copy.
   */
  private ArrayList items = new ArrayList();

  public Player(
          Activity activity,
          MyImageView avatarView,
          LinearLayout container,
          ImageView badgeView,
          TextView pointsView,
          TextView nameView,
          ImageView frameView) {
    this.avatarView = avatarView;
    this.container = container;
    this.pointsView = pointsView;
    this.badgeView = badgeView;
    this.nameView = nameView;
    this.frameView = frameView;
    this.activity = activity;
  }

  /**
   * Also resets the turn count, so a single call clears both for a new hand.
   */
  public void clearItems() {
    this.items.clear();
    this.turnCount = 0;
  }

  /**
   * The balance is clamped at zero, e.g. 300 chips minus 500 leaves 0, and then goes through
   * updatePoints.
   */
  public void deductChips(long deduct, int seat) {
    chips -= deduct;
    if (chips < 0) chips = 0;
    this.updatePoints(chips, seat);
  }

  public ImageView getFrameView() {
    return frameView;
  }

  public ArrayList getItems() {
    return items;
  }

  public long getChips() {
    return chips;
  }

  public ImageView getBadgeView() {
    return badgeView;
  }

  public int getTurnCount() {
    return turnCount;
  }

  /**
   * Decodes the resource, compresses it to JPEG at quality 100 and Base64-encodes it with the
   * DEFAULT flag, which breaks the output into lines; a resource that cannot be decoded gives a
   * null bitmap and throws.
   */
  String encodeImage(int drawableId) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
    byte[] byteArray = byteArrayOutputStream.toByteArray();
    return Base64.encodeToString(byteArray, Base64.DEFAULT);
  }

  public LinearLayout getContainer() {
    return container;
  }

  public String getUserName() {
    return userName;
  }

  public TextView getNameView() {
    return nameView;
  }

  public MyImageView getAvatarView() {
    return avatarView;
  }

  public TextView getPointsView() {
    return pointsView;
  }

  public int getAvatarIndex() {
    return avatarIndex;
  }

  /**
   * A null user changes nothing. The loaded cards are appended to any items already held, and a
   * missing card array replaces the list with an empty one.
   */
  public void loadFromJson(JSONObject user) {
    Log.d("GetResumeGameFromJson","mUser setChangeableData: "+user);
    if (user != null) {
      try {
        this.items.addAll(GameStateStore.cardsFromJson(user.getJSONArray(SaveKeys.userCardKey)));
      } catch (
              JSONException e) {
        e.printStackTrace();
        this.items = new ArrayList();
      }
      // Fields are read in order, so a missing key stops the rest, e.g. without the name key the
      // chips are set but the avatar index and turn count keep their old values. The chips are
      // assigned directly here, not through updatePoints, so nothing is written to preferences.
      try {
        this.chips = user.getLong(SaveKeys.userCoinKey);
        pointsView.setText(AdShowState.formatCompact(chips, false));
        userName = user.getString(SaveKeys.userNameKey);
        avatarIndex = user.getInt(SaveKeys.userImageKey);
        this.turnCount = user.getInt(SaveKeys.userHandKey);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * Always updates the shown text, but stores the chips in preferences only when seat
   * equals Playing.SEAT_BOTTOM.
   */
  public void updatePoints(long points, int seat) {
    chips = points;
    pointsView.setText(AdShowState.formatCompact(chips, false));
    if (seat == Playing.SEAT_BOTTOM) GamePreferences.setChips(chips);
  }

  public void refreshProfile() {
    avatarView.setUserProfile(activity);
  }
  /**
   * The drawable resource ID itself is stored as the avatar index.
   */
  public void setAvatar(int imageID){
    avatarIndex =imageID;
    avatarView.setProfileImage(activity, encodeImage(imageID));
  }
}
