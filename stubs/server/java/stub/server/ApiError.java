// Stand-in backend: an API error, answered as {"status":0,"data":{"error":code,"message":…}}.
package stub.server;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
