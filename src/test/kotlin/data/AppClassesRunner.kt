package data

import backend.Backend
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric never loads `kotlin.*` classes in its sandbox, but the app keeps a few of its own
 * helpers under that package (kotlin.jvm.internal.q_2, kotlin.reflect.p_2 …). Loaded outside the
 * sandbox they see other copies of the app's classes (a LinkageError on the first shared type), so
 * this runner loads them in the sandbox like the rest of the app. The backend stand-in's classes
 * (package backend) stay outside it: a test and the app share one stand-in and its state. The
 * stand-in runs before each test's app starts, on one port for the run, where api.base_url points.
 */
open class AppClassesRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod?): InstrumentationConfiguration {
        val b = InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        val base = b.build()
        return object : InstrumentationConfiguration(
            b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
            b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
            b.classesToNotInstrumentRegex
        ) {
            override fun shouldAcquire(name: String): Boolean =
                APP_CLASS.matches(name) || !name.startsWith("backend.") && base.shouldAcquire(name)
        }
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        System.setProperty("api.base_url", Backend.start(0))
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    private companion object {
        // the app's obfuscated names end in _2; the Kotlin library has none such
        val APP_CLASS = Regex("""kotlin\.[a-z.]*\.[a-z]+[0-9]*_2(\$.*)?""")
    }
}
