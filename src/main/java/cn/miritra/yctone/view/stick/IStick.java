package cn.miritra.yctone.view.stick;

/**
 * Implemented by a RecyclerView adapter whose row at getStickPosition() should stay pinned at
 * the top of a StickFrameLayout once scrolled past.
 */
public interface IStick {
    int getStickPosition();

    int getStickViewType();
}
