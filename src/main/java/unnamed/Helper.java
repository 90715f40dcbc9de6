package unnamed;

/**
 * Shared helper that Config.getHelper creates once; the game calls no member on it.
 */
public class Helper {
}
