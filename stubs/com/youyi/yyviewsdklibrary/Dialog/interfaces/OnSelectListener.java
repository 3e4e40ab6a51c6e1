// Stand-in for the YYViewSDK listener OnSelectListener, which no registry serves: written from this app's callers.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
