/*
 * Reads one of the two save files back as a JSONObject.
 */
package app.save;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import utility.AdShowState;

public abstract class SaveReader {

    /**
     * Overwritten on every call.
     */
    private static Context appContext;

    public static JSONObject loadSaveJson(Context context, boolean isScoreSave) {
        appContext = context;
        // The flag picks the score file or the game file. Both are named by an AdShowState key
        // plus ".json", matching SaveWriter.
        File file = new File(appContext.getFilesDir(), (isScoreSave ? AdShowState.scoreDetailsKey : AdShowState.dataFileKey) + ".json");
        StringBuilder content = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                content.append(line).append('\n');
            }
        } catch (IOException ignored) {
        }
        JSONObject gameState = null;
        try {
            gameState = new JSONObject(content.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("DataFromFile", "" + (gameState != null ? gameState.toString() : null));
        // Returns null when the file is missing, empty or not valid JSON, so callers must check
        // before use.
        return gameState;
    }

}
