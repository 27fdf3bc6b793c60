package a

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import logging.Logger

/** Stands in for R8's outlines a_2.J0 (invalidApplier) and a_2.x0 (Modifier.clip), which the app's code calls as members of its Logger. */
fun Logger.invalidApplier() = a_2.J0()

fun Logger.clip(modifier: Modifier, shape: Shape) = a_2.x0(modifier, shape)
