/*
 * Models one character that walks tile by tile on a 20-pixel grid, picks up items, fires bullets
 * and can be driven by a simple random controller. move starts a 20-pixel step by setting offsetX
 * or offsetY and switching to mode 2. Each update then slides posX or posY by step pixels until
 * the offset is used up and the mode returns to 0. Item effects live in a 4×2 effects array
 * indexed by item number minus 12, which update, move, fire, getPower and drawItems read and
 * change. reset is the only place that array is allocated, so it must run before any of them.
 * think reads the World danger checks and TileMap probes to choose between fleeing, firing and
 * wandering.
 */
package unnamed;

import com.fox.lao.World;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏中的角色，负责移动、动画、道具效果以及电脑控制时的行为决策。
 * <p>
 * 模式（{@code mode}）：
 * <pre>
 *  0 = 静止    2 = 移动    3 = 死亡动画
 *  5 = 爆炸    6 = 死亡动画结束    7 = 开火后等待
 * </pre>
 * 坐标以像素为单位，每个格子 20 像素。
 */
public class Player implements Actor {

    //属性----------------------------------------------
    private int facing = 2;
    /**
     * Pixels still to travel in the current step along x or y; move starts a new step only while
     * both are zero.
     */
    private int offsetX = 0, offsetY = 0;//动画时移动的偏移量

    /**
     * Starts at -1 so that the constructor's setMode(0) is not skipped by the same-mode check in
     * setMode.
     */
    private byte mode = -1;
    /**
     * Is 1, or 2 for side 1, and getPower adds the item 14 level to it.
     */
    private int basePower = 1;

    private Image image = null;
    private int frameWidth = 0, frameHeight = 0;
    private int posX = 0, posY = 0;//在地图中的逻辑像素坐标
    private int frame = 0;
    private int[] offsets = new int[4];

    /**
     * Pixels moved per update. A 20-pixel step takes three updates (8, 8, 4), or two (16, 4) while
     * item 13 doubles the step.
     */
    private int step = 8;
    /**
     * True while a normal shot is available; fire clears it and clearReady sets it again.
     */
    private boolean ready = true;
    //各模式的动画帧序列
    private static int[][] frames = {
            {1},
            {1, 1, 1, 1, 1, 1},
            {0, 1, 2},
            {1},
            {0, 1, 2},
            {0, 1, 0, 1, 0, 1, 0, 1}
    };

    /**
     * The value 2 is passed to Draw.drawRegion for direction 0 to draw the shared sheet mirrored,
     * and 0 draws it as stored.
     */
    private byte flip = 0;//图片翻转属性
    World world = null;
    /**
     * Row i holds item 12+i as [count or level, timer], and the array stays null until reset.
     */
    private int[][] effects = null;
    /**
     * Picks the sprite file set. Side 1 gets base power 2 and always dies after a blast. Other
     * sides can survive one blast with item 15.
     */
    private int side = 0;

    /**
     * 四个方向（0–3）的 [行, 列] 网格偏移量
     */
    static int[][] dirOffsets = {{0, -1}, {0, 1}, {1, 0}, {-1, 0}};

    //其他----------------------------------------------
    public Player(World world, int side) {
        // loadFacing must run before the offsets below, because frameWidth and frameHeight stay 0
        // until it loads a sheet.
        this.side = side;
        this.world = world;
        setMode((byte) 0);
        loadFacing(2);
        basePower = (side == 1) ? 2 : 1;
        offsets[2] = frameWidth / 2;
        offsets[3] = (frameHeight << 1) / 3;
    }

    //放置到指定位置并重置状态
    public final void reset(int x, int y) {
        // The arguments are pixel coordinates; getTileX and getTileY divide them by 20.
        posX = x;
        posY = y;
        this.offsetX = 0;
        this.offsetY = 0;
        // A fresh array drops every item held from the previous placement.
        effects = new int[4][2];
        this.ready = true;
        setMode((byte) 0);
    }

