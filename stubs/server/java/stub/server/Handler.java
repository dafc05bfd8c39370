// Stand-in backend: one API call ("action/type"), registered in Server.HANDLERS.
package stub.server;

public interface Handler {
    /** Returns the response's data object (a Map; null means {}). */
    Object handle(Req r) throws Exception;
}
