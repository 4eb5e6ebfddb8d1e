/*
 * Declares an abstract base type for functions that take no arguments and return Unit.
 */
package app.preview

abstract class NoArgLambda : () -> Unit
