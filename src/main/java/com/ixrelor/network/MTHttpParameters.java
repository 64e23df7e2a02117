package com.ixrelor.network;

import com.fasterxml.jackson.annotation.JsonValue;

import org.apache.http.params.AbstractHttpParams;
import org.apache.http.params.HttpParams;

import java.util.LinkedHashMap;
import java.util.Map;

/** The named values of one request of the older screens, in the order they were set. */
public class MTHttpParameters extends AbstractHttpParams {

    private final Map<String, Object> parameters = new LinkedHashMap<>();

    @Override
    public Object getParameter(String name) {
        return parameters.get(name);
    }

    @Override
    public HttpParams setParameter(String name, Object value) {
        parameters.put(name, value);
        return this;
    }

    @Override
    public HttpParams copy() {
        MTHttpParameters copy = new MTHttpParameters();
        copy.parameters.putAll(parameters);
        return copy;
    }

    @Override
    public boolean removeParameter(String name) {
        return parameters.remove(name) != null;
    }

    /** The values by name; this is also how the parameters read as JSON. */
    @JsonValue
    public Map<String, Object> getParameters() {
        return parameters;
    }
}
