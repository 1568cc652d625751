package library

import backend.Backend
import data.AppClassesRunner
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

/**
 * The app's first start in this JVM builds its ApiClient from api.base_url (the store lives on from
 * test to test), so the backend stand-in starts before the app does, on a free port, once for the
 * run; the test and the app share one copy of it (not acquired by the sandbox): what the app sends
 * is what the test reads from Backend's state. Each test signs in as a new account.
 */
class StandInRunner(testClass: Class<*>) : AppClassesRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod?): InstrumentationConfiguration {
        val base = super.createClassLoaderConfig(method)
        // a class left out of acquisition makes this configuration, and so its sandbox (and the
        // app's state in it), this runner's own: other classes' sandboxes built the store earlier
        val b = InstrumentationConfiguration.Builder(base).doNotAcquireClass("backend.Backend")
        return object : InstrumentationConfiguration(
            b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
            b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
            b.classesToNotInstrumentRegex
        ) {
            override fun shouldAcquire(name: String): Boolean = !name.startsWith("backend.") && base.shouldAcquire(name)
        }
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val previous = System.setProperty("api.base_url", Backend.start(0))
        try {
            super.beforeTest(sandbox, method, bootstrappedMethod)
        } finally {
            if (previous == null) System.clearProperty("api.base_url") else System.setProperty("api.base_url", previous)
        }
    }

}
