/*
 * Models an update request as idle, loading, completed (flagging whether an update occurred) or
 * failed with a message.
 */
package com.brirero.brirero.models.catalog.v2

sealed class RequestUpdateState {
  object Idle : RequestUpdateState()
  object Loading : RequestUpdateState()
  /**
   * extra defaults to empty when no detail is supplied.
   */
  class Completed(val withUpdate: Boolean, val extra: String = ""): RequestUpdateState()
  class Failure(
    val message: String,
    val exception: Throwable? = null
  ): RequestUpdateState()
}