    public final int getScreenX() {
        // Subtracting the map scroll turns map pixels into screen pixels. draw anchors the
        // sprite's bottom centre at this x and at getScreenY() + 2.
        return posX - TileMap.offsetX + 1;
    }

    public final int getScreenY() {
        return posY - TileMap.offsetY;
    }

    public final void draw(Graphics graphics) {
        switch (mode) {
            case 0:
                Draw.drawRegion(graphics, image, frameWidth, 0, frameWidth,
                        frameHeight, flip, getScreenX(), getScreenY() + 2,
                        Graphics.BOTTOM | Graphics.HCENTER);
                break;
            case 2:
                Draw.drawRegion(graphics, image, frames[mode][frame] * frameWidth, 0, frameWidth,
                        frameHeight, flip, getScreenX(), getScreenY() + 2,
                        Graphics.BOTTOM | Graphics.HCENTER);
                break;
            case 3: {
                // The image is loaded on every draw call. The sprite rises 2 pixels per frame,
                // reaching 18 pixels at frame 9, before update switches to mode 6.
                Image image = (side == 0) ? Draw.loadImage("/role/die1.png")
                        : Draw.loadImage("/role/die.png");//不同阵营的死亡图片不同
                Draw.drawImage(graphics, image, getScreenX(), getScreenY()
                        - (frame << 1), Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            case 5: {
                Image image = (side == 0) ? Draw.loadImage("/role/bomb1.png")
                        : Draw.loadImage("/role/bomb.png");
                // The blast sheet holds two frames side by side, and frames[5][frame % 2]
                // alternates between column 0 and column 1.
                int width = image.getWidth() / 2;
                int height = image.getHeight();
                Draw.drawRegion(graphics, image, frames[5][frame % 2] * width, 0, width, height,
                        0, getScreenX(), getScreenY() + 2, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            // Mode 6, mode 7 and any other value show the first column of the current facing
            // sheet.
            default:
                Draw.drawRegion(graphics, image, 0, 0, frameWidth, frameHeight,
                        flip, getScreenX(), getScreenY() + 2,
                        Graphics.BOTTOM | Graphics.HCENTER);
                break;
        }
    }

    /**
     * 更新角色状态
     * <p>
     * 主要执行：
     * <ul>
     *   <li>道具效果倒计时；</li>
     *   <li>移动动画：每帧移动 {@code step} 个像素直至偏移量归零；</li>
     *   <li>动画帧播放及模式切换。</li>
     * </ul>
     */
    public final void update() {
        //移动幅度
        int moveStep = step;

        //道具 13 生效时移动幅度加倍，计时结束后失效
        if (getEffect(13)[0] == 1) {
            // The timer counts down from 100, so the doubled step lasts 100 updates after the
            // pickup.
            getEffect(13)[1]--;
            if (getEffect(13)[1] == 0)
                getEffect(13)[0] = 0;
            moveStep = step << 1;
        }

        //道具 14 的剩余量随时间递减，并据此调整其等级
        if (getEffect(14)[1] > 0) {
            // Each update drains the remaining amount by the current level, then recomputes the
            // level as remaining/10+1. Example: one pickup gives level 1 and 60 remaining. The
            // next update leaves 59 and level 6, then 53 and level 6, then 47 and level 5, until
            // remaining reaches 0 and both reset.
            getEffect(14)[1] -= getEffect(14)[0];
            if (getEffect(14)[1] <= 0) {
                getEffect(14)[1] = 0;
                getEffect(14)[0] = 0;
            } else if (getEffect(14)[1] < 10) {
                getEffect(14)[0] = 1;
            } else {
                getEffect(14)[0] = getEffect(14)[1] / 10 + 1;
            }
        }

        //处理移动时的偏移
        if (mode == 2) {
            // Only one axis moves per update, with x tested before y. The final partial stretch
            // adds the whole remaining offset, so a full step covers exactly 20 pixels.
            if (offsetX > 0)//向右
            {
                if (offsetX > moveStep) {
                    posX += moveStep;
                    offsetX -= moveStep;
                } else {//偏移量不足最小移动幅度
                    posX += offsetX;
                    offsetX = 0;
                    setMode((byte) 0);
                }
            } else if (offsetX < 0) {
                if (-offsetX > moveStep) {
                    posX -= moveStep;
                    offsetX += moveStep;
                } else {
                    // The remainder is negative here, so adding it moves left by what is left.
                    posX += offsetX;
                    offsetX = 0;
                    setMode((byte) 0);
                }
            } else if (offsetY > 0) {
                if (offsetY > moveStep) {
                    posY += moveStep;
                    offsetY -= moveStep;
                } else {
                    posY += offsetY;
                    offsetX = 0;
                    setMode((byte) 0);
                }
            } else if (offsetY < 0) {
                if (-offsetY > moveStep) {
                    posY -= moveStep;
                    offsetY += moveStep;
                } else {
                    posY += offsetY;
                    offsetY = 0;
                    setMode((byte) 0);
                }
            }

        }

        //帧动画推进
        switch (mode) {
            case 2:
                // Walking cycles through the three frames listed in frames[2].
                if (++frame == frames[mode].length)
                    frame = 0;
                break;
            case 5:
                if (++frame == frames[mode].length) {
                    frame = 0;
                    //side 为 1 时直接进入死亡；否则持有道具 15 时消耗它并恢复移动
                    if (side == 1) {
                        setMode((byte) 3);
                    } else {
                        if (getEffect(15)[0] > 0) {
                            getEffect(15)[0] = 0;
                            // setMode(2) resumes walking with the offsets left as they were,
                            // because switching to mode 5 does not clear them.
                            setMode((byte) 2);
                        } else
                            setMode((byte) 3);
                    }
                }
                break;
            case 3:
                // Ten death frames play, then mode 6 marks the animation as finished.
                if (++frame == 10) setMode((byte) 6);
                break;
            default:
                break;
        }
    }

    /**
     * 尝试按指定方向移动
     * <p>
     * 只有在当前没有偏移（{@code offsetX == 0 && offsetY == 0}）时
     * 才能开始新的移动动画。新偏移量决定动画的移动幅度。
     *
     * @param dir 移动方向，取值 0–3
     * @return 移动开始返回 {@code true}；探测结果为 -1、当前模式不允许或正在动画中返回 {@code false}
     */
    public final boolean move(int dir) {
        // loadFacing resets flip, then sets it to 2 only for direction 0.
        loadFacing(dir);//无论是否能移动，都需要改变图片
        //以下状态可以改变图片但不能移动
        // Blocked modes still turn the sprite but never start a move.
        if (mode == 3 || mode == 1 || mode == 6 || mode == 5
                || mode == 4 || mode == 7) {
            return false;
        }

        if (offsetX == 0 && offsetY == 0) {//仅当没有偏移时才允许移动
            // Tile indexes come from the current pixel position divided by 20.
            int tileY = posY / 20;
            int tileX = posX / 20;
            // probeTile reports what lies in direction dir. A result of -1 blocks the move, 12 to
            // 15 are items taken through openTile, and any other value just allows the step.
            int type = world.map.probeTile(tileY, tileX, dir);
            switch (type) {
                case -1://不可移动
                    return false;
                case 12:
                    // Item 12 stacks as a count of spare shots that fire can spend.
                    getEffect(12)[0]++;
                    world.map.openTile(tileY, tileX, dir);


                    break;
                case 13:
                    // A new item 13 restarts the 100-update timer rather than adding to it.
                    getEffect(13)[0] = 1;
                    getEffect(13)[1] = 100;
                    world.map.openTile(tileY, tileX, dir);
                    break;
                case 14:
                    // Item 14 stacks: level and remaining both grow, so a second pickup adds 60
                    // more to drain.
                    getEffect(14)[0] += 1;
                    getEffect(14)[1] += 60;
                    world.map.openTile(tileY, tileX, dir);
                    break;
                case 15:
                    // Item 15 is a flag, not a count, so picking up two still absorbs only one
                    // blast.
                    getEffect(15)[0] = 1;
                    world.map.openTile(tileY, tileX, dir);
                    break;
                default:
                    break;
            }
            if (mode != 2)//已经在移动状态则无需再改变
                setMode((byte) 2);

            // Directions map to 0 left, 1 right, 2 down and 3 up, matching the row and column
            // deltas in dirOffsets.
            switch (dir) {
                case 0:
                    offsetX = -20;
                    break;
                case 1:
                    offsetX = 20;
                    break;
                case 2:
                    flip = 0;
                    offsetY = 20;
                    break;
                case 3:
                    offsetY = -20;
                    break;
            }
            return true;
        }
        return false;
    }

    public final byte getMode() {
        return mode;
    }

    public final void setMode(byte mode) {
        // Setting the mode already held returns early, so frame keeps counting. Setting a new mode
        // always restarts frame at 0.
        if (this.mode == mode) return;

        this.mode = mode;
        switch (this.mode) {
            case 0:
                // Modes 0 and 3 drop any pending step offsets, and other modes keep them.
                offsetX = offsetY = 0;
                break;
            case 3:
                offsetX = offsetY = 0;

                break;
            default:
                break;
        }
        frame = 0;
    }

    public final int getFacing() {
        return facing;
    }

    /**
     * 根据方向加载对应的精灵图片，并设置帧宽高
     * <p>
     * 方向 0 与方向 1 使用同一张图片，方向 0 时镜像翻转。
     *
     * @param facing 方向，取值 0–3
     */
    private void loadFacing(int facing) {
        // Each sheet is split into three equal frames across its width, and its file name includes
        // side, so each side has its own set. A direction outside 0–3 keeps the previous image.
        this.facing = facing;
        this.flip = 0;
        switch (facing) {
            case 0:
                this.image = Draw.loadImage("/role/r" + side + "1.png");
                frameWidth = this.image.getWidth() / 3;
                frameHeight = this.image.getHeight();
                flip = 2;
                break;
            case 1:
                this.image = Draw.loadImage("/role/r" + side + "1.png");
                frameWidth = this.image.getWidth() / 3;
                frameHeight = this.image.getHeight();
                break;
            case 2:
                this.image = Draw.loadImage("/role/r" + side + "2.png");
                frameWidth = this.image.getWidth() / 3;
                frameHeight = this.image.getHeight();
                break;
            case 3:
                this.image = Draw.loadImage("/role/r" + side + "0.png");
                frameWidth = this.image.getWidth() / 3;
                frameHeight = this.image.getHeight();
                break;
            default:
                break;
        }
    }


    /**
     * 发射子弹
     * <p>
     * {@code ready} 为 {@code true} 时直接发射并将其置为 {@code false}；
     * 否则若持有道具 12，则消耗一个发射，并将 {@code ready} 重新置为 {@code true}。
     *
     * @return 生成的 {@link Bullet}，条件不满足时返回 {@code null}
     */
    public final Bullet fire() {
        if (ready) {
            ready = false;
            return new Bullet(this, side);
        } else if (getEffect(12)[0] > 0) {
            getEffect(12)[0]--;
            ready = true;
            return new Bullet(this, side);
        }
        return null;
    }


    public final int getTileY() {
        return posY / 20;
    }

    public final int getTileX() {
        return posX / 20;
    }

    //辅助函数--------------------------------------------
    public final int getPower() {
        // Base power (1 or 2) plus the item 14 level.
        return basePower + getEffect(14)[0];
    }

    /**
     * 在屏幕底部绘制已获得的道具状态
     * <p>
     * 道具图标按顺序从左到右排列，间距为 10 像素。
     * 计数不为 0 时显示上半幅图片，否则显示下半幅图片。
     */
    public final void drawItems(Graphics graphics) {
        Image image = Draw.loadImage("/prop.png");
        // prop.png is a 4×2 grid with one column per item 12–15.
        int width = image.getWidth() / 4;
        int height = image.getHeight() / 2;
        // Icons start 10 pixels right of the bt.png width and sit on the bottom screen row, which
        // depends on setScreenHeight having been called; before that the row is -1.
        int cx = Draw.loadImage("/bt.png").getWidth() + 10;
        int cy = Config.getInstance().getScreenHeight() - 1;
        for (int i = 0; i < 4; i++) {
            if (getEffect(12 + i)[0] != 0) {
                Draw.drawRegion(graphics, image, width * i, 0, width, height, 0, cx, cy,
                        Graphics.BOTTOM | Graphics.LEFT);
            } else {
                Draw.drawRegion(graphics, image, width * i, height, width, height, 0, cx,
                        cy, Graphics.BOTTOM | Graphics.LEFT);
            }
            cx += width + 10;
        }
    }

    private int[] getEffect(int prop) {
        // Items 12 to 15 map to rows 0 to 3, and any other number falls outside the array.
        return effects[prop - 12];
    }

    public final void clearReady() {
        if (!ready)
            this.ready = true;
        // think returns at once while the mode is 7, so the controller stays idle until this
        // resets the mode.
        if (mode == 7)
            setMode((byte) 0);
    }

    /**
     * 电脑控制时的决策函数
     * <p>
     * 仅在没有偏移且模式允许时执行：
     * <ol>
     *   <li>若当前格子危险（{@link World#isDangerous}），尝试移到相邻的安全格子，
     *       都不行时随机选择一个方向尝试移动；</li>
     *   <li>否则按随机数 {@code key}（取自 [0,30)）：
     *       <ul>
     *         <li>[0,2)：尝试开火；</li>
     *         <li>[2,10)：朝 {@code key % 4} 方向移动（目标格子不危险时）。</li>
     *       </ul>
     *   </li>
     * </ol>
     */
    public final void think() {
        if (mode == 7 || mode == 4 || mode == 5
                || mode == 6 || mode == 3) {
            return;
        }
        if (offsetX == 0 && offsetY == 0) {//只有处于静止状态才允许以下决策
            int dir = -1;
            Bullet bullet;
            // The number is drawn on every call, even when the danger branch does not use it.
            int key = Draw.random(0, 30);
            int r = getTileY(), c = getTileX();
            if (world.isDangerous(r, c)) {
                // r and c are stepped and then undone after every direction not taken, so each
                // direction is tested from the current tile. A direction is taken only if probeTile
                // reports 1.
                for (int i = 0; i < 4; i++) {
                    r += dirOffsets[i][0];
                    c += dirOffsets[i][1];
                    if (world.map.isInBounds(r, c) && !world.isDangerous(r, c)) {
                        // The probe starts from the current tile, not from r and c, so it checks
                        // the step from here toward the safe neighbour.
                        if (world.map.probeTile(getTileY(), getTileX(), i) == 1) {
                            dir = i;
                            move(dir);
                            return;
                        }
                    }
                    r -= dirOffsets[i][0];
                    c -= dirOffsets[i][1];
                }
                // This is the fallback when no neighbour is both safe and open: one random
                // direction is probed and taken only if it reports 1.
                int direction = Draw.random(0, 6);
                if (world.map.probeTile(getTileY(), getTileX(), direction) == 1) {
                    dir = direction;
                    move(dir);
                    return;
                }
            } else if (key < 2) {//key属于[0，2)：尝试开火
                bullet = fire();
                if (bullet != null) {
                    // A wall is placed on the controller's own tile before the bullet is queued.
                    // Mode 7 then blocks further moves and decisions until clearReady.
                    world.map.placeWall(this.getTileY(), this.getTileX());
                    world.bullets.addElement(bullet);
                    setMode((byte) 7);
                }
            } else if (key < 10) {//key属于[2，10)：朝 key%4 方向移动
                // Example: key 7 gives direction 3 (up). The move happens only if that direction
                // probes as 1 and the tile one row up is not dangerous.
                dir = key % 4;
                if (world.map.probeTile(getTileY(), getTileX(), dir) == 1) {
                    r += dirOffsets[dir][0];
                    c += dirOffsets[dir][1];
                    if (!world.isDangerous(r, c)) {
                        move(dir);
                    }
                }
            }
        }
    }

}
