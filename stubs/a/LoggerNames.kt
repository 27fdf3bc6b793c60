package a

import logging.Logger

/** Stands in for R8's outline a_2.J0 (invalidApplier), which the app's code calls as a member of its Logger. */
fun Logger.invalidApplier() = a_2.J0()
