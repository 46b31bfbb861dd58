// Stand-in for the conversion error of the cn.wandersnail http requester: a body could not be converted.
package cn.wandersnail.http.exception;

public class ConvertException extends Exception {
    public ConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}
