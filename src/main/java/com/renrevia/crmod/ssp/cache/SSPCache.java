/*
 * Keeps one process-wide map from string keys to cached objects, created on the first getInstance
 * call, and SSPCacheManager stores and reads its entries by key.
 */
package com.renrevia.crmod.ssp.cache;

import java.util.HashMap;
import java.util.Map;

/*
 * This class is the base for cache storage within the SSP Cache API.
 * */
class SSPCache
{
    private static SSPCache _cache = null;    
    /**
     * The constructor creates this map, and each method reaches it through the single instance
     * that getInstance hands out.
     */
    private static Map<String, Object> sspcache = null;

    public static SSPCache getInstance()
    {
        if (_cache == null)
        {
            _cache = new SSPCache();
        }
        return _cache;
    }

    @SuppressWarnings("unchecked")
    private SSPCache()
    {
        sspcache = new HashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    public void addToCache(String cacheKey, Object objectToCache)
    {
        sspcache.put(cacheKey, objectToCache);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value, and
     * isCachePresentForKey tells these two cases apart.
     */
    Object getObjectFromCache(String cacheKey)
    {
        Object ret = null;
        if (sspcache.containsKey(cacheKey))
        {
            ret = sspcache.get(cacheKey);
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    public boolean isCachePresentForKey(String cacheKey)
    {

        if (sspcache.containsKey(cacheKey))
            return true;
        return false;
    }

    public void clearCache()
    {
        if (sspcache != null)
        {
            sspcache.clear();
        }
    }
}
