/*
 * Each update counts a frame in timer. At frame FUSE the bomb works out its blast cells from the
 * current map and activates them. From then on, every update blows up the player or any enemy
 * standing in a burning cell. At FUSE + BURN it re-arms its owner and takes itself out of
 * world.bullets. Until the blast, reaches recomputes the reach from the live map, which is how
 * World.isDangerous predicts the danger.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 炸弹。放在主人所在的格子，引信燃尽后向四个方向爆炸，火焰持续几帧后消失。
 * <p>
 * 火焰覆盖炸弹所在格，并在每个方向上逐格延伸，最多 {@link Player#getPower()} 格：
 * 空格（{@link TileMap#tileStatus} 为 1）燃烧并继续；阻挡的格子（0）燃烧、被激活并挡住火焰；
 * 不可破坏的墙或网格外（-1）直接挡住火焰。
 */
public class Bullet implements Actor {

    /**
     * 引信燃烧的帧数
     */
    private static final int FUSE = 30;
    /**
     * 火焰持续的帧数，短于角色爆炸模式的 8 帧
     */
    private static final int BURN = 6;

    private Player owner;
    /**
     * Copied from the owner when the bomb is made, so the bomb stays put and keeps its power after
     * the owner moves.
     */
    private int row, col, power;
    private int timer = 0;
    /**
     * 爆炸后燃烧的格子，每项为 {行, 列}；爆炸前为 null
     */
    private Vector burning = null;

    public Bullet(Player owner, int side) {
        this.owner = owner;
        this.row = owner.getTileY();
        this.col = owner.getTileX();
        this.power = owner.getPower();
    }

    /**
     * 按当前地图计算火焰覆盖的格子。
     */
    private Vector cells() {
        TileMap map = owner.world.map;
        Vector cells = new Vector();
        // The bomb's own cell is always in the blast, even when the flame cannot spread anywhere.
        cells.addElement(new int[]{row, col});
        for (int d = 0; d < 4; d++) {
            for (int i = 1; i <= power; i++) {
                // For power 2 and an offset of {0, 1}, the cells tested are (row, col + 1) and
                // then (row, col + 2).
                int r = row + Player.dirOffsets[d][0] * i, c = col + Player.dirOffsets[d][1] * i;
                int status = map.tileStatus(r, c);
                if (status == -1)
                    break;
                cells.addElement(new int[]{r, c});
                if (status == 0)
                    break;
            }
        }
        return cells;
    }

    /**
     * 火焰正在或将要覆盖该格子时返回 true。
     */
    public final boolean reaches(int r, int c) {
        // Before the blast, the reach is recomputed on every call, so if a blocking cell is
        // cleared in the meantime the predicted reach grows. After the blast, the stored list is
        // used.
        Vector cells = (burning != null) ? burning : cells();
        for (int i = 0; i < cells.size(); i++) {
            int[] cell = (int[]) cells.elementAt(i);
            if (cell[0] == r && cell[1] == c)
                return true;
        }
        return false;
    }

    public final void update() {
        // timer starts at 0, so the blast happens on the 30th update and the bomb is removed on
        // the 36th.
        if (++timer == FUSE) {
            burning = cells();
            // activateTile ignores empty cells, so only the blocking ones (and the bomb's own
            // wall) start to clear.
            for (int i = 0; i < burning.size(); i++) {
                int[] cell = (int[]) burning.elementAt(i);
                owner.world.map.activateTile(cell[0], cell[1]);
            }
        }
        // Runs on every update from the 30th through the 36th, so a player who walks into the
        // flame while it burns is also hit.
        if (burning != null) {
            hit(owner.world.player);
            Vector enemies = owner.world.map.enemies;
            for (int i = 0; i < enemies.size(); i++)
                hit((Player) enemies.elementAt(i));
        }
        if (timer == FUSE + BURN) {
            // Called before the bomb is removed, so the owner can fire again, as the re-arm test
            // checks.
            owner.clearReady();
            owner.world.bullets.removeElement(this);
        }
    }

    private void hit(Player player) {
        int mode = player.getMode();
        // A player already in mode 5, 3 or 6 is left alone, so a second flame does not restart its
        // blast mode.
        if (mode != 5 && mode != 3 && mode != 6 && reaches(player.getTileY(), player.getTileX()))
            player.setMode((byte) 5);
    }

    public final void draw(Graphics graphics) {
        if (burning == null) {
            // Before the blast, only the bomb itself is drawn, in its own cell.
            drawCell(graphics, "/bullet.png", row, col);
        } else {
            for (int i = 0; i < burning.size(); i++) {
                int[] cell = (int[]) burning.elementAt(i);
                drawCell(graphics, "/fire.png", cell[0], cell[1]);
            }
        }
    }

    private void drawCell(Graphics graphics, String path, int r, int c) {
        // Placed like a Tile: centred on the column, bottom on the row's lower edge.
        Draw.drawImage(graphics, Draw.loadImage(path), c * 20 - TileMap.offsetX + 10,
                r * 20 - TileMap.offsetY + 20, Graphics.BOTTOM | Graphics.HCENTER);
    }
}
