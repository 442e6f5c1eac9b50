/*
 * Turns each line of build-tools/placeholders.txt into a generated file. main splits the line into
 * whitespace fields, picks the output path and passes the numbers to png or wav. png fills one
 * shape, or a wheel drawn by wheel, then centres rows of text sized with longest. wav builds 8
 * kHz, 8-bit mono samples in memory and writes them after a hand-built RIFF header. Existing files
 * are overwritten on each run.
 */
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder art and sounds listed in build-tools/placeholders.txt under src/main/res
 * (a path starting with stubs/ is under the project folder: a stand-in's art).
 * A line is either
 *   png  PATH WIDTH HEIGHT COLOR SHAPE [WORDS...]   one solid rect/oval shape, words drawn on it
 *                                                   (shape wheel: one slice a word, clockwise from the top)
 *   wav  PATH HERTZ MILLIS                          a short plain tone
 * Run from the project folder: java build-tools/Placeholders.java
 */
public class Placeholders {
    public static void main(String[] args) throws Exception {
        // Headless mode lets the AWT drawing run without a display.
        System.setProperty("java.awt.headless", "true");
        for (String line : Files.readAllLines(Paths.get("build-tools/placeholders.txt"))) {
            String[] f = line.trim().split("\\s+");
            // Blank lines (their split leaves one field), lines under four fields and lines
            // starting with # are skipped.
            if (f.length < 4 || f[0].startsWith("#")) continue;
            File out = new File(f[1].startsWith("stubs/") ? f[1] : "src/main/res/" + f[1]);
            out.getParentFile().mkdirs();
            // Any kind other than png is written as a wav; fields from index 6 on are joined with
            // single spaces as the words.
            if (f[0].equals("png")) png(out, Integer.parseInt(f[2]), Integer.parseInt(f[3]), Color.decode(f[4]), f[5],
                    String.join(" ", Arrays.copyOfRange(f, 6, f.length)));
            else wav(out, Integer.parseInt(f[2]), Integer.parseInt(f[3]));
        }
    }

    static void png(File out, int w, int h, Color color, String shape, String words) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        if (shape.equals("wheel")) {
            wheel(g, w, h, color, words.split("\\|"));
            words = "";
        } else if (shape.equals("oval")) g.fillOval(0, 0, w, h);
        else if (shape.equals("round")) g.fillRoundRect(0, 0, w, h, Math.min(w, h) / 3, Math.min(w, h) / 3);
        else g.fillRect(0, 0, w, h);
        if (!words.isEmpty()) {
            // Rec. 601 luma: #FFCC00 gives about 76 + 120 = 196, above 140, so its text is black.
            double lum = 0.299 * color.getRed() + 0.587 * color.getGreen() + 0.114 * color.getBlue();
            g.setColor(lum > 140 ? Color.BLACK : Color.WHITE);
            String[] rows = words.split("\\|");
            // Smaller of a row slot's height and a width guess, at least 8: w=200, h=100, one row
            // "PLAY" gives min(50, 62) = 50.
            int size = Math.max(8, Math.min(h / (rows.length + 1), w * 5 / 4 / Math.max(4, longest(rows))));
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
            FontMetrics m = g.getFontMetrics();
            // Baseline of the first row, so that the block of rows is centred vertically.
            int y = (h - rows.length * m.getHeight()) / 2 + m.getAscent();
            for (String row : rows) {
                g.drawString(row, (w - m.stringWidth(row)) / 2, y);
                y += m.getHeight();
            }
        }
        g.dispose();
        ImageIO.write(img, "png", out);
    }

    static void wheel(Graphics2D g, int w, int h, Color color, String[] slices) {
        // Integer degrees per slice: 8 slices give 45.
        int n = slices.length, step = 360 / n;
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 14));
        for (int i = 0; i < n; i++) {
            Color c = i % 2 == 0 ? color : color.darker().darker();
            g.setColor(c);
            // Java arcs start at three o'clock and run counterclockwise, so this start puts slice
            // i clockwise from the top: with step 90, i=0 fills 0 to 90, the upper-right quarter.
            g.fillArc(0, 0, w, h, 90 - (i + 1) * step, step);
            // Angle clockwise from the top at mid-slice; sin and minus cos place the label at 36%
            // of the radius.
            double a = Math.toRadians(i * step + step / 2.0);
            // A copy, so that this slice's translate and rotate do not carry over to the next
            // slice.
            Graphics2D t = (Graphics2D) g.create();
            t.translate(w / 2.0 + Math.sin(a) * w * 0.36, h / 2.0 - Math.cos(a) * h * 0.36);
            t.rotate(a);
            t.setColor(Color.WHITE);
            t.drawString(slices[i], -t.getFontMetrics().stringWidth(slices[i]) / 2, t.getFontMetrics().getAscent() / 2);
            t.dispose();
        }
    }

    static int longest(String[] rows) {
        int n = 0;
        for (String r : rows) n = Math.max(n, r.length());
        return n;
    }

    static void wav(File out, int hertz, int millis) throws IOException {
        // 8000 samples a second: 250 ms gives 2000.
        int rate = 8000, n = rate * millis / 1000;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < n; i++) {
            double fade = 1.0 - (double) i / n;
            // Unsigned 8-bit PCM around 128; the amplitude of 100 falls linearly to zero, keeping
            // bytes within 28..228.
            data.write((int) (128 + 100 * fade * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        DataOutputStream o = new DataOutputStream(new FileOutputStream(out));
        // WAV fields are little-endian and DataOutputStream writes big-endian, hence reverseBytes;
        // the RIFF size is the 36 header bytes after it plus n.
        o.writeBytes("RIFF"); o.writeInt(Integer.reverseBytes(36 + n)); o.writeBytes("WAVEfmt ");
        // fmt chunk of 16 bytes, format 1 (PCM), 1 channel.
        o.writeInt(Integer.reverseBytes(16)); o.writeShort(Short.reverseBytes((short) 1)); o.writeShort(Short.reverseBytes((short) 1));
        // Byte rate equals the sample rate and the block align is 1, since each sample is one
        // byte.
        o.writeInt(Integer.reverseBytes(rate)); o.writeInt(Integer.reverseBytes(rate)); o.writeShort(Short.reverseBytes((short) 1));
        o.writeShort(Short.reverseBytes((short) 8)); o.writeBytes("data"); o.writeInt(Integer.reverseBytes(n));
        o.write(data.toByteArray());
        o.close();
    }
}
