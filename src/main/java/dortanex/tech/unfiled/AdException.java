package dortanex.tech.unfiled;

import java.util.HashMap;
import java.util.Map;

/**
 * An SDK error with its code and the extra info of the request that failed.
 */
public class AdException extends Exception {

    private final int code;
    private final Map<String, Object> extInfo;

    public AdException(int code) {
        this(code, null, new HashMap<>());
    }

    public AdException(int code, Map<String, Object> extInfo) {
        this(code, null, extInfo);
    }

    public AdException(int code, String message, Map<String, Object> extInfo) {
        super(message);
        this.code = code;
        this.extInfo = extInfo;
    }

    public int getCode() {
        return code;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }
}
