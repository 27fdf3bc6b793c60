package b1

import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry

/** Stands in for R8's names of compose-runtime-saveable members: SaveableStateRegistry (`j_2(map) {}`, a, c, e) and SaveableStateHolder's `b`. */
fun j_2(restored: Map<String, List<Any>>?, canBeSaved: (Any) -> Boolean) = SaveableStateRegistry(restored, canBeSaved)

fun SaveableStateRegistry.a(value: Any) = canBeSaved(value)
fun SaveableStateRegistry.c() = performSave()
fun SaveableStateRegistry.e(key: String, valueProvider: () -> Any?) = registerProvider(key, valueProvider)
fun SaveableStateHolder.b(key: Any) = removeState(key)
