/*
 * Declares the single hook that starts the game.
 */
package splash;

/**
 * 加载结束后由加载器调用，进入游戏。
 */
public interface Callback {

    void startGame();
}
