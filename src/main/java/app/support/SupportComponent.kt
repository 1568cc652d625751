package app.support

/**
 * One of the roles the merged [ChunkHelper] takes. The code calls no member of it: every method
 * ChunkHelper overrides belongs to its other types.
 */
interface SupportComponent
