/*
 * Builds on Sprite's phase, kind and visibility fields. Sprite's activate starts the phase count,
 * update here advances it and may turn the prop into an item by changing its kind, and draw picks
 * an image by the current kind on each frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 道具精灵类。
 * <p>
 * 类型（{@code kind}）：
 * <ul>
 *   <li>3–6：绘制当前地图的对应图块；</li>
 *   <li>11：不绘制；</li>
 *   <li>12–15：绘制对应的道具图片。</li>
 * </ul>
 * 3–6 类被激活 10 帧后随机转换：随机数不小于 12 时变为该类道具，否则消失；其他类型被激活 10 帧后消失；
 * 变为道具后经过 100 帧自动消失。
 */
public class Prop extends Sprite {

    /**
     * 变为道具后经过的帧数
     */
    private int timer = 0;

    public Prop(int row, int column, short kind) {
        super(row, column, kind);
    }

    public final boolean isActive() {
        return active;
    }

    public final void draw(Graphics graphics) {
        // From phase 5 on, even phases are skipped, so the prop blinks before it changes. At rest
        // the phase is -1 and the prop is always drawn.
        if (phase >= 5 && phase % 2 == 0) {//闪烁效果
            return;
        }
        switch (kind) {
            case 3:
            case 4:
            case 5:
            case 6:
                // Map-tile kinds load their image from the folder of the current background index.
                Draw.drawImage(
                        graphics,
                        Draw.loadImage("/map" + TileMap.getBackgroundIndex()
                                + "/m" + kind + ".png"), this.getScreenX(),
                        this.getScreenY(),
                        (Graphics.BOTTOM | Graphics.HCENTER));
                break;
            case 11:
                //该类型不进行任何绘制
                break;
            case 12:
                Draw.drawImage(graphics,Draw.loadImage("/prop/daog.png"), this.getScreenX(), this.getScreenY(),
                        (Graphics.BOTTOM | Graphics.HCENTER));
                break;
            case 13:
                // Items 13 and 15 are lifted by a value from Draw.random(0,1) on each draw, which
                // makes them jitter.
                Draw.drawImage(graphics,Draw.loadImage("/prop/junxie.png"), this.getScreenX(), this.getScreenY()-Draw.random(0,1),
                        (Graphics.BOTTOM | Graphics.HCENTER));
                break;
            case 14:
                Draw.drawImage(graphics,Draw.loadImage("/prop/qiyou.png"), this.getScreenX(), this.getScreenY(),
                        (Graphics.BOTTOM | Graphics.HCENTER));
                break;
            case 15:
                Draw.drawImage(graphics,Draw.loadImage("/prop/dunpai.png"), this.getScreenX(), this.getScreenY()-Draw.random(0,1),
                        (Graphics.BOTTOM | Graphics.HCENTER));
                break;
            default:
                break;
        }
    }

    public final void update() {
        if (phase >= 0) {
            if (phase == 10) {
                // Setting the phase to -1 stops this branch from running again, so the conversion
                // happens only once.
                phase = -1;
                if (kind < 3
                        || kind > 6) {
                    setVisible(false);
                } else {
                    //随机决定变为道具还是消失
                    int prop = Draw.random(10, 15);
                    // The drawn number becomes the new kind directly, so only results of 12 and
                    // above turn into an item.
                    if (prop >= 12) {
                        setKind(prop);
                        active = true;
                        timer = 0;
                    } else {
                        setVisible(false);
                    }
                }
            } else
                phase++;
        }
        //变为道具后超过 100 帧则消失
        if (active) {
            // timer counts updates while the prop is active, and the prop hides on the 100th.
            if (++timer >= 100) {
                setVisible(false);
            }
        }
    }

}
