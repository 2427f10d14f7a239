// Stand-in for the Tapjoy SDK's TJActionRequest: the request a placement's purchase or reward
// action hands over. The wrappers read nothing from it.
package com.tapjoy;

public interface TJActionRequest {
}
