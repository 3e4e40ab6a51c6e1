// Stand-in for the YYChose Photo entity, which no registry serves: the path of one chosen file.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
