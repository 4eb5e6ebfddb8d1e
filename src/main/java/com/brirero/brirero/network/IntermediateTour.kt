package com.brirero.brirero.network

/**
 * A tour that failed to import (carried by Error.FailedToImportTours).
 */
class IntermediateTour
