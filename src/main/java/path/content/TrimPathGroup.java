/*
 * Holds one trim-path content together with a mutable list that starts empty.
 */
package path.content;

import com.airbnb.lottie.animation.content.TrimPathContent;

import java.util.ArrayList;

public final class TrimPathGroup {
    public final ArrayList contents = new ArrayList();
    public final TrimPathContent trimPath;

    public TrimPathGroup(TrimPathContent trimPath) {
        this.trimPath = trimPath;
    }
}
