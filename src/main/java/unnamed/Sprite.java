/*
 * Base for grid objects placed by row and column. It stores a pixel position at 20 pixels per
 * tile, a kind code, a visible flag and a phase counter that subclasses advance in update. Screen
 * coordinates point at the bottom centre of the tile after subtracting the TileMap scroll offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite implements Actor {
    protected int kind = 0;
    private int pixelX = 0, pixelY = 0;

    private int[] size = new int[4];
    private boolean visible = false;
    /**
     * A value of -1 means idle. activate sets 0 only from idle, so calling it again during the
     * count does not restart it.
     */
    protected int phase = -1;
    protected boolean active = false;

    public boolean isActive() {
        return active;
    }

    public Sprite(int row, int column, short kind) {
        this.kind = kind;
        this.pixelX = column * 20;
        this.pixelY = row * 20;
        this.size[2] = 18;
        this.size[3] = 18;
        this.visible = true;
        this.phase = -1;
    }

    public abstract void update();

    public abstract void draw(Graphics graphics);

    public final int getScreenY() {
        // Adding 20 here and 10 in getScreenX gives the bottom centre of the 20-pixel tile,
        // matching the BOTTOM | HCENTER anchor used when drawing.
        return pixelY - TileMap.offsetY + 20;
    }

    public final int getScreenX() {
        return pixelX - TileMap.offsetX + 10;
    }

    //辅助函数------------------------------------------------------------------------------
    public final int getKind() {
        return this.kind;
    }

    public final void setKind(int kind) {
        this.kind=kind;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    //类型 0、1、2 以外的精灵都视为阻挡
    public final boolean isBlocking() {
        switch (kind) {
            case 1:
            case 0:
            case 2:
                return false;
            default:
                return true;
        }
    }

    public final void activate() {
        if (phase == -1)
            phase = 0;
    }

    public final int getTileY() {
        return pixelY / 20;
    }

    public final int getTileX() {
        return pixelX / 20;
    }

}
