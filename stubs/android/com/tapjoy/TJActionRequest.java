// Stand-in: a Tapjoy purchase or reward request; the app ignores them.
package com.tapjoy;

public interface TJActionRequest {
}
