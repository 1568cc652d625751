/*
 * Pairs one check-in record with one benefits record as a single page value.
 */
package app.framework.common.ui.rewards

import app.book.model.Benefits
import app.book.model.WelfareSign

data class MissionPage(val checkIn: WelfareSign, val mission: Benefits)
