package com.zalviren.huiti.module.chat.util;

import java.io.File;

/**
 * Hears a FileDownload, on the main thread: its size once known, the bytes so far, the end or
 * the failure.
 */
public interface IDownLoadListener {

    void startDownload(int size);

    /**
     * len counts all bytes received so far, not the last chunk.
     */
    void downloading(int len);

    void downLoadEnd(File file);

    void downLoadError();
}
