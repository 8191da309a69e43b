/*
 * Extends WebView with an optional scroll listener that receives each scroll offset change. It
 * also adds a map of named BridgeHandler callbacks and a replaceable default handler. A handler
 * gets a data string and replies through a CallBackFunction. Registering and replacing handlers
 * only update this view's own fields.
 */
package com.fenlazo.global.support.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class YesoulWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    interface OnScrollChangeListener {
        fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    interface BridgeHandler {
        fun handler(data: String, function: CallBackFunction)
    }

    interface CallBackFunction {
        fun onCallBack(data: String?)
    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    private var onScrollChangeListener: OnScrollChangeListener? = null

    /**
     * This starts as DefaultHandler, which answers with a fixed string until setDefaultHandler
     * swaps it.
     */
    private var defaultHandler: BridgeHandler = DefaultHandler()
    private var messageHandlers: MutableMap<String, BridgeHandler> = HashMap()

    fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        this.onScrollChangeListener = listener
    }

    fun setDefaultHandler(handler: BridgeHandler) {
        this.defaultHandler = handler
    }

    /**
     * A null handler is ignored. Reusing a name overwrites the earlier handler in the HashMap.
     */
    fun registerHandler(handlerName: String, handler: BridgeHandler?) {
        if (handler != null) {
            messageHandlers[handlerName] = handler
        }
    }

    /**
     * The superclass runs first, then the listener gets the same four offsets. With no listener
     * set, nothing else happens.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangeListener?.onScrollChanged(l,t,oldl,oldt)
    }

    class DefaultHandler : BridgeHandler {
        override fun handler(data: String, function: CallBackFunction) {
            function.onCallBack("DefaultHandler response data")
        }
    }
}
