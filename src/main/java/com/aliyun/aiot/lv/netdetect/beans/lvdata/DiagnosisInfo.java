/*
 * A report whose five fields are filled only through its Builder and then read through getters.
 * params takes any object.
 */
package com.aliyun.aiot.lv.netdetect.beans.lvdata;

/**
 * One diagnosis report: the method it reports on, its outcome code and message, and the
 * method's own parameters.
 */
public class DiagnosisInfo {
    private String version;
    private String method;
    /**
     * Stays 0 when the builder never calls code.
     */
    private int code;
    private String message;
    /**
     * Any object, printed through its own toString inside this class's toString.
     */
    private Object params;

    public static Builder builder() {
        return new Builder();
    }

    public String getVersion() {
        return version;
    }

    public String getMethod() {
        return method;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "DiagnosisInfo{version='" + version + "', method='" + method + "', code=" + code
                + ", message='" + message + "', params=" + params + "}";
    }

    /**
     * Each Builder wraps one DiagnosisInfo, and build returns that same instance. Use one builder
     * per report, because a later call such as code(2) would change a report already built.
     */
    public static class Builder {
        private final DiagnosisInfo info = new DiagnosisInfo();

        public Builder version(String version) {
            info.version = version;
            return this;
        }

        public Builder method(String method) {
            info.method = method;
            return this;
        }

        public Builder code(int code) {
            info.code = code;
            return this;
        }

        public Builder message(String message) {
            info.message = message;
            return this;
        }

        public Builder params(Object params) {
            info.params = params;
            return this;
        }

        public DiagnosisInfo build() {
            return info;
        }
    }
}
