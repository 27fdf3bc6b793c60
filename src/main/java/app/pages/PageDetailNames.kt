package app.pages

/** The names PageDetailContent calls its block type and its actions by; each is the class that holds them. */
typealias PageElement = blocks.PageBlock
typealias PageElementClickAction = PageDetailLoader
typealias PageTextSetter = PageQuerySetter
