/*
 * Singleton that records DNS lookups in the trace log. While enabled, which is the default, each
 * traceDns call resolves every hostname in the hostname string-array resource. It collects the
 * results in a host-to-IP map and adds the map to TraceManager as one DNS node. The AtomicBoolean
 * lets setEnabled and traceDns run on different threads.
 */
package com.galdarix.uhome.usdk.diagnose;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.trace.manager.TraceManager;
import com.galdarix.uhome.usdk.api.R;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DNS解析Trace
 */
public class DnsTrace
{
    private AtomicBoolean enabled = new AtomicBoolean(true);

    private DnsTrace()
    {
    }

    public static DnsTrace getInstance()
    {
        return DnsTraceHolder.getInstance();
    }

    public static class DnsTraceHolder
    {
        private static DnsTrace instance = new DnsTrace();

        private DnsTraceHolder()
        {
        }

        public static DnsTrace getInstance()
        {
            return instance;
        }
    }

    public void setEnabled(boolean bEnable)
    {
        enabled.set(bEnable);
    }

    public void traceDns()
    {
        // The AtomicBoolean itself is passed, so its toString prints the current value.
        Logger2.debug("DNSTrace enable = %s", enabled);

        if (enabled.get())
        {
            Logger2.debug("parseDNS-->");
            String[] hosts = SdkConfig.getInstance().getContext().getResources().getStringArray(R.array.hostname);
            // Keyed by hostname, so a name listed twice in the resource keeps only its last
            // lookup.
            HashMap<String, String> result = new HashMap<String, String>();
            for(String domain : hosts)
            {
                // The lookups run one after another on the calling thread; the node is added only
                // after every host has been tried.
                String ip = NetworkUtil.resolveHost(domain);
                result.put(domain, ip);
            }
            TraceManager.getInstance().addDnsNode(result);
        }
    }
}
