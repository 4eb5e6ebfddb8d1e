package app.dispatch2

import com.brirero.brirero.scenes.home.my_tours.TalveRixFragment

// Several small lambdas in one class; [index] selects which one runs.
class InitializerFunction(val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(index) {
             8 -> return Unit
             9 -> return Unit
             // Kinds 0-7 and 10-27 (an Apple OAuthProvider, NavOptions, Ktor, kotlinx.coroutines
             // debug and logging initializers merged into this class) are in
             // InitializerFunctionLibrary.kt, outside the build; here they fall through to the last
             // branch.
             // Index 28 and any unlisted index both clear the pending scroll target.
             28 -> {
	TalveRixFragment.scrollToTourId.value = null
	return Unit
	}
            else -> {
	TalveRixFragment.scrollToTourId.value = null
	return Unit
	}
        }
    }
}
