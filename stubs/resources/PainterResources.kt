package resources

/** Stands in for compose-ui's painterResource under the name the app's code imports: in compiled form it is d2.d_2.a. */
object PainterResources {
    val painterResource = d2.d_2::a
}
