package utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.ImageView;

/**
 * A player's picture: the user's own (a drawable name, or the path of a picked photo) or one
 * given as Base64 image text.
 */
public class MyImageView extends ImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserProfile(Activity activity) {
        String avatar = GamePreferences.getAvatar();
        if (GamePreferences.isAvatarDefault()) {
            int res = activity.getResources().getIdentifier(avatar, "drawable", activity.getPackageName());
            if (res != 0) {
                setImageResource(res);
            }
        } else {
            setImageBitmap(BitmapFactory.decodeFile(avatar));
        }
    }

    public void setProfileImage(Activity activity, String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
