// Stand-in for the Yandex Mobile Ads SDK's repackaged progressive downloader under the shrunk name
// the code uses (e_2): a(d, length, cached, new) records the download's progress.
package com.monetization.ads.exo.offline;

public class e_2 {
    public long contentLength;
    public long bytesDownloaded;

    public static void a(e_2 downloader, long contentLength, long bytesCached, long newBytesCached) {
        downloader.contentLength = contentLength;
        downloader.bytesDownloaded = bytesCached;
    }
}
