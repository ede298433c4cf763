/*
 * Pairs a placeholder value with a flag for an empty configurable path-segment match.
 */
package com.airbnb.deeplinkdispatch.base

internal data class CompareResult(val placeholderValue: String, val isEmptyConfigurablePathSegmentMatch: Boolean)
