/*
 * Wraps the fastjson library to convert between JSON text, Java objects, lists and maps, and
 * bridges org.json objects by serializing them to text and parsing that again. Parsing helpers
 * return null for null or empty input or on a parse error. Serializers return an empty string for
 * null input or on error, so callers test results instead of catching exceptions. The URL helpers
 * put URL encoding or decoding around the plain conversions.
 */
package cn.daltevik.wentangdoctor.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T jsonToObject(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a raw List whose elements are instances of _cls.
     */
    public static <T> List jsonToArray(final String _Json, final Class<T> _cls) {
        if (TextUtils.isEmpty(_Json)) {
            return null;
        }
        try {
            return JSON.parseArray(_Json, _cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The org.json array goes through its text form; a parse error is swallowed without logging
     * and gives null.
     */
    public static ArrayList jsonArrayToArrayList(JSONArray obj) {
        if (obj == null) {
            return null;
        }
        String strObj = obj.toString();
        ArrayList jObj = null;
        try {
            if (!TextUtils.isEmpty(strObj)) {
                jObj = JSON.parseObject(strObj, new TypeReference<ArrayList>() {
                });
            }
        } catch (Exception e) {
        }
        return jObj;
    }

    public static HashMap<String, String> jsonToMap(String _Json) {
        if (TextUtils.isEmpty(_Json)) {
            return null;
        }
        try {
            return JSON.parseObject(_Json,
                    new TypeReference<HashMap<String, String>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HashMap<String, Object> objToHashMap(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        HashMap<String, Object> jObj = null;
        String strObj = obj.toString();
        try {
            if (!TextUtils.isEmpty(strObj)) {
                jObj = JSON.parseObject(strObj,
                        new TypeReference<HashMap<String, Object>>() {
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObj;
    }

    public static String objectToJson(final Object _data) {
        if (_data == null)
            return "";
        String result = "";
        try {
            result = JSON.toJSONString(_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Each name in jsonFields is added to the filter's exclude set, so those properties are left
     * out of the output; with no names the output is plain serialization.
     */
    public static String objectToJson(final Object _data, String... jsonFields) {
        if (_data == null)
            return "";
        String result = "";
        try {
            SimplePropertyPreFilter simplePropertyPreFilter = new SimplePropertyPreFilter();
            if (jsonFields != null) {
                for (String item : jsonFields) {
                    simplePropertyPreFilter.getExcludes().add(item);
                }
            }
            result = JSON.toJSONString(_data, simplePropertyPreFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The text is URL-decoded first, so '+' becomes a space and %XX escapes become characters,
     * using the single-argument decode and its platform default charset.
     */
    public static <T> T decodeObjectFromJson(String _jsondata, Class<T> _cls) {
        return jsonToObject(URLDecoder.decode(_jsondata), _cls);
    }

    /**
     * Encodes the JSON text for use in a URL, for example spaces become '+'; a null object encodes
     * the empty string.
     */
    public static String encodeObjectToJson(Object _data) {
        return URLEncoder.encode(objectToJson(_data));
    }
}
