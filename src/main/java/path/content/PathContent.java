/*
 * Content that can hand out an android Path for itself.
 */
package path.content;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

public interface PathContent extends Content {
    Path getPath();
}
