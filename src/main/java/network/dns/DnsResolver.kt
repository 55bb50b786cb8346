/*
 * Resolves host names for OkHttp-style lookups. When `enabled` is set, addresses from a per-host
 * white list come first, followed by the system resolver's results. Otherwise it uses the system
 * resolver alone. White and black lists are concurrent maps of host name to dotted IPv4 strings.
 */
package network.dns

import android.util.Log
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object DnsResolver {
    private var enabled = false
    private val whiteList = ConcurrentHashMap<String, ArrayList<String>>()
    private val blackList = ConcurrentHashMap<String, ArrayList<String>>()

    @Throws(UnknownHostException::class)
    fun toInetAddress(hostname: String, ip: String): InetAddress {
        val entries = ip.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return InetAddress.getByAddress(
            hostname, byteArrayOf(
                entries[0].toInt().toByte(),
                entries[1].toInt().toByte(),
                entries[2].toInt().toByte(),
                entries[3].toInt().toByte()
            )
        )
    }

    @Throws(UnknownHostException::class)
    fun toInetAddresses(hostname: String, ips: List<String>): ArrayList<InetAddress> {
        val list = ArrayList<InetAddress>()

        for (s in ips) {
            list.add(toInetAddress(hostname, s))
        }

        return list
    }

    @Throws(UnknownHostException::class)
    fun getIps(hostname: String): List<InetAddress> {
        val ips: List<InetAddress>
        if (enabled) {
            val resolved = toInetAddresses(
                hostname = hostname,
                ips = whiteList[hostname] ?: arrayListOf()
            )
            ips = resolved
            resolved.addAll(Dns.SYSTEM.lookup(hostname))
            Log.d("DNS", "getIps:enable:$resolved")
        } else {
            Log.d("DNS", "getIps:disable(use default)")
            ips = Dns.SYSTEM.lookup(hostname)
        }

        return ips
    }

    fun addToBlackList(hostname: String, ip: String) {
        // Creates the host's list on first use. Duplicate IPs are appended again.
        val ips = blackList[hostname] ?: ArrayList<String>().also { blackList[hostname] = it }
        ips.add(ip)
        Log.d("DNS", "put to blackList:$hostname:$ip")
    }

    fun removeFromWhiteList(hostname: String, ip: String) {
        whiteList[hostname]?.let {
            // Matches the first stored entry that contains ip as a substring. Only that single
            // entry is removed.
            val item = it.firstOrNull { item -> item.contains(ip) }

            val prefix = if (item != null) {
                it.remove(item)
                "remove from whiteList:"
            } else {
                "intent to remove but not detected in whiteList:"
            }

            Log.d("DNS", "$prefix$hostname:$ip")
        }
    }
}
