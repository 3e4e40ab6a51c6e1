// Stand-in for the Huawei audio editor OnTransformCallBack, which no registry serves: written from this app's callers.
package com.huawei.hms.audioeditor.sdk;

public interface OnTransformCallBack {
    void onFail(int errorCode, String errorMsg);

    void onSuccess(String outPath);

    void onProgress(int progress);

    void onCancel();
}
