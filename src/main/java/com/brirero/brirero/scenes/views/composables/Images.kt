/*
 * Provides reusable Compose image pieces: a looping Lottie animation from a raw resource, the app
 * logo, a Coil-loaded image with a loading animation and placeholder, and a plain drawable image.
 * The async image keeps a remembered loaded flag that Coil's success and error callbacks set. That
 * flag gates both the one-shot onLoaded callback and a bottom gradient overlay. A preview stacks
 * the logo and a drawable image.
 */
package com.brirero.brirero.scenes.views.composables

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brirero.brirero.R

@Composable
fun LottieAnimationIterateForever(@RawRes lottieHostJsonId: Int) {
	// The composition is loaded from the raw JSON resource and stays null until it has been
	// parsed.
	val composition by rememberLottieComposition(
		spec = LottieCompositionSpec.RawRes(
			lottieHostJsonId
		)
	)
	
	// FillBounds stretches the animation to fill the whole size, ignoring its aspect ratio.
	LottieAnimation(
		composition = composition,
		modifier = Modifier.fillMaxSize(),
		iterations = LottieConstants.IterateForever,
		alignment = Alignment.Center,
		contentScale = ContentScale.FillBounds,
	)
}

@Composable
fun LogoImage(modifier: Modifier = Modifier, compact: Boolean = false) {
	Box(
		modifier = modifier,
		contentAlignment = Alignment.Center,
	) {
		// When not compact, the logo spans the full width and is pushed down 80 dp. In compact
		// mode, sizing is left to the caller's modifier on the Box.
		Image(
			painterResource(id = R.drawable.logo_pig_text),
			contentDescription = stringResource(R.string.applicationLogoDescription),
			modifier = if (!compact) {
				Modifier
					.fillMaxWidth()
					.padding(top = 80.dp)
			} else {
				Modifier
			},
		)
	}
}

@Composable
fun AsyncImageWithLoadingAnimation(
	imageUri: Uri?,
	@RawRes lottieLoadingId: Int,
	@DrawableRes placeholder: Int,
	description: String,
	showLoadingOverlay: Boolean,
	modifier: Modifier = Modifier,
	onLoaded: (() -> Unit)? = null,
	) {
	// The flag starts false and is reset by onError, so the overlay and onLoaded follow only a
	// successful load. Because remember has no key, a new imageUri does not reset the flag by
	// itself.
	var isImageLoaded by remember { mutableStateOf(false) }
	Box(
		modifier = modifier.fillMaxSize(),
	) {
		// The same drawable serves as both placeholder and error image. While the request is
		// loading, the loading slot shows the looping Lottie animation.
		SubcomposeAsyncImage(
			model = ImageRequest.Builder(LocalContext.current)
				.data(imageUri)
				.placeholder(placeholder)
				.error(placeholder)
				.build(),
			contentDescription = description,
			modifier = Modifier.fillMaxSize(),
			loading = {
				LottieAnimationIterateForever(lottieHostJsonId = lottieLoadingId)
			},
			onSuccess = {
				isImageLoaded = true
			},
			onError = {
				isImageLoaded = false
			},
			alignment = Alignment.Center,
			contentScale = ContentScale.Crop,
		)
		// The effect invokes onLoaded once each time the image becomes loaded, not on every
		// recomposition while it stays loaded.
		if (isImageLoaded && onLoaded != null) {
			LaunchedEffect(Unit) {
				onLoaded()
			}
		}
		if (showLoadingOverlay && isImageLoaded) {
			// This overlay is drawn after the image, so it sits on top. It covers the lower 80% of
			// the box with a gradient from transparent to black.
			Box(
				Modifier
					.fillMaxWidth()
					.align(alignment = Alignment.BottomCenter)
					.fillMaxHeight(fraction = 0.8f)
					.background(
						Brush.verticalGradient(
							listOf(Color.Transparent, Color.Black)
						)
					)
			)
		}
	}
}

@Composable
fun SelveNoOvalImage(
	modifier: Modifier = Modifier,
	@DrawableRes drawableRes: Int,
	contentDescription: String,
) {
	// The image is drawn at the drawable's intrinsic size unless the caller's modifier constrains
	// it.
	Image(
		painter = painterResource(id = drawableRes),
		contentDescription = contentDescription,
		modifier = modifier,
	)
}

@Preview
@Composable
fun PreviewImages() {
	// In the preview, the logo is not compact, so it shows its full-width, top-padded layout above
	// the second image.
	Column {
		LogoImage(compact = false)
		SelveNoOvalImage(
			drawableRes = R.drawable.preview_tour_background_translucent_512x512,
			contentDescription = "Where To Start Image",
		)
	}
}
