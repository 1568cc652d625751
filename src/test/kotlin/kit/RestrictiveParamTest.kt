/*
 * Checks RestrictiveParamConfig.getRestrictiveParam against rules added straight to the shared
 * cachedRules list. The first rule in list order whose event matches and whose map holds the key
 * supplies the value; an unknown key or event gives null.
 */
package kit

import app.eventrules.RestrictiveParamConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RestrictiveParamTest {

    @After
    fun clearRules() {
        // cachedRules is shared static state and would otherwise carry into other tests.
        RestrictiveParamConfig.cachedRules.clear()
    }

    @Test
    fun firstRuleOfTheEventThatNamesTheKeyWins() {
        RestrictiveParamConfig.cachedRules.add(RestrictiveParamConfig.EventRule("other", mapOf("card" to "9")))
        RestrictiveParamConfig.cachedRules.add(RestrictiveParamConfig.EventRule("purchase", mapOf("name" to "2")))
        RestrictiveParamConfig.cachedRules.add(RestrictiveParamConfig.EventRule("purchase", mapOf("card" to "1")))
        RestrictiveParamConfig.cachedRules.add(RestrictiveParamConfig.EventRule("purchase", mapOf("card" to "3")))
        val config = RestrictiveParamConfig.instance
        assertEquals("1", config.getRestrictiveParam("purchase", "card"))
        assertNull(config.getRestrictiveParam("purchase", "email"))
        assertNull(config.getRestrictiveParam("login", "card"))
    }
}
