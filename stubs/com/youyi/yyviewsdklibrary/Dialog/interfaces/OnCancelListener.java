// Stand-in for the YYViewSDK listener OnCancelListener, which no registry serves: written from this app's callers.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
