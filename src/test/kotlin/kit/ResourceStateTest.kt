/*
 * Checks Resource, which pairs a ResourceState with optional data and a throwable. A Resource
 * built from data alone gets the success state, reachable as SuccessState, Success and
 * Success.INSTANCE, and by an is-check. One built from a state carries no data. ErrorState holds a
 * code and a description that is also its message, while the bare Error object is not an
 * ErrorState.
 */
package kit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import resource.Resource
import resource.ResourceState

class ResourceStateTest {

    @Test
    fun dataAloneIsTheSuccessStateUnderBothNames() {
        val resource = Resource(listOf("a", "b"))
        assertSame(ResourceState.SuccessState, resource.state)
        // Screens test the same state as Success, by equality and by type.
        assertTrue(resource.state == ResourceState.Success)
        assertTrue(ResourceState.Success.INSTANCE == resource.state)
        assertTrue(resource.state is ResourceState.Success)
        assertEquals(listOf("a", "b"), resource.data)
        assertNull(resource.throwable)
    }

    @Test
    fun stateAloneCarriesNoData() {
        // assertSame shows Empty and Empty.instance are the same object.
        val resource = Resource<List<String>>(ResourceState.Empty)
        assertSame(ResourceState.Empty.instance, resource.state)
        assertNull(resource.data)
        assertFalse(resource.state == ResourceState.Success)
        assertFalse(ResourceState.Done == ResourceState.Loading)
    }

    @Test
    fun errorCarriesCodeAndDescriptionAsItsMessage() {
        val state: ResourceState = ResourceState.Error(9130, "no coins")
        assertTrue(state is ResourceState.ErrorState)
        state as ResourceState.ErrorState
        assertEquals(9130, state.code)
        assertEquals("no coins", state.desc)
        assertEquals("no coins", state.message)
        // The bare Error is the error without a code: no ErrorState, and no success either.
        assertFalse((ResourceState.Error as ResourceState) is ResourceState.ErrorState)
        assertFalse(ResourceState.Error == ResourceState.Success)
    }

    @Test
    fun errorWithThrowableKeepsIt() {
        val failure = IllegalStateException("offline")
        // throwable is passed by name, so the data parameter is left out and reads back as null.
        val resource = Resource<String>(ResourceState.Error, throwable = failure)
        assertSame(ResourceState.Error, resource.state)
        assertSame(failure, resource.throwable)
        assertNull(resource.data)
    }
}
