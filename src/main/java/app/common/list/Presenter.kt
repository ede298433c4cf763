/*
 * Empty marker type that bounds BaseFragment's presenter parameter.
 */
package app.common.list

interface Presenter
