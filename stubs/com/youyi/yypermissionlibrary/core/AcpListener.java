// Stand-in for the YYPermission AcpListener, which no registry serves: written from this app's callers.
package com.youyi.yypermissionlibrary.core;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
