/*
 * Bundles what RequestTask.execute reads: the URL, form params whose presence turns the request
 * into a POST, the parser for the body, and the flag passed to setUseCaches. Set params and
 * cacheable before send(), since they are read on the request's own thread.
 */
package hello.mylauncher.model;

import java.util.List;

/**
 * A request to the launcher's server: GET, or a form POST when it has params; the parser turns the
 * answer into the result.
 */
public class HttpRequest {
    public interface Parser<T> {
        T parse(String body) throws Exception;
    }

    public static class NameValuePair {
        private final String name;
        private final String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    private final String url;
    /**
     * Null gives a GET; any list, even an empty one, gives a POST.
     */
    private List<NameValuePair> params;
    private final Parser<?> parser;
    /**
     * True unless a caller turns it off.
     */
    private boolean cacheable = true;

    public HttpRequest(String url, List<NameValuePair> params, Parser<?> parser) {
        this.url = url;
        this.params = params;
        this.parser = parser;
    }

    public String getUrl() {
        return url;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    public Parser<?> getParser() {
        return parser;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }
}
