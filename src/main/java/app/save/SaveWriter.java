/*
 * Writes and deletes the JSON save files that SaveReader reads, choosing the score file or the
 * game file by a flag, and builds the score file's content.
 */
package app.save;

import utility.HandRecord;
import android.content.Context;
import android.util.Log;

import com.dorlario.doteenpanch.Playing;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.AdShowState;

public class SaveWriter {

  /**
   * Null input writes nothing. FileWriter replaces the file's whole content, and any failure is
   * swallowed without a log entry.
   */
  public void writeSave(Context appContext, JSONObject jsonObjectStored, boolean isScoreSave) {
    if (jsonObjectStored == null) return;
    try {
        File file = new File(appContext.getFilesDir(), (isScoreSave ? AdShowState.scoreDetailsKey : AdShowState.dataFileKey) + ".json");
        try (Writer output = new BufferedWriter(new FileWriter(file))) {
            output.write(jsonObjectStored.toString());
        }
        Log.d("dataToStore", "" + jsonObjectStored.toString());
    } catch (Exception ignored) {

    }
  }

  /**
   * Does nothing when the file is absent; the result of delete is not checked.
   */
  public static void deleteSave(Context context, boolean isScoreSave) {
      File file = new File(context.getFilesDir(), (isScoreSave ? AdShowState.scoreDetailsKey : AdShowState.dataFileKey) + ".json");
      if (file.exists()) {
          file.delete();
      }
  }

  /**
   * Builds the score file from Playing.placedCards, whose elements must be HandRecord objects.
   * Each record becomes its round plus nine values, in order value0 through value8.
   */
  public static JSONObject buildScoreJson() {
    JSONObject json;
    try {
      json = new JSONObject();
      JSONArray jArray = new JSONArray();

      for (int i = 0; i < Playing.placedCards.size(); i++) 
      {
        JSONObject sObject = new JSONObject();
        try 
        {
          // Each entry is put in finally, so the array length equals the score list size even when
          // a read fails.
          HandRecord record = (HandRecord) Playing.placedCards.get(i);
          sObject.put(SaveKeys.scoreRoundKey, record.getRound());
          sObject.put(SaveKeys.scoreValuesKey, GameStateStore.intArrayToJson(new int[] { record.getValue0(), record.getValue1(),
              record.getValue2(), record.getValue3(), record.getValue4(), record.getValue5(), record.getValue6(),
              record.getValue7(), record.getValue8() }));
        } 
        
        catch (Exception e) 
        {
          e.printStackTrace();
        } 
        
        finally 
        {
          jArray.put(sObject);
        }
      }
      // If this put fails, the method returns null, and writeSave then writes nothing.
      json.put(SaveKeys.scoreCardsKey, jArray);
    } catch (JSONException e) {
      e.printStackTrace();
      json = null;
    }
    return json;
  }

}
