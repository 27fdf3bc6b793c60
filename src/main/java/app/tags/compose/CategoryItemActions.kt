package app.tags.compose

/** The names CategoryItemContent calls its click and label actions by; each is the piece that holds the body. */
typealias CompactRowClickAction = CategoryReloadAction
typealias CompactImageClickAction = CategoryReloadAction
typealias ImageClickAction = CategorySelectAction2
typealias TitleClickAction = CategorySelectAction2
typealias PlainImageClickAction = CategorySelectAction2
typealias PlainTitleClickAction = CategorySelectAction2
typealias ArrowClickAction = CategoryArrowClick
typealias PlainArrowClickAction = CategoryArrowTap
typealias LabelUpdateAction = SearchTextUpdate
