package app.tags.compose

/** The names CategoryItemContent calls its click and label actions by; each is the piece that holds the body. */
typealias CompactRowClickAction = CategoryReloadAction
typealias CompactImageClickAction = CategoryReloadAction
typealias ImageClickAction = CategorySelectAction
typealias TitleClickAction = CategorySelectAction
typealias PlainImageClickAction = CategorySelectAction
typealias PlainTitleClickAction = CategorySelectAction
typealias ArrowClickAction = CategoryArrowClick
typealias PlainArrowClickAction = CategoryArrowTap
typealias LabelUpdateAction = SearchTextUpdate
