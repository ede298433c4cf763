package com.selnevex.chat.data.model.other

/**
 * A server-sent prompt: title, text and picture, up to three buttons each with a text, a colour
 * ("#RRGGBB") and an action to run, a version (shown once per version) and whether it blocks the
 * app (cannot be closed).
 */
class PromptConfig {
    var version: Int = 0
    var isBlocker: Boolean = false
    var title: String? = null
    var subText: String? = null
    var imageUrl: String? = null
    /** ConstraintLayout's dimensionRatio form, e.g. "16:9". */
    var imageAspectRatio: String? = null
    var showPositiveButton: Boolean = false
    var positiveText: String? = null
    var positiveButtonColor: String? = null
    var positiveCallToAction: String? = null
    var showNegativeButton: Boolean = false
    var negativeText: String? = null
    var negativeButtonColor: String? = null
    var negativeCallToAction: String? = null
    var showNeutralButton: Boolean = false
    var neutralText: String? = null
    var neutralButtonColor: String? = null
    var neutralCallToAction: String? = null
}
