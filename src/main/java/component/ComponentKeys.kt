/*
 * Joins the names with a slash: build("a.b", "a.b.Main") gives "a.b/a.b.Main".
 */
package component

/**
 * Keys naming one activity of one package ("package/class"); equal keys mean the same component.
 */
object ComponentKeys {
    fun build(packageName: String, className: String): String = "$packageName/$className"
}
