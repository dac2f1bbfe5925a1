package cn.miritra.yctone.view;

/**
 * Side pages shrink to minScale and fade to minAlpha. The layout gravity says where side pages
 * stay aligned: 0 top, 1 centre, 2 bottom. The transform is
 * {@link com.miritra.base.views.ScaleInTransformer}'s; this one also lets the scale be chosen.
 */
public class ScaleInTransformer extends com.miritra.base.views.ScaleInTransformer {

    public ScaleInTransformer() {
        this(DEFAULT_MIN_SCALE);
    }

    public ScaleInTransformer(float minScale) {
        super(minScale, 1, 1f);
    }

    public ScaleInTransformer(int layoutGravity, float minAlpha) {
        super(layoutGravity, minAlpha);
    }
}
