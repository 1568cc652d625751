/*
 * Groups two lists of BenefitItem with a banner that may be null; @JvmField exposes onceList to
 * Java as a plain field, not a getter.
 */
package app.book.model

data class Benefits(
    val welfareList: List<BenefitItem>,
    @JvmField
    val onceList: List<BenefitItem>,
    val banner: LinkBanner?
)
