/*
 * Finds every generated view-binding class by listing the compiled class directories of the two
 * binding packages on the test classpath. It then calls each class's static inflate by reflection,
 * using a themed inflater and a throwaway parent, and checks that a root view comes back. Bindings
 * with a three-argument inflate are inflated unattached (false); the others take only the inflater
 * and the parent.
 */
package com.fenlazo.global.app

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every view-binding class inflates its layout through its own inflate(): a missing or mistyped view fails by name. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // Inflating through the app theme lets layout attributes that point at theme values
        // resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The package paths are read as directories on disk, so a missing directory fails at the
        // !! before any class is tried.
        val names = listOf("com/fenlazo/global/app/databinding", "com/fenlazo/global/support/databinding").flatMap { dir ->
            File(javaClass.classLoader!!.getResource(dir)!!.toURI()).list()!!
                .filter { it.endsWith("Binding.class") }.map { dir.replace('/', '.') + "." + it.removeSuffix(".class") }
        }
        // The count is fixed, so adding or removing a binding class without updating it fails
        // here.
        assertEquals(64, names.size)
        for (name in names) {
            val type = Class.forName(name)
            val parent = FrameLayout(context)
            val three = type.methods.any { it.name == "inflate" && it.parameterCount == 3 }
            val binding = try {
                if (three) type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, parent, false)
                else type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                // Reflection wraps the inflation failure; rethrowing its cause with the class name
                // shows which layout broke.
                throw AssertionError("$name: ${e.targetException}", e.targetException)
            }
            assertNotNull(name, type.getMethod("getRoot").invoke(binding))
        }
    }
}
