/*
 * Process-wide host resolver held in the single enum value CACHE. getInetAddress first tries
 * in-memory addresses whose TTLs have not run out. Next it sends a DNS-over-HTTPS JSON query to
 * dns.google, and last it falls back to the system resolver. Each lookup result is stored in
 * memory and in SharedPreferences as semicolon-joined strings per host, and preLoad restores these
 * strings for a host. init must be called first, because the client, preferences and Moshi are
 * lateinit.
 */
package com.elritix.common.httpdns

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Patterns
import com.squareup.moshi.Moshi
import com.elritix.common.httpdns.model.GoogleDnsModel
import com.elritix.common.httpdns.model.GoogleDnsModelJsonAdapter
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

enum class DnsCache {
    CACHE;

    /**
     * Each host maps to its resolved addresses paired with their TTLs in seconds; ttlEnd
     * multiplies the TTL by 1000.
     */
    private val mIpCache = mutableMapOf<String, List<Pair<InetAddress, Int>>>()

    private lateinit var client: OkHttpClient

    /**
     * Epoch millis of the host's last successful fetch, or the time restored from disk.
     */
    private val mUpdateTime = mutableMapOf<String, Long>()

    private lateinit var mPreferences: SharedPreferences

    private lateinit var moshi: Moshi

    /**
     * An empty result means the host is uncached or expired, and getInetAddress then fetches
     * again.
     */
    private fun getAddressFromCached(host: String): List<InetAddress> {
        mIpCache[host]?.let { inetAddresses ->
            if (ttlEnd(host)) {
                return listOf()
            }
            return inetAddresses.map { it.first }
        } ?: return listOf()
    }

    /**
     * Blocks the calling thread on a network call, so it must not run on the main thread.
     */
    private fun getHttpDnsSync(host: String): List<InetAddress> {
        val list = mutableListOf<InetAddress>().apply {
            val dohBuilder = Request.Builder()
            val url = String.format("https://dns.google/resolve?name=%s", host)
            dohBuilder.url(
                url
            )
            dohBuilder.method("GET", null)
            val dohRequest = dohBuilder.build()
            try {
                client.newCall(dohRequest).execute().use { response ->
                    if (response.isSuccessful) {
                        response.body?.let { responseBody ->
                            val body = responseBody.string() ?: ""
                            // A body that fails to parse to a model still stores an empty address
                            // list for the host.
                            val model: GoogleDnsModel? = GoogleDnsModelJsonAdapter(moshi).fromJson(body)
                            val ipStr = StringBuilder()
                            val ttlList = StringBuilder()
                            val ipPairs = mutableListOf<Pair<InetAddress, Int>>()
                            // getByName on an answer that is a name rather than an address literal
                            // performs a system lookup of that name.
                            model?.answer?.forEach { a ->
                                InetAddress.getByName(a.data).also { ip ->
                                    add(ip)
                                    ipPairs.add(Pair(ip, a.TTL))
                                }
                                // Addresses and TTLs are appended in the same order, so
                                // loadDnsFromDisk can zip them back by index; for example, two
                                // answers with TTLs 300 and 60 give the TTL string "300;60;".
                                ipStr.append("${a.data};")
                                ttlList.append("${a.TTL};")
                            }
                            mIpCache.put(host, ipPairs)
                            mPreferences.edit()
                                .putLong("${SP_KEY_UPDATE_TIME}_$host", System.currentTimeMillis())
                                .apply()
                            // Time, TTLs and addresses are each stored per host.
                            mPreferences.edit().putString("${SP_KEY_TTL_TIME}_$host", "$ttlList")
                                .apply()
                            // An empty result leaves the stored address string unchanged, while
                            // the time and TTL keys above are rewritten.
                            if (!TextUtils.isEmpty(ipStr.toString()))
                                mPreferences.edit().putString(host, "$ipStr").apply()
                        }
                    }
                }
            } catch (e: Exception) {
                // The exception is printed and swallowed; the returned list holds any addresses
                // added before the failure.
                e.printStackTrace()
            } finally {
                // Only resolved addresses restart the host's TTL; a failure leaves it expired.
                if (isNotEmpty()) mUpdateTime[host] = System.currentTimeMillis()
            }
        }
        return list
    }

