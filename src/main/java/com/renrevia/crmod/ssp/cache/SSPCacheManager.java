/*
 * Serves case categories built from configuration, CRM On Demand pick lists and a contact's
 * accounts, fetching each once and keeping the result in SSPCache. getCategories builds four maps
 * in one pass over the configured categories and stores them together. The three label and
 * field-name getters only read those stored maps, and they return a fresh empty map until
 * getCategories has run. The singleton's constructor calls getCategories, so the maps are normally
 * filled as soon as the manager exists. After clearCache, getCategories, getPickListValues and
 * getAccountsByContact fetch again on their next call, and the label getters return empty maps
 * until getCategories runs.
 */
package com.renrevia.crmod.ssp.cache;

import com.renrevia.client.configuration.Configuration;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.OracleOnDemandService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This class is used to manage Cache for all the Oracle crmod Requests.  
 */

public class SSPCacheManager
{
    private static Logger log = Logger.getLogger(SSPCacheManager.class);
    
    private static SSPCacheManager sspcacheManager = null;
    
    /**
     * A failure while loading categories is logged and swallowed, so getInstance still returns a
     * manager, and the maps are built on a later getCategories call.
     */
    private SSPCacheManager()
    throws Exception
    {
        if (log.isDebugEnabled())
        {
            log.debug("Creating SSPCacheManager instance.");
        }
        try
        {
            getCategories();
        }
        catch (Exception e)
        {
            log.error("Failed to get categories.", e);
        }
    }

    public static SSPCacheManager getInstance()
    throws Exception
    {
        if (sspcacheManager == null)
        {
            sspcacheManager = new SSPCacheManager();
        }
        return sspcacheManager;
    }

    /**
     * Looks up the CRM field name for a category label in the stored label map, and throws a plain
     * Exception for an unknown label or for any label asked for before categories are loaded.
     */
    @SuppressWarnings("unchecked")
    public String getFieldNameFromLabel(String key)
    throws Exception
    {
        String fieldName = getFieldNameLabelMap().get(key);
        if (fieldName == null)
        {
            throw new Exception("No Field Name found for the label " + key);
        }
        return fieldName;
    }

    public Map<String, String> getFieldNameLabelMap()
    {
        Map<String, String> out;
        String fieldNameLabelKey = "FIELD_LABEL_MAP";
       
        if (log.isDebugEnabled())
        {
            log.debug("cache Key : " + fieldNameLabelKey);
        }

        if (SSPCache.getInstance().isCachePresentForKey(fieldNameLabelKey))
        {
            log.debug("Retrieving Pick List from Cache");
            out = (Map<String, String>) SSPCache.getInstance().getObjectFromCache(fieldNameLabelKey);
        }
        else
        {
            // This empty map is not cached, so a call made after getCategories sees the real map.
            out = new LinkedHashMap<String, String>();
        }
        return out;
    }

    public Map<String, String> getCategoryLabelMap()
    {
        Map<String, String> out;
        String categoryLabelKey = "CASE_CATEGORY_LABEL_MAP";
        
        if (log.isDebugEnabled())
        {
            log.debug("cache Key : " + categoryLabelKey);
        }

        if (SSPCache.getInstance().isCachePresentForKey(categoryLabelKey))
        {
            log.debug("Retrieving Pick List from Cache");
            out = (Map<String, String>) SSPCache.getInstance().getObjectFromCache(categoryLabelKey);
        }
        else
        {
            out = new LinkedHashMap<String, String>();
        }
        return out;
    }

    public Map<String, String> getCategoryFieldNameMap()
    {
        Map<String, String> out;
        String categoryFieldNameKey = "CASE_CATEGORY_FIELD_MAP";
       
        if (log.isDebugEnabled())
        {
            log.debug("cache Key : " + categoryFieldNameKey);
        }

        if (SSPCache.getInstance().isCachePresentForKey(categoryFieldNameKey))
        {
            log.debug("Retrieving Pick List from Cache");
            out = (Map<String, String>) SSPCache.getInstance().getObjectFromCache(categoryFieldNameKey);
        }
        else
        {
            out = new LinkedHashMap<String, String>();
        }
        return out;
    }
    
