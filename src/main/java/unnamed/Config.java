/*
 * Holds one shared set of game settings: screen size, frame rate, memory limit, font, support text
 * and a table of device rows. getInstance creates the single instance lazily and keeps it in a
 * static field, and getHelper creates a shared Helper the same way. Several setters ignore their
 * argument and store a fixed value. After setup the values are therefore known: width 176, height
 * 208, frame rate 60, memory limit 204800, and debug and logging off.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public class Config {
    //属性-----------------------------------------------------

    private boolean initialized = false;
    private boolean soundEnabled = true;
    private boolean stopped = false;
    private boolean locked = false;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Half sizes are derived only inside setScreenWidth and setScreenHeight, so they read 0 until
     * those run.
     */
    private int halfWidth = 0;
    private int halfHeight = 0;
    private String supportEmail = null;
    private String developer = null;
    /**
     * Starts at 100 and becomes 60 once setFrameRate is called with any value.
     */
    private int frameRate = 100;
    /**
     * Starts at 10000000, and setMemoryLimit replaces it with 200 << 10, which is 204800.
     */
    private long memoryLimit = 10000000;
    private boolean debugMode = false;
    private boolean logEnabled = false;
    private Font font = Font.getDefaultFont();
    private String key = "abcd0123456";
    private String downloadUrl = "http://games.example/gamecms/go/jpgd";
    private static Config config;
    private static Helper helper = null;
    private MIDlet midlet = null;
    /**
     * Five rows of nine values each, and only row 0 is ever selected by this class.
     */
    private int[][] modelTable = {
            {-1, -2, -3, -4, -5, -6, -7, 10, 11},
            {-1, -6, -2, -5, -20, -21, -22, 10, 11},
            {1, 6, 2, 5, 20, 21, 22, 10, 11},
            {15, 16, 17, 18, 24, 22, 21, 10, 11},
            {-1, -2, -3, -4, -5, -21, -22, 10, 11}
    };
    /**
     * Refers to the same array object as row 0 rather than a copy, so writing through the array
     * from getCurrentModel changes that table row too.
     */
    private int[] currentModel = modelTable[0];
    private String version = "";

    private Config() {
    }

    //返回唯一实例
    public static Config getInstance() {
        // The instance is created on the first call and reused after that, and the private
        // constructor keeps other classes from making more.
        if (config == null)
            config = new Config();
        return config;
    }

    /**
     * 判断本程序是否会终止
     *
     * @return boolean
     */
    public final boolean isStopped() {
        return this.stopped;
    }

    /**
     * 重置是否终止（参数未使用，总是置为 false）
     */

    public final void resetStopped(boolean stopped) {
        this.stopped = false;
    }

    public final boolean isTrial() {
        return false;
    }

    /**
     * 返回游戏屏幕宽度
     *
     * @return int
     * @throws IllegalStateException 尚未设置宽度时
     */
    public final int getScreenWidth() {
        // Stays 0 until setScreenWidth, and reading it before that throws.
        if (screenWidth > 0)
            return screenWidth;
        throw new IllegalStateException("Config.getWidth():还没有设置游戏屏幕或者设置参数错误！");
    }

    /**
     * 设置游戏屏幕宽度为 176，半宽为 88
     *
     * @param width int 未使用
     */
    public final void setScreenWidth(int width) {
        this.screenWidth = 176;
        this.halfWidth = screenWidth / 2;
    }

    /**
     * 返回游戏屏幕高度
     *
     * @return int
     */
    public final int getScreenHeight() {
        // Returns 0 before setScreenHeight rather than throwing.
        return this.screenHeight;
    }

    /**
     * 设置游戏屏幕高度为 208，半高为 104
     *
     * @param height int 未使用
     */
    public final void setScreenHeight(int height) {
        this.screenHeight = 208;
        this.halfHeight = screenHeight / 2;
    }

    /**
     * 返回客服信息文本，未设置时返回默认文本
     *
     * @return String
     */
    public final String getSupportEmail() {
        // A null value selects the built-in text, so passing null to setSupportEmail restores the
        // default.
        if (supportEmail == null)
            return "客服邮箱：\nservice@studio.example\n版本：V1.0\n开发商：星辰软件工作室";
        return supportEmail;
    }

    /**
     * 设置客服信息文本
     *
     * @param supportEmail String
     */
    public final void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    /**
     * 返回本程序的开发商
     *
     * @return String
     */
    public final String getDeveloper() {
        // As with the support text, null falls back to the built-in developer name.
        if (developer == null)
            return "星辰软件工作室";
        return this.developer;
    }

    /**
     * 设置本程序的开发商
     *
     * @param developer String
     */
    public final void setDeveloper(String developer) {
        this.developer = developer;
    }


    /**
     * 返回当前机型配置
     *
     * @return int[]
     */
    public final int[] getCurrentModel() {
        return currentModel;
    }

    /**
     * 设置当前机型配置（总是使用第一组配置）
     *
     * @param i int 未使用
     */
    public final void setMobileModel(int i) {
        if (0 > this.modelTable.length)
            new IllegalArgumentException("config.setMobileModel():机型设置错误！");
        System.arraycopy(modelTable[0], 0, currentModel, 0, currentModel.length);
    }

    /**
     * 获取游戏帧速率
     *
     * @return int
     */
    public final int getFrameRate() {
        return frameRate;
    }

    /**
     * 设置游戏帧速率（总是设为 60）
     *
     * @param frameRate int
     */
    public final void setFrameRate(int frameRate) {
        this.frameRate = 60;
    }

    /**
     * 获取程序内存限制
     *
     * @return long
     */
    public final long getMemoryLimit() {
        return memoryLimit;
    }

    /**
     * 设置程序内存限制（总是设为 200 << 10）
     *
     * @param memoryLimit int
     */
    public final void setMemoryLimit(int memoryLimit) {
        // 200 << 10 equals 200 * 1024, which is 204800, whatever argument is passed.
        this.memoryLimit = 200 << 10;
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    public final void setDebugMode(boolean debugMode) {
        // Ignores its argument, so debug mode stays false, and setLogEnabled does the same for
        // logging.
        this.debugMode = false;
    }

    public final boolean isLogEnabled() {
        return logEnabled;
    }

    public final void setLogEnabled(boolean logEnabled) {
        this.logEnabled = false;
    }

    public final Font getFont() {
        return font;
    }

    public final void setFont(Font font) {
        this.font = font;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public static Helper getHelper() {
        // Static and created lazily like the Config instance, so every caller shares one Helper.
        if (helper == null)
            helper = new Helper();
        return helper;
    }

    public final MIDlet getMidlet() {
        return null;
    }

    public final int getHalfWidth() {
        return halfWidth;
    }

    public final int getHalfHeight() {
        return halfHeight;
    }

    public final boolean isTouchScreen() {
        return false;
    }

    public final boolean isSoundEnabled() {
        return soundEnabled;
    }

    public final String getVersion() {
        return version;
    }
}
