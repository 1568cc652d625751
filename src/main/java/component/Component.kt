package component

/**
 * One of the roles the merged app.support.ChunkHelper takes. The code calls no member of it: every
 * method ChunkHelper overrides belongs to its other types.
 */
interface Component
