// Stand-in for emoji2's loader callback that shuts its executor down once the load ends, under the
// shrunk name the code uses (l_2).
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import loader.MetadataRepoLoaderCallback;

public class l_2 implements MetadataRepoLoaderCallback {
    public final MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public l_2(MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
