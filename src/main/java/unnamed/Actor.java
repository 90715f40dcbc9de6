/*
 * The contract Bullet implements: update advances one frame, and draw renders the result.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * World 每帧更新并绘制的对象。
 */
public interface Actor {

    void update();

    void draw(Graphics graphics);
}
