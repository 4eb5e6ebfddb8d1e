/*
 * Holds a suspending run that returns at once without doing anything.
 */
package app.compose.screens

class EmptySuspendLambda {
    suspend fun run() {}
}
