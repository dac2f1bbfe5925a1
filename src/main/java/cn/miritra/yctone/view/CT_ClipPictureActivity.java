package cn.miritra.yctone.view;

/**
 * Older name of {@link ClipPictureActivity}: crops the image at extra "path_pathct" in place and
 * returns result code 200.
 */
public class CT_ClipPictureActivity extends ClipPictureActivity {
}
