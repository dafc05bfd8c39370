// Replaces the Volley fork's AuthFailureError: what getHeaders may throw (nothing here throws it).
package com.android.volley.error;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(Throwable cause) {
        super(cause);
    }
}
