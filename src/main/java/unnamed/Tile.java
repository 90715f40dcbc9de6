/*
 * A map tile sprite that draws the current background's image for its kind, skipping kind 11. It
 * hides itself once ten updates have passed after activate starts its phase.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Tile extends Sprite {

    public Tile(int row, int column, short kind) {
        super(row, column, kind);
    }

    public final void draw(Graphics graphics) {
        if (kind != 11) {
            Draw.drawImage(
                    graphics,
                    Draw.loadImage("/map" + TileMap.getBackgroundIndex()
                            + "/m" + kind + ".png"), this.getScreenX(),
                    this.getScreenY(),
                    (Graphics.BOTTOM | Graphics.HCENTER));
        }
    }

    public final void update() {
        if (phase != -1)
            if (++phase == 10) {
                phase = -1;
                setVisible(false);
            }
    }
}
