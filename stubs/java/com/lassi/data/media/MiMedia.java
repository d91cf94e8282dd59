// Stand-in for the unserved library Lassi: a picked media file.
package com.lassi.data.media;

import java.io.Serializable;

/** Path and file name of one picked file. */
public class MiMedia implements Serializable {

    private final String path;
    private final String name;

    public MiMedia(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
