// Stand-in: a Tapjoy request error.
package com.tapjoy;

public class TJError {
    public String message;
}
