/*
 * String keys under which GamePreferences stores quest, achievement and daily-reward counters and
 * flags. Each value is the text actually written to storage, and for some fields it differs from
 * the field's name. A field can therefore be renamed without touching saved data, but changing a
 * string leaves what players already saved under the old text unread.
 */
package utility;

/**
 * Preference keys of the quest, achievement and daily-reward counters that GamePreferences stores.
 */
public abstract class PrefKeys {
    public static final String stageCount = "stageCount";
    public static final String stageUnlocked = "stageUnlocked";
    public static final String roundCount = "roundCount";
    public static final String roundUnlocked = "roundUnlocked";
    public static final String handCount = "handCount";
    public static final String bonusCount = "bonusCount";
    public static final String levelCount = "levelCount";
    public static final String levelUnlocked = "levelUnlocked";
    public static final String loseCount = "loseCount";
    public static final String lastShownMonth = "coinCount";
    public static final String tutorialDone = "tutorialDone";
    public static final String sessionFlag = "sessionFlag";
    public static final String lastShownDay = "slotIndex";
    public static final String dayStamp = "dayStamp";
    public static final String attempts = "attempts";
    public static final String soundFlag = "soundFlag";
    public static final String lastShownYear = "dealCount";
}
