// Stand-in for the YYPermission OnPerListener, which no registry serves: written from this app's callers.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean granted, String refused);
}
