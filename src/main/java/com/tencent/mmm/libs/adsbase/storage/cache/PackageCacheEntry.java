/*
 * Holds one package's cached state (identifiers, flags, timestamps, a JsConfigInfo and an optional
 * JsonPart extension) and converts it to and from a JSON string for the Cacheable cache. serialize
 * encodes the package name, ident and token with XorCodec and cryptoKey and writes the rest in
 * plain form. deserialize decodes the package name first and applies the remaining fields only if
 * it matches this entry's own. The cache key is a hash of the normalized package name and is fixed
 * at construction. The parser given to the constructor decides whether a stored extension object
 * replaces the current one.
 */
package com.tencent.mmm.libs.adsbase.storage.cache;

import com.tencent.mmm.libs.adsbase.AdsConfig;
import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.cache.Cacheable;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.core.crypto.XorCodec;

import org.json.JSONObject;

public class PackageCacheEntry implements Cacheable
{
    /**
     * Read once when the class initializes; serialize and deserialize must use the same key, or
     * the stored package name will not match on load.
     */
    private static final String cryptoKey = AdsConfig.getCryptoKey();
    private JsonPart extension;
    private String token;
    private String summary;
    private long loadTime;
    private String tag;
    private JsConfigInfo jsConfig;
    private String origin;
    private String ident;
    private String code;
    private boolean valid;
    private boolean flagged = false;
    /**
     * Default lifetime reported to the cache: 1,800,000 ms is 30 minutes. It is neither serialized
     * nor restored, so a loaded entry keeps whatever value this instance was given.
     */
    private long validCacheTime = 1800000L;
    private boolean allowCache = true;
    private long lastModified = 0L;
    private String packageName;
    private String cacheKey;
    /**
     * May be null, in which case deserialize leaves extension untouched.
     */
    private JsonEntryParser parser;

    public PackageCacheEntry(String packageName, JsonEntryParser parser) {
        // Normalization happens before hashing, so two names that normalize to the same string
        // share one cache key; a name that normalizes to null throws below.
        String cleanedPackage = StringChecks.normalize(packageName);
        if (cleanedPackage == null) {
            throw new NullPointerException("packageName is null");
        }
        this.packageName = cleanedPackage;
        // PackageCacheManager.removeByPackage hashes the name it is given directly, so it reaches
        // this entry only when that name is already in normalized form.
        this.cacheKey = HashUtil.hash(this.packageName);
        this.parser = parser;
    }

