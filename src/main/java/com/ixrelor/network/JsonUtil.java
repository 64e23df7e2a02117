package com.ixrelor.network;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixrelor.base.DataPOJO;

/**
 * JSON of the older screens, read and written with Jackson. A POJO of the server's answers carries its
 * action name (@JsonTypeName), by which BasePOJO picks the class an answer is read into.
 */
public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** The JSON read as the given type, or null when it is not of that type. */
    public static Object convertJsonToObj(String json, TypeReference<?> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** The JSON read as a plain answer (action, code, message), or null when it is no JSON object. */
    public static DataPOJO convertJsonToData(String json) {
        return convertJsonToCommonObj(json, DataPOJO.class);
    }

    public static <T> T convertJsonToCommonObj(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String convertObjToJson(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            throw new MTException("cannot write JSON", e);
        }
    }
}
