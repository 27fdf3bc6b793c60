// Stands in for R8's short name of compose-ui-text's FontWeight (l2.b0_2); its value names are in FontWeightNames.kt.
package l2

typealias b0_2 = androidx.compose.ui.text.font.FontWeight
