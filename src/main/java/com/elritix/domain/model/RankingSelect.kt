/*
 * Serializable value naming one ranking option by data type, id and title.
 */
package com.elritix.domain.model

import java.io.Serializable

data class RankingSelect(val dataType: Int, val rankId: Int, val rankTitle: String) :
    Serializable
