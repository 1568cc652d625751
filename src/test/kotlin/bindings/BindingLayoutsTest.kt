package bindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.storyteller.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * The view bindings of app/ui/binding against the layouts in src/main/res/layout: every binding
 * class in the build (found by its static bind(View)) binds each layout that names it, inflated
 * with the app's theme, and so does its own inflate(), where it has one; and bind() fails, naming
 * the id, on a layout that lacks one of its views.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val context: Context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme
    )

    /** Binding class name to the layouts it binds (src/test/resources/bindings/layouts.tsv). */
    private val layouts: Map<String, List<String>> =
        javaClass.getResource("/bindings/layouts.tsv")!!.readText().lines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .associate { line -> line.split('\t').let { it[0] to it[1].split(',') } }

    /** Every class of the package with a static bind(View), as the build compiled them. */
    private fun bindMethods(): Map<String, Method> {
        val dir = File(javaClass.classLoader!!.getResource("app/ui/binding")!!.toURI())
        return dir.list()!!.filter { it.endsWith(".class") && '$' !in it }
            .map { Class.forName("app.ui.binding." + it.removeSuffix(".class")) }
            .mapNotNull { cls ->
                cls.methods.firstOrNull {
                    it.name == "bind" && Modifier.isStatic(it.modifiers) &&
                        it.parameterTypes.contentEquals(arrayOf(View::class.java)) && it.returnType == cls
                }?.let { cls.simpleName to it }
            }.toMap()
    }

    private fun layoutId(name: String): Int =
        context.resources.getIdentifier(name, "layout", context.packageName)
            .also { assertTrue("no layout $name", it != 0) }

    private fun inflate(layout: String): View =
        LayoutInflater.from(context).inflate(layoutId(layout), null, false)

    /** The ids the layout file gives its views, with those of the layouts it includes. */
    private fun declaredIds(layout: String): List<String> {
        val xml = File("src/main/res/layout/$layout.xml").readText()
        val included = Regex("layout=\"@layout/(\\w+)\"").findAll(xml).flatMap { declaredIds(it.groupValues[1]) }
        return Regex("@\\+id/(\\w+)").findAll(xml).map { it.groupValues[1] }.toList() + included
    }

    private fun bindError(bind: Method, root: View): Throwable? =
        try {
            bind.invoke(null, root)
            null
        } catch (e: InvocationTargetException) {
            e.targetException
        }

    @Test
    fun everyBindingInTheBuildBindsEachOfItsLayouts() {
        val binds = bindMethods()
        assertTrue("no binding classes found", binds.size > 100)
        for ((name, bind) in binds) {
            val names = layouts[name] ?: fail("no layout known for $name") as Nothing
            for (layout in names) {
                val root = inflate(layout)
                val error = bindError(bind, root)
                if (error != null) throw AssertionError("$name on $layout", error)
                val binding = bind.invoke(null, root) as androidx.viewbinding.ViewBinding
                assertTrue("$name on $layout: root", binding.root === root)
            }
            checkInflate(bind.declaringClass)
        }
    }

    /** A binding's own inflate(), where it has one, inflates a layout that it binds. */
    private fun checkInflate(cls: Class<*>) {
        val inflater = LayoutInflater.from(context)
        for (method in cls.methods.filter { it.name == "inflate" && Modifier.isStatic(it.modifiers) }) {
            val parent = FrameLayout(context)
            val types = method.parameterTypes.toList()
            val binding = when (types) {
                listOf(LayoutInflater::class.java) -> method.invoke(null, inflater)
                listOf(LayoutInflater::class.java, ViewGroup::class.java) -> method.invoke(null, inflater, parent)
                listOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType) ->
                    method.invoke(null, inflater, parent, true)
                else -> fail("${cls.simpleName}.inflate$types") as Nothing
            } as androidx.viewbinding.ViewBinding
            val attached = types.size == 3
            assertTrue("${cls.simpleName}.inflate$types: parent", (binding.root.parent === parent) == attached)
        }
    }

    @Test
    fun bindNamesTheIdOfAMissingView() {
        for ((name, bind) in bindMethods()) {
            for (layout in layouts.getValue(name)) {
                for (idName in declaredIds(layout)) {
                    val root = inflate(layout)
                    val id = context.resources.getIdentifier(idName, "id", context.packageName)
                    // Taking the id off the view leaves the rest of the tree as it was.
                    root.findViewById<View>(id)!!.id = View.NO_ID
                    val error = bindError(bind, root)
                    assertTrue("$name on $layout without $idName: $error", error is NullPointerException)
                    assertEquals(
                        "$name on $layout without $idName",
                        "Missing required view with ID: ${context.packageName}:id/$idName",
                        error!!.message
                    )
                }
            }
        }
    }
}
