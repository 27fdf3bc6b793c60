package imageloading

/** Stands in for coil-compose's rememberAsyncImagePainter under the name the app's code imports: in compiled form it is p6.o_2.b. */
object ImagePainters {
    val rememberAsyncImagePainter = p6.o_2::b
}
