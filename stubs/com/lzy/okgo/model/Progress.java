// Stands in for OkGo's (com.lzy.okgo) Progress, the download progress a FileCallback reports
// while it reads an OkHttp 3 response body.
package com.lzy.okgo.model;

public class Progress {

    /** Bytes received divided by totalSize, from 0 to 1 (0 while the size is unknown). */
    public float fraction;
    /** Content length of the body, -1 when the server does not send it. */
    public long totalSize;

    public Progress(float fraction, long totalSize) {
        this.fraction = fraction;
        this.totalSize = totalSize;
    }
}
