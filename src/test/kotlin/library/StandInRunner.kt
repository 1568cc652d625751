package library

import data.AppClassesRunner
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * AppClassesRunner with a sandbox of its own: a class left out of acquisition makes this
 * configuration, and so its sandbox (and the app's state in it), this runner's; other classes'
 * sandboxes built the store earlier. Each test signs in as a new account.
 */
class StandInRunner(testClass: Class<*>) : AppClassesRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod?): InstrumentationConfiguration {
        val base = super.createClassLoaderConfig(method)
        val b = InstrumentationConfiguration.Builder(base).doNotAcquireClass("backend.Backend")
        return object : InstrumentationConfiguration(
            b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
            b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
            b.classesToNotInstrumentRegex
        ) {
            override fun shouldAcquire(name: String): Boolean = base.shouldAcquire(name)
        }
    }
}
