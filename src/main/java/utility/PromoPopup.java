/*
 * Shows a banner for each unlock message of the form "prefix-text", one after another. The
 * constructor does all the work at once: for each message it inflates the banner layout, sizes it
 * and its text in proportion to the game width on a 640-unit base, and builds a five-second
 * animator that slides the banner down, holds it and slides it back up. AnimationQueue then plays
 * the animators in turn, attaching each banner to the frame layout before it starts and detaching
 * it when it ends.
 */
package utility;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.ColorIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class PromoPopup {

    private ArrayList unlockMessages;
    private Activity activity;

    public PromoPopup(Activity activity, ArrayList unlockMessages) {
        this.activity = activity;
        this.unlockMessages = unlockMessages;
        buildPopups();
    }

    /**
     * Integer scaling against a 640-wide design, e.g. a game width of 1280 makes scale(330) equal
     * 660.
     */
    private int scale(int i) {
        return GamePreferences.getGameWidth() * i / 640;
    }

    private void buildPopups() {
        ArrayList animators = new ArrayList();

        int w = scale(330);
        // Keeps the 330:60 proportion, so w = 660 gives h = 120.
        int h = 60 * w / 330;

        LayoutInflater inflater = activity.getLayoutInflater();
        for (String message : (ArrayList<String>) unlockMessages) {
            // A message without "-" makes parts[1] throw. Prefixes other than "a" and "q" are shown
            // as they are.
            String[] parts = message.split("-");
            if (parts[0].contentEquals("a")) parts[0] = "ACHIEVEMENT UNCLOCKED";
            else if (parts[0].contentEquals("q")) parts[0] = "QUEST UNCLOCKED";

            View popup = inflater.inflate(LayoutResIds.layoutUpperK, (ViewGroup) activity.findViewById(ResIds.resId2131362944));
            LinearLayout layout = popup.findViewById(ResIds.resId2131362574);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            // Changes the existing params object in place; its cast assumes the layout sits inside
            // a FrameLayout.
            layoutParams.width = w;
            layoutParams.height = h;
            layout.setPadding(scale(70), 0, 0, 0);

            TextView title = popup.findViewById(ResIds.resId2131362999);
            title.setText(parts[0]);
            title.setSingleLine(true);
            title.setTypeface(GamePreferences.getInstance().boldFont);
            title.setTextColor(activity.getResources().getColor(ColorIds.colorO));
            // Pixel units make the text follow the game width, e.g. 21 px at width 640 and 42 px
            // at 1280.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(21));

            TextView desc = popup.findViewById(ResIds.resId2131362998);
            desc.setText(parts[1]);
            desc.setTypeface(GamePreferences.getInstance().normalFont);
            desc.setSingleLine(true);
            desc.setTextColor(activity.getResources().getColor(ColorIds.colorO));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(17));

            // Seven Y values spread over 5000 ms give six intervals of about 833 ms: the banner
            // slides in from above the top edge, holds at 10 for four intervals, then slides back
            // out; the easing applies to the whole run.
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(
                            popup,
                            View.Y,
                            -h,
                            10, 10, 10, 10, 10,
                            -h);
            animator.setDuration(5000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            animators.add(animator);
        }

        // The final callback is empty, so nothing follows the last banner.
        new AnimationQueue(activity, animators, new AnimationCallback() {
            public void onFinished() {
            }
        });
    }


    /**
     * Serves as its own callback: onFinished starts the next animator, and each animator's end
     * calls onFinished again, so the list empties one item at a time.
     */
    class AnimationQueue implements AnimationCallback {
        private ArrayList animators;
        private AnimationCallback onFinished;
        private Activity activity;

        AnimationQueue(Activity activity, ArrayList animators, AnimationCallback onFinished) {
            this.animators = animators;
            this.onFinished = onFinished;
            this.activity = activity;
            // Starts the first banner as soon as the queue is built.
            this.onFinished();
        }

        // Plays the queued animators one after another, then notifies the callback
        public void onFinished() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AnimationQueue.this.animators.size() > 0) {
                        // Takes the first animator out of the list so it is played only once.
                        ObjectAnimator animator = (ObjectAnimator) AnimationQueue.this.animators.remove(0);
                        View popup = (View) animator.getTarget();
                        // A null target schedules nothing further, so any animators still in the
                        // list are not played.
                        if (popup != null) {
                            // Attaches the banner only when it has no parent, so a view that is
                            // already placed is not added twice.
                            if (popup.getParent() == null) {
                                ((FrameLayout) AnimationQueue.this.activity.findViewById(ResIds.resId2131362315)).addView(popup);
                            }
                            animator.addListener(
                                    new Animator.AnimatorListener() {
                                        public void onAnimationStart(Animator animation) {
                                            popup.setVisibility(View.VISIBLE);
                                        }

                                        public void onAnimationRepeat(Animator animation) {
                                        }

                                        public void onAnimationEnd(Animator animation) {
                                            if (popup.getParent() != null)
                                                ((ViewGroup) popup.getParent()).removeView(popup);
                                            // Resolves to the queue's onFinished, not the
                                            // listener's, which moves on to the next banner.
                                            onFinished();
                                        }

                                        // A cancelled animator still gets onAnimationEnd, so the
                                        // queue advances after a cancel too.
                                        public void onAnimationCancel(Animator animation) {
                                        }
                                    });

                            AnimationQueue.this.activity.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            animator.start();
                                        }
                                    });
                        }
                    } else {
                        // Runs only once the list is empty, handing control to the caller's
                        // callback.
                        onFinished.onFinished();
                    }
                }
            });
        }
    }

    public interface AnimationCallback {
        void onFinished();
    }

}
