package app.compose.screens

/** Suspend block that does nothing. */
internal suspend fun NoOpSuspendLambda() {
}
