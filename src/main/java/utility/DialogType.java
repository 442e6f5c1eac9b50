/*
 * Lists the kinds of dialog, each bound when the enum is created to one drawable resource ID,
 * which getImageId returns.
 */
package utility;

import app.ids.DrawableIds;

public enum DialogType {
    CONGRATS(DrawableIds.drawableLowerM1), ALERT(DrawableIds.drawableLowerK1),
    EXIT(DrawableIds.drawableLowerO1), OUT_OF_COINS(DrawableIds.drawableLowerR1), ENJOY(DrawableIds.drawableLowerN1), LEAVE(DrawableIds.drawableLowerP1),
    INSTRUCTION(DrawableIds.drawableLowerZ0), PURCHASE(DrawableIds.drawableLowerS1), BUYORSELL(DrawableIds.drawableLowerL1), PURCHASEFAILED(DrawableIds.drawableLowerT1);
    int imageId;
    DialogType(int imageId) {this.imageId = imageId;}
    public int getImageId() {
        return imageId;
    }


}