    public String getIdent() {
        return this.ident;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setExtension(JsonPart extension) {
        this.extension = extension;
    }

    public void setResponse(JsConfigInfo response) {
        this.jsConfig = response;
    }

    public void setIdent(String ident) {
        // Surrounding whitespace is trimmed and a blank result is stored as null: "  abc " becomes
        // "abc", and "   " becomes null.
        if (ident != null) {
            ident = ident.trim();
            if (ident.length() == 0)
                ident = null;
        }
        this.ident = ident;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
    }

    public String getCode() {
        return this.code;
    }

    public void setValidCacheTime(long validCacheTime) {
        this.validCacheTime = validCacheTime;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isValid() {
        return this.valid;
    }

    @Override
    public boolean deserialize(String data) {
        boolean success = false;
        try {
            // Any failure before the package check returns false with no field changed: unparsable
            // data, a missing or undecodable package name, or a name that does not match.
            JSONObject json = JsonUtils.parse(data);
            if (json != null) {
                String encodedEntity = JsonUtils.getString(json, "", null);
                if (encodedEntity != null) {
                    String decodedPackage = XorCodec.decode(encodedEntity, cryptoKey);
                    if ((decodedPackage != null) && (decodedPackage.equals(this.packageName))) {
                        // From here each field sits in its own try, so one bad value never stops
                        // the others. success becomes true once the package matched, even if every
                        // field below fails.
                        try {
                            encodedEntity = JsonUtils.getString(json, "", null);
                            if (encodedEntity != null) {
                                String newIdent = XorCodec.decode(encodedEntity, cryptoKey);
                                if (newIdent != null) {
                                    // Routed through setIdent so that a decoded blank ident is
                                    // stored as null.
                                    setIdent(newIdent);
                                }
                            }
                        } catch (Throwable ignorable) {
                        }
                        try {
                            encodedEntity = JsonUtils.getString(json, "", null);
                            if (encodedEntity != null) {
                                String newToken = XorCodec.decode(encodedEntity, cryptoKey);
                                if (newToken != null) {
                                    this.token = newToken;
                                }
                            }
                        } catch (Throwable ignorable) {
                        }
                        try {
                            // summary, flagged, allowCache and loadTime pass their current values
                            // as the fallback, so a partial record keeps what this instance
                            // already held.
                            this.summary = JsonUtils.getString(json, "", this.summary);
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            this.flagged = JsonUtils.getBoolean(json, "", this.flagged);
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            this.allowCache = JsonUtils.getBoolean(json, "", this.allowCache);
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            this.loadTime = JsonUtils.getLong(json, "", this.loadTime);
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            // Unlike the fields above, tag and origin fall back to null rather
                            // than their current values; likewise lastModified falls back to 0,
                            // code to an empty string and valid to false.
                            this.tag = JsonUtils.getString(json, "", null);
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            this.origin = JsonUtils.getString(json, "", null);
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            this.lastModified = JsonUtils.getLong(json, "", 0L);
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            this.code = JsonUtils.getString(json, "", "");
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            this.valid = JsonUtils.getBoolean(json, "", false);
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            // The script config is rebuilt from its parts and replaces jsConfig
                            // only when the new object reports isValid; otherwise the previous
                            // config stays.
                            String newBaseUrl = JsonUtils.getString(json, "", null);
                            String newToken = JsonUtils.getString(json, "", null);
                            String newPageUrl = JsonUtils.getString(json, "", null);
                            String newScript = JsonUtils.getString(json, "", null);
                            int newRetryCount = JsonUtils.getInt(json, "", 0);

                            JsConfigInfo resp = new JsConfigInfo();
                            resp.setBaseUrl(newBaseUrl);
                            resp.setPageUrl(newPageUrl);
                            resp.setToken(newToken);
                            resp.setScript(newScript);
                            resp.setRetryCount(newRetryCount);

                            // Extras are optional: a failure to read or parse them leaves them
                            // unset without discarding the rest of the config.
                            try {
                                resp.setExtras(JsonUtils.parse(JsonUtils.getString(json, "", null)));
                            } catch (Exception ignored) {
                            }

                            if (resp.isValid())
                                this.jsConfig = resp;
                        }
                        catch (Throwable ignorable) {
                        }
                        try {
                            if (this.parser != null) {
                                JSONObject json2 = JsonUtils.getJSONObject(json, "", null);
                                if (json2 != null) {
                                    // parsePart returns the existing extension when the stored
                                    // object is not accepted, so a rejected object does not clear
                                    // it.
                                    this.extension = this.parser.parsePart(json2, this.extension);
                                }
                            }
                        }
                        catch (Throwable ignorable) {
                        }
                        success = true;
                    }
                }
            }
        } catch (Throwable ignorable) {
        }
        return success;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isAllowCache() {
        return this.allowCache;
    }

    @Override
    public String getCacheKey() {
        return this.cacheKey;
    }

    @Override
    public long getValidCacheTime_ms() {
        return this.validCacheTime;
    }

    public String getToken() {
        return this.token;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public JsonPart getExtension() {
        return this.extension;
    }

    public JsConfigInfo getResponse() {
        return this.jsConfig;
    }

    @Override
    public String serialize() {
        // Returns null if anything below throws.
        String data = null;
        try {
            JSONObject json = new JSONObject();

            // The package name is always written first and encoded, because deserialize rejects a
            // record whose decoded name differs.
            json.put("", XorCodec.encode(this.packageName, cryptoKey));
            if (this.ident != null) {
                json.put("", XorCodec.encode(this.ident, cryptoKey));
            }
            if (this.token != null) {
                json.put("", XorCodec.encode(this.token, cryptoKey));
            }
            if (this.summary != null) {
                json.put("", this.summary);
            }
            json.put("", this.flagged);
            json.put("", this.loadTime);

            // A failing toJson drops only the extension; the rest of the record is still written.
            if (this.extension != null) {
                try {
                    JSONObject json2 = this.extension.toJson();
                    if (json2 != null) {
                        json.put("", json2);
                    }
                }
                catch (Throwable t) {
                }
            }
            // Config fields are written only for a valid config, matching deserialize, which keeps
            // a rebuilt config only if it is valid.
            if ((this.jsConfig != null) && (this.jsConfig.isValid())) {
                try {
                    json.put("", this.jsConfig.getBaseUrl());
                    json.put("", this.jsConfig.getToken());
                    json.put("", this.jsConfig.getPageUrl());
                    json.put("", this.jsConfig.getScript());
                    json.put("", this.jsConfig.getRetryCount());
                    if (this.jsConfig.getExtras() != null)
                        json.put("", this.jsConfig.getExtras());
                }
                catch (Throwable t) {
                }
            }
            json.put("", this.allowCache);
            // org.json's put with a null value removes the key instead of storing null, so a null
            // origin or code is simply left out.
            json.put("", this.origin);
            json.put("", this.lastModified);
            if (this.tag != null) {
                json.put("", this.tag);
            }
            json.put("", this.code);
            json.put("", this.valid);

            data = json.toString();
        }
        catch (Throwable t) {
        }
        return data;
    }
}
