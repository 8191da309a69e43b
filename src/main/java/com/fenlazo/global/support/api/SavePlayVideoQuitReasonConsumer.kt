/*
 * Subscriber for the save-quit-reason call that ignores the boolean result.
 */
package com.fenlazo.global.support.api

import io.reactivex.functions.Consumer

class SavePlayVideoQuitReasonConsumer: Consumer<Boolean> {
    override fun accept(t: Boolean) {
        // do nothing
    }
}
