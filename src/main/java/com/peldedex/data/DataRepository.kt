/*
 * Abstracts a source that streams whole lists of strings.
 */
package com.peldedex.data

import kotlinx.coroutines.flow.Flow

interface DataRepository {
    fun getData(): Flow<List<String>>
}
