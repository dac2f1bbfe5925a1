/*
 * Lazily created singleton held in a static nested class; start() and end() have empty bodies, so
 * calling them has no effect.
 */
package cn.miritra.yctone.activity.welcome;

public class TrackUtils {

    private TrackUtils() {
    }

    public static TrackUtils getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        private static final TrackUtils instance = new TrackUtils();

        private Holder() {
        }
    }

    public void start() {
    }

    public void end() {
    }
}
