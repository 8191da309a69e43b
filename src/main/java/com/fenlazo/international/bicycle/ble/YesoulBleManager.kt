/*
 * Holds one instance, created only when manager is first read.
 */
package com.fenlazo.international.bicycle.ble

import kotlin.jvm.JvmStatic

class YesoulBleManager private constructor() {

    //在需要的时候再去加载
    private object Holder {
        val INSTANCE = YesoulBleManager()
    }

    companion object {
        @JvmStatic
        val manager by lazy { Holder.INSTANCE }
    }
}
