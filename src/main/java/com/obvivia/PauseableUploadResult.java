/*
 * Re-wraps a finished multipart upload result as this subclass by copying its fields into a new
 * instance.
 */
package com.obvivia;

import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;

public class PauseableUploadResult extends CompleteMultipartUploadResult {
    /**
     * Copies seven fields; result must be non-null, otherwise the getters throw a
     * NullPointerException.
     */
    public PauseableUploadResult(CompleteMultipartUploadResult result) {
        setBucketName(result.getBucketName());
        setObjectKey(result.getObjectKey());
        setETag(result.getETag());
        setLocation(result.getLocation());
        setRequestId(result.getRequestId());
        setResponseHeader(result.getResponseHeader());
        setStatusCode(result.getStatusCode());
    }
}
