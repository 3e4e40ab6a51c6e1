// Stand-in for the YYViewSDK listener OnInputConfirmListener, which no registry serves: written from this app's callers.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
