package app.common.callback

interface ConditionCheck {
    fun check(): Boolean
}
