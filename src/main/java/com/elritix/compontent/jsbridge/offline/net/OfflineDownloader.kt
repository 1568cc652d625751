package com.elritix.compontent.jsbridge.offline.net

/** Downloads the offline web packages through its [httpClient]. */
class OfflineDownloader internal constructor(internal val httpClient: HttpClient)
