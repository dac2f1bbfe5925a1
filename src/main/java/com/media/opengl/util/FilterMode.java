package com.media.opengl.util;

/**
 * Where a filter is used; NONE for a filter that is not bound to a particular use.
 */
public enum FilterMode {
    NONE
}
