/*
 * Shows a Lottie animation from the given raw resource, looping without end, as the loading
 * content of a subcomposed async image.
 */
package app.composables

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

import com.brirero.brirero.scenes.views.composables.LottieAnimationIterateForever

@Composable
fun SubcomposeAsyncImageScope.AsyncImageLoadingContent(
    @RawRes animationRes: Int,
    loading: AsyncImagePainter.State.Loading,
) = LottieAnimationIterateForever(animationRes)
