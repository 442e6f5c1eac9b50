/*
 * Runs a continuous confetti stream inside a view group at a given point, using the confetti
 * library's manager. createFor loads pixel sizes from resources into static fields shared by every
 * instance. It then configures a manager with a 1000 ms lifetime, a square bound around the point,
 * and rotation and fade settings, without starting it. buildConfig must come next: it turns off
 * the initial burst, sets emission at rate 50 for an unbounded duration, and starts the animation.
 * It returns the manager.
 */
package app.ids;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.Utils;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;

import java.util.List;
import java.util.Random;

public class ConfettiBuilder {

    /**
     * These fields are static and loaded once for all instances; see loadDimensions.
     */
    private static int baseSize;
    private static int spreadOffset;
    private static int maxOffset;
    private static int minRadius;
    /**
     * The bound's half-size when the flag is true; minRadius's when it is false.
     */
    private static int maxRadius;
    private static int margin;

    private ConfettiManager emitter;

    private ConfettiBuilder(ViewGroup viewGroup) {
        loadDimensions(viewGroup);
    }

    private void startEmitting(ViewGroup viewGroup, int x, int y, int[] colors, boolean flag) {
        final Context context = viewGroup.getContext();
        final ConfettoGenerator supplier = createShapeSupplier(colors);
        final ConfettiSource source = new ConfettiSource(x, y);
        // The bound is a square centred on (x, y) with half-side maxRadius or minRadius. For
        // example, x = 100, y = 200 and half-side 50 give Rect(50, 150, 150, 250).
        emitter = new ConfettiManager(context, supplier, source, viewGroup)
                .setTTL(1000L)
                .setBound(new Rect(
                        x - (flag ? maxRadius : minRadius),
                        y - (flag ? maxRadius : minRadius),
                        x + (flag ? maxRadius : minRadius),
                        y + (flag ? maxRadius : minRadius)
                ))
                .setVelocityX(0.0f, maxOffset)
                .setVelocityY(0.0f, maxOffset)
                .enableFadeOut(Utils.getDefaultAlphaInterpolator())
                .setInitialRotation(180, 180)
                .setRotationalVelocity(360.0f, 180.0f)
                .setTargetRotationalVelocity(360.0f);
    }

    private static void loadDimensions(ViewGroup viewGroup) {
        // baseSize doubles as the loaded flag. If its resource resolves to 0 pixels, all six
        // values are read again on each construction.
        if(baseSize == 0) {
            final Resources resources = viewGroup.getResources();
            baseSize = resources.getDimensionPixelSize(DimenIds.dimenA);
            spreadOffset = resources.getDimensionPixelOffset(DimenIds.dimenE);
            margin = resources.getDimensionPixelOffset(DimenIds.dimenD);
            maxOffset = resources.getDimensionPixelOffset(DimenIds.dimenC);
            minRadius = resources.getDimensionPixelOffset(DimenIds.dimenB);
            maxRadius = resources.getDimensionPixelOffset(DimenIds.confettiMaxRadius);
        }
    }

    public static ConfettiBuilder createFor(ViewGroup viewGroup, int x, int y, int[] colors, boolean flag) {
        final ConfettiBuilder it = new ConfettiBuilder(viewGroup);
        it.startEmitting(viewGroup, x, y, colors, flag);
        return it;
    }

    private ConfettoGenerator createShapeSupplier(int[] colors) {
        List colorList = Utils.generateConfettiBitmaps(colors, baseSize);
        final int bitmapCount = colorList.size();
        return new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random rdm) {
                // Each confetto picks one bitmap uniformly at random. An empty list would make
                // nextInt(0) throw IllegalArgumentException.
                return new BitmapConfetto((Bitmap) colorList.get(rdm.nextInt(bitmapCount)));
            }
        };
    }

    public ConfettiManager buildConfig() {
        // With a duration of Long.MAX_VALUE, emission does not end on its own.
        return emitter.setNumInitialCount(0).setEmissionDuration(Long.MAX_VALUE).setEmissionRate(50.0f).animate();
    }

}
