package app.common.list

/**
 * The presenter type of the settings screens that have no presenter of their own; it has no members.
 */
class EmptyPresenter : Presenter
