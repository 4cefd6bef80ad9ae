package b.c.a;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the SVG library's parser: reads a raw SVG resource with one fill colour replaced
 * and records it into a Picture. It reads only what the app's raw files use: the root's width,
 * height and viewBox, and path (M L H V Z C, absolute and relative), rect and circle elements,
 * each with a fill colour (black when none is given, nothing drawn for "none").
 */
public class e_2 {
    private static final Pattern TOKEN =
            Pattern.compile("[A-Za-z]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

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
                String tag = parser.getName();
                if (tag.equals("svg")) {
                    canvas = begin(picture, parser);
                    continue;
                }
                if (canvas == null || !(tag.equals("path") || tag.equals("rect") || tag.equals("circle"))) {
                    continue;
                }
                String fill = parser.getAttributeValue(null, "fill");
                if ("none".equals(fill)) {
                    continue;
                }
                int color = fill == null ? Color.BLACK : color(fill);
                paint.setColor((color & 0xffffff) == (searchColor & 0xffffff) ? replaceColor : color);
                if (tag.equals("path")) {
                    canvas.drawPath(path(parser.getAttributeValue(null, "d")), paint);
                } else if (tag.equals("rect")) {
                    float x = number(parser, "x", 0), y = number(parser, "y", 0);
                    float rx = number(parser, "rx", number(parser, "ry", 0));
                    RectF rect = new RectF(x, y, x + number(parser, "width", 0), y + number(parser, "height", 0));
                    canvas.drawRoundRect(rect, rx, number(parser, "ry", rx), paint);
                } else {
                    canvas.drawCircle(number(parser, "cx", 0), number(parser, "cy", 0), number(parser, "r", 0), paint);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read SVG resource " + rawId, e);
        } finally {
            if (canvas != null) {
                picture.endRecording();
            }
        }
        if (canvas == null) {
            throw new IllegalArgumentException("no <svg> element in resource " + rawId);
        }
        return new e_2(picture);
    }

    /** Starts recording at the root's size, mapping its viewBox onto it. */
    private static Canvas begin(Picture picture, XmlPullParser svg) {
        List<Float> box = numbers(svg.getAttributeValue(null, "viewBox"));
        float width = number(svg, "width", box.size() == 4 ? box.get(2) : 0);
        float height = number(svg, "height", box.size() == 4 ? box.get(3) : 0);
        Canvas canvas = picture.beginRecording(Math.round(width), Math.round(height));
        if (box.size() == 4 && box.get(2) > 0 && box.get(3) > 0) {
            canvas.scale(width / box.get(2), height / box.get(3));
            canvas.translate(-box.get(0), -box.get(1));
        }
        return canvas;
    }

    /** #rgb, #rrggbb or a colour name. */
    private static int color(String value) {
        if (value.length() == 4 && value.charAt(0) == '#') {
            char r = value.charAt(1), g = value.charAt(2), b = value.charAt(3);
            value = new String(new char[] {'#', r, r, g, g, b, b});
        }
        return Color.parseColor(value);
    }

    /** The leading number of an attribute (so "24px" is 24), or fallback when absent. */
    private static float number(XmlPullParser parser, String name, float fallback) {
        List<Float> values = numbers(parser.getAttributeValue(null, name));
        return values.isEmpty() ? fallback : values.get(0);
    }

    private static List<Float> numbers(String text) {
        List<Float> values = new ArrayList<>();
        if (text != null) {
            Matcher m = TOKEN.matcher(text);
            while (m.find() && !Character.isLetter(m.group().charAt(0))) {
                values.add(Float.parseFloat(m.group()));
            }
        }
        return values;
    }

    /** Path data with M L H V Z C, absolute (upper case) and relative (lower case). */
    private static Path path(String data) {
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(data == null ? "" : data);
        while (m.find()) {
            tokens.add(m.group());
        }
        Path path = new Path();
        float x = 0, y = 0, startX = 0, startY = 0;
        char command = 0;
        int i = 0;
        while (i < tokens.size()) {
            if (Character.isLetter(tokens.get(i).charAt(0))) {
                command = tokens.get(i++).charAt(0);
            } else if (command == 0) {
                throw new IllegalArgumentException("path data without a command: " + data);
            }
            float ox = Character.isLowerCase(command) ? x : 0, oy = Character.isLowerCase(command) ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = ox + Float.parseFloat(tokens.get(i++));
                    y = oy + Float.parseFloat(tokens.get(i++));
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    command = command == 'M' ? 'L' : 'l'; // further pairs are lines
                    break;
                case 'L':
                    x = ox + Float.parseFloat(tokens.get(i++));
                    y = oy + Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case 'C':
                    float x1 = ox + Float.parseFloat(tokens.get(i++)), y1 = oy + Float.parseFloat(tokens.get(i++));
                    float x2 = ox + Float.parseFloat(tokens.get(i++)), y2 = oy + Float.parseFloat(tokens.get(i++));
                    x = ox + Float.parseFloat(tokens.get(i++));
                    y = oy + Float.parseFloat(tokens.get(i++));
                    path.cubicTo(x1, y1, x2, y2, x, y);
                    break;
                case 'Z':
                    path.close();
                    x = startX;
                    y = startY;
                    command = 0;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported path command " + command + " in " + data);
            }
        }
        return path;
    }

    /** The picture as a drawable. */
    public PictureDrawable a() {
        return new PictureDrawable(picture);
    }
}