    /**
     * On a cache miss, walks the colon-separated CASE_CATEGORIES setting, and a category counts
     * only when its _ENABLED value trims to exactly YES, case-sensitive. For each one it reads
     * _LABEL and _CRM_FIELDNAME and loads that field's Service Request pick list. The result maps
     * each label to its pick list in configured order, and when two categories share a label only
     * the later one is kept.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, String>> getCategories()
    throws Exception
    {
        Map<String, Map<String, String>> out;
        String cacheKey = "CASE_CATEGORIES";
        String fieldNameLabelKey = "FIELD_LABEL_MAP";
        String categoryLabelKey = "CASE_CATEGORY_LABEL_MAP";
        String categoryFieldNameKey = "CASE_CATEGORY_FIELD_MAP";
        
        if (log.isDebugEnabled())
        {
            log.debug("cache Key : " + cacheKey);
        }

        if (SSPCache.getInstance().isCachePresentForKey(cacheKey))
        {
            log.debug("Retrieving Pick List from Cache");
            out = (Map<String, Map<String, String>>) SSPCache.getInstance().getObjectFromCache(cacheKey);
        }
        else
        {
            Map<String, Map<String, String>> categoryList = new LinkedHashMap<String, Map<String, String>>();
            Map<String, String> fieldNameLabelMap = new LinkedHashMap<String, String>();
            Map<String, String> categoryLabelMap = new LinkedHashMap<String, String>();
            Map<String, String> categoryFieldNameMap = new LinkedHashMap<String, String>();
            
            // For example, "CASE_CATEGORY1:CASE_CATEGORY2" yields the tokens CASE_CATEGORY1 and
            // CASE_CATEGORY2, and each token is then the prefix of its own setting keys.
            String categories = Configuration.getStringForKey("CASE_CATEGORIES");
            for (StringTokenizer tokenizer = new StringTokenizer(categories, ":"); tokenizer.hasMoreTokens();)
            {
                String category = tokenizer.nextToken();
                String enabled = Configuration.getStringForKey(category + "_ENABLED");
                if ((enabled != null) && (enabled.trim().equals("YES")))
                {
                    String label = Configuration.getStringForKey(category + "_LABEL");
                    String fieldName = Configuration.getStringForKey(category + "_CRM_FIELDNAME");
                    Map<String, String> picklist = getPickListValues("Service Request", fieldName);
                    fieldNameLabelMap.put(label, fieldName);
                    categoryLabelMap.put(transformCategory(category), label);
                    categoryFieldNameMap.put(transformCategory(category), fieldName);
                    categoryList.put(label, picklist);
                }
            }

            // The four maps are stored only after the loop, so an exception from a pick list fetch
            // leaves none of them cached, while pick lists fetched before it stay cached under
            // their own keys.
            SSPCache.getInstance().addToCache(fieldNameLabelKey, fieldNameLabelMap);
            SSPCache.getInstance().addToCache(cacheKey, categoryList);
            SSPCache.getInstance().addToCache(categoryLabelKey, categoryLabelMap);
            SSPCache.getInstance().addToCache(categoryFieldNameKey, categoryFieldNameMap);
            out = categoryList;
        }
        return out;
    }

    /**
     * Trims the name and replaces every occurrence of CASE_CATEGORY, so CASE_CATEGORY2 becomes
     * category2.
     */
    private String transformCategory(String category)
    {
        return category.trim().replace("CASE_CATEGORY", "category");
    }
    
    /**
     * Caches each pick list under recordType:fieldName, for example "Service Request:Area". A null
     * list from the service is stored too, and because presence is tested with containsKey, later
     * calls return that null without calling the service again.
     */
    public Map<String, String> getPickListValues(String recordType, String fieldName)
    throws Exception
    {
        Map<String, String> out;
        String cacheKey = recordType + ":" + fieldName;
        
        if (log.isDebugEnabled())
        {
            log.debug("cache Key : " + cacheKey);
        }

        if (SSPCache.getInstance().isCachePresentForKey(cacheKey))
        {
            log.debug("Retrieving Pick List from Cache");
            out = (Map<String, String>) SSPCache.getInstance().getObjectFromCache(cacheKey);
        }
        else
        {
            log.debug("Retrieving Pick List from CRM On Demand");
            Map<String, String> list = OracleOnDemandService.getInstance().getPickList(recordType, fieldName);
            SSPCache.getInstance().addToCache(cacheKey, list);
            out = list;
        }
        return out;
    }

    /**
     * Uses the bare contact id as the cache key, in the same store as the category and pick list
     * entries, and fetches the accounts with a contact that carries only that id.
     */
    public Map<String, String> getAccountsByContact(String contactId) throws Exception
    {
        Map<String, String> out;
        String cacheKey = contactId; 
        
        if (log.isDebugEnabled())
        {
            log.debug("cache Key : " + cacheKey);
        }

        if (SSPCache.getInstance().isCachePresentForKey(cacheKey))
        {
            log.debug("Retrieving Accounts from Cache");
            out = (Map<String, String>) SSPCache.getInstance().getObjectFromCache(cacheKey);
        }
        else
        {
            log.debug("Retrieving Accounts from CRM On Demand");
            SSPContact contact = new SSPContact();
            contact.setContactId(contactId);
            Map<String, String> list = OracleOnDemandService.getInstance().getAccountsByContact(contact);
            SSPCache.getInstance().addToCache(cacheKey, list);
            out = list;
        }
        return out;
    }

    /**
     * Drops every entry in the shared store, including the category maps built at construction.
     */
    public void clearCache()
    {
        SSPCache.getInstance().clearCache();
    }
}
