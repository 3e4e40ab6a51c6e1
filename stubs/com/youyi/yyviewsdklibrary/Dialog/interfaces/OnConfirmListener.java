// Stand-in for the YYViewSDK listener OnConfirmListener, which no registry serves: written from this app's callers.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
