/*
 * Static helpers. loadImage keeps each image in a Hashtable keyed by its resource path, so a path
 * is read from resources once and then served from memory. The draw methods pass straight through
 * to Graphics, and random draws from a single shared Random.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片加载、绘制与随机数工具。
 * <p>
 * 每张图片只加载一次并缓存，绘制代码每帧都会请求同一张图片。
 */
public class Draw {

    /**
     * Entries are never removed, so every image loaded stays in memory for the life of the class.
     */
    private static Hashtable images = new Hashtable();
    private static Random random = new Random();

    public static Image loadImage(String path) {
        Image image = (Image) images.get(path);
        if (image == null) {
            try {
                image = Image.createImage(path);
            } catch (IOException e) {
                // Turned into an unchecked exception so the drawing code needs no try block. A
                // path that fails is not cached, so it is tried again on every call.
                throw new IllegalArgumentException("Draw.loadImage():无法加载图片 " + path);
            }
            images.put(path, image);
        }
        return image;
    }

    public static void drawImage(Graphics graphics, Image image, int x, int y, int anchor) {
        graphics.drawImage(image, x, y, anchor);
    }

    /**
     * transform 取 javax.microedition.lcdui.game.Sprite 的 TRANS_* 值，2 为水平镜像。
     */
    public static void drawRegion(Graphics graphics, Image image, int srcX, int srcY, int width,
                                  int height, int transform, int x, int y, int anchor) {
        graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
    }

    /**
     * 返回 [min, max] 之间的随机整数，两端都包含。
     */
    public static int random(int min, int max) {
        // For random(2, 4), nextInt(3) returns 0–2, giving 2–4. If max is less than min, the bound
        // is 0 or less and nextInt throws IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }
}