    private fun loadDnsFromDisk(host: String) {
        // Missing keys give time 0 and empty strings, which produce an empty cache entry.
        val updateTime = mPreferences.getLong("${SP_KEY_UPDATE_TIME}_$host", 0)
        val ttlTime = mPreferences.getString("${SP_KEY_TTL_TIME}_$host", "") ?: ""
        val ipStr = mPreferences.getString(host, "") ?: ""
        // Restoring the stored time makes TTL checks measure from the original fetch, not from app
        // start.
        mUpdateTime[host] = updateTime
        val addressList = ipStr.split(";").asSequence().filter { it.isNotBlank() }.map {
            InetAddress.getByName(it)
        }.toList()
        val ttlList = ttlTime.split(";").asSequence().filter { it.isNotBlank() }.map {
            // A non-numeric TTL piece makes toInt throw NumberFormatException.
            it.toInt()
        }.toList()
        // zip stops at the shorter list, so an address without a matching TTL is dropped.
        mIpCache.put(host, addressList.zip(ttlList).toList())
    }

    /**
     * Each host has its own timestamp; a host expires once elapsed time exceeds any entry's TTL,
     * e.g. TTL 300 expires 300,000 ms after its mUpdateTime. Uncached hosts count as expired.
     */
    private fun ttlEnd(host: String): Boolean {
        return mIpCache[host]?.let { list ->
            list.forEach {
                // A missing time counts as 0, so elapsed time equals the current epoch millis and
                // the host expires; an empty cached list passes no check and returns false.
                if (System.currentTimeMillis() - (mUpdateTime[host] ?: 0) > (it.second * 1000)) {
                    return true
                }
            }
            return false
        } ?: true
    }

    fun getInetAddress(host: String?): List<InetAddress> {
        // Only a non-null host matching Patterns.DOMAIN_NAME uses the cache and the HTTP lookup;
        // any other value goes straight to the system resolver.
        return if (host != null && Patterns.DOMAIN_NAME.matcher(host).matches()) {
            var ipList = getAddressFromCached(host)
            if (ipList.isEmpty()) {
                ipList = getHttpDnsSync(host)
                if (ipList.isEmpty()) {
                    // The system resolver throws UnknownHostException when it cannot resolve the
                    // host.
                    InetAddress.getAllByName(host).toList()
                } else {
                    ipList
                }
            } else {
                ipList
            }
        } else {
            InetAddress.getAllByName(host).toList()
        }
    }

    fun init(context: Context) {
        // This must run before getInetAddress or preLoad; otherwise accessing a lateinit field
        // throws UninitializedPropertyAccessException.
        moshi = Moshi.Builder().build()

        mPreferences = context.getSharedPreferences(DNS_CACHE, Context.MODE_PRIVATE)

        client = OkHttpClient.Builder().apply {
            addInterceptor(
                HttpLoggingInterceptor().apply {
                    // Level.NONE logs nothing.
                    level = HttpLoggingInterceptor.Level.NONE
                }
            )
            // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
            connectTimeout(3, TimeUnit.SECONDS)
        }.build()
    }

    fun preLoad(host: String) {
        // Loads the stored entry into memory, so a host whose TTLs have not expired is served
        // without a network call.
        loadDnsFromDisk(host)
        if (getAddressFromCached(host).isNotEmpty()) {
            ttlEnd(host)
        }
    }

    companion object {
        /**
         * Name of the SharedPreferences file that holds the per-host keys.
         */
        private const val DNS_CACHE = "dns"

        private const val SP_KEY_UPDATE_TIME = "update_time"

        private const val SP_KEY_TTL_TIME = "ttl_time"

        private const val SP_KEY_REQUEST_ERROR = "error_time"

        private const val ERROR_DURING = 10 * 60 * 1000L
    }
}
