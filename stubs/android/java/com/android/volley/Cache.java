// Replaces the Volley fork's Cache: only the entry type HttpHeaderParser.parseCacheHeaders returns; nothing is cached.
package com.android.volley;

import java.util.Map;

public interface Cache {
    class Entry {
        public Map<String, String> responseHeaders;
    }
}
