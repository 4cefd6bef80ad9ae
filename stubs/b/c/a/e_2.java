package b.c.a;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the SVG library's parser: reads a raw SVG resource with one fill colour replaced
 * and records it into a Picture. It reads only what the app's raw files use: the root's width and
 * height, and path elements of M, L and Z commands, each with a #rrggbb fill.
 */
public class e_2 {
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)");

    private final Picture picture;

    private e_2(Picture picture) {
        this.picture = picture;
    }

    /** The SVG raw resource rawId, with fills equal in RGB to searchColor drawn in replaceColor. */
    public static e_2 a(Resources res, int rawId, int searchColor, int replaceColor) {
        Picture picture = new Picture();
        Canvas canvas = null;
        try (InputStream in = res.openRawResource(rawId)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("svg")) {
                    // Width and height must be plain integers, so values with units such as 100px,
                    // which SVG allows, make Integer.parseInt throw and end in the
                    // IllegalArgumentException below.
                    canvas = picture.beginRecording(Integer.parseInt(parser.getAttributeValue(null, "width")),
                            Integer.parseInt(parser.getAttributeValue(null, "height")));
                } else if (canvas != null && parser.getName().equals("path")) {
                    int color = Color.parseColor(parser.getAttributeValue(null, "fill"));
                    paint.setColor((color & 0xffffff) == (searchColor & 0xffffff) ? replaceColor : color);
                    canvas.drawPath(path(parser.getAttributeValue(null, "d")), paint);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read SVG resource " + rawId, e);
        } finally {
            if (canvas != null) {
                picture.endRecording();
            }
        }
        return new e_2(picture);
    }

    /** Path data of absolute M, L and Z commands. */
    private static Path path(String data) {
        Path path = new Path();
        Matcher m = TOKEN.matcher(data);
        while (m.find()) {
            char command = m.group().charAt(0);
            if (command == 'Z') {
                path.close();
                continue;
            }
            m.find();
            float x = Float.parseFloat(m.group());
            m.find();
            float y = Float.parseFloat(m.group());
            if (command == 'M') {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    /** The picture as a drawable. */
    public PictureDrawable a() {
        return new PictureDrawable(picture);
    }
}
