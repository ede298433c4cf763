/*
 * Marker interface with no members, implemented by LoadingView.
 */
package com.selnevex.chat.module.base.loading

interface EmptyStateView
