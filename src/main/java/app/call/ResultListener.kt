/*
 * Callback contract: implementers receive one result string through onResult.
 */
package app.call

interface ResultListener {

    fun onResult(result: String)
}
