package com.miritra.base.http.impl;

import java.io.File;

/**
 * Receives a downloaded file.
 */
public abstract class FileCallback extends DefaultCallback {

    public abstract void onSucceed(File file);
}
