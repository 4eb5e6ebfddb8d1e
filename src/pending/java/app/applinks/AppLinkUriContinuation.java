/*
 * Continuation that, once a task finishes, returns the AppLink for one fixed URI from the Map
 * stored on that task.
 */
package app.applinks;

import android.net.Uri;

import com.facebook.bolts.AppLink;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class AppLinkUriContinuation implements Continuation {
    public final Uri uri;

    public AppLinkUriContinuation(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Object then(Task task) {
        ReentrantLock reentrantLock = task.a;
        // The task's field is read while its lock is held, and finally releases the lock even if
        // the read throws.
        reentrantLock.lock();
        Object obj;
        try {
            obj = task.e;
        } finally {
            reentrantLock.unlock();
        }
        // A URI absent from the map yields null.
        return (AppLink) ((Map) obj).get(this.uri);
    }
}
