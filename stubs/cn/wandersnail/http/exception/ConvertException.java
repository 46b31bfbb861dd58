// Stand-in for the cn.wandersnail http library's exception for a response body that cannot be converted.
package cn.wandersnail.http.exception;

import java.io.IOException;

public class ConvertException extends IOException {
    public ConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}
