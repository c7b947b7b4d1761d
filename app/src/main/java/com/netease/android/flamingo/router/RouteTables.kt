package com.netease.android.flamingo.router

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentProvider
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.facade.template.IRouteGroup

/**
 * Registers the route tables before ARouter.init, as ARouter's build plugin does where it runs: ARouter
 * otherwise finds them by scanning the APK's dex files. The build lists them in META-INF/arouter/routes.txt
 * (build/android.py): the tables, then the group tables that no root names and the @Route paths that no
 * table holds, which are registered the same way.
 */
object RouteTables {

    private const val LIST = "META-INF/arouter/routes.txt"

    @Suppress("UNCHECKED_CAST")
    fun register() {
        val loader = RouteTables::class.java.classLoader ?: return
        val lines = loader.getResourceAsStream(LIST)?.bufferedReader()?.readLines() ?: return
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        fun map(name: String) = warehouse.getDeclaredField(name).also { it.isAccessible = true }.get(null) as MutableMap<String, Any>
        val groupsIndex = map("groupsIndex")
        val routes = map("routes") as MutableMap<String, RouteMeta>
        val providersIndex = map("providersIndex") as MutableMap<String, RouteMeta>
        // Paths of the group tables that ARouter loads only on first use: they are held too.
        val held by lazy { HashMap<String, RouteMeta>().also { m -> groupsIndex.values.forEach { (it as Class<out IRouteGroup>).getConstructor().newInstance().loadInto(m) } } }
        for (line in lines) {
            val parts = line.split(" ")
            when (parts[0]) {
                "table" -> register.invoke(null, parts[1])
                "group" -> {
                    val group = Class.forName(parts[1]) as Class<out IRouteGroup>
                    if (group !in groupsIndex.values) group.getConstructor().newInstance().loadInto(routes)
                }
                "route" -> if (parts[1] !in routes && parts[1] !in held) {
                    val clazz = Class.forName(parts[2], false, loader)
                    val path = parts[1]
                    val meta = RouteMeta.build(typeOf(clazz), clazz, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
                    routes[path] = meta
                    if (meta.type == RouteType.PROVIDER) {
                        clazz.interfaces.filter { IProvider::class.java.isAssignableFrom(it) }
                            .forEach { providersIndex.getOrPut(if (it == IProvider::class.java) clazz.name else it.name) { meta } }
                    }
                }
            }
        }
    }

    private fun typeOf(clazz: Class<*>): RouteType = when {
        Activity::class.java.isAssignableFrom(clazz) -> RouteType.ACTIVITY
        Fragment::class.java.isAssignableFrom(clazz) || android.app.Fragment::class.java.isAssignableFrom(clazz) -> RouteType.FRAGMENT
        IProvider::class.java.isAssignableFrom(clazz) -> RouteType.PROVIDER
        Service::class.java.isAssignableFrom(clazz) -> RouteType.SERVICE
        BroadcastReceiver::class.java.isAssignableFrom(clazz) -> RouteType.BOARDCAST
        ContentProvider::class.java.isAssignableFrom(clazz) -> RouteType.CONTENT_PROVIDER
        else -> RouteType.UNKNOWN
    }
}
